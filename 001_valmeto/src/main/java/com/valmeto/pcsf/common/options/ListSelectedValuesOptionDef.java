package com.valmeto.pcsf.common.options;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.Option;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Instances of this class define an option that is a list of values
 * within a list of possible values.  This option is considered valid if 
 * all values in the list are valid values. 
 * A value must not have leading or trailing spaces. 
 *
 */

public class ListSelectedValuesOptionDef extends AbstractOptionDef implements ListChoices {

	/**
	 * The caller's array is stored as passed, not copied. Later changes to it change what
	 * validates.
	 */
	private String[] validValues = null;
	private String delim = null;

	/**
	 * Create a ListSelectedValuesOptionDef with specified name, default value, 
	 * and specified valid values, delimitered with the specified delim.
	 *
	 * @param name The name of the option.
	 * @param type The type of the option.
	 * @param defalt The default value of the option.
	 * @param valids Specifies the set of valid values.
	 * @param delims Specifies the delimiters.
	 */

	public ListSelectedValuesOptionDef(String name, OptionType type, String defalt,
												  String [] valids, String delims) {
		super(name, type, defalt);
		validValues = valids;
		delim = delims;
	}

	/**
	 * Return true if the specified value is a valid value for this type of option.
	 *
	 * @param value The value of the option.
	 * @return true if the specified value is a valid value for this type of option; 
	 *		 otherwise,false.
	 */

	public boolean isValid(String value) {
		boolean result = true;

		// StringTokenizer skips empty tokens, so "a,,b" reads as "a" and "b". An empty or
		// delimiter-only value yields no tokens and is valid. Duplicate values are not rejected.
		StringTokenizer tokens = new StringTokenizer(value, delim);
		while (tokens.hasMoreTokens()) {

			String token = tokens.nextToken();
			// Stops at the first unknown token. validate() below keeps going and reports every bad
			// token.
			if ((StringUtility.memberIndex(token, validValues, true)) == -1) {
				result = false;
				break;
			}
		}

		return result;
	}

	/**
	 * A list containing condition statements for further validation of 
	 * a valid value to this valid value list option.
	 * @param	option The option specified for value assignment.
	 * @param	objTrace The trace object backing this option.
	 * @param errorList The list for error message.
	 * @return true if the value specified for the option is valid; otherwise, false.
	 */

	public boolean validate(Option option, String objTrace, List errorList) {

		boolean result = true;

		StringTokenizer tokens = new StringTokenizer(option.getValue(), delim);
		while (tokens.hasMoreTokens()) {

			String token = tokens.nextToken();
			// Each unknown token adds its own message, so one option can add several entries to
			// errorList.
			if ((StringUtility.memberIndex(token, validValues, true)) == -1) {

				result = false;
				String [] args = new String [1];
				args[0] = token;
				InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_INVALID_VALUE, args);
				errorList.add(objTrace + ": " + err.toString());
			}
		}

		return result;
	}

	/**
	 * Return the valid choices for this option.
	 * @return List A list of strings containing the valid choices that can be
	 *                 assigned to the associated option.
	 */
	public List choices() {
		// A new list is built on each call, so callers may change it without affecting
		// validValues.
		List choices = new ArrayList(validValues.length);
		ListUtility.addAll(choices, validValues, true, true);
		return choices;
	}

}
