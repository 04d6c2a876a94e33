/*
 * Connects to a repository database described by a domain service's options, reads its users and
 * groups for migration, and writes the resolved names back. connect asks the domain configuration
 * service for the service named at construction, turns its options into a JDBC URL and
 * credentials, and stores the connection in a shared field. getAllUsers, getAllGroups and
 * updateUsersGroups all use that field, so connect must succeed first and disconnect must come
 * after them. Stored user passwords are decrypted with InfCrypt and re-encrypted with
 * PcsfCryptographer. updateUsersGroups makes all its member, folder, role and domain-name updates
 * in one transaction.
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
import com.valmeto.pcsf.common.usermigration.UserToMigrateRef;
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

import org.apache.log4j.Logger;

/**
 * Holds one JDBC connection at a time; isConnected only checks whether the field is non-null, not
 * whether the link is still open.
 */
public class MMUserProvider implements UserProvider
{
	private static Logger logger = Logger.getLogger(MMUserProvider.class);

	/**
	 * The format of a qualified name: name followed by the namespace in brackets
	 */
	public static final String QUALIFIED_NAME = "{0} [{1}]";

	//database type definition
	public static final String DB_TYPE_ORACLE 		= "Oracle";
	/**
	 * These strings must match the DatabaseType option value exactly, because getDriverClassName
	 * and getConnectionUrl compare them with case-sensitive equals.
	 */
	public static final String DB_TYPE_MSSQL 		= "MSSQLServer";
	public static final String DB_TYPE_DB2 			= "DB2";
	public static final String DB_TYPE_SYBASE 		= "Sybase";


	/**
	 * Built once in the constructor from the service name and namespace, and handed out unchanged
	 * by getConnectInfo.
	 */
	private MMConnectInfo connectInfo;

	/**
	 * Database Connection
	 */
	private Connection connection;

	/**
	 * Sent as the credential on the service-locate request in getService.
	 */
	private String userCredential=null;

	/**
	 * The service whose options connect reads to find the database location and login.
	 */
	private String serviceName;

	/**
	 * One flag answers both isUserLdapMode and isGroupLdapMode, so users and groups always report
	 * the same mode.
	 */
	private boolean isInLDAPMode=false;

	/**
	 * The user name space of the repository
	 */
	private String mmNameSpace="Native";

	/**
	 * Defaults the namespace to "Native" and turns LDAP mode off.
	 */
	public MMUserProvider(String cred, String service)
	{
		this(cred, service, "Native", false);
	}


	/**
	 * The namespace is kept in mmNameSpace and also copied into connectInfo; later calls to
	 * setNameSpace change only the field.
	 */
	public MMUserProvider(String cred,
						  String service,
						  String namespace,
						  boolean isInLDAPMode)
	{
		this.userCredential   =cred;
		this.serviceName      =service;
		this.isInLDAPMode    = isInLDAPMode;
		this.mmNameSpace      = namespace;

		connectInfo = new MMConnectInfo(service, namespace);
	}


	/**
	 * Accepts null and swallows any Throwable from close, so cleanup in finally blocks cannot
	 * throw.
	 */
	public static final void closeConnection(Connection conn)
	{
		if (conn != null)
		{
			try {conn.close();} catch (Throwable e) {}
		}
	}

	/**
	 * Same rules as closeConnection, for statements.
	 */
	public static final void closeStatement(Statement stmt)
	{
		if (stmt != null)
		{
			try {stmt.close();} catch (Throwable e) {}
		}
	}


	/**
	 * Returns null for any type outside the four constants; dbType must be non-null because equals
	 * is called on it.
	 */
	public final static String getDriverClassName (String dbType)
	{
		if (dbType.equals(DB_TYPE_ORACLE))
			return "com.valmeto.jdbc.oracle.OracleDriver";	
		else if (dbType.equals(DB_TYPE_MSSQL))
			return "com.valmeto.jdbc.sqlserver.SQLServerDriver";
		else if (dbType.equals(DB_TYPE_DB2))
			return "com.valmeto.jdbc.db2.DB2Driver";
		else if (dbType.equals(DB_TYPE_SYBASE))
			return "com.valmeto.jdbc.sybase.SybaseDriver";
		else
			return null;
	}


