package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.Privilege;

import java.io.IOException;
import java.util.List;

/**
 * Provides a common mechanism to access privilege management functionality from an external user management provider.
 * Privilege paths within a group are defined as a full path name from the group to leaf nodes.
 * Ex: /grp0/priv00/priv01
 */
public interface PrivilegeManagementProvider
{

    /**
     * Get the Service provider type.
     * 
     * @return the Service Provider Type
     */
    public String getServiceProviderType();

    /**
     * Initializes the Privilege Management provider.
     * 
     * @param aHost
     *            the name of the server
     * @param aPort
     *            the port number at which the connection is made
     * @param aUserName
     *            user name
     * @param aPassword
     *            password
     * @param aVersion
     *            version of the server
     * @throws IOException
     *             indicates a runtime error with communication to the external provider
     */
    public void init(String aHost, String aPort, String aUserName, String aPassword, int aVersion) throws IOException;

    /**
     * List all privileges assigned to groups from the external provider.
     * 
     * @return the list of group providers and the privileges they hold
     * @throws IOException
     *             indicates a runtime error with communication to the external provider.
     */
    public List<ProviderPrivilege> listGroupPrivileges() throws IOException;

    /**
     * Add privileges to the external security provider. These privileges have to be unique, meaning that the privilege
     * name {@link Privilege#getIdKey()} must not already exist. Each custom privilege has to have it's namespace as
     * {@link Privilege#CUSTOM_NAMESPACE}
     * 
     * @param aPrivileges
     *            list of privileges to be added
     * @return the privileges added. The returned privileges info may differ from the added privileges info.
     * @throws IOException
     *             indicates a runtime error with communication to the external provider.
     * @throws ElementExistException
     *             indicates the user or group already exists on the external security provider.
     * @throws PCSFException
     *             indicates there is something wrong when adding the privileges.
     *             This exception is used to carry more details besides the cause.
     */
    public List<ProviderPrivilege> addGroupPrivileges(List<? extends ProviderPrivilege> aPrivileges)
        throws IOException, ElementExistException, PCSFException;

    /**
     * Update specified privileges to external security provider. The privileges may be removed or added or update on
     * the external group provider.
     * 
     * @param aPrivileges
     *            list of privileges to be updated. Each privilege is assumed to the privilege assigned to a group. The
     *            namespace of the privilege should be PCIFServer
     * @throws IOException
     *             indicates a runtime error with communication to the external provider.
     * @throws ElementNotFoundException
     *             indicates the user or group does not exist on the external security provider.
     * @throws PCSFException
     *             indicates there is something wrong when updating the privileges.
     *             This exception is used to carry more details besides the cause.
     */
    public void updateGroupPrivileges(List<? extends ProviderPrivilege> aPrivileges)
        throws IOException, ElementNotFoundException, PCSFException;

    /**
     * Delete the specified privileges from the external security provider.
     *
     * @param aPrivNodes
     *            list of privileges to be deleted. The namespace of the privilege should be PCIFServer.
     * @throws IOException
     *             indicates a runtime error with communication to the external provider.
     * @throws ElementNotFoundException
     *             indicates the user or group does not exist on the external security provider.
     */
    public void deleteGroupPrivileges(List<? extends IdKey> aPrivNodes)
        throws IOException, ElementNotFoundException;

    /**
     * List all privileges assigned to users from the external provider.
     * 
     * @return the list of user providers and the privileges they hold
     * @throws IOException
     *             indicates a runtime error with communication to the external provider.
     */
    public List<ProviderPrivilege> listUserPrivileges() throws IOException;

    /**
     * Add privileges to the external security provider. These privileges have to be unique, meaning that the privilege
     * name {@link Privilege#getIdKey()} must not already exist. Each custom privilege has to have it's namespace as
     * {@link Privilege#CUSTOM_NAMESPACE}
     * 
     * @param aPrivileges
     *            list of privileges to be added
     * @return the privileges added. The returned privileges info may differ from the added privileges info.
     * @throws IOException
     *             indicates a runtime error with communication to the external provider.
     * @throws ElementExistException
     *             indicates the user or group already exists on the external security provider.
     * @throws PCSFException
     *             indicates there is something wrong when adding the privileges.
     *             This exception is used to carry more details besides the cause.
     */
    public List<ProviderPrivilege> addUserPrivileges(List<? extends ProviderPrivilege> aPrivileges)
        throws IOException, ElementExistException, PCSFException;

    /**
     * Update specified privileges to external security provider. The privileges may be removed or added or update on
     * the external user provider.
     * 
     * @param aPrivileges
     *            list of privileges to be updated. Each privilege is assumed to the privilege assigned to a user. The
     *            namespace of the privilege should be PCIFServer
     * @throws IOException
     *             indicates a runtime error with communication to the external provider.
     * @throws ElementNotFoundException
     *             indicates the user or group does not exist on the external security provider.
     * @throws PCSFException
     *             indicates there is something wrong when updating the privileges.
     *             This exception is used to carry more details besides the cause.
     */
    public void updateUserPrivileges(List<? extends ProviderPrivilege> aPrivileges)
        throws IOException, ElementNotFoundException, PCSFException;

    /**
     * Delete the specified privileges from the external security provider.
     *
     * @param aPrivNodes
     *            list of privileges to be deleted. The namespace of the privilege should be PCIFServer.
     * @throws IOException
     *             indicates a runtime error with communication to the external provider.
     * @throws ElementNotFoundException
     *             indicates the user or group does not exist on the external security provider.
     */
    public void deleteUserPrivileges(List<? extends IdKey> aPrivNodes)
        throws IOException, ElementNotFoundException;

    /**
     * Returns a list of {@link Privilege} that are supported by the external provider. This will include all the base
     * privileges.
     * 
     * @return the list of {@link Privilege}
     */
    public List<Privilege> listSupportedPrivileges();

    /**
     * Synchronize the specified users and groups on the external security provider by adding them if they don't
     * exist.
     * 
     * <p>
     * Since some providers may index on user and group names, it is possible that if the
     * names imported into the PCSF engine are of a different case than that of the external
     * security provider the operation will fail. However, this returned value may not be the same
     * as what was put in.
     * 
     * @param aUsers
     *            list of user names to be synchronized
     * @param aGroups
     *            list of group names to be synchronized
     * @return the result of the synchronize operation
     * @throws IOException
     *             indicates a runtime error with communication to the external provider.
     */
    public ProviderSyncResult synchronize(List<? extends IdKey> aUsers, List<? extends IdKey> aGroups)
        throws IOException;

    /**
     * Closes connection to external provider and re-initializes the instance.
     * 
     * @throws IOException
     *             indicates a runtime error with communication to the external provider
     */
    public void deinit() throws IOException;
}
