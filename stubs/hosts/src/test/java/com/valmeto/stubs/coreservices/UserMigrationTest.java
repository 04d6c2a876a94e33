package com.valmeto.stubs.coreservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.protocol.client.DomainInfo;
import com.valmeto.pcsf.common.sso.PCSFSession;
import com.valmeto.pcsf.common.sso.SSOClient;
import com.valmeto.pcsf.common.usermanagement.DomainPrivileges;
import com.valmeto.pcsf.common.usermanagement.UserManagementClient;
import com.valmeto.pcsf.common.usermigration.MigrateObject;
import com.valmeto.pcsf.common.usermigration.MigrationConflictException;
import com.valmeto.pcsf.common.usermigration.Migrator;
import com.valmeto.pcsf.common.usermigration.MigratorImpl;
import com.valmeto.pcsf.common.usermigration.UserMigrationException;
import com.valmeto.pcsf.common.usermigration.plugins.InfCrypt;
import com.valmeto.pcsf.common.usermigration.plugins.MMUserProvider;
import com.valmeto.pcsf.common.usermigration.plugins.PCSFUserStorage;
import com.valmeto.pcsf.common.usermigration.plugins.RTMUserProvider;
import com.valmeto.pcsf.domainservice.Portals;
import com.valmeto.pcsf.metadata.Group;
import com.valmeto.pcsf.metadata.MetadataManagerService;
import com.valmeto.pcsf.metadata.Option;
import com.valmeto.pcsf.metadata.ReferenceTableManagerService;
import com.valmeto.pcsf.metadata.Service;
import com.valmeto.pcsf.metadata.User;
import com.valmeto.pcsf.metadata.UserInfo;
import com.valmeto.pcsf.metadata.UserRef;
import com.valmeto.stubs.hosts.PcsfServiceHost;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.h2.tools.Server;
import org.junit.Test;

/**
 * A user migration from a metadata manager repository (H2 behind the DB2 driver stand-in, passwords
 * as InfCrypt writes them) into the core services stand-in through PCSFUserStorage.
 */
public class UserMigrationTest
{
	private static final String PASSWORD = "adm1n-pass";

	private static int freePort() throws Exception
	{
		try (ServerSocket free = new ServerSocket(0))
		{
			return free.getLocalPort();
		}
	}

	/**
	 * The tables MMUserProvider's SQL reads and updates, with alice, bob and carol in group analysts
	 * and dave (id 10, which MMUserProvider marks as service administrator).
	 */
	private static void fillRepository(Connection db) throws Exception
	{
		try (Statement ddl = db.createStatement())
		{
			ddl.execute("CREATE TABLE MM_MEMBER (ID INT PRIMARY KEY, NAME VARCHAR(80), NAMESPACE VARCHAR(80), IS_GROUP INT)");
			ddl.execute("CREATE TABLE MM_USER_INFO (ID INT PRIMARY KEY, DESCRIPTION VARCHAR(200), FIRST_NAME VARCHAR(80),"
				+ " MIDDLE_NAME VARCHAR(80), LAST_NAME VARCHAR(80), EMAIL VARCHAR(80), USER_PASSWORD VARCHAR(200), IS_DISABLED CHAR(1))");
			ddl.execute("CREATE TABLE MM_GROUP (ID INT PRIMARY KEY, DESCRIPTION VARCHAR(200), PARENT_ID INT)");
			ddl.execute("CREATE TABLE MM_USER_GROUP (USER_ID INT, GROUP_ID INT)");
			ddl.execute("CREATE TABLE MM_FAVORITE (FAVORITE_ID BIGINT, USERID INT, PARENT_FOLDER_ID BIGINT, FAVORITE_TYPE VARCHAR(20), NAME VARCHAR(200))");
			ddl.execute("CREATE TABLE MM_STG_USR_ROLE (USER_ID INT, USERNAME VARCHAR(80))");
			ddl.execute("CREATE TABLE MM_REPOSITORY (PCSF_DOMAIN_NAME VARCHAR(80))");
		}
		String[] names = {"alice", "bob", "carol"};
		try (PreparedStatement member = db.prepareStatement("INSERT INTO MM_MEMBER VALUES (?, ?, 'Native', ?)");
			PreparedStatement info = db.prepareStatement("INSERT INTO MM_USER_INFO VALUES (?, '', ?, '', 'Doe', ?, ?, '0')");
			PreparedStatement in = db.prepareStatement("INSERT INTO MM_USER_GROUP VALUES (?, 4)"))
		{
			for (int id = 1; id <= 3; id++)
			{
				String name = names[id - 1];
				member.setInt(1, id);
				member.setString(2, name);
				member.setInt(3, 0);
				member.executeUpdate();
				info.setInt(1, id);
				info.setString(2, name);
				info.setString(3, name + "@example.com");
				info.setString(4, InfCrypt.encryptString(name + "-pw"));
				info.executeUpdate();
				in.setInt(1, id);
				in.executeUpdate();
			}
			member.setInt(1, 10);
			member.setString(2, "dave");
			member.setInt(3, 0);
			member.executeUpdate();
			member.setInt(1, 4);
			member.setString(2, "analysts");
			member.setInt(3, 1);
			member.executeUpdate();
		}
		try (Statement rows = db.createStatement())
		{
			rows.execute("INSERT INTO MM_GROUP VALUES (4, 'Data analysts', NULL)");
			rows.execute("INSERT INTO MM_FAVORITE VALUES (100, 1, NULL, 'Folder', 'alice [Native]')");
			rows.execute("INSERT INTO MM_REPOSITORY VALUES ('OldDomain')");
		}
	}

