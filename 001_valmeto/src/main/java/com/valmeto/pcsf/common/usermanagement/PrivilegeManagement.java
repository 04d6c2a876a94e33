package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.service.ServiceType;
import com.valmeto.pcsf.metadata.GroupRef;
import com.valmeto.pcsf.metadata.Privilege;
import com.valmeto.pcsf.metadata.UserRef;
import com.valmeto.pcsf.usermanagement.AvailableService;
import com.valmeto.pcsf.usermanagement.PrivilegeInheritance;
import com.valmeto.pcsf.usermanagement.PrivilegeToolTip;
import com.valmeto.pcsf.usermanagement.UnionedPrivilegeOnInstance;

import java.util.List;

public interface PrivilegeManagement {
	

	/**
	 * List all the privileges. 
	 */
	public List<com.valmeto.pcsf.metadata.PrivilegeType> listPrivileges() throws PCSFException;
	
	
	/**
	 * List the user privileges on the PCSF domain.
	 */
	public List<PrivilegeCollection> listUserPrivileges() throws PCSFException;
	
	
	/**
	 * Get the user's privilege on the PCSF domain
	 * 
	 * @param userName Name of the user.
	 * @param namespace Listed which namespace is the user's namespace.
	 */
	public PrivilegeCollection getUserPrivilege(String userName, String namespace)
			throws PCSFException;
	
	
	/**
	 * Update the privilege of users.
	 * 
	 * @param privilegeCollection New privilege collection of users.
	 */
	public void updateUserPrivilege(PrivilegeCollection privilegeCollection) throws PCSFException;	
	
	
	/**
	 * List the group privileges on the PCSF domain.
	 */
	public List<PrivilegeCollection> listGroupPrivileges() throws PCSFException;
	
	
	/**
	 * Get the group's privilege on the PCSF domain
	 * 
	 * @param groupName Name of the group.
	 * @param namespace Listed which namespace is the group's namespace.
	 */
	public PrivilegeCollection getGroupPrivilege(String groupName, String namespace)
			throws PCSFException;
	
	
	/**
	 * Update the privilege of group.
	 * 
	 * @param privilegeCollection New privilege collection of group.
	 */
	public void updateGroupPrivilege(PrivilegeCollection privilegeCollection) throws PCSFException;

	
	/**
	 * Get the unioned privilege on one instance which the user have.
	 *  
	 * @param userName User name
	 * @param namespace Namespace of the user
	 * @param instanceName Name of instance
	 */
	public UnionedPrivilegeOnInstance getUnionedUserPrivilegeOnInstance(
			String userName, String namespace, String instanceName)
			throws PCSFException;
	
	
	/**
	 * Get the unioned privilege on one instance which the group have.
	 *  
	 * @param groupName Name of the group
	 * @param namespace Namespace of the group
	 * @param instanceName Name of instance
	 */
	public UnionedPrivilegeOnInstance getUnionedGroupPrivilegeOnInstance(
			String groupName, String namespace, String instanceName)
			throws PCSFException;

	
	/**
	 * Where is the privilege of the user inherited from.
	 * 
	 * @param userRef Reference of user
	 * @param instanceName Name of instance
	 * @param aPrivilege Privilege to look up
	 */
	public PrivilegeInheritance whereIsPrivilegeInheritedFrom(UserRef userRef, String instanceName, Privilege aPrivilege)
			throws PCSFException;

	
	/**
	 * Where is the privilege of the group inherited from.
	 * 
	 * @param groupRef Reference of group
	 * @param instanceName Name of instance
	 * @param aPrivilege Privilege to look up
	 */
	public PrivilegeInheritance whereIsPrivilegeInheritedFrom(GroupRef groupRef, String instanceName, Privilege aPrivilege)
			throws PCSFException;
	
	
	/**
	 * List all the services that have been synchronized.
	 */
	public List<AvailableService> listSynchronizedServices() throws PCSFException;
	
	
	/**
	 * List the users who have the privilege on corresponding service.
	 *  
	 * @param serviceName Name of service
	 */
	public List<IdentificationKey> listUserWithPrivilegeOnService(String serviceName)
			throws PCSFException;
	
	
	/**
	 * List the administrators of the given service.
	 * 
	 * @param serviceName Name of service
	 */
	public List<IdentificationKey> listAdminUsers(String serviceName)
			throws PCSFException;
	
	
	/**
	 * Get the tool tip information of the corresponding privilege.
	 *  
	 * @param serviceType Type of service
	 * @param privilegeName name of privilege
	 */
	public PrivilegeToolTip getPrivilegeToolTip(ServiceType serviceType, String privilegeName)
			throws PCSFException;

}
