/*
 * Immutable reference to a user (id, namespace, name) used in group member lists and conflicts,
 * convertible to and from UMToMigrateRef. Identity is the id alone.
 */
package com.valmeto.pcsf.common.usermigration;

import com.valmeto.pcsf.usermanagement.UMToMigrateRef;

public class UserToMigrateRef
{
	private int id;
	private String namespace;
	private String userName;
	
	public UserToMigrateRef(int id, String namespace, String userName)
	{
		this.id = id;
		this.namespace = namespace;
		this.userName = userName;
	}
	
	/**
	 * Reads getName into userName and getNameSpace into namespace, the reverse of toSerializable.
	 */
	public UserToMigrateRef(UMToMigrateRef serializable) {
		this.id = serializable.getId();
		this.userName = serializable.getName();
		this.namespace = serializable.getNameSpace();
	}

	public int getId()
	{
		return id;
	}

	public String getNamespace()
	{
		return namespace;
	}
	
	public String getUserName()
	{
		return userName;
	}
	
	/**
	 * Only ids are compared, so GroupToMigrate.addUserRef treats refs with the same id as
	 * duplicates regardless of name.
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
		
		UserToMigrateRef other = (UserToMigrateRef)toObj;
		
		boolean isEqual = true;
		
		isEqual = isEqual && (other.getId() == this.getId());
		
		return isEqual;
	}
	
	public int hashCode()
	{
		return id;
	}
	
	/**
	 * Writes id, name and namespace into a new UMToMigrateRef that the second constructor can read
	 * back.
	 */
	public UMToMigrateRef toSerializable()
	{
		UMToMigrateRef toReturn = new UMToMigrateRef();
		toReturn.setId(id);
		toReturn.setName(userName);
		toReturn.setNameSpace(namespace);
		
		return toReturn;
	}

}
