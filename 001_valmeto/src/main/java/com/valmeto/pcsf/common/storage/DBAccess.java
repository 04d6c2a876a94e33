/*
 * Keeps objects of type T as serialized blobs in one table with ID and METADATA columns. It offers
 * batch insert, update and delete keyed by integer id, and selects of all rows or of one row. Each
 * SQL text is formatted once with the table name at construction, which then runs a MAX(ID) probe
 * that fails on an unreadable table and seeds the counter that getNextId advances. Writes share a
 * private modifyTable driven by a ModifyTableInfo that names the parameter slots for id and blob.
 * The pooled overloads wrap each batch in one transaction, while the Connection-taking overloads
 * leave commit and release to the caller.
 */
package com.valmeto.pcsf.common.storage;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFObjectFactory;
import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.common.exception.PCSFInternalException;
import com.valmeto.pcsf.common.sql.DBAccessTables;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DBAccess<T> {

	private final static String SELECT_STATEMENT = "SELECT METADATA FROM {0}";
	private final static String SELECT_BY_ID_STATEMENT =
		"SELECT METADATA FROM {0} WHERE ID = ?";
	private final static String INSERT_STATEMENT =
		"INSERT INTO {0} (ID, METADATA) VALUES(?,?)";
	private final static String UPDATE_STATEMENT =
		"UPDATE {0} set METADATA = ? where ID = ?";
	private final static String DELETE_STATEMENT =
		"DELETE FROM {0} WHERE ID = ?";
	private final static String DELETE_TABLE_STATEMEENT = "DELETE FROM {0}";
	private final static String MAX_ID_STATEMENT = "SELECT MAX(ID) FROM {0}";

	private final DBConnectionPoolManager dbPoolMgr;
	private final String tableName;
	private final PCSFQName pcsfQName;
	private final String selectStatement;
	private final String selectByIdStatment;
	private final String insertStatement;
	private final String updateStatement;
	private final String deleteStatement;
	private final String deleteTableStatement;
	private final String maxIdStatement;
	/**
	 * Highest id read at construction, then advanced only in memory by getNextId; nothing in this
	 * class re-reads it from the table.
	 */
	private int currentMaxId;

	public DBAccess(DBConnectionPoolManager dbConnectionPoolManager,
			PCSFQName qName, DBAccessTables table) throws PCSFException {

		// A null table is rejected before any field is set, wrapped as a hard exception.
		if (table == null) {
			throw new PCSFHardException(new NullPointerException());
		}

		this.dbPoolMgr = dbConnectionPoolManager;
		this.tableName = table.getTableName();
		this.pcsfQName = qName;
		// Every template has one {0} placeholder, filled here with the table name; for a table T,
		// the insert text becomes "INSERT INTO T (ID, METADATA) VALUES(?,?)".
		Object[] args = { tableName };
		this.selectStatement = MessageFormat.format(SELECT_STATEMENT, args);
		this.selectByIdStatment =
			MessageFormat.format(SELECT_BY_ID_STATEMENT, args);
		this.insertStatement = MessageFormat.format(INSERT_STATEMENT, args);
		this.updateStatement = MessageFormat.format(UPDATE_STATEMENT, args);
		this.deleteStatement = MessageFormat.format(DELETE_STATEMENT, args);
		this.deleteTableStatement =
			MessageFormat.format(DELETE_TABLE_STATEMEENT, args);
		this.maxIdStatement = MessageFormat.format(MAX_ID_STATEMENT, args);
		this.currentMaxId = 0;
		// Runs last because it needs maxIdStatement already formatted; a missing or unreadable
		// table makes construction fail.
		checkTable();
	}

	/**
	 * The insert binds the id to parameter 1 and the blob to parameter 2, matching the column
	 * order in INSERT_STATEMENT.
	 */
	public void insert(Map<Integer, T> objectMap) throws PCSFException {
		ModifyTableInfo insertInfo =
			new ModifyTableInfo(insertStatement,
				PcsfMsg.UNABLE_TO_INSERT_INTO_DATABASE_TABLE, 1, 2);
		modifyTable(objectMap, insertInfo);
	}

	/**
	 * Works on the caller's connection without touching auto-commit, committing or releasing it;
	 * SQL errors are wrapped without a table-specific message.
	 */
	public void insert(Map<Integer, T> dataSet, Connection dbConnection)
		throws PCSFException {
		ModifyTableInfo insertInfo =
			new ModifyTableInfo(insertStatement,
				PcsfMsg.UNABLE_TO_INSERT_INTO_DATABASE_TABLE, 1, 2);
		try {
			modifyTable(dataSet, insertInfo, dbConnection);
		} catch (SQLException e) {
			throw new PCSFInternalException(e);
		}
	}

	/**
	 * Deserializes every row's METADATA blob into T; list order is whatever the database returns,
	 * since the query has no ORDER BY.
	 */
	public List<T> select() throws PCSFException {
		List<T> queriedObjects = new ArrayList<T>();
		Statement stmt = null;
		Connection dbConn = null;
		boolean isConnectionInvalid = false;

		try {
			dbConn = dbPoolMgr.getConnection();
			stmt = dbConn.createStatement();
			
			stmt.execute(selectStatement);
			ResultSet result = stmt.getResultSet();
			while (result.next()) {
				byte[] serializedObject = getBytesFromBlob(result, 1);
				ByteArrayInputStream xmlInStream =
					new ByteArrayInputStream(serializedObject);
				// The cast to T is unchecked, so a row holding another type only fails later,
				// where the element is used as T.
				@SuppressWarnings("unchecked") T pcsfObject =
					(T) PCSFObjectFactory.deserialize(xmlInStream);

				queriedObjects.add(pcsfObject);
			}

		} catch (SQLException e) {
			// An SQL failure releases the connection flagged invalid, while an IOException from
			// deserialization releases it as valid.
			isConnectionInvalid = true;
			Object[] args = { tableName, e.getMessage() };
			InfaMessage msg =
				PcsfMsg.getInfaMessage(
					PcsfMsg.UNABLE_TO_SELECT_DATA_FROM_DATABASE_TABLE, args);
			throw new PCSFInternalException(msg, e);
		} catch (IOException e) {
			Object[] args = { tableName };
			InfaMessage msg =
				PcsfMsg.getInfaMessage(PcsfMsg.UNABLE_TO_DESERIALIZE_DATA,
					args);
			throw new PCSFHardException(msg, e);
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					// ignore
				}
			}
			if (dbConn != null) {
				dbPoolMgr.releaseConnection(dbConn, !isConnectionInvalid);
			}
		}
		return queriedObjects;
	}

	/**
	 * Returns null when no row has the id; if several rows matched, only the first one returned is
	 * used.
	 */
	public T select(int aId) throws PCSFException {
		T queriedObject = null;
		PreparedStatement stmt = null;
		Connection dbConn = null;
		boolean isConnectionInvalid = false;

		try {
			dbConn = dbPoolMgr.getConnection();
			stmt = dbConn.prepareStatement(selectByIdStatment);
			stmt.setInt(1, aId);
			// execute() returns true when the statement yields a result set, as a SELECT does.
			if (stmt.execute()) {
				ResultSet result = stmt.getResultSet();
				if (result.next()) {
					byte[] serializedObject = getBytesFromBlob(result, 1);
					ByteArrayInputStream xmlInStream =
						new ByteArrayInputStream(serializedObject);
					@SuppressWarnings("unchecked") T pcsfObject =
						(T) PCSFObjectFactory.deserialize(xmlInStream);

					queriedObject = pcsfObject;
				}
			}

		} catch (SQLException e) {
			isConnectionInvalid = true;
			Object[] args = { tableName, e.getMessage() };
			InfaMessage msg =
				PcsfMsg.getInfaMessage(
					PcsfMsg.UNABLE_TO_SELECT_DATA_FROM_DATABASE_TABLE, args);
			throw new PCSFInternalException(msg, e);
		} catch (IOException e) {
			Object[] args = { tableName };
			InfaMessage msg =
				PcsfMsg.getInfaMessage(PcsfMsg.UNABLE_TO_DESERIALIZE_DATA,
					args);
			throw new PCSFHardException(msg, e);
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					// ignore
				}
			}
			if (dbConn != null) {
				dbPoolMgr.releaseConnection(dbConn, !isConnectionInvalid);
			}
		}
		return queriedObject;
	}

	/**
	 * The UPDATE text has the blob first and the id second, hence orders 2 and 1, swapped relative
	 * to insert.
	 */
	public void update(Map<Integer, T> objectMap) throws PCSFException {
		ModifyTableInfo updateInfo =
			new ModifyTableInfo(updateStatement,
				PcsfMsg.UNABLE_TO_UPDATE_DATABASE_TABLE, 2, 1);
		modifyTable(objectMap, updateInfo);
	}

	public void update(Map<Integer, T> dataSet, Connection dbConnection)
		throws PCSFException {
		ModifyTableInfo updateInfo =
			new ModifyTableInfo(updateStatement,
				PcsfMsg.UNABLE_TO_UPDATE_DATABASE_TABLE, 2, 1);
		try {
			modifyTable(dataSet, updateInfo, dbConnection);
		} catch (SQLException e) {
			throw new PCSFInternalException(e);
		}
	}

	/**
	 * Ids map to null values because DELETE binds only the id, and metadata order 0 makes
	 * setPreparedStatementData skip serialization. An empty set still opens and commits a
	 * transaction that runs no statements.
	 */
	public void delete(Set<Integer> ids) throws PCSFException {

		Map<Integer, T> dataSet = new HashMap<Integer, T>();

		for (Integer id : ids) {
			dataSet.put(id, null);
		}

		ModifyTableInfo deleteInfo =
			new ModifyTableInfo(deleteStatement,
				PcsfMsg.UNABLE_TO_DELETE_FROM_DATABASE_TABLE, 1, 0);
		modifyTable(dataSet, deleteInfo);
	}

	public void delete(Set<Integer> ids, Connection dbConnection)
		throws PCSFException {

		Map<Integer, T> dataSet = new HashMap<Integer, T>();

		for (Integer id : ids) {
			dataSet.put(id, null);
		}

		ModifyTableInfo deleteInfo =
			new ModifyTableInfo(deleteStatement,
				PcsfMsg.UNABLE_TO_DELETE_FROM_DATABASE_TABLE, 1, 0);

		try {
			modifyTable(dataSet, deleteInfo, dbConnection);
		} catch (SQLException e) {
			throw new PCSFInternalException(e);
		}
	}

	/**
	 * Removes all rows but keeps the table; currentMaxId is not reset, so later ids keep counting
	 * from the old maximum.
	 */
	public void deleteTable() throws PCSFException {
		Connection conn = null;
		boolean isConnectionInvalid = false;

		try {
			conn = dbPoolMgr.getConnection();
			Statement stmt = conn.createStatement();
			try {
				stmt.execute(deleteTableStatement);
			} finally {
				stmt.close();
			}
		} catch (SQLException e) {
			isConnectionInvalid = true;
			Object[] args = { tableName, e.getMessage() };
			InfaMessage msg =
				PcsfMsg.getInfaMessage(
					PcsfMsg.UNABLE_TO_DELETE_FROM_DATABASE_TABLE, args);
			throw new PCSFInternalException(msg, e);
		} finally {
			if (conn != null) {
				dbPoolMgr.releaseConnection(conn, !isConnectionInvalid);
			}
		}
	}

	/**
	 * Counts up from the MAX(ID) read at construction: with 7 there, successive calls return 8, 9,
	 * 10. An empty table gives MAX as NULL, which getInt reads as 0, so ids start at 1.
	 */
	public int getNextId() {
		currentMaxId++;
		return currentMaxId;
	}

	private void modifyTable(Map<Integer, T> dataSet,
		ModifyTableInfo modifyInfo) throws PCSFException {
		Connection dbConn = null;
		boolean isConnectionValid = true;

		try {
			dbConn = dbPoolMgr.getConnection();
			// With auto-commit off, every entry in the map is written in one transaction, and any
			// failure rolls back the whole batch.
			dbConn.setAutoCommit(false);
			modifyTable(dataSet, modifyInfo, dbConn);
			dbConn.commit();
		} catch (SQLException e) {
			isConnectionValid = false;
			if (dbConn != null) {
				try {
					dbConn.rollback();
				} catch (SQLException e1) {
					// ignore
				}
			}
			Object[] args = { tableName, e.getMessage() };
			InfaMessage msg =
				PcsfMsg.getInfaMessage(modifyInfo.getOnErrorMsgId(), args);
			throw new PCSFInternalException(msg, e);
		} catch (PCSFException e) {
			if (dbConn != null) {
				try {
					dbConn.rollback();
				} catch (SQLException e1) {
					// ignore
				}
			}
			throw e;
		} finally {
			if (dbConn != null) {
				try {
					// Auto-commit is restored before the connection goes back to the pool; if that
					// fails, the connection is released as invalid.
					dbConn.setAutoCommit(true);
				} catch (SQLException e) {
					isConnectionValid = false;
				}
				dbPoolMgr.releaseConnection(dbConn, isConnectionValid);
			}
		}
	}

	private void modifyTable(Map<Integer, T> dataSet,
		ModifyTableInfo modifyInfo, Connection dbConnection)
		throws SQLException, PCSFException {

		PreparedStatement preparedStatement = null;

		try {
			preparedStatement =
				dbConnection.prepareStatement(modifyInfo
					.getModifyTableStatement());
			// One prepared statement is reused, rebinding its parameters and executing once per
			// id, in the map's key-set iteration order.
			for (Integer id : dataSet.keySet()) {
				T pcsfObject = dataSet.get(id);
				modifyInfo.setPreparedStatementData(preparedStatement, id,
					pcsfObject);
				preparedStatement.execute();
			}
		} finally {
			try {
				if (preparedStatement != null) {
					preparedStatement.close();
				}
			} catch (SQLException e) {
				// ignore
			}
		}
	}

	/**
	 * The inner catch turns a failure in creating the statement or running MAX(ID) into a
	 * table-not-found error and marks the connection invalid. The outer catch covers only a
	 * failure to get a connection, which leaves dbConn null, so nothing is released.
	 */
	private void checkTable() throws PCSFException {
		Connection dbConn = null;
		boolean isConnectionValid = true;
		Statement selectTable = null;
		try {
			dbConn = dbPoolMgr.getConnection();
			try {
				selectTable = dbConn.createStatement();
				ResultSet results = selectTable.executeQuery(maxIdStatement);
				// MAX over an empty table yields one row holding NULL, which reads as 0.
				if (results.next()) {
					currentMaxId = results.getInt(1);
				}

			} catch (SQLException e) {
				isConnectionValid = false;
				Object[] args = { tableName };
				InfaMessage msg =
					PcsfMsg.getInfaMessage(
						PcsfMsg.REQUIRED_DATABASE_TABLE_NOT_FOUND, args);
				throw new PCSFInternalException(msg);
			}
		} catch (SQLException e) {
			Object[] args = { tableName, e.getMessage() };
			InfaMessage msg =
				PcsfMsg.getInfaMessage(PcsfMsg.UNABLE_TO_CHECK_DATABASE_TABLE,
					args);
			throw new PCSFInternalException(msg, e);
		} finally {
			if (selectTable != null) {
				try {
					selectTable.close();
				} catch (SQLException e) {
					// ignore
				}
			}
			if (dbConn != null) {
				dbPoolMgr.releaseConnection(dbConn, isConnectionValid);
			}
		}
	}

	/**
	 * Describes one write statement: the parameter index for the id and the one for the serialized
	 * blob, where 0 means that value is not bound, plus the message id used when the batch fails.
	 */
	private class ModifyTableInfo {

		private final String modifyTableStatement;
		private final PcsfMsg onErrorMsgId;
		private final int idFieldOrder;
		private final int metadataFieldOrder;

		public ModifyTableInfo(String modifyStatement,
			PcsfMsg errorMsgId,
			int idFieldOrder,
			int metadataFieldOrder) {

			modifyTableStatement = modifyStatement;
			onErrorMsgId = errorMsgId;
			this.idFieldOrder = idFieldOrder;
			this.metadataFieldOrder = metadataFieldOrder;
		}

		public void setPreparedStatementData(PreparedStatement prepStmt,
			Integer id,
			T object) throws SQLException, PCSFException {
			if (idFieldOrder != 0) {
				// Bound ids must be positive; this check runs only with assertions enabled.
				assert (id > 0);
				prepStmt.setInt(idFieldOrder, id);
			}
			if (metadataFieldOrder != 0) {
				byte[] serializedObject = serializeObject(object);
				prepStmt.setBytes(metadataFieldOrder, serializedObject);
			}
		}

		public String getModifyTableStatement() {
			return modifyTableStatement;
		}

		/**
		 * Serializes through a UTF-8 writer into memory; the writer is closed before the bytes are
		 * taken, which flushes buffered characters into the byte stream.
		 */
		@SuppressWarnings("unchecked") private byte[] serializeObject(T pcsfObject)
			throws PCSFException {
			ByteArrayOutputStream xmlOutStream = new ByteArrayOutputStream();
			OutputStreamWriter writer = null;
			try {
				writer = new OutputStreamWriter(xmlOutStream, "UTF-8");
				PCSFObjectFactory.serialize((PCSFObject) pcsfObject,
					pcsfQName, writer, true);
			} catch (UnsupportedEncodingException e) {
				Object[] args = { ((PCSFObject) pcsfObject).getClassName() };
				InfaMessage msg =
					PcsfMsg.getInfaMessage(PcsfMsg.UNABLE_TO_SERIALIZE_DATA,
						args);
				throw new PCSFHardException(msg, e);
			} catch (IOException e) {
				Object[] args = { ((PCSFObject) pcsfObject).getClassName() };
				InfaMessage msg =
					PcsfMsg.getInfaMessage(PcsfMsg.UNABLE_TO_SERIALIZE_DATA,
						args);
				throw new PCSFHardException(msg, e);
			} finally {
				try {
					if (writer != null) {
						writer.close();
					}
				} catch (IOException ioe) {
					// ignore
				}
			}

			byte[] serializedObject = xmlOutStream.toByteArray();
			return serializedObject;
		}

		public PcsfMsg getOnErrorMsgId() {
			return onErrorMsgId;
		}

	}

	/**
	 * Reads the whole blob into one array; JDBC blob positions start at 1, and the long length is
	 * cast to int, so the blob must fit in an int-sized array.
	 */
	public static byte[] getBytesFromBlob(ResultSet result, int index) throws SQLException {
		Blob blob = result.getBlob(index);
		int length = (int) blob.length();
		return blob.getBytes(1, length);
	}
}
