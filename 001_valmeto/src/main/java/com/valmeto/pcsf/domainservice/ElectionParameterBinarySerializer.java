package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ElectionParameterBinarySerializer extends BinarySerializer
{
	
/**
*** This method takes a PCSFObject and serializes it into a PCSF binary stream.
**/
public void serialize(PCSFObject o,PcsfObjectOutputStream output) throws IOException,PCSFException
{
	ElectionParameter object = (ElectionParameter) o;

	// nodeName
	output.writeString(object.getNodeName());



}

/**
*** This method takes a stream and deserializes it into a PCSFObject.
**/
public void deserialize(PCSFObject o,PcsfObjectInputStream input) throws IOException,PCSFException
{
	ElectionParameter object = (ElectionParameter) o;

	// nodeName
	object.setNodeName(input.readString());



}

/**
*** This method takes a stream and deserializes it into a new PCSFObject.
**/
public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException,PCSFException
{
	ElectionParameter o = new ElectionParameter();

	deserialize(o,input);

	return o;
}


}
