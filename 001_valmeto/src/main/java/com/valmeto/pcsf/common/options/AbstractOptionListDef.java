package com.valmeto.pcsf.common.options;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.Option;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of the option list definitions: the definitions of the options a list may hold, in the
 * order they were added, and an optional validator for the list as a whole. Option names are
 * matched ignoring case, as OptionUtility does.
 */
public abstract class AbstractOptionListDef implements OptionListDef {

	private String listName;
	private List defs = new ArrayList();
	private ListValidator validator = null;

	/**
	 * Create a definition for the list with the specified name.
	 * @param listName The name of the list.
	 */
	public AbstractOptionListDef(String listName) {
		this.listName = listName;
	}

	/**
	 * Return the definition of the option with the specified name, or null.
	 */
	private AbstractOptionDef findDef(String name) {
		if (name != null) {
			for (int i = 0; i < defs.size(); i++) {
				AbstractOptionDef def = (AbstractOptionDef) defs.get(i);
				if (name.equalsIgnoreCase(def.getName())) {
					return def;
				}
			}
		}
		return null;
	}

	public void add(OptionDef def) {
		defs.add(def);
	}

	public void addMissingOptions(List list, OptionType type) {
		for (int i = 0; i < defs.size(); i++) {
			AbstractOptionDef def = (AbstractOptionDef) defs.get(i);
			if (type.isMemberOf(def) && OptionUtility.findOption(list, def.getName()) == -1) {
				list.add(def.createOption());
			}
		}
	}

	public void copyOptions(List source, List target) {
		for (int i = 0; i < source.size(); i++) {
			Option from = (Option) source.get(i);
			OptionUtility.setOptionValue(target, from.getName(), from.getValue());
		}
	}

	public Option createOption(String name) {
		AbstractOptionDef def = findDef(name);
		return (def == null) ? null : def.createOption();
	}

	public List createOptionList(OptionType type) {
		List list = new ArrayList();
		addMissingOptions(list, type);
		return list;
	}

	public String defaultValue(String name) {
		AbstractOptionDef def = findDef(name);
		return (def == null) ? null : def.defaultValue();
	}

	public boolean fetchBooleanValue(List list, String name) {
		String value = fetchStringValue(list, name);
		if (value == null) {
			return false;
		}
		AbstractOptionDef def = findDef(name);
		if (def instanceof BooleanOptionDef) {
			return ((BooleanOptionDef) def).booleanValue(value);
		}
		return Boolean.valueOf(value).booleanValue();
	}

	public int fetchIntValue(List list, String name) {
		String value = fetchStringValue(list, name);
		if (value != null) {
			try {
				return Integer.parseInt(value);
			}
			catch (NumberFormatException nfe) {
			}
		}
		return 0;
	}

	public String fetchStringValue(List list, String name) {
		Option option = OptionUtility.getOption(list, name);
		return (option == null) ? null : option.getValue();
	}

	public List getChoices(String name) {
		AbstractOptionDef def = findDef(name);
		return (def instanceof ListChoices) ? ((ListChoices) def).choices() : null;
	}

	public String getListName() {
		return listName;
	}

	public Number getMaxValue(String name) {
		AbstractOptionDef def = findDef(name);
		if (def instanceof NumberOptionDef) {
			return ((NumberOptionDef) def).getMaxValue();
		}
		if (def instanceof DoubleOptionDef) {
			return ((DoubleOptionDef) def).getMaxValue();
		}
		return null;
	}

	public Number getMinValue(String name) {
		AbstractOptionDef def = findDef(name);
		if (def instanceof NumberOptionDef) {
			return ((NumberOptionDef) def).getMinValue();
		}
		if (def instanceof DoubleOptionDef) {
			return ((DoubleOptionDef) def).getMinValue();
		}
		return null;
	}

	public Boolean isBoolean(String name) {
		AbstractOptionDef def = findDef(name);
		return (def == null) ? null : Boolean.valueOf(def instanceof BooleanOptionDef);
	}

