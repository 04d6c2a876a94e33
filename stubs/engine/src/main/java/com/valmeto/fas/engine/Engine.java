// Stand-in for the FAS engine (not to be had here): the SQL side of the query program and of the
// server. It loads SCT files into an embedded H2 database and answers the driver's requests
// (SQL with parameters, or a DatabaseMetaData call) in the Wire line format.
package com.valmeto.fas.engine;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The work of each request (loading its SCT files, running its DDL, then the metadata call or the
 * SQL) runs under the engine's lock, and any failure is answered as one ERROR line. m_Loaded keeps
 * the loaded files in the order they were loaded, so register can drop the in-memory database and
 * load them all again when one of them was rewritten. Binary columns travel as hex text both ways
 * through set and get. A trailing WITH SAMPLE OF n becomes LIMIT n, and a request with neither SQL
 * nor META gets COUNT 0.
 */
final class Engine
{
  /** Schema of the catalog views TABLES and COLUMNS; searched after PUBLIC for unqualified names. */
  static final String CATALOG = "FAS_CATALOG";

  private static final Pattern SAMPLE = Pattern.compile("(?is)^(.*?)\\s+WITH\\s+SAMPLE\\s+OF\\s+(\\d+)\\s*;?\\s*$");

  private Connection        m_Connection;
  private final List<File>  m_Loaded = new ArrayList<File>();

  Engine() throws SQLException
  {
    open();
  }

  private void open() throws SQLException
  {
    m_Connection = DriverManager.getConnection("jdbc:h2:mem:");
    try (Statement s = m_Connection.createStatement())
    {
      s.execute("CREATE SCHEMA " + CATALOG);
      s.execute("CREATE VIEW " + CATALOG + ".TABLES AS SELECT TABLE_SCHEMA AS SCHEMA_NAME, TABLE_NAME, TABLE_TYPE"
              + " FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA NOT IN ('INFORMATION_SCHEMA', '" + CATALOG + "')");
      s.execute("CREATE VIEW " + CATALOG + ".COLUMNS AS SELECT TABLE_SCHEMA AS SCHEMA_NAME, TABLE_NAME, COLUMN_NAME,"
              + " ORDINAL_POSITION AS POSITION, DATA_TYPE AS TYPE_NAME, NUMERIC_PRECISION, NUMERIC_SCALE,"
              + " CHARACTER_MAXIMUM_LENGTH, IS_NULLABLE FROM INFORMATION_SCHEMA.COLUMNS"
              + " WHERE TABLE_SCHEMA NOT IN ('INFORMATION_SCHEMA', '" + CATALOG + "')");
      s.execute("SET SCHEMA_SEARCH_PATH PUBLIC, " + CATALOG);
    }
  }

  /** Loads the rows of one SCT file; a table spread over several files gets the rows of all. */
  synchronized void load(File file) throws IOException, SQLException
  {
    SctFile sct = SctFile.read(file);
    String table = (sct.schema == null ? "" : quote(sct.schema) + ".") + quote(sct.table);
    try (Statement s = m_Connection.createStatement())
    {
      if (sct.schema != null)
        s.execute("CREATE SCHEMA IF NOT EXISTS " + quote(sct.schema));
      s.execute("CREATE TABLE IF NOT EXISTS " + table + "(" + sct.columns + ")");
    }
    if (!sct.rows.isEmpty())
    {
      int n = Wire.fields(sct.rows.get(0)).size();
      StringBuilder sql = new StringBuilder("INSERT INTO " + table + " VALUES(");
      for (int i = 0; i < n; i++)
        sql.append(i == 0 ? "?" : ",?");
      boolean[] binary = binaryColumns(m_Connection, table);
      try (PreparedStatement ps = m_Connection.prepareStatement(sql + ")"))
      {
        for (String row : sct.rows)
        {
          List<String> values = Wire.fields(row);
          for (int i = 0; i < n; i++)
            set(ps, i + 1, values.get(i), binary[i]);
          ps.addBatch();
        }
        ps.executeBatch();
      }
    }
    m_Loaded.add(file.getAbsoluteFile());
  }

