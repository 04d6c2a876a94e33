package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Binary form of NodeOptions, produced by the serializer that getSerializer returns for the
 * OptionGroup class ID.
 */
public final class NodeOptionsBinarySerializer extends BinarySerializer {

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

		// Must stay identical to the ID used in deserialize. Both directions delegate to the
		// serializer found under this key, so a mismatch would break round trips.
		String urn = "http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1";

        BinarySerializer serializer = getSerializer(urn);

        serializer.serialize(o, output);

		NodeOptions object = (NodeOptions) o;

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

		String urn = "http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1";

        BinarySerializer serializer = getSerializer(urn);

        serializer.deserialize(o, input);

		NodeOptions object = (NodeOptions) o;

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
		// A fresh NodeOptions is filled in place by the two-argument overload.
		NodeOptions o = new NodeOptions();
		deserialize(o, input);
		return o;
	}

}
