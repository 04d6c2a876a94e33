/*
 * Pairs an XML namespace URI with a local element name and publishes a fixed catalogue of such
 * pairs, grouped by service area, for the top-level elements that objects are serialized under.
 * Each group has its own namespace string and, except for the common data types, a private helper
 * that binds every local name in the group to that namespace. PCSFObjectFactory.serialize reads
 * both parts: a non-null namespace is mapped to a prefix through PCSFUtils.getPrefixForNamespace
 * and joined to the local name with a colon, while a null namespace leaves the bare local name.
 * The fields are private with only getters, so each constant keeps the pair it was built with.
 */
package com.valmeto.pcsf.common;

/**
 * Container for namespace and element name that define elements promoted to the
 * top-level of an entire XML element structure.  PCSFObjectFactory.serialize() 
 * expects one to be provided in order to know the namespace and element tag to apply to the newly 
 * serialized object.
 *
 *  These are elements that are defined for specific purposes, such as
 * responses to requests.
 */
public class PCSFQName
{

	// //////////
	// Common/Data.
	// //////////

	// Basic data types.
	public static final String PCSF_COMMON_DIR = "http://www.valmeto.com/pcsf/common";

	/**
	 * The common data types call the constructor directly instead of going through a helper, with
	 * the same result: a pair in PCSF_COMMON_DIR. When PCSF_BOOLEAN is serialized, the tag written
	 * is the prefix that PCSFUtils returns for PCSF_COMMON_DIR, then ":", then PCSFBoolean.
	 */
	public static final PCSFQName PCSF_BOOLEAN = new PCSFQName(PCSF_COMMON_DIR,
			"PCSFBoolean");
	public static final PCSFQName PCSF_DOUBLE = new PCSFQName(PCSF_COMMON_DIR,
			"PCSFDouble");
	public static final PCSFQName PCSF_LONG = new PCSFQName(PCSF_COMMON_DIR,
			"PCSFLong");
	public static final PCSFQName PCSF_STRING = new PCSFQName(PCSF_COMMON_DIR,
			"PCSFString");
	public static final PCSFQName PCSF_VECTOR = new PCSFQName(PCSF_COMMON_DIR,
			"PCSFVector");
	public static final PCSFQName PCSF_VOID = new PCSFQName(PCSF_COMMON_DIR,
			"PCSFVoid");
	public static final PCSFQName PCSF_BIN = new PCSFQName(PCSF_COMMON_DIR,
			"PCSFBin");

	// //////////
	// Metadata.
	// //////////

	public static final String PCSF_METADATA_DIR = "http://www.valmeto.com/pcsf/metadata";

	/**
	 * These constants are built during class initialization by calling metadataQName, which reads
	 * PCSF_METADATA_DIR. That works because the directory strings are compile-time constants that
	 * the compiler inlines. If a directory string were instead computed at run time and declared
	 * after the constants that use it, the helper would read null, and the resulting names would
	 * serialize without a prefix.
	 */
	public static final PCSFQName AUTHEN_PARAMS = metadataQName("AuthenParams");

	public static final PCSFQName CHANGE_EVENT = metadataQName("ChangeEvent");

	public static final PCSFQName DOMAIN = metadataQName("Domain");
	public static final PCSFQName DOMAIN_NODE = metadataQName("DomainNode");
	public static final PCSFQName DOMAIN_NODE_LOCATE = metadataQName("DomainNodeLocate");
	public static final PCSFQName FOLDER_ENTRY_LOCATE = metadataQName("FolderEntryLocate");
	public static final PCSFQName FOLDER_INFO = metadataQName("FolderInfo");
	public static final PCSFQName FOLDER_INFO_LOCATE = metadataQName("FolderInfoLocate");
	
	/**
	 * Within one namespace only the local name string tells entries apart, so two constants given
	 * the same literal through the same helper would produce identical tags.
	 */
	public static final PCSFQName GATEWAY_DOMAIN_REF = metadataQName("GatewayDomainRef");
	public static final PCSFQName GRID = metadataQName("Grid");
	public static final PCSFQName GRID_LOCATE = metadataQName("GridLocate");
	public static final PCSFQName OSUSER = metadataQName("OSUser");
	public static final PCSFQName OSUSER_LOCATE = metadataQName("OSUserLocate");
	public static final PCSFQName GROUP = metadataQName("Group");

