/*
 * Writes and reads the binary form of a ServiceFilterValue. The inherited fields are delegated to
 * the serializer registered for the StringFilterValue class ID, and then the service string is
 * handled. The one-argument deserialize creates an empty instance and fills it through the
 * two-argument form, so both read paths follow the same field order.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ServiceFilterValueBinarySerializer extends BinarySerializer 
{

	public void serialize(PCSFObject PccObj, PcsfObjectOutputStream out) throws IOException, PCSFException 
	{
		BinarySerializer parentSerializer;
		// Parent fields go first on both sides; changing this order here without doing the same in
		// deserialize would misalign every later read.
		parentSerializer = getSerializer("http://www.valmeto.com/pcsf/logservice:StringFilterValue:1.0.1");
		parentSerializer.serialize(PccObj,out);
		ServiceFilterValue obj = (ServiceFilterValue) PccObj;
		out.writeString(obj.getService());
	}


	public void deserialize(PCSFObject PccObj, PcsfObjectInputStream in) throws IOException, PCSFException 
	{
		BinarySerializer parentSerializer;
		parentSerializer = getSerializer("http://www.valmeto.com/pcsf/logservice:StringFilterValue:1.0.1");
		parentSerializer.deserialize(PccObj,in);
		ServiceFilterValue obj = (ServiceFilterValue) PccObj;
		// The service string is read last, matching its position in serialize.
		obj.setService(in.readString());
	}

	public PCSFObject deserialize(PcsfObjectInputStream in)throws IOException, PCSFException 
	{
		ServiceFilterValue ret = new ServiceFilterValue();
		deserialize(ret, in);
		return ret;
	}
	/* eof class */
}
