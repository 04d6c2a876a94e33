package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;

import java.util.List;

/**
 * Validator of the base class, reached by every validator that validates its object's superclass
 * first. The base object holds only its object version, which the upgrade sets; nothing here adds
 * an error.
 */
public class PCSFObjectValidator extends ConfigurationValidator {
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
	}
}
