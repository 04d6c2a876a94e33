/*
 * Holds the service name, service URI, log context and the operation-name strings for requests to
 * the user management service; the class has only static fields and no methods. A caller pairs
 * SERVICE_URI with one of the operation names, for example through
 * ProtocolParams.setServiceOperation as CommLibUtility.doOperation does. The request carries the
 * string value, not the Java name of the constant. If a name later reaches
 * ServerProtocol.sendResponse as operationName, the SOAP reply element is built from that value.
 */
package com.valmeto.pcsf.common.protocol.common;

import com.valmeto.pcsf.common.PcsfMsg;

public final class UserManagementOperation
{

	/**
	 * SERVICE_NAME, SERVICE_URI and every operation name below are compile-time constants, so
	 * javac copies their values into each class that reads them. Changing a value only takes
	 * effect in those classes once they are recompiled.
	 */
	public static final String		SERVICE_NAME                                = "UserMangementService";
	/**
	 * If this path is passed as serviceURI to ServerProtocol.sendResponse, it is written straight
	 * after the namespace prefix of the SOAP envelope, so the impl namespace becomes that prefix
	 * followed by this path.
	 */
	public static final String		SERVICE_URI                                 = "/coreservices/UserMangementService";
	/**
	 * Unlike the other fields, LOG_CONTEXT is not a compile-time constant. It is read from the
	 * PcsfMsg USER_MANAGEMENT_LOG_CONTEXT message when this class is initialized, so the first
	 * read of it loads PcsfMsg. Any failure there surfaces as an ExceptionInInitializerError.
	 * Reading only the constant strings does not trigger that initialization.
	 */
	public static final String		LOG_CONTEXT                                 = PcsfMsg.USER_MANAGEMENT_LOG_CONTEXT
																							.getInfaMessage()
																							.getMessage();
	/**
	 * Operation names start here. Each value is the exact operation string a request carries. In a
	 * SOAP reply the element is named impl: + operation + Return, so ENABLE_SERVICE would give
	 * impl:enableServiceReturn. Case and spelling of the value therefore matter on both sides.
	 */
	public static final String          ENABLE_SERVICE                              = "enableService";
	public static final String          DISABLE_SERVICE                             = "disableService";
	public static final String          LIST_PRIVILEGES                             = "listPrivileges";
	public static final String          LIST_USERS                                  = "listUsers";
	public static final String          LIST_GROUPS                                 = "listGroups";
	/**
	 * These add and delete names are for single items; ADD_USERS, ADD_GROUPS and UPDATE_GROUPS
	 * further down are separate operation strings, not aliases of these.
	 */
	public static final String          ADD_USER                                    = "addUser";
	public static final String          ADD_GROUP                                   = "addGroup";
	public static final String          DELETE_USER                                 = "deleteUser";
	public static final String          DELETE_GROUP                                = "deleteGroup";
	/**
	 * Privilege operations come in separate strings for users, groups and roles. This block gives
	 * roles only add and remove entries, while users and groups also have list, get and update
	 * names.
	 */
	public static final String          LIST_USER_PRIVILEGES                        = "listUserPrivileges";
	public static final String          LIST_GROUP_PRIVILEGES                       = "listGroupPrivileges";
	public static final String          ADD_USER_PRIVILEGES                         = "addUserPrivileges";
	public static final String          REMOVE_USER_PRIVILEGES                      = "removeUserPrivileges";
	public static final String          GET_USER_PRIVILEGE                          = "getUserPrivilege";
	public static final String          GET_GROUP_PRIVILEGE                         = "getGroupPrivilege";
	public static final String          ADD_GROUP_PRIVILEGES                        = "addGroupPrivileges";
	public static final String          REMOVE_GROUP_PRIVILEGES                     = "removeGroupPrivileges";
	public static final String          ADD_ROLE_PRIVILEGES                         = "addRolePrivileges";
	public static final String          REMOVE_ROLE_PRIVILEGES                      = "removeRolePrivileges";
	public static final String          UPDATE_USER_PRIVILEGE                       = "updateUserPrivilege";
	public static final String          UPDATE_GROUP_PRIVILEGE                      = "updateGroupPrivilege";
	/**
	 * Membership changes are named from the group side: both values take a group plus users,
	 * instead of per-user operations.
	 */
	public static final String          ADD_USERS_TO_GROUP                          = "addUsersToGroup";
	public static final String          REMOVE_USERS_FROM_GROUP                     = "removeUsersFromGroup";
	public static final String          GET_USER                                    = "getUser";
	public static final String          GET_GROUP                                   = "getGroup";
	public static final String          UPDATE_USER                                 = "updateUser";
	public static final String          UPDATE_GROUP                                = "updateGroup";
	/**
	 * Authentication operations; two more, SSO_USER_AUTHENTICATE and SSO_CREDENTIAL_AUTENTICATE,
	 * appear further down as their own strings.
	 */
	public static final String          AUTHENTICATE                                = "authenticate";
	public static final String          AUTHENTICATE_NODE                           = "authenticateNode";
	public static final String          AUTHENTICATE_REPOSITORY_USER                = "authenticateRepositoryUser";
	public static final String          LIST_ADMIN_USERS                            = "listAdminUsers";
	public static final String          LIST_GROUPS_FOR_USER                        = "listGroupsForUser";
	public static final String          LIST_ROOT_GROUPS                            = "listRootGroups";
	public static final String          CHECK_USER_CONFLICTS                        = "checkUserConflicts";
	public static final String          CHECK_GROUP_CONFLICTS                       = "checkGroupConflicts";
	public static final String          ADD_USERS                                   = "addUsers";
	public static final String          ADD_GROUPS                                  = "addGroups";
	public static final String          UPDATE_GROUPS                               = "updateGroups";
	/**
	 * Role operations. ASSIGN and SET variants exist for both users and groups as distinct
	 * strings, and UNASSIGN names cover removal for each. GET_ELEMENTS_WITH_ROLE is the lookup in
	 * the other direction.
	 */
	public static final String          CREATE_DEFAULT_ROLE                         = "createDefaultRole";
	public static final String          LIST_ROLES                                  = "listRoles";
	public static final String          GET_ROLE                                    = "getRole";
	public static final String          ADD_ROLE                                    = "addRole";
	public static final String          UPDATE_ROLE                                 = "updateRole";
	public static final String          DELETE_ROLE                                 = "deleteRole";
	public static final String          ASSIGN_ROLE_TO_USER                         = "assignRoleToUser";
	public static final String          SET_ROLE_TO_USER                            = "setRoleToUser";
	public static final String          ASSIGN_ROLE_TO_GROUP                        = "assignRoleToGroup";
	public static final String          SET_ROLE_TO_GROUP                           = "setRoleToGroup";
	public static final String          UNASSIGN_ROLE_FROM_USER                     = "unassignRoleFromUser";
	public static final String          UNASSIGN_ROLE_FROM_GROUP                    = "unassignRoleFromGroup";
	public static final String          GET_ELEMENTS_WITH_ROLE                      = "getElementsWithRole";
	public static final String          LIST_PARENT_GROUPS_FOR_GROUP                = "listParentGroupsForGroup";
	/**
	 * LDAP connectivity and namespace operations follow; the get and set pair here, and the later
	 * list and set pair for synchronize time, each use two separate strings rather than one name
	 * with a flag.
	 */
	public static final String          SET_LDAP_CONNECTIVITY                       = "setLDAPConnectivity";
	public static final String          GET_LDAP_CONNECTIVITY                       = "getLDAPConnectivity";
	public static final String          ADD_NAMESPACE                               = "addNamespace";
	public static final String          UPDATE_NAMESPACE                            = "updateNamespace";
	public static final String          DELETE_NAMESPACE                            = "deleteNamespace";
	public static final String          LIST_NAMESPACES                             = "listNamespaces";
	public static final String          GET_NAMESPACE                               = "getNamespace";
	/**
	 * The digits are part of the operation strings exactly as written, in both the constant names
	 * and the values.
	 */
	public static final String          GET_811_REPO_LDAP_NAMESPACE                 = "get811RepoLDAPNamespace";
	public static final String          UPDATE_811_REPO_LDAP_NAMESPACE              = "update811RepoLDAPNamespace";
	public static final String          SYNCHRONIZE_NAMESPACES                      = "synchronizeNamespaces";
	public static final String          LIST_AVAILABLE_NAMESPACES                   = "listAvailableNamespaces";
	public static final String          GET_ADMIN_USER_REF                          = "getAdminUserRef";
	/**
	 * These two names differ from GET_USER_PRIVILEGE and GET_GROUP_PRIVILEGE only by the unioned
	 * and on-instance wording, so each is a separate operation string.
	 */
	public static final String          GET_UNIONED_USER_PRIVILEGE_ON_INSTANCE      = "getUnionedUserPrivilegeOnInstance";
	public static final String          GET_UNIONED_GROUP_PRIVILEGE_ON_INSTANCE     = "getUnionedGroupPrivilegeOnInstance";
	public static final String          RESET_USER_PASSWORD                         = "resetUserPassword";
	public static final String          WHERE_IS_PRRIVILEGE_INHERITED_FROM_USER     = "whereIsPrivilegeInheritedFromUser";
	public static final String          WHERE_IS_PRRIVILEGE_INHERITED_FROM_GROUP    = "whereIsPrivilegeInheritedFromGroup";
	public static final String          SSO_USER_AUTHENTICATE                       = "ssoUserAuthenticate";
	public static final String          SSO_CREDENTIAL_AUTENTICATE                  = "ssoCredentialAuthenticate";
	public static final String          TEST_LDAP_CONNECTION                        = "testLDAPConnection";
	public static final String          PREVIEW_NAMESPACE_COUNT                     = "previewNamespaceCount";
	public static final String          LIST_NAMESPACE_STATUS                       = "ListNamespaceStatus";
	/**
	 * SEARCH is a bare generic name, unlike the entity-specific names around it, so it must not be
	 * reused for any of those.
	 */
	public static final String          SEARCH                                      = "search";
	public static final String          ENABLE_USER                                 = "enableUser";
	public static final String          DISABLE_USER                                = "disableUser";
	public static final String          LIST_SYNCHRONIZED_SERVICES                  = "listSynchronizedServices";
	public static final String          LIST_USER_WITH_PRIVILEGE_ON_SERVICE         = "listUserWithPrivilegeOnService";
	public static final String          GET_PRIVILEGE_TOOL_TIP                      = "getPrivilegeToolTip";
	/**
	 * Export and import form a matching pair of strings for native users and groups.
	 */
	public static final String          EXPORT_NATIVE_USERS_AND_GROUPS              = "exportNativeUsersAndGroups";
	public static final String          IMPORT_NATIVE_USERS_AND_GROUPS              = "importNativeUsersAndGroups";
	public static final String          LIST_LDAP_SYNCHRONIZE_TIME                  = "listLDAPSynchronizeTime";
	public static final String          SET_LDAP_SYNCHRONIZE_TIME                   = "setLDAPSynchronizeTime";
	public static final String          ASSIGN_USER_GROUP_PERMISSION_TO_SERVICES    = "assignUserGroupPermissionsToServices";

}
