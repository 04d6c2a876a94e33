/*
 * Validates an Option by running the checks for its parent class through
 * ConfigurationValidatorManager. It then passes the option's name to validateName under a trace
 * ending in ".Option.OptionName", so messages point at the name field.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.Option;

import java.util.List;

/**
 * Validate a Option object
 *
 */
public class OptionValidator extends ConfigurationValidator
{
        
    /**
     * Extended ConfigurationValidator.validate(configObject)
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        Option option = (Option)obj;
        
        objTrace += ".Option";
        
        //validate the super Option object first
        ConfigurationValidatorManager.validate(obj, Option.class.getSuperclass(), objTrace, errorList);
        
        //validate the option name
        validateName(option.getName(),false,objTrace + ".OptionName", errorList);
    }
}
