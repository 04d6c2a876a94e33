package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.logservice.RegisteredLogFile;
import com.valmeto.pcsf.logservice.RegisteredLogFileMetadata;

/**
 * Provides information pertaining to a particular log file. The information includes the
 * <code>RegisteredLogFile</code> instance, the <code>RegisteredLogFileMetadata</code>
 * instance containing meta-data information about a particular log file, collection process
 * status of this particular log file, and an error message (if any).
 * 
 * 
 */
public class LogFileInfo {

    private RegisteredLogFile logFile;

    /**
     * May be null; getLogFileSize then reports 0.
     */
    private RegisteredLogFileMetadata logFileMetadata;

    /**
     * Starts at 1. Only setStatus changes it, and that is reachable only from this package or
     * subclasses.
     */
    private int status;

    private String errorMessage;

    /**
     * Constructs a <code>LogFileInfo</code> instance.
     * 
     * @param logFile registered log file instance.
     * @param logFileMetadata registered log file meta-data instance.
     */
    public LogFileInfo(RegisteredLogFile logFile, RegisteredLogFileMetadata logFileMetadata) {
        super();
        this.logFile = logFile;
        this.logFileMetadata = logFileMetadata;
        // initial collection status
        this.status = 1;
        // No error until setErrorMessage is called.
        this.errorMessage = null;
    }

    /**
     * Gets the registered log file instance.
     * 
     * @return the registered log file.
     */
    public RegisteredLogFile getLogFile() {
        return this.logFile;
    }

    /**
     * Gets the log file size.
     * 
     * @return the file size, or 0 if there is no meta-data.
     */
    public long getLogFileSize() {
        // Missing metadata reads as size 0, the same value as an empty file.
        if (this.logFileMetadata == null) {
            return 0;
        } else {
            return this.logFileMetadata.getFileSize();
        }
    }

    /**
     * Gets the collection process status of this log file.
     * 
     * @return the collection status.
     */
    public int getStatus() {
        return this.status;
    }

    /**
     * Gets the error message (if any).
     * 
     * @return the error message, or null.
     */
    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Sets the new collection status of this log file.
     * 
     * @param newStatus collection process status of this log file.
     */
    protected void setStatus(int newStatus) {
        // Protected, so outside the package and subclasses the status is read-only.
        this.status = newStatus;
    }

    /**
     * Sets the new error message. Can be set to <code>null</code>.
     * 
     * @param newErrorMessage error message.
     */
    protected void setErrorMessage(String newErrorMessage) {
        // Also protected; null clears a previous message.
        this.errorMessage = newErrorMessage;
    }

}
