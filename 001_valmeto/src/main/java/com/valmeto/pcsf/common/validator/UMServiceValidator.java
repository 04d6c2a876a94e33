package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.AlertService;
import com.valmeto.pcsf.metadata.UMService;

import java.util.List;

/**
 * This class validates the UMService object.
 */
public class UMServiceValidator extends ConfigurationValidator
{
	/**
	 * Validates the given User Management service.
	 * @param obj The object to validate.
	 * @param objTrace Path name to the configuration object being validated.
	 * @param errorList List to contain the valiation errors.
	 * @exception PCSFException Thrown if the validator for the specified object cannot be found.
	 */
	public void validate( PCSFObject obj, String objTrace, List errorList ) throws PCSFException
	{
		UMService umService = (UMService)obj;
		String serviceName = umService.getName( );

		// The service name is placed in the trace, as in ".UsermanagementService(Name)", so errors
		// from several services can be told apart.
		objTrace += ".UsermanagementService(" + serviceName + ')';
		// This class adds no checks of its own and only extends the trace.
		ConfigurationValidatorManager.validate( obj, AlertService.class.getSuperclass( ), objTrace, errorList );
	}
}