	public static final PCSFQName LDAP_NAMESPACE = metadataQName("LDAPNamespace");
	public static final PCSFQName LICENSE = metadataQName("License");
	public static final PCSFQName LICENSE_FEATURES = metadataQName("LicenseFeatures");
	public static final PCSFQName LICENSE_LOCATE = metadataQName("LicenseLocate");
	public static final PCSFQName LINKED_DOMAIN = metadataQName("LinkedDomain");

	public static final PCSFQName NODE = metadataQName("Node");
	public static final PCSFQName NODE_LOGIN_PARAMETER = metadataQName("NodeLoginParameter");
	public static final PCSFQName NODE_RESOURCE = metadataQName("NodeResource");
	public static final PCSFQName OPTION_GROUP = metadataQName("OptionGroup");
	public static final PCSFQName PERMISSIONS_APPLY = metadataQName("PermissionsApply");
	public static final PCSFQName ROLE = metadataQName("Role");
	public static final PCSFQName SERVICE = metadataQName("Service");
	public static final PCSFQName SERVICE_CONFIG_OBJECT_LIST = metadataQName("ServiceConfigObjectList");
	public static final PCSFQName SERVICE_LOCATE = metadataQName("ServiceLocate");
	public static final PCSFQName UPDATE_PERMISSION_PARAM = metadataQName("UpdatePermissionParam");

	public static final PCSFQName USER = metadataQName("User");
	public static final PCSFQName USER_INFO = metadataQName("UserInfo");
	public static final PCSFQName USER_INFO_LOCATE = metadataQName("UserInfoLocate");

	public static final PCSFQName USER_REF = metadataQName("UserRef");
	public static final PCSFQName GROUP_REF = metadataQName("GroupRef");
	public static final PCSFQName WORKER_DOMAIN_REF = metadataQName("WorkerDomainRef");
	public static final PCSFQName WORKER_DOMAIN_REF_WRAPPER = metadataQName("WorkerDomainRefWrapper");
	
	public static final PCSFQName HTTPS_INFO = metadataQName("HttpsInfo");

	// //////////////////
	// DomainService.
	// //////////////////

	public static final String PCSF_DOMAIN_SERVICE_DIR = "http://www.valmeto.com/pcsf/domainservice";

	/**
	 * Domain service names live in PCSF_DOMAIN_SERVICE_DIR, so an element written under this group
	 * gets the prefix mapped to that namespace rather than the metadata prefix, even if a local
	 * name happened to match one in another group.
	 */
	public static final PCSFQName ENABLE_SERVICE_PARAMETER = domainServiceQName("EnableServiceParameter"); 
	public static final PCSFQName DISABLE_SERVICE_PARAMETER = domainServiceQName("DisableServiceParameter");
	public static final PCSFQName DISABLE_SERVICE_PROCESS_PARAMETER = domainServiceQName("DisableServiceProcessParameter"); 
	public static final PCSFQName ENABLE_SERVICE_PROCESS_PARAMETER = domainServiceQName("EnableServiceProcessParameter");	
	public static final PCSFQName ELECTION_PARAMETER = domainServiceQName("ElectionParameter");
	public static final PCSFQName ELECTION_RESPONSE = domainServiceQName("ElectionResponse");

	public static final PCSFQName NAME_SERVICE_LOOKUP_PARAMETER = domainServiceQName("NameServiceLookupParameter");
	public static final PCSFQName NAME_SERVICE_LOOKUP_RESPONSE = domainServiceQName("NameServiceLookupResponse");
	
	public static final PCSFQName PORTALS = domainServiceQName("Portals");

	public static final PCSFQName NOTIFY_SERVICE_PRIMARY_PARAMETER = domainServiceQName("NotifyServicePrimaryParameter");

	/**
	 * Request and reply elements come in Parameter/Response pairs like this one; both sit in the
	 * same namespace, so only the local name distinguishes the request tag from the reply tag.
	 */
	public static final PCSFQName START_SERVICE_PROCESS_PARAMETER = domainServiceQName("StartServiceProcessParameter");
	public static final PCSFQName START_SERVICE_PROCESS_RESPONSE = domainServiceQName("StartServiceProcessResponse");

