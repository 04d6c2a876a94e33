package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Binary form of NodeRef: the host string followed by the port int, with no field names in the
 * stream.
 */
public final class NodeRefBinarySerializer extends BinarySerializer {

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

		NodeRef object = (NodeRef) o;

		// Write order must match the read order in deserialize. Changing one side alone shifts
		// every later value.
		output.writeString(object.getHost());
		output.writeInt(object.getPort());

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

		NodeRef object = (NodeRef) o;

		// Reads host then port, mirroring serialize.
		object.setHost(input.readString());
		object.setPort(input.readInt());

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
		// A fresh NodeRef is filled in place by the two-argument overload.
		NodeRef o = new NodeRef();
		deserialize(o, input);
		return o;
	}

}
