/*
 * String constants for the licensing service: its name, URI path, three log-context labels read
 * from PcsfMsg (licensing, audit and user activity), and operation names for license checks,
 * details, key files, service assignment, usage reporting and enabling or disabling the service.
 */
package com.valmeto.pcsf.common.protocol.common;

import com.valmeto.pcsf.common.PcsfMsg;

public class LicensingOperations
{
	static final public String SERVICE_NAME							= "LicensingService";
	static final public String SERVICE_URI 							= "/coreservices/" + SERVICE_NAME;
	/**
	 * All three labels come from PcsfMsg lookups during class initialization, so reading any one
	 * of them runs all three; the inlined string-literal constants do not trigger this.
	 */
	static final public String LOG_CONTEXT							= PcsfMsg.LICENSING_LOG_CONTEXT.getInfaMessage().getMessage();
	static final public String AUDIT_LOG_CONTEXT					= PcsfMsg.AUDIT_LOG_CONTEXT.getInfaMessage().getMessage();
	static final public String USER_ACTIVITY_LOG_CONTEXT			= PcsfMsg.USER_ACTIVITY_LOG_CONTEXT.getInfaMessage().getMessage();
	/* Operations */
	static final public String CHECK_SERVICE_EXECUTE 				= "checkServiceExecute";
	static final public String SERVICE_FEATURES 					= "serviceFeatures";
	static final public String SERVICE_LICENSE 						= "serviceLicense";
	static final public String LICENSE_DETAILS 						= "licenseDetails";
	static final public String LICENSE_SUMMARY 						= "licenseSummary";
	static final public String LICENSE_FEATURES						= "licenseFeatures";
	static final public String LICENSE_SERIAL_NUMBER				= "licenseSerialNumber";
	static final public String LIST_LICENSES_WITH_FEATURE 			= "listLicensesWithFeature";
	static final public String CHECK_COMPOSITE_LICENSE 				= "checkCompositeLicense";
	/**
	 * The value adds "File", as in "addLicenseKeyFile", so it is not derived from the constant
	 * name; it also differs from DomainConfigOperations.ADD_LICENSE.
	 */
	static final public String ADD_LICENSE_KEY 						= "addLicenseKeyFile";
	static final public String UPDATE_LICENSE_DESCRIPTION 			= "updateLicenseDescription";
	static final public String LIST_LICENSE_SERVICES 				= "listLicenseServices";
	static final public String ASSIGN_LICENSE_SERVICES 				= "assignLicenseServices";
	static final public String UNASSIGN_LICENSE_SERVICES 			= "unassignLicenseServices";
	/**
	 * "moveLicenseServices" is a different string from DomainConfigOperations.MOVE_LICENSE, which
	 * holds "moveLicense".
	 */
	static final public String MOVE_LICENSE_SERVICES 				= "moveLicenseServices";
	static final public String REPORT_LICENSE_USAGE_SUMMARY 		= "reportLicenseUsageSummary";
	static final public String PURGE_LICENSE_USAGE_DATABASE 		= "purgeLicenseUsageDatabase";
	static final public String SEND_CONNECTIVITY_USAGE 				= "sendConnectivityUsage";
	static final public String GET_CONNECTIVITY_USAGE 				= "getConnectivityUsage";
	static final public String ENABLE_LICENSING_SERVICE 			= "enableLicensingService";
	static final public String DISABLE_LICENSING_SERVICE 			= "disableLicensingService";
	static final public String GET_LICENSE_OPTION_NAME				= "getLicenseOptionName";
}
