package com.valmeto.pcsf.webserviceshub;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Binary serializer class for TopClientIP
 * 
 */
public final class TopClientIPBinarySerializer extends BinarySerializer {
    /**
     * Serializes the class properties
     * using the corresponding Binary Writer method of the output stream.
     *
     * @param o PCSFObject
     * @param output PcsfObjectOutputStream
     *
     * @throws IOException
     * @throws PCSFException
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws
            IOException, PCSFException {
        TopClientIP object = (TopClientIP)o;

        // The layout is the client string followed by the service-time long. deserialize reads the
        // same order, so both methods must change together.
        output.writeString(object.getClientIP());
        output.writeLong(object.getServiceTime());
    }

    /**
     * De-serializes the class properties
     * using the corresponding Binary Reader method of the input stream.
     *
     *
     * @param o PCSFObject
     * @param input PcsfObjectInputStream
     *
     * @throws IOException
     * @throws PCSFException
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws
            IOException, PCSFException {
        TopClientIP object = (TopClientIP)o;

        // Reads mirror the write order in serialize: first the string, then the long.
        object.setClientIP(input.readString());
        object.setServiceTime(input.readLong());
    }

    /**
     * Instantiates the appropriate object and de-serializes it
     *
     *
     * @param input PcsfObjectInputStream
     *
     * @throws IOException
     * @throws PCSFException
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws
            IOException, PCSFException {
        // A new instance per call, so its values come only from the stream.
        TopClientIP o = new TopClientIP();

        deserialize(o, input);
        return o;
    }
}
