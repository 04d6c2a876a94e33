package com.valmeto.pcsf.common.options;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.metadata.OptionGroup;

import java.util.List;

public class NodeOptionGroupValidator implements GroupValidator {

	/**
	 * Validate the contents of the specified list Option Group.
	 * @param  group An option group.
	 * @param  objTrace The trace object backing the option group.
	 * @param  errorList The list for storing error messages.
 	 * @return boolean If any errors have been detected during validation the method returns false. Otherwise,
	 *                       the value true is returned.
	 *
	 */

	public boolean validate(OptionGroup group, String objTrace, List errorList) {

		boolean result = true;

		OptionGroupDef def = NodeOptionGroupDef.getInstance();

		// fetchIntValue returns 0 for a missing option. If both are missing the check passes; a
		// missing max with any positive min fails.
		int min = def.fetchIntValue(
		          group, 
		          NodeOptionGroupDef.OPTION_MIN_PROCESS_PORT);
		int max = def.fetchIntValue(
		          group, 
		          NodeOptionGroupDef.OPTION_MAX_PROCESS_PORT);

		// Equal values pass, allowing a one-port range. Only a min strictly above max is an error.
		if (min > max) {

			result = false;
			String [] args = new String [2];
			args[0] = NodeOptionGroupDef.OPTION_MIN_PROCESS_PORT;
			args[1] = NodeOptionGroupDef.OPTION_MAX_PROCESS_PORT;
			InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.OPTION_MIN_GREATER_THAN_MAX, args);
			// This message names the group after objTrace, unlike the per-option messages, which
			// use objTrace alone.
			errorList.add(objTrace + '.' + group.getName() + ": " + err.toString());
		}

		return result;
	}

}
