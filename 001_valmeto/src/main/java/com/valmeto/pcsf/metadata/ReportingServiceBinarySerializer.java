/*
 * Writes and reads a ReportingService in binary form by handing the whole object to the serializer
 * registered for InstalledService's class ID, since this type adds no fields. serialize and
 * deserialize therefore produce and consume exactly the InstalledService layout.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ReportingServiceBinarySerializer
    extends BinarySerializer
{

    public ReportingServiceBinarySerializer()
    {
    }

    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws IOException, PCSFException
    {
        getSerializer("http://www.valmeto.com/pcsf/metadata:InstalledService:1.0.1").serialize(o, output);
        ReportingService object = (ReportingService)o;
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws IOException, PCSFException
    {
        getSerializer("http://www.valmeto.com/pcsf/metadata:InstalledService:1.0.1").deserialize(o, input);
        ReportingService object = (ReportingService)o;
    }

    public PCSFObject deserialize(PcsfObjectInputStream input)
        throws IOException, PCSFException
    {
        // Creates an empty instance and fills it from the stream in the same order serialize wrote
        // it.
        ReportingService o = new ReportingService();
        deserialize(o, input);
        return o;
    }
}
