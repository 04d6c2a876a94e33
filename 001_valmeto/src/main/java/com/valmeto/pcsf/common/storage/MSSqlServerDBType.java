/*
 * SQL Server flavour of DBType: builds its JDBC URL from the shared base format plus an optional
 * database name, and recognises the server's duplicate-object error code.
 */
package com.valmeto.pcsf.common.storage;

import java.sql.SQLException;
import java.text.MessageFormat;

public class MSSqlServerDBType extends DBType {
	
	private static String JDBC_CONNECITON_PROPERTY = "DatabaseName";

	MSSqlServerDBType() {
		// MSSQL Server does not require a DB-Service name.
		super("MSSQLServer", "SQLServer", false);
    }

	@Override
    public String generateJDBCConnectionURL(String dbHost, int dbPort, String dbUser, String dbPassword, String dbName) {
		StringBuffer connectionURL = new StringBuffer(generateBaseConnectionURL(dbHost, dbPort, dbUser, dbPassword));
		if (dbName != null) {
			Object[] args = new Object[] {JDBC_CONNECITON_PROPERTY, dbName};
			connectionURL.append( MessageFormat.format(ADDITIONAL_JDBC_PROPERTIES_FORMAT, args) );
		}
        return connectionURL.toString();
	}

    public boolean isDuplicateObjectError(SQLException sqlException) {
    	return (sqlException.getErrorCode() == MSSQLServerCodes.DUPLICATE_OBJECT);
    }
}
