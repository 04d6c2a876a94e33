package com.valmeto.pcsf.common.broadcast;

import com.valmeto.pcsf.metadata.ChangeEvent;

import org.apache.commons.lang.enums.Enum;

/**
 * This class defines all possible change event actions.
 * 
 * change event actions:
 * INSERT, REMOVE, UPDATE {METAWS change types}
 * ENABLE, DISABLE           {Service enable/disable}
 * PRIMARY_SERVICE_PROCESS_STARTED, PRIMARY_SERVICE_PROCESS_STOPPED {Primary service process started/stopped}
 */
public final class ChangeEventAction extends Enum {
    /** This constant defines the action of "Insert". */
    public static final ChangeEventAction INSERT = new ChangeEventAction("Insert");
    /** This constant defines the action of "Remove". */
    public static final ChangeEventAction REMOVE = new ChangeEventAction("Remove");
    /** This constant defines the action of "Update". */
    public static final ChangeEventAction UPDATE = new ChangeEventAction("Update");
    /** This constant defines the action of "Enable". */
    public static final ChangeEventAction ENABLE = new ChangeEventAction("Enable");
    /** This constant defines the action of "Disable". */
    public static final ChangeEventAction DISABLE = new ChangeEventAction("Disable");
    /** This constant defines the action of "PrimaryServiceProcessStarted". */
    public static final ChangeEventAction PRIMARY_SERVICE_PROCESS_STARTED
        = new ChangeEventAction("PrimaryServiceProcessStarted");
    /** This constant defines the action of "PrimaryServiceProcessStopped". */
    public static final ChangeEventAction PRIMARY_SERVICE_PROCESS_STOPPED
        = new ChangeEventAction("PrimaryServiceProcessStopped");
    
    /**
     * Initialize Enum instance by its name.
     * 
     * @param action action the change event name.
     */
    private ChangeEventAction(String action) {
        // Commons Lang Enum registers each instance by name within this class, so every action
        // name must be unique.
        super(action);
    }
    
    /**
     * Return the change event action name.
     * 
     * @return the action name of a change event.
     */
    public String toString() {
        // Returns the same string that createChangeEvent stores in ChangeEvent.action.
        return getName();
    }

    /**
     * Check whether the name of the given change event is same as current change event action.
     * 
     * @param event a change event.
     * @return true if the action name of the change event is same as current action name.
     */
    public boolean sameAs(ChangeEvent event) {
        // An unrecognised action name makes getEnum return null, and equals(null) is false, so
        // such an event never matches.
        return super.equals(getEnum(event.getAction()));
    }
    
    /**
     * Return a ChangeEventAction whose name is specified by the name parameter.
     * 
     * @param name name of a change event.
     * @return an Enum whose name is specified by the name parameter if any.
     */
    public static ChangeEventAction getEnum(String name) {
        // The lookup uses the exact, case-sensitive name: "Insert" gives INSERT, while "insert"
        // gives null. Calling through this method initializes the class, so the constants are
        // registered before the lookup.
        return (ChangeEventAction) Enum.getEnum(ChangeEventAction.class, name);
    }
}
