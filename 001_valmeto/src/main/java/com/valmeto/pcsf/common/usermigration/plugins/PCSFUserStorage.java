package com.valmeto.pcsf.common.usermigration.plugins;

import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.PCSFVector;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.common.protocol.client.ClientCommLib;
import com.valmeto.pcsf.common.protocol.client.ClientCommManager;
import com.valmeto.pcsf.common.protocol.client.ProtocolParams;
import com.valmeto.pcsf.common.sso.PCSFSession;
import com.valmeto.pcsf.common.usermigration.CentralUserStorage;
import com.valmeto.pcsf.common.usermigration.ConflictGroup;
import com.valmeto.pcsf.common.usermigration.ConflictUser;
import com.valmeto.pcsf.common.usermigration.GroupToMigrateRef;
import com.valmeto.pcsf.common.usermigration.UserToMigrateRef;
import com.valmeto.pcsf.domainservice.Portals;
import com.valmeto.pcsf.metadata.Group;
import com.valmeto.pcsf.metadata.GroupRef;
import com.valmeto.pcsf.metadata.User;
import com.valmeto.pcsf.metadata.UserRef;
import com.valmeto.pcsf.usermanagement.UMConflict;
import com.valmeto.pcsf.usermanagement.UMIdKey;
import com.valmeto.pcsf.usermanagement.UMToMigrateRef;
import com.valmeto.pcsf.usermanagement.UserAndGroupAssignPermissionParam;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * PCSFUserStorage provides API to check user migration conflicts
 * against PCSF domain.  It also add users/groups to PCSF domain.
 */

public class PCSFUserStorage implements CentralUserStorage
{
	/**
	 * Creates a new instance of PCSFUserStorage.
	 * @param pcsfSession pcsfSession object to access PCSF domain.
	 * @param domainName domain name of the domain that the service belongs to.
	 * @param portals object holding portal connecting information. 
	 */	
	public PCSFUserStorage(PCSFSession pcsfSession, String domainName, Portals portals)
	{
		this.pcsfSession = pcsfSession;
		
		params = new ProtocolParams();
		params.setBinary(true);
		params.setServiceURI("/coreservices/UserMangementService");
		params.setDomain(domainName);
		params.setPortalAddresses(portals.getAddresses());
		params.setRetryPeriod(0);
	}


	/**
	 * Validates user conflicts against the central user store. 
	 * If there are conflicts with other users in central user store 
	 * this method will report the conflicts.
	 * 
	 * @param userRefs the users to be migrated.
	 * @return if the candidate user to be added has conflict with 
	 * 			existing users in conflicting object.
	 * @throws PCSFException if any error occurs when checking for user conflicts
	 * in the central store.
	 */
	
	public Collection<ConflictUser> checkUserConflicts(Collection<UserToMigrateRef> userRefs)
		throws PCSFException
	{
		List<UMToMigrateRef> serializable = new ArrayList<UMToMigrateRef>();

		for(Iterator<UserToMigrateRef> iter = userRefs.iterator(); iter.hasNext();) 
			serializable.add(iter.next().toSerializable());
		
		params.setCredential(pcsfSession.getCredential());
		params.setOperation("checkUserConflicts");

		ClientCommLib commLib = ClientCommManager.getThreadSpecificClient();

		try 
		{
			PCSFVector results = (PCSFVector)commLib.sendRequest(params, PCSFUtils.wrap(serializable));
		
			List<ConflictUser> conflicts = new ArrayList<ConflictUser>();
			List<UMConflict> serializableConflicts = results.getVector();
			
			for(Iterator<UMConflict> iter = serializableConflicts.iterator(); iter.hasNext();) 
				conflicts.add(new ConflictUser(iter.next()));		
		
			return conflicts;
		} 
		catch(InterruptedException e)
		{
			throw new PCSFHardException(e);		
		}
	}

	/** 
	 * Validates group conflicts against the central user store. 
	 * If there are conflicts with other groups in central user store 
	 * this method will report the conflicts.
	 * 
	 * @param groupRefs the groups to be migrated.
	 * @return if the candidate group to be added has conflict with 
	 * 			existing groups in conflicting object.
	 * @throws PCSFException if any error occurs when checking for group conflicts
	 * in the central store.
	 */
	
