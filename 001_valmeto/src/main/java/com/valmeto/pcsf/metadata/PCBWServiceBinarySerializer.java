/*
 * Binary form of PCBWService. Both directions delegate entirely to the InstalledService
 * serializer, because this class adds no state of its own.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class PCBWServiceBinarySerializer extends BinarySerializer {

	public void serialize(PCSFObject o, PcsfObjectOutputStream output )throws IOException, PCSFException {
		
			// The serializer is found by the superclass's class ID, so the byte layout is exactly
			// the InstalledService layout.
			BinarySerializer superSerializer = getSerializer("http://www.valmeto.com/pcsf/metadata:InstalledService:1.0.1");
		superSerializer.serialize(o, output);
		PCBWService object = (PCBWService)o;
			
	}

	
	public void deserialize(PCSFObject o, PcsfObjectInputStream input )throws IOException, PCSFException {
		
			BinarySerializer superSerializer = getSerializer("http://www.valmeto.com/pcsf/metadata:InstalledService:1.0.1");
		superSerializer.deserialize(o, input);
		PCBWService object = (PCBWService)o;
			
	}

	public PCSFObject deserialize( PcsfObjectInputStream input )throws IOException, PCSFException {
	
		
		// A fresh instance is filled through the two-argument deserialize.
		PCBWService o = new PCBWService();
		this.deserialize(o, input);
			return o;
		}
	

}
