package com.valmeto.pcsf.common.logclient;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.protocol.client.DomainInfo;
import com.valmeto.pcsf.common.protocol.client.NodeInfo;
import com.valmeto.pcsf.common.protocol.client.ProtocolParams;
import com.valmeto.pcsf.common.protocol.server.CommLibUtility;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;
import com.valmeto.pcsf.common.threads.PCSFThread;
import com.valmeto.pcsf.common.utilities.FileUtility;
import com.valmeto.pcsf.logservice.LogCallContext;
import com.valmeto.pcsf.logservice.LogEvent;
import com.valmeto.pcsf.logservice.LogEventRequestParameter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * This class is a logger that keeps log events, writes them to a file and
 * periodically sends them to the LogService, re-trying if it's unable to send.
 * 
 */

public final class GuaranteedMessageLogger extends AbstractLogger {

	/*
	 * Invariants:
	 * 
	 * GMD_LOGGERS The GMD loggers being tracked, one per call context.
	 * 
	 * MAX_LOG_INTERVAL The time interval betwen flushing logs.
	 * 
	 * BUF_SIZE The size of the buffered output stream.
	 * 
	 * MAX_ERROR_THRESHOLD The maximum error threshold we are willing to retry
	 * before giving up.
	 * 
	 * LOG_FILE_DIRECTORY The file directory to put the gmd file into.
	 * 
	 * gmdLoggingEnabled This property defines whether GMD logging is enabled or
	 * disabled. If the INFA_HOME system property is not found, GMD logging
	 * is disabled.
	 * 
	 * logStream A reference to the current output stream for the current
	 * log. This one is created when the first or next log message is
	 * written.
	 * 
	 * logCreateTime The timestamp of when the current log was created.
	 * When closing the stream, this one is reset to 0.
	 * 
	 * gmdFile A reference to the file on our local machine we are logging to.
	 * 
	 * errorThresholdCount The number of consecutive failed sends.
	 * 
	 * logEvents The events not yet sent.
	 * 
	 * flushCalled Set while a flush is waiting for the messages to be sent.
	 */
	public static final Map<LogCallContext, GuaranteedMessageLogger> GMD_LOGGERS = new HashMap<>();

	/**
	 * Base unit for the send wait; needToSend multiplies it by the failure count.
	 */
	public static final long MAX_LOG_INTERVAL = 3000; // 3 seconds

	private static final int BUF_SIZE = 5 * 1024;

	/**
	 * Once 50 consecutive sends fail, continueGMDLogging() is false and events are no longer
	 * written to file. They are still collected in memory.
	 */
	private static final short MAX_ERROR_THRESHOLD = 50;

	// The gmd file should be put under the log files directory
	private static final File LOG_FILE_DIRECTORY = new File(FileUtility
			.getLogFileDirectory());

	/** Java-level logger for this class */
	private static final Logger LOGGER = Logger
			.getLogger(GuaranteedMessageLogger.class);

	/**
	 * Read from the system property once, when the class loads. disableGmdLogging() can turn it
	 * off, and nothing here turns it back on.
	 */
	private static boolean gmdLoggingEnabled = GuaranteedMessageLogger
			.isInfaHomeSpecified();

	/**
	 * Creation time of the current gmd file; needToSend measures the wait from it. While no
	 * stream is open it is 0, or the time of an earlier failed send or file creation attempt.
	 */
	private long logCreateTime;

	private LogFileOutputStream logStream;

	private File gmdFile;

	/**
	 * Reset to 0 by every successful send.
	 */
	private short errorThresholdCount = 0;

	// we keep the log items in memory until they are sent; a copy is written
	// to the gmd file
	private List<LogEvent> logEvents = new ArrayList<>(10);

	// gmd files whose events went back to memory after a failed send; a later
	// successful send deletes them
	private List<File> unsentGmdFiles = new ArrayList<>();

	// if the gmd file has some IO problem, don't try to write the gmd file
	// again.
	private boolean badGmdFile = false;

