package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.common.PCSFVector;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.protocol.client.ClientCommLib;
import com.valmeto.pcsf.common.protocol.client.ClientCommManager;
import com.valmeto.pcsf.common.protocol.client.ProtocolParams;
import com.valmeto.pcsf.domainservice.NameServiceLookupParameter;
import com.valmeto.pcsf.logservice.ListRegisteredLogRequestParameter;
import com.valmeto.pcsf.logservice.LogEvent;
import com.valmeto.pcsf.logservice.RegisteredLogFile;
import com.valmeto.pcsf.logservice.RegisteredLogFileMetadata;
import com.valmeto.pcsf.metadata.NodeRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Iterator-style companion for a log client instance: provides a method for reading
 * contents from the log, using the PCSF protocol.
 */
public class SessionLogReader
{
	/** max memory of log records to cache */
 	private static final long MAX_SIZE_TO_CACHE = 15000000;
	
 	/**
 	 * One LogFileInfo per distinct absolute file name, in reply order. Cursor file indices refer
 	 * to this list.
 	 */
 	private List files;
	private ListRegisteredLogRequestParameter listLogParams = null;
	private ProtocolParams pcsfParams = null;

	/**
	 * Constructor
	 */
	public SessionLogReader()
	{
		this.files = null;
	}

	/**
	 * Initilization
	 * 
		 * @throws InterruptedException
	 */
	public LogReaderCursor init( ListRegisteredLogRequestParameter logParams,
		String domainName, String credential, List portals, int resilTimeout )
			throws InterruptedException, PCSFException
	{
		this.listLogParams = logParams;

		this.pcsfParams = new ProtocolParams();

		this.pcsfParams.setDomain( domainName );
		this.pcsfParams.setCredential( credential );
		this.pcsfParams.setPortalAddresses( portals );
		this.pcsfParams.setRetryPeriod( resilTimeout );

		return reinit();
	}
	
	/**
	 * Initializes this reader, or reinitializes it.
	 * @return LogReaderCursor
	 * @throws InterruptedException
	 * @throws PCSFException
	 */
	public LogReaderCursor reinit()
		throws InterruptedException, PCSFException
	{
		// These settings stay on the reader's own params, since getLogFileMetadata changes only a
		// new ProtocolParams built from them.
		this.pcsfParams.setServiceURI( "/coreservices/LogService" );
		this.pcsfParams.setOperation( "listRegisteredLogs" );
		this.files = new ArrayList();

		// send the request
		ClientCommLib comm = ClientCommManager.getThreadSpecificClient();		
		PCSFVector	pcsfFilesVector = (PCSFVector)comm.sendRequest(this.pcsfParams, this.listLogParams);

		List filesVector = pcsfFilesVector.getVector();

  	// With no registered logs this returns null instead of a cursor, leaving files empty.
  	if(filesVector.size() == 0)
  		return null;
  		
		//
		// Avoid duplicate entries from the list of available log files to read
		//
		Set absoluteFileSet = new HashSet();
		
		for( Iterator iter = filesVector.iterator(); iter.hasNext(); )
  	{
  		RegisteredLogFile file = (RegisteredLogFile)iter.next();
  		
  		// Duplicates are detected by absolute file name, and only the first occurrence is kept.
  		if(absoluteFileSet.contains(file.getAbsoluteFileName()))
  			continue;
  		else
  			absoluteFileSet.add(file.getAbsoluteFileName());
  		
    	// get log file size from each service node that logged the messages...
  		int status = RemoteFileInputStream.STATUS_NO_ERROR;
  		String errorMessage = null;
  		RegisteredLogFileMetadata fileMetadata = null;
  		
			// A metadata failure does not abort the listing. The file is kept, marked
			// STATUS_CONNECTIVITY_ERROR, and getLogs skips it.
			try
			{
	    	fileMetadata = getLogFileMetadata(file);
	    }
	    catch(InterruptedException e)
	    {
	    	throw e;
	    }
	    catch(Exception e)
	    {
	    	status = RemoteFileInputStream.STATUS_CONNECTIVITY_ERROR;
	    	errorMessage = e.getMessage();
	    }
  		
  		LogFileInfo logFileInfo = new LogFileInfo(file, fileMetadata);
			logFileInfo.setStatus(status);
			logFileInfo.setErrorMessage(errorMessage);
			this.files.add(logFileInfo);
    }

  	// initialize the cursor
  	LogFileInfo firstFile = (LogFileInfo)this.files.get(0);
		// The cursor's max offset is inclusive, hence size - 1. A 1000-byte file ends at 999, and
		// an empty file gives -1, which reads as EOF at once.
		long firstFileSize = firstFile.getLogFileSize();
		LogReaderCursor cursor = new LogReaderCursor(
			0, this.files.size() - 1,
			firstFile.getLogFile(), (firstFileSize - 1),
			new ProtocolParams(this.pcsfParams)
		);
		return cursor;
	}

