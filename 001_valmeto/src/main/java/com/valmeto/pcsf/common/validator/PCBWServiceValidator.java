/*
 * Validates a PCBWService and, through ConfigurationValidatorManager, its processes and data
 * integration references. The trace gains the service name. The parent class's checks and the
 * service option list definition run first, then each process, then the service references. Most
 * problems are added to errorList and validation goes on, but a process entry of the wrong type
 * throws instead.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.service.PCBWServiceOptionListDef;
import com.valmeto.pcsf.metadata.DataIntegrationRef;
import com.valmeto.pcsf.metadata.PCBWProcess;
import com.valmeto.pcsf.metadata.PCBWService;
import com.valmeto.pcsf.metadata.ServiceRef;

import java.util.Iterator;
import java.util.List;

/**
 * Semantically validates an PCBWService object
 *
 */
public class PCBWServiceValidator extends ConfigurationValidator
{

    /**
     * Extended ConfigurationValidator.validate(configObject)
     */
    @Override
    @SuppressWarnings({ "rawtypes"})
    public void validate(PCSFObject obj, String objTrace,List errorList) throws PCSFException
    {
        PCBWService service = (PCBWService)obj;
        String serviceName = service.getName();
        objTrace += ".PCBWService(" + serviceName + ')';
        ConfigurationValidatorManager.validate(obj, PCBWService.class.getSuperclass(), objTrace, errorList);
            
        List options = service.getOptions();
        PCBWServiceOptionListDef.getInstance().validate(options, objTrace, errorList);
       
        List procVector = service.getProcesses();
        if (procVector != null)
        {
            int size = procVector.size();
            for (int i = 0; i < size; i++)
            {
                Object procObj = procVector.get(i);
                // A non-PCBWProcess entry throws PCSFConfigException at once and ends this
                // validation. Messages already added to errorList stay there, and the later
                // processes and the references are not checked.
                if (!(procObj instanceof PCBWProcess))
                {
                    String[] args = {serviceName};
                    InfaMessage errMsg = PcsfMsg.getInfaMessage(PcsfMsg.INVALID_PROCESS_TYPE, args);
                    throw new PCSFConfigException(errMsg);
                }
                ConfigurationValidatorManager.validate((PCSFObject)procObj, objTrace, errorList);
            }
        }
        
        // check the DI service reference assumption
        DataIntegrationRef ref =null;
        // there has to be at least 1 service ref for PCBWService
        List refs = service.getServiceRefs();
        // With no references the message is added and the method returns, since nothing is left to
        // check.
        if (refs == null || refs.size() < 1)
        {   //BW_DIREF_NOT_PROVIDED
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.BW_DIREF_NOT_PROVIDED);
            errorList.add(objTrace + ": " + err.toString());
            return;
        }
        
        ServiceRef serviceRef = null;
        Iterator iter = refs.iterator();
        while (iter.hasNext()) {
            serviceRef = (ServiceRef)iter.next();
            // Only DataIntegrationRef entries are validated and other reference types are passed
            // over, so a list holding no DataIntegrationRef adds no message here.
            if (serviceRef instanceof DataIntegrationRef) {
                ref = (DataIntegrationRef)serviceRef;
                ConfigurationValidatorManager.validate(ref, objTrace, errorList);
            }
        }
    }
}