	/**
	 * Get the JDBC Connection URL for the given database
	 */
	public final static String getConnectionUrl (String dbType, String hostAndPort, String dbName)
	{
		// Passes no extra options and a null Oracle type, so Oracle URLs built here use the SID
		// form.
		return getConnectionUrl(dbType, hostAndPort, dbName, null, null);
	}

	/**
	 * Get the JDBC Connection URL for the given database.
	 * @param oracleConnType For Oracle database only. 'OracleServiceName' selects a service name, anything else a SID
	 */
	public final static String getConnectionUrl (String dbType, String hostAndPort, String dbName, String jdbcOptions, String oracleConnType)
	{
		final StringBuffer buff = new StringBuffer("jdbc:informatica:");

		if (dbType.equals(DB_TYPE_ORACLE))
		{
			buff.append("oracle").append("://").append(hostAndPort);

			// The match ignores case; a null or any other value falls through to the SID form.
			if((oracleConnType != null) && oracleConnType.equalsIgnoreCase("OracleServiceName"))
				buff.append(";").append("ServiceName="+dbName);
			else
				buff.append(";").append("SID="+dbName);						
		}
		else if (dbType.equals(DB_TYPE_MSSQL))
		{
			// SQL Server URLs get SelectMethod=cursor after DatabaseName, before any extra
			// options.
			buff.append("sqlserver").append("://").append(hostAndPort).append(";")
			.append("DatabaseName="+dbName).append(";");
			buff.append("SelectMethod=cursor");
		}
		else if (dbType.equals(DB_TYPE_DB2))
		{
			buff.append("db2").append("://").append(hostAndPort).append(";")
			.append("DatabaseName="+dbName);		
		}
		else if (dbType.equals(DB_TYPE_SYBASE))
		{
			buff.append("sybase").append("://").append(hostAndPort).append(";")
			.append("DatabaseName="+dbName);		
		}
		// Options are appended for every type; an unknown type gets only the prefix plus options.
		if(jdbcOptions != null && jdbcOptions.length() > 0)
			buff.append(";").append(jdbcOptions);

		return buff.toString();
	}	



	/**
	 * Loads the driver, builds the URL and opens the connection. Any exception, including the one
	 * Class.forName throws for the null name of an unknown type, is logged and rethrown as
	 * ProviderConnectionException carrying only its message.
	 */
	public Connection getConnection(String dbType, 
									String connStr, 
									String dbName, 
									String dbUser, 
									String dbPwd,
									String jdbcOptions,
									String oracleConnType) throws ProviderConnectionException {

		String dbDriver 		=MMUserProvider.getDriverClassName (dbType);
		Connection conn         = null;

		try
		{
			Class.forName (dbDriver);
			String url = MMUserProvider.getConnectionUrl (dbType, connStr, dbName, jdbcOptions, oracleConnType);
			conn = DriverManager.getConnection (url, dbUser, dbPwd);
			return conn;
		}
		catch(Exception e)
		{
			logger.error(e);
			throw new ProviderConnectionException (e.getMessage());
		}	
	}


	/**
	 * Sends getServiceLocate with the wrapped service name; any Throwable, including a
	 * ClassCastException if the reply is not a ServiceLocate, becomes ProviderConnectionException.
	 */
	public Service getService(String serviceName) throws ProviderConnectionException
	{
		Service service = null;
		ProtocolParams protocolParams = createParams(userCredential, "/coreservices/DomainConfigurationService", "getServiceLocate");
		ClientCommLib protocol = new ClientCommLib();

		try {
			ServiceLocate locate = (ServiceLocate) protocol.sendRequest(protocolParams,PCSFUtils.wrap(serviceName));
			service = locate.getService();
			return service;

		} catch (Throwable e) {
			logger.error(e);
			throw new ProviderConnectionException (e.getMessage());
		}
	}

	/**
	 * Builds request parameters with no domain, the local node's portal addresses and a zero retry
	 * period.
	 */
	protected ProtocolParams createParams(String cred, String serviceURI, String operation) {
		ProtocolParams params = new ProtocolParams();
		params.setDomain(null);
		params.setPortalAddresses(DomainInfo.getLocalNodeAsPortal().getAddresses());
		params.setRetryPeriod(0);
		params.setCredential(cred);
		params.setServiceURI(serviceURI);
		params.setOperation(operation);
		return params;
	}

