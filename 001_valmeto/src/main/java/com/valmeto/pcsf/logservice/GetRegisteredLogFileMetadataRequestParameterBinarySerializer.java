/*
 * Writes and reads a GetRegisteredLogFileMetadataRequestParameter in binary form. serialize writes
 * its logFile as one nested object, and both deserialize methods read that object back into the
 * logFile field. The no-argument form builds a new instance, while the two-argument form fills one
 * supplied by the caller.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

/**
 * Defines methods for serializing an object of type GetRegisteredLogFileMetadataRequestParameter
 */
public final class GetRegisteredLogFileMetadataRequestParameterBinarySerializer extends BinarySerializer  {


	// Default constructor
	public GetRegisteredLogFileMetadataRequestParameterBinarySerializer(){
	}

	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
		throws java.io.IOException,
				PCSFException {
		GetRegisteredLogFileMetadataRequestParameter object = (GetRegisteredLogFileMetadataRequestParameter) o;
		// The logFile is the only value written, so the stream holds exactly one nested object per
		// parameter.
		output.writePCSFObject(object.getLogFile());
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
		throws java.io.IOException,
		PCSFException {
		GetRegisteredLogFileMetadataRequestParameter object = (GetRegisteredLogFileMetadataRequestParameter) o;
		// The object read must be a RegisteredLogFile; any other type fails this cast.
		object.setLogFile(((RegisteredLogFile) input.readPCSFObject()));
	}

	public PCSFObject deserialize(PcsfObjectInputStream input)
		throws java.io.IOException,
		PCSFException {
		// Creates an empty instance and fills it through the two-argument deserialize.
		GetRegisteredLogFileMetadataRequestParameter o = new GetRegisteredLogFileMetadataRequestParameter();
		deserialize(o, input);
		return o;
	}
}
