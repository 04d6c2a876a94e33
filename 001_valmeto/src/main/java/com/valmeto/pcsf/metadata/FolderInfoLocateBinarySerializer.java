package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * This class is Binary serializer/deserializer of FolderInfoLocate objects
 */
public final class FolderInfoLocateBinarySerializer extends BinarySerializer  {

    /**
     * This method serializes FolderInfoLocate type PCSFObject
     *
     * @param o PCSFObject object
     * @param output PcsfObjectOutputStream object
     * @exception IOException along with PCSFException handler
     */


    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws 
			IOException, PCSFException {
        // The inherited Locate fields are written first by the serializer registered under
        // Locate's class ID, then info. Deserialize must follow the same order.
        BinarySerializer superSerializer = getSerializer(
        "http://www.valmeto.com/pcsf/metadata:Locate:1.0.1");
        superSerializer.serialize(o, output);
        FolderInfoLocate object = (FolderInfoLocate) o;
        // The info value is passed to writePCSFObject as is, including when it is null.
        output.writePCSFObject(object.getInfo());
    }

    /**
     * This method deserializes FolderInfoLocate type PCSFObject
     *
     * @param o PCSFObject object
     * @param input PcsfObjectInputStream object
     * @exception IOException along with PCSFException handler
     */


    public void deserialize(PCSFObject o, PcsfObjectInputStream input) 
    	throws IOException, PCSFException {
        BinarySerializer superSerializer = getSerializer(
        "http://www.valmeto.com/pcsf/metadata:Locate:1.0.1");
        // The inherited Locate fields are read back before info, matching the order used by
        // serialize.
        superSerializer.deserialize(o, input);
        FolderInfoLocate object = (FolderInfoLocate) o;
        // The stored object must be a FolderInfo, otherwise the cast throws ClassCastException.
        object.setInfo((FolderInfo) input.readPCSFObject());
    }

    /**
     * This method deserializes FolderInfoLocate type PCSFObject
     *
     * @param input PcsfObjectInputStream object
     * @return the new FolderInfoLocate object
     * @exception IOException along with PCSFException handler
     */


    public PCSFObject deserialize(PcsfObjectInputStream input) 
			throws IOException, PCSFException {
        // Builds an empty FolderInfoLocate and fills it through the same path, inherited fields
        // first.
        FolderInfoLocate o = new FolderInfoLocate();
        deserialize(o, input);
        return o;
    }

}
