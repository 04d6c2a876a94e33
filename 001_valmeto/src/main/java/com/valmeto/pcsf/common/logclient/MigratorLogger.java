package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.logservice.LogCallContext;

/**
 * The migration process log, which logs the migration progress for repository
 * schema migration. There will be one separate log file for every migration
 * event. A migration log file is associated with its migration event through
 * the hexadecimal timestamp in its file name, eg, 112f3c6a2b0_migrator.log
 */
public final class MigratorLogger extends AbstractFileLogger {
    /**
     * Constructs a new <code>MigratorLogger</code>.
     * @param aCallContext call context
     */
    public MigratorLogger(LogCallContext aCallContext) {
        super(aCallContext);
    }

    /**
     * Returns logfile name.
     * @return name of logfile.
     */
    protected String getFilename() {
        // The name comes from the current milliseconds in base 16; for example, 1000 ms gives
        // "3e8_migrator.log". Two calls within the same millisecond produce the same name.
        return Long.toString(System.currentTimeMillis(), 16) + "_migrator.log";
    }

    /**
     * Returns the format of this log file, which is specified via the Log 4J 
     * <code>PatternLayout</code> class.
     * @return the log file pattern.
     */
    protected String getPattern() {
        // %x appends the log4j NDC of the logging thread, if one is set.
        return "%d{ISO8601} %-5p [%t] %m%x%n"; // timestamp, log level, thread id, message
    }
}
