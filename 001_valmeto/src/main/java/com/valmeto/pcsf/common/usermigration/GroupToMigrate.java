/*
 * Mutable node of a group tree read from a user provider, holding the group's fields, its member
 * user refs and its child groups. The add methods skip entries already present. The check uses
 * equals, which here and in UserToMigrateRef compares ids only. The getters return the live lists,
 * so anything added through them skips that check. Identity for equals and hashCode is the id
 * alone, so changing the id with setId while the object sits in a hash set or map leaves it under
 * the old bucket.
 */
package com.valmeto.pcsf.common.usermigration;

import java.util.ArrayList;
import java.util.List;

public class GroupToMigrate
{
	/**
	 * Sole identity of the group: equals and hashCode use only this field.
	 */
	private int id;
	private String namespace;
	private String groupName;
	private String description;
	private boolean serviceAdmin;
	private List<UserToMigrateRef> userRefs;
	private List<GroupToMigrate> childGroups;
	/**
	 * Opaque value held for callers; nothing in this class reads it.
	 */
	private Object customObject;
	
	/**
	 * Same as the five-argument constructor with serviceAdmin false; both start with empty user
	 * and child lists and a null custom object.
	 */
	public GroupToMigrate(int id, String namespace, String groupName, String description)
	{
		this.id = id;
		this.namespace = namespace;
		this.groupName = groupName;
		this.description = description;
		this.userRefs = new ArrayList<UserToMigrateRef>();
		this.childGroups = new ArrayList<GroupToMigrate>();
		this.serviceAdmin = false;
	}
	
	public GroupToMigrate(int id, String namespace, String groupName, String description, boolean isServiceAdmin)
	{
		this.id = id;
		this.namespace = namespace;
		this.groupName = groupName;
		this.description = description;
		this.userRefs = new ArrayList<UserToMigrateRef>();
		this.childGroups = new ArrayList<GroupToMigrate>();
		this.serviceAdmin = isServiceAdmin;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public int getId()
	{
		return id;
	}

	public void setNamespace(String namespace)
	{
		this.namespace = namespace;
	}

	public String getNamespace()
	{
		return namespace;
	}
	
	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}
	
	public String getGroupName()
	{
		return groupName;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public void setServiceAdmin(boolean serviceAdmin)
	{
		this.serviceAdmin = serviceAdmin;
	}
	
	public boolean isServiceAdmin()
	{
		return serviceAdmin;
	}

	public void setCustomObject(Object customObject)
	{
		this.customObject = customObject;
	}
	
	public Object getCustomObject()
	{
		return customObject;
	}

	/**
	 * Duplicate test is by user id, so a second ref with id 12 and another name is dropped.
	 * contains is a linear scan, so adding n refs costs O(n^2).
	 */
	public void addUserRef(UserToMigrateRef userRef)
	{
		if(!userRefs.contains(userRef))
		{
			userRefs.add(userRef);
		}
	}
	
	public List<UserToMigrateRef> getUserRefs()
	{
		return userRefs;
	}

	/**
	 * A child with the same id as an existing child is ignored, even if its name or members
	 * differ.
	 */
	public void addChildGroup(GroupToMigrate childGroup)
	{
		if(!childGroups.contains(childGroup))
		{
			childGroups.add(childGroup);
		}
	}
	
	public List<GroupToMigrate> getChildGroups()
	{
		return childGroups;
	}
	
	/**
	 * Only the id is compared. Groups 7 "Sales" and 7 "Ops" are equal, which is what makes
	 * addChildGroup drop the second one.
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
		
		GroupToMigrate other = (GroupToMigrate)toObj;
		
		boolean isEqual = true;
		
		isEqual = isEqual && (other.getId() == this.getId());
		
		return isEqual;
	}
	
	/**
	 * Returns the id so equal groups hash alike, matching equals.
	 */
	public int hashCode()
	{
		return id;
	}
}
