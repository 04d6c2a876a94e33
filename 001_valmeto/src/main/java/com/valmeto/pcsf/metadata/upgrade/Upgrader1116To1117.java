/*
 * Migrates users, groups, roles and domain user and group privileges from the old PCSF_* tables
 * into the new user-management tables. If the new user table already holds id 1, the id this
 * migration gives the admin, it returns at once. Otherwise it deserializes every row of the five
 * old tables into memory and drops and recreates the new tables. It then gives each object a fresh
 * id from its table's DBAccess and inserts all five sets on one connection in a single
 * transaction. A PCSFException is rethrown as a PCSFConfigException.
 */
package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObjectFactory;
import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.common.exception.PCSFInternalException;
import com.valmeto.pcsf.common.sql.DBAccessTables;
import com.valmeto.pcsf.common.sql.SQLScriptLoader;
import com.valmeto.pcsf.common.storage.DBAccess;
import com.valmeto.pcsf.common.storage.DBConnectionPoolManager;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.Group;
import com.valmeto.pcsf.metadata.Role;
import com.valmeto.pcsf.metadata.User;
import com.valmeto.pcsf.usermanagement.DomainPrivilege;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class Upgrader1116To1117 extends Upgrader {

    //Old table names
    private static final String OLD_PCSF_USERS_TABLE = "PCSF_USERS";
    private static final String OLD_PCSF_GROUPS_TABLE = "PCSF_GROUPS";
    private static final String OLD_PCSF_ROLES_TABLE = "PCSF_ROLES";
    private static final String OLD_PCSF_DOMAIN_USER_PRIVILEGES_TABLE = "PCSF_DOMAIN_USER_PRIVILEGES";
    private static final String OLD_PCSF_DOMAIN_GROUP_PRIVILEGES = "PCSF_DOMAIN_GROUP_PRIVILEGES";
    /**
     * A MessageFormat pattern in which {0} becomes the old table name; only the serialized
     * METADATA column is read.
     */
    private static final String SELECT_STATEMENT = "SELECT METADATA FROM {0}";
	
	protected Upgrader1116To1117() {
		super("1.1.16", "1.1.17");
	}

	/*
	 * (non-Javadoc)
	 * @see com.valmeto.pcsf.metadata.upgrade.Upgrader#upgradeDomainImpl(com.valmeto.pcsf.metadata.Domain)
	 */
	@Override
	protected void upgradeDomainImpl(Domain aDomain) throws PCSFConfigException {
		// Id 1 is the id given to the admin below, so a row there means the migration already ran;
		// if the lookup itself fails, the exception is dropped and the migration goes ahead.
		try {
			//If the user with the admin ID already exists in the new tables
			//we need not do anything
			DBAccess<User> userDBAcess = new DBAccess<User>(DBConnectionPoolManager.getInstance(), PCSFQName.USER, 
					DBAccessTables.PCSF_USER);		
			User adminuser = userDBAcess.select(1);
	
			if(null != adminuser) {
				return;
			}
		} catch(PCSFException e) {
			//We will continue with the upgrade path, err on the side of caution
		}	
	
		// All five old tables are read into memory before createTables runs, so a read failure
		// ends the upgrade before any table is dropped.
		try {
			//Select old users, groups, roles, user privileges and group privileges
			List<User> users = selectFromTable(OLD_PCSF_USERS_TABLE);
			List<Group> groups = selectFromTable(OLD_PCSF_GROUPS_TABLE);
			List<Role> roles = selectFromTable(OLD_PCSF_ROLES_TABLE);
			List<DomainPrivilege> userPrivileges = selectFromTable(OLD_PCSF_DOMAIN_USER_PRIVILEGES_TABLE);
			List<DomainPrivilege> groupPrivileges = selectFromTable(OLD_PCSF_DOMAIN_GROUP_PRIVILEGES);
	
			//drop existing tables, create new ones
			createTables(DBConnectionPoolManager.getInstance());
	
	
			// These accessors are created after the tables are recreated; their getNextId calls
			// supply the new ids below.
			DBAccess<User> userDBAcess = new DBAccess<User>(DBConnectionPoolManager.getInstance(), PCSFQName.USER, 
					DBAccessTables.PCSF_USER);
			DBAccess<Group> groupDBAcess = new DBAccess<Group>(DBConnectionPoolManager.getInstance(), PCSFQName.GROUP, 
					DBAccessTables.PCSF_GROUP);
			DBAccess<Role> roleDBAcess = new DBAccess<Role>(DBConnectionPoolManager.getInstance(), PCSFQName.ROLE, 
					DBAccessTables.PCSF_ROLE);
			DBAccess<DomainPrivilege> userPrivilegeDBAcess = new DBAccess<DomainPrivilege>(
					DBConnectionPoolManager.getInstance(), PCSFQName.DOMAIN_PRIVILEGE, DBAccessTables.PCSF_DOMAIN_USER_PRIVILEGE);
			DBAccess<DomainPrivilege> groupPrivilegeDBAcess =new DBAccess<DomainPrivilege>(
					DBConnectionPoolManager.getInstance(), PCSFQName.DOMAIN_PRIVILEGE, DBAccessTables.PCSF_DOMAIN_GROUP_PRIVILEGE);
	
			// Each map is keyed by the new id and handed whole to the matching insert.
			Map<Integer, User> userDataSet = new HashMap<Integer, User>();
			Map<Integer, Group> groupDataSet = new HashMap<Integer, Group>();
			Map<Integer, Role> roleDataSet = new HashMap<Integer, Role>();
			Map<Integer, DomainPrivilege> userPrivilegeDataSet = new HashMap<Integer, DomainPrivilege>();
			Map<Integer, DomainPrivilege> groupPrivilegeDataSet = new HashMap<Integer, DomainPrivilege>();
	
			// The first id drawn from the user accessor is reserved for the admin. The assert,
			// checked only when assertions are enabled, expects it to be 1, which the check at the
			// top relies on.
			int adminId = userDBAcess.getNextId();
			assert adminId == 1;
			
			//ensure each object gets a new id
			for(User user : users) {
				// If getNextId counts up from 1, users [alice, admin, bob] get ids 2, 1 and 3;
				// every user whose isAdmin is true receives the same adminId.
				user.setId(user.isAdmin() ? adminId : userDBAcess.getNextId());
				userDataSet.put(new Integer(user.getId()), user);
			}
	
			for(Group group : groups) {
				// Groups, roles and each privilege kind draw ids from their own accessor, so the
				// id sequences are independent and every object's old id is replaced.
				group.setId(groupDBAcess.getNextId());
				groupDataSet.put(new Integer(group.getId()), group);
			}
	
			for(Role role : roles) {
				role.setId(roleDBAcess.getNextId());
				roleDataSet.put(new Integer(role.getId()), role);
			}
	
			for(DomainPrivilege userPrivilege : userPrivileges) {
				userPrivilege.setId(userPrivilegeDBAcess.getNextId());
				userPrivilegeDataSet.put(new Integer(userPrivilege.getId()), userPrivilege);
			}
	
			for(DomainPrivilege groupPrivilege : groupPrivileges) {
				groupPrivilege.setId(groupPrivilegeDBAcess.getNextId());
				groupPrivilegeDataSet.put(new Integer(groupPrivilege.getId()), groupPrivilege);
			}
	
	
			//now insert objects into the appropriate db tables
			Connection connection = null;
			// Holds the connection's original auto-commit mode so the finally block can restore it
			// before the connection goes back to the pool.
			boolean autoCommitMode = true;
			// Set to false only when rollback fails; such a connection has its mode left
			// unrestored and is released as invalid.
			boolean isConnectionValid = true;
			
			try {
				connection = DBConnectionPoolManager.getInstance().getConnection();
				autoCommitMode = connection.getAutoCommit();
				// With auto-commit off, the five inserts are committed together, or rolled back
				// together on an SQLException.
				connection.setAutoCommit(false);
	
				userDBAcess.insert(userDataSet, connection);
				groupDBAcess.insert(groupDataSet, connection);
				roleDBAcess.insert(roleDataSet, connection);
	
				userPrivilegeDBAcess.insert(userPrivilegeDataSet, connection);
				groupPrivilegeDBAcess.insert(groupPrivilegeDataSet, connection);
				
				connection.commit();
			} catch(SQLException e) {
				if(null != connection) {
					try {
						connection.rollback();
					} catch(SQLException e1) {
						isConnectionValid = false;
					}
				}
				// The SQLException is wrapped after the rollback attempt, so the caller sees the
				// insert failure rather than any rollback failure.
				throw new PCSFConfigException(e);
			} finally {
				if(null != connection) {
					try {
						if(isConnectionValid) {
							connection.setAutoCommit(autoCommitMode);
						}	
					} catch(SQLException e) {
						//ignore this
					}
	
					DBConnectionPoolManager.getInstance().releaseConnection(connection, isConnectionValid);
				}
			}
		} catch(PCSFException e) {
			// Failures from reading the old tables, recreating tables or allocating ids arrive
			// here as PCSFException and leave as PCSFConfigException.
			throw new PCSFConfigException(e);
		}
	}

	/**
	 * Selects PCSF objects that have been serialized in the table {@code aOldTableName}.
	 * @param aOldTableName The table from which objects must be read
	 * @return A list of deserialized PCSF objects
	 * @throws PCSFException If the object cannot be selected from the database table
	 */
	private <T> List<T> selectFromTable(String aOldTableName) throws PCSFException {
		Object[] tableNames = { aOldTableName };
		// For example, PCSF_USERS gives SELECT METADATA FROM PCSF_USERS.
		String selectQuery = MessageFormat.format(SELECT_STATEMENT, tableNames);
		List<T> queriedObjects = new ArrayList<T>();
		Statement stmt = null;
		Connection dbConn = null;
		boolean isConnectionInvalid = false;
	
		try {
			dbConn = DBConnectionPoolManager.getInstance().getConnection();
			stmt = dbConn.createStatement();
			stmt.execute(selectQuery);
	
			ResultSet result = stmt.getResultSet();
			while(result.next()){
				// Column 1 is METADATA; its blob bytes are handed to PCSFObjectFactory to rebuild
				// the object.
				byte[] serializedObject = DBAccess.getBytesFromBlob(result, 1);
				ByteArrayInputStream xmlInStream = new ByteArrayInputStream(serializedObject);
				// The cast is unchecked, so the element type comes only from the caller's
				// assignment; a row of another type fails later, where the element is used.
				T pcsfObject = (T)PCSFObjectFactory.deserialize(xmlInStream);

				queriedObjects.add(pcsfObject);
			}
		} catch (SQLException e) {
			// Only SQL failures mark the connection invalid; a deserialization IOException returns
			// it to the pool as valid.
			isConnectionInvalid = true;
			Object[] args = {aOldTableName, e.getMessage()};
			InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.UNABLE_TO_SELECT_DATA_FROM_DATABASE_TABLE, args);
			throw new PCSFInternalException(msg, e);
		} catch (IOException e) {
			Object[] args = {aOldTableName};
			InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.UNABLE_TO_DESERIALIZE_DATA, args);
			throw new PCSFHardException(msg, e);
		}  finally {
			// Closing the statement also closes its ResultSet under JDBC; a close failure is
			// ignored so it cannot hide an exception already thrown.
			if(null != stmt) {
				try {
					stmt.close();
				} catch (SQLException e) {
					//Unable to close the statement successfully
				}
			}
	
			if(null != dbConn) {
				DBConnectionPoolManager.getInstance().releaseConnection(dbConn, !isConnectionInvalid);
			}
		}
	
		// An empty old table yields an empty list, and the matching loop in upgradeDomainImpl then
		// allocates no ids.
		return queriedObjects;
	}
	
	
	/**
	 * Executes SQL queries that drop and create tables that will be used to store PCSF user objects
	 */
	private void createTables(DBConnectionPoolManager dbPoolMgr) throws PCSFException {
		
		Connection conn = null;
		Statement dbStmt = null;
		boolean isConnectionInvalid = false;
		
		//get those table names that need to be dropped and created
		Set<String> tableNames = new TreeSet<String>();
		// The names of the five new tables; a script statement is chosen when its text contains
		// one of them, and it runs once for each name it contains.
		tableNames.add(DBAccessTables.PCSF_USER.getTableName());
		tableNames.add(DBAccessTables.PCSF_GROUP.getTableName());
		tableNames.add(DBAccessTables.PCSF_ROLE.getTableName());
		tableNames.add(DBAccessTables.PCSF_DOMAIN_USER_PRIVILEGE.getTableName());
		tableNames.add(DBAccessTables.PCSF_DOMAIN_GROUP_PRIVILEGE.getTableName());
		
		try {
			// The statements come from DomainTables.properties, in the form given for the pool's
			// database type.
			SQLScriptLoader scriptLoader  = new SQLScriptLoader("DomainTables.properties", dbPoolMgr.getDBType());
			List<String> stmts = new ArrayList<String>(scriptLoader.loadSQLPropertiesFile());
			
			conn = dbPoolMgr.getConnection();
		
			//drop existing tables
			for(String stmt : stmts) {
				// Every matching DROP runs before any CREATE; a failed drop is ignored because the
				// table may not exist yet.
				if(stmt.startsWith("DROP")) {
					for(String tableName : tableNames) {
						if(stmt.contains(tableName)) {
							try {
								// dbStmt is reused for each statement, so the finally block closes
								// only the last one; closing an already closed Statement has no
								// effect under JDBC.
								dbStmt = conn.createStatement();
								dbStmt.execute(stmt);
								dbStmt.close();
							}catch(SQLException e) {
								//there is no need to throw an exception, it is possible that tables do not exist
								if(null != dbStmt) {
									try {
										dbStmt.close();
									} catch(SQLException e1) {
										//Unable to close the statement successfully
									}
								}
							}
						}
					} 
				}
			}
	
			//create new tables
			for(Iterator<String> iter = stmts.iterator(); iter.hasNext(); ) {
				String stmt = iter.next();
				// Unlike the drops, a failed CREATE aborts the upgrade with a PCSFHardException.
				if(stmt.startsWith("CREATE")) {
					for(String tableName : tableNames) {
						if(stmt.contains(tableName)) {
							try {
								dbStmt = conn.createStatement();
								dbStmt.execute(stmt);
								dbStmt.close();
							}catch(SQLException e) {
								//unable to create the required table
								throw new PCSFHardException(e);
							}
						}
					} 
				}
			}
		} catch (IOException e) {
			throw new PCSFHardException(e);
		} catch (SQLException e) {
			// Only an SQLException that escapes the per-statement handlers marks the connection
			// invalid; a PCSFHardException from a failed CREATE releases it as valid.
			isConnectionInvalid = true;
			throw new PCSFHardException(e);
		} finally {
			if(null != dbStmt) {
				try {
					dbStmt.close();
				} catch (SQLException e) {
				
				}
			}
			
			if(null != conn) {
				dbPoolMgr.releaseConnection(conn, !isConnectionInvalid);
			}
		}
	}
}
