package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

/**
 * Binary serializer for HttpsInfo.
 */
public final class HttpsInfoBinarySerializer extends BinarySerializer {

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

		// An argument that is not an HttpsInfo fails here with ClassCastException.
		HttpsInfo object = (HttpsInfo) o;

		// The stream carries no field names, so this order (int port, keystore file, password
		// string) must match deserialize exactly. Reordering or adding a field breaks the reading
		// of data already written. No other serializer is called, so only these three values are
		// written.
		output.writeInt(object.getHttpsPort());
		output.writeString(object.getKeystoreFile());
		output.writeString(object.getEncryptedKeystorePass());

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

		HttpsInfo object = (HttpsInfo) o;

		// Reads the values back in the order serialize writes them.
		object.setHttpsPort(input.readInt());

		object.setKeystoreFile(input.readString());

		object.setEncryptedKeystorePass(input.readString());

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
		// A fresh instance is filled, so anything not in the stream keeps its default.
		HttpsInfo o = new HttpsInfo();
		deserialize(o, input);
		return o;
	}

}
