package com.valmeto.pcsf.common.options;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.metadata.Option;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Instance of this class define an option that is valid if it is an
 * integer in a specified range, including the end points, or one of an
 * optional set of extra values.
 * The range must be specified.
 *
 */
public class NumberOptionDef extends AbstractOptionDef {

	/**
	 * The int default is kept alongside the string form given to the superclass, so createOption()
	 * can use it directly.
	 */
	private int defaultInt;
	private int minValue;
	private int maxValue;
	private int[] alsoValids = null;

	/**
	 * Create a NumberOptionDef with specified name, type, default value, and
	 * range, and also valid set.
	 *
	 * @param name The name of the option.
	 * @param type The type of the option.
	 * @param defalt The default value of the option.
	 * @param min Specifies the minimum of the value range.
	 * @param max Specifies the maximum of the value range.
	 * @param extras The string specifies any extra values valid for the option.
	 */

	public NumberOptionDef(String name, OptionType type, int defalt, int min, int max, String extras) {

		super(name, type, Integer.toString(defalt));
		defaultInt = defalt;
		minValue = min;
		maxValue = max;

		if (extras != null) {

			// Extras are split on spaces and commas, so "0, -1" gives {0, -1}. A non-integer token
			// throws NumberFormatException from the constructor. Null means no extras.
			StringTokenizer tokens = new StringTokenizer(extras, " ,");
			alsoValids = new int[tokens.countTokens()];
			int i = 0;
			while (tokens.hasMoreTokens()) {
				alsoValids[i] = Integer.parseInt(tokens.nextToken());
				i++;
			}
		}
	}

	/**
	 * Create an option of this type with the specified name and default value.
	 * @return The option created.
	 */

	public Option createOption() {
		return OptionUtility.createOption(getName(), defaultInt);
	}

	/**
	 * Return the maximum allowable value for this option.
	 * @return The maximum allowable value for this option.
	 */

	public Number getMaxValue() { return new Integer(maxValue); }

	/**
	 * Return the minimum allowable value for this option.
	 * @return The minimum allowable value for this option.
	 */

	public Number getMinValue() { return new Integer(minValue); }

	/**
	 * False when no extras were given.
	 */
	private boolean alsoValid(int value) {
		
		boolean result = false;
		if (alsoValids != null) {
			for (int i = 0; i < alsoValids.length; i++) {
				if (value == alsoValids[i]) {
					result = true;
					break;
				}
			}
		}
		
		return result;
	}

	/**
	 * Return true if the specified value is a valid value for this option..
	 *
	 * @param value The value of the option.
	 * @return true if the specified value is a valid value for this option; otherwise, false.
	 */

	public boolean isValid(String value) {

		boolean result = true;

		try {
			// Integer.parseInt rejects surrounding spaces, decimals and values beyond the int
			// range. Each of these makes the option invalid.
			int num = Integer.parseInt(value);

			// Both bounds are inclusive. Extras are consulted only for values outside the range.
			if ((num < minValue) || (num > maxValue)) {

				if (!alsoValid(num)) { result = false; }
			}

		}
		catch (NumberFormatException nfe) { result = false; }

		return result;
	}
	/**
	 * A list containing condition statements for further validation of 
	 * a number option.
	 * @param	option The option specified for value assignment.
	 * @param	objTrace The trace object backing this option.
	 * @param errorList The list for error message.
	 * @return true if the value specified for the option is valid; otherwise, false.
	 */

	public boolean validate(Option option, String objTrace, List errorList) {

		boolean result = true;
		String value = option.getValue();

		try {
			int num = Integer.parseInt(value);

			// Same rule as isValid(), so keep the two in step. An out-of-range value gets the
			// range message; an unparseable one gets the invalid-number message.
			if ((num < minValue) || (num > maxValue)) {

				if (!alsoValid(num)) {

					result = false;
					String [] args = new String [3];
					args[0] = value;
					args[1] = Integer.toString(minValue);
					args[2] = Integer.toString(maxValue);
					InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_VALUE_MUST_BETWEEN_RANGE, args);
					errorList.add(objTrace + ": " + err.toString());
				}
			}

		}
		catch (NumberFormatException nfe) {

			result = false;
			String [] args = new String [1];
			args[0] = value;
			InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_INVALID_NUMBER, args);
			errorList.add(objTrace + ": " + err.toString());
		}

		return result;
	}

}
