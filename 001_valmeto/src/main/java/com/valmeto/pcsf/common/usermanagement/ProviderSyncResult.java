/*
 * Holds the users and groups that a synchronize call reports, each copied at construction into its
 * own ArrayList of ProviderPrivilege, so later changes to the caller's lists do not reach this
 * result.
 */
package com.valmeto.pcsf.common.usermanagement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result object for the synchronize operation
 */
public class ProviderSyncResult implements Serializable
{

    private static final long serialVersionUID = -2886104598350290485L;

    private final List<ProviderPrivilege> users;

    private final List<ProviderPrivilege> groups;

    public ProviderSyncResult(List<? extends ProviderPrivilege> aUsers, List<? extends ProviderPrivilege> aGroups)
    {
        // Copying also widens the wildcard list type; a null argument throws NullPointerException
        // here.
        users = new ArrayList<ProviderPrivilege>(aUsers);
        groups = new ArrayList<ProviderPrivilege>(aGroups);
    }

    /**
     * @return the users
     */
    public List<ProviderPrivilege> getUsers()
    {
        // Returns the stored list itself, so caller edits change this result.
        return users;
    }

    /**
     * @return the groups
     */
    public List<ProviderPrivilege> getGroups()
    {
        return groups;
    }
}