	public UserProvider.ConnectInfo getConnectInfo()
	{
		return connectInfo;
	}

	public boolean isConnected()
	{
		return connection!=null;
	}
	
	public void connect(UserProvider.ConnectInfo ci)
			throws ProviderConnectionException
	{
		// The cast throws ClassCastException if a ConnectInfo of another class is passed.
		MMConnectInfo con = (MMConnectInfo)ci;

		//get MM Service metadata
		Service service = getService(serviceName);
		List options = service.getOptions();

		String dbType=null, connStr=null, dbName=null, host=null, 
								dbUser=null, dbPwd=null;
		String oracleConnType = null;		
		String jdbcOptions = null;
		// Used when the options hold no DatabasePort entry.
		int port=1521;

		// Options are read in one pass; if a name repeats, the last value wins, and options with
		// other names are skipped.
		Iterator iter = options.iterator();

		// lookup required options
		while (iter.hasNext())
		{
			Option opt = (Option)iter.next();
			String internalName = opt.getName();
			String value        = opt.getValue();

			if (internalName.equals("DatabaseType")) {
				dbType = value;
				continue;
			}

			if (internalName.equals("DBUser")){
				dbUser = value;
				continue;
			}

			if (internalName.equals("DBPassword")){
				try {
					// If decryption fails, connect fails without a connection attempt.
					dbPwd = PcsfCryptographer.decryptData(value);
				} catch (PCSFException e) {
					logger.error(e);
					throw new ProviderConnectionException(e.getMessage());
				}
				continue;
			}

			if (internalName.equals("DatabaseName")){
				dbName = value;
				continue;
			}

			if (internalName.equals("DatabaseHostname")){
				host = value;
				continue;
			}

			if (internalName.equals("DatabasePort")){
				// A non-numeric port throws NumberFormatException, which is not caught here and
				// leaves connect through the caller.
				port = Integer.parseInt(value);
				continue;
			}

			if (internalName.equals("OracleConnType")) {				
				oracleConnType = value;
				continue;				
			}			

			// The last branch needs no continue.
			if (internalName.equals("JdbcOptions")) {
				jdbcOptions = value;			
			}
		}

		// Example: host "dbhost" and no port option give "dbhost:1521".
		connStr = host +":"+ Integer.toString(port);
		// The field is set only when getConnection returns; if it throws, the previous value
		// stays.
		this.connection = getConnection(dbType, connStr, dbName, dbUser, dbPwd, jdbcOptions, oracleConnType);
	}


	/**
	 * Nulls the field so isConnected turns false; a second call passes null to closeConnection and
	 * does nothing.
	 */
	public void disconnect()
	{
		closeConnection(this.connection);
		this.connection = null;
	}


	public void setLdapMode(boolean ldap) {
		this.isInLDAPMode = ldap;
	}

	public boolean isUserLdapMode()
	{
		return isInLDAPMode;
	}


	/**
	 * Returns true unconditionally, as isMigrationReady also does.
	 */
	public boolean isMigrationRequired()
	{
		return true;
	}


	public boolean isMigrationReady()
	{
		return true;
	}


	public boolean isGroupLdapMode()
	{
		return isInLDAPMode;
	}


