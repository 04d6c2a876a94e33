package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * The format has no tags. Fields are read back purely by position, so serialize and deserialize
 * must keep the same order, and any reordering breaks existing streams.
 */
public final class LDAPNamespaceBinarySerializer extends BinarySerializer {

	/**
	 * Serialize object o using stream output
	 *
	 * @param o the object to be serialized
	 * @param output the stream to output the object to
	 * @throws java.io.IOException
	 * @throws com.valmeto.pcsf.common.exception.PCSFException
	 */
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
		LDAPNamespace object = (LDAPNamespace) o;
		// Write order: name, userSearchBase, userFilter, groupSearchBase, groupFilter. The read
		// method below mirrors it.
		output.writeString(object.getName());
		output.writeString(object.getUserSearchBase());
		output.writeString(object.getUserFilter());
		output.writeString(object.getGroupSearchBase());
		output.writeString(object.getGroupFilter());
	}

	/**
	 * Read object o from stream input
	 *
	 * @param o the object to be read
	 * @param input the stream to read the object from
	 * @throws java.io.IOException
	 * @throws com.valmeto.pcsf.common.exception.PCSFException
	 */
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
		LDAPNamespace object = (LDAPNamespace) o;
		object.setName(input.readString());
		object.setUserSearchBase(input.readString());
		object.setUserFilter(input.readString());
		object.setGroupSearchBase(input.readString());
		object.setGroupFilter(input.readString());
	}

	/**
	 * Read an object from the stream input
	 *
	 * @param input the stream to read the object from
	 * @return the object
	 * @throws java.io.IOException
	 * @throws com.valmeto.pcsf.common.exception.PCSFException
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		// A fresh instance is filled through the setters in the same order as the writes above.
		LDAPNamespace o = new LDAPNamespace();
		deserialize(o, input);
		return o;
	}
}
