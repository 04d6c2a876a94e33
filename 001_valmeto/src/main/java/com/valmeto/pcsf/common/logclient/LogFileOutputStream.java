package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;
import com.valmeto.pcsf.logservice.LogCallContext;
import com.valmeto.pcsf.logservice.LogEvent;

import java.io.IOException;

/**
 * Writes a well known log file format.
 * Log file format:
 * 	1) a header: first UTF String APIVersion, second LogCallContext object.
 * 	2) A continuous set of LogEvent objects.  No trailer.
 * LogFileInputStream is the deserializer for this format.
 */
public final class LogFileOutputStream {
    /**
     * The version of the log file writers, currently 8.1.0
     */
    public static final String CURRENT_LOG_FILE_VERSION = "8.1.0";
    
    private PcsfObjectOutputStream serializer;
    
    /**
     * Constructor. 
     * @param serializer the PCSF serializer to the desired log file.
     * @param callContext the LogCallContext's fields written to header.
     * @param writeHeader if true, the header is written to the output stream.
     * @exception IOException
     * @exception PCSFException
     */
    public LogFileOutputStream(PcsfObjectOutputStream serializer, LogCallContext callContext,
            boolean writeHeader) throws IOException, PCSFException {
        this.serializer = serializer;
        
        // The order must match LogFileInputStream.readHeader: version string first, then the
        // context object. A stream written without a header must be read with expectHeader false.
        if (writeHeader) {
            this.serializer.writeString(CURRENT_LOG_FILE_VERSION);
            this.serializer.writePCSFObject(callContext);

            // flush so the header does not stay in a buffer
            this.serializer.flush();
        }
    }
    
    /**
     * Write a LogEvent to the log file.
     * @param logEvent
     * @exception IOException
     * @exception PCSFException
     */
    public void writeLogEvent(LogEvent logEvent) throws IOException, PCSFException {
        // No flush here, so the event may stay buffered until flush or close is called.
        serializer.writePCSFObject(logEvent);
    }
    
    /**
     * Flush the underlying stream.
     * @exception IOException
     */
    public void flush() throws IOException {
        serializer.flush();
    }
    
    /**
     * Close the underlying serializer.
     * @exception IOException if underlying IO error.
     */
    public void close() throws IOException {
        serializer.close();
    }
    
    /**
     * Return the number of bytes written to log file.
     * 'Written' includes not yet flushed bytes.
     * @return int
     */
    public int size() {
        // Counts buffered bytes as well, so this can exceed what is already on disk.
        return serializer.size();
    }
}
