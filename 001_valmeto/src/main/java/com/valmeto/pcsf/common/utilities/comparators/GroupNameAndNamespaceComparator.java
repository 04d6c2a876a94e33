/*
 * Orders Group objects by group name, ignoring case, and breaks ties by namespace, also ignoring
 * case; the class keeps no state.
 */
package com.valmeto.pcsf.common.utilities.comparators;

import com.valmeto.pcsf.metadata.Group;

import java.util.Comparator;

public class GroupNameAndNamespaceComparator implements Comparator
{
		public int compare(Object obj1, Object obj2)
		{	
			// Stays -1 when either argument is not a Group.
			int results = -1;
				
			if(obj1 instanceof Group && obj2 instanceof Group)
			{
				Group group1 = (Group)obj1;
				Group group2 = (Group)obj2;

				// groups should be ordered first by name then by namespace
  		        results = group1.getGroupName().compareToIgnoreCase(group2.getGroupName() );

  		        // Namespace decides only when the names are equal apart from case, e.g. "Admins"
  		        // and "admins".
  		        if ( results == 0 )
  		        	results = group1.getNameSpace().compareToIgnoreCase(group2.getNameSpace() );
			}
	        
			return results;
		}
}
