/*
 * Sends SQL and its parameters to the connection as request lines, or turns an all-parameter typed
 * INSERT into a bulk load. The constructor parses prepared SQL once: when it matches, m_LoadSQLDA
 * is set, isLoad() is true, and the execute and batch methods route rows through load() instead of
 * run(). In the ordinary path, run() builds a SQL line, one ARG line per parameter and an optional
 * DESCRIBE line, then keeps either the returned FASResultSet or the Integer update count. The
 * current result, update count, parameter list and batch queue belong to one statement, and every
 * run closes the previous result first.
 */
package com.valmeto.fas.jdbc;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Statement and prepared statement. SQL goes to the query program or the server with its
 * parameters. A typed INSERT whose values are all parameters, such as
 * INSERT INTO S.T(C1 SMALLINT,C2 DECIMAL(10,2)) VALUES(?,?), is a bulk load: each batched row goes
 * as a CSV record to a Loader, which writes an SCT file. A loader takes at most the connection's
 * maximum partition rows (0: no limit), then the next one starts; no more than the maximum load
 * concurrency run at once.
 */
final class FASStatement extends LOGGER implements PreparedStatement
{
  /**
   * Group 1 is the target name and group 2 the text between the first open parenthesis and the
   * last close parenthesis before VALUES, read greedily so nested type parentheses stay inside.
   * Group 3 may hold only whitespace, question marks and commas, so any literal in VALUES makes
   * the statement an ordinary one. Case-insensitive and dotall, so keywords in any case and SQL
   * split over lines both match; a trailing semicolon is allowed.
   */
  private static final Pattern       INSERT  = Pattern.compile("(?is)^\\s*INSERT\\s+INTO\\s+(.+?)\\s*\\((.*)\\)\\s*VALUES\\s*\\(([\\s?,]*)\\)\\s*;?\\s*$");
  /**
   * One counter for the whole JVM; joined with the current time, it keeps the load folders of two
   * statements created in the same millisecond apart.
   */
  private static final AtomicInteger FOLDERS = new AtomicInteger();
  
  private final FASConnection m_Connection;
  /**
   * Null for a plain Statement, which passes its SQL to each execute call instead.
   */
  private final String        m_szSQL;
  /**
   * Parameter values at index minus one; set() pads with nulls, so unset positions before a set
   * one go as NULL.
   */
  private final List<Object>  m_Params    = new ArrayList<Object>();
  /**
   * Holds Object[] rows from addBatch() and String SQL from addBatch(String); executeBatch tells
   * them apart by type.
   */
  private final List<Object>  m_Batch     = new ArrayList<Object>();
  private ResultSet           m_ResultSet = null;
  /**
   * -1 means no update count is available; closeResult() puts it back to -1.
   */
  private int                 m_UpdateCount = -1;
  /**
   * 0 means no limit; run() hands it to each new result set.
   */
  private int                 m_MaxRows   = 0;
  private boolean             m_bClosed   = false;
  
  // bulk load
  private String  m_szLoadSchema = null;
  /**
   * Null when the target name has no schema part.
   */
  private String  m_szLoadTable  = null;
  /**
   * Non-null only when the whole INSERT parsed as a load, which is exactly what isLoad() tests.
   */
  private SQLDA   m_LoadSQLDA    = null;
  /**
   * Made by the first loader of this statement and reused by every later one.
   */
  private File    m_LoadFolder   = null;
  /**
   * The id given to the next loader, and also the number in its data-<id>.txt file name.
   */
  private int     m_NextLoader   = 0;
  private Loader  m_Loader       = null;
  /**
   * Rows sent to the current loader, compared with the connection's maximum to start a new loader.
   */
  private long    m_LoaderRows   = 0;
  
  FASStatement(FASConnection connection, String sql)
  {
    super("STATEMENT");
    m_Connection = connection;
    m_szSQL      = sql;
    setLog(connection);
    // Only prepared SQL is checked for a bulk load.
    if (sql != null)
      parseLoad(sql);
  }
  
