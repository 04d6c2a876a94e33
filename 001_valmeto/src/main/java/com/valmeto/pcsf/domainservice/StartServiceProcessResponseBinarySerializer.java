/*
 * Writes a StartServiceProcessResponse as binary and reads it back, using the stream's int and
 * string primitives. Both methods handle the fields in the same order, port first and URL second.
 * The reader therefore consumes exactly what the writer produced, and adding or moving a field in
 * only one method would misalign every later read.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
This is the binary serializer class for StartServiceProcessResponse of the PCSF Domain Service namespace.
*/
public final class StartServiceProcessResponseBinarySerializer extends BinarySerializer
{
    public        void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
    {
        // The cast throws ClassCastException if a different PCSFObject is passed in.
        StartServiceProcessResponse object = (StartServiceProcessResponse)o;
        output.writeInt(object.getServiceProcessPort());
        output.writeString(object.getServiceURL());
    }

    public        void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
    {
        StartServiceProcessResponse object = (StartServiceProcessResponse)o;
        object.setServiceProcessPort(input.readInt());
        object.setServiceURL(input.readString());
    }

    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
    {
        // Builds an empty object and fills it through the two-argument form, so the field order is
        // defined only once for reading.
        StartServiceProcessResponse o = new StartServiceProcessResponse();
        deserialize(o, input);
        return o;
    }
}
