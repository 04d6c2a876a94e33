package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.logservice.LogCallContext;

import org.apache.log4j.Logger;

/**
 * Prints to <code>exceptions.log</code>.
 */
public final class NodeExceptionLogger extends AbstractFileLogger {
    /**
     * Created once during class initialization with no call context; the private constructor means
     * this is the only instance.
     */
    private static final NodeExceptionLogger NODE_LOGGER
            = new NodeExceptionLogger(null);
    private final Logger logger = Logger.getLogger(NodeExceptionLogger.class);

    /**
     * Returns the singleton instance of this logger.
     * @return the singleton instance of this logger.
     */
    public static NodeExceptionLogger getInstance() {
        return NODE_LOGGER;
    }

    private NodeExceptionLogger(LogCallContext aCallContext) {
        super(aCallContext);
    }

    protected String getFilename() {
        return "exceptions.log";
    }

    /**
     * Returns the format of this log file, which is specified via the Log 4J 
     * <code>PatternLayout</code> class.
     * @return the log file pattern.
     */
    protected String getPattern() {
        // Includes %x, so the log4j NDC of the logging thread is appended, if one is set.
        return "%d{ISO8601} %-5p [%t] %m%x%n"; // timestamp, log level, thread id, message
    }
}