	/**
	 * Set by flush() and cleared only at the end of sendLogMessages, which also wakes the waiting
	 * flush().
	 */
	private boolean flushCalled = false;

	/**
	 * Get the GuaranteedMessageLogger instance for a specific LogCallContext.
	 * The method is thread safe.
	 * 
	 * @param callContext
	 * @return the singleton logger.
	 */
	public static GuaranteedMessageLogger getInstance(LogCallContext callContext) {
		// We need to update the list with all of the GMD loggers
		GuaranteedMessageLogger gmdLogger = null;

		// Lookup and insert under the map's lock keep one logger per context. flushExpiredLogs
		// copies the map under the same lock.
		synchronized (GuaranteedMessageLogger.GMD_LOGGERS) {
			gmdLogger = (GuaranteedMessageLogger) GuaranteedMessageLogger.GMD_LOGGERS
					.get(callContext);
			if (gmdLogger == null) {
                gmdLogger = new GuaranteedMessageLogger(callContext);
                GuaranteedMessageLogger.GMD_LOGGERS.put(callContext, gmdLogger);
            }
		}

		return gmdLogger;
	}

	/**
	 * Return whether INFA_HOME is specified.
	 * @return whether INFA_HOME is specified.
	 */
	private static boolean isInfaHomeSpecified() {
		// A JVM system property, not an environment variable.
		return (System.getProperty("INFA_HOME") != null);
	}

	/**
	 * Construct a GuaranteedMessageLogger instance.
	 * @param callContext the call context to report errors to
	 */
	private GuaranteedMessageLogger(LogCallContext callContext) {
		super(callContext);
	}

	/**
	 * Disable GMD logging.
	 */
	public static void disableGmdLogging() {
		GuaranteedMessageLogger.gmdLoggingEnabled = false;
	}

	/**
	 * Get the most current log stream, creating a new one if none is opened.
	 * Callers must hold this logger's lock.
	 * @return the most current log stream for this logger.
	 * @throws IOException
	 * @throws PCSFException
	 */
	private LogFileOutputStream getMostCurrentLogStream() throws IOException, PCSFException {
		/*
		 * If we have a valid stream, great, it's the most recent. otherwise, we
		 * need to create a file and a log stream.
		 */
		if (logStream == null) {
			// Taken before the file exists and also used in the temp file prefix, "jgmd" followed
			// by the millis, with the suffix ".dat".
			logCreateTime = System.currentTimeMillis();
			try {
				gmdFile = File.createTempFile("jgmd"
						+ Long.toString(logCreateTime), ".dat",
						LOG_FILE_DIRECTORY);
			} catch (IOException e) {

				Object args[] = { e.getMessage() };
				InfaMessage msg = PcsfMsg
						.getInfaMessage(PcsfMsg.ERROR_CREATING_GMD_FILE, args);
				// Reported here and rethrown. log() catches it and marks the file bad, and gmdFile
				// stays null.
				LogServiceLogger.nodelog( 1, msg, e );
				throw e;
			}

			// Create our buffered output stream for the log service object

			FileOutputStream fio = new FileOutputStream(gmdFile);
			// The 5 KB buffer only batches one event's bytes, because log() flushes after each
			// write.
			BufferedOutputStream bufferedOutput = new BufferedOutputStream(fio,
					BUF_SIZE);
			PcsfObjectOutputStream objectStream = new PcsfObjectOutputStream(
					bufferedOutput);
			// logStream is set only after every wrapper is built. If opening the file throws,
			// gmdFile is set but logStream stays null.
			logStream = new LogFileOutputStream(objectStream, this
					.getLogCallContext(), true);
			LOGGER.debug("Create new log stream using file " + gmdFile.getName() + " by "
					+ this.toString());
		}

		return logStream;
	}

	/**
	 * Return whether GMD logging should continue.
	 * @return whether GMD logging should continue.
	 */
	public boolean continueGMDLogging() {
		// Both the global switch and this logger's consecutive-failure count gate file writes.
		return gmdLoggingEnabled && (errorThresholdCount < MAX_ERROR_THRESHOLD);
	}

