/*
 * Drives the JDBC Driver end to end: a batched insert of three rows is loaded on commit, and
 * queries and database metadata then show the loaded table. setUp builds new properties before
 * each test, pointing at a fresh engine folder, repository and temp folder from the per-test
 * TemporaryFolder. Tests with the "0:0" URL use the FASDATADIR repository directly. server()
 * starts an engine server, removes FASDATADIR and returns a URL with its ports. The insert helper
 * always prepares the same statement, so each call adds three rows to S.T.
 */
package com.valmeto.fas.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.valmeto.fas.engine.Server;
import com.valmeto.fas.engine.Setup;

public class DriverTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  
  private Properties props;
  
  @Before
  public void setUp() throws Exception
  {
    props = new Properties();
    props.put("FASDIR", Setup.write(tmp.newFolder("fas")).getPath());
    props.put("FASDATADIR", tmp.newFolder("repository").getPath());
    props.put("TEMPDIR", tmp.newFolder("temp").getPath());
  }
  
  private PreparedStatement insert(Connection c, String c3) throws SQLException
  {
    // The column list declares each column's type, so the first load creates S.T with SMALLINT,
    // VARCHAR(20) and DECIMAL(10,2).
    PreparedStatement ps = c.prepareStatement("INSERT INTO \"S\".\"T\"(\"C1\" SMALLINT,\"C2\" VARCHAR(20),\"C3\" DECIMAL(10,2)) VALUES(?,?,?)");
    for (int i = 1; i <= 3; i++)
    {
      ps.setShort(1, (short) i);
      // Each name holds a comma and double quotes, for example a,"b" 1, and must come back
      // unchanged.
      ps.setString(2, "a,\"b\" " + i);
      // Rows 1 and 2 get "1.1" and "2.2"; row 3 gets c3, so a test can send text that is not a
      // number.
      ps.setString(3, i == 3 ? c3 : i + "." + i);
      ps.addBatch();
    }
    ps.executeBatch();
    return ps;
  }
  
  @Test
  public void batchedInsertLoadsAnSctThatQueriesAndMetadataSee() throws Exception
  {
    Connection c = new Driver().connect("jdbc:infafas://0:0?LoadMaximumPartitionRows=2", props);
    c.setAutoCommit(false);
    insert(c, "3.3");
    c.commit();
    
    // The sample returns two of the three rows. DECIMAL(10,2) makes the 2.2 of row 2 read back as
    // 2.20.
    ResultSet rs = c.createStatement().executeQuery("SELECT C1, C2, C3 FROM S.T ORDER BY C1 WITH SAMPLE OF 2");
    assertTrue(rs.next());
    assertEquals(1, rs.getInt(1));
    assertEquals("a,\"b\" 1", rs.getString(2));
    assertTrue(rs.next());
    assertEquals("2.20", rs.getBigDecimal(3).toString());
    assertFalse(rs.next());
    
    rs = c.getMetaData().getTables(null, null, null, new String[] { "TABLE" });
    assertTrue(rs.next());
    // Exactly one table is listed, reported as schema S, name T, type TABLE.
    assertEquals("S.T TABLE", rs.getString("TABLE_SCHEM") + "." + rs.getString("TABLE_NAME") + " " + rs.getString("TABLE_TYPE"));
    assertFalse(rs.next());
    rs = c.getMetaData().getColumns(null, "S", "T", null);
    int n = 0;
    while (rs.next())
      n++;
    assertEquals(3, n);
    c.close();
  }
  
  /** Starts an engine server on free ports and answers its URL. */
  private String server() throws Exception
  {
    int[] ports = new int[2];
    // Each socket binds the loopback address with a backlog of 1 and is closed before Server.main
    // takes its port.
    for (int i = 0; i < 2; i++)
      try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
      {
        ports[i] = s.getLocalPort();
      }
    Server.main(new String[] { "" + ports[0], "" + ports[1], tmp.newFolder("data").getPath() });
    // The server was given its own data folder, and later connections in the test use props
    // without FASDATADIR.
    props.remove("FASDATADIR");
    return "jdbc:infafas://dba@localhost:" + ports[0] + "?FASPort=" + ports[1];
  }
  
  @Test
  public void serverRegistersTheLoadedSct() throws Exception
  {
    Connection c = new Driver().connect(server(), props);
    c.setAutoCommit(false);
    insert(c, "3.3");
    // The SCT file name is checked after the batch and before commit.
    assertTrue(((FASConnection) c).getSCTFileName().matches(".*S_T_dba-fasload-[-0-9]+-0\\.sct"));
    c.commit();
    ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*), SUM(C3) FROM S.T");
    assertTrue(rs.next());
    // 3 rows, and 1.1 + 2.2 + 3.3 = 6.60.
    assertEquals("3 6.60", rs.getInt(1) + " " + rs.getBigDecimal(2));
    c.close();
  }
  
  @Test
  public void everyLoadAddsItsRowsAndAnAutoCommitBatchIsCommitted() throws Exception
  {
    String url = server();
    Connection c = new Driver().connect(url, props);
    c.setAutoCommit(false);
    insert(c, "3.3");
    c.commit();
    insert(c, "3.3");
    c.commit();
    // No setAutoCommit(false) here, so this batch is committed without an explicit commit; close
    // comes before the count.
    Connection auto = new Driver().connect(url, props);
    insert(auto, "3.3");
    auto.close();
    ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM S.T");
    assertTrue(rs.next());
    // Two committed loads on c plus one auto-committed load, 3 rows each: 9.
    assertEquals(9, rs.getInt(1));
    c.close();
  }
  
  @Test
  public void aCommitOfAnInterruptedThreadWaitsForTheLoadAndKeepsTheInterrupt() throws Exception
  {
    Connection c = new Driver().connect("jdbc:infafas://0:0", props);
    c.setAutoCommit(false);
    insert(c, "3.3");
    // Thread.interrupted both checks the flag and clears it, so the test thread is not left
    // interrupted after the assert.
    Thread.currentThread().interrupt();
    c.commit();
    assertTrue(Thread.interrupted());
    ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM S.T");
    assertTrue(rs.next());
    assertEquals(3, rs.getInt(1));
    c.close();
  }
  
  @Test
  public void badUrlsAreRefused()
  {
    assertTrue(Driver.validate("jdbc:infafas://dba@localhost:16000?FASPort=16002", null));
    assertFalse(Driver.validate("jdbc:other://localhost:16000", null));
    // Refused: a port that is not a number, a missing port, an unknown LogLevel value, and a port
    // property "x".
    assertFalse(Driver.validate("jdbc:infafas://localhost:port", null));
    assertFalse(Driver.validate("jdbc:infafas://localhost", null));
    assertFalse(Driver.validate("jdbc:infafas://0:0?LogLevel=LOUD", null));
    Properties port = new Properties();
    port.put("port", "x");
    assertFalse(Driver.validate("jdbc:infafas://dba@localhost:16000", port));
  }
  
  @Test
  public void loaderErrorIsAnSQLException() throws Exception
  {
    Connection c = new Driver().connect("jdbc:infafas://0:0", props);
    c.setAutoCommit(false);
    // Row 3 gets a C3 that is not a number, so the load fails at commit with a message naming the
    // value, and no table is left behind.
    insert(c, "not a number");
    try
    {
      c.commit();
      fail();
    }
    catch (SQLException se)
    {
      assertTrue(se.getMessage(), se.getMessage().startsWith("SCT creation error") && se.getMessage().contains("not a number"));
    }
    assertFalse(c.getMetaData().getTables(null, null, null, null).next());
    c.close();
  }
}
