/*
 * Named, namespaced set of service privilege types, keyed by the lower-cased type name so lookups
 * ignore case. It converts to and from UMPrivilegeCollection and answers which type holds a given
 * instance by scanning the types in map order. A later type with the same lower-cased name
 * replaces an earlier one.
 */
package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.usermanagement.UMPrivilegeCollection;
import com.valmeto.pcsf.usermanagement.UMPrivilegeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PrivilegeCollection extends IdentificationKey {
	
	private final Map<String, ServicePrivilegeType> typeMap;

	public PrivilegeCollection(String aName, String aNamespace, List<ServicePrivilegeType> aTypes) {
		super(aName, aNamespace);
		typeMap = new TreeMap<String, ServicePrivilegeType>();
		for(ServicePrivilegeType privilegeType : aTypes){
			typeMap.put(privilegeType.getPrivilegeType().toLowerCase(), privilegeType);
		}
	}
	
	public PrivilegeCollection(String aName, String aNamespace){
		super(aName, aNamespace);
		typeMap = new TreeMap<String, ServicePrivilegeType>();
	}
	
	/**
	 * Unlike the other constructors this one uses a HashMap, so list order and the first match in
	 * the instance lookups follow hash order, not sorted type names.
	 */
	public PrivilegeCollection(UMPrivilegeCollection serializaglePrivilegeCollection){
		super(serializaglePrivilegeCollection.getName(), serializaglePrivilegeCollection.getNameSpace());
		typeMap = new HashMap<String, ServicePrivilegeType>();
		List<UMPrivilegeType> types = serializaglePrivilegeCollection.getPrivilegeTypes();
		for(UMPrivilegeType type : types){
			addPrivilegeType(new ServicePrivilegeType(type));
		}
	}
	
	/**
	 * Each entry is rebuilt through the ServicePrivilegeType copy constructor, so the new map
	 * holds fresh entry objects under the same keys.
	 */
	public PrivilegeCollection(PrivilegeCollection aOther) {
		super(aOther.getName(), aOther.getNamespace());
		typeMap = new TreeMap<String, ServicePrivilegeType>();
		for(String key : aOther.typeMap.keySet()){
			typeMap.put(key, new ServicePrivilegeType(aOther.typeMap.get(key)));
		}
	}

	public List<ServicePrivilegeType> listPrivilegeType(){
		return new ArrayList<ServicePrivilegeType>(typeMap.values());
	}
	
	public ServicePrivilegeType getServicePrivilegeType(String type){
		return typeMap.get(type.toLowerCase());
	}
	
	/**
	 * Returns the instance from the first type in map order that lists it, or null when no type
	 * does; with a sorted map and types "a" and "b" both listing it, the one under "a" wins.
	 */
	public InstancePrivilege getInstancePrivilege(String instanceName){
		InstancePrivilege instancePrivilege = null;
		for(ServicePrivilegeType servicePrivilegeType : listPrivilegeType()){
			instancePrivilege = servicePrivilegeType.getInstance(instanceName);
			if(instancePrivilege != null){
				break;
			}
		}
		return instancePrivilege;
	}


	
	
	/**
	 * Same scan as getInstancePrivilege, but returns the type name as stored in
	 * ServicePrivilegeType, not the lower-cased map key.
	 */
	public String getInstancePrivilegeType(String instanceName){
		String instanceType = null;
		for(ServicePrivilegeType servicePrivilegeType : listPrivilegeType()){
			InstancePrivilege instancePrivilege = servicePrivilegeType.getInstance(instanceName);
			if(instancePrivilege != null){
				instanceType = servicePrivilegeType.getPrivilegeType();
				break;
			}
		}
		return instanceType;
	}
	
	
	
	protected void addPrivilegeType(ServicePrivilegeType privilegeType){
		// Keys are lower-cased so getServicePrivilegeType matches regardless of case; an existing
		// entry with the same key is replaced.
		typeMap.put(privilegeType.getPrivilegeType().toLowerCase(), privilegeType);
	}
	
	public UMPrivilegeCollection toSerializable(){
		List<UMPrivilegeType> types = new ArrayList<UMPrivilegeType>();
		for(ServicePrivilegeType type : typeMap.values()){
			types.add(type.toSerializable());
		}
		UMPrivilegeCollection privilegeCollection = new UMPrivilegeCollection();
		privilegeCollection.setName(getName());
		privilegeCollection.setNameSpace(getNamespace());
		privilegeCollection.setPrivilegeTypes(types);
		return privilegeCollection;
	}
	

}
