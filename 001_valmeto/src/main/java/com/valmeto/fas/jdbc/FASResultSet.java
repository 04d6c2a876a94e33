/*
 * Turns one line-based text answer into an in-memory, forward-only JDBC result and serves typed
 * reads from it. The static read method takes one answer from a BufferedReader. An ERROR answer is
 * thrown, a COUNT answer becomes an Integer, and a RESULT answer builds an SQLDA from its COL
 * lines and one string array per ROW line up to END. A FASResultSet then walks those rows with
 * next(). Each getter goes through value(), which checks that the result is open, that there is a
 * current row and that the column index is valid, and records NULL for wasNull before the text is
 * converted. escape and unescape are the field codec, and every scrolling, positioning and update
 * method throws SQLFeatureNotSupportedException.
 */
package com.valmeto.fas.jdbc;

import java.io.BufferedReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import javax.sql.rowset.serial.SerialBlob;
import javax.sql.rowset.serial.SerialClob;

/**
 * A forward-only result read whole from an answer of the query program or the server. Answers are
 * lines of tab-separated fields (backslash escapes \\ \t \n \r, \N for NULL):
 * "ERROR state message", "COUNT n", or "RESULT n", n "COL name label type typename precision scale
 * nullable schema table" lines, "ROW value..." lines and "END". Binary values come as hex.
 */
final class FASResultSet implements ResultSet
{
  /**
   * Returned as-is by getStatement; nothing else in this class reads it.
   */
  private final FASStatement m_Statement;
  /**
   * Column descriptions built from the COL lines. It is also returned as the metadata, supplies
   * the column count used in index checks, supplies the JDBC types that getBytes and getObject
   * branch on, and resolves labels for findColumn.
   */
  private final SQLDA        m_SQLDA;
  /**
   * One array per ROW line, each cut to exactly as many entries as there were COL lines, with null
   * standing for SQL NULL.
   */
  private final List<String[]> m_Rows;
  /**
   * Zero-based cursor into m_Rows: -1 before the first next(), and m_Rows.size() once next() has
   * run past the last row.
   */
  private int                m_Row     = -1;
  /**
   * Row limit applied in next(); 0 or any negative value means no limit.
   */
  private int                m_MaxRows = 0;
  /**
   * Set by every successful value() lookup and read back by wasNull(), so it always describes the
   * most recent column read.
   */
  private boolean            m_bNull   = false;
  /**
   * Once set, checkOpen makes every value read fail with SQLState HY010; nothing clears it.
   */
  private boolean            m_bClosed = false;
  
  FASResultSet(FASStatement statement, SQLDA sqlda, List<String[]> rows)
  {
    m_Statement = statement;
    m_SQLDA     = sqlda;
    m_Rows      = rows;
  }
  
  /**
   * Package-level hook; the limit is only consulted when next() decides whether a row is
   * available.
   */
  final void setMaxRows(int max)
  {
    m_MaxRows = max;
  }
  
  /**
   * Encodes one field for a line. Backslashes must be doubled before tab, newline and carriage
   * return are replaced: "a<TAB>b" becomes "a\tb", but if the order were reversed the new
   * backslash would be doubled too, giving "a\\tb", which unescape reads back as a literal
   * backslash followed by t. A null value is written as the \N marker.
   */
  static String escape(String s)
  {
    if (s == null)
      return "\\N";
    return s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
  }
  
