package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Binary form of NodeResource: name, type, then avail, with no field names in the stream.
 */
public final class NodeResourceBinarySerializer extends BinarySerializer {

	/**
	 * Serialize the state of an object into the PcsfObjectOutputStream
	 *
	 * Complies with the serialization contract
	 *
	 * @param o
	 *            The Object to serialize
	 * @param output
	 *            The PcsfObjectOutputStream to write to
	 * @throws IOException
	 * @throws PCSFException
	 */
	@Override
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
			throws IOException, PCSFException {

		NodeResource object = (NodeResource) o;

		// Order must match deserialize exactly. Reordering one side alone misreads every later
		// value.
		output.writeString(object.getName());
		output.writeString(object.getType());
		output.writeBoolean(object.isAvail());

	}

	/**
	 * Populate the state of an object from a PcsfObjectInputStream
	 *
	 * Complies with the deserialization contract
	 *
	 * @param o
	 *            The Object to populate
	 * @param input
	 *            The input stream
	 * @throws IOException
	 * @throws PCSFException
	 */
	@Override
	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
			throws IOException, PCSFException {

		NodeResource object = (NodeResource) o;

		// Reads name, type, avail, mirroring serialize. The "Custom" default is always replaced by
		// the stored type.
		object.setName(input.readString());
		object.setType(input.readString());
		object.setAvail(input.readBoolean());

	}

	/**
	 *
	 * Create and deserialize from the PcsfObjectInputStream
	 *
	 * @param input
	 * @return
	 * @throws IOException
	 * @throws PCSFException
	 */
	@Override
	public PCSFObject deserialize(PcsfObjectInputStream input)
			throws IOException, PCSFException {
		// A fresh object is filled in place by the two-argument overload.
		NodeResource o = new NodeResource();
		deserialize(o, input);
		return o;
	}

}
