/*
 * Writes input rows into one database table over JDBC as a batch of INSERT statements; update,
 * upsert and delete only log and throw WriteException. setPrimaryRecord sets the table text and
 * setFieldList sets the column text and field count, so both must run before the first insert.
 * insert then prepares the statement through initializeAndValidate if it is not already prepared.
 * It binds each row by position, adds it to the batch, keeps a per-partition row count on the
 * shared Connection, and sends the batch once the input ends. clean closes the statement and
 * clears the prepared flag, so the next insert prepares the statement again.
 */
package com.valmeto.fas.cloud;

import com.valmeto.cloud.api.adapter.connection.ConnectionFailedException;
import com.valmeto.cloud.api.adapter.metadata.Field;
import com.valmeto.cloud.api.adapter.metadata.RecordInfo;
import com.valmeto.cloud.api.adapter.plugin.PluginVersion;
import com.valmeto.cloud.api.adapter.runtime.IWrite;
import com.valmeto.cloud.api.adapter.runtime.exception.DataConversionException;
import com.valmeto.cloud.api.adapter.runtime.exception.FatalRuntimeException;
import com.valmeto.cloud.api.adapter.runtime.exception.InitializationException;
import com.valmeto.cloud.api.adapter.runtime.exception.WriteException;
import com.valmeto.cloud.api.adapter.runtime.utils.IInputDataBuffer;
import com.valmeto.cloud.api.adapter.runtime.utils.OperationResult;
import com.valmeto.fas.jdbc.Driver;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/************************************************************************

 TABLE OF CONTENTS

 1) Fields
 2) Write( Plugin, Connection ) - Constructor
 3) delete( IInputDataBuffer )
 4) initializeAndValidate()
 5) insert( IInputDataBuffer )
 6) setChildRecords( List<RecordInfo> )
 7) setFieldList( List<Field> )
 8) setMetadataVersion( PluginVersion )
 9) setOperationAttributes( Map<String,String> )
 10) setPrimaryRecord( RecordInfo )
 11) update( IInputDataBuffer )
 12) upsert( IInputDataBuffer )

 ************************************************************************/

final class Write extends Logger.Loggable implements IWrite
{
	/*******************************/
	private Connection         m_Connection  = null;
	/*******************************/
	private PreparedStatement  m_Statement   = null;
	/*******************************/
	private String             m_szFields    = null;
	/*******************************/
	private int                m_nFields     = 0;
	/*******************************/
	private String             m_szTable     = null;
	/*******************************/
	private boolean            m_bInitialized = false;

	/************************************************************************/

// ============================================================
// clean()
/**
   Clean up the state of the object by closing the database statement
   object, if one is created.

   @return void
  */
// ============================================================
	private final void clean()
	{
	    /* Reset the initialized state, so the next call to insert
	     * causes the statement to be prepared again:
	     */
	    m_bInitialized = false;

	    if( m_Statement != null )
	    {
	        // Any SQLException from closing or reading warnings is ignored, so execution always
	        // reaches the null assignment below.
	        try
	        {
	            m_Statement.close();
	            log( m_Statement.getWarnings() );
	        }
	        catch( SQLException e )
	        {
	        }
	        // Dropping the reference lets clean run more than once without touching a closed
	        // statement. For example, initializeAndValidate calls it on entry and again when
	        // prepare fails.
	        m_Statement = null;
	    }
	}

// ============================================================
// Constructor()
/**
   Constructor

   @return      Nothing
  */
// ============================================================
	Write( Plugin Plugin,
	       Connection Connection )
	{
	    super( Plugin );

	    log( "->", "Read(" + ( ( Plugin == null ) ? "" : Plugin.getID() ) + "," +
	         ( ( Connection == null ) ? "" : Connection.getID() ) + ")" );

	    // The Connection is shared, not owned. insert reads and writes its rows-per-partition
	    // counter and prepares statements on its inner JDBC connection.
	    m_Connection = Connection;

	    log( "<-", "Read()" );
	}

