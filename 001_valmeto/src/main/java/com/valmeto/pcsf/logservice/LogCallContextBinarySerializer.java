package com.valmeto.pcsf.logservice;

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
 * Binary Object Serializer class for LogCallContext.
 */
public final class LogCallContextBinarySerializer extends BinarySerializer {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmeto.pcsf.common.serializer.BinarySerializer#serialize(com.valmeto.pcsf.common.PCSFObject, com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream)
	 */
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws IOException, PCSFException 
    {
		// Throws ClassCastException if o is not a LogCallContext.
		LogCallContext object = (LogCallContext) o;

		// svcName - String
		output.writeString(object.getServiceName());

		// svcType - String
		output.writeString(object.getServiceType());
	   
		// clientNode - String
		output.writeString(object.getClientNode());
	   
		// osUser - String
		output.writeString(object.getOsUser());
	   
		// pid - int
		output.writeInt(object.getPid());
		
		// The field order here is the wire format. Nothing is tagged, so deserialize must read the
		// same fields in exactly this order. Any field added, removed or moved has to change both
		// methods together. Each list is written as an int count followed by that many strings.
		List context = object.getContexts();

		// size of context info list
		output.writeInt(context.size());

		// context info list entries
		Iterator contextIterator = context.iterator();
		while (contextIterator.hasNext())
		{
			// Each entry is cast to String. A non-String entry throws ClassCastException after
			// earlier fields are already written, leaving the output partly filled.
			output.writeString((String)contextIterator.next());
		}
		
		List runContext = object.getRunContexts();

		// size of run context info list
		output.writeInt(runContext.size());

		// run context info list entries
		Iterator runContextIterator = runContext.iterator();
		while (runContextIterator.hasNext())
		{
			output.writeString((String)runContextIterator.next());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(com.valmeto.pcsf.common.PCSFObject, com.valmeto.pcsf.common.serializer.PcsfObjectInputStream)
	 */
	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws IOException, PCSFException 
    {		
		LogCallContext object = (LogCallContext) o;
		
		// svcName - String
		object.setServiceName(input.readString());

		// svcType - String
		object.setServiceType(input.readString());
	   
		// clientNode - String
		object.setClientNode(input.readString());

		// osUser - String
		object.setOsUser(input.readString());
	   
		// pid - int
		object.setPid(input.readInt());
		
		// size of context info list
		int size = readListSize(input);
		
		// context info list
		List context = new ArrayList();
		
		// context info list entries
		for (int i = 0; i < size; i++)
		{
			context.add(input.readString());
		}
		
		// The list is always replaced with a new ArrayList built from the stream, even when the
		// count was zero.
		object.setContexts(context);
		
		// size of run context info list
		size = readListSize(input);
		
		// run context info list
		List runContext = new ArrayList();
		
		// run context info list entries
		for (int i = 0; i < size; i++)
		{
			runContext.add(input.readString());
		}
		
		object.setRunContexts(runContext);
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(com.valmeto.pcsf.common.serializer.PcsfObjectInputStream)
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input)
        throws IOException, PCSFException 
    {
		LogCallContext o = new LogCallContext();
		// Fills a new instance through the two-argument overload, so both paths read the same
		// fields in the same order.
		deserialize(o, input);
		return o;
	}

	private static int readListSize(PcsfObjectInputStream input)
        throws IOException
    {
		// The count comes straight from the stream. A negative value means the stream is out of
		// step, so it fails with IOException before it can drive a loop. A count of zero gives an
		// empty list.
		int size = input.readInt();
		if (size < 0)
		{
			throw new IOException("Invalid list size: " + size);
		}
		return size;
	}
}