	public static final PCSFQName GET_SERVICE_PROCESS_INFO_PARAMETER = domainServiceQName("GetServiceProcessInfoParameter");
	public static final PCSFQName GET_SERVICE_PROCESS_INFO_RESPONSE = domainServiceQName("GetServiceProcessInfoResponse");

	public static final PCSFQName STOP_SERVICE_PROCESS_PARAMETER = domainServiceQName("StopServiceProcessParameter");
	
	public static final PCSFQName UPDATE_SERVICE_RUNTIME_STATUS_PARAMETER = domainServiceQName("UpdateServiceRuntimeStatusParameter");
	/**
	 * The Java field name and the element tag need not match: SERVICE_DETAIL writes the local name
	 * ServiceDetails. Serialized output uses the string literal passed to the helper, so renaming
	 * the field does not change the XML, but changing the literal changes the tag.
	 */
	public static final PCSFQName SERVICE_DETAIL = domainServiceQName("ServiceDetails");
	
	public static final PCSFQName REGISTER_NODE_PARAMETER = domainServiceQName("RegisterNodeParameter");
	public static final PCSFQName REGISTER_NODE_RESPONSE = domainServiceQName("RegisterNodeResponse");
	public static final PCSFQName VERIFY_ELECTION_PARAMETER = domainServiceQName("VerifyElectionParameter");
	
	public static final PCSFQName GET_PORT_RESPONSE = domainServiceQName("GetPortResponse");
	
	public static final PCSFQName UPDATE_STATUS_PARAMETER = domainServiceQName("UpdateStatusParameter");
	
	public static final PCSFQName UPDATE_STATUS_RESPONSE = domainServiceQName("UpdateStatusResponse");
	
	
	 // ///////////////////////////////////
	// Log Service
	// ///////////////////////////////////
	
	public static final String PCSF_LOG_SERVICE_DIR = "http://www.valmeto.com/pcsf/logservice";
	
	/**
	 * Log service names use PCSF_LOG_SERVICE_DIR through logServiceQName. As in the other groups,
	 * the prefix is not stored here; serialize looks it up from the namespace on every call.
	 */
	public static final PCSFQName FETCH_LOG_REQUEST_PARAMETER = logServiceQName("FetchLogRequestParameter");
	public static final PCSFQName FETCH_MORE_LOG_REQUEST_PARAMETER = logServiceQName("FetchMoreLogRequestParameter");
	public static final PCSFQName FETCH_LOG_RESULT = logServiceQName("FetchLogResult");	
	public static final PCSFQName LOG_EVENT_REQUEST_PARAMETER = logServiceQName("LogEventRequestParameter");
	public static final PCSFQName GET_LAST_ERRORS_REQUEST_PARAMETER = logServiceQName("GetLastErrorsRequestParameter");
	public static final PCSFQName PURGE_LOG_REQUEST_PARAMETER = logServiceQName("PurgeLogRequestParameter");
	public static final PCSFQName EXPORT_LOG_REQUEST_PARAMETER = logServiceQName("ExportLogRequestParameter");
	public static final PCSFQName REGISTER_LOG_REQUEST_PARAMETER = logServiceQName("RegisterLogRequestParameter");
	public static final PCSFQName LIST_REGISTERED_LOG_REQUEST_PARAMETER = logServiceQName("ListRegisteredLogRequestParameter");
	public static final PCSFQName READ_LOGFILE_REQUEST_PARAMETER = logServiceQName("ReadLogFileRequestParameter");
	public static final PCSFQName REGISTERED_LOGFILE_BUFFER = logServiceQName("RegisteredLogFileBuffer");
	public static final PCSFQName REGISTERED_LOGFILE = logServiceQName("RegisteredLogFile");
	public static final PCSFQName REGISTERED_LOGFILE_METADATA = logServiceQName("RegisteredLogFileMetadata");
	
	
	// ///////////////////////////////////
	// Domain Configuration Service
	// ///////////////////////////////////

	public static final String PCSF_DOMAIN_CONFIG_SERVICE_DIR = "http://www.valmeto.com/pcsf/domainconfigservice";

