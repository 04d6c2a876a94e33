/*
 * Implements a JDBC Connection in two modes: locally it starts the query program once per request
 * and feeds it the known SCT files, declared tables and request lines on standard input, and
 * remotely it writes the lines over one shared socket and reads the answer back through
 * FASResultSet.read. The constructor reads the properties, opens the socket when the host is
 * remote, and picks the repository folder. Loaders enter the running and started lists as they
 * begin. Commit ends their input, waits for them, registers the SCT files and collects their
 * errors, while rollback kills them and deletes saved files that were never registered. The
 * loader, SCT, error and folder lists are shared between threads and guarded by the connection's
 * own monitor.
 */
package com.valmeto.fas.jdbc;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * A connection to SCT files read by the query program (local: host empty or "0"), or to a FAS
 * server at host:port with its service port FASPort. Requests go out and answers come back as
 * tab-separated lines (see FASResultSet.read). Bulk loads run through Loader processes; the SCT
 * files they write become queryable when registered, at commit or, in auto-commit mode, as soon as
 * each loader ends.
 */
public final class FASConnection extends LOGGER implements Connection
{
  /**
   * RemoteType selects one of these by name in any case; without the property the connection stays
   * LOCAL, and here the value is only stored in m_DriverType.
   */
  enum DRIVER_TYPE { LOCAL, HDFS, HCP, EMC }
  
  /**
   * Upper bound on loaders running at once; waitForLoaderSlot reads it through Math.max(1, ...),
   * so 0 or a negative value still lets one loader run.
   */
  int         m_LoadMaximumConcurrency = 1;
  long        m_LoadMaximumRows        = 0;
  boolean     m_bAutocommit            = true;
  /**
   * Path from the SCT property; a local connection queries it from the start only if the file
   * exists at connect time, and getSCTFileName falls back to it before any load.
   */
  String      m_szSCTFile              = null;
  /**
   * Set once by the constructor through folder(), so a non-null value ends in a slash or the
   * platform separator.
   */
  String      m_szRepository           = null;
  DRIVER_TYPE m_DriverType             = DRIVER_TYPE.LOCAL;
  String      m_szDriverName           = null;
  String      m_szDriverParameters     = null;
  String      m_szHost                 = null;
  int         m_Port                   = 0;
  String      m_szLoader               = null;
  String      m_szCatalog              = null;
  String      m_szUsername             = null;
  String      m_szPassword             = null;
  
  private final String     m_szURL;
  private final Properties m_Properties;
  /**
   * Query program path: FASQuery as given, else ssau inside FASDIR, else the bare name ssau, which
   * ProcessBuilder looks up on the system search path.
   */
  private final String     m_szQuery;
  private final String     m_szTempDir;
  /**
   * True when LoadTempPersistent is yes or true in any case; cleanFolders then keeps load folders
   * on disk.
   */
  private final boolean    m_bTempPersistent;
  /**
   * Service port from FASPort; 0 means unset, and service() refuses to run in that case.
   */
  private final int        m_ServicePort;
  /**
   * Null for a local connection; otherwise the one socket that every remote request shares, opened
   * by the constructor and closed by close().
   */
  private Socket           m_Socket   = null;
  private BufferedReader   m_In       = null;
  private PrintWriter      m_Out      = null;
  /**
   * Set by close() only after its rollback, because rollback starts with checkOpen.
   */
  private boolean          m_bClosed  = false;
  
  /** SCT files that local queries read, in order. */
  private final Set<String>  m_Files   = new LinkedHashSet<String>();
  /**
   * Loaders running now: added by registerLoader and removed by unregisterLoader when a loader
   * ends; waitForLoaderSlot counts this list.
   */
  private final List<Loader> m_Loaders = new ArrayList<Loader>();
  /**
   * Loaders started since the last commit or rollback, kept after they end so endLoads and
   * makeLoadException can still join them; only endLoads clears it.
   */
  private final List<Loader> m_Started = new ArrayList<Loader>();
  /**
   * SCTs registered since the last commit or rollback; commit registers them, and rollback deletes
   * the saved files among them that were not registered.
   */
  private final List<SCT>    m_SCTs    = new ArrayList<SCT>();
  /**
   * Each entry holds the statement, the loader number as an Integer and the message;
   * makeLoadException removes one matching entry and endLoads drains the rest.
   */
  private final List<Object[]> m_Errors = new ArrayList<Object[]>();
  /**
   * Folders that close() removes with their files through cleanFolders, unless LoadTempPersistent
   * is set.
   */
  private final List<File>   m_Folders = new ArrayList<File>();
  
