/*
 * Decides whether two portal sets point at the same gateways. Domain names must match ignoring
 * case, and the address lists must then hold the same host and port pairs in any order.
 */
package com.valmeto.pcsf.common.utilities;

import com.valmeto.pcsf.domainservice.Portals;
import com.valmeto.pcsf.metadata.NodeRef;

import java.util.List;

public final class PortalUtility
{
	
	public static boolean isSamePortals( Portals portals1, Portals portals2 )
	{
		boolean result = false;
		if( portals1.getDomainName().equalsIgnoreCase( portals2.getDomainName() ) )
			result = isSamePortals( portals1.getAddresses(), portals2.getAddresses() );
		return result;
	}

	public static boolean isSamePortals( List portals1, List portals2 )
	{
		boolean isSame = false;
		if( ( portals1 != null ) && ( portals2 != null ) )
		{
			int size = portals1.size();
			if( size == portals2.size() )
			{
				int matched = 0;
				for( int i = 0; i < size; ++i )
				{
					NodeRef ref1 = (NodeRef)portals1.get( i );
					boolean match = false;
					for( int j = 0; j < size; ++j )
					{
						NodeRef ref2 = (NodeRef)portals2.get( j );
						if( ref1.getHost().equalsIgnoreCase( ref2.getHost() ) &&
							ref1.getPort() == ref2.getPort() )
						{
							match = true;
							++matched;
							break;
						}
					}
					// The first address with no counterpart ends the scan, leaving matched below
					// size, so the result is false; two empty lists give 0 == 0 and true.
					if( ! match )
						break;
				}
				isSame = ( matched == size );
			}
		}
		return isSame;
	}

	private PortalUtility()
	{
	}
}
