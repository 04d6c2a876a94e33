/*
 * Encrypts a password with AES under the fixed KEY and returns the ciphertext as uppercase hex,
 * the form FASPasswordUpdator writes to ssa.ini.
 */
package com.valmeto.ilm.installer.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PasswordEncryptor {
	private static String KEY = "REPLACE_WITH_KEY";
	private static String algorithm = "AES";
	private static final char[] HEX_CHARS = "0123456789abcdef".toUpperCase()
			.toCharArray();

	public static String encrypt(String password) throws Exception {
		// A NUL terminator is added first; with the provider default padding, "samplepass" becomes
		// 11 bytes, one 16-byte block, 32 hex characters.
		password = password + "\0";
		// KEY is turned into bytes with the platform charset; a length other than 16, 24 or 32
		// bytes makes init throw.
		SecretKeySpec skeySpec = new SecretKeySpec(KEY.getBytes(), algorithm);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		// Characters outside ASCII are encoded as '?', so different passwords can encrypt alike.
		byte[] encrypted = cipher.doFinal(password.getBytes("ASCII"));
		return asHex(encrypted);
	}

    private static String asHex(byte[] buf)     
    {
        char[] chars = new char[2 * buf.length];
        for (int i = 0; i < buf.length; ++i)
        {
            // The mask stops sign extension; byte -1 (0xFF) yields "FF", high nibble first.
            chars[2 * i] = HEX_CHARS[(buf[i] & 0xF0) >>> 4];
            chars[2 * i + 1] = HEX_CHARS[buf[i] & 0x0F];
        }
        return new String(chars);
    } 
	public static void main(String[] args) throws Exception {
		String password = "samplepass";
		String encrypted = encrypt(password);	
		System.out.println("Encrypted: " + encrypted);
	}

}
