package com.valmeto.pcsf.domainconfigservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/** 
 * BinarySerializer proxy class
 *
 */
public final class ModifyNodeParameterBinarySerializer
extends BinarySerializer
{

	/**
	 *  Default constructor
	 */
	public ModifyNodeParameterBinarySerializer() 
	{
	super();
	}
	/** 
	 * Write the objects properties 
	 * @param o PCSFObject to be serialezed
	 * @param output PcsfObjectOutputStream
	 * @throws IOException 
	 * @throws PCSFException 
	 */
	public void serialize(
	final PCSFObject o,
	final PcsfObjectOutputStream output)
	throws IOException,
	PCSFException
	{
	ModifyNodeParameter object = (ModifyNodeParameter) o;
	// Only nodeName is written. deserialize must read the same single string, and subclass
	// serializers rely on this order.
	output.writeString(object.getNodeName());
	}


	public void deserialize(
	final PCSFObject o,
	final PcsfObjectInputStream input)
	throws IOException,
	PCSFException
	{
	ModifyNodeParameter object = (ModifyNodeParameter) o;
	// Reads exactly the one string that serialize wrote. Subclass serializers call this before
	// reading their own fields.
	object.setNodeName(input.readString());
	}
	/** 
	 * Deserialize the class from input stream 
	 * @param input PcsfObjectInputStream
	 * @return PCSFObject deserialized PCSFObject
	 * @throws IOException 
	 *  @throws PCSFException 
	 */
	 public PCSFObject deserialize(
	 final PcsfObjectInputStream input)
	 throws IOException,
	 PCSFException
	 {
	 // Builds an empty instance and fills it through deserialize(o, input).
	 ModifyNodeParameter o = new ModifyNodeParameter();
	 this.deserialize(o, input);
	 return o;
	 }
}
