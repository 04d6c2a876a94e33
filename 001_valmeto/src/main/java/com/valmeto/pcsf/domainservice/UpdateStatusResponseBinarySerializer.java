package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class implements a serializer and de-serializer to store the binary representation of 
 * the "UpdateStatusResponse" KDO.
 */
public final class UpdateStatusResponseBinarySerializer extends BinarySerializer {

	/**
	 * This method serializes the UpdateStatusResponse KDO and writes it out to the io stream.
	 *
	 * @param o The KDO to be written to the stream.
	 * @param output the output stream
	 * @throws IOException I/O errors.
	 * @throws PCSFException application data corruption.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {

		UpdateStatusResponse object = (UpdateStatusResponse) o;
		List event = object.getEvents();
		// The binary form is an int count followed by that many objects. Deserialize must read
		// them in this same order.
		output.writeInt(event.size());
		for (Iterator eventIterator = event.iterator(); eventIterator.hasNext();) {
			output.writePCSFObject((PCSFObject) eventIterator.next());
		}
	}

	/**
	 * populate this UpdateStatusResponse instance from io stream.
	 *
	 * @param o the UpdateStatusResponse instance
	 * @param input input stream
	 * @throws IOException I/O errors.
	 * @throws PCSFException application data corruption.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {

		UpdateStatusResponse object = (UpdateStatusResponse) o;
		// A negative count makes the ArrayList constructor throw IllegalArgumentException. The
		// objects read are not checked to be Event here.
		int size = input.readInt();
		List event = new ArrayList(size);
		for (int i = 0; i < size; i++) {
			event.add(input.readPCSFObject());
		}
		// Replaces whatever events the instance held before.
		object.setEvents(event);
	}

	/**
	 * create an UpdateStatusResponse instance and populate the instance from io stream.
	 *
	 * @param input input stream
	 * @throws IOException I/O errors.
	 * @throws PCSFException application data corruption.
	 */
	@Override
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		
		// A fresh instance, so the result holds only what the stream supplies.
		UpdateStatusResponse o = new UpdateStatusResponse();
		deserialize(o, input);
		return o;
	}
}
