package com.valmeto.pcsf.common.usermigration;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.MgtrMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFInternalException;
import com.valmeto.pcsf.common.logclient.MigratorLogger;
import com.valmeto.pcsf.common.protocol.client.DomainInfo;
import com.valmeto.pcsf.common.service.ServiceType;
import com.valmeto.pcsf.common.usermanagement.DomainPrivileges;
import com.valmeto.pcsf.common.usermanagement.InstancePrivilege;
import com.valmeto.pcsf.common.usermanagement.PrivilegeCollection;
import com.valmeto.pcsf.common.usermanagement.ServicePrivilegeType;
import com.valmeto.pcsf.common.usermanagement.UserManagementService;
import com.valmeto.pcsf.common.utilities.FileUtility;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.comparators.GroupRefComparator;
import com.valmeto.pcsf.common.utilities.comparators.UserRefComparator;
import com.valmeto.pcsf.common.validator.ConfigurationValidator;
import com.valmeto.pcsf.metadata.Group;
import com.valmeto.pcsf.metadata.GroupRef;
import com.valmeto.pcsf.metadata.User;
import com.valmeto.pcsf.metadata.UserInfo;
import com.valmeto.pcsf.metadata.UserRef;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * <code>MigratorImpl</code> extends {@link Migrator}. This has
 * all the functionalities of the migrator.
 * 
 */
public class MigratorImpl extends Migrator {

    /**
     * Map contains all users from the data source.
     */
    private Map<Integer, UserToMigrate> allUsersMap = new HashMap<Integer, UserToMigrate>();
    /**
     * Map contains all groups from the data source.
     */
    private Map<Integer, GroupToMigrate> allGroupsMap = new HashMap<Integer, GroupToMigrate>();
    
    /**
     * Map contains the information for all the user that doesn't have conflict with the existing users in the central
     * repository.
     */
    private Map<Integer, MigrateObject> noConflictUsersMap = new HashMap<Integer, MigrateObject>();
    /**
     * Map contains the information for all the group that doesn't have conflict with the existing groups in the central
     * repository.
     */
    private Map<Integer, MigrateObject> noConflictGroupsMap = new HashMap<Integer, MigrateObject>();
    /**
     * Map contains the information for all the user that are conflict with the existing users in the central
     * repository.
     */
    
    private Map<Integer, MigrateObject> conflictUsersMap = new HashMap<Integer, MigrateObject>();
    /**
     * Map contains the information for all the group that are conflict with the existing groups in the central
     * repository.
     */
    private Map<Integer, MigrateObject> conflictGroupsMap = new HashMap<Integer, MigrateObject>();

    
    /**
     *  This logger handles the logging done within the migrator interface.
     */
    private MigratorLogger logger = new MigratorLogger(null);
    
    /**
     * Constructor.
     * @param userProvider
     * @param centralStorage
     * @param service
     */
    public MigratorImpl(UserProvider userProvider, CentralUserStorage centralStorage, UserManagementService service) {
        this(userProvider, centralStorage, service, null);
    }
    
    /**
     * Constructor.
     * 
     * @param userProvider
     * @param centralStorage
     * @param service
     * @param feedbackStream
     */
    public MigratorImpl(UserProvider userProvider, CentralUserStorage centralStorage, 
            UserManagementService service, OutputStream feedbackStream) {
        super(userProvider, centralStorage, service, feedbackStream);
    }
    
    
    /**
     * Reads the users and groups from the provider and does the below checks and
     * adds the information into noConflictUsersMap.
     */
    @Override
    public void migrate() throws ProviderConnectionException, MigrationConflictException,
            UserMigrationException {
        // A finished migration cannot be run again. setMigrated is reached only after every step
        // has been stored.
        if (isMigrated()) {
            throw new UserMigrationException(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_DONE).getMessage());
        }

        // The permission check runs before the provider is connected, so a refusal needs no
        // disconnect. A PCSFException here is rethrown with its message only.
        try {
            if (!getUserManagementService().hasPermissionOnDomain()) {
                throw new UserMigrationException(MgtrMsg.getInfaMessage(
                    MgtrMsg.MIGRATION_REQUIRES_DOMAIN_PERMISSION).getMessage());
            }
        } catch (PCSFException e) {
            throw new UserMigrationException(e.getMessage());
        }

        try {
            connectUserProvider();
            UserProvider userProvider = getUserProvider();
            
            // Only proceed if the migration was not done before.
            if (!userProvider.isMigrationRequired()) {
                throw new UserMigrationException(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_NOT_NEEDED).getMessage());
            }
            
