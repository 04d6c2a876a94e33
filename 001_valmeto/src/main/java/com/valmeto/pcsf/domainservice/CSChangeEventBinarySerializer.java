package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;
import com.valmeto.pcsf.metadata.ChangeEvent;

import java.io.IOException;

/**
 * Writes the inherited Event fields first and then changeEvent. deserialize reads them back in the
 * same order, so the two methods must stay mirrored.
 */
public final class CSChangeEventBinarySerializer extends BinarySerializer
{

    /**
     * Constructs the <code>CSChangeEventBinarySerializer</code>.
     */
    public CSChangeEventBinarySerializer()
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
        // The base fields go through the serializer registered under the Event class ID, ahead of
        // this class's own data.
        getSerializer("http://www.valmeto.com/pcsf/domainservice:Event:1.0.1").serialize(o, output);

        CSChangeEvent object = (CSChangeEvent)o;

        // The nested object is written with writePCSFObject and read back with readPCSFObject,
        // which may yield null.
        output.writePCSFObject(object.getChangeEvent());
    }

    /**
     * Deserializes the binary representation into a CSChangeEvent
     * @param    o Object containing values to be de-serialized from binary form.
     * @param    input Input stream containing binary serialization data.
     * @exception    IOException
     * @exception    PCSFException
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
    {
        getSerializer("http://www.valmeto.com/pcsf/domainservice:Event:1.0.1").deserialize(o, input);

        CSChangeEvent object = (CSChangeEvent)o;

        object.setChangeEvent((ChangeEvent)input.readPCSFObject());
    }

    /**
     * Constructs an CSChangeEvent and initializes it from the binary representation.
     * @param    input Input stream containing binary serialization data.
     * @exception    IOException
     * @exception    PCSFException
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
    {
        // Builds an empty instance and fills it through deserialize(o, input) so both paths share
        // one reading order.
        CSChangeEvent o = new CSChangeEvent();
        deserialize(o, input);
        return o;
    }
}
