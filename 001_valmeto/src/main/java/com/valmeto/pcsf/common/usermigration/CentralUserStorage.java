/*
 * Declares the operations a central user store offers to migration code: checking users and groups
 * to migrate against the store and getting ConflictUser or ConflictGroup results back, adding or
 * updating users and groups, looking up a group by domain and service name, and assigning users
 * and groups to a service. Every operation reports failure through PCSFException.
 */
package com.valmeto.pcsf.common.usermigration;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.Group;
import com.valmeto.pcsf.metadata.GroupRef;
import com.valmeto.pcsf.metadata.User;
import com.valmeto.pcsf.metadata.UserRef;

import java.util.Collection;
import java.util.List;

public interface CentralUserStorage
{
	public Collection<ConflictUser> checkUserConflicts(Collection<UserToMigrateRef> usersToMigrate)
		throws PCSFException;

	public Collection<ConflictGroup> checkGroupConflicts(Collection<GroupToMigrateRef> groupsToMigrate)
		throws PCSFException;
	
	public void addUsers(Collection<User> users)
		throws PCSFException;
	
	public void addGroups(Collection<Group> groups)
		throws PCSFException;
	
	public void updateGroups(Collection<Group> groups)
		throws PCSFException;
	
	public Group getGroup(String domainName, String serviceName)
		throws PCSFException;
	
	/**
	 * Both lists are applied to the one service name given, so callers that need several services
	 * call this once per service.
	 */
	public void assignUserGroupPermissionsToServices(List<UserRef> usersToAssign,
        List<GroupRef> groupsToAssign, String service) throws PCSFException;
}
