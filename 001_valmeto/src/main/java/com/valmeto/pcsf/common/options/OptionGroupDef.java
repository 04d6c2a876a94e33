package com.valmeto.pcsf.common.options;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.OptionGroup;

import java.util.List;

/**
 * An instance of this interface is a non-persistent description of an option group.
 *
 */
public interface OptionGroupDef extends OptionListDef {

	/**
	 * Add missing options of the specified type for the designated option group.
	 *
	 * @param group An option group.
	 * @param type The type of the option being sought.  This is a bit field.
	 */
	public void addMissingOptions(OptionGroup group, OptionType type);

	/**
	 * Copy all options, of which equivalents are present in both groups, in the source 
	 * option group to the target option group.
	 *
	 * @param source An option group.
	 * @param target An option group.
	 */
	public void copyOptions(OptionGroup source, OptionGroup target);

	/**
	 * Create an option group of type described for the specified type of
	 * installation.
	 *
	 * @param type The type of options to be created.
	 * @return The option group created.
	 */
	public OptionGroup createOptionGroup(OptionType type);

	/**
	 * Return the value of the specified option in an option group.
	 * @param group An option group.
	 * @param name The name of the option.
	 * @return The values if it exists; otherwise, false.
	 */
	public boolean fetchBooleanValue(OptionGroup group, String name);

	/**
	 * Return the value of the specified option in an option group.
	 *
	 * @param group A list containing a group of options.
	 * @param name The name of the option to be fetched.
	 * @return The value of the specified option if it exists; otherwise, 0.
	 */
	public int fetchIntValue(OptionGroup group, String name);

	/**
	 * Return the value of the specified option in an option group.
	 *
	 * @param group A list containing a group of options.
	 * @param name The name of the option, the value of which is to be fetched.
	 * @return The value of the specified option if it exists; otherwise, null.
	 */
	public String fetchStringValue(OptionGroup group, String name);

	/**
	 * Return the name of the group this definition defines.
	 * @return The name of the group this definition defines.
	 */
	public String getGroupName();

	/**
	 * Set the value of the specified option in the designated option group.
	 * @param group An option group.
	 * @param optionName The name of the option the value of which is to be set.
	 * @param value The value to be set.
	 * @exception PCSFException
	 */
	public void setOption(OptionGroup group, String optionName, String value)
	       throws PCSFException;

	/**
	 * Set the validator for this group to the specified value.
	 * @param validator The validator for a group.
	 */

	public void setValidator(GroupValidator validator);

	/**
	 * Validate an option group.
	 * @param group An option group.
	 * @param objTrace Trace to an object this definition is a part of.
	 * @param errorList The list used to store any error messages.
 	 * @return If any errors have been detected during validation the method returns false. Otherwise,
     *			 the value true is returned.
	 */
	public boolean validate(OptionGroup group, String objTrace, List errorList);

}