  /** Loads a file again after it was rewritten: the database is rebuilt from all loaded files. */
  synchronized void register(File file) throws IOException, SQLException
  {
    if (!m_Loaded.contains(file.getAbsoluteFile()))
    {
      load(file);
      return;
    }
    List<File> files = new ArrayList<File>(m_Loaded);
    m_Loaded.clear();
    m_Connection.close();
    open();
    for (File f : files)
      load(f);
  }

  synchronized List<File> loaded()
  {
    return new ArrayList<File>(m_Loaded);
  }

  static boolean binary(int type)
  {
    return type == Types.BINARY || type == Types.VARBINARY || type == Types.LONGVARBINARY || type == Types.BLOB;
  }

  /** Which columns of the table hold binary values (kept as hex text in rows and CSV). */
  static boolean[] binaryColumns(Connection db, String table) throws SQLException
  {
    try (Statement s = db.createStatement(); ResultSet rs = s.executeQuery("SELECT * FROM " + table + " WHERE 1=0"))
    {
      ResultSetMetaData md = rs.getMetaData();
      boolean[] binary = new boolean[md.getColumnCount()];
      for (int i = 0; i < binary.length; i++)
        binary[i] = binary(md.getColumnType(i + 1));
      return binary;
    }
  }

  static void set(PreparedStatement ps, int index, String value, boolean binary) throws SQLException
  {
    if (binary && value != null)
      ps.setBytes(index, HexFormat.of().parseHex(value));
    else
      ps.setString(index, value);
  }

  /** A column's value as rows hold it, binary values as hex: what set reads back. */
  static String get(ResultSet rs, int index, boolean binary) throws SQLException
  {
    if (!binary)
      return rs.getString(index);
    byte[] b = rs.getBytes(index);
    return b == null ? null : HexFormat.of().formatHex(b);
  }

  static String quote(String name)
  {
    return "\"" + name.replace("\"", "\"\"") + "\"";
  }

  /**
   * Reads one request (lines up to END) and writes its answer. Returns false at end of input.
   * Request lines: SCT path, DDL sql, SQL sql or META method, ARG kind value..., DESCRIBE, END.
   */
  boolean serve(BufferedReader in, PrintWriter out) throws IOException
  {
    String sql = null, meta = null;
    boolean describe = false;
    List<List<String>> args = new ArrayList<List<String>>();
    List<String> ddl = new ArrayList<String>();
    List<String> scts = new ArrayList<String>();
    String line;
    boolean any = false;
    while ((line = in.readLine()) != null && !line.equals("END"))
    {
      any = true;
      int sp = line.indexOf(' ');
      String key = sp < 0 ? line : line.substring(0, sp);
      String value = sp < 0 ? "" : line.substring(sp + 1);
      if (key.equals("SCT"))
        scts.add(Wire.unescape(value));
      else if (key.equals("DDL"))
        ddl.add(Wire.unescape(value));
      else if (key.equals("SQL"))
        sql = Wire.unescape(value);
      else if (key.equals("META"))
        meta = value;
      else if (key.equals("ARG"))
        args.add(Wire.fields(value));
      else if (key.equals("DESCRIBE"))
        describe = true;
    }
    if (line == null && !any)
      return false;
    try
    {
      synchronized (this)
      {
        for (String sct : scts)
          load(new File(sct));
        try (Statement s = m_Connection.createStatement())
        {
          for (String d : ddl)
            s.execute(d);
        }
        if (meta != null)
          meta(meta, args, out);
        else if (sql != null)
          sql(sql, args, describe, out);
        else
          out.println("COUNT\t0");
      }
    }
    catch (SQLException se)
    {
      out.println(Wire.line("ERROR", se.getSQLState(), se.getMessage()));
    }
    catch (Exception e)
    {
      out.println(Wire.line("ERROR", "HY000", e.toString()));
    }
    out.flush();
    return line != null;
  }

