/*
 * Writes and reads a PCSFDouble as one double on the PCSF binary stream. serialize writes only the
 * value, so objVersion does not travel in this form.
 */
package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

/*
* Binary Serializer and Deserializer for PCSFDouble
*/
public final class PCSFDoubleBinarySerializer extends BinarySerializer
{

	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
	{
		PCSFDouble object = (PCSFDouble)o;
		output.writeDouble(object.getValue());
	}
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
	{
		PCSFDouble object = (PCSFDouble)o;
		object.setValue(input.readDouble());

	}
	/**
	 * Builds a new PCSFDouble and fills it through the two-argument deserialize, so both read
	 * paths consume the same single double.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
	{
	PCSFDouble o = new PCSFDouble();
	deserialize(o, input);
	return o;
	}
}
