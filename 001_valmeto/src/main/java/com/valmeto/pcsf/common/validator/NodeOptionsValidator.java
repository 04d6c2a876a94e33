/*
 * Validates NodeOptions by passing the object with its superclass to
 * ConfigurationValidatorManager, then checking the option values against the NodeOptionGroupDef
 * singleton.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.options.NodeOptionGroupDef;
import com.valmeto.pcsf.metadata.NodeOptions;

import java.util.List;

public class NodeOptionsValidator extends ConfigurationValidator {
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
		final NodeOptions options = (NodeOptions)obj;
				
		objTrace += ".NodeOptions"; 

		ConfigurationValidatorManager.validate(obj, NodeOptions.class.getSuperclass(), objTrace, errorList);

		// The whole options object goes to the group definition, with the trace ending in
		// '.NodeOptions'.
		NodeOptionGroupDef.getInstance().validate(options, objTrace, errorList);
		
	}
	
}
