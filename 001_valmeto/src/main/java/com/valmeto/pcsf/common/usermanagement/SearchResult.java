package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.metadata.Role;
import com.valmeto.pcsf.usermanagement.UMSearchResult;

import java.util.List;

/**
 * Carries the result of a search user or group operation on security provider.
 */
public class SearchResult
{
    private final List<IdentificationKey> users;

    private final List<GroupNode> groups;

    private final List<Role> roles;

    private final boolean hasMore;

    /**
     * Constructs an instance from a serializable result.
     *
     * @param aResult the result
     */
    public SearchResult(UMSearchResult aResult)
    {
        // Users and groups are converted into their runtime forms. Roles are taken over as the
        // same list.
        this.users = IdentificationKey.toRunTimeId(aResult.getUsers());
        this.groups = GroupNode.toRunTime(aResult.getGroups());
        this.roles = aResult.getRoles();
        this.hasMore = aResult.isHasMore();
    }

    /**
     * Constructs an instance.
     *
     * @param aUsers the users
     * @param aGroups the groups
     * @param aRoles the roles
     * @param aHasMore true if more results exists for the search query
     */
    public SearchResult(List<IdentificationKey> aUsers, List<GroupNode> aGroups, List<Role> aRoles, boolean aHasMore)
    {
        // The lists are stored without copying and returned as they are by the getters.
        this.users = aUsers;
        this.groups = aGroups;
        this.roles = aRoles;
        this.hasMore = aHasMore;
    }

    /**
     * Returns the users found in the search.
     *
     * @return the users
     */
    public List<IdentificationKey> getUsers()
    {
        return users;
    }

    /**
     * Returns the groups found in the search.
     *
     * @return the groups
     */
    public List<GroupNode> getGroups()
    {
        return groups;
    }

    /**
     * Returns the roles found in the search.
     *
     * @return the roles
     */
    public List<Role> getRoles()
    {
        return roles;
    }

    /**
     * True if more results exist for the search query.
     *
     * @return has more
     */
    public boolean hasMore()
    {
        return hasMore;
    }

    /**
     * Returns a result object than is serializable.
     *
     * @return the UMSerachResult object
     */
    public UMSearchResult toSerializeForm()
    {
        // This mirrors the serializable constructor. The roles list is shared with the returned
        // object, while users and groups are converted.
        UMSearchResult umResult = new UMSearchResult();
        umResult.setUsers(IdentificationKey.toSerializeId(users));
        umResult.setGroups(GroupNode.toSerializable(groups));
        umResult.setRoles(roles);
        umResult.setHasMore(hasMore);
        return umResult;
    }
}
