/*
 * Orders GroupRef values by namespace first, then by group name, both ignoring case, through one
 * shared instance.
 */
package com.valmeto.pcsf.common.utilities.comparators;

import com.valmeto.pcsf.metadata.GroupRef;

import java.util.Comparator;

public class GroupRefComparator implements Comparator<GroupRef>
{
	// static singleton object for all comparisons
	private static final GroupRefComparator COMPARATOR_INSTANCE
							= new GroupRefComparator();
	
	public static GroupRefComparator getInstance()
	{
		return COMPARATOR_INSTANCE;
	}
	
	public int compare ( GroupRef groupRef1, GroupRef groupRef2 )
	{
		int result = -1;
		
		result = groupRef1.getNameSpace().compareToIgnoreCase(groupRef2.getNameSpace());
		// Group names break namespace ties.
		if ( result == 0 )
			result = groupRef1.getGroupName().compareToIgnoreCase(groupRef2.getGroupName());
		
		return result;
	}
}
