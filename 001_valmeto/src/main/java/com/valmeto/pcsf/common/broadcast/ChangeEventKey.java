package com.valmeto.pcsf.common.broadcast;

import com.valmeto.pcsf.metadata.ChangeEvent;

/** Key of a change event, which includes the service URI, action name and object type. */
public class ChangeEventKey {
    /** Service URI. */
    private String uri;
    /** Action name. */
    private ChangeEventAction action;
    /** Object type. */
    private ChangeEventObjectType objType;
    
    /**
     * Construct key object by service URI, action and object type.
     * 
     * @param sender Service URI that sent the event.
     * @param act action.
     * @param type object type.
     */
    public ChangeEventKey(String sender, ChangeEventAction act
            , ChangeEventObjectType type) {
        this.uri = sender;
        this.action = act;
        this.objType = type;
    }
    
    /**
     * Construct a key object by given change event.
     * @param event a change event.
     */
    public ChangeEventKey(ChangeEvent event) {
        this.uri = event.getServiceURI();
        // action and objType are null when the event holds names that are not registered
        // constants. equals and hashCode then throw NullPointerException.
        this.action = ChangeEventAction.getEnum(event.getAction());
        this.objType = ChangeEventObjectType.getEnum(event.getObjType());
    }
    
    /**
     * Check the equality of this key object against another key object (equivalence relation).
     * 
     * @param other the other key object.
     * @return true or false.
     */
    public boolean equals(Object other) {
        boolean isEqual = false;
        
        if (other instanceof ChangeEventKey) {
            ChangeEventKey key = (ChangeEventKey) other;
            // All three parts must be non-null; this is the match used when listener key lists are
            // searched.
            isEqual = this.uri.equals(key.uri)
                    && this.action.equals(key.action)
                    && this.objType.equals(key.objType);
        }
        
        return isEqual;
    }
    
    /**
     * Return hashcode of the key object.
     * 
     * @return key object hash code.
     */
    public int hashCode() {
        // Uses the same three fields as equals, so equal keys hash alike. The value is (uriHash *
        // 31 + actionHash) * 31 + typeHash, and overflow wraps.
        return (this.uri.hashCode() * 31 + this.action.hashCode())
                * 31 + this.objType.hashCode();
    }
    
    /**
     * Return service URI part of the key.
     * 
     * @return service URI.
     */
    public String getURI() {
        return uri;
    }
    
    /**
     * Return action part of the key.
     * 
     * @return action.
     */
    public ChangeEventAction getAction() {
        return action;
    }
    
    /**
     * Return object type part of the key.
     * 
     * @return type.
     */
    public ChangeEventObjectType getObjectType() {
        return objType;
    }
}