            // Only proceed if provider is in correct state.
            if (!userProvider.isMigrationReady()) {
                throw new UserMigrationException(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_INVALID_STATE).getMessage());
            }
            
            // The first call reads users and groups from the provider and sorts them into the
            // maps. Later calls, made after the client has set resolutions, only re-evaluate the
            // conflict maps and do not read the provider again.
            if (!isConflictChecked()) {
                List<UserToMigrate> users = userProvider.getAllUsers();
                List<GroupToMigrate> groups = userProvider.getAllGroups();
                checkConflicts(users, groups);
            } else {
                resolveConflictUsers();
                resolveConflictGroups();
            }
            
            // In LDAP mode an outstanding conflict is an entry left unresolved in the no-conflict
            // map. Outside LDAP mode it is any entry still in the conflict map. The mode test must
            // come first because the out-of-sync getters return null outside LDAP mode.
            boolean userConflicts = (isUserLdapMode() && !getOutOfSyncLdapUsers().isEmpty()) ||
            (!isUserLdapMode() && !conflictUsersMap.isEmpty());
            boolean groupConflicts = (isGroupLdapMode() && !getOutOfSyncLdapGroups().isEmpty()) ||
            (!isGroupLdapMode() && !conflictGroupsMap.isEmpty());

            
            // Error if conflicts found
            if (userConflicts || groupConflicts) {
                    throw new MigrationConflictException(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_CONFLICT_FOUND).getMessage());
            }
                
            validateMigrationObjectNames();
                
            // All conflicts are resolved then proceed to add the users and
            // groups into central storage
            migrateToCentralStorage();

        } finally {
            // Runs on every exit, including the conflict exception that sends the client back to
            // resolve conflicts.
            disconnectUserProvider();
        }
    }

    /**
     * This function is used to perform the conflict check on the list of users.
     * @param users - the list of users to migrate.
     * @throws UserMigrationException 
     */
    private void checkUserConflicts(Collection<UserToMigrate> users) throws UserMigrationException {
        // Every user first goes into the no-conflict map. Only users that central storage reports
        // as conflicting are then resolved in place or moved to the conflict map.
        List<UserToMigrateRef> userRefs = new ArrayList<UserToMigrateRef>(users.size());
        try {
            UserRef domainAdmin = getDomainAdmin();
            for (UserToMigrate user : users) {
                String namespace = "Native";
                // The domain administrator keeps the Native namespace even in LDAP mode. The match
                // is on exact, case-sensitive user name.
                if (isUserLdapMode() && !domainAdmin.getUserName().equals(user.getUserName())) {
                    namespace = getLdapNamespace();
                }

                // Put into logical maps.
                allUsersMap.put(new Integer(user.getId()), user);
                noConflictUsersMap.put(new Integer(user.getId()), new MigrateObject(true, user.getId(), namespace, 
                        user.getUserName(), user.getCustomObject()));
                
                // Prepare for conflict check
                UserToMigrateRef userRef = new UserToMigrateRef(user.getId(), namespace, user .getUserName());
                userRefs.add(userRef);
            }
            //Call central storage for conflict check.
            Collection<ConflictUser> conflictUsers = getCentralUserStorage().checkUserConflicts(userRefs);
            
            // Remove all conflict users from the map.
            for (ConflictUser conflictUser : conflictUsers) {
                Integer id = new Integer(conflictUser.getUserToMigrateRef().getId());
                // The existing domain administrator is always reused, in LDAP mode as well.
                boolean isAdministrator = domainAdmin.getNameSpace().equals(conflictUser.getUserToMigrateRef().getNamespace()) &&
                    domainAdmin.getUserName().equals(conflictUser.getUserToMigrateRef().getUserName());
                // In LDAP mode a conflicting user is resolved to reuse the existing central user
                // and stays in the no-conflict map. In native mode only the domain administrator
                // is reused this way, and every other conflict moves to the conflict map for the
                // client to resolve.
                if (isUserLdapMode()    || isAdministrator) {
                    noConflictUsersMap.get(id).resolve(ConflictResolution.REUSE_PCSF);
                    if (isAdministrator) {
                        logMessage(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_ADMINISTRATOR_PASSWORD_REUSED, 
                            new Object[] {conflictUser.getUserToMigrateRef().getUserName()}));
                    }
                } else {
                    // The same MigrateObject moves, so the client later sees it through
                    // getConflictUsers.
                    conflictUsersMap.put(id, noConflictUsersMap.remove(id));
                }
            }
        } catch (PCSFException e) {
            throw new UserMigrationException(e.getMessage());
        }
    }
    
    /**
     * This function is used to perform the conflict check on the list of groups.
     * @param groups - the list of groups to migrate.
     * @throws UserMigrationException 
     */
    private void checkGroupConflicts(Collection<GroupToMigrate> groups) throws UserMigrationException {
        // Groups are checked as one flat list that includes every nested child group.
        List<GroupToMigrateRef> groupRefs = new ArrayList<GroupToMigrateRef>(groups.size());
        flattenGroups(groups, groupRefs);
        
        try {
            Collection<ConflictGroup> conflictGroups = getCentralUserStorage().checkGroupConflicts(groupRefs);
            for (ConflictGroup conflictGroup : conflictGroups) {
                Integer id = new Integer(conflictGroup.getGroupToMigrateRef().getId());
                if (isGroupLdapMode()) {
                    // The id is present because flattenGroups registered every group it sent for
                    // checking. LDAP groups are reused in place, as for users, and native
                    // conflicts move to the conflict map.
                    noConflictGroupsMap.get(id).resolve(ConflictResolution.REUSE_PCSF);
                } else {
                    conflictGroupsMap.put(id, noConflictGroupsMap.remove(id));
                }
            }
        } catch (PCSFException e) {
            throw new UserMigrationException(e.getMessage());
        }
    }
    
    /**
     * This function is used to flatten the heirarchy of group in the source.
     * Child groups are collected recursively so that every group is tracked
     * and conflict checked on its own.
     * @param groups
     * @param groupRefs
     */
    private void flattenGroups(Collection<GroupToMigrate> groups, List<GroupToMigrateRef> groupRefs) {
        // All groups, nested ones included, share one namespace. A group reached from more than
        // one parent is put again under the same id, which replaces its MigrateObject with a new
        // one. The ref list gets a ref only if an equal one is not already there.
        String namespace = (isGroupLdapMode())
            ? getLdapNamespace()
            : "Native";
        for (GroupToMigrate group : groups) {
            allGroupsMap.put(new Integer(group.getId()), group);
            noConflictGroupsMap.put(new Integer(group.getId()), new MigrateObject(false, group.getId(), namespace, 
                    group.getGroupName(), group.getCustomObject()));
            GroupToMigrateRef groupRef = new GroupToMigrateRef(group.getId(), namespace, group.getGroupName());
            if (!groupRefs.contains(groupRef)) {
                groupRefs.add(groupRef);
            }
            flattenGroups(group.getChildGroups(), groupRefs);
        }
    }
    
    
    /**
     * Checks the conflict user objects and reorder the users based on the user's action. 
     * @throws UserMigrationException 
     */
    private void resolveConflictUsers() throws UserMigrationException {
        
        // Process the previously unresolved users.
        List<MigrateObject> skippedUsers = new ArrayList<MigrateObject>();
        // Users with no individual choice take the global resolution if it is REUSE_PCSF or
        // RENAME. Any other global setting leaves them unresolved. Users ending as SKIP,
        // REUSE_PCSF or REMAP_PCSF move straight to the no-conflict map. Renamed users move only
        // once their new name is free in central storage.
        List<MigrateObject> reusedUsers = new ArrayList<MigrateObject>();
        List<MigrateObject> remappedUsers = new ArrayList<MigrateObject>();
        
        //In this case, central storage will be checked if the new name is also a conflict.
        List<UserToMigrateRef> userRefs = new ArrayList<UserToMigrateRef>(conflictUsersMap.size());
        
        // Process the unresolved users.
        for (MigrateObject user : conflictUsersMap.values()) {
            // Resolve using global user resolution.
            if (!user.isResolved()) {
                if (getUserResolution() == ConflictResolution.REUSE_PCSF) {
                    user.resolve(ConflictResolution.REUSE_PCSF);
                } else if (getUserResolution() == ConflictResolution.RENAME) {
                    // With prefix "old_" and an empty suffix, "bob" becomes "old_bob".
                    String newName = getUserRenamePrefix() + user.getName() + getUserRenameSuffix();
                    user.resolve(ConflictResolution.RENAME, newName);
                } 
            }
            
            // Put into corresponding maps.
            if (user.getResolution() == ConflictResolution.SKIP) {
                // Moves are collected here and done after the loop, because removing from the map
                // while iterating its values would throw ConcurrentModificationException.
                skippedUsers.add(conflictUsersMap.get(user.getId()));
            } else if (user.getResolution() == ConflictResolution.REUSE_PCSF) {
                reusedUsers.add(conflictUsersMap.get(user.getId()));
            } else if (user.getResolution() == ConflictResolution.REMAP_PCSF) {
                remappedUsers.add(conflictUsersMap.get(user.getId()));
            } else if (user.getResolution() == ConflictResolution.RENAME) {
                // A renamed user stays in the conflict map until the check below clears its new
                // name.
                UserToMigrateRef userRef = new UserToMigrateRef(user.getId(), 
                        user.getNamespace(), user.getResolvedName());
                userRefs.add(userRef);
            }
            
        }
        
        //This will populate all the users resolved into the corresponding maps.
        for (MigrateObject user : skippedUsers) {
            noConflictUsersMap.put(user.getId(), conflictUsersMap.remove(user.getId()));
        }
        
        for (MigrateObject user : reusedUsers) {
            noConflictUsersMap.put(user.getId(), conflictUsersMap.remove(user.getId()));
        }
        
        for (MigrateObject user : remappedUsers) {
            noConflictUsersMap.put(user.getId(), conflictUsersMap.remove(user.getId()));
        }
                
        
        Collection<ConflictUser> conflictUsers;
        try {
            conflictUsers = getCentralUserStorage().checkUserConflicts(userRefs);
        } catch (PCSFException e) {
            throw new UserMigrationException(e.getMessage());
        }
        
        // Renamed users whose new name still conflicts become unresolved again.
        for (ConflictUser conflictUser : conflictUsers) {
            // The id is always present, because only users still in the conflict map went into the
            // ref list.
            conflictUsersMap.get(new Integer(conflictUser.getUserToMigrateRef().getId())).reset();
        }

        List<MigrateObject> resolvedUsers = new ArrayList<MigrateObject>();
        // At this point anything still resolved is a rename whose new name is free. Users left
        // unresolved stay for the client.
        for (MigrateObject user : conflictUsersMap.values()) {
            if (user.isResolved()) {
                resolvedUsers.add(conflictUsersMap.get(user.getId()));
            }
        }

        for (MigrateObject user : resolvedUsers) {
            noConflictUsersMap.put(user.getId(), conflictUsersMap.remove(user.getId()));
        }
    }
    
    /**
     * Checks the conflict group objects and reorder the groups based on the group's action .
     * @throws UserMigrationException 
     */
    private void resolveConflictGroups() throws UserMigrationException {
        
        // Process the previously unresolved groups.
        List<MigrateObject> skippedGroups = new ArrayList<MigrateObject>();
        // This mirrors resolveConflictUsers, using the group prefix, suffix and resolution.
        List<MigrateObject> reusedGroups = new ArrayList<MigrateObject>();
        List<MigrateObject> remappedGroups = new ArrayList<MigrateObject>();
        
        //In this case, central storage will be checked if the new name is also a conflict.
        List<GroupToMigrateRef> groupRefs = new ArrayList<GroupToMigrateRef>(conflictGroupsMap.size());
        
        // Process the unresolved groups.
        for (MigrateObject group : conflictGroupsMap.values()) {
            // Resolve using global group resolution.
            if (!group.isResolved()) {
                if (getGroupResolution() == ConflictResolution.REUSE_PCSF) {
                    group.resolve(ConflictResolution.REUSE_PCSF);
                } else if (getGroupResolution() == ConflictResolution.RENAME) {
                    String newGroupName = getGroupRenamePrefix() + group.getName() + getGroupRenameSuffix();
                    group.resolve(ConflictResolution.RENAME, newGroupName);
                } 
            }
            
            // Put into corresponding maps.
            if (group.getResolution() == ConflictResolution.SKIP) {
                skippedGroups.add(conflictGroupsMap.get(group.getId()));
            } else if (group.getResolution() == ConflictResolution.REUSE_PCSF) {
                reusedGroups.add(conflictGroupsMap.get(group.getId()));
            } else if (group.getResolution() == ConflictResolution.REMAP_PCSF) {
                remappedGroups.add(conflictGroupsMap.get(group.getId()));
            } else if (group.getResolution() == ConflictResolution.RENAME) {
                GroupToMigrateRef groupRef = new GroupToMigrateRef(group.getId(), 
                        group.getNamespace(), group.getResolvedName());
                groupRefs.add(groupRef);
            }
            
        }
        
        //This will populate all the groups resolved into the corresponding maps.
        for (MigrateObject group : skippedGroups) {
            noConflictGroupsMap.put(group.getId(), conflictGroupsMap.remove(group.getId()));
        }
        
        for (MigrateObject group : reusedGroups) {
            noConflictGroupsMap.put(group.getId(), conflictGroupsMap.remove(group.getId()));
        }
        
        for (MigrateObject group : remappedGroups) {
            noConflictGroupsMap.put(group.getId(), conflictGroupsMap.remove(group.getId()));
        }
        
        Collection<ConflictGroup> conflictGroups;
        try {
            conflictGroups = getCentralUserStorage().checkGroupConflicts(groupRefs);
        } catch (PCSFException e) {
            throw new UserMigrationException(e.getMessage());
        }
        
        // Renamed groups whose new name still conflicts become unresolved again.
        for (ConflictGroup conflictGroup : conflictGroups) {
            // The id is always present, because only groups still in the conflict map went into
            // the ref list.
            conflictGroupsMap.get(new Integer(conflictGroup.getGroupToMigrateRef().getId())).reset();
        }

        List<MigrateObject> resolvedGroups = new ArrayList<MigrateObject>();
        for (MigrateObject group : conflictGroupsMap.values()) {
            if (group.isResolved()) {
                resolvedGroups.add(conflictGroupsMap.get(group.getId()));
            }
        }

        for (MigrateObject conflictGroup : resolvedGroups) {
            noConflictGroupsMap.put(conflictGroup.getId(), conflictGroupsMap.remove(conflictGroup.getId()));
        }
    }
    
    
    /**
     * Moves the user object from the no conflict list to the conflict list.
     */
    @Override
    public void addConflictUser(MigrateObject noConflictUser) {
        // The id must be in the no-conflict map. The same object moves, so its current resolution
        // goes with it.
        conflictUsersMap.put(noConflictUser.getId(), noConflictUsersMap.remove(noConflictUser.getId()));
    }
    
    /**
     * Moves the group object from the no conflict list to the conflict list.
     */
    @Override
    public void addConflictGroup(MigrateObject noConflictGroup) {
        // The id must be in the no-conflict map, and the same object moves.
        conflictGroupsMap.put(noConflictGroup.getId(), noConflictGroupsMap.remove(noConflictGroup.getId()));
    }
    
    
    /**
     * This Function sorts the user objects based on the name.
     * @param migrateObjects
     * @return the objects ordered by name.
     */
    private Collection getSortedCollection(Collection<MigrateObject> migrateObjects) {
        // Keys on getName, the source name rather than the resolved name, in case-sensitive String
        // order. Objects sharing a name collapse to the last one put. The result is a view of a
        // local TreeMap, and callers copy it into a new list.
        Comparator comparator = new Comparator() {
            public int compare(Object o1, Object o2) {
                String s1 = (String) o1;
                String s2 = (String) o2;
                return s1.compareTo(s2);
            }
          };
        TreeMap<String, MigrateObject> map = new TreeMap<String, MigrateObject>(comparator);
        for (MigrateObject migrateObject : migrateObjects) {
            map.put(migrateObject.getName(), migrateObject);
        }
        
        return map.values();
    }
    
    /**
     * Returns the ArrayList of MigrateObjects from no conflict user Map.
     * In case of LDAP mode, this will include all the users from provider which are valid in LDAP.
     * This don't indicated that this user has data in the metadatabase
     * @return all the no conflict users.
     */
    @Override
    public Collection<MigrateObject> getNoConflictUsers() {
        // A new list on each call, so callers can change it without touching the maps.
        return new ArrayList<MigrateObject>(getSortedCollection(noConflictUsersMap.values()));
    }
   
    /**
     * Returns the list of MigrateObjects from no conflict group map.
     * @return all the no conflict groups.
     */
    @Override
    public Collection<MigrateObject> getNoConflictGroups() {
        return new ArrayList<MigrateObject>(getSortedCollection(noConflictGroupsMap.values()));
    }
    
    /**
     * Accepts List of MigrateObjects of Conflict Users from Client and inserts
     * it into the  Conflict User Map.
     */
    @Override
    public void setConflictUsers(Collection<MigrateObject> conflictUsers) {
        
        // Set all the user objects that has been changed by the user again into the 
        // conflict user map.
        for (MigrateObject conflictUser : conflictUsers) {
            // Objects whose id is not already in the conflict map are ignored, so the client can
            // replace entries but never add them. The client's object replaces the stored one.
            if (conflictUsersMap.containsKey(conflictUser.getId())) {
                conflictUsersMap.put(conflictUser.getId(), conflictUser);
            }
        }
    }
    
    /**
     * Returns the list of MigrateObjects of Conflict Users from conflict user Map.
     * The users present in this Map will be there when Details page is shown to User.
     */
    @Override
    public Collection<MigrateObject> getConflictUsers() {
        return new ArrayList<MigrateObject>(getSortedCollection(conflictUsersMap.values()));
    }
    
    /**
     * This function accepts the ArrayList of conflict group from the client.
     */
    @Override
    public void setConflictGroups(Collection<MigrateObject> conflictGroups) {

        // Set all the group objects that has been changed by the user again into the 
        // conflict group map.
        for (MigrateObject conflictGroup : conflictGroups) {
            // As for users, only ids already in the conflict map are accepted.
            if (conflictGroupsMap.containsKey(conflictGroup.getId())) {
                conflictGroupsMap.put(conflictGroup.getId(), conflictGroup);
            }
        }
    }

    /**
     * Returns the ArrayList of Conflict MigrateObjects from conflict Group Map.
     */
    @Override
    public Collection<MigrateObject> getConflictGroups() {
        return new ArrayList<MigrateObject>(getSortedCollection(conflictGroupsMap.values()));
    }

    /**
     * Returns the list of unresolved LDAP Users.
     * In LDAP mode, the users who are no longer valid in LDAP are put in this list.
     * In non-LDAP modes, null will be returned.
     * @return the list of out of sync LDAP users
     */
    @Override
    public Collection<MigrateObject> getOutOfSyncLdapUsers() {
        // Outside LDAP mode this returns null, not an empty list, so callers must test the mode
        // first.
        if (isUserLdapMode()) {
            List<MigrateObject> outOfSyncUsers = new ArrayList<MigrateObject>();
            Collection<MigrateObject> sortedUserList = getSortedCollection(noConflictUsersMap.values());
            for (MigrateObject user : sortedUserList) {
                if (!user.isResolved()) {
                    outOfSyncUsers.add(user);
                }
            }
            return outOfSyncUsers;
        } else {
            return null;
        }
    }

    /**
     * Returns the list of unresolved LDAP Group.
     * In LDAP mode, the group who are no longer valid in LDAP are put in this list.
     * In non-LDAP modes, null will be returned.
     * @return - the list of out of sync groups. 
     */
    @Override
    public Collection<MigrateObject> getOutOfSyncLdapGroups() {
        if (isGroupLdapMode()) {
            List<MigrateObject> outOfSyncGroups = new ArrayList<MigrateObject>();
            Collection<MigrateObject> sortedGroupList = getSortedCollection(noConflictGroupsMap.values());
            for (MigrateObject group : sortedGroupList) {
                if (!group.isResolved()) {
                    outOfSyncGroups.add(group);
                }
            }
            return outOfSyncGroups;
        } else {
            return null;
        }
    }
    
    /**
     * This function is used to remove all the skipped users
     * from the no conflict user map .
     */
    private void removeSkippedLDAPUsers() {
        
        // In LDAP user mode no users are created. This step only logs reused users and drops
        // skipped ones, so the provider update at the end does not receive them.
        if (isUserLdapMode()) {
            List<MigrateObject> skippedUsers = new ArrayList<MigrateObject>();
            
            for (MigrateObject user : noConflictUsersMap.values()) {
                if (user.getResolution() == ConflictResolution.SKIP) {
                    skippedUsers.add(user);
                } else if (  user.getResolution() == ConflictResolution.REUSE_PCSF 
                          || user.getResolution() == ConflictResolution.REMAP_PCSF) {
                    logMessage(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_USE_PCSF_USER, 
                        new Object[] {user.getName(), user.getResolvedName(), user.getNamespace()}));
                }
            }
            feedbackNewline();
            for (MigrateObject skippedUser : skippedUsers) {
                logMessage(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_SKIP_USER, 
                    new Object[] {skippedUser.getName()}));
                noConflictUsersMap.remove(new Integer(skippedUser.getId()));
            }
            feedbackNewline();
        }
    }

    /**
     * This function is used to remove all the skipped groups
     * from the no conflict group map.
     */
    private void removeSkippedLDAPGroups() {
        
        if (isGroupLdapMode()) {
            List<MigrateObject> skippedGroups = new ArrayList<MigrateObject>();
            
            for (MigrateObject group : noConflictGroupsMap.values()) {
                if (group.getResolution() == ConflictResolution.SKIP) {
                    skippedGroups.add(group);
                } else if (  group.getResolution() == ConflictResolution.REUSE_PCSF 
                          || group.getResolution() == ConflictResolution.REMAP_PCSF) {
                    logMessage(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_USE_PCSF_GROUP, 
                        new Object[] {group.getName(), group.getResolvedName(), group.getNamespace()}));
                }
            }
            
            feedbackNewline();
            for (MigrateObject skippedGroup : skippedGroups) {
                logMessage(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_SKIP_GROUP,
                    new Object[] {skippedGroup.getName()}));
                noConflictGroupsMap.remove(new Integer(skippedGroup.getId()));
            }
            feedbackNewline();
        }
    }

    /**
     * Indicates if the conflict check is passed through or not.
     */
    private boolean isConflictChecked = false;
    /**
     * Getter.
     * @return true once the conflict check has been done.
     */
    private boolean isConflictChecked() {
        return isConflictChecked;
    }
    
    /**
     * Checks users and group conflicts against central repository.
     * @param users - List of users from different providers.
     * @param groups - List of groups from different providers.
     * @throws UserMigrationException 
     */
    private void checkConflicts(List<UserToMigrate> users, List<GroupToMigrate> groups) throws UserMigrationException {

        checkUserConflicts(users);
        checkGroupConflicts(groups);
        // Set only after both checks succeed, so a failure lets the next migrate call check again.
        // Users are checked before groups.
        isConflictChecked = true;
    }
        
    /**
     * This function is used to prepare the user list from the source.
     * @param adminUsers - the list of admins from the user list.
     * @param importUserMessages - the list of user name to be migrated.
     * @return the list of users to migrate.
     */
    private List<User> prepareUsers(List<UserRef> adminUsers, StringBuffer importUserMessages) {
        getUserProvider().getConnectInfo().getServiceName();
        // As a side effect, adminUsers is filled with every service admin that is not skipped,
        // reused ones included, so they also get the service permission later. Only users that are
        // neither skipped, reused nor remapped are returned for creation.
        List<User> users = new ArrayList<User>(noConflictUsersMap.size());
        List<MigrateObject> skippedUsers = new ArrayList<MigrateObject>();
        for (MigrateObject migrateObject : noConflictUsersMap.values()) {
            if (migrateObject.getResolution() == ConflictResolution.SKIP) {
                skippedUsers.add(migrateObject);
            } else {
                UserToMigrate userToMigrate = allUsersMap.get(migrateObject.getId());
                if (userToMigrate.isServiceAdmin()) {
                    UserRef userRef = new UserRef();
                    userRef.setUserName(migrateObject.getResolvedName());
                    userRef.setNameSpace(migrateObject.getNamespace());
                    adminUsers.add(userRef);
                }
                if (migrateObject.getResolution() == ConflictResolution.REUSE_PCSF 
                    || migrateObject.getResolution() == ConflictResolution.REMAP_PCSF) {
                logMessage(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_USE_PCSF_USER,
                    new Object[] {
                    migrateObject.getName(), migrateObject.getResolvedName(), 
                    migrateObject.getNamespace()}));
                } else {
                    importUserMessages.append("\n" + 
                        MgtrMsg.getInfaMessage(
                            MgtrMsg.MIGRATION_IMPORT_USER_NAMES,
                            new Object[] {
                                migrateObject.getName(), 
                                migrateObject.getResolvedName(),
                                migrateObject.getNamespace()}).getMessage());
                    User user = constructUser(userToMigrate, migrateObject);
                    users.add(user);
                }
            }
        }
        // Skipped users leave the no-conflict map only here, after the loop. From then on, the
        // group and privilege steps no longer see them.
        feedbackNewline();
        for (MigrateObject skippedUser : skippedUsers) {
            logMessage(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_SKIP_USER, 
                new Object[] {skippedUser.getName()}));
            noConflictUsersMap  .remove(new Integer(skippedUser.getId()));
        }
        feedbackNewline();
        return users;
    }
    
    /**
     * This function is used to construct the user object.
     * @param userToMigrate
     * @param migrateObject
     * @return the user to be added to the central storage.
     */
    User constructUser(UserToMigrate userToMigrate, MigrateObject migrateObject) {
        // The source user's info object is changed in place. The password is copied still
        // encrypted. The user is created without the admin flag, and admin rights come only from
        // the domain privileges set later.
        UserInfo userInfo = validateRepairUserInfo(userToMigrate.getInfo());
        User user = new User();
        user.setNameSpace(migrateObject.getNamespace());
        user.setUserName(migrateObject.getResolvedName());
        user.setEncryptedPassword(userToMigrate.getEncryptedPassword());
        user.setInfo(userInfo);
        user.setAdmin(false);
        return user;
    }
    
    /**
     * This is used to validate the user info and update with the correct data.
     * The invalid character has to be updated with space.
     * User name is not validated as this has to be handled as conflict issue.
     * @param userInfo
     * @return the repaired user info.
     */
    private UserInfo validateRepairUserInfo(UserInfo userInfo) {
        // Each field must be non-null, because dropInvalidCharacters calls replaceAll on it.
        userInfo.setFullName(dropInvalidCharacters(userInfo.getFullName()));
        userInfo.setDescription(dropInvalidCharacters(userInfo.getDescription()));
        userInfo.setEmail(dropInvalidCharacters(userInfo.getEmail()));
        userInfo.setPhone(dropInvalidCharacters(userInfo.getPhone()));
        return userInfo;
    }
    
    /*
     * This function is used to validate the object names that are to be
     * migrated. The below are the validation checks that are to be performed.
     *   1. Check if the name is valid.
     *   2. Check if the namespace is more than 70 character.
     *   3. Check if the name + namespace more than 79 character.
     * If any of the names fails the above validations, then if the provider
     * is in the LDAP mode, the user or group is to be SKIPPED else the name
     * is to be repaired and conflict has to be performed.
     */
    private void validateMigrationObjectNames() throws UserMigrationException {
            
        try {
            validateMigrationObjectNames(true, noConflictUsersMap);
            validateMigrationObjectNames(false, noConflictGroupsMap);
        } catch (PCSFException pe) {
            throw new UserMigrationException(pe.getMessage());
        }
    }

    /**
     * @param isUser
     * @param noConflictObjectsMap
     * @throws PCSFException 
     */
    private void validateMigrationObjectNames(
        boolean isUser, Map<Integer, MigrateObject> noConflictObjectsMap) 
        throws PCSFException {
        for (MigrateObject migrateObject : noConflictObjectsMap.values()) {
            boolean validName = false;

            // Validate user or group name.
            String resolvedName = migrateObject.getResolvedName();
            validName = ConfigurationValidator
                .validatePrincipalName(resolvedName,
                new String(), new ArrayList<>());
            
            // Invalid names are skipped whenever users or groups are in LDAP mode, whichever map
            // is being checked. Outside LDAP mode an invalid name falls through to the length
            // checks and then to the repair step.
            if (!validName && (isUserLdapMode() || isGroupLdapMode())) {
                migrateObject.resolve(ConflictResolution.SKIP, null);
                continue;
            } else if (isDAProvider()) {
                // This check must stay ahead of the truncation below, because it keeps the
                // namespace at 70 characters or fewer so the substring end index there stays
                // positive.
                if (migrateObject.getNamespace().length() > 70) {
                    migrateObject.resolve(ConflictResolution.SKIP, null);
                    continue;
                } else {
                    String nameWithNamespace = migrateObject.getResolvedName()
                        + migrateObject.getNamespace();
                    if (nameWithNamespace.length() > 79) {
                        if (isUserLdapMode() || isGroupLdapMode()) {
                            migrateObject.resolve(ConflictResolution.SKIP, null);
                            continue;
                        } else {
                            validName = false;
                            // Keeps 79 minus the namespace length minus 4 characters, leaving room
                            // for the numeric postfix added below. With namespace "Native" (6
                            // characters) the name is cut to 69 characters, and with postfix "0"
                            // name plus namespace comes to 76. The namespace check above caps the
                            // namespace at 70 characters, so the cut length here is at least 5.
                            resolvedName = resolvedName
                                .substring(0, 79
                                - migrateObject.getNamespace().length() - 4);
                        }
                    }
                }
            }

            if (!validName) {
                // Repair name and check conflict
                resolvedName = resolvedName.replaceAll("[,+\"\\/\\*\\?<>;%\\\\]",
                    "_");

                Collection conflictObjects = new ArrayList();
                int postFixCounter = 0;
                String resolvedNameWithPostfix;
                boolean migrateUserConflict = false;

                // If there is an conflict in the provider or in the
                // resolved names during migration
                do {
                    // The counter starts at 0, so a repaired name always carries a numeric
                    // postfix: "a_b" is tried first as "a_b0", then "a_b1", and so on.
                    resolvedNameWithPostfix = resolvedName + Integer.toString(postFixCounter);

                    // If this name with postfix is greater than 80
                    if (resolvedNameWithPostfix.length() > 80) {
                        resolvedNameWithPostfix =
                            resolvedNameWithPostfix.substring(0, 75)
                            + Integer.toString(postFixCounter);
                    }

                    if (isUser) {
                        conflictObjects =
                            checkUserConflict(migrateObject.getId(),
                                migrateObject.getNamespace(), resolvedNameWithPostfix);
                    } else {
                        conflictObjects = checkGroupConflict(migrateObject.getId(),
                            migrateObject.getNamespace(), resolvedNameWithPostfix);
                    }

                    // check against the renamed user as well.
                  MigrateObject compareObject =
                        new MigrateObject(isUser, -1, migrateObject.getNamespace(),
                            resolvedNameWithPostfix, null);

                    migrateUserConflict =
                        ListUtility.contains(noConflictObjectsMap.values(), 
                        compareObject, new MigrateObjectComparator());

                    postFixCounter++;    
                } while (!conflictObjects.isEmpty() || migrateUserConflict);
                // Any earlier resolution is replaced by RENAME to the repaired name.
                migrateObject.resolve(ConflictResolution.RENAME, resolvedNameWithPostfix);
            }
        }
    }
    
    /**
     * Orders migrate objects by namespace and then by resolved name, ignoring case.
     */
    private class MigrateObjectComparator implements Comparator<MigrateObject> {
        
        /**
         * Case-insensitive on both parts, so namespace "Native" with "Bob" matches "native" with
         * "bob".
         */
        public int compare(MigrateObject ref0, MigrateObject ref1) {
            
            int result = -1;
            result = ref0.getNamespace().compareToIgnoreCase(ref1.getNamespace());
            if (result == 0) {
                result = ref0.getResolvedName().compareToIgnoreCase(ref1.getResolvedName());
            }
            
            return result;
        }
    }

    private Collection checkUserConflict(int id, String namespace, String name) throws PCSFException {
        
        // Create user to migrate reference.
        UserToMigrateRef userRef = new UserToMigrateRef(id, namespace, name);            

        // Check if the user exists
        List<UserToMigrateRef> userRefs = new ArrayList<UserToMigrateRef>();
        userRefs.add(userRef);
        return getCentralUserStorage().checkUserConflicts(userRefs);
    }
    
    private Collection checkGroupConflict(int id, String namespace, String name) throws PCSFException {
       
        // Create group to migrate reference.
        GroupToMigrateRef groupRef = new GroupToMigrateRef(id, namespace, name);            

        // Check if the group exists
        List<GroupToMigrateRef> groupRefs = new ArrayList<GroupToMigrateRef>();
        groupRefs.add(groupRef);
        return getCentralUserStorage().checkGroupConflicts(groupRefs);
    }
    
   /**
    * This is used to construct the list of groups to be migrated to the central storage.
    * @param groupsToAdd - the list group to be added into the central storage.
    * @param groupsToUpdate- the list of groups to be updated.
    * @param adminGroups - the list of admin groups.
    * @param importGroupMessages - the list of group names to be migrated.
    * @throws PCSFException
    */
    private void prepareGroups(List<Group> groupsToAdd, List<Group> groupsToUpdate,
        List<GroupRef> adminGroups, StringBuffer importGroupMessages) 
        throws PCSFException {
        
        getUserProvider().getConnectInfo().getServiceName();
        // This runs after users are prepared, so users skipped there are already gone from
        // noConflictUsersMap when memberships are built. Reused and remapped groups are loaded
        // from central storage and updated. All others are created.
        List<MigrateObject> skippedGroups = new ArrayList<MigrateObject>();
        for (MigrateObject migrateObject : noConflictGroupsMap.values()) {
            if (migrateObject.getResolution() == ConflictResolution.SKIP) {
                skippedGroups.add(migrateObject);
            } else {
                GroupToMigrate groupToMigrate = allGroupsMap.get(migrateObject.getId());
                Group group = null;
                
                if (groupToMigrate.isServiceAdmin()) {
                    GroupRef groupRef = new GroupRef();
                    groupRef.setGroupName(migrateObject.getResolvedName());
                    groupRef.setNameSpace(migrateObject.getNamespace());
                    adminGroups.add(groupRef);
                }
                if (migrateObject.getResolution() == ConflictResolution.REUSE_PCSF
                    || migrateObject.getResolution()
                    == ConflictResolution.REMAP_PCSF) {
                    logMessage(MgtrMsg.getInfaMessage(
                        MgtrMsg.MIGRATION_USE_PCSF_GROUP, new Object[] {
                            migrateObject.getName(), migrateObject.getResolvedName(),
                            migrateObject.getNamespace() }));
                    
                    // check if the group is already added to groups to update
                    for (Group existingUpdateGroup : groupsToUpdate) {
                        // A central group is loaded at most once, compared case-insensitively,
                        // even when several source groups resolve to it. Their children and users
                        // merge into that one object.
                        if (existingUpdateGroup.getNameSpace().equalsIgnoreCase(
                            migrateObject.getNamespace())
                            && existingUpdateGroup.getGroupName().equalsIgnoreCase(
                            migrateObject.getResolvedName())) {
                            group = existingUpdateGroup;
                            break;
                        }
                    }
                    
                    // if it is not already in update list then add it
                    if (group == null) {
                        group = getCentralUserStorage().getGroup(
                            migrateObject.getResolvedName(),
                            migrateObject.getNamespace());
                        groupsToUpdate.add(group);
                    }
                } else {
                    importGroupMessages.append("\n"
                        + MgtrMsg.getInfaMessage(
                            MgtrMsg.MIGRATION_IMPORT_GROUP_NAMES,
                            new Object[] {
                                migrateObject.getName(), 
                                migrateObject.getResolvedName(),
                                migrateObject.getNamespace() }).getMessage()); 

                    group = new Group();
                    group.setNameSpace(migrateObject.getNamespace());
                    group.setGroupName(migrateObject.getResolvedName());
                    group.setDescription(dropInvalidCharacters(
                        groupToMigrate.getDescription()));
                   
                    groupsToAdd.add(group);
                }
                    
                // Child and user links use resolved names, so renames carry into the
                // relationships. Only children with an entry in noConflictGroupsMap are linked.
                for (GroupToMigrate childGroupToMigrate : groupToMigrate.getChildGroups()) {
                    MigrateObject childGroupMigrateObject = 
                        noConflictGroupsMap.get(childGroupToMigrate.getId());
                    if (childGroupMigrateObject != null) {
                        GroupRef childGroupRef = new GroupRef();
                        childGroupRef.setNameSpace(childGroupMigrateObject.getNamespace());
                        childGroupRef.setGroupName(childGroupMigrateObject.getResolvedName());
                        
                        List<GroupRef> childGroupRefList =  group.getChildGroupRefs();
                        
                        if (!ListUtility.contains(
                            childGroupRefList, 
                            childGroupRef, GroupRefComparator.getInstance())) {
                            group.getChildGroupRefs().add(childGroupRef);
                        }
                    }
                }
                    
                // Migrate users scheduled for migration and exists in central storage.
                boolean isUserLdapMode = getUserProvider().isUserLdapMode();
                for (UserToMigrateRef userToMigrateRef : groupToMigrate.getUserRefs()) {
                    UserRef userRef = new UserRef();       
                    MigrateObject userMigrateObject = 
                        noConflictUsersMap.get(userToMigrateRef.getId());
                    if (userMigrateObject != null) {
                        // In LDAP user mode only resolved users are linked. In native mode any
                        // user left in the map is linked.
                        if (!isUserLdapMode || userMigrateObject.isResolved()) {
                            userRef.setNameSpace(userMigrateObject.getNamespace());
                            userRef.setUserName(userMigrateObject.getResolvedName());
                            
                            List<UserRef> groupUserRefList = group.getUserRefs();
                            if (!ListUtility.contains(
                                groupUserRefList, userRef, 
                                UserRefComparator.getInstance())) {
                                group.getUserRefs().add(userRef);
                            }
                        }
                    }
                }
            }
        }
        // Skipped groups leave the map only after all groups have been built.
        feedbackNewline();
        for (MigrateObject skippedGroup : skippedGroups) {
            logMessage(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_SKIP_GROUP, 
                new Object[] {skippedGroup.getName()}));
            noConflictGroupsMap.remove(new Integer(skippedGroup.getId()));
        }
        feedbackNewline();
    }

    /**
     * This function is used to drop the invalid character and replace with
     * a space character.
     * @param input - the input string.
     * @return the drop invalid characters and replaced with spaces.
     */
    
    private String dropInvalidCharacters(String input) {

        // Input must not be null. Tab, carriage return, line feed and form feed, then double
        // quote, < and >, each become one space, so the length is unchanged: "a\tb<c" becomes "a b
        // c".
        String output = input.replaceAll("[\t\r\n\f]", " ");
        output = output.replaceAll("[\"<>]", " ");

        return output;
    }

   


    /**
     * Add the migrated user and groups data to central repository.
     * If there are additional conflict check happens and user or group
     * found to be match then the thrown out.
     * @throws MigrationConflictException 
     * @throws UserMigrationException 
     */
    private void migrateToCentralStorage() throws MigrationConflictException, UserMigrationException {
        
        // Checked again here, before anything is written to central storage.
        boolean userConflicts = (isUserLdapMode() && !getOutOfSyncLdapUsers().isEmpty()) ||
        (!isUserLdapMode() && !conflictUsersMap.isEmpty());
        boolean groupConflicts = (isGroupLdapMode() && !getOutOfSyncLdapGroups().isEmpty()) ||
        (!isGroupLdapMode() && !conflictGroupsMap.isEmpty());
        
        if (userConflicts || groupConflicts) {
            throw new MigrationConflictException(
                MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_CONFLICT_FOUND_AGAIN).getMessage());
        }
    
        List<UserRef> adminUsers = new ArrayList<UserRef>();
        List<GroupRef> adminGroups = new ArrayList<GroupRef>();
        
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss.SSS Z");
            
            //***********Start Logging of migration ***********
            logMessage(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_START,
                new Object[] {getUserProvider().getConnectInfo().getServiceName(),
                    DomainInfo.getDomainName(), dateFormat.format(new Date())}), true);
            
            // Part 1 - Prepare all the users to be migrated.
            logMessage(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_PREPARE_UPGRADE_USERS), true);
            // In LDAP user mode prepareUsers is not called, so adminUsers stays empty.
            if (isUserLdapMode()) {
                removeSkippedLDAPUsers();
            } else {
                StringBuffer importUserMessages = new StringBuffer();
                List<User> users = prepareUsers(adminUsers, importUserMessages);
                if (!users.isEmpty()) {        
                    logMessage(
                        MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_IMPORT_USERS, 
                        new Object[] {importUserMessages.toString()}), true);
                    getCentralUserStorage().addUsers(users);
                }            
                // This follows addUsers because privileges are read and updated by user name. The
                // map can still hold reused users even when nothing was added.
                if (!noConflictUsersMap.isEmpty()) {
                    setMigrationUserPrivileges();
                }
            }
            
            // Part 2 - Prepare all the group to be migrated.
            logMessage(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_PREPARE_UPGRADE_GROUPS), true);        
            // Groups come after users: prepareGroups relies on skipped users having already been
            // removed from noConflictUsersMap.
            if (isGroupLdapMode()) {
                removeSkippedLDAPGroups();
            } else {
                // Prepare all the group to be migrated
                List<Group> groupsToAdd = 
                    new ArrayList<Group>(noConflictGroupsMap.size());
                List<Group> groupsToUpdate = 
                    new ArrayList<Group>(noConflictGroupsMap.size());
    
                StringBuffer importGroupMessages = new StringBuffer();
                prepareGroups(groupsToAdd, groupsToUpdate,
                    adminGroups, importGroupMessages);
                if (!groupsToAdd.isEmpty()) {                
                    logMessage(
                        MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_IMPORT_GROUPS, 
                        new Object[] {importGroupMessages.toString()}), true);
                    getCentralUserStorage().addGroups(groupsToAdd);
                }
    
                // update all the groups to be migrated
                if (!groupsToUpdate.isEmpty()) {                
                    logMessage(MgtrMsg.getInfaMessage(
                        MgtrMsg.MIGRATION_UPDATE_USER_GROUP_RELATIONSHIPS), true);
                    getCentralUserStorage().updateGroups(groupsToUpdate);
                }
                if (!noConflictGroupsMap.isEmpty()) {
                    setMigrationGroupPrivileges();
                }
            }
            
            //Granting Service permission for Admin Roles
            if (!adminUsers.isEmpty() || !adminGroups.isEmpty()) {
                StringBuffer adminUserGroupMessages = new StringBuffer();
                for (UserRef adminUser : adminUsers) {
                    adminUserGroupMessages.append("\n" 
                        + MgtrMsg.getInfaMessage(
                        MgtrMsg.MIGRATION_GRANT_SERVICE_PERMISSION_USER_NAME, 
                        new Object [] {adminUser.getUserName(), 
                        adminUser.getNameSpace()}).getMessage());
                }

                for (GroupRef adminGroup : adminGroups) {
                    adminUserGroupMessages.append("\n" 
                        + MgtrMsg.getInfaMessage(
                        MgtrMsg.MIGRATION_GRANT_SERVICE_PERMISSION_GROUP_NAME, 
                        new Object [] {adminGroup.getGroupName(), 
                        adminGroup.getNameSpace()}).getMessage());
                }

                logMessage(MgtrMsg.getInfaMessage(
                    MgtrMsg.MIGRATION_GRANT_SERVICE_PERMISSION_TO_ADMINS, 
                    new Object [] {
                    getUserProvider().getConnectInfo().getServiceName(),
                    adminUserGroupMessages.toString()}), true);
                getCentralUserStorage().assignUserGroupPermissionsToServices(                
                    adminUsers, adminGroups, 
                        getUserProvider().getConnectInfo().getServiceName());
            }

            // Granting user and group privileges
            if (!noConflictUsersMap.isEmpty() 
                || !noConflictGroupsMap.isEmpty()) {
                logMessage(MgtrMsg.getInfaMessage(
                    MgtrMsg.MIGRATION_UPDATE_PRIVILEGES_FOR_USERS_GROUPS), true);
                Collection<MigrateObject> migratedUsers = noConflictUsersMap.values();
                Collection<MigrateObject> migratedGroups = noConflictGroupsMap.values();
                // The live map views are passed, not copies, holding what is left after skipped
                // entries were removed.
                getUserProvider().updateUsersGroups(migratedUsers, migratedGroups);
            }

            logMessage(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_COMPLETE,
                new Object[] {getUserProvider().getConnectInfo().getServiceName(),
                    DomainInfo.getDomainName(), dateFormat.format(new Date())}), true);
            
        } catch (PCSFException e) {
            // On error, the failure is logged and rethrown, and setMigrated and destroy are
            // skipped, so the maps keep their state.
            logErrorMessage(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_ERROR_OCCURRED, 
                    new Object []{e.getMessage()}), e);
            throw new UserMigrationException(e.getMessage());
            
        } catch (UserMigrationException e) {
            logErrorMessage(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_ERROR_OCCURRED, 
                    new Object []{e.getMessage()}), e);
            throw e;
        }
        
        // Reached only when every step succeeded. After destroy, all getters return empty
        // collections.
        setMigrated();
        destroy();
    }
    
    /**
     * Sets the domain privilege for the administrator users.
     * @throws PCSFException
     */
    private void setMigrationUserPrivileges() throws PCSFException {
        // Grants domain admin privileges to migrated service admins, except a source user named
        // Administrator in any letter case. Reused users are included as well as new ones.
        for (MigrateObject migrateObject : noConflictUsersMap.values()) {
            UserToMigrate userToMigrate = allUsersMap.get(migrateObject.getId());
            if (userToMigrate.isServiceAdmin() && !userToMigrate.getUserName().equalsIgnoreCase("Administrator")) {
                logMessage(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_GRANT_DOMAIN_PRIVILEGES_TO_ADMIN_USER,
                    new Object[] {migrateObject.getResolvedName(), migrateObject.getNamespace()}));
                PrivilegeCollection privCollection =
                    getUserManagementService().getUserPrivilege(
                    migrateObject.getResolvedName(), migrateObject.getNamespace());
                setAdminProperties(privCollection);
                getUserManagementService().updateUserPrivilege(privCollection);
            }
        }
        feedbackNewline();
    }
    
    /**
     * Sets the domain privilege for administrator groups.
     * @throws PCSFException
     */
    private void setMigrationGroupPrivileges() throws PCSFException {
        for (MigrateObject migrateObject : noConflictGroupsMap.values()) {
            GroupToMigrate groupToMigrate = allGroupsMap.get(migrateObject.getId());
            if (groupToMigrate.isServiceAdmin()) {
                logMessage(MgtrMsg.getInfaMessage(MgtrMsg.MIGRATION_GRANT_DOMAIN_PRIVILEGES_TO_ADMIN_GROUP,
                    new Object[] {migrateObject.getResolvedName(), migrateObject.getNamespace()}));
                PrivilegeCollection privCollection =
                    getUserManagementService().getGroupPrivilege(
                    migrateObject.getResolvedName(), migrateObject.getNamespace());
                setAdminProperties(privCollection);
                getUserManagementService().updateGroupPrivilege(privCollection);
            }
        }
        feedbackNewline();
    }

    /**
     * This function is used to set the domain privilege for administrator user or group.
     * privCollection - the domain privilege to be updated for groups or users. 
     */
    private void setAdminProperties(PrivilegeCollection privCollection) {
        // Only the first instance of the domain privilege type is changed. listInstances must not
        // be empty, or get(0) throws. Privileges are only enabled here, so rights already present
        // are kept.
        ServicePrivilegeType domainPrivType =
            privCollection.getServicePrivilegeType(ServiceType.DOMAIN.getType());
        InstancePrivilege domainInstPriv = (InstancePrivilege)
            domainPrivType.listInstances().get(0);
        assert domainInstPriv != null;
        
        domainInstPriv.getPrivilege(DomainPrivileges.USE_ADMIN_CONSOLE.getId()).setEnable(true);
        domainInstPriv.getPrivilege(DomainPrivileges.MANAGE_USERS_GROUPS.getId()).setEnable(true);
        domainInstPriv.getPrivilege(DomainPrivileges.MANAGE_SERVICE.getId()).setEnable(true);
        domainInstPriv.getPrivilege(DomainPrivileges.MANAGE_SERVICE_EXECUTION.getId()).setEnable(true);
        domainInstPriv.getPrivilege(DomainPrivileges.MANAGE_PRIVILEGES.getId()).setEnable(true);
    }

    private void logMessage(InfaMessage msg) {
        logMessage(msg, false);
    }

    /**
     * Every message goes to the migrator log and, when a stream is set, to the feedback stream.
     * With feedbackExtraNewline a blank line follows it.
     */
    private void logMessage(InfaMessage msg, boolean feedbackExtraNewline) {
        migratorlog(3, msg, null);
        feedbackMessage(msg, feedbackExtraNewline);
    }
    
    private void logErrorMessage(InfaMessage msg, Throwable cause) {
        // The error variant always adds a blank line to the feedback.
        migratorlog(1, msg, cause);
        feedbackMessage(msg, true);
    }
    
    private void migratorlog(int severity, InfaMessage msg, Throwable cause) {
        // Any failure while logging is swallowed, so logging never interrupts a migration.
        try {
            String msgToMigratorLog = msg.toString();
            // With a cause the log gets two entries: one carrying the throwable, and one whose
            // text has the exception class and message appended.
            if (null != cause) {
                logger.log(severity, null, msgToMigratorLog, null, cause);
                msgToMigratorLog += FileUtility.NEW_LINE
                    + cause.getClass().getName() + ": " + cause.getMessage();
            }
            logger.log(severity, null, msgToMigratorLog, null, null);
        } catch (Throwable t) {
            // logger is best effort, so eat up exceptions
        }
    }
    
    private void feedbackMessage(InfaMessage msg, boolean extraNewline) {
        if (feedbackStream != null) {
            try {
                // Written as UTF-8 and flushed after each message, so the client sees progress as
                // it happens.
                feedbackStream.write(msg.toString().getBytes("UTF-8"));
                feedbackNewline();
                if (extraNewline) {
                    feedbackNewline();
                }
                feedbackStream.flush();
            } catch (Throwable t) {
                // The logger is best effort. Eat it.
            }
        }
    }
    
    private void feedbackNewline() {
        if (feedbackStream != null) {
            try {
                // Not flushed here. The next feedbackMessage flushes it.
                feedbackStream.write("\n".getBytes("UTF-8"));
            } catch (Throwable t) {
                // The logger is best effort. Eat it.
            }
        }
    }
    
    /**
     * Getter method to get the Log file Stream
     */
    @Override
    public InputStream getLogFileStream() throws PCSFInternalException {
        // Only checked when assertions are enabled. The caller owns the returned stream and must
        // close it.
        assert (isMigrated);
        try {
            File f = new File(logger.getLogPath());
            return new FileInputStream(f);
        } catch (FileNotFoundException fnfe) {
            throw new PCSFInternalException(fnfe);
        }    
    }

    @Override
    protected void destroy() {
        // Clears every map so a migrated instance holds no user data. isConflictChecked is left
        // unchanged.
        allUsersMap.clear();
        allGroupsMap.clear();
        noConflictUsersMap.clear();
        noConflictGroupsMap.clear();
        conflictUsersMap.clear();
        conflictGroupsMap.clear();
    }
}
