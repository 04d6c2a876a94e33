/*
 * Writes an InstalledService to a binary stream. The fields of its parent type go first, through
 * the serializer looked up by the Service class ID, followed by the enabled flag and then the
 * active-passive flag as two booleans. Neither deserialize form reads anything: one throws a
 * runtime exception with the unexpected-invocation message and the other throws
 * IllegalArgumentException.
 */
package com.valmeto.pcsf.domain;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFRuntimeException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;
import com.valmeto.pcsf.metadata.InstalledService;

import java.io.IOException;

public final class InstalledService100BinarySerializer extends BinarySerializer
{

	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException,PCSFException
	{
		// The parent class fields first
		BinarySerializer ser = getSerializer("http://www.valmeto.com/pcsf/metadata:Service:1.0.1");
		ser.serialize(o, output);

		InstalledService object = (InstalledService) o;
		// A reader must take these two booleans in this same order, after the parent fields.
		output.writeBoolean(object.isEnabled());
		output.writeBoolean(object.isActivePassiveMode());
	}
	
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException,PCSFException
	{
		InfaMessage error = PcsfMsg.getInfaMessage(
				PcsfMsg.UNEXPECTED_METHOD_INVOCATION);
		throw new PCSFRuntimeException(error);
	}
	
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException,PCSFException
	{
		throw new IllegalArgumentException();
	}

}
