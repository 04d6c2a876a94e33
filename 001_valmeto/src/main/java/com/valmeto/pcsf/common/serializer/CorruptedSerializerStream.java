package com.valmeto.pcsf.common.serializer;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.exception.PCSFInternalException;

/**
 * <P>
 * The class is used during the PCSF deserialization process when the input stream is corrupted
 * </P>
 * 
 */
public class CorruptedSerializerStream extends PCSFInternalException {

    /**
     * CorruptedSerializerStream constructor description
     * 
     * @param message
     *            message
     */
    public CorruptedSerializerStream(InfaMessage message) {

        // Raised when a marker, string length or string body read from the stream does not match
        // the expected format.
        super(message);
    }
}