	/**
	 * Returns users sorted by name, or null rather than an empty list if any exception occurs, so
	 * callers must tell null apart from an empty result.
	 */
	public List<UserToMigrate> getAllUsers()
	{
		PreparedStatement ps = null;
		List<UserToMigrate> uList = new ArrayList<UserToMigrate>();

		try {
			// The left outer join keeps members with no MM_USER_INFO row; their info columns come
			// back as SQL NULL, which getString turns into "".
			String sql = "SELECT "+
			"MM_MEMBER.ID,"+
			" MM_MEMBER.NAME, "+
			" MM_MEMBER.NAMESPACE, "+
			" MM_USER_INFO.DESCRIPTION, "+
			" MM_USER_INFO.FIRST_NAME, "+
			" MM_USER_INFO.MIDDLE_NAME, "+
			" MM_USER_INFO.LAST_NAME, "+
			" MM_USER_INFO.EMAIL, "+
			" MM_USER_INFO.USER_PASSWORD, "+
			" MM_USER_INFO.IS_DISABLED" +

			" FROM MM_MEMBER LEFT OUTER JOIN MM_USER_INFO"+
			" ON MM_MEMBER.ID = MM_USER_INFO.ID WHERE"+
			" MM_MEMBER.IS_GROUP = ?"+
			" ORDER BY MM_MEMBER.NAME";

			ps = connection.prepareStatement(sql);
			// IS_GROUP = 0 selects users; getAllGroups binds 1 to the same column.
			ps.setInt(1, 0);

			ResultSet rs = ps.executeQuery();

			while (rs.next()){
				int    id        = rs.getInt("ID");
				String username  = rs.getString("NAME");
				String ns        = rs.getString("NAMESPACE");
				String desc      = this.getString(rs,"DESCRIPTION");
				String firstname = this.getString(rs,"FIRST_NAME");
				String middlename= this.getString(rs,"MIDDLE_NAME");
				String lastname  = this.getString(rs,"LAST_NAME");
				String email     = this.getString(rs,"EMAIL");
				// Read without getString so that a null password stays visible to the check below.
				String userPass  = rs.getString("USER_PASSWORD");
				String disabled  = rs.getString("IS_DISABLED");

				// Only the member with ID 10 is marked as having the admin role.
				boolean adminRole = (id == 10);

				UserInfo info    = new UserInfo();
				info.setDescription  (desc);
				// Example: last name " Smith" and first name "Ann" give "Smith, Ann"; only a first
				// name gives "Ann"; neither gives "".
				String fullnameString="";
				if (lastname!=null && !lastname.trim().equals("")) fullnameString=lastname.trim();
				if (firstname!=null && !firstname.trim().equals("")) 
					if (!fullnameString.equals(""))
						fullnameString+=(", "+firstname);
					else
						fullnameString=firstname;
				info.setFullName     (fullnameString);
				info.setEmail        (email);
				info.setPhone        ("");
				info.setReadOnly     (false);
				info.setOptions      (null);
				// Disabled only when the column reads exactly "1"; null or any other value means
				// enabled.
				info.setDisable      ("1".equals(disabled)? true: false);

				// decrypt the stored user password
				if (userPass == null) //some users have no stored password
				{
					logger.warn("User ["+username+"] has no password.");
					userPass = "";
				} 
				else
				{ 
					// Passwords that are present are decrypted with InfCrypt before being
					// re-encrypted below.
					userPass = InfCrypt.decryptString(userPass);
				}

				//encrypt with the PCS-F cryptographer in order to use the same decrypt function
				userPass = PcsfCryptographer.encryptData(userPass);

				// The password handed on is always PcsfCryptographer output, even for the empty
				// password of a user with none stored.
				UserToMigrate user = new UserToMigrate(id, ns, username, userPass, adminRole, info);

				user.setCustomObject(null);
				uList.add(user);
			}
			// On the failure path the result set is released when the statement is closed in
			// finally, as JDBC closes a statement's open result set.
			rs.close();

		} catch (Exception e) {
			logger.error(e);
			uList = null;
		}
		finally
		{
			closeStatement(ps);
		}
		return uList;
	}


	/**
	 * Maps SQL NULL to "", so the user info fields are never null.
	 */
	private String getString(ResultSet rs, String colName) throws SQLException
	{
		String s = rs.getString(colName);
		if (s==null) s="";
		return s;
	}


