/*
 * Validates a MetadataManagerService in three steps: the superclass pass, the service option list
 * against the MMServiceOptionListDef singleton, and each entry of its process list. Each process
 * is checked for type, then sent back through ConfigurationValidatorManager under the service's
 * trace.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.service.MMServiceOptionListDef;
import com.valmeto.pcsf.metadata.MetadataManagerProcess;
import com.valmeto.pcsf.metadata.MetadataManagerService;

import java.util.List;

public class MetadataManagerServiceValidator extends ConfigurationValidator { 
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
		final MetadataManagerService mmSvc = (MetadataManagerService)obj;
		
		final String serviceName = mmSvc.getName();
		objTrace +=".MetadataManagerService("+serviceName+')'; 
		
		ConfigurationValidatorManager.validate(obj, MetadataManagerService.class.getSuperclass(), objTrace, errorList);
		
		MMServiceOptionListDef.getInstance().validate(mmSvc.getOptions(), objTrace, errorList);
		
		//checking service processes
		int size = mmSvc.getProcesses().size();
		// getProcesses() is called again on every pass, so the list must not change size during
		// validation.
		for (int i = 0; i < size; i++) {            
		    Object proc = mmSvc.getProcesses().get( i );
		    
		    // A wrongly typed entry is reported but not skipped. It still reaches the cast and
		    // dispatch below.
		    if( !(proc instanceof MetadataManagerProcess)) {
		        String[] args = {serviceName};
				InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.INVALID_PROCESS_TYPE    ,args);		
		        errorList.add(objTrace+": "+err.toString());
		    }
			ConfigurationValidatorManager.validate( (PCSFObject)proc, objTrace, errorList);
		}
	}
	
}
