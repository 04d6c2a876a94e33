/*
 * Maps each license key token to an enum constant whose code and key are both that token, and
 * turns a constant into display text. The text comes from the LicenseOptions resource bundle for a
 * locale, which is loaded once per locale and kept in a shared map. When the bundle or the entry
 * is missing, getText returns the key instead, followed by the arguments if any were given. With
 * arguments the entry is used as a MessageFormat pattern; without them it is returned as written.
 * The instance methods forward to the static ones with this constant, and isAvailable reports
 * whether the default-locale bundle holds an entry.
 */
package com.valmeto.pcsf.common;

import com.valmeto.messages.InfaMessage;
import com.valmeto.messages.InfaMessageEnum;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The tokens of a license key: options, connectivity, metadata exchanges, flags, platforms and
 * deployment. The key of each constant is the token as it appears in a license key; the code is
 * the same string and looks up the token's display name.
 * 
 * By default the messages will be loaded from 'com.valmeto.pcsf.common.LicenseOptions.properties
 */
public enum LoptMsg implements InfaMessageEnum {

	/**
	 * Code and key are the token itself, so a missing display name falls back to the token.
	 */
	OPT_DATA_CLEANSING("OPT_DATA_CLEANSING", "OPT_DATA_CLEANSING"),
	/**
	 * LicenseMessageHelper scans values() in this order and returns the first constant whose key
	 * equals the token exactly, so a token only matches when it has the same case as its
	 * constant's key.
	 */
	OPT_DATA_FEDERATION("OPT_DATA_FEDERATION", "OPT_DATA_FEDERATION"),
	OPT_DATA_PROFILING("OPT_DATA_PROFILING", "OPT_DATA_PROFILING"),
	OPT_DATA_ANALYZER("OPT_DATA_ANALYZER", "OPT_DATA_ANALYZER"),
	OPT_HIGH_AVAILABILITY("OPT_HIGH_AVAILABILITY", "OPT_HIGH_AVAILABILITY"),
	OPT_METADATA_MANAGER("OPT_METADATA_MANAGER", "OPT_METADATA_MANAGER"),
	OPT_PUSH_DOWN_OPTIMIZATION("OPT_PUSH_DOWN_OPTIMIZATION", "OPT_PUSH_DOWN_OPTIMIZATION"),
	OPT_PARTITIONING("OPT_PARTITIONING", "OPT_PARTITIONING"),
	OPT_SERVER_GRID("OPT_SERVER_GRID", "OPT_SERVER_GRID"),
	OPT_SESSION_ON_GRID("OPT_SESSION_ON_GRID", "OPT_SESSION_ON_GRID"),
	OPT_TEAM_BASED_DEVELOPMENT("OPT_TEAM_BASED_DEVELOPMENT", "OPT_TEAM_BASED_DEVELOPMENT"),
	OPT_TEST_TOOL("OPT_TEST_TOOL", "OPT_TEST_TOOL"),
	OPT_UNSTRUCTURED_DATA("OPT_UNSTRUCTURED_DATA", "OPT_UNSTRUCTURED_DATA"),
	OPT_MAPPING_GENERATION("OPT_MAPPING_GENERATION", "OPT_MAPPING_GENERATION"),
	OPT_REAL_TIME("OPT_REAL_TIME", "OPT_REAL_TIME"),
	OPT_PROCESS_IMPERSONATION("OPT_PROCESS_IMPERSONATION", "OPT_PROCESS_IMPERSONATION"),
	/**
	 * These tokens are mixed case; both the bundle lookup by code and the helper's key match are
	 * case-sensitive, so the bundle entry must be named Excel, not EXCEL.
	 */
	Excel("Excel", "Excel"),
	Pdf("Pdf", "Pdf"),
	Word("Word", "Word"),
	Afp("Afp", "Afp"),
	Ppt("Ppt", "Ppt"),
	HL7("HL7", "HL7"),
	BAI("BAI", "BAI"),
	EDI("EDI", "EDI"),
	SWIFT("SWIFT", "SWIFT"),
	EDF("EDF", "EDF"),
	HIPAA("HIPAA", "HIPAA"),
	ACCORD("ACCORD", "ACCORD"),
	FIX("FIX", "FIX"),
	TeleKurs("TeleKurs", "TeleKurs"),
	NACHA("NACHA", "NACHA"),
	IATA("IATA", "IATA"),
	CRE("CRE", "CRE"),
	OPT_DATA_MASKING("OPT_DATA_MASKING", "OPT_DATA_MASKING"),
	DTCC("DTCC", "DTCC"),
	NCPDP("NCPDP", "NCPDP"),
	OPT_DATA_ARCHIVE("OPT_DATA_ARCHIVE", "OPT_DATA_ARCHIVE"),
	OPT_DATA_SUBSET("OPT_DATA_SUBSET", "OPT_DATA_SUBSET"),
	OPT_DATA_PRIVACY("OPT_DATA_PRIVACY", "OPT_DATA_PRIVACY"),
	OPT_ARCHIVE_BRIDGE("OPT_ARCHIVE_BRIDGE", "OPT_ARCHIVE_BRIDGE"),
	ACCELERATOR_ORACLE("ACCELERATOR_ORACLE", "ACCELERATOR_ORACLE"),
	ACCELERATOR_PEOPLESOFT("ACCELERATOR_PEOPLESOFT", "ACCELERATOR_PEOPLESOFT"),
	ACCELERATOR_SIEBEL("ACCELERATOR_SIEBEL", "ACCELERATOR_SIEBEL"),
	ACCELERATOR_DELTEK("ACCELERATOR_DELTEK", "ACCELERATOR_DELTEK"),
	ACCELERATOR_CUSTOM_APPS("ACCELERATOR_CUSTOM_APPS", "ACCELERATOR_CUSTOM_APPS"),
	ACCELERATOR_DWA("ACCELERATOR_DWA", "ACCELERATOR_DWA"),
	OPT_DYNAMIC_DATA_MASKING("OPT_DYNAMIC_DATA_MASKING", "OPT_DYNAMIC_DATA_MASKING"),
	OPT_PARTITION_ARCHIVE("OPT_PARTITION_ARCHIVE", "OPT_PARTITION_ARCHIVE"),
	OPT_FILE_ARCHIVE_SERVICE("OPT_FILE_ARCHIVE_SERVICE", "OPT_FILE_ARCHIVE_SERVICE"),
	CONNECT_DB2("CONNECT_DB2", "CONNECT_DB2"),
	CONNECT_INFORMIX("CONNECT_INFORMIX", "CONNECT_INFORMIX"),
	CONNECT_MICROSOFT_SQL_SERVER("CONNECT_MICROSOFT_SQL_SERVER", "CONNECT_MICROSOFT_SQL_SERVER"),
	CONNECT_ODBC("CONNECT_ODBC", "CONNECT_ODBC"),
	CONNECT_ORACLE("CONNECT_ORACLE", "CONNECT_ORACLE"),
	CONNECT_SYBASE("CONNECT_SYBASE", "CONNECT_SYBASE"),
	CONNECT_TERADATA("CONNECT_TERADATA", "CONNECT_TERADATA"),
	POWER_DB2_OLAP("POWER_DB2_OLAP", "POWER_DB2_OLAP"),
	POWER_EMAIL("POWER_EMAIL", "POWER_EMAIL"),
	POWER_EMAIL_RT("POWER_EMAIL_RT", "POWER_EMAIL_RT"),
	POWER_HYPERION_ESSBASE("POWER_HYPERION_ESSBASE", "POWER_HYPERION_ESSBASE"),
	POWER_IBM_LOTUS_NOTES("POWER_IBM_LOTUS_NOTES", "POWER_IBM_LOTUS_NOTES"),
	POWER_IBM_MQ_SERIES_RT("POWER_IBM_MQ_SERIES_RT", "POWER_IBM_MQ_SERIES_RT"),
	POWER_JD_EDWARDS_ONEWORLD("POWER_JD_EDWARDS_ONEWORLD", "POWER_JD_EDWARDS_ONEWORLD"),
	POWER_JD_EDWARDS_WORLD("POWER_JD_EDWARDS_WORLD", "POWER_JD_EDWARDS_WORLD"),
	POWER_JDBC("POWER_JDBC", "POWER_JDBC"),
	POWER_JMS_RT("POWER_JMS_RT", "POWER_JMS_RT"),
	POWER_LDAP("POWER_LDAP", "POWER_LDAP"),
	POWER_MICROSOFT_MQ_RT("POWER_MICROSOFT_MQ_RT", "POWER_MICROSOFT_MQ_RT"),
	POWER_NETEZZA("POWER_NETEZZA", "POWER_NETEZZA"),
	POWER_ORACLE_EBUS_SUITE("POWER_ORACLE_EBUS_SUITE", "POWER_ORACLE_EBUS_SUITE"),
	POWER_ORACLE_OLAP("POWER_ORACLE_OLAP", "POWER_ORACLE_OLAP"),
	POWER_PEOPLESOFT("POWER_PEOPLESOFT", "POWER_PEOPLESOFT"),
	POWER_POWER_EXCHANGE_RT("POWER_POWER_EXCHANGE_RT", "POWER_POWER_EXCHANGE_RT"),
	POWER_SALESFORCE("POWER_SALESFORCE", "POWER_SALESFORCE"),
	POWER_SAP_NETWEAVER_BW("POWER_SAP_NETWEAVER_BW", "POWER_SAP_NETWEAVER_BW"),
	POWER_SAP_NETWEAVER_BW_RT("POWER_SAP_NETWEAVER_BW_RT", "POWER_SAP_NETWEAVER_BW_RT"),
	POWER_SAP_NETWEAVER_MYSAP("POWER_SAP_NETWEAVER_MYSAP", "POWER_SAP_NETWEAVER_MYSAP"),
	POWER_SAP_NETWEAVER_MYSAP_RT("POWER_SAP_NETWEAVER_MYSAP_RT", "POWER_SAP_NETWEAVER_MYSAP_RT"),
	POWER_SAS("POWER_SAS", "POWER_SAS"),
	POWER_SIEBEL("POWER_SIEBEL", "POWER_SIEBEL"),
	POWER_TIBCO_RT("POWER_TIBCO_RT", "POWER_TIBCO_RT"),
	POWER_WEB_METHODS_RT("POWER_WEB_METHODS_RT", "POWER_WEB_METHODS_RT"),
	POWER_WEB_SERVICES_RT("POWER_WEB_SERVICES_RT", "POWER_WEB_SERVICES_RT"),
	POWER_WEB_SERVICES_PROVIDER("POWER_WEB_SERVICES_PROVIDER", "POWER_WEB_SERVICES_PROVIDER"),
	POWER_WEB_SERVICES_PROVIDER_RT("POWER_WEB_SERVICES_PROVIDER_RT", "POWER_WEB_SERVICES_PROVIDER_RT"),
	POWERCHANNEL("POWERCHANNEL", "POWERCHANNEL"),
	POWER_HPNEOVIEW_DB("POWER_HPNEOVIEW_DB", "POWER_HPNEOVIEW_DB"),
	POWER_RIGHTNOW("POWER_RIGHTNOW", "POWER_RIGHTNOW"),
	POWER_TERADATA_DUALLOAD("POWER_TERADATA_DUALLOAD", "POWER_TERADATA_DUALLOAD"),
	MX_BUSINESS_OBJECTS_DESIGNER("MX_BUSINESS_OBJECTS_DESIGNER", "MX_BUSINESS_OBJECTS_DESIGNER"),
	MX_CA_ALLFUSION_GEN("MX_CA_ALLFUSION_GEN", "MX_CA_ALLFUSION_GEN"),
	MX_COGNOS_IMPROMPTU("MX_COGNOS_IMPROMPTU", "MX_COGNOS_IMPROMPTU"),
	MX_COGNOS_REPORT_NET("MX_COGNOS_REPORT_NET", "MX_COGNOS_REPORT_NET"),
	MX_CWM_XMI("MX_CWM_XMI", "MX_CWM_XMI"),
	MX_ERSTUDIO("MX_ERSTUDIO", "MX_ERSTUDIO"),
	MX_ERWIN("MX_ERWIN", "MX_ERWIN"),
	MX_DB2_CUBE_VIEWS("MX_DB2_CUBE_VIEWS", "MX_DB2_CUBE_VIEWS"),
	MX_DB2_ON_MAINFRAME("MX_DB2_ON_MAINFRAME", "MX_DB2_ON_MAINFRAME"),
	MX_DB2_UDB("MX_DB2_UDB", "MX_DB2_UDB"),
	MX_HYPERION_ESS_INT_SERVICES("MX_HYPERION_ESS_INT_SERVICES", "MX_HYPERION_ESS_INT_SERVICES"),
	MX_IBM_RATIONAL_ROSE("MX_IBM_RATIONAL_ROSE", "MX_IBM_RATIONAL_ROSE"),
	MX_INFORMIX("MX_INFORMIX", "MX_INFORMIX"),
	MX_MICROSOFT_VISIO("MX_MICROSOFT_VISIO", "MX_MICROSOFT_VISIO"),
	MX_MICROSTRATEGY("MX_MICROSTRATEGY", "MX_MICROSTRATEGY"),
	MX_ORACLE("MX_ORACLE", "MX_ORACLE"),
	MX_ORACLE_DESIGNER("MX_ORACLE_DESIGNER", "MX_ORACLE_DESIGNER"),
	MX_ORACLE_WAREHOUSE_BUILDER("MX_ORACLE_WAREHOUSE_BUILDER", "MX_ORACLE_WAREHOUSE_BUILDER"),
	MX_POPKIN_SYSTEM_ARCHITECT("MX_POPKIN_SYSTEM_ARCHITECT", "MX_POPKIN_SYSTEM_ARCHITECT"),
	MX_SAP_R3("MX_SAP_R3", "MX_SAP_R3"),
	MX_SELECT_SE("MX_SELECT_SE", "MX_SELECT_SE"),
	MX_SILVERRUN_RDM("MX_SILVERRUN_RDM", "MX_SILVERRUN_RDM"),
	MX_SQL_SERVER("MX_SQL_SERVER", "MX_SQL_SERVER"),
	MX_SYBASE_ASE("MX_SYBASE_ASE", "MX_SYBASE_ASE"),
	MX_SYBASE_POWER_DESIGNER("MX_SYBASE_POWER_DESIGNER", "MX_SYBASE_POWER_DESIGNER"),
	MX_TERADATA("MX_TERADATA", "MX_TERADATA"),
	FLAG_ENFORCE_CPUS("FLAG_ENFORCE_CPUS", "FLAG_ENFORCE_CPUS"),
	FLAG_ENFORCE_NAMED_MM_USERS("FLAG_ENFORCE_NAMED_MM_USERS", "FLAG_ENFORCE_NAMED_MM_USERS"),
	FLAG_ENFORCE_CONCUR_MM_USERS("FLAG_ENFORCE_CONCUR_MM_USERS", "FLAG_ENFORCE_CONCUR_MM_USERS"),
	OS_AIX32("OS_AIX32", "OS_AIX32"),
	OS_AIX64("OS_AIX64", "OS_AIX64"),
	OS_HPUX32("OS_HPUX32", "OS_HPUX32"),
	OS_HPUXPARISC64("OS_HPUXPARISC64", "OS_HPUXPARISC64"),
	OS_HPUXIPF64("OS_HPUXIPF64", "OS_HPUXIPF64"),
	OS_LINUX32("OS_LINUX32", "OS_LINUX32"),
	OS_LINUX64("OS_LINUX64", "OS_LINUX64"),
	OS_SOLARIS32("OS_SOLARIS32", "OS_SOLARIS32"),
	OS_SOLARIS64("OS_SOLARIS64", "OS_SOLARIS64"),
	OS_WINDOWS32("OS_WINDOWS32", "OS_WINDOWS32"),
	OS_WINDOWS64("OS_WINDOWS64", "OS_WINDOWS64"),
	OS_ZOS("OS_ZOS", "OS_ZOS"),
	/**
	 * The last constant ends the list with a semicolon; a new token goes before it, with the token
	 * as both code and key so that the fallback text is the token itself.
	 */
	DEPLOYMENT_PRODUCTION("DEPLOYMENT_PRODUCTION", "DEPLOYMENT_PRODUCTION");
	
