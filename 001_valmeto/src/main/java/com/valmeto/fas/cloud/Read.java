/*
 * Builds one SQL SELECT from the field, record, filter and attribute settings the adapter runtime
 * pushes in, runs it over the JDBC connection held by a Connection object, and passes each row to
 * an output buffer. The set* methods only store text fragments: the select list, the FROM list,
 * the WHERE body and a row limit. initializeAndValidate joins these fragments, then opens the
 * statement and result set; read calls it when the initialized flag is false. read drains the
 * whole result set in one call, turns DATE and TIME columns into Timestamp, and closes everything
 * through clean, so the next read runs the query again.
 */
package com.valmeto.fas.cloud;

import com.valmeto.cloud.api.adapter.connection.ConnectionFailedException;
import com.valmeto.cloud.api.adapter.metadata.AdvancedFilterInfo;
import com.valmeto.cloud.api.adapter.metadata.Field;
import com.valmeto.cloud.api.adapter.metadata.FilterInfo;
import com.valmeto.cloud.api.adapter.metadata.RecordInfo;
import com.valmeto.cloud.api.adapter.plugin.PluginVersion;
import com.valmeto.cloud.api.adapter.runtime.IRead;
import com.valmeto.cloud.api.adapter.runtime.exception.DataConversionException;
import com.valmeto.cloud.api.adapter.runtime.exception.FatalRuntimeException;
import com.valmeto.cloud.api.adapter.runtime.exception.InitializationException;
import com.valmeto.cloud.api.adapter.runtime.exception.ReadException;
import com.valmeto.cloud.api.adapter.runtime.utils.IOutputDataBuffer;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class Read extends Logger.Loggable implements IRead
{
  // -----------------------------------------------------------------------
  // member variables
  // -----------------------------------------------------------------------
	private Connection      m_Connection     = null;
  /**
   * Statement and result set opened by the last successful initializeAndValidate; clean closes
   * both and sets them to null.
   */
  private Statement       m_Statement      = null;
  private ResultSet       m_ResultSet      = null;
  /**
   * Comma-separated select list built by setFieldList; null makes the query use SELECT *.
   */
  private String          m_szFields       = null;
  /**
   * FROM list holding the primary record, followed by any related records; null makes
   * initializeAndValidate throw.
   */
  private String          m_szTables       = null;
  /**
   * WHERE body built by setFilters; null means the query has no WHERE clause.
   */
  private String          m_szFilters      = null;
  /**
   * Row limit taken from the "Maximum rows" attribute; 0 means no limit.
   */
  private long            m_nMaxRows       = 0;
  /**
   * True only from a successful executeQuery until the next clean; read checks it to decide
   * whether to run the query.
   */
  private boolean         m_bInitialized   = false;

  // -----------------------------------------------------------------------
  // support methods
  // -----------------------------------------------------------------------

  private final void clean()
  {
    // The flag is cleared first, so a later read runs the query again even if a close below fails.
    m_bInitialized = false;

    if(m_ResultSet != null)
    {
      // A close error is ignored so cleanup still reaches the statement, and the field is set to
      // null either way.
      try
      {
        m_ResultSet.close();
        super.log(m_ResultSet.getWarnings());
      }
      catch(SQLException e) { }

      m_ResultSet = null;
    }

    if(m_Statement != null)
    {
      try
      {
        m_Statement.close();
        super.log(m_Statement.getWarnings());
      }
      catch(SQLException e) { }

      m_Statement = null;
    }
  }

  /**
   * Returns the element at nIndex, either quoted or raw: a null list gives "", and a null element
   * gives '' when quoted. For example, O'Brien with bQuote true becomes 'O''Brien'. An index past
   * the end throws.
   */
  private final static String makeValue( List<String> values, int nIndex, boolean bQuote  )
  {
    if(values == null) return "";
    // single quotes are doubled so the value stays inside its SQL literal
    final String v = (values.get(nIndex) == null ? null : values.get(nIndex).replace("'", "''"));
    return(v == null ? (bQuote ? "''" : "") : (bQuote ? "'" + v + "'" : v));
  }

  /**
   * A null name becomes an empty quoted identifier; a"b becomes "a""b".
   */
  final static String makeName(String szName)
  {
    // double quotes are doubled so the name stays inside its delimited identifier
    return "\"" + (szName == null ? "" : szName.replace("\"", "\"\"")) + "\"";
  }

  /**
   * With a catalog this yields "cat"."name"; with no catalog it yields just "name".
   */
  final static String makeName(String szCatalog, String szName)
  {
    return(szCatalog == null ? makeName(szName) : makeName(szCatalog) + "." + makeName(szName));
  }

  /**
   * With a catalog this yields "cat"."rec"."field"; with no catalog it yields "rec"."field".
   */
  final static String makeName(String szCatalog, String szRecord, String szField)
  {
    return(szCatalog == null ? makeName(szRecord, szField) : makeName(szCatalog, szRecord) + "." + makeName(szField));
  }
  
  // -----------------------------------------------------------------------
  // constructor
  // -----------------------------------------------------------------------
  Read(final Plugin plugin, final Connection connection)
  {
	  super(plugin);
    super.log("->", "Read(" +
      (plugin == null ? "" : plugin.getID()) + "," +
      (connection == null ? "" : connection.getID()) + ")");

    // Only the connection is stored here; no query runs until initializeAndValidate.
    m_Connection = connection;

    super.log("<-", "Read()");
  }  

  // -----------------------------------------------------------------------
  // IRead implementation
  // -----------------------------------------------------------------------
  
  @Override
  public final void initializeAndValidate() throws InitializationException 
  {
    super.log("->", "initializeAndValidate()");

    try
    {
      // Closes any result set left from an earlier call, so validating again does not leave a
      // statement open.
      clean();

      if(m_szTables == null)
        throw new InitializationException("Table name not provided");

      
      // if the user doesnt give names to the fields 
      // then the query will be SELECT * FROM TABLE NAME
      // 
      // if the user give names for the fields 
      // SELECT "field name1", "field name1" ...
      String szSQL = "SELECT ";
      if(m_szFields == null){
         // user don't give a field name SELECT *  
         szSQL += "*"; 
      }else{
         szSQL += m_szFields;
      }
      // Example: with fields and filters null and tables "S"."T" t, the query is SELECT * FROM
      // "S"."T" t.
      szSQL += " FROM " + m_szTables;   
                     
      if(m_szFilters != null)
        szSQL += " WHERE " + m_szFilters;

      try
      {
        // The sample clause goes after WHERE, and only for a positive limit: a limit of 100
        // appends WITH SAMPLE OF 100.
        if(m_nMaxRows > 0)
          szSQL += " WITH SAMPLE OF " + m_nMaxRows;

        super.log("--", szSQL);

        // The query runs on the JDBC connection field inside the wrapper object.
        m_Statement = m_Connection.m_Connection.createStatement();
        m_ResultSet = m_Statement.executeQuery(szSQL);
        // The flag is set only after executeQuery returns, so a failed query leaves read free to
        // try again.
        m_bInitialized = true;

        super.log(m_Statement.getWarnings());
      }
      catch(SQLException e)
      {
        // Closes a statement that may have been half opened before the error is wrapped.
        clean();
        throw new InitializationException(super.log("initializeAndValidate()", e));
      }
    }
    finally
    {
      super.log("<-", "initializeAndValidate()");
    }
  }

  @Override
  public final boolean read(final IOutputDataBuffer buffer) throws ConnectionFailedException, com.valmeto.cloud.api.adapter.runtime.exception.ReflectiveOperationException, ReadException, DataConversionException, FatalRuntimeException
  {
    // -1 means no row count was reached, so the exit log leaves out the count when an exception
    // escapes.
    long nCount = -1;
    super.log("->", "read()");

    try
    {
      long nRows = 0;
      boolean bSuccess = false;

      if(!m_bInitialized)
      {
        // initializeAndValidate runs on demand; its InitializationException is rethrown as
        // ReadException because read does not declare the former.
        try { initializeAndValidate(); }
        catch(InitializationException e) { throw new ReadException(super.log("read()", e)); }
      }

      if(m_ResultSet != null)
      {
        try
        {
          ResultSetMetaData metaData = m_ResultSet.getMetaData();
          int nFullWidth = metaData.getColumnCount();
          // One array is allocated and refilled for each row, and every slot is written before
          // setData.
          Object[] values = new Object[nFullWidth];
          
          // (1)get the next row of the result set
          //  1.1 - if the column type is DATE then create Timestamp from the date
          //  1.2 - if the column type is TIME then create Timestamp from the time
          while(m_ResultSet.next())
          {
            super.log(m_ResultSet.getWarnings());
            // Becomes true on the first row, so an empty result makes read return false.
            bSuccess = true;
            
            for(int i = 1 ; i <= nFullWidth ; i++)
            {
              values[i - 1] = m_ResultSet.getObject(i);
              // A null is passed on unchanged, so the casts below never see null.
              if(values[i - 1] == null)
                continue;

              // DATE and TIME become a Timestamp with the same millisecond value. TIMESTAMP and
              // every other type stay as getObject returned them.
              switch(metaData.getColumnType(i))
              {
                case java.sql.Types.DATE: //91:
                    values[i - 1] = new Timestamp(((Date)values[i - 1]).getTime());
                    break;

                case java.sql.Types.TIME: //92:
                    values[i - 1] = new Timestamp(((Time)values[i - 1]).getTime());
                    break;
                case java.sql.Types.TIMESTAMP: //93:
                    // use the default value for TIMESTAMP
                    break;
              }
            }

            // With a null buffer the rows are still read and counted, but not passed on.
            if(buffer != null)
            {
              buffer.setData(values);
            }
            
            ++nRows;
          }
        }
        catch(SQLException e)
        {
          clean();
          String szSQLState = e.getSQLState();

          // SQLState class 08 is the SQL-standard class for connection exceptions; these become
          // ConnectionFailedException and every other error becomes ReadException. clean runs
          // before either one.
          if(szSQLState != null && szSQLState.startsWith("08"))
            throw new ConnectionFailedException(super.log("read()", e));

          throw new ReadException(super.log("read()", e));
        }
      }

      // Each call consumes the whole result and then closes it, so a second read runs the query
      // afresh.
      clean();
      nCount = nRows;
      return(bSuccess);
    }
    finally
    {
      super.log("<-", "read()" + (nCount < 0 ? "" : ": " + nCount + " rows"));
    }
  }

  @Override
  public final void setAdvancedFilters(final AdvancedFilterInfo info)
  {
    // Advanced filters are only logged and never reach the query.
    super.log("->", "setAdvancedFilters()");
    super.log("<-", "setAdvancedFilters()");
  }

  @Override
  public final void setChildRecords(final List<RecordInfo> childRecords)
  {
    super.log("->", "setChildRecords(" + super.buildRecordsString(childRecords) + ")");
    super.log("<-", "setChildRecords()");
  }

  @Override
  public final void setFieldList(List<Field> fields)
  {
    super.log("->", "setFieldList(" + super.buildFieldsString(fields) + ")");
    // Replaces any earlier list. Example: field ID in record T of catalog S, with no record label,
    // gives "S"."T"."ID"; with record label t and field label x it gives t."ID" AS x. Labels are
    // inserted without quotes.
    m_szFields = null;

    for(int i = 0 ; i < fields.size() ; i++)
    {
      Field field = fields.get(i);
      String szField = null;

      if(field.getContainingRecord() != null)
      {
        if(field.getContainingRecord().getLabel() == null)
          szField = makeName(field.getContainingRecord().getCatalogName(), field.getContainingRecord().getRecordName(), field.getUniqueName());
        else
          szField = field.getContainingRecord().getLabel() + "." + makeName(field.getUniqueName());
      }
      else
      {
        szField = makeName(field.getUniqueName());
      }

      if(field.getLabel() != null)
        szField += " AS " + field.getLabel();

      if(m_szFields == null)
        m_szFields = szField;
      else
        m_szFields += ", " + szField;
    }

    super.log("<-", "setFieldList()");
  }

  @Override
  public final void setFilters(final List<FilterInfo> filters)
  {
    super.log("->", "setFilters()");
    // Replaces any earlier filter text; a null list leaves the query with no WHERE clause.
    m_szFilters = null;

    if(filters != null)
    {
      for(int i = 0 ; i < filters.size() ; i++)
      {
        FilterInfo filter = filters.get(i);
        String szFilter = null;
        // bQuote stays true, so every comparison value is written as a quoted literal: equals 5
        // gives key='5'.
        boolean bQuote = true;
        String key = null;
        
        // A field label is used alone as the key; otherwise the key is qualified the same way as
        // in setFieldList.
        if(filter.getField().getLabel() != null)
        {
          key = filter.getField().getLabel();
        }
        else
        {
          if(filter.getRecord() == null)
          {
            key = makeName(filter.getField().getUniqueName());
          }
          else
          {
            if(filter.getRecord().getLabel() == null)
              key = makeName(filter.getRecord().getCatalogName(), filter.getRecord().getRecordName(), filter.getField().getUniqueName());
            else
              key = filter.getRecord().getLabel() + "." + makeName(filter.getField().getUniqueName());
          }
        }

        switch(filter.getOperator())
        {
          // The values a and b give key IN('a','b'); an empty list gives key IN().
          case contains:    // IN(<value1>, <value2>, ...)

            List<String> values = filter.getValues();

            szFilter = key + " IN(";

            for(int j = 0 ; j < values.size() ; j++)
            {
              if(j > 0)
                szFilter += ",";

              szFilter += makeValue(values, j, bQuote);
            }

            szFilter += ")";
            break;

          case endsWith:    // LIKE '%<value>'
            // The quotes are written here, so makeValue is called unquoted: endsWith ab gives key
            // LIKE '%ab', and startsWith ab gives key LIKE 'ab%'.
            szFilter = key + " LIKE '%" + makeValue(filter.getValues(), 0, false) + "'";
            break;

          case equals:      // = <value>
            szFilter = key + "=" + makeValue(filter.getValues(), 0, bQuote);
            break;

          case greaterOrEquals: // >= <value>
            szFilter = key + ">=" + makeValue(filter.getValues(), 0, bQuote);
            break;

          case greaterThan: // > <value>
            szFilter = key + ">" + makeValue(filter.getValues(), 0, bQuote);
            break;

          case isNotNull:   // IS NOT NULL
            szFilter = key + " IS NOT NULL";
            break;

          case isNull:      // IS NULL
            szFilter = key + " IS NULL";
            break;

          case lessOrEquals:    // <= <value>
            szFilter = key + "<=" + makeValue(filter.getValues(), 0, bQuote);
            break;

          case lessThan:    // < <value>
            szFilter = key + "<" + makeValue(filter.getValues(), 0, bQuote);
            break;

          case notEquals:   // <> <value>
            szFilter = key + "<>" + makeValue(filter.getValues(), 0, bQuote);
            break;

          case startsWith:    // LIKE '<value>%'
            szFilter = key + " LIKE '" + makeValue(filter.getValues(), 0, false) + "%'";
            break;

          default:
            // Any operator without its own case emits the bare key as the condition.
            szFilter = key;
            break;
        }

        // The first filter stands alone. Each later one is prefixed with its own condition's
        // value() text, with no parentheses, so SQL operator precedence decides how A AND B OR C
        // groups.
        if(m_szFilters == null)
          m_szFilters = szFilter;
        else
          m_szFilters += " " + filter.getCondition().value() + " " + szFilter;
      }
    }

    super.log("<-", "setFilters()");
  }

  @Override
  public final void setMetadataVersion(final PluginVersion pluginVersion)
  {
    super.log("->", "setMetadataVersion()");
    super.log("<-", "setMetadataVersion()");
  }

  @Override
  public final void setOperationAttributes(final Map<String, String> attributes)
  {
    super.log("->", "setOperationAttributes(" + super.buildAttributesString(attributes) + ")");
    // Reset on every call, so a map without "Maximum rows" removes an earlier limit.
    m_nMaxRows = 0;

    try
    {
      if(attributes != null)
      {
        Iterator iterator = attributes.entrySet().iterator();

        while(iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();
          String key = (String)entry.getKey();

          if(key == null)
            continue;

          // The key is matched without regard to case.
          if(key.equalsIgnoreCase("Maximum rows"))
          {
            String szValue = (String)entry.getValue();

            if(szValue != null)
            {
              try
              {
                // A value that fails to parse is ignored, leaving any limit already set in this
                // call; a negative value is clamped to 0.
                m_nMaxRows = Long.parseLong(szValue);
                if(m_nMaxRows < 0) m_nMaxRows = 0;
              }
              catch(Exception e) { }
            }
          }
        }
      }
    }
    finally
    {
      super.log("<-", "setOperationAttributes()");
    }
  }

  @Override
  public final void setPrimaryRecord(final RecordInfo primaryRecord)
  {
    super.log("->", "setPrimaryRecord(" + super.buildRecordString(primaryRecord) + ")");
    // Resets the FROM list, so any related records added before this call are lost; call it before
    // setRelatedRecords. Catalog S, record T and label t give "S"."T" t.
    m_szTables = null;


    if(primaryRecord != null)
    {
      m_szTables = makeName(primaryRecord.getCatalogName(), primaryRecord.getRecordName());
      if(primaryRecord.getLabel() != null)
        m_szTables += " " + primaryRecord.getLabel();
    }

    super.log("<-", "setPrimaryRecord()");
  }

  @Override
  public final void setRecordAttributes(final RecordInfo recordInfo, final Map<String, String> attributes)
  {
    super.log("->", "setRecordAttributes(" + super.buildRecordString(recordInfo) + "," +
      super.buildAttributesString(attributes) + ")");

    // Record attributes are only logged.
    super.log("<-", "setRecordAttributes()");
  }

  @Override
  public final void setRelatedRecords(final List<RecordInfo> relatedRecords)
  {
    super.log("->", "setRelatedRecords" + super.buildRecordsString(relatedRecords) + ")");

    // Each related record is appended after a comma. Comma-separated FROM entries form a cross
    // join in SQL, so any join condition has to come from the filters.
    for(int i = 0 ; i < (relatedRecords == null ? 0 : relatedRecords.size()) ; i++)
    {
      RecordInfo record = relatedRecords.get(i);
      String szRecord = makeName(record.getCatalogName(), record.getRecordName());

      if(record.getLabel() != null)
        szRecord += " " + record.getLabel();

      if(m_szTables == null)
        m_szTables = szRecord;
      else
        m_szTables += ", " + szRecord;
    }

    super.log("<-", "setRelatedRecords()");
  }
}
