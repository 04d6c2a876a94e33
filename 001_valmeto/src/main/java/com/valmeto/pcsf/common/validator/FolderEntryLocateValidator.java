package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.FolderEntryLocate;

import java.util.List;

/**
 * This class validates a FolderEntryLocate pcsf object.
 * The validate method performs basic FolderEntryLocate integrity checks.
 * <P>
 */
public class FolderEntryLocateValidator extends ConfigurationValidator 
{
    /**
     * Validate the FolderEntryLocate object.
     *
     * @param obj - object to be validated, must be a "FolderEntryLocate" object
     * @param objTrace - trace of the object calling this method
     * @param errorList - error lists for error messages generated on validation
     *
     * @throws PCSFException - on unhandled error
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException 
    {
        FolderEntryLocate locate = (FolderEntryLocate) obj;
        
        // Errors from the superclass checks carry "<caller>.FolderEntryLocate". The name check
        // appends ".FolderName", so its errors can be told apart.
        objTrace += ".FolderEntryLocate";

        ConfigurationValidatorManager.validate(obj, FolderEntryLocate.class.getSuperclass(), objTrace, errorList);

        validateName(locate.getName(), false, objTrace+".FolderName", errorList);
    }
}
