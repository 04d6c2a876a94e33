package com.valmeto.pcsf.common.serializer;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <P>
 * PCSFInputStream uses the underlying ObjectInput stream to provide primitives to read Objects
 * </P>
 * 
 */
public final class PcsfObjectInputStream {
	/**
	 * Reused across readString calls. It grows when a longer string arrives and never shrinks.
	 */
	private byte[] buf = new byte[0x7FFF];

	/**
	 * Sum of the byte counts reported by each read, returned by getTotalBytesRead.
	 */
	private long numberOfBytesRead = 0;

	private DataInputStream binaryInput;

	/**
	 * Version suffix of the class ID most recently read by readPCSFObject.
	 */
	private String objVersion = null;

	/**
	 * PCSFInputStream constructor description
	 * 
	 * @param input
	 *            actual Object Input stream
	 */
	public PcsfObjectInputStream(InputStream input) {
		super();
		binaryInput = new DataInputStream(input);
	}

	/**
	 * Method: readBoolean() Reads one single boolean and returns
	 * 
	 * @return boolean Return the object value.
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 */
	public boolean readBoolean() throws IOException {
		// A boolean takes one byte on the stream.
		++numberOfBytesRead;
		return binaryInput.readBoolean();
	}

	/**
	 * Method: readData(byte [] buf) Reads the specified bytes from the Stream at position 0 and
	 * writes it into the buffer.
	 * 
	 * @param intoBuf
	 *            the buffer into wich the data is read
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 * @return int the total number of bytes read into the buffer (-1 if end of file)
	 */
	public int readBytes(final byte[] intoBuf) throws IOException {
		return readBytes(intoBuf, 0, intoBuf.length);
	}

	/**
	 * Method: readBytes(byte aBuff[], int offset, int length) Reads up to len bytes from the
	 * Stream and writes them into the buffer starting at position offset
	 * 
	 * @param aBuf
	 *            the buffer into wich the data is read
	 * @param offset
	 *            the start offset of the data.
	 * @param len
	 *            number of bytes to read from offset.
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 * @return int the total number of bytes read into the buffer (-1 if end of file)
	 */
	public int readBytes(final byte[] aBuf, final int offset, final int len)
			throws IOException {
		// May return fewer than len bytes, or -1 at end of stream. Callers needing exactly len
		// bytes must loop, as readString does.
		int bytesRead = binaryInput.read(aBuf, offset, len);
		numberOfBytesRead += bytesRead;
		return bytesRead;
	}

	/**
	 * Method: readInt() Reads one single integer and returns the value
	 * 
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 */
	public int readInt() throws IOException {
		numberOfBytesRead += 4;
		return binaryInput.readInt();
	}

	/**
	 * Method: readLong() Reads one single long and returns the value
	 * 
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 */
	public long readLong() throws IOException {
		numberOfBytesRead += 8;
		return binaryInput.readLong();
	}

	/**
	 * Method: readDouble() Reads one single double and returns the value
	 * 
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 */
	public double readDouble() throws IOException {
		numberOfBytesRead += 8;
		return binaryInput.readDouble();
	}

	/**
	 * Method: readPCSFObject()
	 * 
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 */
	public PCSFObject readPCSFObject() throws PCSFException, IOException {
		// First thing to do is to read the begin marker
		if (readShort() != PCSFSerializerUtility.START_PCSF_OBJECT) {
			InfaMessage msg = PcsfMsg
					.getInfaMessage(PcsfMsg.SERIALIZER_CORRUPTED_ERR);
			throw new CorruptedSerializerStream(msg);
		}
		PCSFObject object = null;
		// True means the writer had a null object. No class ID or body follows, only the end
		// marker.
		boolean isNull = this.readBoolean();
		if (!isNull) {
			String classID = this.readString();
			int versionStart = classID.lastIndexOf(':');
			// Set before deserialize, so the serializer can read it through getObjectVersion. A
			// nested readPCSFObject overwrites it.
			objVersion = classID.substring(versionStart + 1);

			BinarySerializer serializer = BinarySerializer
					.getSerializer(classID);
			object = serializer.deserialize(this);
		}
		// Now read the end PCSFObject marker
		if (readShort() != PCSFSerializerUtility.END_PCSF_OBJECT) {
			// Also checked for null objects. A serializer that reads too few or too many bytes
			// fails here.
			InfaMessage msg = PcsfMsg.getInfaMessage(
					PcsfMsg.SERIALIZER_CORRUPTED_ERR, null);
			throw new CorruptedSerializerStream(msg);
		}
		return object;
	}

	/**
	 * Method: readShort() Reads one single short and returns the value
	 * 
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 */
	public short readShort() throws IOException {
		numberOfBytesRead += 2;
		return binaryInput.readShort();
	}

	/**
	 * Method: readString()
	 * 
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 */
	public String readString() throws IOException, CorruptedSerializerStream {
		// get the number of bytes first
		final int numberOfBytes = readInt();
		// The length comes from the stream, so it is bounded to 0 through 1,024,000 bytes before
		// any buffer is sized.
		if (numberOfBytes < 0 || numberOfBytes > PCSFSerializerUtility.MAX_STRING_BYTE_LENGTH) {
			InfaMessage msg = PcsfMsg.getInfaMessage(
					PcsfMsg.SERIALIZER_CORRUPTED_ERR, null);
			throw new CorruptedSerializerStream(msg);
		}
		if (buf.length < numberOfBytes)
			buf = new byte[numberOfBytes];
		int total = 0;
		int read;
		while (total < numberOfBytes) {
			read = readBytes(buf, total, numberOfBytes - total);
			if (read < 0) {
				InfaMessage msg = PcsfMsg.getInfaMessage(
						PcsfMsg.SERIALIZER_CORRUPTED_ERR, null);
				throw new CorruptedSerializerStream(msg);
			}
			total += read;
		}
		// The String copies the bytes, so the next call can reuse buf.
		return new String(buf, 0, numberOfBytes, PCSFSerializerUtility.UTF8_CHARSET);
	}
	
	/**
	 * Returns the number of bytes read from the Input stream
	 * 
	 * @return number of bytes read so far
	 */
	public long getTotalBytesRead() {
		return numberOfBytesRead;
	}

	public String getObjectVersion() {
		return objVersion;
	}

	/**
	 * closes the stream.
	 * 
	 * @exception IOException
	 */
	public void close() throws IOException {
		binaryInput.close();
	}
}
