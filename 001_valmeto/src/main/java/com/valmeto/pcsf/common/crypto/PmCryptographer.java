package com.valmeto.pcsf.common.crypto;

/**
 * This class handles the encryption/decryption of PM passwords
 * Very simple algorithm
 * Picks a random number between 11 and 90 and writes it to positions 2 and 3 of the resulting string,
 * after two random characters
 * The rest of the string is encrypted by adding the random number to the character found in ENCRYPT_STR
 * at the position of the source character
 * If number exceeds 126 subtract 94 from the number
 * 
 */
public final class PmCryptographer {
	
	/** Not meant to be instantiated */
	private PmCryptographer(){
	}

	private static final int START = 32;
	private static final String ENCRYPT_STR = " 123456789+*-,/.0!#\"%$'&)(;:>=<@?zyxabcdefjihgklmsrpontqwvu\\][_`^{}|~ABHGFEDCMNOVWUTSRQPYXZJLKI";
	private static final String DECRYPT_STR = " 132547698+*-,/.0!\"#$%&'();:>=<@?eflkjihg~{}|mnowvutsrpqyxz][\\`^_DEFGHIMLKJNOPUTSWRQVZYXCBAacbd";
							   
	public static String encrypt(final String str){
		if(str == null){
			return "";
		}
		
		int max = 92;
		double rand1 = Math.random();
		int random1 = (int)(max * rand1) + 1;
		char firstChar = ENCRYPT_STR.charAt(random1);
		double rand2 = Math.random();
		int random2 = (int)(max * rand2) + 1;
		char secondChar = ENCRYPT_STR.charAt(random2);
	
		max = 80;
		double rand3 = Math.random();
		int num = (int)(max * rand3) + 11;
		
		final StringBuffer buf = new StringBuffer();
		buf.append(firstChar).append(secondChar).append(Integer.toString(num));
		
		final int len = str.length();
		for(int i = 0; i < len; i++){
			buf.append(encryptChar(num, str.charAt(i)));
		}
		
		return buf.toString();
	}
	private static char encryptChar(final int num, char chr){
		if(chr == ' '){
			return chr;
		}
		int index = ENCRYPT_STR.charAt(chr-START) + num;
		if(index > 126){
			index = index - 126 + START;
		}
		chr = (char)index;
		return chr;
	}
	
	public static String decrypt(final String str){
		if(str == null || str.length() < 5 ){
			return "";
		}
		
		final int num = Integer.parseInt(str.substring(2,4));

		final StringBuffer buf = new StringBuffer();
		final int len = str.length();
		for(int i = 4; i < len; i++){
			buf.append(decryptChar(num, str.charAt(i)));
		}
		return buf.toString();
	}
	private static char decryptChar(final int num, final char chr){
		if(chr == ' '){
			return chr;
		}
		int index = chr - num - START;
		if(index <= 0){
			index = index + (126-START);
		}
		if(index == 0 || index >= DECRYPT_STR.length()){
			return (char)0;
		}
		return DECRYPT_STR.charAt(index);
	}
	public static void main(final String[] args) throws Exception {
		long time = System.currentTimeMillis();
		int fails = 0;
		for(int i = 0; i < 100000; i++){
			String e = encrypt(DECRYPT_STR);
			String d = decrypt(e);
			if(!d.equals(DECRYPT_STR)){
				System.out.println("failure: " + ++fails);
				System.out.println(e);
				System.out.println(d);
			}
		}
		long end = System.currentTimeMillis();
		System.out.println(end - time);
	}
}
