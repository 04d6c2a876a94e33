package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * LDAPOptions adds no fields, so its binary form is exactly the OptionGroup form.
 */
public final class LDAPOptionsBinarySerializer extends BinarySerializer {

	/**
	 * Serialize object o using stream output
	 *
	 * @param o the object to be serialized
	 * @param output the stream to output the object to
	 * @throws java.io.IOException
	 * @throws com.valmeto.pcsf.common.exception.PCSFException
	 */
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
		// The lookup key must match OptionGroup's class ID exactly, or the inherited name and
		// options are not written.
		getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").serialize(o, output);
		LDAPOptions object = (LDAPOptions) o;
	}

	/**
	 * Read object o from stream input
	 *
	 * @param o the object to be read
	 * @param input the stream to read the object from
	 * @throws java.io.IOException
	 * @throws com.valmeto.pcsf.common.exception.PCSFException
	 */
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
		// Reading must go through the same OptionGroup serializer as writing, so both sides
		// consume identical bytes.
		getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").deserialize(o, input);
		LDAPOptions object = (LDAPOptions) o;
	}

	/**
	 * Read an object from the stream input
	 *
	 * @param input the stream to read the object from
	 * @return the object
	 * @throws java.io.IOException
	 * @throws com.valmeto.pcsf.common.exception.PCSFException
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		// A fresh instance receives the inherited fields from the OptionGroup reader.
		LDAPOptions o = new LDAPOptions();
		deserialize(o, input);
		return o;
	}
}
