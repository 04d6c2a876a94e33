/*
 * Writes and reads a PCSFLong as one long on the PCSF binary stream. Only the value is written, so
 * objVersion is not part of this format.
 */
package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

/*
* Binary Serializer and Deserializer for PCSFLong
*/
public final class PCSFLongBinarySerializer extends BinarySerializer
{

	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
	{
		PCSFLong object = (PCSFLong)o;
		output.writeLong(object.getValue());
	}
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
	{
		PCSFLong object = (PCSFLong)o;
		object.setValue(input.readLong());

	}
	/**
	 * Creates a fresh PCSFLong and fills it through the two-argument form, so both read paths
	 * consume the same single long.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
	{
	PCSFLong o = new PCSFLong();
	deserialize(o, input);
	return o;
	}
}
