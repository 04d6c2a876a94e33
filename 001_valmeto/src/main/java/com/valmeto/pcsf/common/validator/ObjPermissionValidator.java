/*
 * Checks an ObjPermission. After the parent class's checks, the name goes through
 * validatePrincipalName and the namespace through validateName, each under its own trace suffix so
 * that a message shows which field failed.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.ObjPermission;

import java.util.List;

public class ObjPermissionValidator extends ConfigurationValidator
{
    
    @Override
    @SuppressWarnings("rawtypes")
    public void validate(PCSFObject obj,String objTrace,List errorList) throws PCSFException
    {
        ObjPermission perm = (ObjPermission)obj;        
        objTrace += ".ObjPermission";
        
        //validate the super ObjPermission object first
        ConfigurationValidatorManager.validate(obj, ObjPermission.class.getSuperclass(), objTrace, errorList);
        
        validatePrincipalName(perm.getName(),objTrace + ".Name",errorList);
        validateName(perm.getNameSpace(), false, objTrace + ".NameSpace", errorList);       
    }
}
