/*
 * Converts a RegisteredLogFileMetadata to and from the binary object streams by writing and
 * reading just its file size as a single long. The one-argument deserialize builds an empty
 * instance and hands it to the two-argument form, so the reading logic lives in one place and both
 * paths consume exactly one long from the stream.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class RegisteredLogFileMetadataBinarySerializer extends BinarySerializer {

	@Override
	public void serialize(final PCSFObject o, final PcsfObjectOutputStream output) 
		throws IOException, PCSFException {

		// The cast throws ClassCastException if any other PCSFObject type is passed in.
		final RegisteredLogFileMetadata object = (RegisteredLogFileMetadata) o;

		// object data properties
		output.writeLong(object.getFileSize());
	}

	@Override 
	public void deserialize(final PCSFObject o, final PcsfObjectInputStream input) 
		throws IOException, PCSFException {

		final RegisteredLogFileMetadata object = (RegisteredLogFileMetadata) o;
	
		// object data properties
		object.setFileSize(input.readLong());
	}

	@Override 
	public PCSFObject deserialize(final PcsfObjectInputStream input) 
		throws IOException, PCSFException { 
	
		final RegisteredLogFileMetadata o = new RegisteredLogFileMetadata();

		// fill the new instance through the two-argument deserialize
		deserialize(o, input);
		return o;
	}
}
