package com.valmeto.pcsf.common.serializer;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.exception.PCSFInternalException;

/**
 * <P>
 * This class is used when the execution of a method of the Serialization fails to execute
 * </P>
 * 
 */
public class ExecuteSerializerClassMethodException extends PCSFInternalException {

    /**
     * ExecuteSerializerClassMethodException constructor description
     * 
     * @param message
     *            message
     * @param e
     *            cause
     */
    public ExecuteSerializerClassMethodException(InfaMessage message, Throwable e) {

        // Keeps the cause, so the exception from the failing serializer call stays attached to the
        // message.
        super(message, e);
    }
}
