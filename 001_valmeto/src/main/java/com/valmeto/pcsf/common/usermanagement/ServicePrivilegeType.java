package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.usermanagement.UMInstancePrivilege;
import com.valmeto.pcsf.usermanagement.UMPrivilegeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Provides access to privilege types for a single service. Each privilege type has a collection of instances.
 */
public class ServicePrivilegeType
{

    private final String privilegeType;

    /**
     * The keys are lowercased instance names, which makes lookups ignore case. Being a TreeMap,
     * listInstances and toSerializable return instances sorted by the lowercased name.
     */
    private final Map<String, InstancePrivilege> instanceMap;

    /**
     * Constructs an instance of the service privilege type.
     *
     * @param aPrivilegeType
     *            the privilege type
     * @param aInstancePrivileges
     *            the list of instance privileges
     */
    public ServicePrivilegeType(String aPrivilegeType, List<InstancePrivilege> aInstancePrivileges)
    {
        privilegeType = aPrivilegeType;
        instanceMap = new TreeMap<String, InstancePrivilege>();
        for (InstancePrivilege instPrivilege : aInstancePrivileges)
        {
            // Names that differ only in case share a key, so the last one in the list wins.
            instanceMap.put(instPrivilege.getInstanceName().toLowerCase(), instPrivilege);
        }
    }

    /**
     * Constructs an instance of the service privilege type.
     *
     * @param aPrivilegeType
     *            the privilege type
     */
    public ServicePrivilegeType(String aPrivilegeType)
    {
        privilegeType = aPrivilegeType;
        instanceMap = new TreeMap<String, InstancePrivilege>();
    }

    /**
     * Constructs an instance of the service privilege type.
     *
     * @param aSerializablePrivilegeType
     *            the serializable privilege type
     */
    public ServicePrivilegeType(UMPrivilegeType aSerializablePrivilegeType)
    {
        privilegeType = aSerializablePrivilegeType.getPrivilegeType();
        instanceMap = new TreeMap<String, InstancePrivilege>();
        List<UMInstancePrivilege> serializableInstances = aSerializablePrivilegeType.getInstancePrivileges();
        for(UMInstancePrivilege serializableInstance: serializableInstances)
        {
            addInstancePrivilege(new InstancePrivilege(serializableInstance));
        }
    }

    public ServicePrivilegeType(ServicePrivilegeType aOther)
    {
        // Keys are reused as they are (already lowercased). Each value is rebuilt through the
        // InstancePrivilege constructor instead of sharing the other map's entries.
        privilegeType = aOther.privilegeType;
        instanceMap = new TreeMap<String, InstancePrivilege>();
        for(String key : aOther.instanceMap.keySet())
        {
            instanceMap.put(key, new InstancePrivilege(aOther.instanceMap.get(key)));
        }
    }

    /**
     * Get the privilege type.
     *
     * @return the privilege type
     */
    public String getPrivilegeType()
    {
        return privilegeType;
    }

    /**
     * Get the list of instances that have this privilege type.
     * 
     * @return the list of instances
     */
    public List<InstancePrivilege> listInstances()
    {
        // A new list is returned, so callers can change it without touching the map, but the
        // elements are shared.
        return new ArrayList<InstancePrivilege>(instanceMap.values());
    }

    /**
     * Get the instance referenced by name.
     * 
     * @param aInstanceName
     *            the name of the instance
     * @return the instance or null if none exists.
     */
    public InstancePrivilege getInstance(String aInstanceName)
    {
        // "Svc1" and "SVC1" find the same instance.
        return instanceMap.get(aInstanceName.toLowerCase());
    }

    /**
     * Add an instance to the list.
     * 
     * @param aInstance
     */
    public void addInstancePrivilege(InstancePrivilege aInstance)
    {
        // This replaces any existing instance whose name is equal ignoring case.
        instanceMap.put(aInstance.getInstanceName().toLowerCase(), aInstance);
    }

    /**
     * Removes an instance specified by name from the list.
     *
     * @param aInstanceName the name of the instance
     */
    public void removeInstancePrivilege(String aInstanceName)
    {
        // The name is matched ignoring case, and nothing happens if no instance has it.
        instanceMap.remove(aInstanceName.toLowerCase());
    }

    /**
     * Equality looks only at the privilege type, ignoring case, and never at the instances. "Read"
     * equals "READ" even when their instances differ.
     */
    @Override
    public boolean equals(Object toObj)
    {
        boolean equals = false;
        if (toObj instanceof ServicePrivilegeType)
        {
            ServicePrivilegeType type = (ServicePrivilegeType) toObj;
            equals = getPrivilegeType().equalsIgnoreCase(type.getPrivilegeType());
        }
        return equals;
    }

    /**
     * The type is lowercased before hashing so that values equal under equalsIgnoreCase get the
     * same hash.
     */
    @Override
    public int hashCode()
    {
        return getPrivilegeType().toLowerCase().hashCode();
    }

    /**
     * Gets a serializable object form that represents the state of this ServicePrivilegeType
     * @return the serializable form
     */
    public UMPrivilegeType toSerializable()
    {
        List<UMInstancePrivilege> instances = new ArrayList<UMInstancePrivilege>();
        // Instances come out in sorted key order, not in insertion order.
        for (InstancePrivilege instance: instanceMap.values())
        {
            instances.add(instance.toSerializable());
        }
        UMPrivilegeType type = new UMPrivilegeType();
        type.setPrivilegeType(privilegeType);
        type.setInstancePrivileges(instances);
        return type;
    }
}
