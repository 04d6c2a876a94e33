/*
 * Validates a PCBWProcess. The trace gains the process's node name in parentheses, such as
 * ".PCBWProcess(node1)", so messages from several processes can be told apart. The parent class's
 * checks run through ConfigurationValidatorManager, and then the process options are checked
 * against the PCBWServiceProcessOptionListDef singleton.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.service.PCBWServiceProcessOptionListDef;
import com.valmeto.pcsf.metadata.PCBWProcess;

import java.util.List;

public class PCBWProcessValidator extends ConfigurationValidator
{
    
    @Override
    @SuppressWarnings("rawtypes")
    public void validate(PCSFObject obj, String objTrace,List errorList) throws PCSFException
    {
        PCBWProcess bwProcess = (PCBWProcess)obj;
        String nodeName = bwProcess.getNode();
        objTrace += ".PCBWProcess(" + nodeName + ')';
        ConfigurationValidatorManager.validate(obj, PCBWProcess.class.getSuperclass(), objTrace, errorList);
        
        List processOptions = bwProcess.getOptions();

        PCBWServiceProcessOptionListDef.getInstance().validate(processOptions, objTrace, errorList);
    }
}
