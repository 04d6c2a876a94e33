/*
 * MetadataManagerService has exactly the binary form of InstalledService. Both directions hand the
 * object to the serializer registered under that class ID and add no fields of their own. The
 * stream-only deserialize creates an empty instance and fills it through the two-argument form.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class MetadataManagerServiceBinarySerializer
	extends BinarySerializer
{
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
			throws IOException, PCSFException {
		getSerializer(
				"http://www.valmeto.com/pcsf/metadata:InstalledService:1.0.1")
				.serialize(o, output);
		MetadataManagerService object = (MetadataManagerService) o;
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
			throws IOException, PCSFException {
		getSerializer(
				"http://www.valmeto.com/pcsf/metadata:InstalledService:1.0.1")
				.deserialize(o, input);
		MetadataManagerService object = (MetadataManagerService) o;
	}

	public PCSFObject deserialize(PcsfObjectInputStream input)
			throws IOException, PCSFException {
		// The concrete class is created here, so the result is a MetadataManagerService even
		// though only InstalledService data is read.
		MetadataManagerService o = new MetadataManagerService();
		deserialize(o, input);
		return o;
	}
}
