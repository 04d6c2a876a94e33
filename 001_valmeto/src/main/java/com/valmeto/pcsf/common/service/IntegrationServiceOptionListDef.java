/*
 * Defines the string keys and allowed choice values for an integration service's options, and
 * builds one shared definition list holding a typed definition for each key. The list is created
 * eagerly when the class initializes: the static listDef field calls the private constructor,
 * which names the list and registers each definition with add, and getInstance then hands that
 * same object to every caller. Each definition pairs a key with a kind (selection, e-mail, number,
 * boolean or string), a category from OptionType, a default and kind-specific arguments. Callers
 * use the constants to refer to options without repeating the literal names.
 */
package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.options.AbstractOptionListDef;
import com.valmeto.pcsf.common.options.BooleanOptionDef;
import com.valmeto.pcsf.common.options.EMailOptionDef;
import com.valmeto.pcsf.common.options.NumberOptionDef;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.SelectedValueOptionDef;
import com.valmeto.pcsf.common.options.StringOptionDef;

/**
 * Class representing the options for an Integration Service.
 */
public class IntegrationServiceOptionListDef
	extends AbstractOptionListDef
{
	// Name of the integration service option list.
	public static final String OPTIONS_LIST_NAME = "IntegrationServiceOptions";

	// Available options
	public static final String OPTION_DATA_MOVEMENT_MODE	= "DataMovementMode";
		/**
		 * Allowed values for DataMovementMode; the deeper indentation ties them to the option
		 * above, and the constructor passes them in this order, ASCII then Unicode.
		 */
		public static final String CHOICE_DATA_MOVEMENT_MODE_ASCII = "ASCII";
		public static final String CHOICE_DATA_MOVEMENT_MODE_UNICODE = "Unicode";

	/**
	 * Keys that start with a dollar sign are used as plain option names here; nothing in this
	 * class expands them.
	 */
	public static final String OPTION_PM_SUCCESS_EMAIL_USER = "$PMSuccessEmailUser";
	public static final String OPTION_PM_FAILURE_EMAIL_USER = "$PMFailureEmailUser";
	public static final String OPTION_PM_SESSION_LOG_COUNT = "$PMSessionLogCount";
	public static final String OPTION_PM_WORKFLOW_LOG_COUNT = "$PMWorkflowLogCount";
	public static final String OPTION_PM_SESSION_ERROR_THRESHOLD = "$PMSessionErrorThreshold";

	public static final String OPTION_ERROR_SEVERITY_LEVEL = "ErrorSeverityLevel";
	public static final String OPTION_SERVICE_RESILIENCE_TIMEOUT = "ServiceResilienceTimeout";
	public static final String OPTION_MAX_RESILIENCE_TIMEOUT = "MaxResilienceTimeout";

	public static final String OPTION_TIMESTAMP_WORKFLOW_LOG_MESSAGES =
		"TimestampWorkflowLogMessages";

	public static final String OPTION_LOAD_MANAGER_ALLOW_DEBUGGING = "LoadManagerAllowDebugging";
	public static final String OPTION_LOGS_IN_UTF8 = "LogsInUTF8";
	public static final String OPTION_USE_OPERATING_SYSTEM_PROFILES = "UseOperatingSystemProfiles";

	public static final String OPTION_TRUST_STORE = "TrustStore";
	public static final String OPTION_CLIENT_STORE = "ClientStore";
	public static final String OPTION_JCE_PROVIDER = "JCEProvider";
	public static final String OPTION_PMSERVER_3X_COMPATIBILITY = "Pmserver3XCompatibility";
	public static final String OPTION_JOINER_SOURCE_ORDER_6X_COMPATIBILITY =
		"JoinerSourceOrder6xCompatibility";
	public static final String OPTION_AGGREGATE_TREAT_NULL_AS_ZERO = "AggregateTreatNullAsZero";
	public static final String OPTION_AGGREGATE_TREAT_ROW_AS_INSERT = "AggregateTreatRowAsInsert";
	public static final String OPTION_DATE_HANDLING_40_COMPATIBILITY = "DateHandling40Compatibility";
	public static final String OPTION_TREAT_CHAR_AS_CHAR_ON_READ = "TreatCHARasCHARonRead";
	public static final String OPTION_MAX_LOOKUP_SPDB_CONNECTIONS = "MaxLookupSPDBConnections";
	public static final String OPTION_MAX_MSSQL_CONNECTIONS = "MaxMSSQLConnections";
	public static final String OPTION_MAX_SYBASE_CONNECTIONS = "MaxSybaseConnections";
	public static final String OPTION_NUM_OF_DEADLOCK_RETRIES = "NumOfDeadlockRetries";
	public static final String OPTION_DEADLOCK_SLEEP = "DeadlockSleep";
	public static final String OPTION_XML_WARN_DUP_ROWS = "XMLWarnDupRows";
	public static final String OPTION_CREATE_INDICATOR_FILES = "CreateIndicatorFiles";
	public static final String OPTION_OUTPUT_META_DATA_FOR_FF = "OutputMetaDataForFF";
	public static final String OPTION_TREAT_DB_PARTITION_AS_PASS_THROUGH =
			"TreatDBPartitionAsPassThrough";
	public static final String OPTION_EXPORT_SESSION_LOG_LIB_NAME = "ExportSessionLogLibName";
	public static final String OPTION_TREAT_NULL_IN_COMPARISON_OPERATORS_AS =
			"TreatNullInComparisonOperatorsAs";
	  public static final String CHOICE_TREAT_NULL_IN_COMPARISON_OPERATORS_AS_NULL = "Null";
	  public static final String CHOICE_TREAT_NULL_IN_COMPARISON_OPERATORS_AS_HIGH = "High";
	  public static final String CHOICE_TREAT_NULL_IN_COMPARISON_OPERATORS_AS_LOW = "Low";
	public static final String OPTION_WRITER_WAIT_TIME_OUT = "WriterWaitTimeOut";
	public static final String OPTION_MS_EXCHANGE_PROFILE = "MSExchangeProfile";
	public static final String OPTION_DATE_DISPLAY_FORMAT = "DateDisplayFormat";
	public static final String OPTION_VALIDATE_DATA_CODE_PAGES = "ValidateDataCodePages";

	public static final String OPTION_HTTP_PROXY_SERVER = "HttpProxyServer";
	public static final String OPTION_HTTP_PROXY_PORT = "HttpProxyPort";
	public static final String OPTION_HTTP_PROXY_USER = "HttpProxyUser";
	public static final String OPTION_HTTP_PROXY_PASSWORD = "HttpProxyPassword";
	public static final String OPTION_HTTP_PROXY_DOMAIN = "HttpProxyDomain";

	public static final String OPTION_IGNORE_RESOURCE_REQUIREMENTS = "IgnoreResourceRequirements";
	public static final String OPTION_TIME_STAMP_LOG = "TimeStampLog";
	public static final String OPTION_RUN_IMPACTED_SESSIONS = "RunImpactedSessions";
	public static final String OPTION_PERSIST_RUNTIME_STATS_TO_REPO = "PersistRuntimeStatsToRepo";
	public static final String OPTION_OPERATING_MODE = "OperatingMode";
	public static final String OPTION_OPERATING_MODE_ON_FAILOVER = "OperatingModeOnFailover";
	public static final String OPTION_FLUSH_GMD_WRITE = "FlushGMDWrite";
	public static final String OPTION_LOG_TABLE_CLEAN_UP_TIME = "LogTableCleanUpTime";
	public static final String OPTION_DTM_DEBUG_BREAK = "DTMDebugBreak";
	public static final String OPTION_IPADDRESS = "IP_Address";
	/**
	 * The same key text, LogFileName, is also declared by IntegrationServiceProcessOptionListDef;
	 * the two lists are separate objects, so each holds its own definition.
	 */
	public static final String OPTION_LOG_FILE_NAME = "LogFileName";
	public static final String OPTION_RUN_IN_DEBUG_MODE = "RunInDebugMode";
	public static final String OPTION_SERVER_PORT = "ServerPort";
	public static final String OPTION_MAX_SESSIONS = "MaxSessions";
	public static final String OPTION_REP_SERVER_TIMEOUT = "RepServerTimeout";
	public static final String OPTION_TIMEOUT = "Timeout";

	// Singleton instance of the option list definition.
	private static OptionListDef listDef = new IntegrationServiceOptionListDef();

	/**
	 * Returns the IntegrationServiceOptionListDef singleton.
	 *
	 * @return the IntegrationServiceOptionListDef singleton.
	 */
	public static OptionListDef getInstance()
	{
		// The JVM runs the class initializer once per class loader, so repeated calls share one
		// object and no thread sees a partly built list.
		return listDef;
	}
	
	
	/**
	 * These constants sit below listDef, yet the constructor that listDef's initializer runs can
	 * still read them: static final Strings set from literals are compile-time constants, inlined
	 * and fixed before any initializer code. Changing one to a computed value would make it null
	 * when the constructor reads it.
	 */
	public static final String CHOICE_PERSIST_RUNTIME_STATS_TO_REPO_NONE = "None";
	public static final String CHOICE_PERSIST_RUNTIME_STATS_TO_REPO_NORMAL = "Normal";
	public static final String CHOICE_PERSIST_RUNTIME_STATS_TO_REPO_VERBOSE = "Verbose";
	/**
	 * Several options use the same choice text, such as Normal here and for
	 * PersistRuntimeStatsToRepo, so a bare string cannot show which option it came from; each
	 * option keeps its own constants.
	 */
	public static final String CHOICE_OPERATING_MODE_NORMAL = "Normal";
	public static final String CHOICE_OPERATING_MODE_SAFE = "Safe";
	public static final String CHOICE_OPERATING_MODE_ON_FAILOVER_NORMAL = "Normal";
	public static final String CHOICE_OPERATING_MODE_ON_FAILOVER_SAFE = "Safe";
	public static final String CHOICE_FLUSH_GMD_WRITE_AUTO = "Auto";
	public static final String CHOICE_FLUSH_GMD_WRITE_YES = "Yes";
	public static final String CHOICE_FLUSH_GMD_WRITE_NO = "No";

	/**
	 * Private so the only instance is the one listDef creates.
	 */
	private IntegrationServiceOptionListDef()
	{
		// Java requires the parent constructor to run first, so the list name is set before any
		// definition is added.
		super(OPTIONS_LIST_NAME);

		// The default is the literal "ASCII", equal to CHOICE_DATA_MOVEMENT_MODE_ASCII; if that
		// constant's text changes, this literal must change with it to stay among the listed
		// choices.
		add( new SelectedValueOptionDef(OPTION_DATA_MOVEMENT_MODE, OptionType.REQUIRED, "ASCII",
			new String[] { CHOICE_DATA_MOVEMENT_MODE_ASCII, CHOICE_DATA_MOVEMENT_MODE_UNICODE } ) );

		add( new EMailOptionDef(OPTION_PM_SUCCESS_EMAIL_USER, OptionType.OPTIONAL, null) );
		add( new EMailOptionDef(OPTION_PM_FAILURE_EMAIL_USER, OptionType.OPTIONAL, null) );
		add( new NumberOptionDef(OPTION_PM_SESSION_LOG_COUNT, OptionType.OPTIONAL, 0, 0,
			1000000000, null) );
		add( new NumberOptionDef(OPTION_PM_WORKFLOW_LOG_COUNT, OptionType.OPTIONAL, 0, 0,
			1000000000, null) );
		add( new NumberOptionDef(OPTION_PM_SESSION_ERROR_THRESHOLD, OptionType.OPTIONAL,
			0, 0, 1000000000, null) );

		// The default, Info, is one of the six listed names; keep it among them when editing the
		// array.
		add( new SelectedValueOptionDef(OPTION_ERROR_SEVERITY_LEVEL, OptionType.OPTIONAL, "Info",
			new String[] { "Fatal", "Error", "Warning", "Info", "Trace", "Debug" } ) );

		add( new NumberOptionDef(OPTION_SERVICE_RESILIENCE_TIMEOUT, OptionType.OPTIONAL,
			180, 0, 2592000, null) );
		add( new NumberOptionDef(OPTION_MAX_RESILIENCE_TIMEOUT, OptionType.OPTIONAL,
			180, 0, 2592000, null) );
		// Each boolean definition gets three strings; in every case the first is one of the next
		// two, Yes or No, and it is No for 13 of the 18 boolean options.
		add( new BooleanOptionDef(OPTION_TIMESTAMP_WORKFLOW_LOG_MESSAGES, OptionType.OPTIONAL,
			"No", "Yes", "No") );
		add( new BooleanOptionDef(OPTION_LOAD_MANAGER_ALLOW_DEBUGGING, OptionType.OPTIONAL,
			"Yes", "Yes", "No") );
		add( new BooleanOptionDef(OPTION_LOGS_IN_UTF8, OptionType.OPTIONAL, "No", "Yes", "No") );
		// UseOperatingSystemProfiles is the only boolean marked REQUIRED in this list; every other
		// boolean is OPTIONAL.
		add( new BooleanOptionDef(OPTION_USE_OPERATING_SYSTEM_PROFILES, OptionType.REQUIRED,
			"No", "Yes", "No") );
		// Both key store paths pass -1 and the {INVALID_PATH_CHARS} token, while JCEProvider
		// passes null in that last slot; the token is handed over as text and this class does not
		// read it.
		add( new StringOptionDef(OPTION_TRUST_STORE, OptionType.OPTIONAL, null,
			-1, "{INVALID_PATH_CHARS}") );
		add( new StringOptionDef(OPTION_CLIENT_STORE, OptionType.OPTIONAL, null,
			-1, "{INVALID_PATH_CHARS}") );
		add( new StringOptionDef(OPTION_JCE_PROVIDER, OptionType.OPTIONAL, null, -1,
			null) );
		add( new BooleanOptionDef(OPTION_PMSERVER_3X_COMPATIBILITY, OptionType.OPTIONAL,
			"No", "Yes", "No") );
		add( new BooleanOptionDef(OPTION_JOINER_SOURCE_ORDER_6X_COMPATIBILITY, OptionType.OPTIONAL,
			"No", "Yes", "No") );
		add( new BooleanOptionDef(OPTION_AGGREGATE_TREAT_NULL_AS_ZERO, OptionType.OPTIONAL,
			"No", "Yes", "No") );
		add( new BooleanOptionDef(OPTION_AGGREGATE_TREAT_ROW_AS_INSERT, OptionType.OPTIONAL,
			"No", "Yes", "No") );
		add( new BooleanOptionDef(OPTION_DATE_HANDLING_40_COMPATIBILITY, OptionType.OPTIONAL,
			"No", "Yes", "No") );
		add( new BooleanOptionDef(OPTION_TREAT_CHAR_AS_CHAR_ON_READ, OptionType.OPTIONAL,
			"Yes", "Yes", "No") );
		add( new NumberOptionDef(OPTION_MAX_LOOKUP_SPDB_CONNECTIONS, OptionType.OPTIONAL,
			0, 0, 100, null) );
		// For both connection limits, and later for deadlock retries (10, 10) and the writer wait
		// (60, 60), the first two integers are equal, whereas the resilience timeouts pass 180
		// then 0.
		add( new NumberOptionDef(OPTION_MAX_MSSQL_CONNECTIONS, OptionType.OPTIONAL, 100,
			100, 1000000000, null) );
		add( new NumberOptionDef(OPTION_MAX_SYBASE_CONNECTIONS, OptionType.OPTIONAL, 100,
			100, 1000000000, null) );
		add( new NumberOptionDef(OPTION_NUM_OF_DEADLOCK_RETRIES, OptionType.OPTIONAL, 10,
			10, 1000000000, null) );
		add( new NumberOptionDef(OPTION_DEADLOCK_SLEEP, OptionType.OPTIONAL,
			0, 0, 2592000, null) );
		add( new BooleanOptionDef(OPTION_XML_WARN_DUP_ROWS, OptionType.OPTIONAL, "Yes", "Yes", "No"));
		add( new BooleanOptionDef(OPTION_CREATE_INDICATOR_FILES, OptionType.OPTIONAL, "No", "Yes", "No"));
		add( new BooleanOptionDef(OPTION_OUTPUT_META_DATA_FOR_FF, OptionType.OPTIONAL, "No", "Yes", "No"));
		add( new BooleanOptionDef(OPTION_TREAT_DB_PARTITION_AS_PASS_THROUGH,
			OptionType.OPTIONAL, "No", "Yes", "No"));
		// {INVALID_NAME_CHARS} differs from {INVALID_PATH_CHARS}: it goes to name-like values,
		// namely this library name, the Exchange profile and the proxy server, while the two store
		// paths get the path token.
		add( new StringOptionDef(OPTION_EXPORT_SESSION_LOG_LIB_NAME,
			OptionType.OPTIONAL, null, -1, "{INVALID_NAME_CHARS}") );

		// The default and the choices use the same constants, so changing a choice's text keeps
		// the default in the list.
		add( new SelectedValueOptionDef(OPTION_TREAT_NULL_IN_COMPARISON_OPERATORS_AS,
				OptionType.OPTIONAL, CHOICE_TREAT_NULL_IN_COMPARISON_OPERATORS_AS_NULL,
				new String[]
						{
							CHOICE_TREAT_NULL_IN_COMPARISON_OPERATORS_AS_NULL,
							CHOICE_TREAT_NULL_IN_COMPARISON_OPERATORS_AS_HIGH,
							CHOICE_TREAT_NULL_IN_COMPARISON_OPERATORS_AS_LOW
						}) );

		add( new NumberOptionDef(OPTION_WRITER_WAIT_TIME_OUT, OptionType.OPTIONAL, 60,
			60, 2592000, null) );
		// Of all string options in this list, only this one and DateDisplayFormat get a non-null
		// default text.
		add( new StringOptionDef(OPTION_MS_EXCHANGE_PROFILE, OptionType.OPTIONAL,
			"MS Exchange Settings", -1, "{INVALID_NAME_CHARS}") );
		add( new StringOptionDef(OPTION_DATE_DISPLAY_FORMAT, OptionType.OPTIONAL,
			"DY MON DD HH24:MI:SS YYYY", -1, null) );
		add( new BooleanOptionDef(OPTION_VALIDATE_DATA_CODE_PAGES, OptionType.OPTIONAL, "Yes", "Yes", "No") );
		
		// All five proxy settings, the port included, are string definitions with no default; only
		// the server name carries a character token.
		add( new StringOptionDef(OPTION_HTTP_PROXY_SERVER, OptionType.OPTIONAL, null, -1,
				"{INVALID_NAME_CHARS}") );
		
		add( new StringOptionDef(OPTION_HTTP_PROXY_PORT, OptionType.OPTIONAL, null, -1, null) );
		add( new StringOptionDef(OPTION_HTTP_PROXY_USER, OptionType.OPTIONAL, null, -1, null) );
		add( new StringOptionDef(OPTION_HTTP_PROXY_PASSWORD, OptionType.OPTIONAL, null, -1, null) );
		add( new StringOptionDef(OPTION_HTTP_PROXY_DOMAIN, OptionType.OPTIONAL, null, -1, null) );
		add( new BooleanOptionDef(OPTION_IGNORE_RESOURCE_REQUIREMENTS,
			OptionType.OPTIONAL, "Yes", "Yes", "No"));
		add( new BooleanOptionDef(OPTION_TIME_STAMP_LOG, OptionType.OPTIONAL, "No", "Yes", "No"));
		add( new BooleanOptionDef(OPTION_RUN_IMPACTED_SESSIONS, OptionType.OPTIONAL, "No", "Yes", "No"));

		add( new SelectedValueOptionDef(OPTION_PERSIST_RUNTIME_STATS_TO_REPO,
				OptionType.OPTIONAL, CHOICE_PERSIST_RUNTIME_STATS_TO_REPO_NORMAL,
				new String[]
						{
							CHOICE_PERSIST_RUNTIME_STATS_TO_REPO_NONE,
							CHOICE_PERSIST_RUNTIME_STATS_TO_REPO_NORMAL,
							CHOICE_PERSIST_RUNTIME_STATS_TO_REPO_VERBOSE
						}) );

		// These three selections and DataMovementMode are the REQUIRED ones, and each passes its
		// first listed choice as the default.
		add( new SelectedValueOptionDef(OPTION_OPERATING_MODE,
				OptionType.REQUIRED, CHOICE_OPERATING_MODE_NORMAL,
				new String[] { CHOICE_OPERATING_MODE_NORMAL, CHOICE_OPERATING_MODE_SAFE } ) );


		// Uses its own CHOICE_OPERATING_MODE_ON_FAILOVER constants, though their texts equal the
		// OperatingMode ones, so the two options can change their choices independently.
		add(new SelectedValueOptionDef(OPTION_OPERATING_MODE_ON_FAILOVER,
				OptionType.REQUIRED, CHOICE_OPERATING_MODE_ON_FAILOVER_NORMAL,
				new String[] { CHOICE_OPERATING_MODE_ON_FAILOVER_NORMAL,
					CHOICE_OPERATING_MODE_ON_FAILOVER_SAFE } ) );

		add( new SelectedValueOptionDef(OPTION_FLUSH_GMD_WRITE,
				OptionType.REQUIRED, CHOICE_FLUSH_GMD_WRITE_AUTO,
				new String[]
						{
							CHOICE_FLUSH_GMD_WRITE_AUTO,
							CHOICE_FLUSH_GMD_WRITE_YES,
							CHOICE_FLUSH_GMD_WRITE_NO
						}) );
		// Undocumented properties
		add(new NumberOptionDef(OPTION_LOG_TABLE_CLEAN_UP_TIME,OptionType.UNDOCUMENTED,
			Integer.MIN_VALUE, 0, 1000000000, null) );
		// The undocumented entries, starting with LogTableCleanUpTime above, have constants and
		// are added like the rest but with OptionType.UNDOCUMENTED; apart from that number option,
		// each is a string definition with a null default and no character token.
		add(new StringOptionDef(OPTION_DTM_DEBUG_BREAK, OptionType.UNDOCUMENTED, null, -1, null) );
		add(new StringOptionDef(OPTION_IPADDRESS, OptionType.UNDOCUMENTED, null, -1, null) );
		add(new StringOptionDef(OPTION_LOG_FILE_NAME, OptionType.UNDOCUMENTED, null, -1, null) );
		add(new StringOptionDef(OPTION_RUN_IN_DEBUG_MODE, OptionType.UNDOCUMENTED, null, -1, null) );
		add(new StringOptionDef(OPTION_SERVER_PORT, OptionType.UNDOCUMENTED, null, -1, null) );
		add(new StringOptionDef(OPTION_MAX_SESSIONS, OptionType.UNDOCUMENTED, null, -1, null) );
		add(new StringOptionDef(OPTION_REP_SERVER_TIMEOUT, OptionType.UNDOCUMENTED, null, -1, null) );
		add(new StringOptionDef(OPTION_TIMEOUT, OptionType.UNDOCUMENTED, null, -1, null) );


		// Obsolete properties
		add( new StringOptionDef("HOST_INFO", OptionType.OBSOLETE, null, -1, null) );
		// The obsolete keys, starting with HOST_INFO above, are registered by literal name with no
		// public constant, so callers cannot name them through this class; each is a string
		// definition with a null default.
		add( new StringOptionDef("Hostname", OptionType.OBSOLETE, null, -1, null) );
		add( new StringOptionDef("LMSharedMem", OptionType.OBSOLETE, null, -1, null) );
		add( new StringOptionDef("PROTOCOL", OptionType.OBSOLETE, null, -1, null) );
		add( new StringOptionDef("SERVER_ID", OptionType.OBSOLETE, null, -1, null) );
		add( new StringOptionDef("ServerName", OptionType.OBSOLETE, null, -1, null) );
		add( new StringOptionDef("Server_type", OptionType.OBSOLETE, null, -1, null) );
	}



}
