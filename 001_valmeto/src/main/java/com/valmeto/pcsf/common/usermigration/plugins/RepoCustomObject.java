package com.valmeto.pcsf.common.usermigration.plugins;

import java.util.ArrayList;
import java.util.List;

/**
 * RepoCustomObject stores privileges and roles of a user/group.
 */

public class RepoCustomObject
{
	/**
	 * Creates a new instance of RepoCustomObject.
	 */
	public RepoCustomObject()
	{
		privilegeList = new ArrayList<String>();
		roleList = new ArrayList<String>();
	}

	/**
	 * Returns the list of privileges. 
	 * @return the list of privileges.
	 */
	public List<String> getPrivilegeList()
	{
		return privilegeList;
	}
	
	/**
	 * Adds a privilege to this object. 
	 * @param privilege the privilege to add to this object.
	 */
	public void addPrivilege(String privilege)
	{
		privilegeList.add(privilege);
	}

	/**
	 * Returns the list of roles. 
	 * @return the list of roles.
	 */
	public List<String> getRoleList()
	{
		return roleList;
	}
	
	/**
	 * Adds a role to this object. 
	 * @param role the role to add to this object.
	 */
	public void addRole(String role)
	{
		roleList.add(role);
	}
	
	private List<String> privilegeList;
	private List<String> roleList;
}
