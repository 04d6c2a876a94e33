/*
 * Writes and reads a PCSFBoolean as a single boolean on the PCSF binary stream; serialize writes
 * the value and nothing else, so objVersion is not carried.
 */
package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class PCSFBooleanBinarySerializer extends BinarySerializer
{

	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
	{
		PCSFBoolean object = (PCSFBoolean)o;
		output.writeBoolean(object.isValue());
	}
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws java.io.IOException,com.valmeto.pcsf.common.exception.PCSFException
	{
	PCSFBoolean object = (PCSFBoolean)o;
	object.setValue(input.readBoolean());
	}
	/**
	 * Creates a fresh PCSFBoolean and fills it through the two-argument form, so both read paths
	 * consume the same single boolean.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
	{
	PCSFBoolean o = new PCSFBoolean();
	deserialize(o, input);
	return o;
	}

}
