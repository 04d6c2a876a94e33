/*
 * Represents an identity as a name plus a namespace, with equality, ordering and hashing that
 * ignore case, and a cached "name@namespace" string. It compares equal to any IdKey implementation
 * whose name and namespace match ignoring case. Static helpers convert lists to and from the
 * serializable UMIdKey form.
 */
package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.usermanagement.UMIdKey;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Identification key made of a name and a namespace,
 * compared case-insensitively.
 *
 */
public class IdentificationKey implements Comparable, IdKey
{
    /**
     * MessageFormat pattern: name "admin" with namespace "Native" gives "admin@Native", and a null
     * part prints as "null".
     */
    private static final String KEY_FORMAT = "{0}@{1}";
    
    private final String name;
    private final String namespace;
    private final String toStringValue;
    
    public IdentificationKey(String aName, String aNamespace)
    {
        name = aName;
        namespace = aNamespace;
        // Computed once, since neither part can change after construction.
        toStringValue = MessageFormat.format(KEY_FORMAT, aName, aNamespace);
    }
    
    public IdentificationKey(IdentificationKey arg)
    {
        name = arg.name;
        namespace = arg.namespace;
        toStringValue = arg.toStringValue;
    }
    
    public IdentificationKey(IdKey arg)
    {
        name = arg.getName();
        namespace = arg.getNamespace();
        toStringValue = MessageFormat.format(KEY_FORMAT, name, namespace);
    }
    
    public int compareTo(Object arg)
    {
        // Stays -1 for anything that is not an IdKey, including null, so this key orders before
        // such arguments.
        int compareValue = -1;
        
        if(arg instanceof IdKey)
        {
            IdKey other = (IdKey)arg;
            // Namespace decides first and name second, both ignoring case, so "zed@A" sorts before
            // "adm@B".
            compareValue = namespace.compareToIgnoreCase(other.getNamespace());
            compareValue = (compareValue == 0)? name.compareToIgnoreCase(other.getName()) : compareValue;
        }
        
        return compareValue;
    }
    
    public String toString()
    {
        return toStringValue;
    }
    
    public boolean equals(Object arg)
    {
        boolean isEqual = false;
        
        if(arg instanceof IdKey)
        {
            IdKey otherKey = (IdKey)arg;
            // Both parts must be non-null here, as in compareTo and hashCode, or a
            // NullPointerException follows.
            isEqual = namespace.equalsIgnoreCase(otherKey.getNamespace()) && name.equalsIgnoreCase(otherKey.getName());
        }
        
        return isEqual;
    }
    
    public int hashCode()
    {
        // Lower-casing both parts keeps hashing consistent with equals: "Admin"/"X" and
        // "admin"/"x" give the same sum.
        return name.toLowerCase().hashCode() + namespace.toLowerCase().hashCode();
    }

    /**
     * Method getName
     *
     * @return String
     */
    public String getName()
    {
        return name;
    }

    /**
     * Method getNamespace
     *
     * @return String
     */
    public String getNamespace()
    {
        return namespace;
    }
    
    /**
     * Builds the same name@namespace text as toString without creating a key.
     */
    public static String toString(String name, String namespace)
    {
        return MessageFormat.format(KEY_FORMAT, name, namespace);
    }

    /**
     * Convert a list of UMIdKey to a list of native identification key
     *
     * @param ids
     * @return List<IdentificationKey>
     */
    public static List<IdentificationKey> toRunTimeId(List<UMIdKey> ids)
    {
        List<IdentificationKey> keys = new ArrayList<IdentificationKey>();
        for(UMIdKey id : ids)
        {
            // Copies UMIdKey's getNameSpace into the namespace field; iterating a null list throws
            // NullPointerException.
            keys.add(new IdentificationKey(id.getName(),id.getNameSpace()));
        }
        return keys;
    }

    /**
     * Convert a list of IdentificationKey to a list of UMIdKey
     *
     * @param ids
     * @return List<UMIdKey>
     */
    public static List<UMIdKey> toSerializeId(List<IdentificationKey> ids)
    {
        List<UMIdKey> keys = new ArrayList<UMIdKey>();
        for(IdentificationKey id : ids)
        {
            UMIdKey key = new UMIdKey();
            key.setName(id.getName());
            key.setNameSpace(id.getNamespace());
            keys.add(key);
        }
        return keys;
    }

}
