/*
 * Binary form of Permission: userName and then nameSpace, each as a string. Reads must follow the
 * same order as writes.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class PermissionBinarySerializer extends BinarySerializer {

	public void serialize(PCSFObject o, PcsfObjectOutputStream output )throws IOException, PCSFException {
		
		Permission object = (Permission)o;
		
		// Written first, so deserialize must read it first as well.
		output.writeString(object.getUserName());


		output.writeString(object.getNameSpace());


	}

	
	public void deserialize(PCSFObject o, PcsfObjectInputStream input )throws IOException, PCSFException {
		
		Permission object = (Permission)o;
		
		// The read order mirrors serialize; swapping these two calls would exchange the two
		// values.
		object.setUserName(input.readString());

		object.setNameSpace(input.readString());

	}

	public PCSFObject deserialize( PcsfObjectInputStream input )throws IOException, PCSFException {
	
		
		Permission o = new Permission();
		this.deserialize(o, input);
			return o;
		}
	

}
