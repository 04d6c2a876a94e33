package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.logservice.LogCallContext;

/**
 * Prints to <code>node.log</code>.
 */
public final class NodeLogger extends AbstractFileLogger {
    /**
     * Created once during class initialization with no call context; the private constructor means
     * this is the only instance.
     */
    private static final NodeLogger NODE_LOGGER
            = new NodeLogger(null);
    
    /**
     * Returns the singleton instance of this logger.
     * @return the singleton instance of this logger.
     */
    public static NodeLogger getInstance() {
        return NODE_LOGGER;
    }
    
    private NodeLogger(LogCallContext aCallContext) {
        super(aCallContext);
    }
        
    protected String getFilename() {
        return "node.log";
    }
        
    /**
     * Returns the format of this log file, which is specified via the Log 4J 
     * <code>PatternLayout</code> class.
     * @return the log file pattern.
     */
    protected String getPattern() {
        // Unlike exceptions.log, this pattern has no %x, so the NDC is not written.
        return "%d{ISO8601} %-5p [%t] %m%n"; // timestamp, log level, thread id, message
    }
}
