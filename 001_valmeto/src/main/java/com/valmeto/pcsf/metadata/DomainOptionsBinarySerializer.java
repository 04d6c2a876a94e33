/*
 * Binary serializer for DomainOptions that delegates entirely to the serializer registered under
 * the OptionGroup class ID, because DomainOptions adds no fields of its own. Reading and writing
 * therefore use exactly the OptionGroup layout.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

/**
 * Binary serializer for DomainOptions
 *
 */
public final class DomainOptionsBinarySerializer extends BinarySerializer {


    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws java.io.IOException, PCSFException
    {

        // All fields are inherited, so the OptionGroup serializer writes the whole object.
        BinarySerializer superSerializer = getSerializer( "http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1");
        superSerializer.serialize( o, output );
        DomainOptions object = ( DomainOptions )o;
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws java.io.IOException, PCSFException
    {

        // Reads with the same OptionGroup serializer, so the layout matches what serialize wrote.
        BinarySerializer superSerializer = getSerializer( "http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1");
        superSerializer.deserialize( o, input );
        DomainOptions object = ( DomainOptions )o;
    }

    public PCSFObject deserialize(PcsfObjectInputStream input)
        throws java.io.IOException, PCSFException
    {
        // Creates a fresh DomainOptions so the inherited fields are filled into the concrete type.
        DomainOptions o = new DomainOptions();
        this.deserialize(o, input);
        return o;
    }
}
