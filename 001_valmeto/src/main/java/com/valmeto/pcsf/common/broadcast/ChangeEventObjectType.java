package com.valmeto.pcsf.common.broadcast;

import com.valmeto.pcsf.common.utilities.ClassUtility;
import com.valmeto.pcsf.domainservice.ProcessRef;
import com.valmeto.pcsf.metadata.ChangeEvent;
import com.valmeto.pcsf.metadata.DomainNode;
import com.valmeto.pcsf.metadata.Folder;
import com.valmeto.pcsf.metadata.Grid;
import com.valmeto.pcsf.metadata.Group;
import com.valmeto.pcsf.metadata.License;
import com.valmeto.pcsf.metadata.LinkedDomain;
import com.valmeto.pcsf.metadata.Node;
import com.valmeto.pcsf.metadata.OSUser;
import com.valmeto.pcsf.metadata.OptionGroup;
import com.valmeto.pcsf.metadata.Service;
import com.valmeto.pcsf.metadata.User;
import com.valmeto.pcsf.metadata.UserInfo;
import com.valmeto.pcsf.usermanagement.RemoveNamespaceEvent;
import com.valmeto.pcsf.usermanagement.SyncNamespaceEvent;

import org.apache.commons.lang.enums.Enum;

/**
 * This class defines all possible types of the object that a change event change <br>
 * object types:
 * -- DomainNode, Folder, Grid, License, OSUser
 * -- LinkedDomain, Node, OptionGroup (Gateway), Service
 * -- User, UserInfo, UserPassword
 */
public final class ChangeEventObjectType extends Enum {
    /** Domain node is a type of object affected by the change event. */
    public static final ChangeEventObjectType DOMAIN_NODE
        = new ChangeEventObjectType(ClassUtility.shortName(DomainNode.class));
    /** Folder is a type of object affected by the change event. */
    public static final ChangeEventObjectType FOLDER
        = new ChangeEventObjectType(ClassUtility.shortName(Folder.class));
    /** Grid is a type of object affected by the change event. */
    public static final ChangeEventObjectType GRID
        = new ChangeEventObjectType(ClassUtility.shortName(Grid.class));
    /** License is a type of object affected by the change event. */
    public static final ChangeEventObjectType LICENSE
        = new ChangeEventObjectType(ClassUtility.shortName(License.class));
    /** OSUser is a type of object affected by the change event. */
    public static final ChangeEventObjectType OSUSER
        = new ChangeEventObjectType(ClassUtility.shortName(OSUser.class));
    
    /** Linked domain is a type of object affected by the change event. */
    public static final ChangeEventObjectType LINKED_DOMAIN
        = new ChangeEventObjectType(ClassUtility.shortName(LinkedDomain.class));
    /** Node is a type of object affected by the change event. */
    public static final ChangeEventObjectType NODE
        = new ChangeEventObjectType(ClassUtility.shortName(Node.class));
    /** OptionGroup is a type of object affected by the change event. */
    public static final ChangeEventObjectType OPTION_GROUP
        = new ChangeEventObjectType(ClassUtility.shortName(OptionGroup.class));
    /** Gateways is a type of object affected by the change event. */
    public static final ChangeEventObjectType GATEWAYS
        = new ChangeEventObjectType("Gateways");
    /** Service is a type of object affected by the change event. */
    public static final ChangeEventObjectType SERVICE
        = new ChangeEventObjectType(ClassUtility.shortName(Service.class));
    /** Reset Credentials is a type of object affected by the change event. */
    public static final ChangeEventObjectType RESET_CREDENTIALS
        = new ChangeEventObjectType("resetCredentials");
    
    /** User is a type of object affected by the change event. */
    public static final ChangeEventObjectType USER
        = new ChangeEventObjectType(ClassUtility.shortName(User.class));
    /** UserInfo is a type of object affected by the change event. */
    public static final ChangeEventObjectType USER_INFO
        = new ChangeEventObjectType(ClassUtility.shortName(UserInfo.class));
    /** UserPassword is a type of object affected by the change event. */
    public static final ChangeEventObjectType USER_PASSWORD
        = new ChangeEventObjectType("UserPassword");
    
    /** Today is a type of object modified this change event. */
    public static final ChangeEventObjectType TODAY = new ChangeEventObjectType("Today");

    /** Process reference is a type of object modified in this change event. */
    public static final ChangeEventObjectType PROCESS_REF
        = new ChangeEventObjectType(ClassUtility.shortName(ProcessRef.class));

    /** Group is a type of object modified in this change event. */
    public static final ChangeEventObjectType GROUP
        = new ChangeEventObjectType(ClassUtility.shortName(Group.class));

    /** Remove Namespace Event. */
    public static final ChangeEventObjectType REMOVE_NAMESPACE_EVENT
        = new ChangeEventObjectType(ClassUtility.shortName(RemoveNamespaceEvent.class));

    /** Sync Namespace Event. */
    public static final ChangeEventObjectType SYNC_NAMESPACE_EVENT
        = new ChangeEventObjectType(ClassUtility.shortName(SyncNamespaceEvent.class));

    /** 
     * Initialize Enum instance using its name.
     * 
     * @param type object type.
     */
    private ChangeEventObjectType(String type) {
        // Commons Lang Enum registers each name within this class, so names must be unique. Most
        // names come from ClassUtility.shortName of a class rather than a literal, so the string
        // stored in events follows that method's result for the class.
        super(type);
    }
    
    /**
     * Return object type of the Enum.
     * 
     * @return object type.
     */
    public String toString() {
        // Returns the same string that createChangeEvent stores in ChangeEvent.objType, so a value
        // written from one constant is read back as that constant.
        return getName();
    }

    /**
     * Check name of a change event equals to the name of this change event object type.
     * 
     * @param event a change event.
     * @return boolean true if name of a change event equals to the name of this change event
     * object type.
     */
    public boolean sameAs(ChangeEvent event) {
        // An unrecognised object type name makes getEnum return null, and equals(null) is false,
        // so such an event never matches any constant.
        return super.equals(getEnum(event.getObjType()));
    }
    
    /**
     * Return a ChangeEventObjectType whose name is specified by the name parameter.
     * 
     * @param name name of a change event.
     * @return an Enum whose name is specified by the name parameter if any.
     */
    public static ChangeEventObjectType getEnum(String name) {
        // The lookup uses the exact, case-sensitive name: "Gateways" gives GATEWAYS, while
        // "gateways" gives null. Calling through this static method initializes the class first,
        // so all constants are registered before Enum.getEnum searches them.
        return (ChangeEventObjectType) Enum.getEnum(ChangeEventObjectType.class, name);
    }
}
