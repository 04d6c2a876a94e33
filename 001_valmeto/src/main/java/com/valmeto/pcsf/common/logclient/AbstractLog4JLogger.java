package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.logservice.LogCallContext;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * @ClassName: AbstractLog4JLogger
 * @Description: Implementation of an Abstract logger that logs to Log4j; used
 *               to enable Log4j-based logging (by extending this class).
 */

public abstract class AbstractLog4JLogger extends AbstractLogger {

    /**
     * Constructor
     * 
     * @param aLogCallContext
     *            the call context to be attached to all messages written by the
     *            logger.
     */
    public AbstractLog4JLogger(LogCallContext aLogCallContext) {
        // The context is stored in AbstractLogger; the Log4j output here does not include it.
        super(aLogCallContext);
    }

    /**
     * @return the log4j level corresponding to the input log-service severity:
     *         FATAL (0), ERROR (1), WARN (2), INFO (3), DEBUG (4 and 5), or
     *         null for any other value.
     */
    protected static Level getLog4jLevel(int severity) {
        switch (severity) {
        case 0:
            return Level.FATAL;
        case 1:
            return Level.ERROR;
        case 2:
            return Level.WARN;
        case 3:
            return Level.INFO;
        case 4:
        case 5:
            return Level.DEBUG;
        // Any severity outside 0 to 5, including negative values, yields null, and log() passes
        // that straight to Log4j.
        default:
            return null;
        }
    }

    /**
     * A log method that actually logs to the underlying Log4j logger.
     * 
     * @param msg
     *            The message to log, as a string.
     */
    @Override
    public void log(int severity, String msgCode, String msg, String user,
            Throwable cause) {
        // Only level, message and cause reach Log4j; msgCode and user are not written.
        getLog4JLogger().log(getLog4jLevel(severity), msg, cause);
    }

    /**
     * Does nothing; the Log4j appenders handle flushing.
     */
    @Override
    public void flush() {
    }

    /**
     * Return the Log4j logger instance that subclasses should use.
     */
    protected abstract Logger getLog4JLogger();
}
