/*
 * Validates a PCSFString by appending ".PCSFString" to the trace and passing the object with its
 * parent class to ConfigurationValidatorManager. It has no checks of its own, so that call is the
 * whole validation.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFString;
import com.valmeto.pcsf.common.exception.PCSFException;

import java.util.List;

/**
 * Validate a PCSFString object
 *
 */
public class PCSFStringValidator extends ConfigurationValidator
{
         
    /**
     * Extended ConfigurationValidator.validate(configObject)
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void validate(PCSFObject obj, String objTrace, List errorList)throws PCSFException
    {
        PCSFString pcsfString = (PCSFString)obj;
        objTrace += ".PCSFString";
        
        //validate the super PCSFString object first
        ConfigurationValidatorManager.validate(obj, PCSFString.class.getSuperclass(), objTrace, errorList);
    }
}
