/*
 * Reversibly scrambles printable-ASCII text by substituting each character through a fixed table
 * and then shifting it by a numeric key, and the output carries that key so it can be undone.
 * encryptString draws the key and two filler characters from a time-seeded generator, writes them
 * as a header, and runs encryptP on each character. decryptString reads the key back from
 * positions 2–3 and runs decryptP on each character, which reverses the shift and looks the result
 * up in the inverted table. Both static tables are filled once at class load and only read
 * afterwards.
 */
package com.valmeto.pcsf.common.usermigration.plugins;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

public class InfCrypt {

	/**
	 * Maps each printable ASCII character to its substitute; keys and values are one-character
	 * strings.
	 */
	static Hashtable encryptTable = new Hashtable(100);
	static Hashtable decryptTable = new Hashtable(100);

	static {
		encryptTable.put(" ", " ");
		encryptTable.put("!", "1");
		encryptTable.put("\"", "2");
		encryptTable.put("#", "3");
		encryptTable.put("$", "4");
		encryptTable.put("%", "5");
		encryptTable.put("&", "6");
		encryptTable.put("'", "7");
		encryptTable.put("(", "8");
		encryptTable.put(")", "9");
		encryptTable.put("*", "+");
		encryptTable.put("+", "*");
		encryptTable.put(",", "-");
		encryptTable.put("-", ",");
		encryptTable.put(".", "/");
		encryptTable.put("/", ".");
		encryptTable.put("0", "0");
		encryptTable.put("1", "!");
		encryptTable.put("2", "#");
		encryptTable.put("3", "\"");
		encryptTable.put("4", "%");
		encryptTable.put("5", "$");
		encryptTable.put("6", "'");
		encryptTable.put("7", "&");
		encryptTable.put("8", ")");
		encryptTable.put("9", "(");
		encryptTable.put(":", ";");
		encryptTable.put(";", ":");
		encryptTable.put("<", ">");
		encryptTable.put("=", "=");
		encryptTable.put(">", "<");
		encryptTable.put("?", "@");
		encryptTable.put("@", "?");
		encryptTable.put("A", "z");
		encryptTable.put("B", "y");
		encryptTable.put("C", "x");
		encryptTable.put("D", "a");
		encryptTable.put("E", "b");
		encryptTable.put("F", "c");
		encryptTable.put("G", "d");
		encryptTable.put("H", "e");
		encryptTable.put("I", "f");
		encryptTable.put("J", "j");
		encryptTable.put("K", "i");
		encryptTable.put("L", "h");
		encryptTable.put("M", "g");
		encryptTable.put("N", "k");
		encryptTable.put("O", "l");
		encryptTable.put("P", "m");
		encryptTable.put("Q", "s");
		encryptTable.put("R", "r");
		encryptTable.put("S", "p");
		encryptTable.put("T", "o");
		encryptTable.put("U", "n");
		encryptTable.put("V", "t");
		encryptTable.put("W", "q");
		encryptTable.put("X", "w");
		encryptTable.put("Y", "v");
		encryptTable.put("Z", "u");
		encryptTable.put("[", "\\");
		encryptTable.put("\\", "]");
		encryptTable.put("]", "[");
		encryptTable.put("^", "_");
		encryptTable.put("_", "`");
		encryptTable.put("`", "^");
		encryptTable.put("a", "{");
		encryptTable.put("b", "}");
		encryptTable.put("c", "|");
		encryptTable.put("d", "~");
		encryptTable.put("e", "A");
		encryptTable.put("f", "B");
		encryptTable.put("g", "H");
		encryptTable.put("h", "G");
		encryptTable.put("i", "F");
		encryptTable.put("j", "E");
		encryptTable.put("k", "D");
		encryptTable.put("l", "C");
		encryptTable.put("m", "M");
		encryptTable.put("n", "N");
		encryptTable.put("o", "O");
		encryptTable.put("p", "V");
		encryptTable.put("q", "W");
		encryptTable.put("r", "U");
		encryptTable.put("s", "T");
		encryptTable.put("t", "S");
		encryptTable.put("u", "R");
		encryptTable.put("v", "Q");
		encryptTable.put("w", "P");
		encryptTable.put("x", "Y");
		encryptTable.put("y", "X");
		encryptTable.put("z", "Z");
		encryptTable.put("{", "J");
		encryptTable.put("|", "L");
		encryptTable.put("}", "K");
		encryptTable.put("~", "I");

		// Builds the inverse table by swapping each pair; if two keys shared a value, whichever
		// was enumerated later would win.
		Enumeration enumKeys = encryptTable.keys();
		while (enumKeys.hasMoreElements()) {
			String strKey = (String) enumKeys.nextElement();
			String strValue = (String) encryptTable.get(strKey);
			decryptTable.put(strValue, strKey);
		}

	}

