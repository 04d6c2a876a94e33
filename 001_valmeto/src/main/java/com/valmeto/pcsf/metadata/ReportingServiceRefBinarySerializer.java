package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 *  
 * Binary serialization code for class com.valmeto.pcsf.metadata.ReportingServiceRef
 * 
 * 
 */
public final class ReportingServiceRefBinarySerializer extends BinarySerializer 
{
	
	
	/**
	 * Default constructor.
	 */
	public ReportingServiceRefBinarySerializer() {
		
	}	
	
	/**
	 * This method is used to serialize a class object to the output stream
	 * @param aPCSFObjectInstance the object instance to serialize
	 * @param aPcsfObjectOutputStream The output stream to be written to
	 * @throws IOException throw on I/O errors writing to stream.
	 * @throws PCSFException throws in PCSF processing errors.
	 */
	public void serialize(PCSFObject aPCSFObjectInstance, PcsfObjectOutputStream aPcsfObjectOutputStream) throws IOException, PCSFException {
		
 		// The ServiceRef serializer writes all the data, so the binary form matches the base form
 		// exactly.
 		getSerializer("http://www.valmeto.com/pcsf/metadata:ServiceRef:1.0.1").serialize(aPCSFObjectInstance, aPcsfObjectOutputStream);
		// The cast happens after the base data is written and fails for any other type.
		ReportingServiceRef object = (ReportingServiceRef) aPCSFObjectInstance;
	}
	
	/**
	 * This method is used to deserialize a class object from the input stream
	 * @param aPCSFObjectInstance the object instance to populate from the serialized object in the input stream
	 * @param aPcsfObjectInputStream The input stream to be read from 
	 * @throws IOException throw on I/O errors writing to stream.
	 * @throws PCSFException throws in PCSF processing errors.
	 */
	public void deserialize(PCSFObject aPCSFObjectInstance, PcsfObjectInputStream aPcsfObjectInputStream) throws IOException, PCSFException 
	{
 		// The same key as serialize keeps reading and writing symmetric.
 		getSerializer("http://www.valmeto.com/pcsf/metadata:ServiceRef:1.0.1").deserialize(aPCSFObjectInstance, aPcsfObjectInputStream);
		ReportingServiceRef object = (ReportingServiceRef) aPCSFObjectInstance;
	}
	
	/**
	 * This method is used to deserialize a class object from the input stream
	 * @param aPcsfObjectInputStream The input stream to be read from 
	 * @return tempPCSFObject the Object populated from the serialized object in the input stream
	 * @throws IOException throw on I/O errors writing to stream.
	 * @throws PCSFException throws in PCSF processing errors.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream aPcsfObjectInputStream) throws IOException, PCSFException
	{
		// New instance, filled entirely by the ServiceRef serializer through the two-argument
		// overload.
		ReportingServiceRef tempPCSFObject = new ReportingServiceRef();
		//Allow the base class serializer first chance to deserialize this object.
		deserialize(tempPCSFObject, aPcsfObjectInputStream);
		return tempPCSFObject;
	}
}
