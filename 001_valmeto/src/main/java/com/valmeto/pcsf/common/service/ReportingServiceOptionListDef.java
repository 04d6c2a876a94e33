package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.options.AbstractOptionListDef;
import com.valmeto.pcsf.common.options.BooleanOptionDef;
import com.valmeto.pcsf.common.options.NumberOptionDef;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.SelectedValueOptionDef;
import com.valmeto.pcsf.common.options.StringOptionDef;

/**
 * Label: Reporting Service Options
 */

public class ReportingServiceOptionListDef extends AbstractOptionListDef
{
	//====================================================================================================
	//  Reporting Service Option Attributes
	//====================================================================================================
	
	public static final String OPTIONS_LIST_NAME = "ReportingServiceOptions";
	
	//====================================================================================================
	//  Option Name Constants
	//====================================================================================================
	
	// Tab Name: Database Access
	/**
	 * Label: Database Driver
	 */
	public static final String OPTION_DATABASE_DRIVER = "DatabaseDriver";
	
	/**
	 * Possible choice value for Option: Database Driver
	 */
	public static final String CHOICE_DATABASE_DRIVER_DB2 = "DB2";
	
	/**
	 * Possible choice value for Option: Database Driver
	 */
	public static final String CHOICE_DATABASE_DRIVER_MSSQL_SERVER = "MSSQLServer";
	
	/**
	 * Possible choice value for Option: Database Driver
	 */
	public static final String CHOICE_DATABASE_DRIVER_ORACLE = "Oracle";
	
	/**
	 * Possible choice value for Option: Database Driver
	 */
	public static final String CHOICE_DATABASE_DRIVER_SYBASE = "Sybase";
	
	/**
	 * Label: Database Host
	 */
	public static final String OPTION_DATABASE_HOST = "DatabaseHost";
	
	/**
	 * Label: Database Port
	 */
	public static final String OPTION_DATABASE_PORT = "DatabasePort";
	
	/**
	 * Label: Database Name
	 */
	public static final String OPTION_DATABASE_NAME = "DatabaseName";
	
	/**
	 * Label: Database Name Interpretation
	 */
	public static final String OPTION_DATABASE_NAME_INTERPRETATION = "DatabaseNameInterpretation";
	
	/**
	 * Possible choice value for Option: Database Name Interpretation
	 */
	public static final String CHOICE_DATABASE_NAME_INTERPRETATION_DATABASE_NAME = "DatabaseName";
	
	/**
	 * Possible choice value for Option: Database Name Interpretation
	 */
	public static final String CHOICE_DATABASE_NAME_INTERPRETATION_ORACLE_SID = "OracleSID";
	
	/**
	 * Possible choice value for Option: Database Name Interpretation
	 */
	public static final String CHOICE_DATABASE_NAME_INTERPRETATION_ORACLE_SERVICE_NAME = "OracleServiceName";
	
	/**
	 * Label: Database User
	 */
	public static final String OPTION_DATABASE_USER = "DatabaseUser";
	
	/**
	 * Label: Database Password
	 */
	public static final String OPTION_DATABASE_PASSWORD = "DatabasePassword";
	
	/**
	 * Label: Database Tablespace Name
	 */
	public static final String OPTION_DATABASE_TABLESPACE_NAME = "DatabaseTablespaceName";
	
	/**
	 * Label: Additional JDBC Parameters
	 */
	public static final String OPTION_ADDITIONAL_JDBC_PARAMS = "AdditionalJdbcParams";
	
	// Tab Name: Datasource Configuration
	/**
	 * Label: Datasource Driver
	 */
	public static final String OPTION_DATASOURCE_DRIVER = "DatasourceDriver";
	
	/**
	 * Possible choice value for Option: Datasource Driver
	 */
	public static final String CHOICE_DATASOURCE_DRIVER_DB2 = "DB2";
	
	/**
	 * Possible choice value for Option: Datasource Driver
	 */
	public static final String CHOICE_DATASOURCE_DRIVER_MSSQL_SERVER = "MSSQLServer";
	
	/**
	 * Possible choice value for Option: Datasource Driver
	 */
	public static final String CHOICE_DATASOURCE_DRIVER_ORACLE = "Oracle";
	
