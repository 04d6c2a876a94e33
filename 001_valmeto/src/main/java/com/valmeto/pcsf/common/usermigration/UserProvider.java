/*
 * Source side of a migration: a connection to a user store from which users and groups are read
 * and back into which their resolved state is written. Migrator passes getConnectInfo to connect
 * and reads the two LDAP mode flags only after that call returns.
 */
package com.valmeto.pcsf.common.usermigration;

import com.valmeto.pcsf.domainservice.Portals;

import java.util.Collection;
import java.util.List;

public interface UserProvider
{
	/**
	 * Holds what connect needs: a domain name, a service name and a Portals value.
	 */
	public interface ConnectInfo
	{
		public String getDomainName();
		public String getServiceName();
		public Portals getPortals();
	}
	
	public ConnectInfo getConnectInfo();
	public boolean isConnected();
	public void connect(ConnectInfo conInfo) throws ProviderConnectionException;
	public void disconnect();
	public boolean isUserLdapMode();
	public boolean isGroupLdapMode();
	
	public boolean isMigrationRequired() throws UserMigrationException;
	public boolean isMigrationReady() throws UserMigrationException;
	
	
	public List<UserToMigrate> getAllUsers() throws UserMigrationException;
	public List<GroupToMigrate> getAllGroups() throws UserMigrationException;
	
	/**
	 * Receives MigrateObject collections, whose resolutions and resolved names describe what was
	 * done to each entry.
	 */
	public void updateUsersGroups(Collection<MigrateObject> users, Collection<MigrateObject> groups) throws UserMigrationException;
}
