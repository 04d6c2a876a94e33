package com.valmeto.pcsf.domainconfigservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;
import com.valmeto.pcsf.metadata.OptionGroup;

import java.io.IOException;

/** 
 * BinarySerializer proxy class
 *
 */
public final class NodeOptionGroupParameterBinarySerializer
extends BinarySerializer
{

	/**
	 *  Default constructor
	 */
	public NodeOptionGroupParameterBinarySerializer() 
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
	// Inherited fields go first through the parent's serializer, found by its class ID.
	// deserialize reads them back in the same order.
	this.getSerializer("http://www.valmeto.com/pcsf/domainconfigservice"+":ModifyNodeParameter:1.0.1").serialize(o,output);
	NodeOptionGroupParameter object = (NodeOptionGroupParameter) o;
	// The option group is written as a nested object, which the reading side restores with
	// readPCSFObject.
	output.writePCSFObject(object.getOptionGroup());
	}


	public void deserialize(
	final PCSFObject o,
	final PcsfObjectInputStream input)
	throws IOException,
	PCSFException
	{
	// Must mirror serialize: the parent fields are read before the nested option group.
	this.getSerializer("http://www.valmeto.com/pcsf/domainconfigservice"+":ModifyNodeParameter:1.0.1").deserialize(o,input);
	NodeOptionGroupParameter object = (NodeOptionGroupParameter) o;
	// The cast assumes the stream holds an OptionGroup at this point. Any other object throws
	// ClassCastException.
	object.setOptionGroup((OptionGroup)input.readPCSFObject());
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
	 NodeOptionGroupParameter o = new NodeOptionGroupParameter();
	 this.deserialize(o, input);
	 return o;
	 }
}
