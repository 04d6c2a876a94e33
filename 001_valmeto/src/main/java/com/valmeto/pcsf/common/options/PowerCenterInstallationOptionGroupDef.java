/*
 * Defines the PowerCenterInstallation option group as one instance, created at class
 * initialisation and returned by getInstance, and passes the PowerCenterInstallation class to the
 * base constructor. It holds two numbered pairs of optional string options, InfaHome_1 with
 * Version_1 and InfaHome_2 with Version_2, all added with the same arguments.
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.pcsf.metadata.PowerCenterInstallation;

public class PowerCenterInstallationOptionGroupDef extends AbstractOptionGroupDef {

	public static final String OPTION_GROUP_NAME =
		"PowerCenterInstallation";

	// The option names in this group.

	public static final String OPTION_INFA_HOME_1 =
		"InfaHome_1";
	public static final String OPTION_VERSION_1 =
		"Version_1";
	public static final String OPTION_INFA_HOME_2 =
		"InfaHome_2";
	public static final String OPTION_VERSION_2 =
		"Version_2";

	private static OptionGroupDef listDef = new PowerCenterInstallationOptionGroupDef();

	/**
	 * Return an instance of OptionGroupDef for this option group.
	 */
	public static OptionGroupDef getInstance() {
		return listDef;
	}

	/**
	 * Private so that the static field above is the only instance. Each add call registers one
	 * option definition under its name constant.
	 */
	private PowerCenterInstallationOptionGroupDef() {
		super(OPTION_GROUP_NAME, PowerCenterInstallation.class);
		
		add(new StringOptionDef(OPTION_INFA_HOME_1,
		                       OptionType.OPTIONAL, 
		                       "", 
		                       -1, 
		                       null));
		add(new StringOptionDef(OPTION_VERSION_1,
		                       OptionType.OPTIONAL, 
		                       "", 
		                       -1, 
		                       null));
		add(new StringOptionDef(OPTION_INFA_HOME_2,
		                       OptionType.OPTIONAL, 
		                       "", 
		                       -1, 
		                       null));
		add(new StringOptionDef(OPTION_VERSION_2,
		                       OptionType.OPTIONAL, 
		                       "", 
		                       -1, 
		                       null));
	}

}
