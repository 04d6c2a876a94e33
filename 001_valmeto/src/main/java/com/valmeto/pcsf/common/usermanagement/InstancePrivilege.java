package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.metadata.Privilege;
import com.valmeto.pcsf.usermanagement.ProviderIdObject;
import com.valmeto.pcsf.usermanagement.UMInstancePrivilege;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class is a java application model for instance privileges
 * 
 *
 */
public class InstancePrivilege
{
    /**
     * Privileges for one named instance are kept in three maps by privilege id: direct, from
     * parent groups, and from roles. A privilege counts as enabled if it is enabled in any of
     * them.
     */
    private final String instanceName;
    
    private final List<String> roles;
    
    private final Map<String, Privilege> privilegeMap;
    
    private final Map<String, Privilege> privilegeFromParentGroupsMap;
    
    private final Map<String, Privilege> privilegeFromRolesMap;
    
    private ProviderIdObject providerId;
        
    
    /**
     * Constructor InstancePrivilege
     *
     * @param aInstanceName
     * @param aPrivileges
     * @param aRoles
     */
    public InstancePrivilege(String aInstanceName, List<Privilege> aPrivileges, List<String> aRoles)
    {
        this.instanceName = aInstanceName;
        // TreeMaps keep each listing sorted by id. A repeated id keeps the last privilege put.
        this.privilegeMap        = new TreeMap<String, Privilege>();
        // Roles are copied, so later changes to the caller's list do not reach this instance.
        this.roles               = new ArrayList<String>(aRoles);
        this.privilegeFromParentGroupsMap  = new TreeMap<String, Privilege>();
        this.privilegeFromRolesMap         = new TreeMap<String, Privilege>();
        
        for(Privilege privilege : aPrivileges)
        {
            // The direct map keeps the caller's objects, not copies.
            privilegeMap.put(privilege.getIdKey(), privilege);
            
            // The other two maps get separate disabled clones, so they start with every id present
            // but off. Passing the original would disable the direct entry too.
            markPrivilegeDisableAndAddToMap( privilegeFromParentGroupsMap, (Privilege)privilege.clone());
            markPrivilegeDisableAndAddToMap( privilegeFromRolesMap, (Privilege)privilege.clone());
           
        }
    }
    
    /**
     * Constructor InstancePrivilege
     * deserialize a serailizable instance privilege provided by the serialization client
     *
     * @param serializableInstancePrivilege
     */
    public InstancePrivilege(UMInstancePrivilege serializableInstancePrivilege)
    {
        this.instanceName = serializableInstancePrivilege.getInstanceName();
        this.privilegeMap        = new TreeMap<String, Privilege>();
        this.roles               = new ArrayList<String>(serializableInstancePrivilege.getRoles());
        this.privilegeFromParentGroupsMap  = new TreeMap<String, Privilege>();
        this.privilegeFromRolesMap         = new TreeMap<String, Privilege>();
        
        // Maps are filled as serialized, with enabled flags untouched; a null list throws.
        List<Privilege> serializedPrivileges  = serializableInstancePrivilege.getPrivileges();
        for(Privilege privilege : serializedPrivileges)
        {
            privilegeMap.put(privilege.getIdKey(), privilege);
        }
        
        serializedPrivileges  = serializableInstancePrivilege.getPrivilegeFromParentGroups();
        for(Privilege privilege : serializedPrivileges)
        {
            privilegeFromParentGroupsMap.put(privilege.getIdKey(), privilege);
        }
            
        serializedPrivileges  = serializableInstancePrivilege.getPrivilegeFromRoles();
        for(Privilege privilege : serializedPrivileges)
        {
            privilegeFromRolesMap.put(privilege.getIdKey(), privilege);
        }
            
        // Only this constructor and the copy constructor set providerId. The others leave it null
        // until setProviderId is called.
        this.providerId       = serializableInstancePrivilege.getProviderId();        
    }
    
    /**
     * This constructor is used for create an virtual instance privilege
     * only consider for direct assigned privilege, no roles, no privilege from parents
     *
     * @param aInstanceName
     * @param aPrivileges
     */
    public InstancePrivilege(String aInstanceName, List<Privilege> aPrivileges)
    {
        this.instanceName = aInstanceName;
        this.privilegeMap        = new TreeMap<String, Privilege>();
        this.roles               = new ArrayList<String>();
        // No roles are given, so roles starts empty. The inherited maps still get disabled clones,
        // as in the first constructor.
        this.privilegeFromParentGroupsMap  = new TreeMap<String, Privilege>();
        this.privilegeFromRolesMap         = new TreeMap<String, Privilege>();
        
        for(Privilege privilege : aPrivileges)
        {
            privilegeMap.put(privilege.getIdKey(), privilege);
            
            markPrivilegeDisableAndAddToMap( privilegeFromParentGroupsMap, (Privilege)privilege.clone());
            markPrivilegeDisableAndAddToMap( privilegeFromRolesMap, (Privilege)privilege.clone());
           
        }
    }    
    
