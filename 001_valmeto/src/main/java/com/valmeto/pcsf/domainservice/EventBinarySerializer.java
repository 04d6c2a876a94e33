/*
 * Writes and reads only the field Event adds, eventAction, as one string in the binary form; the
 * base object's state is not handled here.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class EventBinarySerializer extends BinarySerializer
{	
	public void serialize (PCSFObject o, PcsfObjectOutputStream output)
		throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException { 
		Event object = (Event)o;
		output.writeString(object.getEventAction());
	}

	public void deserialize (com.valmeto.pcsf.common.PCSFObject o, com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input)
		throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
	{
		Event object = (Event)o;
		object.setEventAction(input.readString());
	}
	
	/**
	 * Event is abstract, so no instance can be built from the stream alone. This form always
	 * throws IllegalArgumentException, and callers must pass an existing object to the
	 * two-argument deserialize.
	 */
	public com.valmeto.pcsf.common.PCSFObject deserialize(com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input )
		throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
	{
		throw new IllegalArgumentException();
	}
}
