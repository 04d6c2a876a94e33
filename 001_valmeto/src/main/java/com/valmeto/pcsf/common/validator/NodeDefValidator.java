/*
 * Validates a NodeDef by running the superclass pass, then requiring a node name.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.NodeDef;

import java.util.List;

public class NodeDefValidator extends ConfigurationValidator {
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
		final NodeDef nd = (NodeDef)obj;
		
		objTrace += ".NodeDef"; 
		
		ConfigurationValidatorManager.validate(obj, NodeDef.class.getSuperclass(), objTrace, errorList);
		
		// An empty name gives one message with no arguments.
		if (StringUtility.isEmpty(nd.getName())) {
			InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_MISSING_NODE_NAME);
            errorList.add(objTrace+": "+err.toString());
        }
	}
	
}
