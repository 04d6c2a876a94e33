/*
 * Defines the option list named "MMServiceOptions" and builds it once into a shared instance
 * returned by getInstance; it covers the database connection, the HTTP(S) listener, request
 * limits, the connection pool and advanced tuning. The constructor attaches
 * MetadataManagerOptionListValidator, which looks options up by the same string names and reads
 * required flags and bounds back from this instance, so the entries here and the validator's
 * literals must stay in agreement. The choice constants give the exact spellings the validator
 * rewrites user input to.
 */
package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.options.AbstractOptionListDef;
import com.valmeto.pcsf.common.options.NumberOptionDef;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.SelectedValueOptionDef;
import com.valmeto.pcsf.common.options.StringOptionDef;

public class MMServiceOptionListDef extends AbstractOptionListDef
{
	public static final String OPTIONS_LIST_NAME = "MMServiceOptions";
	
	/**
	 * These are the canonical spellings. The validator compares input to them without regard to
	 * case and stores the matching constant. Any other value, for example "Postgres", is silently
	 * turned into Oracle.
	 */
	public static final String OPTION_DATABASE_TYPE = "DatabaseType";
	public static final String CHOICE_DATABASE_TYPE_DB2 = "DB2";
	public static final String CHOICE_DATABASE_TYPE_MSSQL_SERVER = "MSSQLServer";
	public static final String CHOICE_DATABASE_TYPE_ORACLE = "Oracle";
	public static final String CHOICE_DATABASE_TYPE_SYBASE = "Sybase";

	public static final String OPTION_CODE_PAGE = "CodePage";
	public static final String OPTION_CONNECT_STRING = "ConnectString";
	public static final String OPTION_TABLESPACE_NAME = "TablespaceName";

	public static final String OPTION_DATABASE_PORT = "DatabasePort";
	public static final String OPTION_ORACLE_CONN_TYPE = "OracleConnType";
	public static final String CHOICE_ORACLE_CONN_TYPE_ORACLE_SID = "OracleSID";
	public static final String CHOICE_ORACLE_CONN_TYPE_ORACLE_SERVICE_NAME = "OracleServiceName";

	public static final String OPTION_DATABASE_HOSTNAME = "DatabaseHostname";
	public static final String OPTION_DATABASE_NAME = "DatabaseName";
	public static final String OPTION_DB_USER = "DBUser";
	public static final String OPTION_DB_PASSWORD = "DBPassword";

	public static final String OPTION_ERROR_SEVERITY_LEVEL = "ErrorSeverityLevel";

	// Http(s) port properties
	public static final String OPTION_PORT_NUMBER = "PortNumber";
	/**
	 * Choosing https makes keystoreFile mandatory in the validator. An empty scheme is reported as
	 * missing and is then treated as http for the keystore check.
	 */
	public static final String OPTION_URL_SCHEME = "URLScheme";
	public static final String CHOICE_URL_SCHEME_HTTP = "http";
	public static final String CHOICE_URL_SCHEME_HTTPS = "https";
	public static final String OPTION_KEYSTORE_FILE = "keystoreFile";
	public static final String OPTION_KEYSTORE_PASS = "keystorePass";

	// Undocumented option for HTTPS configuration
	public static final String OPTION_SSL_ALGORITHM = "SSLAlgorithm";
	public static final String OPTION_SSL_PROTOCOL = "SSLProtocol";
	
	public static final String OPTION_MAX_CONCURRENT_REQUESTS = "MaxConcurrentRequests";
	public static final String OPTION_MAX_QUEUE_LENGTH = "MaxQueueLength";

	/**
	 * When this is empty, the validator fills it with
	 * INFA_HOME/server/tomcat/mm_files/[instanceName], joined with the platform file separator.
	 */
	public static final String OPTION_FILE_LOCATION = "FileLocation";
	public static final String OPTION_MAXIMUM_ACTIVE_CONNECTIONS = "MaximumActiveConnections";
	public static final String OPTION_MAXIMUM_WAIT_TIME = "MaximumWaitTime";
	public static final String OPTION_STAGE_POOL_SIZE = "StagePoolSize";
	public static final String OPTION_MAX_HEAP_SIZE = "MaxHeapSize";
	public static final String OPTION_AGENT_PORT = "AgentPort";

