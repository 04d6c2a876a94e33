package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.logservice.LogCallContext;

/**
 * 
 * This class is the parent of the LogService mode based loggers.
 * 
 */
public abstract class AbstractLogger {

    /**
     * The call context that all log calls are made against
     */
    private final LogCallContext logCallContext;

    /**
     * This constructor assigns the call context.
     * 
     * @param aLogCallContext
     *            A LogCallContext that references which LogService the
     *            log calls should be forwarded to.
     */
    public AbstractLogger(LogCallContext aLogCallContext) {
        // Stored as given and may be null; ConsoleLogger passes null.
        logCallContext = aLogCallContext;
    }

    /**
     * GuaranteedMessageLogger sends this context with every request, and its GMD_LOGGERS map is
     * keyed by it.
     */
    public LogCallContext getLogCallContext() {
        return logCallContext;
    }

    /**
     * This function takes a given severity level, a message code, a string for
     * the message body, and a user for which we want to capture the message.
     * 
     * @param severity
     *            The severity of the message
     * @param msgCode
     *            the message code for the message being logged
     * @param msg
     *            The message being logged
     * @param user
     *            The username of the user for which this message occured
     * @param cause
     *            the exception associated with the message, or null
     */
    public abstract void log(int severity, String msgCode, String msg,
            String user, Throwable cause);

    /**
     * Flush any pending messages to the logging destination.
     */
    public abstract void flush();

}
