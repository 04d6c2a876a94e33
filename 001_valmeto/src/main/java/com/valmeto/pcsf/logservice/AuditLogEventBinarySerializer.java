/*
 * Writes and reads an AuditLogEvent in binary. It first hands the object to the serializer
 * registered under the LogEvent class ID, which covers the inherited fields, and then appends the
 * object name and type as strings. deserialize runs the same two stages in the same order, so the
 * LogEvent part comes before the two strings on both sides.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class AuditLogEventBinarySerializer extends BinarySerializer {
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws java.io.IOException, PCSFException {
		// The ID follows the namespace:name:version form that getClassID builds, and it must name
		// the registered LogEvent serializer for the lookup to find it.
		BinarySerializer superSerializer = getSerializer("http://www.valmeto.com/pcsf/logservice:LogEvent:1.0.1");

		superSerializer.serialize(o, output);

		AuditLogEvent object = (AuditLogEvent) o;

		output.writeString( object.getObjectName());
		output.writeString( object.getObjectType());
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws java.io.IOException, PCSFException {
		BinarySerializer superSerializer = getSerializer("http://www.valmeto.com/pcsf/logservice:LogEvent:1.0.1");

		// The inherited part is read first so that the stream position lines up with the two
		// strings written after it.
		superSerializer.deserialize(o, input);

		AuditLogEvent object = (AuditLogEvent) o;

		object.setObjectName(input.readString());
		object.setObjectType(input.readString());
	}

	public PCSFObject deserialize(PcsfObjectInputStream input) throws java.io.IOException, PCSFException {
		// Builds an empty AuditLogEvent and fills it through the two-argument deserialize, so both
		// read paths share one order.
		AuditLogEvent o = new AuditLogEvent();
		deserialize(o, input);
		return o;
	}
}
