package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * BinarySerializer for OSUser object. The order of serialize and deserialize
 * should always be same.
 * 
 */
public final class OSUserBinarySerializer extends BinarySerializer {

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
		// Fields are written in a fixed order that deserialize reads back one for one. Adding,
		// removing or reordering a field here needs the same change in deserialize, or every later
		// value is read into the wrong member.
		OSUser object = (OSUser) o;
		output.writeString(object.getName());
		output.writeString(object.getSystemUserName());
		output.writeString(object.getSystemPassword());
		List optionGroup = object.getOptionGroups();
		// The count goes before the groups so deserialize knows how many nested objects to read.
		// An empty list writes 0 and nothing else.
		output.writeInt(optionGroup.size());
		Iterator optionGroupIterator = optionGroup.iterator();
		while (optionGroupIterator.hasNext()) {
			// Each element must be a PCSFObject, or this cast throws ClassCastException partway
			// through the write.
			output.writePCSFObject((PCSFObject) optionGroupIterator.next());
		}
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
		OSUser object = (OSUser) o;
		object.setName(input.readString());
		object.setSystemUserName(input.readString());
		object.setSystemPassword(input.readString());
		// This reads the count that serialize wrote. The list is sized to it, and a count of 0
		// gives an empty list rather than null.
		int size = input.readInt();
		List optionGroup = new ArrayList(size);
		for (int i = 0; i < size; i++) {
			optionGroup.add(input.readPCSFObject());
		}
		object.setOptionGroups(optionGroup);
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
		PCSFObject o = (OSUser) new OSUser();
		deserialize(o, input);
		return o;
	}
}
