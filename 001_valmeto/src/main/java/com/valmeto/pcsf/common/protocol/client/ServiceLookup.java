/*
 * Resolves a service lookup by sending nameServiceLookup requests to gateway addresses. The
 * addresses come either from the caller's parameters or from the DomainManager entry for the
 * domain. The outer lookup retries in three-second steps until the retry period runs out. The
 * middle lookup consults and fills a per-instance cache keyed by domain, node and service. The
 * inner lookup walks the address list until one gateway answers. Answers found through
 * DomainManager are written back to it, and a service-not-available message from any attempt is
 * kept in shared instance state for the final timeout error.
 */
package com.valmeto.pcsf.common.protocol.client;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFServiceNotAvailableException;
import com.valmeto.pcsf.common.exception.PCSFTimeoutException;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.domainservice.NameServiceLookupParameter;
import com.valmeto.pcsf.domainservice.NameServiceLookupResponse;
import com.valmeto.pcsf.domainservice.Portals;
import com.valmeto.pcsf.metadata.NodeRef;

import java.io.IOException;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

/** Looks up service addresses through the domain service of the gateways,
caching the results and retrying until the retry period expires.*/


class ServiceLookup {

    /**
     * System property giving the domain to use when the connect parameters carry none.
     */
    private static final String INFA_DEFAULT_DOMAIN_KEY  = "INFA_DEFAULT_DOMAIN";
	
	private ClientProtocol protocol;
    private String defaultDomain = null; 
	/**
	 * Maps generateParamKey strings to responses. Access is guarded by synchronized(this), and
	 * entries are never removed here.
	 */
	private HashMap cache = new HashMap();
	/**
	 * Set by the inner lookup when a gateway reports the service unavailable; it is consumed and
	 * cleared when the outer loop times out.
	 */
	private InfaMessage serviceNotAvailableMsg = null;
    
	public ServiceLookup(ClientProtocol p) {
		protocol = p;
	    defaultDomain = System.getProperty(INFA_DEFAULT_DOMAIN_KEY);
	}
	
	
	private NameServiceLookupResponse lookup(ProtocolParams connectParams, NameServiceLookupParameter lookupParams,
			boolean forced, boolean carePersist) throws PCSFException, InterruptedException {
		// obtained the domain information
		String connectDomain = connectParams.getDomain();
		// Falls back to the property value, which may itself be null.
		if (connectDomain == null || connectDomain.length() == 0) {
		    connectDomain = defaultDomain;
		}
		        
		// Try portals that user specified first.
		List portalAddresses = connectParams.getPortalAddresses();
		boolean useDomMgr = false;
		// Explicit portal addresses bypass DomainManager entirely, so useDomMgr stays false and
		// the result is not written back.
		if (portalAddresses == null || portalAddresses.isEmpty()) {
		
			// Without a domain name the portals cannot be found. Throw an Exception.
		    if (StringUtility.isEmpty(connectDomain)) {
		        InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.COMMON_DOMAIN_NOT_SPECIFIED);
		        throw new PCSFUserException(msg);
		    }
		
			// Get the portals.
			Portals portals = DomainManager.getInstance().getPortals(connectDomain);
			useDomMgr = true;
		
		    // A known domain with an empty address list is reported the same way as an unknown
		    // domain.
		    if (portals == null || portals.getAddresses().isEmpty()) {
		        String[] args = {connectDomain};
		        InfaMessage errMsg = PcsfMsg.getInfaMessage(PcsfMsg.COMMON_PORTAL_NOT_FOUND, args);
		        throw new PCSFUserException(errMsg);
		    }
			portalAddresses = portals.getAddresses();
		}
		
		int retryPeriod = connectParams.getRetryPeriod();
		// With a period of zero or less, the portals are tried exactly once before the timeout
		// error.
		boolean expired = (retryPeriod <= 0 ); // expired immediately if retry period is zero or negative
		// Held as a double, so the subtraction below is done in floating point before the int
		// cast.
		double startTime = System.currentTimeMillis();
		int elaspsedTime = 0;
		
		
		NameServiceLookupResponse result = null;
		while (result == null) {
		
			// Try the portals.
	        result = lookup(connectParams, lookupParams, portalAddresses, forced);
	        
	    	// if we ever got a service not available, the timeout exception
	    	// is thrown with the service not available message. This is because
	    	// it is always better to throw out the informative message to the user.
			if (result == null) {
				// It could be a time out exception if it reaches here
				if (expired) {
					// A recorded service-not-available message takes precedence over the generic
					// timeout text.
					if (serviceNotAvailableMsg != null) {
						PCSFTimeoutException timeoutException = new PCSFTimeoutException(serviceNotAvailableMsg);
						serviceNotAvailableMsg = null;
						throw timeoutException;
					}
					String serviceURI = lookupParams.getServiceURI();
					// Strips one leading slash, so "/Svc" is reported as "Svc".
					String serviceName =  serviceURI.startsWith("/") ? serviceURI.substring(1) : serviceURI;
					InfaMessage errMsg;
					if (! StringUtility.isEmpty(connectDomain)){
						String[] args = {connectDomain, serviceName};
						errMsg =  PcsfMsg.getInfaMessage(PcsfMsg.COMMON_LOOKUP_TIMES_OUT, args);
					}
					else {
						// With no domain name, the message lists the addresses that were tried
						// instead.
						String[] args = {PCSFUtils.getPortalsInString(portalAddresses), serviceName};
						errMsg =  PcsfMsg.getInfaMessage(PcsfMsg.COMMON_GATEWAY_LOOKUP_TIMES_OUT, args);
					}
					throw new PCSFTimeoutException(errMsg);
				}
					
				Thread.sleep(3000);
				// The cast applies before the division, so an elapsed 7500 ms becomes 7 seconds.
				// With a period of 10, attempts run at about 0, 3, 6, 9 and 12 seconds, and the
				// failure after the 12-second attempt throws.
				elaspsedTime = (int)(System.currentTimeMillis() - startTime) / 1000;
				expired = (retryPeriod <= elaspsedTime);
			}
		}
		
