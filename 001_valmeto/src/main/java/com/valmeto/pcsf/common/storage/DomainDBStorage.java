/*
 * Persists a single Domain configuration as serialized UTF-8 bytes in the PCSF_DOMAIN table, using
 * connections from DBConnectionPoolManager. createDomain builds the schema from the
 * DomainTables.properties script for the current DBType, then inserts the domain row and its
 * master-elect lock row in one transaction. deleteDomain runs only the script's DROP statements.
 * The insert, update and read statement hooks and validateImpl override AbstractDBStorage, and
 * toPCSFObject turns the fetched row back into a Domain. All serialization shares one byte buffer
 * per instance, which is why serializeDomain is synchronized.
 */
package com.valmeto.pcsf.common.storage;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFObjectFactory;
import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.logclient.LogServiceLogger;
import com.valmeto.pcsf.common.sql.SQLScriptLoader;
import com.valmeto.pcsf.common.utilities.ClassUtility;
import com.valmeto.pcsf.common.validator.ConfigurationValidatorManager;
import com.valmeto.pcsf.metadata.Domain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;

/**
 * Storage for managing Domain object.
 *
 *
 */
public class DomainDBStorage extends AbstractDBStorage {

	private static final int DEFAULT_BYTE_ARRAY_SIZE = 50000;
	public static final String DOMAINS_TBLS_FILE = "DomainTables.properties";

    private static final String UPDATE_DOMAIN_CONFIG_STMT =
    	    "UPDATE PCSF_DOMAIN SET configuration = ? WHERE name = ?";

	private static final String INSERT_DOMAIN_CONFIG_STMT =
			"INSERT INTO PCSF_DOMAIN (name, configuration) VALUES (?, ?)";

    private static final String SELECT_DOMAIN_CONFIG_STMT =
    	    "SELECT name, configuration FROM PCSF_DOMAIN";

	/**
	 * Reused and reset for every serialization by this instance; 50000 bytes is only the starting
	 * capacity, and the buffer grows as needed.
	 */
	private ByteArrayOutputStream xmlOutputStream = new ByteArrayOutputStream(DEFAULT_BYTE_ARRAY_SIZE);

	public DomainDBStorage(DBConnectionPoolManager connectionManager) {
		super(Domain.class, connectionManager);
	}
    

	/**
	 * Either every statement and both inserts commit together, or the transaction is rolled back
	 * and the connection is discarded from the pool. dropTables drops existing tables first, but
	 * only when keepExistingTables is false. keepExistingTables instead tolerates failing
	 * statements and empties the three tables. validate controls whether the domain is checked
	 * before it is serialized.
	 */
	public void createDomain(Domain obj, String tablespaceName, boolean dropTables, boolean keepExistingTables, boolean validate) throws PCSFException {

		//Init
		Connection dbConnection = null;
		boolean isDBConnectionValid = true;
		
		try {
			// The pool hands out connections with autocommit on; turning it off makes every script
			// statement and both inserts below part of one transaction.
			dbConnection = connectionManager.getConnection();
			// disable autocommit
            dbConnection.setAutoCommit(false);
					
			// Load the statements from the commands file used to create the tables

			SQLScriptLoader scriptLoader = new SQLScriptLoader(DOMAINS_TBLS_FILE, connectionManager.getDBType());
			List stmts = scriptLoader.loadSQLPropertiesFile();
			
			String tablespacePostfix = "";
			// A null tablespaceName leaves the postfix empty, and a name given for a DBType whose
			// getTableSpaceSyntax returns null is rejected. Example: syntax S and name TS1 give
			// the postfix " S TS1", which is appended only to CREATE TABLE statements.
			if (tablespaceName != null) {
				DBType curDBType = connectionManager.getDBType();
				String tablespaceSyntax = curDBType.getTableSpaceSyntax();
				if (tablespaceSyntax == null) {
			            InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.ERR_DBTYPE_DOES_NOT_SUPPORT_TABLESPACES, new Object[]{curDBType.getName()});
			            throw new PCSFUserException(msg);
					
				} else {
					tablespacePostfix = " " + tablespaceSyntax + " " + tablespaceName;
				}
				
			}

			for (Iterator iter = stmts.iterator(); iter.hasNext();) {
				String cmd = (String)iter.next();
				
				boolean isDropStmt = cmd.startsWith("DROP ");
				
				if (isDropStmt) {
					// DROP statements run only when dropTables is true and keepExistingTables is
					// false; every other combination skips them.
					if (!dropTables || keepExistingTables) {
						// Skip the drop command
						continue;
					}
				}
				
				Statement stmt = dbConnection.createStatement();
				try {
					if (cmd.startsWith("CREATE TABLE") && tablespaceName != null) {
						cmd += tablespacePostfix;
					}
					stmt.execute(cmd);
				} catch (SQLException e) {
					// if trying to drop a table it is OK to try to tolerate the table not existing
					// if trying to recreate a table them it is not OK if the table is already there

					if (!isDropStmt && !keepExistingTables) {
						// A failing DROP is always ignored, and with keepExistingTables any
						// failing statement is ignored. Otherwise, an error the DBType recognises
						// as a duplicate object is reported as the domain already existing, and
						// any other error propagates to the rollback below.
						if (connectionManager.getDBType().isDuplicateObjectError(e)) {
							String[] args = new String[]{obj.getName()};
							InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.ERR_DOMAIN_ALREADY_EXISTS_IN_THE_DATABASE, args);
							throw new PCSFConfigException(msg);
						}
						throw e;
					}
				} finally {
					// Each command gets its own Statement, which is closed even when execution
					// failed.
					stmt.close();
				}
			}

