package com.valmeto.pcsf.common.taskexecutor;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFBin;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.metadata.OSUser;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileTaskExecutor extends TaskExecutor {

	/**
	 * Value the native file calls return on failure.
	 */
	private static final int FAILURE = -1;
	
    // C style file descriptor.
    // and initialized to 0.
    private int fileDescriptor = 0;

    // The readFileBlockBytes instance variable holds the blocks of bytes that 
    // are read from the file. This buffer is handed to the PCSFBin in the
    // readFileBlock() method.
    private byte[] readFileBlockBytes;

    // Native file operations implemented in the pmproctasklib library.
    private native int _openFile(long taskExecutorPointer, String fileName);
    private native int _moveFilePointer(long taskExecutorPointer, int fileDescriptor, long offset);
    private native int _readFileBlock(long taskExecutorPointer, int fileDescriptor, int len);
    private native int _closeFile(long taskExecutorPointer, int fileDescriptor);
    
	public FileTaskExecutor(OSUser osUserObject, String inExecPath) throws PCSFHardException {
		
		super(osUserObject,inExecPath);
	}
	
	/**
	 * Returns true if the taskExecutorPointer is pointing to a valid C++
	 * task executor object.
	 */
	public boolean isInitialized() {
		return this.isInitialized;
	}
	
	/**
	 * openFile is a wrapper for _openFile().
	 * 
	 * @param fileName    	Name of the file to be opened.
	 * @exception IOException	Thrown if the task executor cannot be created or the file cannot be opened.
	 */
	public void openFile(String fileName) throws IOException {

		int retVal = _createInstance();
		if (retVal == FAILURE) {
			InfaMessage iMsg = PcsfMsg
					.getInfaMessage(PcsfMsg.TASK_EXECUTOR_SPAWN_FAIL);
			IOException he = new IOException(iMsg.getMessage());
			this.isInitialized = false;
			throw he;
		}
		this.isInitialized = true;
		// Stores the descriptor that the move, read and close calls pass back to native code.
		this.fileDescriptor = _openFile(this.taskExecutorPointer, fileName);
		if (this.fileDescriptor == FAILURE) {
			InfaMessage iMsg = PcsfMsg
					.getInfaMessage(PcsfMsg.TASK_EXECUTOR_FILE_NOT_FOUND);
			FileNotFoundException fnfe = new FileNotFoundException(iMsg
					.getMessage());
			destroyInstance();
			throw fnfe;
		}
	}

	/**
	 * moveFilePointer is a wrapper for _moveFilePointer().
	 * 
	 * @param offset	The number of bytes to move the pointer.
	 * @exception IOException	Thrown if there is a failure in moving the file pointer.
	 */
	public void moveFilePointer(long offset) throws IOException,IllegalArgumentException {
		
		// Negative offsets are rejected before any native call, so native state is untouched in
		// that case.
		if (offset < 0) {
			InfaMessage iMsg = PcsfMsg.getInfaMessage(PcsfMsg.TASK_EXECUTOR_INVALID_ARGUMENT);
			throw new IllegalArgumentException(iMsg.getMessage());
		}
		int retVal = _moveFilePointer(this.taskExecutorPointer,this.fileDescriptor, offset);
				
		if (retVal == FAILURE) {
			InfaMessage iMsg = PcsfMsg
					.getInfaMessage(PcsfMsg.TASK_EXECUTOR_MOVE_FAIL_PNTR_FAIL);
			throw new IOException(iMsg.getMessage());
		}
	}
	
	/**
	 * readFileBlock is a wrapper for _readFileBlock().
	 * 
	 * @param bin    		Receives the data read from the file.
	 * @param len		Number of bytes of data to read from the file.
	 * @exception IOException	Thrown if there is a failure of some kind on reading
	 * 							some data from the file.
	 */
	public int readFileBlock(PCSFBin bin, int len) throws IOException {
		
		int retVal = _readFileBlock(this.taskExecutorPointer, this.fileDescriptor, len);
				
		if (retVal == FAILURE) {
			InfaMessage iMsg = PcsfMsg
					.getInfaMessage(PcsfMsg.TASK_EXECUTOR_READ_FILE_BLOCK_FAIL);
			IOException ioe = new IOException(iMsg.getMessage());
			throw ioe;
		} else if (retVal == 0) {
			return -1;	// Reached EOF.
		} else {
			bin.setBuffer(this.readFileBlockBytes);
			bin.setDataSize(retVal);
			return retVal;
    	}
	}

	/**
	 * closeFile is a wrapper for _closeFile().
	 * 
	 * @exception IOException	Thrown if there is a failure in closing the file.
	 */
	public void closeFile() throws IOException {
		
		// Nothing native exists to close, so only the pointer is reset. The call is safe to
		// repeat.
		if (this.isInitialized == false) {
			this.taskExecutorPointer = 0;
			return;
		}
		
		// If the close fails, the exception is thrown before destroyInstance, so the native
		// instance stays allocated.
		int retVal = _closeFile(this.taskExecutorPointer,this.fileDescriptor);
		
		if (retVal == FAILURE) {
			InfaMessage iMsg = PcsfMsg
					.getInfaMessage(PcsfMsg.TASK_EXECUTOR_CLOSE_FILE_FAIL);
			IOException ioe = new IOException(iMsg.getMessage());
			throw ioe;
		}
		destroyInstance();
	}

}