	/**
	 * Possible choice value for Option: Datasource Driver
	 */
	public static final String CHOICE_DATASOURCE_DRIVER_SYBASE = "Sybase";
	
	/**
	 * Possible choice value for Option: Datasource Driver
	 */
	public static final String CHOICE_DATASOURCE_DRIVER_TERADATA = "Teradata";
	
	/**
	 * Label: Datasource URL
	 */
	public static final String OPTION_DATASOURCE_URL = "DatasourceURL";
	
	/**
	 * Label: Datasource User
	 */
	public static final String OPTION_DATASOURCE_USER = "DatasourceUser";
	
	/**
	 * Label: Datasource Password
	 */
	public static final String OPTION_DATASOURCE_PASSWORD = "DatasourcePassword";
	
	/**
	 * Label: Datasource Test Table
	 */
	public static final String OPTION_DATASOURCE_TEST_TABLE = "DatasourceTestTable";
	
	// Tab Name: Application Server
	/**
	 * Label: HTTP Port
	 */
	public static final String OPTION_HTTP_PORT = "HttpPort";
	
	/**
	 * Label: SSL Port
	 */
	public static final String OPTION_SSL_PORT = "SslPort";
	
	/**
	 * Label: Datasource Advanced Mode
	 */
	public static final String OPTION_DATASOURCE_ADVANCED_MODE = "DatasourceAdvancedMode";
	
	// Tab Name: Internal
	public static final String OPTION_SERVICE_URL = "ServiceUrl";
	
	/**
	 * Internal options have no label; they are registered below as UNDOCUMENTED.
	 */
	public static final String OPTION_SERVICE_ID = "ServiceId";
	
	/**
	 * The only accepted values are the four CHOICE_DATASOURCE_TYPE constants that follow.
	 */
	public static final String OPTION_DATASOURCE_TYPE = "DatasourceType";
	
	/**
	 * Possible choice value for Option: Datasource Type
	 */
	public static final String CHOICE_DATASOURCE_TYPE_PCRR = "PCRR";
	
	/**
	 * Possible choice value for Option: Datasource Type
	 */
	public static final String CHOICE_DATASOURCE_TYPE_MM = "MM";
	
	/**
	 * Possible choice value for Option: Datasource Type
	 */
	public static final String CHOICE_DATASOURCE_TYPE_DATA_PROFILING = "DataProfiling";
	
	/**
	 * Possible choice value for Option: Datasource Type
	 */
	public static final String CHOICE_DATASOURCE_TYPE_OTHER = "Other";
	
	// Singleton object.
	private static OptionListDef listDef = new ReportingServiceOptionListDef();
	
	//====================================================================================================
	//  Public Interface
	//====================================================================================================
	
	public static OptionListDef getInstance() {
		// This is the only instance, created when the class initialises. The constructor is
		// private, so every caller shares this one definition.
		return listDef;
	}

	//====================================================================================================
	//  Implementation
	//====================================================================================================
	