	public Boolean isRequired(String name) {
		AbstractOptionDef def = findDef(name);
		return (def == null) ? null : Boolean.valueOf(def.isRequired());
	}

	public Boolean isNumber(String name) {
		AbstractOptionDef def = findDef(name);
		return (def == null) ? null
			: Boolean.valueOf(def instanceof NumberOptionDef || def instanceof DoubleOptionDef);
	}

	public boolean isValid(String name, String value) {
		AbstractOptionDef def = findDef(name);
		if (def == null) {
			return false;
		}
		// Several defaults are null; a null value is valid unless the option is required.
		return (value == null) ? !def.isRequired() : def.isValid(value);
	}

	public List listOptionNames(OptionType type) {
		List names = new ArrayList();
		for (int i = 0; i < defs.size(); i++) {
			AbstractOptionDef def = (AbstractOptionDef) defs.get(i);
			if (type.isMemberOf(def)) {
				names.add(def.getName());
			}
		}
		return names;
	}

	public String[] optionNamesArray(OptionType type) {
		List names = listOptionNames(type);
		return (String[]) names.toArray(new String[names.size()]);
	}

	public void setOption(List list, String name, String value) throws PCSFException {
		AbstractOptionDef def = findDef(name);
		if (def == null) {
			String[] args = { name, listName };
			throw new PCSFConfigException(PcsfMsg.getInfaMessage(PcsfMsg.INVALID_OPTION_NAME, args));
		}
		if (!isValid(name, value)) {
			String[] args = { value };
			throw new PCSFConfigException(PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_INVALID_VALUE, args));
		}
		Option option = OptionUtility.getOption(list, name);
		if (option == null) {
			option = def.createOption();
			list.add(option);
		}
		option.setValue(value);
	}

	public void setValidator(ListValidator validator) {
		this.validator = validator;
	}

	/**
	 * Validate a list of options: every option must be defined in this list and appear once,
	 * required options must be present with a value, and each value must satisfy its definition.
	 * The list validator, when one is set, then checks the options together.
	 *
	 * @param options A list of options.
	 * @param objTrace The trace object sharing the list.
	 * @param errorList The list for error messages.
	 * @return true if no error was found; otherwise, false.
	 */
	public boolean validate(List options, String objTrace, List errorList) {
		boolean result = true;
		Set seen = new HashSet();
		for (int i = 0; i < options.size(); i++) {
			Option option = (Option) options.get(i);
			String name = option.getName();
			AbstractOptionDef def = findDef(name);
			if (def == null) {
				result = false;
				addError(PcsfMsg.CONFIG_OPTION_UNKNOWN, name, objTrace, errorList);
			}
			else if (!seen.add(def.getName())) {
				result = false;
				addError(PcsfMsg.CONFIG_OPTION_DUPLICATE, name, objTrace, errorList);
			}
			else if (option.getValue() == null) {
				if (def.isRequired()) {
					result = false;
					addError(PcsfMsg.CONFIG_OPTION_MISSING, name, objTrace, errorList);
				}
			}
			else if (!def.validate(option, objTrace, errorList)) {
				result = false;
			}
		}
		for (int i = 0; i < defs.size(); i++) {
			AbstractOptionDef def = (AbstractOptionDef) defs.get(i);
			if (def.isRequired() && !seen.contains(def.getName())) {
				result = false;
				addError(PcsfMsg.CONFIG_OPTION_MISSING, def.getName(), objTrace, errorList);
			}
		}
		if (validator != null && !validator.validate(options, objTrace, errorList)) {
			result = false;
		}
		return result;
	}

	private static void addError(PcsfMsg msgId, String name, String objTrace, List errorList) {
		String[] args = { name };
		InfaMessage err = PcsfMsg.getInfaMessage(msgId, args);
		errorList.add(objTrace + ": " + err.toString());
	}

}
