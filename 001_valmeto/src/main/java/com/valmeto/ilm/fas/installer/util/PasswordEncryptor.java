package com.valmeto.ilm.fas.installer.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PasswordEncryptor {

	private static String KEY = "PLACEHOLDER_KEY!";
	private static String algorithm = "AES";
	private static final char[] HEX_CHARS = "0123456789abcdef"
			.toUpperCase().toCharArray();

	public static String encrypt(String real) throws Exception {

		real += "\u0000";

		SecretKeySpec skeyspec = new SecretKeySpec(KEY.getBytes(), algorithm);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.ENCRYPT_MODE, skeyspec);
		byte[] encrypted = cipher.doFinal(real.getBytes("ASCII"));

		return asHex(encrypted);
	}

	private static String asHex(byte[] encrypted) {
		char[] result = new char[2 * encrypted.length];

		for (int i = 0; i < encrypted.length; i++) {
			result[2 * i] = HEX_CHARS[(encrypted[i] & 0xf0) >>> 4];
			result[2 * i + 1] = HEX_CHARS[encrypted[i] & 0xf];
		}

		return new String(result);
	}

	public static void main(String[] args) throws Exception {
		String password = "samplepass";
		password = encrypt(password);
		System.out.println("Encrypted: " + password);
	}

}