	public static final String OPTION_METADATA_TREE_MAX_FOLDER_CHILDS = "MetadataTreeMaxFolderChilds";

	public static final String OPTION_TIMEOUT_INTERVAL = "TimeoutInterval";

	/**
	 * The validator stores "True" for true in any case, for example "TRUE", and "False" for every
	 * other non-empty value.
	 */
	public static final String OPTION_ODBC_CONNECTION_MODE = "ODBCConnectionMode"; 
	public static final String CHOICE_ODBC_CONNECTION_MODE_TRUE= "True"; 
	public static final String CHOICE_ODBC_CONNECTION_MODE_FALSE= "False";

	public static final String OPTION_JDBC_OPTIONS = "JdbcOptions";

	/**
	 * Built during static initialization; the validator calls getInstance during validation and
	 * relies on this instance already existing.
	 */
	private static OptionListDef listDef = new MMServiceOptionListDef();

	/**
	 * Get the singleton OptionListDef object.
	 */
	public static OptionListDef getInstance()
	{
		return listDef;
	}

	// Disable the default constructor
	private MMServiceOptionListDef()
	{
		super(OPTIONS_LIST_NAME);

		// The validator is attached before any option is added. It runs the checks that span
		// several options and rewrites DatabaseType, CodePage, FileLocation and ODBCConnectionMode
		// in the option list it is given.
		setValidator(new MetadataManagerOptionListValidator());

		// General properties

		add(new SelectedValueOptionDef(OPTION_DATABASE_TYPE,
				OptionType.REQUIRED, null,
				new String[]{CHOICE_DATABASE_TYPE_DB2,
							 CHOICE_DATABASE_TYPE_MSSQL_SERVER,
						     CHOICE_DATABASE_TYPE_ORACLE,
						     CHOICE_DATABASE_TYPE_SYBASE}));
	
		// The validator accepts either a code page description or its ISO name, in any case, and
		// stores the description. It rejects names it cannot match.
		add(new StringOptionDef(OPTION_CODE_PAGE, OptionType.REQUIRED,
				null, -1, null));
		
		add(new StringOptionDef(OPTION_CONNECT_STRING,
				OptionType.REQUIRED, "hostname:port", -1, null));

		// A tablespace name is allowed only for DB2; the validator reports an error when this is
		// set and DatabaseType is anything else.
		add(new StringOptionDef(OPTION_TABLESPACE_NAME,
				OptionType.OPTIONAL, null, -1, null));

		// Database properties
		add(new NumberOptionDef(OPTION_DATABASE_PORT,
				OptionType.OPTIONAL, 1521, 1, 65535, null));

		add(new SelectedValueOptionDef(OPTION_ORACLE_CONN_TYPE,
				OptionType.OPTIONAL, CHOICE_ORACLE_CONN_TYPE_ORACLE_SID,
				new String[]{CHOICE_ORACLE_CONN_TYPE_ORACLE_SID,
							 CHOICE_ORACLE_CONN_TYPE_ORACLE_SERVICE_NAME}));

		// This is declared OPTIONAL, as is DBPassword, yet the validator reports both as missing
		// whenever they are empty, so they must be filled whatever their OptionType says.
		add(new StringOptionDef(OPTION_DATABASE_HOSTNAME,
				OptionType.OPTIONAL, "host", -1, null));

		add(new StringOptionDef(OPTION_DATABASE_NAME,
				OptionType.REQUIRED, "orcl", -1, null));

		add(new StringOptionDef(OPTION_DB_USER, OptionType.REQUIRED,
				null, -1, null));

		add(new StringOptionDef(OPTION_DB_PASSWORD, OptionType.OPTIONAL,
				null, -1, null));

		// Configuration properties
		add(new SelectedValueOptionDef(OPTION_ERROR_SEVERITY_LEVEL,
				OptionType.OPTIONAL, "Error",
				new String[]{"Fatal", "Error", "Warning", "Info", "Trace", "Debug"}));

		// PortNumber and the other number options the validator names are range-checked there
		// against the minimum and maximum this list reports for them.
		add(new NumberOptionDef(OPTION_PORT_NUMBER,
				OptionType.OPTIONAL, 10250, 1, 65535, null));

		add(new SelectedValueOptionDef(OPTION_URL_SCHEME,
				OptionType.OPTIONAL, CHOICE_URL_SCHEME_HTTP,
				new String[]{CHOICE_URL_SCHEME_HTTP, CHOICE_URL_SCHEME_HTTPS}));

		// Leaving this empty is allowed with http; with https the validator reports it as missing.
		add(new StringOptionDef(OPTION_KEYSTORE_FILE, OptionType.OPTIONAL,
				"", -1, "{INVALID_PATH_CHARS}"));

		add(new StringOptionDef(OPTION_KEYSTORE_PASS,
				OptionType.OPTIONAL, "", -1, null));

		// Marked UNDOCUMENTED, like the SSL protocol entry below, and the validator checks neither
		// of them.
		add(new StringOptionDef(OPTION_SSL_ALGORITHM,
				OptionType.UNDOCUMENTED, "", -1, null));

		add(new StringOptionDef(OPTION_SSL_PROTOCOL,
				OptionType.UNDOCUMENTED, "", -1, null));
		
		add(new NumberOptionDef(OPTION_MAX_CONCURRENT_REQUESTS,
				OptionType.OPTIONAL, 100, 1, 100000, null));

		add(new NumberOptionDef(OPTION_MAX_QUEUE_LENGTH,
				OptionType.OPTIONAL, 500, 1, 100000, null));

		// Connection pool properties
		add(new StringOptionDef(OPTION_FILE_LOCATION, 
				OptionType.OPTIONAL, "", -1, null));

		add(new NumberOptionDef(OPTION_MAXIMUM_ACTIVE_CONNECTIONS,
				OptionType.OPTIONAL, 20 , 1, 100, null));

		add(new NumberOptionDef(OPTION_MAXIMUM_WAIT_TIME,
				OptionType.OPTIONAL, 180, 30, 600, null));

		// Advanced properties
		add(new NumberOptionDef(OPTION_STAGE_POOL_SIZE,
				OptionType.OPTIONAL, 3, 1, 5, null));

		add(new NumberOptionDef(OPTION_MAX_HEAP_SIZE,
				OptionType.OPTIONAL, 1024, 256, 4096, null));

		add(new NumberOptionDef(OPTION_AGENT_PORT,
				OptionType.OPTIONAL, 10251, 1, 65535, null));

		add(new NumberOptionDef(OPTION_METADATA_TREE_MAX_FOLDER_CHILDS,
				OptionType.OPTIONAL, 100, 5, 1000, null));

		// TimeoutInterval and the advanced options after it are checked only when every earlier
		// validation group passed, because the validator chains the groups with short-circuit and.
		add(new NumberOptionDef(OPTION_TIMEOUT_INTERVAL,
				OptionType.OPTIONAL, 30, 0, 99999, null));

		add(new SelectedValueOptionDef(OPTION_ODBC_CONNECTION_MODE,
				OptionType.OPTIONAL, CHOICE_ODBC_CONNECTION_MODE_FALSE, 
				new String[]{CHOICE_ODBC_CONNECTION_MODE_TRUE, CHOICE_ODBC_CONNECTION_MODE_FALSE}));

		add(new StringOptionDef(OPTION_JDBC_OPTIONS,
				OptionType.OPTIONAL, null, -1, null));
	}
}