	private ReportingServiceOptionListDef() {
		// The list is registered under "ReportingServiceOptions". Options are then added tab by
		// tab, in the order the constants are declared.
		super(OPTIONS_LIST_NAME);
		
		// Tab Name: Database Access
		add(new SelectedValueOptionDef(OPTION_DATABASE_DRIVER, OptionType.REQUIRED, null, new String []{
			CHOICE_DATABASE_DRIVER_DB2,
			CHOICE_DATABASE_DRIVER_MSSQL_SERVER,
			CHOICE_DATABASE_DRIVER_ORACLE,
			CHOICE_DATABASE_DRIVER_SYBASE}));
		// Every string option in this list passes the same null, -1, null arguments after its
		// type.
		add(new StringOptionDef(OPTION_DATABASE_HOST, OptionType.REQUIRED, null, -1, null));
		// Integer.MIN_VALUE lies far outside 1 to 65535, so the default can never be taken for a
		// usable port. Because the option is required, a value has to be supplied.
		add(new NumberOptionDef(OPTION_DATABASE_PORT, OptionType.REQUIRED, Integer.MIN_VALUE, 1, 65535, null));
		add(new StringOptionDef(OPTION_DATABASE_NAME, OptionType.REQUIRED, null, -1, null));
		// This option is optional and has no default. Its choice "DatabaseName" is the same string
		// as the option name OPTION_DATABASE_NAME; they are two separate uses of one word.
		add(new SelectedValueOptionDef(OPTION_DATABASE_NAME_INTERPRETATION, OptionType.OPTIONAL, null, new String []{
			CHOICE_DATABASE_NAME_INTERPRETATION_DATABASE_NAME, 
			CHOICE_DATABASE_NAME_INTERPRETATION_ORACLE_SID, 
			CHOICE_DATABASE_NAME_INTERPRETATION_ORACLE_SERVICE_NAME}));
		// User and password are required outright here. This constructor sets no list validator,
		// so no condition relaxes them, unlike in the repository service options.
		add(new StringOptionDef(OPTION_DATABASE_USER, OptionType.REQUIRED, null, -1, null));
		add(new StringOptionDef(OPTION_DATABASE_PASSWORD, OptionType.REQUIRED, null, -1, null));
		// Tablespace name and additional JDBC parameters are the only optional entries on the
		// database tab.
		add(new StringOptionDef(OPTION_DATABASE_TABLESPACE_NAME, OptionType.OPTIONAL, null, -1, null));
		add(new StringOptionDef(OPTION_ADDITIONAL_JDBC_PARAMS, OptionType.OPTIONAL, null, -1, null));
		
		// Tab Name: Datasource Configuration
		add(new SelectedValueOptionDef(OPTION_DATASOURCE_DRIVER, OptionType.REQUIRED, null, new String []{
			CHOICE_DATASOURCE_DRIVER_DB2,
			CHOICE_DATASOURCE_DRIVER_MSSQL_SERVER,
			CHOICE_DATASOURCE_DRIVER_ORACLE,
			CHOICE_DATASOURCE_DRIVER_SYBASE,
			CHOICE_DATASOURCE_DRIVER_TERADATA}));
		// The datasource driver choices above repeat the database driver strings ("DB2",
		// "MSSQLServer", "Oracle", "Sybase") and add "Teradata".
		add(new StringOptionDef(OPTION_DATASOURCE_URL, OptionType.REQUIRED, null, -1, null));
		add(new StringOptionDef(OPTION_DATASOURCE_USER, OptionType.REQUIRED, null, -1, null));
		add(new StringOptionDef(OPTION_DATASOURCE_PASSWORD, OptionType.REQUIRED, null, -1, null));
		// All four datasource connection fields are required, with no defaults.
		add(new StringOptionDef(OPTION_DATASOURCE_TEST_TABLE, OptionType.REQUIRED, null, -1, null));
		
		// Tab Name: Application Server
		add(new NumberOptionDef(OPTION_HTTP_PORT, OptionType.OPTIONAL, 16080, 1, 65535, "-1"));
		// This shares the 1 to 65535 range of the HTTP port above. The defaults differ: 16080 for
		// HTTP and 16443 for SSL.
		add(new NumberOptionDef(OPTION_SSL_PORT, OptionType.OPTIONAL, 16443, 1, 65535, "-1"));
		// This option uses "false"/"true" as its values, where the repository service booleans use
		// "No"/"Yes". The first value is "false".
		add(new BooleanOptionDef(OPTION_DATASOURCE_ADVANCED_MODE, OptionType.OPTIONAL, "false", "true", "false"));
		
		// Tab Name: Internal
		add(new StringOptionDef(OPTION_SERVICE_URL, OptionType.UNDOCUMENTED, null, -1, null));
		// Service URL, service ID and datasource type are undocumented internal options with no
		// default.
		add(new StringOptionDef(OPTION_SERVICE_ID, OptionType.UNDOCUMENTED, null, -1, null));
		add(new SelectedValueOptionDef(OPTION_DATASOURCE_TYPE, OptionType.UNDOCUMENTED, null, new String []{
			CHOICE_DATASOURCE_TYPE_PCRR,
			CHOICE_DATASOURCE_TYPE_MM,
			CHOICE_DATASOURCE_TYPE_DATA_PROFILING,
			CHOICE_DATASOURCE_TYPE_OTHER}));
	}
}
