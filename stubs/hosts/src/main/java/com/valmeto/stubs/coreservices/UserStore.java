// Stand-in for the user management service's store (not in the repo): the domain's users, groups,
// roles, LDAP namespaces, LDAP connectivity and synchronize times, privilege collections and service
// permissions, kept in memory, and the
// credentials it issues on a good password (the tab-delimited, MD5-sealed, network-encrypted form that
// com.valmeto.pcsf.common.Credential reads). Names are matched without case within a namespace; an
// empty namespace is the native one. Incoming objects pass the project's validators; every change is
// all or nothing.
package com.valmeto.stubs.coreservices;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.Credential;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.exception.PCSFDuplicateObjectException;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFGroupCycleDetectedException;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.service.ServiceType;
import com.valmeto.pcsf.common.usermanagement.DomainPrivileges;
import com.valmeto.pcsf.common.usermanagement.InstancePrivilege;
import com.valmeto.pcsf.common.usermanagement.PrivilegeCollection;
import com.valmeto.pcsf.common.usermanagement.ServicePrivilegeType;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.common.validator.ConfigurationValidatorManager;
import com.valmeto.pcsf.metadata.Group;
import com.valmeto.pcsf.metadata.GroupRef;
import com.valmeto.pcsf.metadata.LDAPNamespace;
import com.valmeto.pcsf.metadata.OptionGroup;
import com.valmeto.pcsf.metadata.Privilege;
import com.valmeto.pcsf.metadata.Role;
import com.valmeto.pcsf.metadata.TimeOfDay;
import com.valmeto.pcsf.metadata.User;
import com.valmeto.pcsf.metadata.UserInfo;
import com.valmeto.pcsf.metadata.UserRef;
import com.valmeto.pcsf.usermanagement.UMConflict;
import com.valmeto.pcsf.usermanagement.UMElementWithRole;
import com.valmeto.pcsf.usermanagement.UMGroupNode;
import com.valmeto.pcsf.usermanagement.UMIdKey;
import com.valmeto.pcsf.usermanagement.UMPrivilegeCollection;
import com.valmeto.pcsf.usermanagement.UMSearchResult;
import com.valmeto.pcsf.usermanagement.UMToMigrateRef;
import com.valmeto.pcsf.usermanagement.UserAndGroupExport;
import com.valmeto.pcsf.usermanagement.UserSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

final class UserStore {

    private final String domainName;
    private final int credentialTtl;
    private final String adminKey;

    private Map<String, User> users = newMap();
    private Map<String, Group> groups = newMap();
    private Map<String, Role> roles = newMap();
    private Map<String, LDAPNamespace> namespaces = newMap();
    private Map<String, UMPrivilegeCollection> privileges = newMap();
    /** "U:" or "G:" plus the principal's key, to instance name, to role names. */
    private Map<String, Map<String, Set<String>>> roleAssignments = newMap();
    /** Service name to the principals ("U:"/"G:" keys) permitted on it. */
    private Map<String, Set<String>> servicePermissions = newMap();
    private OptionGroup ldapConnectivity;
    private List<TimeOfDay> synchronizeTimes = new ArrayList<TimeOfDay>();
    private int nextId = 1;

    UserStore(String domainName, int credentialTtl, String adminName, String adminPassword) {
        this.domainName = domainName;
        this.credentialTtl = credentialTtl;
        User admin = new User();
        admin.setUserName(adminName);
        admin.setNameSpace(CoreServices.NATIVE_NAMESPACE);
        admin.setAdmin(true);
        admin.setInfo(new UserInfo());
        try {
            admin.setEncryptedPassword(PcsfCryptographer.encryptData(adminPassword));
        } catch (PCSFException e) {
            throw new IllegalStateException(e);
        }
        admin.setId(nextId++);
        adminKey = key(adminName, admin.getNameSpace());
        users.put(adminKey, admin);
    }

    private static <V> Map<String, V> newMap() {
        return new TreeMap<String, V>(String.CASE_INSENSITIVE_ORDER);
    }

    static String key(String name, String namespace) {
        return (StringUtility.isEmpty(namespace) ? CoreServices.NATIVE_NAMESPACE : namespace) + "\\" + name;
    }

