package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.common.exception.PCSFException;

/**
 * <p>
 * This interface defines the user management operations available
 * in the PCSF.  It contains the superset of the operations
 * defined in the {@link UserManagement}, {@link PrivilegeManagement}, 
 * {@link Authentication}, {@link RoleManagement} and {@link LDAPManagement}
 * interfaces.
 * 
 * @see UserManagement
 * @see PrivilegeManagement
 * @see Authentication
 * @see RoleManagement
 * @see LDAPManagement
 * 
 */
public interface UserManagementService extends PrivilegeManagement, UserManagement, Authentication, RoleManagement, LDAPManagement {
	
	/**
	 * Return true if the current user has permission on the PCSF Domain.
	 * 
	 * @return returns true if user has permissions on the Domain
	 * @throws PCSFException
	 */
	boolean hasPermissionOnDomain() throws PCSFException;
	
}
