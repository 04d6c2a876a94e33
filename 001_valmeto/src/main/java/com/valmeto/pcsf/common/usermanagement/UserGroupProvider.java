package com.valmeto.pcsf.common.usermanagement;

import java.io.IOException;
import java.util.List;

/**
 * Provider interface for connecting to an external user and group provider (such as LDAP).
 */
public interface UserGroupProvider
{
    /**
     * Search for all users that match the search pattern.
     * 
     * @param aSearchPattern
     * @return the usernames found
     * @throws IOException
     */
    public List<ProviderPrivilege> listUsers(String aSearchPattern) throws IOException;

    /**
     * List all groups for the provide search pattern.
     * 
     * @param aSearchPattern
     * @return the group names found
     * @throws IOException
     */
    public List<ProviderGroupPrivilege> listGroups(String aSearchPattern) throws IOException;

    /**
     * Get the root group on the provider. Note that all of the paths may be relative to this root Group
     * 
     * @return the root group
     * @throws IOException
     */
    public ProviderGroupPrivilege getRootGroup() throws IOException;
}
