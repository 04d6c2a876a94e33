package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.GridLocate;

import java.util.List;

/**
 * This class validates a GridLocate pcsf object.
 * The validate method performs basic GridLocate integrity checks.
 * <P>
 */
public class GridLocateValidator extends ConfigurationValidator 
{
    /**
     * Validate the GridLocate object.
     *
     * @param obj - object to be validated, must be a "GridLocate" object
     * @param objTrace - trace of the object calling this method
     * @param errorList - error lists for error messages generated on validation
     *
     * @throws PCSFException - on unhandled error
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException 
    {
        GridLocate locate = (GridLocate) obj;

        objTrace += ".GridLocate";

        ConfigurationValidatorManager.validate(obj, GridLocate.class.getSuperclass(), objTrace, errorList);
        // The referenced grid is validated under the locate's trace. When GridValidator handles
        // it, its errors read "<caller>.GridLocate.Grid".
        ConfigurationValidatorManager.validate(locate.getGrid(), objTrace, errorList);
    }
}
