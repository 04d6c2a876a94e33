package com.valmeto.pcsf.common.options;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.OptionGroup;

import java.util.List;

/**
 * Base of the option group definitions: an option list definition whose options live in an
 * OptionGroup of a given class, with an optional validator for the group as a whole.
 */
public abstract class AbstractOptionGroupDef extends AbstractOptionListDef implements OptionGroupDef {

	private Class optionGroupClass;
	private GroupValidator groupValidator = null;

	/**
	 * Create a definition for the group with the specified name, held in instances of the
	 * specified OptionGroup subclass.
	 *
	 * @param groupName The name of the group.
	 * @param optionGroupClass The class of the option group, a subclass of OptionGroup.
	 */
	public AbstractOptionGroupDef(String groupName, Class optionGroupClass) {
		super(groupName);
		this.optionGroupClass = optionGroupClass;
	}

	public void addMissingOptions(OptionGroup group, OptionType type) {
		addMissingOptions(group.getOptions(), type);
	}

	public void copyOptions(OptionGroup source, OptionGroup target) {
		copyOptions(source.getOptions(), target.getOptions());
	}

	public OptionGroup createOptionGroup(OptionType type) {
		OptionGroup group;
		try {
			group = (OptionGroup) optionGroupClass.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException roe) {
			throw new IllegalStateException("Cannot create option group " + optionGroupClass.getName(), roe);
		}
		group.setName(getGroupName());
		group.setOptions(createOptionList(type));
		return group;
	}

	public boolean fetchBooleanValue(OptionGroup group, String name) {
		return fetchBooleanValue(group.getOptions(), name);
	}

	public int fetchIntValue(OptionGroup group, String name) {
		return fetchIntValue(group.getOptions(), name);
	}

	public String fetchStringValue(OptionGroup group, String name) {
		return fetchStringValue(group.getOptions(), name);
	}

	public String getGroupName() {
		return getListName();
	}

	public void setOption(OptionGroup group, String optionName, String value) throws PCSFException {
		setOption(group.getOptions(), optionName, value);
	}

	public void setValidator(GroupValidator validator) {
		groupValidator = validator;
	}

	/**
	 * Validate the options of a group as a list, then the group as a whole with the group
	 * validator when one is set.
	 */
	public boolean validate(OptionGroup group, String objTrace, List errorList) {
		boolean result = validate(group.getOptions(), objTrace, errorList);
		if (groupValidator != null && !groupValidator.validate(group, objTrace, errorList)) {
			result = false;
		}
		return result;
	}

}
