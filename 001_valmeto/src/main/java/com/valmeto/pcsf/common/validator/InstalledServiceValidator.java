/*
 * Validates an InstalledService only by handing it, with its superclass and a trace ending in
 * '.InstalledService', to ConfigurationValidatorManager.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.InstalledService;

import java.util.List;

public class InstalledServiceValidator extends ConfigurationValidator { 
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
		// The cast throws ClassCastException for any other PCSFObject type.
		final InstalledService is = (InstalledService)obj;
		objTrace +=".InstalledService"; 
		
		ConfigurationValidatorManager.validate(obj, InstalledService.class.getSuperclass(), objTrace, errorList);
	}
	
}
