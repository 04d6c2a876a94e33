/*
 * Reads users and groups from a reporting-service repository database over JDBC, hands them to the
 * user-migration framework, and writes the resolved names back. connect opens the one shared
 * Connection that every query method and the reflective migration step use, so it must come before
 * getAllUsers, getAllGroups or updateUsersGroups; disconnect closes and clears it.
 * isMigrationRequired and enableRepository count the remaining non-deleted, non-audit users and
 * groups to decide whether migration is finished. getAllUsers and getAllGroups build the migration
 * objects, re-encrypting passwords and linking child groups, and updateUsersGroups passes the
 * resolved names to a migration class loaded by name at run time.
 */
package com.valmeto.pcsf.common.usermigration.plugins;

import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.protocol.client.DomainInfo;
import com.valmeto.pcsf.common.usermanagement.UserManagementClient;
import com.valmeto.pcsf.common.usermigration.GroupToMigrate;
import com.valmeto.pcsf.common.usermigration.MigrateObject;
import com.valmeto.pcsf.common.usermigration.Migrator;
import com.valmeto.pcsf.common.usermigration.ProviderConnectionException;
import com.valmeto.pcsf.common.usermigration.UserMigrationException;
import com.valmeto.pcsf.common.usermigration.UserProvider;
import com.valmeto.pcsf.common.usermigration.UserToMigrate;
import com.valmeto.pcsf.common.usermigration.UserToMigrateRef;
import com.valmeto.pcsf.domainservice.Portals;
import com.valmeto.pcsf.metadata.UserInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ReportingServiceUserProvider implements UserProvider
{
	private static final Logger LOGGER = Logger.getLogger(ReportingServiceUserProvider.class);

	/**
	 * Id of the repository user that getAllUsers skips and that the not-migrated user count
	 * excludes.
	 */
	private static final int PADAEMON_ID = 11;

	/**
	 * Loaded by name through loadClass at run time, so it only has to be on the classpath when
	 * updateUsersGroups runs; the four method names below must match its public methods exactly.
	 */
	private static final String INF_PCSF_MIGRATION_CLASS = "com.valmeto.repositoryutils.migration.InfPcsfMigration";
	private static final String RENAME_ADMIN_USER_METHOD = "duplicateAdministratorFromAdminUser";
	private static final String RENAME_USERS_METHOD = "renameUsers";
	private static final String RENAME_GROUPS_METHOD = "renameGroups";
	private static final String PUSH_ROLES_METHOD = "pushRoles";

	/**
	 * Shared by the user count query and the user listing query, so both see the same set of rows;
	 * only rows with both flags '0' are considered.
	 */
	private static final String USER_WHERE_CONDITION = "IS_DELETED = '0' AND AUDIT_FLAG = '0' ";

	/**
	 * With the constant inlined the query ends in "AND ID NOT IN (11)", so the skipped user never
	 * keeps the count above zero.
	 */
	private static final String USER_NOT_MIGRATED_COUNT_SQL =
			"SELECT COUNT(*) FROM INF_USER " +
					"WHERE " +
					USER_WHERE_CONDITION +
					" AND ID NOT IN (" + PADAEMON_ID + ")";

	/**
	 * Row id -1 is left out of both the group count and the group listing.
	 */
	private static final String GROUP_WHERE_CONDITION = "ID <> -1 AND IS_DELETED = '0' AND AUDIT_FLAG = '0' ";

	private static final String GROUPS_NOT_MIGRATED_COUNT_SQL =
			"SELECT COUNT(*) FROM INF_GROUP " +
					"WHERE " +
					GROUP_WHERE_CONDITION;

	/**
	 * Holds only the service name; pushRoles gets that name during updateUsersGroups.
	 */
	private final ReportingServiceConnectInfo connectInfo;

	/**
	 * JDBC driver class name
	 */
	private final String driver;

	/**
	 * driver specific repository url
	 */
	private final String url;

	/**
	 * repository user name
	 */
	private final String repoUserName;

	/**
	 * repository password
	 */
	private final String repoPassword;

	/**
	 * domain namespace
	 */
	private final String daNamespace;

	/**
	 * Used only when roles are pushed at the end of updateUsersGroups.
	 */
	private final UserManagementClient uumClient;

	/**
	 * Null until connect succeeds and again after disconnect; isConnected tests exactly this
	 * field, and every query method dereferences it without a check.
	 */
	private Connection connection;

	/**
	 * Replaces a native-mode user called Administrator; getAlternativeNameForAdministrator appends
	 * a counter to it when the name is already taken.
	 */
	private static final String ALTERNATE_ADMINISTRATORNAME = "RSAdministrator";

	public ReportingServiceUserProvider(String serviceName, String defaultNamespace, String driver, String url,
			String userName, String password, UserManagementClient userManagement)
	{
		connectInfo = new ReportingServiceConnectInfo(serviceName);
		this.driver = driver;
		this.url = url;
		this.repoUserName = userName;
		this.repoPassword = password;
		this.daNamespace = defaultNamespace;
		this.uumClient = userManagement;
	}

	@Override
	public ConnectInfo getConnectInfo()
	{
		return connectInfo;
	}

	@Override
	public boolean isConnected()
	{
		return connection != null;
	}

	/**
	 * The argument is not read: driver, url and credentials all come from the constructor. Any
	 * failure, such as an unknown driver class or bad credentials, is logged and rethrown as
	 * ProviderConnectionException carrying only the message.
	 */
	@Override
	public void connect(ConnectInfo connectInfo) throws ProviderConnectionException
	{
		LOGGER.debug("Trying to connect to the DA repository");

		try
		{
			// Loads the driver class so it can register itself with DriverManager before the
			// connection is requested.
			Class.forName(driver);
			connection = DriverManager.getConnection(url, repoUserName, repoPassword);

			LOGGER.debug("Connected to the DA repository at: " + url);
		}
		catch (Exception e)
		{
			LOGGER.error(e.getMessage(), e);
			throw new ProviderConnectionException(e.getMessage());
		}
	}

	@Override
	public void disconnect()
	{
		try
		{
			if (connection != null)
			{
				connection.close();
			}
			// Cleared even when the field was already null, so isConnected reports false
			// afterwards; if close throws, this line is skipped and the field keeps its value.
			connection = null;
		}
		catch (SQLException e)
		{
			LOGGER.error("Failed to properly close connection: " + e.getMessage());
		}
	}

	@Override
	public boolean isUserLdapMode()
	{
		// Any namespace other than exactly "Native", including null, counts as LDAP mode;
		// isGroupLdapMode applies the same test.
		return !"Native".equals(daNamespace);
	}

	@Override
	public boolean isMigrationRequired()
	{
		// Before connect nothing can be counted, so the method answers true and the real check is
		// left for a later call.
		if (!isConnected())
		{
			LOGGER.info("Not yet connected to the repository, assuming it is done later");
			return true;
		}
		return !areAllUserGroupsMigrated(connection);
	}

	private static boolean areAllUserGroupsMigrated(Connection connection)
	{
		LOGGER.debug("Checking the number of groups for possible migration");
		Statement statement = null;
		// The -1 start values survive any SQL failure, so the final test fails and migration is
		// still reported as required rather than done.
		int migrateGroupCount = -1;
		int migrateUserCount = -1;
		try
		{
			statement = connection.createStatement();
			migrateGroupCount = getMigrateCount(statement, GROUPS_NOT_MIGRATED_COUNT_SQL);
			migrateUserCount = getMigrateCount(statement, USER_NOT_MIGRATED_COUNT_SQL);
		}
		catch (SQLException e)
		{
			LOGGER.error("Failure retrieving number of groups/users for migration", e);
		}
		finally
		{
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			}
			catch (SQLException e1)
			{
			}
		}

		LOGGER.info(String.format("Found %10s group(s) for migration", migrateGroupCount));
		LOGGER.info(String.format("Found %10s user(s) for migration", migrateUserCount));

		// Done only when both counts are zero; for example 0 groups and 3 users gives false.
		return (migrateGroupCount == 0) && (migrateUserCount == 0);
	}

	private static int getMigrateCount(Statement statement, String sql) throws SQLException
	{
		ResultSet resultSet = statement.executeQuery(sql);
		// COUNT(*) always returns one row, so the result of next is not checked.
		resultSet.next();
		int migrateCount = resultSet.getInt(1);
		resultSet.close();
		return migrateCount;
	}

	/**
	 * Enables repository for PCSF use. This method checks the state of the repository to make sure all users and groups are migrated. Returns <code>true</code> if
	 * successful.
	 *
	 * @param connection
	 *            connection
	 * @return <code>true</code> if the repository was enabled for PCSF use.
	 * @throws SQLException
	 *             if error happen
	 */
	public static boolean enableRepository(Connection connection) throws SQLException
	{
		boolean allMigrated = areAllUserGroupsMigrated(connection);

		// The flag is written only when nothing remains to migrate; otherwise the repository is
		// left unchanged and false is returned.
		if (allMigrated)
		{
			LOGGER.info("All users and groups are migrated, enabling repository for PCSF use");
			Statement statement = connection.createStatement();
			try
			{
				statement.execute("UPDATE INF_REPOSITORY SET PCSF = '1'");
			}
			finally
			{
				statement.close();
			}
		}
		else
		{
			LOGGER.warn("Not all users and groups are migrated, rerun command to migrate the remaining users and groups");
		}

		return allMigrated;
	}

	@Override
	public boolean isMigrationReady()
	{
		return true;
	}

	@Override
	public boolean isGroupLdapMode()
	{
		return !"Native".equals(daNamespace);
	}

	/**
	 * Returns null, not a partial list, when any SQL query or password re-encryption fails; both
	 * errors are logged.
	 */
	@Override
	public List<UserToMigrate> getAllUsers()
	{
		List<UserToMigrate> migrateUsers = new ArrayList<UserToMigrate>();
		Statement statement = null;
		PreparedStatement userInfoStatement = null;

		try
		{
			statement = connection.createStatement();
			// Prepared once and reused for every user, with parameters cleared after each lookup.
			userInfoStatement = connection.prepareStatement("SELECT EMAIL FROM INF_USER_EMAIL WHERE USER_ID = ?");

			ResultSet allUserResultSet = statement
					.executeQuery("SELECT ID, NAME, DESCRIPTION, LAST_NAME, FIRST_NAME, IS_DISABLED, USER_PASSWORD FROM INF_USER " +
							"WHERE " +
							USER_WHERE_CONDITION);

			while (allUserResultSet.next())
			{
				int userId = allUserResultSet.getInt("ID");
				String userName = getString(allUserResultSet, "NAME");

				if (userId == PADAEMON_ID)
				{
					LOGGER.debug("Found user PADAEMON, skipping");
					continue;
				}

				if (LOGGER.isDebugEnabled())
				{
					LOGGER.debug(String.format("Found user (%10s) %s", userId, userName));
				}

				// Only in native mode, and the match ignores case, so "ADMINISTRATOR" is renamed
				// too.
				if (!isUserLdapMode() && "Administrator".equalsIgnoreCase(userName))
				{
					String alternativeName = getAlternativeNameForAdministrator();
					LOGGER.warn("Found 'Administrator' in repository. Renaming it to " + alternativeName);
					userName = alternativeName;
				}

				String lastName = getString(allUserResultSet, "LAST_NAME");
				String firstName = getString(allUserResultSet, "FIRST_NAME");
				// Built as "last, first" when both are present; for example LAST_NAME "Smith" and
				// FIRST_NAME "Ann" give "Smith, Ann", only "Ann" gives "Ann", and neither gives an
				// empty string.
				String fullName = "";
				if (!"".equals(lastName))
				{
					fullName = lastName;
				}
				if (!"".equals(firstName))
				{
					if (!fullName.equals(""))
					{
						fullName = fullName + ", " + firstName;
					}
					else
					{
						fullName = firstName;
					}
				}

				UserInfo userInfo = new UserInfo();
				userInfo.setFullName(fullName);
				// Empty email is the default; the lookup below replaces it with the first
				// INF_USER_EMAIL row when one exists.
				userInfo.setEmail("");
				userInfo.setPhone("");
				userInfo.setReadOnly(false);
				userInfo.setOptions(null);
				// Only a value of "1" after trimming marks the user disabled.
				userInfo.setDisable(allUserResultSet.getString("IS_DISABLED").trim().equals("1"));

				LOGGER.debug("Getting additional user information");

				String description = getString(allUserResultSet, "DESCRIPTION");
				userInfo.setDescription(description);

				userInfoStatement.setInt(1, userId);

				ResultSet userInfoResult = userInfoStatement.executeQuery();

				if (userInfoResult.next())
				{
					String email = getString(userInfoResult, "EMAIL");
					userInfo.setEmail(email);
				}
				closeResultSet(userInfoResult);
				userInfoStatement.clearParameters();

				String password = allUserResultSet.getString("USER_PASSWORD");

				// The stored password is decrypted from the repository's format and re-encrypted
				// for the new system before being handed to the migrator.
				password = reEncryptPassword(password);

				UserToMigrate userToMigrate = new UserToMigrate(userId, daNamespace, userName, password, false, userInfo);
				migrateUsers.add(userToMigrate);
			}

			closeResultSet(allUserResultSet);
		}
		catch (SQLException e)
		{
			migrateUsers = null;
			LOGGER.error(e.getMessage(), e);
		}
		catch (UserMigrationException e)
		{
			migrateUsers = null;
			LOGGER.error(e.getMessage(), e);
		}
		finally
		{
			closeStatement(statement);
			closeStatement(userInfoStatement);
		}

		return migrateUsers;
	}

	/**
	 * Tries RSAdministrator, then RSAdministrator0, RSAdministrator1 and so on until no INF_USER
	 * row matches; if the first two exist, RSAdministrator1 is returned. Every row is checked,
	 * including deleted ones.
	 */
	private String getAlternativeNameForAdministrator() throws SQLException
	{
		Statement statement = connection.createStatement();

		try
		{
			int nameOffset = 0;
			String alternateName = ALTERNATE_ADMINISTRATORNAME;
			while (existsAlterName(statement, alternateName))
			{
				alternateName = ALTERNATE_ADMINISTRATORNAME + nameOffset;
				nameOffset++;
			}

			return alternateName;
		}
		finally
		{
			statement.close();
		}
	}

	private boolean existsAlterName(Statement statement, String alternateName) throws SQLException
	{
		ResultSet resultSet = null;
		try
		{
			// The name is matched with LIKE and no wildcards are added, so plain names match only
			// themselves.
			resultSet = statement.executeQuery("SELECT NAME FROM INF_USER " +
					"WHERE " +
					"NAME LIKE '" + alternateName + "'"
					);
			return resultSet.next();
		}
		finally
		{
			if (resultSet != null)
			{
				resultSet.close();
			}
		}
	}

	private String getString(ResultSet resultSet, String columnName) throws SQLException
	{
		String value = resultSet.getString(columnName);
		// Null columns and SQL NULLs both become an empty string, and other values are trimmed, so
		// callers can compare with "" directly.
		return (value != null && !resultSet.wasNull()) ? value.trim() : "";
	}

	private String reEncryptPassword(String oldPassword) throws UserMigrationException
	{
		try
		{
			// Any decryption or encryption error becomes a UserMigrationException with the same
			// message, which getAllUsers then turns into a null result.
			return PcsfCryptographer.encryptData(InfCrypt.decryptString(oldPassword));
		}
		catch (Exception e)
		{
			LOGGER.error("Failed to re-encrypt password");
			throw new UserMigrationException(e.getMessage());
		}
	}

	@Override
	public List<GroupToMigrate> getAllGroups() throws UserMigrationException
	{
		// Groups are keyed by id so the second pass can resolve child ids to objects after every
		// group has been read.
		Map<Integer, GroupToMigrate> groupMap = new HashMap<Integer, GroupToMigrate>();
		Map<Integer, List<Integer>> groupChildGroups = new HashMap<Integer, List<Integer>>();

		Statement groupSelectStmt = null;
		ResultSet groupResultSet = null;
		PreparedStatement childGroupStmt = null;
		PreparedStatement groupUserStmt = null;

		try
		{
			// Finds the direct children of one group, excluding rows whose parent is -1.
			childGroupStmt = connection
					.prepareStatement("SELECT ID FROM INF_GROUP WHERE (PARENT_ID = ?) AND (PARENT_ID <> -1)");
			// Members come from a view that already joins users to groups, so each member
			// reference carries both id and user name.
			groupUserStmt = connection.prepareStatement("SELECT USER_ID, USERNAME FROM INF_USR_GRP_VIEW WHERE GROUP_ID = ?");

			groupSelectStmt = connection.createStatement();
			groupResultSet = groupSelectStmt.executeQuery("SELECT ID, NAME, DESCRIPTION FROM INF_GROUP " +
					"WHERE " +
					GROUP_WHERE_CONDITION +
					" ORDER BY ID");

			while (groupResultSet.next())
			{

				int groupId = groupResultSet.getInt("ID");
				String name = getString(groupResultSet, "NAME");
				String description = getString(groupResultSet, "DESCRIPTION");

				if (LOGGER.isDebugEnabled())
				{
					LOGGER.debug(String.format("Found group (%10s) %s", groupId, name));
				}

				childGroupStmt.setInt(1, groupId);

				ResultSet childgroupResult = childGroupStmt.executeQuery();

				List<Integer> childGroups = new ArrayList<Integer>();

				while (childgroupResult.next())
				{
					childGroups.add(childgroupResult.getInt("ID"));
				}

				LOGGER.debug(String.format("Group %s has following childgroups: %s", name, childGroups));

				groupChildGroups.put(groupId, childGroups);

				childgroupResult.close();

				GroupToMigrate groupMigrate = new GroupToMigrate(groupId, daNamespace, name, description);
				groupMap.put(groupId, groupMigrate);

				groupUserStmt.setInt(1, groupId);

				ResultSet groupUsersResult = groupUserStmt.executeQuery();

				while (groupUsersResult.next())
				{
					UserToMigrateRef userRef = new UserToMigrateRef(groupUsersResult.getInt("USER_ID"), daNamespace,
							groupUsersResult.getString("USERNAME"));
					groupMigrate.addUserRef(userRef);
				}

				groupUsersResult.close();
			}
		}
		catch (SQLException e)
		{
			LOGGER.error(e.getMessage(), e);
			// On any SQL failure the caller gets an error rather than a partial or empty list.
			groupMap.clear();
			throw new UserMigrationException(e.getMessage());
		}
		finally
		{
			closeResultSet(groupResultSet);
			closeStatement(groupSelectStmt);
			closeStatement(childGroupStmt);
			closeStatement(groupUserStmt);
		}

		// Links are made only after the loop, because a child can have a higher id and so be read
		// after its parent. A child id missing from groupMap, such as a deleted or audit group, is
		// dropped without error.
		for (Map.Entry<Integer, GroupToMigrate> groupEntry : groupMap.entrySet())
		{
			Integer groupId = groupEntry.getKey();
			List<Integer> childGroups = groupChildGroups.get(groupId);
			if (childGroups != null)
			{
				GroupToMigrate groupToMigrate = groupEntry.getValue();

				for (Integer childId : childGroups)
				{
					GroupToMigrate childGroupToMigrate = groupMap.get(childId);
					if (childGroupToMigrate != null)
					{
						groupToMigrate.addChildGroup(childGroupToMigrate);
					}
				}
			}
		}

		// Order follows the HashMap, not the ORDER BY ID of the query.
		return new ArrayList<GroupToMigrate>(groupMap.values());
	}

	@Override
	public void updateUsersGroups(Collection<MigrateObject> users, Collection<MigrateObject> groups)
			throws UserMigrationException
	{
		final Method renameAdminMethod;
		final Method userRenameMethod;
		final Method groupRenameMethod;
		final Method rolePushMethod;
		final Object migrationClassInstance;

    // Every reflective lookup and the construction happen before any repository change, so a
    // missing class or method signature fails the call with nothing modified.
    try
    {
      LOGGER.info("Loading class :" + INF_PCSF_MIGRATION_CLASS);
      Class<?> migrationClass = loadClass(INF_PCSF_MIGRATION_CLASS);

      LOGGER.debug("Getting method: " + RENAME_ADMIN_USER_METHOD);
      renameAdminMethod = migrationClass.getMethod(RENAME_ADMIN_USER_METHOD);

      LOGGER.debug("Getting method: " + RENAME_USERS_METHOD);
      userRenameMethod = migrationClass.getMethod(RENAME_USERS_METHOD, Map.class);

      LOGGER.debug("Getting method: " + RENAME_GROUPS_METHOD);
      groupRenameMethod = migrationClass.getMethod(RENAME_GROUPS_METHOD, Map.class);

      LOGGER.debug("Getting method: " + PUSH_ROLES_METHOD);
      rolePushMethod = migrationClass.getMethod(PUSH_ROLES_METHOD, UserManagementClient.class, String.class);

      LOGGER.debug("Getting constructor");
      Constructor<?> constructor = migrationClass.getConstructor(Connection.class);

      LOGGER.info("Instantiating class: " + INF_PCSF_MIGRATION_CLASS);
      // The migration class gets the shared connection, so connect must have succeeded before this
      // call.
      migrationClassInstance = constructor.newInstance(connection);
    }
    catch (Exception e)
    {
      throw new UserMigrationException(e.getMessage());
    }
    LOGGER.debug("Transforming migration objects");

    Map<Integer, ObjectNamespace> userIdObjectNamespace = new HashMap<Integer, ObjectNamespace>();
    for (MigrateObject user : users)
    {
      // Objects whose conflicts were resolved as SKIP are left out of the rename maps, so the
      // migration class does not rename them.
      if (user.getResolution() == Migrator.ConflictResolution.SKIP)
      {
        continue;
      }

      userIdObjectNamespace.put(user.getId(), new ObjectNamespace(user.getResolvedName(), user.getNamespace()));
    }

    Map<Integer, ObjectNamespace> groupIdObjectNamespace = new HashMap<Integer, ObjectNamespace>();
    for (MigrateObject group : groups)
    {
      if (group.getResolution() == Migrator.ConflictResolution.SKIP)
      {
        continue;
      }

      groupIdObjectNamespace.put(group.getId(), new ObjectNamespace(group.getResolvedName(), group.getNamespace()));
    }

    // Steps run in a fixed order: duplicate the administrator, rename users, rename groups, then
    // push roles. A failure stops the remaining steps, and earlier steps are not undone here.
    try
    {
      LOGGER.info("Migrating system administrator user");
      renameAdminMethod.invoke(migrationClassInstance);

      LOGGER.info("Migrating users");
      Map<Integer, String> userIdRenameMap = new HashMap<Integer, String>();
      for (Map.Entry<Integer, ObjectNamespace> entry : userIdObjectNamespace.entrySet())
      {
        // Each value is the resolved name joined to its namespace by ObjectNamespace.toString, for
        // example "jdoe@Native".
        userIdRenameMap.put(entry.getKey(), entry.getValue().toString());
      }
      userRenameMethod.invoke(migrationClassInstance, userIdRenameMap);

      LOGGER.info("Migrating groups");
      Map<Integer, String> groupIdRenameMap = new HashMap<Integer, String>();
      for (Map.Entry<Integer, ObjectNamespace> entry : groupIdObjectNamespace.entrySet())
      {
        groupIdRenameMap.put(entry.getKey(), entry.getValue().toString());
      }
      groupRenameMethod.invoke(migrationClassInstance, groupIdRenameMap);

      LOGGER.info("Migrating roles");
      rolePushMethod.invoke(migrationClassInstance, uumClient, connectInfo.getServiceName());
    }
    catch (Exception e)
    {
      LOGGER.error(e.getMessage(), e);
      throw new UserMigrationException(e.getMessage());
    }
  }

	/**
	 * loads a class from a class loader
	 *
	 * @param className
	 *            class name
	 * @return loaded class
	 * @throws ClassNotFoundException
	 *             On problem loading class
	 */
	private Class<?> loadClass(String className) throws ClassNotFoundException
	{
		// Prefers the thread's context class loader and falls back to the loader of the log4j
		// Logger class when none is set.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();

		if (loader == null)
		{
			loader = LOGGER.getClass().getClassLoader();
		}

		return loader.loadClass(className);
	}

	/**
	 * Close errors are ignored so cleanup in finally blocks cannot replace the exception or result
	 * already in progress.
	 */
	private void closeResultSet(ResultSet resultSet)
	{
		if (resultSet != null)
		{
			try
			{
				resultSet.close();
			}
			catch (SQLException e)
			{
			}
		}
	}

	private void closeStatement(Statement statement)
	{
		if (statement != null)
		{
			try
			{
				statement.close();
			}
			catch (SQLException e)
			{
			}
		}
	}

	/**
	 * Only the service name is stored; domain name and portals are read from DomainInfo on each
	 * call.
	 */
	static class ReportingServiceConnectInfo implements ConnectInfo
	{
		private final String serviceName;

		ReportingServiceConnectInfo(String serviceName)
		{
			this.serviceName = serviceName;
		}

		@Override
		public String getDomainName()
		{
			return DomainInfo.getDomainName();
		}

		@Override
		public String getServiceName()
		{
			return serviceName;
		}

		@Override
		public Portals getPortals()
		{
			return DomainInfo.getLocalNodeAsPortal();
		}
	}

	/**
	 *
	 * A class to hold the object name and object namespace information
	 *
	 */
	private static final class ObjectNamespace
	{
		final String objectName;

		final String namespace;

		ObjectNamespace(String objectName, String namespace)
		{
			this.objectName = objectName;
			this.namespace = namespace;
		}

		@Override
		public String toString()
		{
			// Produces "name@namespace", the value format updateUsersGroups passes in its rename
			// maps.
			return objectName + "@" + namespace;
		}
	}
}
