package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.metadata.Privilege;

import java.util.List;

/**
 * Provides access to the user groups with the paths to their respective privileges.
 */
public interface ProviderGroupPrivilege
{
    /**
     * Get the name of the group.
     * @return the name of the group.
     */
    public String getGroupName();

    /**
     * Get a list of the paths to all of the privileges.
     * @return the privileges of the group
     */
    public List<Privilege> listPrivileges();

}
