/*
 * Writes each log event in binary form. The given stream is wrapped in a PcsfObjectOutputStream
 * and then in a LogFileOutputStream that has no call context. printFooter flushes and closes that
 * wrapper.
 */
package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;
import com.valmeto.pcsf.logservice.LogEvent;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * Format the log event into a binary file using an object output stream.
 * 
 * 
 */
public class BinaryFormatter extends LogEventFormatter {

	private LogFileOutputStream output = null;
	
	
	public BinaryFormatter( OutputStream out ) throws PCSFException, IOException{
		// The base class is told it owns the stream, but printFooter below does not call the base
		// version.
		super(out, true);
		PcsfObjectOutputStream pcsfOutput = new PcsfObjectOutputStream( out );
		output = new LogFileOutputStream(pcsfOutput, null, true);
		
	}

	/**
	 * Generate a binary file.
	 */
	@Override
	public void printEvent(LogEvent event) throws PCSFException, IOException {
		output.writeLogEvent(event);
	}
	
	@Override
	public void printFooter() throws IOException {
		output.flush();
		output.close();
	}
}