	// Substitutes one character via the table, then shifts it by key, wrapping within printable ASCII
	static String encryptP(int key, String chin) throws Exception {
		String chout = chin;
		// Space skips both substitution and shift, so it survives encryption unchanged; decryptP
		// does the same.
		if (chin.equals(" "))
			return chout;

		chout = (String) encryptTable.get(chin);
		if (chout == null) {
			// Any character outside the table, such as a tab or a non-ASCII letter, aborts the
			// whole string with an empty-message exception.
			throw new Exception("");
		}
		int ichout = (int) ((char) chout.charAt(0));
		ichout = ichout + key;
		// Wraps past '~' back to just above space: with key 11, '~' (126) becomes 137, diff 11,
		// giving 43 '+'.
		if (ichout > 126) {
			int diff = ichout - 126;
			ichout = 32 + diff;
		}
		char ch[] = new char[1];
		ch[0] = (char) ichout;
		chout = new String(ch);
		return chout;
	}

	static String decryptP(int key, String chin) throws Exception {
		String chout = chin;
		if (chin.equals(" "))
			return chout;

		int ichin = (int) ((char) chin.charAt(0));
		ichin = ichin - key;
		// Inverse of the encrypt wrap: 43 minus key 11 is 32, diff 0, giving back 126 '~'.
		if (ichin <= 32) {
			int diff = 32 - ichin;
			ichin = 126 - diff;
		}
		char ch[] = new char[1];
		ch[0] = (char) ichin;
		String strch = new String(ch);
		chout = (String) decryptTable.get(strch);
		if (chout == null) {
			throw new Exception("");
		}
		return chout;
	}

	// Time-seeded pseudo-random value in the range [base, base + delta)
	static int genkey(int base, int delta, int seedoff) {
		// Seconds since the epoch are truncated to 16 bits and offset per caller, so calls made
		// within the same second still seed differently from each other.
		short srseed = (short) (System.currentTimeMillis() / 1000);
		srseed = (short) (srseed - seedoff);
		Random rr = new Random(srseed);
		int rno = rr.nextInt(32767);
		// rno is 0..32766, so rno*delta/32767 is 0..delta-1; with base 11 and delta 80, the key
		// lies in 11..90.
		return (base + (rno * delta / 32767));
	}

	public static String encryptString(String inpstr) throws Exception {

		StringBuffer buf = new StringBuffer();

		// These two characters are filler that decryptString skips.
		buf.append((char) genkey(65, 61, 54));
		buf.append((char) genkey(32, 61, 98));
		int key = genkey(11, 80, 0);
		// The key always has two digits, which decryptString relies on when it reads positions 2
		// and 3.
		buf.append(Integer.toString(key));
		for (int i = 0; i < inpstr.length(); i++)
			buf.append(encryptP(key, inpstr.substring(i, i + 1)));
		return buf.toString();
	}

	// Two leading filler characters, a two-digit key, then the encrypted text
	public static String decryptString(String inpstr) throws Exception {
		// Fewer than five characters leaves no encrypted text after the four-character header, so
		// the result is empty.
		if(inpstr == null || inpstr.length() < 5){
			return "";
		}
		String keystr = inpstr.substring(2, 4);
		// Non-numeric header characters make this throw NumberFormatException.
		int key = (new Integer(keystr)).intValue();
		inpstr = inpstr.substring(4);

		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < inpstr.length(); i++)
			buf.append(decryptP(key, inpstr.substring(i, i + 1)));
		return buf.toString();
	}

	public static void main(String argv[]) throws Exception {
		if (argv.length == 0) {
			System.out.println("InfCrypt [string]");
			return;
		}
		// Decrypt mode is chosen by the system property decrypt=true; otherwise the argument is
		// encrypted and then decrypted again as a round-trip check.
		if (Boolean.getBoolean("decrypt")) {
			System.out.println("Input: " + argv[0]);
			System.out.println("Decrypted: " + decryptString(argv[0]));
		} else {
			System.out.println("Input: " + argv[0]);
			String pw = encryptString(argv[0]);
			System.out.println("Encrypted: " + pw);
			System.out.println("Decrypted: " + decryptString(pw));
		}
	}

}
