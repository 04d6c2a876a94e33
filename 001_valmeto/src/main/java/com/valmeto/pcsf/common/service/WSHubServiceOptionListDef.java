package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.options.AbstractOptionListDef;
import com.valmeto.pcsf.common.options.BooleanOptionDef;
import com.valmeto.pcsf.common.options.NumberOptionDef;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.SelectedValueOptionDef;
import com.valmeto.pcsf.common.options.StringOptionDef;

/**
 * WSHubServiceOptionListDef
 */
public class WSHubServiceOptionListDef extends AbstractOptionListDef {
	
	//
	// OPTION LIST NAME
	//
	
	/** 
	 * @cvar OPTIONS_LIST_NAME 
	 * @cdesc The name of the option list.
	 */
	public static final String OPTIONS_LIST_NAME = "WSHubServiceOptions";
	
	/** 
	 * @cvar OPTION_HUB_HOST_NAME
	 * @cdesc The host name of the Web Services Hub.
	 *        
	 */
	public static final String OPTION_HUB_HOST_NAME = "HubHostName";

	/** 
	 * @cvar OPTION_HUB_PORT_NUMBER 
	 * @cdesc The HTTP port number of the Web Services Hub.
	 */
	public static final String OPTION_HUB_PORT_NUMBER = "HubPortNumber";

	/** 
	 * @cvar OPTION_HTTPS_HUB_PORT_NUMBER 
	 * @cdesc The HTTPS port number of the Web Services Hub.
	 */
	public static final String OPTION_HTTPS_HUB_PORT_NUMBER = "httpsHubPortNumber";

	/** 
	 * @cvar OPTION_WSHENCODING
	 * @cdesc The code page used by the Web Services Hub.
	 */
	public static final String OPTION_WSHENCODING = "WSH_ENCODING";

	/**
	 * Code page UTF-8
	 * 
	 *  @see OPTION_WSHENCODING
	 *  
	 */
	public static final String CHOICE_WSHENCODING_UTF8 	= "UTF-8";
	
	/** 
	 * @cvar OPTION_URL_SCHEME 
	 * @cdesc This is the protocol that the WSH service uses for service web URLs. 
     *        The URL Scheme option supports HTTP, HTTPS, or both.
	 */
	public static final String OPTION_URL_SCHEME = "URLScheme";

	/**
	 * HTTP protocol
	 * 
	 *  @see OPTION_URL_SCHEME
	 *  
	 */
	public static final String CHOICE_URL_SCHEME_HTTP      = "http";

	/**
	 * HTTPS protocol
	 * 
	 *  @see OPTION_URL_SCHEME
	 *  
	 */
	public static final String CHOICE_URL_SCHEME_HTTPS      = "https";

	/**
	 * Allow both HTTP and HTTPS protocols
	 * 
	 *  @see OPTION_URL_SCHEME
	 *  
	 */
	public static final String CHOICE_URL_SCHEME_HTTP_ANDHTTPS      = "httpAndhttps";
	
	/**
	 * @cvar OPTION_HUB_LOGICAL_ADDRESS 
	 * @cdesc public URL which external clients uses to access Web Serves Hub.
	 */	
	public static final String OPTION_HUB_LOGICAL_ADDRESS    = "HubLogicalAddress";

	/** 
	 * @cvar OPTION_INTERNAL_HOST_NAME
	 * @cdesc The internal host name used by the Web Services Hub.
	 *        
	 */
	public static final String OPTION_INTERNAL_HOST_NAME = "InternalHostName";

	/** 
	 * @cvar OPTION_INTERNAL_PORT_NUMBER 
	 * @cdesc The internal port number used by the Web Services Hub.
	 */
	public static final String OPTION_INTERNAL_PORT_NUMBER = "InternalPortNumber";

    
	/** 
	 * @cvar OPTION_KEYSTORE_FILE 
	 * @cdesc Specifies a file that contains certificate and key information that you
     *        need to keep for secure communication with clients.
	 */
	public static final String OPTION_KEYSTORE_FILE        = "keystoreFile";

	/** 
	 * @cvar OPTION_KEYSTORE_PASS
	 * @cdesc Password of the keystore file.
	 */
	public static final String OPTION_KEYSTORE_PASS        = "keystorePass";


