package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.NodeResource;

import java.util.List;

public class NodeResourceValidator extends ConfigurationValidator {
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
		final NodeResource nodeResource = (NodeResource)obj;		
		objTrace+=".NodeResource";
		
		ConfigurationValidatorManager.validate(obj, NodeResource.class.getSuperclass(), objTrace, errorList);
		
		// Both name checks report under ".NodeResource.Name", since the suffix is added once and
		// kept.
		objTrace+=".Name";
		//make sure the name element is not empty  
		validateStringProperties(nodeResource.getName(), true, objTrace, errorList);
		
		//verify that the name has a valid format; 
		validatePath(nodeResource.getName(), objTrace, errorList);
	}
	
}
