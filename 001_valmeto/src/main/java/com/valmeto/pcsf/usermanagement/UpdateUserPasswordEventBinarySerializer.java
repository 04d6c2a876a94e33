/*
 * Writes and reads an UpdateUserPasswordEvent in binary form. The UMIdKey part goes through the
 * serializer looked up by that class's ID, and encryptedPassword follows as one string.
 * deserialize reads in the same order, so the two methods must change together.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class UpdateUserPasswordEventBinarySerializer extends
		BinarySerializer {

	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException { 
		BinarySerializer parent = getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1");
		parent.serialize(o, output);
		UpdateUserPasswordEvent object = (UpdateUserPasswordEvent) o;
		output.writeString(object.getEncryptedPassword());
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException { 
		BinarySerializer parent = getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1");
		parent.deserialize(o, input);
		UpdateUserPasswordEvent object = (UpdateUserPasswordEvent) o;
		object.setEncryptedPassword(input.readString());
	}

	/**
	 * Builds an empty event and fills it through the two-argument deserialize.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		UpdateUserPasswordEvent o = new UpdateUserPasswordEvent();
		deserialize(o, input);
		return o;
	}
}
