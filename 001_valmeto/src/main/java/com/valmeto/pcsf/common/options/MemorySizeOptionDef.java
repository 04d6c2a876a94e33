package com.valmeto.pcsf.common.options;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.metadata.Option;

import java.util.List;

/**
 * Instances of this class define an option that is an integer with an optional
 * "K" or "M" suffix.  This option is considered valid if its value is either an
 * integer value with an optional "K" or "M" suffix or the empty string.  For an
 * option of this type, the numberOfBytes(String) method parses the value and
 * returns the number of bytes for the option.
 *
 * <p>Recognized suffixes are "K" and "M" (case insensitive).
 * 
 */

public class MemorySizeOptionDef extends AbstractOptionDef {

	/**
	 * Return the number of bytes an Option specifies.  Parse the value of the
	 * argument as a long, applying one of the recognized suffixes ("K" and "M"
	 * (case insensitive)) if present.  
	 *
	 * @param value The value of the option of this type specifying a number of bytes.
	 * @return The number of bytes for the specified size, or -1 if it cannot be parsed.
	 */

	public static long numberOfBytes(String value) {

		// A null value throws NullPointerException here. An empty value returns -1.
		int len = value.length();

		if (len > 0) {

			long multiplier = 1;
			// Only the last character is checked for a suffix. "64K" gives 64 * 1024 = 65536 and
			// "2m" gives 2 * 1048576 = 2097152. A bare "K" leaves an empty string, which fails to
			// parse and gives -1.
			char chr = value.charAt(len-1);
			if ((chr == 'k') || (chr == 'K')) { multiplier = K; }
			else if ((chr == 'm') || (chr == 'M')) { multiplier = M; }

			if (multiplier > 1) { value = value.substring(0, len-1); }

			// Long.parseLong accepts a leading minus, so "-5" returns -5. isValid() rejects it
			// only because the result is below zero. Inner spaces or a "KB" suffix fail to parse.
			try { return Long.parseLong(value) * multiplier; }
			catch (NumberFormatException nfe) { return -1; }

		}

		return -1;
	}

	/**
	 * K is 1024 and M is 1024 * 1024 = 1048576. Both are compile-time constants, so declaring them
	 * after numberOfBytes() is fine.
	 */
	private static final long K = 1024;
	private static final long M = K * K;

	/**
	 * Create a MemorySizeOptionDef with specified name, type, and default value.
	 *
	 * @param name The name of the option.
	 * @param type The type of the option.
	 * @param defalt The default value of the option.
	 */

	public MemorySizeOptionDef(String name, OptionType type, String defalt) {
		super(name, type, defalt);
	}

	/**
	 * Return true if the specified value is a valid value for this option.  The
	 * value is valid if it is empty or an integer with an optional "K" or "M"
	 * suffix (case insensitive).
	 *
	 * @param value The value of the option.
	 * @return true if the specified value is a valid value for this option;
	 *		 	otherwise,false.
	 */
	public boolean isValid(String value) {
		// The empty string passes here even though numberOfBytes() returns -1 for it. Callers
		// reading a valid empty option must handle -1.
		return ((value.length() == 0) || (numberOfBytes(value) >= 0));
	}

	/**
	 * A list containing condition statements for further validation of 
	 * a valid memory size option.
	 *
	 * @param option The option specified for value assignment.
	 * @param objTrace The trace object backing this option.
	 * @param errorList The list for error message.
	 * @return true if the value specified for the option is valid; otherwise, false.
	 */

	public boolean validate(Option option, String objTrace, List errorList) {

		boolean result = true;
		String value = option.getValue();

		if (!isValid(value)) {

			result = false;
			String [] args = new String [1];
			args[0] = value;
			InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_INVALID_MEMORY_SIZE, args);
			errorList.add(objTrace + ": " + err.toString());
		}

		return result;
	}

}
