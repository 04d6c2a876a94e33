package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.options.AbstractOptionListDef;
import com.valmeto.pcsf.common.options.BooleanOptionDef;
import com.valmeto.pcsf.common.options.NumberOptionDef;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.SelectedValueOptionDef;
import com.valmeto.pcsf.common.options.StringOptionDef;

/**
 * This class encapsulate the definitions of all options for a repository 
 * service.
 * 
 */
public class RepositoryServiceOptionListDef extends AbstractOptionListDef
{
	//====================================================================================================
	//  Repository Server Option Attributes
	//====================================================================================================
	
	public static final String OPTIONS_LIST_NAME = "RepositoryServiceOptions";
	
    /**
     * Repository Service Operating Mode
     */
    public static final String OPTION_OPERATING_MODE = "OperatingMode";
    
    /**
     * Possible value for the normal mode. Always allow read-write access to the metadata.
     */
    public static final String CHOICE_OPERATING_MODE_NORMAL = "Normal";
    
    /**
     * Possible value for the exclusive mode. Only one user (admin user) can be connected to the repository and have read-write access to the metadata.
     */
    public static final String CHOICE_OPERATING_MODE_EXCLUSIVE = "Exclusive";


    /**
     * Enable audit trail for the security events performed on the repository.
     */
    public static final String OPTION_SECURITY_AUDIT_TRAIL = "SecurityAuditTrail";
    
    
	/**
	 * Type of database server storing the repository metadata, such as MS SQL,
	 * Sybase, Oracle, DB2, etc..
	 */
	public static final String OPTION_DATABASE_TYPE = "DatabaseType";
	
	/**
	 * Possible choice value for the DB2 repository database.
	 */
	public static final String CHOICE_DATABASE_TYPE_DB2 = "DB2";
	
	/**
	 * Possible choice value for the MSSQL Server repository database.
	 */
	public static final String CHOICE_DATABASE_TYPE_MSSQL_SERVER = "MSSQLServer";
	
	/**
	 * Possible choice value for the Oracle repository database.
	 */
	public static final String CHOICE_DATABASE_TYPE_ORACLE = "Oracle";
	
	/**
	 * Possible choice value for the Sybase repository database.
	 */
	public static final String CHOICE_DATABASE_TYPE_SYBASE = "Sybase";	
	
	
	/**
	 * Code page of the database server client installed on the node 
	 * running this repository agent. The repository stores multibyte
	 * characters in this code page.
	 */
	public static final String OPTION_CODE_PAGE = "CodePage";
	
	
    /**
     * A connection string used to connect to the database.
     */
    public static final String OPTION_CONNECT_STRING = "ConnectString";
    
    
    /**
     * Name of the DB2 tablespace for the repository. The repository
     * creates all tables in the same new tablespace.
     */
    public static final String OPTION_TABLESPACE_NAME = "TablespaceName";
   

    /**
     * Whether or not to optimize the database schema for this
     * repository. Situational field, only applies to Oracle
     * repositories.
     */
    public static final String OPTION_OPTIMIZE_DATABASE_SCHEMA = "OptimizeDatabaseSchema";
    
    
	/**
	 * User for connecting to the repository database.
	 */
	public static final String OPTION_DB_USER = "DBUser";
	
	
	/**
	 * Password for connecting to the repository database.
	 */
	public static final String OPTION_DB_PASSWORD = "DBPassword";
	
	
	/**
	 * Timeout for connections to repository database.
	 */
	public static final String OPTION_DATABASE_CONNECTION_TIMEOUT = "DatabaseConnectionTimeout";
	
	
	/**
	 * Arraysize of Database Operation.
	 */
	public static final String OPTION_DATABASE_ARRAY_OPERATION_SIZE = "DatabaseArrayOperationSize";
	
	
	/**
	 * The repository process maintains a pool of connections
	 * to the database for each user group accessing the repository.
	 * This specifies the maximum size of pool for such connections.
	 */
	public static final String OPTION_DATABASE_POOL_SIZE = "DatabasePoolSize";
	
	
	/**
	 * Choose true to connect to the database only by the Service 
	 * Manager account and not by any preconfigured user name and 
	 * password. Only applicable for MSSQL Server database type.
	 */
	public static final String OPTION_TRUSTED_CONNECTION = "TrustedConnection";
	
	
	/**
	 * If true, then Check-In operations should get comments from the user 
	 * when an object is checked in.
	 */
	public static final String OPTION_CHECKIN_COMMENTS_REQUIRED = "CheckinCommentsRequired";
	
