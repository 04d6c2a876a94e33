/*
 * Converts a ProviderLongId to and from the binary stream form. It first hands the object to the
 * serializer registered for its ProviderIdObject base type, then writes or reads one long, so the
 * base fields come before the id in the stream.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ProviderLongIdBinarySerializer extends BinarySerializer {
    

    @Override
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        // The base-type serializer is looked up by class ID and runs before the long is written;
        // the two-argument deserialize reads in this same order.
        getSerializer("http://www.valmeto.com/pcsf/usermanagement:ProviderIdObject:1.0.1").serialize(o, output);
        ProviderLongId object = (ProviderLongId) o;
        
        output.writeLong(object.getLongId());
    }

    @Override
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        getSerializer("http://www.valmeto.com/pcsf/usermanagement:ProviderIdObject:1.0.1").deserialize(o, input);
        ProviderLongId object = (ProviderLongId) o;
        
        object.setLongId(input.readLong());
    }

    @Override
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        // Creates an empty instance and fills it through the two-argument deserialize, which also
        // reads the base-type fields.
        ProviderLongId o = new ProviderLongId();
        deserialize(o, input);
        return o;
    }
}
