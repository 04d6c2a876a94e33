/*
 * Validates an ImpersonationPref in two steps. It first hands the object and its superclass to
 * ConfigurationValidatorManager, then checks the option values against the
 * ImpersonationPrefOptionGroupDef singleton.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.options.ImpersonationPrefOptionGroupDef;
import com.valmeto.pcsf.metadata.ImpersonationPref;

import java.util.List;

public class ImpersonationPrefValidator extends ConfigurationValidator { 
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
		final ImpersonationPref options = (ImpersonationPref)obj;
				
		objTrace += ".ImpersonationPref"; 

		// The superclass pass runs first, using the trace that already ends in
		// '.ImpersonationPref'.
		ConfigurationValidatorManager.validate(obj, ImpersonationPref.class.getSuperclass(), objTrace, errorList);

		ImpersonationPrefOptionGroupDef.getInstance().validate(options, objTrace, errorList);
		
	}
}