	/** 
	 * @cvar OPTION_DTM_TIMEOUT 
	 * @cdesc Defines the amount of time the WSH module waits for a response from the DTM.
	 */
	public static final String OPTION_DTM_TIMEOUT          = "DTMTimeout";

	/** 
	 * @cvar OPTION_SESSION_EXPIRY_PERIOD 
	 * @cdesc This is the amount of time that the WSH has to use a session ID for accessing
     *         the in-memory session cache. 
	 */
	public static final String OPTION_SESSION_EXPIRY_PERIOD = "SessionExpiryPeriod";

     
	/** 
	 * @cvar OPTION_MAX_LM_CONNECTIONS 
	 * @cdesc This is the maximum number of connections that can be created for the
     *    request processor to use when connection to the LM.
	 */
	public static final String OPTION_MAX_LM_CONNECTIONS   = "MaxLMConnections";

	/** 
	 * @cvar OPTION_ERROR_SEVERITY_LEVEL 
	 * @cdesc This is the message severity level for messages logged to the log file.
	 */
	public static final String OPTION_ERROR_SEVERITY_LEVEL	= "ErrorSeverityLevel";

	/** 
	 * @cvar OPTION_MAX_CONCURRENT_REQUESTS 
	 * @cdesc This is the maximum number of requests that can be active at the same time.
	 *        Any request beyond that will be enqueued.
	 */
	public static final String OPTION_MAX_CONCURRENT_REQUESTS = "MaxConcurrentRequests";
	
	/** 
	 * @cvar OPTION_MAX_QUEUE_LENGTH 
	 * @cdesc This is the maximum number of requests that can be enqueued at the same time.
	 *        Any request beyond that will be rejected.
	 */
	public static final String OPTION_MAX_QUEUE_LENGTH = "MaxQueueLength";

	/**
	 * Maximum size of the batch service log file retrieved while getting workflow logs.
	 */
	public static final String OPTION_BATCH_SERVICES_MAX_LOG_SIZE = "BatchServicesMaxLogSize";
	
	

	/**
	 * flag for sending the 714 header
	 * 
	 */
	public static final String OPTION_SEND_714_HEADER = "Send714Header";

	/**
	 * flag to turn on/off log messages to a file
	 * 
	 */
	public static final String OPTION_USE_FILE_LOG = "UseFileLog";

	/**
	 * file to be used for logging when USE_FILE_LOG option is on
	 * 
	 */
	public static final String OPTION_LOG_FILE_NAME = "LogFileName";
	
	/** 
	 * @cvar OPTION_SSL_ALGORITHM 
	 * @cdesc The algorithm used for secure connection.
	 */
	public static final String OPTION_SSL_ALGORITHM     = "SSLAlgorithm";
	
	/** 
	 * @cvar OPTION_SSL_PROTOCOL
	 * @cdesc The protocol used for secure connection.
	 */
	public static final String OPTION_SSL_PROTOCOL     = "SSLProtocol";
	
	
	/** 
	 * @cvar OPTION_MAX_STATS_HISTORY 
     * @cdesc This is the max number of history statistics that can be stored for each service
     *        in the server
	 */
	public static final String OPTION_MAX_STATS_HISTORY = "MaxStatsHistory";

	/** 
	 * @cvar OPTION_USE_SAME_RUN_INST_NAME 
	 * @cdesc Indicates whether all runs of a workflow should use the same 
	 *        InstanceName, which is the workflow name itself.
	 */
	public static final String OPTION_USE_SAME_RUN_INST_NAME = "UseSameRunInstName";

	/** 
	 * @cvar OPTION_WS_EXPOSED_WKF_FOLDERS 
	 * @cdesc List of folders whose workflows are exposed as web services.
	 */
	public static final String OPTION_WS_EXPOSED_WKF_FOLDERS = "WSExposedWkfFolders";
	
	/** 
	 * @cvar OPTION_MAX_ACTIVE_LOGIN_SESSIONS_PER_USER 
	 * @cdesc Maximum number of active login session that a user can have.
	 */
	public static final String OPTION_MAX_ACTIVE_LOGIN_SESSIONS_PER_USER = "MaxActiveLoginSessionsPerUser";

	/** @cvar OPTION_MAX_REQUEST_WAIT_TIME 
	 * @cdesc Maximum amount of time for which a request is held pending
     *        for an available request processor. 
	 */
	public static final String OPTION_MAX_REQUEST_WAIT_TIME = "MaxRequestWaitTime";
	
