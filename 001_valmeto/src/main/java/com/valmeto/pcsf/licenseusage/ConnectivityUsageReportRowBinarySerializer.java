/*
 * Writes and reads a ConnectivityUsageReportRow in a binary stream as database type, access count
 * and last access time, in that order.
 */
package com.valmeto.pcsf.licenseusage;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ConnectivityUsageReportRowBinarySerializer extends BinarySerializer {

	/**
	 * Writes two ints and a long; deserialize must read them back in the same order and widths, or
	 * every later value in the stream is misread.
	 */
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
		ConnectivityUsageReportRow object = (ConnectivityUsageReportRow) o;
		output.writeInt(object.getDatabaseType());
		output.writeInt(object.getAccessCount());
		output.writeLong(object.getLastAccessTime());
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
		ConnectivityUsageReportRow object = (ConnectivityUsageReportRow) o;
		object.setDatabaseType(input.readInt());
		object.setAccessCount(input.readInt());
		object.setLastAccessTime(input.readLong());
	}

	/**
	 * Fills a new row from the stream and returns it.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		ConnectivityUsageReportRow o = new ConnectivityUsageReportRow();
		deserialize(o, input);
		return o;
	}

}
