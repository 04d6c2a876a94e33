/*
 * Writes and reads a RepositoryRef in the binary format. The superclass part is delegated to the
 * serializer registered under the ServiceRef ID, and then repUserName, nameSpace and repUserPwd
 * follow as three strings.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class RepositoryRefBinarySerializer extends BinarySerializer
{

	public void serialize( PCSFObject to, PcsfObjectOutputStream output)
	throws IOException, PCSFException { 
		this.getSerializer( "http://www.valmeto.com/pcsf/metadata:ServiceRef:1.0.1" ).serialize( to, output );
		RepositoryRef   object = (RepositoryRef) to;
		// deserialize reads the strings back by position, so these three writes must keep exactly
		// this order.
		output.writeString(object.getRepUserName());
		output.writeString(object.getNameSpace());
		output.writeString(object.getRepUserPwd());
	}

	public void deserialize( PCSFObject to, PcsfObjectInputStream input)
	throws IOException, PCSFException {
		this.getSerializer( "http://www.valmeto.com/pcsf/metadata:ServiceRef:1.0.1" ).deserialize( to, input );
		RepositoryRef   object = (RepositoryRef) to;
		object.setRepUserName(input.readString());
		object.setNameSpace(input.readString());
		object.setRepUserPwd(input.readString());
	}

	/**
	 * Builds an empty RepositoryRef and fills it through the two-argument deserialize, which reads
	 * the parent part before the three strings.
	 */
	public PCSFObject deserialize( PcsfObjectInputStream input)
	throws IOException, PCSFException {
		RepositoryRef o = new RepositoryRef();
		this.deserialize(o,input);
		return o;
	}
}
