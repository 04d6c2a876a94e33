package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.utilities.StringUtility;

/**
 * Class representing the core services.
 */
public final class CoreServices
{
	// Hide the constructor so this static class cannot be instantiated.
	private CoreServices()
	{
	}

	//Enter new core services here.
	private static String[] services = {
		"AlertService",
		"AuthenticationService",
		"AuthorizationService",
		"AdminConsoleService",
		"DomainConfigurationService",
		"DomainService",
		"LicensingService",
		"LogService",
		"NodeConfigurationService",
		"UserMangementService"
	};

	/**
	 * This list is separate from the services list. A name listed there matches here only if its
	 * own "/coreservices/" path is also listed.
	 */
	private static String[] uris = {
			"/coreservices/AlertService",
			"/coreservices/AuthenticationService",
			"/coreservices/AuthorizationService",
			"/coreservices/DomainConfigurationService",
			"/coreservices/DomainService",
			"/coreservices/LicensingService",
			"/coreservices/LogService",
			"/coreservices/NodeConfigurationService",
			"/coreservices/UserMangementService"
		};

	/**
	 * Tests to see if the incoming string matches any existing in the CoreServices list.
	 *
	 * @param serviceName The name of the service
	 * @return {@code true} if the service is listed in the CoreServices list.
	 */
	public static boolean isCoreService(final String serviceName)
	{
		// Any non-negative index returned by memberIndex counts as a match.
		return StringUtility.memberIndex(serviceName, services, true) >= 0;
	}

	/**
	 * Looks up the whole URI string in the uris list, the same way isCoreService looks up names.
	 */
	public static boolean isCoreServiceUri(final String serviceUri)
	{
		return StringUtility.memberIndex(serviceUri, uris, true) >= 0;
	}
}
