/*
 * Exposes a JDBC database's tables and columns to the platform's adapter metadata interface,
 * turning tables into RecordInfo entries and columns into Field objects, and serves data previews
 * from a sampled SELECT. Every database call goes through the shared Connection's JDBC connection.
 * updateFields reads column metadata and caches the list in m_Fields; getFields reuses that cache
 * and getDataPreview rebuilds it before building its select list. getAllRecords lists tables, and
 * filterRecords narrows them with a regular expression. Each public method logs its entry and exit
 * through the inherited logger.
 */
package com.valmeto.fas.cloud;

import com.valmeto.cloud.api.adapter.metadata.DataPreviewException;
import com.valmeto.cloud.api.adapter.metadata.Field;
import com.valmeto.cloud.api.adapter.metadata.FieldAttribute;
import com.valmeto.cloud.api.adapter.metadata.FieldInfo;
import com.valmeto.cloud.api.adapter.metadata.FilterInfo;
import com.valmeto.cloud.api.adapter.metadata.IMetadata;
import com.valmeto.cloud.api.adapter.metadata.MetadataReadException;
import com.valmeto.cloud.api.adapter.metadata.RecordInfo;
import com.valmeto.cloud.api.adapter.typesystem.DataType;
import com.valmeto.cloud.api.adapter.typesystem.JavaDataType;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

final class Metadata extends Logger.Loggable implements IMetadata
{
	/**
	 * Shared plugin connection whose m_Connection field holds the JDBC connection; both must be
	 * non-null before updateFields will read columns.
	 */
	private Connection m_Connection = null;
	
	/**
	 * Last field list built by updateFields. It is not tied to a record, so it holds the fields of
	 * whichever record was read last.
	 */
	private List<Field> m_Fields = null;
	
	//
	// return the "op designtime attributes" requested
	//
	// because our "op designtime attributes" are catalog name and table name, we use only these attributes regardless of context
	//
	
	private final String[] getOpDesigntimeAttribValues(final String[] attribNames, final RecordInfo record)
	{
		// One slot per requested name, prefilled with "" so that unrecognised names give empty
		// strings rather than nulls.
		final String[] values = new String[attribNames.length];

		Arrays.fill(values, "");

		int i = 0;
		
		for ( String attribName : attribNames )
		{
			// Names match case-insensitively, so {"table","Other","SCHEMA"} yields {record name,
			// "", catalog name}.
			if ( attribName.equalsIgnoreCase("Schema") )
				values[i] = record.getCatalogName();
			else if ( attribName.equalsIgnoreCase("Table") )
				values[i] = record.getRecordName();

			++i;
		}
		
		return values;
	}
 	
	//
	// update the list of target database fields for the specified source or target database table 
	//
	