  /** Looks a property up by name, ignoring case; blank values count as missing. */
  static String property(Properties props, String name)
  {
    // The first key that matches wins, so with both user and USER set the choice follows the order
    // of stringPropertyNames; a value of only spaces yields null, so callers apply their defaults.
    for (String key : props.stringPropertyNames())
      if (key.equalsIgnoreCase(name))
      {
        String value = props.getProperty(key);
        return value == null || value.trim().length() == 0 ? null : value;
      }
    return null;
  }
  
  static boolean isLocal(Properties props)
  {
    // Reads the host by its exact name and without trimming, unlike property(): a host of a single
    // space counts as remote.
    String host = props.getProperty(FASDriver.PROPERTY_HOST);
    return host == null || host.length() == 0 || host.equals("0");
  }
  
  static DRIVER_TYPE driverType(Properties props) throws SQLException
  {
    // For example RemoteType " hdfs " gives HDFS after trimming; an unknown name fails with
    // SQLState HY024 instead of falling back to LOCAL.
    String type = property(props, "RemoteType");
    if (type == null)
      return DRIVER_TYPE.LOCAL;
    for (DRIVER_TYPE t : DRIVER_TYPE.values())
      if (t.name().equalsIgnoreCase(type.trim()))
        return t;
    throw new SQLException("Invalid value of RemoteType: " + type, "HY024");
  }
  
  static LEVEL logLevel(Properties props) throws SQLException
  {
    // Returns null when LogLevel is unset, otherwise the LEVEL named in any case; unknown names
    // fail with HY024.
    String level = property(props, "LogLevel");
    if (level == null)
      return null;
    for (LEVEL l : LEVEL.values())
      if (l.name().equalsIgnoreCase(level.trim()))
        return l;
    throw new SQLException("Invalid value of LogLevel: " + level, "HY024");
  }
  
  private static String program(String explicit, String dir, String name)
  {
    // An explicit property wins; otherwise dir /opt/fas and name ssau give /opt/fas/ssau on a Unix
    // file system, and with no dir the result is just ssau.
    if (explicit != null)
      return explicit;
    return dir == null ? name : new File(dir, name).getPath();
  }
  
  private static String folder(String name)
  {
    if (name == null || name.endsWith("/") || name.endsWith(File.separator))
      return name;
    return name + (name.contains("://") ? "/" : File.separator);
  }
  
