/*
 * Client-side proxy for a remote user-management service: each public method packs its arguments
 * into a protocol object, sends it under a named operation through the calling thread's
 * ClientCommLib, and casts or unwraps the reply into the declared return type. One ProtocolParams
 * instance, filled in by a constructor, holds the endpoint, domain and login and is reused by
 * ordinary calls through the private sendRequest. That method rewrites the operation name on each
 * call and, when a session was supplied, copies the session's credential in first. Calls that need
 * a different login or endpoint (password change with the old password, authenticate, the domain
 * permission check) work on a copy so the shared parameters are left unchanged. An
 * InterruptedException from the send is rethrown as PCSFInternalException.
 */
package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.common.Credential;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFString;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.PCSFVector;
import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFInternalException;
import com.valmeto.pcsf.common.options.LDAPOptionGroupDef;
import com.valmeto.pcsf.common.options.OptionGroupDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.protocol.client.ClientCommLib;
import com.valmeto.pcsf.common.protocol.client.ClientCommManager;
import com.valmeto.pcsf.common.protocol.client.ProtocolParams;
import com.valmeto.pcsf.common.service.ServiceType;
import com.valmeto.pcsf.common.sso.PCSFSession;
import com.valmeto.pcsf.domainservice.Portals;
import com.valmeto.pcsf.metadata.FolderEntryLocate;
import com.valmeto.pcsf.metadata.Group;
import com.valmeto.pcsf.metadata.GroupRef;
import com.valmeto.pcsf.metadata.LDAPNamespace;
import com.valmeto.pcsf.metadata.LDAPOptions;
import com.valmeto.pcsf.metadata.NodeLoginParameter;
import com.valmeto.pcsf.metadata.ObjPermission;
import com.valmeto.pcsf.metadata.OptionGroup;
import com.valmeto.pcsf.metadata.Privilege;
import com.valmeto.pcsf.metadata.Role;
import com.valmeto.pcsf.metadata.TimeOfDay;
import com.valmeto.pcsf.metadata.User;
import com.valmeto.pcsf.metadata.UserRef;
import com.valmeto.pcsf.usermanagement.AddUsersToGroupParam;
import com.valmeto.pcsf.usermanagement.AssignRoleParam;
import com.valmeto.pcsf.usermanagement.AvailableService;
import com.valmeto.pcsf.usermanagement.DeleteGroupParam;
import com.valmeto.pcsf.usermanagement.GetElementsWithRoleReturnValue;
import com.valmeto.pcsf.usermanagement.GetPrivilegeToolTipParam;
import com.valmeto.pcsf.usermanagement.GetUnionedPrivilegeOnInstanceParam;
import com.valmeto.pcsf.usermanagement.NamespaceStatus;
import com.valmeto.pcsf.usermanagement.PreviewNamespaceParam;
import com.valmeto.pcsf.usermanagement.PreviewNamespaceResult;
import com.valmeto.pcsf.usermanagement.PrivilegeInheritance;
import com.valmeto.pcsf.usermanagement.PrivilegeToolTip;
import com.valmeto.pcsf.usermanagement.RemoveUsersFromGroupParam;
import com.valmeto.pcsf.usermanagement.ResetUserPasswordParam;
import com.valmeto.pcsf.usermanagement.SearchParam;
import com.valmeto.pcsf.usermanagement.UMIdKey;
import com.valmeto.pcsf.usermanagement.UMPrivilegeCollection;
import com.valmeto.pcsf.usermanagement.UMSearchResult;
import com.valmeto.pcsf.usermanagement.UnionedPrivilegeOnInstance;
import com.valmeto.pcsf.usermanagement.UpdatePrivilegesParam;
import com.valmeto.pcsf.usermanagement.UserAndGroupExport;
import com.valmeto.pcsf.usermanagement.UserAndGroupImportConflicts;
import com.valmeto.pcsf.usermanagement.UserAndGroupImportParam;
import com.valmeto.pcsf.usermanagement.WhereIsPrivilegeInheritedParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps no cached user, group or role data, only connection settings, so each query returns
 * whatever the server reports at the time of the call.
 */
public class UserManagementClient implements UserManagementService
{
	/**
	 * Null unless the session constructor was used. When set, sendRequest copies the session's
	 * credential into params before every ordinary call, so whatever credential the session holds
	 * at call time is the one sent.
	 */
	private PCSFSession pcsfSession = null;
	/**
	 * Shared request settings: the constructors fix the encoding, login, portal addresses, domain
	 * and service URI. sendRequest overwrites only the operation name and, with a session, the
	 * credential. Methods that need another login or service build a copy with the copy
	 * constructor instead of editing this one.
	 */
	private final ProtocolParams params = new ProtocolParams();
	
	/**
	 * Logs in with an existing credential string. portals must be non-null because getAddresses is
	 * called on it; the service URI string is sent exactly as written.
	 */
	public UserManagementClient(String credential, String domainName, Portals portals)
	{
		params.setBinary(true);
		params.setCredential(credential);
		params.setPortalAddresses(portals.getAddresses());
		params.setDomain(domainName);
		params.setServiceURI("/coreservices/UserMangementService");
		params.setRetryPeriod(0);
	}
	
	/**
	 * Same settings as the credential constructor, but the login is a username, namespace and
	 * password instead of a credential string.
	 */
	public UserManagementClient(String username, String namespace, String password, String domainName, Portals portals)
	{
		params.setBinary(true);
		params.setUserAndPassword(username, namespace, password);
		params.setPortalAddresses(portals.getAddresses());
		params.setDomain(domainName);
		params.setServiceURI("/coreservices/UserMangementService");
		params.setRetryPeriod(0);
	}	
	
