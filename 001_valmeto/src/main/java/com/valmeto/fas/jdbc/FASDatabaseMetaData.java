/*
 * Answers DatabaseMetaData calls for one connection in three ways. The result-set lookups are
 * encoded by meta() into a META request with one argument line each and sent through the
 * connection's request(), which runs the query program or talks to the server. Scalar properties
 * come from constants here or from the connection's fields, and the remaining calls throw
 * SQLFeatureNotSupportedException. A lookup returns whatever ResultSet the request produces, and
 * any other answer is an error. The class keeps no state beyond the connection and URL it was
 * built with.
 */
package com.valmeto.fas.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.List;

/**
 * Metadata of the tables in the SCT files of a connection. The result set calls are asked of the
 * query program or the server by name, with their arguments, and come back as results.
 */
final class FASDatabaseMetaData implements DatabaseMetaData
{
  /**
   * The connection that every lookup goes through; its closed check and lock apply to metadata
   * requests too.
   */
  private final FASConnection m_Connection;
  /**
   * The URL given at construction, returned unchanged by getURL.
   */
  private final String        m_szURL;
  
  FASDatabaseMetaData(FASConnection connection, String url)
  {
    m_Connection = connection;
    m_szURL      = url;
  }
  
  private ResultSet meta(String method, Object... args) throws SQLException
  {
    // The request is one META line with the method name, then one line per argument in order;
    // getTables(null, "s", "t%", {"TABLE", "VIEW"}) gives META getTables, three lines from
    // FASStatement.arg, and ARG A with TABLE and VIEW each after a tab.
    List<String> lines = new ArrayList<String>();
    lines.add("META " + method);
    for (Object a : args)
    {
      // Only String arrays get the ARG A form, with each element escaped; a null array is not an
      // instance of String[], so it goes through FASStatement.arg like any other null.
      if (a instanceof String[])
      {
        StringBuilder b = new StringBuilder("ARG A");
        for (String s : (String[]) a)
          b.append('\t').append(FASResultSet.escape(s));
        lines.add(b.toString());
      }
      else
        lines.add(FASStatement.arg(a));
    }
    // A null statement makes the connection the logger; once the connection is closed, the call
    // fails with SQLState 08003 before anything is sent.
    Object answer = m_Connection.request(null, lines);
    // An update count or any other answer that is not a ResultSet means no rows came back, which
    // is reported as an error naming the method.
    if (!(answer instanceof ResultSet))
      throw m_Connection.SQLException("No result for " + method);
    return (ResultSet) answer;
  }
  
  /**
   * getCatalogs, getSchemas without arguments and getTableTypes send no argument lines, so the
   * request is the META line alone.
   */
  @Override
  public ResultSet getCatalogs() throws SQLException
  {
    return meta("getCatalogs");
  }
  
  @Override
  public ResultSet getSchemas() throws SQLException
  {
    return meta("getSchemas");
  }
  
  /**
   * Catalog and pattern are sent as given, null included; any pattern matching is left to the
   * program or server.
   */
  @Override
  public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException
  {
    return meta("getSchemas", catalog, schemaPattern);
  }
  
  @Override
  public ResultSet getTableTypes() throws SQLException
  {
    return meta("getTableTypes");
  }
  
  /**
   * The types filter travels as an ARG A line, while a null types array is sent as a plain null
   * argument.
   */
  @Override
  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException
  {
    return meta("getTables", catalog, schemaPattern, tableNamePattern, types);
  }
  
  @Override
  public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException
  {
    return meta("getTablePrivileges", catalog, schemaPattern, tableNamePattern);
  }
  
  /**
   * Four string arguments in JDBC order; a backslash escape inside a pattern is passed on
   * unchanged.
   */
  @Override
  public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException
  {
    return meta("getColumns", catalog, schemaPattern, tableNamePattern, columnNamePattern);
  }
  
  @Override
  public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException
  {
    return meta("getColumnPrivileges", catalog, schema, table, columnNamePattern);
  }
  
  @Override
  public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException
  {
    return meta("getAttributes", catalog, schemaPattern, typeNamePattern, attributeNamePattern);
  }
  
