/*
 * Writes and reads the one parentPath string of a Locate on a binary stream. The read side must
 * stay in step with the write side.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class LocateBinarySerializer extends BinarySerializer {

    @Override
    public void serialize (PCSFObject o, PcsfObjectOutputStream output) 
        throws java.io.IOException, PCSFException {
        
        Locate object = (Locate)o;
 
        //Write out the parentPath attribute
        output.writeString(object.getParentPath());

    }

    @Override
    public void deserialize (PCSFObject o, PcsfObjectInputStream input) 
        throws java.io.IOException, PCSFException {
        
        // Only parentPath is read here, so a subclass must handle its own fields.
        Locate object = (Locate)o;

        //Read in the parentPath attribute
        object.setParentPath(input.readString());

    }

    /**
     * Callers must create a concrete subclass instance themselves and pass it to the two-argument
     * deserialize.
     */
    @Override
    public PCSFObject deserialize(PcsfObjectInputStream input) 
        throws java.io.IOException, PCSFException {
                
            // Locate is abstract, so no instance can be created here
            throw new java.lang.IllegalArgumentException();
    }

}
