/*
 * Writes an Alert's message, object name, type and time to a binary object stream and reads them
 * back in the same order. Reading can fill an existing Alert or a newly created one.
 */
package com.valmeto.pcsf.alertservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Binary serializer for {@link Alert} objects.
 */
public final class AlertBinarySerializer extends BinarySerializer
{
	@Override
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
	{
		// The cast fails for any object that is not an Alert. Fields go out in exactly the order
		// deserialize reads them, so both methods must change together.
		Alert object = (Alert) o;

		// START SERIALIZATION
		output.writeString(object.getAlertMsg());
		output.writeString(object.getObjectName());
		output.writeString(object.getType());
		output.writeLong(object.getTime());
		// END SERIALIZATION
	}

	@Override
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
	{
		Alert object = (Alert) o;

		// START SERIALIZATION
		object.setAlertMsg(input.readString());
		object.setObjectName(input.readString());
		object.setType(input.readString());
		object.setTime(input.readLong());
		// END SERIALIZATION
	}

	@Override
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
	{
		// Builds an empty Alert and fills it through the two-argument overload.
		Alert o = new Alert();
		deserialize(o, input);
		return o;
	}
}