	// Message code. 
	private final String msgCode;
	// Message key. 
	private final String msgKey;
	// Message resource bundle name.
	private static final String resourceBaseName = "com.valmeto.pcsf.common.LicenseOptions";
	// Cached resource bundles for each locale encountered,
	private static ConcurrentHashMap<Locale, ResourceBundle> bundleMap = new ConcurrentHashMap<Locale, ResourceBundle>();

	/**
	 * Reads the JVM default locale on each call, so after Locale.setDefault the next call uses, or
	 * loads, the cache entry for the new locale.
	 */
	public static ResourceBundle getResourceBundle() {
		return getResourceBundle(Locale.getDefault());
	}
	
	/**
	 * The locale must not be null, since ConcurrentHashMap rejects null keys. The get and the put
	 * are separate steps, so two threads meeting a new locale may each load the bundle; the later
	 * put replaces the earlier one in the map.
	 */
	private static ResourceBundle getResourceBundle(Locale locale) {
		ResourceBundle bundle = bundleMap.get(locale);
		if (bundle == null) {
			// Loads through this class's loader and throws MissingResourceException when no bundle
			// of the base name exists; nothing is cached then, so the next call tries again. The
			// bundle found may belong to a parent or the default locale, yet it is cached under
			// the requested locale.
			bundle = ResourceBundle.getBundle(resourceBaseName, locale, LoptMsg.class.getClassLoader());
			bundleMap.put(locale, bundle);
		}
		return bundle;
	}
	
