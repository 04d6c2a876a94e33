package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.Group;
import com.valmeto.pcsf.metadata.User;
import com.valmeto.pcsf.metadata.UserRef;
import com.valmeto.pcsf.usermanagement.NamespaceStatus;
import com.valmeto.pcsf.usermanagement.UserAndGroupExport;
import com.valmeto.pcsf.usermanagement.UserAndGroupImportConflicts;

import java.util.List;

/**
 * Methods for working with Users and Group aspects of the PCSF.
 *
 */
public interface UserManagement {
	
    /**
     * Name of the namespace that the addUser contract excludes from synchronization. It is also
     * the namespace that exportNativeUsersAndGroups reads from. Every field of an interface is
     * implicitly public, static and final. As a compile-time String constant, this value is copied
     * into each class that references it, so changing it also means recompiling those callers.
     */
    String INFORMATICA_NAMESPACE = "Native";
    
    /**
     * The name of the default non-native namespace - used by default to define the repository 
     * internal LDAP domain.
     */
    String REPO_LDAP_DEFAULT_NAMESPACE = "RepoDefault";
    
    /**
     * The name of the administrator user. 
     */
    String ADMINISTRATOR = "Administrator";
    
    /**
     * The default password for the Administrator user. 
     */
    String ADMINISTRATOR_DEFAULT_PASSWORD = "Administrator";
    
    /**
     * The user id of the administrator. 
     */
    int ADMINISTRATOR_ID = 1;
    
    
	/**
	 * Return the fully populated list of User instances that exist in the PCSF.
	 *
	 * @return list of user instances
	 * @throws PCSFException on error
	 */
	List<User> listUsers() throws PCSFException; 

	
	/**
	 * Return the fully populated list of User instances that exist locally in the PCSF
	 * or have been synchronized to the PCSF from de specified namespace.
	 *
	 * @param namespace The namespace (or domain) to filter by
	 * @return list of user instances
	 * @throws PCSFException on error
	 */
	List<User> listUsers(String namespace) throws PCSFException;
	
	
	/**
	 * Return the fully populated User instance matching the specified user.
	 *
	 * @param namespace The namespace (or domain) to search in
	 * @param userName The name of the user to find
	 * @return the resulting user
	 * @throws PCSFException on error
	 */
	User getUser(String namespace, String userName) throws PCSFException;
	

	/**
	 * <p>Add (synchronize) the specified user into the PCSF in the specified, non-empty namespace.</p>
	 * <p>A user may be added to the PCSF if:</p>
	 * <ul>
	 * <li>the specified namespace is empty, or non-empty but different than "Native" AND</li>
	 * <li>a user with the same name doesn't already exist in the PCSF in this namespace
	 * (i.e. there is no user identified by the tuple (namespace, userName)</li>
	 * </ul>
	 * 
	 * @param user The user to add/synchronize
	 * @throws PCSFException if a user identified by the tuple (namespace, userName) exists or on internal error
	 */
	void addUser(User user) throws PCSFException;
	
	
	
	/**
	 * Updates the specified user
	 * @param user the user to update
	 * @throws PCSFException on error
	 */
	void updateUser(User user) throws PCSFException;
	
	
	
	/**
	 * Deletes a user from the PCSF.
	 *
	 * @param namespace The namespace of the specified user
	 * @param userName The name of the user to delete
	 * @throws PCSFException on error
	 */
	void deleteUser(String namespace, String userName) throws PCSFException;
	
	
	/**
	 * Reset's a user's password.
	 * 
	 * @param namespace The namespace of the specified user
	 * @param userName The name of the user to reset the password
	 * @param newPassword the new password to assign to the user
	 * @throws PCSFException
	 */
	void resetUserPassword(String namespace, String userName, String newPassword)  throws PCSFException;
	
	
	/**
	 * Return the fully populated list of Group instances that exist in the PCSF.
	 *
	 * @return list of group instances
	 * @throws PCSFException on error
	 */
	List<Group> listGroups() throws PCSFException; 

	
	/**
	 * Return the fully populated list of Group instances that exist locally in the PCSF
	 * or have been synchronized to the PCSF from the specified namespace.
	 *
	 * @return list of group instances
	 * @throws PCSFException on error
	 */
	List<Group> listGroups(String namespace) throws PCSFException; 
	
	
	/**
	 * Return the fully populated Group instance matching the specified group.
	 *
	 * @param namespace the namespace (or domain) to search in
	 * @param name the name of the group to search for
	 * @return the resulting Group
	 * @throws PCSFException on error
	 */
	Group getGroup(String namespace, String name) throws PCSFException;
	
	
	/**
	 *
	 * Add (synchronize) the specified Group into the PCSF. A Group may be added to the PCSF if
	 * the specified namespace is empty and no Group with the same name already exists
	 * in the PCSF as a Group that does not belong to a namespace.
	 *
	 * <p>
	 * 
	 * The User list associated with this Group will be matched with the existing ones and
	 * only contain the ones found in the RPC.
	 * The parent Group list will also be matched the ones in the PCSF
	 * 
	 * 
	 * @param group The Group to add/synchronize
	 * @throws PCSFException if a Group with this name exist or on internal error
	 */
	void addGroup(Group group) throws PCSFException; 
	
	
	
	
	/**
	 * Updates the specified group.
	 * @param group the group to update
	 * @throws PCSFException on error
	 */
	void updateGroup (Group group) throws PCSFException;
	
	
	/**
	 * Adds a list of users to a specified parent group.
	 * @param users
	 * @param parentGroup
	 * @throws PCSFException
	 */
	void addUsersToGroup(List<UserRef> users, String parentGroup) throws PCSFException;
	
	
	/**
	 * Removes a list of users from a specified parent group.
	 * @param users
	 * @param parentGroup
	 * @throws PCSFException
	 */
	void removeUsersFromGroup(List<UserRef> users, String parentGroup) throws PCSFException;
	
	
	/**
	 * Deletes a group from the PCSF.
	 *
	 * @param namespace The namespace of the group to delete
	 * @param name The name of the group to delete
	 * @param cascade true if the group's children should be deleted as well
	 * @throws PCSFException on error
	 */
	void deleteGroup(String namespace, String name, boolean cascade) throws PCSFException;
	
	

