/*
 * Validates an LDAPNamespace by passing it with its superclass to ConfigurationValidatorManager,
 * then checking its name with the principal-name rules.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.LDAPNamespace;

import java.util.List;

public class LDAPNamespaceValidator extends ConfigurationValidator {
	@Override
	public void validate(PCSFObject aObj, String aObjTrace, List aErrorList) throws PCSFException {
		final LDAPNamespace ldapNS = (LDAPNamespace)aObj;	
		aObjTrace+=".LDAPNamespace"; 
		
		ConfigurationValidatorManager.validate(aObj, LDAPNamespace.class.getSuperclass(), aObjTrace, aErrorList);
		
		// Name problems are reported under '.LDAPNamespace.Name', after any messages from the
		// superclass pass.
		validatePrincipalName(ldapNS.getName(), aObjTrace+".Name", aErrorList);
	}

}
