package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

/**
 * Binary serializer for ImpersonationPref.
 */
public final class ImpersonationPrefBinarySerializer extends BinarySerializer {

	/**
	 * Implements the serialization method of the base class. Serializes the
	 * content of an object into a byte stream.
	 * 
	 * @param o
	 *            the object to be serialized.
	 * @param output
	 *            Proprietary binary serialization stream.
	 * @exception java.io.IOException
	 *                raised to indicate that an error occurred while
	 *                serializing the object.
	 * @exception com.valmeto.pcsf.common.exception.PCSFException
	 *                raised to indicate that the object implementation was
	 *                incorrect.
	 */
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
			throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException {
		// The whole binary form is the OptionGroup one, looked up by its class ID, since
		// ImpersonationPref adds no fields. deserialize must use the same ID so both sides agree.
		getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").serialize(o, output);
		ImpersonationPref object = (ImpersonationPref) o;

	}

	/**
	 * Implements the deserialization method of the base class. One by one, all
	 * properties of an object are deserialized.
	 * 
	 * @param o
	 *            the object to be deserialized.
	 * @param input
	 *            Proprietary input binary serialization stream.
	 * @exception java.io.IOException
	 *                raised to indicate that an error occurred while
	 *                deserializing the object.
	 * @exception com.valmeto.pcsf.common.exception.PCSFException
	 *                raised to indicate that the object implementation was
	 *                incorrect.
	 */
	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
			throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException {
		// Mirrors serialize: the OptionGroup serializer reads everything, as it was written.
		getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").deserialize(o, input);
		ImpersonationPref object = (ImpersonationPref) o;

	}

	/**
	 * Implements the deserialization method of the base class. One by one, all
	 * properties of an object are deserialized.
	 * 
	 * @param input
	 *            Proprietary input binary serialization stream.
	 * @return The created object.
	 * @exception java.io.IOException
	 *                raised to indicate that an error occurred while
	 *                deserializing the object.
	 * @exception com.valmeto.pcsf.common.exception.PCSFException
	 *                raised to indicate that the object implementation was
	 *                incorrect.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input)
			throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException {
		// A new instance is filled in place; fields the stream lacks keep their defaults.
		ImpersonationPref o = new ImpersonationPref();
		deserialize(o, input);
		return o;
	}

}
