/*
 * Binary form of RegisterLogRequestParameter: the three strings absoluteFileName, node and osUser,
 * then retainOldLogInfo, then the nested registeredRun. deserialize reads them back in exactly
 * this order, so adding or reordering a field must change both methods together.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class RegisterLogRequestParameterBinarySerializer extends BinarySerializer
{
	public void serialize(PCSFObject o , PcsfObjectOutputStream output ) throws IOException, PCSFException
	{
		RegisterLogRequestParameter object = (RegisterLogRequestParameter)o;
		
		output.writeString(object.getAbsoluteFileName());
		output.writeString(object.getNode());
		output.writeString(object.getOsUser());
		output.writeBoolean(object.isRetainOldLogInfo());
		output.writePCSFObject(object.getRegisteredRun());
	}
	
	public void deserialize(PCSFObject o , PcsfObjectInputStream input ) throws IOException, PCSFException
	{
		RegisterLogRequestParameter object = (RegisterLogRequestParameter)o;
		
		object.setAbsoluteFileName(input.readString());
		object.setNode(input.readString());
		object.setOsUser(input.readString());
		object.setRetainOldLogInfo(input.readBoolean());
		// The cast throws ClassCastException if the stream holds an object of another type at this
		// position.
		object.setRegisteredRun((RegisteredRun)input.readPCSFObject());
	}
	
	/**
	 * Creates an empty instance and fills it through the overload above.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input ) throws IOException, PCSFException
	{
		RegisterLogRequestParameter o = new RegisterLogRequestParameter();
		deserialize(o,input);
		return o;
	}
}
