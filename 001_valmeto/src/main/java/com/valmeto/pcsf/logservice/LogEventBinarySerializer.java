package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Binary Object Serializer class for LogEvent.
 */
public final class LogEventBinarySerializer extends BinarySerializer {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmeto.pcsf.common.serializer.BinarySerializer#serialize(com.valmeto.pcsf.common.PCSFObject, com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream)
	 */
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws IOException, PCSFException 
    {
		// The field order here is the binary format. Nothing is tagged, so the reader relies only
		// on position, and deserialize must follow exactly this sequence. A change in one method
		// without the other shifts every later field.
		LogEvent object = (LogEvent) o;

		// timestamp - long
		output.writeLong(object.getTimestamp());

		// severity - int
		output.writeInt(object.getSeverity());
	   
		// messageCode - String
		output.writeString(object.getMessageCode());

		// message - String
		output.writeString(object.getMessage());
	   
		// user - String
	    output.writeString(object.getUser());
	   
		// stacktrace - String
	    output.writeString(object.getStacktrace());
	   
		// service - String
	    output.writeString(object.getService());
	   
		// serviceType - String
	    output.writeString(object.getServiceType());
	   
		// clientNode - String
	    output.writeString(object.getClientNode());
	   
		// pid - int
		output.writeInt(object.getPid());

		// threadName - String
	    output.writeString(object.getThreadName());
	   
		// context - String
	    output.writeString(object.getContext());
	   
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(com.valmeto.pcsf.common.PCSFObject, com.valmeto.pcsf.common.serializer.PcsfObjectInputStream)
	 */
	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws IOException, PCSFException 
    {		
		// Reads the fields in the same order that serialize writes them. A long is read for
		// timestamp and ints for severity and pid, matching the writer's types.
		LogEvent object = (LogEvent) o;
		
		// timestamp - long
		object.setTimestamp(input.readLong());

		// severity - int
		object.setSeverity(input.readInt());
	   
		// messageCode - String
		object.setMessageCode(input.readString());

		// message - String
		object.setMessage(input.readString());
	   
		// user - String
	    object.setUser(input.readString());
	   
		// stacktrace - String
	    object.setStacktrace(input.readString());
	   
		// service - String
	    object.setService(input.readString());
	   
		// serviceType - String
	    object.setServiceType(input.readString());
	   
		// clientNode - String
	    object.setClientNode(input.readString());
	   
		// pid - int
		object.setPid(input.readInt());

		// threadName - String
	    object.setThreadName(input.readString());
	   
		// context - String
	    object.setContext(input.readString());
	   
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(com.valmeto.pcsf.common.serializer.PcsfObjectInputStream)
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input)
        throws IOException, PCSFException {
		// Builds a new event and fills it through the two-argument overload, so both read paths
		// stay identical.
		LogEvent o =  new LogEvent();
		deserialize(o, input);
		return o;
	}
}