	public static final PCSFQName NODE_OPTION_GROUP_NAME_PARAMETER = domainConfigQName("NodeOptionGroupNameParameter");
	public static final PCSFQName NODE_OPTION_GROUP_PARAMETER = domainConfigQName("NodeOptionGroupParameter");
	public static final PCSFQName OSUSER_OPTION_GROUP_NAME_PARAMETER = domainConfigQName("OSUserOptionGroupNameParameter");
	public static final PCSFQName NODE_RESOURCE_PARAMETER = domainConfigQName("NodeResourceParameter");
	public static final PCSFQName PREDEFINED_RESOURCES_PARAMETER = domainConfigQName("PredefinedResourcesParameter");
	public static final PCSFQName SWITCH_TO_GATEWAY_PARAMETER = domainConfigQName("SwitchToGatewayParameter");
	public static final PCSFQName SWITCH_TO_WORKER_PARAMETER = domainConfigQName("SwitchToWorkerParameter");
	public static final PCSFQName UPDATE_SERVICE_OPERATING_MODE_PARAMETER = domainConfigQName("UpdateServiceOperatingModeParameter");
	public static final PCSFQName LIST_NAME_OF_ASSOCIATED_SERVICE_PARAM = domainConfigQName("ListNameOfAssociatedServiceParam");
	public static final PCSFQName LIST_SERVICE_REF_PARAM = domainConfigQName("ListServiceRefParam");
	/**
	 * This is another case where field and tag differ: the constant serializes with the local name
	 * GetNodeRuntimeDirForServiceVersionParam, so searching serialized XML for the field's wording
	 * will not find it.
	 */
	public static final PCSFQName GET_NODE_INFA_HOME_FOR_SERVICE_VERSION = domainConfigQName("GetNodeRuntimeDirForServiceVersionParam");

	// ///////////////////////////////////
	// Licensing Service
	// ///////////////////////////////////

	public static final String PCSF_LICENSING_SERVICE_DIR = "http://www.valmeto.com/pcsf/licenseusage";

	public static final PCSFQName USAGE_SUMMARY_REPORT_PARAMETER = licensingServiceQName("UsageSummaryReportParameter");
	public static final PCSFQName CONNECTIVITY_USAGE_PARAM = licensingServiceQName("ConnectivityUsageParam");
	public static final PCSFQName CONNECTIVITY_USAGE_REPORT = licensingServiceQName("ConnectivityUsageReport");

	// ///////////////////////////////////
	// Alert service
	// ///////////////////////////////////

	public static final String PCSF_ALERT_SERVICE_DIR = "http://www.valmeto.com/pcsf/alertservice";

	/**
	 * A group may hold a single name. The alert group has only ALERT, and it is still built
	 * through its own helper, so its namespace is set in one place.
	 */
	public static final PCSFQName ALERT = alertServiceQName("Alert");

	// ///////////////////////////////////
	// WebServices Hub
	// ///////////////////////////////////

	public static final String PCSF_WEB_SERVICES_HUB_DIR = "http://www.valmeto.com/pcsf/webserviceshub";

	/**
	 * The WSH_ prefix exists only in the Java field names; the tags written are ServiceStats,
	 * ServiceStatsRequest and ArchiveStatsBuffer, all in PCSF_WEB_SERVICES_HUB_DIR.
	 */
	public static final PCSFQName WSH_SERVICE_STATS = webServicesHubQName("ServiceStats");
	public static final PCSFQName WSH_SERVICE_STATS_REQUEST = webServicesHubQName("ServiceStatsRequest");
	public static final PCSFQName WSH_ARCHIVE_STATS_BUFFER = webServicesHubQName("ArchiveStatsBuffer");

	// ///////////////////////////////////
	// User Management
	// ///////////////////////////////////

	public static final String PCSF_USER_MANAGEMENT_DIR = "http://www.valmeto.com/pcsf/usermanagement";

	public static final PCSFQName UM_PRIVILEGE_COLLECTION = userManagementServiceQName("UMPrivilegeCollection");
	public static final PCSFQName UM_ID_KEY = userManagementServiceQName("UMIdKey");
	
	public static final PCSFQName ASSIGN_ROLE_PARAM = userManagementServiceQName("AssignRoleParam");
	public static final PCSFQName GET_ELEMENTS_WITH_ROLE_RETURN_VALUE = userManagementServiceQName("GetElementsWithRoleReturnValue");

	public static final PCSFQName DELETE_GROUP_PARAM = userManagementServiceQName("DeleteGroupParam");

