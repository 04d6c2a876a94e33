/*
 * Reads users and groups from an RTM_MEMBER database table so they can be migrated, and writes
 * manually resolved names back to it. The database is located indirectly: connect fetches the
 * named service's options from the domain configuration service, decrypts the password and opens a
 * JDBC connection, which is kept in a field. getAllUsers, getAllGroups and updateUsersGroups all
 * use that connection, so connect must succeed before any of them is called, and disconnect clears
 * it. Connection helpers and name cleanup are delegated to MMUserProvider.
 */
package com.valmeto.pcsf.common.usermigration.plugins;

import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.protocol.client.ClientCommLib;
import com.valmeto.pcsf.common.protocol.client.DomainInfo;
import com.valmeto.pcsf.common.protocol.client.ProtocolParams;
import com.valmeto.pcsf.common.usermigration.GroupToMigrate;
import com.valmeto.pcsf.common.usermigration.MigrateObject;
import com.valmeto.pcsf.common.usermigration.ProviderConnectionException;
import com.valmeto.pcsf.common.usermigration.UserMigrationException;
import com.valmeto.pcsf.common.usermigration.UserProvider;
import com.valmeto.pcsf.common.usermigration.UserToMigrate;
import com.valmeto.pcsf.domainservice.Portals;
import com.valmeto.pcsf.metadata.Option;
import com.valmeto.pcsf.metadata.Service;
import com.valmeto.pcsf.metadata.ServiceLocate;
import com.valmeto.pcsf.metadata.UserInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.log4j.Logger;

