package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.logservice.LogEvent;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Formatter class which outputs a plain text file which can be viewed within a terminal window.
 */
public class ScreenTextFormatter extends LogEventFormatter
{
	/**
	 * A single shared instance. SimpleDateFormat is not synchronized, so printEvent locks it
	 * while formatting.
	 */
	public static final SimpleDateFormat printDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/** default width of the screen */
	public static final int LINE_WIDTH = 79;
	
	/** horizontal delimiter to use with text format */
	public static final String LINE_DELIMITER = "-------------------------------------------------------------------------------\n";

	/** character to use to delimit vertical columns */
	public static final String COLUMN_DELIMITER = " ";

 	/** widths of log event columns */
	public static final int[] COLUMN_WIDTHS = { 10, 3, 5, 8, LINE_WIDTH - 30 };

	/** severity level strings */
	public static final String[] MSG_SEVERITY =
	{
		PcsfMsg.getText(PcsfMsg.MSG_SEVERITY_FATAL_SHORT),
		PcsfMsg.getText(PcsfMsg.MSG_SEVERITY_ERROR_SHORT),
		PcsfMsg.getText(PcsfMsg.MSG_SEVERITY_WARNING_SHORT),
		PcsfMsg.getText(PcsfMsg.MSG_SEVERITY_INFO_SHORT),
		PcsfMsg.getText(PcsfMsg.MSG_SEVERITY_DEBUG_SHORT),
		PcsfMsg.getText(PcsfMsg.MSG_SEVERITY_TRACE_SHORT)
	};

	/**
	 * Constructor.
	 * @param out - stream to which formatted log records will be output.
		 * @param ownStream - if true, this formatted "owns" its output stream and will close it
		 * 	when done; otherwise this formatter promises only to flush it.
	 */
	public ScreenTextFormatter(OutputStream out, boolean ownStream)
	{
		super(out, ownStream);
	}

	public void printHeader()
		throws IOException
	{
		out.write(PcsfMsg.getText(PcsfMsg.SCRN_TXT_FMT_HDR).getBytes());
		out.write(LINE_DELIMITER.getBytes());
	}
	
	public void printEvent(LogEvent event)
		throws IOException
	{
		// One list of wrapped lines per column. The widths 10+3+5+8+49 plus four one-space
		// delimiters add up to LINE_WIDTH (79).
		List[] lines = new List[COLUMN_WIDTHS.length];

		// time column
		String date;
		synchronized (printDateFormat)
		{
			date = printDateFormat.format(new Date(event.getTimestamp()));
		}
		// The 19-character timestamp does not fit in 10 columns, so it wraps at the space into
		// "yyyy-MM-dd" and "HH:mm:ss".
		lines[0] = splitString(date, COLUMN_WIDTHS[0]);

		// severity level column
		int svrtCode = event.getSeverity();
		String severity = "?";
		// Codes outside the table print as "?" instead of throwing. The index order is fatal,
		// error, warning, info, debug, trace.
		if(svrtCode >= 0 && svrtCode < MSG_SEVERITY.length)
			severity = MSG_SEVERITY[svrtCode];
		lines[1] = splitString(severity, COLUMN_WIDTHS[1]);

		// message code
		lines[2] = splitString(event.getMessageCode(), COLUMN_WIDTHS[2]);

		// service
		lines[3] = splitString(event.getService(), COLUMN_WIDTHS[3]);

		// text
		lines[4] = splitString(event.getMessage(), COLUMN_WIDTHS[4]);
		

		// Formatted output line
		boolean isAnyLineLeft = true;
		int lineNum = 0;
		// Writes one output row per wrapped line, so the event takes as many rows as its longest
		// column.
		while(isAnyLineLeft)
		{
			isAnyLineLeft = false;
			StringBuffer line = new StringBuffer(LINE_WIDTH);
			for(int i = 0; i < lines.length; i++)
			{				
				List columnLines = lines[i];
				String columnLine = "";
				// A column that has run out of lines is printed blank and padded to its width,
				// which keeps later columns aligned.
				if(columnLines.size() > lineNum)
				{
					columnLine = (String)columnLines.get(lineNum);
					if(columnLines.size() > (lineNum + 1))
						isAnyLineLeft = true;	// still some data in this column to output
				}
				line.append(columnLine);
				
				// pad the end of the column
				for(int s = columnLine.length(); s < COLUMN_WIDTHS[i]; s++)
					line.append(" ");
				
				// add a column separator
				if(i < (lines.length - 1))
					line.append(COLUMN_DELIMITER);
			}
			// line is done
			line.append("\n");
			// getBytes() encodes with the platform default charset.
			out.write(line.toString().getBytes());
			lineNum++;
		}
	}

