/*
 * Validates a MetadataManagerProcess: the superclass pass, then its option list checked against
 * the MMServiceProcessOptionListDef singleton.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.service.MMServiceProcessOptionListDef;
import com.valmeto.pcsf.metadata.MetadataManagerProcess;

import java.util.List;

public class MetadataManagerProcessValidator extends ConfigurationValidator {
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
		final MetadataManagerProcess repProc = (MetadataManagerProcess)obj;
		
		final String nodeName = repProc.getNode();
		// The node name goes into the trace, so messages from different processes of one service
		// can be told apart.
		objTrace+=".MetadataManagerProcess("+nodeName+')'; 
		
		ConfigurationValidatorManager.validate(obj, MetadataManagerProcess.class.getSuperclass(), objTrace, errorList);
		
		MMServiceProcessOptionListDef.getInstance().validate(repProc.getOptions(), objTrace, errorList);		
	}
}
