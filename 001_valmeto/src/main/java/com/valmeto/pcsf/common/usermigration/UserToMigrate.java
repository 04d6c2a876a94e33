/*
 * Mutable record of one user read from a provider: id, namespace, name, password string, service
 * admin flag, a UserInfo and an opaque custom object. Equality and hashing use only the id, so
 * changing it while the object is in a hash set or map leaves it under the old bucket.
 */
package com.valmeto.pcsf.common.usermigration;

import com.valmeto.pcsf.metadata.UserInfo;

public class UserToMigrate
{
	private int id;
	private String namespace;
	private String userName;
	/**
	 * Stored and returned exactly as given; this class does no encryption or decryption.
	 */
	private String encryptedPassword;
	private boolean serviceAdmin;
	private UserInfo info;
	private Object customObject;
	
	/**
	 * Leaves the custom object null; it can be set later with setCustomObject.
	 */
	public UserToMigrate(int id, String namespace, String userName,
			             String encryptedPassword, boolean serviceAdmin, UserInfo info)
	{
		this.id = id;
		this.namespace = namespace;
		this.userName = userName;
		this.encryptedPassword = encryptedPassword;
		this.serviceAdmin = serviceAdmin;
		this.info = info;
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
	
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	
	public String getUserName()
	{
		return userName;
	}
	
	public void setEncryptedPassword(String encryptedPassword)
	{
		this.encryptedPassword = encryptedPassword;
	}
	
	public String getEncryptedPassword()
	{
		return encryptedPassword;
	}
	
	public void setServiceAdmin(boolean serviceAdmin)
	{
		this.serviceAdmin = serviceAdmin;
	}
	
	public boolean isServiceAdmin()
	{
		return serviceAdmin;
	}
	
	public void setInfo(UserInfo info)
	{
		this.info = info;
	}
	
	public UserInfo getInfo()
	{
		return info;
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
	 * Requires the same class and compares ids only. Users 4 "ann" and 4 "anna" are equal.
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
		
		UserToMigrate other = (UserToMigrate)toObj;
		
		boolean isEqual = true;
		
		isEqual = isEqual && (other.getId() == this.getId());
		
		return isEqual;
	}
	
	/**
	 * Returns the id, agreeing with equals.
	 */
	public int hashCode()
	{
		return id;
	}
}