	// ============================================================
	// delete()
	/**
	      Not supported.

	      @param   IInputDataBuffer
	      @return  Never returns; always throws WriteException
	     */
	// ============================================================
	public final List<OperationResult> delete( IInputDataBuffer buffer ) throws
	    ConnectionFailedException,
	    com.valmeto.cloud.api.adapter.runtime.exception.ReflectiveOperationException,
	    WriteException, DataConversionException, FatalRuntimeException
	{
	    log( "->", "delete()" );

	    // The exception is built, logged and then thrown, so the exit trace is logged before the
	    // throw.
	    WriteException e = new WriteException( "Operation not supported (DELETE)" );
	    log( "delete()", e );
	    log( "<-", "delete()" );
	    throw e;
	}

// ============================================================
// initializeAndValidate()
/**
   Initialize and validate the table and columns.

   @return Nothing
  */
// ============================================================
	public final void initializeAndValidate() throws InitializationException
	{
	    log( "->", "initializeAndValidate()" );

	    try
	    {
	        // Closing any earlier statement first means a new prepare never leaves an old one
	        // open. It also clears the prepared flag, so a failed prepare leaves the object
	        // unprepared.
	        clean();

	        String szSQL = ( "INSERT INTO " + m_szTable + "(" + m_szFields +
	                         ") VALUES(" );

	        // Adds one placeholder per field. For example, m_nFields = 3 gives "VALUES(?,?,?)",
	        // and 0 fields gives "VALUES()".
	        for( int i = 1; i <= m_nFields; i++ )
	            szSQL += ( ( i > 1 ) ? ",?" : "?" );

	        szSQL += ")";

	        try
	        {
	            log( "--", szSQL );
	            m_Statement =
	                ( m_Connection.m_Connection.prepareStatement( szSQL ) );
	            // The flag is set only after prepareStatement succeeds, so insert prepares again
	            // after any failure.
	            m_bInitialized = true;
	            log( m_Connection.m_Connection.getWarnings() );
	        }
	        catch( SQLException e )
	        {
	            // Clears the prepared state, then wraps the error. The outer finally still logs
	            // the exit.
	            clean();
	            throw new InitializationException( log( "initializeAndValidate()",
	                                                    e ) );
	        }
	    }
	    finally
	    {
	        log( "<-", "initializeAndValidate()" );
	    }
	}

