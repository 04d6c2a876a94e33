/*
 * Upgrades a domain from 1.1.7 to 1.1.8. upgradeDomainImpl reads users from the
 * AuthenticationService entry, drops case-insensitive duplicates and renames invalid names. It
 * then creates the user and privilege tables, inserts the users with ids and domain privileges,
 * rewrites folder permissions for the dropped and renamed users, and adds the out-of-box roles. In
 * every case it then appends a user management service built from the repository LDAP options and
 * disables the installed service named after the domain. The user set, the dropped list and the
 * rename map carry state from the first loop into the later steps.
 */
package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.common.options.LDAPOptionGroupDef;
import com.valmeto.pcsf.common.options.OptionGroupDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.RepositoryLDAPOptionGroupDef;
import com.valmeto.pcsf.common.sql.DBAccessTables;
import com.valmeto.pcsf.common.sql.SQLScriptLoader;
import com.valmeto.pcsf.common.storage.DBAccess;
import com.valmeto.pcsf.common.storage.DBConnectionPoolManager;
import com.valmeto.pcsf.common.usermanagement.DomainPrivileges;
import com.valmeto.pcsf.common.usermanagement.IdentificationKey;
import com.valmeto.pcsf.common.usermanagement.privileges.OobRoles;
import com.valmeto.pcsf.common.utilities.FolderUtility;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.common.validator.ConfigurationValidator;
import com.valmeto.pcsf.metadata.AuthenticationService;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.Folder;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.InstalledService;
import com.valmeto.pcsf.metadata.LDAPNamespace;
import com.valmeto.pcsf.metadata.LDAPOptions;
import com.valmeto.pcsf.metadata.OptionGroup;
import com.valmeto.pcsf.metadata.Permission;
import com.valmeto.pcsf.metadata.Privilege;
import com.valmeto.pcsf.metadata.UMService;
import com.valmeto.pcsf.metadata.User;
import com.valmeto.pcsf.metadata.UserInfo;
import com.valmeto.pcsf.usermanagement.DomainPrivilege;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

class Upgrader117To118 extends Upgrader {
    /**
     * Statement prefixes that createTables uses to split the loaded SQL into a drop pass and a
     * create pass.
     */
    private static final String DROP = "DROP";
    private static final String PCSF_USERS_TABLE =
                    DBAccessTables.PCSF_USER.getTableName();
    private static final String PCSF_GROUPS_TABLE =
                DBAccessTables.PCSF_GROUP.getTableName();
    private static final String PCSF_ROLES_TABLE =
                DBAccessTables.PCSF_ROLE.getTableName();
    private static final String PCSF_DOMAIN_USER_PRIVILEGES_TABLE =
            DBAccessTables.PCSF_DOMAIN_USER_PRIVILEGE.getTableName();
    private static final String PCSF_DOMAIN_GROUP_PRIVILEGES =
            DBAccessTables.PCSF_DOMAIN_GROUP_PRIVILEGE.getTableName();
    private static final String CREATE = "CREATE";
    /**
     * A loaded statement runs only if its text contains one of these five table names; every other
     * statement in the script is skipped.
     */
    private final String []tableNames = {
        PCSF_USERS_TABLE,
        PCSF_GROUPS_TABLE,
        PCSF_ROLES_TABLE,
        PCSF_DOMAIN_USER_PRIVILEGES_TABLE,
        PCSF_DOMAIN_GROUP_PRIVILEGES
    };
    
    public Upgrader117To118() {
        super("1.1.7", "1.1.8");
    }

