/*
 * Writes a License to the binary object stream and reads it back. The layout is name, then
 * description, then the key list and the serviceName list, each as a count followed by that many
 * strings. The stream carries no field labels, so deserialize must read in exactly the order
 * serialize writes.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LicenseBinarySerializer extends BinarySerializer 
{
	public void serialize(PCSFObject inputObject, PcsfObjectOutputStream output)
	throws IOException, PCSFException
	{
		License object=(License)inputObject;
		output.writeString(object.getName());
		output.writeString(object.getDescription());
		List key=object.getKeys();
		// The count comes first so the reader knows how many strings follow; keys ["A","B"] write
		// 2, then "A", then "B". The lists must be non-null and hold only Strings.
		output.writeInt(key.size());
		Iterator keyIterator=key.iterator();
		while(keyIterator.hasNext())
		{
			output.writeString((String)keyIterator.next());
		}
		List serviceName=object.getServiceNames();
		output.writeInt(serviceName.size());
		Iterator serviceNameIterator=serviceName.iterator();
		while(serviceNameIterator.hasNext())
		{
			output.writeString((String)serviceNameIterator.next());
		}
	}
	
	public void deserialize(PCSFObject inputObject, PcsfObjectInputStream input)
	throws IOException, PCSFException
	{
		License object=(License)inputObject;
		object.setName(input.readString());
		object.setDescription(input.readString());
		// The count from the stream becomes the ArrayList capacity, so a negative count makes
		// ArrayList throw IllegalArgumentException.
		int size = input.readInt();
		List key=new ArrayList(size);
		for(int i=0;i<size;i++)
		{
			key.add(input.readString());
		}
		object.setKeys(key);
		size = input.readInt();
		List serviceName=new ArrayList(size);
		for(int i=0;i<size;i++)
		{
			serviceName.add(input.readString());
		}
		object.setServiceNames(serviceName);
	}
	
	/**
	 * Builds an empty License and fills it through the two-argument deserialize.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input)
	throws IOException, PCSFException
	{
		License o = new License();
		deserialize(o,input);
		return o;
	}
}
