/*
 * Validates an AdminConsoleOptions object in two steps: the manager first runs the validator
 * mapped to its superclass, then the option group definition checks the option values; both append
 * messages to the caller's error list.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.options.AdminConsoleOptionGroupDef;
import com.valmeto.pcsf.metadata.AdminConsoleOptions;

import java.util.List;

public class AdminConsoleOptionsValidator extends ConfigurationValidator
{
	public AdminConsoleOptionsValidator()
	{
		// nothing to do here.
		return;
	}

	public void validate(PCSFObject obj, String objTrace, List errorList)
	 throws PCSFException
	{
		AdminConsoleOptions adConsOpts = (AdminConsoleOptions)obj;
		
		// The suffix marks messages from this object, e.g. trace "X" becomes
		// "X.AdminConsoleOptions".
		objTrace += ".AdminConsoleOptions";
		
		// Validate the AdminConsoleOptions params.
		ConfigurationValidatorManager.validate( obj
												, AdminConsoleOptions.class.getSuperclass()
												, objTrace, errorList);
		
		AdminConsoleOptionGroupDef.getInstance().validate(adConsOpts, objTrace, errorList);
		
		return;
	}
}