    /**
     * This copy constructor is used for create a runtime instance privilege
     * which consider for direct assigned privilege plus roles, privilege from parents
     *
     * @param instancePrivilege
     */
    public InstancePrivilege(InstancePrivilege instancePrivilege)
    {
        this.instanceName = instancePrivilege.getInstanceName();
        this.privilegeMap        = new TreeMap<String, Privilege>();
        this.roles               = new ArrayList<String>(instancePrivilege.listRoles());
        this.privilegeFromParentGroupsMap  = new TreeMap<String, Privilege>();
        this.privilegeFromRolesMap         = new TreeMap<String, Privilege>();
        this.providerId                    = instancePrivilege.providerId;
        
        for(Privilege privilege : instancePrivilege.listPrivileges())
        {
            // Every privilege is cloned, so changing enabled flags on the copy leaves the source's
            // Privilege objects alone.
            privilegeMap.put(privilege.getIdKey(), (Privilege)privilege.clone());
        }
        
        for(Privilege privilege : instancePrivilege.listPrivilegeFromParentGroups())
        {
            privilegeFromParentGroupsMap.put(privilege.getIdKey(), (Privilege)privilege.clone());
        }
        
        for(Privilege privilege : instancePrivilege.listPrivilegeFromRoles())
        {
            privilegeFromRolesMap.put(privilege.getIdKey(), (Privilege)privilege.clone());
        }
        
    }    
    
    
    /**
     * Method getInstanceName
     *
     * @return String
     */
    public String getInstanceName()
    {
        return instanceName;
    }

    /** 
     * This method returns all of direct assigned privileges
     *
     * @return List<Privilege>
     */
    public List<Privilege> listPrivileges()
    {
        // Returns a new list in id order, but the Privilege objects are shared with this instance.
        return new ArrayList<Privilege>(privilegeMap.values());
    }
    
    /**
     * This method returns all of direct assigned privilges
     * @return
     */
    public PrivilegeMap getPrivilegeMap()
    {
        return new PrivilegeMap(privilegeMap);
    }

    /**
     * This method gets a direct assigned privilege with the provider identification
     *
     * @param privilegeId
     * @return Privilege
     */
    public Privilege getPrivilege(String privilegeId)
    {
        return privilegeMap.get(privilegeId);
    }
    
    /**
     * Method equals
     *
     * @param toObj
     * @return boolean
     */
    public boolean equals(Object toObj)
    {
        boolean equals = false;
        
        if (toObj instanceof InstancePrivilege)
        {
            InstancePrivilege instance = (InstancePrivilege) toObj;
            
            // Equality and hash use only the instance name, ignoring case.
            equals = getInstanceName().equalsIgnoreCase(instance.getInstanceName());
        }
        
        return equals;
    }
    
    /**
     * Method hashCode
     *
     * @return int
     */
    public int hashCode()
    {
        
        return getInstanceName().toLowerCase().hashCode();
    }
    
    /**
     * This method is to make sure the instance privilege are the same object
     * 
     * @param arg
     * @return
     */
    public boolean isEqual(InstancePrivilege arg)
    {
        if(arg == null)
        {
            return false;
        }
        
        // Unlike equals, the name match here is case-sensitive. Privileges are compared by count
        // only, and roles by content and order.
        if(!arg.instanceName.equals(this.instanceName))
        {
            return false;
        }
        
        if(arg.privilegeMap.values().size() != this.privilegeMap.values().size())
        {
            return false;
        }
        
        if(!this.roles.equals(arg.roles))
        {
            return false;
        }
        
        return true;
    }

    /**
     * This method is to serializable this object
     *
     * @return UMInstancePrivilege
     */
    public UMInstancePrivilege toSerializable()
    {
        // The lists are new, but the Privilege objects in them are the ones held in the maps.
        List<Privilege> privilegesCopy = new ArrayList<Privilege>(privilegeMap.values() );
        
        UMInstancePrivilege instance = new UMInstancePrivilege();
        
        instance.setInstanceName(this.instanceName);
        instance.setPrivileges(privilegesCopy);
        instance.setRoles(new ArrayList<String>(roles));
        instance.setPrivilegeFromParentGroups(new ArrayList<Privilege>(privilegeFromParentGroupsMap.values()));
        instance.setPrivilegeFromRoles(new ArrayList<Privilege>(privilegeFromRolesMap.values()));
        instance.setProviderId(this.providerId);
        
        return instance;
    }

    


