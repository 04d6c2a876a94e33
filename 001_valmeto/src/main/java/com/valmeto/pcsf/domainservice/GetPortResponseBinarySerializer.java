/*
 * Encodes a GetPortResponse in binary as its port number alone, one int, and decodes it in the
 * same order; the base object's state is not written here.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class GetPortResponseBinarySerializer extends BinarySerializer
{	
	public void serialize (PCSFObject o, PcsfObjectOutputStream output)
		throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException { 
		GetPortResponse object = (GetPortResponse)o;
		output.writeInt(object.getPortNumber());
	}

	/**
	 * Reads exactly one int into an existing object, matching the single writeInt in serialize;
	 * adding a field means changing both methods in the same order.
	 */
	public void deserialize (com.valmeto.pcsf.common.PCSFObject o, com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input)
		throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
	{
		GetPortResponse object = (GetPortResponse)o;
		object.setPortNumber(input.readInt());
	}
	
	/**
	 * Builds a new instance and fills it from the stream, so apart from the port number the result
	 * holds only what the constructor set.
	 */
	public com.valmeto.pcsf.common.PCSFObject deserialize(com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input )
		throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
	{
		GetPortResponse o = new GetPortResponse();
		this.deserialize(o,input);
		return o;
	}
}
