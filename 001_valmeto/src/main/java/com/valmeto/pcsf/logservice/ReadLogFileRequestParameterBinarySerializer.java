/*
 * Binary form of ReadLogFileRequestParameter: fileOffset as a long, bytesToRead as an int, then
 * the nested logFile through the stream's object writer. deserialize reads the same three values
 * in the same order. Both sides must keep that order, or every later value is misread.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ReadLogFileRequestParameterBinarySerializer extends BinarySerializer
{
	public void serialize(PCSFObject o , PcsfObjectOutputStream output ) throws IOException, PCSFException
	{
		ReadLogFileRequestParameter object = (ReadLogFileRequestParameter)o;
		
		output.writeLong(object.getFileOffset());
		output.writeInt(object.getBytesToRead());
		output.writePCSFObject(object.getLogFile());
	}
	
	public void deserialize(PCSFObject o , PcsfObjectInputStream input ) throws IOException, PCSFException
	{
		ReadLogFileRequestParameter object = (ReadLogFileRequestParameter)o;
		
		object.setFileOffset(input.readLong());
		object.setBytesToRead(input.readInt());
		object.setLogFile((RegisteredLogFile)input.readPCSFObject());
	}
	
	/**
	 * Builds an empty instance and fills it through the two-argument overload.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input ) throws IOException, PCSFException
	{
		ReadLogFileRequestParameter o = new ReadLogFileRequestParameter();
		deserialize(o,input);
		return o;
	}
}
