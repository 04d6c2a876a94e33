/*
 * Writes and reads the three strings of a NameServiceLookupParameter through the PCSF binary
 * object streams, with one writeString or readString per field.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class NameServiceLookupParameterBinarySerializer extends BinarySerializer {

	public void serialize(final PCSFObject o, final PcsfObjectOutputStream output) throws IOException, PCSFException {
		final NameServiceLookupParameter object = (NameServiceLookupParameter) o;

		// The order is domain name, service URI, node name, and deserialize reads in the same
		// order; changing only one side would put values into the wrong fields.
		output.writeString(object.getDomainName());
		output.writeString(object.getServiceURI());
		output.writeString(object.getNodeName());

	}

	public void deserialize(final PCSFObject o, final PcsfObjectInputStream input) throws IOException, PCSFException {
		final NameServiceLookupParameter object = (NameServiceLookupParameter) o;

		object.setDomainName(input.readString());
		object.setServiceURI(input.readString());
		object.setNodeName(input.readString());

	}

	/**
	 * Creates an empty parameter and fills it through the two-argument deserialize.
	 */
	public PCSFObject deserialize(final PcsfObjectInputStream input) throws IOException, PCSFException {

		final NameServiceLookupParameter o = new NameServiceLookupParameter();
		deserialize(o, input);
		return o;

	}

}
