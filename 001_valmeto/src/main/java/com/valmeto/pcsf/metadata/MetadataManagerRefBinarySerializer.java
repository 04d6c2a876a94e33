/*
 * Writes and reads MetadataManagerRef in binary form: the ServiceRef serializer handles the
 * inherited fields first, then xconnect follows as one string. The stream-only deserialize creates
 * an empty instance and fills it through the two-argument form.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class MetadataManagerRefBinarySerializer
	extends BinarySerializer
{
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
			throws IOException, PCSFException {
		getSerializer(
				"http://www.valmeto.com/pcsf/metadata:ServiceRef:1.0.1")
				.serialize(o, output);
		MetadataManagerRef object = (MetadataManagerRef) o;
		// Must stay after the base data and at the same position as the read in deserialize,
		// because fields are read back in the order they were written.
		output.writeString(object.getXconnect());
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
			throws IOException, PCSFException {
		getSerializer(
				"http://www.valmeto.com/pcsf/metadata:ServiceRef:1.0.1")
				.deserialize(o, input);
		MetadataManagerRef object = (MetadataManagerRef) o;
		object.setXconnect(input.readString());
	}

	public PCSFObject deserialize(PcsfObjectInputStream input)
			throws IOException, PCSFException {
		MetadataManagerRef o = new MetadataManagerRef();
		deserialize(o, input);
		return o;
	}
}
