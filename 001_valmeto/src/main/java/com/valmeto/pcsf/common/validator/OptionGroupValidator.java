/*
 * Validates an OptionGroup by appending ".OptionGroup" to the trace and passing the object with
 * its parent class to ConfigurationValidatorManager. It adds no checks of its own, so any messages
 * come from that one call.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.OptionGroup;

import java.util.List;

/**
 * Validate an OptionGroup object
 *
 */
public class OptionGroupValidator extends ConfigurationValidator
{
        
    /**
     * Extended ConfigurationValidator.validate(configObject)
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        OptionGroup optionGroup = (OptionGroup)obj;
        objTrace += ".OptionGroup";
        
        //validate the super Option Group object first
        ConfigurationValidatorManager.validate(obj, OptionGroup.class.getSuperclass(), objTrace, errorList);

    }
}
