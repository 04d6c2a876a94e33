/*
 * Validates LDAPOptions by passing the object with its superclass to
 * ConfigurationValidatorManager, then checking the option values against the LDAPOptionGroupDef
 * singleton.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.options.LDAPOptionGroupDef;
import com.valmeto.pcsf.metadata.LDAPOptions;

import java.util.List;

public class LDAPOptionsValidator extends ConfigurationValidator { 
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
		final LDAPOptions options = (LDAPOptions)obj;
				
		objTrace += ".LDAPOptions"; 

		ConfigurationValidatorManager.validate(obj, LDAPOptions.class.getSuperclass(), objTrace, errorList);

		// The options object itself is passed here, not a list taken from it.
		LDAPOptionGroupDef.getInstance().validate(options, objTrace, errorList);
		
	}
}
