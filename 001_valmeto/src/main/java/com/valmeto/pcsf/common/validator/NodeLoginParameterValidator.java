/*
 * Validates a NodeLoginParameter: the superclass pass, user name, host, port, option groups and
 * node resources, each reporting into errorList.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.NodeLoginParameter;

import java.util.List;

public class NodeLoginParameterValidator extends ConfigurationValidator {
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
		final NodeLoginParameter nlp = (NodeLoginParameter)obj;
		// The trace is replaced, not extended. The caller's path is dropped, and every message
		// here starts from 'NodeLoginParameterValidator'.
		objTrace = "NodeLoginParameterValidator"; 
		
		ConfigurationValidatorManager.validate(obj, NodeLoginParameter.class.getSuperclass(), objTrace, errorList);
		
		validateName(nlp.getUserName(), false, objTrace+".UserName",errorList);
		validateHost(nlp.getHost(), objTrace+".HostName",errorList);
		validatePort(nlp.getPort(), objTrace+".Port",errorList);	
		
		// The option groups are checked through the shared helper. Node resources go through
		// NodeValidator's static check on the next line.
		OptionGroupValidatorHelper.validateOptionGroups(nlp.getOptionGroups(), objTrace, errorList);
		
		//validate the resource
		NodeValidator.validateNodeResource(nlp.getResources(), objTrace, errorList);	
	}
	
}
