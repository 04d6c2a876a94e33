/*
 * Writes and reads a ReportingServiceLineageServiceRef in binary form. The ServiceRef serializer,
 * looked up by class ID, handles the inherited part, and RepositoryName follows as one string.
 * deserialize reads in that same order, so the two must stay in step: a new field has to be
 * written and read at the same position in both.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ReportingServiceLineageServiceRefBinarySerializer
    extends BinarySerializer
{

    public ReportingServiceLineageServiceRefBinarySerializer()
    {
    }

    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws IOException, PCSFException
    {
        getSerializer("http://www.valmeto.com/pcsf/metadata:ServiceRef:1.0.1").serialize(o, output);
        ReportingServiceLineageServiceRef object = (ReportingServiceLineageServiceRef)o;
        // Written last, after the ServiceRef fields, matching the read at the end of deserialize.
        output.writeString(object.getRepositoryName());
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws IOException, PCSFException
    {
        getSerializer("http://www.valmeto.com/pcsf/metadata:ServiceRef:1.0.1").deserialize(o, input);
        ReportingServiceLineageServiceRef object = (ReportingServiceLineageServiceRef)o;
        // Read only after the inherited fields have been consumed, because the stream holds them
        // first.
        object.setRepositoryName(input.readString());
    }

    public PCSFObject deserialize(PcsfObjectInputStream input)
        throws IOException, PCSFException
    {
        // A fresh instance is filled from the stream through the two-argument deserialize.
        ReportingServiceLineageServiceRef o = new ReportingServiceLineageServiceRef();
        deserialize(o, input);
        return o;
    }
}
