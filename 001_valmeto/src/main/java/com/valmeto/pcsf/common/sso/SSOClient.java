package com.valmeto.pcsf.common.sso;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFString;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFInternalException;
import com.valmeto.pcsf.common.protocol.client.ClientCommLib;
import com.valmeto.pcsf.common.protocol.client.ClientCommManager;
import com.valmeto.pcsf.common.protocol.client.ProtocolParams;
import com.valmeto.pcsf.metadata.NodeRef;
import com.valmeto.pcsf.usermanagement.UserSession;

import java.util.List;
import java.util.Timer;

/**
 * This class wraps all the client RPC calls to the PCSF node to authenticate
 * the user using plain text username, namespace and password or using an
 * encoded credential. It processes the response in case of successful
 * authentication and creates PCSFSession object.
 * 
 */
public class SSOClient {

	/**
	 * Single static timer to be used for generating interruptions to create
	 * new credential within a session's TTL
	 */
	final static Timer ssoTimer = new Timer("SSOTimer", true); 

	private final ProtocolParams protocolParams;

	/**
	 * 
	 * @param aPortals List
	 */
	public SSOClient(List<NodeRef> aPortals) {
		protocolParams = new ProtocolParams();
		// These settings are shared by all requests; each request builds its own ProtocolParams
		// from them.
		protocolParams.setBinary(true);
		protocolParams.setPortalAddresses(aPortals);
		protocolParams.setServiceURI("/coreservices/UserMangementService");
		protocolParams.setRetryPeriod(0);
	}

	/**
	 * 
	 * @param domainName String
	 */
	public SSOClient(String domainName) {
		protocolParams = new ProtocolParams();
		protocolParams.setBinary(true);
		protocolParams.setDomain(domainName);
		protocolParams.setServiceURI("/coreservices/UserMangementService");
		protocolParams.setRetryPeriod(0);
	}
	
	/**
	 * Create a PCSF session by authenticating the user with the plain text
	 * username, namespace and password.
	 * 
	 * @param aUsername String
	 * @param aNamespace String
	 * @param aPassword String
	 * @param aServiceName String
	 * @return PCSFSession
	 * @throws PCSFException
	 */
	public PCSFSession authenticate(String aUsername,
		String aNamespace, String aPassword, String aServiceName)
		throws PCSFException {
		
		// Per-call user, credential and operation are set on a new ProtocolParams, leaving the
		// shared protocolParams untouched.
		ProtocolParams protocolParam = new ProtocolParams(protocolParams);
		protocolParam.setUserAndPassword(aUsername, aNamespace, aPassword);
		// The credential is cleared so that this call authenticates with username, namespace and
		// password only.
		protocolParam.setCredential(null);
		protocolParam.setOperation("ssoUserAuthenticate");
		PCSFString param = new PCSFString();
		// The service name is sent as the request body.
		param.setValue(aServiceName);
		UserSession userSession = (UserSession) sendRequest(protocolParam, param);
		PCSFSession pcsfSession = new PCSFSession(userSession, this, 
				ssoTimer, aServiceName);
		return pcsfSession;
	}

	/**
	 * Create a PCSF session by authenticating the user with the encoded
	 * credential string.
	 * 
	 * @param aCredential String
	 * @param aServiceName String
	 * @return PCSFSession
	 * @throws PCSFException
	 */
	public PCSFSession authenticate(String aCredential, String aServiceName)
		throws PCSFException {
		
		UserSession userSession = authenticateCredential(aCredential,
				aServiceName);
		
		PCSFSession pcsfSession = new PCSFSession(userSession, this, 
				ssoTimer, aServiceName);
		return pcsfSession;
	}

	/**
	 * 
	 * @param aCredential String
	 * @param aServiceName String
	 * @return UserSession
	 * @throws PCSFException
	 */
	UserSession renewCredential(String aCredential, String aServiceName)
		throws PCSFException {

		// Renewal is a credential authentication of the current credential; PCSFSession passes a
		// null service name.
		return authenticateCredential(aCredential, aServiceName);
	}

	/**
	 * 
	 * @param aCredential String
	 * @param aServiceName String.
	 * @return UserSession
	 * @throws PCSFException PCSFInternalException
	 */
	private UserSession authenticateCredential(String aCredential,
		String aServiceName) throws PCSFException {

		ProtocolParams protocolParam = new ProtocolParams(protocolParams);
		// User and password are cleared so that only the credential is presented.
		protocolParam.setUserAndPassword(null, null, null);
		protocolParam.setCredential(aCredential);
		protocolParam.setOperation("ssoCredentialAuthenticate");
		PCSFString param = new PCSFString();
		param.setValue(aServiceName);
		return (UserSession) sendRequest(protocolParam, param);
	}

	/**
	 * 
	 * @param pcsfSession PCSFSession 
	 * @param aServiceName String
	 * @throws PCSFException
	 */
	public void authenticateAndRenewExistingSession(PCSFSession pcsfSession,
		String aServiceName) throws PCSFException {		
		// The session's getCredential returns the credential with its remaining renew time
		// updated; the result replaces it, but nothing is rescheduled here.
		UserSession userSession
				= authenticateCredential(pcsfSession.getCredential(), aServiceName);
		pcsfSession.setCredential(userSession.getCredential());
	}

	/**
	 * Sends the request through the thread specific client.
	 * @param aProtocolParam ProtocolParams
	 * @param aParam PCSFString
	 * @return PCSFObject
	 * @throws PCSFException
	 */
	private PCSFObject sendRequest(ProtocolParams aProtocolParam, PCSFString aParam)
		throws PCSFException {
		
		// The request runs on the caller's thread, which for renewals is the timer thread.
		ClientCommLib commLib =
			ClientCommManager.getThreadSpecificClient();
		PCSFObject response;
		try {
			response = commLib.sendRequest(aProtocolParam, aParam);
		} catch (InterruptedException ex) {
			// An interrupt is wrapped as PCSFInternalException so callers handle a single
			// exception type.
			throw new PCSFInternalException(ex);
		}
		return response;		
	}

}
