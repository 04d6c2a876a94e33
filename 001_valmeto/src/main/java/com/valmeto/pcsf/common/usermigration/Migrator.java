/*
 * Base for migrations that read users and groups from a UserProvider and write them to a
 * CentralUserStorage, with a UserManagementService for lookups. Callers set the user and group
 * conflict resolutions and rename prefixes and suffixes, and subclasses run migrate and read these
 * through the protected getters. Subclasses are expected to call connectUserProvider first, since
 * it also captures the provider's LDAP mode flags. Conflict lists and results are handled by
 * subclasses through the abstract methods.
 */
package com.valmeto.pcsf.common.usermigration;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFInternalException;
import com.valmeto.pcsf.common.usermanagement.UserManagementService;
import com.valmeto.pcsf.common.usermigration.plugins.ReportingServiceUserProvider;
import com.valmeto.pcsf.metadata.UserRef;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

public abstract class Migrator
{
	private UserProvider userProvider;
	private CentralUserStorage centralStorage;
	private UserManagementService service;
	/**
	 * Both resolutions stay null until set; subclasses must treat null as no choice made.
	 */
	protected ConflictResolution userResolution;
	protected ConflictResolution groupResolution;
	protected String userRenamePrefix;
	protected String userRenameSuffix;
	protected String groupRenamePrefix;
	protected String groupRenameSuffix;
	protected UserRef domainAdmin;
	protected String ldapNamespace;
	/**
	 * Copied from the provider only when connectUserProvider actually connects, and false before
	 * that.
	 */
	protected boolean isUserLdapMode;
	protected boolean isGroupLdapMode;
	protected boolean isMigrated;

	/**
	 * Null when the three-argument constructor is used, so writers must check before use.
	 */
	protected OutputStream feedbackStream;
	/**
	 * Charset name for text written to the feedback stream.
	 */
	public static final String FEEDBACK_ENCODING = "UTF-8";

	public enum ConflictResolution
	{
		REUSE_PCSF,
		REMAP_PCSF,
		RENAME,
		SKIP
	}
	
	public Migrator(UserProvider userProvider, CentralUserStorage centralStorage, UserManagementService service)
	{
		this(userProvider, centralStorage, service, null);
	}
	
	public Migrator(UserProvider userProvider, CentralUserStorage centralStorage, UserManagementService service,
					OutputStream feedbackStream)
	{
		this.userProvider = userProvider;
		this.centralStorage = centralStorage;
		this.service = service;
		this.userResolution = null;
		this.groupResolution = null;
		this.isMigrated = false;
		this.domainAdmin = null;
		this.ldapNamespace = null;
		this.isUserLdapMode = false;
		this.isGroupLdapMode = false;
		
		this.feedbackStream = feedbackStream;
	}
	
	public void setUserResolution(ConflictResolution resolution)
	{
		this.userResolution = resolution;
	}
	
	public void setGroupResolution(ConflictResolution resolution)
	{
		this.groupResolution = resolution;
	}
	
	public void setUserRenamePrefixSuffix(String prefix, String suffix)
	{
		this.userRenamePrefix = prefix;
		this.userRenameSuffix = suffix;
	}
	
	public void setGroupRenamePrefixSuffix(String prefix, String suffix)
	{
		this.groupRenamePrefix = prefix;
		this.groupRenameSuffix = suffix;
	}
	
    /**
     * Only subclasses can set the flag, and nothing here clears it once set.
     */
    protected void setMigrated()
    {
    	this.isMigrated = true;
    }
    
    public boolean isMigrated()
    {
		return this.isMigrated;
	}
    
	public void setLdapNamespace(String ns)
	{
		this.ldapNamespace = ns;
	}
	
	public String getLdapNamespace()
	{
		return ldapNamespace;
	}
	
	public boolean isUserLdapMode()
	{
		return isUserLdapMode;
	}

	public boolean isGroupLdapMode()
	{
		return isGroupLdapMode;
	}
	
	/**
	 * Returns domainAdmin when it is non-null. Otherwise it asks the user management service each
	 * time and does not store the answer.
	 */
	protected UserRef getDomainAdmin() throws PCSFException
	{	
		if(domainAdmin != null)
		{
			return domainAdmin;
		}

		return getUserManagementService().getAdminUserRef();
	}
	
	public abstract void migrate() throws ProviderConnectionException, MigrationConflictException, UserMigrationException;
    public abstract void addConflictUser(MigrateObject userToAdd);
    public abstract void addConflictGroup(MigrateObject groupToAdd);
    public abstract Collection<MigrateObject> getNoConflictUsers();
    public abstract Collection<MigrateObject> getNoConflictGroups();
    public abstract void setConflictUsers(Collection<MigrateObject> groups);
    public abstract Collection<MigrateObject> getConflictUsers();
    public abstract void setConflictGroups(Collection<MigrateObject> groups);
    public abstract Collection<MigrateObject> getConflictGroups();
    public abstract Collection<MigrateObject> getOutOfSyncLdapUsers();
    public abstract Collection<MigrateObject> getOutOfSyncLdapGroups();
    protected abstract void destroy();

	protected UserProvider getUserProvider()
	{
		return userProvider;
	}
	
	protected CentralUserStorage getCentralUserStorage()
	{
		return centralStorage;
	}
	
	protected UserManagementService getUserManagementService()
	{
		return service;
	}
	
	protected ConflictResolution getUserResolution()
	{
		return userResolution;
	}
	
	protected ConflictResolution getGroupResolution()
	{
		return groupResolution;
	}
	
	protected String getUserRenamePrefix()
	{
		return userRenamePrefix;
	}
	
	protected String getUserRenameSuffix()
	{
		return userRenameSuffix;
	}
	
	protected String getGroupRenamePrefix()
	{
		return groupRenamePrefix;
	}
	
	protected String getGroupRenameSuffix()
	{
		return groupRenameSuffix;
	}
	
	/**
	 * Connects only if not already connected, using the provider's own connect info. The LDAP
	 * flags are read after connect returns, so if connect throws they keep their earlier values. A
	 * provider that is already connected leaves the flags as they were.
	 */
	protected void connectUserProvider() throws ProviderConnectionException
	{
		UserProvider userProvider = getUserProvider();
		
		if(!userProvider.isConnected())
		{
			userProvider.connect(userProvider.getConnectInfo());
			this.isUserLdapMode = userProvider.isUserLdapMode();
			this.isGroupLdapMode = userProvider.isGroupLdapMode();
		}
	}
	
	/**
	 * Decides by the provider's runtime type alone.
	 */
	protected boolean isDAProvider()
	{
		return userProvider instanceof ReportingServiceUserProvider;
	}
	
	/**
	 * Skips the call when not connected, so calling it twice is harmless.
	 */
	protected void disconnectUserProvider()
	{
		UserProvider userProvider = getUserProvider();
		
		if(userProvider.isConnected())
		{
			userProvider.disconnect();
		}
	}
	
	public abstract InputStream getLogFileStream() throws PCSFInternalException;
	
	public OutputStream getFeedbackStream()
	{
		return feedbackStream;
	}

	public void setFeedbackStream(OutputStream fbs)
	{
		feedbackStream = fbs;
	}
	
	/**
	 * Runs when the garbage collector finalizes the object: it disconnects the provider first,
	 * then lets the subclass release its own resources.
	 */
	@Override
	protected void finalize()
	{
	  disconnectUserProvider();
	  destroy();
	}
}
