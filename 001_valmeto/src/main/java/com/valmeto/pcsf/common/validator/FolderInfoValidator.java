package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.FolderInfo;

import java.util.List;

/**
 * This class validates a FolderInfo pcsf object.
 * The validate method performs basic FolderInfo integrity checks.
 * <P>
 */
public class FolderInfoValidator extends ConfigurationValidator 
{
    /**
     * Validate the FolderInfo object.
     * 
     * @param obj - object to be validated, must be a "FolderInfo" object
     * @param objTrace - trace of the object calling this method
     * @param errorList - error lists for error messages generated on validation
     * 
     * @throws PCSFException - on unhandled error
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException 
    {
        FolderInfo info = (FolderInfo) obj;
        objTrace += ".FolderInfo";

        ConfigurationValidatorManager.validate(obj, FolderInfo.class.getSuperclass(), objTrace, errorList);
        // Name and description each get their own trace suffix, so a message shows which field
        // failed. Only the name goes through validateName; the description gets the looser
        // validateString.
        validateName(info.getName(), false, objTrace+".FolderInfoName", errorList);
        validateString(info.getDescription(), objTrace+".FolderInfoDescription", errorList);
    }
}