	private static Option option(String name, String value)
	{
		Option option = new Option();
		option.setName(name);
		option.setValue(value);
		return option;
	}

	/** Configures a repository service (e.g. "MM_Service") on the repository database served by H2. */
	private static void configureService(Service service, String name, String database, int port) throws Exception
	{
		service.setName(name);
		service.setOptions(new ArrayList<>(List.of(option("DatabaseType", "DB2"), option("DBUser", "sa"),
			option("DBPassword", PcsfCryptographer.encryptData("")), option("DatabaseName", database),
			option("DatabaseHostname", "127.0.0.1"), option("DatabasePort", Integer.toString(port)))));
		ServiceConfigurations.configure(service);
	}

	@Test
	public void migratesUsersAndGroupAfterReportingConflict() throws Exception
	{
		System.setProperty(CoreServices.ADMIN_PASSWORD_PROPERTY, PASSWORD);
		PcsfServiceHost host = CoreServices.start(freePort());
		Server h2 = Server.createTcpServer("-tcpPort", Integer.toString(freePort())).start();
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:mmrepo", "sa", ""))
		{
			ServiceConfigurations.register();
			fillRepository(db);
			configureService(new MetadataManagerService(), "MM_Service", "mem:mmrepo", h2.getPort());

			Portals portals = DomainInfo.getLocalNodeAsPortal();
			String domain = DomainInfo.getDomainName();
			PCSFSession session = new SSOClient(portals.getAddresses()).authenticate("Administrator", "Native", PASSWORD, "AdminConsole");
			PCSFUserStorage storage = new PCSFUserStorage(session, domain, portals);
			User carol = new User();
			carol.setUserName("carol");
			carol.setNameSpace("Native");
			carol.setEncryptedPassword(PcsfCryptographer.encryptData("central-pw"));
			carol.setInfo(new UserInfo());
			storage.addUsers(Collections.singletonList(carol));

			Migrator migrator = new MigratorImpl(new MMUserProvider(session.getCredential(), "MM_Service"), storage,
				new UserManagementClient(session, domain, portals));
			try
			{
				migrator.migrate();
				fail("carol exists centrally but no conflict was reported");
			}
			catch (MigrationConflictException expected)
			{
			}
			Collection<MigrateObject> conflicts = migrator.getConflictUsers();
			assertEquals(1, conflicts.size());
			MigrateObject conflict = conflicts.iterator().next();
			assertEquals("carol", conflict.getName());
			assertEquals(3, migrator.getNoConflictUsers().size());

			conflict.resolve(Migrator.ConflictResolution.SKIP);
			migrator.setConflictUsers(conflicts);
			migrator.migrate();
			assertTrue(migrator.isMigrated());

			Group analysts = storage.getGroup("analysts", "Native");
			List<String> members = new ArrayList<>();
			for (Object ref : analysts.getUserRefs())
			{
				members.add(((UserRef) ref).getUserName());
			}
			Collections.sort(members);
			assertEquals(List.of("alice", "bob"), members);
			assertEquals("Data analysts", analysts.getDescription());
			assertTrue(new UserManagementClient(session, domain, portals).getUserPrivilege("dave", "Native")
				.getInstancePrivilege(domain).isPrivilegeEnable(DomainPrivileges.MANAGE_USERS_GROUPS.getId()));
			new SSOClient(portals.getAddresses()).authenticate("alice", "Native", "alice-pw", "AdminConsole");
			new SSOClient(portals.getAddresses()).authenticate("carol", "Native", "central-pw", "AdminConsole");
			try (Statement check = db.createStatement();
				ResultSet rs = check.executeQuery("SELECT PCSF_DOMAIN_NAME FROM MM_REPOSITORY"))
			{
				rs.next();
				assertEquals(domain, rs.getString(1));
			}
		}
		finally
		{
			h2.stop();
			host.stop();
		}
	}

