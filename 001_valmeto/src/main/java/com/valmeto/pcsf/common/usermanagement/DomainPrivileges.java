/*
 * Defines the fixed set of domain privileges. Each enum constant builds one Privilege template
 * when the class loads, filling in its DpdMsg key, localized name, type and child ids. Callers get
 * their own copies through toPrivilege, check a granted list with hasPrivilege, and match on the
 * message key that getId returns.
 */
package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.metadata.Privilege;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides model for domain level priviliges.
 */
public enum DomainPrivileges
{
    /**
     * Root groups name their children by DpdMsg key. ADMINISTRATION lists MANAGE_PRIVILEGES, whose
     * own entry lists MANAGE_USERS_GROUPS_ROLES, so the three-level tree is linked only through
     * these keys.
     */
    ADMINISTRATION(DpdMsg.ADMINISTRATION, PrivilegeType.ROOT_GROUP, new DpdMsg[] { DpdMsg.MANAGE_PRIVILEGES }),
    DOMAIN(DpdMsg.DOMAIN, PrivilegeType.ROOT_GROUP,
        new DpdMsg[] { DpdMsg.MANAGE_SERVICE_EXECUTION, DpdMsg.MANAGE_NODE_AND_GRID, DpdMsg.MANAGE_FOLDERS }),
    TOOLS(DpdMsg.TOOLS, PrivilegeType.ROOT_GROUP, new DpdMsg[] { DpdMsg.USE_ADMIN_CONSOLE }),
    /**
     * Leaf privileges pass null children, so the constructor leaves the child id list of their
     * Privilege unset.
     */
    MANAGE_USERS_GROUPS(DpdMsg.MANAGE_USERS_GROUPS_ROLES, PrivilegeType.PRIVILEGE, null),
    MANAGE_PRIVILEGES(DpdMsg.MANAGE_PRIVILEGES, PrivilegeType.PRIVILEGE, new DpdMsg[] { DpdMsg.MANAGE_USERS_GROUPS_ROLES }),
    MANAGE_SERVICE(DpdMsg.MANAGE_SERVICE, PrivilegeType.PRIVILEGE, null),
    MANAGE_SERVICE_EXECUTION(DpdMsg.MANAGE_SERVICE_EXECUTION, PrivilegeType.PRIVILEGE, new DpdMsg[] { DpdMsg.MANAGE_SERVICE }),
    MANAGE_NODE_AND_GRID(DpdMsg.MANAGE_NODE_AND_GRID, PrivilegeType.PRIVILEGE, null),
    USE_ADMIN_CONSOLE(DpdMsg.USE_ADMIN_CONSOLE, PrivilegeType.PRIVILEGE, null),
    MANAGE_FOLDERS(DpdMsg.MANAGE_FOLDERS, PrivilegeType.PRIVILEGE, null);
    
    public static final String PROVIDER_TYPE = "Domain";
    
    /**
     * Holds one template per constant, filled once by the constructor and then shared by every
     * call on that constant.
     */
    private final Privilege privilege = new Privilege();
    
    /**
     * Constructor DomainPrivileges
     *
     * @param id
     * @param privilegeType
     * @param children
     */
    private DomainPrivileges(DpdMsg id, PrivilegeType privilegeType, DpdMsg[] children)
    {
        privilege.setIdKey(id.getMsgKey());
        // Resolved through DpdMsg.getText at the default locale in effect when the enum is
        // initialized, so the name stays fixed from then on; a missing bundle or entry gives the
        // bare key.
        privilege.setName(DpdMsg.getText(id));
        privilege.setType(privilegeType.getTypeValue());
        if (children != null)
        {
            List<String> childrenId = new ArrayList<String>();
            for (DpdMsg childId : children)
            {
                childrenId.add(childId.getMsgKey());
            }
            privilege.setChildrenPrivilegeIds(childrenId);
        }
    }
    
    /**
     * Method toPrivilege
     *
     * @return Privilege
     */
    public Privilege toPrivilege()
    {
        // Hands out a clone rather than the template, so setting fields such as the enable flag on
        // the result leaves the shared template unchanged.
        Privilege returnValue = (Privilege) privilege.clone();
        return returnValue;
    }
    
    /**
     * Method equals
     *
     * @param input
     * @return boolean
     */
    public boolean equals(DomainPrivileges input)
    {
        // Matches on id key only, comparing this constant's key with the key of the other
        // constant.
        return (privilege.getIdKey().equals(input.getId()));
    }
    
    /**
     * Method hasPrivilege
     *
     * @param input
     * @return boolean
     */
    public boolean hasPrivilege(List<Privilege> input)
    {
        
        // Scans the list in order. An entry counts only if its id key matches and it is enabled,
        // so a disabled entry for the same privilege, or an empty list, gives false.
        for(int i=0; i< input.size(); i++)
        {
            if( (input.get(i).getIdKey().equals(getId())) && (input.get(i).isEnable()))
            {
               return true;
            }
        }
        return false;
    }
    
    /**
     * Method toString
     *
     * @return String
     */
    public String toString()
    {
        return privilege.getName();
    }
    
    /**
     * Method getId
     *
     * @return String
     */
    public String getId()
    {
        return privilege.getIdKey();
    }
}
