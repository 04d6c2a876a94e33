/*
 * Writes and reads the binary form of a ServiceTypeFilterValue. The inherited fields go through
 * the serializer registered under the StringFilterValue class ID, followed by the serviceType
 * string. The one-argument deserialize builds an empty instance and reuses the two-argument form,
 * so both read paths keep the same order.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ServiceTypeFilterValueBinarySerializer extends BinarySerializer 
{

	public void serialize(PCSFObject PccObj, PcsfObjectOutputStream out) throws IOException, PCSFException 
	{
		BinarySerializer parentSerializer;
		// The parent fields must precede serviceType in both methods; a different order on either
		// side would shift every field read after it.
		parentSerializer = getSerializer("http://www.valmeto.com/pcsf/logservice:StringFilterValue:1.0.1");
		parentSerializer.serialize(PccObj,out);
		ServiceTypeFilterValue obj = (ServiceTypeFilterValue) PccObj;
		out.writeString(obj.getServiceType());
	}


	public void deserialize(PCSFObject PccObj, PcsfObjectInputStream in) throws IOException, PCSFException 
	{
		BinarySerializer parentSerializer;
		parentSerializer = getSerializer("http://www.valmeto.com/pcsf/logservice:StringFilterValue:1.0.1");
		parentSerializer.deserialize(PccObj,in);
		ServiceTypeFilterValue obj = (ServiceTypeFilterValue) PccObj;
		// The string is read last, mirroring where serialize writes it.
		obj.setServiceType(in.readString());
	}

	public PCSFObject deserialize(PcsfObjectInputStream in)throws IOException, PCSFException 
	{
		ServiceTypeFilterValue ret = new ServiceTypeFilterValue();
		deserialize(ret, in);
		return ret;
	}
	/* eof class */
}