	private final List<Field> updateFields(final String context, final RecordInfo record) throws Exception
	{
		// Cleared before any check, so a failed rebuild leaves no earlier record's fields for
		// getFields to return.
		m_Fields = null;

		//
		// check validity
		//

		if ( m_Connection == null || m_Connection.m_Connection == null )
		{
			MetadataReadException ex = new MetadataReadException("Not connected");

			log(context, ex);
			
			throw ex;
		}

		if ( record == null )
		{
			MetadataReadException ex = new MetadataReadException("RecordInfo is null");

			log(context, ex);
			
			throw ex;
		}
		
		final List<Field> fields = new ArrayList<Field>();

    	final ResultSet columns = m_Connection.m_Connection.getMetaData().getColumns(null, record.getCatalogName(), record.getRecordName(), null);

    	try
    	{
    	while ( columns.next() )
    	{
    		final int datatype = columns.getInt("DATA_TYPE");

    		// Columns of unsupported JDBC types are skipped, so the list can be shorter than the
    		// table's column count.
    		if ( !TypeSystem.isSupported(datatype) )
    			continue;
    		
    		final String name      = columns.getString("COLUMN_NAME");
    		final int    precision = columns.getInt("COLUMN_SIZE");
    		final int    scale     = columns.getInt("DECIMAL_DIGITS");
    		final int    nullable  = columns.getInt("NULLABLE"); // 0=not nullable, 1=nullable, 2=unknown
    		
    		final JavaDataType javatype = TypeSystem.getJavaDataType(datatype);
    		final DataType     sqltype  = TypeSystem.makeDataType(datatype, precision, scale);

    		final Field field = new Field();
    		
    		final List<FieldAttribute> attribs = new ArrayList<FieldAttribute>();

    		FieldAttribute attrib = new FieldAttribute();
    		
    		attrib.setName("Nullable");
    		
    		attrib.setId(15);
    		
    		// Maps the JDBC NULLABLE code to "N" or "Y", and to "" for the unknown code or any
    		// other value.
    		if ( nullable == 0 )
    			attrib.setValue("N");
    		else if ( nullable == 1 )
    			attrib.setValue("Y");
    		else
    			attrib.setValue("");

    		attribs.add(attrib);
    		
    		field.setDisplayName  (name);
    		field.setUniqueName   (name);
    		field.setLabel        (name);
    		field.setDefaultValue (""  );
    		field.setCustomAttributes(attribs);
    		field.setDescription(columns.getString("REMARKS"));
    		    		
    		field.setContainingRecord(record  );
    		
    		field.setJavaDatatype(javatype);
    		field.setDatatype    (sqltype );

        	// An editable precision takes COLUMN_SIZE, except that VARBINARY, BLOB and CLOB get a
        	// fixed 32766. Otherwise the type's default is used and the driver's size is ignored.
        	if ( sqltype.isPrecisionEditable() )
        		field.setPrecision((datatype == Types.VARBINARY || datatype == Types.BLOB || datatype == Types.CLOB) ? 32766 : precision);
        	else
        		field.setPrecision(sqltype.getDefaultPrecision());
        	
        	// Types without scale are left at the Field's own default scale.
        	if ( sqltype.hasScale() )
        	{
        		if ( sqltype.isScaleEditable() )
        			field.setScale(scale);
        		else
        			field.setScale(sqltype.getDefaultScale());
        	}
        	
    		// The same three binary and large-object types marked above are excluded from
    		// filtering.
    		field.setFilterable(datatype != Types.VARBINARY && datatype != Types.BLOB && datatype != Types.CLOB);
        	
    		fields.add(field);
    	}
    	}
    	finally
    	{
    		// Closed in finally so that the driver cursor is released even if reading a row
    		// throws.
    		columns.close();
    	}

    	// The cache is set only after every row has been read, so a partial list is never stored.
    	return (m_Fields = fields);
	}
 	
	Metadata(Plugin plugin, Connection connection)
	{
		super(plugin);
		
		// Only stores the connection; no JDBC work happens here, so the connection may still be
		// unopened.
		log("->", "Metadata(" + (plugin == null ? "" : plugin.getID()) + "," + (connection == null ? "" : connection.getID()) + ")");

		m_Connection = connection;

		log("<-", "Metadata()");
	}

	public final List<RecordInfo> filterRecords(final Pattern pattern)
	{
		log("->", "filterRecords(" + (pattern == null ? "null" : pattern.toString()) + ")");

		ArrayList<RecordInfo> records = new ArrayList<RecordInfo>();

		try
		{
			final List<RecordInfo> allrecords = getAllRecords();

			if ( allrecords != null )
			{
				for ( RecordInfo record : allrecords )
				{
					// A null pattern keeps every record. Otherwise matches() must cover the whole
					// name, so "ORD.*" keeps ORDERS but not MY_ORDERS.
					if ( pattern == null )
						records.add(record);
					else if ( pattern.matcher(record.getRecordName()).matches() )
						records.add(record);
				}
			}
		}
		catch ( Exception ex )
		{
			// Any failure is logged and reported as a null result instead of an exception.
			records = null;
		
			log("filterRecords()", ex);
		}
		finally
		{
			log("<-", "filterRecords()" + (records == null ? "" : (": " + buildRecordsString(records))));
		}

		return records;
	}