		// Put the result into DomainManager.
		if (useDomMgr) {
		    // The gateway's answer replaces or adds the domain's stored portals, and persist is
		    // called with carePersist.
		    Portals portals = result.getPortals();
		    DomainManager.getInstance().update(portals, carePersist);
		}
		
		return result;
	}


	public NodeRef lookupNodeRef(ProtocolParams connectParams, NameServiceLookupParameter lookupParams, boolean forced, boolean carePersist)
	throws PCSFException, InterruptedException {
		NameServiceLookupResponse result = lookup(connectParams, lookupParams, forced, carePersist);
		return result.getAddress();
		
	}
	
	public Portals lookupPortals(ProtocolParams connectParams, NameServiceLookupParameter lookupParams, boolean forced, boolean carePersist)
	throws PCSFException, InterruptedException {
		NameServiceLookupResponse result = lookup(connectParams, lookupParams, forced, carePersist);
		return result.getPortals();
	}
	
	
	/**
	 * Empty or null parts are left blank, so domain "D1", no node and service "/S" give
	 * "Domain:D1;Node:;Service:/S".
	 */
	private String generateParamKey(NameServiceLookupParameter input) {
		StringBuffer sb = new StringBuffer();
		sb.append("Domain:");
		if (input.getDomainName() != null && input.getDomainName().length() > 0)
			sb.append(input.getDomainName());
		sb.append(";Node:");
		if (input.getNodeName() != null && input.getNodeName().length() > 0)
			sb.append(input.getNodeName());
		sb.append(";Service:");
		if (input.getServiceURI() != null && input.getServiceURI().length() > 0)
			sb.append(input.getServiceURI());
		return sb.toString();
	}

	private NameServiceLookupResponse lookup(ProtocolParams connectParams, NameServiceLookupParameter input,
			List portalsAddresses, boolean forced) 
	throws PCSFException {			         
	        String key = generateParamKey(input);

	        // First check cache.
	        boolean cacheHit = false;
	        NameServiceLookupResponse result;
	        // A forced lookup skips the cache and asks the given portals first. Only if that
	        // yields nothing does it retry through the portals of the cached answer.
	        if (forced) {
	    		result = lookup(connectParams, input, portalsAddresses);
	    		// If failed to get the gateway from node list. Do lookup in cached gateway.
	    		if (result == null) {
	    		    NameServiceLookupResponse cachedResult = null;
	    		    synchronized (this) {
	    		        cachedResult = (NameServiceLookupResponse)cache.get(key);
	    		    }
	    		    if (cachedResult != null) {
	    		        result = lookup(connectParams, input, cachedResult.getPortals().getAddresses());
	    		    }
	    		}
	        } else {
	    		synchronized (this) {
	    			result = (NameServiceLookupResponse)cache.get(key);
	    		}
	    		// If not in cache, then call lookup again.
	    		if (result == null) {
	    			// Do lookup from gateway information.
	    		    result = lookup(connectParams, input, portalsAddresses);
	        	} else {
					// Marks a cache hit so that the same response is not stored again.
					cacheHit = true;
				}
			}
			
			// If we get some result, put it in cache only if the domain name is not empty!
			if (result != null && ! cacheHit &&
				! StringUtility.isEmpty(input.getDomainName())) {
				synchronized (this) {
					cache.put(key, result);
				}
			}
	        
			return result;
	}
	
	private NameServiceLookupResponse lookup(ProtocolParams connectParams, NameServiceLookupParameter input, List portalsAddresses) 
	throws PCSFException
	{
	    NameServiceLookupResponse result    = null;
    	PCSFException exception = null;
    	
		// A fresh instance takes the default domain and retry period. Only the credential, user
		// name, namespace and password are copied from the caller.
		ProtocolParams lookupParams = new ProtocolParams();
        lookupParams.setCredential(connectParams.getCredential());
        lookupParams.setUserName(connectParams.getUserName());
        lookupParams.setNamespace(connectParams.getNamespace());
        lookupParams.setPassword(connectParams.getPassword());
        
        lookupParams.setServiceOperation("/coreservices/DomainService","nameServiceLookup");

        ListIterator gwdRefs    = portalsAddresses.listIterator();
    	while (gwdRefs.hasNext()) {
    	    NodeRef nodeRef = (NodeRef) gwdRefs.next();
            String url = "http://" + nodeRef.getHost() + ':' + nodeRef.getPort() + lookupParams.getServiceURI();
    		try {
	            result = (NameServiceLookupResponse) protocol.sendRequest(url, "", lookupParams, input);
	            if (result != null) {
	            	break;
	            }
    		} catch (ConnectException ce) {
        		continue;
    		} catch (IOException e) {
    			continue;
	    } catch (PCSFServiceNotAvailableException e) {
	    	// Moves on to the next address, but keeps the message for the outer loop's timeout
	    	// error.
	    	serviceNotAvailableMsg = e.getInfaMessage();
    		} catch (PCSFException e) {
    			// Only the last such exception is kept, and it is thrown only if no address
    			// returned a result.
    			exception = e;
    		}
    	}
    	
    	if (result == null && exception != null) {
    		throw exception;
    	}
    	
    	return result;
	}
	
}
