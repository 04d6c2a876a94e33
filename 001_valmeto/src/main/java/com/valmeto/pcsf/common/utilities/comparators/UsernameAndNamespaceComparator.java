/*
 * Orders User objects by user name, ignoring case, and breaks ties by namespace; this is the
 * reverse key order of UserRefComparator.
 */
package com.valmeto.pcsf.common.utilities.comparators;

import com.valmeto.pcsf.metadata.User;

import java.util.Comparator;

public class UsernameAndNamespaceComparator implements Comparator 
{
	public int compare(Object obj1, Object obj2)
	{	
		// Stays -1 when either argument is not a User.
		int results = -1;
			
		if(obj1 instanceof User && obj2 instanceof User)
		{
			User user1 = (User)obj1;
			User user2 = (User)obj2;

			// users should be ordered first by name then by namespace
		    results = user1.getUserName().compareToIgnoreCase(user2.getUserName() );

		    if ( results == 0 )
		    	results = user1.getNameSpace().compareToIgnoreCase(user2.getNameSpace() );
		}
	        
	        return results;
	    }
}
