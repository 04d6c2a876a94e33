/*
 * Command-line exercise of the driver: main opens connections from hard-coded URLs and properties,
 * runs queries, metadata calls or a batch insert, and prints every result set through fetch and
 * warnings through printWarnings. The steps are grouped in three try blocks separated by
 * System.exit(0) calls, and each block prints any exception with a [DIAG] prefix and its stack
 * trace.
 */
package com.valmeto.fas.jdbc;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;

public final class MainClass
{
  /**
   * Prints each row as 'n: values', numbering from 1. Non-LOB columns are joined with commas using
   * getString, and string concatenation prints 'null' for SQL NULL.
   */
  private static final void fetch(ResultSet rs) throws SQLException
  {
    ResultSetMetaData rsm = rs.getMetaData();
    int count = rsm.getColumnCount();
    int index = 1;
    while (rs.next())
    {
      String szRow = "";
      boolean bFirst = true;
      for (int i = 1; i <= count; i++)
      {
        // BLOB columns are read in 100-byte chunks from position 1 until a null or empty chunk
        // comes back, and none of the bytes join the row text.
        if (rsm.getColumnType(i) == Types.BLOB)
        {
          Blob b = (Blob) rs.getObject(i);
          if (b != null)
          {
            try
            {
              long index2 = 1;
              while (true)
              {
                byte[] bytes = b.getBytes(index2, 100);
                if (bytes == null || bytes.length < 1)
                  break;
                index2 += bytes.length;
              }
            }
            catch (SQLException se)
            {
              throw new SQLException(se);
            }
          }
        }
        else if (rsm.getColumnType(i) == Types.CLOB)
        {
          // CLOB text is read 100 characters at a time and appended with no comma and without
          // touching bFirst. A 250-character value is read at positions 1, 101 and 201, and the
          // empty read at 251 ends the loop.
          Clob b = (Clob) rs.getObject(i);
          if (b != null)
          {
            try
            {
              long index2 = 1;
              while (true)
              {
                String s = b.getSubString(index2, 100);
                if (s == null || s.length() < 1)
                  break;
                szRow += s;
                index2 += s.length();
              }
            }
            catch (SQLException se)
            {
              throw new SQLException(se);
            }
          }
        }
        else
        {
          if (bFirst)
            bFirst = false;
          else
            szRow += ",";
          szRow += rs.getString(i);
        }
      }
      System.out.println((index++) + ": " + szRow);
    }
  }
  
  /**
   * Walks the warning chain through getNextWarning until null, one line per warning.
   */
  private static final void printWarnings(SQLWarning sw)
  {
    while (sw != null)
    {
      System.out.println("WARNING: " + sw.getMessage());
      sw = sw.getNextWarning();
    }
  }
  
