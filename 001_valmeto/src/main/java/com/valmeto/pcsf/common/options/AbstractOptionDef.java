package com.valmeto.pcsf.common.options;

import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.metadata.Option;

/**
 * Base of the option definitions: holds the name, the type and the default value (which may be
 * null). Subclasses decide what a valid value is.
 */
public abstract class AbstractOptionDef implements OptionDef {

	private String name;
	private OptionType type;
	private String defaultValue;

	/**
	 * Create a definition with the specified name, type and default value.
	 *
	 * @param name The name of the option.
	 * @param type The type of the option.
	 * @param defaultValue The default value of the option, or null.
	 */
	public AbstractOptionDef(String name, OptionType type, String defaultValue) {
		this.name = name;
		this.type = type;
		this.defaultValue = defaultValue;
	}

	public Option createOption() {
		return OptionUtility.createOption(name, defaultValue);
	}

	public String defaultValue() {
		return defaultValue;
	}

	public boolean isRequired() {
		return OptionType.REQUIRED.isMemberOf(this);
	}

	public String getName() {
		return name;
	}

	/**
	 * Return the type of this option.
	 * @return The type of this option.
	 */
	public OptionType getType() {
		return type;
	}

}
