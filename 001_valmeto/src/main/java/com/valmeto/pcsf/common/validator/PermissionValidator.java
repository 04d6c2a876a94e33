/*
 * Validates a Permission. After the parent class's checks run through
 * ConfigurationValidatorManager, the user name is passed to the inherited validateName with a
 * trace ending in ".Permission.UserName", so any message from that check names the field.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.Permission;

import java.util.List;

/**
 * Semantically validates an Permission object
 *
 */
public class PermissionValidator extends ConfigurationValidator
{
    
    /**
     * Extended ConfigurationValidator.validate(configObject)
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void validate(PCSFObject obj,String objTrace,List errorList) throws PCSFException
    {
        Permission perm = (Permission)obj;
        objTrace += ".Permission";
        
        //validate the super class Permission first
        ConfigurationValidatorManager.validate(obj, Permission.class.getSuperclass(), objTrace, errorList);
        validateName(perm.getUserName(), false, objTrace + ".UserName", errorList);
    }
    
}