	/**
	 * Delegates with the session's current credential, then keeps the session so that later calls
	 * pick up its credential again. pcsfSession must be non-null, since getCredential is called on
	 * it before anything else.
	 */
	public UserManagementClient(PCSFSession pcsfSession, String domainName, Portals portals)
	{
	    this(pcsfSession.getCredential(), domainName, portals);
	    this.pcsfSession = pcsfSession;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<com.valmeto.pcsf.metadata.PrivilegeType> listPrivileges() throws PCSFException
	{
		// The reply is a PCSFVector. The cast of its list is unchecked, so the elements are
		// whatever types the server put in the vector; a wrong type only fails later, when an
		// element is read as PrivilegeType.
		PCSFVector returnValue = (PCSFVector)sendRequest("listPrivileges", null);
		List<com.valmeto.pcsf.metadata.PrivilegeType> privilegeGroups = (List<com.valmeto.pcsf.metadata.PrivilegeType>)returnValue.getVector();
		return privilegeGroups;
	}
		
	@SuppressWarnings("unchecked")
	@Override
	public List<User> listUsers() throws PCSFException
	{
		PCSFVector returnValue = (PCSFVector)sendRequest("listUsers", null);
		List<User> users =(List<User>) returnValue.getVector();
		return users;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<User> listUsers(String namespace) throws PCSFException
	{
		PCSFString param = new PCSFString();
		param.setValue(namespace);
		// Uses the same operation name as the no-argument listUsers; the only difference is the
		// payload, a PCSFString holding the namespace instead of null.
		PCSFVector returnValue = (PCSFVector)sendRequest("listUsers", param);
		List<User> users =(List<User>) returnValue.getVector();
		return users;
	}


	@Override
	public void addUser(User user) throws PCSFException 
	{
		sendRequest("addUser", user);
	}

	@Override
	public void deleteUser(String userName, String namespace) throws PCSFException 
	{
		// Users are addressed by a name plus namespace pair in a UMIdKey, the same key shape used
		// by getUser, enableUser, disableUser and the per-user privilege and group lookups.
		UMIdKey key = new UMIdKey();
		key.setName(userName);
		key.setNameSpace(namespace);
		sendRequest("deleteUser", key);
	}

	/**
	 * Not declared on the interface. The new password is encrypted with PcsfCryptographer before
	 * it goes into the payload, while the old password only travels as the login of this one
	 * request.
	 */
	public void resetUserPassword(String username, String namespace,
			String oldPassword, String newPassword) throws PCSFException 
	{
		ResetUserPasswordParam param = new ResetUserPasswordParam();
		param.setName(username);
		param.setNameSpace(namespace);
		param.setEncryptedPassword(PcsfCryptographer.encryptData(newPassword));
		// A copy, so the shared params keep the client's own login. The three-argument sendRequest
		// used below does not apply the session credential, so the cleared credential stays
		// cleared for this call.
		ProtocolParams protocolParams = new ProtocolParams(params);
		protocolParams.setCredential(""); // force username/password
		// The call therefore logs in as the target user with the old password, not as the client.
		protocolParams.setUserAndPassword(username, namespace, oldPassword);
		sendRequest("resetUserPassword", param, protocolParams);
	}

	/**
	 * Unlike the four-argument form, no old password is given: the request goes out with this
	 * client's own login (or session credential), and only the encrypted new password is in the
	 * payload.
	 */
	@Override
	public void resetUserPassword(String username, String namespace, String newPassword) throws PCSFException
	{
		ResetUserPasswordParam param = new ResetUserPasswordParam();
		param.setName(username);
		param.setNameSpace(namespace);
		param.setEncryptedPassword(PcsfCryptographer.encryptData(newPassword));
		sendRequest("resetUserPassword", param);
	}

	@Override
	public List<PrivilegeCollection> listUserPrivileges() throws PCSFException 
	{
		// The server sends UMPrivilegeCollection objects. Each one is wrapped in a
		// PrivilegeCollection in reply order, so an empty vector gives an empty list, never null.
		PCSFVector returnValue = (PCSFVector)sendRequest("listUserPrivileges", null);
		
		List<PrivilegeCollection> userPrivileges = new ArrayList<PrivilegeCollection>();
		
		// Convert to right type
		@SuppressWarnings("unchecked")
		Iterator<UMPrivilegeCollection> iter = returnValue.getVector().iterator();
		while (iter.hasNext())
		{
			userPrivileges.add(new PrivilegeCollection(iter.next()));
		}

		return userPrivileges;
	}

	@Override
	public PrivilegeCollection getUserPrivilege(String userName, String namespace) throws PCSFException 
	{
		UMIdKey key = new UMIdKey();
		key.setName(userName);
		key.setNameSpace(namespace);
		
		// Convert to right type
		UMPrivilegeCollection returnValue = (UMPrivilegeCollection)sendRequest("getUserPrivilege", key);
		
		// Wrapping is the reverse of toSerializable, which updateUserPrivilege uses to turn the
		// same type back into its wire form.
		PrivilegeCollection userPrivilege = new PrivilegeCollection(returnValue);
		

		return userPrivilege;
	}

	@Override
	public void updateUserPrivilege(PrivilegeCollection user) throws PCSFException 
	{
		// toSerializable produces the wire object that getUserPrivilege unwraps, so a collection
		// read, edited and written back keeps the same shape.
		sendRequest("updateUserPrivilege", user.toSerializable());
	}

	/**
	 * Sends one user's name and namespace, a service instance name and a list of privilege paths;
	 * removeUserPrivileges sends the identical payload shape under a different operation name.
	 */
	public void addUserPrivileges(String user, String namespace, String ServiceInstanceName, List<String> privilegePaths) throws PCSFException 
	{
		UpdatePrivilegesParam params = new UpdatePrivilegesParam();
		params.setName(user);
		params.setNameSpace(namespace);
		params.setServiceName(ServiceInstanceName);
		params.setPrivilegePaths(privilegePaths);
		sendRequest("addUserPrivileges", params);
	}

	public void removeUserPrivileges(String user, String namespace, String ServiceInstanceName, List<String> privilegePaths) throws PCSFException 
	{
		UpdatePrivilegesParam params = new UpdatePrivilegesParam();
		params.setName(user);
		params.setNameSpace(namespace);
		params.setServiceName(ServiceInstanceName);
		params.setPrivilegePaths(privilegePaths);
		sendRequest("removeUserPrivileges", params);
	}

	@Override
	public User getUser(String userName, String namespace) throws PCSFException 
	{
		UMIdKey key = new UMIdKey();
		key.setName(userName);
		key.setNameSpace(namespace);
		// The cast assumes the reply is a User. A null reply passes the cast and is returned as
		// null; any other type raises ClassCastException.
		return (User)sendRequest("getUser", key);
	}

	@Override
	public void updateUser(User user) throws PCSFException
	{
		sendRequest("updateUser", user);
	}

	@Override
	public List<PrivilegeCollection> listGroupPrivileges() throws PCSFException
	{
		// Same conversion as listUserPrivileges: each wire collection is wrapped in reply order
		// into a new list.
		PCSFVector returnValue = (PCSFVector)sendRequest("listGroupPrivileges", null);
		
		List<PrivilegeCollection> groupPrivileges = new ArrayList<PrivilegeCollection>();
		
		// Convert to right type
		@SuppressWarnings("unchecked")
		Iterator<UMPrivilegeCollection> iter = returnValue.getVector().iterator();
		while (iter.hasNext())
		{
			groupPrivileges.add(new PrivilegeCollection(iter.next()));
		}

		return groupPrivileges;
	}

	@Override
	public PrivilegeCollection getGroupPrivilege(String groupName, String namespace) throws PCSFException 
	{
		UMIdKey key = new UMIdKey();
		key.setName(groupName);
		key.setNameSpace(namespace);
		
		// Convert to right type
		UMPrivilegeCollection returnValue = (UMPrivilegeCollection)sendRequest("getGroupPrivilege", key);
		
		// Group privileges use the same UMIdKey lookup and wrapper type as user privileges; only
		// the operation name differs.
		PrivilegeCollection groupPrivilege = new PrivilegeCollection(returnValue);
		

		return groupPrivilege;
	}

	@Override
	public void updateGroupPrivilege(PrivilegeCollection group) throws PCSFException 
	{
		sendRequest("updateGroupPrivilege", group.toSerializable());
	}

	/**
	 * Group counterpart of addUserPrivileges: same payload fields, with the group name in place of
	 * the user name.
	 */
	public void addGroupPrivileges(String group, String namespace, String ServiceInstanceName, List<String> privilegePaths) throws PCSFException 
	{
		UpdatePrivilegesParam params = new UpdatePrivilegesParam();
		params.setName(group);
		params.setNameSpace(namespace);
		params.setServiceName(ServiceInstanceName);
		params.setPrivilegePaths(privilegePaths);
		sendRequest("addGroupPrivileges", params);
	}

	public void removeGroupPrivileges(String group, String namespace, String ServiceInstanceName, List<String> privilegePaths) throws PCSFException 
	{
		UpdatePrivilegesParam params = new UpdatePrivilegesParam();
		params.setName(group);
		params.setNameSpace(namespace);
		params.setServiceName(ServiceInstanceName);
		params.setPrivilegePaths(privilegePaths);
		sendRequest("removeGroupPrivileges", params);
	}

	@Override
	public UnionedPrivilegeOnInstance getUnionedUserPrivilegeOnInstance(String username, String namespace, String instanceName) throws PCSFException 
	{
		// The user and group variants fill an identical payload; the operation name alone tells
		// the server which kind of name it holds.
		GetUnionedPrivilegeOnInstanceParam param = new GetUnionedPrivilegeOnInstanceParam();
		param.setName(username);
		param.setNameSpace(namespace);
		param.setInstanceName(instanceName);
		UnionedPrivilegeOnInstance unionedPrivilege = (UnionedPrivilegeOnInstance)sendRequest("getUnionedUserPrivilegeOnInstance", param);
		return unionedPrivilege;
	}

	@Override
	public UnionedPrivilegeOnInstance getUnionedGroupPrivilegeOnInstance(String groupname, String namespace, String instanceName) throws PCSFException 
	{
		GetUnionedPrivilegeOnInstanceParam param = new GetUnionedPrivilegeOnInstanceParam();
		param.setName(groupname);
		param.setNameSpace(namespace);
		param.setInstanceName(instanceName);
		UnionedPrivilegeOnInstance unionedPrivilege = (UnionedPrivilegeOnInstance)sendRequest("getUnionedGroupPrivilegeOnInstance", param);
		return unionedPrivilege;
	}

	@Override
	public PrivilegeInheritance whereIsPrivilegeInheritedFrom(UserRef userRef, String instanceName, Privilege privilege) throws PCSFException 
	{
		// The two whereIsPrivilegeInheritedFrom overloads fill the same payload type, so the
		// distinct operation names ending in User and Group are what separate a user lookup from a
		// group lookup.
		WhereIsPrivilegeInheritedParam param = new WhereIsPrivilegeInheritedParam();
		param.setName(userRef.getUserName());
		param.setNameSpace(userRef.getNameSpace());
		param.setInstanceName(instanceName);
		param.setPrivilege(privilege);
		PrivilegeInheritance privilegeInheritance = (PrivilegeInheritance)sendRequest("whereIsPrivilegeInheritedFromUser", param);
		return privilegeInheritance;
	}

	@Override
	public PrivilegeInheritance whereIsPrivilegeInheritedFrom(GroupRef groupRef, String instanceName, Privilege privilege) throws PCSFException 
	{
		WhereIsPrivilegeInheritedParam param = new WhereIsPrivilegeInheritedParam();
		param.setName(groupRef.getGroupName());
		param.setNameSpace(groupRef.getNameSpace());
		param.setInstanceName(instanceName);
		param.setPrivilege(privilege);
		PrivilegeInheritance privilegeInheritance = (PrivilegeInheritance)sendRequest("whereIsPrivilegeInheritedFromGroup", param);
		return privilegeInheritance;
	}

	/**
	 * Lists services that are synchronized with the user management 
	 * 
	 * @return list of synchronized services as AvailableService
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AvailableService> listSynchronizedServices() throws PCSFException
	{
		// Returns the reply's list directly with an unchecked element type; no copy or conversion
		// is made.
		PCSFVector results = (PCSFVector)sendRequest("listSynchronizedServices", null);	
		return results.getVector();
	}

	/**
	 * Lists user that have privilege on the particular service name
	 *  
	 * @param serviceName name of the service
	 * @return list of identification keys which may contain usernames, groupnames or rolenames
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<IdentificationKey> listUserWithPrivilegeOnService(String serviceName) throws PCSFException 
	{
		PCSFString param = new PCSFString();
		param.setValue(serviceName);
		PCSFVector results = (PCSFVector)sendRequest("listUserWithPrivilegeOnService", param);
		// The wire keys in the reply are converted by IdentificationKey.toRunTimeId before they
		// are returned.
		return IdentificationKey.toRunTimeId(results.getVector());
	}

	/**
	 * Returns the privilege tool tip for a given service type and privilege id key
	 *  
	 * @param aServiceType the service type
	 * @param aPrivilegeIdKey the privilege id key should be in canonical form
	 * @return The tool tip
	 * @throws PCSFException
	 */
	public PrivilegeToolTip getPrivilegeToolTip(ServiceType aServiceType, String aPrivilegeIdKey) throws PCSFException
	{
		GetPrivilegeToolTipParam param = new GetPrivilegeToolTipParam();
		param.setIdKey(aPrivilegeIdKey);
		// Only the service type's getType() value is sent, not the ServiceType object, together
		// with the privilege key string as given.
		param.setServiceType(aServiceType.getType());
		return (PrivilegeToolTip)sendRequest("getPrivilegeToolTip", param);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Group> listGroups() throws PCSFException 
	{
		
		PCSFVector returnValue = (PCSFVector)sendRequest("listGroups", null);
		List<Group> groups = (List<Group>)returnValue.getVector();
		return groups;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Group> listGroups(String namespace) throws PCSFException
	{
		PCSFString param = new PCSFString();
		param.setValue(namespace);
		// Same operation as the no-argument listGroups; a PCSFString payload with the namespace
		// replaces null.
		PCSFVector returnValue = (PCSFVector)sendRequest("listGroups", param);
		List<Group> groups = (List<Group>)returnValue.getVector();
		return groups;
	}

	@Override
	public Group getGroup(String groupName, String namespace) throws PCSFException 
	{
		UMIdKey key = new UMIdKey();
		key.setName(groupName);
		key.setNameSpace(namespace);
		// The cast assumes a Group reply; a null reply is returned as null.
		return (Group)sendRequest("getGroup", key);
	}

	@Override
	public void addGroup(Group group) throws PCSFException 
	{
		sendRequest("addGroup", group);
	}

	@Override
	public void updateGroup(Group group) throws PCSFException 
	{
		sendRequest("updateGroup", group);
	}

	@Override
	public void deleteGroup(String groupName, String namespace, boolean deleteChildrenGroups) throws PCSFException 
	{
		DeleteGroupParam param = new DeleteGroupParam();
		param.setName(groupName);
		param.setNameSpace(namespace);
		// The child-group flag is passed through unchanged; this client does no checking of its
		// own before sending.
		param.setDeleteChildGroups(deleteChildrenGroups);
		sendRequest("deleteGroup", param);
	}

	@Override
	public void addUsersToGroup(List<UserRef> users, String group) throws PCSFException 
	{
		// The group is identified by name only (no namespace is set on this payload), while each
		// UserRef in the list carries its own user identity.
		AddUsersToGroupParam param = new AddUsersToGroupParam();
		param.setName(group);
		param.setUserDefinitions(users);
		sendRequest("addUsersToGroup", param);
	}

	@Override
	public void removeUsersFromGroup(List<UserRef> users, String group) throws PCSFException 
	{
		RemoveUsersFromGroupParam param = new RemoveUsersFromGroupParam();
		param.setName(group);
		param.setUserDefinitions(users);
		sendRequest("removeUsersFromGroup", param);
	}
	
	@Override
	public String authenticate(String username, String namespace, String password) throws PCSFException
	{
		// Bypasses sendRequest: the login under test goes on a copied params object, and the
		// session credential is not applied.
		ClientCommLib commLib = ClientCommManager.getThreadSpecificClient();
		
		// use a copy so the shared params are left untouched
		ProtocolParams protocolParams = new ProtocolParams(params);
		// The existing comment says why the credential is cleared. Here the effect is that the
		// server checks the supplied username, namespace and password rather than the client's own
		// login.
		protocolParams.setCredential(""); // force username/password
		protocolParams.setUserAndPassword(username, namespace, password);
		// Service URI and operation are set together on the copy, because this path never goes
		// through sendRequest, which is where the operation name is normally set.
		protocolParams.setServiceOperation("/coreservices/UserMangementService", "authenticate");
		try
		{
			// The payload is null. The reply must be a PCSFString, whose value is returned as the
			// credential string; any other reply type raises ClassCastException.
			return ((PCSFString)commLib.sendRequest(protocolParams, null)).getValue();
		}
		catch (InterruptedException e)
		{
			throw new PCSFInternalException(e);
		}
	}	
	
	@Override
	public String authenticate(NodeLoginParameter nodeLoginParam) throws PCSFException 
	{
		// Node login goes through the shared params, so it is sent with the client's own login,
		// carrying the NodeLoginParameter as payload. The reply is unwrapped from a PCSFString.
		PCSFString cred = (PCSFString)sendRequest("authenticateNode", nodeLoginParam);
		return cred.getValue();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<GroupNode> listGroupsForUser(String userName, String namespace) throws PCSFException 
	{
		UMIdKey idKey = new UMIdKey();
		idKey.setName(userName);
		idKey.setNameSpace(namespace);
		PCSFVector returnVal = (PCSFVector)sendRequest("listGroupsForUser", idKey);
		// Raw list of wire group nodes, turned into runtime GroupNode objects by
		// GroupNode.toRunTime.
		List umGroupNodes = returnVal.getVector();		
		List<GroupNode> groupNodes = GroupNode.toRunTime(umGroupNodes);
		return groupNodes;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<GroupNode> listParentGroupsForGroup(String groupName, String namespace) throws PCSFException 
	{
		UMIdKey idKey = new UMIdKey();
		idKey.setName(groupName);
		idKey.setNameSpace(namespace);
		// Same key shape as listGroupsForUser, with a group name in place of a user name; the
		// reply is converted the same way.
		PCSFVector returnVal = (PCSFVector)sendRequest("listParentGroupsForGroup", idKey);
		List umGroupNodes = returnVal.getVector();		
		List<GroupNode> groupNodes = GroupNode.toRunTime(umGroupNodes);
		return groupNodes;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<Group> listRootGroups() throws PCSFException
	{

		PCSFVector returnValue = (PCSFVector)sendRequest("listRootGroups", null);
		// Reply list returned unconverted, like listGroups.
		return returnValue.getVector();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<Group> listRootGroups(String namespace) throws PCSFException
	{
		PCSFString param = new PCSFString();
		param.setValue(namespace);
		// Namespace-filtered form of listRootGroups, under the same operation name with a
		// PCSFString payload.
		PCSFVector returnValue = (PCSFVector)sendRequest("listRootGroups", param);		
		return returnValue.getVector();
	}

	@Override
	public void synchronizeNamespaces(List<String> namespaces) throws PCSFException 
	{    
		// PCSFUtils.wrapStrings turns the plain names into a PCSFVector, the payload shape the
		// transport sends.
		PCSFVector param = PCSFUtils.wrapStrings(namespaces);
		sendRequest("synchronizeNamespaces", param);
	}

	@Override
	public List<String> listAvailableNamespaces() throws PCSFException 
	{
		PCSFVector returnValue = (PCSFVector)sendRequest("listAvailableNamespaces", null);
		
		// Each PCSFString is unwrapped to its value in reply order. The list is presized to the
		// reply size, so two namespaces in give a two-element list out.
		List<PCSFString> pcsfNamespaces = (List<PCSFString>)returnValue.getVector();
		List<String> namespaces = new ArrayList<String>(pcsfNamespaces.size());
		for (PCSFString pcsfNamespace :  pcsfNamespaces)
		{
			namespaces.add(pcsfNamespace.getValue());
		}		
		return namespaces;
	}

	@Override
	public UserRef getAdminUserRef() throws PCSFException
	{
		UserRef returnValue = (UserRef)sendRequest("getAdminUserRef", null);
		return returnValue;
	}

	@Override
	/**
	 * Lists all the available namespace with their syncronization status
	 * 
	 * @return a list of all the name spaces with their status is response to 
	 *         	a synchronize call.
	 * @throws PCSFException
	 */
	@SuppressWarnings("unchecked")
	public List<NamespaceStatus> listNamespaceStatus() throws PCSFException
	{
		// The operation name starts with a capital L, unlike the other operation names here; it is
		// sent exactly as written.
		PCSFVector results = (PCSFVector)sendRequest("ListNamespaceStatus", null);
		return results.getVector();
	}
	
	@Override
	public SearchResult search(String searchRegex, List<SearchType> searchTypes, int searchCount) throws PCSFException
	{
		SearchParam param = new SearchParam();
		// searchCount and the regex are passed through as given; this client does not check them.
		param.setSearchCount(searchCount);
		param.setSearchRegex(searchRegex);

		List<String> types = new ArrayList<String>();
		// Each SearchType is sent as its toString() form in list order, so a list of two types
		// becomes two strings. searchTypes must be non-null for this loop to run.
		for (SearchType searchType : searchTypes)
		{
			types.add(searchType.toString());
		}			
		param.setSearchTypes(types);
		UMSearchResult result = (UMSearchResult)sendRequest("search", param);
		// The wire result is wrapped in a SearchResult before it is returned.
		return new SearchResult(result);
	}

	@Override
	public void enableUser(String username, String namespace) throws PCSFException 
	{
		UMIdKey key = new UMIdKey();
		key.setName(username);
		key.setNameSpace(namespace);
		// Enabling and disabling use the same name plus namespace key as deleteUser; only the
		// operation differs.
		sendRequest("enableUser", key);
	}

	@Override
	public void disableUser(String username, String namespace)throws PCSFException  
	{
		UMIdKey key = new UMIdKey();
		key.setName(username);
		key.setNameSpace(namespace);
		sendRequest("disableUser", key);		
	}

	@Override
	public UserAndGroupExport exportNativeUsersAndGroups() throws PCSFException 
	{
		// The export is requested with no payload and cast to UserAndGroupExport.
		return (UserAndGroupExport)sendRequest("exportNativeUsersAndGroups", null);
	}

	@Override
	public UserAndGroupImportConflicts importNativeUsersAndGroups(UserAndGroupExport export,
			boolean reuseDomainElement, boolean removeInvalidRefs) 
			throws PCSFException
	{
		// Only the export's groups and users are carried over into a new import payload, together
		// with the two flags. Any other content of the export object is not sent.
		UserAndGroupImportParam param = new UserAndGroupImportParam();
		param.setGroups(export.getGroups());
		param.setUsers(export.getUsers());
		param.setRemoveInvalidRefs(removeInvalidRefs);
		param.setReuseDomainElements(reuseDomainElement);
		
		return (UserAndGroupImportConflicts)sendRequest("importNativeUsersAndGroups", param);
	}

	@Override
	public Role createDefaultRole() throws PCSFException
	{
		// No payload; the server's reply is cast to Role.
		Role defaultRole = (Role)sendRequest("createDefaultRole", null);
		return defaultRole;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Role> listRoles() throws PCSFException
	{
		PCSFVector returnValue = (PCSFVector)sendRequest("listRoles", null);		
		List<Role> roles = (List<Role>)returnValue.getVector();
		return roles;
	}

	@Override
	public Role getRole(String roleName) throws PCSFException
	{
		// Roles are addressed by name alone, wrapped in a PCSFString by PCSFUtils.wrap, with no
		// namespace; deleteRole and getElementsWithRole address roles the same way.
		Role role = (Role)sendRequest("getRole", PCSFUtils.wrap(roleName));		
		return role;
	}

	@Override
	public void addRole(Role role) throws PCSFException
	{
		sendRequest("addRole", role);
	}

	@Override
	public void updateRole(Role role) throws PCSFException 
	{
		sendRequest("updateRole", role);
	}

	@Override
	public void deleteRole(String roleName) throws PCSFException 
	{
		sendRequest("deleteRole", PCSFUtils.wrap(roleName));
	}

	/**
	 * Sends the first argument as the payload name with no namespace set, matching how roles are
	 * addressed by name elsewhere. Otherwise it uses the same payload shape as the user and group
	 * privilege methods.
	 */
	public void addRolePrivileges(String user, String ServiceInstanceName, List<String> privilegePaths) throws PCSFException 
	{
		UpdatePrivilegesParam params = new UpdatePrivilegesParam();
		params.setName(user);
		params.setServiceName(ServiceInstanceName);
		params.setPrivilegePaths(privilegePaths);
		sendRequest("addRolePrivileges", params);		
	}

	public void removeRolePrivileges(String user,
			String ServiceInstanceName, List<String> privilegePaths)
			throws PCSFException 
	{
		UpdatePrivilegesParam params = new UpdatePrivilegesParam();
		params.setName(user);
		params.setServiceName(ServiceInstanceName);
		params.setPrivilegePaths(privilegePaths);
		// Same payload as addRolePrivileges; only the operation name changes.
		sendRequest("removeRolePrivileges", params);		
	}

	@Override
	public void assignRolesToUser(String username, String namespace,
			String instanceName, List<String> roleNames) throws PCSFException
	{
		AssignRoleParam param = createAssignRoleParam(username, namespace, instanceName, roleNames);
		// The operation names sent are singular (assignRoleToUser, setRoleToUser) even though each
		// call carries a whole list of role names.
		sendRequest("assignRoleToUser", param);		
	}
	
	@Override
	public void setRolesToUser(String username, String namespace,
			String instanceName, List<String> roleNames) throws PCSFException 
	{
		AssignRoleParam param = createAssignRoleParam(username, namespace, instanceName, roleNames);
		sendRequest("setRoleToUser", param);		
	}

	
	
	@Override
	public void assignRolesToGroup(String groupName, String namespace, String instanceName, List<String> roleName) 
			throws PCSFException 
	{
		// Group counterpart of assignRolesToUser: same payload builder, with the group name in the
		// name field.
		AssignRoleParam param = createAssignRoleParam(groupName, namespace, instanceName, roleName);
		sendRequest("assignRoleToGroup", param);
	}

	@Override
	public void setRolesToGroup(String groupName, String namespace,
			String instanceName, List<String> roleNames) throws PCSFException 
	{
		AssignRoleParam param = createAssignRoleParam(groupName, namespace, instanceName, roleNames);
		sendRequest("setRoleToGroup", param);
	}

	@Override
	public void unassignRoleFromUser(String username, String namespace,
			String instanceName, String roleName) throws PCSFException 
	{
		// A single role is wrapped in a one-element list so that the same AssignRoleParam shape
		// used for assignment can be reused.
		List<String> roles = new ArrayList<String>();
		roles.add(roleName);
		AssignRoleParam param = createAssignRoleParam(username, namespace, instanceName, roles);
		sendRequest("unassignRoleFromUser", param);		
	}

	@Override
	public void unassignRoleFromGroup(String groupName, String namespace,
			String instanceName, String roleName) 
			throws PCSFException 
	{
		List<String> roles = new ArrayList<String>();
		roles.add(roleName);
		AssignRoleParam param = createAssignRoleParam(groupName, namespace, instanceName, roles);
		sendRequest("unassignRoleFromGroup", param);		
	}
	
	@Override
	public ElementsWithRole getElementsWithRole(String roleName)
			throws PCSFException 
	{
		// The reply carries the user and group elements separately, and both lists are handed to
		// ElementsWithRole.
		GetElementsWithRoleReturnValue returnValue = (GetElementsWithRoleReturnValue) sendRequest("getElementsWithRole", PCSFUtils.wrap(roleName));		
		return new ElementsWithRole(returnValue.getUserElements(), returnValue.getGroupElements());
	}

	@Override
	public void setLDAPConnectivity(String host, int port, String principal,
			String credential, boolean useSSL, boolean trustLDAPCertificate, LDAPType ldapType, int maxNamespaceSize, String groupMemebershipAttr) throws PCSFException 
	{
		// Builds a DOCUMENTED option group from the LDAP option definition and stores every value
		// as a string: port 636 becomes "636", and useSSL true becomes "true".
		OptionGroupDef groupDef = LDAPOptionGroupDef.getInstance();
		OptionGroup optionGroup  = groupDef.createOptionGroup(OptionType.DOCUMENTED);
		groupDef.setOption(optionGroup, "LDAPHost", host);
		groupDef.setOption(optionGroup, "LDAPPort", Integer.toString(port));
		groupDef.setOption(optionGroup, "Principal", principal);
		// The LDAP password is encrypted before it is stored, under the option key
		// EncryptedCredential.
		groupDef.setOption(optionGroup, "EncryptedCredential", PcsfCryptographer.encryptData(credential));
		groupDef.setOption(optionGroup, "UseSSL", Boolean.toString(useSSL));
		// The LDAP type is stored by its getStoredName() value, not by its enum name.
		groupDef.setOption(optionGroup, "LDAPType", ldapType.getStoredName());
		groupDef.setOption(optionGroup, "MaxElementsForNamespace", Integer.toString(maxNamespaceSize));
		groupDef.setOption(optionGroup, "GroupMembershipAttr", groupMemebershipAttr);
		groupDef.setOption(optionGroup, "TrustLDAPCertificate", Boolean.toString(trustLDAPCertificate));
		// The whole option group is the payload; nothing is stored on the client side.
		sendRequest("setLDAPConnectivity", optionGroup);
	}

	@Override
	public LDAPOptions getLDAPConnectivity() throws PCSFException
	{
		return (LDAPOptions)sendRequest("getLDAPConnectivity", null);		
	}
	
	@Override
	public void addNamespace(LDAPNamespace namespace) throws PCSFException
	{
		sendRequest("addNamespace", namespace);		
	}

	@Override
	public void updateNamespace(LDAPNamespace sourceNamespace)
			throws PCSFException
	{
		// The namespace object is sent as is; the server decides which stored namespace it
		// replaces.
		sendRequest("updateNamespace", sourceNamespace);
	}

	@Override
	public void deleteNamespace(String name) throws PCSFException 
	{
		// Namespaces, like roles, are deleted by name alone, wrapped by PCSFUtils.wrap.
		sendRequest("deleteNamespace", PCSFUtils.wrap(name));
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<LDAPNamespace> listNamespaces() throws PCSFException 
	{
		// Returned unconverted with an unchecked element type, like the other list operations.
		PCSFVector returnValue = (PCSFVector)sendRequest("listNamespaces", null);
		return returnValue.getVector();		
	}

	@Override
	public LDAPNamespace getNamespace(String name) throws PCSFException 
	{
		return (LDAPNamespace)sendRequest("getNamespace", PCSFUtils.wrap(name));
	}

	@Override
	public LDAPNamespace get811RepoLDAPNamespace() throws PCSFException 
	{
		return (LDAPNamespace)sendRequest("get811RepoLDAPNamespace",null);
	}

	@Override
	public void update811RepoLDAPNamespace(LDAPNamespace sourceNamespace) throws PCSFException 
	{
		sendRequest("update811RepoLDAPNamespace", sourceNamespace);
	}

	@Override
	public void testLDAPConnectivity(String host, int port, String principal,
			String credential, boolean useSSL, boolean trustLDAPCertificate,  LDAPType ldapType) 
			throws PCSFException 
	{
		// Uses the same option keys as setLDAPConnectivity, except that MaxElementsForNamespace
		// and GroupMembershipAttr are not set here. The cast assumes this definition creates an
		// LDAPOptions instance.
		OptionGroupDef ldapOptionDef = LDAPOptionGroupDef.getInstance();
		LDAPOptions options = (LDAPOptions) ldapOptionDef.createOptionGroup(OptionType.DOCUMENTED);
		ldapOptionDef.setOption(options, "LDAPHost", host);
		ldapOptionDef.setOption(options, "LDAPPort", Integer.toString(port));
		ldapOptionDef.setOption(options, "Principal", principal);
		ldapOptionDef.setOption(options, "EncryptedCredential",PcsfCryptographer.encryptData(credential));
		ldapOptionDef.setOption(options, "UseSSL", Boolean.toString(useSSL));
		ldapOptionDef.setOption(options, "TrustLDAPCertificate", Boolean.toString(trustLDAPCertificate));
		ldapOptionDef.setOption(options, "LDAPType", ldapType.getStoredName());
		// The operation name testLDAPConnection differs from the method name and is sent exactly
		// as written.
		sendRequest("testLDAPConnection", options);		
	}

	@Override
	public PreviewNamespaceResult previewNamespace(LDAPNamespace namespace,
			LDAPOptions ldapConnectivity, int previewCount) throws PCSFException 
	{
		// The namespace, the connectivity options and the preview count go together in one
		// payload; the connectivity is passed as given, not read from the server.
		PreviewNamespaceParam param = new PreviewNamespaceParam();
		param.setLdapNamespace(namespace);
		param.setPreviewCount(previewCount);
		param.setLdapConnectivity(ldapConnectivity);

		// The operation name sent is previewNamespaceCount, not previewNamespace.
		return (PreviewNamespaceResult)sendRequest("previewNamespaceCount", param);			
	}

	@Override
	public void setLDAPSynchronizeTime(List<TimeOfDay> synchronizeTimes) throws PCSFException 
	{
		// The list of times is wrapped as is in a PCSFVector, which is the payload type the
		// transport sends.
		PCSFVector param = new PCSFVector();
		param.setVector(synchronizeTimes);
		sendRequest("setLDAPSynchronizeTime", param);
	}

	@Override
	public List<TimeOfDay> listLDAPSynchronizeTime() throws PCSFException 
	{
		PCSFVector returnValue = (PCSFVector)sendRequest("listLDAPSynchronizeTime", null);
		// An unchecked cast: the elements are taken as TimeOfDay without checking.
		return (List<TimeOfDay>)returnValue.getVector();
	}

	@Override
	public List<IdentificationKey> listAdminUsers(String serviceName) throws PCSFException 
	{
		// The service name is wrapped by PCSFUtils.wrap, and the reply keys are converted the same
		// way as in listUserWithPrivilegeOnService.
		PCSFVector returnValue = (PCSFVector)sendRequest("listAdminUsers", PCSFUtils.wrap(serviceName));
		return IdentificationKey.toRunTimeId(returnValue.getVector());
	}
	
	@Override
	public boolean hasPermissionOnDomain() throws PCSFException
	{
		// A copy pointed at DomainConfigurationService, so the shared params keep this client's
		// service URI. The operation set here is set again by the three-argument sendRequest.
		ProtocolParams param = new ProtocolParams(params);
		param.setServiceURI("/coreservices/DomainConfigurationService");
		param.setOperation("listInheritedUserPermissions");
		
		FolderEntryLocate locate = new FolderEntryLocate();
		// The folder locate is sent with an empty parent path and an empty name, exactly as built
		// here.
		locate.setParentPath("");
		locate.setName("");
		
		
		@SuppressWarnings("unchecked")
		PCSFVector results = (PCSFVector)sendRequest("listInheritedUserPermissions", locate, param);
		
		// The reply is read as a list of ObjPermission without checking the element types.
		List<ObjPermission> permissions = results.getVector();
		ObjPermission currentUser = new ObjPermission();
		
		// get user name and namespace
		Credential credential = Credential.credential(param.getCredential());
		String username = param.getUserName();
		String namespace = param.getNamespace();
		if(credential != null)
		{
			// Get the user information from the credential
			username = credential.getSubject();
			namespace  = credential.getNamespace();		
		}
		
		currentUser.setName(username);
		currentUser.setNameSpace(namespace);		
		
		// contains() relies on ObjPermission.equals. The probe sets only a name and namespace, so
		// the result depends on which fields that equals method compares.
		return permissions.contains(currentUser);
	}
	
	/**
	 * Every ordinary operation goes through here. The payload may be null for operations that take
	 * no argument. Exceptions other than InterruptedException propagate unchanged.
	 */
	private PCSFObject sendRequest(String operation, PCSFObject requestParam) throws PCSFException
	{
		ClientCommLib commLib = ClientCommManager.getThreadSpecificClient();
		// This changes the shared params, so the last operation name stays stored in them until
		// the next call overwrites it.
		params.setOperation(operation);
		if(pcsfSession != null)
		{
			// The session's credential replaces whatever the params held before, including one set
			// by the constructor.
			params.setCredential(pcsfSession.getCredential());
		}
		try
		{
			return commLib.sendRequest(params, requestParam);
		}
		catch (InterruptedException e)
		{
			throw new PCSFInternalException(e);
		}
	}
	
	/**
	 * Takes caller-supplied params and does not apply the session credential, so callers that
	 * cleared the credential or changed the service URI keep those settings.
	 */
	private PCSFObject sendRequest(String operation, PCSFObject requestParam, ProtocolParams protocolParams) throws PCSFException
	{
		ClientCommLib commLib = ClientCommManager.getThreadSpecificClient();
		protocolParams.setOperation(operation);
		try
		{
			return commLib.sendRequest(protocolParams, requestParam);
		}
		catch (InterruptedException e)
		{
			throw new PCSFInternalException(e);
		}
	}
	
	/**
	 * Builds the payload for all six role assignment, replacement and unassignment methods; the
	 * first argument is a user name or a group name, depending on the caller.
	 */
	private AssignRoleParam createAssignRoleParam(String username, String namespace,
			String instanceName, List<String> roleNames)
	{
		AssignRoleParam param = new AssignRoleParam();
		param.setName(username);
		param.setNameSpace(namespace);
		param.setInstanceName(instanceName);
		param.setRoleNames(roleNames);
		return param;
	}
}
