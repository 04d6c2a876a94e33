/*
 * Writes and reads the inherited key fields and then the encryptedPassword string in a fixed
 * binary order, so serialize and deserialize must keep the same sequence for a stream to
 * round-trip.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ResetUserPasswordParamBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
                    throws IOException, PCSFException {
    	// Inherited fields go first through the serializer looked up by the UMIdKey class ID;
    	// deserialize reads them through the same lookup before the password.
    	getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1").serialize(o, output);	
		ResetUserPasswordParam object = (ResetUserPasswordParam) o;

          // string
          output.writeString(object.getEncryptedPassword());

    }


    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
                    throws IOException, PCSFException {
    	getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1").deserialize(o, input);    	
		ResetUserPasswordParam object = (ResetUserPasswordParam) o;

          // string
          object.setEncryptedPassword(input.readString());

    }


    public PCSFObject deserialize(PcsfObjectInputStream input)
                    throws IOException, PCSFException {

		ResetUserPasswordParam o = new ResetUserPasswordParam();
    	// Fills the newly created empty instance through the two-argument deserialize.
    	deserialize(o, input);
        return o;
    }

}