	public Collection<ConflictGroup> checkGroupConflicts(Collection<GroupToMigrateRef> groupRefs)
		throws PCSFException
	{
		List<UMToMigrateRef> serializable = new ArrayList<UMToMigrateRef>();

		for(Iterator<GroupToMigrateRef> iter = groupRefs.iterator(); iter.hasNext();) 
			serializable.add(iter.next().toSerializable());
		
		params.setCredential(pcsfSession.getCredential());
		params.setOperation("checkGroupConflicts");

		ClientCommLib commLib = ClientCommManager.getThreadSpecificClient();

		try 
		{
			PCSFVector results = (PCSFVector)commLib.sendRequest(params, PCSFUtils.wrap(serializable));
		
			List<ConflictGroup> conflicts = new ArrayList<ConflictGroup>();
			List<UMConflict> serializableConflicts = results.getVector();
			
			for(Iterator<UMConflict> iter = serializableConflicts.iterator(); iter.hasNext();) 
				conflicts.add(new ConflictGroup(iter.next()));		
		
			return conflicts;
		} 
		catch(InterruptedException e)
		{
			throw new PCSFHardException(e);		
		}
	}
	

	/**
	 * Add all valid users to central user store.
	 * 
	 * @param users users to add.
	 * @throws PCSFException if some error occurs when adding users.
	 */
	
	public void addUsers(Collection<User> users)
		throws PCSFException 
	{
		params.setCredential(pcsfSession.getCredential());
		params.setOperation("addUsers");

		ClientCommLib commLib = ClientCommManager.getThreadSpecificClient();

		try 
		{
			commLib.sendRequest(params, PCSFUtils.wrap(new ArrayList<User>(users)));
		} 
		catch(InterruptedException e)
		{
			throw new PCSFHardException(e);		
		}
	}
	

	/**
	 * Add groups to central user store.
	 * 
	 * @param groups groups to add.
	 * @throws PCSFException if some error occurs when adding groups.
	 */
	
	public void addGroups(Collection<Group> groups)
		throws PCSFException
	{
		params.setCredential(pcsfSession.getCredential());
		params.setOperation("addGroups");

		ClientCommLib commLib = ClientCommManager.getThreadSpecificClient();

		List tempList = new ArrayList();
		for(Group g : groups)
		{
			Group tmpGroup = (Group) g.clone();
			tmpGroup.setChildGroupRefs(null);
			tempList.add(tmpGroup);
		}

		try 
		{
			commLib.sendRequest(params, PCSFUtils.wrap(tempList));
			
			// Now send again, the group hierarchy 
			params.setCredential(pcsfSession.getCredential());
			params.setOperation("updateGroups");
			commLib.sendRequest(params, PCSFUtils.wrap(new ArrayList<Group>(groups)));			
		} 
		catch(InterruptedException e)
		{
			throw new PCSFHardException(e);		
		}
	}
	

	/**
	 * Update groups to central user store.
	 * 
	 * @param groups groups to update.
	 * @throws PCSFException if some error occurs when update groups.
	 */
	
	public void updateGroups(Collection<Group> groups)
		throws PCSFException
	{
		params.setCredential(pcsfSession.getCredential());
		params.setOperation("updateGroups");

		ClientCommLib commLib = ClientCommManager.getThreadSpecificClient();

		try 
		{
			commLib.sendRequest(params, PCSFUtils.wrap(new ArrayList<Group>(groups)));			
		} 
		catch(InterruptedException e)
		{
			throw new PCSFHardException(e);		
		}
	}
	
	/**
	 * Get a group from central user store.
	 * 
	 * @param groupName name of the group.
	 * @param namespace namespace of the group.
	 * @return the group.
	 * @throws PCSFException if some error occurs when getting the group.
	 */
	
	public Group getGroup(String groupName, String namespace)
		throws PCSFException
	{
		params.setCredential(pcsfSession.getCredential());
		params.setOperation("getGroup");

		ClientCommLib commLib = ClientCommManager.getThreadSpecificClient();

		try 
		{
			UMIdKey key = new UMIdKey();
			key.setName(groupName);
			key.setNameSpace(namespace);
			
			return (Group)commLib.sendRequest(params, key);			
		} 
		catch(InterruptedException e)
		{
			throw new PCSFHardException(e);		
		}		
		
	}
	
	
	/**
	 * Assign permissions to services in central user store.
	 * 
	 * @param users users list to assign
	 * @param groups groups list to assign
	 * @param serviceName service name to assign
	 * @throws PCSFException if some error occurs when assign permissions.
	 */
	
	public void assignUserGroupPermissionsToServices(List<UserRef> users, List<GroupRef> groups, String serviceName)
		throws PCSFException
	{
		params.setCredential(pcsfSession.getCredential());
		params.setOperation("assignUserGroupPermissionsToServices");

		ClientCommLib commLib = ClientCommManager.getThreadSpecificClient();

		try 
		{
			UserAndGroupAssignPermissionParam assignParam = new UserAndGroupAssignPermissionParam();
			assignParam.setUsers(users);
			assignParam.setGroups(groups);
			assignParam.setServiceName(serviceName);
			commLib.sendRequest(params, assignParam);			
		} 
		catch(InterruptedException e)
		{
			throw new PCSFHardException(e);		
		}		
		
	}

	private final ProtocolParams params;
	private PCSFSession pcsfSession;
	
}
