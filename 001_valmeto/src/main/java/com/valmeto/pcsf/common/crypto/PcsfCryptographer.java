package com.valmeto.pcsf.common.crypto;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFInternalException;
import com.valmeto.pcsf.common.utilities.StringUtility;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**<p>
 * This class handles the AES encryption/decryption of PCSF strings and raw bytes.
 * </p>
 */
public final class PcsfCryptographer {
	/** Offset for data encryption */
	public static final int USAGE_DATA = 0;
	/** Offset for network encryption (e.g. tokens) */
	private static final int USAGE_NETWORK = 1;
	/** Offset for other system-level encryption */
	private static final int USAGE_SYSTEM = 2;
	/** Number of encryption usages defined by the class */
	public static final int USAGE_COUNT = 3;
	/** The encrypted extra keys are serialized such that each array occupies this space */
	private static final int BYTES_PER_ARRAY = 16;
	
	/** Not meant to be instantiated */
	private PcsfCryptographer(){
	}
	
	private static final byte[] INIT_VECTOR = { 
	   0, 0, 0, 0, 0, 0, 0, 0, 
	   0, 0, 0, 0, 0, 0, 0, 0
	};
	
	private static final byte[][] RAW_KEYS = {
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
	};
	
	/** The actual encryption keys */
	private static byte[][] KEYS = new byte[USAGE_COUNT][BYTES_PER_ARRAY];
	
	static {
	// build the encryption keys from the extra keys serialization
		for(int i = 0; i < USAGE_COUNT; i++) {
			for(int j = 0; j < BYTES_PER_ARRAY; j++){
				KEYS[i][j] = (byte)(RAW_KEYS[i + i][j] ^ RAW_KEYS[i + i + 1][j]);	
			}					
		}
	}
	