  /**
   * scope and nullable are boxed to Integer and Boolean so that FASStatement.arg receives objects
   * it can encode.
   */
  @Override
  public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException
  {
    return meta("getBestRowIdentifier", catalog, schema, table, Integer.valueOf(scope), Boolean.valueOf(nullable));
  }
  
  /**
   * Six arguments, the parent triple first and then the foreign triple, in the JDBC parameter
   * order.
   */
  @Override
  public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException
  {
    return meta("getCrossReference", parentCatalog, parentSchema, parentTable, foreignCatalog, foreignSchema, foreignTable);
  }
  
  @Override
  public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException
  {
    return meta("getFunctions", catalog, schemaPattern, functionNamePattern);
  }
  
  /**
   * unique and approximate are boxed to Boolean before encoding, like the flags of
   * getBestRowIdentifier.
   */
  @Override
  public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException
  {
    return meta("getIndexInfo", catalog, schema, table, Boolean.valueOf(unique), Boolean.valueOf(approximate));
  }
  
  @Override
  public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException
  {
    return meta("getPrimaryKeys", catalog, schema, table);
  }
  
  @Override
  public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException
  {
    return meta("getProcedureColumns", catalog, schemaPattern, procedureNamePattern, columnNamePattern);
  }
  
  @Override
  public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException
  {
    return meta("getProcedures", catalog, schemaPattern, procedureNamePattern);
  }
  
  @Override
  public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException
  {
    return meta("getSuperTables", catalog, schemaPattern, tableNamePattern);
  }
  
  @Override
  public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException
  {
    return meta("getSuperTypes", catalog, schemaPattern, typeNamePattern);
  }
  
  /**
   * getTypeInfo takes no arguments; its rows come entirely from the program or server.
   */
  @Override
  public ResultSet getTypeInfo() throws SQLException
  {
    return meta("getTypeInfo");
  }
  
  @Override
  public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException
  {
    // A non-null types array is refused before any request is sent; otherwise a null fourth
    // argument keeps the JDBC argument count in the request.
    if (types != null)
      throw new SQLFeatureNotSupportedException("getUDTs with types");
    return meta("getUDTs", catalog, schemaPattern, typeNamePattern, null);
  }
  
  @Override
  public Connection getConnection() throws SQLException
  {
    // Returns the same connection object that created this metadata.
    return m_Connection;
  }
  
  @Override
  public String getURL() throws SQLException
  {
    return m_szURL;
  }
  
  @Override
  public String getUserName() throws SQLException
  {
    // Reads the connection's user field directly; it is null when no user was given or the value
    // was blank.
    return m_Connection.m_szUsername;
  }
  
  @Override
  public String getDatabaseProductName() throws SQLException
  {
    // The product name is a constant, while getDatabaseProductVersion below refuses.
    return "FAS";
  }
  
  @Override
  public String getDriverName() throws SQLException
  {
    return "FAS JDBC driver";
  }
  
  @Override
  public String getDriverVersion() throws SQLException
  {
    // Joins the two numbers with a dot, so a major of 1 and a minor of 2 would give 1.2.
    return getDriverMajorVersion() + "." + getDriverMinorVersion();
  }
  
  @Override
  public int getDriverMajorVersion()
  {
    // A new FASDriver is built on each call just to read its version; nothing is cached here.
    return new FASDriver().getMajorVersion();
  }
  
  @Override
  public int getDriverMinorVersion()
  {
    return new FASDriver().getMinorVersion();
  }
  
  @Override
  public String getIdentifierQuoteString() throws SQLException
  {
    // A double quote is reported as the identifier quote, but the stores...QuotedIdentifiers
    // methods below refuse, so how quoted names keep their case cannot be queried.
    return "\"";
  }
  
  @Override
  public String getSearchStringEscape() throws SQLException
  {
    // The backslash is only reported here; meta passes patterns on unchanged, so the escape is
    // interpreted by the program or server.
    return "\\";
  }
  
  @Override
  public String getSchemaTerm() throws SQLException
  {
    return "schema";
  }
  
