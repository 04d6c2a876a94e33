package com.valmeto.pcsf.common.storage;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * Builds Oracle JDBC URLs, checking with a live connection whether the database name works as a
 * SID or has to be given as a service name.
 */
public class OracleDBType extends DBType {
    // connection property used to name the database by default
    private static String JDBC_CONNECTION_PROPERTY = "SID";

    // connection property used instead when the SID is not known to the listener (ORA-12505)
    private static String ALTERNATIVE_JDBC_CONNECTION_PROPERTY = "ServiceName";
   
    private static final String TABLESPACE_SYNTAX = "TABLESPACE";
    
    /**
     * 955 is the error code this type treats as a duplicate object, e.g. a CREATE of a name
     * already in use.
     */
    public boolean isDuplicateObjectError(SQLException sqlException) {
        return (sqlException.getErrorCode() == 955);
    }

    protected OracleDBType() {
        super("Oracle", "Oracle", true);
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
        // Opens a test connection with ";SID=<dbName>". If that fails with 12505, the URL is
        // rebuilt with ";ServiceName=<dbName>", e.g. base + ";SID=orcl" becomes base +
        // ";ServiceName=orcl". Any other SQLException, or a missing driver class, returns the SID
        // form unchanged. dbName must not be null.
        StringBuffer connectionURL = new StringBuffer(generateBaseConnectionURL(dbHost, dbPort, dbUser, dbPassword));
        // store the length of URL without connection properties
        int connectionURLWithoutConnetionPropSize = connectionURL.length();
        // SID property
        assert(dbName != null);
        Object[] connectionProperties = { JDBC_CONNECTION_PROPERTY, dbName };
        connectionURL.append(MessageFormat.format(";{0}={1}", connectionProperties));
        try {
            // The driver class is loaded first so DriverManager can find a driver for the URL.
            Class.forName(getJDBCDriverName());
            String url = connectionURL.toString();
            Connection dbConnection = DriverManager.getConnection(url);
            dbConnection.close();
        } catch (SQLException sqlException) {
            if (sqlException.getErrorCode() == 12505) {
                // Truncate the URL back to its base, without connection properties
                connectionURL.setLength(connectionURLWithoutConnetionPropSize);
                // Use ALTERNATIVE_CONNECTION_PROPERTY instead of default one
                Object[] alternativeConnectionProperties = { ALTERNATIVE_JDBC_CONNECTION_PROPERTY, dbName };
                connectionURL.append(MessageFormat.format(";{0}={1}", alternativeConnectionProperties));
            }
        } catch (ClassNotFoundException e) {
        }
        return connectionURL.toString();
    }

    @Override
    public String getTableSpaceSyntax() {
        return TABLESPACE_SYNTAX;
    }

}
