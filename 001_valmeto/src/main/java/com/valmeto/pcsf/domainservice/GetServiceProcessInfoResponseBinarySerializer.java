/*
 * Writes and reads the single serviceStatus field of a GetServiceProcessInfoResponse through the
 * PCSF binary object streams, handing the nested object to writePCSFObject and readPCSFObject.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class GetServiceProcessInfoResponseBinarySerializer extends BinarySerializer {

	public void serialize(final PCSFObject o, final PcsfObjectOutputStream output) throws IOException, PCSFException {
		final GetServiceProcessInfoResponse object = (GetServiceProcessInfoResponse) o;

		output.writePCSFObject(object.getServiceStatus());

	}

	public void deserialize(final PCSFObject o, final PcsfObjectInputStream input) throws IOException, PCSFException {
		final GetServiceProcessInfoResponse object = (GetServiceProcessInfoResponse) o;

		// The object read back is cast to the status parameter type, so a stream holding some
		// other object type fails with ClassCastException.
		object.setServiceStatus((UpdateServiceRuntimeStatusParameter) input.readPCSFObject());

	}

	/**
	 * Creates an empty response and fills it through the two-argument deserialize.
	 */
	public PCSFObject deserialize(final PcsfObjectInputStream input) throws IOException, PCSFException {

		final GetServiceProcessInfoResponse o = new GetServiceProcessInfoResponse();
		deserialize(o, input);
		return o;

	}

}
