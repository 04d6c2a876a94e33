/*
 * Template for privilege checks: authorize decodes the request credential, lets subclasses supply
 * the target instance name and the user's unioned privileges on it, and rejects the request when
 * any required privilege is absent or disabled. Admin users and user type 'S' pass without a
 * privilege comparison.
 */
package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.Credential;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.RequestMessage;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.metadata.Privilege;
import com.valmeto.pcsf.usermanagement.UnionedPrivilegeOnInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PrivilegeAuthorizer {
	
	
	/**
	 * Privileges the request needs; null means nothing is required and every non-admin passes.
	 */
	private final List<DomainPrivileges> requiredPrivileges;
	
	protected PrivilegeAuthorizer(List<DomainPrivileges> aRequiredPrivileges){
		requiredPrivileges = aRequiredPrivileges;
	}
	
	
	/**
	 * Validate if the requester has required privileges on the PCSF domain for execute the request message.
	 * 
	 * @param msg Request message whose sender need to execute.
	 */
	public void authorize(RequestMessage msg) throws PCSFException {
		Credential cred = Credential.credential(msg.getCredential());
		// user type 'S' skips the privilege check
		if(cred.getUserType() == 'S'){
			return;
		}
		UnionedPrivilegeOnInstance unionedUserPrivilege = getUnionedPrivilegeOfUser(msg.getCredential());
		List<String> missingPrivileges = null;
		if(!unionedUserPrivilege.isAdmin()){
			missingPrivileges = listMissingPrivileges(unionedUserPrivilege);
			// All missing privileges are reported at once, together with the subject and the
			// instance name, in one PCSFUserException.
			if(missingPrivileges != null && !missingPrivileges.isEmpty()){
				Object[] args = {cred.getSubject(), ListUtility.toString(missingPrivileges, ","), getInstanceName()};
				InfaMessage errMsg = PcsfMsg.getInfaMessage(PcsfMsg.USER_DOES_NOT_HAVE_PRIVILEGE_ON_INSTANCE, args);
				throw new PCSFUserException(errMsg);
			}
		}
	}
	
	
	protected abstract String getInstanceName();
	
	
	protected abstract UnionedPrivilegeOnInstance getUnionedPrivilegeOfUser(String credential)
			throws PCSFException;


	/**
	 * Indexes the user's privileges by id key, then checks each required one. Example: required A
	 * and B, user holds A enabled and B disabled, so the result is [B]; a required privilege
	 * absent from the map counts as missing too.
	 */
	private List<String> listMissingPrivileges(UnionedPrivilegeOnInstance unionedUserPrivilege) {
		List<Privilege> userPrivileges = unionedUserPrivilege.getPrivileges();
		Map<String, Privilege> userPrivilegeMap = new HashMap<String, Privilege>();
		for(Privilege userPrivilege : userPrivileges){
			userPrivilegeMap.put(userPrivilege.getIdKey(), userPrivilege);
		}
		
		List<String> missingPrivileges = new ArrayList<String>();
		if (requiredPrivileges != null) {
			for (DomainPrivileges requiredPrivilege : requiredPrivileges) {
				Privilege userPrivilege = userPrivilegeMap.get(requiredPrivilege.getId());
				if (userPrivilege == null || !userPrivilege.isEnable()) {
					missingPrivileges.add(requiredPrivilege.toString());
				}
			}
		}
		return missingPrivileges;
	}

}
