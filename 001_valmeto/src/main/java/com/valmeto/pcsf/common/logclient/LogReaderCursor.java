package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.protocol.client.ProtocolParams;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.logservice.LogEvent;
import com.valmeto.pcsf.logservice.RegisteredLogFile;

import java.io.IOException;

/**
 * Represents one log file to be read as part of a sequence of log files to be
 * streamed from the server.
 */
public class LogReaderCursor {
    private int currentFile;
    private int maxFile;
    private LogFileInputStream deserializer;
    private RemoteFileInputStream stream;
    private ProtocolParams pcsfParams;
    private boolean hasMoreLogs;
    
    /**
     * Constructor.
     * @param startingFileIndex the index of the first log in this sequence
     * @param endingFileIndex the index of the last log in this sequence
     * @param startFileInfo RegisteredLogFile of file to start at
     * @param fileSize the size of startFileInfo
     * @param pcsfParams
     */
    public LogReaderCursor(int startingFileIndex, int endingFileIndex,
            RegisteredLogFile startFileInfo, long fileSize, ProtocolParams pcsfParams) {
        // Starts one below the first index because initNextFile increments before opening. For
        // example, a start index of 3 stores 2, and the constructor's call raises it to 3.
        currentFile = startingFileIndex-1; // updated when init next file.
        maxFile = endingFileIndex;
        deserializer = null;
        stream = null;
        this.pcsfParams = pcsfParams;

        // cleared once there are no more logs to stream in this sequence
        hasMoreLogs = true;
        
        initNextFile(startFileInfo, fileSize);
    }
    
    /**
     * Create the LogFileInputStream for the next file of this sequence of logs.
     * @param nextFileInfo the file to be read in
     */
    protected void initNextFile(RegisteredLogFile nextFileInfo, long fileSize) {
        currentFile++;
        // Only checked when assertions are enabled; otherwise moving past maxFile is not stopped
        // here.
        assert (currentFile <= maxFile);
        
        // Each file gets a new stream and its own ProtocolParams built from the cursor's, so
        // status and errors below refer only to the current file.
        stream = new RemoteFileInputStream(nextFileInfo, 
            new ProtocolParams(pcsfParams), fileSize);
        PcsfObjectInputStream pcsfDeserializer = new PcsfObjectInputStream(stream);
        // Every file in the sequence begins with its own header, so each event is stamped with the
        // context of the file it came from.
        deserializer = new LogFileInputStream(pcsfDeserializer, true); // each log file has own header.
    }
    
    /**
     * Return the streaming status of the underlying stream.
     * Maps to RemoteFileInputStream.getStatus().
     * @return int
     */
    public int getStreamStatus() {
        return stream.getStatus();
    }
    
    /**
     * Return the error message from the underlying stream.
     * Maps to RemoteFileInputStream.getErrorMessage().
     * @return String
     */
    public String getStreamErrorMessage() {
        return stream.getErrorMessage();
    }
    
    /**
     * Returns true unless this sequence has been marked as having no more logs.
     */
    public boolean hasMoreLogs() {
        return hasMoreLogs;
    }
    
    /**
     * State that there are no more logs in this sequence of logs.
     */
    protected void markNoMoreLogs() {
        // This is the only place hasMoreLogs is cleared; reaching maxFile does not clear it by
        // itself.
        hasMoreLogs = false;
    }
    
    /**
     * Return the index of the current file being read in this sequence.
     */
    public int getCurrentFileIndex() {
        return currentFile;
    }
    
    /**
     * Return the index of the last file in this sequence.
     */
    public int getMaxFileIndex() {
        return maxFile;
    }
    
    /**
     * Read in a given LogEvent from this log file.
     * @return LogEvent
     * @exception IOException
     * @exception PCSFException
     */
    protected LogEvent readLogEvent() throws IOException, PCSFException {
        // Reads only from the current file; it never advances to the next file when this one ends.
        return deserializer.readLogEvent();
    }
}
