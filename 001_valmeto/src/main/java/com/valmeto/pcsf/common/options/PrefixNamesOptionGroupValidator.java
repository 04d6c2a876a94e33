package com.valmeto.pcsf.common.options;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.metadata.OptionGroup;

import java.util.List;

/**
 * Subclasses supply the prefix. startsWith is case-sensitive, and an empty prefix accepts every
 * group name.
 */
public abstract class PrefixNamesOptionGroupValidator implements GroupValidator {

	/**
	 * Return the prefix which this group name must start with.
	 * 
	 * @return The prefix which this group name must start with.
	 */
	public abstract String getGroupPrefix();

	/**
	 * Validate an option group name.
	 * @param group An option group.
	 * @param objTrace The trace object backing the group.
	 * @param errorList The list for error message.
 	 * @return boolean If any errors have been detected during validation the method returns false. Otherwise,
	 *                       the value true is returned.
	 */
	public boolean validate(OptionGroup group, String objTrace, List errorList) {

		boolean result = true;

		if (!group.getName().startsWith(getGroupPrefix())) {

			result = false;
			String [] args = new String [2];
			// getGroupPrefix() is called a second time here, so it must return the same value on
			// every call.
			args[0] = getGroupPrefix();
			args[1] = group.getName();
			InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_GROUP_NAME, args);
			errorList.add(objTrace + '.' + group.getName() + ": " + err.toString());
		}

		return result;
	}

}
