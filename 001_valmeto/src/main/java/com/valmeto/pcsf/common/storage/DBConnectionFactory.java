package com.valmeto.pcsf.common.storage;

import com.valmeto.pcsf.common.utilities.StringUtility;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.commons.pool.PoolableObjectFactory;

/**
 * Pool factory that opens JDBC connections for the commons-pool GenericObjectPool; activate,
 * passivate and validate do no work.
 */
class DBConnectionFactory implements PoolableObjectFactory {

	private final String dbHost;
	private final DBType dbType;
	private final String dbName;
	private final String dbUser;
	private final int dbPort;
	private final String dbPassword;
    private final String dbConnectionString;

    /**
     * This constructor is used when the DB parameters are set through
     * dbHost and dbPort and dbName.
     * @param dbHost
     * @param dbPort
     * @param dbUser
     * @param dbPassword
     * @param dbType
     * @param dbName
     */
	public DBConnectionFactory(String dbHost, int dbPort, String dbUser, String dbPassword, 
					DBType dbType, String dbName) {
		this.dbHost = dbHost;
		this.dbPort = dbPort;
		this.dbUser = dbUser;
		this.dbPassword = dbPassword;
		this.dbType = dbType;
		this.dbName = dbName;
        // An empty connection string tells makeObject to build the URL from host, port and name.
        this.dbConnectionString = "";
	}

    /**
     * This constructor is used when the DBConnection parameters is provided through
     * the connection-url
     * @param dbConnectString
     * @param dbUser
     * @param dbPassword
     * @param dbType
     */
    public DBConnectionFactory(String dbConnectString, String dbUser, String dbPassword, DBType dbType) {
        this.dbConnectionString = dbConnectString;
        this.dbType = dbType;
        this.dbUser = dbUser;
        this.dbPassword = dbPassword;
        // Host, port and name are unused on this path, because makeObject builds a URL only when
        // the connection string is empty.
        this.dbHost = "";
        this.dbPort = 0;
        this.dbName = "";
    }

	@Override
	public Object makeObject() throws Exception {
        // Runs on every new connection; once the class is initialised, Class.forName only returns
        // it again.
        loadJDBCDriver();
		Connection dbConnection = null;
        if (StringUtility.isEmpty(dbConnectionString)) {
            // The generated URL carries the credentials, so getConnection is called without a
            // separate user and password.
            String url = dbType.generateJDBCConnectionURL(
                    dbHost, dbPort, dbUser, dbPassword, dbName);
		    dbConnection = DriverManager.getConnection(url);
        } else {
            // With no user, the connection string must carry any credentials itself; the assert
            // fires only when assertions are enabled.
            if (StringUtility.isEmpty(dbUser)) {
                assert StringUtility.isEmpty(dbPassword);
                dbConnection = DriverManager.getConnection(dbConnectionString);
            } else {
                // user name and password are passed separately from the connection string
                dbConnection = DriverManager.getConnection(dbConnectionString, dbUser, dbPassword);
            }
        }

		return dbConnection;
	}

    /**
	 * Loads the JDBC driver for the specified type of DB, unless a driver class
	 * is given by the system property.
	 * @throws Exception JDBC driver can't be loaded
	 */
    private void loadJDBCDriver()throws Exception {
        // The system property overrides the per-type driver and is read as a single class name.
        String jdbcDrivers = System.getProperty("infa.pcsf.jdbc.driver");
		if(StringUtility.isEmpty(jdbcDrivers)){
			Class.forName(dbType.getJDBCDriverName());
		}
        else{
            Class.forName(jdbcDrivers);
        }
    }
    
	@Override
	public void destroyObject(Object obj) throws Exception {
		// Close errors are dropped so destroying a broken connection does not fail the pool.
		try {
			Connection dbConnection = (Connection) obj;
			if (dbConnection != null) {
				dbConnection.close();
			}
		} catch (SQLException e) {
            // catch any connection close exception in shutdown
		}
	}

	@Override
	public boolean validateObject(Object obj) {
		// Every connection is reported valid; one leaves the pool only when a caller releases it
		// as invalid.
		return true;
	}

	@Override
	public void activateObject(Object obj) throws Exception {
		// do nothing
	}

	@Override
	public void passivateObject(Object obj) throws Exception {
		// do nothing
	}

	/**
   	 * Return the DB type
   	 * @return
   	 */
        public DBType getDBType() {
        	return dbType;
        }
}
