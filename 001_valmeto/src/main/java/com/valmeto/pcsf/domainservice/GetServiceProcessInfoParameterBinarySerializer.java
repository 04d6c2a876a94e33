/*
 * Encodes a GetServiceProcessInfoParameter in binary as its node name only, one string, and
 * decodes it the same way. Base object state is not part of this form, so both directions must
 * stay in step field for field.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class GetServiceProcessInfoParameterBinarySerializer extends BinarySerializer
{	
	public void serialize (PCSFObject o, PcsfObjectOutputStream output)
		throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException { 
		GetServiceProcessInfoParameter object = (GetServiceProcessInfoParameter)o;
		output.writeString(object.getNodeName());
	}

	public void deserialize (com.valmeto.pcsf.common.PCSFObject o, com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input)
		throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
	{
		GetServiceProcessInfoParameter object = (GetServiceProcessInfoParameter)o;
		object.setNodeName(input.readString());
	}
	
	/**
	 * Creates a new instance and reads the node name into it through the two-argument deserialize,
	 * so each call consumes exactly one string from the stream.
	 */
	public com.valmeto.pcsf.common.PCSFObject deserialize(com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input )
		throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
	{
		GetServiceProcessInfoParameter o = new GetServiceProcessInfoParameter();
		this.deserialize(o,input);
		return o;
	}
}
