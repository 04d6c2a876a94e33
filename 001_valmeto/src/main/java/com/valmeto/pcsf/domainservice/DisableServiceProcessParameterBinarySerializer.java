package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class DisableServiceProcessParameterBinarySerializer extends BinarySerializer
{
	
/**
*** This method takes a PCSFObject and serializes it into a PCSF binary stream.
**/
public void serialize(PCSFObject o,PcsfObjectOutputStream output) throws IOException,PCSFException
{
	DisableServiceProcessParameter object = (DisableServiceProcessParameter) o;

	// node
	output.writeString(object.getNode());

	// serviceName
	output.writeString(object.getServiceName());

	// disableMode
	output.writeString(object.getDisableMode());



}

/**
*** This method takes a stream and deserializes it into a PCSFObject.
**/
public void deserialize(PCSFObject o,PcsfObjectInputStream input) throws IOException,PCSFException
{
	DisableServiceProcessParameter object = (DisableServiceProcessParameter) o;

	// node
	object.setNode(input.readString());

	// serviceName
	object.setServiceName(input.readString());

	// disableMode
	object.setDisableMode(input.readString());



}

/**
*** This method takes a stream and deserializes it into a new PCSFObject.
**/
public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException,PCSFException
{
	DisableServiceProcessParameter o = new DisableServiceProcessParameter();

	deserialize(o,input);

	return o;
}


}
