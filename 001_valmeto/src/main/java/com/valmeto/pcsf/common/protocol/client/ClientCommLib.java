package com.valmeto.pcsf.common.protocol.client;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFInvalidServiceStateException;
import com.valmeto.pcsf.common.exception.PCSFTimeoutException;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.domainservice.NameServiceLookupParameter;
import com.valmeto.pcsf.domainservice.Portals;
import com.valmeto.pcsf.metadata.NodeRef;

import java.io.IOException;
import java.net.ConnectException;
import java.util.List;

/**
 * This library allows the client to send requests to the server
 */
public class ClientCommLib {
	
	private final static int MILLIS_PER_SECOND = 1000;

    private ClientProtocol protocol = null;
    private String realmId;
    private int messageCount;
    
    public static final int RECONNECT_WAIT_TIME = 3; //seconds

    private static final String DELIMITER = "-";

	private ServiceLookup serviceLookup = null;
	
    public ClientCommLib() {
        super();
        this.protocol = new ClientProtocol();
        this.messageCount = 0;
        // Here we are trying to make the realmId more unique by using system timestamp
        this.realmId = Double.toString(Math.random()) + DELIMITER + Long.toString(System.currentTimeMillis()) + DELIMITER;
        this.serviceLookup = new ServiceLookup(this.protocol);
    }

    private String lookupAddress(
    		ProtocolParams connectParams, 
    		NameServiceLookupParameter lookupParams,
    		boolean forced
    		) throws PCSFException, InterruptedException {
        NodeRef nodeAddress = serviceLookup.lookupNodeRef(connectParams, lookupParams, forced, false);
        StringBuffer address = new StringBuffer();
        address.append("http://");
        address.append(nodeAddress.getHost());
        address.append(":");
        address.append(nodeAddress.getPort());
        address.append(lookupParams.getServiceURI());
        return address.toString();
    }
    
    /**
     * Retries only on ConnectException, IOException and PCSFInvalidServiceStateException. Other
     * exceptions pass straight through. If nothing succeeds, the call ends in PCSFTimeoutException
     * with the last failure as its cause.
     */
    public PCSFObject sendRequest(ProtocolParams params, PCSFObject obj) throws PCSFException, InterruptedException {
    	NameServiceLookupParameter lookupParams = null;
    	boolean lookedUpAddress = false;
    	
    	// When a node address is supplied it is used unchanged on every attempt and no lookup
    	// happens.
    	String nodeAddr = params.getNodeAddress(); // in case we got the location already
    	String url;
    	if ( !StringUtility.isEmpty(nodeAddr) ) {
    		url = nodeAddr + params.getServiceURI();
    	} else {
    		lookupParams = new NameServiceLookupParameter();
    		lookupParams.setDomainName(params.getDomain());
    		lookupParams.setNodeName(params.getNodeName());
    		lookupParams.setServiceURI(params.getServiceURI());
    		lookedUpAddress = true;
    		url = lookupAddress(params, lookupParams, false);
    	}
    	
        //
        // Lookup the service address and next try to send the request
        //
        int retryPeriod = params.getRetryPeriod(); // in seconds
        
        String messageId;
        // Synchronized so concurrent callers on one instance never get the same message ID.
        synchronized (this) {
            messageId = realmId + messageCount;
            messageCount++;
        }

        boolean expired = false; // expired = true means we have exhausted the retry period (or retry period had a zero value)
        boolean lastAttempt = false; // lastAttempt = true means we allow a last attempt to send the request
        
        double startTime = System.currentTimeMillis();
    	int elaspsedTime = 0; // seconds
        
        Exception exception  = null;
        while ( !expired ) {
        	lastAttempt = false;
        	try {
        		return this.protocol.sendRequest(url, messageId, params, obj);
        	} catch (ConnectException ce) {
        		// The server is offline or has died. So, we can retry it.
        		exception  = ce;
        	} catch (IOException e) {
				// retry
        		exception  = e;
			} catch (PCSFInvalidServiceStateException e) {
                 exception  = e;
            }
        	
        	if (retryPeriod > 0) {
				// Waits at most three seconds, or the time left in the retry period. For example,
				// a 10-second period with 8 seconds elapsed gives 2000 ms.
				long timeToSleep = Math.min(RECONNECT_WAIT_TIME * MILLIS_PER_SECOND, 
                                            (long) (retryPeriod - elaspsedTime) * MILLIS_PER_SECOND);
                Thread.sleep(timeToSleep);
                lastAttempt = true;
            }

            // Elapsed time is truncated to whole seconds. With a retry period of 0 the loop ends
            // after the first attempt.
            elaspsedTime = (int)(System.currentTimeMillis() - startTime) / MILLIS_PER_SECOND;
            expired = (retryPeriod <= elaspsedTime);
            
            // Only a looked-up address is refreshed. The forced lookup bypasses any earlier
            // result.
            if (lookedUpAddress) {
            	// if we previously have used the resolved address, get a new one
            	url = lookupAddress(params, lookupParams, true);
				lastAttempt = true;	// allow one more attempt
            }
        }
        
        // Set only when the final loop pass slept or re-resolved the address. This allows one more
        // send with no further waiting.
        if (lastAttempt) {
    		// no retries are allowed for this attempt
        	try {
        		return this.protocol.sendRequest(url, messageId, params, obj);
        	} catch (ConnectException ce) {
        		// The server is offline or has died.
        		exception  = ce;
        	} catch (IOException e) {
        		exception  = e;
			} catch (PCSFInvalidServiceStateException e) {
                exception  = e;
            }
        }
        
        String serviceURI = params.getServiceURI();
        // strip the leading /
        String serviceName = serviceURI.startsWith("/") ? serviceURI.substring(1) : serviceURI;
        String[] args = {url, params.getOperation(), serviceName};
        InfaMessage errMsg = PcsfMsg.getInfaMessage(PcsfMsg.COMMON_URL_REQUEST_TIME_OUT, args);
         throw new PCSFTimeoutException(errMsg, exception);
    }
    