	/** 
	 * @cvar OPTION_ALLOW_RPC_WITH_HEADERS 
	 * @cdesc Flag to indicate whether RPC-encoded requests 
     *        with SOAP-HEADER blocks are allowed to be processed by WSH of the server
	 */
	public static final String OPTION_ALLOW_RPC_WITH_HEADERS = "AllowRPCWithHeaders";

	/** 
	 * @cvar OPTION_HUB_SEND_BLOCK_SIZE 
     * @cdesc Indicates the size of the block to use when sending a response back to the client
	 */
	public static final String OPTION_HUB_SEND_BLOCK_SIZE = "HubSendBlockSize";

	/** 
	 * @cvar OPTION_USE_LOGIN_CREDENTIALS 
	 * @cdesc Indicates whether the user logged in should be used for debugging/service operations
	 */
	public static final String OPTION_USE_LOGIN_CREDENTIALS  = "UseLoginCredentials";

    
    /** 
	 * @cvar OPTION_ENABLE_DEPRECATED_BATCH_SERVICES 
	 * @cdesc Flag to instruct the Hub to enable the registration of
     *        deprecated batch services
	 */
	public static final String OPTION_ENABLE_DEPRECATED_BATCH_SERVICES = "EnableDeprecatedBatchServices";

	//
	// INSTANCE
	//
	
	/** The singleton instance of this option list definition. */
	private static OptionListDef listDef = new WSHubServiceOptionListDef();

	
	//
	// PUBLIC INTERFACE
	//
	
	/** Get the singleton instance of this option list definition.
	 *  
	 *  @return  The WSH service option list definition.
	 */
	public static OptionListDef getInstance() { 
		// The validator reads the URL scheme through this same shared instance.
		return listDef; 
	}
	
	
	//
	// CONSTRUCTOR
	//
	
