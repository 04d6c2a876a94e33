/*
 * Validates a MetadataManagerRef only by passing it, with its superclass and a trace ending in
 * '.MetadataManagerRef', to ConfigurationValidatorManager.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.MetadataManagerRef;

import java.util.List;

public class MetadataManagerRefValidator extends ConfigurationValidator { 
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
		final MetadataManagerRef mmRef = (MetadataManagerRef)obj;
		objTrace +=".MetadataManagerRef"; 
		
		ConfigurationValidatorManager.validate(obj, MetadataManagerRef.class.getSuperclass(), objTrace, errorList);
	}
}
