// Stand-in for the domain's user management service, /coreservices/UserMangementService (not in the
// repo): the operations that SSOClient/PCSFSession, UserManagementClient, PCSFUserStorage,
// Authenticator and PCSFBaseServlet.loginNode send, working on the UserStore. Logins check the
// password and issue a credential; a credential login renews it. Not served (they need an LDAP
// directory, a privilege catalogue or an upgrade repository): synchronizeNamespaces, ListNamespaceStatus,
// testLDAPConnection, previewNamespaceCount, get811RepoLDAPNamespace, update811RepoLDAPNamespace,
// listPrivileges, add/remove User/Group/Role Privileges, getUnioned User/Group PrivilegeOnInstance,
// whereIsPrivilegeInheritedFrom User/Group, getPrivilegeToolTip, listSynchronizedServices,
// createDefaultRole, importNativeUsersAndGroups.
package com.valmeto.stubs.coreservices;

import com.valmeto.pcsf.common.Credential;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.PCSFString;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.PCSFVector;
import com.valmeto.pcsf.common.RequestMessage;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.protocol.common.UserManagementOperation;
import com.valmeto.pcsf.metadata.Group;
import com.valmeto.pcsf.metadata.LDAPNamespace;
import com.valmeto.pcsf.metadata.NodeLoginParameter;
import com.valmeto.pcsf.metadata.OptionGroup;
import com.valmeto.pcsf.metadata.Role;
import com.valmeto.pcsf.metadata.User;
import com.valmeto.pcsf.usermanagement.AddUsersToGroupParam;
import com.valmeto.pcsf.usermanagement.AssignRoleParam;
import com.valmeto.pcsf.usermanagement.DeleteGroupParam;
import com.valmeto.pcsf.usermanagement.GetElementsWithRoleReturnValue;
import com.valmeto.pcsf.usermanagement.RemoveUsersFromGroupParam;
import com.valmeto.pcsf.usermanagement.SearchParam;
import com.valmeto.pcsf.usermanagement.ResetUserPasswordParam;
import com.valmeto.pcsf.usermanagement.UMIdKey;
import com.valmeto.pcsf.usermanagement.UMPrivilegeCollection;
import com.valmeto.pcsf.usermanagement.UserAndGroupAssignPermissionParam;

import java.util.Collections;
import java.util.List;

public class UserManagementServlet extends CoreServiceServlet {

    public static final String SERVICE_URI = UserManagementOperation.SERVICE_URI;

    private static final PCSFQName VOID = PCSFQName.PCSF_VOID;
    private static final PCSFQName STRING = PCSFQName.PCSF_STRING;
    private static final PCSFQName VECTOR = PCSFQName.PCSF_VECTOR;
    private static final PCSFQName ID = PCSFQName.UM_ID_KEY;

    public UserManagementServlet() {
        super(SERVICE_URI);
    }

    /** The string sent as the body, or null when none was sent. */
    static String string(RequestMessage request) {
        PCSFObject payload = request.getPayload();
        return payload instanceof PCSFString ? ((PCSFString) payload).getValue() : null;
    }

    static <T> List<T> vector(RequestMessage request) {
        return ((PCSFVector) request.getPayload()).getVector();
    }

    private static UMIdKey id(RequestMessage request) {
        return (UMIdKey) request.getPayload();
    }