	/** Constructs the WSH service option list definition. */
	private WSHubServiceOptionListDef() {
		// The list is built during class initialisation. The names passed in are compile-time
		// constants, so they are already set.
		super(OPTIONS_LIST_NAME);

		// The per-option definitions check each value alone. The cross-option rule that https
		// needs a keystore lives in this validator.
		setValidator(new WebServicesHubOptionListValidator());
	
		// Setup the concrete WSH service option definitions.
		add(new StringOptionDef   (OPTION_HUB_HOST_NAME, OptionType.REQUIRED, "localhost", -1, "{INVALID_NAME_CHARS}"));
		// Both hub ports are optional, default to 7333 and 7343, and are bounded by 1 and 65535,
		// the TCP port range.
		add(new NumberOptionDef   (OPTION_HUB_PORT_NUMBER, OptionType.OPTIONAL, 7333, 1, 65535, null));
		add(new NumberOptionDef   (OPTION_HTTPS_HUB_PORT_NUMBER, OptionType.OPTIONAL, 7343, 1, 65535, null));
		// UTF-8 is the only allowed encoding.
		add(new SelectedValueOptionDef    (OPTION_WSHENCODING,       OptionType.REQUIRED,       CHOICE_WSHENCODING_UTF8, new String[] { CHOICE_WSHENCODING_UTF8}));
		// The scheme defaults to "http". The validator compares the stored value with "https"
		// ignoring case, so the choice strings must stay as defined.
		add(new SelectedValueOptionDef    (OPTION_URL_SCHEME,        OptionType.REQUIRED,       CHOICE_URL_SCHEME_HTTP, new String[] { CHOICE_URL_SCHEME_HTTP,CHOICE_URL_SCHEME_HTTPS,CHOICE_URL_SCHEME_HTTP_ANDHTTPS}));
		add(new StringOptionDef    (OPTION_HUB_LOGICAL_ADDRESS,  OptionType.OPTIONAL,     "", -1, null));
		add(new StringOptionDef   (OPTION_INTERNAL_HOST_NAME, OptionType.REQUIRED, "localhost", -1, "{INVALID_NAME_CHARS}"));
		// Unlike the hub ports, the internal port is required. It defaults to 15555.
		add(new NumberOptionDef   (OPTION_INTERNAL_PORT_NUMBER, OptionType.REQUIRED, 15555,    1, 65535, null));
		// Keystore file and password are optional here. The validator demands the file only when
		// the scheme is "https".
		add(new StringOptionDef         (OPTION_KEYSTORE_FILE,    OptionType.OPTIONAL,        "", -1, "{INVALID_PATH_CHARS}"));
		add(new StringOptionDef         (OPTION_KEYSTORE_PASS,    OptionType.OPTIONAL,        "", -1, null));
		// DTM timeout, session expiry and LM connections share the upper bound 2592000 and a lower
		// bound of 1.
		add(new NumberOptionDef   (OPTION_DTM_TIMEOUT,           OptionType.REQUIRED,       60,    1, 2592000, null));
		add(new NumberOptionDef   (OPTION_SESSION_EXPIRY_PERIOD, OptionType.REQUIRED,     3600,    1, 2592000, null));
		add(new NumberOptionDef   (OPTION_MAX_LM_CONNECTIONS,      OptionType.REQUIRED,       20,    1, 2592000, null));
		// Default is "Info", and any value outside these six strings is rejected.
		add(new SelectedValueOptionDef    (OPTION_ERROR_SEVERITY_LEVEL,  OptionType.REQUIRED,       "Info", new String[] { "Fatal", "Error", "Warning", "Info", "Trace", "Debug"}));
		// Up to 100 requests run at once by default, with 5000 queued beyond that. Both are capped
		// at 100000.
		add(new NumberOptionDef   (OPTION_MAX_CONCURRENT_REQUESTS,    OptionType.OPTIONAL,      100, 1, 100000, null));
		add(new NumberOptionDef   (OPTION_MAX_QUEUE_LENGTH,    OptionType.OPTIONAL,        5000, 1, 100000, null));
		// The batch log size defaults to 5000000 and allows 0.
		add(new NumberOptionDef   (OPTION_BATCH_SERVICES_MAX_LOG_SIZE,    OptionType.UNDOCUMENTED,        5000000, 0, 1000000000, null));
		// This flag is a free string rather than a BooleanOptionDef, so any text passes the
		// definition.
		add(new StringOptionDef   (OPTION_SEND_714_HEADER,    OptionType.UNDOCUMENTED,        "No", -1, null));
		// These boolean options accept "Yes" or "No" and default to "No".
		add(new BooleanOptionDef   (OPTION_USE_FILE_LOG,    OptionType.UNDOCUMENTED,        "No", "Yes", "No"));
		add(new StringOptionDef   (OPTION_LOG_FILE_NAME,    OptionType.UNDOCUMENTED,        "wsh.log", -1, "{INVALID_PATH_CHARS}"));
		add(new StringOptionDef   (OPTION_SSL_ALGORITHM,    OptionType.UNDOCUMENTED,        "", -1, null));
		add(new StringOptionDef   (OPTION_SSL_PROTOCOL,    OptionType.UNDOCUMENTED,        "", -1, null));
		// Stats history defaults to 2 and may be 0.
		add(new NumberOptionDef   (OPTION_MAX_STATS_HISTORY,    OptionType.OPTIONAL,        2, 0, 100000, null));
		add(new BooleanOptionDef   (OPTION_USE_SAME_RUN_INST_NAME,    OptionType.UNDOCUMENTED,        "No", "Yes", "No"));
		add(new StringOptionDef   (OPTION_WS_EXPOSED_WKF_FOLDERS,    OptionType.UNDOCUMENTED,        "", -1, null));
		// Session limit and request wait time both default to 0 and allow 0.
		add(new NumberOptionDef   (OPTION_MAX_ACTIVE_LOGIN_SESSIONS_PER_USER,    OptionType.UNDOCUMENTED,        0, 0, 100000, null));
		add(new NumberOptionDef   (OPTION_MAX_REQUEST_WAIT_TIME,    OptionType.UNDOCUMENTED,        0, 0, 100000000, null));
		add(new StringOptionDef   (OPTION_ALLOW_RPC_WITH_HEADERS,    OptionType.UNDOCUMENTED,        "", -1, null));
		// These options have no default value at all, unlike the empty-string defaults above.
		add(new StringOptionDef   (OPTION_HUB_SEND_BLOCK_SIZE,    OptionType.UNDOCUMENTED,        null, -1, null));
		add(new StringOptionDef   (OPTION_USE_LOGIN_CREDENTIALS,    OptionType.UNDOCUMENTED,        null, -1, null));
		add(new StringOptionDef   (OPTION_ENABLE_DEPRECATED_BATCH_SERVICES,    OptionType.UNDOCUMENTED,        null, -1, null));
	}
}
