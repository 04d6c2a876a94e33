/*
 * Writes an ActiveServicesStats as a count followed by each stats entry as a PCSF object, and
 * reads it back by taking that count and reading that many objects into a new list. No parent
 * serializer is called, so only the list goes into the stream.
 */
package com.valmeto.pcsf.webserviceshub;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The serialiser class for ActiveServicesStats .
 */
public final class ActiveServicesStatsBinarySerializer extends BinarySerializer 
{

	public void serialize(com.valmeto.pcsf.common.PCSFObject o, com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream  output) throws IOException, com.valmeto.pcsf.common.exception.PCSFException 
	{
	
		
		ActiveServicesStats object = (ActiveServicesStats) o;
		List stats = object.getStatses();
		// The count prefix tells deserialize how many objects follow; an empty list writes 0 and
		// no objects.
		output.writeInt( stats.size() ) ;
		Iterator statsIterator = stats.iterator() ;
		while ( statsIterator.hasNext() ) 
		{
			// Each entry is cast to PCSFObject, so an entry of any other type throws
			// ClassCastException.
			output.writePCSFObject((PCSFObject)statsIterator.next());
		}
		
		
	}

	public void deserialize(com.valmeto.pcsf.common.PCSFObject o, com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input) throws IOException, com.valmeto.pcsf.common.exception.PCSFException 
	{

		
		ActiveServicesStats object = (ActiveServicesStats) o;
		int size = input.readInt() ;
		// With a count of 3, three objects are read; setStatses then replaces the object's list
		// rather than adding to it.
		List stats = new ArrayList(size) ;
		for(int i=0;i < size; i++)
		{
			stats.add(input.readPCSFObject());
		}
		object.setStatses(stats) ;
		
		
	}

	public com.valmeto.pcsf.common.PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException 
	{
		ActiveServicesStats o = new ActiveServicesStats() ;
		deserialize(o, input) ;
		return o ;
	}

}
