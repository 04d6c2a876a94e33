/*
 * Converts an ElectionResponse to and from a binary stream. It writes the master flag, the node
 * name and the master node reference in a fixed order, and reads them back in that same order. The
 * two-argument deserialize fills an existing object, while the one-argument form creates a new
 * ElectionResponse and passes it to the two-argument form.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

/**
 *<p><b>Purpose:</b> Binary Serializer to serialize/deserialize ElectionResponse.
 *</p>
 */
public final class ElectionResponseBinarySerializer
        extends com.valmeto.pcsf.common.serializer.BinarySerializer {
    

    /**
     * @see BinarySerializer#serialize(PCSFObject, PcsfObjectOutputStream)
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
            throws java.io.IOException, PCSFException {
        // The cast throws ClassCastException if any other PCSFObject subtype is passed in.
        ElectionResponse object = (ElectionResponse) o;
        // The order is boolean, string, then object, and deserialize reads in exactly this order,
        // so reordering only one side misaligns the stream.
        output.writeBoolean(object.isMaster());
        output.writeString(object.getNodeName());
        output.writePCSFObject(object.getMasterNode());
    }

    /**
     * @see BinarySerializer#deserialize(PCSFObject, PcsfObjectInputStream)
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
            throws java.io.IOException, PCSFException {
        ElectionResponse object = (ElectionResponse) o;
        object.setMaster(input.readBoolean());
        object.setNodeName(input.readString());
        object.setMasterNode((com.valmeto.pcsf.metadata.NodeRef) input.readPCSFObject());

    }

    /**
     * @see BinarySerializer#deserialize(PcsfObjectInputStream)
     */
   public PCSFObject deserialize(PcsfObjectInputStream input)
            throws java.io.IOException, PCSFException {
        ElectionResponse o = new ElectionResponse();
        this.deserialize(o, input);
        return o;
    }

}
