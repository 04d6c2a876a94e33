/*
 * Rebuilds the source-and-target usage table in the domain database for the 1.1.5 to 1.1.6 upgrade
 * and leaves the domain object itself unchanged. dropAndCreateUsageTable loads the drop and create
 * statements from DomainTables.properties for the pool's database type. It then runs the drop and
 * the create on one pooled connection. The method is static so the 1.1.6 to 1.1.7 step can call it
 * too.
 */
package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.sql.SQLScriptLoader;
import com.valmeto.pcsf.common.storage.DBConnectionPoolManager;
import com.valmeto.pcsf.common.storage.DBType;
import com.valmeto.pcsf.metadata.Domain;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class Upgrader115To116 extends Upgrader {
   
   private static final String DOMAINS_TBLS_FILE="DomainTables.properties";
   private static final String CREATE_SOURCE_AND_TARGET_USAGE="CREATE_SOURCE_AND_TARGET_USAGE";
   private static final String DROP_SOURCE_AND_TARGET_USAGE="DROP_SOURCE_AND_TARGET_USAGE";
   
   protected Upgrader115To116() {
      super("1.1.5", "1.1.6");
   }
   
   protected void upgradeDomainImpl(Domain domain) throws PCSFConfigException {
      dropAndCreateUsageTable();
   }
   
   protected static void dropAndCreateUsageTable() throws PCSFConfigException {
      DBType dbType = DBConnectionPoolManager.getInstance().getDBType();
      // When the pool manager reports no database type, the method returns without touching the
      // database or raising an error.
      if(dbType == null)
         return;
      String createTableString = null;
      String dropTableString = null;
      Connection connection = null;
      boolean connectionIsValid = true;
      PreparedStatement createTableStatement = null;
      PreparedStatement dropTableStatement = null;
      try {
           SQLScriptLoader scriptLoader = new SQLScriptLoader(DOMAINS_TBLS_FILE, dbType);
           scriptLoader.init();
           dropTableString = scriptLoader.getSQLStatementNoDbType(DROP_SOURCE_AND_TARGET_USAGE);
           createTableString = scriptLoader.getSQLStatement(CREATE_SOURCE_AND_TARGET_USAGE);
         }
         catch (IOException e) {
             // A failure to read the statement file aborts before any connection is taken from the
             // pool.
             throw new PCSFConfigException(e);
         }
         try {
             connection = DBConnectionPoolManager.getInstance().getConnection();
             dropTableStatement = connection.prepareStatement(dropTableString);
             dropTableStatement.execute();
         }
         catch (SQLException e) {
             // A failed drop is swallowed once a connection exists, so the create still runs on
             // it; only a failure to obtain the connection aborts here.
             if (connection == null)
                 throw new PCSFConfigException(e);
         }
      finally {
          // Only the drop statement is closed here; the connection stays open for the create.
          DBConnectionPoolManager.closeStatement(dropTableStatement);		
      }
      try {
          createTableStatement = connection.prepareStatement(createTableString);
          createTableStatement.execute();
      }
      catch (SQLException e) {
            // The false flag is passed to releaseConnection in the finally block, telling the pool
            // that this connection saw a failed create.
            connectionIsValid = false;
          throw new PCSFConfigException(e);
      }
      finally {
           DBConnectionPoolManager.closeStatement(createTableStatement);
           // This is the only place the method gives the connection back, and it runs whether the
           // create succeeds or throws.
           DBConnectionPoolManager.getInstance().releaseConnection(connection, connectionIsValid);
      }
   }
}