  static String quote(String name)
  {
    // Inner quotes are doubled, so a"b becomes "a""b".
    return "\"" + name.replace("\"", "\"\"") + "\"";
  }
  
  /** Reads a quoted ("a""b") or plain name at pos[0]; plain names are upper-cased, as SQL does. */
  private static String name(String s, int[] pos)
  {
    // Leading whitespace is skipped first. For the target ` s."My T"`, the first call returns S
    // with pos at the dot, and the second returns My T with its case kept.
    int i = pos[0];
    while (i < s.length() && Character.isWhitespace(s.charAt(i)))
      i++;
    StringBuilder b = new StringBuilder();
    if (i < s.length() && s.charAt(i) == '"')
    {
      for (i++; i < s.length(); i++)
      {
        // A doubled quote adds one quote to the name, and the i++ inside the append skips its
        // second half.
        if (s.charAt(i) == '"' && i + 1 < s.length() && s.charAt(i + 1) == '"')
          b.append(s.charAt(i++));
        else if (s.charAt(i) == '"')
        {
          // The closing quote is consumed so that pos[0] ends just past it.
          i++;
          break;
        }
        else
          b.append(s.charAt(i));
      }
      pos[0] = i;
      return b.toString();
    }
    // A plain name stops at the first character that is not a letter, digit, underscore or dollar
    // sign.
    while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_' || s.charAt(i) == '$'))
      b.append(s.charAt(i++));
    pos[0] = i;
    // Null when no name character was read, for example at a dot or parenthesis, which lets
    // parseLoad reject the statement.
    return b.length() == 0 ? null : b.toString().toUpperCase();
  }
  
  private void parseLoad(String sql)
  {
    Matcher m = INSERT.matcher(sql);
    // Any mismatch returns with m_LoadSQLDA still null, so the statement runs as ordinary SQL.
    if (!m.matches())
      return;
    int[] pos = { 0 };
    String target = m.group(1);
    String first = name(target, pos);
    String second = null;
    // A second name is read only when a dot follows the first directly.
    if (pos[0] < target.length() && target.charAt(pos[0]) == '.')
    {
      pos[0]++;
      second = name(target, pos);
    }
    SQLDA sqlda = new SQLDA();
    String columns = m.group(2);
    // The column text is split at commas outside parentheses, so C1 SMALLINT,C2 DECIMAL(10,2)
    // gives two items and the 10,2 stays whole.
    int depth = 0, start = 0;
    List<String> items = new ArrayList<String>();
    for (int i = 0; i <= columns.length(); i++)
    {
      // The loop runs one past the end with a comma that isn't there, which flushes the last item.
      char c = i < columns.length() ? columns.charAt(i) : ',';
      if (c == '(')
        depth++;
      else if (c == ')')
        depth--;
      else if (c == ',' && depth == 0)
      {
        items.add(columns.substring(start, i));
        start = i + 1;
      }
    }
    for (String item : items)
    {
      int[] p = { 0 };
      String column = name(item, p);
      // Everything after the column name is taken as its type text.
      String type = item.substring(p[0]).trim();
      // A bare column list such as (C1,C2) has empty types, so it is not a load.
      if (column == null || type.length() == 0)
        return;
      sqlda.add(column, type);
    }
    // The number of question marks must equal the number of typed columns: two columns with (?,?)
    // pass, while (?) or (?,?,?) fall back to ordinary SQL.
    if (first == null || m.group(3).replaceAll("[^?]", "").length() != sqlda.getCount())
      return;
    // With one name, that name is the table and the schema is null; with two, the first is the
    // schema.
    m_szLoadSchema = second == null ? null : first;
    m_szLoadTable  = second == null ? first : second;
    m_LoadSQLDA    = sqlda;
  }
  