	/**
	 * Both strings are final, so a constant's code and key cannot change after the enum is
	 * initialized.
	 */
	private LoptMsg(String msgCode, String msgKey) {
		this.msgCode = msgCode;
		this.msgKey = msgKey;
	}

	/**
	 * @see com.valmeto.messages.InfaMessageEnum#getMsgCode()
	 */
	public String getMsgCode() {
		// getText and isAvailable look the bundle entry up by this code.
		return this.msgCode;
	}

	/**
	 * @see com.valmeto.messages.InfaMessageEnum#getMsgKey()
	 */
	public String getMsgKey() {
		// Used as the fallback text when the entry is missing, and by LicenseMessageHelper to
		// match a token.
		return this.msgKey;
	}
	
	/**
	 * @see com.valmeto.messages.InfaMessageEnum#getInfaMessage()
	 */
	public InfaMessage getInfaMessage() {
		// Resolves to the static one-argument overload, which builds the message with null
		// arguments.
		return getInfaMessage(this);
	}
	
	/**
	 * @see com.valmeto.messages.InfaMessageEnum#getInfaMessage(Object[])
	 */
	public InfaMessage getInfaMessage(Object... args) {
		// Resolves to the static varargs overload and passes the array on as given.
		return getInfaMessage(this, args);
	}

