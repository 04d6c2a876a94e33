/*
 * Writes and reads a SwitchToGatewayParameter in binary form: the ModifyNodeParameter fields go
 * first through that class's registered serializer, then the log service directory as one string.
 * Reading mirrors this order exactly, so both methods must change together to keep the stream
 * readable.
 */
package com.valmeto.pcsf.domainconfigservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Binary serialization for objects of type SwitchToGatewayParameter
 *
 */
public final class SwitchToGatewayParameterBinarySerializer extends BinarySerializer
{
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
	{
		getSerializer("http://www.valmeto.com/pcsf/domainconfigservice:ModifyNodeParameter:1.0.1").serialize(o, output);
		SwitchToGatewayParameter object = (SwitchToGatewayParameter)o;
		output.writeString(object.getLogServiceDir());
	}	

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
	{
		getSerializer("http://www.valmeto.com/pcsf/domainconfigservice:ModifyNodeParameter:1.0.1").deserialize(o, input);
		SwitchToGatewayParameter object = (SwitchToGatewayParameter)o;
		object.setLogServiceDir(input.readString());
	}	

	/**
	 * Creates an empty instance and fills it through the two-argument deserialize above.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException{
		SwitchToGatewayParameter o = new SwitchToGatewayParameter();
		deserialize(o, input);
		return o;
	}
}