    /**
     * Runs the user migration only when the service map holds an AuthenticationService entry; the
     * UM service step and the disable step run in every case. Any PCSFException from the database
     * steps is rethrown wrapped in a PCSFConfigException.
     */
    protected void upgradeDomainImpl(final Domain domain)
        throws PCSFConfigException {
        
        // Keys compare ignoring case, so both the lower-cased lookup below and the lookup by
        // domain name match an entry whatever the case of its stored key.
        final Map<String, FolderEntry> serviceMap = new TreeMap<String, FolderEntry>(String.CASE_INSENSITIVE_ORDER);
        FolderUtility.updateMaps(domain.getRootEntry(), null, null, null, null, null, serviceMap, null);
        
        // Move Users from old AuthenticationService to DB User table
        FolderEntry entry = serviceMap.get("AuthenticationService".toLowerCase());
        if (entry != null) {
            final AuthenticationService authenService = (AuthenticationService) entry.getElement();
            
            // Ordered by UserComparator, so two users whose names differ only in case count as
            // one, and the later one in the old list lands in droppedUsers.
            final Set<User> userSet = new TreeSet<User>(new UserComparator());
            final List<User> oldUsers = authenService.getUsers();
            final List<User> droppedUsers = new ArrayList<User>();
            final Map<String, String> renamedUsers = new HashMap<String, String>();
            for (User oldUser : oldUsers) {
                if (userSet.contains(oldUser)) {
                    droppedUsers.add(oldUser);
                } else {
                    // Returns null when the name is already valid, otherwise a sanitized name with
                    // a numeric suffix. Because the user object in oldUsers is renamed in place,
                    // later conflict checks against oldUsers see the new name.
                    String resolvedName = validateUserPrincipleName(oldUser, oldUsers);
                    if (null != resolvedName) {
                        // A renamed name longer than 80 characters drops the user: a 79-character
                        // invalid name plus suffix 0 gives 80 characters and is kept, while an
                        // 80-character one gives 81 and is dropped.
                        if (resolvedName.length() > 80) {
                            droppedUsers.add(oldUser);
                            continue;
                        }
                        // Keyed by the original name, so updateDomainPermissions can rewrite
                        // permissions that still carry that name.
                        renamedUsers.put(oldUser.getUserName(), resolvedName);
                        oldUser.setUserName(resolvedName);
                    }
                    userSet.add(oldUser);
                }                
            }
            
            try {
                final DBConnectionPoolManager dbPoolMgr = DBConnectionPoolManager.getInstance();
                // Tables are created only when the pool reports a database type, because that type
                // selects the SQL script; the user insert runs either way.
                if (dbPoolMgr.getDBType() != null) {
                    createTables(dbPoolMgr);
                }
                moveUsersToDBUserTable(userSet, dbPoolMgr, domain);
                // The dropped list and the rename map built by the loop above drive the permission
                // rewrite.
                updateDomainPermissions(domain, droppedUsers, renamedUsers);
                OobRoles.addOobRoles();
            } catch (PCSFException e) {
                throw new PCSFConfigException(e);
            }
            
        }
        
        // Add user management service
        addUMService(domain);
        
        // Disable the installed service registered under the domain's name
        entry = serviceMap.get(domain.getName());
        // An entry under the domain's name whose element is not an InstalledService is left
        // untouched.
        if (entry != null && entry.getElement() instanceof InstalledService) {
            final InstalledService service = (InstalledService) entry.getElement();
            service.setEnabled(false);
        }
    }

