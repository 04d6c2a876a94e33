/*
 * Client side of OSUserService that forwards each operation as a binary protocol request to the
 * domain configuration service. Every public method builds an optional parameter object and calls
 * sendRequest, which reuses one ProtocolParams instance, so concurrent calls on the same client
 * share and overwrite its operation and credential. The session-based constructor makes each
 * request pick up the session's current credential instead of the one captured at construction.
 */
package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFString;
import com.valmeto.pcsf.common.PCSFVector;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFInternalException;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.protocol.client.ClientCommLib;
import com.valmeto.pcsf.common.protocol.client.ClientCommManager;
import com.valmeto.pcsf.common.protocol.client.ProtocolParams;
import com.valmeto.pcsf.common.sso.PCSFSession;
import com.valmeto.pcsf.domainconfigservice.OSUserOptionGroupNameParameter;
import com.valmeto.pcsf.domainservice.Portals;
import com.valmeto.pcsf.metadata.OSUser;
import com.valmeto.pcsf.metadata.OptionGroup;

import java.util.List;

public class OSUserClient implements OSUserService {
	
	private PCSFSession pcsfSession = null;
	
	/**
	 * Filled once by the constructor with portals, domain and service URI; the operation and, with
	 * a session, the credential are changed on each request.
	 */
	private final ProtocolParams params;
	
	public OSUserClient(String credential, String domainName, Portals portals){
		params = new ProtocolParams();
		params.setBinary(true);
		params.setCredential(credential);
		params.setPortalAddresses(portals.getAddresses());
		params.setDomain(domainName);
		params.setServiceURI("/coreservices/DomainConfigurationService");
	}
	
	
	public OSUserClient(PCSFSession pcsfSession, String domainName, Portals portals){
		this(pcsfSession.getCredential(), domainName, portals);
		this.pcsfSession = pcsfSession;
	}
	

	@Override
	public List<OSUser> listOSUsers() throws PCSFException {
		// The reply is cast to PCSFVector and its vector is handed back directly as the OS user
		// list.
		PCSFVector returnValue = (PCSFVector) sendRequest("listOSUser", null);
		List<OSUser> osusers = returnValue.getVector();
		return osusers;
	}
	

	public OptionGroup getOSUserOptionGroup(String name) throws PCSFException {
		OSUserOptionGroupNameParameter param = new OSUserOptionGroupNameParameter();
		param.setOsUserName(name);
		// The option group name is fixed to OptionType.DOCUMENTED; the caller only supplies the OS
		// user name.
		param.setOptionGroupName(OptionType.DOCUMENTED.getName());
		return (OptionGroup)sendRequest("getOSUserOptionGroup", param);
	}

	
	@Override
	public OSUser getOSUser(String name) throws PCSFException {
		PCSFString param = new PCSFString();
		param.setValue(name);
		return (OSUser)sendRequest("getOSUser", param);
	}
	

	@Override
	public void addOSUser(OSUser osuser) throws PCSFException {
		sendRequest("addOSUser", osuser);
	}

	
	@Override
	public void updateOSUser(OSUser osuser) throws PCSFException {
		sendRequest("updateOSUser", osuser);
	}
	

	@Override
	public void removeOSUser(String name) throws PCSFException {
		PCSFString param = new PCSFString();
		param.setValue(name);
		sendRequest("removeOSUser", param);
	}
	
	private PCSFObject sendRequest(String operation, PCSFObject requestParam) throws PCSFException {
		// The communication client is looked up for the current thread on every call instead of
		// being kept in a field.
		ClientCommLib commLib = ClientCommManager.getThreadSpecificClient();
		params.setOperation(operation);
		if(pcsfSession != null){
			params.setCredential(pcsfSession.getCredential());
		}
		
		try {
			return commLib.sendRequest(params, requestParam);
		} catch (InterruptedException e) {
			throw new PCSFInternalException(e);
		} 
	}

}
