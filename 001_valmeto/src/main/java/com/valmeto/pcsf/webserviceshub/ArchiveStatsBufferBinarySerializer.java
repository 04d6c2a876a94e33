package com.valmeto.pcsf.webserviceshub;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Binary serializer class for ArchiveStatsBuffer
 * 
 */
public final class ArchiveStatsBufferBinarySerializer extends BinarySerializer {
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
        ArchiveStatsBuffer object = (ArchiveStatsBuffer)o;

        // Fields go out by position, with no names or tags. deserialize must read them back in
        // this same order and with the same types, so adding or reordering a field changes the
        // binary layout on both sides.
        output.writeString(object.getBuffer());
        output.writeLong(object.getNumberOfBytes());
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
        ArchiveStatsBuffer object = (ArchiveStatsBuffer)o;

        // Reads mirror the write order in serialize: first the string, then the long.
        object.setBuffer(input.readString());
        object.setNumberOfBytes(input.readLong());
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
        // Each call builds a new instance, so the values come only from the stream and never from
        // an earlier object.
        ArchiveStatsBuffer o = new ArchiveStatsBuffer();

        deserialize(o, input);
        return o;
    }
}