    /**
     * Builds a UMService that holds one documented LDAP option group and appends it to the root
     * folder as a new entry. Without a repository LDAP option group in the domain, the LDAP group
     * keeps the values createOptionGroup gave it and no repository namespace is set.
     */
    private void addUMService(final Domain domain) throws PCSFConfigException {
        final UMService umService = new UMService();
        
        umService.setName("UserMangementService");
        
        final List<OptionGroup> optionGroups = new ArrayList<OptionGroup>();
        final LDAPOptions ldapOptionGroup = (LDAPOptions) LDAPOptionGroupDef.getInstance().createOptionGroup(
                OptionType.DOCUMENTED);
        optionGroups.add(ldapOptionGroup);
        
        // fill repository LDAP values
        final OptionGroupDef repoLDAPDef = RepositoryLDAPOptionGroupDef.getInstance();
        final OptionGroup repoLDAPOptionGroup = OptionUtility.getOptionGroup(domain.getOptionGroups(),
                repoLDAPDef.getGroupName());
        // Connection values go into the LDAP option group and search values into a namespace; each
        // is read from the repository group by a fixed option name.
        if (repoLDAPOptionGroup != null) {
            final String ldapHost = repoLDAPDef.fetchStringValue(repoLDAPOptionGroup,
                    "ServerName");
            final int port = repoLDAPDef.fetchIntValue(repoLDAPOptionGroup, "Port");
            final String ldapPrincipal = repoLDAPDef.fetchStringValue(repoLDAPOptionGroup,
                    "Principal");
            final String ldapEncryptedCredential = repoLDAPDef.fetchStringValue(repoLDAPOptionGroup,
                    "CredentialEncrypted");
            final boolean useSSL = repoLDAPDef.fetchBooleanValue(repoLDAPOptionGroup, "UseSSL");
            
            final String userSearchBase = repoLDAPDef.fetchStringValue(repoLDAPOptionGroup,
                    "SearchBase");
            final String userFilter = repoLDAPDef.fetchStringValue(repoLDAPOptionGroup, "Scope");
            final LDAPNamespace repoDefaultNamespace = new LDAPNamespace();
            repoDefaultNamespace.setUserSearchBase(userSearchBase);
            repoDefaultNamespace.setUserFilter(userFilter);
            umService.setRepoLDAPNamespace(repoDefaultNamespace);
            
            final OptionGroupDef ldapDef = LDAPOptionGroupDef.getInstance();
            try {
                ldapDef.setOption(ldapOptionGroup, "LDAPHost", ldapHost);
                // Options are set as strings, so the int port and the boolean SSL flag are
                // converted: port 636 becomes "636" and true becomes "true".
                ldapDef.setOption(ldapOptionGroup, "LDAPPort", Integer
                        .toString(port));
                ldapDef
                        .setOption(ldapOptionGroup, "Principal", ldapPrincipal);
                ldapDef.setOption(ldapOptionGroup, "EncryptedCredential",
                        ldapEncryptedCredential);
                ldapDef.setOption(ldapOptionGroup, "UseSSL", Boolean.toString(useSSL));
            } catch (PCSFException e) {
                throw new PCSFConfigException(e);
            }
        }
        umService.setOptionGroups(optionGroups);
        final FolderEntry umServiceEntry = new FolderEntry();
        umServiceEntry.setElement(umService);

        // The root entry's element is cast to Folder. A null entry list is replaced with a new
        // list attached to the folder before the service entry is appended.
        final Folder rootFolder = (Folder) domain.getRootEntry().getElement();
        List folderEntries = rootFolder.getEntries();
        if (folderEntries == null) {
            folderEntries = new ArrayList();
            rootFolder.setEntries(folderEntries);
        }
        folderEntries.add(umServiceEntry);
    }

    /**
     * Rewrites permissions across the folder, grid, license, node, service and OS user entries,
     * then makes sure the root entry has a Native Administrator permission. Removed users are
     * matched by their names at drop time, which are their original names because a dropped user
     * is never renamed.
     */
    private void updateDomainPermissions(final Domain domain, final Collection<User> aRemovedUsers,
            final Map<String, String> renamedUserNames) {
        final Map<String, FolderEntry> folders = new TreeMap<String, FolderEntry>();
        final Map<String, FolderEntry> grids = new TreeMap<String, FolderEntry>();
        final Map<String, FolderEntry> licenses = new TreeMap<String, FolderEntry>();
        final Map<String, FolderEntry> nodes = new TreeMap<String, FolderEntry>();
        final Map<String, FolderEntry> services = new TreeMap<String, FolderEntry>();
        final Map<String, FolderEntry> osUsers = new TreeMap<String, FolderEntry>();
        
        FolderUtility.updateMaps(domain.getRootEntry(), null, folders, grids, licenses, nodes, services, osUsers);
        Collection<String> aRemovedUserNames = new ArrayList<String>();
        for (final User user : aRemovedUsers) {
            aRemovedUserNames.add(user.getUserName());
        }
        updateFolderPermissions(folders, aRemovedUserNames, renamedUserNames);
        updateFolderPermissions(grids, aRemovedUserNames, renamedUserNames);
        updateFolderPermissions(licenses, aRemovedUserNames, renamedUserNames);
        updateFolderPermissions(nodes, aRemovedUserNames, renamedUserNames);
        updateFolderPermissions(services, aRemovedUserNames, renamedUserNames);
        updateFolderPermissions(osUsers, aRemovedUserNames, renamedUserNames);
        
        final FolderEntry rootEntry = domain.getRootEntry();
        final List<Permission> permissions = rootEntry.getPermissions();
        boolean defaultAdminFound = false;
        for (final Permission rootPermission : permissions) {
            // This match is exact and case-sensitive, so a root permission for "administrator" in
            // lower case does not stop a new one from being added.
            if (rootPermission.getUserName().equals("Administrator")) {
                defaultAdminFound = true;
                break;
            }
        }
        if (!defaultAdminFound) {
            final Permission defaultAdminPermission = new Permission();
            defaultAdminPermission.setUserName("Administrator");
            defaultAdminPermission.setNameSpace("Native");
            permissions.add(defaultAdminPermission);
        }
    }

