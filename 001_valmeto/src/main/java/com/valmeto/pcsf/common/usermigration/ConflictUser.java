/*
 * Pairs a user to migrate with a list of parent group nodes and converts that pair to and from
 * UMConflict. It has the same shape as ConflictGroup and shares the UMConflict type with it, so
 * only the caller knows whether a serialized conflict names a user or a group. The parent list is
 * stored and returned without copying.
 */
package com.valmeto.pcsf.common.usermigration;

import com.valmeto.pcsf.common.usermanagement.GroupNode;
import com.valmeto.pcsf.usermanagement.UMConflict;

import java.util.List;

public class ConflictUser
{
	private final UserToMigrateRef userToMigrateRef;
	private final List<GroupNode> parentGroupNodes;

	public ConflictUser(UserToMigrateRef userToMigrateRef, List<GroupNode> parentGroupNodes)
	{
		this.userToMigrateRef = userToMigrateRef;
		this.parentGroupNodes = parentGroupNodes;
	}

	/**
	 * Reads the user ref through UserToMigrateRef and the parent nodes through
	 * GroupNode.toRunTime, the reverse of toSerializable below.
	 */
	public ConflictUser(UMConflict serializable)
	{
		userToMigrateRef = new UserToMigrateRef(serializable.getToMigrateRef());
		parentGroupNodes = GroupNode.toRunTime(serializable.getParentGroupNodes());
	}

	public UserToMigrateRef getUserToMigrateRef()
	{
		return userToMigrateRef;
	}
	
	public List<GroupNode> listParentGroupNodes()
	{
		return parentGroupNodes;
	}
	
	/**
	 * Requires the exact same class. The user ref matches on id alone, so the whole conflict
	 * matches on user id plus an equal parent node list.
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
		
		ConflictUser other = (ConflictUser)toObj;
		
		boolean isEqual = true;
		
		isEqual = isEqual && getUserToMigrateRef().equals(other.getUserToMigrateRef());
		isEqual = isEqual && listParentGroupNodes().equals(other.listParentGroupNodes());
		
		return isEqual;
	}
	
	/**
	 * Writes the user's id, name and namespace and the converted parent nodes into a new
	 * UMConflict that the second constructor can rebuild.
	 */
	public UMConflict toSerializable()
	{
		UMConflict toReturn = new UMConflict();
		toReturn.setToMigrateRef(userToMigrateRef.toSerializable());
		toReturn.setParentGroupNodes(GroupNode.toSerializable(parentGroupNodes));
		
		return toReturn;
	}
}
