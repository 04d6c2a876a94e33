package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.Role;

import java.util.List;

/**
 * Represents the role management interface. Provides methods to access role information and methods
 * to add/update roles, which carry permissions to perform operations on services/service domains.
 */
public interface RoleManagement {

    /**
     * The system defined role "Administrator".
     */
    public static final String ADMINISTRATOR_ROLE = "Administrator";

    /**
     * Creates & returns the "Administrator" role.
     *
     * @return Administrator role
     * @throws PCSFException
     */
    public Role createDefaultRole() throws PCSFException;

    /**
     * List all the available roles.
     *
     * @return list of roles
     * @throws PCSFException
     */
    public List<Role> listRoles() throws PCSFException;

    /**
     * Returns the complete role object for the specified role name.
     *
     * @param aRoleName role name
     * @return role
     * @throws PCSFException
     */
    public Role getRole(String aRoleName) throws PCSFException;

    /**
     * Add a role which carries permissions to perform various service/service domain operations.
     *
     * @param aRole Role to be added
     * @throws PCSFException if role is empty or if one of the privileges is not supported by corresponding provider
     *         of services, or if role name already exist
     */
    public void addRole(Role aRole) throws PCSFException;

    /**
     * Updates a role which carries permissions to perform various service/service domain operations.
     *
     * @param aRole Role to be updated
     * @throws PCSFException if role is empty or if one of the privileges is not supported by corresponding provider
     *         of services, or if role name already exist
     */
    public void updateRole(Role aRole) throws PCSFException;

    /**
     * Delete a role carries permissions to perform various service/service domain operations.
     *
     * @param aRoleName name of the role to be deleted
     * @throws PCSFException
     */
    public void deleteRole(String aRoleName)
        throws PCSFException;

    /**
     * Assigns the role to the specified user in the specified service domain and service.
     *
     * @param aUserName user name
     * @param aSecurityDomain security domain
     * @param aServiceName service name
     * @param aRoleNames role names
     * @throws PCSFException
     */
    public void assignRolesToUser(String aUserName, String aSecurityDomain, String aServiceName, List<String> aRoleNames)
        throws PCSFException;

    /**
     * Sets the specified roles to the specified user in the specified service domain and service.
     * This sets only the specified roles to the user, i.e., remove-existing-add-new.
     *
     * @param aUserName user name
     * @param aSecurityDomain security domain
     * @param aServiceName service name
     * @param aRoleNames role names
     * @throws PCSFException
     */
    public void setRolesToUser(String aUserName, String aSecurityDomain, String aServiceName, List<String> aRoleNames)
        throws PCSFException;

    /**
     * Assigns the role to the specified group in the specified service domain and service.
     *
     * @param aGroupName group name
     * @param aSecurityDomain security domain
     * @param aServiceName service name
     * @param aRoleNames role names
     * @throws PCSFException
     */
    public void assignRolesToGroup(String aGroupName, String aSecurityDomain, String aServiceName, List<String> aRoleNames)
        throws PCSFException;

    /**
     * Sets the specified roles to the specified group in the specified service domain and service.
     * This removes existing roles for the group and sets only the specified roles.
     *
     * @param aGroupName : group name
     * @param aSecurityDomain : security domain
     * @param aServiceName service name
    * @param aRoleNames : role names
     * @throws PCSFException
     */
    public void setRolesToGroup(String aGroupName, String aSecurityDomain, String aServiceName, List<String> aRoleNames)
        throws PCSFException;

    /**
     * Unassigns the role from the specified user in the specified security domain and service.
     *
     * @param aUserName user name
     * @param aSecurityDomain security domain
     * @param aServiceName service name
     * @param aRoleName role
     * @throws PCSFException
     */
    public void unassignRoleFromUser(String aUserName, String aSecurityDomain, String aServiceName, String aRoleName)
        throws PCSFException;

    /**
     * Unassigns the role from the specified group in the specified security domain and service.
     *
     * @param aGroupName group name
     * @param aSecurityDomain security domain
     * @param aServiceName service name
     * @param aRoleName role
     * @throws PCSFException
     */
    public void unassignRoleFromGroup(String aGroupName, String aSecurityDomain, String aServiceName, String aRoleName)
        throws PCSFException;

    /**
     * Retrieves the list of users, groups, and roles that carry the specified role name
     *
     * @param aRoleName role name
     * @return list of user, groups, and roles that carry the specified role name
     * @throws PCSFException
     */
    public ElementsWithRole getElementsWithRole(String aRoleName)
        throws PCSFException;
}
