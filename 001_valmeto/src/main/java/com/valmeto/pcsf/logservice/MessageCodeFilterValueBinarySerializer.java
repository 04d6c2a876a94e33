/*
 * Writes a MessageCodeFilterValue to a PCSF binary stream and reads it back in two layers. The
 * StringFilterValue state goes first, through the serializer registered under that class ID. The
 * message code string follows. Reading uses the same order.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class MessageCodeFilterValueBinarySerializer extends BinarySerializer{

	public void serialize( PCSFObject o, PcsfObjectOutputStream output ) throws IOException, PCSFException
	{
		// The inherited fields must come before MessageCode, because deserialize reads them in
		// that order.
		getSerializer( "http://www.valmeto.com/pcsf/logservice:StringFilterValue:1.0.1" ).serialize( o, output );
		MessageCodeFilterValue object = (MessageCodeFilterValue) o;
		output.writeString( object.getMessageCode() );
	}

	public void deserialize( PCSFObject o, PcsfObjectInputStream input ) throws IOException, PCSFException
	{
		// Restores the StringFilterValue state on the same object before reading the code that
		// follows it.
		getSerializer( "http://www.valmeto.com/pcsf/logservice:StringFilterValue:1.0.1" ).deserialize( o, input );
		MessageCodeFilterValue object = (MessageCodeFilterValue) o;
		object.setMessageCode( input.readString() );
	}

	/**
	 * Creates an empty instance and fills it through the two-argument deserialize.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
	{
		MessageCodeFilterValue o = new MessageCodeFilterValue();
		deserialize( o, input );
		return o;
	}

}
