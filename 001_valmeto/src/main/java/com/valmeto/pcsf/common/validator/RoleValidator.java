package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.Role;

import java.util.List;

/**
 *  RoleValidator extends ConfigurationValidator and performs Role validations inside a domain
 *
 */
public class RoleValidator extends ConfigurationValidator
{
    /**
     * overrides the interface method to perform Role validations inside a domain.
     * needs Role Name & Role description as the valid data
     *
     * @param    obj: PCSFObject
     * @param    objTrace: String
     * @param    errorList: List
     *
     * @throws   PCSFException
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        Role            role        = (Role) obj;

        // No superclass validation runs here. Only the name and description are checked.
        objTrace += ".Role";

        // Each field gets its own trace suffix, e.g. "...Role.RoleName", so a message points at
        // the field.
        validatePrincipalName(role.getRoleName(), objTrace + ".RoleName", errorList);
        validateDescription(role.getDescription(), objTrace + ".Description", errorList);
    }
}