    /**
     * For each entry, deletes the permissions of removed users. Every other permission gets the
     * new name if its user was renamed, and its namespace is set to Native. Name matching is exact
     * and case-sensitive.
     */
    private void updateFolderPermissions(final Map<String, FolderEntry> folderEntryMap,
            final Collection<String> aRemovedUserNames, final Map<String, String> renamedUsers) {
        String renamedUserName;
        for (final FolderEntry folderEntry : folderEntryMap.values()) {
            List<Permission> permissions = folderEntry.getPermissions();
            // Removal goes through the iterator so the loop can keep walking the same list after
            // deleting an element.
            for (final Iterator<Permission> iter = permissions.iterator(); iter.hasNext();) {
                final Permission permission = iter.next();
                if (aRemovedUserNames.contains(permission.getUserName())) {
                    iter.remove();
                } else {
                    renamedUserName = renamedUsers.get(permission.getUserName());
                    if (renamedUserName != null) {
                        permission.setUserName(renamedUserName);
                    }
                    permission.setNameSpace("Native");
                }
            }
        }
    }

    /**
     * Gives every user an id and inserts the users and their domain privileges. When no user is
     * named "Administrator", ignoring case, a default administrator is created with every domain
     * privilege and a root permission.
     */
    private void moveUsersToDBUserTable(final Set<User> aUsers, final DBConnectionPoolManager dbPoolMgr, 
            final Domain domain) throws PCSFException {
        final Set<DomainPrivilege> domainPrivileges = new TreeSet<DomainPrivilege>(new DomainPrivilegeComparator());
        // setUserPrivileges also clears the admin flag on every user except the one named
        // Administrator, so at most one user comes back flagged.
        boolean defaultAdminFound = setUserPrivileges(aUsers, domainPrivileges, domain);
        if (!defaultAdminFound) {
            // No user is named Administrator, ignoring case, so this user cannot collide in the
            // case-insensitive user set, and its privilege cannot collide in domainPrivileges.
            final User adminUser = new User();
            adminUser.setAdmin(true);
            adminUser.setEncryptedPassword(PcsfCryptographer.encryptData("Administrator"));
            adminUser.setInfo(new UserInfo());
            adminUser.setNameSpace("Native");
            adminUser.setUserName("Administrator");
            adminUser.getInfo().setDescription("user description");
            adminUser.getInfo().setFullName("Administrator");
            adminUser.getInfo().setPhone("user phone number");
            aUsers.add(adminUser);
            
            // The default admin gets every DomainPrivileges value enabled, not the Administrator
            // role that users already flagged admin receive.
            final List<Privilege> defaultPrivileges = createAdminPrivileges();
            IdentificationKey.toString(adminUser.getUserName(), adminUser.getNameSpace());
            final DomainPrivilege adminPrivilege = new DomainPrivilege();
            adminPrivilege.setName(adminUser.getUserName());
            adminPrivilege.setNameSpace(adminUser.getNameSpace());
            adminPrivilege.setPrivileges(defaultPrivileges);
            aUsers.add(adminUser);
            domainPrivileges.add(adminPrivilege);
            
            final Permission adminPermission = new Permission();
            adminPermission.setNameSpace("Native");
            adminPermission.setUserName("Administrator");
            domain.getRootEntry().getPermissions().add(adminPermission);
        }
                
        final DBAccess<User> userDBAccess = new DBAccess<User>(dbPoolMgr,
                PCSFQName.USER, DBAccessTables.PCSF_USER);
        final DBAccess<DomainPrivilege> userPrivilegeDBAccess = new DBAccess<DomainPrivilege>(dbPoolMgr,
            PCSFQName.DOMAIN_PRIVILEGE, DBAccessTables.PCSF_DOMAIN_USER_PRIVILEGE);
        
        final Map<Integer, User> userMap = new TreeMap<Integer, User>();
        // The first id drawn is reserved for the single user flagged admin; every other user draws
        // a fresh id, in the set's case-insensitive name order.
        final int adminId = userDBAccess.getNextId();
        // With assertions enabled, the upgrade stops if the first id drawn is not 1.
        assert adminId == 1;
        for (final User user : aUsers) {
            user.setId(user.isAdmin() ? adminId : userDBAccess.getNextId());
            // Keyed by id in a TreeMap, so the map handed to insert is ordered by id.
            userMap.put(new Integer(user.getId()), user);
        }
        final Map<Integer, DomainPrivilege> userPrivilegeMap = new TreeMap<Integer, DomainPrivilege>();
        for (final DomainPrivilege userPrivilege : domainPrivileges) {
            // Privilege ids come from their own DBAccess, separate from user ids.
            userPrivilege.setId(userPrivilegeDBAccess.getNextId());
            userPrivilegeMap.put(new Integer(userPrivilege.getId()), userPrivilege);
        }
        
        // Users are inserted before their privileges.
        userDBAccess.insert(userMap);
        userPrivilegeDBAccess.insert(userPrivilegeMap);
    }

