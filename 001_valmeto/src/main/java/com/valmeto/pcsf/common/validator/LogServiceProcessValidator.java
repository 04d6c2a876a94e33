/*
 * Validates a LogServiceProcess: the superclass pass, then its option list checked against the
 * LogServiceProcessOptionListDef singleton. The trace names the node the process runs on.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.service.LogServiceProcessOptionListDef;
import com.valmeto.pcsf.metadata.LogServiceProcess;

import java.util.List;

public class LogServiceProcessValidator extends ConfigurationValidator {
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
		final LogServiceProcess lsp = (LogServiceProcess)obj;			
		final String nodeName = lsp.getNode();
		// Node 'n1' gives a trace ending in '.LogServiceProcess(n1)'. A null node shows as 'null',
		// by string concatenation.
		objTrace += ".LogServiceProcess("+nodeName+')'; 
		
		ConfigurationValidatorManager.validate(obj, LogServiceProcess.class.getSuperclass(), objTrace, errorList);
		
		// The option list is passed, not the process object.
		LogServiceProcessOptionListDef.getInstance().validate(lsp.getOptions(), objTrace, errorList);
	}
	
}
