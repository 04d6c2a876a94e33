/*
 * Writes and reads a ReferenceTableManagerProcess in binary form. It adds no fields beyond
 * Process, so both directions pass the object to the serializer fetched by the Process class ID,
 * which handles the environment variables, node, enabled flag and options in that order.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ReferenceTableManagerProcessBinarySerializer extends
		BinarySerializer {

	public void serialize(PCSFObject pObject, PcsfObjectOutputStream pos)
			throws IOException, PCSFException {
		// The base Process properties are written by the Process serializer
		getSerializer("http://www.valmeto.com/pcsf/metadata:Process:1.0.1").serialize(pObject, pos);

		// The cast throws ClassCastException when pObject is some other Process type, but only
		// after its Process data has already been written.
		ReferenceTableManagerProcess object = (ReferenceTableManagerProcess) pObject;

	}

	public void deserialize(PCSFObject pObject, PcsfObjectInputStream pis)
			throws IOException, PCSFException {
		// The base Process properties are read by the Process serializer
		getSerializer("http://www.valmeto.com/pcsf/metadata:Process:1.0.1").deserialize(pObject, pis);

		ReferenceTableManagerProcess object = (ReferenceTableManagerProcess) pObject;

	}

	public PCSFObject deserialize(PcsfObjectInputStream pis) throws IOException,
			PCSFException {

		// A new instance starts with empty lists, which the two-argument deserialize replaces with
		// the values read from the stream.
		ReferenceTableManagerProcess pObject = new ReferenceTableManagerProcess();
		deserialize(pObject, pis);
		return pObject;
	}

}
