/*
 * Converts an EnableServiceParameter to and from a binary stream; the service name is the only
 * field this class writes or reads. The one-argument deserialize builds a new instance and fills
 * it through the two-argument form.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

/**
 *<p><b>Purpose:</b> Binary Serializer to serialize/deserialize EnableServiceParameter.
 *</p>
 */
public final class EnableServiceParameterBinarySerializer
        extends com.valmeto.pcsf.common.serializer.BinarySerializer {
    

    /**
     * @see BinarySerializer#serialize(PCSFObject, PcsfObjectOutputStream)
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
            throws java.io.IOException, PCSFException {
        EnableServiceParameter object = (EnableServiceParameter) o;
        // This single string is the whole payload of this class, so a deserialize that read more
        // or fewer fields would leave the stream out of step for whatever follows.
        output.writeString(object.getServiceName());
    }

    /**
     * @see BinarySerializer#deserialize(PCSFObject, PcsfObjectInputStream)
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
            throws java.io.IOException, PCSFException {
        EnableServiceParameter object = (EnableServiceParameter) o;
        object.setServiceName(input.readString());

    }

    /**
     * @see BinarySerializer#deserialize(PcsfObjectInputStream)
     */
   public PCSFObject deserialize(PcsfObjectInputStream input)
            throws java.io.IOException, PCSFException {
        // Built with the no-argument constructor, so its service name stays null until the
        // two-argument deserialize sets it.
        EnableServiceParameter o = new EnableServiceParameter();
        this.deserialize(o, input);
        return o;
    }

}