    /**
     * When validatePrincipalName rejects the name, each of , + " / * ? < > ; % and backslash
     * becomes an underscore. The smallest suffix from 0 upward that gives a name absent from
     * userList, ignoring case, is then appended; for "a/b" with "A_B0" already listed the result
     * is "a_b1". The suffix is added even when the sanitized name is free on its own.
     */
    private String validateUserPrincipleName(final User user, final List<User> userList) {
        String resolvedName = user.getUserName();
        if (!ConfigurationValidator.validatePrincipalName(resolvedName, new String(), new ArrayList())) {
            resolvedName = resolvedName.replaceAll("[,+\"\\/\\*\\?<>;%\\\\]",
                    "_");
            int postFixCounter = 0;
            boolean userConflict = false;
            // Default User Comparator currently ignores case
            final User compareUser = new User();
            String resolvedNameWithPostfix;
            do {
                resolvedNameWithPostfix = resolvedName + Integer.toString(postFixCounter);
                compareUser.setUserName(resolvedNameWithPostfix);
                userConflict = ListUtility.contains(userList, compareUser, new UserComparator());
                ++postFixCounter;
            } while (userConflict);
            return resolvedNameWithPostfix;
        }
        return null;
    }

    /**
     * Builds one Native-namespace DomainPrivilege per user and returns whether some user is named
     * "Administrator", ignoring case. Only the first such user keeps the admin flag. Users flagged admin
     * before this get the Administrator role.
     */
    private boolean setUserPrivileges(final Set<User> aUsers,
            final Set<DomainPrivilege> aDomainPrivileges, final Domain domain) {
        final List<Privilege> readOnlyPrivileges = createReadOnlyPrivileges();
        createAdminPrivileges();
        final List<Privilege> domainAdminPrivileges = createDomainOnlyPrivileges();
        
        final List<String> adminRole = new ArrayList<String>();
        adminRole.add("Administrator");
        boolean defaultAdminFound = false;
        for (final User user : aUsers) {
            final DomainPrivilege userPrivilege = new DomainPrivilege();
            userPrivilege.setName(user.getUserName());
            userPrivilege.setNameSpace("Native");
            // A user flagged admin before the upgrade keeps that standing only as the
            // Administrator role; the flag is cleared here and set again below only for the user
            // named Administrator.
            if (user.isAdmin()) {
                user.setAdmin(false);
                userPrivilege.setRoles(adminRole);
            }
            // The case-insensitive set holds at most one name that equals Administrator ignoring
            // case.
            if (!defaultAdminFound && user.getUserName().equalsIgnoreCase("Administrator")) {
                user.setAdmin(true);
                defaultAdminFound = true;
            }
            
            // Full-access users with a root permission under their name, matched ignoring case,
            // get the Administrator role; other full-access users get the seven domain-only
            // privileges; read-only users get only the admin console privilege. A previously
            // flagged admin can therefore hold the role together with privileges.
            if (!user.getInfo().isReadOnly()) {
                // If user has full access check if user already has
                // a permission on the domain root then update privileges
                // accordingly
                final List<Permission> rootPermissions = domain.getRootEntry().getPermissions();
                boolean hasRootPermission = false;
                for (final Permission userWithPermission : rootPermissions) {
                    if (user.getUserName().equalsIgnoreCase(userWithPermission.getUserName())) {
                        userPrivilege.setRoles(adminRole);
                        hasRootPermission = true;
                        break;
                    }
                }
                if (!hasRootPermission) {
                    userPrivilege.setPrivileges(domainAdminPrivileges);
                }
            } else {
                userPrivilege.setPrivileges(readOnlyPrivileges);
            }
            // Every migrated user moves to the Native namespace, matching the privilege built for
            // it.
            user.setNameSpace("Native");
            aDomainPrivileges.add(userPrivilege);
        }
        return defaultAdminFound;
    }