	/**
	 * Log a message into a file (if GMD logging is enabled) to be sent to the
	 * portal asynchronously.
	 * @param severity the severity of the message.
	 * @param msgCode the message code for the error.
	 * @param msg the message being logged.
	 * @param user the message user for which this message occurred.
	 * @param threadName the thread from which the message is from.
	 * @param timeStamp the timeStamp when the message was logged.
	 * @param cause the exception associated with the message, or null if there is none.
	 */
	public void log(int severity, String msgCode, String msg, String user,
			String threadName, long timeStamp, Throwable cause ) {

		LogEvent event = new LogEvent();
		event.setMessage(msg);
		event.setMessageCode(msgCode);
		event.setSeverity(severity);
		event.setThreadName(threadName);
		event.setTimestamp(timeStamp);
		event.setUser(user);
		if (cause != null) {
			// The stack trace is rendered to a string before taking the lock.
			event.setStacktrace(PCSFException.getStackTrace(cause));
		}


		/*
		 * Synch this entire block so the stream and the event list are
		 * updated together.
		 */
		synchronized (this) {

			/*
			 * Log to the mostCurrentLogStream while GMD logging continues.
			 * The creation timestamp is captured in getMostCurrentLogStream
			 * when it creates the file and stream.
			 */

			if (continueGMDLogging()) 
			{
				try 
				{

					// After one write failure, file writes stop until the next send resets
					// badGmdFile.
					if ( ! badGmdFile)
					{

						LogFileOutputStream output = getMostCurrentLogStream();
						output.writeLogEvent( event );
						output.flush();
					}

				} 
				catch (Exception e) 
				{				
					badGmdFile = true;
					// gmdFile is null when creating the file itself failed; that case was already
					// reported in getMostCurrentLogStream.
					if( gmdFile != null )
					{
						Object[] args = { gmdFile.getName(), e.getMessage() };
						InfaMessage errMsg = PcsfMsg.getInfaMessage(
								PcsfMsg.ERROR_WRITING_GMD_FILE,
								args);
						LogServiceLogger.nodelog( 1, errMsg, e );
					}

					/*
					 * the log event is still kept in memory below.
					 */
				}
			}

			// Added whether or not the file write happened. The in-memory list, not the file, is
			// what gets sent.
			logEvents.add(event);
		}
	}

	@Override
	public void log(int severity, String msgCode, String msg, String user,
			Throwable cause) {
		// Thread name and time are captured at the call, not when the event is sent.
		log(severity, msgCode, msg, user, Thread.currentThread().getName(),
				System.currentTimeMillis(), cause);
	}

	/**
	 * Close the current stream. Callers must hold this logger's lock.
	 * @return true if the stream is closed.
	 */
	private boolean closeCurrentStream() {
		boolean bStreamClosed = false;
		// if stream created and open, then close it.
		if (logStream != null) {

			// Confirm that we haven't exceeded the error threshold yet.
			assert (continueGMDLogging());
			// Checked only when assertions are enabled.
			try {
				// Set before close, so a stream whose close throws still counts as closed and is
				// dropped.
				bStreamClosed = true;
				logStream.close();

			} catch (IOException e) {
				// If we can't close the stream, just trash it at that point.
				// There's not a whole lot else we can do at that point.
			}
			// Cleared even if close failed, so the next log() opens a fresh file.
			logStream = null;
			logCreateTime = 0;
		}
		return bStreamClosed;
	}