    @Override
    protected void registerOperations(CoreServices services) {
        final UserStore store = services.getUsers();

        // logins
        add(UserManagementOperation.AUTHENTICATE, VOID, STRING, request -> {
            User user = store.login(request.getUserName(), request.getNameSpace(), request.getPassword());
            return PCSFUtils.wrap(store.issue(Credential.CRED_USER, user.getUserName(), user.getNameSpace()));
        });
        add(UserManagementOperation.AUTHENTICATE_NODE, PCSFQName.NODE_LOGIN_PARAMETER, STRING, request -> {
            NodeLoginParameter login = (NodeLoginParameter) request.getPayload();
            User user = store.login(login.getUserName(), login.getNameSpace(), login.getPassword());
            return PCSFUtils.wrap(store.issue(Credential.CRED_CORE_SERVICE, user.getUserName(), user.getNameSpace()));
        });
        add(UserManagementOperation.SSO_USER_AUTHENTICATE, STRING, PCSFQName.USER_SESSION, request ->
            store.session(store.login(request.getUserName(), request.getNameSpace(), request.getPassword())));
        add(UserManagementOperation.SSO_CREDENTIAL_AUTENTICATE, STRING, PCSFQName.USER_SESSION, request ->
            store.session(store.userOf(request.getCredential())));
        add(UserManagementOperation.GET_ADMIN_USER_REF, VOID, PCSFQName.USER_REF, request -> store.adminRef());

        // users
        add(UserManagementOperation.LIST_USERS, STRING, VECTOR, request ->
            PCSFUtils.wrap(store.listUsers(string(request))));
        add(UserManagementOperation.GET_USER, ID, PCSFQName.USER, request ->
            store.getUser(id(request).getName(), id(request).getNameSpace()));
        add(UserManagementOperation.ADD_USER, PCSFQName.USER, VOID, request -> {
            store.addUsers(Collections.singletonList((User) request.getPayload()));
            return null;
        });
        add(UserManagementOperation.ADD_USERS, VECTOR, VOID, request -> {
            store.addUsers(vector(request));
            return null;
        });
        add(UserManagementOperation.UPDATE_USER, PCSFQName.USER, VOID, request -> {
            store.updateUser((User) request.getPayload());
            return null;
        });
        add(UserManagementOperation.DELETE_USER, ID, VOID, request -> {
            store.deleteUser(id(request).getName(), id(request).getNameSpace());
            return null;
        });
        add(UserManagementOperation.ENABLE_USER, ID, VOID, request -> {
            store.setDisabled(id(request).getName(), id(request).getNameSpace(), false);
            return null;
        });
        add(UserManagementOperation.LIST_ADMIN_USERS, STRING, VECTOR, request ->
            PCSFUtils.wrap(store.adminKeys(string(request))));
        add(UserManagementOperation.SEARCH, PCSFQName.SEARCH_PARAM, PCSFQName.SEARCH_RESULT, request -> {
            SearchParam param = (SearchParam) request.getPayload();
            return store.search(param.getSearchRegex(), param.getSearchTypes(), param.getSearchCount());
        });
        add(UserManagementOperation.EXPORT_NATIVE_USERS_AND_GROUPS, VOID, PCSFQName.USER_AND_GROUP_EXPORT,
            request -> store.exportNative());
        add(UserManagementOperation.DISABLE_USER, ID, VOID, request -> {
            store.setDisabled(id(request).getName(), id(request).getNameSpace(), true);
            return null;
        });
        add(UserManagementOperation.RESET_USER_PASSWORD, PCSFQName.RESET_USER_PASSWORD, VOID, request -> {
            ResetUserPasswordParam param = (ResetUserPasswordParam) request.getPayload();
            store.resetPassword(param.getName(), param.getNameSpace(), param.getEncryptedPassword());
            return null;
        });

        // groups
        add(UserManagementOperation.LIST_GROUPS, STRING, VECTOR, request ->
            PCSFUtils.wrap(store.listGroups(string(request), false)));
        add(UserManagementOperation.LIST_ROOT_GROUPS, STRING, VECTOR, request ->
            PCSFUtils.wrap(store.listGroups(string(request), true)));
        add(UserManagementOperation.GET_GROUP, ID, PCSFQName.GROUP, request ->
            store.getGroup(id(request).getName(), id(request).getNameSpace()));
        add(UserManagementOperation.ADD_GROUP, PCSFQName.GROUP, VOID, request -> putGroup(store, request, false));
        add(UserManagementOperation.UPDATE_GROUP, PCSFQName.GROUP, VOID, request -> putGroup(store, request, true));
        add(UserManagementOperation.ADD_GROUPS, VECTOR, VOID, request -> {
            store.putGroups(vector(request), false);
            return null;
        });
        add(UserManagementOperation.UPDATE_GROUPS, VECTOR, VOID, request -> {
            store.putGroups(vector(request), true);
            return null;
        });
        add(UserManagementOperation.DELETE_GROUP, PCSFQName.DELETE_GROUP_PARAM, VOID, request -> {
            DeleteGroupParam param = (DeleteGroupParam) request.getPayload();
            store.deleteGroup(param.getName(), param.getNameSpace(), param.isDeleteChildGroups());
            return null;
        });
        add(UserManagementOperation.ADD_USERS_TO_GROUP, PCSFQName.ADD_USERS_TO_GROUP_PARAM, VOID, request -> {
            AddUsersToGroupParam param = (AddUsersToGroupParam) request.getPayload();
            store.changeMembers(param.getName(), param.getNameSpace(), param.getUserDefinitions(), true);
            return null;
        });
        add(UserManagementOperation.REMOVE_USERS_FROM_GROUP, PCSFQName.REMOVE_USERS_FROM_GROUP_PARAM, VOID,
            request -> {
                RemoveUsersFromGroupParam param = (RemoveUsersFromGroupParam) request.getPayload();
                store.changeMembers(param.getName(), param.getNameSpace(), param.getUserDefinitions(), false);
                return null;
            });
        add(UserManagementOperation.LIST_GROUPS_FOR_USER, ID, VECTOR, request ->
            PCSFUtils.wrap(store.groupsForUser(id(request).getName(), id(request).getNameSpace())));
        add(UserManagementOperation.LIST_PARENT_GROUPS_FOR_GROUP, ID, VECTOR, request ->
            PCSFUtils.wrap(store.parentGroups(id(request).getName(), id(request).getNameSpace())));

        // migration into the domain (PCSFUserStorage)
        add(UserManagementOperation.CHECK_USER_CONFLICTS, VECTOR, VECTOR, request ->
            PCSFUtils.wrap(store.conflicts(vector(request), false)));
        add(UserManagementOperation.CHECK_GROUP_CONFLICTS, VECTOR, VECTOR, request ->
            PCSFUtils.wrap(store.conflicts(vector(request), true)));
        add(UserManagementOperation.ASSIGN_USER_GROUP_PERMISSION_TO_SERVICES,
            PCSFQName.USER_AND_GROUP_ASSIGN_PERMISSION_PARAM, VOID, request -> {
                UserAndGroupAssignPermissionParam param = (UserAndGroupAssignPermissionParam) request.getPayload();
                store.permit(param.getServiceName(), param.getUsers(), param.getGroups());
                return null;
            });
        add(UserManagementOperation.LIST_USER_WITH_PRIVILEGE_ON_SERVICE, STRING, VECTOR, request ->
            PCSFUtils.wrap(store.usersPermittedOn(string(request))));

        // privileges
        add(UserManagementOperation.GET_USER_PRIVILEGE, ID, PCSFQName.UM_PRIVILEGE_COLLECTION, request ->
            store.getPrivileges(id(request).getName(), id(request).getNameSpace(), false));
        add(UserManagementOperation.GET_GROUP_PRIVILEGE, ID, PCSFQName.UM_PRIVILEGE_COLLECTION, request ->
            store.getPrivileges(id(request).getName(), id(request).getNameSpace(), true));
        add(UserManagementOperation.LIST_USER_PRIVILEGES, VOID, VECTOR, request ->
            PCSFUtils.wrap(store.listPrivileges(false)));
        add(UserManagementOperation.LIST_GROUP_PRIVILEGES, VOID, VECTOR, request ->
            PCSFUtils.wrap(store.listPrivileges(true)));
        add(UserManagementOperation.UPDATE_USER_PRIVILEGE, PCSFQName.UM_PRIVILEGE_COLLECTION, VOID, request -> {
            store.setPrivileges((UMPrivilegeCollection) request.getPayload(), false);
            return null;
        });
        add(UserManagementOperation.UPDATE_GROUP_PRIVILEGE, PCSFQName.UM_PRIVILEGE_COLLECTION, VOID, request -> {
            store.setPrivileges((UMPrivilegeCollection) request.getPayload(), true);
            return null;
        });

        // roles
        add(UserManagementOperation.LIST_ROLES, VOID, VECTOR, request -> PCSFUtils.wrap(store.listRoles()));
        add(UserManagementOperation.GET_ROLE, STRING, PCSFQName.ROLE, request -> store.getRole(string(request)));
        add(UserManagementOperation.ADD_ROLE, PCSFQName.ROLE, VOID, request -> {
            store.putRole((Role) request.getPayload(), false);
            return null;
        });
        add(UserManagementOperation.UPDATE_ROLE, PCSFQName.ROLE, VOID, request -> {
            store.putRole((Role) request.getPayload(), true);
            return null;
        });
        add(UserManagementOperation.DELETE_ROLE, STRING, VOID, request -> {
            store.deleteRole(string(request));
            return null;
        });
        addRoleAssignment(store, UserManagementOperation.ASSIGN_ROLE_TO_USER, false, 'a');
        addRoleAssignment(store, UserManagementOperation.SET_ROLE_TO_USER, false, 's');
        addRoleAssignment(store, UserManagementOperation.UNASSIGN_ROLE_FROM_USER, false, 'r');
        addRoleAssignment(store, UserManagementOperation.ASSIGN_ROLE_TO_GROUP, true, 'a');
        addRoleAssignment(store, UserManagementOperation.SET_ROLE_TO_GROUP, true, 's');
        addRoleAssignment(store, UserManagementOperation.UNASSIGN_ROLE_FROM_GROUP, true, 'r');
        add(UserManagementOperation.GET_ELEMENTS_WITH_ROLE, STRING, PCSFQName.GET_ELEMENTS_WITH_ROLE_RETURN_VALUE,
            request -> {
                GetElementsWithRoleReturnValue holders = new GetElementsWithRoleReturnValue();
                holders.setUserElements(store.holdersOf(string(request), false));
                holders.setGroupElements(store.holdersOf(string(request), true));
                return holders;
            });

        // namespaces
        add(UserManagementOperation.LIST_NAMESPACES, VOID, VECTOR, request -> PCSFUtils.wrap(store.listNamespaces()));
        add(UserManagementOperation.LIST_AVAILABLE_NAMESPACES, VOID, VECTOR, request ->
            PCSFUtils.wrapStrings(store.namespaceNames()));
        add(UserManagementOperation.GET_NAMESPACE, STRING, PCSFQName.LDAP_NAMESPACE, request ->
            store.getNamespace(string(request)));
        add(UserManagementOperation.ADD_NAMESPACE, PCSFQName.LDAP_NAMESPACE, VOID, request -> {
            store.putNamespace((LDAPNamespace) request.getPayload(), false);
            return null;
        });
        add(UserManagementOperation.UPDATE_NAMESPACE, PCSFQName.LDAP_NAMESPACE, VOID, request -> {
            store.putNamespace((LDAPNamespace) request.getPayload(), true);
            return null;
        });
        add(UserManagementOperation.DELETE_NAMESPACE, STRING, VOID, request -> {
            store.deleteNamespace(string(request));
            return null;
        });
        add(UserManagementOperation.SET_LDAP_CONNECTIVITY, PCSFQName.OPTION_GROUP, VOID, request -> {
            store.setLDAPConnectivity((OptionGroup) request.getPayload());
            return null;
        });
        add(UserManagementOperation.GET_LDAP_CONNECTIVITY, VOID, PCSFQName.OPTION_GROUP, request ->
            store.getLDAPConnectivity());
        add(UserManagementOperation.SET_LDAP_SYNCHRONIZE_TIME, VECTOR, VOID, request -> {
            store.setSynchronizeTimes(vector(request));
            return null;
        });
        add(UserManagementOperation.LIST_LDAP_SYNCHRONIZE_TIME, VOID, VECTOR, request ->
            PCSFUtils.wrap(store.getSynchronizeTimes()));
    }

    private static PCSFObject putGroup(UserStore store, RequestMessage request, boolean update) throws PCSFException {
        store.putGroups(Collections.singletonList((Group) request.getPayload()), update);
        return null;
    }

    private void addRoleAssignment(final UserStore store, String operation, final boolean toGroup, final char how) {
        add(operation, PCSFQName.ASSIGN_ROLE_PARAM, VOID, request -> {
            AssignRoleParam param = (AssignRoleParam) request.getPayload();
            store.assignRoles(param.getName(), param.getNameSpace(), toGroup, param.getInstanceName(),
                    param.getRoleNames(), how);
            return null;
        });
    }
}