	// ============================================================
	// insert()
	/**
	      Perform an insert of the input rows.

	      @param   IInputDataBuffer      Records to insert
	      @return  List<OperationResult> Results reflecting the insert
	                                     operation status for each record
	     */
	// ============================================================
	public final List<OperationResult> insert( IInputDataBuffer buffer ) throws
	    ConnectionFailedException,
	    com.valmeto.cloud.api.adapter.runtime.exception.ReflectiveOperationException,
	    WriteException, DataConversionException, FatalRuntimeException
	{
	    log( "->", "write()" );

	    List<OperationResult> list = new ArrayList<OperationResult>();

	    try
	    {
	        // A null buffer yields an empty result list, and no statement is prepared.
	        if( buffer != null )
	        {
	            if( m_bInitialized == false )
	            {
	                try
	                {
	                    // The statement is prepared lazily on the first insert, or after clean. An
	                    // InitializationException is rethrown as WriteException.
	                    initializeAndValidate();
	                }
	                catch( com.valmeto.cloud.api.adapter.runtime.exception.InitializationException ie )
	                {
	                    throw new WriteException( log( "insert()", ie ) );
	                }
	            }

	            try
	            {
	                // The loop ends when hasMoreRows reports false or getData returns null.
	                while( buffer.hasMoreRows() == true )
	                {
	                    Object[] pData = null;
	                    try
	                    {
	                        pData = ( Object[] )buffer.getData();
	                        if( pData == null )
	                            break;
	                    }
	                    catch( Exception e )
	                    {
	                        // Errors while reading the buffer become WriteException with only the
	                        // message. This throw is not an SQLException, so the catch below does
	                        // not run and the statement stays prepared.
	                        throw new WriteException( e.getMessage() );
	                    }

	                    // JDBC parameters are 1-based, so element i-1 binds to placeholder i. For
	                    // example, {a, b} binds a to 1 and b to 2. Row values must follow the
	                    // field order given to setFieldList.
	                    for( int i = 1; i <= pData.length; i++ )
	                        m_Statement.setObject( i, pData[i - 1] );

	                    try
	                    {
	                        // The row is only queued here; nothing reaches the database until
	                        // executeBatch after the loop. Each success result therefore records
	                        // queuing, not execution.
	                        m_Statement.addBatch();

	                        /* Reset the row count of the connection when the
	                         * next row would reach the maximum number of rows
	                         * per partition:
	                         */
	                        if( ( m_Connection.getRowsInPart() + 1 ) ==
	                            Driver.getMaximumPartitionRows( m_Connection.
	                                                            m_Connection ) )
	                        {
	                            // Trace with a maximum of 3. Counts 0 and 1 pass the check and are
	                            // incremented to 1 and 2. At count 2, 2+1 equals 3, so the count
	                            // is reset to 0, and the increment below makes it 1.
	                            m_Connection.setRowsInPart( 0 );
	                        }
	                        list.add( new OperationResult( true, null ) );
	                    }
	                    catch( SQLException e )
	                    {
	                        // The failure is recorded and then rethrown to the outer catch. There
	                        // the statement is cleaned and the error converted, so the partial
	                        // list is not returned.
	                        list.add( new OperationResult( false, e ) );
	                        throw e;
	                    }

	                    m_Connection.setRowsInPart( m_Connection.getRowsInPart() +
	                                                1 );

	                }

	                // All queued rows are sent in one call. A failure here goes to the same catch
	                // as batching errors.
	                m_Statement.executeBatch();
	                log( m_Statement.getWarnings() );
	            }
	            catch( SQLException e )
	            {
	                // The SQLState is read before cleanup. States starting with "08" form the
	                // SQL-standard connection-exception class and become
	                // ConnectionFailedException; any other state becomes WriteException. Either
	                // way the next insert prepares again.
	                String szSQLState = e.getSQLState();
	                clean();

	                if( ( szSQLState != null ) && ( szSQLState.startsWith( "08" ) ) )
	                    throw new ConnectionFailedException( log( "insert()", e ) );

	                throw new WriteException( log( "insert()", e ) );
	            }

	        }
	    }
	    finally
	    {
	        log( "<-", "write()" );
	    }

	    // Holds one true result per queued row, in input order. It is empty if the buffer was null
	    // or had no rows.
	    return list;
	}

	// ============================================================
	// setChildRecords()
	/**
	      Indicates the number of and metadata for child record.

	      @param   List<RecordInfo> - Target child records
	     */
	// ============================================================
	public final void setChildRecords( List<RecordInfo> targetChildRecords )
	{
	    log( "->",
	         "setChildRecords(" + buildRecordsString( targetChildRecords ) +
	         ")" );
	    log( "<-", "setChildRecords()" );
	}

