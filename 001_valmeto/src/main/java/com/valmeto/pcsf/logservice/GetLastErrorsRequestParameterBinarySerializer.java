/*
 * Writes and reads a GetLastErrorsRequestParameter in binary form. serialize writes the key as a
 * nested object and then the limit as an int, and deserialize reads them back in the same order,
 * so the two sequences must change together.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

/**
 * Defines methods for serializing an object of type GetLastErrorsRequestParameter
 */
public final class GetLastErrorsRequestParameterBinarySerializer extends BinarySerializer  {


	// Default constructor
	public GetLastErrorsRequestParameterBinarySerializer(){
	}

	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
		throws java.io.IOException,
				PCSFException {
		GetLastErrorsRequestParameter object = (GetLastErrorsRequestParameter) o;
		// Key first, then limit; reordering these two writes without matching deserialize would
		// misread the stream.
		output.writePCSFObject(object.getKey());
		output.writeInt(object.getMaxRecordsToFetch());
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
		throws java.io.IOException,
		PCSFException {
		GetLastErrorsRequestParameter object = (GetLastErrorsRequestParameter) o;
		object.setKey(((GetLastErrorsKey) input.readPCSFObject()));
		object.setMaxRecordsToFetch(input.readInt());
	}

	public PCSFObject deserialize(PcsfObjectInputStream input)
		throws java.io.IOException,
		PCSFException {
		// Fills a new instance through the two-argument deserialize and returns it.
		GetLastErrorsRequestParameter o = new GetLastErrorsRequestParameter();
		deserialize(o, input);
		return o;
	}
}