	public static final PCSFQName GET_UNIONED_PRIVILEGE_ON_INSTANCE_PARAM = userManagementServiceQName("GetUnionedPrivilegeOnInstanceParam");
	public static final PCSFQName UNIONED_PRIVILEGE_ON_INSTANCE = userManagementServiceQName("UnionedPrivilegeOnInstance");
	public static final PCSFQName DOMAIN_PRIVILEGE = userManagementServiceQName("DomainPrivilege");

	/**
	 * The constant leaves out the Param suffix that the tag carries: RESET_USER_PASSWORD writes
	 * ResetUserPasswordParam.
	 */
	public static final PCSFQName RESET_USER_PASSWORD = userManagementServiceQName("ResetUserPasswordParam");
	
	public static final PCSFQName WHERE_IS_PRIVILEGE_INHERITED_PARAM = userManagementServiceQName("WhereIsPrivilegeInheritedParam");
	public static final PCSFQName UDPATE_PRIVILEGES_PARAM = userManagementServiceQName("UpdatePrivilegesParam");
	public static final PCSFQName PRIVILEGE_INHERITANCE = userManagementServiceQName("PrivilegeInheritance");

	public static final PCSFQName USER_SESSION = userManagementServiceQName("UserSession");
	
	public static final PCSFQName ADD_USERS_TO_GROUP_PARAM = userManagementServiceQName("AddUsersToGroupParam");
	/**
	 * Here the tag is shorter than the field: REMOVE_USERS_FROM_GROUP_PARAM writes
	 * RmUsersFromGroupParam, so any code reading that element sees the abbreviated form.
	 */
	public static final PCSFQName REMOVE_USERS_FROM_GROUP_PARAM = userManagementServiceQName("RmUsersFromGroupParam");
	
	public static final PCSFQName USER_AND_GROUP_EXPORT = userManagementServiceQName("UserAndGroupExport");
	public static final PCSFQName USER_AND_GROUP_IMPORT_PARAM = userManagementServiceQName("UserAndGroupImportParam");
	public static final PCSFQName USER_AND_GROUP_IMPORT_CONFLICTS = userManagementServiceQName("UserAndGroupImportConflicts");
	public static final PCSFQName USER_AND_GROUP_ASSIGN_PERMISSION_PARAM = userManagementServiceQName("UserAndGroupAssignPermissionParam");
	
	public static final PCSFQName GET_PRIVILEGE_TOOL_TIP_PARAM = userManagementServiceQName("GetPrivilegeToolTipParam");
	public static final PCSFQName PRIVILEGE_TOOL_TIP = userManagementServiceQName("PrivilegeToolTip");
		
	public static final PCSFQName PREVIEW_NAMESPACE_PARAM = userManagementServiceQName("PreviewNamespaceParam");
	public static final PCSFQName PREVIEW_NAMESPACE_RESULT = userManagementServiceQName("PreviewNamespaceResult");
	
	public static final PCSFQName SEARCH_PARAM = userManagementServiceQName("SearchParam");
	public static final PCSFQName SEARCH_RESULT = userManagementServiceQName("SearchResult");
	
	// ///////////////////////////////////
	// Domain Backup
	// ///////////////////////////////////

	private static final String PCSF_DOMAIN_BACKUP_DIR = "http://www.valmeto.com/pcsf/domainbackup";
	
	/**
	 * Unlike the other directory strings, PCSF_DOMAIN_BACKUP_DIR is private, so code outside this
	 * class can reach this namespace only through DOMAIN_BACKUP.getNamespace().
	 */
	public static final PCSFQName DOMAIN_BACKUP = domainBackupQName("DomainBackup");

	/**
	 * Make metadata internal qname.
	 * 
	 * @param objName
	 *           The local name of the internal QName object.
	 * @return The internal QName object itself.
	 */
	private static PCSFQName metadataQName(final String objName)
	{
		// Builds a new instance on every call, so each constant is a distinct object. Because the
		// helpers are private, they are called only from the static initializers above.
		return new PCSFQName(PCSF_METADATA_DIR, objName);
	}

	/**
	 * Make alert service internal qname.
	 * 
	 * @param objName
	 *           The local name of the internal QName object.
	 * @return The internal QName object itself.
	 */
	private static PCSFQName alertServiceQName(final String objName)
	{
		// Follows the same pattern as every other helper; the only difference between them is the
		// namespace constant passed to the constructor.
		return new PCSFQName(PCSF_ALERT_SERVICE_DIR, objName);
	} 

