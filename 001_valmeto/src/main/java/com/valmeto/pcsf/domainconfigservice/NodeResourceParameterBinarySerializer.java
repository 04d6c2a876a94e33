/*
 * Converts a NodeResourceParameter to and from the PCSF binary stream. The inherited fields are
 * handled by the serializer looked up under the ModifyNodeParameter class ID. The nested
 * NodeResource is handled as a whole PCSF object by writePCSFObject and readPCSFObject. Both
 * directions handle the base fields before the nested resource.
 */
package com.valmeto.pcsf.domainconfigservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class NodeResourceParameterBinarySerializer extends BinarySerializer
{

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.valmeto.pcsf.common.serializer.BinarySerializer#serialize(com.valmeto.pcsf.common.PCSFObject, com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream)
	 */
	public void serialize( final PCSFObject o, final PcsfObjectOutputStream output )  throws IOException, PCSFException {
		// The base fields must be written before the nested resource, because deserialize reads
		// them in that order.
		getSerializer("http://www.valmeto.com/pcsf/domainconfigservice:ModifyNodeParameter:1.0.1").serialize(o, output);
		final NodeResourceParameter object = (NodeResourceParameter ) o;

		output.writePCSFObject( object.getNodeResource());
	} 

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(com.valmeto.pcsf.common.PCSFObject, com.valmeto.pcsf.common.serializer.PcsfObjectInputStream)
	 */

	public void deserialize( final PCSFObject o, final PcsfObjectInputStream input ) throws IOException, PCSFException
	{

		getSerializer("http://www.valmeto.com/pcsf/domainconfigservice:ModifyNodeParameter:1.0.1").deserialize(o, input);
		final NodeResourceParameter object = (NodeResourceParameter ) o;
		// readPCSFObject returns a general PCSFObject, so the result is cast to NodeResource. The
		// cast fails if the stream holds some other object type at this position.
		object.setNodeResource((com.valmeto.pcsf.metadata.NodeResource ) input.readPCSFObject() );
	}                  

	public PCSFObject deserialize( final PcsfObjectInputStream input) throws IOException, PCSFException
	{
		
		// Creates an empty parameter and fills it through the two-argument deserialize.
		final PCSFObject o = new NodeResourceParameter();
		
		this.deserialize( o, input );
		return o;
	}
}