	/** Creates the appropriate cipher for use in encryption or decryption. */
	private static Cipher cipher(final int mode, final int usage) throws Exception {
		final SecretKeySpec secretKey = new SecretKeySpec(KEYS[usage],"AES");
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, secretKey, new IvParameterSpec(INIT_VECTOR));
        return cipher;
	}
	
	/** 
	 * Public encryption of non-governed data
	 * 
	 * @param str - a readable string password
	 * @return base-64 encoded encryption (suitable for data storage)
	 * @throws PCSFException
	 */
	public static String encryptData(final String str) throws PCSFException {
		return encryptString(str, USAGE_DATA);
	}

	/** 
	 * Public encryption of network-transitable data (e.g. authentication tokens)
	 * 
	 * @param str - a readable string password
	 * @return base-64 encoded encryption (suitable for data storage)
	 * @throws PCSFException
	 */
	public static String encryptNetwork(final String str) throws PCSFException {
		return encryptString(str, USAGE_NETWORK);
	}
	
	/** 
	 * Public encryption of local system data (e.g. configuration parameters)
	 * 
	 * @param str - a readable string password
	 * @return base-64 encoded encryption (suitable for data storage)
	 * @throws PCSFException
	 */
	public static String encryptSystem(final String str) throws PCSFException {
		return encryptString(str, USAGE_SYSTEM);
	}
	
	/** 
	 * Public encryption of string-data
	 * 
	 * @param str - a readable string password
	 * @param usage - the usage value (e.g. USAGE_DATA, USAGE_NETWORK, etc)
	 * @return base-64 encoded encryption (suitable for data storage)
	 * @throws PCSFException
	 */
	private static String encryptString(final String str, final int usage) throws PCSFException {
		try { 
			byte[] bytes = StringUtility.isEmpty(str) ? null : str.getBytes("UTF-8"); 
			return encrypt(bytes, usage);
		} catch(final Exception e){
			throw new PCSFInternalException(e);
		}
	}
	
	/** 
	 * Raw byte encryption using base-64 encoding. Raw bytes is AES-encrypted as is,
	 * but the returned value is base-64 encoded and this value is only decoded when decrypted.
	 * 
	 * @param bytes - byte array to be encrypted
	 * @param usage - the usage value (e.g. USAGE_DATA, USAGE_NETWORK, etc)
	 * @return base-64 encoded encryption (suitable for data storage)
	 * @throws Exception
	 */
	public static String encrypt(final byte[] bytes, final int usage) throws Exception {
		final byte[] value;							// standard encryption is indeterminate-length
		if(bytes == null) {							// but we'd like to identify our own 
			value = new byte[6];
		} else {					
			value = new byte[bytes.length + 6];		// 2 marker bytes and 1 time-based byte at each end
			System.arraycopy(bytes, 0, value, 3, bytes.length); // fill the value accordingly
		}
		
		// marker bytes identify our own encryption,
		// the time-based bytes vary the output for equal input
		value[value.length - 1] = 1;
		value[0] = 1;
		value[value.length - 2] = 2;
		value[1] = 2;
		value[2] = value[value.length - 3] = (byte)System.currentTimeMillis();
		
		final Cipher cipher = cipher(Cipher.ENCRYPT_MODE, usage);
        final byte[] encrypted = cipher.doFinal(value);
        final byte[] encoded = Base64.encodeBase64(encrypted);
		return new String(encoded, "UTF-8");
	}

	/** 
	 * Public decryption of non-governed data
	 * 
	 * @param encrypted - a base-64 encoded encryption
	 * @return readable string password
	 * @throws PCSFException
	 */
	public static String decryptData(final String encrypted) throws PCSFException {
		return decryptString(encrypted, USAGE_DATA);
	}

	/** 
	 * Public decryption of network-transitable data (e.g. authentication tokens)
	 * 
	 * @param encrypted - a base-64 encoded encryption
	 * @return readable string password
	 * @throws PCSFException
	 */
	public static String decryptNetwork(final String encrypted) throws PCSFException {
		return decryptString(encrypted, USAGE_NETWORK);
	}

	/** 
	 * Public decryption of local system data (e.g. configuration parameters)
	 * 
	 * @param encrypted - a base-64 encoded encryption
	 * @return readable string password
	 * @throws PCSFException
	 */
	public static String decryptSystem(final String encrypted) throws PCSFException {
		return decryptString(encrypted, USAGE_SYSTEM);
	}
	
	/** 
	 * Public decryption of string-data
	 * 
	 * @param encrypted - a base-64 encoded encryption
	 * @param usage - the usage value (e.g. USAGE_DATA, USAGE_NETWORK, etc)
	 * @return readable string password, or an empty string
	 * @throws PCSFException
	 */
	private static String decryptString(final String encrypted, final int usage) throws PCSFException {
		try { 
			final byte[] bytes = decrypt(encrypted, usage);
			return bytes == null ? "" : new String(bytes, "UTF-8");
		} catch(final Exception e){
			throw new PCSFInternalException(e);
		}
	}
	
	/** 
	 * Raw byte decryption of a base-64 encoded value. The value is base-64 decoded,
	 * AES-decrypted and stripped of its marker bytes.
	 * 
	 * @param encrypted - base-64 encoded encryption
	 * @param usage - the usage value (e.g. USAGE_DATA, USAGE_NETWORK, etc)
	 * @return decrypted bytes, or null when nothing was encrypted
	 * @throws Exception
	 */
	public static byte[] decrypt(final String encrypted, final int usage) throws Exception {
		if(StringUtility.isEmpty(encrypted)){
			return null;
		}
		
		final Cipher cipher = cipher(Cipher.DECRYPT_MODE, usage);
		final byte[] bytes = Base64.decodeBase64(encrypted.getBytes("UTF-8"));
        if (bytes == null) {
            throw new NullPointerException("cannot decrypt empty array");
       	}

       	final byte[] value = cipher.doFinal(bytes);
       	// validate the encryption
		if(value[0] != (byte)1 || value[value.length-1] != (byte)1 
				|| value[1] != (byte)2 || value[value.length-2] != (byte)2) {
			throw new IllegalArgumentException("unknown decryption algorithm");
		}
		
		byte[] actual = null;
		if(value.length > 6) {
			actual = new byte[value.length - 6];
			System.arraycopy(value, 3, actual, 0, actual.length);
		}
		
		return actual;
	}
}