  @Override
  public String getCatalogTerm() throws SQLException
  {
    return "catalog";
  }
  
  @Override
  public boolean isReadOnly() throws SQLException
  {
    // Matches Connection.isReadOnly, which also returns false.
    return false;
  }
  
  @Override
  public boolean supportsBatchUpdates() throws SQLException
  {
    // Batch updates are advertised as supported, while supportsTransactions is false even though
    // the connection has commit and rollback.
    return true;
  }
  
  @Override
  public boolean supportsTransactions() throws SQLException
  {
    return false;
  }
  
  @Override
  public int getDefaultTransactionIsolation() throws SQLException
  {
    // Matches FASConnection.getTransactionIsolation, which also reports TRANSACTION_NONE.
    return Connection.TRANSACTION_NONE;
  }
  
  @Override
  public boolean supportsResultSetType(int type) throws SQLException
  {
    // Only TYPE_FORWARD_ONLY is accepted, the same rule that createStatement and prepareStatement
    // enforce.
    return type == ResultSet.TYPE_FORWARD_ONLY;
  }
  
  @Override
  public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException
  {
    // True only for forward-only with read-only concurrency; the connection's factories refuse any
    // other pair.
    return type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY;
  }
  
  @Override
  public RowIdLifetime getRowIdLifetime() throws SQLException
  {
    return RowIdLifetime.ROWID_UNSUPPORTED;
  }
  
  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException
  {
    // unwrap goes to FASDriver.unwrap; isWrapperFor answers true only for interfaces this object
    // implements.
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
  public boolean allProceduresAreCallable() throws SQLException
  {
    // From here on every method throws SQLFeatureNotSupportedException named after itself instead
    // of returning a default, so a tool that probes capabilities must catch that exception.
    throw new SQLFeatureNotSupportedException("allProceduresAreCallable");
  }
  
  @Override
  public boolean allTablesAreSelectable() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("allTablesAreSelectable");
  }
  
