/*
 * The binary form of IntegrationServiceParameters is the OptionGroup form, since this type adds no
 * fields. Both directions delegate to the serializer registered for the OptionGroup class ID and
 * then cast the object, which adds nothing to the stream.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class IntegrationServiceParametersBinarySerializer extends BinarySerializer
{

    /**
     * @see com.valmeto.pcsf.common.serializer.BinarySerializer#serialize(PCSFObject,PcsfObjectOutputStream)
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
    {
        getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").serialize(o, output);
        // The cast writes nothing. An object of another class makes it throw ClassCastException.
        IntegrationServiceParameters object = (IntegrationServiceParameters)o;
    }

    /**
     * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(PCSFObject,PcsfObjectInputStream)
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
    {
        getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").deserialize(o, input);
        IntegrationServiceParameters object = (IntegrationServiceParameters)o;
    }

    /**
     * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(PcsfObjectInputStream)
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
    {
        // A new instance is filled in place, so both read entry points share one layout.
        IntegrationServiceParameters o = new IntegrationServiceParameters();
        deserialize(o, input);
        return o;
    }

}