	/**
	 * @see com.valmeto.messages.InfaMessageEnum#getText(Locale, Object[])
	 */
	public String getText(Locale locale, Object... args) {
		// Forwards to the static three-argument getText with this constant as the message id.
		return getText(this, locale, args);
	}

	/**
	 * @see com.valmeto.messages.InfaMessageEnum#getInfaMessage(InfaMessageEnum)
	 */
	public static InfaMessage getInfaMessage(LoptMsg msgId) {
		return new InfaMessage(msgId, null);
	}
	
	/**
	 * @see com.valmeto.messages.InfaMessageEnum#getInfaMessage(InfaMessageEnum, Object[])
	 */
	public static InfaMessage getInfaMessage(LoptMsg msgId, Object... args) {
		return new InfaMessage(msgId, args);
	}

	/**
	 * This can be used to get text from a msgId directly. 
	 * 
	 * @see com.valmeto.messages.InfaMessageEnum#getText(InfaMessageEnum)
	 * 
	 */
	public static String getText(LoptMsg msgId) {
		// The cast passes null as the whole array rather than as a one-element array holding null,
		// so the entry is returned unformatted.
		return getText(msgId, Locale.getDefault(), (Object[]) null);
	}

	/**
	 * This can be used to get text from a msgId directly. 
	 * 
	 * @see com.valmeto.messages.InfaMessageEnum#getText(InfaMessageEnum, Object[])
	 * 
	 */
	public static String getText(LoptMsg msgId, Object... args) {
		// Called with no arguments, args is an empty array rather than null, so the entry still
		// goes through MessageFormat and any quotes and braces in it are read as format syntax.
		return getText(msgId, Locale.getDefault(), args);
	}
	