	public final List<RecordInfo> getAllRecords() throws MetadataReadException
    {
		log("->", "getAllRecords()");

		ArrayList<RecordInfo> records = new ArrayList<RecordInfo>();

		// Only the TABLE type is requested, so views and other table types are not listed.
		String types[] = { "TABLE" };

    	try
    	{
    		final ResultSet tables = m_Connection.m_Connection.getMetaData().getTables(null, null, null, types);

    		try
    		{
    		while ( tables.next() )
    		{
    			log(tables.getWarnings());
    			
    			final RecordInfo record     = new RecordInfo();
    			// The schema column is stored as the catalog name, which later methods pass back
    			// to JDBC and SQL as the schema.
    			final String     szCatalog  = tables.getString("TABLE_SCHEM");
    			final String     szRecord   = tables.getString("TABLE_NAME" );
    			final String     szRecmode  = tables.getString("TABLE_TYPE" );

    			record.setCatalogName(szCatalog);
    			record.setRecordName(szRecord);
    			record.setRecordType(szRecmode);
    			
    			records.add(record);
    		}
    		}
    		finally
    		{
    			tables.close();
    		}
    	}
    	catch ( SQLException ex )
    	{
    		// Nulled so that the exit log in finally omits the list; the thrown message is the
    		// text that log returned.
    		records = null;
    		
			throw new MetadataReadException(log("getAllRecords()", ex));
		}
    	finally
    	{
    		log("<-", "getAllRecords()" + (records == null ? "" : (": " + buildRecordsString(records))));
    	}
		
		return records;
    }

	public final String[][] getDataPreview(final RecordInfo record, final int nPreviewLimit, final List<FieldInfo> fields) throws DataPreviewException
    {
		log("->", "getDataPreview(" + buildRecordString(record) + "," + nPreviewLimit + "," + buildFieldInfosString(fields) + ")");

		String[][] data = null;

		int ndx = -1;

		try
		{
	    	String sql = "SeLecT  ";
	    	
	    	boolean all = true;
	    	
	    	// When the caller passes a list, its contents are replaced with the record's supported
	    	// columns, which then become the select list.
	    	if ( fields != null )
	    	{
	    		// Fields are rebuilt here for the previewed record.
	    		updateFields("getDataPreview()", record);
	    		
	     		fields.clear();
	    		
	    		for ( Field field : m_Fields )
	    		{
	    			final FieldInfo ji = new FieldInfo();
    			
	    			ji.setDisplayName(field.getDisplayName());
	    			ji.setUniqueName (field.getUniqueName ());

	    			fields.add(ji);
	    		}
	    	}
	    		
	    	if ( fields != null )
	    	{
				for ( FieldInfo ji : fields )
				{
					if ( all )
						all = false;
					else
						sql += ",";

					sql += Read.makeName(ji.getUniqueName());
				}
	    	}

			// all stays true when fields is null or the record has no supported columns, so the
			// query selects every column.
			if ( all )
				sql += " *";
			
			sql += "  FrOM   ";
			sql += Read.makeName(record.getCatalogName(), record.getRecordName());
			sql += "  WitH SAMpLE OF   ";
			// A non-positive limit falls back to 100; for example, 0 produces "WitH SAMpLE OF
			// 100".
			sql += (nPreviewLimit <= 0 ? 100 : nPreviewLimit);
	
			log("--", sql);

			final Statement stmt = m_Connection.m_Connection.createStatement();

			try
			{
			final ResultSet rs = stmt.executeQuery(sql);

			log(stmt.getWarnings());
			
			// With no result set the preview is null and zero rows are logged.
			if ( rs == null )
				ndx = 0;
			else
			{
				final ResultSetMetaData rsmd = rs.getMetaData();
	
		        final int ncols = rsmd.getColumnCount();
	
		        int count = 0;
		        
		        // Rows are preallocated to the limit the SQL used and trimmed to the rows actually
		        // read. For example, a limit of 50 with 12 rows returns a 12-row array.
		        final int nLimit = (nPreviewLimit <= 0 ? 100 : nPreviewLimit);
		        data = new String[nLimit][ncols];
		        
		        // The limit is checked before next(), so no row beyond the limit is fetched.
		        while ( count < nLimit && rs.next() )
		        {
	    			log(rs.getWarnings());
		        	
		            for ( int i = 0;  i < ncols;  ++i )
		                data[count][i] = rs.getString(i+1);
			            
		            ++count;
		        }
	
		        if ( count < nLimit )
		        	data = Arrays.copyOfRange(data, 0, count);
		        
		        // ndx stays -1 on failure, which only makes the exit log omit the row count.
		        ndx = count;
		        
		        rs.close();

    			log(rs.getWarnings());
		   }
			}
			finally
			{
				stmt.close();
			}
			
			log(stmt.getWarnings());
		}
		catch ( Exception ex )
		{
			// A MetadataReadException was already logged inside updateFields, so it is wrapped
			// without logging it again.
			throw ((ex instanceof MetadataReadException) ? new DataPreviewException(ex) : new DataPreviewException(log("getDataPreview()", ex)));
		}
		finally
		{
			log("<-", "getDataPreview()" + (ndx < 0 ? "" : (": " + ndx + " rows")));
		}
		
       return data;
    }

