package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;
import com.valmeto.pcsf.metadata.NodeResource;

import java.io.IOException;

/**
 * <p>
 * This class is responsible for serializing and deserializing the
 * associated object ResourceInfo.
 * </p>
 */

public final class ResourceInfoBinarySerializer extends BinarySerializer {

	/**
	 * Serializes the object ResourceInfo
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
		// The layout is the resource, then an int count, then that many strings. deserialize reads
		// in this order, so both must change together.
		ResourceInfo object = (ResourceInfo) o;
		output.writePCSFObject(object.getResource());
		java.util.List nodeName = object.getNodeNames();
		// The count lets the reader know how many strings follow. With an empty list only 0 is
		// written.
		output.writeInt(nodeName.size());
		java.util.Iterator nodeNameIterator = nodeName.iterator();

		while (nodeNameIterator.hasNext()) {
			// Every entry is cast to String, so a non-String entry throws ClassCastException.
			output.writeString((String) nodeNameIterator.next());
		}
	}

	/**
	 * De-Serializes the binary input and sets the fields in the object
	 * ResourceInfo
	 * 
	 * @param o
	 *            The object to deserialize
	 * @param input
	 *            The input from which the object is deserialized from
	 */
	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
			throws IOException, PCSFException {
		ResourceInfo object = (ResourceInfo) o;
		object.setResource((NodeResource) input.readPCSFObject());
		// The count presizes the list. Zero gives an empty list, and a negative count makes the
		// ArrayList constructor throw IllegalArgumentException.
		int size = input.readInt();
		java.util.List nodeName = new java.util.ArrayList(size);

		for (int i = 0; i < size; i++) {
			nodeName.add(input.readString());
		}

		// This replaces any existing names, whereas XML parsing appends to them.
		object.setNodeNames(nodeName);
	}

	/**
	 * De-Serializes the binary input into a new object
	 * ResourceInfo
	 * 
	 * @param input
	 *            The input from which the object is deserialized from
	 * @return PCSFObject
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input)
			throws IOException, PCSFException {
		ResourceInfo o = new ResourceInfo();
		this.deserialize(o, input);
		return o;
	}
}
