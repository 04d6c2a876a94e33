/*
 * Converts a NodeResourceNameParameter to and from the PCSF binary stream. The inherited fields
 * are handled by the serializer that getSerializer finds for the ModifyNodeParameter class ID, and
 * the resource name string is handled here. Writing and reading follow the same order, base fields
 * first and then the resource name, so the reader takes each value from the place where the writer
 * put it.
 */
package com.valmeto.pcsf.domainconfigservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class NodeResourceNameParameterBinarySerializer extends BinarySerializer
{

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.valmeto.pcsf.common.serializer.BinarySerializer#serialize(com.valmeto.pcsf.common.PCSFObject, com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream)
	 */
	public void serialize( final PCSFObject o, final PcsfObjectOutputStream output )  throws IOException, PCSFException {
		// The base fields are written first. The two-argument deserialize keeps this same order,
		// so changing it on one side only would make resourceName be read from bytes that belong
		// to the base fields.
		getSerializer("http://www.valmeto.com/pcsf/domainconfigservice:ModifyNodeParameter:1.0.1").serialize(o, output);
		final NodeResourceNameParameter object = (NodeResourceNameParameter ) o;

		output.writeString( object.getResourceName() );
	} 

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(com.valmeto.pcsf.common.PCSFObject, com.valmeto.pcsf.common.serializer.PcsfObjectInputStream)
	 */

	public void deserialize( final PCSFObject o, final PcsfObjectInputStream input ) throws IOException, PCSFException
	{

		getSerializer("http://www.valmeto.com/pcsf/domainconfigservice:ModifyNodeParameter:1.0.1").deserialize(o, input);
		final NodeResourceNameParameter object = (NodeResourceNameParameter ) o;
		// This is read only after the base serializer has consumed its fields, which mirrors the
		// order in serialize.
		object.setResourceName( input.readString() );
	}                  

	public PCSFObject deserialize( final PcsfObjectInputStream input) throws IOException, PCSFException
	{
		
		// Creates an empty parameter and fills it through the two-argument deserialize, so base
		// fields and resource name are read in the usual order.
		final PCSFObject o = new NodeResourceNameParameter();
		
		this.deserialize( o, input );
		return o;
	}
}
