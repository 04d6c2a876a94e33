/*
 * Reversible word-wise stream cipher over byte arrays, plus a string layer that adds a random and
 * time prefix and hex-encodes the result. Each 4-byte little-endian word is mixed with a word from
 * the static KEY table and a word from the per-instance key derived from a password. A running
 * value x chains one word to the next. decrypt walks the same key indices in the same order, so it
 * reverses encrypt only when both start from the first byte.
 */
package com.valmeto.pcsf.common.crypto;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFInternalException;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

public final class SimpleCryptographer {
	/**
	 * Word table cycled by keyInd, which wraps to 0 after its last entry.
	 */
	private static final int[] KEY = new int[] {
		0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
		0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
		0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
		0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000
	};
	/**
	 * Starting value of the chaining word x in both encrypt and decrypt.
	 */
	private final static int INIT_VALUE = 0x12345678;
	
	/**
	 * Packs each char as two little-endian bytes, so 'A' (0x0041) becomes 0x41, 0x00.
	 */
	private static byte[] getUnicodeBytes(String s) {
		char[] cbuf = new char[s.length()];
		s.getChars(0, s.length(), cbuf, 0);
		byte[] buf = new byte[cbuf.length*2];
		short sh;
		for (int i=0; i<cbuf.length; i++) {
			sh = (short)cbuf[i];
			buf[i*2] = (byte)(sh&0x00FF);
			buf[i*2 + 1] = (byte)((sh&0xFF00)>>8);
		}
		return buf;
	}
	/**
	 * Per-instance key words built from the password's two-byte-per-char encoding.
	 */
	private int[] key = password(getUnicodeBytes(SimpleCryptographer.STATIC_ACCOUNT_PASSWORD));
	private final static String STATIC_ACCOUNT_PASSWORD = "PLACEHOLDER_ACCOUNT_PASSWORD";
	private final static String DELIMITER = "-";
	
	
    /**
     * Requires dst.length >= size. For size 6, bytes 0-3 form one full word; bytes 4-5 go through
     * the tail branch, padded with two zeros, and only two bytes are written back.
     */
    public int encrypt(byte[] src, int size, byte[] dst) throws PCSFException {
		if (dst.length < size) {
			InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.ENCRYPTION_FAIL);
			throw new PCSFInternalException(msg);
		}
		int keyInd = 0, passInd = 0;
		int x = INIT_VALUE;
		byte[] b4 = new byte[4];
		int i = 0, c, c1;
		while (i < size) {
			if (size - i >= 4) {
				// Binary + binds tighter than ^, so this is x ^= ((word + KEY) ^ key).
				x ^= bytes2int(src, i) + (KEY[keyInd++]) ^ key[passInd++];
				int2bytes(x, dst, i);
				i += 4;
			} else {
				for (c=0; c<4; c++, i++) {
					if (i < src.length)
						b4[c] = src[i];
					else
						b4[c] = 0;
				}
				x ^= bytes2int(b4, 0) ^ (KEY[keyInd++]) ^ key[passInd++];
				int2bytes(x, b4, 0);
				// Steps i back over the four bytes just consumed, so only the size - i real bytes
				// are copied out.
				i -= 4;
				for (c1=0; i<size; i++, c1++) {
					dst[i] = b4[c1];
				}
			}
			if (keyInd == KEY.length) keyInd = 0;
			if (passInd == key.length) passInd = 0;
		}
		return size;
	}
	
	public byte[] encrypt(byte[] src, int size) throws PCSFException {
		byte[] buf = new byte[size];
		encrypt(src, size, buf);
		return buf;
	}
	
	/**
	 * Reverses encrypt: x is set to each ciphertext word d, matching the value x held during
	 * encryption.
	 */
	public int decrypt(byte[] src, int size, byte[] dst) throws PCSFException {
		int keyInd = 0, passInd = 0;
		int x = INIT_VALUE;
		byte[] b4 = new byte[4];
		int i = 0, c, d, x1, c1;
		while (i < size) {
			if (size - i >= 4) {
				d = bytes2int(src, i);
				// Undoes the XORs, then subtracts the KEY word that encryption added.
				x1 = ((d ^ x ^ key[passInd++]) - (KEY[keyInd++]));
				x = d;
				int2bytes(x1, dst, i);
				i += 4;
			} else {
				for (c=0; c<4; c++, i++) {
					if (i < src.length)
						b4[c] = src[i];
					else
						b4[c] = 0;
				}
				// The tail uses XOR only, matching encrypt's tail branch, and x is not updated
				// because nothing follows it.
				x1 = bytes2int(b4, 0) ^ x ^ key[passInd++] ^ (KEY[keyInd++]);
				int2bytes(x1, b4, 0);
				i -= 4;
				for (c1=0; i<size; i++, c1++) {
					dst[i] = b4[c1];
				}
			}
			if (keyInd == KEY.length) keyInd = 0;
			if (passInd == key.length) passInd = 0;
		}
		return size;
	}
	
	public byte[] decrypt(byte[] src, int size) throws PCSFException {
		byte[] buf = new byte[size];
		decrypt(src, size, buf);
		return buf;
	}
	
	/**
	 * Little-endian: the low byte goes to b[off].
	 */
	private static void int2bytes(int i, byte[] b, int off) {
		b[off+0] = (byte)(i&0x000000FF);
		b[off+1] = (byte)((i&0x0000FF00)>>8);
		b[off+2] = (byte)((i&0x00FF0000)>>16);
		b[off+3] = (byte)((i&0xFF000000)>>24);
	}
	
	private static int bytes2int(byte[] b, int off) {
		int b1 = (b[off+0])&0xFF;
		int b2 = (b[off+1])&0xFF;
		int b3 = (b[off+2])&0xFF;
		int b4 = (b[off+3])&0xFF;
		return b1 + (b2<<8) + (b3<<16) + (b4<<24);
	}
	
	/**
	 * Groups bytes into little-endian ints and zero-pads the last one; 5 bytes give 2 words.
	 */
	private static int[] password(byte[] pass) {
		int size = (pass.length + 3)/4;
		int[] out = new int[size];
		byte[] b4 = new byte[4];
		int i, ind, c;
		for (i=0; i<size; i++) {
			ind = i*4;
			for (c=0; c<4; c++, ind++) {
				if (ind < pass.length) {
					b4[c] = pass[ind];
				} else {
					b4[c] = 0;
				}
			}
			out[i] = bytes2int(b4, 0);
		}
		return out;
	}
	
	private static char[] hexChar = new char[] {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
	};
	
	/**
	 * Reverses hexChar, which only yields lowercase digits.
	 */
	private static int charToNibble(char c) {
		return (('0'<=c && c<='9') ? c-'0' : c-'a' + 10);
	}
	
	public String encrypt(String s) throws PCSFException {
		StringBuffer sb = new StringBuffer();
		double random = Math.random();
		long time = System.currentTimeMillis();
		// toPlainString avoids exponent forms such as "1.0E-4", whose '-' would be taken as a
		// delimiter.
		sb.append(BigDecimal.valueOf(random).toPlainString());
		sb.append(DELIMITER);
		sb.append(Long.toString(time));
		sb.append(DELIMITER);
		sb.append(s);
		try {
			byte[] toEncryptByte = sb.toString().getBytes("UTF-8");
			byte[] encrypted = encrypt(toEncryptByte, toEncryptByte.length);
			sb.setLength(0);
			for (int i=0; i<encrypted.length; i++) {
				// Two lowercase hex chars per byte, high nibble first.
				sb.append(hexChar[(encrypted[i]&0xF0)>>>4]);
				sb.append(hexChar[(encrypted[i]&0x0F)]);
			}
			return sb.toString();
		} catch (UnsupportedEncodingException e) {
			throw new PCSFInternalException(e);
		}
	}
	
	public String decrypt(String e) throws PCSFException {
		//TODO: validate string
		int bufLength = (int)(e.length()/2);
		byte[] b = new byte[bufLength];

		// Odd lengths cannot come from encrypt and are rejected.
		if ((e.length()&0x01) != 0) {
			InfaMessage idMsg = PcsfMsg.getInfaMessage(PcsfMsg.DECRYPTION_FAIL);
			throw new PCSFInternalException(idMsg);
		}
		int high, low;
		int i=0, j=0;
		while (i < e.length()) {
			high = charToNibble(e.charAt(i));
			low = charToNibble(e.charAt(i+1));
			b[j] = (byte)((high<<4) | low);
			i+=2;
			j++;
		}
		byte[] decryptedBytes = this.decrypt(b, b.length);
		String decryptedString;
		try {
			decryptedString = new String(decryptedBytes, "UTF-8");
		} catch (UnsupportedEncodingException excp) {
			throw new PCSFInternalException(excp);
		}
		int delimiterIndex = decryptedString.indexOf(DELIMITER);
		// Index 0 is rejected too, since the random prefix is never empty.
		if (delimiterIndex <= 0) {
			InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.DECRYPTION_FAIL);
			throw new PCSFInternalException(msg);
		}
		
		int delimiterIndex2 = decryptedString.substring(delimiterIndex+1).indexOf(DELIMITER);
		if (delimiterIndex2 <= 0) {
			InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.DECRYPTION_FAIL);
			throw new PCSFInternalException(msg);
		}
		
		// For "0.5-123-pw", delimiterIndex is 3 and delimiterIndex2 is 3, so this returns
		// substring(8), "pw". A '-' inside the payload is kept, because only the first two
		// delimiters are searched for.
		return decryptedString.substring(delimiterIndex+delimiterIndex2+2);
	}
}
