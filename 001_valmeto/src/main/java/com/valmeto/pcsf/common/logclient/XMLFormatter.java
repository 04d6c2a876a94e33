package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.logservice.LogEvent;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class XMLFormatter extends LogEventFormatter
{
	public static final String LOG_XML_ROOT_TAG = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<log " + PCSFUtils.getNamespacesString() + ">\n";
	public static final String LOG_XML_CLOSING_TAG =  "</log>\n";
	public static final String LOG_EVENT_TAG = "logEvent";
	
	private OutputStreamWriter writer = null;

	private static final int BUF_SIZE = 10240;

	/**
	 * Constructor
	 * @param out - stream to which formatted log records will be output
	 * @throws IOException
	 */
	public XMLFormatter(OutputStream out, boolean ownStream)
	    throws IOException
	{
		super(out, ownStream);

		// Wrap output stream in a buffered stream, which has a fixed size buffer
		BufferedOutputStream bos = new BufferedOutputStream(out, BUF_SIZE);
		this.writer = new OutputStreamWriter(bos, "UTF-8");
	}

	public void printHeader()
		throws IOException
	{
		this.writer.write(LOG_XML_ROOT_TAG);
	}
	
	public void printEvent(LogEvent event)
		throws IOException
	{
		// Events are written without an XML declaration, so printHeader must run first to open the
		// root element.
		event.serialize(LOG_EVENT_TAG, writer, false); // do not make standalone
	}
	
	public void printFooter()
		throws PCSFException, IOException
	{
		this.writer.write(LOG_XML_CLOSING_TAG);
		// The buffered text must reach out before the superclass footer, which flushes or closes
		// that stream.
		this.writer.flush(); // flush the buffers
		super.printFooter();
		
	}
}
