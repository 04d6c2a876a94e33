/*
 * Reads and writes SMTPOptions in binary by passing the whole object to the serializer registered
 * under the OptionGroup class ID. Its byte layout is therefore the same as an OptionGroup's, and
 * nothing further is written or read after it.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class SMTPOptionsBinarySerializer extends BinarySerializer {

	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {

		getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").serialize(o, output);

		SMTPOptions object = (SMTPOptions) o;

	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {

		getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").deserialize(o, input);

		SMTPOptions object = (SMTPOptions) o;

	}

	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		// A fresh instance is filled in place by the two-argument form, so the object returned
		// carries all fields that were read as OptionGroup data.
		SMTPOptions o = new SMTPOptions();
		deserialize(o, input);
		return o;
	}

}
