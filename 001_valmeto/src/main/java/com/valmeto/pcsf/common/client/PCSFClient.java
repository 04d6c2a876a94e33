/*
 * Base for client stubs that send requests through a thread-specific ClientCommLib. One
 * ProtocolParams object per stub holds the domain and portal addresses fixed at construction. Each
 * call rewrites its service URI, operation and sometimes credential before sending. Both send
 * methods lock the stub so one call's settings cannot be overwritten mid-request by another
 * thread.
 */
package com.valmeto.pcsf.common.client;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFInternalException;
import com.valmeto.pcsf.common.protocol.client.ClientCommLib;
import com.valmeto.pcsf.common.protocol.client.ClientCommManager;
import com.valmeto.pcsf.common.protocol.client.ProtocolParams;
import com.valmeto.pcsf.common.sso.PCSFSession;
import com.valmeto.pcsf.domainservice.NameServiceLookupParameter;
import com.valmeto.pcsf.domainservice.NameServiceLookupResponse;
import com.valmeto.pcsf.domainservice.Portals;

/**
 * This represents client side service stub.
 * 
 */
abstract class PCSFClient {
	/**
	 * Shared, mutable request settings; every field change and the send that reads it happen
	 * inside synchronized(this).
	 */
	private final ProtocolParams param;
	private final PCSFSession session;
	
	protected PCSFClient(Portals aPortals, PCSFSession aSession) {
		param = new ProtocolParams();
		// A retry period of 0 is passed to every request made through this stub.
		param.setRetryPeriod(0);
		param.setDomain(aPortals.getDomainName());
		param.setPortalAddresses(aPortals.getAddresses());
		session = aSession;
	}

	protected PCSFObject sendRequest(String aServiceURI, String aOperation,
			PCSFObject aRequestParam) throws PCSFException {
		// The lock covers both setting param and sending, since another thread could otherwise
		// change the URI or operation before the send reads them.
		synchronized (this) {
			param.setServiceURI(aServiceURI);
			param.setOperation(aOperation);
			// With no session the credential is an empty string rather than null.
			param.setCredential(session != null ? session.getCredential() : "");
			
			ClientCommLib commLib = ClientCommManager.getThreadSpecificClient();
	
			try {
				return commLib.sendRequest(param, aRequestParam);
			} catch (InterruptedException e) {
				throw new PCSFInternalException(e);
			}
		}
	}
	
	/**
	 * The credential is not set here, so the lookup carries whatever credential is already stored
	 * in param.
	 */
	protected NameServiceLookupResponse lookupService(String aServiceName) throws PCSFException {
		synchronized (this) {
			param.setServiceURI("/coreservices/DomainService");
			param.setOperation("nameServiceLookup");
			
			ClientCommLib commLib = ClientCommManager.getThreadSpecificClient();
	
			NameServiceLookupParameter lookupParam = new NameServiceLookupParameter();
			// The domain comes from the Portals passed to the constructor.
			lookupParam.setDomainName(param.getDomain());
			lookupParam.setServiceURI(aServiceName);
	
			try {
				return (NameServiceLookupResponse) commLib.sendRequest(param, lookupParam);
			} catch (InterruptedException e) {
				throw new PCSFInternalException(e);
			}	
		}
	}
}
