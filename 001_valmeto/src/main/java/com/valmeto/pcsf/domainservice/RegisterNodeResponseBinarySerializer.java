package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;
import com.valmeto.pcsf.metadata.DomainNode;

import java.io.IOException;

/**
 * <p>
 * This class is responsible for serializing and deserializing the
 * associated object RegisterNodeResponse.
 * </p>
 */

public final class RegisterNodeResponseBinarySerializer extends
		BinarySerializer {

	/**
	 * Serializes the object RegisterNodeResponse
	 * 
	 * @param o
	 *            The object to serialize
	 * @param output
	 *            The output to which the object is serialized to
	 *            <p/>
	 * @throws java.io.IOException
	 *             if there was an error writing to the stream.
	 */
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
			throws IOException, PCSFException {
		// The write order is portals, nodeDefinition, masterNodeName. deserialize reads in exactly
		// this order, so both must change together. Any reorder or added field makes earlier
		// streams unreadable.
		RegisterNodeResponse object = (RegisterNodeResponse) o;
		output.writePCSFObject(object.getPortals());
		output.writePCSFObject(object.getNodeDefinition());
		output.writeString(object.getMasterNodeName());
	}

	/**
	 * De-Serializes the binary input and sets the fields in the object
	 * RegisterNodeResponse
	 * 
	 * @param o
	 *            The object to deserialize
	 * @param input
	 *            The input from which the object is deserialized from
	 */
	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
			throws IOException, PCSFException {
		// Fills an existing object through its setters, replacing all three fields with the values
		// read.
		RegisterNodeResponse object = (RegisterNodeResponse) o;
		object.setPortals((Portals) input.readPCSFObject());
		object.setNodeDefinition((DomainNode) input.readPCSFObject());
		object.setMasterNodeName(input.readString());
	}

	/**
	 * De-Serializes the binary input into a new object
	 * RegisterNodeResponse
	 * 
	 * @param input
	 *            The input from which the object is deserialized from
	 * @return PCSFObject
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input)
			throws IOException, PCSFException {
		// A new object starts with all fields null before the stream values are applied.
		RegisterNodeResponse o = new RegisterNodeResponse();
		this.deserialize(o, input);
		return o;
	}
}
