/*
 * Writes and reads a RepositoryService in the binary format. Because this type adds no fields,
 * both directions consist of the serializer registered under the InstalledService ID.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class RepositoryServiceBinarySerializer extends BinarySerializer
{

	public void serialize( PCSFObject to, PcsfObjectOutputStream output)
	throws IOException, PCSFException { 
		this.getSerializer( "http://www.valmeto.com/pcsf/metadata:InstalledService:1.0.1" ).serialize( to, output );
		// The cast adds nothing to the output; it only throws ClassCastException when the object
		// is not a RepositoryService.
		RepositoryService   object = (RepositoryService) to;
	}

	public void deserialize( PCSFObject to, PcsfObjectInputStream input)
	throws IOException, PCSFException {
		this.getSerializer( "http://www.valmeto.com/pcsf/metadata:InstalledService:1.0.1" ).deserialize( to, input );
		RepositoryService   object = (RepositoryService) to;
	}

	/**
	 * Creates an empty RepositoryService and fills all of its inherited state through the
	 * InstalledService serializer.
	 */
	public PCSFObject deserialize( PcsfObjectInputStream input)
	throws IOException, PCSFException {
		RepositoryService o = new RepositoryService();
		this.deserialize(o,input);
		return o;
	}
}
