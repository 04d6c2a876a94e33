/*
 * Typed client calls to the domain services. getURL resolves a service name through the inherited
 * name-service lookup. The two list calls build a parameter object from a ServiceType and a
 * service name and send it to the domain configuration service. They then unpack the returned
 * PCSFVector.
 */
package com.valmeto.pcsf.common.client;

import com.valmeto.pcsf.common.PCSFString;
import com.valmeto.pcsf.common.PCSFVector;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.service.ServiceType;
import com.valmeto.pcsf.common.sso.PCSFSession;
import com.valmeto.pcsf.domainconfigservice.ListNameOfAssociatedServiceParam;
import com.valmeto.pcsf.domainconfigservice.ListServiceRefParam;
import com.valmeto.pcsf.domainservice.NameServiceLookupResponse;
import com.valmeto.pcsf.domainservice.Portals;
import com.valmeto.pcsf.metadata.ServiceRef;

import java.util.ArrayList;
import java.util.List;

public class ServiceLocatorClient extends PCSFClient {

	public ServiceLocatorClient(Portals aPortals, PCSFSession aSession) {
		super(aPortals, aSession);
	}
	
	/**
	 * Without a session, requests go out with an empty credential.
	 */
	public ServiceLocatorClient(Portals aPortals) {
		super(aPortals, null);
	}

	/**
	 * Returns the URL from the lookup response; the lookup itself sends the service name as the
	 * service URI.
	 */
	public String getURL(String aServiceName) throws PCSFException {
		NameServiceLookupResponse lookupResult = this.lookupService(aServiceName);
		return lookupResult.getServiceURL();
	}
	
	/**
	 * Returns the names of services associated with the given service, one String per returned
	 * PCSFString.
	 */
	public List<String> listNameOfAssociatedService(final ServiceType aType, final String aServiceName) throws PCSFException {
		//Build request
		ListNameOfAssociatedServiceParam param = new ListNameOfAssociatedServiceParam();
		param.setServiceName(aServiceName);
		// A null aType fails here with a NullPointerException, before any request is sent.
		param.setServiceType(aType.getType());
		
		//Send request
		PCSFVector result = (PCSFVector) this.sendRequest("/coreservices/DomainConfigurationService", "listNameOfAssociatedService", param);

		//Copy result
		List<String> serviceNames = new ArrayList<String>();
		// The response is cast to PCSFVector, so any other response type raises
		// ClassCastException.
		List<PCSFString> pcsfStrings = result.getVector();		
		// Each PCSFString is unwrapped to its plain value; an empty vector yields an empty list.
		for (PCSFString serviceName : pcsfStrings) {
			serviceNames.add(serviceName.getValue());
		}
		
		return serviceNames;
	}
	
	/**
	 * Same request shape as listNameOfAssociatedService, but for the listServiceRefs operation.
	 */
	public List<ServiceRef> listServiceRefs(final ServiceType aType, final String aServiceName) throws PCSFException {
		//Build request
		ListServiceRefParam param = new ListServiceRefParam();
		param.setServiceName(aServiceName);
		param.setServiceType(aType.getType());
		
		//Send request
		PCSFVector result = (PCSFVector) this.sendRequest("/coreservices/DomainConfigurationService", "listServiceRefs", param);
		
		//Copy result
		List<ServiceRef> serviceRefs = result.getVector();
		
		// The vector's list is returned as getVector gives it, with no per-element conversion.
		return serviceRefs;
	}
}