    /**
     * Threshold level, any errors less than that are discarded.
     */
    public static final String OPTION_ERROR_SEVERITY_LEVEL  = "ErrorSeverityLevel";
    
    
    /**
     * Amount of time in seconds that this Repository Service can remain in 
     * resilience mode.
     */
    public static final String OPTION_MAX_RESILIENCE_TIMEOUT = "MaxResilienceTimeout";
    
    
    /**
     * Amount of time in seconds that the Repository Service can remain in
     * resilience mode for the client component request.
     */
    public static final String OPTION_SERVICE_RESILIENCE_TIMEOUT = "ServiceResilienceTimeout";
    
    
    /**
     * Enables caching of object wrappers from rep agent queries.
     */
    public static final String OPTION_ENABLE_REP_AGENT_CACHING = "EnableRepAgentCaching";
    

    /**
     * Captures the capacity of rep agent object cache
     */
    public static final String OPTION_RA_CACHE_CAPACITY = "RACacheCapacity";
    

    /**
     * Do write operations retrieve object wrappers from rep agent object cache
     */
    public static final String OPTION_ALLOW_WRITES_WITH_RA_CACHING = "AllowWritesWithRACaching";
    
    
    /**
     * Time interval at which repository process pings a repository agent for its status.
     * Measured in seconds.
     */
    public static final String OPTION_HEART_BEAT_INTERVAL  = "HeartBeatInterval";
    
    
    /**
     * Maximum number of application connections to the repository that can be accepted.
     */
    public static final String OPTION_MAXIMUM_CONNECTIONS  = "MaximumConnections";
    
    
    /**
     * Maximum number of repository database locks that can be created per user.
     */
    public static final String OPTION_MAXIMUM_LOCKS        = "MaximumLocks";
   
    
    /**
     * Minimum connection requests in 5 minutes before detecting expired DB pool connections.
     */
    public static final String OPTION_DB_POOL_EXPIRY_THRESHOLD = "DBPoolExpiryThreshold";
    
    
    /**
     * Timeout in seconds after which a DB pool connection becomes expired.
     */
    public static final String OPTION_DB_POOL_EXPIRY_TIMEOUT = "DBPoolExpiryTimeout";
    
    
    /**
     * If true, then the repository service will not delete repository objects 
     * when they are marked deleted. Instead the changes to the objects will
     * always be recorded in the Model Repository Metadata using the link 
     * mechanism.
     */
    public static final String OPTION_PRESERVE_MX_DATA = "PreserveMXData";
    
    
    /**
     * User for the owner of database tables of Model Repository.
     */
    public static final String OPTION_TABLE_OWNER_NAME = "TableOwnerName";

 
    /**
     * Enhanced Audit Trail of Security Events (Undocumented)
     */
    public static final String OPTION_ENHANCED_AUDIT_SECURITY = "EnhancedAuditSecurity";
    
    /** ODL Tracing (Undocumented) */
    public static final String OPTION_ENABLE_ODL_TRACING = "EnableODLTracing";
    
    /** Alternate SQL check for <> operator (Undocumented) */
    public static final String OPTION_ENABLE_SQL_CHECK_FOR_NOT_EQUAL = "EnableSqlCheckForNotEqual";
    
    /** Enable caching debug features (Undocumented) */
    public static final String OPTION_ENABLE_REP_AGENT_CACHING_DEBUG = "EnableRepAgentCachingDebug";
   
    //	Singleton object.
	private static OptionListDef listDef = new RepositoryServiceOptionListDef();

