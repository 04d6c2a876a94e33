/*
 * Writes and reads a PredefinedResourcesParameter in binary form: first the fields inherited from
 * ModifyNodeParameter, through that class's registered serializer, then an int count followed by
 * one PCSF object per resource. Both directions must keep this order, since the reader consumes
 * the stream in sequence.
 */
package com.valmeto.pcsf.domainconfigservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Binary serialization for objects of type PredefinedResourcesParameter
 *
 */
public final class PredefinedResourcesParameterBinarySerializer extends BinarySerializer
{
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
	{
		getSerializer("http://www.valmeto.com/pcsf/domainconfigservice:ModifyNodeParameter:1.0.1").serialize(o, output);
		PredefinedResourcesParameter object = (PredefinedResourcesParameter)o;
		List  predefinedResource = object.getPredefinedResources();
		// For two resources the stream holds the parent fields, the int 2, then the two objects;
		// every element must be a PCSFObject or the cast fails.
		output.writeInt(predefinedResource.size());
		for(Iterator predefinedResourceIterator = predefinedResource.iterator();predefinedResourceIterator.hasNext();) 
		{
			output.writePCSFObject((PCSFObject)predefinedResourceIterator.next());

		}
	}	

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
	{
		getSerializer("http://www.valmeto.com/pcsf/domainconfigservice:ModifyNodeParameter:1.0.1").deserialize(o, input);
		PredefinedResourcesParameter object = (PredefinedResourcesParameter)o;
		int size = input.readInt();
		// A negative count is rejected before any list is built; a count of zero yields an empty
		// list.
		if (size < 0)
		{
			throw new IOException("Invalid predefinedResource count: " + size);
		}
		List  predefinedResource = new ArrayList();
		for (int i =0;i<size;i++) 
		{ 
			predefinedResource.add(input.readPCSFObject());

		}
		object.setPredefinedResources(predefinedResource);
	}	

	/**
	 * Builds a fresh instance and fills it through the method above.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException{
		PredefinedResourcesParameter o = new PredefinedResourcesParameter();
		deserialize(o, input);
		return o;
	}
}