	// ============================================================
	// setFieldList()
	/**
	      Indicates the list of valid fields the user selected or
	      that were encountered for a particular primary tables.

	      @param   Field - Fields
	     */
	// ============================================================
	public final void setFieldList( List<Field> fields )
	{
	    log( "->", "setFieldList(" + buildFieldsString( fields ) + ")" );

	    Field field;

	    m_szFields = null;
	    // A null list gives 0 fields and leaves the column text null.
	    m_nFields  = ( ( fields == null ) ? 0 : fields.size() );

	    for( int i = 0; i < m_nFields; i++ )
	    {
	        field = fields.get( i );
	        String szName       = Read.makeName( field.getUniqueName() );
	        String szDataTypes = szName;

	        switch( field.getJavaDatatype() )
	        {
	            case JAVA_STRING:

	                // String fields use CHAR when the field's type id is the CHAR type id, and
	                // VARCHAR otherwise. For example, precision 20 gives "name VARCHAR(20)".
	                if( field.getDatatype().getId() !=
	                    TypeSystem.TYPE.CHAR.getId() )
	                    szDataTypes = ( szName + " VARCHAR(" +
	                                    field.getPrecision() + ")" );
	                else
	                    szDataTypes = ( szName + " CHAR(" +
	                                    field.getPrecision() + ")" );

	                break;

	            case JAVA_PRIMITIVE_BYTEARRAY:
	                szDataTypes = ( szName + " BLOB" );
	                break;

	            case JAVA_BIGDECIMAL:
	                szDataTypes =
	                    ( szName + " DECIMAL(" + field.getPrecision() + "," +
	                      field.getScale() + ")" );
	                break;

	            case JAVA_BIGINTEGER:
	                // BigInteger columns get a precision but no scale, such as "DECIMAL(32)".
	                szDataTypes = ( szName + " DECIMAL(" + field.getPrecision() +
	                                ")" );
	                break;

	            case JAVA_SHORT:
	                szDataTypes = ( szName + " SMALLINT" );
	                break;

	            case JAVA_INTEGER:
	                szDataTypes = ( szName + " INT" );
	                break;

	            case JAVA_FLOAT:
	                szDataTypes = ( szName + " REAL" );
	                break;

	            case JAVA_DOUBLE:
	                szDataTypes = ( szName + " DOUBLE PRECISION" );
	                break;

	            case JAVA_TIMESTAMP:
	                // The time kind is chosen by precision, matching the default precisions of
	                // DATE (10) and TIME (8) in TypeSystem. Any other value, such as 29, gives
	                // TIMESTAMP.
	                if( field.getPrecision() == 10 )
	                    szDataTypes = ( szName + " DATE" );

	                else if( field.getPrecision() == 8 )
	                    szDataTypes = ( szName + " TIME" );

	                else
	                    szDataTypes = ( szName + " TIMESTAMP" );

	                break;

	            // An unlisted Java type contributes only the column name, with no type text.
	            default:
	                break;
	        }

	        // Entries are joined with commas, for example "a INT,b REAL".
	        if( m_szFields == null )
	            m_szFields = szDataTypes;
	        else
	            m_szFields += ( "," + szDataTypes );
	    }

	    log( "<-", "setFieldList()" );
	}

	// ============================================================
	// setMetadataVersion()
	/**
	      Set the metadata version.

	      @param   PluginVersion - Plugin version
	     */
	// ============================================================
	public final void setMetadataVersion( PluginVersion version )
	{
	    // The version is only logged and has no effect on writing.
	    log( "->", "setMetadataVersion()" );
	    log( "<-", "setMetadataVersion()" );
	}

	// ============================================================
	// setRecordAttributes()
	/**
	      Indicates describe record field and record attributes the
	      user selected, if any.

	      @param   RecordInfo   - Target record name
	      @param   Map<String,String>   - Record attributes
	     */
	// ============================================================
	public final void setRecordAttributes( RecordInfo record,
	                                       Map<String, String> attributes )
	{
	    // Record attributes are only logged and not stored.
	    log( "->", "setRecordAttributes(" + buildRecordString( record ) + "," +
	         buildAttributesString( attributes ) + ")" );
	    log( "<-", "setRecordAttributes()" );
	}