	/**
	 * Get the singleton instance of this class.
	 * 
	 * @return  listDef
	 */
	public static OptionListDef getInstance()
	{
		// Built once when the class initialises and shared by every caller, including the list
		// validator.
		return listDef;
	}
	
	
	/**
	 * Private, so the static field above is the only place an instance is made. The validator is
	 * attached while this constructor runs, and at that point getInstance still returns null. The
	 * validator therefore must not ask for the instance until validate is called.
	 */
	private RepositoryServiceOptionListDef()
	{
	    super(OPTIONS_LIST_NAME);		
        //
		// Populate the OptionDefs in the same order as the option names.
        //
		
        setValidator(new RepositoryServiceOptionListValidator());
        
		// This option is required but defaults to Normal, so the default has to be one of the two
		// listed choices.
		add(new SelectedValueOptionDef(OPTION_OPERATING_MODE, OptionType.REQUIRED,
		                CHOICE_OPERATING_MODE_NORMAL,
				
                new String []{
	                	CHOICE_OPERATING_MODE_NORMAL,
		                CHOICE_OPERATING_MODE_EXCLUSIVE}));
		// Boolean options in this list use "No"/"Yes" strings, and most pass "No" first.
		add(new BooleanOptionDef(OPTION_SECURITY_AUDIT_TRAIL, OptionType.OPTIONAL, 
				"No", "Yes", "No"));

		add(new SelectedValueOptionDef(OPTION_DATABASE_TYPE, OptionType.REQUIRED, null, new String []{
				CHOICE_DATABASE_TYPE_DB2,
				CHOICE_DATABASE_TYPE_MSSQL_SERVER,
				CHOICE_DATABASE_TYPE_ORACLE,
				CHOICE_DATABASE_TYPE_SYBASE}));
		// Code page and connect string are both required and have no default.
		add(new StringOptionDef(OPTION_CODE_PAGE, OptionType.REQUIRED, null, -1, null));
		add(new StringOptionDef(OPTION_CONNECT_STRING, OptionType.REQUIRED, null, -1, null));
        // Optional in the definition, but the validator rejects any non-empty value unless the
        // database type is DB2.
        add(new StringOptionDef(OPTION_TABLESPACE_NAME, OptionType.OPTIONAL, null, -1, null));		
		// The validator has no cross-check for this option, even though its javadoc limits it to
		// Oracle.
		add(new BooleanOptionDef(OPTION_OPTIMIZE_DATABASE_SCHEMA, OptionType.OPTIONAL, 
				"No", "Yes", "No"));
		// User and password are optional here because the rule is conditional: the validator
		// requires both only when TrustedConnection is No.
		add(new StringOptionDef(OPTION_DB_USER, OptionType.OPTIONAL, null, -1, null));  
		add(new StringOptionDef(OPTION_DB_PASSWORD, OptionType.OPTIONAL, null, -1, null));
		
		
		/* Range of Database Connection Timeout values is between 30 to 600 seconds with default value set to 180 */ 
		add(new NumberOptionDef(OPTION_DATABASE_CONNECTION_TIMEOUT, OptionType.OPTIONAL, 180, 30, 600, null));   
		
		/* Range of DatabaseArrayOperation Size values is between 100 to 10000 with default value set to 100 */
		add(new NumberOptionDef(OPTION_DATABASE_ARRAY_OPERATION_SIZE, OptionType.OPTIONAL, 100, 100, 10000, null));   
		
		/* Range of DatabasePoolsize values is between 20 to 50000 with default value set to 500 */
		add(new NumberOptionDef(OPTION_DATABASE_POOL_SIZE, OptionType.OPTIONAL, 500, 20, 50000, null));   

		// Setting this to Yes makes the validator skip the user and password check entirely.
		add(new BooleanOptionDef(OPTION_TRUSTED_CONNECTION, OptionType.OPTIONAL,
				"No", "Yes", "No"));
		// This passes "Yes" first, unlike the "No" most booleans here pass. The same holds for rep
		// agent caching and for writes with caching below.
		add(new BooleanOptionDef(OPTION_CHECKIN_COMMENTS_REQUIRED, OptionType.OPTIONAL,
		     "Yes", "Yes", "No"));
	    // The default "Info" must appear in the choice list, which runs from Fatal to Debug.
	    add(new SelectedValueOptionDef(OPTION_ERROR_SEVERITY_LEVEL, OptionType.OPTIONAL, "Info", 
                new String [] {"Fatal", "Error", "Warning", "Info", "Trace", "Debug"}));
	    
		/*Reasonable range of Max resilience timeout value is between 0 min to 30 days with default 180 seconds */
	    add(new NumberOptionDef(OPTION_MAX_RESILIENCE_TIMEOUT, OptionType.OPTIONAL, 180, 0, 30*24*60*60, null));	       
	    // Same bounds as the maximum resilience timeout: 0 to 30*24*60*60 = 2,592,000 seconds,
	    // with a default of 180.
	    add(new NumberOptionDef(OPTION_SERVICE_RESILIENCE_TIMEOUT, OptionType.OPTIONAL, 180, 0, 30*24*60*60, null));
	    add(new BooleanOptionDef(OPTION_ENABLE_REP_AGENT_CACHING, OptionType.OPTIONAL,
                "Yes", "Yes", "No"));

	    /* Range of Rep Agent Cache capacity is between 100 to 1000000000 with default taken as 10000 */
	      add(new NumberOptionDef(OPTION_RA_CACHE_CAPACITY, OptionType.OPTIONAL, 10000, 100, 1000000000, null));
		   
	      add(new BooleanOptionDef(OPTION_ALLOW_WRITES_WITH_RA_CACHING, OptionType.OPTIONAL,
                "Yes", "Yes", "No"));
  
		/*Reasonable range of HeartBeat Interval value is between 30 seconds to 24 hours with default 60 seconds */ 	   
	    add(new NumberOptionDef(OPTION_HEART_BEAT_INTERVAL, OptionType.OPTIONAL, 60, 30, 24*60*60, null));	

		/*Reasonable range of Maximum Connections value is between 1 to 1000000000 with default 200*/	
		add(new NumberOptionDef(OPTION_MAXIMUM_CONNECTIONS, OptionType.OPTIONAL, 200, 1, 1000000000, null));
		
		/*Reasonable range of Maximum Locks value is between 1 to 50000 with default 50000 */	
		add(new NumberOptionDef(OPTION_MAXIMUM_LOCKS, OptionType.OPTIONAL, 50000, 1, 50000, null));	  
	    
		// Default 5, within 3 to 50000. Per the constant's javadoc this is a count of connection
		// requests in 5 minutes, not a time.
		add(new NumberOptionDef(OPTION_DB_POOL_EXPIRY_THRESHOLD, OptionType.OPTIONAL, 5, 3, 50000, null));
		
		/*Reasonable range of DB Pool Expiry time out value is between 300 seconds to 30 days with default 3600 seconds */
		add(new NumberOptionDef(OPTION_DB_POOL_EXPIRY_TIMEOUT, OptionType.OPTIONAL, 3600, 300, 30*24*60*60, "0"));
		
		add(new BooleanOptionDef(OPTION_PRESERVE_MX_DATA, OptionType.OPTIONAL, 
				"No", "Yes", "No"));
		// This is the only string option here that passes 255 instead of -1 in the fourth
		// position.
		add(new StringOptionDef(OPTION_TABLE_OWNER_NAME, OptionType.OPTIONAL, null, 255, null));		
		// The four undocumented flags below all pass "No" first.
		add(new BooleanOptionDef(OPTION_ENHANCED_AUDIT_SECURITY, OptionType.UNDOCUMENTED,
                "No", "Yes", "No"));	
		add(new BooleanOptionDef(OPTION_ENABLE_ODL_TRACING, OptionType.UNDOCUMENTED,
                "No", "Yes", "No"));	
		add(new BooleanOptionDef(OPTION_ENABLE_SQL_CHECK_FOR_NOT_EQUAL, OptionType.UNDOCUMENTED,
                "No", "Yes", "No"));	
		add(new BooleanOptionDef(OPTION_ENABLE_REP_AGENT_CACHING_DEBUG, OptionType.UNDOCUMENTED,
                "No", "Yes", "No"));
		
		// Obsolete options
		add(new BooleanOptionDef("GlobalRepository", OptionType.OBSOLETE, "No", "Yes", "No"));	
		// Obsolete options are registered by literal name with no public constant, so the names
		// stay known to the list as OBSOLETE entries.
		add(new BooleanOptionDef("EnableVersionControl", OptionType.OBSOLETE, "No", "Yes", "No"));	
		    
	}
}
