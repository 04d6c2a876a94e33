/*
 * Writes and reads an UpdateStatusParameter in binary form as the instance identifier string
 * followed by the status as a nested PCSFObject. deserialize reads the two in the same order that
 * serialize writes them.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class UpdateStatusParameterBinarySerializer extends BinarySerializer
{
	public UpdateStatusParameterBinarySerializer()
	{
	}

	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
	{
		UpdateStatusParameter object = (UpdateStatusParameter)o;

		output.writeString(object.getSpcInstanceId());
		output.writePCSFObject(object.getStatus());
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
	{
		UpdateStatusParameter object = (UpdateStatusParameter)o;
		object.setSpcInstanceId(input.readString());
		// The nested object is cast to ProcessStatus, so a stream holding another type at this
		// position fails with ClassCastException.
		object.setStatus((ProcessStatus)input.readPCSFObject());
	}

	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
	{
		UpdateStatusParameter o = new UpdateStatusParameter();
		deserialize(o, input);
		return o;
	}
}
