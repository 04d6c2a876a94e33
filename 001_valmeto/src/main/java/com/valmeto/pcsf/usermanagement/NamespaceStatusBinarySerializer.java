/*
 * Writes and reads NamespaceStatus in the binary format as three strings in the fixed order name,
 * status, errorMsg, and deserialize reads them back in that same order, so the two methods must
 * change together. No parent serializer is called, so only these three fields are written to or
 * read from the stream.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class NamespaceStatusBinarySerializer extends BinarySerializer
{
    
    /**
     * @see BinarySerializer
     */       
    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws IOException, PCSFException
    {
	    
        NamespaceStatus object = (NamespaceStatus)o;
 
        output.writeString(object.getName());
 
        output.writeString(object.getStatus());
 
        output.writeString(object.getErrorMsg());
    }

    /**
     * @see BinarySerializer
     */       
    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws IOException, PCSFException
    {
	    
        NamespaceStatus object = (NamespaceStatus)o;
 
        object.setName(input.readString());
 
        object.setStatus(input.readString());
 
        object.setErrorMsg(input.readString());
    }
    
    /**
     * @see PcsfObjectInputStream
     */       
    public PCSFObject deserialize(PcsfObjectInputStream input)
        throws IOException, PCSFException
    {
        // Builds an empty instance and lets the two-argument deserialize fill name, status and
        // errorMsg in stream order.
        NamespaceStatus o = new NamespaceStatus();
        
        deserialize(o, input);
        
        return o;
    }

}
