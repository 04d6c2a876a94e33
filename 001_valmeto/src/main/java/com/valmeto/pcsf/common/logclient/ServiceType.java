package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.metadata.DataIntegrationService;
import com.valmeto.pcsf.metadata.InstalledService;
import com.valmeto.pcsf.metadata.MetadataManagerService;
import com.valmeto.pcsf.metadata.PCBWService;
import com.valmeto.pcsf.metadata.ReferenceTableManagerService;
import com.valmeto.pcsf.metadata.ReportingService;
import com.valmeto.pcsf.metadata.RepositoryService;
import com.valmeto.pcsf.metadata.Service;
import com.valmeto.pcsf.metadata.WSHubService;

import java.util.ArrayList;
import java.util.List;

/**
 * Descrbies service types understood be the log collection utility
 */
public final class ServiceType
{
	public static final ServiceType DI_TYPE = new ServiceType("IS", "Integration Service");
	public static final ServiceType RA_TYPE = new ServiceType("RS", "Repository Service");
	public static final ServiceType WS_TYPE = new ServiceType("WS", "Web Services Hub");

	public static final ServiceType BW_TYPE = new ServiceType("BW", "SAP BW Service");
	public static final ServiceType MM_TYPE = new ServiceType("MM", "Metadata Manager Service");
	public static final ServiceType RTM_TYPE = new ServiceType("RTM", "Reference Table Manager Service");
	public static final ServiceType PCSF_TYPE = new ServiceType("PCSF", "Domain");
	public static final ServiceType REPORTING_TYPE = new ServiceType("RPS", "ReportingService");

	/**
	 * This order sets the order of listServiceTypeNames and the search order of findServiceType. A
	 * new type must be added here to be listed or found.
	 */
	private static final ServiceType[] SERVICE_TYPES = new ServiceType[]
  {
		DI_TYPE,
		RA_TYPE,
		WS_TYPE,
		BW_TYPE,
		PCSF_TYPE,
		MM_TYPE,
		RTM_TYPE,		 
		REPORTING_TYPE
  };
  
	/**
	 * Service type name
	 */
  private final String typeName;
  
  /** Service display name */
  private final String displayName;

	private ServiceType(String typeOfService, String nameToDisplay)
	{
		typeName = typeOfService;
		displayName = nameToDisplay;
	}

	/**
	 * Returns the short code, which is the name findServiceType matches on.
	 */
	public String toString() { return typeName; }

	public String getDisplayName() { return displayName; }
	
	/**
	 * Gets the type of a service
	 * @param service
	 * @return
	 */
	public static ServiceType serviceType(Service service)
	{
		// Checks run in this order and the first match wins. Non-installed services map to
		// PCSF_TYPE.
		if(service instanceof InstalledService)
		{
			if(service instanceof DataIntegrationService)
				return DI_TYPE;
			else if(service instanceof MetadataManagerService)
				return MM_TYPE;
			else if (service instanceof ReferenceTableManagerService)
			    return RTM_TYPE;
			else if(service instanceof RepositoryService)
				return RA_TYPE;
			else if(service instanceof WSHubService)
				return WS_TYPE;
			else if(service instanceof PCBWService)
				return BW_TYPE;
			else if(service instanceof ReportingService)
				return REPORTING_TYPE;
			// This line is only reached by an unmatched InstalledService. With assertions enabled
			// it throws AssertionError; otherwise the result falls back to PCSF_TYPE.
			assert !(service instanceof InstalledService);
		}
		return PCSF_TYPE;
	}

	/**
	 * Gets a list of strings representing service type names
	 * @param includePcsf - indicates whether to include "PCSF" type
	 * @return
	 */
	public static List listServiceTypeNames(boolean includePcsf)
	{
		List typeNames = new ArrayList(SERVICE_TYPES.length);
		for(int i = 0; i < SERVICE_TYPES.length; i++)
		{
			ServiceType serviceType = SERVICE_TYPES[i];
			// Identity comparison works because the constructor is private and only these
			// constants exist.
			if(includePcsf || serviceType != PCSF_TYPE)
				typeNames.add(serviceType.typeName);
		}
		return typeNames;
	}
	
	/**
	 * Returns the service type corresponding to the given name
	 * @param typeName
	 * @return ServiceType
	 */
	public static ServiceType findServiceType(String typeName)
	{
		for(int i = 0; i < SERVICE_TYPES.length; i++)
		{
			ServiceType serviceType = SERVICE_TYPES[i];
			// Matching ignores case. A null or unknown name matches nothing, so null is returned.
			if(serviceType.typeName.equalsIgnoreCase(typeName))
				return serviceType;
		}
		return null;
	}

	/**
	 * Returns the service type display name corresponding to the given name
	 * @param typeName
	 * @return String
	 */
	public static String getDisplayName(String typeName)
	{
		ServiceType serviceType = findServiceType(typeName);
		return (serviceType == null) ? null : serviceType.displayName;
	}
}
