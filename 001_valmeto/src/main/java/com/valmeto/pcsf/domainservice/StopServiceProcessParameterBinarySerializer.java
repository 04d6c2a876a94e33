/*
 * Writes a StopServiceProcessParameter as binary and reads it back: service name, disable mode,
 * then the service-wide flag. The read order mirrors the write order exactly, because the stream
 * carries no field names. Any field added, removed or moved in one method must be changed the same
 * way in the other, or every value after it is read into the wrong field.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
This is the binary serializer class for StopServiceProcessParameter of the PCSF Domain Service namespace.
*/
public final class StopServiceProcessParameterBinarySerializer extends BinarySerializer
{
    public        void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
    {
        StopServiceProcessParameter object = (StopServiceProcessParameter)o;
        output.writeString(object.getServiceName());
        output.writeString(object.getDisableMode());
        output.writeBoolean(object.isServiceWide());
    }

    public        void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
    {
        StopServiceProcessParameter object = (StopServiceProcessParameter)o;
        object.setServiceName(input.readString());
        object.setDisableMode(input.readString());
        // Read last, matching its place after the two strings in serialize.
        object.setServiceWide(input.readBoolean());
    }

    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
    {
        StopServiceProcessParameter o = new StopServiceProcessParameter();
        deserialize(o, input);
        return o;
    }
}
