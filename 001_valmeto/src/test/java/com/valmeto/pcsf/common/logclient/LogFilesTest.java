/*
 * Covers two logging paths. In the first, LogServiceLogger writes text lines to node.log and
 * exceptions.log in the directory that FileUtility reports; that test checks the line format,
 * level filtering and stack traces. In the second, LogFileOutputStream writes binary log events
 * behind a call-context header and LogFileInputStream reads them back; that test checks event
 * equality and the byte count.
 */
package com.valmeto.pcsf.common.logclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;
import com.valmeto.pcsf.common.utilities.FileUtility;
import com.valmeto.pcsf.logservice.LogCallContext;
import com.valmeto.pcsf.logservice.LogEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** node.log and exceptions.log in the log folder of the INFA_DEV_LOG_DIR setting; log files written and read back. */
public class LogFilesTest
{
	private static String readLog(String name) throws IOException
	{
		return new String(Files.readAllBytes(new File(FileUtility.getLogFileDirectory(), name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void logServiceLoggerWritesNodeLog() throws Exception
	{
		// The log directory must match the INFA_DEV_LOG_DIR system property, so the test run has
		// to set that property.
		assertEquals(System.getProperty("INFA_DEV_LOG_DIR"), FileUtility.getLogFileDirectory());
		// The nanoTime suffix makes the text unique, so a match cannot come from lines an earlier
		// run left in the same file.
		String text = "disk almost full " + System.nanoTime();
		LogServiceLogger.warn(new InfaMessage("TEST_1", text), new IOException("closed"));
		// The debug line must be filtered out of node.log, leaving only the WARN line and its
		// stack trace.
		LogServiceLogger.debug("below the level " + text, null);

		String nodeLog = readLog("node.log");
		String nl = System.lineSeparator();
		// The pattern expects a date, a time with milliseconds after a comma, the level padded to
		// five characters, the thread name and the message code in brackets, and then the message.
		// The next line must be the exception's toString.
		assertTrue(nodeLog, nodeLog.matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d,\\d{3} WARN  \\["
				+ Thread.currentThread().getName() + "\\] \\[TEST_1\\] " + text + nl + "java.io.IOException: closed" + nl + ".*"));
		assertTrue(nodeLog, !nodeLog.contains("below the level " + text));
		String exceptions = readLog("exceptions.log");
		// exceptions.log must also hold the warning, with a stack frame from this test class
		// directly after the exception line.
		assertTrue(exceptions, exceptions.contains("WARN  [" + Thread.currentThread().getName() + "] [TEST_1] " + text + nl
				+ "java.io.IOException: closed" + nl + "\tat " + getClass().getName()));
	}

	/**
	 * Builds an event whose timestamp is offset by its severity, so the two events differ in time
	 * as well as in code and text.
	 */
	private static LogEvent event(int severity, String code, String message)
	{
		LogEvent event = new LogEvent();
		event.setTimestamp(1_700_000_000_000L + severity);
		event.setSeverity(severity);
		event.setMessageCode(code);
		event.setMessage(message);
		event.setThreadName("worker-1");
		event.setUser("admin@Native");
		event.setStacktrace("");
		event.setContext("ctx");
		return event;
	}

	@Test
	public void logFileReadBackGivesSameEvents() throws Exception
	{
		LogCallContext context = new LogCallContext();
		context.setServiceName("Repo1");
		context.setServiceType("RS");
		context.setClientNode("node01");
		context.setPid(4711);
		LogEvent[] events = { event(LogServiceLogger.ERROR, "REP_1", "first"), event(LogServiceLogger.INFO, "REP_2", "second") };

		ByteArrayOutputStream file = new ByteArrayOutputStream();
		// Writer and reader take the same boolean flag. close must run before reading, so that
		// every written byte reaches the array.
		LogFileOutputStream out = new LogFileOutputStream(new PcsfObjectOutputStream(file), context, true);
		for (LogEvent e : events)
			out.writeLogEvent(e);
		out.close();

		LogFileInputStream in = new LogFileInputStream(new PcsfObjectInputStream(new ByteArrayInputStream(file.toByteArray())), true);
		for (LogEvent e : events)
		{
			// the reader stamps each event with the node, pid and service of the file's header
			e.setClientNode("node01");
			e.setPid(4711);
			e.setService("Repo1");
			e.setServiceType("RS");
			assertEquals(e, in.readLogEvent());
		}
		// The reader must consume every byte that was written: after both events, its count equals
		// the size of the byte array.
		assertEquals(file.size(), in.getTotalBytesRead());
	}
}