	/**
	 * Return whether log messages need to be sent. The method is thread-safe.
	 * @return whether log messages need to be sent.
	 */
	private boolean needToSend() {

		synchronized (this) 
		{
			if (flushCalled)
				return true;

			// the wait before sending grows with the number of failed sends,
			// up to MAX_ERROR_THRESHOLD intervals.
			int waitThreshold = 
				( errorThresholdCount < MAX_ERROR_THRESHOLD)  ? errorThresholdCount+1 : MAX_ERROR_THRESHOLD;

			// A timed send needs pending events. Without an open gmd file the wait runs from the
			// last failed send or file creation attempt, if any. Example wait: 0 failures gives
			// 1 × 3000 = 3000 ms, 4 failures gives 5 × 3000 = 15000 ms, and the cap is
			// 50 × 3000 = 150000 ms.
			return ( !logEvents.isEmpty()  && ( (System.currentTimeMillis() - logCreateTime) > waitThreshold*MAX_LOG_INTERVAL) );
		}

	}


	/**
	 * Ask the monitor to send the pending messages and wait until it has
	 * tried to send them.
	 */
	@Override
	public void flush() {

		synchronized (this) 
		{

			// Returns once the monitor thread, or stop(), runs sendLogMessages for this
			// logger, or at once if the monitor is not running.
			flushCalled = true;
			GmdLoggerMonitor.getInstance().notifyMessagesToSend();
			while(flushCalled && GmdLoggerMonitor.getInstance().isRunning)
			{
				try {
					// wait() releases this logger's lock so sendLogMessages can enter. Interrupts
					// are ignored and the loop keeps waiting while flushCalled is set and the
					// monitor runs.
					wait();
				} catch (InterruptedException e) {
					// nothing to take care of
				}
			}
		}
	}



	/**
	 * Send the log messages to the specified portal. The method is thread-safe.
	 * @param connectionParams the portal's connection parameters
	 */
	private void sendLogMessages(ProtocolParams connectionParams) 
	{
		LogEventRequestParameter request = null;
		File tmpGmdFile = null;
		boolean bCurrentStreamClosed = false;
		List<LogEvent> sentEvents = null;
		List<File> retriedGmdFiles = null;

		synchronized(this)
		{
			// if there are some log events in memory, we need to build up a request to be sent.
			if ( logEvents.size() > 0 ){

				// Get the most current file and stream of recent logs.
				request = new LogEventRequestParameter();
				request.setLogCallContext( this.getLogCallContext());
				// The list object itself goes into the request, and a new list replaces it below,
				// so later log() calls never touch the list being sent.
				request.setLogEvents( logEvents );
				sentEvents = logEvents;

				// Closing makes the next log() start a new file, separate from the events in this
				// request.
				bCurrentStreamClosed = closeCurrentStream();	

				// This send takes ownership of the file; only a successful send deletes it.
				tmpGmdFile = gmdFile;
				gmdFile = null;
				retriedGmdFiles = unsentGmdFiles;
				unsentGmdFiles = new ArrayList<>();
				// reset errorneous GMD status
				badGmdFile = false;

				//start a new collection of logs
				logEvents = new ArrayList<>();
			}
		}

		// true only if there was an open log stream, in which case the gmd
		// file is set.
		if (bCurrentStreamClosed) {

			LOGGER.debug("Closing log stream using file " + tmpGmdFile.getName() + " by " +
					this.toString());
		}

		// request is null when nothing was pending. Execution still reaches the end, so a flush
		// with no events returns.
		if( request != null)
		{
			// The network call runs outside the lock, so log() is not blocked during a send.
			try
			{

				// Try and send the request.
				CommLibUtility.doOperation(connectionParams, request, false);

				// Once the message has been sent, there's 
				// no point for it sticking around   
				// There was a successful submit

				if( tmpGmdFile != null)
					tmpGmdFile.delete();
				for (File retried : retriedGmdFiles)
					retried.delete();
				// A success also resets the backoff in needToSend and lets continueGMDLogging()
				// resume file writes.
				errorThresholdCount = 0;

			}
			catch (Exception e)
			{

				// we need to do some house keeping here.
				if (errorThresholdCount < MAX_ERROR_THRESHOLD)
				{
					// Failures are reported individually only below the threshold, which gives at
					// most 50 reports in a row.
					Object args[] = { e.getMessage() };
					InfaMessage msg = PcsfMsg
					.getInfaMessage( PcsfMsg.COMMON_LOG_MESSAGE_FAILED, args);
					LogServiceLogger.nodelog( 1, msg, e );
				}

				// Put the events back in front of any newer ones so the next send retries them,
				// and keep their files until that send succeeds.
				synchronized(this) {
					sentEvents.addAll(logEvents);
					logEvents = sentEvents;
					if (tmpGmdFile != null)
						retriedGmdFiles.add(tmpGmdFile);
					retriedGmdFiles.addAll(unsentGmdFiles);
					unsentGmdFiles = retriedGmdFiles;
					if (logStream == null)
						logCreateTime = System.currentTimeMillis();
				}

				// Increase the error threshold, stopping at the largest short value.
				if (errorThresholdCount < Short.MAX_VALUE)
					errorThresholdCount++;

				// The limit message is logged once, on exactly the 50th consecutive failure.
				if( errorThresholdCount == MAX_ERROR_THRESHOLD){
					InfaMessage msg = PcsfMsg
					.getInfaMessage(PcsfMsg.COMMON_EXCEEDED_GMD_ERR_LIMIT, null);
					LogServiceLogger.nodelog( 1, msg, null);
				}  

			}

		}

		// Cleared whether or not anything was sent or the send succeeded. notify() wakes the
		// thread blocked in flush().
		synchronized(this){
			flushCalled = false;
			notify();
		}
	}