	/**
	 * Runs three queries: groups, then descriptions and parents from MM_GROUP, then user
	 * memberships, linking rows through a map keyed by member ID. A failure in the first query
	 * returns null. A SQLException in the later two is only logged, and the partly filled list is
	 * returned.
	 */
	public List<GroupToMigrate> getAllGroups()
	{
		PreparedStatement ps = null;
		Statement stmt = null;
		// Overwritten by each group row; after the loop it holds the namespace of the last group
		// read, or "Native" if there were none, and every membership reference below uses it.
		String ns="Native";

		List<GroupToMigrate> gList = new ArrayList<GroupToMigrate>();
		Map<Integer, GroupToMigrate> id2GroupMap = new HashMap<Integer, GroupToMigrate>();

		try {
			String sql = "SELECT ID, NAME, NAMESPACE "+
			" FROM MM_MEMBER WHERE IS_GROUP = ?"+
			" ORDER BY NAME";

			ps = connection.prepareStatement(sql);
			// IS_GROUP = 1 selects groups.
			ps.setInt(1, 1);
			ResultSet rs = ps.executeQuery();

			while (rs.next()){
				int    id   = rs.getInt("ID");
				String name = rs.getString("NAME");
				ns   = rs.getString("NAMESPACE");

				GroupToMigrate group = new GroupToMigrate(id, ns, name, name);
				group.setCustomObject(null);
				id2GroupMap.put(id, group);
				gList.add (group);
			}
			rs.close();
			rs=null;

			//get the group description and parent
			try {
				stmt = connection.createStatement();	
				sql  = "SELECT ID, DESCRIPTION, PARENT_ID "+
				" FROM MM_GROUP";
				logger.debug(sql);
				rs   = stmt.executeQuery(sql);

				while (rs.next()) {
					int groupId  = rs.getInt("ID");
					int parentId = rs.getInt("PARENT_ID");
					String desc  = rs.getString("DESCRIPTION");

					// Rows for IDs not loaded as groups are skipped. A parent is linked only if it
					// is a loaded group too; a NULL PARENT_ID reads as 0 through getInt, so it
					// links only when a group has ID 0.
					if (id2GroupMap.containsKey(groupId)) {
						GroupToMigrate g = id2GroupMap.get(groupId);
						// Descriptions go through replaceInvalidCharacters, so null becomes "".
						g.setDescription(this.replaceInvalidCharacters(desc));

						if (id2GroupMap.containsKey(parentId)) {
							GroupToMigrate parent = id2GroupMap.get(parentId);
							parent.addChildGroup(g);
							logger.debug (parent.getGroupName() + " has child "+ g.getGroupName());
						}
					}
				}

				rs.close();
				rs = null;

				//get the relationships of user group
				sql = "SELECT USER_ID, GROUP_ID, "+
				" MM_MEMBER.NAME AS NAME "+
				" FROM MM_USER_GROUP, MM_MEMBER "+
				" WHERE MM_USER_GROUP.USER_ID = MM_MEMBER.ID";
				logger.debug(sql);
				// The same Statement runs the second query after the first result set is closed.
				rs    = stmt.executeQuery(sql);

				while (rs.next()){
					int userId   = rs.getInt("USER_ID");
					int groupId  = rs.getInt("GROUP_ID");
					String username = rs.getString("NAME");

					// Membership rows whose group was not loaded are dropped; NAME here is the
					// user's member name from the join.
					if (id2GroupMap.containsKey(groupId)) {
						GroupToMigrate g = id2GroupMap.get(groupId);

						UserToMigrateRef ut = new UserToMigrateRef(userId, ns, username);
						g.addUserRef(ut);
						logger.debug(g.getGroupName() + " has user " + username);
					}
				}
				rs.close();
			}catch (SQLException e) {
				logger.error(e);
			}
		} catch (Exception e) {
			logger.error(e);
			gList = null;
		}
		finally
		{
			// Both statements are closed on every path, and closeStatement accepts the null left
			// when a stage never ran.
			closeStatement(ps);
			closeStatement(stmt);
		}

		return gList;
	}


	/**
	 * Replaces one character with one, so the length is kept. Example: a<b>, a tab, then "c" in
	 * double quotes gives a(b) 'c'. Null gives "".
	 */
	public static String replaceInvalidCharacters(String s)
	{
		StringBuffer buff     = new StringBuffer();
		char         c;

		if (s == null)
			return "";
		int x = 0;

		for (x = 0; x < s.length(); x++)
		{
			c = s.charAt(x);
			switch (c)
			{
			case '\n':
				c = ' ';
				break;

			case '\r':
				c = ' ';
				break;

			case '<':
				c = '(';
				break;

			case '>':
				c = ')';
				break;

			case '[':
				c = '(';
				break;

			case ']':
				c = ')';
				break;

			case '\t':
				c = ' ';
				break;

			case '"':
				c = '\'';
				break;

			default :
				break;
			}
			buff.append(c);
		}
		return buff.toString();
	}


