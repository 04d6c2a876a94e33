/*
 * Immutable reference to a group (id, namespace, name) that converts to and from UMToMigrateRef
 * for ConflictGroup. Equality and hashing use the id alone, so two refs with the same id but
 * different names count as one.
 */
package com.valmeto.pcsf.common.usermigration;

import com.valmeto.pcsf.usermanagement.UMToMigrateRef;

public class GroupToMigrateRef
{
	private int id;
	private String namespace;
	private String groupName;
	
	public GroupToMigrateRef(int id, String namespace, String groupName)
	{
		this.id = id;
		this.namespace = namespace;
		this.groupName = groupName;
	}
	
	/**
	 * Maps getNameSpace to namespace and getName to groupName; toSerializable writes them back the
	 * same way.
	 */
	public GroupToMigrateRef(UMToMigrateRef serializable) {
		this.id = serializable.getId();
		this.namespace = serializable.getNameSpace();
		this.groupName = serializable.getName();
	}

	public int getId()
	{
		return id;
	}

	public String getNamespace()
	{
		return namespace;
	}
	
	public String getGroupName()
	{
		return groupName;
	}
	
	/**
	 * Compares ids only and requires the exact same class.
	 */
	public boolean equals(Object toObj)
	{
		if(toObj == null)
		{
			return false;
		}

		if(!(getClass().equals(toObj.getClass())))
		{
			return false;
		}
		
		GroupToMigrateRef other = (GroupToMigrateRef)toObj;
		
		boolean isEqual = true;
		
		isEqual = isEqual && (other.getId() == this.getId());
		
		return isEqual;
	}
	
	public int hashCode()
	{
		return id;
	}
	
	/**
	 * Copies all three fields into a new UMToMigrateRef, the inverse of the second constructor.
	 */
	public UMToMigrateRef toSerializable()
	{
		UMToMigrateRef toReturn = new UMToMigrateRef();
		toReturn.setId(id);
		toReturn.setName(groupName);
		toReturn.setNameSpace(namespace);
		
		return toReturn;
	}
}
