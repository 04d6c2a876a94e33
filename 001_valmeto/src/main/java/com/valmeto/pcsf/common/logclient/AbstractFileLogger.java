package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.common.utilities.FileUtility;
import com.valmeto.pcsf.logservice.LogCallContext;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * @ClassName: AbstractFileLogger
 * @Description: Log service logger that logs to a file (by extending Log4j),
 *               using a file name and layout pattern defined by the
 *               subclasses. This doesn't do anything to truncate the log file.
 */

public abstract class AbstractFileLogger extends AbstractLog4JLogger {

    /*
     * Summary:
     * 
     * This class represents a file logger implementation of the Log service.
     * 
     * Details:
     * 
     * This class is now using Log4J for logging.
     */

    /** The logger logger instance for the mode */
    private final Logger logger = Logger.getLogger(getClass());

    /** Path of the file currently logging to. Can be null. */
    private String logPath = null;

    /**
     * Constructor that attaches a file appender to the logger.
     * 
     * @param aCallContext
     *            Should be a valid, non-null LogCallContext that represents the
     *            service we are logging on behalf of.
     */
    protected AbstractFileLogger(LogCallContext aCallContext) {
        super(aCallContext);

        // try to set up Log4j output to file
        try {
            // getFilename() and getPattern() run inside this constructor, before the subclass's
            // own fields are initialized, so implementations must not depend on those fields.
            logPath = FileUtility.getLogFileDirectory() + File.separatorChar
                    + getFilename();
            if (logger.getAppender(logPath) == null) {
                FileAppender fileLog = new FileAppender(new PatternLayout(
                        getPattern()), logPath);
                fileLog.setName(logPath);
                // Unbuffered with immediate flush, so each line is on disk as soon as it is logged.
                fileLog.setBufferedIO(false);
                fileLog.setImmediateFlush(true);
                logger.addAppender(fileLog);
            }
            // With additivity off, these events reach only this file and not the parent or root
            // appenders.
            logger.setAdditivity(false);
            // DEBUG lets every level produced by getLog4jLevel through this logger.
            logger.setLevel(Level.DEBUG);
        } catch (IOException e) {
            // logPath is assigned before the appender is built, so it can hold a path even when no
            // file appender was attached.
            logger.fatal(e);
        }
    }

    /**
     * @return a file-name, to be used in the Log4j output path, relative to
     *         the log file directory.
     */
    protected abstract String getFilename();

    /**
     * @return the Log4j layout pattern used to format each log line.
     */
    protected abstract String getPattern();

    /**
     * Return the log4j Logger instance that subclasses must use.
     * 
     * @see AbstractLog4JLogger#getLog4JLogger()
     */
    @Override
    protected Logger getLog4JLogger() {
        // Log4j returns one logger per name, and the name is the concrete class, so all instances
        // of one subclass share this logger.
        return logger;
    }

    /**
     * @return the path to the current log file
     */
    public String getLogPath() {
        return logPath;
    }

}
