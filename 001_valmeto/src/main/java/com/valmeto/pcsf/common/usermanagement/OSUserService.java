package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.OSUser;
import com.valmeto.pcsf.metadata.OptionGroup;

import java.util.List;

public interface OSUserService {

	/**
	 * List all the OS Users
	 */
	public List<OSUser> listOSUsers() throws PCSFException;

	
	/**
	 * Get the OS user option group with given name
	 * 	
	 * @param name Name of OS User
	 */
	public OptionGroup getOSUserOptionGroup(String name) throws PCSFException;
	
	
	/**
	 * Get the OS user with given name
	 * 	
	 * @param name Name of OS User
	 */
	public OSUser getOSUser(String name) throws PCSFException;

	/**
	 * Add an OS User into repository
	 * 
	 * @param osuser OS User needs to add into repository
	 */
	public void addOSUser(OSUser osuser) throws PCSFException;

	
	/**
	 * Update the OS User with new information
	 * 
	 * @param osuser OS User needs to update
	 */
	public void updateOSUser(OSUser osuser) throws PCSFException;

	
	/**
	 * Remove the OS User with given name from repository
	 * 
	 * @param name Name of OS User to remove
	 */
	public void removeOSUser(String name) throws PCSFException;

}
