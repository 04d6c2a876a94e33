package com.valmeto.pcsf.common.options;

import com.valmeto.pcsf.metadata.Option;

import java.util.List;

/**
 * An instance of this interface is a definition for an option.
 *
 */

interface OptionDef {

	/**
	 * Create an option of the described type with the specified name and
	 * default value.
	 *
	 * @return The option created.
	 */
	public Option createOption();

	/**
	 * Return the default value for this option.
	 * @return The default value for this option.
	 */
	public String defaultValue();

	/**
	 * Return an indication of whether a value has to be assigned to this option.
	 * @return true if a value has to be assigned to this option; otherwise, false.
	 */
	public boolean isRequired();

	/**
	 * Return the unique name of this type of option.
	 * @return The unique name of this type of option.
	 */
	public String getName();

	/**
	 * Return true if the specified value is a valid value for this type of option.
	 *
	 * @param value The value the option.
	 * @return true if the specified value is a valid value for this type of option; otherwise, false.
	 */

	public boolean isValid(String value);

	/**
	 * Further validation of the value of this option is performed.  This method is
	 * invoked after the value is assigned to this option.
	 *
	 * @param option The option specified for value assignment.
	 * @param traceDesc A description to be included with an error message.
	 * @param errorList The list for error messages.
	 * @return An indication whether the option has a valid value.
	 */
	public boolean validate(Option option, String traceDesc, List errorList);

}
