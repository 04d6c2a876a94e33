/*
 * Writes and reads a WhereIsPrivilegeInheritedParam in binary form: the inherited UMIdKey fields
 * go first through the serializer registered under that class ID, then the instance name string,
 * then the privilege object. deserialize must read these in exactly the order serialize writes
 * them, or later fields are read from the wrong bytes.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.metadata.Privilege;

import java.io.IOException;

/**
 * The serialiser class for WhereIsPrivilegeInheritedParam .
 */
public final class WhereIsPrivilegeInheritedParamBinarySerializer extends BinarySerializer 
{

	public void serialize(com.valmeto.pcsf.common.PCSFObject o, com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream  output) throws IOException, com.valmeto.pcsf.common.exception.PCSFException 
	{
	
		// The parent fields are written before this class's fields, so the stream layout is parent
		// first, subclass second.
		getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1").serialize(o, output);
		
		WhereIsPrivilegeInheritedParam object = (WhereIsPrivilegeInheritedParam) o;
		output.writeString(object.getInstanceName());
		output.writePCSFObject(object.getPrivilege());
		
		
	}

	public void deserialize(com.valmeto.pcsf.common.PCSFObject o, com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input) throws IOException, com.valmeto.pcsf.common.exception.PCSFException 
	{

		getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1").deserialize(o, input);
		
		WhereIsPrivilegeInheritedParam object = (WhereIsPrivilegeInheritedParam) o;
		object.setInstanceName(input.readString());
		// The cast throws ClassCastException if the next object in the stream is not a Privilege;
		// a null passes the cast unchanged.
		object.setPrivilege((Privilege)input.readPCSFObject());
		
		
	}

	public com.valmeto.pcsf.common.PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException 
	{
		WhereIsPrivilegeInheritedParam o = new WhereIsPrivilegeInheritedParam() ;
		deserialize(o, input) ;
		return o ;
	}

}