	/**
	 * Changes only this field; connectInfo keeps the namespace given to the constructor.
	 */
	public void setNameSpace(String namespace)
	{
		this.mmNameSpace = namespace;
	}


	/**
	 * Returns the qualified name, in the format '{name} [{namespace}]'
	 */
	public final static String getQualifiedName(String name, String ns)
	{
		// Example: name "jdoe" and namespace "Native" give "jdoe [Native]".
		String s = MessageFormat.format (QUALIFIED_NAME, name, ns);
		return s;
	}


	/**
	 * Fetch the personal folder ID, and the User ID.
	 */
	private Map<Integer, Long> getUserIDPersonalFolderIdMap() throws SQLException
	{
		// Maps each user ID to a top-level folder (no parent, type Folder); if a user has several,
		// the last row read wins. A SQLException reaches updateUsersGroups, which rolls back.
		Statement stmt = null;
		Map<Integer, Long> map = new HashMap<Integer, Long>();

		try {
			String sql = "SELECT USERID, FAVORITE_ID "+
			"FROM MM_FAVORITE "+
			"WHERE PARENT_FOLDER_ID IS NULL AND "+
			"FAVORITE_TYPE = "+"'Folder'";

			stmt = connection.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			while (rs.next()) {
				Integer id  = rs.getInt ("USERID");
				Long favId = rs.getLong("FAVORITE_ID");
				map.put(id, favId);
			}

			rs.close();
		}
		finally
		{
			closeStatement(stmt);
		}

		return map;
	}


	/**
	 * Renames the user's top-level folder to the qualified resolved name; a user with no entry in
	 * the map is only logged at debug level.
	 */
	private void renamePeronsalFolder(MigrateObject user, Map<Integer, Long> map) throws SQLException
	{
		PreparedStatement pstmt=null;
		Long folderId = null;

		String newUsername = user.getResolvedName ();
		String newFolderName = MMUserProvider.getQualifiedName (newUsername, user.getNamespace());

		try {
			//log if the personal folder doesn't exist.
			folderId = map.get(new Integer(user.getId()));

			if (folderId == null)
			{
				logger.debug("Unable to find the personal folder for user "+newUsername);
			}
			//to avoid Java NullPointerException
			else
			{
				String sql = "UPDATE MM_FAVORITE "+
				"SET NAME = ? "+
				"WHERE FAVORITE_ID = ?";
				pstmt = connection.prepareStatement(sql);
				pstmt.setString(1,newFolderName);
				pstmt.setLong(2,folderId);
				pstmt.executeUpdate();
			}
		}
		finally
		{
			closeStatement (pstmt);
		}
	}


