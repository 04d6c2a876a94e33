package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.LDAPNamespace;
import com.valmeto.pcsf.metadata.LDAPOptions;
import com.valmeto.pcsf.metadata.TimeOfDay;
import com.valmeto.pcsf.usermanagement.PreviewNamespaceResult;

import java.util.List;

public interface LDAPManagement {

	/**
	 * Set the LDAP connectivity in the Repository
	 * 
	 * @param host IP address or host name of LDAP server.
	 * @param port Port number of LDAP server
	 * @param principal Fully qualified name of LDAP user for authentication.
	 * @param credential Password of LDAP user for authentication.
	 * @param useSSL Whether to use SSL when connect to LDAP server.
	 * @param trustLDAPCertificate Whether to trust the SSL certificate of LDAP server.
	 * @param ldapType Type of LDAP server.
	 * @param maxNamespaceSize Maximum LDAP elements to is allowed for the namespace which is returned by previewNamespace() method
	 * @param groupMembershipAttr Attribute holding the group membership.
	 */
	public void setLDAPConnectivity(String host, int port, String principal,
			String credential, boolean useSSL, boolean trustLDAPCertificate,
			LDAPType ldapType, int maxNamespaceSize, String groupMembershipAttr) throws PCSFException;
	
	/**
	 * get the LDAP connectivity in the Repository
	 * @return the LDAP connectivity in the Repository
	 */
	public LDAPOptions getLDAPConnectivity() throws PCSFException;

	
	/**
	 * Add a namespace to the repository and schedule it for synchronization 
	 */
	public void addNamespace(LDAPNamespace ldapNamespace) throws PCSFException;


	/**
	 * Update a namespace in the repository and re-synchronize it. 
	 */
	public void updateNamespace(LDAPNamespace ldapNamespace) throws PCSFException;
	
	
	/**
	 * Delete the namespace with given name from the repository, and delete the 
	 * namespace from any user who assigned the namespace. 
	 * 
	 * @param namespace Name of the namespace which will be removed
	 */
	public void deleteNamespace(String namespace) throws PCSFException;
	
	
	/**
	 * List the namespaces in the repository.
	 */
	public List<LDAPNamespace> listNamespaces() throws PCSFException;

	
	/**
	 * Get the namespace with given name from the repository.
	 * 
	 * @param namespace Name of the namespace
	 */
	public LDAPNamespace getNamespace(String namespace) throws PCSFException;

	
	/**
	 * Get the namespace object of 8.11 repository objects.
	 */
	public LDAPNamespace get811RepoLDAPNamespace() throws PCSFException;
	
	
	/**
	 * Update the namespace object of 8.11 repository objects and reschedule synchronization.
	 */
	public void update811RepoLDAPNamespace(LDAPNamespace namespace) throws PCSFException;
	
	
	/**
	 * Test whether the LDAP connectivity is valid 
	 * 
	 * @param host IP address or host name of LDAP server.
	 * @param port Port number of LDAP server
	 * @param principal Fully qualified name of LDAP user for authentication.
	 * @param credential Password of LDAP user for authentication.
	 * @param useSSL Whether to use SSL when connect to LDAP server.
	 * @param trustLDAPCertificate Whether to trust the SSL certificate of LDAP server.
	 * @param ldapType Type of LDAP server.
	 */
	public void testLDAPConnectivity(String host, int port, String principal,
			String credential, boolean useSSL, boolean trustLDAPCertificate,
			LDAPType ldapType) throws PCSFException;
	
	
	/**
	 * Preview the list of LDAP groups under the search base.
	 * 
	 * @param namespace the LDAP namespace which is required to preview.
	 * @param ldapOptions the LDAP connectivity to use.
	 * @param maxElements the maximum number of elements will be returned.
	 */
	public PreviewNamespaceResult previewNamespace(LDAPNamespace namespace, LDAPOptions ldapOptions, int maxElements)
			throws PCSFException;
	
	

	/**
	 * Set schedule times for LDAP synchronization task.
	 */
	public void setLDAPSynchronizeTime(List<TimeOfDay> times) throws PCSFException;
	
	
	/**
	 * List the schedule times for LDAP synchronization task.
	 */
	public List<TimeOfDay> listLDAPSynchronizeTime() throws PCSFException;
	
}
