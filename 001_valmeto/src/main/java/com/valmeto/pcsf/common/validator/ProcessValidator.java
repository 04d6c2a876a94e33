/*
 * Validates a Process object. The parent class's checks run through ConfigurationValidatorManager,
 * and then the value of getNode is passed to the inherited validateName with a trace ending in
 * ".Process.ProcessName", so messages about it carry that trace.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;

import java.util.List;

/**
 * Validate a Process object
 *
 */
public class ProcessValidator extends ConfigurationValidator
{
            
    /** 
     * Extended ConfigurationValidator.validate(configObject)
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        com.valmeto.pcsf.metadata.Process process = (com.valmeto.pcsf.metadata.Process)obj;
        objTrace += ".Process";
        
        //validate the super class
        ConfigurationValidatorManager.validate(obj, com.valmeto.pcsf.metadata.Process.class.getSuperclass(),
                objTrace, errorList);
        
        validateName(process.getNode(),false,objTrace + ".ProcessName", errorList);
    }
}
