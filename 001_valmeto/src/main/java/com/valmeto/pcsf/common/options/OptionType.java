package com.valmeto.pcsf.common.options;

import org.apache.commons.lang.enums.ValuedEnum;

/**
 * Instances of this class define types for options.
 *
 */
public final class OptionType extends ValuedEnum {

	/**
	 * Values are bit flags. DOCUMENTED is 3 (REQUIRED | OPTIONAL), CURRENT is 7 (the first three
	 * bits) and ALL is 15 (CURRENT | OBSOLETE).
	 */
	public static final OptionType REQUIRED    = new OptionType("Required", 1);
	public static final OptionType OPTIONAL    = new OptionType("Optional", 2);
	public static final OptionType DOCUMENTED   = new OptionType("Documented", 3);
	public static final OptionType UNDOCUMENTED = new OptionType("Undocumented", 4);

	public static final OptionType CURRENT      = new OptionType("Current", 7);
	public static final OptionType OBSOLETE     = new OptionType("Obsolete", 8);

	public static final OptionType ALL          = new OptionType("All", 15);

	private OptionType(String name, int type) {
		super(name, type);
	}

	/**
	 * Return true if this type is in the specified OptionDef.
	 * @param def The OptionDef in question.
	 * @return true if this type is in the specified OptionDef; otherwise, false.
	 */
	public boolean isMemberOf(OptionDef def) {

		// Membership is a non-zero bitwise AND. CURRENT (7) matches an UNDOCUMENTED def (4), but
		// OPTIONAL (2) does not match a REQUIRED def (1). A def that is not an AbstractOptionDef
		// throws ClassCastException.
		return ((getValue() & ((AbstractOptionDef) def).getType().getValue()) != 0);
	}


}
