package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Writes state, then enabled, with no base-class serializer call, and reading mirrors that order.
 * Details is abstract, so only deserialize(o, input) on an existing subclass instance can work;
 * the single-argument form always throws IllegalArgumentException.
 */
public final class DetailsBinarySerializer extends BinarySerializer
{

    /**
     * Constructs the <code>DetailsBinarySerializer</code>.
     */
    public DetailsBinarySerializer()
    {
    }
	
    /**
     * Serializes the property values (non-transient) to binary representation.
     * @param    o Object containing values to be serialized in binary form.
     * @param    output Output stream to which binary serialization data is written.
     * @exception    IOException
     * @exception    PCSFException
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
    {

        Details object = (Details)o;

        // A null state goes straight to writeString, so how it comes back depends on the stream's
        // string encoding.
        output.writeString(object.getState());
        output.writeBoolean(object.isEnabled());
    }

    /**
     * Deserializes the binary representation into a Details
     * @param    o Object containing values to be de-serialized from binary form.
     * @param    input Input stream containing binary serialization data.
     * @exception    IOException
     * @exception    PCSFException
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
    {

        Details object = (Details)o;

        // The reads must stay in the same order as the writes above: string first, then boolean.
        object.setState(input.readString());
        object.setEnabled(input.readBoolean());
    }

    /**
     * Constructs an Details and initializes it from the binary representation.
     * @param    input Input stream containing binary serialization data.
     * @exception    IOException
     * @exception    PCSFException
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
    {
        // Cannot instantiate abstract class Details.
        throw new IllegalArgumentException();
    }
}