	public void printFooter()
		throws IOException, PCSFException
	{
		out.write(LINE_DELIMITER.getBytes());
		// The closing delimiter must come before the superclass footer, which may close the
		// stream.
		super.printFooter();
	}

	/**
	 * Splits the string into a list of smaller strings which will fit into a
	 * column of n characters.  This is done by breaking at the last full word
	 * which will fit into the column; if no space character is found then it
	 * just makes the string fit.  So, no strings are truncated.  Also, newline
	 * characters are explictly noted and cause a line break.
	 * @param str the string to split up
	 * @param n the width of the colulmn to which the string is to be splitted
	 * @return List of String
	 */
	public static List splitString(String str, int n)
	{
		// A null string yields one empty line, so its column still fills a row. An empty string
		// yields an empty list, which printEvent also renders blank.
		List result = new ArrayList(1);
		if(str == null)
		{
			result.add("");	// null string
			return result;
		}
	
		int pos = 0;	// position to start scanning at
		while(pos < str.length())
		{
			// check for embedded newline
			int np = str.indexOf("\n", pos);
			// A newline within the width forces a break, and the newline itself is dropped.
			if(np >= 0 && np < (pos + n))
			{
				// enforce a line break
				result.add(str.substring(pos, np));
				pos = np + 1;	// scan after the newline character
			}
			else
			{
				// check for too many characters remaing
				if((pos + n) < str.length())
				{
					// too many characters remaining;
					// scan for the last space character
					int lastSpacePos = str.indexOf(COLUMN_DELIMITER, pos);
					// Counts the run of spaces right after lastSpacePos, so adjacent spaces are
					// stepped over rather than treated as new break points.
					int countSequentialSpaces = 1;
					if(lastSpacePos < 0 || lastSpacePos > (pos + n))
					{
						// there is no space at all or first space is too far ahead
						
						// just go till the end of the column regardless of whether
						// it is a space or not, and we'll scan the next line for
						// embedded spaces etc
						int eol = Math.min(pos + n, str.length());
						// With no space in range the text is cut hard at n. For example,
						// "abcdefghijkl" at width 5 becomes "abcde", "fghij", "kl".
						result.add(str.substring(pos, eol));
						pos = eol;
					}
					else
					{
						// We have a space within range. Advance upto the last
						// blank space i.e. do not break at the first space
						// put out the current line.
						while(true)
						{
							// Finds the last space at or before pos+n. For "aa bb cc" at width 5,
							// the spaces at 2 and 5 are both in range, giving "aa bb" and then
							// "cc".
							int sp = str.indexOf(COLUMN_DELIMITER, lastSpacePos + countSequentialSpaces);
							if(sp < 0 || sp > (pos + n))
							{
								// there is no space left or next space is too far ahead
								break;	// done with this line
							}
							else if(sp > (lastSpacePos + countSequentialSpaces)) 
							{
								// next space is not the very next character
								lastSpacePos = sp;
								countSequentialSpaces = 1;
							}
							else
							{
								// next character is a space too (i.e, we have multiple
								// spaces next to each other.
								
								countSequentialSpaces++;
							}
						}
						
						// put out the current line
						result.add(str.substring(pos, lastSpacePos));
						
						// now start with the next line, starting after the space character
						pos = lastSpacePos + 1;
						
						// Remove the trailing spaces on the next following line
						while(pos < str.length() && str.charAt(pos) == ' ')
							pos++;
					}
				}
				else
				{
					// rest of the string fits; output whole thing
					result.add(str.substring(pos));
					pos = str.length();	// this will terminate the loop
				}
			}
		}
		return result;
	}
}
