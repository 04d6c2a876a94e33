/*
 * Defines the option list named "LogServiceProcessOptions" as a single shared instance, reached
 * through getInstance, with one required string option for the log service directory.
 */
package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.options.AbstractOptionListDef;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.StringOptionDef;

public class LogServiceProcessOptionListDef extends AbstractOptionListDef
{
	public static final String OPTIONS_LIST_NAME = "LogServiceProcessOptions";
	public static final String OPTION_LOG_SERVICE_DIRECTORY = "LogServiceDirectory";
		
	/**
	 * Built once at class load, and the private constructor below is the only place entries are
	 * added, so the list's content is fixed once the class is initialized.
	 */
	private static OptionListDef listDef = new LogServiceProcessOptionListDef();

	/**
	 * Get the singleton OptionListDef object.
	 */
	public static OptionListDef getInstance()
	{
		return listDef;
	}

	// Disable the default constructor
	private LogServiceProcessOptionListDef()
	{
		super(OPTIONS_LIST_NAME);

		// Log Service Directory
		add(new StringOptionDef(OPTION_LOG_SERVICE_DIRECTORY,
				OptionType.REQUIRED, "[UNKNOWN LOCATION]", -1, null));
	}
}
