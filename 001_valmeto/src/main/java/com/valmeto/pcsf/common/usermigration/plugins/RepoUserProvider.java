/*
 * Reads users and groups from a repository service through an IClientRepository and writes
 * migration decisions back to it, as one implementation of UserProvider. The constructors only
 * store connection details in a RepoConnectInfo. connect must then be called, usually with the
 * value from getConnectInfo, before the status, fetch and update methods, because they all use the
 * client that connect sets. Each repository call is bracketed by ThreadEnv.initThread and
 * deinitThread, and SDK failures are rethrown as UserMigrationException. The LDAP flag read at
 * connect time decides which users getAllUsers returns and which name each carries.
 */
package com.valmeto.pcsf.common.usermigration.plugins;

import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.protocol.client.DomainInfo;
import com.valmeto.pcsf.common.usermigration.GroupToMigrate;
import com.valmeto.pcsf.common.usermigration.MigrateObject;
import com.valmeto.pcsf.common.usermigration.ProviderConnectionException;
import com.valmeto.pcsf.common.usermigration.UserMigrationException;
import com.valmeto.pcsf.common.usermigration.UserProvider;
import com.valmeto.pcsf.common.usermigration.UserToMigrate;
import com.valmeto.pcsf.common.usermigration.UserToMigrateRef;
import com.valmeto.pcsf.common.utilities.RepositoryUtility;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.domainservice.Portals;
import com.valmeto.pcsf.metadata.NodeRef;
import com.valmeto.pcsf.metadata.UserInfo;
import com.valmeto.powercenter.sdk.SDKException;
import com.valmeto.powercenter.sdk.repository.IPrivilegeInfo;
import com.valmeto.powercenter.sdk.repository.IUserGroupInfo;
import com.valmeto.powercenter.sdk.repository.IUserInfo;
import com.valmeto.powercenter.sdkint.repository.IClientRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class RepoUserProvider implements UserProvider {

	public static final String CONNECTION_APP_NAME = "AdminConsole"; //$NON-NLS-1$

	public static final String ADMINISTRATOR = "Administrator"; //$NON-NLS-1$

	/**
	 * Set from the repository status in connect and left false if that status cannot be read.
	 * getAllUsers uses it to filter users and choose their names.
	 */
	private boolean isInLdapMode = false; // initialized on connect
	private RepoConnectInfo connectInfo;
	/**
	 * Null until connect succeeds and again after disconnect. isConnected reports exactly this,
	 * and the fetch and update methods dereference it without a null check.
	 */
	private IClientRepository clientRepo;

	/**
	 * Constructor.
	 * 
	 * @param serviceName
	 *            The Repository Service name.
	 * @param repoUser
	 *            The Repository Username.
	 * @param password
	 *            The Repository User password.
	 */
	public RepoUserProvider(String serviceName, String repoUser, String password) {
		// Both constructors give the connecting user an empty namespace.
		String repoUserNameSpace = ""; //$NON-NLS-1$
		// This form leaves domain name and gateways to RepoConnectInfo, which reads them from
		// DomainInfo.
		this.connectInfo = new RepoConnectInfo(serviceName, repoUser,
				repoUserNameSpace, password);
		this.clientRepo = null;
		this.isInLdapMode = false;
	}

	/**
	 * Constructor.
	 * 
	 * @param serviceName
	 *            The Repository Service name.
	 * @param repoUser
	 *            The Repository Username.
	 * @param password
	 *            The Repository User password.
	 */
	public RepoUserProvider(String repoDomainName, List<NodeRef> gateways,
			String serviceName, String repoUser, String password) {
		String repoUserNameSpace = ""; //$NON-NLS-1$
		// Unlike the shorter constructor, domain and gateways are passed through as given.
		this.connectInfo = new RepoConnectInfo(repoDomainName, gateways,
				serviceName, repoUser, repoUserNameSpace, password);
		this.clientRepo = null;
		this.isInLdapMode = false;
	}

	@Override
	public ConnectInfo getConnectInfo() {
		return this.connectInfo;
	}

	@Override
	public boolean isConnected() {
		return this.clientRepo != null;
	}

	@Override
	public void connect(UserProvider.ConnectInfo connectInfo)
			throws ProviderConnectionException {
		// Any ConnectInfo of another class makes this cast throw ClassCastException.
		RepoConnectInfo repoConnectInfo = (RepoConnectInfo) connectInfo;

		try {
			// init runs on every connect, before the connection is opened.
			RepositoryUtility.init();

			this.clientRepo = RepositoryUtility.connect(
					repoConnectInfo.getServiceName(),
					repoConnectInfo.getDomainName(),
					repoConnectInfo.getGateways(),
					repoConnectInfo.getRepoUser(),
					repoConnectInfo.getRepoUserNameSpace(),
					repoConnectInfo.getPassword(), CONNECTION_APP_NAME);
		} catch (PCSFConfigException e) {
			// Clearing the client keeps isConnected false after a failed connect.
			this.clientRepo = null;
			throw new ProviderConnectionException(e.getMessage());
		}

		try {
			// The finally block ensures deinitThread runs even when getRepositoryStatus throws.
			RepositoryUtility.ThreadEnv.initThread();
			try {
				IClientRepository.IRepStatus status = this.clientRepo
						.getRepositoryStatus();
				this.isInLdapMode = status.isInLDAPMode;
			} finally {
				RepositoryUtility.ThreadEnv.deinitThread();
			}
		} catch (SDKException e) {
			// A failed status read does not fail connect. The provider is then treated as
			// non-LDAP, so getAllUsers keeps every user under its repository name.
			this.isInLdapMode = false;
		}

	}

	@Override
	public void disconnect() {
		// The client is nulled after disconnecting so isConnected turns false and a later connect
		// replaces it.
		RepositoryUtility.disconnect(this.clientRepo, true, true);
		this.clientRepo = null;
	}

	@Override
	public boolean isUserLdapMode() {
		return this.isInLdapMode;
	}

	@Override
	public boolean isMigrationRequired() throws UserMigrationException {
		try {
			RepositoryUtility.ThreadEnv.initThread();
			try {
				IClientRepository.IRepStatus repStatus = this.clientRepo
						.getRepositoryStatus();

				// Reflects the repository's own needUserMigrate flag, read fresh on each call.
				return repStatus.needUserMigrate;
			} finally {
				RepositoryUtility.ThreadEnv.deinitThread();
			}
		} catch (com.valmeto.powercenter.sdk.SDKException e) {
			throw new UserMigrationException(e.getMessage());
		}
	}

	@Override
	public boolean isMigrationReady() throws UserMigrationException {
		try {
			RepositoryUtility.ThreadEnv.initThread();
			try {
				IClientRepository.IRepStatus repStatus = this.clientRepo
						.getRepositoryStatus();

				// Migration counts as ready only while the repository reports exclusive mode.
				return repStatus.isInExclusiveMode;
			} finally {
				RepositoryUtility.ThreadEnv.deinitThread();
			}
		} catch (com.valmeto.powercenter.sdk.SDKException e) {
			throw new UserMigrationException(e.getMessage());
		}
	}

	public boolean isGroupLdapMode(){
		// Repository groups are never LDAP groups.
		return false;	}
	
	@Override
	public List<UserToMigrate> getAllUsers() throws UserMigrationException {
		List<IUserInfo> list;
		try {
			RepositoryUtility.ThreadEnv.initThread();
			try {
				list = this.clientRepo.fetchAllUsers();
			} finally {
				RepositoryUtility.ThreadEnv.deinitThread();
			}
		} catch (com.valmeto.powercenter.sdk.SDKException e) {
			throw new UserMigrationException(e.getMessage());
		}

		// The output list is sized to the fetched count, but in LDAP mode it can end up shorter.
		int count = list.size();
		List<UserToMigrate> userList = new ArrayList<UserToMigrate>(count);

		for (int i = 0; i < count; i++) {
			IUserInfo userInfo = list.get(i);
			// In LDAP mode users with an empty external login are skipped, including Administrator
			// if it has none.
			if (this.isInLdapMode
					&& StringUtility.isEmpty(userInfo.getExternalLogin())) {
				continue;
			}

			int id = userInfo.getUserId();
			boolean serviceAdmin = userInfo.isAdministrator();
			// TODO: Populate the namespace once PC supports namespaces
			String namespace = ""; //$NON-NLS-1$

			// In LDAP mode every user except one named exactly "Administrator" (case-sensitive
			// equals) is reported under its external login. For example, user "jsmith" with
			// external login "ext_jsmith" becomes "ext_jsmith", while "Administrator" keeps its
			// repository name. Outside LDAP mode the repository name is always used.
			String userName = this.isInLdapMode
					&& !(userInfo.getUserName().equals(ADMINISTRATOR)) ? userInfo
					.getExternalLogin() : userInfo.getUserName();
			// The password is handed on exactly as the repository returns it.
			String encryptedPassword = userInfo.getPassword();
			UserInfo info = new UserInfo();
			info.setFullName(userName);
			info.setDescription(userInfo.getComments());
			info.setEmail(""); // TODO need to get from LDAP //$NON-NLS-1$
			info.setPhone(userInfo.getContactInfo());
			info.setReadOnly(false);
			// The disable flag is the inverse of the repository's enabled flag.
			info.setDisable(!userInfo.getIsEnabled());
			info.setOptions(null);

			UserToMigrate user = new UserToMigrate(id, namespace, userName,
					encryptedPassword, serviceAdmin, info);
			user.setCustomObject(null);
			userList.add(user);
		}

		return userList;
	}

	@Override
	public List<GroupToMigrate> getAllGroups() throws UserMigrationException {
		List<IUserGroupInfo> list;
		try {
			RepositoryUtility.ThreadEnv.initThread();
			try {
				list = this.clientRepo.fetchAllGroups();
			} finally {
				RepositoryUtility.ThreadEnv.deinitThread();
			}
		} catch (com.valmeto.powercenter.sdk.SDKException e) {
			throw new UserMigrationException(e.getMessage());
		}

		int count = list.size();
		List<GroupToMigrate> groupList = new ArrayList<GroupToMigrate>(count);

		for (int i = 0; i < count; i++) {
			IUserGroupInfo groupInfo = list.get(i);
			int id = groupInfo.getGroupId();

			// TODO: Populate the namespace once PC supports namespaces
			String namespace = "";  //$NON-NLS-1$

			String groupName = groupInfo.getGroupName();
			String description = groupInfo.getComments();
			boolean isServiceAdmin = groupInfo.isAdministrator();
			GroupToMigrate group = new GroupToMigrate(id, namespace, groupName,
					description, isServiceAdmin);

			@SuppressWarnings("rawtypes")
			List userList = groupInfo.getUserList();
			// Members become references built from repository id and repository user name with an
			// empty namespace. Unlike getAllUsers, no external-login substitution is applied here.
			int user_count = userList.size();
			// A group with no members yields a GroupToMigrate with no user references.
			for (int j = 0; j < user_count; j++) {
				IUserInfo userInfo = (IUserInfo) userList.get(j);
				int userId = userInfo.getUserId();
				// TODO: Need to get the user namespace once the user metadata
				// goes to a new design
				String userNameSpace = ""; //$NON-NLS-1$
				String userName = userInfo.getUserName();
				UserToMigrateRef userRef = new UserToMigrateRef(userId,
						userNameSpace, userName);
				group.addUserRef(userRef);
			}
			group.setCustomObject(null);
			groupList.add(group);
		}

		return groupList;
	}

	@Override
	public void updateUsersGroups(Collection<MigrateObject> users,
			Collection<MigrateObject> groups)
			throws UserMigrationException {

		// Users and groups go into one list, all users first and then all groups, in iteration
		// order.
		List<IPrivilegeInfo> privileges = new ArrayList<IPrivilegeInfo>();

		// TODO: Ensure that the namespace is sent when PC supports namespaces 

		for (MigrateObject user : users) {
			// Each entry uses the resolved name rather than the original one, with the object's
			// namespace and id.
			String nameSpace = user.getNamespace();
			String name = user.getResolvedName();
			int id = user.getId();
			// Type code 1 marks a user here and 2 marks a group below. Both are sent with status
			// 0.
			int type = 1; // Users
			int status = 0; // MigrateOnly
			IPrivilegeInfo priv = new IPrivilegeInfo();
			priv.setNameSpace(nameSpace);
			priv.setName(name);
			priv.setId(id);
			priv.setType(type);
			priv.setStatus(status);
			privileges.add(priv);
		}

		for (MigrateObject group : groups) {
			String nameSpace = group.getNamespace();
			String name = group.getResolvedName();
			int id = group.getId();
			int type = 2; // Group
			int status = 0; // MigrateOnly
			IPrivilegeInfo priv = new IPrivilegeInfo();
			priv.setNameSpace(nameSpace);
			priv.setName(name);
			priv.setId(id);
			priv.setType(type);
			priv.setStatus(status);
			privileges.add(priv);
		}

		try {
			int count = privileges.size();
			// The array keeps the list order. With both collections empty, updateUserGroup is
			// still called with a zero-length array.
			IPrivilegeInfo[] privilegeList = new IPrivilegeInfo[count];
			for (int i = 0; i < count; i++) {
				privilegeList[i] = privileges.get(i);
			}
			// Thread setup happens only after the array is built, so the bracket covers just the
			// repository call.
			RepositoryUtility.ThreadEnv.initThread();
			try {
				// All users and groups are sent in a single call. Any SDK failure reaches the
				// caller as UserMigrationException, with only its message kept.
				this.clientRepo.updateUserGroup(privilegeList);
			} finally {
				RepositoryUtility.ThreadEnv.deinitThread();
			}
		} catch (com.valmeto.powercenter.sdk.SDKException e) {
			throw new UserMigrationException(e.getMessage());
		}
	}

	/**
	 * Non-static inner class holding the parameters connect needs. Every field is final and set
	 * once by a constructor.
	 */
	class RepoConnectInfo implements UserProvider.ConnectInfo {

		private final String serviceName;
		private final String repoUser;
		private final String repoUserNameSpace;
		private final String password;
		private final String domainName;
		private final List<NodeRef>	gateways;

		/**
		 * Constructor.
		 * 
		 * @param serviceName
		 *            The Repository Service name.
		 * @param repoUser
		 *            The Repository Username.
		 * @param password
		 *            The Repository User password.
		 */
		public RepoConnectInfo(String serviceName, String repoUser,
				String repoUserNameSpace, String password) {
			this.serviceName = serviceName;
			this.repoUser = repoUser;
			this.repoUserNameSpace = repoUserNameSpace;
			this.password = password;
			// Domain name and gateways are captured from DomainInfo when this object is built, not
			// when connect runs.
			this.domainName = DomainInfo.getDomainName();
			this.gateways = DomainInfo.getGateways();
		}

		/**
		 * Constructor.
		 * 
		 * @param serviceName
		 *            The Repository Service name.
		 * @param repoUser
		 *            The Repository Username.
		 * @param password
		 *            The Repository User password.
		 */
		public RepoConnectInfo(String domainName, List<NodeRef>domainGateways, String serviceName, String repoUser,
				String repoUserNameSpace, String password) {
			this.serviceName = serviceName;
			this.repoUser = repoUser;
			this.repoUserNameSpace = repoUserNameSpace;
			this.password = password;
			this.domainName = domainName;
			// The gateway list reference is stored as passed, and getGateways returns that same
			// reference.
			this.gateways = domainGateways;
		}

		public String getDomainName()
		{
			return this.domainName;
		}
		
		public String getServiceName() {
			return this.serviceName;
		}

		/**
		 * Reads DomainInfo on each call instead of using stored fields. connect does not call it.
		 */
		public Portals getPortals()
		{
			return DomainInfo.getLocalNodeAsPortal();
		}

		public List<NodeRef> getGateways()
		{
			return this.gateways;
		}
		
		public String getRepoUser() {
			return this.repoUser;
		}

		public String getRepoUserNameSpace() {
			return this.repoUserNameSpace;
		}

		public String getPassword() {
			return this.password;
		}
	}
}
