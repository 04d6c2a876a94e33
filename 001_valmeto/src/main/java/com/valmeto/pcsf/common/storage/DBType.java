package com.valmeto.pcsf.common.storage;

import java.sql.SQLException;
import java.text.MessageFormat;

/**
   Class DBType defines constants for different type of DB in supported.
 */

public abstract class DBType extends org.apache.commons.lang.enums.Enum {

	protected static final String JDBC_CONNECTION_URL_FORMAT = "jdbc:informatica:{0}://{1}:{2};User={3};Password={4}";
    /**
     * The connection string is used as given, with the credentials appended as properties.
     */
    protected static final String JDBC_CONNECTION_STRING_URL_FORMAT = "{0};User={1};Password={2}";
	protected static final String ADDITIONAL_JDBC_PROPERTIES_FORMAT = ";{0}={1}";
 	/**
 	 * Driver type "SQLServer" yields "com.valmeto.jdbc.sqlserver.SQLServerDriver".
 	 */
 	protected static final String JDBC_DRIVER_FORMAT = "com.valmeto.jdbc.{0}.{1}Driver";

    // Informatica JDBC driver type name, used in the connection URL and the driver class name
 	private String dbDriverType;

 	private boolean requiresDBServiceName;

 	private String jdbcDriverName = null;

 	/**
	 * Generates JDBC connection URL to create a connection to the DB.
	 * @param dbHost
	 * @param dbPort
	 * @param dbUser
	 * @param dbPassword
	 * @param dbName
	 * @return
	 */
	public abstract String generateJDBCConnectionURL(String dbHost, int dbPort, String dbUser, String dbPassword, String dbName);

    /**
	 * Generates JDBC connection URL to create a connection to the DB.
	 * @param dbConnectString
	 * @param dbUser
	 * @param dbPassword
	 * @return
	 */
    public String generateJDBCConnectionURLWithConnString(String dbConnectString , String dbUser, String dbPassword) {
        Object[] args = new Object[] {dbConnectString, dbUser, dbPassword};
		String connectionURL = MessageFormat.format(JDBC_CONNECTION_STRING_URL_FORMAT, args);
		return connectionURL;
    }

	/**
	 * Return the JDBC driver
	 * @return
	 */
    public String getJDBCDriverName() {
    	return jdbcDriverName;
    }

    /**
     * Indicates whether the DB requires a DB service name to connect to the DB server
     * @return true if a DB service name is required; otherwise false
     */
    public boolean requiresDBServiceName() {
    	return requiresDBServiceName;
    }

    /**
     * Indicates whether the DB ErrorCode indicates a duplicate object problem
     * @return
     */
    public boolean isDuplicateObjectError(SQLException sqlException) {
    	// by default, all DBType does not know how to determine the operation is table-already-exists
    	return false;
    }

	/**
	 * Constructor
	 * @param dbType name of the DBType
     * @param dbDriverType Informatica JDBC driver type name
     * @param requiresDBServiceName
	 */
	protected DBType(String dbType, String dbDriverType, boolean requiresDBServiceName) {
		// This name is what toString returns.
		super(dbType);
		this.dbDriverType = dbDriverType;
 		this.requiresDBServiceName = requiresDBServiceName;
        // The driver class name is fixed here; its package segment is the lowercased driver type.
        Object[] args = new Object[] {dbDriverType.toLowerCase(), dbDriverType};
		this.jdbcDriverName = MessageFormat.format(JDBC_DRIVER_FORMAT, args);
	}

    protected String generateBaseConnectionURL(String dbHost, int dbPort, String dbUser, String dbPassword) {

		// The port is passed as a string so MessageFormat does not format it with grouping, such
		// as "1,433".
		Object[] args = new Object[] {dbDriverType.toLowerCase(), dbHost, Integer.toString(dbPort), dbUser, dbPassword};
		String connectionURL = MessageFormat.format(JDBC_CONNECTION_URL_FORMAT, args);
		return connectionURL;
    }

	public String toString() {
		return getName();
	}

	/**
	 * Returns the SQL syntax to create tablespaces.  If null this DBType does not support tablespaces.
	 * @return
	 */
	public String getTableSpaceSyntax() {
		// createDomain rejects a tablespace name while this returns null.
		return null;
	}
}