	@Test
	public void migrationFailsWhenResolvedNamesCannotBeStored() throws Exception
	{
		System.setProperty(CoreServices.ADMIN_PASSWORD_PROPERTY, PASSWORD);
		PcsfServiceHost host = CoreServices.start(freePort());
		Server h2 = Server.createTcpServer("-tcpPort", Integer.toString(freePort())).start();
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:mmbroken", "sa", ""))
		{
			ServiceConfigurations.register();
			fillRepository(db);
			try (Statement ddl = db.createStatement())
			{
				ddl.execute("DROP TABLE MM_REPOSITORY");
			}
			configureService(new MetadataManagerService(), "MM_Service", "mem:mmbroken", h2.getPort());

			Portals portals = DomainInfo.getLocalNodeAsPortal();
			String domain = DomainInfo.getDomainName();
			PCSFSession session = new SSOClient(portals.getAddresses()).authenticate("Administrator", "Native", PASSWORD, "AdminConsole");
			Migrator migrator = new MigratorImpl(new MMUserProvider(session.getCredential(), "MM_Service"),
				new PCSFUserStorage(session, domain, portals), new UserManagementClient(session, domain, portals));
			try
			{
				migrator.migrate();
				fail("the repository's names and domain could not be updated, yet the migration succeeded");
			}
			catch (UserMigrationException expected)
			{
			}
			assertFalse(migrator.isMigrated());
		}
		finally
		{
			h2.stop();
			host.stop();
		}
	}

	@Test
	public void migratedRTMUserCannotLogInWithItsName() throws Exception
	{
		System.setProperty(CoreServices.ADMIN_PASSWORD_PROPERTY, PASSWORD);
		PcsfServiceHost host = CoreServices.start(freePort());
		Server h2 = Server.createTcpServer("-tcpPort", Integer.toString(freePort())).start();
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:rtmrepo", "sa", "");
			Statement rows = db.createStatement())
		{
			ServiceConfigurations.register();
			rows.execute("CREATE TABLE RTM_MEMBER (ID INT PRIMARY KEY, NAME VARCHAR(80), NAMESPACE VARCHAR(80), IS_GROUP INT)");
			rows.execute("CREATE TABLE RTM_REPOSITORY (PCSF_DOMAIN_NAME VARCHAR(80))");
			rows.execute("INSERT INTO RTM_MEMBER VALUES (1, 'erin', 'Native', 0)");
			rows.execute("INSERT INTO RTM_REPOSITORY VALUES ('OldDomain')");
			configureService(new ReferenceTableManagerService(), "RTM_Service", "mem:rtmrepo", h2.getPort());

			Portals portals = DomainInfo.getLocalNodeAsPortal();
			String domain = DomainInfo.getDomainName();
			PCSFSession session = new SSOClient(portals.getAddresses()).authenticate("Administrator", "Native", PASSWORD, "AdminConsole");
			UserManagementClient users = new UserManagementClient(session, domain, portals);
			Migrator migrator = new MigratorImpl(new RTMUserProvider(session.getCredential(), "RTM_Service"),
				new PCSFUserStorage(session, domain, portals), users);
			migrator.migrate();
			assertTrue(migrator.isMigrated());
			assertEquals("erin", users.getUser("erin", "Native").getUserName());
			try
			{
				new SSOClient(portals.getAddresses()).authenticate("erin", "Native", "erin", "AdminConsole");
				fail("the migrated RTM user logged in with its user name as password");
			}
			catch (PCSFUserException expected)
			{
			}
		}
		finally
		{
			h2.stop();
			host.stop();
		}
	}
}
