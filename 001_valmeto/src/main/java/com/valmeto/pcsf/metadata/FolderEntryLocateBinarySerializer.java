/*
 * Writes a FolderEntryLocate to a binary stream and reads it back. The inherited fields go through
 * the serializer found under Locate's class ID, and then name is handled as one string. Both
 * directions follow the same order, so in the stream the name always comes after the Locate data.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class FolderEntryLocateBinarySerializer extends BinarySerializer
{
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
			throws IOException, PCSFException
	{
		// Inherited fields are written first, so deserialize must also start by reading them
		// through the same serializer.
		getSerializer("http://www.valmeto.com/pcsf/metadata:Locate:1.0.1")
				.serialize(o, output);

		FolderEntryLocate object = (FolderEntryLocate) o;

		output.writeString(object.getName());

	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
			throws IOException, PCSFException
	{
		getSerializer("http://www.valmeto.com/pcsf/metadata:Locate:1.0.1")
				.deserialize(o, input);

		FolderEntryLocate object = (FolderEntryLocate) o;

		// The name is read from the position where serialize wrote it, straight after the Locate
		// data.
		object.setName(input.readString());
	}

	public PCSFObject deserialize(PcsfObjectInputStream input)
			throws IOException, PCSFException
	{
		FolderEntryLocate o = new FolderEntryLocate();
		deserialize(o, input);
		return o;
	}
}
