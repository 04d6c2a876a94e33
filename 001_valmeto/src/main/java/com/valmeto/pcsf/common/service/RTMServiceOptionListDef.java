/*
 * Describes each option the RTM service accepts as one shared definition built when the class
 * loads. These are database connection settings, error severity, HTTP listener and SSL settings,
 * request and queue limits, connection pool limits, heap size and extra JDBC options. The
 * constructor attaches ReferenceTableManagerOptionListValidator, which checks option values
 * against this definition's required and numeric rules and adds cross-option rules. The validator
 * uses these constant strings as lookup keys, so changing a value changes which stored option it
 * reads.
 */
package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.options.AbstractOptionListDef;
import com.valmeto.pcsf.common.options.NumberOptionDef;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.SelectedValueOptionDef;
import com.valmeto.pcsf.common.options.StringOptionDef;

public class RTMServiceOptionListDef extends AbstractOptionListDef {
    
    public static final String OPTIONS_LIST_NAME = "RTMServiceOptions";

    /**
     * The validator matches these three choices ignoring case and rewrites any other non-empty
     * value to Oracle.
     */
    public static final String OPTION_DATABASE_TYPE = "DatabaseType";
    public static final String CHOICE_DATABASE_TYPE_DB2 = "DB2";
    public static final String CHOICE_DATABASE_TYPE_MSSQL_SERVER = "MSSQLServer";
    public static final String CHOICE_DATABASE_TYPE_ORACLE = "Oracle";
    
    /**
     * The validator rejects a non-empty value here unless the database type is DB2.
     */
    public static final String OPTION_TABLESPACE_NAME = "TablespaceName";
    public static final String OPTION_DATABASE_PORT = "DatabasePort";
    
    public static final String OPTION_ORACLE_CONN_TYPE = "OracleConnType";
    public static final String CHOICE_ORACLE_CONN_TYPE_ORACLE_SID = "OracleSID";
    public static final String CHOICE_ORACLE_CONN_TYPE_ORACLE_SERVICE_NAME = "OracleServiceName";
    
    public static final String OPTION_DATABASE_HOSTNAME = "DatabaseHostname";
    public static final String OPTION_DATABASE_NAME     = "DatabaseName";
    public static final String OPTION_DB_USER 		    = "DBUser";
    /**
     * The validator reports an empty value as missing, as it does for DBUser.
     */
    public static final String OPTION_DB_PASSWORD       = "DBPassword";
    
    public static final String OPTION_ERROR_SEVERITY_LEVEL = "ErrorSeverityLevel";

    public static final String OPTION_PORT_NUMBER           = "PortNumber";
    /**
     * When the scheme is https the validator requires a keystore file, and an empty scheme is
     * reported and then treated as http.
     */
    public static final String OPTION_URL_SCHEME            = "URLScheme";
    public static final String CHOICE_URL_SCHEME_HTTP       = "http";
    public static final String CHOICE_URL_SCHEME_HTTPS      = "https";
    public static final String OPTION_KEYSTORE_FILE         = "keystoreFile";
    public static final String OPTION_SSL_ALGORITHM         = "SSLAlgorithm";
    public static final String OPTION_SSL_PROTOCOL          = "SSLProtocol";

    public static final String OPTION_MAX_CONCURRENT_REQUESTS = "MaxConcurrentRequests";
    public static final String OPTION_MAX_QUEUE_LENGTH        = "MaxQueueLength";
    
    public static final String OPTION_MAXIMUM_ACTIVE_CONNECTIONS = "MaximumActiveConnections";
    public static final String OPTION_MAXIMUM_WAIT_TIME          = "MaximumWaitTime";
    
    public static final String OPTION_MAX_HEAP_SIZE = "MaxHeapSize";
    
    public static final String OPTION_JDBC_OPTIONS = "JdbcOptions";
    