  @Override
  public boolean autoCommitFailureClosesAllResultSets() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("autoCommitFailureClosesAllResultSets");
  }
  
  @Override
  public boolean dataDefinitionCausesTransactionCommit() throws SQLException
  {
    // Whether data definition commits or is ignored in a transaction cannot be asked, although the
    // connection runs declared tables as DDL lines before each local request.
    throw new SQLFeatureNotSupportedException("dataDefinitionCausesTransactionCommit");
  }
  
  @Override
  public boolean dataDefinitionIgnoredInTransactions() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("dataDefinitionIgnoredInTransactions");
  }
  
  @Override
  public boolean deletesAreDetected(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("deletesAreDetected");
  }
  
  @Override
  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("doesMaxRowSizeIncludeBlobs");
  }
  
  @Override
  public boolean generatedKeyAlwaysReturned() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("generatedKeyAlwaysReturned");
  }
  
  @Override
  public java.lang.String getCatalogSeparator() throws SQLException
  {
    // The catalog separator is refused even though getCatalogTerm answers catalog, so a caller
    // cannot build qualified names from this metadata.
    throw new SQLFeatureNotSupportedException("getCatalogSeparator");
  }
  
  @Override
  public java.sql.ResultSet getClientInfoProperties() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getClientInfoProperties");
  }
  
  @Override
  public int getDatabaseMajorVersion() throws SQLException
  {
    // Database version numbers are refused; only the driver's version is available, through
    // getDriverVersion above.
    throw new SQLFeatureNotSupportedException("getDatabaseMajorVersion");
  }
  
  @Override
  public int getDatabaseMinorVersion() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getDatabaseMinorVersion");
  }
  
  @Override
  public java.lang.String getDatabaseProductVersion() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getDatabaseProductVersion");
  }
  
  @Override
  public java.sql.ResultSet getExportedKeys(java.lang.String p1, java.lang.String p2, java.lang.String p3) throws SQLException
  {
    // Exported and imported keys are refused, while getCrossReference and getPrimaryKeys above are
    // forwarded to the program or server.
    throw new SQLFeatureNotSupportedException("getExportedKeys");
  }
  
  @Override
  public java.lang.String getExtraNameCharacters() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getExtraNameCharacters");
  }
  
  @Override
  public java.sql.ResultSet getFunctionColumns(java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4) throws SQLException
  {
    // Function columns are refused, while getFunctions above is forwarded.
    throw new SQLFeatureNotSupportedException("getFunctionColumns");
  }
  
  @Override
  public java.sql.ResultSet getImportedKeys(java.lang.String p1, java.lang.String p2, java.lang.String p3) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getImportedKeys");
  }
  
  @Override
  public int getJDBCMajorVersion() throws SQLException
  {
    // The JDBC version numbers are refused here, so a caller cannot read them from this metadata.
    throw new SQLFeatureNotSupportedException("getJDBCMajorVersion");
  }
  
  @Override
  public int getJDBCMinorVersion() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getJDBCMinorVersion");
  }
  
  @Override
  public int getMaxBinaryLiteralLength() throws SQLException
  {
    // The getMax methods from here on refuse, so a caller learns no size or count limit from this
    // metadata and must assume none.
    throw new SQLFeatureNotSupportedException("getMaxBinaryLiteralLength");
  }
  
  @Override
  public int getMaxCatalogNameLength() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxCatalogNameLength");
  }
  
  @Override
  public int getMaxCharLiteralLength() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxCharLiteralLength");
  }
  
  @Override
  public int getMaxColumnNameLength() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxColumnNameLength");
  }
  
  @Override
  public int getMaxColumnsInGroupBy() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxColumnsInGroupBy");
  }
  
  @Override
  public int getMaxColumnsInIndex() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxColumnsInIndex");
  }
  
  @Override
  public int getMaxColumnsInOrderBy() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxColumnsInOrderBy");
  }
  
  @Override
  public int getMaxColumnsInSelect() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxColumnsInSelect");
  }
  
  @Override
  public int getMaxColumnsInTable() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxColumnsInTable");
  }
  
  @Override
  public int getMaxConnections() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxConnections");
  }
  
  @Override
  public int getMaxCursorNameLength() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxCursorNameLength");
  }
  
  @Override
  public int getMaxIndexLength() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxIndexLength");
  }
  
  @Override
  public int getMaxProcedureNameLength() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxProcedureNameLength");
  }
  
  @Override
  public int getMaxRowSize() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxRowSize");
  }
  
  @Override
  public int getMaxSchemaNameLength() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxSchemaNameLength");
  }
  
  @Override
  public int getMaxStatementLength() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxStatementLength");
  }
  
  @Override
  public int getMaxStatements() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxStatements");
  }
  
  @Override
  public int getMaxTableNameLength() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxTableNameLength");
  }
  
  @Override
  public int getMaxTablesInSelect() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxTablesInSelect");
  }
  
  @Override
  public int getMaxUserNameLength() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getMaxUserNameLength");
  }
  
  @Override
  public java.lang.String getNumericFunctions() throws SQLException
  {
    // The lists of numeric, string, system and time functions are refused, so no function names
    // are advertised.
    throw new SQLFeatureNotSupportedException("getNumericFunctions");
  }
  
  @Override
  public java.lang.String getProcedureTerm() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getProcedureTerm");
  }
  
  @Override
  public java.sql.ResultSet getPseudoColumns(java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4) throws SQLException
  {
    // Pseudo columns are refused; the forwarded lookups above are the only source of column
    // information.
    throw new SQLFeatureNotSupportedException("getPseudoColumns");
  }
  
  @Override
  public int getResultSetHoldability() throws SQLException
  {
    // Result holdability is refused here although Connection.getHoldability reports
    // CLOSE_CURSORS_AT_COMMIT.
    throw new SQLFeatureNotSupportedException("getResultSetHoldability");
  }
  
  @Override
  public java.lang.String getSQLKeywords() throws SQLException
  {
    // The list of extra SQL keywords is refused, so no reserved words are reported beyond the
    // standard ones.
    throw new SQLFeatureNotSupportedException("getSQLKeywords");
  }
  
  @Override
  public int getSQLStateType() throws SQLException
  {
    // The SQLState convention is not reported, although the connection raises codes such as 08001,
    // 08003 and 08S01.
    throw new SQLFeatureNotSupportedException("getSQLStateType");
  }
  
  @Override
  public java.lang.String getStringFunctions() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getStringFunctions");
  }
  
  @Override
  public java.lang.String getSystemFunctions() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getSystemFunctions");
  }
  
  @Override
  public java.lang.String getTimeDateFunctions() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getTimeDateFunctions");
  }
  
  @Override
  public java.sql.ResultSet getVersionColumns(java.lang.String p1, java.lang.String p2, java.lang.String p3) throws SQLException
  {
    // Version columns are refused, matching the lack of row ids reported by getRowIdLifetime.
    throw new SQLFeatureNotSupportedException("getVersionColumns");
  }
  
  @Override
  public boolean insertsAreDetected(int p1) throws SQLException
  {
    // Whether inserted rows are detected in a result cannot be asked; results are forward-only and
    // read-only.
    throw new SQLFeatureNotSupportedException("insertsAreDetected");
  }
  
  @Override
  public boolean isCatalogAtStart() throws SQLException
  {
    // The catalog position in qualified names is refused, consistent with getCatalogSeparator.
    throw new SQLFeatureNotSupportedException("isCatalogAtStart");
  }
  
  @Override
  public boolean locatorsUpdateCopy() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("locatorsUpdateCopy");
  }
  
  @Override
  public boolean nullPlusNonNullIsNull() throws SQLException
  {
    // How nulls combine in expressions is not reported; the program or server decides that.
    throw new SQLFeatureNotSupportedException("nullPlusNonNullIsNull");
  }
  
  @Override
  public boolean nullsAreSortedAtEnd() throws SQLException
  {
    // The four null-ordering questions refuse, so a caller cannot tell where nulls sort in ordered
    // results.
    throw new SQLFeatureNotSupportedException("nullsAreSortedAtEnd");
  }
  
  @Override
  public boolean nullsAreSortedAtStart() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("nullsAreSortedAtStart");
  }
  
  @Override
  public boolean nullsAreSortedHigh() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("nullsAreSortedHigh");
  }
  
  @Override
  public boolean nullsAreSortedLow() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("nullsAreSortedLow");
  }
  
  @Override
  public boolean othersDeletesAreVisible(int p1) throws SQLException
  {
    // None of the visibility questions answer, so callers cannot learn whether changes by others
    // or by themselves show up in open results.
    throw new SQLFeatureNotSupportedException("othersDeletesAreVisible");
  }
  
  @Override
  public boolean othersInsertsAreVisible(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("othersInsertsAreVisible");
  }
  
  @Override
  public boolean othersUpdatesAreVisible(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("othersUpdatesAreVisible");
  }
  
  @Override
  public boolean ownDeletesAreVisible(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("ownDeletesAreVisible");
  }
  
  @Override
  public boolean ownInsertsAreVisible(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("ownInsertsAreVisible");
  }
  
  @Override
  public boolean ownUpdatesAreVisible(int p1) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("ownUpdatesAreVisible");
  }
  
  @Override
  public boolean storesLowerCaseIdentifiers() throws SQLException
  {
    // The six identifier-case questions refuse, so a tool cannot tell whether unquoted or quoted
    // names are stored in upper, lower or mixed case.
    throw new SQLFeatureNotSupportedException("storesLowerCaseIdentifiers");
  }
  
  @Override
  public boolean storesLowerCaseQuotedIdentifiers() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("storesLowerCaseQuotedIdentifiers");
  }
  
  @Override
  public boolean storesMixedCaseIdentifiers() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("storesMixedCaseIdentifiers");
  }
  
  @Override
  public boolean storesMixedCaseQuotedIdentifiers() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("storesMixedCaseQuotedIdentifiers");
  }
  
  @Override
  public boolean storesUpperCaseIdentifiers() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("storesUpperCaseIdentifiers");
  }
  
  @Override
  public boolean storesUpperCaseQuotedIdentifiers() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("storesUpperCaseQuotedIdentifiers");
  }
  
  @Override
  public boolean supportsANSI92EntryLevelSQL() throws SQLException
  {
    // The ANSI92 levels are not reported; the dialect is whatever the query program or server
    // accepts.
    throw new SQLFeatureNotSupportedException("supportsANSI92EntryLevelSQL");
  }
  
  @Override
  public boolean supportsANSI92FullSQL() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsANSI92FullSQL");
  }
  
  @Override
  public boolean supportsANSI92IntermediateSQL() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsANSI92IntermediateSQL");
  }
  
  @Override
  public boolean supportsAlterTableWithAddColumn() throws SQLException
  {
    // ALTER TABLE support cannot be queried; the only DDL this driver builds itself is CREATE
    // SCHEMA and CREATE TABLE IF NOT EXISTS.
    throw new SQLFeatureNotSupportedException("supportsAlterTableWithAddColumn");
  }
  
  @Override
  public boolean supportsAlterTableWithDropColumn() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsAlterTableWithDropColumn");
  }
  
  @Override
  public boolean supportsCatalogsInDataManipulation() throws SQLException
  {
    // The five catalogs-in questions refuse, although getCatalog on the connection answers FAS by
    // default.
    throw new SQLFeatureNotSupportedException("supportsCatalogsInDataManipulation");
  }
  
  @Override
  public boolean supportsCatalogsInIndexDefinitions() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsCatalogsInIndexDefinitions");
  }
  
  @Override
  public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsCatalogsInPrivilegeDefinitions");
  }
  
  @Override
  public boolean supportsCatalogsInProcedureCalls() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsCatalogsInProcedureCalls");
  }
  
  @Override
  public boolean supportsCatalogsInTableDefinitions() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsCatalogsInTableDefinitions");
  }
  
  @Override
  public boolean supportsColumnAliasing() throws SQLException
  {
    // Column aliasing support is not reported and has to be found by running a query.
    throw new SQLFeatureNotSupportedException("supportsColumnAliasing");
  }
  
  @Override
  public boolean supportsConvert() throws SQLException
  {
    // Both convert questions refuse, so no type conversion pairs are advertised.
    throw new SQLFeatureNotSupportedException("supportsConvert");
  }
  
  @Override
  public boolean supportsConvert(int p1, int p2) throws SQLException
  {
    // The two-argument form refuses as well, whatever JDBC type codes it is given.
    throw new SQLFeatureNotSupportedException("supportsConvert");
  }
  
  @Override
  public boolean supportsCoreSQLGrammar() throws SQLException
  {
    // Minimum, core and extended ODBC grammar levels are all left unanswered.
    throw new SQLFeatureNotSupportedException("supportsCoreSQLGrammar");
  }
  
  @Override
  public boolean supportsCorrelatedSubqueries() throws SQLException
  {
    // Correlated subquery support is not reported; the later subquery questions refuse too.
    throw new SQLFeatureNotSupportedException("supportsCorrelatedSubqueries");
  }
  
  @Override
  public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException
  {
    // Both transaction-kind questions refuse, in line with supportsTransactions above returning
    // false.
    throw new SQLFeatureNotSupportedException("supportsDataDefinitionAndDataManipulationTransactions");
  }
  
  @Override
  public boolean supportsDataManipulationTransactionsOnly() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsDataManipulationTransactionsOnly");
  }
  
  @Override
  public boolean supportsDifferentTableCorrelationNames() throws SQLException
  {
    // Table correlation names, in both forms, are not reported.
    throw new SQLFeatureNotSupportedException("supportsDifferentTableCorrelationNames");
  }
  
  @Override
  public boolean supportsExpressionsInOrderBy() throws SQLException
  {
    // Ordering by expressions and by unselected columns is not reported.
    throw new SQLFeatureNotSupportedException("supportsExpressionsInOrderBy");
  }
  
  @Override
  public boolean supportsExtendedSQLGrammar() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsExtendedSQLGrammar");
  }
  
  @Override
  public boolean supportsFullOuterJoins() throws SQLException
  {
    // None of the outer join questions answer, so join support is unknown to callers.
    throw new SQLFeatureNotSupportedException("supportsFullOuterJoins");
  }
  
  @Override
  public boolean supportsGetGeneratedKeys() throws SQLException
  {
    // Generated keys are refused here, consistent with the generated-key forms of prepareStatement
    // on the connection.
    throw new SQLFeatureNotSupportedException("supportsGetGeneratedKeys");
  }
  
  @Override
  public boolean supportsGroupBy() throws SQLException
  {
    // The three GROUP BY questions refuse.
    throw new SQLFeatureNotSupportedException("supportsGroupBy");
  }
  
  @Override
  public boolean supportsGroupByBeyondSelect() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsGroupByBeyondSelect");
  }
  
  @Override
  public boolean supportsGroupByUnrelated() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsGroupByUnrelated");
  }
  
  @Override
  public boolean supportsIntegrityEnhancementFacility() throws SQLException
  {
    // Integrity enhancement support is not reported.
    throw new SQLFeatureNotSupportedException("supportsIntegrityEnhancementFacility");
  }
  
  @Override
  public boolean supportsLikeEscapeClause() throws SQLException
  {
    // The LIKE escape clause is not confirmed, even though getSearchStringEscape reports a
    // backslash for metadata patterns.
    throw new SQLFeatureNotSupportedException("supportsLikeEscapeClause");
  }
  
  @Override
  public boolean supportsLimitedOuterJoins() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsLimitedOuterJoins");
  }
  
  @Override
  public boolean supportsMinimumSQLGrammar() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsMinimumSQLGrammar");
  }
  
  @Override
  public boolean supportsMixedCaseIdentifiers() throws SQLException
  {
    // Mixed-case identifier support, quoted or not, is not reported.
    throw new SQLFeatureNotSupportedException("supportsMixedCaseIdentifiers");
  }
  
  @Override
  public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsMixedCaseQuotedIdentifiers");
  }
  
  @Override
  public boolean supportsMultipleOpenResults() throws SQLException
  {
    // Multiple open or returned results are not reported; each request yields one answer.
    throw new SQLFeatureNotSupportedException("supportsMultipleOpenResults");
  }
  
  @Override
  public boolean supportsMultipleResultSets() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsMultipleResultSets");
  }
  
  @Override
  public boolean supportsMultipleTransactions() throws SQLException
  {
    // Several transactions at once cannot be asked about; one connection shares a single socket or
    // starts a query program per request.
    throw new SQLFeatureNotSupportedException("supportsMultipleTransactions");
  }
  
  @Override
  public boolean supportsNamedParameters() throws SQLException
  {
    // Named parameters are not reported.
    throw new SQLFeatureNotSupportedException("supportsNamedParameters");
  }
  
  @Override
  public boolean supportsNonNullableColumns() throws SQLException
  {
    // Support for NOT NULL columns is not reported, though ColumnList is passed into CREATE TABLE
    // as written.
    throw new SQLFeatureNotSupportedException("supportsNonNullableColumns");
  }
  
  @Override
  public boolean supportsOpenCursorsAcrossCommit() throws SQLException
  {
    // The four across-commit and across-rollback questions refuse, while the connection's
    // holdability is CLOSE_CURSORS_AT_COMMIT.
    throw new SQLFeatureNotSupportedException("supportsOpenCursorsAcrossCommit");
  }
  
  @Override
  public boolean supportsOpenCursorsAcrossRollback() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsOpenCursorsAcrossRollback");
  }
  
  @Override
  public boolean supportsOpenStatementsAcrossCommit() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsOpenStatementsAcrossCommit");
  }
  
  @Override
  public boolean supportsOpenStatementsAcrossRollback() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsOpenStatementsAcrossRollback");
  }
  
  @Override
  public boolean supportsOrderByUnrelated() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsOrderByUnrelated");
  }
  
  @Override
  public boolean supportsOuterJoins() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsOuterJoins");
  }
  
  @Override
  public boolean supportsPositionedDelete() throws SQLException
  {
    // Positioned delete and update are not reported; results are read-only.
    throw new SQLFeatureNotSupportedException("supportsPositionedDelete");
  }
  
  @Override
  public boolean supportsPositionedUpdate() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsPositionedUpdate");
  }
  
  @Override
  public boolean supportsResultSetHoldability(int p1) throws SQLException
  {
    // Holdability support is refused for any argument, matching setHoldability being refused on
    // the connection.
    throw new SQLFeatureNotSupportedException("supportsResultSetHoldability");
  }
  
  @Override
  public boolean supportsSavepoints() throws SQLException
  {
    // Savepoints are refused here as they are on the connection.
    throw new SQLFeatureNotSupportedException("supportsSavepoints");
  }
  
  @Override
  public boolean supportsSchemasInDataManipulation() throws SQLException
  {
    // The five schemas-in questions refuse, although the connection reads SchemaName for getSchema
    // and declared tables.
    throw new SQLFeatureNotSupportedException("supportsSchemasInDataManipulation");
  }
  
  @Override
  public boolean supportsSchemasInIndexDefinitions() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsSchemasInIndexDefinitions");
  }
  
  @Override
  public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsSchemasInPrivilegeDefinitions");
  }
  
  @Override
  public boolean supportsSchemasInProcedureCalls() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsSchemasInProcedureCalls");
  }
  
  @Override
  public boolean supportsSchemasInTableDefinitions() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsSchemasInTableDefinitions");
  }
  
  @Override
  public boolean supportsSelectForUpdate() throws SQLException
  {
    // SELECT FOR UPDATE is not reported, in line with read-only results.
    throw new SQLFeatureNotSupportedException("supportsSelectForUpdate");
  }
  
  @Override
  public boolean supportsStatementPooling() throws SQLException
  {
    // Statement pooling is not reported; each createStatement call builds a new FASStatement.
    throw new SQLFeatureNotSupportedException("supportsStatementPooling");
  }
  
  @Override
  public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException
  {
    // Call syntax and stored procedures are not reported, consistent with prepareCall being
    // refused, though getProcedures above is forwarded.
    throw new SQLFeatureNotSupportedException("supportsStoredFunctionsUsingCallSyntax");
  }
  
  @Override
  public boolean supportsStoredProcedures() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsStoredProcedures");
  }
  
  @Override
  public boolean supportsSubqueriesInComparisons() throws SQLException
  {
    // The four subquery questions refuse: comparisons, EXISTS, IN and quantified forms.
    throw new SQLFeatureNotSupportedException("supportsSubqueriesInComparisons");
  }
  
  @Override
  public boolean supportsSubqueriesInExists() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsSubqueriesInExists");
  }
  
  @Override
  public boolean supportsSubqueriesInIns() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsSubqueriesInIns");
  }
  
  @Override
  public boolean supportsSubqueriesInQuantifieds() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsSubqueriesInQuantifieds");
  }
  
  @Override
  public boolean supportsTableCorrelationNames() throws SQLException
  {
    // Table correlation names are not reported.
    throw new SQLFeatureNotSupportedException("supportsTableCorrelationNames");
  }
  
  @Override
  public boolean supportsTransactionIsolationLevel(int p1) throws SQLException
  {
    // Isolation levels cannot be queried one by one, although getDefaultTransactionIsolation above
    // reports TRANSACTION_NONE.
    throw new SQLFeatureNotSupportedException("supportsTransactionIsolationLevel");
  }
  
  @Override
  public boolean supportsUnion() throws SQLException
  {
    // UNION and UNION ALL support are not reported.
    throw new SQLFeatureNotSupportedException("supportsUnion");
  }
  
  @Override
  public boolean supportsUnionAll() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("supportsUnionAll");
  }
  
  @Override
  public boolean updatesAreDetected(int p1) throws SQLException
  {
    // Whether updated rows are detected is not reported, like the insert and delete questions.
    throw new SQLFeatureNotSupportedException("updatesAreDetected");
  }
  
  @Override
  public boolean usesLocalFilePerTable() throws SQLException
  {
    // Neither local-file question answers, even though a local connection reads SCT files named on
    // the local file system.
    throw new SQLFeatureNotSupportedException("usesLocalFilePerTable");
  }
  
  @Override
  public boolean usesLocalFiles() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("usesLocalFiles");
  }
}
