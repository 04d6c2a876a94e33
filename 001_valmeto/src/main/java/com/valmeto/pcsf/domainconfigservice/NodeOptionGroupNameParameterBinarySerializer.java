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
public final class NodeOptionGroupNameParameterBinarySerializer
extends BinarySerializer
{

	/**
	 *  Default constructor
	 */
	public NodeOptionGroupNameParameterBinarySerializer() 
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
	// Inherited fields are written first by the serializer registered under the parent class ID,
	// then optionGroupName. deserialize must keep this order.
	this.getSerializer("http://www.valmeto.com/pcsf/domainconfigservice"+":ModifyNodeParameter:1.0.1").serialize(o,output);
	NodeOptionGroupNameParameter object = (NodeOptionGroupNameParameter) o;
	output.writeString(object.getOptionGroupName());
	}


	public void deserialize(
	final PCSFObject o,
	final PcsfObjectInputStream input)
	throws IOException,
	PCSFException
	{
	// Mirrors serialize: the parent fields are read first, then the one optionGroupName string.
	this.getSerializer("http://www.valmeto.com/pcsf/domainconfigservice"+":ModifyNodeParameter:1.0.1").deserialize(o,input);
	NodeOptionGroupNameParameter object = (NodeOptionGroupNameParameter) o;
	object.setOptionGroupName(input.readString());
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
	 // Builds an empty instance and fills parent and own fields through deserialize(o, input).
	 NodeOptionGroupNameParameter o = new NodeOptionGroupNameParameter();
	 this.deserialize(o, input);
	 return o;
	 }
}