    private RTMServiceOptionListDef() {
        super(OPTIONS_LIST_NAME);

        // The validator is set before any option is added; its validate runs checks in groups and
        // stops at the first group that fails.
        setValidator(new ReferenceTableManagerOptionListValidator());
    
		add(new SelectedValueOptionDef(OPTION_DATABASE_TYPE, 
									   OptionType.REQUIRED, 
									   null, 
									   new String[] { CHOICE_DATABASE_TYPE_DB2, 
							  			    		  CHOICE_DATABASE_TYPE_MSSQL_SERVER, 
							  			    		  CHOICE_DATABASE_TYPE_ORACLE }));
		
		add(new StringOptionDef(OPTION_TABLESPACE_NAME, OptionType.OPTIONAL, null, -1, null));
		add(new NumberOptionDef(OPTION_DATABASE_PORT, OptionType.REQUIRED, 1521, 1, 65535, null));
		add(new SelectedValueOptionDef(OPTION_ORACLE_CONN_TYPE, 
									   OptionType.OPTIONAL, 
									   CHOICE_ORACLE_CONN_TYPE_ORACLE_SID, 
									   new String[] { CHOICE_ORACLE_CONN_TYPE_ORACLE_SID, 
									   	   			  CHOICE_ORACLE_CONN_TYPE_ORACLE_SERVICE_NAME }));
		
		add(new StringOptionDef(OPTION_DATABASE_HOSTNAME, OptionType.REQUIRED, "host", -1, null));
		add(new StringOptionDef(OPTION_DATABASE_NAME, OptionType.REQUIRED, "orcl", -1, null));
		add(new StringOptionDef(OPTION_DB_USER, OptionType.REQUIRED, null, -1, null));
		add(new StringOptionDef(OPTION_DB_PASSWORD, OptionType.OPTIONAL, null, -1, null));
               
		// Six levels are offered, and the third argument, Error, is one of them, matching the same
		// list in RTMServiceProcessOptionListDef.
		add(new SelectedValueOptionDef(OPTION_ERROR_SEVERITY_LEVEL, 
								   OptionType.OPTIONAL, 
								   "Error", 
								   new String[] { "Fatal", 
		                            			  "Error", 
		                          			      "Warning", 
		  			    		  				  "Info", 
		  			    		  				  "Trace",
		  			    		  				  "Debug" }));
    	
		// Each numeric entry passes three numbers, with the first lying between the second and
		// third, e.g. 10260 within 1 and 65535; validateNumber reads bounds through getMinValue
		// and getMaxValue.
		add(new NumberOptionDef(OPTION_PORT_NUMBER, 
    					        OptionType.REQUIRED, 
    							10260, 
    							1, 
    							65535,
    							null));
		
		add(new SelectedValueOptionDef(OPTION_URL_SCHEME, 
									   OptionType.OPTIONAL, 
									   CHOICE_URL_SCHEME_HTTP, 
									   new String[] { CHOICE_URL_SCHEME_HTTP, 
		                            		          CHOICE_URL_SCHEME_HTTPS }));
		
		add(new StringOptionDef(OPTION_KEYSTORE_FILE, OptionType.OPTIONAL, "", -1, "{INVALID_PATH_CHARS}"));
		// The two SSL options are the only ones typed UNDOCUMENTED, and the validator does not
		// check them.
		add(new StringOptionDef(OPTION_SSL_ALGORITHM, OptionType.UNDOCUMENTED, "", -1, null));
		add(new StringOptionDef(OPTION_SSL_PROTOCOL, OptionType.UNDOCUMENTED, "", -1, null));
		
		add(new NumberOptionDef(OPTION_MAX_CONCURRENT_REQUESTS, 
					            OptionType.OPTIONAL, 
					            100, 
					            1, 
					            100000,
					            null));
		
		add(new NumberOptionDef(OPTION_MAX_QUEUE_LENGTH, 
						        OptionType.OPTIONAL, 
						        500, 
						        1, 
						        100000,
						        null));
		
		add(new NumberOptionDef(OPTION_MAXIMUM_ACTIVE_CONNECTIONS, 
			                    OptionType.OPTIONAL, 
			                    20, 
			                    1, 
			                    100,
			                    null));
		
		// If the definition's bounds are 30 and 600, a value of 20 fails validateNumber with a
		// range message naming all three numbers.
		add(new NumberOptionDef(OPTION_MAXIMUM_WAIT_TIME, 
                                OptionType.OPTIONAL, 
                                180, 
                                30, 
                                600,
                                null));
        add(new NumberOptionDef(OPTION_MAX_HEAP_SIZE, OptionType.OPTIONAL, 512, 256, 4096, null));
        // The validator does not read this option.
        add(new StringOptionDef(OPTION_JDBC_OPTIONS, OptionType.OPTIONAL, null, -1, null));
    }
    
    /**
     * getInstance hands this one object to every caller, including the validator.
     */
    private static OptionListDef listDef = new RTMServiceOptionListDef();
    
    public static OptionListDef getInstance() { return listDef; }

}
