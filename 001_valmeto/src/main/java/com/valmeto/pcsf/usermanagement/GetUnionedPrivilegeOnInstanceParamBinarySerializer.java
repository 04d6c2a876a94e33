/*
 * Writes and reads GetUnionedPrivilegeOnInstanceParam in the binary format, delegating the
 * inherited UMIdKey fields to the serializer registered under the UMIdKey class ID and then
 * handling instanceName itself. Both directions use the same order, parent fields first and
 * instanceName last, so they stay aligned on the stream; a change to one needs the same change in
 * the other.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class GetUnionedPrivilegeOnInstanceParamBinarySerializer extends BinarySerializer
{
    
    /**
     * @see BinarySerializer
     */       
    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws IOException, PCSFException
    {
	    BinarySerializer parentSerializer =
	        getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1");
	    
	    // The parent fields go first because deserialize reads the UMIdKey fields before
	    // instanceName.
	    parentSerializer.serialize(o, output);
	    
        GetUnionedPrivilegeOnInstanceParam object = (GetUnionedPrivilegeOnInstanceParam)o;
 
        output.writeString(object.getInstanceName());
    }

    /**
     * @see BinarySerializer
     */       
    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws IOException, PCSFException
    {	    
	    BinarySerializer parentSerializer =
	        getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1");
	    
	    parentSerializer.deserialize(o, input);
	    
        GetUnionedPrivilegeOnInstanceParam object = (GetUnionedPrivilegeOnInstanceParam)o;
 
        object.setInstanceName(input.readString());
    }
    
    /**
     * @see PcsfObjectInputStream
     */       
    public PCSFObject deserialize(PcsfObjectInputStream input)
        throws IOException, PCSFException
    {
        // Builds an empty instance and fills it through the two-argument deserialize, which reads
        // the parent fields before instanceName.
        GetUnionedPrivilegeOnInstanceParam o = new GetUnionedPrivilegeOnInstanceParam();
        
        deserialize(o, input);
        
        return o;
    }

}