	/**
     * Attach roles to this instance
     * 
     * @param roleNames
     */
    public void assignRoles(Collection<String> roleNames)
    {
        // May add duplicates; addRoles skips names already present.
        roles.addAll(roleNames);
    }
    
    /**
     * Remove the role from this instance
     * 
     * @param roleName
     */
    public void unassignRole(String roleName)
    {
        // Removes only the first matching role.
        roles.remove(roleName);
    }
    
    /**
     * List all roles from this instance
     * 
     * @return
     */
    public List<String> listRoles()
    {
        // Returns a copy, so changes do not reach this instance.
        return new ArrayList<String>(roles);
    }
    
    /**
     * Replace all roles of this instance with the given roles
     * 
     * @param newRoles
     */
    public void updateRoles(Collection<String> newRoles)
    {
        roles.clear();
        roles.addAll(newRoles);
    }
    
    /**
     * Add role which would not create duplicated role
     * 
     * @param newRoles
     */
    public void addRoles(Collection<String> newRoles)
    {
        for(String roleName : newRoles)
        {
            // contains uses String equals, so names differing only in case are both kept.
            if(!roles.contains(roleName))
            {
                roles.add(roleName);
            }
        }
    }
    
    /**
     * This method returns all of privleges from parent groups
     *
     * @return List<Privilege>
     */
    public List<Privilege> listPrivilegeFromParentGroups()
    {
        return new ArrayList<Privilege>(privilegeFromParentGroupsMap.values());
    }
    
    /**
     * This  method returns specific privilege from parent groups with the specified privilege id
     * 
     * @param privilegeId
     * @return
     */
    public Privilege getPrivilegeFromParentGroups(String privilegeId)
    {
        return privilegeFromParentGroupsMap.get(privilegeId);
    }
    
    /**
     * This method returns all of roles' privilege
     *  
     * @return
     */
    public List<Privilege> listPrivilegeFromRoles()
    {
        return new ArrayList<Privilege>(privilegeFromRolesMap.values());
    }
    
    /**
     * This method returns the privilege from roles with the specified privilege id
     * 
     * @param privilegeId
     * @return
     */
    public Privilege getPrivilegeFromRoles(String privilegeId)
    {
        return privilegeFromRolesMap.get(privilegeId);
    }
    
    private  void markPrivilegeDisableAndAddToMap(Map<String, Privilege> aPrivilegeMap,Privilege aPrivilege)
    {
        // Mutates the given privilege, so callers pass a clone.
        aPrivilege.setEnable(false);
        aPrivilegeMap.put(aPrivilege.getIdKey(), aPrivilege);
    }

    /**
     * This method is to check a privilege is enable
     * 
     * @param privilegeId
     * @return
     */
    public boolean isPrivilegeEnable(String privilegeId)
    {
        // Checks direct, then parent groups, then roles. The first enabled entry wins, and an
        // unknown id gives false.
        Privilege privilege = this.getPrivilege(privilegeId);
        if((privilege!= null)&&(privilege.isEnable()))
        {
            return true;
        }
        privilege = this.getPrivilegeFromParentGroups(privilegeId);
        if((privilege!= null)&&(privilege.isEnable()))
        {
            return true;
        }
        privilege = this.getPrivilegeFromRoles(privilegeId);
        if((privilege!= null)&&(privilege.isEnable()))
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * set a provider id to this instance privilege
     * 
     * @param aProviderId
     */
    public void setProviderId(ProviderIdObject aProviderId)
    {
        this.providerId = aProviderId;
    }
    
    /**
     * Method getProviderId
     *
     * @return ProviderIdObject
     */
    public ProviderIdObject getProviderId()
    {
        return this.providerId;
    }

    /**
     * This method checks whether at least one direct assigned privilege
     * of type PRIVILEGE is enabled
     *
     * @return boolean
     */
    public boolean hasPrivilege()
    {
        for(Privilege privilege : privilegeMap.values())
        {
            // ROOT_GROUP entries are skipped. Only enabled entries of type PRIVILEGE count, and
            // only from the direct map.
            if(( privilege.getType() == PrivilegeType.PRIVILEGE.getTypeValue())&&(privilege.isEnable()))
            {
                return true;
            }
        }
        return false;
    }
}
