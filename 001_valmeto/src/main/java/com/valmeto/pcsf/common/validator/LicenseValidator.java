/*
 * Validates a License: the superclass pass, then its name, then its keys. The keys are checked by
 * trying to build a LicenseSummary from them.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.license.LicenseSummary;
import com.valmeto.pcsf.metadata.License;

import java.util.List;

public class LicenseValidator extends ConfigurationValidator {
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
		final License lic = (License)obj;
			
		objTrace+=".License";
	
		ConfigurationValidatorManager.validate(obj, License.class.getSuperclass(), objTrace, errorList);
		
		validateName(lic.getName(), false, objTrace, errorList);
		
        // The LicenseSummary is built only as a check and is not kept. Any Exception its
        // constructor throws becomes one '.Keys' error holding its message, and validation carries
        // on.
        try {
            new LicenseSummary(lic.getKeys());
        } catch (Exception jle) {
            errorList.add(objTrace+".Keys: "+jle.getMessage());
        }
	}

}
