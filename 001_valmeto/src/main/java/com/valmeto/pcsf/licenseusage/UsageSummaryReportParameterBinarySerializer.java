/*
 * Writes and reads the three fields of a UsageSummaryReportParameter in a fixed binary order: the
 * license name as a string, then from and to as longs. deserialize must read in exactly the order
 * serialize writes, because the stream carries no field names. Only these three fields pass
 * through this serializer.
 */
package com.valmeto.pcsf.licenseusage;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class UsageSummaryReportParameterBinarySerializer extends BinarySerializer {
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws java.io.IOException, PCSFException {
		UsageSummaryReportParameter object = (UsageSummaryReportParameter) o;

		output.writeString( object.getLicenseName());
		output.writeLong( object.getFrom());
		output.writeLong( object.getTo());
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws java.io.IOException, PCSFException {
		UsageSummaryReportParameter object = (UsageSummaryReportParameter) o;

		object.setLicenseName(input.readString());
		object.setFrom(input.readLong());
		object.setTo(input.readLong());
	}

	public PCSFObject deserialize(PcsfObjectInputStream input) throws java.io.IOException, PCSFException {
		// Builds a fresh instance and fills it through the two-argument deserialize, so both read
		// paths share one field order.
		UsageSummaryReportParameter o = new UsageSummaryReportParameter();
		deserialize(o, input);
		return o;
	}
}
