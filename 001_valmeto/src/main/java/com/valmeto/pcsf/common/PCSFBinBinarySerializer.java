/*
 * Writes a PCSFBin as an int length followed by that many bytes, and reads it back into a pooled
 * PCSFBin whose buffer grows as data arrives.
 */
package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.EOFException;

/*
 * Binary Serializer and Deserializer for PCSFBin
 */
public final class PCSFBinBinarySerializer extends BinarySerializer
{
    /**
     * Caps the first buffer request, so a large declared size does not allocate the whole buffer
     * before any bytes have been read.
     */
    private static final int INITIAL_BUFFER_SIZE = 64 * 1024;

    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException{
        PCSFBin object = (PCSFBin)o;
        output.writeInt(object.getDataSize());  // data size
        output.writeBytes(object.getBuffer(), 0, object.getDataSize());
    }

    /**
     * Filling an existing object is not supported here; reading goes through the one-argument
     * form.
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException{
        throw new IllegalStateException();
    }

    public PCSFObject deserialize(PcsfObjectInputStream input) throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException{
        int dataSize = input.readInt();
        if (dataSize < 0){
            throw new java.io.IOException("Invalid data size: " + dataSize);
        }
        PCSFBin o =  PCSFBin.getInstance(Math.min(dataSize, INITIAL_BUFFER_SIZE));
        int totalRead = 0;
        int read = 0;
        while (totalRead < dataSize){
            if (totalRead >= o.block.length){
                // Doubles capacity up to dataSize, using long arithmetic so that 2 * length cannot
                // overflow. Starting from a fresh buffer, 200000 bytes grow 65536 to 131072 to
                // 200000.
                int newLength = (int) Math.min((long) dataSize, 2L * o.block.length);
                byte[] grown = new byte[newLength];
                System.arraycopy(o.block, 0, grown, 0, totalRead);
                o.block = grown;
            }
            // Asks only for the bytes still missing, even when a pooled buffer is longer than
            // dataSize. A count of zero or less means the stream ended early.
            read = input.readBytes(o.block, totalRead, Math.min(dataSize, o.block.length) - totalRead);
            if (read <= 0){
                throw new EOFException();
            }
            totalRead += read;
        }
        o.dataSize = dataSize;
        return o;
    }
}
