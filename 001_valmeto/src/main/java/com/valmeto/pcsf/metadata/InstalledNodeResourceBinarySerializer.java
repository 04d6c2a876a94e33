/*
 * Writes and reads the binary form of an InstalledNodeResource. The inherited state is handled
 * first by the serializer registered for the NodeResource class ID, and then the three fields this
 * type adds. Both directions must keep the same order: the version string, the vendor name string,
 * then the vendor id int.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class InstalledNodeResourceBinarySerializer extends BinarySerializer
{

    /**
     * @see com.valmeto.pcsf.common.serializer.BinarySerializer#serialize(PCSFObject,PcsfObjectOutputStream)
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
    {
        // Parent state goes first, so the stream holds the NodeResource fields followed by the
        // fields of this type, and deserialize reads the same prefix before its own fields.
        getSerializer("http://www.valmeto.com/pcsf/metadata:NodeResource:1.0.1").serialize(o, output);
        InstalledNodeResource object = (InstalledNodeResource)o;
        output.writeString(object.getVersion());
        output.writeString(object.getVendorName());
        output.writeInt(object.getVendorId());
    }

    /**
     * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(PCSFObject,PcsfObjectInputStream)
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
    {
        getSerializer("http://www.valmeto.com/pcsf/metadata:NodeResource:1.0.1").deserialize(o, input);
        InstalledNodeResource object = (InstalledNodeResource)o;
        object.setVersion(input.readString());
        object.setVendorName(input.readString());
        object.setVendorId(input.readInt());
    }

    /**
     * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(PcsfObjectInputStream)
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
    {
        // The two-argument deserialize fills the fresh instance in place, so both read entry
        // points use one field order.
        InstalledNodeResource o = new InstalledNodeResource();
        deserialize(o, input);
        return o;
    }

}