	/**
	 * This can be used to get text from a msgId directly. 
	 * 
	 * @see com.valmeto.messages.InfaMessageEnum#getText(InfaMessageEnum, Locale, Object[])
	 * 
	 */
	public static String getText(LoptMsg msgId, Locale locale, Object... args) {
		try {
			// getString throws MissingResourceException when neither this bundle nor its parents
			// hold the code; the catch below turns that into the key fallback.
			String unformattedMsg = getResourceBundle(locale).getString(msgId.getMsgCode());
			
			// If no format arguments provided
			if (args == null) {
				return unformattedMsg;
			}
			
			// For example, the entry "Option {0} enabled" with args {"Grid"} gives "Option Grid
			// enabled"; a single quote in the entry starts a quoted section and is dropped unless
			// doubled.
			MessageFormat formatter = new MessageFormat(unformattedMsg, locale);
			return formatter.format(args);
		} catch (MissingResourceException e) {
			// For example, a missing entry for OPT_DATA_MASKING with args {"a", "b"} yields
			// "OPT_DATA_MASKING [a, b]".
			if (args == null) {
				// Without arguments the fallback is the bare key, for example OPT_DATA_MASKING.
				return msgId.getMsgKey();
			} else {
				return msgId.getMsgKey() + " " + Arrays.deepToString(args);
			}
		}
	}

	/**
	 * The answer holds only for the default locale; getText with another locale may still fall
	 * back to the key.
	 */
	public static boolean isAvailable(LoptMsg msgId) {
		try {
			// A missing bundle or entry throws instead of returning null, so reaching this line
			// means the entry exists and the result is true.
			String msg = getResourceBundle().getString(msgId.getMsgCode());
			return msg != null;
		} catch (MissingResourceException e) {
			// Also reached when no bundle of the base name can be found at all.
			return false;
		}
	}
	
}
