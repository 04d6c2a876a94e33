package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.common.PCSFBin;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.protocol.client.ClientCommLib;
import com.valmeto.pcsf.common.protocol.client.ClientCommManager;
import com.valmeto.pcsf.common.protocol.client.ProtocolParams;
import com.valmeto.pcsf.logservice.ReadLogFileRequestParameter;
import com.valmeto.pcsf.logservice.RegisteredLogFile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream adaptor for accessing a remote file.
 */
public class RemoteFileInputStream extends InputStream
{
	/** size of chunks to request from the server */
	static final int BUF_SIZE = 64000;

	/** status: reading is OK */
	public static final int STATUS_NO_ERROR					= 1;
	
	/** status: connectivity problem */
	public static final int STATUS_CONNECTIVITY_ERROR		= 2;
	
	/** status: some kind of I/O error, such as server side FileNotFoundException */
	public static final int STATUS_IO_ERROR					= 3;

	/** status: reached end of file normally */
	public static final int STATUS_EOF						= 4;

	/** status: other side dropped connection prematurely */
	public static final int STATUS_UNEXPECTED_EOF			= 5;

	/** status: the data could not be deserialized */
	public static final int STATUS_CANNOT_DESERIALZE		= 6;

	private RegisteredLogFile logFile;
	private ProtocolParams pcsfParams;
	/**
	 * Inclusive offset of the last byte to read; reading stops once currentFileOffset passes it.
	 */
	private long maxFileOffset;

	/** The current offset in the file */
	private long currentFileOffset;

	/** The error status from the last read operation */
	private int status;

	/** The additional error text if the status is not STATUS_NO_ERROR  */
	private String errorMessage;

	/** an input formatter for a chunk of data already read */
	private ByteArrayInputStream byteInput;

	/** The latest chunk of data read */
	private PCSFBin byteInputBlock;

	/**
	 * Constructor
	 * @param log - info about the file to read
	 * @param params - properties needed for protocol interface to the server
	 * @param maxOffset - maximum file offset to be read
	 */
	public RemoteFileInputStream(RegisteredLogFile log, ProtocolParams params, long maxOffset)
	{
		logFile = log;
		pcsfParams = params;
		maxFileOffset = maxOffset;
		currentFileOffset = 0;
		status = STATUS_NO_ERROR;
		errorMessage = null;
		byteInput = null;
		byteInputBlock = null;
	}

	public int read()
		throws IOException
	{
		// Fetches a new chunk only when the current one is used up. A failed or empty fetch reads
		// as end of stream, so callers must check getStatus() to tell EOF from an error.
		if(byteInput == null || byteInput.available() == 0)
		{
			int bytesFilled = refillBuffer();
			if(bytesFilled <= 0)
				return -1;
		}
		return byteInput.read();
	}

	/**
	 * Keeps fetching chunks until len bytes are copied or data runs out. Once any bytes have been
	 * copied it returns that partial count rather than -1.
	 */
	public int read(byte[] b, int off, int len)
		throws IOException
	{
		int totalRead = 0;
		int read = 0;
		while(len > 0)
		{
			// do we have enough characters to satisfy?
			if(byteInput == null || byteInput.available() == 0)
			{
				int bytesFilled = refillBuffer();
				if(bytesFilled <= 0)
					return (totalRead == 0 ? -1 : totalRead); // no more characters available
			}
			// A read may return fewer than len bytes because it is limited to what is left in the
			// current chunk.
			read = byteInput.read(b, off, len);
			if(read == -1)
				return (totalRead == 0 ? -1 : totalRead);	// no more characters available
			totalRead += read;
			off += read;
			len -= read;
		}
		return totalRead;
	}

	public int read(byte[] b)
		throws IOException
	{
		return read(b, 0, b.length);
	}

	private int refillBuffer()
	{
		// maxFileOffset is inclusive. With maxFileOffset 99 the last request covers offset 99, and
		// an offset of 100 means EOF.
		if(currentFileOffset > maxFileOffset)
		{
			status = STATUS_EOF;
			assert errorMessage == null;
			return -1;
		}
		
		// figure out how much to read
		int bytesToRead = (int)Math.min((long)BUF_SIZE, (maxFileOffset - currentFileOffset + 1));

		// construct node address and set up protocol parameters
		String nodeAddress = "http://" + logFile.getNode().getHost() + ":" + logFile.getNode().getPort();
		// These shared params are overwritten on every refill, so each chunk request points at the
		// file's node and the LogServiceAgent read operation.
		pcsfParams.setPortalAddresses(null);
		pcsfParams.setNodeAddress(nodeAddress);
		pcsfParams.setServiceURI("/coreservices/LogServiceAgent");
		pcsfParams.setOperation("readLogFile");
		pcsfParams.setBinary(true);	// setup binary mode
		
		ReadLogFileRequestParameter readLogParams = new ReadLogFileRequestParameter();
		readLogParams.setFileOffset(currentFileOffset);
		// The request is min(BUF_SIZE, remaining bytes counted inclusively). With maxFileOffset
		// 99999 and current offset 64000, that is 36000 bytes.
		readLogParams.setBytesToRead(bytesToRead);
		readLogParams.setLogFile(this.logFile);
		
		// send the request
		ClientCommLib comm = ClientCommManager.getThreadSpecificClient();		
		// Releases the previous chunk before a new one is fetched.
		PCSFBin.freeInstance(byteInputBlock);	// free the former buffer
		try
		{
			byteInputBlock = (PCSFBin)comm.sendRequest(pcsfParams, readLogParams);
		}
		catch (PCSFException e)
		{
		 	// Errors are recorded in status and errorMessage instead of being thrown, so read()
		 	// only sees -1.
		 	status = STATUS_CONNECTIVITY_ERROR;
		 	errorMessage = e.getMessage();
		 	return -1;
		}
		catch (InterruptedException e)
		{
		 	status = STATUS_CONNECTIVITY_ERROR;
		 	errorMessage = e.getMessage();
		 	return -1;
		}
		
		// unpack the reply
		int sizeOfChunk = byteInputBlock.getDataSize();
		// Advances by the size actually returned, which can be less than requested. A zero-size
		// reply returns 0, which read() treats as end of data while status stays STATUS_NO_ERROR.
		currentFileOffset += sizeOfChunk;
		byteInput = new ByteArrayInputStream(byteInputBlock.getBuffer(), 0, sizeOfChunk);
		return sizeOfChunk;
	}
	
	public int getStatus()
	{
		return this.status;
	}
	
	public String getErrorMessage()
	{
		return this.errorMessage;
	}
}
