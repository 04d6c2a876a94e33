package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.Grid;

import java.util.List;

/**
 * This class validates a Grid pcsf object.
 * The validate method performs basic Grid integrity checks.
 * <P>
 */
public class GridValidator extends ConfigurationValidator 
{
    /**
     * Validate the Grid object.
     * 
     * @param obj - object to be validated, must be a "Grid" object
     * @param objTrace - trace of the object calling this method
     * @param errorList - error lists for error messages generated on validation
     * 
     * @throws PCSFException - on unhandled error
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        Grid grid = (Grid) obj;   

        objTrace += ".Grid";
        
        ConfigurationValidatorManager.validate(obj, Grid.class.getSuperclass(), objTrace, errorList);
        // The name is checked under the ".Grid" trace itself, with no name suffix. The grid's name
        // does not appear in the trace, unlike folders and nodes.
        validateName(grid.getName(), false, objTrace, errorList);
    }

}