  FASConnection(String url, Properties props) throws SQLException
  {
    super("CONNECTION");
    m_szURL        = url;
    m_Properties   = props;
    // The log is set up first so that the connect message and any failure below go to
    // LogDestination at LogLevel.
    setLog(property(props, "LogDestination"), logLevel(props));
    
    m_szHost       = props.getProperty(FASDriver.PROPERTY_HOST);
    // The port property must hold an integer even for a local connection, because it is parsed
    // before the mode is checked.
    m_Port         = Integer.parseInt(props.getProperty(FASDriver.PROPERTY_PORT));
    m_szUsername   = property(props, "user");
    m_szPassword   = property(props, "password");
    // Catalog defaults to FAS; setCatalog can change it later but never back to null.
    m_szCatalog    = property(props, "Catalog") == null ? "FAS" : property(props, "Catalog");
    m_DriverType   = driverType(props);
    m_szDriverName = property(props, "RemoteURL");
    m_szDriverParameters = property(props, "RemoteParameters");
    m_szSCTFile    = property(props, "SCT");
    
    String fasDir  = property(props, "FASDIR");
    m_szQuery      = program(property(props, "FASQuery"), fasDir, "ssau");
    m_szLoader     = program(property(props, "FASLoader"), fasDir, "ssaload");
    m_szTempDir    = property(props, "TEMPDIR") == null ? System.getProperty("java.io.tmpdir") : property(props, "TEMPDIR");
    m_bTempPersistent = "yes".equalsIgnoreCase(property(props, "LoadTempPersistent")) || "true".equalsIgnoreCase(property(props, "LoadTempPersistent"));
    // FASPort is trimmed before parsing; a non-numeric value throws NumberFormatException out of
    // the constructor.
    m_ServicePort  = property(props, "FASPort") == null ? 0 : Integer.parseInt(property(props, "FASPort").trim());
    // Both load limits are trimmed, parsed and handed to Driver together with this connection; an
    // unset property skips its call.
    if (property(props, "LoadMaximumPartitionRows") != null)
      Driver.setMaximumPartitionRows(this, Long.parseLong(property(props, "LoadMaximumPartitionRows").trim()));
    if (property(props, "LoadMaximumConcurrency") != null)
      Driver.setMaximumLoadConcurrency(this, Integer.parseInt(property(props, "LoadMaximumConcurrency").trim()));
    
    log(LEVEL.INFORMATION, "connect " + url + (isLocal() ? " (local, query program " + m_szQuery + ")" : ""));
    // Remote mode: the connect waits at most 10000 ms, and any IOException becomes SQLState 08001,
    // so no half-open connection is returned.
    if (!isLocal())
    {
      try
      {
        m_Socket = new Socket();
        m_Socket.connect(new InetSocketAddress(m_szHost, m_Port), 10000);
        m_In  = new BufferedReader(new InputStreamReader(m_Socket.getInputStream(), StandardCharsets.UTF_8));
        m_Out = new PrintWriter(new OutputStreamWriter(m_Socket.getOutputStream(), StandardCharsets.UTF_8));
      }
      catch (IOException ioe)
      {
        throw SQLException("Cannot connect to the FAS server at " + m_szHost + ":" + m_Port + ": " + ioe.getMessage(), "08001");
      }
    }
    else if (m_szSCTFile != null && new File(m_szSCTFile).exists())
      m_Files.add(new File(m_szSCTFile).getAbsolutePath());
    
    // The repository comes from the first available of FASDATADIR, RemoteURL, the server's
    // REPOSITORY answer (remote with FASPort only) and the temporary folder.
    String repository = property(props, "FASDATADIR");
    if (repository == null)
      repository = m_szDriverName;
    if (repository == null && !isLocal() && m_ServicePort > 0)
    {
      try
      {
        repository = service("REPOSITORY");
      }
      catch (SQLException se)
      {
        // The shared socket is already open here and the constructor is about to throw, so the
        // socket is closed before the error is passed on.
        try
        {
          m_Socket.close();
        }
        catch (IOException ioe)
        {
        }
        throw se;
      }
    }
    if (repository == null)
      repository = m_szTempDir;
    m_szRepository = folder(repository);
  }
  
  final boolean isLocal()
  {
    // The constructor creates the socket exactly when the host is not local, so after construction
    // both tests agree.
    return m_Socket == null && isLocal(m_Properties);
  }
  
  final String getTempDir()
  {
    return m_szTempDir;
  }
  
  final boolean isTempPersistent()
  {
    return m_bTempPersistent;
  }
  
  final byte[] encodeUTF8(String s)
  {
    return s.getBytes(StandardCharsets.UTF_8);
  }
  
  private void checkOpen() throws SQLException
  {
    // SQLState 08003 marks a closed connection; request, commit, rollback and the statement and
    // metadata factories start here.
    if (m_bClosed)
      throw SQLException("Connection is closed", "08003");
  }
  
  // --------------------------------------------------------------------------------------------
  // requests to the query program or the server
  
  /** Tables declared by SchemaName, TableName and ColumnList exist (empty) before any load. */
  private List<String> declarations()
  {
    List<String> ddl = new ArrayList<String>();
    String schema = property(m_Properties, "SchemaName");
    String table = property(m_Properties, "TableName");
    String columns = property(m_Properties, "ColumnList");
    // For example SchemaName s, TableName t and ColumnList "a INT" give a CREATE SCHEMA and a
    // CREATE TABLE for s.t. Names pass through FASStatement.quote while the column list is
    // inserted as written, and without both TableName and ColumnList the list stays empty.
    if (table != null && columns != null)
    {
      if (schema != null)
        ddl.add("CREATE SCHEMA IF NOT EXISTS " + FASStatement.quote(schema));
      ddl.add("CREATE TABLE IF NOT EXISTS " + (schema == null ? "" : FASStatement.quote(schema) + ".") + FASStatement.quote(table) + "(" + columns + ")");
    }
    return ddl;
  }
  
