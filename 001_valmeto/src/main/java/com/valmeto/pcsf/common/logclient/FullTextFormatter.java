/*
 * Writes each log event as one UTF-8 text line, with its fields joined by " : " and the stack
 * trace, if any, on the lines after it. escapeQuotes is a separate static helper that wraps a
 * string in double quotes and backslash-escapes quotes, backslashes, CR, LF and tab.
 */
package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.logservice.LogEvent;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FullTextFormatter extends LogEventFormatter {
	private static final String ENCODING = "utf-8";
	private static final SimpleDateFormat printDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static final String DELIMITER = " : ";
	private static final String[] MSG_SEVERITY = LogServiceLogger.LOG_SEVERITY_LEVELS;

	public FullTextFormatter(OutputStream out, boolean ownStream) {
		super(out, ownStream);
	}

	@Override
	public void printEvent(LogEvent event) throws IOException {
		String date;
		// SimpleDateFormat is not thread-safe, so the shared static instance is locked while it
		// formats.
		synchronized (printDateFormat) {
			date = printDateFormat.format(new Date(event.getTimestamp()));
		}
		int svrtCode = event.getSeverity();
		// Codes outside LOG_SEVERITY_LEVELS print "?", for example -1 or a code equal to the array
		// length.
		String severity = "?";
		if (svrtCode >= 0 && svrtCode < MSG_SEVERITY.length)
			severity = MSG_SEVERITY[svrtCode];
		String pid = Integer.toString(event.getPid());
		String thread = event.getThreadName();
		String serviceType = event.getServiceType();
		String service = event.getService();
		String node = event.getClientNode();
		String code = event.getMessageCode();
		String message = event.getMessage();
		String stackTrace = event.getStacktrace();

		StringBuffer line = new StringBuffer();
		line.append(date).append(DELIMITER);
		line.append(severity).append(DELIMITER);
		// Resulting shape: "date : SEV : (pid | thread) : (serviceType | service) : node : code :
		// message". A null field is appended as the text "null".
		line.append('(').append(pid).append(" | ").append(thread).append(')')
				.append(DELIMITER);
		line.append('(').append(serviceType).append(" | ").append(service)
				.append(')').append(DELIMITER);
		line.append(node).append(DELIMITER);
		line.append(code).append(DELIMITER);
		line.append(message);
		// An empty or null stack trace adds nothing, and every event ends with CRLF.
		if (stackTrace != null && !stackTrace.equals(""))
			line.append("\r\n").append(stackTrace);
		line.append("\r\n");
		out.write(line.toString().getBytes(ENCODING));
	}

	/**
	 * Parse the string and escape out the different quote characters
	 */
	public static String escapeQuotes(String text) {
		// A null text becomes an empty quoted string.
		if (text == null) {
			// Null gives the two characters "" rather than null.
			return "\"\"";
		}
		// If text is not null, surround it with quotes and escape out all of
		// the characters that need to be escaped.
		StringBuffer buf = new StringBuffer((int) (text.length() * 1.1f));
		buf.append('"');

		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			switch (ch) {
			case '"':
				buf.append("\\\"");
				break;
			case '\\':
				buf.append("\\\\");
				break;
			case '\'':
				buf.append("\\'");
				break;
			case '\r':
				buf.append("\\r");
				break;
			case '\n':
				buf.append("\\n");
				break;
			case '\t':
				buf.append("\\t");
				break;
			default:
				buf.append(ch);
			}
		}

		buf.append('"');
		return buf.toString();
	}
}
