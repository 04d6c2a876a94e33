/*
 * Writes and reads ServiceLevelOptions in binary form by delegating entirely to the serializer
 * registered under the OptionGroup class ID, because this type adds no fields of its own. The
 * one-argument deserialize creates an empty ServiceLevelOptions and fills it through that same
 * delegated path.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ServiceLevelOptionsBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws IOException, PCSFException {
        getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").serialize(o, output);
        ServiceLevelOptions object = (ServiceLevelOptions)o;
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws IOException, PCSFException {
        getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").deserialize(o, input);
        ServiceLevelOptions object = (ServiceLevelOptions)o;
    }

    public PCSFObject deserialize(PcsfObjectInputStream input)
        throws IOException, PCSFException {
        ServiceLevelOptions o = new ServiceLevelOptions();
        deserialize(o,input);
        return o;
    }
}