	public final List<Field> getFields(final RecordInfo record, final boolean bGetField) throws MetadataReadException
    {
		log("->", "getFields(" + buildRecordString(record) + "," + bGetField + ")");

		List<Field> fields = null;

		try
		{
			// The cache is returned when bGetField is false, whatever record is passed; true
			// always rereads the columns.
			if ( m_Fields != null && !bGetField )
				fields = m_Fields;
			else
				fields = updateFields("getFields()", record);

			return fields;
		}
		catch ( Exception ex )
		{
			fields = null;
			
			// A MetadataReadException from updateFields is rethrown unchanged, and only other
			// exceptions are logged and wrapped.
			throw ((ex instanceof MetadataReadException) ? (MetadataReadException)ex : new MetadataReadException(log("getFields()", ex)));
		}
		finally
		{
			log("<-", "getFields()" + (fields == null ? "" : (": " + buildFieldsString(fields))));
		}
    }

	public final String[] getRecordAttributeValue(final String[] attribNames, final RecordInfo record)
    {
		log("->", "getRecordAttributeValue(" + buildString(attribNames) + "," + buildRecordString(record) + ")");

		final String[] values = new String[attribNames.length];

		Arrays.fill(values, "");

		int i = 0;
		
		for ( String attribName : attribNames )
		{
			// Only the first "Access" entry gets "READ-ONLY". The break leaves any later
			// duplicate, and every other name, as "".
			if ( attribName.equalsIgnoreCase("Access") )
			{
				values[i] = "READ-ONLY";
				break;
			}
			
			++i;
		}
		
       log("<-", "getRecordAttributeValue(): " + buildString(values));
		
		return values;  
    }

	public final String[] getReadOpDesigntimeAttribValues(final String[] opDtNames, final RecordInfo record)
    {
		log("->", "getReadOpDesigntimeAttribValues(" + buildString(opDtNames) + "," + buildRecordString(record) + ")");

		// Read and write designtime attributes share the same Schema and Table mapping.
		final String[] values = getOpDesigntimeAttribValues(opDtNames, record);
		
       log("<-", "getReadOpDesigntimeAttribValues(): " + buildString(values));
		
		return values;
    }

	public final String[] getWriteOpDesigntimeAttribValues(final String[] opDtNames, final RecordInfo record)
    {
		log("->", "getWriteOpDesigntimeAttribValues(" + buildString(opDtNames) + "," + buildRecordString(record) + ")");

		final String[] values = getOpDesigntimeAttribValues(opDtNames, record);
		
       log("<-", "getWriteOpDesigntimeAttribValues(): " + buildString(values));
		
		return values;
    }

	public final String serializeFilterCriteria(final List<FilterInfo> filters, final RecordInfo record)
    {
		log("->", "serializeFilterCriteria(" + buildRecordString(record) + ")");

		// The filters are ignored and an empty string is always returned.
		final String filterCriteria = "";

		log("<-", "serializeFilterCriteria(): " + filterCriteria);

		return filterCriteria;
    }

}
