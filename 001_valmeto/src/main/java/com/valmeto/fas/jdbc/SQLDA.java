/*
 * Keeps an ordered list of column descriptors and answers the JDBC metadata calls from it by
 * 1-based position. A column comes either as a ready SQLVAR or as a name with a declared type
 * string, whose base type name is split off before any parenthesis. getFullTypeName returns a
 * declared type as written and otherwise rebuilds it from type name, precision and scale. Case
 * sensitivity and signedness follow from the JDBC type code; every column reports read-only.
 */
package com.valmeto.fas.jdbc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Describes the columns of a result, or the columns of a typed INSERT that is loaded in bulk
 * (names with their declared types, as in INSERT INTO T(C1 SMALLINT,C2 DECIMAL(10,2)) VALUES(?,?)).
 * Columns are numbered from 1.
 */
final class SQLDA implements ResultSetMetaData
{
  /**
   * Plain column record filled field by field; a field left unset keeps its default below, such as
   * VARCHAR type, zero precision and scale and unknown nullability.
   */
  static final class SQLVAR
  {
    String m_szName;
    String m_szLabel;
    int    m_Type      = Types.VARCHAR;
    String m_szType;
    String m_szFullType;
    int    m_Precision = 0;
    int    m_Scale     = 0;
    int    m_Nullable  = columnNullableUnknown;
    String m_szSchema  = "";
    String m_szTable   = "";
    
    final String getName()
    {
      return m_szName;
    }
  }
  
  private final List<SQLVAR> m_Vars = new ArrayList<SQLVAR>();
  
  final void add(SQLVAR var)
  {
    m_Vars.add(var);
  }
  
  /** Adds a column of a typed INSERT: its name and its type as declared. */
  final void add(String name, String declaredType)
  {
    SQLVAR var = new SQLVAR();
    // Name and label start equal, so find() locates the column by its declared name; m_Type keeps
    // its VARCHAR default and precision and scale stay 0.
    var.m_szName = var.m_szLabel = name;
    var.m_szFullType = declaredType;
    int paren = declaredType.indexOf('(');
    // Keeps what comes before the first parenthesis, trimmed and upper-cased: " decimal(10,2)"
    // gives "DECIMAL" and "smallint" gives "SMALLINT"; declaredType must not be null.
    var.m_szType = (paren < 0 ? declaredType : declaredType.substring(0, paren)).trim().toUpperCase();
    add(var);
  }
  
  final int getCount()
  {
    return m_Vars.size();
  }
  
  final SQLVAR sqlvar(int column)
  {
    // Shifts the 1-based JDBC column number to a list index; 0 or a number above getCount() throws
    // IndexOutOfBoundsException, not SQLException.
    return m_Vars.get(column - 1);
  }
  
  final String getName(int column)
  {
    return sqlvar(column).m_szName;
  }
  
  /** The type with its length or precision and scale, as a DDL column definition needs it. */
  final String getFullTypeName(int column)
  {
    SQLVAR var = sqlvar(column);
    if (var.m_szFullType != null)
      return var.m_szFullType;
    switch (var.m_Type)
    {
      case Types.DECIMAL:
      case Types.NUMERIC:
        // Type DECIMAL with precision 10 and scale 2 gives "DECIMAL(10,2)".
        return var.m_szType + "(" + var.m_Precision + "," + var.m_Scale + ")";
      case Types.CHAR:
      case Types.VARCHAR:
        // Type VARCHAR with precision 20 gives "VARCHAR(20)".
        return var.m_szType + "(" + var.m_Precision + ")";
      default:
        return var.m_szType;
    }
  }
  
  /** 1-based position of the column with this label (case ignored), or 0. */
  final int find(String label)
  {
    // Linear scan that returns the first match, so with duplicate labels the lowest position wins;
    // a null label matches nothing and gives 0.
    for (int i = 0; i < m_Vars.size(); i++)
      if (m_Vars.get(i).m_szLabel.equalsIgnoreCase(label))
        return i + 1;
    return 0;
  }
  
  @Override
  public int getColumnCount() throws SQLException
  {
    return getCount();
  }
  
  @Override
  public String getColumnName(int column) throws SQLException
  {
    return getName(column);
  }
  
  @Override
  public String getColumnLabel(int column) throws SQLException
  {
    return sqlvar(column).m_szLabel;
  }
  
  @Override
  public int getColumnType(int column) throws SQLException
  {
    return sqlvar(column).m_Type;
  }
  
  @Override
  public String getColumnTypeName(int column) throws SQLException
  {
    return sqlvar(column).m_szType;
  }
  
  @Override
  public int getPrecision(int column) throws SQLException
  {
    return sqlvar(column).m_Precision;
  }
  
  @Override
  public int getScale(int column) throws SQLException
  {
    return sqlvar(column).m_Scale;
  }
  
  @Override
  public int isNullable(int column) throws SQLException
  {
    return sqlvar(column).m_Nullable;
  }
  
  @Override
  public String getSchemaName(int column) throws SQLException
  {
    return sqlvar(column).m_szSchema;
  }
  
  @Override
  public String getTableName(int column) throws SQLException
  {
    return sqlvar(column).m_szTable;
  }
  
  @Override
  public String getCatalogName(int column) throws SQLException
  {
    return "";
  }
  
  @Override
  public int getColumnDisplaySize(int column) throws SQLException
  {
    // The wider of precision and label length, so a header is never cut: precision 0 with label
    // "AMOUNT" gives 6, precision 12 gives 12.
    return Math.max(sqlvar(column).m_Precision, sqlvar(column).m_szLabel.length());
  }
  
  @Override
  public String getColumnClassName(int column) throws SQLException
  {
    // The type-to-class mapping comes from FASResultSet, so this and isSigned follow any change
    // made there.
    return FASResultSet.javaClass(sqlvar(column).m_Type).getName();
  }
  
  @Override
  public boolean isAutoIncrement(int column) throws SQLException
  {
    return false;
  }
  
  @Override
  public boolean isCaseSensitive(int column) throws SQLException
  {
    int type = sqlvar(column).m_Type;
    // Only character types count as case sensitive; numbers, dates and BLOBs report false.
    return type == Types.CHAR || type == Types.VARCHAR || type == Types.CLOB;
  }
  
  @Override
  public boolean isSearchable(int column) throws SQLException
  {
    int type = sqlvar(column).m_Type;
    return type != Types.BLOB && type != Types.CLOB;
  }
  
  @Override
  public boolean isCurrency(int column) throws SQLException
  {
    return false;
  }
  
  @Override
  public boolean isSigned(int column) throws SQLException
  {
    Class<?> c = FASResultSet.javaClass(sqlvar(column).m_Type);
    // True when the type maps to a Number subclass, so numeric columns report signed and character
    // columns do not.
    return Number.class.isAssignableFrom(c);
  }
  
  /** SCT files are read-only archives. */
  @Override
  public boolean isReadOnly(int column) throws SQLException
  {
    return true;
  }
  
  @Override
  public boolean isWritable(int column) throws SQLException
  {
    return false;
  }
  
  @Override
  public boolean isDefinitelyWritable(int column) throws SQLException
  {
    return false;
  }
  
  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException
  {
    return FASDriver.unwrap(this, iface);
  }
  
  @Override
  public boolean isWrapperFor(Class<?> iface) throws SQLException
  {
    return iface.isInstance(this);
  }
}
