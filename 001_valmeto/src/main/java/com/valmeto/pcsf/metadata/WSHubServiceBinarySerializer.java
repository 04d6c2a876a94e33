/*
 * Binary serializer for WSHubService that hands both writing and reading to the serializer
 * registered under the InstalledService class ID. The binary form therefore holds only what that
 * serializer handles. The one-argument deserialize builds a fresh WSHubService and fills it
 * through the two-argument form.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class WSHubServiceBinarySerializer extends com.valmeto.pcsf.common.serializer.BinarySerializer                         {
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException { 
        // The object must be one that the InstalledService serializer accepts, because this call
        // runs before the cast below.
        getSerializer("http://www.valmeto.com/pcsf/metadata:InstalledService:1.0.1").serialize(o, output);
        WSHubService object = (WSHubService) o;
        
	}


	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        getSerializer("http://www.valmeto.com/pcsf/metadata:InstalledService:1.0.1").deserialize(o, input);
        WSHubService object = (WSHubService) o;
        
	}

    /**
     * Returns a new WSHubService populated from the stream, so callers need no instance of their
     * own.
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        WSHubService o = new WSHubService();
        deserialize(o, input);
        return o;
    }
}
