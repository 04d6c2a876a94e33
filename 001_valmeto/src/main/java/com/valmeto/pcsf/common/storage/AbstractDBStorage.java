package com.valmeto.pcsf.common.storage;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.logclient.LogServiceLogger;
import com.valmeto.pcsf.common.threads.PCSFThreadGroup;
import com.valmeto.pcsf.common.utilities.ClassUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Base class for storing PCSF objects in a database.
 * 
 */

public abstract class AbstractDBStorage extends Storage {	

    /** Type of the object (short class name) */
    protected String objectType;
    
    /** Connection Pool Manager */
    protected DBConnectionPoolManager connectionManager;

    /**
     * Protected Constructor.
     * @param klass - class on which we are working on 
     * @param dbConnection - connection pool manager passed from parent
     */
    protected AbstractDBStorage(Class klass, DBConnectionPoolManager dbConnection) {
	// The short class name, e.g. "Foo" for a.b.Foo, is the first argument of every error message
	// this class builds.
	objectType = ClassUtility.shortName(klass);
	connectionManager = dbConnection;
    }

    /**
     * Return the DBType index for the subclass.
     * @return - the index for the subclasses DBType 
     */
    protected DBType getDBType() {
	// All subclasses that share one pool manager see the same database type.
	return connectionManager.getDBType();
    }
    
    /**
     * Execute a statement and then close it.
     * @param stmt prepared statement to execute and close
     * @return update count
     * @throws SQLException sqlerrors (duplicate object error, etc)
     */
    protected int executeAndClose(PreparedStatement stmt) throws SQLException {
        try {
            // The count stays -1 when execute() returned a result set instead of an update count.
            int count = -1;
            if (!stmt.execute()) {
                count = stmt.getUpdateCount();
            }
            return count;
        } finally {
            // The statement is closed even when execute throws, so callers must not use it after
            // this call.
            stmt.close();
        }
    }

    /**
     * Take action as appropriate for a fatal database exception.
     * @param msg error message
     * @throws PCSFConfigException exception caused by fatal database exception
     */
    protected void fatalDbBehavior(InfaMessage msg) throws PCSFException {
	// This logs, aborts the Tomcat thread group and then throws, so it never returns normally and
	// code after a call to it does not run.
	LogServiceLogger.fatal(msg, null);
	PCSFThreadGroup.abortTomcat();
	throw new PCSFConfigException(msg);
    }

    /**
     * Construct the prepared statement for inserting a record in the table for this object.
     * @param the database connection
     * @param the PCSFObject to insert
     * @return the prepared statement
     */
    protected abstract PreparedStatement insertStatement(Connection connect, PCSFObject obj) 
        throws PCSFException, SQLException;

    /**
     * Construct the prepared statement for updating a record in the table for this object.
     * @param the database connection
     * @param the PCSFObject to  update
     * @return the prepared statement
     */
    protected abstract PreparedStatement updateStatement(Connection connect, PCSFObject obj) 
        throws PCSFException, SQLException;

    /**
     * Construct the prepared statement for reading a record from the table for this object.
     * @param the database connection
     * @param identification string used to perform the read
     * @return the prepared statement
     */
    protected abstract PreparedStatement readStatement(Connection connect, Object id) 
        throws SQLException;

    /**
     * Build a PCSFObject instance out of the read result
     * @param result read result
     * @param id identification string used to peform the read
     * @return the PCSFObject instance
     */
    protected abstract PCSFObject toPCSFObject(ResultSet result, Object id) 
        throws PCSFException;

	/**
     * Insert into database table the object pointed to by the given instance.
     * @param obj the object to insert
     */
    public void insert(PCSFObject obj) throws PCSFException {
		Connection connect = null;
		boolean isDBConnectionValid = true;
	
		try {
			connect = connectionManager.getConnection();
	
		    PreparedStatement insertStmt = insertStatement(connect, obj);
	
		    // execute the statement and close it
		    int count = executeAndClose(insertStmt);
	
		    // Only exactly zero rows is fatal here; -1 from executeAndClose passes.
		    if (count == 0) {
				String[] args = { objectType };
				InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DATABASE_NO_INSERT, args);

				fatalDbBehavior(err);
	   	    }
		} catch (SQLException e) {
	   	    	// Any SQL error changes the flag that releaseConnection receives for this
	   	    	// connection.
	   	    	isDBConnectionValid = false;
	   	    	String[] args = { objectType, e.getMessage() };
	   	    	InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DATABASE_CANNOT_PERSIST, 
	   	    			args);

				fatalDbBehavior(err);
		} finally {
            // This runs even after fatalDbBehavior throws; connect is still null if getConnection
            // failed.
            connectionManager.releaseConnection(connect, isDBConnectionValid);
        }
    }
    
    
    /**
     * Updates an existing record in the database.
     */
    @Override
    public void update(PCSFObject obj) throws PCSFException {
		Connection connect = null;
		boolean isConnectionValid = true;
	
		try {
			connect = connectionManager.getConnection();
	
        // update the object in the database
			updateToDatabase(connect, obj);
		} catch (SQLException e) {
			isConnectionValid = false;
			String[] args = { objectType, e.getMessage() };
			InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DATABASE_CANNOT_PERSIST, args);
			fatalDbBehavior(err);
		} finally{
			connectionManager.releaseConnection(connect, isConnectionValid);
		}
    }
    
    private void updateToDatabase(Connection connect, PCSFObject obj) throws PCSFException, SQLException{
        PreparedStatement updateStmt = updateStatement(connect, obj);
        int count = executeAndClose(updateStmt);

        // Unlike insert, -1 (a result set instead of a count) is also treated as a failed update.
        if (count <= 0) {
        	String[] args = { objectType };
        	InfaMessage errorMsg = PcsfMsg.getInfaMessage(PcsfMsg.DATABASE_NO_UPDATE, args);
		fatalDbBehavior(errorMsg);
        
        }
    }

    @Override
    public PCSFObject read(Object objectKey) throws PCSFException {
	Connection connect = null;
	boolean isConnectionValid = true;
        PCSFObject obj;

        try {
	    connect = connectionManager.getConnection();
            obj = readFromDatabase(connect, objectKey);
        } catch (SQLException e) {
            isConnectionValid = false;
            String[] args = { objectType, e.getMessage() };
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DATABASE_CANNOT_FETCH, args);
            // Read failures are logged and rethrown but do not abort Tomcat, unlike insert and
            // update.
            LogServiceLogger.error(err, e);
            throw new PCSFConfigException(err, e);
        } finally {
            connectionManager.releaseConnection(connect, isConnectionValid);
	}
        return obj;
    }
    
    private PCSFObject readFromDatabase(Connection connect, Object objectKey) throws PCSFException, SQLException {

	PreparedStatement readStmt = readStatement(connect, objectKey);

	try {
		// The return value of execute() is ignored; by JDBC, getResultSet gives null when the
		// first result is not a result set.
		readStmt.execute();

	        ResultSet result = readStmt.getResultSet();
	        // The finally block closes the statement and with it the result set, so toPCSFObject
	        // must read everything it needs before returning.
	        return toPCSFObject(result, objectKey);
    	} finally {
		readStmt.close();
	}
    }
} // end class AbstractDBStorage
