package com.valmeto.pcsf.common.options;

import java.util.List;

/**
 * A list option definition that supports cross-option validation must implement this interface.
 *
 */
public interface ListValidator {

	/**
	 * Validate the contents of the specified list option.
	 * @param  options An arbitrary length list of options.
	 * @param  objTrace The trace object sharing the specified list options.
	 * @param errorList The list for error messages.
 	 * @return boolean If any errors are detected during validation the method returns false. Otherwise,
	 *						 the value true is returned.
	 *
	 */

	public boolean validate(List options, String objTrace, List errorList);

}