			if (keepExistingTables) {
				// Drop all rows in the table manually since we were told to keep the tables.
				Statement stmt = dbConnection.createStatement();
				// Only reached with keepExistingTables, where the tables survived; clearing their
				// rows lets the inserts below start on empty tables.
				stmt.execute("DELETE PCSF_DOMAIN");
				stmt.execute("DELETE PCSF_MASTER_ELECT_LOCK");
				stmt.execute("DELETE PCSF_MASTER_ELECTION");
				stmt.close();
			}
			
			// Now insert the domain object in the table just created
			PreparedStatement insertStmt = insertStatement(dbConnection, obj, validate);
			// Serializes, and optionally validates, the domain; an update count of zero is treated
			// as a fatal database error.
			int count = executeAndClose(insertStmt);
			
			if(count == 0) {
	            String[] args = new String[]{objectType};
	            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DATABASE_NO_INSERT, args);
	            fatalDbBehavior(err);
	        }			

			
			// Also create a row for the master-elect lock
			insertStmt = dbConnection.prepareStatement("INSERT INTO PCSF_MASTER_ELECT_LOCK VALUES (?, ?)");
			// The lock row is keyed by the domain name, and its second column is left null.
			insertStmt.setString(1, obj.getName());
			insertStmt.setString(2, null);
			
			count = executeAndClose(insertStmt);
			
			if(count == 0) {
				String[] args = new String[]{"MasterElectLock"};
	            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DATABASE_NO_INSERT, args);
	            fatalDbBehavior(err);
	        }	

            // Nothing above is committed before this point.
            dbConnection.commit();
            
			
		} catch (SQLException e) {
	    	// Marking the connection invalid makes the finally block discard it from the pool. A
	    	// rollback is attempted, and either way the original SQL error is rethrown, wrapped as
	    	// a config error; a failed rollback is only logged.
	    	isDBConnectionValid = false;
            String[] args = new String[]{objectType, e.getMessage()};
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DATABASE_CANNOT_PERSIST, args);
	        LogServiceLogger.error( err, e );
	    	try {
	    		if(dbConnection != null){
	    			dbConnection.rollback();
	    		}
	    	    throw new PCSFConfigException(err, e);
	    	} catch (SQLException ce) {
	    		InfaMessage rollbackErr = PcsfMsg.getInfaMessage(PcsfMsg.DATABASE_ROLLBACK_FAIL, new Object[]{e.getMessage()});
	    		LogServiceLogger.error( rollbackErr, ce );
	    		throw new PCSFConfigException(err, e);
	    	}
		} catch (IOException e) {
	    	// I/O failures are reported as hard errors, and no rollback is attempted.
	    	isDBConnectionValid = false;
            String[] args = new String[]{objectType, e.getMessage()};
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DATABASE_CANNOT_PERSIST, args);
	        LogServiceLogger.error( err, e );
	        throw new PCSFHardException(err, e);
		} catch (PCSFException e) {
	    	// Covers the tablespace and duplicate-domain errors raised above as well as validation
	    	// failures. The transaction is rolled back and the original exception is rethrown
	    	// unchanged.
	    	isDBConnectionValid = false;
	    	try {
	    		if(dbConnection != null){
	    			dbConnection.rollback();
	    		}
	    	} catch (SQLException ce) {
	    		InfaMessage rollbackErr = PcsfMsg.getInfaMessage(PcsfMsg.DATABASE_ROLLBACK_FAIL, new Object[]{e.getMessage()});
	    		LogServiceLogger.error( rollbackErr, ce );
	    	}
	    	throw e;
		} finally {
			// Runs on every path; a connection marked invalid is destroyed instead of being
			// returned to the pool.
			connectionManager.releaseConnection(dbConnection, isDBConnectionValid);
		}
	}
	
	/**
	 * Runs only the DROP statements of the script and ignores their failures. The pooled
	 * connection comes with autocommit on, so each DROP takes effect on its own.
	 */
	public void deleteDomain() throws PCSFException {
		Connection dbConnection = null;
		boolean isDBConnectionValid = true;
		try {

			// Load the statements from the commands file used to create the tables
			dbConnection = connectionManager.getConnection();
			
			SQLScriptLoader scriptLoader = new SQLScriptLoader(DOMAINS_TBLS_FILE, connectionManager.getDBType());
			List stmts = scriptLoader.loadSQLPropertiesFile();

			for (Iterator iter = stmts.iterator(); iter.hasNext();) {
				String cmd = (String)iter.next();
				
				boolean isDropStmt = cmd.startsWith("DROP ");
				
				if (isDropStmt) {
					Statement stmt = dbConnection.createStatement();
					try {
						stmt.execute(cmd);
					} catch (SQLException e) {
						// ignore error if the table doesn't exist
					} finally {
						stmt.close();
					}
				}
			}

			// the connection is not returned to the pool after the tables are dropped
			isDBConnectionValid = false;
		} catch (SQLException e) {
	    	InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DATABASE_CANNOT_DROP_TABLES);
			LogServiceLogger.error( err, e );
			throw new PCSFConfigException(err, e);
		} catch (IOException e) {
	    	isDBConnectionValid = false;
	    	InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DATABASE_CANNOT_DROP_TABLES);
	    	LogServiceLogger.error( err, e );
	    	throw new PCSFHardException(err, e);
		} finally {
			connectionManager.releaseConnection(dbConnection, isDBConnectionValid);
		}
	}

	@Override
	protected PreparedStatement insertStatement(Connection connect, PCSFObject obj) throws PCSFException, SQLException {
		// The base-class insert path always validates before serializing.
		return insertStatement(connect, obj, true);
	}
	
	/**
	 * Binds the name first and the serialized bytes second, matching the column order of
	 * INSERT_DOMAIN_CONFIG_STMT.
	 */
	protected PreparedStatement insertStatement(Connection connect, PCSFObject obj, boolean validate) throws PCSFException, SQLException {
		PreparedStatement insertStmt = null;
		Domain domain = (Domain)obj;
		byte[] domainData = serializeDomain(domain, validate);
		insertStmt = connect.prepareStatement(INSERT_DOMAIN_CONFIG_STMT);
		insertStmt.setString(1, domain.getName());
		insertStmt.setObject(2, domainData);
		return insertStmt;
	}

	@Override
	protected PreparedStatement updateStatement(Connection connect, PCSFObject obj) throws PCSFException, SQLException {
		PreparedStatement updateStmt = null;
		Domain domain = (Domain)obj;
		byte[] domainData = serializeDomain(domain, true);
		// Parameters follow UPDATE_DOMAIN_CONFIG_STMT: the configuration bytes come first and the
		// name for the WHERE clause second.
		updateStmt = connect.prepareStatement(UPDATE_DOMAIN_CONFIG_STMT);
		updateStmt.setBytes(1, domainData);
		updateStmt.setObject(2, domain.getName());
		return updateStmt;
	}

	//Serialize the Domain object
	private synchronized byte[] serializeDomain(Domain domain, boolean validate) throws PCSFException{
		// Validation runs before serialization, so an invalid domain never reaches the buffer.
		if (validate) {
			validate(domain);
		}
		OutputStreamWriter writer = null;
    	try {
    		
    		// Clears the previous domain's bytes from the shared buffer; the method lock keeps
    		// concurrent callers from interleaving here.
    		xmlOutputStream.reset();
    		writer = new OutputStreamWriter(xmlOutputStream, "UTF-8");
    		// Serialize domain object into the writer
    		PCSFObjectFactory.serialize(domain, PCSFQName.DOMAIN, writer, true);
    	} catch (IOException ioe) {
    		// escape and not write the domain object

    		throw new PCSFConfigException(ioe);
    	} finally {
    		try {
    			// Closing the writer flushes its encoded characters into the buffer, which must
    			// happen before toByteArray reads it.
    			if (writer != null) 
					writer.close();
    		} catch (IOException ioe) {
    			// Ignore
    		}
    	}
    
    	// toByteArray returns a copy, so the result stays valid after the next reset.
    	byte[] domainData = xmlOutputStream.toByteArray();
    	return domainData;
	}

	@Override
	protected PreparedStatement readStatement(Connection connect, Object criteria) throws SQLException {

		PreparedStatement fetchStmt = null;
	    // Selects every row without a filter; toPCSFObject then requires exactly one row and
	    // matches it against the criteria.
	    fetchStmt = connect.prepareStatement(SELECT_DOMAIN_CONFIG_STMT);
	    return fetchStmt;
	}

	@Override
	protected PCSFObject toPCSFObject(ResultSet result, Object criteria) throws PCSFException {
		try {
			// Finding no row, or more than one, is a config error.
			if (!result.next()) {
		        Object[] args = new Object[]{criteria, objectType};
		        InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DATABASE_CANNOT_FETCH_NO_ROWS, args);
		        LogServiceLogger.error(err, null);
		        throw new PCSFConfigException(err);
			}
			
			String domainName = result.getString(1);
			byte[] domainData = DBAccess.getBytesFromBlob(result, 2);
		
			if (result.next()) {
	            String[] args = new String[]{objectType};
	            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DATABASE_TOO_MANY_ROWS_FETCHED, args);
		        throw new PCSFConfigException(err);
			}
		
	        ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(domainData);

	        // Deserialize a requested domain
	        Domain domain = (Domain) PCSFObjectFactory.deserialize(xmlInputStream);
			String name = (String)criteria;
	        // criteria is a domain name compared case-insensitively with both the stored name
	        // column and the name inside the deserialized domain, and a mismatch in either is
	        // rejected. Example: criteria "dom1" accepts a row named "DOM1" whose serialized
	        // domain is named "Dom1".
	        if (!name.equalsIgnoreCase(domainName) ||
	                !name.equalsIgnoreCase(domain.getName())) {
	            String[] args = new String[]{"Domain", name, domain.getName()};
	            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DATABASE_WRONG_OBJ_FETCHED, args);
	            // the fetched domain does not match the requested one
	            throw new PCSFConfigException(err);
	        }
	    
	        // Run configuration validation
      
	        if (!skipValidation) {
	        	// Skipped when skipValidation is set.
	        	validate(domain);
		    }
	        return domain;
        } catch (IOException ioe) {
            // I/O and SQL failures during the read are both reported as config errors.
            throw new PCSFConfigException(ioe);
        } catch (SQLException sqle) {
            throw new PCSFConfigException(sqle);
        }
	}

	@Override
	protected void validateImpl(PCSFObject obj) throws PCSFException{
		// Errors from every validator are gathered first and then passed to checkError together
		// with the Domain short name and the domain's name.
		Domain domain = (Domain)obj;
		List errorList = ConfigurationValidatorManager.validate(domain);
        ConfigurationValidatorManager.checkError(
                errorList, ClassUtility.shortName(Domain.class), domain.getName());
	}
}