  final boolean isLoad()
  {
    return m_LoadSQLDA != null;
  }
  
  private void checkOpen() throws SQLException
  {
    // Every method that sends a request or changes parameters or the batch checks this first.
    if (m_bClosed)
      throw SQLException("Statement is closed", "HY010");
  }
  
  // --------------------------------------------------------------------------------------------
  // parameters
  
  private void set(int index, Object value) throws SQLException
  {
    checkOpen();
    // Indexes start at 1, as in JDBC, and anything smaller fails with 07009.
    if (index < 1)
      throw SQLException("Invalid parameter index " + index, "07009");
    // setInt(3, x) on an empty list adds three nulls, then fills slot 2.
    while (m_Params.size() < index)
      m_Params.add(null);
    m_Params.set(index - 1, value);
  }
  
  /** The text of a value as the loader and the engine read it. */
  static String text(Object value) throws SQLException
  {
    // Null stays null, so csv() can write an empty field and kind() can send N.
    if (value == null)
      return null;
    // Byte arrays and Blob contents go as hex, BigDecimal without an exponent (1E+3 gives 1000), a
    // Clob as its whole text, and anything else, including dates and times, by toString().
    if (value instanceof byte[])
      return HexFormat.of().formatHex((byte[]) value);
    if (value instanceof BigDecimal)
      return ((BigDecimal) value).toPlainString();
    if (value instanceof Blob)
      return HexFormat.of().formatHex(((Blob) value).getBytes(1, (int) ((Blob) value).length()));
    if (value instanceof Clob)
      return ((Clob) value).getSubString(1, (int) ((Clob) value).length());
    return value.toString();
  }
  
  /** The request line of one parameter or metadata argument: ARG, its kind and its text. */
  static String arg(Object value) throws SQLException
  {
    // For an Integer 5 this gives ARG, the kind letter I, a tab and the escaped text of 5.
    return "ARG " + kind(value) + "\t" + FASResultSet.escape(text(value));
  }
  
