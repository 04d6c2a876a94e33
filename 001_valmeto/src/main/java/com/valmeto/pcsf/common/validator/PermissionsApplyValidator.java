/*
 * Validates a PermissionsApply by running the parent class's checks and then checking the name and
 * namespace of each ObjPermission it holds with the inherited validateName. The entries are
 * checked directly and are not passed to ConfigurationValidatorManager.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.ObjPermission;
import com.valmeto.pcsf.metadata.PermissionsApply;

import java.util.List;

/**
 * Semantically validates an PermissionsApply object
 *
 */
public class PermissionsApplyValidator extends ConfigurationValidator
{
    
    @Override
    @SuppressWarnings("rawtypes")
    public void validate(PCSFObject obj,String objTrace,List errorList) throws PCSFException
    {
        PermissionsApply permApply = (PermissionsApply) obj;
        objTrace += ".PermissionsApply";
        
        //validate the super PermissionsApply object first
        ConfigurationValidatorManager.validate(obj, PermissionsApply.class.getSuperclass(), objTrace, errorList);
        
        //validate the list of permission
        List<ObjPermission> objPermissions = permApply.getObjPermissions();
        // The suffix is added once, before the loop, so every message from the loop carries the
        // same ".PermissionsApply.Name" trace, whether it is about a name or a namespace.
        objTrace += ".Name";
        for(ObjPermission permission: objPermissions) {
            validateName(permission.getName(), false, objTrace, errorList);
            validateName(permission.getNameSpace(), false, objTrace, errorList);
        }
    }
}
