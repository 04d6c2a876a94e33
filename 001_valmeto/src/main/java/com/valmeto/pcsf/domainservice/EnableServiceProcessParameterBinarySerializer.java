/*
 * Converts an EnableServiceProcessParameter to and from a binary stream as two strings, node first
 * and then service name. Reading fills an existing object, and the one-argument deserialize
 * creates a new one and delegates to it, so both read paths share one field order.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

/**
 *<p><b>Purpose:</b> Binary Serializer to serialize/deserialize EnableServiceProcessParameter.
 *</p>
 */
public final class EnableServiceProcessParameterBinarySerializer
        extends com.valmeto.pcsf.common.serializer.BinarySerializer {
    

    /**
     * @see BinarySerializer#serialize(PCSFObject, PcsfObjectOutputStream)
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
            throws java.io.IOException, PCSFException {
        EnableServiceProcessParameter object = (EnableServiceProcessParameter) o;
        // Both fields are strings and nothing in the stream tells them apart, so swapping the
        // order here without doing the same in deserialize would silently exchange node and
        // service name.
        output.writeString(object.getNode());
        output.writeString(object.getServiceName());
    }

    /**
     * @see BinarySerializer#deserialize(PCSFObject, PcsfObjectInputStream)
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
            throws java.io.IOException, PCSFException {
        EnableServiceProcessParameter object = (EnableServiceProcessParameter) o;
        object.setNode(input.readString());
        object.setServiceName(input.readString());

    }

    /**
     * @see BinarySerializer#deserialize(PcsfObjectInputStream)
     */
   public PCSFObject deserialize(PcsfObjectInputStream input)
            throws java.io.IOException, PCSFException {
        // The new instance is filled in place by the two-argument deserialize above.
        EnableServiceProcessParameter o = new EnableServiceProcessParameter();
        this.deserialize(o, input);
        return o;
    }

}
