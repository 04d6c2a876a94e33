/*
 * Rewrites the stored domain privileges of users, groups and roles so that they use the 1.1.11
 * privilege ids, and adds any DomainPrivileges value that a record lacks. All three tables are
 * read and every record is rewritten in memory before the tables are updated, in user, group, role
 * order. The Domain object itself is not edited here; the base Upgrader only sets its objVersion
 * afterwards. Ids, names and the other descriptive fields are replaced from the enum, but existing
 * enabled states are kept.
 */
package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.sql.DBAccessTables;
import com.valmeto.pcsf.common.storage.DBAccess;
import com.valmeto.pcsf.common.storage.DBConnectionPoolManager;
import com.valmeto.pcsf.common.usermanagement.DomainPrivileges;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.Privilege;
import com.valmeto.pcsf.metadata.PrivilegeType;
import com.valmeto.pcsf.metadata.Role;
import com.valmeto.pcsf.usermanagement.DomainPrivilege;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Upgrader1110To1111 extends Upgrader {
    private static final String MANAGE_USERS_GROUP_ROLES_ID_OLD = "ManageUsersGroupsRoles";
    private static final String MANAGE_SERVICE_ID_OLD = "ManageService";
    private static final String MANAGE_SERVICE_EXECUTION_ID_OLD = "ManageServiceExecution";
    private static final String MANAGE_NODE_AND_GRID_ID_OLD = "ManageNodeAndGrid";
    private static final String MANAGE_PRIVILEGES_ID_OLD = "ManagePrivileges";
    private static final String USE_ADMINCONSOLE_ID_OLD = "UseAdminConsole";
    private static final String MANAGE_PLUGIN_ID_OLD = "ManagePlugin";
    
    
    public Upgrader1110To1111() {
        super("1.1.10", "1.1.11");
    }
    
    @Override
    protected void upgradeDomainImpl(Domain domain) throws PCSFConfigException {
        // A PCSFException from any select or update is rethrown wrapped in PCSFConfigException; if
        // a later update fails, the tables updated before it stay written.
        try {
            DBAccess<DomainPrivilege> userPrivilegeTable = new DBAccess<DomainPrivilege>(DBConnectionPoolManager.getInstance(), PCSFQName.DOMAIN_PRIVILEGE, DBAccessTables.PCSF_DOMAIN_USER_PRIVILEGE);
            DBAccess<DomainPrivilege> groupPrivilegeTable = new DBAccess<DomainPrivilege>(DBConnectionPoolManager.getInstance(), PCSFQName.DOMAIN_PRIVILEGE, DBAccessTables.PCSF_DOMAIN_GROUP_PRIVILEGE);
            DBAccess<Role> roleTable = new DBAccess<Role>(DBConnectionPoolManager.getInstance(), PCSFQName.ROLE, DBAccessTables.PCSF_ROLE);
            List<DomainPrivilege> userPrivileges = userPrivilegeTable.select();
            List<DomainPrivilege> groupPrivileges = groupPrivilegeTable.select();
            List<Role> roles = roleTable.select();
            Map<Integer, DomainPrivilege> userDataSet = updatePrivileges(userPrivileges);
            Map<Integer, DomainPrivilege> groupDataSet = updatePrivileges(groupPrivileges);
            Map<Integer, Role> roleDataSet = updateRole(roles);
            userPrivilegeTable.update(userDataSet);
            groupPrivilegeTable.update(groupDataSet);
            roleTable.update(roleDataSet);
        }catch(PCSFException e) {
            throw new PCSFConfigException(e);
        }
    }

    /**
     * Only roles with a privilege type named "Domain" go into the result map, so roles without one
     * are not passed to update; the break stops at the first such type in each role.
     */
    private Map<Integer, Role> updateRole(List<Role> roles) {
        Map<Integer, Role> updateSet = new HashMap<Integer, Role>();
        for(Role role : roles) {
            List<PrivilegeType> types = role.getPrivilegeTypeses();
            for( PrivilegeType type : types) {
                if(type.getName().equals("Domain")) {
                    this.updateExisitingPrivileges(type.getPrivileges());
                    updateSet.put(new Integer(role.getId()), role);
                    break;
                }
            }
        }
        return updateSet;
    }

    /**
     * Every record is rewritten and returned, keyed by its id in ascending order because a TreeMap
     * is used; records that share an id collapse to the last one.
     */
    private Map<Integer, DomainPrivilege> updatePrivileges(List<DomainPrivilege> domPrivileges) {
        Map<Integer, DomainPrivilege> updateSet = new TreeMap<Integer, DomainPrivilege>();
        for(DomainPrivilege domPrivilege : domPrivileges) {
            updateExisitingPrivileges(domPrivilege.getPrivileges());
            updateSet.put(new Integer(domPrivilege.getId()), domPrivilege);
        }
        return updateSet;
    }
    
    /**
     * The map indexes the same Privilege objects that the list holds, so renaming through the map
     * changes the list entries in place. Old ids are renamed first so that the enum pass below
     * finds them under their new ids and does not append duplicates.
     */
    private void updateExisitingPrivileges(List<Privilege> existingPrivileges) {
        Map<String, Privilege> privilegeMap = new HashMap<String, Privilege>();
        for( Privilege existingPrivilege : existingPrivileges ) {
            privilegeMap.put(existingPrivilege.getIdKey(), existingPrivilege);
        }

        // Update all the privileges' information to make sure they are updated with the
        // latest information.
        updatePrivilegeId( privilegeMap, MANAGE_NODE_AND_GRID_ID_OLD, DomainPrivileges.MANAGE_NODE_AND_GRID);
        // The old plugin id is carried over as DomainPrivileges.MANAGE_FOLDERS.
        updatePrivilegeId( privilegeMap, MANAGE_PLUGIN_ID_OLD, DomainPrivileges.MANAGE_FOLDERS);
        updatePrivilegeId( privilegeMap, MANAGE_PRIVILEGES_ID_OLD, DomainPrivileges.MANAGE_PRIVILEGES);
        updatePrivilegeId( privilegeMap, MANAGE_SERVICE_ID_OLD, DomainPrivileges.MANAGE_SERVICE);
        updatePrivilegeId( privilegeMap, MANAGE_SERVICE_EXECUTION_ID_OLD, DomainPrivileges.MANAGE_SERVICE_EXECUTION);
        updatePrivilegeId( privilegeMap, MANAGE_USERS_GROUP_ROLES_ID_OLD, DomainPrivileges.MANAGE_USERS_GROUPS);
        updatePrivilegeId( privilegeMap, USE_ADMINCONSOLE_ID_OLD, DomainPrivileges.USE_ADMIN_CONSOLE);
        
        // The keys are idKey values but the lookup uses the enum's getId, so an existing privilege
        // matches only when the two agree; for an enum value with no match, its default privilege
        // is appended to the list and added to the index.
        for( DomainPrivileges requiredPrivilege : DomainPrivileges.values() ) {
            Privilege existingPrivilege = privilegeMap.get( requiredPrivilege.getId() );
            Privilege newPrivilege = requiredPrivilege.toPrivilege();

            if( existingPrivilege == null ) {
                // There are no existing values for the specified privileges, add to list of privileges
                existingPrivileges.add( newPrivilege );
                privilegeMap.put( newPrivilege.getIdKey(), newPrivilege );
            } else {
                // An existing value for the privilege exists. See if the data can be copied but do
                // not copy in the enabled data because that information might have been edited.
                copyPrivilegeInformationExcludeEnable( existingPrivilege, newPrivilege );
            }
        }
    }

    /**
     * Takes the privilege stored under oldId, or if there is none the one already under the new
     * id, and overwrites its descriptive fields from the enum's default. For example, an entry
     * keyed "ManageService" is removed, takes MANAGE_SERVICE's idKey, name, category and type, and
     * is put back under that new idKey. If neither id is present, nothing changes.
     */
    private void updatePrivilegeId( Map<String, Privilege> privilegeMap, String oldId, DomainPrivileges domPrivilege ) {
        // Remove outdated Ids from privilege map and update to use the new Id
        Privilege existingPrivilege = privilegeMap.remove( oldId );

        if( existingPrivilege == null ) {
            existingPrivilege = privilegeMap.remove( domPrivilege.getId() );
        }

        // Put Existing privilege with new Id in the privilege map
        if( existingPrivilege != null ) {
            Privilege privilege = domPrivilege.toPrivilege();
            copyPrivilegeInformationExcludeEnable( existingPrivilege, privilege );
            privilegeMap.put( existingPrivilege.getIdKey(), existingPrivilege );
        }
    }

    /**
     * Copies idKey, category, child ids, name and type from source into target, and leaves every
     * other field of target as it was, including enabled.
     */
    private void copyPrivilegeInformationExcludeEnable( Privilege target, Privilege source ) {
        target.setIdKey( source.getIdKey() );
        target.setCatagory( source.getCatagory() );
        target.setChildrenPrivilegeIds( source.getChildrenPrivilegeIds() );
        target.setName( source.getName() );
        target.setType( source.getType() );
    }
}
