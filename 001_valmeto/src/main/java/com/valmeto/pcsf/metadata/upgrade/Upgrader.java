package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.sql.DBAccessTables;
import com.valmeto.pcsf.common.storage.DBAccess;
import com.valmeto.pcsf.common.storage.DBConnectionPoolManager;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.Group;
import com.valmeto.pcsf.metadata.Role;
import com.valmeto.pcsf.metadata.User;
import com.valmeto.pcsf.usermanagement.DomainPrivilege;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A class specific for a version of Domain. 
 * Since the syntax of a Domain may not be same between 2 versions of the
 * PCSF domains, the its corresponding Upgrader may be implenented differently.
 * The DomainUpgradeManager maintains a registry of Upgraders to be used to
 * upgrade Domain objects. When a Domain is to be upgraded, the upgrader is
 * selected based on the version specified in the Domain object. After the
 * successful upgrade, the version of the domain will be set to the version
 * specified in its corresponding upgrader.
 *
 */

abstract class Upgrader {
    private String initialVersion;
    private String outputVersion;
    
    /**
     * When initialized, the initalVersion and outputVersion is set.
     *
     */
    protected Upgrader(String initVersion, String outVersion) {
        this.initialVersion = initVersion;
        this.outputVersion = outVersion;
    }
    
    public String getInitialVersion() {
        return this.initialVersion;
    }
    
    public String getOutputVersion() {
        return this.outputVersion;
    }
    
    /**
     * If the domain is not null, and the version of the Upgrader is the same of the version of the domain
     * then it's upgradeDomainImpl routine is called. If the routine is successful, the version of the
     * domain and of all its contained objects is set to the output version of the upgrader.
     * 
     * @param domain
     *      domain to be upgraded
     * @throw PCSFConfigException
     *      When there is any exception during the upgrade, it is caught and re-throwed as
     *      PCSFConfigException.
     */
    public final void upgradeDomain(Domain domain) throws PCSFConfigException {
        if (domain != null) {
            // The match here ignores case, while the registry lookup is exact. A domain at any
            // other version is returned unchanged.
            if (domain.getObjVersion().equalsIgnoreCase(getInitialVersion())) {
                // A PCSFConfigException from the subclass propagates as is. Versions are rewritten
                // only after this returns, so a failed step leaves objVersion at the initial
                // version, along with whatever changes the subclass had already made.
                upgradeDomainImpl(domain);
                try {
                    // Setting the domain's objVersion to the output version is what moves the
                    // manager's loop on to the next upgrader.
                    updateObjectVersion(domain);
                } catch(Exception e) {
                    throw new PCSFConfigException(e);
                }
            }
        }
    }

    
    /**
     * Each derived Upgrader object is expected to perform the upgradation in this
     * method. For each domain, a corresponding Upgrader object is expected to be
     * registered in the DomainUpgraderManager.
     * 
     * @param domain
     *      the specific version of the domain to be converted. 
     * @throw PCSFConfigException
     *      When any exception is found, the exception is throwed.    
     *
     */
    protected abstract void upgradeDomainImpl(Domain domain) throws PCSFConfigException;
    
    
    /**
     * Using reflection, a PCSF Object's hierarchy is traversed   
     * @param pcsfObject
     *      The object reference that shoud be updated with a new objVersion if it is not null. 
     */
    private void updateObjectVersion(PCSFObject pcsfObject) throws Exception {
        // Getters that return null are skipped, so absent children need no handling by callers.
        if (pcsfObject == null) {
            return ;
        }
        
        Class pcsfClass = pcsfObject.getClass();
        // getMethods includes inherited public methods. Every public get* returning a PCSFObject
        // or List is followed, so the object graph reachable through getters must contain no
        // cycles, or this recursion does not end.
        Method []pcsfObjectMethods = pcsfClass.getMethods();
        List getPCSFObjectMethods = new ArrayList();
        List getListMethods = new ArrayList();
        
        for (int i = 0; i < pcsfObjectMethods.length; i++) {
            Method method = pcsfObjectMethods[i];
            // Only the name prefix is checked. Every public get* method with a matching return
            // type must take no parameters, because it is invoked with none.
            if (method.getName().startsWith("get")) {
                // List is tested first, so a type that is both a List and a PCSFObject is walked
                // as a list.
                if(List.class.isAssignableFrom(method.getReturnType())) {
                    getListMethods.add(method);
                } else if (PCSFObject.class.isAssignableFrom(method.getReturnType())) {
                    getPCSFObjectMethods.add(method);
                }
            }
        }
        
        /*
         * Update the fields that are PCSFObjects.
         */
        Iterator iter = getPCSFObjectMethods.iterator();
        while (iter.hasNext()) {
            Method getMethod = (Method)iter.next();
            updateObjectVersion((PCSFObject)invokePCSFGetMethod(getMethod, pcsfObject));
        }
        
        /*
         * Update the field that are List of PCSFObjects.
         */
        Iterator methodIter = getListMethods.iterator();
        while (methodIter.hasNext()) {
            Method getListMethod = (Method)methodIter.next();
            // List getters must not return null here; the iterator call below has no null check.
            List objList = (List)invokePCSFGetMethod(getListMethod, pcsfObject);
            Iterator listIter = objList.iterator();
            while (listIter.hasNext()) {
                Object listObj = listIter.next();
                //Only object of the an array of list is of PCSFObject that 
                //its version needs to be modified.
                if (!(listObj instanceof PCSFObject)) {
                    // Leaves only this list at its first element that is not a PCSFObject. Later
                    // elements of this list are not visited, but the remaining lists still are.
                    break;
                }
                //if a list contains a PCSFObject, then all objects in the
                //list is of PCSFObject.
                updateObjectVersion((PCSFObject)listObj);
            }
        }
        
        /*
         * Finally update the objVersion of the current object to the new version
         */
        pcsfObject.setObjVersion(getOutputVersion());
    }
    
