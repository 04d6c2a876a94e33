package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 *  
 * Binary serialization code for class com.valmeto.pcsf.metadata.ReportingServiceProcess
 * 
 * 
 */
public final class ReportingServiceProcessBinarySerializer extends BinarySerializer 
{
	
	
	/**
	 * Default constructor.
	 */
	public ReportingServiceProcessBinarySerializer() {
		
	}	
	
	/**
	 * This method is used to serialize a class object to the output stream
	 * @param aPCSFObjectInstance the object instance to serialize
	 * @param aPcsfObjectOutputStream The output stream to be written to
	 * @throws IOException throw on I/O errors writing to stream.
	 * @throws PCSFException throws in PCSF processing errors.
	 */
	public void serialize(PCSFObject aPCSFObjectInstance, PcsfObjectOutputStream aPcsfObjectOutputStream) throws IOException, PCSFException {
		
 		// All binary data comes from the Process serializer registered under this key. This class
 		// adds nothing, so its binary form is the base form.
 		getSerializer("http://www.valmeto.com/pcsf/metadata:Process:1.0.1").serialize(aPCSFObjectInstance, aPcsfObjectOutputStream);
		// The cast runs after the base data is written and throws ClassCastException for any other
		// type.
		ReportingServiceProcess object = (ReportingServiceProcess) aPCSFObjectInstance;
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
 		// Uses the same key as serialize, so reading consumes exactly what writing produced.
 		getSerializer("http://www.valmeto.com/pcsf/metadata:Process:1.0.1").deserialize(aPCSFObjectInstance, aPcsfObjectInputStream);
		ReportingServiceProcess object = (ReportingServiceProcess) aPCSFObjectInstance;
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
		// A fresh instance is filled by the two-argument deserialize through the Process
		// serializer.
		ReportingServiceProcess tempPCSFObject = new ReportingServiceProcess();
		//Allow the base class serializer first chance to deserialize this object.
		deserialize(tempPCSFObject, aPcsfObjectInputStream);
		return tempPCSFObject;
	}
}