	/**
	 * Start monitoring and sending log items via the monitor thread. At most
	 * one monitor runs at any one time.
	 */
	public static void startMonitoringLoggers() {

		// start monitoring the logger instances.
		GmdLoggerMonitor.getInstance().start();

	}

	/**
	 * Params set here replace the defaults; start() fills in defaults only when none were given.
	 * The monitor reads the field on each pass, so a change also affects a running monitor.
	 */
	public static void startMonitoringLoggers(ProtocolParams connectionParams) {

		// set the connection params used by the monitor to send the log events.
		GmdLoggerMonitor.getInstance().setConnectionParams(connectionParams);
		// start monitoring the logger instances.
		GmdLoggerMonitor.getInstance().start();
	}


	/**
	 * Stop monitoring the GuaranteedMessageLoggers.
	 */
	public static void stopMonitoringLoggers() { 
		// stop() also performs a last send pass on the calling thread.
		GmdLoggerMonitor.getInstance().stop(); 
	}

	/**
	 * Helper method that goes through the loggers and sends the logs of
	 * those that need it, including logs whose send failed previously.
	 * The list of loggers is copied to protect against concurrent additions.
	 * @param connectionParams the portal's connection parameters.
	 */
	private static void flushExpiredLogs( ProtocolParams connectionParams )
	{
		List<GuaranteedMessageLogger> loggers = null; // we will get new instances

		// we need to lock this whenever we are either adding loggers
		// or copying them
		synchronized( GMD_LOGGERS ) {
			// Working from a copy means network sends never run while the map lock is held.
			loggers = new ArrayList<>( GMD_LOGGERS.values() );
		}

		for ( int i =0, size = loggers.size(); i < size; i++ ){		

			GuaranteedMessageLogger gmdLogger =  (GuaranteedMessageLogger) loggers.get(i);

			// needToSend and sendLogMessages lock separately. A log() between them lands in the
			// list that is about to be sent.
			if ( gmdLogger.needToSend() ) {
				gmdLogger.sendLogMessages( connectionParams );
			}
		}
	}

	/**
	 * Helper class that monitors the GuaranteedMessageLoggers and sends their logs
	 */
	static class GmdLoggerMonitor implements Runnable
	{
		/**
		 * The name for the local monitoring threading.
		 */
		private static final String GMD_LOGGER_MONITOR_THREAD =  "Monitor Guaranteed Message Logger Thread";

		/**
		 * The interval to wake up to check expired logs. 
		 */
		private static final long SLEEP_INTERVAL =  3000L;

