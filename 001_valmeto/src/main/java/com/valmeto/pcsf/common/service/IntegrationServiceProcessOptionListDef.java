/*
 * Declares the option keys for an integration service process and builds one shared definition
 * list for them when the class initializes; the static listDef field invokes the private
 * constructor, and getInstance returns that object. The constructor names the list and installs a
 * validator for the list as a whole. It then registers a code page definition, the directory and
 * JVM path strings, and two memory size definitions.
 */
package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.options.AbstractOptionListDef;
import com.valmeto.pcsf.common.options.CodepageIdOptionDef;
import com.valmeto.pcsf.common.options.MemorySizeOptionDef;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.StringOptionDef;

/**
 * Class representing the options for an Integration Service Process.
 */
public class IntegrationServiceProcessOptionListDef
	extends AbstractOptionListDef
{
	// Name of the integration service process option list.
	public static final String OPTIONS_LIST_NAME = "IntegrationServiceProcessOptions";

	// Available options
	public static final String OPTION_CODEPAGE_ID = "Codepage_Id";
	public static final String OPTION_PM_ROOT_DIR = "$PMRootDir";
	public static final String OPTION_PM_SESSION_LOG_DIR = "$PMSessionLogDir";
	public static final String OPTION_PM_BAD_FILE_DIR = "$PMBadFileDir";
	public static final String OPTION_PM_CACHE_DIR = "$PMCacheDir";
	public static final String OPTION_PM_TARGET_FILE_DIR = "$PMTargetFileDir";
	public static final String OPTION_PM_SOURCE_FILE_DIR = "$PMSourceFileDir";
	public static final String OPTION_PM_EXT_PROC_DIR = "$PMExtProcDir";
	public static final String OPTION_PM_TEMP_DIR = "$PMTempDir";
	public static final String OPTION_PM_WORKFLOW_LOG_DIR = "$PMWorkflowLogDir";
	public static final String OPTION_PM_LOOKUP_FILE_DIR = "$PMLookupFileDir";
	public static final String OPTION_PM_STORAGE_DIR = "$PMStorageDir";
	public static final String OPTION_JVM_CLASS_PATH = "JVMClassPath";
	public static final String OPTION_JVM_MIN_MEMORY = "JVMMinMemory";
	public static final String OPTION_JVM_MAX_MEMORY = "JVMMaxMemory";
	public static final String OPTION_JVM_DLL_PATH = "JVMDllPath";
	public static final String OPTION_LOG_FILE_NAME = "LogFileName";

	// Singleton instance of the option list definition.
	private static OptionListDef listDef = new IntegrationServiceProcessOptionListDef();

	/**
	 * Returns the IntegrationServiceProcessOptionListDef singleton.
	 *
	 * @return the IntegrationServiceProcessOptionListDef singleton.
	 */
	public static OptionListDef getInstance()
	{
		return listDef;
	}

	private IntegrationServiceProcessOptionListDef()
	{
		// The validator is set right after the list is named and before any add, so it is already
		// in place while the definitions are registered.
		super(OPTIONS_LIST_NAME);

		// Install the validator to validate the list of options as a whole.
		setValidator(new IntegrationServiceProcessOptionListValidator());

		// The code page default is the text "-1", passed as a string rather than a number.
		add( new CodepageIdOptionDef(OPTION_CODEPAGE_ID, OptionType.REQUIRED, "-1") );
		// The root directory gets the placeholder default [UNKNOWN LOCATION], while most directory
		// defaults below start with $PMRootDir, the same text as OPTION_PM_ROOT_DIR; this class
		// stores them unexpanded.
		add( new StringOptionDef(OPTION_PM_ROOT_DIR, OptionType.REQUIRED, "[UNKNOWN LOCATION]",
				-1, null) );
		add( new StringOptionDef(OPTION_PM_SESSION_LOG_DIR, OptionType.REQUIRED, "$PMRootDir/SessLogs",
				-1, null) );
		add( new StringOptionDef(OPTION_PM_BAD_FILE_DIR, OptionType.REQUIRED, "$PMRootDir/BadFiles",
				-1, null) );
		add( new StringOptionDef(OPTION_PM_CACHE_DIR, OptionType.REQUIRED, "$PMRootDir/Cache", -1,
				null) );
		add( new StringOptionDef(OPTION_PM_TARGET_FILE_DIR, OptionType.REQUIRED,
				"$PMRootDir/TgtFiles", -1, null) );
		add( new StringOptionDef(OPTION_PM_SOURCE_FILE_DIR, OptionType.REQUIRED,
				"$PMRootDir/SrcFiles", -1, null) );
		// ExtProc is the one directory default given as the relative path ./ExtProc rather than
		// under $PMRootDir.
		add( new StringOptionDef(OPTION_PM_EXT_PROC_DIR, OptionType.REQUIRED, "./ExtProc", -1,
				null) );
		add( new StringOptionDef(OPTION_PM_TEMP_DIR, OptionType.REQUIRED, "$PMRootDir/Temp", -1, null) );
		add( new StringOptionDef(OPTION_PM_WORKFLOW_LOG_DIR, OptionType.REQUIRED,
				"$PMRootDir/WorkflowLogs",	-1, null) );
		// The lookup and storage directories are the only OPTIONAL directory options; every
		// directory before them is REQUIRED.
		add( new StringOptionDef(OPTION_PM_LOOKUP_FILE_DIR, OptionType.OPTIONAL,
				"$PMRootDir/LkpFiles", -1, null) );
		add( new StringOptionDef(OPTION_PM_STORAGE_DIR, OptionType.OPTIONAL, "$PMRootDir/Storage",
				-1, null) );
		add( new StringOptionDef(OPTION_JVM_CLASS_PATH, OptionType.OPTIONAL, null, -1, null) );
		// Both JVM memory options use the memory size definition with a null default.
		add( new MemorySizeOptionDef(OPTION_JVM_MIN_MEMORY, OptionType.OPTIONAL, null) );
		add( new MemorySizeOptionDef(OPTION_JVM_MAX_MEMORY, OptionType.OPTIONAL, null) );
		// The last two are UNDOCUMENTED and, unlike the other strings here, carry the
		// {INVALID_PATH_CHARS} token; LogFileName shares its key text with the integration service
		// list.
		add( new StringOptionDef(OPTION_JVM_DLL_PATH, OptionType.UNDOCUMENTED, null, -1,
				"{INVALID_PATH_CHARS}") );
		add( new StringOptionDef(OPTION_LOG_FILE_NAME, OptionType.UNDOCUMENTED, null, -1,
				"{INVALID_PATH_CHARS}") );

	}
}