	public NodeRef lookup(
		ProtocolParams connectParams, 
		NameServiceLookupParameter lookupParams) throws PCSFException, InterruptedException {
		return this.serviceLookup.lookupNodeRef(connectParams, lookupParams, true, false);
	}
	
	public List getAllDomainPortals() throws PCSFException {
		return DomainManager.getInstance().getAllPortals();
	}
	
	public Portals getPortals(String domainName) throws PCSFException {
		return DomainManager.getInstance().getPortals(domainName);
	}
	
	/**
	 * Looks up the domain service portals for the given domain and updates the DomainManager with them.
	 * If the lookup times out, the portals provided by the user are used instead.
	 * 
	 * @param portals are what the user have provided
	 * @param retryPeriod retry period in seconds
	 * @throws PCSFException
	 * @throws InterruptedException
	 */
	public void setDomainPortals(Portals portals, int retryPeriod) throws PCSFException, InterruptedException {  
		ProtocolParams params = new ProtocolParams();
		params.setDomain(portals.getDomainName());
		params.setPortalAddresses(portals.getAddresses());
		params.setRetryPeriod(retryPeriod); // in seconds
		
		// create a lookup parameter for the domainservice
		NameServiceLookupParameter lookupParams = new NameServiceLookupParameter();
		lookupParams.setDomainName(portals.getDomainName());
		lookupParams.setServiceURI("/coreservices/DomainService");
		
		// Only a timeout falls back to the caller's portals. Any other failure propagates without
		// updating DomainManager.
		try {
			Portals newPortals = this.serviceLookup.lookupPortals(params, lookupParams, true, true);
			DomainManager.getInstance().update(newPortals, true);
		} catch (PCSFTimeoutException e) {
			DomainManager.getInstance().update(portals, true);
		}
	}
	
	public static void persistToDomainsInfa(Portals portals) throws PCSFException {
		DomainManager.getInstance().update(portals, false);
	}
}
