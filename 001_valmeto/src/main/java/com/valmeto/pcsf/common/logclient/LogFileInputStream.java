package com.valmeto.pcsf.common.logclient;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.logservice.LogCallContext;
import com.valmeto.pcsf.logservice.LogEvent;

import java.io.IOException;

/**
 * Reads back a log file originally written by LogFileOutputStream.
 * The client then interprets the resulting LogEvent objects.
 */
public final class LogFileInputStream {
    private PcsfObjectInputStream deserializer;
    private LogCallContext logCallContext;
    private boolean hasReadHeader;
    
    /**
     * Constructor.
     * @param deserializer must be set to read in desired log file's content.
     * @param expectHeader if true, there is a log file header to be read and parsed.
     */
    public LogFileInputStream(PcsfObjectInputStream deserializer, boolean expectHeader) {
        this.deserializer = deserializer;
        logCallContext = null;
        // When no header is expected, the flag starts true, so readHeader never reads anything,
        // logCallContext stays null and events come back exactly as deserialized.
        hasReadHeader = !expectHeader;
    }
        
    /**
     * Read the next LogEvent object from the log file.
     * @return LogEvent
     * @exception IOException if low level IO error.
     * @exception PCSFException if problem deserializing the log file.
     */
    public LogEvent readLogEvent() throws IOException, PCSFException {
        // The header sits at the start of the stream, so it must be consumed before the first
        // event; doing it here lets callers skip calling readHeader themselves.
        readHeader();
        LogEvent logEvent = (LogEvent)deserializer.readPCSFObject();
        // Events are only stamped with node, pid and service from a header that was read; without
        // one they are left untouched.
        if (logCallContext != null) {
            logEvent.setClientNode(logCallContext.getClientNode());
            logEvent.setPid(logCallContext.getPid());
            logEvent.setService(logCallContext.getServiceName());
            logEvent.setServiceType(logCallContext.getServiceType());
        }
        return logEvent;
    }
    
    /**
     * Read the header from the log file.
     * If already read, has no effect.
     * @exception IOException
     * @exception PCSFException
     */
    public void readHeader() throws IOException, PCSFException {
        if (!hasReadHeader) {
            // The flag is set before the reads, so if reading the header throws, later calls do
            // not retry it.
            hasReadHeader = true;
            // The value is discarded, but the string must still be consumed to reach the context
            // object that follows it.
            deserializer.readString(); // read version, not really ever used.
            logCallContext = (LogCallContext)deserializer.readPCSFObject();
        }
    }
    
    /**
     * Close the underlying deserializer.
     * @exception IOException if underlying IO error.
     */
    public void close() throws IOException {
        deserializer.close();
    }
    
    /**
     * Total number of bytes read so far.
     * @return long
     */
    public long getTotalBytesRead() {
        return deserializer.getTotalBytesRead();
    }
    
    /**
     * Return the log call context from the log file header.
     * @exception IllegalStateException if have not yet read the header.
     * @return LogCallContext
     */
    public LogCallContext getCallContext() {
        // Also passes when the stream was built without an expected header; then this returns
        // null.
        if (!hasReadHeader) {
            InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.ILLEGAL_LOG_FILE_INPUT_STREAM_STATE, null);
            throw new IllegalStateException(msg.getMessage());
        }
            
        return logCallContext;
    }
}
