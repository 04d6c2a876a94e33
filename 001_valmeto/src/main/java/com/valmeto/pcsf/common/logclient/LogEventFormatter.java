package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.logservice.LogEvent;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * The super class for all the formatter classes
 * 
 */
public abstract class LogEventFormatter {

	/**
	 * Subclasses write to this stream directly.
	 */
	protected OutputStream out;

	private boolean ownsOutputStream;

	/**
	 * ownStream decides whether the default printFooter closes out. Pass false when the caller
	 * keeps using the stream afterwards.
	 */
	public LogEventFormatter(OutputStream out, boolean ownStream) {
		this.out = out;
		this.ownsOutputStream = ownStream;
	}

	/**
	 * Before writes any data to the output stream, call the printHeader
	 * firstly.
	 * 
	 * @throws IOException
	 * @throws PCSFException
	 */
	public void printHeader() throws PCSFException, IOException {
	}

	/**
	 * Print a log event
	 * 
	 * @param event
	 * @throws IOException
	 * @throws PCSFException
	 */
	public abstract void printEvent(LogEvent event) throws PCSFException, IOException;

	/**
	 * Before closing the output stream, call printFooter firstly.
	 * Closes the output stream if this formatter owns it.
	 * 
	 * @throws IOException
	 * @throws PCSFException
	 */
	public void printFooter() throws PCSFException, IOException {
		// Subclasses that override printFooter without calling super skip this close, as
		// BinaryFormatter does.
		if (doesOwnOutputStream()) {
			getOut().close();
		}
	}

	/**
	 * @return Returns the out.
	 */
	public OutputStream getOut() {
		return out;
	}

	public boolean doesOwnOutputStream() {
		return ownsOutputStream;
	}
}
