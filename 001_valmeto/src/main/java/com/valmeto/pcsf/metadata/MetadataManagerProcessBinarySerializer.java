/*
 * Converts MetadataManagerProcess objects to and from the binary stream by handing all work to the
 * serializer registered under the Process class ID. The binary form is therefore exactly that of a
 * Process, and nothing further is written or read. The stream-only deserialize builds an empty
 * instance and fills it through the two-argument form.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class MetadataManagerProcessBinarySerializer
	extends BinarySerializer
{
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
			throws IOException, PCSFException {
		getSerializer("http://www.valmeto.com/pcsf/metadata:Process:1.0.1")
				.serialize(o, output);
		MetadataManagerProcess object = (MetadataManagerProcess) o;
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
			throws IOException, PCSFException {
		getSerializer("http://www.valmeto.com/pcsf/metadata:Process:1.0.1")
				.deserialize(o, input);
		MetadataManagerProcess object = (MetadataManagerProcess) o;
	}

	public PCSFObject deserialize(PcsfObjectInputStream input)
			throws IOException, PCSFException {
		// A fresh instance is created here because the two-argument form only fills an object that
		// already exists.
		MetadataManagerProcess o = new MetadataManagerProcess();
		deserialize(o, input);
		return o;
	}
}