    static PCSFUserException unknown(String name) {
        return new PCSFUserException(PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_UNKNOWN_VALUE, new String[] {name}));
    }

    /** The value kept under the name; an absent (or null) name is refused as unknown. */
    static <V> V require(Map<String, V> in, String name) throws PCSFUserException {
        V value = name == null ? null : in.get(name);
        if (value == null) {
            throw unknown(name);
        }
        return value;
    }

    static PCSFDuplicateObjectException duplicate(String type, String name, String list) {
        String[] args = {type, name, list};
        return new PCSFDuplicateObjectException(PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OBJ_OCCUR_MORETHAN_1_IN_LIST, args));
    }

    static void validate(PCSFObject obj, String name) throws PCSFException {
        ConfigurationValidatorManager.checkError(ConfigurationValidatorManager.validate(obj), obj.getClassName(), name);
    }

    // ---------------------------------------------------------------- authentication

    /** The user behind a good name, namespace and password; a bad one is refused. */
    synchronized User login(String name, String namespace, String password) throws PCSFException {
        User user = StringUtility.isEmpty(name) ? null : users.get(key(name, namespace));
        String reason = null;
        if (user == null || password == null
                || !password.equals(PcsfCryptographer.decryptData(user.getEncryptedPassword()))) {
            reason = "invalid user name, namespace or password";
        } else if (user.getInfo() != null && user.getInfo().isDisable()) {
            reason = "the user is disabled";
        }
        if (reason != null) {
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.AUTHEN_USER_FAILED, new String[] {name, reason});
            throw new PCSFUserException(err);
        }
        return user;
    }

    /** The user of a live user credential; an expired, foreign or unreadable one is refused. */
    synchronized User userOf(String credential) throws PCSFException {
        Credential cred = StringUtility.isEmpty(credential) ? null : Credential.credential(credential);
        User user = cred == null || !cred.isActive() || cred.getUserType() != Credential.CRED_USER ? null
                : users.get(key(cred.getSubject(), cred.getNamespace()));
        if (user == null || (user.getInfo() != null && user.getInfo().isDisable())) {
            throw new PCSFUserException(PcsfMsg.getInfaMessage(PcsfMsg.AUTHEN_INVALID_CREDENTIAL));
        }
        return user;
    }

    /**
     * A new credential: type and version, domain, subject, namespace, extra, issued, expiry and
     * renew interval (hex), non-expiring flag, then the MD5 of all that, encrypted for the network.
     */
    String issue(char type, String subject, String namespace) throws PCSFException {
        long now = System.currentTimeMillis();
        String[] fields = {type + String.valueOf(Credential.VERSION), domainName, subject, namespace, "",
            Long.toHexString(now), Long.toHexString(now + credentialTtl * 1000L), Integer.toHexString(credentialTtl),
            "false"};
        StringBuilder data = new StringBuilder();
        for (String field : fields) {
            data.append(field).append('\t');
        }
        data.append(StringUtility.generateMD5String(data.toString()));
        return PcsfCryptographer.encryptNetwork(data.toString());
    }

    /** A session for the user: a fresh credential, the user's groups and admin flag. */
    synchronized UserSession session(User user) throws PCSFException {
        UserSession session = new UserSession();
        session.setName(user.getUserName());
        session.setNameSpace(user.getNameSpace());
        session.setAdmin(user.isAdmin());
        session.setParentGroups(groupsForUser(user.getUserName(), user.getNameSpace()));
        session.setCredential(issue(Credential.CRED_USER, user.getUserName(), user.getNameSpace()));
        return session;
    }

    synchronized UserRef adminRef() {
        User admin = users.get(adminKey);
        UserRef ref = new UserRef();
        ref.setUserName(admin.getUserName());
        ref.setNameSpace(admin.getNameSpace());
        return ref;
    }

    // ---------------------------------------------------------------- users

    synchronized List<User> listUsers(String namespace) {
        List<User> list = new ArrayList<User>();
        for (User user : users.values()) {
            if (StringUtility.isEmpty(namespace) || namespace.equalsIgnoreCase(user.getNameSpace())) {
                list.add((User) user.clone());
            }
        }
        return list;
    }

    /** The domain's administrators; with a service name, those permitted on that service. */
    synchronized List<UMIdKey> adminKeys(String serviceName) {
        List<UMIdKey> permitted = StringUtility.isEmpty(serviceName) ? null : usersPermittedOn(serviceName);
        List<UMIdKey> keys = new ArrayList<UMIdKey>();
        for (User user : users.values()) {
            UMIdKey key = idKey(user.getUserName(), user.getNameSpace());
            if (user.isAdmin() && (permitted == null || permitted.contains(key))) {
                keys.add(key);
            }
        }
        return keys;
    }

    private static UMIdKey idKey(String name, String namespace) {
        UMIdKey key = new UMIdKey();
        key.setName(name);
        key.setNameSpace(namespace);
        return key;
    }

    /** The native users and groups. */
    synchronized UserAndGroupExport exportNative() {
        UserAndGroupExport export = new UserAndGroupExport();
        export.setUsers(listUsers(CoreServices.NATIVE_NAMESPACE));
        export.setGroups(listGroups(CoreServices.NATIVE_NAMESPACE, false));
        return export;
    }

    /**
     * The users, groups and roles (of the types asked for, "USER", "GROUP", "ROLE") whose names match
     * the expression without case, at most count of them; hasMore when another one matches.
     */
    synchronized UMSearchResult search(String regex, List<String> types, int count) {
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        List<UMIdKey> foundUsers = new ArrayList<UMIdKey>();
        List<UMGroupNode> foundGroups = new ArrayList<UMGroupNode>();
        List<Role> foundRoles = new ArrayList<Role>();
        int found = 0;
        boolean more = false;
        if (types.contains("USER")) {
            for (User user : users.values()) {
                if (pattern.matcher(user.getUserName()).matches() && !(more |= found == count)) {
                    foundUsers.add(idKey(user.getUserName(), user.getNameSpace()));
                    found++;
                }
            }
        }
        if (types.contains("GROUP")) {
            for (Group group : groups.values()) {
                if (pattern.matcher(group.getGroupName()).matches() && !(more |= found == count)) {
                    foundGroups.add(node(group));
                    found++;
                }
            }
        }
        if (types.contains("ROLE")) {
            for (Role role : roles.values()) {
                if (pattern.matcher(role.getRoleName()).matches() && !(more |= found == count)) {
                    foundRoles.add((Role) role.clone());
                    found++;
                }
            }
        }
        UMSearchResult result = new UMSearchResult();
        result.setUsers(foundUsers);
        result.setGroups(foundGroups);
        result.setRoles(foundRoles);
        result.setHasMore(more);
        return result;
    }

    synchronized User getUser(String name, String namespace) throws PCSFException {
        return (User) requireUser(name, namespace).clone();
    }

    private User requireUser(String name, String namespace) throws PCSFException {
        return require(users, key(name, namespace));
    }

    synchronized void addUsers(List<User> added) throws PCSFException {
        Map<String, User> next = newMap();
        next.putAll(users);
        for (User user : added) {
            validate(user, user.getUserName());
            String key = key(user.getUserName(), user.getNameSpace());
            if (next.containsKey(key)) {
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_USER_DUPLICATE,
                        new String[] {user.getUserName(), user.getNameSpace()});
                throw new PCSFDuplicateObjectException(err);
            }
            requireNamespace(user.getNameSpace());
            User stored = (User) user.clone();
            stored.setNameSpace(StringUtility.isEmpty(user.getNameSpace()) ? CoreServices.NATIVE_NAMESPACE
                    : user.getNameSpace());
            next.put(key, stored);
        }
        for (User user : added) {
            next.get(key(user.getUserName(), user.getNameSpace())).setId(nextId++);
        }
        users = next;
    }

    /** Info and admin flag change; the password changes only through resetPassword. */
    synchronized void updateUser(User user) throws PCSFException {
        validate(user, user.getUserName());
        User stored = (User) requireUser(user.getUserName(), user.getNameSpace()).clone();
        stored.setInfo(user.getInfo());
        stored.setAdmin(user.isAdmin());
        users.put(key(stored.getUserName(), stored.getNameSpace()), stored);
    }

    synchronized void setDisabled(String name, String namespace, boolean disabled) throws PCSFException {
        User stored = (User) requireUser(name, namespace).clone();
        if (stored.getInfo() == null) {
            stored.setInfo(new UserInfo());
        }
        stored.getInfo().setDisable(disabled);
        users.put(key(name, namespace), stored);
    }

    synchronized void resetPassword(String name, String namespace, String encryptedPassword) throws PCSFException {
        User stored = (User) requireUser(name, namespace).clone();
        stored.setEncryptedPassword(encryptedPassword);
        validate(stored, name);
        users.put(key(name, namespace), stored);
    }

    synchronized void deleteUser(String name, String namespace) throws PCSFException {
        String key = key(name, namespace);
        requireUser(name, namespace);
        if (key.equalsIgnoreCase(adminKey)) {
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.AUTHOR_DOMAIN_DENIED, new String[] {name});
            throw new PCSFUserException(err);
        }
        Map<String, Group> next = newMap();
        for (Map.Entry<String, Group> entry : groups.entrySet()) {
            Group group = (Group) entry.getValue().clone();
            List<UserRef> members = new ArrayList<UserRef>();
            for (UserRef ref : (List<UserRef>) group.getUserRefs()) {
                if (!key(ref.getUserName(), ref.getNameSpace()).equalsIgnoreCase(key)) {
                    members.add(ref);
                }
            }
            group.setUserRefs(members);
            next.put(entry.getKey(), group);
        }
        groups = next;
        users.remove(key);
        forget("U:" + key);
    }

    private void forget(String principal) {
        privileges.remove(principal);
        roleAssignments.remove(principal);
        for (Set<String> permitted : servicePermissions.values()) {
            permitted.remove(principal);
        }
    }

    private void requireNamespace(String namespace) throws PCSFException {
        if (!StringUtility.isEmpty(namespace) && !CoreServices.NATIVE_NAMESPACE.equalsIgnoreCase(namespace)
                && !namespaces.containsKey(namespace)) {
            throw unknown(namespace);
        }
    }

    // ---------------------------------------------------------------- groups

    synchronized List<Group> listGroups(String namespace, boolean rootsOnly) {
        Set<String> children = new HashSet<String>();
        for (Group group : groups.values()) {
            for (GroupRef child : (List<GroupRef>) group.getChildGroupRefs()) {
                children.add(key(child.getGroupName(), child.getNameSpace()).toLowerCase());
            }
        }
        List<Group> list = new ArrayList<Group>();
        for (Map.Entry<String, Group> entry : groups.entrySet()) {
            Group group = entry.getValue();
            if ((StringUtility.isEmpty(namespace) || namespace.equalsIgnoreCase(group.getNameSpace()))
                    && !(rootsOnly && children.contains(entry.getKey().toLowerCase()))) {
                list.add((Group) group.clone());
            }
        }
        return list;
    }

    synchronized Group getGroup(String name, String namespace) throws PCSFException {
        return (Group) requireGroup(groups, name, namespace).clone();
    }

    private static Group requireGroup(Map<String, Group> in, String name, String namespace) throws PCSFException {
        return require(in, key(name, namespace));
    }

    /** Adds (or, with update, replaces) the groups together, then checks their members and cycles. */
    synchronized void putGroups(List<Group> sent, boolean update) throws PCSFException {
        Map<String, Group> next = newMap();
        next.putAll(groups);
        for (Group group : sent) {
            validate(group, group.getGroupName());
            String key = key(group.getGroupName(), group.getNameSpace());
            Group stored = (Group) group.clone();
            if (StringUtility.isEmpty(stored.getNameSpace())) {
                stored.setNameSpace(CoreServices.NATIVE_NAMESPACE);
            }
            if (update) {
                stored.setId(requireGroup(next, group.getGroupName(), group.getNameSpace()).getId());
            } else if (next.containsKey(key)) {
                throw duplicate("Group", group.getGroupName(), "Groups");
            } else {
                requireNamespace(group.getNameSpace());
            }
            next.put(key, stored);
        }
        checkGroups(next, sent);
        if (!update) {
            for (Group group : sent) {
                next.get(key(group.getGroupName(), group.getNameSpace())).setId(nextId++);
            }
        }
        groups = next;
    }

    /** Every member of the sent groups exists, and no group reaches itself through its children. */
    private void checkGroups(Map<String, Group> in, List<Group> sent) throws PCSFException {
        for (Group group : sent) {
            for (UserRef ref : (List<UserRef>) group.getUserRefs()) {
                if (!users.containsKey(key(ref.getUserName(), ref.getNameSpace()))) {
                    throw unknown(key(ref.getUserName(), ref.getNameSpace()));
                }
            }
            for (GroupRef ref : (List<GroupRef>) group.getChildGroupRefs()) {
                requireGroup(in, ref.getGroupName(), ref.getNameSpace());
            }
            String start = key(group.getGroupName(), group.getNameSpace());
            if (reaches(in, group, start, new TreeSet<String>(String.CASE_INSENSITIVE_ORDER))) {
                String[] args = {"Group", start, "a group cannot contain itself"};
                throw new PCSFGroupCycleDetectedException(
                        PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_VALIDATE_OBJ_FAIL, args));
            }
        }
    }

    private static boolean reaches(Map<String, Group> in, Group from, String target, Set<String> seen) {
        for (GroupRef ref : (List<GroupRef>) from.getChildGroupRefs()) {
            String key = key(ref.getGroupName(), ref.getNameSpace());
            if (key.equalsIgnoreCase(target)) {
                return true;
            }
            Group child = in.get(key);
            if (child != null && seen.add(key) && reaches(in, child, target, seen)) {
                return true;
            }
        }
        return false;
    }

    /** Adds users to (or removes them from) a group's members. */
    synchronized void changeMembers(String groupName, String namespace, List<UserRef> refs, boolean add)
            throws PCSFException {
        Group group = (Group) requireGroup(groups, groupName, namespace).clone();
        List<UserRef> members = new ArrayList<UserRef>((List<UserRef>) group.getUserRefs());
        for (UserRef ref : refs) {
            String key = key(ref.getUserName(), ref.getNameSpace());
            boolean found = false;
            for (int i = members.size() - 1; i >= 0; i--) {
                if (key(members.get(i).getUserName(), members.get(i).getNameSpace()).equalsIgnoreCase(key)) {
                    found = true;
                    if (!add) {
                        members.remove(i);
                    }
                }
            }
            if (add) {
                members.add(ref);
            } else if (!found) {
                throw unknown(key);
            }
        }
        group.setUserRefs(members);
        List<Group> changed = new ArrayList<Group>();
        changed.add(group);
        putGroups(changed, true);
    }

    /** Removes a group and the references to it; with deleteChildren its child groups go too. */
    synchronized void deleteGroup(String name, String namespace, boolean deleteChildren) throws PCSFException {
        Group group = requireGroup(groups, name, namespace);
        Set<String> doomed = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        collect(group, deleteChildren, doomed);
        Map<String, Group> next = newMap();
        for (Map.Entry<String, Group> entry : groups.entrySet()) {
            if (doomed.contains(entry.getKey())) {
                continue;
            }
            Group kept = (Group) entry.getValue().clone();
            List<GroupRef> children = new ArrayList<GroupRef>();
            for (GroupRef ref : (List<GroupRef>) kept.getChildGroupRefs()) {
                if (!doomed.contains(key(ref.getGroupName(), ref.getNameSpace()))) {
                    children.add(ref);
                }
            }
            kept.setChildGroupRefs(children);
            next.put(entry.getKey(), kept);
        }
        groups = next;
        for (String key : doomed) {
            forget("G:" + key);
        }
    }

    private void collect(Group group, boolean withChildren, Set<String> into) {
        if (!into.add(key(group.getGroupName(), group.getNameSpace())) || !withChildren) {
            return;
        }
        for (GroupRef ref : (List<GroupRef>) group.getChildGroupRefs()) {
            Group child = groups.get(key(ref.getGroupName(), ref.getNameSpace()));
            if (child != null) {
                collect(child, true, into);
            }
        }
    }

    /** The groups that hold the user, each with the chain of groups above it. */
    synchronized List<UMGroupNode> groupsForUser(String name, String namespace) {
        String key = key(name, namespace);
        List<UMGroupNode> nodes = new ArrayList<UMGroupNode>();
        for (Group group : groups.values()) {
            for (UserRef ref : (List<UserRef>) group.getUserRefs()) {
                if (key(ref.getUserName(), ref.getNameSpace()).equalsIgnoreCase(key)) {
                    nodes.add(node(group));
                    break;
                }
            }
        }
        return nodes;
    }

    /** The groups that hold the group as a child, each with the chain of groups above it. */
    synchronized List<UMGroupNode> parentGroups(String name, String namespace) throws PCSFException {
        requireGroup(groups, name, namespace);
        return parentNodes(key(name, namespace));
    }

    private List<UMGroupNode> parentNodes(String key) {
        List<UMGroupNode> nodes = new ArrayList<UMGroupNode>();
        for (Group group : groups.values()) {
            for (GroupRef ref : (List<GroupRef>) group.getChildGroupRefs()) {
                if (key(ref.getGroupName(), ref.getNameSpace()).equalsIgnoreCase(key)) {
                    nodes.add(node(group));
                    break;
                }
            }
        }
        return nodes;
    }

    private UMGroupNode node(Group group) {
        UMGroupNode node = new UMGroupNode();
        node.setName(group.getGroupName());
        node.setNameSpace(group.getNameSpace());
        node.setParentNodes(parentNodes(key(group.getGroupName(), group.getNameSpace())));
        return node;
    }

    // ---------------------------------------------------------------- migration

    /** The sent users or groups that already exist, each with the groups that hold the existing one. */
    synchronized List<UMConflict> conflicts(List<UMToMigrateRef> refs, boolean ofGroups) {
        List<UMConflict> conflicts = new ArrayList<UMConflict>();
        for (UMToMigrateRef ref : refs) {
            String key = key(ref.getName(), ref.getNameSpace());
            if (ofGroups ? groups.containsKey(key) : users.containsKey(key)) {
                UMConflict conflict = new UMConflict();
                conflict.setToMigrateRef(ref);
                conflict.setParentGroupNodes(ofGroups ? parentNodes(key) : groupsForUser(ref.getName(),
                        ref.getNameSpace()));
                conflicts.add(conflict);
            }
        }
        return conflicts;
    }

    synchronized void permit(String serviceName, List<UserRef> userRefs, List<GroupRef> groupRefs)
            throws PCSFException {
        Set<String> principals = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (UserRef ref : userRefs) {
            requireUser(ref.getUserName(), ref.getNameSpace());
            principals.add("U:" + key(ref.getUserName(), ref.getNameSpace()));
        }
        for (GroupRef ref : groupRefs) {
            requireGroup(groups, ref.getGroupName(), ref.getNameSpace());
            principals.add("G:" + key(ref.getGroupName(), ref.getNameSpace()));
        }
        Set<String> permitted = servicePermissions.get(serviceName);
        if (permitted == null) {
            permitted = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
            servicePermissions.put(serviceName, permitted);
        }
        permitted.addAll(principals);
    }

    /** Users permitted on the service themselves or through a group (or a group above it) that holds them. */
    synchronized List<UMIdKey> usersPermittedOn(String serviceName) {
        Set<String> permitted = servicePermissions.get(serviceName);
        List<UMIdKey> keys = new ArrayList<UMIdKey>();
        if (permitted == null) {
            return keys;
        }
        for (User user : users.values()) {
            boolean allowed = permitted.contains("U:" + key(user.getUserName(), user.getNameSpace()));
            List<UMGroupNode> open = groupsForUser(user.getUserName(), user.getNameSpace());
            while (!allowed && !open.isEmpty()) {
                UMGroupNode node = open.remove(0);
                allowed = permitted.contains("G:" + key(node.getName(), node.getNameSpace()));
                open.addAll(node.getParentNodes());
            }
            if (allowed) {
                keys.add(idKey(user.getUserName(), user.getNameSpace()));
            }
        }
        return keys;
    }

    // ---------------------------------------------------------------- privileges

    /**
     * The privileges kept for a user (or group); for one that has none kept, the domain's privilege
     * type with one instance, the domain, holding every domain privilege disabled.
     */
    synchronized UMPrivilegeCollection getPrivileges(String name, String namespace, boolean ofGroup)
            throws PCSFException {
        String principal = principal(name, namespace, ofGroup);
        UMPrivilegeCollection stored = privileges.get(principal);
        if (stored != null) {
            return (UMPrivilegeCollection) stored.clone();
        }
        List<Privilege> domainPrivileges = new ArrayList<Privilege>();
        for (DomainPrivileges privilege : DomainPrivileges.values()) {
            domainPrivileges.add(privilege.toPrivilege());
        }
        ServicePrivilegeType domainType = new ServicePrivilegeType(ServiceType.DOMAIN.getType(),
                Collections.singletonList(new InstancePrivilege(domainName, domainPrivileges)));
        return new PrivilegeCollection(name, ofGroup ? getGroup(name, namespace).getNameSpace()
                : getUser(name, namespace).getNameSpace(), Collections.singletonList(domainType)).toSerializable();
    }

    /** The privileges kept for users (or groups). */
    synchronized List<UMPrivilegeCollection> listPrivileges(boolean ofGroups) {
        List<UMPrivilegeCollection> list = new ArrayList<UMPrivilegeCollection>();
        for (Map.Entry<String, UMPrivilegeCollection> entry : privileges.entrySet()) {
            if (entry.getKey().startsWith(ofGroups ? "G:" : "U:")) {
                list.add((UMPrivilegeCollection) entry.getValue().clone());
            }
        }
        return list;
    }

    synchronized void setPrivileges(UMPrivilegeCollection collection, boolean ofGroup) throws PCSFException {
        privileges.put(principal(collection.getName(), collection.getNameSpace(), ofGroup),
                (UMPrivilegeCollection) collection.clone());
    }

    private String principal(String name, String namespace, boolean ofGroup) throws PCSFException {
        if (ofGroup) {
            requireGroup(groups, name, namespace);
        } else {
            requireUser(name, namespace);
        }
        return (ofGroup ? "G:" : "U:") + key(name, namespace);
    }

    // ---------------------------------------------------------------- roles

    synchronized List<Role> listRoles() {
        return ListUtility.deepCopyList(new ArrayList<Role>(roles.values()));
    }

    synchronized Role getRole(String name) throws PCSFException {
        return (Role) requireRole(name).clone();
    }

    private Role requireRole(String name) throws PCSFException {
        return require(roles, name);
    }

    synchronized void putRole(Role role, boolean update) throws PCSFException {
        validate(role, role.getRoleName());
        Role stored = (Role) role.clone();
        if (update) {
            Role old = requireRole(role.getRoleName());
            stored.setId(old.getId());
            stored.setSystemRole(old.isSystemRole());
        } else if (roles.containsKey(role.getRoleName())) {
            throw duplicate("Role", role.getRoleName(), "Roles");
        } else {
            stored.setId(nextId++);
        }
        roles.put(role.getRoleName(), stored);
    }

    synchronized void deleteRole(String name) throws PCSFException {
        if (requireRole(name).isSystemRole()) {
            throw new PCSFUserException(PcsfMsg.getInfaMessage(PcsfMsg.AUTHOR_DOMAIN_DENIED, new String[] {name}));
        }
        roles.remove(name);
        for (Map<String, Set<String>> byInstance : roleAssignments.values()) {
            for (Set<String> names : byInstance.values()) {
                names.remove(name);
            }
        }
    }

    /**
     * Changes the roles a user (or group) holds on a service instance: adds them, replaces the held
     * ones with them (set), or removes them.
     */
    synchronized void assignRoles(String name, String namespace, boolean toGroup, String instance,
                                  Collection<String> roleNames, char how) throws PCSFException {
        String principal = principal(name, namespace, toGroup);
        for (String roleName : roleNames) {
            requireRole(roleName);
        }
        Map<String, Set<String>> byInstance = roleAssignments.get(principal);
        if (byInstance == null) {
            byInstance = newMap();
            roleAssignments.put(principal, byInstance);
        }
        Set<String> held = byInstance.get(instance);
        if (held == null || how == 's') {
            held = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
            byInstance.put(instance, held);
        }
        if (how == 'r') {
            held.removeAll(roleNames);
        } else {
            held.addAll(roleNames);
        }
    }

    /** Who holds the role: the users (ofGroups false) or groups, once per instance they hold it on. */
    synchronized List<UMElementWithRole> holdersOf(String roleName, boolean ofGroups) throws PCSFException {
        requireRole(roleName);
        List<UMElementWithRole> holders = new ArrayList<UMElementWithRole>();
        for (Map.Entry<String, Map<String, Set<String>>> entry : roleAssignments.entrySet()) {
            String principal = entry.getKey();
            if (principal.startsWith(ofGroups ? "G:" : "U:")) {
                int slash = principal.indexOf('\\');
                for (Map.Entry<String, Set<String>> held : entry.getValue().entrySet()) {
                    if (held.getValue().contains(roleName)) {
                        UMElementWithRole element = new UMElementWithRole();
                        element.setName(principal.substring(slash + 1));
                        element.setNameSpace(principal.substring(2, slash));
                        element.setInstanceName(held.getKey());
                        holders.add(element);
                    }
                }
            }
        }
        return holders;
    }

    // ---------------------------------------------------------------- namespaces

    synchronized List<LDAPNamespace> listNamespaces() {
        return ListUtility.deepCopyList(new ArrayList<LDAPNamespace>(namespaces.values()));
    }

    /** The native namespace and the LDAP ones. */
    synchronized List<String> namespaceNames() {
        List<String> names = new ArrayList<String>();
        names.add(CoreServices.NATIVE_NAMESPACE);
        names.addAll(namespaces.keySet());
        return names;
    }

    synchronized LDAPNamespace getNamespace(String name) throws PCSFException {
        return (LDAPNamespace) require(namespaces, name).clone();
    }

    synchronized void putNamespace(LDAPNamespace namespace, boolean update) throws PCSFException {
        validate(namespace, namespace.getName());
        boolean exists = namespaces.containsKey(namespace.getName())
                || CoreServices.NATIVE_NAMESPACE.equalsIgnoreCase(namespace.getName());
        if (update && !exists) {
            throw unknown(namespace.getName());
        }
        if (!update && exists) {
            throw duplicate("LDAPNamespace", namespace.getName(), "Namespaces");
        }
        namespaces.put(namespace.getName(), (LDAPNamespace) namespace.clone());
    }

    /** Removes an LDAP namespace with its users and groups. */
    synchronized void deleteNamespace(String name) throws PCSFException {
        require(namespaces, name);
        for (Group group : listGroups(name, false)) {
            deleteGroup(group.getGroupName(), group.getNameSpace(), false);
        }
        for (User user : listUsers(name)) {
            deleteUser(user.getUserName(), user.getNameSpace());
        }
        namespaces.remove(name);
    }

    // ---------------------------------------------------------------- LDAP settings

    synchronized void setLDAPConnectivity(OptionGroup options) throws PCSFException {
        validate(options, options.getName());
        ldapConnectivity = (OptionGroup) options.clone();
    }

    /** The LDAP connectivity last set; unknown until one is. */
    synchronized OptionGroup getLDAPConnectivity() throws PCSFException {
        if (ldapConnectivity == null) {
            throw unknown("LDAPConnectivity");
        }
        return (OptionGroup) ldapConnectivity.clone();
    }

    synchronized void setSynchronizeTimes(List<TimeOfDay> times) throws PCSFException {
        for (TimeOfDay time : times) {
            validate(time, "TimeOfDay");
        }
        synchronizeTimes = ListUtility.deepCopyList(times);
    }

    synchronized List<TimeOfDay> getSynchronizeTimes() {
        return ListUtility.deepCopyList(synchronizeTimes);
    }
}
