/*
 * Validates a PCSFVector by running the parent class's checks through
 * ConfigurationValidatorManager. It then hands the wrapped list from getVector to the inherited
 * validateListItems, so the items are validated under a trace ending in ".PCSFVector".
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFVector;
import com.valmeto.pcsf.common.exception.PCSFException;

import java.util.List;

/**
 * Validate a PCSFVector object
 *
 */
public class PCSFVectorValidator extends ConfigurationValidator
{
            
    /**
     * Extended ConfigurationValidator.validate(configObject)
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        PCSFVector vector = (PCSFVector)obj;
        objTrace += ".PCSFVector";
        
        //validate the super PCSFVector object first
        ConfigurationValidatorManager.validate(obj, PCSFVector.class.getSuperclass(), objTrace, errorList);
    
        //validate the vector items
        validateListItems(vector.getVector(), objTrace, errorList);
    }
}