  /**
   * Sends one request and returns its answer: a FASResultSet, or an Integer update count.
   */
  final Object request(FASStatement statement, List<String> lines) throws SQLException
  {
    checkOpen();
    // Metadata requests pass a null statement, so their trace lines and errors go through the
    // connection's own log.
    LOGGER logger = statement == null ? this : statement;
    if (logger.isLogged(LEVEL.TRACE))
      logger.log(LEVEL.TRACE, "request " + lines);
    if (!isLocal())
    {
      // The lock keeps one request's lines, END marker and answer together on the shared socket
      // when several statements run at once.
      synchronized (this)
      {
        for (String line : lines)
          m_Out.println(line);
        m_Out.println("END");
        m_Out.flush();
        try
        {
          return FASResultSet.read(m_In, statement, logger);
        }
        catch (IOException ioe)
        {
          throw logger.SQLException("Communication error with the FAS server: " + ioe.getMessage(), "08S01");
        }
      }
    }
    
    List<String> all = new ArrayList<String>();
    // The file list is copied under the lock because registerFile adds to it under the same lock.
    synchronized (this)
    {
      for (String file : m_Files)
        all.add("SCT " + FASResultSet.escape(file));
    }
    for (String ddl : declarations())
      all.add("DDL " + FASResultSet.escape(ddl));
    all.addAll(lines);
    // The program's input is, in order, one SCT line per file, the DDL lines, the request lines
    // and END; two files and a table without schema give SCT, SCT, DDL, the request, END.
    all.add("END");
    Process p;
    try
    {
      p = new ProcessBuilder(m_szQuery).start();
    }
    catch (IOException ioe)
    {
      throw logger.SQLException("Cannot start the query program " + m_szQuery + ": " + ioe.getMessage(), "08001");
    }
    // Standard error is drained on its own thread so that the program cannot fill the error pipe
    // and stall while this thread writes its input or reads its answer; daemon status keeps the
    // thread from holding up JVM exit.
    final ByteArrayOutputStream err = new ByteArrayOutputStream();
    final InputStream errStream = p.getErrorStream();
    Thread errReader = new Thread(() -> {
      try
      {
        errStream.transferTo(err);
      }
      catch (IOException ioe)
      {
      }
    });
    errReader.setDaemon(true);
    errReader.start();
    try
    {
      // Closing the writer closes the program's standard input after END, so the program sees end
      // of input before its output is read.
      try (Writer w = new OutputStreamWriter(p.getOutputStream(), StandardCharsets.UTF_8))
      {
        for (String line : all)
          w.write(line + "\n");
      }
      Object answer;
      try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8)))
      {
        answer = FASResultSet.read(in, statement, logger);
      }
      // The answer is read before waiting for exit; after giving the drain thread up to a second,
      // any standard error text is logged as a warning even though the request succeeded.
      p.waitFor();
      errReader.join(1000);
      if (err.size() > 0)
        logger.log(LEVEL.WARNING, m_szQuery + ": " + err.toString(StandardCharsets.UTF_8).trim());
      return answer;
    }
    catch (IOException ioe)
    {
      try
      {
        errReader.join(1000);
      }
      catch (InterruptedException ie)
      {
      }
      throw logger.SQLException("Query program " + m_szQuery + " failed: " + (err.size() > 0 ? err.toString(StandardCharsets.UTF_8).trim() : ioe.getMessage()), "08S01");
    }
    catch (InterruptedException ie)
    {
      throw logger.SQLException(ie);
    }
    finally
    {
      // Runs on every path, so a program left running after a failure is stopped; for one that has
      // already exited it has no effect.
      p.destroy();
    }
  }
  
  /** One command to the server's service port; answers the text after "OK ". */
  private String service(String command) throws SQLException
  {
    // Each command opens its own socket to FASPort with a 10000 ms connect timeout and reads a
    // single answer line.
    if (m_ServicePort <= 0)
      throw SQLException("FASPort (the service port of " + m_szHost + ") is not set", "08001");
    try (Socket s = new Socket())
    {
      s.connect(new InetSocketAddress(m_szHost, m_ServicePort), 10000);
      PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
      out.println(command);
      out.flush();
      String answer = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
      // OK followed by a value yields that value unescaped, and a bare OK yields the empty string;
      // any other line is refused with the text from its seventh character on, so an answer ERROR
      // bad path reports bad path.
      if (answer == null || !answer.startsWith("OK"))
        throw SQLException("FAS service " + m_szHost + ":" + m_ServicePort + " refused " + command + ": " + (answer == null ? "no answer" : FASResultSet.unescape(answer.substring(Math.min(6, answer.length())))));
      return FASResultSet.unescape(answer.length() > 3 ? answer.substring(3) : "");
    }
    catch (IOException ioe)
    {
      throw SQLException("Cannot reach the FAS service port " + m_szHost + ":" + m_ServicePort + ": " + ioe.getMessage(), "08S01");
    }
  }
  
  /** Makes a saved SCT file queryable. */
  final void registerFile(FASStatement statement, String file) throws SQLException
  {
    // Locally the absolute path joins m_Files, whose order is kept and duplicates dropped, so each
    // later request sends it once; remotely the server is told through REGISTER on the service
    // port.
    if (isLocal())
    {
      synchronized (this)
      {
        m_Files.add(new File(file).getAbsolutePath());
      }
    }
    else
      service("REGISTER " + FASResultSet.escape(new File(file).getAbsolutePath()));
  }
  
  // --------------------------------------------------------------------------------------------
  // loaders and SCT files
  
  final synchronized void registerLoader(Loader loader)
  {
    // A loader stays in m_Loaders until it ends and in m_Started until commit or rollback;
    // notifyAll wakes threads waiting on the connection.
    m_Loaders.add(loader);
    m_Started.add(loader);
    notifyAll();
  }
  
  final synchronized void unregisterLoader(Loader loader, String szError)
  {
    // Only the running list shrinks, so the loader can still be joined from m_Started; an error is
    // stored with its statement and number, and notifyAll lets waitForLoaderSlot recheck at once.
    m_Loaders.remove(loader);
    if (szError != null)
      m_Errors.add(new Object[] { loader.getStatement(), Integer.valueOf(loader.getNumber()), szError });
    notifyAll();
  }
  
  final synchronized void addLoadError(FASStatement statement, int number, String szError)
  {
    // Uses the same entry format as unregisterLoader, so makeLoadException and endLoads find both
    // kinds of error.
    m_Errors.add(new Object[] { statement, Integer.valueOf(number), szError });
  }
  
  /** True from the start of a loader until the commit or rollback that ends it. */
  final synchronized boolean isStarted(Loader loader)
  {
    return m_Started.contains(loader);
  }
  
  /** Waits until fewer than the maximum number of loaders run. */
  final synchronized void waitForLoaderSlot() throws SQLException
  {
    // With a limit of 4 and four loaders in m_Loaders the caller waits; wait(100) releases the
    // lock so unregisterLoader can run, and the loop rechecks after each wake-up or timeout. An
    // interrupt ends the wait with an SQLException.
    while (m_Loaders.size() >= Math.max(1, m_LoadMaximumConcurrency))
    {
      try
      {
        wait(100);
      }
      catch (InterruptedException ie)
      {
        throw SQLException(ie);
      }
    }
  }
  
  final synchronized void registerSCT(SCT sct)
  {
    m_SCTs.add(sct);
  }
  
  final synchronized void addFolder(File folder)
  {
    m_Folders.add(folder);
  }
  
  /** The file of the last SCT a load started, or the SCT property's file when none started yet. */
  public final synchronized String getSCTFileName()
  {
    return m_SCTs.isEmpty() ? m_szSCTFile : m_SCTs.get(m_SCTs.size() - 1).getName();
  }
  
  private void join(List<Loader> loaders)
  {
    // Each loader is joined until it has ended, even across interrupts; the interrupt flag is set
    // again afterwards so the caller can still see it.
    boolean interrupted = false;
    for (Loader loader : loaders)
    {
      for (;;)
      {
        try
        {
          loader.join();
          break;
        }
        catch (InterruptedException ie)
        {
          interrupted = true;
        }
      }
    }
    if (interrupted)
      Thread.currentThread().interrupt();
  }
  
  /**
   * The error of the given loader once it has ended, or null when it ended without one.
   */
  final SQLException makeLoadException(LOGGER logger, FASStatement statement, int number)
  {
    // Matching is by statement identity and loader number, over every loader started since the
    // last commit or rollback.
    List<Loader> loaders = new ArrayList<Loader>();
    synchronized (this)
    {
      for (Loader loader : m_Started)
        if (loader.getStatement() == statement && loader.getNumber() == number)
          loaders.add(loader);
    }
    // The join runs outside the lock because an ending loader calls the synchronized
    // unregisterLoader, and joining while holding the monitor would block that call.
    join(loaders);
    synchronized (this)
    {
      for (Object[] error : m_Errors)
        if (error[0] == statement && ((Integer) error[1]).intValue() == number)
        {
          // The error is removed so a later endLoads does not report it twice; returning right
          // after the removal keeps the loop from going on over the changed list.
          m_Errors.remove(error);
          return logger.SQLException((String) error[2]);
        }
    }
    return null;
  }
  
  /** Ends the input of every loader (or kills them), waits for them and takes their errors. */
  private SQLException endLoads(boolean bSave)
  {
    List<Loader> loaders;
    synchronized (this)
    {
      // The started list is copied and cleared under the lock, then the loaders are ended and
      // joined outside it, for the same reason as in makeLoadException.
      loaders = new ArrayList<Loader>(m_Started);
      m_Started.clear();
    }
    for (Loader loader : loaders)
    {
      if (bSave)
        loader.process();
      else
        loader.kill();
    }
    join(loaders);
    
    SQLException first = null;
    synchronized (this)
    {
      for (Object[] error : m_Errors)
      {
        // The errors become one chain: with three messages the first SQLException is returned and
        // the other two hang off it through setNextException, in the order they were recorded.
        SQLException se = SQLException((String) error[2]);
        if (first == null)
          first = se;
        else
          first.setNextException(se);
      }
      m_Errors.clear();
    }
    return first;
  }
  
  private void cleanFolders()
  {
    List<File> folders;
    synchronized (this)
    {
      // The list is emptied even when LoadTempPersistent is set, so persistent folders stay on
      // disk but are no longer tracked.
      folders = new ArrayList<File>(m_Folders);
      m_Folders.clear();
    }
    if (m_bTempPersistent)
      return;
    for (File folder : folders)
    {
      // Only the files directly inside are deleted before the folder itself; listFiles returns
      // null for a folder that is already gone, which counts as empty.
      File[] files = folder.listFiles();
      for (File f : files == null ? new File[0] : files)
        f.delete();
      folder.delete();
    }
  }
  
  @Override
  public void commit() throws SQLException
  {
    checkOpen();
    log(LEVEL.TRACE, "commit");
    // The first pass ends loader input and waits; only when no loader failed are the SCT files
    // registered, and a second pass then collects any loader or error that appeared during
    // registration.
    SQLException se = endLoads(true);
    List<SCT> scts;
    synchronized (this)
    {
      // Only this snapshot is removed below, so an SCT registered by another thread during the
      // commit waits for the next commit or rollback.
      scts = new ArrayList<SCT>(m_SCTs);
    }
    if (se == null)
    {
      for (SCT sct : scts)
        sct.register(sct.getStatement());
      se = endLoads(true);
    }
    else
    {
      // the files this load wrote go; a failed loader wrote none
      for (SCT sct : scts)
        if (sct.isSaved() && !sct.isRegistered())
          new File(sct.getName()).delete();
    }
    synchronized (this)
    {
      m_SCTs.removeAll(scts);
    }
    // The SCT list is cleaned before the chained errors are thrown, so a failed commit leaves none
    // of this snapshot pending.
    if (se != null)
      throw se;
  }
  
  @Override
  public void rollback() throws SQLException
  {
    checkOpen();
    log(LEVEL.TRACE, "rollback");
    // Loaders are killed and the errors endLoads returns are dropped; saved files that were
    // already registered stay queryable and are not deleted.
    endLoads(false);
    List<SCT> scts;
    synchronized (this)
    {
      scts = new ArrayList<SCT>(m_SCTs);
      m_SCTs.clear();
    }
    for (SCT sct : scts)
      if (sct.isSaved() && !sct.isRegistered())
        new File(sct.getName()).delete();
  }
  
  @Override
  public void close() throws SQLException
  {
    if (m_bClosed)
      return;
    // rollback runs before the closed flag is set, because it starts with checkOpen and would
    // otherwise throw.
    rollback();
    cleanFolders();
    m_bClosed = true;
    log(LEVEL.INFORMATION, "close " + m_szURL);
    if (m_Socket != null)
    {
      try
      {
        m_Socket.close();
      }
      catch (IOException ioe)
      {
      }
    }
  }
  
  @Override
  public boolean isClosed() throws SQLException
  {
    return m_bClosed;
  }
  
  @Override
  public boolean isValid(int timeout) throws SQLException
  {
    // The timeout is ignored; a remote connection counts as valid while its socket is not closed
    // on this side, with no round trip to the server.
    return !m_bClosed && (m_Socket == null || !m_Socket.isClosed());
  }
  
  @Override
  public Statement createStatement() throws SQLException
  {
    checkOpen();
    // A plain statement carries no SQL of its own; prepareStatement passes its SQL into the same
    // FASStatement class.
    return new FASStatement(this, null);
  }
  
  @Override
  public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
  {
    // Only forward-only, read-only results exist, so any other type or concurrency fails instead
    // of being downgraded.
    if (resultSetType != ResultSet.TYPE_FORWARD_ONLY || resultSetConcurrency != ResultSet.CONCUR_READ_ONLY)
      throw new SQLFeatureNotSupportedException("only forward-only, read-only results");
    return createStatement();
  }
  
  @Override
  public PreparedStatement prepareStatement(String sql) throws SQLException
  {
    checkOpen();
    return new FASStatement(this, sql);
  }
  
  @Override
  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
  {
    if (resultSetType != ResultSet.TYPE_FORWARD_ONLY || resultSetConcurrency != ResultSet.CONCUR_READ_ONLY)
      throw new SQLFeatureNotSupportedException("only forward-only, read-only results");
    return prepareStatement(sql);
  }
  
  @Override
  public DatabaseMetaData getMetaData() throws SQLException
  {
    checkOpen();
    return new FASDatabaseMetaData(this, m_szURL);
  }
  
  @Override
  public void setAutoCommit(boolean autoCommit) throws SQLException
  {
    checkOpen();
    // Only the flag changes; switching auto-commit on does not commit loads already started.
    m_bAutocommit = autoCommit;
  }
  
  @Override
  public boolean getAutoCommit() throws SQLException
  {
    return m_bAutocommit;
  }
  
  @Override
  public String getCatalog() throws SQLException
  {
    return m_szCatalog;
  }
  
  @Override
  public void setCatalog(String catalog) throws SQLException
  {
    // A null catalog is ignored, so getCatalog never returns null once the constructor has set it.
    if (catalog != null)
      m_szCatalog = catalog;
  }
  
  @Override
  public SQLWarning getWarnings() throws SQLException
  {
    // No warnings are kept, so this returns null and clearWarnings has nothing to clear.
    return null;
  }
  
  @Override
  public void clearWarnings() throws SQLException
  {
  }
  
  @Override
  public boolean isReadOnly() throws SQLException
  {
    return false;
  }
  
  @Override
  public void setReadOnly(boolean readOnly) throws SQLException
  {
  }
  
  @Override
  public int getTransactionIsolation() throws SQLException
  {
    // Reports no isolation even though commit and rollback end loads; setTransactionIsolation is
    // refused below.
    return TRANSACTION_NONE;
  }
  
  @Override
  public String nativeSQL(String sql) throws SQLException
  {
    return sql;
  }
  
  @Override
  public int getHoldability() throws SQLException
  {
    return ResultSet.CLOSE_CURSORS_AT_COMMIT;
  }
  
  @Override
  public String getSchema() throws SQLException
  {
    // The schema is the SchemaName property, read again on each call; setSchema below is refused,
    // so it cannot change.
    return property(m_Properties, "SchemaName");
  }
  
  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException
  {
    // Delegated to FASDriver.unwrap; isWrapperFor only checks that this object is an instance of
    // the interface.
    return FASDriver.unwrap(this, iface);
  }
  
  @Override
  public boolean isWrapperFor(Class<?> iface) throws SQLException
  {
    return iface.isInstance(this);
  }
  
  // ------------------------------------------------------------------------------------------
  // not supported
  
  @Override
  public void abort(java.util.concurrent.Executor p1) throws SQLException
  {
    // Every method from here on refuses the call with SQLFeatureNotSupportedException named after
    // it, except setClientInfo.
    throw new SQLFeatureNotSupportedException("abort");
  }
  
  @Override
  public java.sql.Array createArrayOf(java.lang.String p1, java.lang.Object[] p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("createArrayOf");
  }
  
  @Override
  public java.sql.Blob createBlob() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("createBlob");
  }
  
  @Override
  public java.sql.Clob createClob() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("createClob");
  }
  
  @Override
  public java.sql.NClob createNClob() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("createNClob");
  }
  
  @Override
  public java.sql.SQLXML createSQLXML() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("createSQLXML");
  }
  
  @Override
  public java.sql.Statement createStatement(int p1, int p2, int p3) throws SQLException
  {
    // Holdability cannot be chosen; the two-argument form above handles type and concurrency.
    throw new SQLFeatureNotSupportedException("createStatement");
  }
  
  @Override
  public java.sql.Struct createStruct(java.lang.String p1, java.lang.Object[] p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("createStruct");
  }
  
  @Override
  public java.util.Properties getClientInfo() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getClientInfo");
  }
  
  @Override
  public java.lang.String getClientInfo(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getClientInfo");
  }
  
  @Override
  public int getNetworkTimeout() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getNetworkTimeout");
  }
  
  @Override
  public java.util.Map<java.lang.String, java.lang.Class<?>> getTypeMap() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getTypeMap");
  }
  
  @Override
  public java.sql.CallableStatement prepareCall(java.lang.String p1, int p2, int p3, int p4) throws SQLException
  {
    // prepareCall refuses in all three forms, so stored procedure calls cannot be made through
    // this connection.
    throw new SQLFeatureNotSupportedException("prepareCall");
  }
  
  @Override
  public java.sql.CallableStatement prepareCall(java.lang.String p1, int p2, int p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("prepareCall");
  }
  
  @Override
  public java.sql.CallableStatement prepareCall(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("prepareCall");
  }
  
  @Override
  public java.sql.PreparedStatement prepareStatement(java.lang.String p1, int[] p2) throws SQLException
  {
    // The generated-key forms of prepareStatement refuse; only the one- and three-argument forms
    // above work.
    throw new SQLFeatureNotSupportedException("prepareStatement");
  }
  
  @Override
  public java.sql.PreparedStatement prepareStatement(java.lang.String p1, java.lang.String[] p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("prepareStatement");
  }
  
  @Override
  public java.sql.PreparedStatement prepareStatement(java.lang.String p1, int p2, int p3, int p4) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("prepareStatement");
  }
  
  @Override
  public java.sql.PreparedStatement prepareStatement(java.lang.String p1, int p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("prepareStatement");
  }
  
  @Override
  public void releaseSavepoint(java.sql.Savepoint p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("releaseSavepoint");
  }
  
  @Override
  public void rollback(java.sql.Savepoint p1) throws SQLException
  {
    // Savepoints are not supported, so rollback(Savepoint), setSavepoint and releaseSavepoint
    // refuse; only the full rollback above works.
    throw new SQLFeatureNotSupportedException("rollback");
  }
  
  @Override
  public void setClientInfo(java.lang.String p1, java.lang.String p2) throws java.sql.SQLClientInfoException
  {
    // Connection.setClientInfo may only throw SQLClientInfoException, so that type replaces
    // SQLFeatureNotSupportedException here, with no map of failed properties.
    throw new java.sql.SQLClientInfoException("setClientInfo not supported", null);
  }
  
  @Override
  public void setClientInfo(java.util.Properties p1) throws java.sql.SQLClientInfoException
  {
    throw new java.sql.SQLClientInfoException("setClientInfo not supported", null);
  }
  
  @Override
  public void setHoldability(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setHoldability");
  }
  
  @Override
  public void setNetworkTimeout(java.util.concurrent.Executor p1, int p2) throws SQLException
  {
    // Network timeouts cannot be set; the remote connect uses its fixed 10000 ms timeout.
    throw new SQLFeatureNotSupportedException("setNetworkTimeout");
  }
  
  @Override
  public java.sql.Savepoint setSavepoint() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setSavepoint");
  }
  
  @Override
  public java.sql.Savepoint setSavepoint(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setSavepoint");
  }
  
  @Override
  public void setSchema(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setSchema");
  }
  
  @Override
  public void setTransactionIsolation(int p1) throws SQLException
  {
    // Isolation stays at TRANSACTION_NONE, so any request to change it is refused.
    throw new SQLFeatureNotSupportedException("setTransactionIsolation");
  }
  
  @Override
  public void setTypeMap(java.util.Map<java.lang.String, java.lang.Class<?>> p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setTypeMap");
  }
}
