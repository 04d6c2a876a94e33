package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.AdminConsoleService;

import java.util.List;

/**
 * Validates AdminConsoleService only through its superclass validator.
 */
public class AdminConsoleServiceValidator extends ConfigurationValidator
{
	public AdminConsoleServiceValidator()
	{
		// nothing to do here.
		return;
	}

	public void validate(PCSFObject obj, String objTrace, List errorList)
	 throws PCSFException
	{
		AdminConsoleService adminConsole = (AdminConsoleService)obj;
		
		/*
		 * Add "AdminConsoleService" string to the trace for the purposes
		 * of including it in messages that will be validated and are
		 * related to this class.
		 */
		objTrace += ".AdminConsoleService";
		
		// Validate the AdminConsoleService params.
		ConfigurationValidatorManager.validate( obj
												, AdminConsoleService.class.getSuperclass()
												, objTrace, errorList);
		
		// don't own a child list
		
		return;
	}
}
