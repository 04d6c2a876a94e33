package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * BinarySerializer for OSUserLocate object. The order of serialize and
 * deserialize should always be same.
 * 
 */
public final class OSUserLocateBinarySerializer extends BinarySerializer {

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
		// Locate's fields are written first, through the serializer registered under Locate's
		// class ID. This ID string must match Locate's own getClassID.
		getSerializer("http://www.valmeto.com/pcsf/metadata:Locate:1.0.1")
				.serialize(o, output);

		OSUserLocate object = (OSUserLocate) o;
		// The user goes after the parent fields, and deserialize must read it in that same
		// position.
		output.writePCSFObject(object.getOsuser());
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
		// Parent fields are read first, matching the order that serialize wrote them.
		getSerializer("http://www.valmeto.com/pcsf/metadata:Locate:1.0.1")
				.deserialize(o, input);

		OSUserLocate object = (OSUserLocate) o;
		// If the stream holds anything other than an OSUser at this position, the cast throws
		// ClassCastException.
		object.setOsuser((OSUser) input.readPCSFObject());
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
		PCSFObject o = (OSUserLocate) new OSUserLocate();
		deserialize(o, input);
		return o;
	}
}
