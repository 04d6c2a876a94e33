/*
 * Defines the NodeOptions group as one shared instance and attaches NodeOptionGroupValidator,
 * which compares the two process-port options across the group. Those two options are REQUIRED,
 * unlike the rest, and ThreadPoolSize is UNDOCUMENTED.
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.pcsf.metadata.NodeOptions;

public class NodeOptionGroupDef extends AbstractOptionGroupDef {

	public static final String OPTION_GROUP_NAME = "NodeOptions";

	// The option names in this group.

	public static final String OPTION_BACKUP_DIR =
		"BackupDir";
	public static final String OPTION_ERROR_SEVERITY_LEVEL =
		"ErrorSeverityLevel";
	public static final String OPTION_MIN_PROCESS_PORT =
		"MinProcessPort";
	public static final String OPTION_MAX_PROCESS_PORT =
		"MaxProcessPort";
	public static final String OPTION_THREAD_POOL_SIZE =
		"ThreadPoolSize";
	public static final String OPTION_CPU_PROFILE = 
		"CPUProfile";

	private static OptionGroupDef listDef = new NodeOptionGroupDef();

	/**
	 * Return an instance of OptionGroupDef for this option group.
	 */
	public static OptionGroupDef getInstance() {
		return listDef;
	}

	private NodeOptionGroupDef() {

		super(OPTION_GROUP_NAME, NodeOptions.class);

		// Each NumberOptionDef checks only its own value, so this validator fetches MinProcessPort
		// and MaxProcessPort and reports an error when min exceeds max, for example 12000 against
		// the default 11999.
		setValidator(new NodeOptionGroupValidator());

		add(new StringOptionDef(OPTION_BACKUP_DIR, OptionType.OPTIONAL, null, 
		                        -1, "{INVALID_PATH_CHARS}"));
		add(new SelectedValueOptionDef(OPTION_ERROR_SEVERITY_LEVEL, OptionType.OPTIONAL, "Warning",
		                               new String [] { "Fatal", "Error", "Warning", "Info", "Trace", "Debug" }));
		add(new NumberOptionDef(OPTION_MIN_PROCESS_PORT, OptionType.REQUIRED, 11000, 1, 65535, null));
		add(new NumberOptionDef(OPTION_MAX_PROCESS_PORT, OptionType.REQUIRED, 11999, 1, 65535, null));
		// UNDOCUMENTED has value 4, so under OptionType.isMemberOf it matches CURRENT (7) and ALL
		// (15) but not REQUIRED (1), OPTIONAL (2) or DOCUMENTED (3).
		add(new NumberOptionDef(OPTION_THREAD_POOL_SIZE, OptionType.UNDOCUMENTED, 5, 1, 1024, null));
		add(new DoubleOptionDef(OPTION_CPU_PROFILE, OptionType.OPTIONAL, 1.0, 0.001, 1000000.0, null));
	}

}
