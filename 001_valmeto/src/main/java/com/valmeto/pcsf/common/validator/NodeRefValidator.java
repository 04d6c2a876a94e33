/*
 * Validates a NodeRef: the superclass pass, then host and port checks for any object that is not a
 * DomainNode.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.DomainNode;
import com.valmeto.pcsf.metadata.NodeRef;

import java.util.List;

public class NodeRefValidator extends ConfigurationValidator {
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
		final NodeRef nodeRef = (NodeRef)obj;
				
		objTrace+=".NodeRef"; 
		
		ConfigurationValidatorManager.validate(obj, NodeRef.class.getSuperclass(), objTrace, errorList);
		
		// A DomainNode skips both the host and port checks. Every other object must pass both,
		// with messages under '.HostName' and '.Port'.
		if (!(obj instanceof DomainNode)) {
			validateHost(nodeRef.getHost(), objTrace+".HostName", errorList);
			validatePort(nodeRef.getPort(), objTrace+".Port", errorList);			
		}
	}
}