  private static String kind(Object value)
  {
    // The letters line up with text(): byte[] and Blob both go as X because both are sent as hex,
    // and every class not listed, such as String, Date or Clob, goes as S.
    if (value == null)
      return "N";
    if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte)
      return "I";
    if (value instanceof BigDecimal)
      return "D";
    if (value instanceof Float || value instanceof Double)
      return "F";
    if (value instanceof Boolean)
      return "B";
    if (value instanceof byte[] || value instanceof Blob)
      return "X";
    return "S";
  }
  
  /**
   * A CSV record of the NDL's format: comma-separated, LF-ended; NULL is an empty field. A date or
   * time value goes as its column's declared type reads it (DATE yyyy-MM-dd, TIME HH:mm:ss).
   */
  private static String csv(Object[] row, SQLDA sqlda) throws SQLException
  {
    // A null value adds nothing after its comma, so NULL is an empty field.
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < row.length; i++)
    {
      if (i > 0)
        b.append(',');
      // sqlvar is 1-based, hence i + 1, and the type text is compared exactly with DATE and TIME.
      String type = sqlda.sqlvar(i + 1).m_szType;
      Object value = row[i];
      // A java.util.Date, including a Timestamp, is narrowed to java.sql.Date or Time so that
      // toString() gives only the part the column declares; for any other column type the value
      // keeps its own text.
      if (value instanceof java.util.Date && type.equals("DATE"))
        value = new Date(((java.util.Date) value).getTime());
      else if (value instanceof java.util.Date && type.equals("TIME"))
        value = new Time(((java.util.Date) value).getTime());
      String v = text(value);
      if (v == null)
        continue;
      // An empty string is written as "" so that it differs from NULL; a value holding a comma,
      // quote, CR or LF is quoted with its inner quotes doubled, so a"b,c becomes "a""b,c".
      if (v.length() == 0 || v.indexOf(',') >= 0 || v.indexOf('"') >= 0 || v.indexOf('\n') >= 0 || v.indexOf('\r') >= 0)
        b.append('"').append(v.replace("\"", "\"\"")).append('"');
      else
        b.append(v);
    }
    return b.append('\n').toString();
  }
  
  // --------------------------------------------------------------------------------------------
  // execution
  
  private Object request(String sql, List<Object> params, boolean describe) throws SQLException
  {
    // The lines go in a fixed order: SQL, then one ARG per parameter in index order, then DESCRIBE
    // if asked. The connection answers with either a FASResultSet or an Integer count.
    checkOpen();
    List<String> lines = new ArrayList<String>();
    lines.add("SQL " + FASResultSet.escape(sql));
    for (Object p : params)
      lines.add(arg(p));
    if (describe)
      lines.add("DESCRIBE");
    log(LEVEL.TRACE, "execute " + sql);
    return m_Connection.request(this, lines);
  }
  
  private boolean run(String sql, List<Object> params) throws SQLException
  {
    // The previous result is closed and the count reset before sending, so a failed request leaves
    // neither behind.
    closeResult();
    Object answer = request(sql, params, false);
    if (answer instanceof FASResultSet)
    {
      m_ResultSet = (FASResultSet) answer;
      ((FASResultSet) answer).setMaxRows(m_MaxRows);
      return true;
    }
    // An answer that is not a result set is taken as the Integer update count.
    m_UpdateCount = ((Integer) answer).intValue();
    return false;
  }
  
  private void closeResult() throws SQLException
  {
    if (m_ResultSet != null)
      m_ResultSet.close();
    m_ResultSet = null;
    m_UpdateCount = -1;
  }
  
  private void startLoader() throws SQLException
  {
    // The slot is awaited before anything is created, which holds the number of running loaders to
    // the connection's maximum.
    m_Connection.waitForLoaderSlot();
    if (m_LoadFolder == null)
    {
      // The current time plus the shared counter gives each statement its own folder; if mkdirs
      // fails, the load stops with an exception.
      m_LoadFolder = new File(m_Connection.getTempDir(), "fasload-" + System.currentTimeMillis() + "-" + FOLDERS.incrementAndGet());
      if (!m_LoadFolder.mkdirs())
        throw SQLException("Cannot create the load folder " + m_LoadFolder);
      m_Connection.addFolder(m_LoadFolder);
    }
    // Without a connection user name, the operating system user from the user.name property is
    // used.
    String user = m_Connection.m_szUsername == null ? System.getProperty("user.name") : m_Connection.m_szUsername;
    // Ids run 0, 1, 2 and so on within one statement.
    int id = m_NextLoader++;
    // the load folder's name in the SCT name keeps one load's SCT from replacing another's
    m_Loader = Loader.makeLoader(m_Connection, this, m_LoadFolder.getPath(), user + "-" + m_LoadFolder.getName(), m_szLoadSchema, m_szLoadTable, m_LoadSQLDA, id);
    m_LoaderRows = 0;
    // the copy of the rows sent goes when the loader's input ends; the files the loader reads
    // stay until the commit or rollback removes the folder
    if (!m_Connection.isTempPersistent())
    {
      java.util.LinkedList<File> files = new java.util.LinkedList<File>();
      files.add(new File(m_LoadFolder, "data-" + id + ".txt"));
      m_Loader.addFiles(files);
    }
  }
  
  private int[] load(List<Object> batch) throws SQLException
  {
    int[] counts = new int[batch.size()];
    for (int r = 0; r < batch.size(); r++)
    {
      // a loader that a commit or rollback ended is not used again
      if (m_Loader != null && !m_Connection.isStarted(m_Loader))
        m_Loader = null;
      // With a maximum of 1000, the 1001st row calls process() on the full loader and starts a new
      // one; with a maximum of 0 this test never holds, so one loader takes every row.
      if (m_Loader != null && m_Connection.m_LoadMaximumRows > 0 && m_LoaderRows >= m_Connection.m_LoadMaximumRows)
      {
        m_Loader.process();
        m_Loader = null;
      }
      if (m_Loader == null)
        startLoader();
      m_Loader.check(this);
      // The row is encoded as UTF-8 by the connection and sent with its byte length.
      byte[] bytes = m_Connection.encodeUTF8(csv((Object[]) batch.get(r), m_LoadSQLDA));
      m_Loader.input(this, bytes, bytes.length);
      m_LoaderRows++;
      counts[r] = 1;
    }
    if (m_Loader != null)
    {
      // A null buffer of length 0 follows the batch's last row. m_Loader is kept, so the next
      // batch reuses it while the connection still reports it as started.
      m_Loader.input(this, null, 0);
      m_Loader.check(this);
    }
    log(LEVEL.TRACE, batch.size() + " rows sent to the loader");
    return counts;
  }
  
  @Override
  public ResultSet executeQuery(String sql) throws SQLException
  {
    // A plain Statement sends no parameters; an answer that is an update count fails with 07000.
    if (!run(sql, new ArrayList<Object>()))
      throw SQLException("The statement returns no result: " + sql, "07000");
    return m_ResultSet;
  }
  
  @Override
  public int executeUpdate(String sql) throws SQLException
  {
    if (run(sql, new ArrayList<Object>()))
      throw SQLException("The statement returns a result: " + sql, "07000");
    return m_UpdateCount;
  }
  
  @Override
  public boolean execute(String sql) throws SQLException
  {
    return run(sql, new ArrayList<Object>());
  }
  
  @Override
  public ResultSet executeQuery() throws SQLException
  {
    // A load has no result, so this fails before any request is sent.
    if (isLoad() || !run(m_szSQL, m_Params))
      throw SQLException("The statement returns no result: " + m_szSQL, "07000");
    return m_ResultSet;
  }
  
  @Override
  public int executeUpdate() throws SQLException
  {
    if (isLoad())
    {
      // The current parameters become one batched row. executeBatch also sends any rows added
      // before and returns 1 for each, so the first count is 1.
      addBatch();
      return executeBatch()[0];
    }
    if (run(m_szSQL, m_Params))
      throw SQLException("The statement returns a result: " + m_szSQL, "07000");
    return m_UpdateCount;
  }
  
  @Override
  public boolean execute() throws SQLException
  {
    // The count is stored for getUpdateCount(), and false reports that there is no result set.
    if (isLoad())
    {
      m_UpdateCount = executeUpdate();
      return false;
    }
    return run(m_szSQL, m_Params);
  }
  
  @Override
  public void addBatch() throws SQLException
  {
    checkOpen();
    if (m_szSQL == null)
      throw SQLException("No prepared SQL to batch", "HY010");
    // For a load, the row has one slot per column, so missing parameters become NULL and extra
    // ones are dropped; otherwise it holds every parameter set.
    Object[] row = new Object[isLoad() ? m_LoadSQLDA.getCount() : m_Params.size()];
    // Values are copied into the row, so later setters do not change it; m_Params is not cleared,
    // so values carry over to the next row.
    for (int i = 0; i < row.length && i < m_Params.size(); i++)
      row[i] = m_Params.get(i);
    m_Batch.add(row);
  }
  
  @Override
  public void addBatch(String sql) throws SQLException
  {
    checkOpen();
    // Queued as text and run later through executeUpdate(String).
    m_Batch.add(sql);
  }
  
  @Override
  public void clearBatch() throws SQLException
  {
    m_Batch.clear();
  }
  
  @Override
  public int[] executeBatch() throws SQLException
  {
    checkOpen();
    // The queue is emptied before any item runs, so after an exception the items not yet run are
    // not kept.
    List<Object> batch = new ArrayList<Object>(m_Batch);
    m_Batch.clear();
    if (isLoad())
    {
      // in auto-commit mode the load is committed when the batch completes
      int[] counts = load(batch);
      // In manual-commit mode the rows stay uncommitted until the caller commits.
      if (m_Connection.m_bAutocommit)
        m_Connection.commit();
      return counts;
    }
    int[] counts = new int[batch.size()];
    for (int i = 0; i < counts.length; i++)
    {
      Object item = batch.get(i);
      // A String item that returns a result fails inside executeUpdate(String); an Object[] item
      // reruns the prepared SQL with that row as parameters.
      if (item instanceof String)
        counts[i] = executeUpdate((String) item);
      else if (run(m_szSQL, Arrays.asList((Object[]) item)))
        throw SQLException("A batched statement returns a result: " + m_szSQL, "07000");
      else
        counts[i] = m_UpdateCount;
    }
    return counts;
  }
  
  @Override
  public ResultSetMetaData getMetaData() throws SQLException
  {
    // A load answers null without sending anything; otherwise the SQL goes with its current
    // parameters and a DESCRIBE line.
    if (isLoad())
      return null;
    Object answer = request(m_szSQL, m_Params, true);
    return answer instanceof FASResultSet ? ((FASResultSet) answer).getMetaData() : null;
  }
  
  @Override
  public void clearParameters() throws SQLException
  {
    // The batch queue is left as it is.
    m_Params.clear();
  }
  
  /**
   * The SQL type is ignored: a null parameter always goes with kind N.
   */
  @Override
  public void setNull(int parameterIndex, int sqlType) throws SQLException
  {
    set(parameterIndex, null);
  }
  
  @Override
  public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException
  {
    set(parameterIndex, null);
  }
  
  @Override
  public void setBoolean(int parameterIndex, boolean x) throws SQLException
  {
    set(parameterIndex, Boolean.valueOf(x));
  }
  
  @Override
  public void setByte(int parameterIndex, byte x) throws SQLException
  {
    set(parameterIndex, Byte.valueOf(x));
  }
  
  @Override
  public void setShort(int parameterIndex, short x) throws SQLException
  {
    set(parameterIndex, Short.valueOf(x));
  }
  
  @Override
  public void setInt(int parameterIndex, int x) throws SQLException
  {
    set(parameterIndex, Integer.valueOf(x));
  }
  
  @Override
  public void setLong(int parameterIndex, long x) throws SQLException
  {
    set(parameterIndex, Long.valueOf(x));
  }
  
  @Override
  public void setFloat(int parameterIndex, float x) throws SQLException
  {
    set(parameterIndex, Float.valueOf(x));
  }
  
  @Override
  public void setDouble(int parameterIndex, double x) throws SQLException
  {
    set(parameterIndex, Double.valueOf(x));
  }
  
  @Override
  public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException
  {
    set(parameterIndex, x);
  }
  
  @Override
  public void setString(int parameterIndex, String x) throws SQLException
  {
    set(parameterIndex, x);
  }
  
  @Override
  public void setBytes(int parameterIndex, byte[] x) throws SQLException
  {
    set(parameterIndex, x);
  }
  
  @Override
  public void setDate(int parameterIndex, Date x) throws SQLException
  {
    set(parameterIndex, x);
  }
  
  @Override
  public void setTime(int parameterIndex, Time x) throws SQLException
  {
    set(parameterIndex, x);
  }
  
  @Override
  public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException
  {
    set(parameterIndex, x);
  }
  
  @Override
  public void setObject(int parameterIndex, Object x) throws SQLException
  {
    set(parameterIndex, x);
  }
  
  /**
   * The target type is ignored; kind() takes the kind from the value's Java class.
   */
  @Override
  public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException
  {
    set(parameterIndex, x);
  }
  
  @Override
  public void setBlob(int parameterIndex, Blob x) throws SQLException
  {
    set(parameterIndex, x);
  }
  
  @Override
  public void setClob(int parameterIndex, Clob x) throws SQLException
  {
    set(parameterIndex, x);
  }
  
  @Override
  public void close() throws SQLException
  {
    // Calling close twice does nothing the second time; the batch queue and the current loader are
    // left as they are.
    if (m_bClosed)
      return;
    closeResult();
    m_bClosed = true;
  }
  
  @Override
  public boolean isClosed() throws SQLException
  {
    return m_bClosed;
  }
  
  @Override
  public ResultSet getResultSet() throws SQLException
  {
    return m_ResultSet;
  }
  
  @Override
  public int getUpdateCount() throws SQLException
  {
    // While a result set is held the count is -1, as JDBC expects.
    return m_ResultSet == null ? m_UpdateCount : -1;
  }
  
  @Override
  public boolean getMoreResults() throws SQLException
  {
    // Each execute yields at most one result, so this closes it and reports none; getUpdateCount()
    // then gives -1.
    closeResult();
    return false;
  }
  
  @Override
  public int getMaxRows() throws SQLException
  {
    return m_MaxRows;
  }
  
  @Override
  public void setMaxRows(int max) throws SQLException
  {
    // A negative limit becomes 0, meaning no limit; it applies only to results from later runs.
    m_MaxRows = Math.max(0, max);
  }
  
  @Override
  public SQLWarning getWarnings() throws SQLException
  {
    // No warnings are ever kept, so there is always null to return.
    return null;
  }
  
  @Override
  public void clearWarnings() throws SQLException
  {
  }
  
  @Override
  public Connection getConnection() throws SQLException
  {
    return m_Connection;
  }
  
  @Override
  public int getFetchSize() throws SQLException
  {
    // Fetch size has no effect here; the setter below ignores its value.
    return 0;
  }
  
  @Override
  public void setFetchSize(int rows) throws SQLException
  {
  }
  
  @Override
  public int getFetchDirection() throws SQLException
  {
    return ResultSet.FETCH_FORWARD;
  }
  
  @Override
  public int getResultSetType() throws SQLException
  {
    return ResultSet.TYPE_FORWARD_ONLY;
  }
  
  @Override
  public int getResultSetConcurrency() throws SQLException
  {
    return ResultSet.CONCUR_READ_ONLY;
  }
  
  @Override
  public int getResultSetHoldability() throws SQLException
  {
    // Fixed answers describing the only kind of result set this statement returns.
    return ResultSet.CLOSE_CURSORS_AT_COMMIT;
  }
  
  @Override
  public int getQueryTimeout() throws SQLException
  {
    return 0;
  }
  
  @Override
  public void setQueryTimeout(int seconds) throws SQLException
  {
  }
  
  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException
  {
    // The driver's shared unwrap is used, while isWrapperFor tests this object's own type.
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
  public void cancel() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("cancel");
  }
  
  @Override
  public void closeOnCompletion() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("closeOnCompletion");
  }
  
  /**
   * Every execute or executeUpdate form that asks for generated keys throws, so only the plain
   * forms run SQL.
   */
  @Override
  public boolean execute(java.lang.String p1, int[] p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("execute");
  }
  
  @Override
  public boolean execute(java.lang.String p1, java.lang.String[] p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("execute");
  }
  
  @Override
  public boolean execute(java.lang.String p1, int p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("execute");
  }
  
  @Override
  public int executeUpdate(java.lang.String p1, int[] p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("executeUpdate");
  }
  
  @Override
  public int executeUpdate(java.lang.String p1, java.lang.String[] p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("executeUpdate");
  }
  
  @Override
  public int executeUpdate(java.lang.String p1, int p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("executeUpdate");
  }
  
  @Override
  public java.sql.ResultSet getGeneratedKeys() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getGeneratedKeys");
  }
  
  @Override
  public int getMaxFieldSize() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxFieldSize");
  }
  
  @Override
  public boolean getMoreResults(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMoreResults");
  }
  
  @Override
  public java.sql.ParameterMetaData getParameterMetaData() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getParameterMetaData");
  }
  
  @Override
  public boolean isCloseOnCompletion() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("isCloseOnCompletion");
  }
  
  @Override
  public boolean isPoolable() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("isPoolable");
  }
  
  @Override
  public void setArray(int p1, java.sql.Array p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setArray");
  }
  
  @Override
  public void setAsciiStream(int p1, java.io.InputStream p2, int p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setAsciiStream");
  }
  
  @Override
  public void setAsciiStream(int p1, java.io.InputStream p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setAsciiStream");
  }
  
  @Override
  public void setAsciiStream(int p1, java.io.InputStream p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setAsciiStream");
  }
  
  @Override
  public void setBinaryStream(int p1, java.io.InputStream p2, int p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setBinaryStream");
  }
  
  @Override
  public void setBinaryStream(int p1, java.io.InputStream p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setBinaryStream");
  }
  
  @Override
  public void setBinaryStream(int p1, java.io.InputStream p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setBinaryStream");
  }
  
  @Override
  public void setBlob(int p1, java.io.InputStream p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setBlob");
  }
  
  @Override
  public void setBlob(int p1, java.io.InputStream p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setBlob");
  }
  
  @Override
  public void setCharacterStream(int p1, java.io.Reader p2, int p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setCharacterStream");
  }
  
  @Override
  public void setCharacterStream(int p1, java.io.Reader p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setCharacterStream");
  }
  
  @Override
  public void setCharacterStream(int p1, java.io.Reader p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setCharacterStream");
  }
  
  @Override
  public void setClob(int p1, java.io.Reader p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setClob");
  }
  
  @Override
  public void setClob(int p1, java.io.Reader p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setClob");
  }
  
  @Override
  public void setCursorName(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setCursorName");
  }
  
  /**
   * Date, time and timestamp setters that take a Calendar throw; only the forms without a Calendar
   * store a value.
   */
  @Override
  public void setDate(int p1, java.sql.Date p2, java.util.Calendar p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setDate");
  }
  
  @Override
  public void setEscapeProcessing(boolean p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setEscapeProcessing");
  }
  
  @Override
  public void setFetchDirection(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setFetchDirection");
  }
  
  @Override
  public void setMaxFieldSize(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setMaxFieldSize");
  }
  
  @Override
  public void setNCharacterStream(int p1, java.io.Reader p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setNCharacterStream");
  }
  
  @Override
  public void setNCharacterStream(int p1, java.io.Reader p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setNCharacterStream");
  }
  
  @Override
  public void setNClob(int p1, java.io.Reader p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setNClob");
  }
  
  @Override
  public void setNClob(int p1, java.io.Reader p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setNClob");
  }
  
  @Override
  public void setNClob(int p1, java.sql.NClob p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setNClob");
  }
  
  @Override
  public void setNString(int p1, java.lang.String p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setNString");
  }
  
  @Override
  public void setObject(int p1, java.lang.Object p2, int p3, int p4) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setObject");
  }
  
  @Override
  public void setPoolable(boolean p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setPoolable");
  }
  
  @Override
  public void setRef(int p1, java.sql.Ref p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setRef");
  }
  
  @Override
  public void setRowId(int p1, java.sql.RowId p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setRowId");
  }
  
  @Override
  public void setSQLXML(int p1, java.sql.SQLXML p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setSQLXML");
  }
  
  @Override
  public void setTime(int p1, java.sql.Time p2, java.util.Calendar p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setTime");
  }
  
  @Override
  public void setTimestamp(int p1, java.sql.Timestamp p2, java.util.Calendar p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setTimestamp");
  }
  
  @Override
  public void setURL(int p1, java.net.URL p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setURL");
  }
  
  @Override
  public void setUnicodeStream(int p1, java.io.InputStream p2, int p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setUnicodeStream");
  }
}
