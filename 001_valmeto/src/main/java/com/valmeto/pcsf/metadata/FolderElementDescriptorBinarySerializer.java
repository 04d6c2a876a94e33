/*
 * Binary form of FolderElementDescriptor. No parent serializer is called; the four string fields
 * are written one after another and read back in the same order through the setters. The no-object
 * deserialize creates an empty descriptor and fills it.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * A binary serializer for FolderElementDescriptor.
 */
public final class FolderElementDescriptorBinarySerializer extends BinarySerializer {
    /**
     * The order name, type, parentPath, objectClassName is the whole format and must stay in step
     * with deserialize.
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        // We don't have a parent.

        FolderElementDescriptor object = (FolderElementDescriptor) o;

        // Written through the getters, so the stream holds the field values as they are at write
        // time.
        output.writeString(object.getName());
        output.writeString(object.getType());
        output.writeString(object.getParentPath());
        output.writeString(object.getObjectClassName());
    }

    /**
     * Reads the strings in the same order they were written; reordering either side would put
     * values into the wrong fields.
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        // We don't have a parent.

        FolderElementDescriptor object = (FolderElementDescriptor) o;

        object.setName(input.readString());
        object.setType(input.readString());
        object.setParentPath(input.readString());
        object.setObjectClassName(input.readString());
    }

    /**
     * Builds an empty descriptor and fills all four fields from the stream.
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        FolderElementDescriptor o = new FolderElementDescriptor();

        deserialize(o, input);

        return o;
    }
}
