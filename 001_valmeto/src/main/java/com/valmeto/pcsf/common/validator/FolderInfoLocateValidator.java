package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.FolderInfoLocate;

import java.util.List;

/**
 * This class validates a FolderInfoLocate pcsf object.
 * The validate method performs basic FolderInfoLocate integrity checks.
 * <P>
 */
public class FolderInfoLocateValidator extends ConfigurationValidator 
{
    /**
     * Validate the FolderInfoLocate object.
     *
     * @param obj - object to be validated, must be a "FolderInfoLocate" object
     * @param objTrace - trace of the object calling this method
     * @param errorList - error lists for error messages generated on validation
     *
     * @throws PCSFException - on unhandled error
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException 
    {
        FolderInfoLocate locate = (FolderInfoLocate) obj;

        // The nested info is validated with this extended trace. When FolderInfoValidator handles
        // it, its errors read "<caller>.FolderInfoLocate.FolderInfo".
        objTrace += ".FolderInfoLocate";
        ConfigurationValidatorManager.validate(obj, FolderInfoLocate.class.getSuperclass(), objTrace, errorList);

        ConfigurationValidatorManager.validate(locate.getInfo(), objTrace, errorList);
    }
}