	/**
	 * Returns a chunk of log records. Moves cursor position.
	 * @param maxRecordsToFetch - max number of log records to read in a single call
	 * @return List of log records
	 */
	public List getLogs(LogReaderCursor cursor, int maxRecordsToFetch)
	{
		if(!cursor.hasMoreLogs())
			return Collections.EMPTY_LIST;

		List logEvents = new ArrayList(maxRecordsToFetch);
		long sizeOfCachedLogs = 0;

		while(true)
		{
			// status is NO_ERROR by default if we reach here for the first time.
			// we use a combination of the status code and the error string to 
			// determine the cause of an error.
			// Ex, status = STATUS_EOF and errorString = null -> SUCCESS
			// 			  status = STATUS_EOF and errorString = <string> -> EOF on the stream	
			// 			  status = STATUS_IO_ERROR and errorString = <string> -> some issue IO ex. File not found
			LogFileInfo curFile = (LogFileInfo)files.get(cursor.getCurrentFileIndex());
			// Only files still at STATUS_NO_ERROR are read. Files that failed during init are
			// passed over.
			int status = curFile.getStatus();
			if(status == RemoteFileInputStream.STATUS_NO_ERROR)
			{
				String errorMessage = null;
				try
				{
					LogEvent event = cursor.readLogEvent();
					status = cursor.getStreamStatus();
					errorMessage = cursor.getStreamErrorMessage();
					logEvents.add(event);
					// The cache limit counts message characters, not bytes.
					sizeOfCachedLogs += event.getMessage().length();
				}
				catch(Exception e)
				{
					status = cursor.getStreamStatus();
					errorMessage = cursor.getStreamErrorMessage();
				}
				curFile.setStatus(status);
				curFile.setErrorMessage(errorMessage);
			}

			// if status is not successful, either something went wrong, or we reached the end of this stream.
			// try to find something to read from subsequent streams.
			if (status != RemoteFileInputStream.STATUS_NO_ERROR)
			{
				// if we reached the end of the stream, and there aren't any more streams
				// quit out of the loop. Even if all streams ultimately error'ed out.
				if(cursor.getCurrentFileIndex() == cursor.getMaxFileIndex())
				{
					// Reached on the last file whether it ended normally or failed, so fewer than
					// maxRecordsToFetch events may come back.
					cursor.markNoMoreLogs();
					return logEvents;
				}
				
				// there are still some more files left to be read.
				LogFileInfo nextFile = (LogFileInfo)files.get(cursor.getCurrentFileIndex() + 1);
				long nextFileSize = nextFile.getLogFileSize();
				// Moves to the next file even if it is in error; the next pass sees its status and
				// skips on.
				cursor.initNextFile(nextFile.getLogFile(), (nextFileSize - 1));
			}

			// if reader has processed the requested number of events or the number of
			// events read so far is more than the maximum cache size, return the list.
			if((sizeOfCachedLogs >= MAX_SIZE_TO_CACHE) ||
					(logEvents.size() >= maxRecordsToFetch))
				break;
		}

		return logEvents;
	}

	/**
	 * Returns the total size of all the files.
	 * @return
	 */
	public long getLogSize()
	{
		long totalSize = 0;
		for (Iterator iter = this.files.iterator(); iter.hasNext();)
		{
			LogFileInfo fileInfo = (LogFileInfo) iter.next();
			totalSize += fileInfo.getLogFileSize();
		}
		return totalSize;
	}
	
	/**
	 * Found an error other than end of file while preparing to read data.
	 * @return
	 */
	public boolean detectedError()
	{
		for (Iterator iter = this.files.iterator(); iter.hasNext(); )
		{
			LogFileInfo fileInfo = (LogFileInfo) iter.next();
			// STATUS_IO_ERROR, STATUS_CONNECTIVITY_ERROR, STATUS_UNEXPECTED_EOF and
			// STATUS_CANNOT_DESERIALZE count as errors.
			if(fileInfo.getStatus() != RemoteFileInputStream.STATUS_NO_ERROR &&
					fileInfo.getStatus() != RemoteFileInputStream.STATUS_EOF)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the list of files being read by the reader
	 * @return
	 */
	public List getFileList()
	{
		return this.files;
	}
	
	private RegisteredLogFileMetadata getLogFileMetadata(RegisteredLogFile logFile)
		throws InterruptedException, PCSFException
	{
		// Node-specific settings go on a new ProtocolParams so this.pcsfParams keeps the
		// LogService URI and operation.
		ProtocolParams params = new ProtocolParams(this.pcsfParams);
		
		ClientCommLib comm = ClientCommManager.getThreadSpecificClient();
		
  	NameServiceLookupParameter lookupParams = new NameServiceLookupParameter();
  	lookupParams.setDomainName( pcsfParams.getDomain() );
  	lookupParams.setNodeName(logFile.getNode().getName());
  	lookupParams.setServiceURI( "/coreservices/NodeConfigurationService" );

  	// update host and port for each node in the file list.
		NodeRef node = comm.lookup(params, lookupParams);
		// The looked-up host and port are stored on the file's node, which RemoteFileInputStream
		// uses to build its request address.
		logFile.getNode().setHost( node.getHost() );
		logFile.getNode().setPort( node.getPort() );
		
		// send the request
		String nodeAddress = "http://" + logFile.getNode().getHost() + ":" + logFile.getNode().getPort();
		params.setPortalAddresses(null);
		params.setNodeAddress(nodeAddress);
		params.setServiceURI("/coreservices/LogServiceAgent");
		params.setOperation("GetRegisteredLogFileMetadata");	
		return (RegisteredLogFileMetadata)comm.sendRequest(params, logFile);
	}
}