  /**
   * Inverse of escape. A backslash takes the next character, mapping t, n and r to the control
   * characters and any other character to itself, so "\\" yields one backslash and "\N" inside a
   * longer field yields "N".
   */
  static String unescape(String s)
  {
    // The whole raw field is compared before decoding, so only a field that is exactly \N means
    // NULL. The text \N itself arrives escaped as "\\N" and decodes to those two characters, not
    // to null.
    if (s == null || s.equals("\\N"))
      return null;
    StringBuilder b = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      // A backslash in the last position has nothing to pair with and is kept as a plain
      // character.
      if (c == '\\' && i + 1 < s.length())
      {
        char n = s.charAt(++i);
        b.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
      }
      else
        b.append(c);
    }
    return b.toString();
  }
  
  private static String[] fields(String line)
  {
    // The -1 limit keeps trailing empty fields: "ROW<TAB>a<TAB>" splits into "ROW", "a" and ""
    // rather than losing the last, empty value. Splitting happens before unescaping, so escaped
    // tabs never split a field.
    String[] f = line.split("\t", -1);
    for (int i = 0; i < f.length; i++)
      f[i] = unescape(f[i]);
    return f;
  }
  
  /** Reads one answer: a FASResultSet or an Integer update count; an ERROR line is thrown. */
  static Object read(BufferedReader in, FASStatement statement, LOGGER logger) throws IOException, SQLException
  {
    // Consumes exactly the lines of one answer and leaves the reader just past its last line (the
    // COUNT line, or END). An end of stream before any line becomes IOException "no answer".
    String line = in.readLine();
    if (line == null)
      throw new IOException("no answer");
    String[] head = fields(line);
    // The message is field 2 and the SQLState is field 1. A missing state, or one sent as \N,
    // falls back to HY000, and a missing message falls back to "error". The exception built by the
    // logger is thrown rather than returned.
    if (head[0].equals("ERROR"))
      throw logger.SQLException(head.length > 2 ? head[2] : "error", head.length > 1 && head[1] != null ? head[1] : "HY000");
    // An update count is returned boxed, so callers tell it from a result by type. A non-numeric
    // count surfaces as NumberFormatException, not as IOException.
    if (head[0].equals("COUNT"))
      return Integer.valueOf(head[1]);
    // Any other first field rejects the whole answer, and the raw line is included in the message.
    if (!head[0].equals("RESULT"))
      throw new IOException("unexpected answer: " + line);
    SQLDA sqlda = new SQLDA();
    // n fixes how many of the following lines are read as column descriptions and how many values
    // are kept from each row.
    int n = Integer.parseInt(head[1]);
    for (int i = 0; i < n; i++)
    {
      // Each of the next n lines is taken as a column description without its first field being
      // checked. It must carry at least ten fields, with numeric type, precision, scale and
      // nullable fields at positions 3, 5, 6 and 7.
      if ((line = in.readLine()) == null)
        throw new IOException("answer cut short");
      String[] c = fields(line);
      SQLDA.SQLVAR var = new SQLDA.SQLVAR();
      var.m_szName    = c[1];
      var.m_szLabel   = c[2];
      var.m_Type      = Integer.parseInt(c[3]);
      var.m_szType    = c[4];
      var.m_Precision = Integer.parseInt(c[5]);
      var.m_Scale     = Integer.parseInt(c[6]);
      var.m_Nullable  = Integer.parseInt(c[7]);
      // A NULL schema or table name is stored as an empty string, so metadata never holds null for
      // these two.
      var.m_szSchema  = c[8] == null ? "" : c[8];
      var.m_szTable   = c[9] == null ? "" : c[9];
      sqlda.add(var);
    }
    List<String[]> rows = new ArrayList<String[]>();
    // Every line up to END counts as a row whatever its first field is; END must stand alone on
    // its line, with no trailing fields.
    while ((line = in.readLine()) != null && !line.equals("END"))
    {
      String[] f = fields(line);
      // Drops the leading tag and fixes the width at n. With n = 2, "ROW<TAB>5" gives {"5", null},
      // so a missing trailing value reads as SQL NULL, and any fields beyond n are dropped.
      rows.add(java.util.Arrays.copyOfRange(f, 1, n + 1));
    }
    // The stream ended before END, so the rows collected so far are discarded.
    if (line == null)
      throw new IOException("answer cut short");
    return new FASResultSet(statement, sqlda, rows);
  }
  
  /** The Java class getObject returns for a JDBC type. */
  static Class<?> javaClass(int type)
  {
    // Besides choosing getObject's result type, a byte[] result here makes getBytes decode the
    // text as hex. CHAR, VARCHAR and any code not listed fall to String.
    switch (type)
    {
      case Types.TINYINT:
      case Types.SMALLINT:
      case Types.INTEGER:   return Integer.class;
      case Types.BIGINT:    return Long.class;
      case Types.DECIMAL:
      case Types.NUMERIC:   return BigDecimal.class;
      case Types.REAL:      return Float.class;
      case Types.FLOAT:
      case Types.DOUBLE:    return Double.class;
      case Types.BIT:
      case Types.BOOLEAN:   return Boolean.class;
      case Types.DATE:      return Date.class;
      case Types.TIME:      return Time.class;
      case Types.TIMESTAMP: return Timestamp.class;
      case Types.BINARY:
      case Types.VARBINARY:
      case Types.LONGVARBINARY: return byte[].class;
      case Types.BLOB:      return Blob.class;
      case Types.CLOB:      return Clob.class;
      default:              return String.class;
    }
  }
  
  private void checkOpen() throws SQLException
  {
    // Only value() calls this, so the metadata, getRow and the other state methods still answer
    // after close().
    if (m_bClosed)
      throw new SQLException("Result set is closed", "HY010");
  }
  
  private String value(int column) throws SQLException
  {
    // The checks run in a fixed order: closed (HY010), then current row (24000), then column range
    // (07009). A closed result therefore reports HY010 even when the index is also bad.
    checkOpen();
    // Fails before the first next() (m_Row -1) and after next() has returned false at the end
    // (m_Row equal to the row count).
    if (m_Row < 0 || m_Row >= m_Rows.size())
      throw new SQLException("No current row", "24000");
    if (column < 1 || column > m_SQLDA.getCount())
      throw new SQLException("Invalid column index " + column, "07009");
    // JDBC columns are 1-based while the row arrays are 0-based; column 1 reads entry 0.
    String v = m_Rows.get(m_Row)[column - 1];
    // Updated only after all checks pass, so a failed read leaves wasNull() reporting the previous
    // successful read.
    m_bNull = v == null;
    return v;
  }
  
  private SQLException conversion(String v, String type)
  {
    // SQLState 22018 marks text that cannot be converted to the requested type; the offending text
    // is quoted in the message.
    return new SQLException("Cannot convert '" + v + "' to " + type, "22018");
  }
  
  @Override
  public boolean next() throws SQLException
  {
    checkOpen();
    // The cursor stops growing once it reaches the row count, so repeated calls after the end keep
    // returning false without overflowing.
    if (m_Row < m_Rows.size())
      m_Row++;
    // With 3 rows and m_MaxRows 2, the calls move m_Row to 0 (true), 1 (true), then 2, where 2 < 3
    // holds but 2 < 2 fails, so the third call returns false.
    return m_Row < m_Rows.size() && (m_MaxRows <= 0 || m_Row < m_MaxRows);
  }
  
  @Override
  public void close() throws SQLException
  {
    // Only the flag changes; the rows stay in memory, and a second close() has no further effect.
    m_bClosed = true;
  }
  
  @Override
  public boolean isClosed() throws SQLException
  {
    return m_bClosed;
  }
  
  @Override
  public boolean wasNull() throws SQLException
  {
    // Reflects the last value() call, including the ones getObject and getBlob make internally, so
    // it is correct after any getter.
    return m_bNull;
  }
  
  @Override
  public ResultSetMetaData getMetaData() throws SQLException
  {
    // The SQLDA is handed out directly as ResultSetMetaData, and this works even after close().
    return m_SQLDA;
  }
  
  @Override
  public int findColumn(String columnLabel) throws SQLException
  {
    // The SQLDA lookup returns 0 when no column matches, which becomes SQLState 42S22; any other
    // result is used as a 1-based index.
    int i = m_SQLDA.find(columnLabel);
    if (i == 0)
      throw new SQLException("No column " + columnLabel, "42S22");
    return i;
  }
  
  @Override
  public String getString(int columnIndex) throws SQLException
  {
    // Returns the unescaped text exactly as received, and null for SQL NULL.
    return value(columnIndex);
  }
  
  @Override
  public boolean getBoolean(int columnIndex) throws SQLException
  {
    String v = value(columnIndex);
    // Only "true" in any letter case, or exactly "1", gives true. "yes", "2", " 1" and NULL all
    // give false.
    return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
  }
  
  private BigDecimal number(int columnIndex, String type) throws SQLException
  {
    // Shared parser for the integral getters and getBigDecimal; NULL passes through as null so
    // each caller can pick its own default.
    String v = value(columnIndex);
    if (v == null)
      return null;
    try
    {
      // Surrounding spaces are trimmed before parsing, so " 42 " parses. Text that BigDecimal
      // rejects becomes SQLState 22018 naming the requested type.
      return new BigDecimal(v.trim());
    }
    catch (NumberFormatException nfe)
    {
      throw conversion(v, type);
    }
  }
  
  @Override
  public byte getByte(int columnIndex) throws SQLException
  {
    BigDecimal d = number(columnIndex, "byte");
    // The narrowing drops any fraction and keeps only the low 8 bits: "300" gives 44 and "-1.7"
    // gives -1. NULL gives 0, with wasNull() true.
    return d == null ? 0 : d.byteValue();
  }
  
  @Override
  public short getShort(int columnIndex) throws SQLException
  {
    BigDecimal d = number(columnIndex, "short");
    // Same narrowing as getByte, keeping 16 bits, so "70000" gives 4464 (70000 - 65536).
    return d == null ? 0 : d.shortValue();
  }
  
  @Override
  public int getInt(int columnIndex) throws SQLException
  {
    BigDecimal d = number(columnIndex, "int");
    // The fraction is discarded, not rounded: "3.9" gives 3 and "-3.9" gives -3. Values outside
    // the int range wrap to their low 32 bits.
    return d == null ? 0 : d.intValue();
  }
  
  @Override
  public long getLong(int columnIndex) throws SQLException
  {
    BigDecimal d = number(columnIndex, "long");
    // Parsing goes through BigDecimal, so "1e3" is accepted and gives 1000.
    return d == null ? 0 : d.longValue();
  }
  
  @Override
  public float getFloat(int columnIndex) throws SQLException
  {
    String v = value(columnIndex);
    try
    {
      // Parsed directly by Float.parseFloat rather than through number(), so forms such as "NaN"
      // and "Infinity" are accepted here but rejected by getInt. NULL gives 0.
      return v == null ? 0 : Float.parseFloat(v);
    }
    catch (NumberFormatException nfe)
    {
      throw conversion(v, "float");
    }
  }
  
  @Override
  public double getDouble(int columnIndex) throws SQLException
  {
    String v = value(columnIndex);
    try
    {
      // Same rules as getFloat, with double precision.
      return v == null ? 0 : Double.parseDouble(v);
    }
    catch (NumberFormatException nfe)
    {
      throw conversion(v, "double");
    }
  }
  
  @Override
  public BigDecimal getBigDecimal(int columnIndex) throws SQLException
  {
    // Precision and scale are kept as written: "1.50" comes back with scale 2.
    return number(columnIndex, "BigDecimal");
  }
  
  @Override
  @Deprecated
  public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException
  {
    BigDecimal d = number(columnIndex, "BigDecimal");
    // Rounds half away from zero: "2.345" at scale 2 gives 2.35, and "-2.345" gives -2.35.
    return d == null ? null : d.setScale(scale, java.math.RoundingMode.HALF_UP);
  }
  
  @Override
  public byte[] getBytes(int columnIndex) throws SQLException
  {
    String v = value(columnIndex);
    // The index is validated by value() before the SQLDA is asked for the type.
    int type = m_SQLDA.getColumnType(columnIndex);
    if (v == null)
      return null;
    // BINARY, VARBINARY, LONGVARBINARY and BLOB columns arrive as hex text, so "0aff" gives the
    // two bytes 0x0A and 0xFF. Any other column gives the UTF-8 encoding of its text.
    // HexFormat.parseHex needs an even number of hex digits.
    return javaClass(type) == byte[].class || type == Types.BLOB ? HexFormat.of().parseHex(v) : v.getBytes(java.nio.charset.StandardCharsets.UTF_8);
  }
  
  @Override
  public Date getDate(int columnIndex) throws SQLException
  {
    String v = value(columnIndex);
    try
    {
      // Text longer than ten characters is read in the timestamp form yyyy-mm-dd hh:mm:ss[.f] and
      // cut to its instant. Anything shorter goes to Date.valueOf, which expects yyyy-[m]m-[d]d. A
      // parse failure becomes SQLState 22018.
      return v == null ? null : v.length() > 10 ? new Date(Timestamp.valueOf(v).getTime()) : Date.valueOf(v);
    }
    catch (IllegalArgumentException iae)
    {
      throw conversion(v, "DATE");
    }
  }
  
  @Override
  public Time getTime(int columnIndex) throws SQLException
  {
    String v = value(columnIndex);
    try
    {
      // Text longer than eight characters that contains a space past its first character is read
      // as a full timestamp. Otherwise only the first eight characters go to Time.valueOf, so
      // "hh:mm:ss.fff" loses its fraction.
      return v == null ? null : v.length() > 8 && v.indexOf(' ') > 0 ? new Time(Timestamp.valueOf(v).getTime()) : Time.valueOf(v.length() > 8 ? v.substring(0, 8) : v);
    }
    catch (IllegalArgumentException iae)
    {
      throw conversion(v, "TIME");
    }
  }
  
  @Override
  public Timestamp getTimestamp(int columnIndex) throws SQLException
  {
    String v = value(columnIndex);
    try
    {
      // Text of exactly ten characters is a date alone and becomes midnight of that day. Any other
      // length must match Timestamp.valueOf's yyyy-mm-dd hh:mm:ss[.f...] pattern.
      return v == null ? null : v.length() == 10 ? new Timestamp(Date.valueOf(v).getTime()) : Timestamp.valueOf(v);
    }
    catch (IllegalArgumentException iae)
    {
      throw conversion(v, "TIMESTAMP");
    }
  }
  
  @Override
  public Blob getBlob(int columnIndex) throws SQLException
  {
    byte[] b = getBytes(columnIndex);
    // Built from getBytes, so the hex rule applies here too: a BLOB column is decoded, while text
    // columns give their UTF-8 bytes.
    return b == null ? null : new SerialBlob(b);
  }
  
  @Override
  public Clob getClob(int columnIndex) throws SQLException
  {
    String v = value(columnIndex);
    // The whole text is already in memory and is wrapped directly as characters; no escaping or
    // hex decoding applies.
    return v == null ? null : new SerialClob(v.toCharArray());
  }
  
  @Override
  public Object getObject(int columnIndex) throws SQLException
  {
    // The target class comes from the column's declared JDBC type, not from the shape of the text.
    Class<?> c = javaClass(m_SQLDA.getColumnType(columnIndex));
    // Checking for NULL first means the typed getters below never see null, so a NULL number comes
    // back as null rather than 0.
    if (value(columnIndex) == null)
      return null;
    // TINYINT and SMALLINT also map here, so getObject gives Integer for them, never Byte or
    // Short.
    if (c == Integer.class)    return Integer.valueOf(getInt(columnIndex));
    if (c == Long.class)       return Long.valueOf(getLong(columnIndex));
    if (c == BigDecimal.class) return getBigDecimal(columnIndex);
    if (c == Float.class)      return Float.valueOf(getFloat(columnIndex));
    if (c == Double.class)     return Double.valueOf(getDouble(columnIndex));
    if (c == Boolean.class)    return Boolean.valueOf(getBoolean(columnIndex));
    if (c == Date.class)       return getDate(columnIndex);
    if (c == Time.class)       return getTime(columnIndex);
    if (c == Timestamp.class)  return getTimestamp(columnIndex);
    if (c == byte[].class)     return getBytes(columnIndex);
    if (c == Blob.class)       return getBlob(columnIndex);
    if (c == Clob.class)       return getClob(columnIndex);
    // Every type javaClass maps to String, including unknown codes, comes back as the raw text.
    return getString(columnIndex);
  }
  
  @Override
  public String getString(String columnLabel) throws SQLException
  {
    // The label getters resolve the label first, so an unknown label fails with 42S22 before any
    // closed or row check.
    return getString(findColumn(columnLabel));
  }
  
  @Override
  public boolean getBoolean(String columnLabel) throws SQLException
  {
    return getBoolean(findColumn(columnLabel));
  }
  
  @Override
  public short getShort(String columnLabel) throws SQLException
  {
    return getShort(findColumn(columnLabel));
  }
  
  @Override
  public int getInt(String columnLabel) throws SQLException
  {
    return getInt(findColumn(columnLabel));
  }
  
  @Override
  public long getLong(String columnLabel) throws SQLException
  {
    return getLong(findColumn(columnLabel));
  }
  
  @Override
  public double getDouble(String columnLabel) throws SQLException
  {
    return getDouble(findColumn(columnLabel));
  }
  
  @Override
  public BigDecimal getBigDecimal(String columnLabel) throws SQLException
  {
    return getBigDecimal(findColumn(columnLabel));
  }
  
  @Override
  public Date getDate(String columnLabel) throws SQLException
  {
    return getDate(findColumn(columnLabel));
  }
  
  @Override
  public Timestamp getTimestamp(String columnLabel) throws SQLException
  {
    return getTimestamp(findColumn(columnLabel));
  }
  
  @Override
  public Object getObject(String columnLabel) throws SQLException
  {
    return getObject(findColumn(columnLabel));
  }
  
  @Override
  public SQLWarning getWarnings() throws SQLException
  {
    // No warnings are ever collected, so this is always null and clearWarnings has nothing to
    // clear.
    return null;
  }
  
  @Override
  public void clearWarnings() throws SQLException
  {
  }
  
  @Override
  public Statement getStatement() throws SQLException
  {
    // Whatever statement read() was given, possibly null, is returned unchanged.
    return m_Statement;
  }
  
  @Override
  public int getType() throws SQLException
  {
    // Matches the only cursor movement offered, which is next().
    return TYPE_FORWARD_ONLY;
  }
  
  @Override
  public int getConcurrency() throws SQLException
  {
    return CONCUR_READ_ONLY;
  }
  
  @Override
  public int getHoldability() throws SQLException
  {
    // Reported as a constant; nothing in this class reacts to commits.
    return CLOSE_CURSORS_AT_COMMIT;
  }
  
  @Override
  public int getFetchDirection() throws SQLException
  {
    return FETCH_FORWARD;
  }
  
  @Override
  public int getFetchSize() throws SQLException
  {
    // The whole answer is read by read() before the result exists, so there is no fetch batch to
    // report.
    return 0;
  }
  
  /**
   * The hint is accepted and ignored, because all rows are already held in m_Rows.
   */
  @Override
  public void setFetchSize(int rows) throws SQLException
  {
  }
  
  @Override
  public int getRow() throws SQLException
  {
    // Position is 1-based. It gives 0 both before the first next() and after next() has run past
    // the last row, matching value()'s notion of a current row.
    return m_Row >= 0 && m_Row < m_Rows.size() ? m_Row + 1 : 0;
  }
  
  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException
  {
    // Delegated to the driver's shared helper, with this object as the candidate.
    return FASDriver.unwrap(this, iface);
  }
  
  @Override
  public boolean isWrapperFor(Class<?> iface) throws SQLException
  {
    // True only for a class or interface this object actually is, such as ResultSet or
    // FASResultSet.
    return iface.isInstance(this);
  }
  
  // ------------------------------------------------------------------------------------------
  // not supported
  
  @Override
  public boolean absolute(int p1) throws SQLException
  {
    // Only next() moves the cursor, so every absolute or relative positioning call in this group
    // throws.
    throw new SQLFeatureNotSupportedException("absolute");
  }
  
  @Override
  public void afterLast() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("afterLast");
  }
  
  @Override
  public void beforeFirst() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("beforeFirst");
  }
  
  @Override
  public void cancelRowUpdates() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("cancelRowUpdates");
  }
  
  @Override
  public void deleteRow() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("deleteRow");
  }
  
  @Override
  public boolean first() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("first");
  }
  
  @Override
  public java.sql.Array getArray(java.lang.String p1) throws SQLException
  {
    // Column types that javaClass has no mapping for are readable only as text through getString,
    // getObject or the other index-based getters.
    throw new SQLFeatureNotSupportedException("getArray");
  }
  
  @Override
  public java.sql.Array getArray(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getArray");
  }
  
  @Override
  public java.io.InputStream getAsciiStream(java.lang.String p1) throws SQLException
  {
    // Stream accessors are not offered. The text is already in memory, so getString or getClob
    // give the same content.
    throw new SQLFeatureNotSupportedException("getAsciiStream");
  }
  
  @Override
  public java.io.InputStream getAsciiStream(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getAsciiStream");
  }
  
  @Override
  public java.math.BigDecimal getBigDecimal(java.lang.String p1, int p2) throws SQLException
  {
    // Scale-taking getBigDecimal works only by column index; by label it throws.
    throw new SQLFeatureNotSupportedException("getBigDecimal");
  }
  
  @Override
  public java.io.InputStream getBinaryStream(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getBinaryStream");
  }
  
  @Override
  public java.io.InputStream getBinaryStream(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getBinaryStream");
  }
  
  @Override
  public java.sql.Blob getBlob(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getBlob");
  }
  
  @Override
  public byte getByte(java.lang.String p1) throws SQLException
  {
    // Label-based getByte, getBytes, getFloat, getTime, getBlob and getClob all throw, although
    // their index forms work; findColumn followed by the index form reaches the same value.
    throw new SQLFeatureNotSupportedException("getByte");
  }
  
  @Override
  public byte[] getBytes(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getBytes");
  }
  
  @Override
  public java.io.Reader getCharacterStream(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getCharacterStream");
  }
  
  @Override
  public java.io.Reader getCharacterStream(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getCharacterStream");
  }
  
  @Override
  public java.sql.Clob getClob(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getClob");
  }
  
  @Override
  public java.lang.String getCursorName() throws SQLException
  {
    // Positioned updates are not offered, so no cursor name is exposed.
    throw new SQLFeatureNotSupportedException("getCursorName");
  }
  
  @Override
  public java.sql.Date getDate(java.lang.String p1, java.util.Calendar p2) throws SQLException
  {
    // Calendar-taking date and time getters are not offered. The plain getters parse through
    // Date.valueOf, Time.valueOf and Timestamp.valueOf, which use the JVM's default time zone.
    throw new SQLFeatureNotSupportedException("getDate");
  }
  
  @Override
  public java.sql.Date getDate(int p1, java.util.Calendar p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getDate");
  }
  
  @Override
  public float getFloat(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getFloat");
  }
  
  @Override
  public java.io.Reader getNCharacterStream(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getNCharacterStream");
  }
  
  @Override
  public java.io.Reader getNCharacterStream(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getNCharacterStream");
  }
  
  @Override
  public java.sql.NClob getNClob(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getNClob");
  }
  
  @Override
  public java.sql.NClob getNClob(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getNClob");
  }
  
  @Override
  public java.lang.String getNString(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getNString");
  }
  
  @Override
  public java.lang.String getNString(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getNString");
  }
  
  @Override
  public <T> T getObject(java.lang.String p1, java.lang.Class<T> p2) throws SQLException
  {
    // Typed and map-based getObject are not offered; the plain getObject chooses the class from
    // the column type through javaClass.
    throw new SQLFeatureNotSupportedException("getObject");
  }
  
  @Override
  public java.lang.Object getObject(java.lang.String p1, java.util.Map<java.lang.String, java.lang.Class<?>> p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getObject");
  }
  
  @Override
  public <T> T getObject(int p1, java.lang.Class<T> p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getObject");
  }
  
  @Override
  public java.lang.Object getObject(int p1, java.util.Map<java.lang.String, java.lang.Class<?>> p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getObject");
  }
  
  @Override
  public java.sql.Ref getRef(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getRef");
  }
  
  @Override
  public java.sql.Ref getRef(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getRef");
  }
  
  @Override
  public java.sql.RowId getRowId(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getRowId");
  }
  
  @Override
  public java.sql.RowId getRowId(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getRowId");
  }
  
  @Override
  public java.sql.SQLXML getSQLXML(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getSQLXML");
  }
  
  @Override
  public java.sql.SQLXML getSQLXML(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getSQLXML");
  }
  
  @Override
  public java.sql.Time getTime(java.lang.String p1, java.util.Calendar p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getTime");
  }
  
  @Override
  public java.sql.Time getTime(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getTime");
  }
  
  @Override
  public java.sql.Time getTime(int p1, java.util.Calendar p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getTime");
  }
  
  @Override
  public java.sql.Timestamp getTimestamp(java.lang.String p1, java.util.Calendar p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getTimestamp");
  }
  
  @Override
  public java.sql.Timestamp getTimestamp(int p1, java.util.Calendar p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getTimestamp");
  }
  
  @Override
  public java.net.URL getURL(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getURL");
  }
  
  @Override
  public java.net.URL getURL(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getURL");
  }
  
  @Override
  public java.io.InputStream getUnicodeStream(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getUnicodeStream");
  }
  
  @Override
  public java.io.InputStream getUnicodeStream(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getUnicodeStream");
  }
  
  @Override
  public void insertRow() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("insertRow");
  }
  
  @Override
  public boolean isAfterLast() throws SQLException
  {
    // These position tests throw. getRow is the position query that answers, returning 0 both
    // before the first row and after the last.
    throw new SQLFeatureNotSupportedException("isAfterLast");
  }
  
  @Override
  public boolean isBeforeFirst() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("isBeforeFirst");
  }
  
  @Override
  public boolean isFirst() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("isFirst");
  }
  
  @Override
  public boolean isLast() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("isLast");
  }
  
  @Override
  public boolean last() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("last");
  }
  
  @Override
  public void moveToCurrentRow() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("moveToCurrentRow");
  }
  
  @Override
  public void moveToInsertRow() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("moveToInsertRow");
  }
  
  @Override
  public boolean previous() throws SQLException
  {
    // Rows stay in memory, but m_Row is only ever advanced, and only by next().
    throw new SQLFeatureNotSupportedException("previous");
  }
  
  @Override
  public void refreshRow() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("refreshRow");
  }
  
  @Override
  public boolean relative(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("relative");
  }
  
  @Override
  public boolean rowDeleted() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("rowDeleted");
  }
  
  @Override
  public boolean rowInserted() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("rowInserted");
  }
  
  @Override
  public boolean rowUpdated() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("rowUpdated");
  }
  
  @Override
  public void setFetchDirection(int p1) throws SQLException
  {
    // getFetchDirection always reports FETCH_FORWARD, and any request to set a direction throws,
    // even one that asks for FETCH_FORWARD.
    throw new SQLFeatureNotSupportedException("setFetchDirection");
  }
  
  @Override
  public void updateArray(java.lang.String p1, java.sql.Array p2) throws SQLException
  {
    // getConcurrency reports CONCUR_READ_ONLY, and every update, insert, delete and refresh method
    // from here on throws.
    throw new SQLFeatureNotSupportedException("updateArray");
  }
  
  @Override
  public void updateArray(int p1, java.sql.Array p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateArray");
  }
  
  @Override
  public void updateAsciiStream(java.lang.String p1, java.io.InputStream p2, int p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateAsciiStream");
  }
  
  @Override
  public void updateAsciiStream(java.lang.String p1, java.io.InputStream p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateAsciiStream");
  }
  
  @Override
  public void updateAsciiStream(java.lang.String p1, java.io.InputStream p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateAsciiStream");
  }
  
  @Override
  public void updateAsciiStream(int p1, java.io.InputStream p2, int p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateAsciiStream");
  }
  
  @Override
  public void updateAsciiStream(int p1, java.io.InputStream p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateAsciiStream");
  }
  
  @Override
  public void updateAsciiStream(int p1, java.io.InputStream p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateAsciiStream");
  }
  
  @Override
  public void updateBigDecimal(java.lang.String p1, java.math.BigDecimal p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBigDecimal");
  }
  
  @Override
  public void updateBigDecimal(int p1, java.math.BigDecimal p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBigDecimal");
  }
  
  @Override
  public void updateBinaryStream(java.lang.String p1, java.io.InputStream p2, int p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBinaryStream");
  }
  
  @Override
  public void updateBinaryStream(java.lang.String p1, java.io.InputStream p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBinaryStream");
  }
  
  @Override
  public void updateBinaryStream(java.lang.String p1, java.io.InputStream p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBinaryStream");
  }
  
  @Override
  public void updateBinaryStream(int p1, java.io.InputStream p2, int p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBinaryStream");
  }
  
  @Override
  public void updateBinaryStream(int p1, java.io.InputStream p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBinaryStream");
  }
  
  @Override
  public void updateBinaryStream(int p1, java.io.InputStream p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBinaryStream");
  }
  
  @Override
  public void updateBlob(java.lang.String p1, java.io.InputStream p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBlob");
  }
  
  @Override
  public void updateBlob(java.lang.String p1, java.io.InputStream p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBlob");
  }
  
  @Override
  public void updateBlob(java.lang.String p1, java.sql.Blob p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBlob");
  }
  
  @Override
  public void updateBlob(int p1, java.io.InputStream p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBlob");
  }
  
  @Override
  public void updateBlob(int p1, java.io.InputStream p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBlob");
  }
  
  @Override
  public void updateBlob(int p1, java.sql.Blob p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBlob");
  }
  
  @Override
  public void updateBoolean(java.lang.String p1, boolean p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBoolean");
  }
  
  @Override
  public void updateBoolean(int p1, boolean p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBoolean");
  }
  
  @Override
  public void updateByte(java.lang.String p1, byte p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateByte");
  }
  
  @Override
  public void updateByte(int p1, byte p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateByte");
  }
  
  @Override
  public void updateBytes(java.lang.String p1, byte[] p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBytes");
  }
  
  @Override
  public void updateBytes(int p1, byte[] p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateBytes");
  }
  
  @Override
  public void updateCharacterStream(java.lang.String p1, java.io.Reader p2, int p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateCharacterStream");
  }
  
  @Override
  public void updateCharacterStream(java.lang.String p1, java.io.Reader p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateCharacterStream");
  }
  
  @Override
  public void updateCharacterStream(java.lang.String p1, java.io.Reader p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateCharacterStream");
  }
  
  @Override
  public void updateCharacterStream(int p1, java.io.Reader p2, int p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateCharacterStream");
  }
  
  @Override
  public void updateCharacterStream(int p1, java.io.Reader p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateCharacterStream");
  }
  
  @Override
  public void updateCharacterStream(int p1, java.io.Reader p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateCharacterStream");
  }
  
  @Override
  public void updateClob(java.lang.String p1, java.io.Reader p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateClob");
  }
  
  @Override
  public void updateClob(java.lang.String p1, java.io.Reader p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateClob");
  }
  
  @Override
  public void updateClob(java.lang.String p1, java.sql.Clob p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateClob");
  }
  
  @Override
  public void updateClob(int p1, java.io.Reader p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateClob");
  }
  
  @Override
  public void updateClob(int p1, java.io.Reader p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateClob");
  }
  
  @Override
  public void updateClob(int p1, java.sql.Clob p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateClob");
  }
  
  @Override
  public void updateDate(java.lang.String p1, java.sql.Date p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateDate");
  }
  
  @Override
  public void updateDate(int p1, java.sql.Date p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateDate");
  }
  
  @Override
  public void updateDouble(java.lang.String p1, double p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateDouble");
  }
  
  @Override
  public void updateDouble(int p1, double p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateDouble");
  }
  
  @Override
  public void updateFloat(java.lang.String p1, float p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateFloat");
  }
  
  @Override
  public void updateFloat(int p1, float p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateFloat");
  }
  
  @Override
  public void updateInt(java.lang.String p1, int p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateInt");
  }
  
  @Override
  public void updateInt(int p1, int p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateInt");
  }
  
  @Override
  public void updateLong(java.lang.String p1, long p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateLong");
  }
  
  @Override
  public void updateLong(int p1, long p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateLong");
  }
  
  @Override
  public void updateNCharacterStream(java.lang.String p1, java.io.Reader p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateNCharacterStream");
  }
  
  @Override
  public void updateNCharacterStream(java.lang.String p1, java.io.Reader p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateNCharacterStream");
  }
  
  @Override
  public void updateNCharacterStream(int p1, java.io.Reader p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateNCharacterStream");
  }
  
  @Override
  public void updateNCharacterStream(int p1, java.io.Reader p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateNCharacterStream");
  }
  
  @Override
  public void updateNClob(java.lang.String p1, java.io.Reader p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateNClob");
  }
  
  @Override
  public void updateNClob(java.lang.String p1, java.io.Reader p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateNClob");
  }
  
  @Override
  public void updateNClob(java.lang.String p1, java.sql.NClob p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateNClob");
  }
  
  @Override
  public void updateNClob(int p1, java.io.Reader p2, long p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateNClob");
  }
  
  @Override
  public void updateNClob(int p1, java.io.Reader p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateNClob");
  }
  
  @Override
  public void updateNClob(int p1, java.sql.NClob p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateNClob");
  }
  
  @Override
  public void updateNString(java.lang.String p1, java.lang.String p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateNString");
  }
  
  @Override
  public void updateNString(int p1, java.lang.String p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateNString");
  }
  
  @Override
  public void updateNull(java.lang.String p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateNull");
  }
  
  @Override
  public void updateNull(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateNull");
  }
  
  @Override
  public void updateObject(java.lang.String p1, java.lang.Object p2, int p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateObject");
  }
  
  @Override
  public void updateObject(java.lang.String p1, java.lang.Object p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateObject");
  }
  
  @Override
  public void updateObject(int p1, java.lang.Object p2, int p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateObject");
  }
  
  @Override
  public void updateObject(int p1, java.lang.Object p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateObject");
  }
  
  @Override
  public void updateRef(java.lang.String p1, java.sql.Ref p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateRef");
  }
  
  @Override
  public void updateRef(int p1, java.sql.Ref p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateRef");
  }
  
  @Override
  public void updateRow() throws SQLException
  {
    // m_Rows only holds text from the answer, so there is nothing to write back to.
    throw new SQLFeatureNotSupportedException("updateRow");
  }
  
  @Override
  public void updateRowId(java.lang.String p1, java.sql.RowId p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateRowId");
  }
  
  @Override
  public void updateRowId(int p1, java.sql.RowId p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateRowId");
  }
  
  @Override
  public void updateSQLXML(java.lang.String p1, java.sql.SQLXML p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateSQLXML");
  }
  
  @Override
  public void updateSQLXML(int p1, java.sql.SQLXML p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateSQLXML");
  }
  
  @Override
  public void updateShort(java.lang.String p1, short p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateShort");
  }
  
  @Override
  public void updateShort(int p1, short p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateShort");
  }
  
  @Override
  public void updateString(java.lang.String p1, java.lang.String p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateString");
  }
  
  @Override
  public void updateString(int p1, java.lang.String p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateString");
  }
  
  @Override
  public void updateTime(java.lang.String p1, java.sql.Time p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateTime");
  }
  
  @Override
  public void updateTime(int p1, java.sql.Time p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateTime");
  }
  
  @Override
  public void updateTimestamp(java.lang.String p1, java.sql.Timestamp p2) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("updateTimestamp");
  }
  
  @Override
  public void updateTimestamp(int p1, java.sql.Timestamp p2) throws SQLException
  {
    // Like every update method above, this throws regardless of its arguments, and the cursor and
    // row data are left unchanged.
    throw new SQLFeatureNotSupportedException("updateTimestamp");
  }
}