  public static void main(String[] args)
  {
    try
    {
      Properties props = new Properties();
      // The properties give the SCT file and log settings, and the URL's host and port are both 0.
      props.put("SCT", "c:\\test\\s0.sct");
      props.put("LogDestination", "c:\\test\\log");
      props.put("LogLevel", "TRACE");
      fetch(new Driver().connect("jdbc:infafas://0:0", props).createStatement().executeQuery("SELECT * FROM SPJ.S"));
    }
    catch (Exception e)
    {
      System.err.println("[DIAG] " + e.toString());
      e.printStackTrace();
    }
    System.exit(0);
    
    try
    {
      // The URL carries an SCT path plus a FASQuery parameter naming an executable, and connect
      // receives null properties.
      Connection connection = new Driver().connect("jdbc:infafas:///test/PUBLIC,T_NUMBERS,2013-06-11-16.54.00.248-0.sct?FASQuery=/Users/user1/FAS-inst/ssau.exe", null);
      // Each DatabaseMetaData result-set method is called in turn and printed, with a few schema
      // lookups filtered by catalog or schema name.
      fetch(connection.getMetaData().getCatalogs());
      fetch(connection.getMetaData().getSchemas());
      fetch(connection.getMetaData().getSchemas("toto", null));
      fetch(connection.getMetaData().getSchemas(null, "toto"));
      fetch(connection.getMetaData().getSchemas("PUBLIC", null));
      fetch(connection.getMetaData().getSchemas(null, "ADM"));
      fetch(connection.getMetaData().getTableTypes());
      fetch(connection.getMetaData().getTables(null, null, null, null));
      fetch(connection.getMetaData().getTablePrivileges(null, null, null));
      fetch(connection.getMetaData().getColumns(null, null, null, null));
      fetch(connection.getMetaData().getColumnPrivileges(null, null, null, null));
      fetch(connection.getMetaData().getAttributes(null, null, null, null));
      fetch(connection.getMetaData().getBestRowIdentifier(null, null, null, 0, false));
      fetch(connection.getMetaData().getCrossReference(null, null, null, null, null, null));
      fetch(connection.getMetaData().getFunctions(null, null, null));
      fetch(connection.getMetaData().getIndexInfo(null, null, null, false, false));
      fetch(connection.getMetaData().getPrimaryKeys(null, null, null));
      fetch(connection.getMetaData().getProcedureColumns(null, null, null, null));
      fetch(connection.getMetaData().getProcedures(null, null, null));
      fetch(connection.getMetaData().getSuperTables(null, null, null));
      fetch(connection.getMetaData().getSuperTypes(null, null, null));
      fetch(connection.getMetaData().getTypeInfo());
      fetch(connection.getMetaData().getUDTs(null, null, null, null));
      System.out.println("OK");
      fetch(connection.createStatement().executeQuery("select * from TABLES"));
      PreparedStatement statement = connection.prepareStatement("select * from TABLES");
      statement.execute();
      fetch(statement.getResultSet());
      connection.close();
    }
    catch (Exception e)
    {
      System.out.println("[DIAG] " + e.toString());
      e.printStackTrace();
    }
    
    System.exit(0);
    
    try
    {
      // Connection options are given as URL query parameters: FASPort, LoadTempPersistent and
      // LoadMaximumPartitionRows.
      Connection connection = new Driver().connect("jdbc:infafas://dba@localhost:16000?FASPort=16002&LoadTempPersistent=yes&LoadMaximumPartitionRows=1000", null);
      PreparedStatement psMetaData = connection.prepareStatement("SELECT * from TABLES");
      ResultSetMetaData md = psMetaData.getMetaData();
      
      final String TABLE_NAME = "T_NUMBERS";
      Statement query = connection.createStatement();
      try
      {
        // A failing CREATE TABLE, for example one for a table that already exists, is swallowed so
        // the insert still runs.
        query.execute("CREATE TABLE "+TABLE_NAME+"(C1 SMALLINT, C2 INT, C3 DECIMAL(10,2), C4 REAL, C5 DOUBLE PRECISION)");
        query.close();
        connection.commit();
      }
      catch (SQLException psqle)
      {
      }
      finally
      {
        query.close();
      }
      // Creates a fast-loadeable "INSERT" statement...
      PreparedStatement ps = connection.prepareStatement("INSERT INTO "+TABLE_NAME+"(C1 SMALLINT,C2 INT,C3 DECIMAL(10,2),C4 REAL, C5 DOUBLE PRECISION) VALUES(?,?,?,?,?)");
      try
      {
        // Row i holds (i, i, 'i.i', 'i.i', 'i.i'), so row 3 is (3, 3, '3.3', '3.3', '3.3'), with
        // the decimal columns passed as strings. i % 11 is never 0 for i from 1 to 5, so the
        // executeBatch after the loop sends all five rows.
        for (int i = 1; i <= 5; i++)
        {
          ps.setShort(1,(short)(i%30000));
          ps.setInt(2, i);
          ps.setString(3, i+"."+i);
          ps.setString(4, i+"."+i);
          ps.setString(5, i+"."+i);
          ps.addBatch();
          
          if (i % 11 == 0)
          {
            ps.executeBatch();
            printWarnings(ps.getWarnings());
          }
        }
        ps.executeBatch();
        // The SCT file name is taken from the FASConnection before commit and printed afterwards.
        String szFile = ((FASConnection) connection).getSCTFileName();
        connection.commit();
        System.out.println("LOAD done: " + szFile);
      }
      catch (SQLException se)
      {
        throw se;
      }
      finally
      {
        // Connection warnings are printed and the statement closed even when the batch throws.
        printWarnings(connection.getWarnings());
        ps.close();
      }
      
      System.exit(0);
    }
    catch (SQLException sqle)
    {
      System.out.println("[DIAG] " + sqle.toString());
      sqle.printStackTrace();
    }
  }
}
