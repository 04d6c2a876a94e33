package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * This class is Binary serializer/deserializer of FolderInfo objects
 */
public final class FolderInfoBinarySerializer extends BinarySerializer 
 {

    /**
     * This method serializes FolderInfo type PCSFObject
     *
     * @param o PCSFObject object
     * @param output PcsfObjectOutputStream object
     * @exception IOException along with PCSFException handler
     */

    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws 
			IOException, PCSFException {
        // An argument of any other type fails here with ClassCastException.
        FolderInfo object = (FolderInfo) o;
        // Name then description is the binary layout; deserialize must read the fields in exactly
        // this order.
        output.writeString(object.getName());
        output.writeString(object.getDescription());

    }

    /**
     * This method deserializes FolderInfo type PCSFObject
     *
     * @param o PCSFObject object
     * @param input PcsfObjectInputStream object
     * @exception IOException along with PCSFException handler
     */

    public void deserialize(PCSFObject o, PcsfObjectInputStream input) 
    	throws IOException, PCSFException {
        FolderInfo object = (FolderInfo) o;
        // Reads in the same order serialize writes: name first, then description.
        object.setName(input.readString());
        object.setDescription(input.readString());
    }

    
    /**
     * This method deserializes FolderInfo type PCSFObject
     *
     * @param input PcsfObjectInputStream object
     * @return the new FolderInfo object
     * @exception IOException along with PCSFException handler
     */

    public PCSFObject deserialize(PcsfObjectInputStream input) 
    	  throws IOException, PCSFException {
          // Fills a new, empty FolderInfo using the same field order as serialize.
          FolderInfo o = new FolderInfo();
          deserialize(o, input);
          return o;
    }

}
