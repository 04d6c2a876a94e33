/*
 * Defines the option list named "MMServiceProcessOptions" as a single shared instance, reached
 * through getInstance, that holds one optional severity-level choice.
 */
package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.options.AbstractOptionListDef;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.SelectedValueOptionDef;

public class MMServiceProcessOptionListDef extends AbstractOptionListDef
{
	public static final String OPTIONS_LIST_NAME = "MMServiceProcessOptions";
	/**
	 * This list has the same six level names and the same "Error" default as the
	 * ErrorSeverityLevel entry in MMServiceOptionListDef, so the two stay in step only if both are
	 * edited together.
	 */
	public static final String OPTION_ERROR_SEVERITY_LEVEL = "ErrorSeverityLevel";
	
	private static OptionListDef listDef = new MMServiceProcessOptionListDef();

	/**
	 * Get the singleton OptionListDef object.
	 */
	public static OptionListDef getInstance()
	{
		return listDef;
	}

	// Disable the default constructor
	private MMServiceProcessOptionListDef()
	{
		super(OPTIONS_LIST_NAME);
		
		// Add options

		// Severity Level
		add(new SelectedValueOptionDef(OPTION_ERROR_SEVERITY_LEVEL,
				OptionType.OPTIONAL, "Error",
				new String[]{"Fatal", "Error", "Warning", "Info", "Trace", "Debug"}));
	}
}
