package com.valmeto.pcsf.common.utilities;

import com.valmeto.pcsf.logservice.LogEvent;
import com.valmeto.pcsf.metadata.NodeRef;

public final class PcsfObjectUtility
{

	private PcsfObjectUtility()
	{
	}
	
	/* Compare two NodeRef. A NodeRef is identical to another NodeRef if 
	 * they have the same host and port. Name is for information purpose only.
	 */
	public static boolean compareNodeRef( NodeRef n1, NodeRef n2 )
	{
		return n1.getHost().equalsIgnoreCase( n2.getHost() ) &&
			   n1.getPort() == n2.getPort();
	}
	
	/* Estimate the size of the LogEvent.
	 */
	public static int estimateLogEventSize( LogEvent e )
	{
		int estimatedSize = e.getMessage().length();
		String stackTrace = e.getStacktrace();
		if( stackTrace != null )
			estimatedSize += stackTrace.length();
		return estimatedSize * 2;  // each char has 2 bytes in java
	}

}
