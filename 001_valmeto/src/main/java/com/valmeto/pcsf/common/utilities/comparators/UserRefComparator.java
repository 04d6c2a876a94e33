/*
 * Orders UserRef values by namespace first, then by user name, both ignoring case, through one
 * shared instance.
 */
package com.valmeto.pcsf.common.utilities.comparators;

import com.valmeto.pcsf.metadata.UserRef;

import java.util.Comparator;

public class UserRefComparator implements Comparator<UserRef>
{
	// singleton object for all UserRef comparisons
	private static final UserRefComparator COMPARATOR_INSTANCE
							= new UserRefComparator();

	public static UserRefComparator getInstance()
	{
		return COMPARATOR_INSTANCE;
	}
	
	public int compare(UserRef userRef1, UserRef userRef2)
	{
		int result = -1;
		
		result = userRef1.getNameSpace().compareToIgnoreCase( userRef2.getNameSpace() );
        if ( result == 0 )
        	result = userRef1.getUserName().compareToIgnoreCase(userRef2.getUserName() );	
		
		return result;
	}
}
