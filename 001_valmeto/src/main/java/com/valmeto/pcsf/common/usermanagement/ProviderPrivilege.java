package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.metadata.Privilege;
import com.valmeto.pcsf.usermanagement.ProviderIdObject;

import java.util.List;

/**
 * Represents a group or user with a set of privileges assigned to it
 */
public interface ProviderPrivilege extends IdKey
{
    /**
     * Get the name of the group or user.
     *
     * @return the name of the group or user.
     */
    public String getName();

    /**
     * Get the namespace that provides access to this entry
     *
     * @return the namespace
     */
    public String getNamespace();

    /**
     * Get a list of the paths to all of the privileges.
     *
     * @return the privileges assigned to the group or user where only enabled privileges are listed
     */
    public List<Privilege> listPrivileges();

    /**
     * Get a list of the roles assigned to the group, user or role.
     *
     * @return the roles assigned to group, user or role
     */
    public List<String> listRoles();

    /**
     * Get the encoded ID fo the privilege group or user.
     *
     * @return the id of the privilege group or user
     */
    public ProviderIdObject getIdObject();
}