	/**
	 * Returns a list of Groups that a User belongs to.  
	 * 
	 * 
	 * @param namespace Namespace of the user.
	 * @param name  Name of the user.
	 * @return List of GroupNode objects that a User belongs to
	 * @throws PCSFException on error
	 */
	List<GroupNode> listGroupsForUser(String namespace, String name) throws PCSFException;
	
	
	/**
	 * Returns a list of Groups that a Group belongs to.  
	 * 
	 * 
	 * @param namespace Namespace of the group.
	 * @param name  Name of the group.
	 * @return List of GroupNode objects that a Group belongs to
	 * @throws PCSFException on error
	 */
	List<GroupNode> listParentGroupsForGroup(String namespace, String name) throws PCSFException;
	
	
	/**
	 * Return the fully populated list of Root Group instances that exist in the PCSF.
	 *
	 * @return list of root group instances
	 * @throws PCSFException on error
	 */
	List<Group> listRootGroups() throws PCSFException;
	
	
	/**
	 * Return the fully populated list of Root Group instances that exist locally in the PCSF
	 * or have been synchronized to the PCSF from the specified namespace.
	 * @param namespace The namespace (or domain) to filter by
	 *
	 * @return list of root group instances
	 * @throws PCSFException on error
	 */
	List<Group> listRootGroups(String namespace) throws PCSFException;
	

    /**
     * Enforces that the specified namespaces are in sync. If some users and groups belonging to a namespace
     * change in the RPC, and the changes need to be reflected in the PCSF, this call must be issued. All
     * synchronized namespaces existing in the repository but missing in the above list will be deleted. 
     *
     * @param namespaces list of namespaces to preserve
     * @throws PCSFException on error
     */
	void synchronizeNamespaces(List<String> namespaces) throws PCSFException;

	
	/**
	 * Return the text names of all namespaces existing in the PCSF.
	 * @return list of namespace names
	 * @throws PCSFException on error
	 */
	List<String> listAvailableNamespaces() throws PCSFException;
	
	
	/**
	 * Return an instance of {@link com.valmeto.pcsf.metadata.UserRef} object describing  
	 * the administrator user (includes the name and userId).
	 * 
	 * @return the administrator {@link com.valmeto.pcsf.metadata.UserRef} object instance
	 * @throws PCSFException on error
	 */
	UserRef getAdminUserRef() throws PCSFException;
	
	
	/**
	 * Returns the namespaces along with the statuses. If the namespace does not have a status, 
	 * only the namespace fields of the this structure holding the information are populated.
	 * 
	 * @return a list of namespace statuses for each existing namespace, or an empty list.
	 * @throws PCSFException
	 */
	public List<NamespaceStatus> listNamespaceStatus() throws PCSFException;
	
	
	/**
	 * Performs a search in the PCSF 
	 * @param searchFilter
	 * @param types
	 * @param maxResults
	 * @return the search result
	 * @throws PCSFException
	 */
	public SearchResult search(String searchFilter, List<SearchType> types, int maxResults) throws PCSFException;
	

	/**
	 * Enables the user identified by the (namespace, userName) pair. This is the same key that
	 * getUser, deleteUser and resetUserPassword take. No User object is passed, so the pair is the
	 * only thing available to locate the user; no other user fields can be changed through this
	 * call. Errors are reported as PCSFException, as in the other members.
	 */
	void enableUser(String namespace, String userName) throws PCSFException;

	/**
	 * Disables the user identified by the (namespace, userName) pair. It is the counterpart of
	 * enableUser, and both take the same two arguments in the same order. So calling enableUser
	 * with identical arguments addresses the same user. Unlike deleteUser, this call has no other
	 * parameters; the user is named by the pair alone.
	 */
	void disableUser(String namespace, String userName) throws PCSFException;
	
	
	/**
	 * Exports the users and groups from the Native namespace.
	 * 
	 * @return a UserAndGroupExport object containing the list of users and groups.
	 * @throws PCSFException on any error.
	 */
	UserAndGroupExport exportNativeUsersAndGroups() throws PCSFException;
	
	
	/**
	 * Imports users and groups into the database merging conflicts.  The optional checkConflicts flag 
	 * allows a first pass that just checks for conflicts without actually merging them.  If there are 
	 * conflicts, they will be returned in a UserAndGroupImportConflicts object.  If there are no 
	 * conflicts, the import proceeds as if autoResolve was on (if it was on).  
	 * 
	 * @param userAndGroupExport object containing users and groups to import
	 * @param autoResolve If true, conflicts will be resolved automatically
	 * @param checkConflicts if true only check for conflicts and don't actually merge
	 * 
	 * @return The conflicts can be null if there are no conflicts (or if autoResolved is on) or 
	 *         conflicts that couldn't be resolved.
	 *         
	 * @throws PCSFException  on any error
	 */
	UserAndGroupImportConflicts importNativeUsersAndGroups(UserAndGroupExport userAndGroupExport, boolean autoResolve, boolean checkConflicts) throws PCSFException;
	
}
