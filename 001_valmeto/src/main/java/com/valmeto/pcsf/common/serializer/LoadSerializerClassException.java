package com.valmeto.pcsf.common.serializer;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.exception.PCSFInternalException;

/**
 * <P>
 * This class is raised when the Serializer class is not found during the Serialization process
 * </P>
 * 
 */
public class LoadSerializerClassException extends PCSFInternalException {

    /**
     * LoadSerializerClassException constructor description
     * 
     * @param message
     *            message
     * @param e
     *            cause
     */
    public LoadSerializerClassException(InfaMessage message, Throwable e) {

        // Keeps the cause, so the underlying class loading error stays attached to the message.
        super(message, e);
    }
}
