package com.valmeto.pcsf.common.serializer;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <P>
 * PCSFOutputStream uses the underlying DataStream stream to provide primitives to write to output
 * stream
 * </P>
 * 
 */
public final class PcsfObjectOutputStream {
	private static final int NEW_LINE_CHAR = 0x0A;

	/**
	 * Reused across writeString calls. It grows to 3 bytes per char when needed and never shrinks.
	 */
	private byte[] buf = new byte[0x7FFF];

	private DataOutputStream binaryOutput;

	/**
	 * PCSFOutputStream constructor description
	 * 
	 * @param output
	 *            actual Output stream
	 */
	public PcsfObjectOutputStream(OutputStream output) {
		super();
		binaryOutput = new DataOutputStream(output);
	}

	/**
	 * Method: writeBoolean() Writes one single boolean
	 * 
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 */
	public void writeBoolean(boolean value) throws IOException {
		binaryOutput.writeBoolean(value);
	}

	/**
	 * Method: writeBytes(byte [] buf) Writes all bytes of the buffer to the Stream.
	 * 
	 * @param aBuf
	 *            the buffer from which the data is written
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 */
	public void writeBytes(final byte[] aBuf) throws IOException {
		binaryOutput.write(aBuf);
	}

	/**
	 * Method: writeBytes(byte aBuf[], int offset, int length) Writes length bytes of the buffer,
	 * starting at position offset, to the Stream
	 * 
	 * @param aBuf
	 *            the buffer from which the data is written
	 * @param offset
	 *            the start offset of the data.
	 * @param length
	 *            number of bytes to write from offset.
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 * 
	 */
	public void writeBytes(final byte[] aBuf, final int offset, final int length)
			throws IOException {
		binaryOutput.write(aBuf, offset, length);
	}

	/**
	 * Method: writeInt() Writes one single integer
	 * 
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 */
	public void writeInt(int value) throws IOException {
		binaryOutput.writeInt(value);
	}

	/**
	 * Method: writeLong() writes one single long
	 * 
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 */
	public void writeLong(long value) throws IOException {
		binaryOutput.writeLong(value);
	}

	/**
	 * Method: writeDouble() writes one single double
	 * 
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 */
	public void writeDouble(double value) throws IOException {
		binaryOutput.writeDouble(value);
	}

	/**
	 * Method: writePCSFObject()
	 * 
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 */
	public void writePCSFObject(final PCSFObject object) throws IOException,
			PCSFException {
		// First write the begin marker
		writeShort(PCSFSerializerUtility.START_PCSF_OBJECT);
		// Fields go out in the order readPCSFObject reads them: start marker, null flag, class ID,
		// body, end marker.
		boolean isNull = (object == null);
		writeBoolean(isNull);
		if (!isNull) {
			// The class ID picks the serializer on both sides, so it must precede the body.
			String classID = object.getClassID();
			// write the classID first
			writeString(classID);
			BinarySerializer serializer = BinarySerializer
					.getSerializer(classID);
			serializer.serialize(object, this);
		}
		// write end marker
		writeShort(PCSFSerializerUtility.END_PCSF_OBJECT);
	}

	/**
	 * Method: writeShort() Writes one single short
	 * 
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 */
	public void writeShort(short value) throws IOException {
		binaryOutput.writeShort(value);
	}

	/**
	 * Method: writeString()
	 * 
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 */
	public void writeString(final String string) throws IOException {
		// write the byte length of the string first.
		if (string != null) {
			final int len = string.length();
			// every char, surrogates included, is encoded in at most 3 bytes
			final int maxLen = 3 * len;
			if (buf.length < maxLen)
				buf = new byte[maxLen];

			int pos = 0;
			for (int i = 0; i < len; i++) {
				final char c = string.charAt(i);
				// Chars 0x01 to 0x7F take one byte. NUL takes two bytes (C0 80), so the encoded
				// data never holds a zero byte.
				if (c >= 0x01 && c <= 0x7F)
					buf[pos++] = (byte) c;
				else if (c == 0x00 || (c >= 0x80 && c <= 0x7FF)) {
					// Two-byte form, e.g. 'é' (0xE9) becomes C3 A9.
					buf[pos++] = (byte) (0xC0 | (0x1F & (c >> 6)));
					buf[pos++] = (byte) (0x80 | (0x3F & c));
				} else {
					// Three-byte form, e.g. 0x20AC becomes E2 82 AC. Each surrogate of a pair is
					// encoded on its own.
					buf[pos++] = (byte) (0xE0 | (0x0F & (c >> 12)));
					buf[pos++] = (byte) (0x80 | (0x3F & (c >> 6)));
					buf[pos++] = (byte) (0x80 | (0x3F & c));
				}
			}
			// The prefix is the encoded byte count, not the char count.
			writeInt(pos);
			writeBytes(buf, 0, pos);
		} else {
			// Null is written as length 0, so it reads back as an empty string.
			binaryOutput.writeInt(0);
		}
	}

	/**
	 * Forces all data to be sent to destination.
	 * 
	 * @exception IOException
	 *                (COMMON_ERR_INT_0108)Connection is broken or some data has been lost
	 */
	public void flush() throws IOException {
		binaryOutput.flush();
	}

	/**
	 * closes the stream.
	 * 
	 * @exception IOException
	 */
	public void close() throws IOException {
		binaryOutput.close();
	}

    /**
     * @return number of bytes
     */
	public int size() {
		// Bytes written through this stream so far. DataOutputStream caps the count at
		// Integer.MAX_VALUE.
		return binaryOutput.size();
	}
}
