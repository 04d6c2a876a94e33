package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 *  
 * Binary serialization code for class com.valmeto.pcsf.metadata.RepositoryGDRRef
 * 
 * 
 */
public final class RepositoryGDRRefBinarySerializer extends BinarySerializer 
{
	
	
	/**
	 * Default constructor.
	 */
	public RepositoryGDRRefBinarySerializer() {
		
	}	
	
	/**
	 * This method is used to serialize a class object to the output stream
	 * @param aPCSFObjectInstance the object instance to serialize
	 * @param aPcsfObjectOutputStream The output stream to be written to
	 * @throws IOException throw on I/O errors writing to stream.
	 * @throws PCSFException throws in PCSF processing errors.
	 */
	public void serialize(PCSFObject aPCSFObjectInstance, PcsfObjectOutputStream aPcsfObjectOutputStream) throws IOException, PCSFException {
		
 		// All fields are written by the ServiceRef serializer found under this key; this type adds
 		// nothing of its own.
 		getSerializer("http://www.valmeto.com/pcsf/metadata:ServiceRef:1.0.1").serialize(aPCSFObjectInstance, aPcsfObjectOutputStream);
		// The cast comes after the write and throws ClassCastException for other types.
		RepositoryGDRRef object = (RepositoryGDRRef) aPCSFObjectInstance;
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
 		// The key matches serialize, so exactly the written data is read back.
 		getSerializer("http://www.valmeto.com/pcsf/metadata:ServiceRef:1.0.1").deserialize(aPCSFObjectInstance, aPcsfObjectInputStream);
		RepositoryGDRRef object = (RepositoryGDRRef) aPCSFObjectInstance;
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
		// A fresh instance is populated by the two-argument deserialize.
		RepositoryGDRRef tempPCSFObject = new RepositoryGDRRef();
		//Allow the base class serializer first chance to deserialize this object.
		deserialize(tempPCSFObject, aPcsfObjectInputStream);
		return tempPCSFObject;
	}
}
