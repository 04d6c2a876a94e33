package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.metadata.Privilege;
import com.valmeto.pcsf.usermanagement.ProviderIdObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a group or user with a set of privileges assigned to it
 */
public class ProviderPrivilegeImpl implements ProviderPrivilege, Comparable, Serializable
{

    private final String name;

    private final String namespace;

    private final List<Privilege> privileges;

    private final List<String> roles;

    private final ProviderIdObject providerIdObject;

    /**
     * Constructs an object for a group with a set of privileges assigned.
     *
     * @param aName
     *            the name of the group.
     * @param aNamespace
     *            the namespace the group belongs to on the source system.
     * @param aPrivileges
     *            the list of privileges assigned to the group
     * @param aRoles
     *            the list of roles assigned to the group, may be null
     * @param aProviderIdObject
     *            the encoded ID for this ProviderPrivilege
     */
    public ProviderPrivilegeImpl(String aName, String aNamespace, List<Privilege> aPrivileges, List<String> aRoles,
        ProviderIdObject aProviderIdObject)
    {
        name = aName;
        namespace = aNamespace;
        // The privileges are copied, so later changes to the caller's list do not affect this
        // object. A null list throws NullPointerException.
        privileges = new ArrayList<Privilege>(aPrivileges);
        // Null roles become an empty list, so listRoles never returns null.
        roles = aRoles != null ? new ArrayList<String>(aRoles) : new ArrayList<String>();
        providerIdObject = aProviderIdObject;
    }

    /**
     * Constructs an object for a group with a set of privileges assigned. The roles are left empty.
     *
     * @param aName
     *            the name of the group.
     * @param aNamespace
     *            the namespace the group belongs to on the source system.
     * @param aPrivileges
     *            the list of privileges assigned to the group
     * @param aProviderIdObject
     *            the encoded ID for this ProviderPrivilege
     */
    public ProviderPrivilegeImpl(String aName, String aNamespace, List<Privilege> aPrivileges,
        ProviderIdObject aProviderIdObject)
    {
        name = aName;
        namespace = aNamespace;
        // Always starts with an empty role list, the same as passing null roles to the other
        // constructor.
        privileges = new ArrayList<Privilege>(aPrivileges);
        roles = new ArrayList<String>();
        providerIdObject = aProviderIdObject;
    }

    /**
     * Get the name of the group or user.
     * 
     * @return the name of the group or user.
     */
    @Override
    public String getName()
    {
        return name;
    }

    /**
     * Get the namespace that provides access to this entry
     *
     * @return the namespace
     */
    @Override
    public String getNamespace()
    {
        return namespace;
    }

    /**
     * Get a list of the paths to all of the privileges.
     * 
     * @return the privileges assigned to the group or user where only enabled privileges are listed
     */
    @Override
    public List<Privilege> listPrivileges()
    {
        // This is the internal copy, so changes made by callers change this object.
        return privileges;
    }

    /**
     * Get a list of the roles assigned to the group, user or role.
     *
     * @return the roles assigned to group, user or role
     */
    @Override
    public List<String> listRoles()
    {
        // This is the internal list, never null. Changes made by callers change this object.
        return roles;
    }

    /**
     * Get the encoded ID fo the privilege group or user.
     * 
     * @return the id of the privilege group or user
     */
    @Override
    public ProviderIdObject getIdObject()
    {
        return providerIdObject;
    }

    /**
     * These elements are sorted on namespace and then on name, ignoring case.
     */
    @Override
    public int compareTo(Object arg)
    {

        // An argument that is not an IdKey always compares as less (-1).
        int compareValue = -1;
        if (arg instanceof IdKey)
        {
            IdKey other = (IdKey) arg;
            // Namespace is compared first, then name, both ignoring case. ("ns","Bob") against
            // ("NS","alice") gives equal namespaces, then "bob" after "alice", so the result is
            // positive.
            compareValue = namespace.compareToIgnoreCase(other.getNamespace());
            compareValue = compareValue == 0 ? name.compareToIgnoreCase(other.getName()) : compareValue;
        }
        return compareValue;
    }
}
