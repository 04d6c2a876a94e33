package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.DomainNode;
import com.valmeto.pcsf.metadata.Folder;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.Grid;
import com.valmeto.pcsf.metadata.License;
import com.valmeto.pcsf.metadata.OSUser;
import com.valmeto.pcsf.metadata.Service;

import java.util.List;

/**
 * This class validates a FolderEntry pcsf object.
 * The validate method performs basic FolderEntry integrity checks.
 * <P>
 */
public class FolderEntryValidator extends ConfigurationValidator 
{
    /**
     * Validate the FolderEntry object.
     * 
     * @param obj - object to be validated, must be a "FolderEntry" object
     * @param objTrace - trace of the object calling this method
     * @param errorList - error lists for error messages generated on validation
     * 
     * @throws PCSFException - on unhandled error
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException 
    {
        FolderEntry entry = (FolderEntry) obj;   

        objTrace += ".FolderEntry";
        
        ConfigurationValidatorManager.validate(obj, FolderEntry.class.getSuperclass(), objTrace, errorList);

        // The element is checked before the permissions. A null element ends only validateElement,
        // so both permission lists are still validated.
        validateElement(entry.getElement(), objTrace, errorList);

        validateListItems(entry.getUserPermissions(), objTrace, errorList);
        validateListItems(entry.getGroupPermissions(), objTrace, errorList);
    }
    
    
    /** Validate the FolderEntry's element. */
    private void validateElement(PCSFObject element, String objTrace, List errorList) throws PCSFException
    {
        // A null element adds one error and nothing else from this method.
        if (element == null)
        {
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_CANT_HAVE_EMPTY_VALUE,
                                                     new String [] {"FolderEntry"});
            errorList.add(objTrace+": "+err.toString());
            return;
        }
        
        // Only nodes, folders, grids, OS users, licenses and services may be held by an entry.
        // Subclasses of these pass, since instanceof is used.
        if (!(element instanceof DomainNode) && !(element instanceof Folder) &&
            !(element instanceof Grid) && !(element instanceof OSUser) &&
            !(element instanceof License) && !(element instanceof Service))
        {
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_WRONG_OBJ_IN_FOLDER,
                                                     new String [] {element.getClassName()});
            errorList.add(objTrace+": "+err.toString());
        }
        
        // A disallowed element is reported and still validated by its own validator, so one entry
        // can produce several errors.
        ConfigurationValidatorManager.validate(element, objTrace, errorList);
    }
}