    /**
     * Runs the DomainTables.properties script for the pool's database type in two passes over the
     * same statement list: first each DROP that names one of the five tables, then each CREATE
     * that names one. Drops run first so that tables already present are replaced; a failed CREATE
     * ends the upgrade with a PCSFHardException.
     */
    private void createTables(DBConnectionPoolManager dbPoolMgr) throws PCSFException {
        Connection conn = null;
        Statement dbStmt = null;
        boolean isConnectionInvalid = false;
        try {
            SQLScriptLoader scriptLoader = new SQLScriptLoader("DomainTables.properties", 
                    dbPoolMgr.getDBType());
            List<String> stmts = new ArrayList<String>(scriptLoader.loadSQLPropertiesFile());
            conn = dbPoolMgr.getConnection();
            
            for (String stmt : stmts) {
                if (stmt.startsWith(DROP)) {
                    for (String tableName : tableNames) {
                        if (stmt.contains(tableName)) {
                            try {
                                dbStmt = conn.createStatement();
                                dbStmt.execute(stmt);  
                                dbStmt.close();
                            } catch (SQLException e) {
                                // ignore, the best that we can do is to drop tables that may already exist
                                if (dbStmt != null) {
                                    try {
                                        dbStmt.close();
                                    } catch (SQLException e2) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
            for (Iterator<String> iter = stmts.iterator(); iter.hasNext();) {
                String stmt = iter.next();
                if (stmt.startsWith(CREATE)) {
                    for (String tableName : tableNames) {
                        if (stmt.contains(tableName)) {
                            try {
                                dbStmt = conn.createStatement();
                                dbStmt.execute(stmt);  
                                dbStmt.close();
                            } catch (SQLException e) {
                                throw new PCSFHardException(e);
                            }
                        }
                    }
                }
            }
            
        } catch (IOException e1) {
            throw new PCSFHardException(e1);
        } catch (SQLException e) {
            // A SQLException caught here, for example from getConnection, marks the connection
            // invalid, so finally passes false to releaseConnection.
            isConnectionInvalid = true;
            throw new PCSFHardException(e);
        } finally {
            // Closes the statement left open when a CREATE fails; closing a JDBC statement that is
            // already closed has no effect.
            if (dbStmt != null) {
                try {
                    dbStmt.close();
                } catch (SQLException e) {
                }
            }
            if (conn != null) {
                dbPoolMgr.releaseConnection(conn, !isConnectionInvalid);
            }
        }
    }

    /**
     * Returns one enabled Privilege for each DomainPrivileges value, in the enum's declaration
     * order.
     */
    private List<Privilege> createAdminPrivileges() {
        final List<Privilege> adminPrivileges = new ArrayList<Privilege>();
        for (final DomainPrivileges privilege : DomainPrivileges.values()) {
            final Privilege defaultPrivilege = privilege.toPrivilege();
            defaultPrivilege.setEnable(true);
            adminPrivileges.add(defaultPrivilege);
        }
        return adminPrivileges;
    }
    
    /**
     * Compares names ignoring case, so the user TreeSet and the conflict check in
     * validateUserPrincipleName treat "Bob" and "BOB" as the same user.
     */
    private static class UserComparator implements Comparator<User> {
        public int compare(User user1, User user2) {
            return user1.getUserName().compareToIgnoreCase(user2.getUserName());
        }
    }
    
    /**
     * Orders by name, then by namespace, both ignoring case; ("bob", "Native") and ("BOB",
     * "native") compare equal, so the privilege TreeSet keeps only one of them.
     */
    private static class DomainPrivilegeComparator implements Comparator<DomainPrivilege> {
        public int compare(DomainPrivilege privilege1, DomainPrivilege privilege2) {
            int result = privilege1.getName().compareToIgnoreCase(privilege2.getName());
            result = (result == 0) ? privilege1.getNameSpace().compareToIgnoreCase(privilege2.getNameSpace()) : result;
            return result;
        }
    }
    
    /**
     * Seven enabled privileges, given to full-access users who have no root permission.
     */
    private static List<Privilege> createDomainOnlyPrivileges() {
        final List<Privilege> domainAdminPrivileges = new ArrayList<Privilege>();
                
        Privilege toolPrivilege = DomainPrivileges.TOOLS.toPrivilege();
        toolPrivilege.setEnable(true);
        domainAdminPrivileges.add(toolPrivilege);
        
        toolPrivilege = DomainPrivileges.USE_ADMIN_CONSOLE.toPrivilege();
        toolPrivilege.setEnable(true);
        domainAdminPrivileges.add(toolPrivilege);
        
        toolPrivilege = DomainPrivileges.DOMAIN.toPrivilege();
        toolPrivilege.setEnable(true);
        domainAdminPrivileges.add(toolPrivilege);
        
        toolPrivilege = DomainPrivileges.MANAGE_SERVICE_EXECUTION.toPrivilege();
        toolPrivilege.setEnable(true);
        domainAdminPrivileges.add(toolPrivilege);

        toolPrivilege = DomainPrivileges.MANAGE_SERVICE.toPrivilege();
        toolPrivilege.setEnable(true);
        domainAdminPrivileges.add(toolPrivilege);
        
        toolPrivilege = DomainPrivileges.MANAGE_NODE_AND_GRID.toPrivilege();
        toolPrivilege.setEnable(true);
        domainAdminPrivileges.add(toolPrivilege);
        
        toolPrivilege = DomainPrivileges.MANAGE_FOLDERS.toPrivilege();
        toolPrivilege.setEnable(true);
        domainAdminPrivileges.add(toolPrivilege);
        
        return domainAdminPrivileges;
    }
    
    /**
     * Only the admin console privilege, enabled, for read-only users.
     */
    private static List<Privilege> createReadOnlyPrivileges() {
        final List<Privilege> readOnlyPrivileges = new ArrayList<Privilege>();
        final Privilege useAcPrivilege = DomainPrivileges.USE_ADMIN_CONSOLE.toPrivilege();
        useAcPrivilege.setEnable(true);
        readOnlyPrivileges.add(useAcPrivilege);
        
        return readOnlyPrivileges;
    }
}