   /**
    * Per Method.invoke, an exception raised inside the getter reaches the caller wrapped in
    * InvocationTargetException.
    */
   private Object invokePCSFGetMethod(Method getMethod, Object obj) throws Exception {
        Object returnObject;
        assert(getMethod.getParameterTypes().length == 0);
        assert(getMethod.getName().startsWith("get"));
        
        //No parameters for getter method.
        Object []args = null;
        //if exception happens the exceptions thrown by getter method is throwed directly.
        returnObject = getMethod.invoke(obj, args);
        return returnObject;
   }
   
   /**
    * Reads the stored users, groups, domain privileges and roles, updates
    * their objVersion and writes them back.
    *
    */
    protected void updateAndPersistUUMObjects(String outputVersion) throws Exception {
        // Each table is read, versioned and written before the next one is read. A failure partway
        // leaves the earlier tables already rewritten. Versions are set to this upgrader's output
        // version.
        DBConnectionPoolManager dbConnPoolMgr = DBConnectionPoolManager.getInstance();
        DBAccess<User> userTable = new DBAccess<User>(dbConnPoolMgr, PCSFQName.USER, DBAccessTables.PCSF_USER);
        DBAccess<Group> groupTable = new DBAccess<Group>(dbConnPoolMgr, PCSFQName.GROUP, DBAccessTables.PCSF_GROUP);
        DBAccess<DomainPrivilege> userPrivilegeTable = new DBAccess<DomainPrivilege>(dbConnPoolMgr, PCSFQName.DOMAIN_PRIVILEGE, DBAccessTables.PCSF_DOMAIN_USER_PRIVILEGE);
        DBAccess<DomainPrivilege> groupPrivilegeTable = new DBAccess<DomainPrivilege>(dbConnPoolMgr, PCSFQName.DOMAIN_PRIVILEGE, DBAccessTables.PCSF_DOMAIN_GROUP_PRIVILEGE);
        DBAccess<Role> roleTable = new DBAccess<Role>(dbConnPoolMgr, PCSFQName.ROLE, DBAccessTables.PCSF_ROLE);
        List<User> users = userTable.select();
        userTable.update(this.updateUserObjectVersion(users));
        // Dropping the list lets it be collected before the next table is loaded.
        users = null;

        List<Group> groups = groupTable.select();
        groupTable.update(this.updateGroupObjectVersion(groups));
        groups = null;
        
        List<DomainPrivilege> userDomainPrivileges = userPrivilegeTable.select();
        userPrivilegeTable.update(this.updateDomainPrivObjectVersion(userDomainPrivileges));
        userDomainPrivileges = null;
        
        List<DomainPrivilege> groupDomainPrivileges = groupPrivilegeTable.select();
        groupPrivilegeTable.update(this.updateDomainPrivObjectVersion(groupDomainPrivileges));
        groupDomainPrivileges = null;
        
        List<Role> roles = roleTable.select();
        roleTable.update(this.updateRoleObjectVersion(roles));
        roles = null;
    }
    
    /**
     * Rows are keyed by id for the update; if two objects share an id, the last one wins. An empty
     * list yields an empty map. The group, privilege and role variants below follow the same
     * pattern.
     */
    private Map<Integer, User> updateUserObjectVersion(List<User> list) throws Exception {
        HashMap<Integer, User> updatedMap = new HashMap<Integer, User>();
        Iterator<User> iter = list.iterator();
        while (iter.hasNext()) {
            User user = iter.next();
            updateObjectVersion(user);
            updatedMap.put(user.getId(), user);
        }
        return updatedMap;
    }
    
    private Map<Integer, Group> updateGroupObjectVersion(List<Group> list) throws Exception {
        HashMap<Integer, Group> updatedMap = new HashMap<Integer, Group>();
        Iterator<Group> iter = list.iterator();
        while (iter.hasNext()) {
            Group group = iter.next();
            updateObjectVersion(group);
            updatedMap.put(group.getId(), group);
        }
        return updatedMap;
    }
    
    private Map<Integer, DomainPrivilege> updateDomainPrivObjectVersion(List<DomainPrivilege> list) throws Exception {
        HashMap<Integer, DomainPrivilege> updatedMap = new HashMap<Integer, DomainPrivilege>();
        Iterator<DomainPrivilege> iter = list.iterator();
        while (iter.hasNext()) {
            DomainPrivilege domainPrivilege = iter.next();
            updateObjectVersion(domainPrivilege);
            updatedMap.put(domainPrivilege.getId(), domainPrivilege);
        }
        return updatedMap;
    }
    
    private Map<Integer, Role> updateRoleObjectVersion(List<Role> list) throws Exception {
        HashMap<Integer, Role> updatedMap = new HashMap<Integer, Role>();
        Iterator<Role> iter = list.iterator();
        while (iter.hasNext()) {
            Role role = iter.next();
            updateObjectVersion(role);
            updatedMap.put(role.getId(), role);
        }
        return updatedMap;
    }
    
}
