/*
 * Maps each supported service kind to the metadata class names of its service object and its
 * reference object, and resolves a kind back from a class name. Each constant builds a metadata
 * instance only to read its class name, so those constructors run when the enum first loads.
 */
package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.metadata.DataIntegrationRef;
import com.valmeto.pcsf.metadata.DataIntegrationService;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.MetadataManagerRef;
import com.valmeto.pcsf.metadata.MetadataManagerService;
import com.valmeto.pcsf.metadata.ReportingService;
import com.valmeto.pcsf.metadata.ReportingServiceRef;
import com.valmeto.pcsf.metadata.RepositoryRef;
import com.valmeto.pcsf.metadata.RepositoryService;
import com.valmeto.pcsf.metadata.WSHubService;

/**
 * This is an enum for the valid service types.
 * Each service type holds the metadata class name of the service
 * and the class name of its reference object.
 */
public enum ServiceType {

	/**
	 * DOMAIN has a null reference class name while WSH_SERVICE has an empty one, so callers of
	 * getRefClassName must handle both.
	 */
	DOMAIN 					 (new Domain().getClassName(), null),
	REPOSITORY 				 (new RepositoryService().getClassName(), new RepositoryRef().getClassName()),
	METADATA_MANAGER 		 (new MetadataManagerService().getClassName(), new MetadataManagerRef().getClassName()),
	REPORTING_SERVICE 		 (new ReportingService().getClassName(), new ReportingServiceRef().getClassName()),
	INTEGRATION_SERVICE	 	 (new DataIntegrationService().getClassName(), new DataIntegrationRef().getClassName()),
	WSH_SERVICE 			 (new WSHubService().getClassName(), "");

	private final String type;
	private final String refClassName;
	
	private ServiceType(String aType, String aRefClassName) {
		this.type = aType;
		this.refClassName = aRefClassName;
	}
	
	public String getType() {
		return this.type;
	}
	
	/**
	 * Returns the first constant, in declaration order, whose type equals aType ignoring case, or
	 * null if none matches; a null aType also gives null.
	 */
	public static ServiceType getServiceType(String aType) {
		ServiceType returnValue = null;
		for (ServiceType serviceType : values()) {
			if (serviceType.getType().equalsIgnoreCase(aType)) {
				returnValue = serviceType;
				break;
			}
		}
		return returnValue;
	}
	
	public String getRefClassName(){
		return refClassName;
	}	
	
}