	// ============================================================
	// setOperationAttributes()
	/**
	      Indicates user selected operation attributes for the
	      target operation. Operation attributes may be used to
	      set behavior for certain conditions.

	      @param   Map<String,String>   - Operation attributes
	     */
	// ============================================================
	public final void setOperationAttributes( Map<String, String> attributes )
	{
	    log( "->", "setOperationAttributes(" +
	         buildAttributesString( attributes ) + ")" );

	    try
	    {

	        Set<Map.Entry<String, String>> set = null;

	        if( attributes != null )
	        {
	            set = attributes.entrySet();
	            for( Map.Entry<String, String> me : set )
	            {
	                String szKey = me.getKey();
	                if( szKey != null )
	                {
	                    // Keys are matched case-insensitively. The value is parsed as an int and
	                    // passed to Driver for the inner connection. A parse error or any error
	                    // from Driver is ignored, which leaves the setting unchanged.
	                    if( szKey.equalsIgnoreCase( "Maximum concurrent loaders" ) )
	                    {
	                        String szVal = me.getValue();
	                        if( szVal != null )
	                        {
	                            try
	                            {
	                                Driver.setMaximumLoadConcurrency( m_Connection.
	                                    m_Connection,
	                                    Integer.parseInt(
	                                    szVal ) );
	                            }
	                            catch( Exception e )
	                            {
	                            }
	                        }
	                    }

	                    else if( szKey.equalsIgnoreCase(
	                        "Maximum rows per partition" ) )
	                    {
	                        String szVal = me.getValue();
	                        if( szVal != null )
	                        {
	                            try
	                            {
	                                // Parsed as a long and ignored on any error, like the key
	                                // above. This limit is what insert compares against the row
	                                // count.
	                                Driver.setMaximumPartitionRows( m_Connection.
	                                    m_Connection,
	                                    Long.parseLong(
	                                    szVal ) );
	                            }
	                            catch( Exception e )
	                            {
	                            }
	                        }
	                    }
	                }
	            }
	        }

	    }
	    finally
	    {
	        log( "<-", "setOperationAttributes()" );
	    }
	}

	// ============================================================
	// setPrimaryRecord()
	/**
	      Indicates primary record to access or to which to access inputs.

	      @param   RecordInfo - Base record name
	     */
	// ============================================================
	public final void setPrimaryRecord( RecordInfo record )
	{
	    log( "->", "setPrimaryRecord(" + buildRecordString( record ) + ")" );

	    // Reset first, so a null record leaves no table text.
	    m_szTable = null;

	    if( record != null )
	    {
	        m_szTable = Read.makeName( record.getCatalogName(),
	                                   record.getRecordName() );
	        // A non-null label is appended after a space and becomes part of the text following
	        // INSERT INTO.
	        if( record.getLabel() != null )
	            m_szTable += ( " " + record.getLabel() );
	    }

	    log( "<-", "setPrimaryRecord()" );
	}

	// ============================================================
	// update()
	/**
	      Not supported.

	      @param   IInputDataBuffer
	      @return  Never returns; always throws WriteException
	     */
	// ============================================================
	public final List<OperationResult> update( IInputDataBuffer buffer ) throws
	    ConnectionFailedException,
	    com.valmeto.cloud.api.adapter.runtime.exception.ReflectiveOperationException,
	    WriteException, DataConversionException, FatalRuntimeException
	{
	    log( "->", "update()" );

	    // Same pattern as delete: log, then always throw.
	    WriteException e = new WriteException( "Operation not supported (UPDATE)" );
	    log( "update()", e );
	    log( "<-", "update()" );
	    throw e;
	}

	// ============================================================
	// upsert()
	/**
	      Not supported.

	      @param   IInputDataBuffer
	      @return  Never returns; always throws WriteException
	     */
	// ============================================================
	public final List<OperationResult> upsert( IInputDataBuffer buffer ) throws
	    ConnectionFailedException,
	    com.valmeto.cloud.api.adapter.runtime.exception.ReflectiveOperationException,
	    WriteException, DataConversionException, FatalRuntimeException
	{
	    log( "->", "upsert()" );

	    // Same pattern as delete: log, then always throw.
	    WriteException e = new WriteException( "Operation not supported (UPSERT)" );
	    log( "upsert()", e );
	    log( "<-", "upsert()" );
	    throw e;
	}
}
