/*
 * Pairs a group to migrate with a list of parent group nodes and converts that pair to and from
 * the UMConflict form. The second constructor and toSerializable are mirror images: each field
 * goes through GroupToMigrateRef or GroupNode in one direction and back in the other. Both fields
 * are final, but the list is stored and returned as given, not copied.
 */
package com.valmeto.pcsf.common.usermigration;

import com.valmeto.pcsf.common.usermanagement.GroupNode;
import com.valmeto.pcsf.usermanagement.UMConflict;

import java.util.List;

public class ConflictGroup
{
	private final GroupToMigrateRef groupToMigrateRef;
	private final List<GroupNode> parentGroupNodes;

	public ConflictGroup(GroupToMigrateRef groupToMigrateRef, List<GroupNode> parentGroupNodes)
	{
		this.groupToMigrateRef = groupToMigrateRef;
		this.parentGroupNodes = parentGroupNodes;
	}

	/**
	 * Rebuilds the runtime form from a UMConflict; GroupNode.toRunTime converts the parent nodes
	 * and GroupToMigrateRef reads id, namespace and name from the serialized ref.
	 */
	public ConflictGroup(UMConflict serializable)
	{
		groupToMigrateRef = new GroupToMigrateRef(serializable.getToMigrateRef());
		parentGroupNodes = GroupNode.toRunTime(serializable.getParentGroupNodes());
	}

	public GroupToMigrateRef getGroupToMigrateRef()
	{
		return groupToMigrateRef;
	}
	
	public List<GroupNode> listParentGroupNodes()
	{
		return parentGroupNodes;
	}
	
	/**
	 * The class must match exactly, so a subclass instance is never equal to a plain
	 * ConflictGroup. The ref part compares by id only, so conflicts for group id 5 named "a" and
	 * group id 5 named "b" are equal if their parent node lists are equal.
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
		
		ConflictGroup other = (ConflictGroup)toObj;
		
		boolean isEqual = true;
		
		isEqual = isEqual && getGroupToMigrateRef().equals(other.getGroupToMigrateRef());
		isEqual = isEqual && listParentGroupNodes().equals(other.listParentGroupNodes());
		
		return isEqual;
	}
	
	/**
	 * Produces the shape the UMConflict constructor above reads back, so a round trip keeps the
	 * id, namespace, name and parent nodes.
	 */
	public UMConflict toSerializable()
	{
		UMConflict toReturn = new UMConflict();
		toReturn.setToMigrateRef(groupToMigrateRef.toSerializable());
		toReturn.setParentGroupNodes(GroupNode.toSerializable(parentGroupNodes));
		
		return toReturn;
	}
}