public class RTMUserProvider 
    implements UserProvider
{
    
    private static Logger logger = Logger.getLogger(
		RTMUserProvider.class);

	// DB name template
	public final static String QUALIFIED_NAME = "{0} [{1}]";

	/**
	 * Database type names passed on to getDriverClassName and getConnectionUrl.
	 */
	public final static String DB_TYPE_ORACLE	= "Oracle";
	public final static String DB_TYPE_MSSQL	= "MSSQLServer";
	public final static String DB_TYPE_DB2 		= "DB2";
	public final static String DB_TYPE_SYBASE   = "Sybase";

	/**
	 * Built once in the constructor from the service name and namespace given there; setNameSpace
	 * does not rebuild it.
	 */
	private RTMConnectInfo connectInfo;
	/**
	 * Set by connect and cleared by disconnect; isConnected reports whether it is non-null.
	 */
	private Connection connection;
	
	/*
	 * Protocol credential used to access the domain.
	 */
	private String userCredential = null;
	/*
	 * Name of the service.
	 */
	private String serviceName;
	
	/*
	 * Check if repo is working on Ldap mode.
	 */
	private boolean isInLDAPMode = false;
	/**
	 * Changed by the constructor and setNameSpace.
	 */
	private String rtmNameSpace = "Native";
    
    /**
     * Creates a new instance.
     * @param userCredential the protocol credential of the service.
     * @param serviceName the name of service.
     */
    public RTMUserProvider(
    	String userCredential,
    	String serviceName)
    {
		// Defaults to the "Native" namespace with LDAP mode off.
		this(userCredential, serviceName, "Native", false);
    }

	public RTMUserProvider(
		String userCredential,
		String serviceName,
		String nameSpace,
		boolean ldapMode)
	{
		this.userCredential = userCredential;
		this.serviceName = serviceName;
		this.isInLDAPMode = ldapMode;
		this.rtmNameSpace = nameSpace;
		this.connectInfo = new RTMConnectInfo(serviceName, nameSpace);
	}
                
	/**
	 * Close and driver/URL helpers delegate unchanged to MMUserProvider.
	 */
	public static final void closeConnection(Connection connection)
	{
		MMUserProvider.closeConnection(connection);
	}

	public static final void closeStatement(Statement statement)
	{
		MMUserProvider.closeStatement(statement);
	}

	public static final String getDriverClassName(String databaseType)
	{
		return MMUserProvider.getDriverClassName(databaseType);
	}

	public static final String getConnectionUrl(
		String databaseType, 
		String connectString, 
		String databaseName, 
		String moreJdbcOptions,
		String oracleConnType)
	{
		
		return MMUserProvider.getConnectionUrl(
			databaseType, connectString, 
			databaseName, moreJdbcOptions, oracleConnType );
	}



    /**
     * Loads the driver class for dbType, builds the URL and opens the connection; any failure,
     * including an unknown driver class, is logged and rethrown as ProviderConnectionException
     * carrying only the message.
     */
    public Connection getConnection(
    	String dbType, String connStr, String dbName, String dbUser, String dbPwd,
    	String moreJdbcOptions, String oracleConnType)
	throws ProviderConnectionException
	{

		String dbDriver = getDriverClassName(dbType);
		Connection conn = null;

		try
		{
			Class.forName(dbDriver);
			String url = getConnectionUrl(
				dbType, connStr, dbName, moreJdbcOptions, oracleConnType);

			conn = DriverManager.getConnection(url, dbUser, dbPwd);
		}

		catch(Exception e)
		{
			logger.error(e);
			throw new ProviderConnectionException(e.getMessage());
		}

		return conn;
	}

	/*
	 * Return the service with the given name.
	 */
	public Service getService(String serviceName)
		throws ProviderConnectionException
	{
		// Asks the domain configuration service for the service's location record and returns its
		// Service; any Throwable, including a failed cast, becomes ProviderConnectionException.
		Service service = null;
		final ProtocolParams protocolParams= createParams(userCredential,
			"/coreservices/DomainConfigurationService", "getServiceLocate");

		// A new client is created here rather than the thread-specific one.
		final ClientCommLib protocol = new ClientCommLib();

		try
		{
			final ServiceLocate locate =
				(ServiceLocate)protocol.sendRequest(protocolParams, PCSFUtils.wrap(serviceName));

			service = locate.getService();
		}
		catch (Throwable e)
		{
			logger.error(e);
			throw new ProviderConnectionException(e.getMessage());
		}
		return service;
	}

	/**
	 * Requests go to the local node acting as portal, with no domain set and a retry period of
	 * zero, so a failed call is not retried.
	 */
	protected ProtocolParams createParams(
		String cred, String serviceURI, String operation)
	{
		ProtocolParams params= new ProtocolParams();
		params.setDomain(null);
		params.setPortalAddresses(
			DomainInfo.getLocalNodeAsPortal().getAddresses());
		params.setRetryPeriod(0);
		params.setCredential(cred);
		params.setServiceURI(serviceURI);
		params.setOperation(operation);
		return params;
	}


	/* (non-Javadoc)
	 * @see com.valmeto.pcsf.common.usermigration.UserProvider#getConnectInfo()
	 */
	public ConnectInfo getConnectInfo()
    {
        return connectInfo;
    }

	/* (non-Javadoc)
	 * @see com.valmeto.pcsf.common.usermigration.UserProvider#isConnected()
	 */
	public boolean isConnected()
    {
        return connection != null;
    }

	/* (non-Javadoc)
	 * @see com.valmeto.pcsf.common.usermigration.UserProvider#connect(com.valmeto.pcsf.common.usermigration.UserProvider.ConnectInfo)
	 */
	public void connect(ConnectInfo connectInfo)
		throws ProviderConnectionException
    {
        // The argument must be an RTMConnectInfo or this cast throws; the database settings
        // themselves come from the service options fetched below, not from it.
        RTMConnectInfo rtmConnectInfo = (RTMConnectInfo) connectInfo;

		Service service = getService(serviceName);
		
		List options = service.getOptions();

		String dbType = null;
		String connStr = null;
		String dbName = null;
		String dbUser = null;
		String dbPwd = null;
		String dbHost = null;
		// Used only when the options carry no DatabasePort.
		int dbPort = 1521;
		String oracleConnType = null;
		String moreJdbcOptions = null;

		Iterator iter=options.iterator();

		// Option names are matched exactly; unknown options are ignored, and if a name appears
		// twice the later value wins.
		while(iter.hasNext())
		{
			Option opt = (Option)iter.next();
			String internalName=opt.getName();
			String value=opt.getValue();

			if (internalName.equals("DatabaseType") )
			{
				dbType = value;
			}
			else if (internalName.equals("DBUser") )
			{
				dbUser = value;
			}
			else if (internalName.equals("DBPassword") )
			{
				try
				{
					// The stored option value is encrypted; a decryption failure aborts connect
					// before any connection is attempted.
					dbPwd = PcsfCryptographer.decryptData(value);
				}
				catch(PCSFException ex)
				{
					logger.error(ex);
					throw new ProviderConnectionException(ex.getMessage());
				}
			}
			else if (internalName.equals("DatabaseName") )
			{
				dbName = value;
			}
			else if (internalName.equals("DatabaseHostname") )
			{
				dbHost = value;
			}
			else if (internalName.equals("DatabasePort") )
			{
				// Only PCSFException is caught in this loop, so a non-numeric port throws
				// NumberFormatException out of connect.
				dbPort = Integer.parseInt(value);
			}
			else if (internalName.equals("OracleConnType") )
			{
				oracleConnType = value;
			}
			else if (internalName.equals("JdbcOptions") )
			{
				moreJdbcOptions = value;
			}

		}

		// For example, host "dbhost" with port option "1600" gives "dbhost:1600"; with no port
		// option it gives "dbhost:1521".
		connStr = dbHost + ":" + Integer.toString(dbPort);

		connection = getConnection(dbType, connStr, dbName, dbUser, dbPwd,
				moreJdbcOptions, oracleConnType);

    }
    
    /* (non-Javadoc)
     * @see com.valmeto.pcsf.common.usermigration.UserProvider#disconnect()
     */
    public void disconnect()
    {
		// Clearing the field makes isConnected return false afterwards.
		closeConnection(connection);
        connection = null;
    }

	/**
	 * Set the mode of LDAP.
	 */
	public void setLdapMode(boolean ldapMode)
	{
		isInLDAPMode = ldapMode;
	}

	/*
	 * Return TRUE if the LDAPMode is set for the current users
	 */
	public boolean isUserLdapMode()
	{
		return isInLDAPMode;
	}

	/*
	 * Check if user migration is required.
	 */
	public boolean isMigrationRequired()
	{
		return true; // Always require user migration
	}

	/*
	 * Check if user migration is ready.
	 */
	public boolean isMigrationReady()
	{
		return true; // Always ready
	}

	/**
	 * Return TRUE if the LDAPMode is set for the current group
	 */
	public boolean isGroupLdapMode()
	{
		return isInLDAPMode;
	}

    
    /* (non-Javadoc)
     * @see com.valmeto.pcsf.common.usermigration.UserProvider#getAllUsers()
     */
    public List<UserToMigrate> getAllUsers()
    {
    	// Reads only rows with IS_GROUP = 0, sorted by name; each becomes a UserToMigrate with
    	// empty contact info, no service-admin right and no custom object.
    	PreparedStatement statement = null;

        List<UserToMigrate> userList = new ArrayList<UserToMigrate>();

	    try
	    {

				String sql = "SELECT RTM_MEMBER.ID, RTM_MEMBER.NAME, RTM_MEMBER.NAMESPACE " +
					"FROM RTM_MEMBER WHERE RTM_MEMBER.IS_GROUP = ? ORDER BY RTM_MEMBER.NAME";
				statement = connection.prepareStatement(sql);
				statement.setInt(1, 0);		//false, we want user info...

				ResultSet rs = statement.executeQuery();
	
				while (rs.next())
  				{
					int id = rs.getInt("ID");
					String userName = rs.getString("NAME");
					String namespace = rs.getString("NAMESPACE");
					boolean serviceAdmin = false;
					// RTM holds no passwords: a random, unguessable one, encrypted as UserToMigrate keeps it
					String userPassword = PcsfCryptographer.encryptData(UUID.randomUUID().toString());

					UserInfo info = new UserInfo();
					info.setFullName("");
					info.setDescription("");
					info.setEmail("");
					info.setPhone("");
					info.setReadOnly(false);
					info.setOptions(null);

					UserToMigrate user = new UserToMigrate(
						id, namespace, userName, userPassword, 
						serviceAdmin, info);
					user.setCustomObject(null);

					userList.add(user);
  				}
				rs.close();
    	}

			catch (Exception e)
			{
    		logger.error(e);
	    	// On any error the caller gets null rather than a partial list.
	    	userList = null;
			}

			finally
			{
    		// Runs on success and failure, so the statement is never left open by this method.
    		closeStatement(statement);
			}

    	return userList;
    }



	private String getString(ResultSet rs, String column)
		throws SQLException
	{
		String str = rs.getString(column);
		if (str == null)
			str = "";
		return str;
		
	}

	
    /* (non-Javadoc)
     * @see com.valmeto.pcsf.common.usermigration.UserProvider#getAllGroups()
     */
    public List<GroupToMigrate> getAllGroups()
    {
    	// Reads rows with IS_GROUP = 1, sorted by name; each group's name is also used as its
    	// second name argument, and its namespace comes from its own row.
    	PreparedStatement statement = null;
		Statement stmt = null;
		String namespace = "Native";

        List<GroupToMigrate> list = new ArrayList<GroupToMigrate>();

		Map<Integer, GroupToMigrate> idGroupMap = new HashMap<Integer, GroupToMigrate>();

	try
	{
		String sql = "SELECT ID, NAME, NAMESPACE FROM RTM_MEMBER WHERE IS_GROUP = ? ORDER BY NAME";
		statement = connection.prepareStatement(sql);
		statement.setInt(1, 1);		//true, we want group info...

		ResultSet rs = statement.executeQuery();

		while (rs.next())
		{
			int id = rs.getInt("ID");
			String name = rs.getString("NAME");
			namespace = rs.getString("NAMESPACE");			

			GroupToMigrate group = new GroupToMigrate(id, namespace, name, name);
			group.setCustomObject(null);	//not using custom obj here

			// add the group to the ID/Group map
			idGroupMap.put(id, group);

			list.add(group);
		}

		rs.close();
		rs = null;
    }

	catch (Exception e)
	{
		logger.error(e);
		// As with users, failure yields null instead of a partial list.
		list = null;
	}
	finally
	{

		closeStatement(statement);
		closeStatement(stmt);
	}

	return list;

    }

	/**
	 * Function to replace invalid characters.
	 */
	public static String replaceInvalidCharacters(String desc)
	{
		return MMUserProvider.replaceInvalidCharacters(desc);
	}

	/**
	 * Set namespace.
	 */
	public void setNameSpace(String namespace)
	{
		this.rtmNameSpace = namespace;
	}

	/**
	 * Format the object name: "<name> [<namespace>]".
	 */
	public static final String getQualifiedName(
		String name, String nameSpace)
	{
		// Example: name "alice" and namespace "Native" give "alice [Native]".
		String s = MessageFormat.format(
			QUALIFIED_NAME, new Object[] {name, nameSpace});

		return s;
	}

	/*
	 * Update users and groups name since they are manually resolved.
	 */
	public void updateUsersGroups(
		Collection<MigrateObject> users, Collection<MigrateObject> groups)
		throws UserMigrationException
	{
		// Applies every user and group rename and the domain-name reset in one transaction on the
		// shared connection.
		PreparedStatement stmt = null;
		boolean autoCommit = true;

		Map<Integer, String> idNameMap = new HashMap<Integer, String>();
		try
		{
			// Kept so the caller's auto-commit setting can be restored in the finally block.
			autoCommit = connection.getAutoCommit();
			connection.setAutoCommit( false );
			// One prepared statement is reused for users and then groups; rows are matched by ID,
			// and both name and namespace are overwritten even when the name is unchanged.
			String sql = 
				"UPDATE RTM_MEMBER SET NAME = ?, NAMESPACE = ? WHERE ID = ?";
			stmt = connection.prepareStatement(sql);

			/*
			 * Resolve all manually assigned users' name.
			 */
			Iterator<MigrateObject> it = users.iterator();
			while( it.hasNext() )
			{
				MigrateObject user = it.next();
				String name = user.getName();
				String ns = user.getNamespace();
				int id = user.getId();
				String resolvedName = user.getResolvedName();

				stmt.setString(1, resolvedName);
				stmt.setString(2, ns);
				// The int ID is widened to long for the ID parameter.
				stmt.setLong(3, id);
				stmt.executeUpdate();

				if( !name.equals(resolvedName) )
					idNameMap.put(id, resolvedName);
			}

			/*
			 * Resolve all manually assigned groups' name.
			 */
			Iterator<MigrateObject> it1 = groups.iterator();
			while( it1.hasNext() )
			{
				MigrateObject g = it1.next();
				String name = g.getName();
				int id = g.getId();
				String resolvedName =  g.getResolvedName();
				String ns = g.getNamespace();

				stmt.setString(1, resolvedName);
				stmt.setString(2, ns);
				stmt.setLong(3, id);

				stmt.executeUpdate();

				if( !name.equals(resolvedName) )
					idNameMap.put(id, resolvedName);
			}

			// Runs inside the same transaction, so its SQLException reaches the catch below like a
			// failed rename.
			updateDomainName();
		}
		catch (Exception e)
		{
			// The original error is rethrown as UserMigrationException with its message; a
			// rollback failure is only logged.
			logger.error(e);
			try
			{
				connection.rollback();
			}
			catch (Throwable ex)
			{
				logger.error(ex);
			}
			throw new UserMigrationException(e.getMessage());
		}
		finally
		{
			// Commit and the restore of the earlier auto-commit mode run whether or not an
			// exception occurred; errors here are logged, not thrown.
			closeStatement( stmt );
			try
			{
				connection.commit();
				connection.setAutoCommit( autoCommit );
			} 
			catch (Throwable ex)
			{
				logger.error(ex);
			}
		}
	}

	/**
	 * Writes the current domain name into PCSF_DOMAIN_NAME; the update has no WHERE clause, so
	 * every RTM_REPOSITORY row is changed.
	 */
	private void updateDomainName()
		throws SQLException
	{
		String currentDomainName = DomainInfo.getDomainName();
		PreparedStatement stmt = null;

		logger.debug("Reset domain name to " + currentDomainName);
		try
		{
			stmt = connection.prepareStatement(
				"UPDATE RTM_REPOSITORY SET PCSF_DOMAIN_NAME = ?");
			stmt.setString(1, currentDomainName);
			stmt.executeUpdate();
		}
		finally
		{
			closeStatement( stmt );
		}
	}

    /**
     * Inner class: domain name and portals are read from DomainInfo on each call, while the
     * service name and namespace are fixed when it is created.
     */
    class RTMConnectInfo implements ConnectInfo
    {
        private String serviceName;
		private String rtmUserNameSpace;
        
        public RTMConnectInfo(
        	String serviceName, String rtmUserNameSpace)
        {
            this.serviceName = serviceName;
			this.rtmUserNameSpace = rtmUserNameSpace;
        }

        public String getDomainName()
        {
            return DomainInfo.getDomainName();
        }

        public String getServiceName()
        {
            return serviceName;
        }

        public Portals getPortals()
        {
            return DomainInfo.getLocalNodeAsPortal();
        }

		public String getRepoUserNameSpace()
		{
			return rtmUserNameSpace;
		}
    }


}
