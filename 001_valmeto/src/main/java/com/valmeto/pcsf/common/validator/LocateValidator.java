/*
 * Validates a Locate by running the superclass pass, then checking its parent path with
 * validatePath.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.Locate;

import java.util.List;

public class LocateValidator extends ConfigurationValidator {
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
		final Locate locate = (Locate)obj;	
		objTrace += ".Locate";
		
		ConfigurationValidatorManager.validate(obj, Locate.class.getSuperclass(), objTrace, errorList);
		
		// Path errors use the '.Locate' trace with no extra field suffix.
		validatePath(locate.getParentPath(), objTrace, errorList);
	}
}
