/*
 * Defines the option list named "LogServiceOptions" as one shared instance, built once when the
 * class loads. It holds a required purge limit, an optional size limit, an undocumented size limit
 * in KB and an optional time zone. Callers reach it only through getInstance, and the string
 * constants are the names under which each option is registered.
 */
package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.options.AbstractOptionListDef;
import com.valmeto.pcsf.common.options.NumberOptionDef;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.TimeZoneOptionDef;

public class LogServiceOptionListDef extends AbstractOptionListDef
{
	public static final String OPTIONS_LIST_NAME = "LogServiceOptions";
	public static final String OPTION_PURGE_LOGS_OLDER_LIMIT = "PurgeLogsOlderLimit";
	public static final String OPTION_MAXIMUM_LOG_SIZE = "MaximumLogSize";
	public static final String OPTION_MAXIMUM_LOG_SIZE_IN_KB = "MaximumLogSizeInKB";
	public static final String OPTION_TIMEZONE = "Timezone";
	
	/**
	 * Created during static initialization, so getInstance hands out this same fully built object,
	 * and the private constructor keeps any other instance from being made.
	 */
	private static OptionListDef listDef = new LogServiceOptionListDef();

	/**
	 * Get the singleton OptionListDef object.
	 */
	public static OptionListDef getInstance()
	{
		return listDef;
	}

	// Disable the default constructor
	private LogServiceOptionListDef()
	{
		super(OPTIONS_LIST_NAME);

		// Purge logs older limit
		add(new NumberOptionDef(OPTION_PURGE_LOGS_OLDER_LIMIT,
				OptionType.REQUIRED, 30, 1, 100000, null));

		// Maximum log size
		add(new NumberOptionDef(OPTION_MAXIMUM_LOG_SIZE,
				OptionType.OPTIONAL, 50, 1, 100000, null));

		// Maximum log size in KB
		add(new NumberOptionDef(OPTION_MAXIMUM_LOG_SIZE_IN_KB,
				OptionType.UNDOCUMENTED, 50000, 1, 100000000, null));
		
		// Timezone
		add(new TimeZoneOptionDef(OPTION_TIMEZONE,
				OptionType.OPTIONAL, null));
	}
}
