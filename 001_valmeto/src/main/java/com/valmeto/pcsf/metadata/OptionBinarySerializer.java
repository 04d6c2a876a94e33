package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * BinarySerializer for Option object. The order of serialize and deserialize
 * should always be same.
 * 
 */
public final class OptionBinarySerializer extends BinarySerializer {

	/**
	 * Function called to serialize the object into the output stream. During
	 * this process serializer of all the members should be called properly.
	 * 
	 * @param o
	 *            Object to serialize.
	 * @param output
	 *            output stream.
	 * @throws IOException
	 *             in case of I/o errors.
	 * @throws PCSFException
	 *             in case of any other exception.
	 */
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
			throws IOException, PCSFException {
		// Name then value. Both are strings, so swapping the order here or in deserialize would
		// not raise an error; it would silently exchange the two values.
		Option object = (Option) o;
		output.writeString(object.getName());
		output.writeString(object.getValue());
	}

	/**
	 * Function called to deserialize the object from the input stream. During
	 * this process deserialize method of all the members should be called
	 * properly.
	 * 
	 * @param o
	 *            object to deserialize, this should always be an object of this
	 *            class.
	 * @param input
	 *            input stream.
	 * @throws IOException
	 *             in case of I/o errors.
	 * @throws PCSFException
	 *             in case of any other exception.
	 */
	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
			throws IOException, PCSFException {
		// The read order must match serialize exactly: name first, then value.
		Option object = (Option) o;
		object.setName(input.readString());
		object.setValue(input.readString());
	}

	/**
	 * Function to create the object from the input stream.
	 * 
	 * @param input
	 *            input stream.
	 * @throws IOException
	 *             in case of I/o errors.
	 * @throws PCSFException
	 *             in case of any other exception.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input)
			throws IOException, PCSFException {
		// A fresh instance is filled in place by the two-argument deserialize.
		PCSFObject o = (Option) new Option();
		deserialize(o, input);
		return o;
	}
}