  private void sql(String sql, List<List<String>> args, boolean describe, PrintWriter out) throws SQLException
  {
    Matcher m = SAMPLE.matcher(sql);
    if (m.matches())
      sql = m.group(1) + " LIMIT " + m.group(2);
    try (PreparedStatement ps = m_Connection.prepareStatement(sql))
    {
      for (int i = 0; i < args.size(); i++)
      {
        List<String> a = args.get(i);
        String kind = a.get(0), v = a.size() > 1 ? a.get(1) : null;
        if (kind.equals("N") || v == null)
          ps.setObject(i + 1, null);
        else if (kind.equals("I"))
          ps.setLong(i + 1, Long.parseLong(v));
        else if (kind.equals("D"))
          ps.setBigDecimal(i + 1, new BigDecimal(v));
        else if (kind.equals("F"))
          ps.setDouble(i + 1, Double.parseDouble(v));
        else if (kind.equals("B"))
          ps.setBoolean(i + 1, Boolean.parseBoolean(v));
        else if (kind.equals("X"))
          set(ps, i + 1, v, true);
        else
          ps.setString(i + 1, v);
      }
      if (describe)
      {
        ResultSetMetaData md = ps.getMetaData();
        if (md == null)
          out.println("COUNT\t0");
        else
        {
          columns(md, out);
          out.println("END");
        }
      }
      else if (ps.execute())
      {
        try (ResultSet rs = ps.getResultSet())
        {
          result(rs, null, out);
        }
      }
      else
        out.println("COUNT\t" + ps.getUpdateCount());
    }
  }

  /** Calls the DatabaseMetaData method of that name and argument count on the embedded database. */
  private void meta(String name, List<List<String>> args, PrintWriter out) throws Exception
  {
    DatabaseMetaData md = m_Connection.getMetaData();
    Method method = null;
    for (Method candidate : DatabaseMetaData.class.getMethods())
      if (candidate.getName().equals(name) && candidate.getParameterCount() == args.size())
        method = candidate;
    if (method == null || method.getReturnType() != ResultSet.class)
      throw new SQLException("unknown metadata call " + name, "HY000");
    Object[] values = new Object[args.size()];
    Class<?>[] types = method.getParameterTypes();
    for (int i = 0; i < values.length; i++)
    {
      List<String> a = args.get(i);
      String v = a.size() > 1 ? a.get(1) : null;
      if (a.get(0).equals("N"))
        values[i] = null;
      else if (types[i] == String[].class)
      {
        // the tables of this engine are of type TABLE; the embedded database calls them BASE TABLE
        List<String> items = new ArrayList<String>(a.subList(1, a.size()));
        if (items.contains("TABLE"))
          items.add("BASE TABLE");
        values[i] = items.toArray(new String[0]);
      }
      else if (types[i] == int.class)
        values[i] = Integer.valueOf(v);
      else if (types[i] == boolean.class)
        values[i] = Boolean.valueOf(v);
      else
        values[i] = v;
    }
    try (ResultSet rs = (ResultSet) method.invoke(md, values))
    {
      result(rs, new HashSet<String>(Arrays.asList("INFORMATION_SCHEMA", CATALOG)), out);
    }
    catch (InvocationTargetException ite)
    {
      throw (Exception) ite.getCause();
    }
  }

  private static void columns(ResultSetMetaData md, PrintWriter out) throws SQLException
  {
    out.println("RESULT\t" + md.getColumnCount());
    for (int i = 1; i <= md.getColumnCount(); i++)
      out.println(Wire.line("COL", md.getColumnName(i), md.getColumnLabel(i), md.getColumnType(i), md.getColumnTypeName(i),
                            md.getPrecision(i), md.getScale(i), md.isNullable(i), md.getSchemaName(i), md.getTableName(i)));
  }

  /** Writes a result; rows whose TABLE_SCHEM is in hidden are the engine's own and are left out. */
  private static void result(ResultSet rs, Set<String> hidden, PrintWriter out) throws SQLException
  {
    ResultSetMetaData md = rs.getMetaData();
    columns(md, out);
    int n = md.getColumnCount();
    int schem = -1, type = -1;
    for (int i = 1; hidden != null && i <= n; i++)
    {
      if (md.getColumnLabel(i).equals("TABLE_SCHEM"))
        schem = i;
      if (md.getColumnLabel(i).equals("TABLE_TYPE"))
        type = i;
    }
    while (rs.next())
    {
      if (schem > 0 && hidden.contains(rs.getString(schem)))
        continue;
      Object[] values = new Object[n + 1];
      values[0] = "ROW";
      for (int i = 1; i <= n; i++)
      {
        values[i] = get(rs, i, binary(md.getColumnType(i)));
        if (i == type && "BASE TABLE".equals(values[i]))
          values[i] = "TABLE";
      }
      out.println(Wire.line(values));
    }
    out.println("END");
  }
}
