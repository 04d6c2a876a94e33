/*
 * Writes and reads a ConnectivityUsageReport in a binary stream as a count of source rows followed
 * by each row, then a count of target rows followed by each row. Each row goes through
 * writePCSFObject and readPCSFObject.
 */
package com.valmeto.pcsf.licenseusage;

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
 * Customized binary serializer for connectivity usage report.
 */
public final class ConnectivityUsageReportBinarySerializer extends BinarySerializer {

	/**
	 * Relies on getSources and getTargets being non-null, which the report's setters ensure; a
	 * report with two sources and no targets writes 2, both rows, then 0.
	 */
	@SuppressWarnings("unchecked")
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
		ConnectivityUsageReport object = (ConnectivityUsageReport) o;
		List source = object.getSources();
		output.writeInt(source.size());
		for (Iterator i = source.iterator(); i.hasNext();) {
			output.writePCSFObject((PCSFObject) i.next());
		}
		List target = object.getTargets();
		output.writeInt(target.size());
		for (Iterator i = target.iterator(); i.hasNext();) {
			output.writePCSFObject((PCSFObject) i.next());
		}
	}

	/**
	 * Reads in exactly the order serialize writes and replaces both lists of the given report with
	 * new ones.
	 */
	@SuppressWarnings("unchecked")
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
		ConnectivityUsageReport object = (ConnectivityUsageReport) o;
		int size = readSize(input);
		List source = new ArrayList();
		for (int i = 0; i < size; ++i) {
			source.add(input.readPCSFObject());
		}
		object.setSources(source);
		size = readSize(input);
		List target = new ArrayList();
		for (int i = 0; i < size; ++i) {
			target.add(input.readPCSFObject());
		}
		object.setTargets(target);
	}

	/**
	 * Rejects a negative count with an IOException before any list is built.
	 */
	private static int readSize(PcsfObjectInputStream input) throws IOException {
		int size = input.readInt();
		if (size < 0) {
			throw new IOException("Invalid list size: " + size);
		}
		return size;
	}

	/**
	 * Fills a new report from the stream and returns it.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		ConnectivityUsageReport o = new ConnectivityUsageReport();
		deserialize(o, input);
		return o;
	}

}