		/**
		 * The singleton of the monitor thread
		 */
		private static final GmdLoggerMonitor GMD_LOGGER_MONITOR = new GmdLoggerMonitor(); 

		/**
		 * the thread that is running
		 */
		private volatile Thread gmdLoggerMonitorThread = null; 

		/**
		 * The lock the monitor thread sleeps on, separate from the one start() and stop() hold.
		 */
		private final Object sleepLock = new Object();

		/**
		 * Whether the monitor thread should keep running.
		 */
		private volatile boolean isRunning = false;

		/**
		 * The connection parameters to use to send the log events.
		 */
		private ProtocolParams connectionParams = null;


		/**
		 * Singleton so the client gets the same instances
		 * 
		 * @return the singleton instance
		 */
		static public GmdLoggerMonitor getInstance() {
			// One monitor for the whole JVM; start() and stop() synchronize on it.
			return GMD_LOGGER_MONITOR;
		}

		/**
		 * Set the connection parameters
		 */
		public void setConnectionParams(ProtocolParams params){
			this.connectionParams = params;
		}


		/**
		 * Start the monitoring thread if it is not already running.
		 */
		synchronized void start() {

			if (!isRunning) {

				// A stopped monitor has always cleared its thread reference.
				assert (gmdLoggerMonitorThread == null);

				gmdLoggerMonitorThread = new PCSFThread( this, GMD_LOGGER_MONITOR_THREAD );

				if( connectionParams == null)
				{
					connectionParams = new ProtocolParams();
					// Default target: the LogService logevent operation on the local node
					// references in the current domain.
					connectionParams.setServiceOperation("/coreservices/LogService", "logevent");
					// no retries whether it's successful once or not at all.
					connectionParams.setRetryPeriod( 0 );
					connectionParams.setPortalAddresses(NodeInfo.getLocalNodeRefList());
					connectionParams.setDomain(DomainInfo.getDomainName());

				}

				// start the thread
				isRunning = true;
				// isRunning is set before the thread starts, so the run() loop does not exit on
				// its first check.
				gmdLoggerMonitorThread.start();
			}
		}

		/**
		 * Stop the monitoring thread if it is running, then send the
		 * left over logs.
		 */
		synchronized void stop() {

			if (isRunning) {

				assert (gmdLoggerMonitorThread != null);

				isRunning = false;

				try {

					// Calling join on the current thread would never
					// return before the timeout, so skip it.
					if (Thread.currentThread() != gmdLoggerMonitorThread) 
					{
						gmdLoggerMonitorThread.interrupt();
						gmdLoggerMonitorThread.join(PCSFThread.THREAD_JOIN_TIME_OUT);
					}

				} catch (InterruptedException e) {
				}

				// Cleared so a later start() can create a new thread.
				gmdLoggerMonitorThread = null; // start anew later
				isRunning = false;

				// check the flushing of left over logs
				flushExpiredLogs( connectionParams );
			}
		}

		/**
		 * Inform the monitor that there is some messages to send.
		 */
		void notifyMessagesToSend() 
		{
			synchronized ( sleepLock )
			{
				// Wakes the monitor from wait(SLEEP_INTERVAL). If the monitor is mid-pass, the
				// notify is lost, but flushCalled stays set and the next pass, at most one
				// interval later, picks it up.
				sleepLock.notify();
			}
		}


		/**
		 * Main function for monitoring thread. Checks every interval, or when
		 * notified, whether logs should be sent.
		 */
		public void run() {

			// isRunning is volatile, so a stop() on another thread ends this loop after the
			// current pass.
			while (isRunning && Thread.currentThread() == gmdLoggerMonitorThread) {

				flushExpiredLogs( connectionParams );

				// wake up and check again every X seconds,
				// or earlier when notified by a flush.
				synchronized( sleepLock )
				{
					try 
					{
						sleepLock.wait(SLEEP_INTERVAL);
					} 
					catch (InterruptedException e) 
					{
						// nothing to do here. check for expirations
					}
				}

			}
		}
	}//End Monitor Class
}