	/**
	 * Make domain config service internal qname.
	 * 
	 * @param objName
	 *           The local name of the internal QName object.
	 * @return The internal QName object itself.
	 */
	private static PCSFQName domainConfigQName(final String objName)
	{
		// Used by the Domain Configuration Service group, so every name built here shares
		// PCSF_DOMAIN_CONFIG_SERVICE_DIR and therefore one serialized prefix.
		return new PCSFQName(PCSF_DOMAIN_CONFIG_SERVICE_DIR, objName);
	}

	/**
	 * Make domainQName internal qname.
	 * 
	 * @param objName
	 *           The local name of the internal QName object.
	 * @return The internal QName object itself.
	 */
	private static PCSFQName domainServiceQName(final String objName)
	{
		return new PCSFQName(PCSF_DOMAIN_SERVICE_DIR, objName);
	}
	
	/**
	 * Make internal qname for licensing service.
	 * 
	 * @param objName
	 *           The local name of the internal QName object.
	 * @return The internal QName object itself.
	 */
	private static PCSFQName licensingServiceQName(final String objName)
	{
		// Binds names to PCSF_LICENSING_SERVICE_DIR; this helper is the only place that namespace
		// is attached to a PCSFQName.
		return new PCSFQName(PCSF_LICENSING_SERVICE_DIR, objName);
	}

	/**
	 * Make internal qname for logging.
	 * 
	 * @param objName
	 *           The local name of the internal QName object.
	 * @return The internal QName object itself.
	 */
	private static PCSFQName logServiceQName(final String objName)
	{
		return new PCSFQName(PCSF_LOG_SERVICE_DIR, objName);
	}
	
	/**
	 * Make webservices hub internal qname.
	 * 
	 * @param objName
	 *           The local name of the internal QName object.
	 * @return The internal QName object itself.
	 */
	private static PCSFQName webServicesHubQName(final String objName)
	{
		return new PCSFQName(PCSF_WEB_SERVICES_HUB_DIR, objName);
	}
	
	/**
	 * Make internal qname for user management service.
	 * 
	 * @param objName
	 *           The local name of the internal QName object.
	 * @return The internal QName object itself.
	 */
	private static PCSFQName userManagementServiceQName(final String objName)
	{
		// Supplies the namespace for all user management names, from UM_PRIVILEGE_COLLECTION down
		// to SEARCH_RESULT.
		return new PCSFQName(PCSF_USER_MANAGEMENT_DIR, objName);
	}

  /**
   * Make domain backup internal qname.
   * 
   * @param objName
   *           The local name of the internal QName object.
   * @return The internal QName object itself.
   */
  	private static PCSFQName domainBackupQName(final String objName)
	{
		// Reads the private PCSF_DOMAIN_BACKUP_DIR, which is a compile-time constant, so it is
		// already set when DOMAIN_BACKUP is initialized.
		return new PCSFQName(PCSF_DOMAIN_BACKUP_DIR, objName);
	}

	// ////////////
	// Main class.
	// ////////////

	private String namespace;

	/**
	 * Both fields are assigned only in the constructor and have no setters, so this class gives no
	 * way to alter a constant's namespace or tag after it is created.
	 */
	private String localName;

	/**
	 * Constructs PCSF QName object with the given namespace and element name.
	 *
	 * @param toNamespace The namespace to use.
	 * @param toLocalName The element name to use.
	 */
	public PCSFQName(final String toNamespace, final String toLocalName)
	{
		namespace = toNamespace;
		// Neither argument is checked for null or empty. A null namespace is kept and later makes
		// PCSFObjectFactory.serialize write the local name with no prefix. With a namespace
		// present, a null local name is concatenated as the text null after the prefix and colon.
		localName = toLocalName;
	}

	/**
	 * Returns the namespace.
	 */
	public String getNamespace()
	{
		// equals and hashCode are not overridden, so two PCSFQName objects with the same namespace
		// and local name compare unequal; matching by value means comparing getNamespace() and
		// getLocalName(), while the shared constants can be compared by reference.
		return namespace;
	}

	/**
	 * Returns the element name.
	 */
	public String getLocalName()
	{
		// The value returned here is what appears after the colon in serialized output; for
		// example, NAME_SERVICE_LOOKUP_RESPONSE yields NameServiceLookupResponse.
		return localName;
	}
}
