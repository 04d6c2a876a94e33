package com.valmeto.pcsf.common.options;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.Option;

import java.util.List;

/**
 * An instance of this interface is a non-persistent description of an option list.
 *
 */
public interface OptionListDef extends ListValidator {

	/**
	 * Add the specified option definition to the set of possible options in this list.  
	 *
	 * @param def The definition of an option.
	 */
	public void add(OptionDef def);

	/**
	 * Add missing options of the specified type for the designated list.
	 *
	 * @param list A list containing a group of options.
	 * @param type The type of the option being sought.  This is a bit field.
	 */
	public void addMissingOptions(List list, OptionType type);

	/**
	 * Copy all options, of which equivalents are present in both lists, in the source
	 * list to the target list.
	 *
	 * @param source A list containing a group of options.
	 * @param target A list containing a group of options.
	 */
	public void copyOptions(List source, List target);

	/**
	 * Create an option of the specified name.
	 * 
	 * @param name The name of the option.
	 * @return The option created.
	 */
	public Option createOption(String name);

	/**
	 * Create an option list of type described for the specified type of
	 * installation.
	 * 
	 * @param  type The type of options to be created.
	 * @return A list of options created.
	 */
	public List createOptionList(OptionType type);

	/**
	 * Return the default value for the specified option in this list.
	 *
	 * @param name The name of the option.
	 * @return The default value for the specified option.
	 */

	public String defaultValue(String name);

	/**
	 * Return the value of the specified option in a list.
	 *
	 * @param list A list containing a group of options.
	 * @param name The name of the option.
	 *
	 * @return The value of the specified option if it exists; otherwise, false.
	 */
	public boolean fetchBooleanValue(List list, String name);

	/**
	 * Return the value of the specified option in a list.
	 *
	 * @param list A list containing a group of options.
	 * @param name The name of the option, the value of which is to be fetched.
	 *
	 * @return The value of the specified option if it exists; otherwise, 0.
	 */
	public int fetchIntValue(List list, String name);

	/**
	 * Return the value of the specified option in a list.
	 *
	 * @param list A list containing a group of options.
	 * @param name The name of the option, the value of which is to be fetched.
	 *
	 * @return The value of the specified option if it exists; otherwise, null.
	 */
	public String fetchStringValue(List list, String name);

	/**
	 * Return a list of possible values for the option with the specified
	 * name, assuming possible values are known.
	 *
	 * @param  name The name of the option.
	 * @return A list of possible values for the specified option.
	 */
	public List getChoices(String name);

	/**
	 * Return the name of the list this definition defines.
	 *
	 * @return The name of the list this definition defines.
	 */
	public String getListName();

	/**
	 * Return the maximum allowable value for specified numeric option.
	 *
	 * @param name The name of the option, the maximum allowable value for which is sought.
	 * @return The maximum value.
	 */

	public Number getMaxValue(String name);

	/**
	 * Return the minimum allowable value for the specified numeric option.
	 *
	 * @param name The name of the option, the minimum allowable value for which is sought.
	 * @return The minimum value.
	 */

	public Number getMinValue(String name);

	/**
	 * Return true if the option with the specified name stores Boolean values.
	 *
	 * @param name The name of the option.
	 * @return true if the option with the specified name stores Boolean values; otherwise, false.
	 */

	public Boolean isBoolean(String name);

	/**
	 * Return true if the option with the specified name is required.
	 *
	 * @param name The name of the option.
	 * @return true, if the option with the specified name is required; otherwise, false.
	 */
	public Boolean isRequired(String name);

	/**
	 * Return true if the option with the specified name stores numeric values.
	 *
	 * @param name The name of the option.
	 * @return true if the option with the specified name stores numeric values; otherwise, false.
	 */
	public Boolean isNumber(String name);

	/**
	 * Return true if the specified value is valid for the option with the
	 * specified name.
	 *
	 * @param name The name of the option.
	 * @param value The value of the option.
	 *
	 * @return true if the specified value is valid for the specified option; otherwise false.
	 */

	public boolean isValid(String name, String value);

	/**
	 * Return a list of names of options which hold the specified type.
	 *
	 * @param type A type of an option.
	 *
	 * @return A list of names of options matching the specified type in this
	 *         list definition.
	 */
	public List listOptionNames(OptionType type);

	/**
	 * Return an array of names of options which hold the specified type.
	 *
	 * @param type A type of an option.
	 *
	 * @return An array containing the names of options matching the specified type in this
	 *         list definition.
	 */
	public String[] optionNamesArray(OptionType type);

	/**
	 * Set the value of the specified option in a designated list.
	 *
	 * @param list The list containing a set of options.
	 * @param name The name of the option to be set.
	 * @param value The value the option is to be set to.
	 * @exception PCSFException
	 */
	public void setOption(List list, String name, String value) throws PCSFException;

	/**
	 * Set the validator for this group to the specified value.
	 * @param validator The validator for this group.
	 */

	public void setValidator(ListValidator validator);

}