	/**
	 * Updates the user and group names and namespaces to their resolved versions,
	 * renames the personal folders and resets the domain name.
	 */
	public void updateUsersGroups(Collection<MigrateObject> users, Collection<MigrateObject> groups)
		throws UserMigrationException
	{

		// Users are updated before groups, and only then are role names and the domain name
		// written, all with auto-commit off.
		PreparedStatement pstmt = null;
		boolean isAutoCommit = true;
		Map<Integer, String> idNameMap = new HashMap<Integer, String>();

		try {

			// Saves the caller's auto-commit setting for the finally block, then turns it off so
			// every update shares one transaction.
			isAutoCommit=connection.getAutoCommit();
			connection.setAutoCommit(false);

			/**
			 * 1. Get the mapping between MM Embedded user ID and the ID of Personal Folder
			 */
			Map<Integer, Long> userIdFolderIdMap = this.getUserIDPersonalFolderIdMap();

			/**
			 * 2. Updates the user and corresponding personal folder, after migration.
			 */
			String sql = "UPDATE MM_MEMBER "+
			"SET NAME = ?, NAMESPACE = ? "+
			"WHERE ID = ?";
			// One statement serves users and groups, since both are rows of MM_MEMBER.
			pstmt = connection.prepareStatement(sql);
			String name, resolvedName;
			int id;
			String ns; //name spaces

			Iterator<MigrateObject> it = users.iterator();

			while (it.hasNext())
			{
				MigrateObject user=it.next();
				name = user.getName();
				ns = user.getNamespace();
				id = user.getId();
				resolvedName = user.getResolvedName();

				pstmt.setString(1, resolvedName);
				pstmt.setString(2, ns);
				pstmt.setLong(3, id);
				pstmt.executeUpdate();

				//get the personal folder and change the name.
				this.renamePeronsalFolder(user, userIdFolderIdMap);

				// Only renamed members go into idNameMap; users and groups share it, keyed by
				// member ID.
				if (!name.equals(resolvedName))
				{
					idNameMap.put(id, resolvedName); //put user& new user name into the map
				}
			}

			/** Updates the group, after migration */
			Iterator <MigrateObject> it1 = groups.iterator();
			while (it1.hasNext())
			{
				MigrateObject g = it1.next();
				name = g.getName(); 		//get name
				id = g.getId();				//get ID
				resolvedName = g.getResolvedName(); //get resolved Name
				ns = g.getNamespace();
				pstmt.setString(1, resolvedName);
				pstmt.setString(2, ns);
				pstmt.setLong(3, id);
				pstmt.executeUpdate();

				if (!name.equals(resolvedName))
				{
					idNameMap.put(id, resolvedName);
				}
			}

			// Runs after all member updates, so it sees both renamed users and renamed groups.
			this.updateStgUserRole(idNameMap);

			this.updateDomainName();
		}
		catch(Exception e)
		{
			logger.error(e);
			try {
				// Any exception triggers a rollback and is rethrown as UserMigrationException with
				// its message; a failing rollback is only logged.
				connection.rollback();
			} catch (Throwable e1)
			{
				logger.error(e1);
			}
			throw new UserMigrationException(e.getMessage());
		}
		finally
		{
			closeStatement(pstmt);
			try {
				// Commits and restores the saved auto-commit setting whether or not the body
				// failed; errors here are only logged.
				connection.commit();
				connection.setAutoCommit(isAutoCommit);
			} catch (Throwable e1)
			{
				logger.error(e1);
			}
		}
	}

	/**
	 * Updates the user names in the MM_STG_USR_ROLE table for the renamed members
	 * @throws SQLException 
	 */
	private void updateStgUserRole(Map<Integer, String> idNameMap) throws SQLException
	{
		// Runs one update per renamed member; an empty map issues no updates, and IDs with no role
		// row change nothing.
		String sql = "UPDATE MM_STG_USR_ROLE SET USERNAME = ? WHERE USER_ID = ?";

		PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement(sql);

			Iterator<Integer> keys = idNameMap.keySet().iterator();
			while (keys.hasNext()) {
				Integer id = keys.next();
				String userName = idNameMap.get(id);
				stmt.setString(1, userName);
				stmt.setInt(2, id.intValue());
				stmt.executeUpdate();
			}
		}
		finally
		{
			closeStatement(stmt);
		}
	}


	/**
	 * This is designed to sync the MM_REPOSITORY table with the found Domain Name.
	 * @throws SQLException 
	 */
	private void updateDomainName() throws SQLException
	{
		// The update has no WHERE clause, so every MM_REPOSITORY row gets the current domain name.
		String currentDomainName=DomainInfo.getDomainName();

		PreparedStatement stmt = null;
		logger.debug("Reset domain name to "+currentDomainName);

		try
		{
			stmt = connection.prepareStatement("UPDATE MM_REPOSITORY SET PCSF_DOMAIN_NAME = ?");
			stmt.setString(1, currentDomainName);
			stmt.executeUpdate();
		}
		finally
		{
			closeStatement(stmt);
		}
	}

	/**
	 * An inner class: the domain name and portals are read from DomainInfo on each call, while the
	 * service name and namespace stay fixed at construction.
	 */
	class MMConnectInfo implements ConnectInfo
	{
		private String serviceName;
		private String mmUserNameSpace;

		/**
		 * Constructor.
		 */
		public MMConnectInfo(String serviceName, String mmUserNameSpace)
		{
			this.serviceName = serviceName;
			this.mmUserNameSpace          = mmUserNameSpace;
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
			return mmUserNameSpace;
		}	
	}
}
