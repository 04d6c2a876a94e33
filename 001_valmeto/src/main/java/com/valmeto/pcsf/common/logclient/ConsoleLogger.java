package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.logservice.LogCallContext;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * 
 * This class is a logger that writes its output to the console.
 * 
 * 
 */

public class ConsoleLogger extends AbstractLog4JLogger {

	// This logger is a singleton
	private static final ConsoleLogger CONSOLE_LOGGER = new ConsoleLogger(null);

	// The Java log4j logger for the instance
	private final Logger logger = Logger.getLogger(ConsoleLogger.class);

	/**
	 * Singleton stuff
	 * 
	 * @return singleton instance of the ConsoleLogger
	 */
	public static ConsoleLogger getInstance() {
		return CONSOLE_LOGGER;
	}

	/**
	 * This constructor designates this logger as going to the console.
	 */
	private ConsoleLogger(LogCallContext aLogCallContext) {

		// The singleton is built with a null context, so getLogCallContext() returns null here.
		super(aLogCallContext);

		// This block sets up the console
		ConsoleAppender appender = new ConsoleAppender(new PatternLayout(
				"%d{ISO8601} %-5p [%c{1}] %m%n %t %x"));
		// Each line is flushed to the console as soon as it is logged.
		appender.setImmediateFlush(true);

		// Additivity keeps its Log4j default, so events also go to any parent appenders.
		logger.addAppender(appender);
	}

	@Override
	protected Logger getLog4JLogger() {
		return logger;
	}
}
