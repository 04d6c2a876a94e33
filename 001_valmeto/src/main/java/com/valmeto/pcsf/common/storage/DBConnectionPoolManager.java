/*
 * Keeps one process-wide pool of JDBC connections built by DBConnectionFactory. Callers first set
 * the connection parameters, and only the first call of either setter takes effect. They may then
 * set the pool size policy, borrow with getConnection and hand each connection back through
 * releaseConnection, marking it invalid when it should be discarded. The pool itself is created
 * lazily on the first getConnection, using the policy values current at that moment.
 */
package com.valmeto.pcsf.common.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * ConnectionPool manager of the Database.
 *
 */
public final class DBConnectionPoolManager {
	/**
	 * Created eagerly, and the constructor is private, so getInstance is the only way to reach it.
	 */
	private static DBConnectionPoolManager theInstance = new DBConnectionPoolManager();
	private DBConnectionFactory factory = null;
	private volatile GenericObjectPool pool = null;

	private int minConnections = 1;
	private int maxConnections = 10;

	private  DBConnectionPoolManager() {

	}

	public static DBConnectionPoolManager getInstance() {
		return theInstance;
	}

    public void setDBConnectionParameters(String dbHost, int dbPort, String dbUser, String dbPassword,
                                            DBType dbType, String dbName) {
        if(factory == null) {
            synchronized (DBConnectionPoolManager.class) {
                if(factory == null) {
                    factory = new DBConnectionFactory(dbHost, dbPort, dbUser, dbPassword, dbType, dbName);
                }
            }
        }
    }

    public void setDBConnectionParameters(String dbConnectionString, String dbUser, String dbPassword, DBType dbType) {
        if(factory == null) {
            synchronized (DBConnectionPoolManager.class) {
                if(factory == null) {
                    factory = new DBConnectionFactory(dbConnectionString, dbUser, dbPassword, dbType);
                }
            }
        }
    }
    
	/**
	 * These values are only read when getConnection builds the pool, so calls made after the first
	 * borrow leave the existing pool unchanged.
	 */
	public void setPolicy(int maxConnections, int minConnections) {
		this.maxConnections = maxConnections;
		this.minConnections = minConnections;
	}

	public Connection getConnection() throws SQLException {
		// Double-checked creation: because pool is volatile, later callers skip the lock once the
		// pool is published.
		if (pool == null) {
			synchronized (this) {
				// Checked before the pool is built, so borrowing before either setter was called
				// always fails with SQLException.
				if (factory == null) {
					throw new SQLException("Connection Parameters are not set.");
				}
				if (pool == null) {
					// Four minutes is 240000 ms. With WHEN_EXHAUSTED_BLOCK, a borrower waits up to
					// this long while all maxConnections are out, and only then does the pool
					// throw.
					long maxWait = 4*60*1000; // ms
					int maxIdleConnections = maxConnections;
					boolean testOnBorrow = false;
					boolean testOnReturn = false;
					GenericObjectPool newPool = new GenericObjectPool(factory, maxConnections, GenericObjectPool.WHEN_EXHAUSTED_BLOCK,
						maxWait, maxIdleConnections, testOnBorrow, testOnReturn);
					newPool.setMinIdle(minConnections);
					// Every two minutes the evictor closes connections that have been idle for at
					// least two minutes, while setMinIdle keeps minConnections available.
					newPool.setMinEvictableIdleTimeMillis(2*60*1000); // 2 minutes
					newPool.setTimeBetweenEvictionRunsMillis(2*60*1000); // 2 minutes
					pool = newPool;
				}
			}
		}
		Connection c;
		try {
			c = (Connection) pool.borrowObject();
		}
		catch (Exception e) {
			// An SQLException from the driver is kept as thrown; other pool failures, such as a
			// wait timeout, are rewrapped carrying only their message.
			if (e instanceof SQLException) {
				throw (SQLException) e;
			}
			throw new SQLException(e.getMessage());
		}
        // set AutoCommit(true). It is true by default by JDBC spec.
        // It is still set explicitly in case a previous borrower
        // turned it off before returning the connection to the pool.
        try {
            c.setAutoCommit(true);
        } catch (SQLException e) {
            try {
                // The connection is discarded rather than handed out broken, and the original
                // error is rethrown.
                pool.invalidateObject(c);
            } catch (Exception ignored) {
                // keep the original exception
            }
            throw e;
        }
		return c;
	}

	/**
	 * The connection must have come from getConnection, which guarantees the pool exists; null is
	 * ignored. Invalid connections are destroyed, which the factory does by closing them, and
	 * valid ones become available for reuse. Any pool failure surfaces as a RuntimeException.
	 */
	public void releaseConnection(Connection connection, boolean isValid) {
		if (connection != null) {
			try {
				assert pool != null;
				if (!isValid) {
					pool.invalidateObject(connection);
				} else {
					pool.returnObject(connection);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Return the type of DB
	 * @return
	 */
	public DBType getDBType() {
        // Returns null until connection parameters have been set.
        DBType dbType = null;
        if(factory!=null) {
            dbType = factory.getDBType();
        }
        return dbType;
    }

    /**
     * Returns null until the first getConnection has built the pool.
     */
    GenericObjectPool getPool(){
        return pool;
    }

    /**
     * Closes the statement
     * @param statement
     */
    public static void closeStatement( PreparedStatement statement ) {
    	// Close failures are swallowed, so this can be called from finally blocks without masking
    	// the original error.
    	if( statement != null ) {
    		try {
    			statement.close();
    		} catch (SQLException e1) {
    			// ignore any exception
    		}
    	}
    }

}
