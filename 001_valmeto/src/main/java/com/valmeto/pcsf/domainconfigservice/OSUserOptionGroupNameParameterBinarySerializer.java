/*
 * Converts an OSUserOptionGroupNameParameter to and from the PCSF binary stream as two strings.
 * There is no base serializer step, so the record is just the OS user name followed by the option
 * group name. The read side uses that same order.
 */
package com.valmeto.pcsf.domainconfigservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class OSUserOptionGroupNameParameterBinarySerializer extends BinarySerializer
{

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.valmeto.pcsf.common.serializer.BinarySerializer#serialize(com.valmeto.pcsf.common.PCSFObject, com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream)
	 */
	public void serialize( final PCSFObject o, final PcsfObjectOutputStream output )  throws IOException, PCSFException {
		final OSUserOptionGroupNameParameter object = (OSUserOptionGroupNameParameter ) o;

		// osUserName is written first and optionGroupName second. Swapping the order on only one
		// side would silently exchange the two values when the object is read back.
		output.writeString( object.getOsUserName() );

		output.writeString( object.getOptionGroupName() );
	} 

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(com.valmeto.pcsf.common.PCSFObject, com.valmeto.pcsf.common.serializer.PcsfObjectInputStream)
	 */

	public void deserialize( final PCSFObject o, final PcsfObjectInputStream input ) throws IOException, PCSFException
	{

		final OSUserOptionGroupNameParameter object = (OSUserOptionGroupNameParameter ) o;
		// The strings are read in the same order they were written: the user name first, then the
		// option group name.
		object.setOsUserName( input.readString() );
		object.setOptionGroupName( input.readString() );
	}                  

	public PCSFObject deserialize( final PcsfObjectInputStream input) throws IOException, PCSFException
	{
		
		// Creates an empty parameter and fills it through the two-argument deserialize.
		final PCSFObject o = new OSUserOptionGroupNameParameter();
		
		this.deserialize( o, input );
		return o;
	}
}
