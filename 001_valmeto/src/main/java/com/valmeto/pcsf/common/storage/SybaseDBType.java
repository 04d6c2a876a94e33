package com.valmeto.pcsf.common.storage;

import java.sql.SQLException;

public class SybaseDBType extends DBType {

	protected SybaseDBType() {
		super("Sybase","Sybase",false);
	}
	
	/**
     * @param dbHost
     * @param dbPort
     * @param dbUser
     * @param dbPassword
     * @param dbName
     * @return the connection URL String for the given connection based on the given data
     */
    public String generateJDBCConnectionURL(String dbHost, int dbPort, String dbUser, String dbPassword, String dbName) {
        String urlString = super.generateBaseConnectionURL(dbHost, dbPort, dbUser, dbPassword);
        return urlString;
    }

	/**
	 * Detects a duplicate-object failure through SybaseCodes.DUPLICATE_OBJECT, 2714.
	 */
	public boolean isDuplicateObjectError(SQLException sqlException) {
		return (sqlException.getErrorCode() == SybaseCodes.DUPLICATE_OBJECT);
	}	
	
}
