package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.Folder;

import java.util.List;

/**
 * This class validates a Folder pcsf object.
 * The validate method performs basic Folder integrity checks.
 * <P>
 */
public class FolderValidator extends ConfigurationValidator 
{
    /**
     * Validate the folder object.
     * 
     * @param obj - object to be validated, must be a "Folder" object
     * @param objTrace - trace of the object calling this method
     * @param errorList - error lists for error messages generated on validation
     * 
     * @throws PCSFException - on unhandled error
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        Folder folder = (Folder) obj;   
        String name = folder.getName();

        // The folder name goes into the trace, e.g. ".Folder(root)". Entries can hold folders, so
        // nested traces grow, e.g. ".Folder(root).FolderEntry.Folder(sub)".
        objTrace += ".Folder("+name+')';
        
        ConfigurationValidatorManager.validate(obj, Folder.class.getSuperclass(), objTrace, errorList);
        // Each entry is validated under this folder's trace. An empty list adds no errors.
        validateListItems(folder.getEntries(), objTrace, errorList); 
    }
}
