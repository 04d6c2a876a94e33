/*
 * Supplies DB2 specifics to the shared DBType base: a JDBC URL that appends the database name as a
 * DatabaseName property, duplicate-object detection by vendor error code, and IN as the tablespace
 * keyword.
 */
package com.valmeto.pcsf.common.storage;

import java.sql.SQLException;
import java.text.MessageFormat;

public class DB2DBType extends DBType {
	private static String JDBC_CONNECTION_PROPERTY = "DatabaseName";
	private static final String TABLESPACE_SYNTAX = "IN";
	
	
	protected DB2DBType() {
		super("DB2", "DB2", true);
	}

	@Override
	public String generateJDBCConnectionURL(String dbHost, int dbPort,
			String dbUser, String dbPassword, String dbName) {
		StringBuffer connectionURL = new StringBuffer(generateBaseConnectionURL(
			dbHost, dbPort, dbUser, dbPassword));
		assert (dbName != null);
		Object[] connectionProperties = {JDBC_CONNECTION_PROPERTY, dbName};
		// With dbName "orders" this appends ";DatabaseName=orders" to the base URL.
		connectionURL.append(MessageFormat.format(";{0}={1}", connectionProperties));
		
		return connectionURL.toString();
	}
	
	@Override
	public boolean isDuplicateObjectError(SQLException sqlException) {
        return sqlException.getErrorCode() == DB2Codes.DUPLICATE_OBJECT;
	}
	
	@Override
	public String getTableSpaceSyntax() {
		return TABLESPACE_SYNTAX;
	}

}
