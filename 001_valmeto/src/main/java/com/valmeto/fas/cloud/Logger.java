package com.valmeto.fas.cloud;

import com.valmeto.cloud.api.adapter.common.ELogMsgLevel;
import com.valmeto.cloud.api.adapter.common.ILogger;
import com.valmeto.cloud.api.adapter.connection.ConnectionAttribute;
import com.valmeto.cloud.api.adapter.metadata.Field;
import com.valmeto.cloud.api.adapter.metadata.FieldAttribute;
import com.valmeto.cloud.api.adapter.metadata.FieldInfo;
import com.valmeto.cloud.api.adapter.metadata.RecordAttribute;
import com.valmeto.cloud.api.adapter.metadata.RecordInfo;
import com.valmeto.cloud.api.adapter.typesystem.DataType;
import com.valmeto.cloud.api.adapter.typesystem.JavaDataType;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLWarning;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Logger class implements a logging facility for the plugin and writes 
 * log messages to the provided file.
 * <p>
 */
final class Logger implements ILogger {
	/***************************************************************************
	 * The Loggable inner class provides an interface for writing messages for
	 * classes derived from the IConnection, etc. classes.
	 * <p>
	 */
  static abstract class Loggable {
		/**
		 * Holds the reference to the plugin.
		 */
		private Plugin m_Plugin = null;
		
		/***************************************************************************
		 * Wraps the specified string in braces.
		 */
		private static final String returnStringList(
			String strings
		) {
			// Null becomes empty braces, so an empty result prints as "{}".
			return
				"{" +
				(strings != null ? strings : "") +
				"}";
		}
		
		
		Loggable(Plugin plugin) {
			/**
			 * Save the plugin reference.
			 */
			m_Plugin = plugin;
		}

		final String getID() {
			// This is Object.toString unless overridden, so the ID identifies this instance rather
			// than the plugin.
			return this.toString();
		}

		final Plugin getPlugin() {
			return m_Plugin;
		}

		/**
		 * Returns TRUE if this plugin is for Informatica Cloud EXPRESS.
		 */
		final boolean isExpress() {
			// instanceof is already false for null, so the null check does not change the result.
			return (m_Plugin != null && m_Plugin instanceof ExpressPlugin);
		}

		/**
		 * Returns TRUE if this plugin is for Informatica Cloud Services.
		 */
		final boolean isICS() {
			return (m_Plugin != null && m_Plugin instanceof ICSPlugin);
		}
		
		/**
		 * Allows the derived class to log a message. 
		 */
  	final void log(String szCode, String szMessage) {
  		/**
  		 * Make sure the plugin is set before trying to log a message.
  		 */
  		if (m_Plugin != null) {
  			/**
  			 * Write the message.
  			 */
  			m_Plugin.log(this, szCode, szMessage);
  		}
  	}

  	/**
  	 * Allows the derived class to log an exception. 
  	 */
  	final String log(String szCode, Exception ex) {
  		// Returns the text that was logged. With no plugin nothing is written, and the text falls
  		// back to the exception message, then toString, then "Unknown error" for a null exception.
  		String szMessage = null;

  		/**
  		 * Check for the plugin.
  		 */
  		if (m_Plugin != null)
  			/**
  			 * Write the log message.
  			 */
  			szMessage = m_Plugin.log(this, szCode, ex);
  		else
  			/**
  			 * Check for a valid exception.
  			 */
  			if (ex != null) {
  				szMessage = ex.getMessage();
  				if (szMessage == null)
  					szMessage = ex.toString();
  			} else
  				/**
  				 * Nothing to display...
  				 */
  				szMessage = "Unknown error";
  		
  		/**
  		 * Return the log message.
  		 */
  		return szMessage;
  	}

  	/**
  	 * Walks the whole warning chain, one entry per warning. With SQLState "01000" and message "x"
  	 * the entry is "[01000]x". A state with no message becomes "no message returned".
  	 */
  	final void log(SQLWarning warning)  {
  		String szMessage;
  		String szCode;

  		while (warning != null) {
  			/**
  			 * Get the warning message.
  			 */
  			szMessage = warning.getMessage();
  			szCode    = warning.getSQLState();

  			/**
  			 * Check for a code...
  			 */
  			if (szCode != null)
  				szMessage =
  	  			"[" + szCode + "]" +
  	  			(szMessage == null ? "no message returned" : szMessage);

  			/**
  			 * Check if we've got something to display.
  			 */
  			if (szMessage != null && m_Plugin != null)
  				/**
  				 * Send the warning.
  				 */
  				m_Plugin.log("!!", getID(), ELogMsgLevel.WARNING, szMessage);

  			/**
  			 * Get the next warning message.
  			 */
  			warning = warning.getNextWarning();
  		}
 		}
  	
  	/**
  	 * Lets the plugin be attached after construction; until then the message log calls write
  	 * nothing.
  	 */
  	final void setPlugin(Plugin plugin) {
  		/**
  		 * Save the plugin reference.
  		 */
  		m_Plugin = plugin;
		}

  	// *********************************************************************
  	// Static methods used to generate data for the log

  	/***************************************************************************
  	 * Builds a string representation of the specified attribute map.
  	 */
  	static final String buildAttributesString(
  		Map<String, String> mapAttributes
  	) {
  		String szResult = null;

  		// A null map prints as bare "null" without braces; an empty map prints as "{}".
  		if (mapAttributes == null)
  			return "null";
  		else {
  			Iterator<Map.Entry<String, String>> it = mapAttributes.entrySet().iterator();
  			String szKey;
  			String szValue;

  			while (it.hasNext()) {
  				/**
  				 * Get the entry.
  				 */
  				Map.Entry<String, String> entry = it.next();

  				/**
  				 * Get the key.
  				 */
  	      szKey = entry.getKey();

  	      /**
  	       * Get the value.
  	       */
    		szValue = entry.getValue();

    		/**
    		 * Check the key and value.
    		 */
  			if (szKey == null)
  				szKey = "null";
  			// The password attribute is masked only when its value is non-null; a null value
  			// prints as "null". If b is the password key, {a=1,b=secret} is logged as
  			// {a=1,b=********}.
  			if (szValue == null)
  				szValue = "null";
  			else if (szKey.equalsIgnoreCase(RegistrationInfo.CONNECTION_ATTRIBUTE_NAME_PWD))
  				szValue = "********";
    		/**
    		 * Add the data.
    		 */
		    szResult =
    			(szResult == null ? "" : szResult + ",") +
    			szKey +
    			"=" +
    			szValue;
			}
  		}

			return returnStringList(szResult);
  	}

  	/***************************************************************************
  	 * Builds a string representation of the specified connection attributes.
  	 */
  	static final String buildConnectionAttributesString(
  		List<ConnectionAttribute> listConnectionAttributes
  	) {
  		String szResult = null;

  		// Entries are joined with ";" rather than ","; each is name(description), as in
  		// {n1(d1);n2(d2)}.
  		if (listConnectionAttributes == null)
  			return "null";
  		else
    		if (listConnectionAttributes != null)
    			for (ConnectionAttribute connectionAttribute : listConnectionAttributes) {
      			String szAttribute;
      			
      			szAttribute =
      				connectionAttribute.getName() +
      				"(" + connectionAttribute.getDescription() + ")";
      			szResult =
      				(szResult == null ? szAttribute : szResult + ";" + szAttribute);
    			}
			return returnStringList(szResult);
  	}

  	static final String buildDataTypeString(
  		DataType dataType
  	) {
  		String szResult = null;

  		// Name "decimal", id 3 and default precision 10 with scale 2 give "decimal(3:10,2)";
  		// without a scale the result is "decimal(3:10)".
  		if (dataType == null)
  			szResult = "null";
  		else {
  			/**
  			 * Build the string...
  			 */
  			szResult =
  	  		dataType.getName() +
  	  		"(" +
  	  		dataType.getId() +
  	  		":" +
  	  		/**
  	  		 * Get the precision
  	  		 */
  	  		dataType.getDefaultPrecision() +
  	  		/**
  	  		 * Get the scale if required
  	  		 */
  	  		(dataType.hasScale() ?
  	  			"," + dataType.getDefaultScale() : "")
  	  		 +
  	  		")";
  		}

			return szResult;
  	}

  	static final String buildDataTypesString(
  			List<DataType> listDataTypes
  	) {
  		String szResult = null;

  		if (listDataTypes == null)
  			szResult = "null";
  		else {
  			// The array is sized from the list, so element order follows list iteration, and null
  			// entries show as "null".
  			String[] arszData = new String[listDataTypes.size()];
  			int i = 0; 

    		for (DataType type : listDataTypes)
    			arszData[i++] = buildDataTypeString(type);
  			
			  /**
			   * Return the resulting string.
			   */
  			szResult = Loggable.buildString(arszData);
  		}

  		return szResult;
  	}

  	static final String buildDataTypesMapString(
  		Map<DataType, List<JavaDataType>> mapDataTypes
  	) {
  		String szResult = null;

  		// Each key is rendered with buildDataTypeString and joined to its Java types by "=>".
  		if (mapDataTypes == null)
  			return "null";
  		else {
  			Iterator<Map.Entry<DataType, List<JavaDataType>>> it = mapDataTypes.entrySet().iterator();
  			String szKey;
  			List<JavaDataType> listValue;

  			while (it.hasNext()) {
  				/**
  				 * Get the entry.
  				 */
  				Map.Entry<DataType, List<JavaDataType>> entry = it.next();

  				/**
  				 * Get the key.
  				 */
  	      szKey = buildDataTypeString(entry.getKey());

  	      /**
  	       * Get the data types.
  	       */
    		listValue = entry.getValue();

		    /**
    		 * Add the data.
    		 */
		    szResult =
    			(szResult == null ? "" : szResult + ",") +
    			szKey +
    			"=>" +
    			buildJavaTypesString(listValue);
			}
  		}

			return returnStringList(szResult);
  	}

  	static final String buildFieldString(
  		Field field
  	) {
  		String szResult;

  		if (field == null)
  			szResult = "null";
  		else {
  			String szField;

  	  	// The format is record.uniqueName(javaType dataType(precision[,scale])), with the scale
  	  	// added only when the data type reports one.
  	  	szField =
  	  		buildRecordString(field.getContainingRecord()) +
  	  		"." +
      		field.getUniqueName() +
      		"(" +
      		field.getJavaDatatype() +
      		" " +
      		buildDataTypeString(field.getDatatype()) +
      		"(" + field.getPrecision()
      		/**
      		 * Get the scale if required
      		 */
      		+ (field.getDatatype().hasScale() ?
      			"," + field.getScale() : "")
      		 +
      		")" +
      		")";
      /**
       * Copy the initial value.
       */
		  szResult = szField;
  		}
			return szResult;
  	}

  	static final String buildFieldsString(
  		List<Field> listFields
  	) {
  		String szResult = null;

  		if (listFields == null)
  			szResult = "null";
  		else {
  			String[] arszFields = new String[listFields.size()];
  			int i = 0; 

    		for (Field field : listFields)
    			arszFields[i++] = buildFieldString(field);
  			
    		/**
    		 * Build a string representation of the field list.
    		 */
			  szResult = Loggable.buildString(arszFields);
  		}

  		return szResult;
  	}

  	static final String buildFieldAttributesString(
  		List<FieldAttribute> listFieldAttributes
  	) {
  		String szResult = null;

  		if (listFieldAttributes == null)
				return "null";
			else
	  		if (listFieldAttributes != null)
    			for (FieldAttribute fieldAttribute : listFieldAttributes) {
    				String szFieldAttribute;
    				// A null value prints as nothing after "=", giving name(desc)=.
    				String szValue = fieldAttribute.getValue();
      			
    				szFieldAttribute =
      				fieldAttribute.getName() +
      				"(" + fieldAttribute.getDescription() + ")=" +
      				(szValue == null ? "" : szValue);
	    				
    				szResult =
    				(szResult == null ? szFieldAttribute : szResult + ";" + szFieldAttribute);
    			}
			return returnStringList(szResult);
  	}

  	static final String buildFieldInfosString(
  		List<FieldInfo> listFieldInfos
  	) {
  		String szResult = null;

  		if (listFieldInfos == null)
  			szResult = "null";
  		else
  		{
  			String[] arszFieldInfos = new String[ listFieldInfos.size() ];
  			int i = 0;
  			// Only unique names are listed; other field information is left out.
  			for (FieldInfo fieldInfo : listFieldInfos)
  				arszFieldInfos[i++] = fieldInfo.getUniqueName();
  			
  			szResult = Loggable.buildString(arszFieldInfos);
  		}

  		return szResult;
  	}

  	static final String buildJavaTypesString(
  			List<JavaDataType> listJavaDataTypes
  	) {
  		String szResult = null;

  		if (listJavaDataTypes == null)
  			szResult = "null";
  		else {
  			String[] arszData = new String[listJavaDataTypes.size()];
  			int i = 0; 

    		for (JavaDataType type : listJavaDataTypes)
    			arszData[i++] = type.toString();
  			
			  /**
			   * Return the resulting string.
			   */
  			szResult = Loggable.buildString(arszData);
  		}

  		return szResult;
  	}

  	static final String buildRecordString(
  		RecordInfo recordInfo
  	) {
  		String szName   = (recordInfo == null ? null :
  			recordInfo.getCatalogName());
  		String szRecord = (recordInfo == null ? null :
  			recordInfo.getRecordName());
  		String szType   = (recordInfo == null ? null :
  			recordInfo.getRecordType());
  		String szResult = null;
  		
			// The record name decides the result: without it the output is "null" even if catalog
			// and type are set. Catalog c, record r and type t give "c.r(t)"; without a catalog
			// the result is "r(t)".
			if (szRecord == null)
				szResult = "null";
			else
    		if (szName == null)
      		szResult =
      			szRecord +
      			"(" + (szType == null ? "" : szType) + ")";
    		else {
    			String szTable;
    			
    			szTable =
      			szName +
      			"." +
      			szRecord +
      			"(" + (szType == null ? "" : szType) + ")";
    			
    			szResult = szTable; 
    		}
			return szResult;
  	}

  	static final String buildRecordsString(
  		List<RecordInfo> listRecords
  	) {
  		String szResult = null;

  		if (listRecords == null)
  			szResult = "null";
  		else {
  			String[] arszRecords = new String[ listRecords.size() ];
  			int i = 0;
  			for (RecordInfo recordInfo : listRecords)
  				arszRecords[i++] = buildRecordString(recordInfo);
  			
  			szResult = Loggable.buildString(arszRecords);
  		}

  		return szResult;
  	}

  	static final String buildRecordAttributesString(
  		List<RecordAttribute> listRecordAttributes
  	) {
  		String szResult = null;

  		if (listRecordAttributes == null)
  			return "null";
  		else
	  		if (listRecordAttributes != null)
    			for (RecordAttribute recordAttribute : listRecordAttributes) {
      			String szRecordAttribute;
      			
      			szRecordAttribute =
      				recordAttribute.getName() +
      				"(" + recordAttribute.getDescription() + ")";
      			szResult =
      				(szResult == null ? szRecordAttribute : szResult + ";" + szRecordAttribute);
    			}
			return returnStringList(szResult);
  	}

  	static final String buildString(
  		String[] arszStrings
  	) {
  		String szResult = null;

  		// A null array gives bare "null". Null elements give "null" inside the braces, so the
  		// result reads {a,null}. An empty array gives "{}".
  		if (arszStrings == null)
  			return "null";
  		else
    		if (arszStrings != null)
    			for (String szString : arszStrings) {
      			if (szString == null)
      				szString = "null";
      			szResult =
      				(szResult == null ? szString : szResult + "," + szString);
    			}
			return returnStringList(szResult);
  	}
	}
	
	/**
	 * The file object is used to record all messages to a text message
	 * file.  To exclude the texts from being written to the log file, set the
	 * log file to null.
	 */
	private FileOutputStream m_File = null;

	/***************************************************************************
	 * Given a log file, messages are written to the log file.
	 */
	Logger(String szLogfile) {
		/**
		 * Check the file name.
		 */
		if (szLogfile != null)
			try {
				/**
				 * Open the text file specified.
				 */
      	m_File = new FileOutputStream(szLogfile, true);
      } catch (FileNotFoundException ex) {
      	/**
      	 * Clear the file reference as we were not able to open it.
      	 */
      	m_File = null;
      }
	}

	/***************************************************************************
	 * Finalizes this class by closing and resetting the file reference.
	 */
	public final void finalize() throws Throwable {
		/**
		 * Close the file.
		 */
		if (m_File != null) {
			// Close errors are ignored. The reference is cleared either way, so later logMessage
			// calls write nothing.
			try {
				/**
				 * Close the file.
				 */
				m_File.close();
			} catch (IOException ex2) {
			}

			/**
			 * Reset the file reference.
			 */
			m_File = null;
		}
	}

	// **********************************************************************
  // ILogger interface methods

	/**
	 * Writes a comma-separated log line to the log file.
	 */
	public final synchronized void logMessage(
		String szPluginName, String szOperationName, ELogMsgLevel nLogLevel, String szMessageText
	) {
		/**
		 * Check the file.
		 */
		if (m_File != null) {
			// Synchronized so lines from concurrent callers never interleave. Fields are written
			// as given, so a comma inside a value shows up as an extra separator. If no file was
			// opened, because the name was null or the open failed, messages are dropped.
			try {
				/**
				 * Write the message.
				 */
				m_File.write((szPluginName    == null ? "" : szPluginName    ).getBytes());
				m_File.write(",".getBytes());
				m_File.write((szOperationName == null ? "" : szOperationName ).getBytes());
				m_File.write(",".getBytes());
				m_File.write((nLogLevel       == null ? "" : nLogLevel.toString() ).getBytes());
				m_File.write(",".getBytes());
				// getBytes with no argument uses the platform default charset.
				m_File.write((szMessageText   == null ? "" : szMessageText   ).getBytes());
				m_File.write("\n".getBytes()); 
			} catch (IOException ex) {
			}
			
			// The flush runs even when a write failed. Both kinds of I/O error are ignored, so
			// logging never throws to the caller.
			try {
				/**
				 * Flush the file buffer.
				 */
				m_File.flush();
			} catch (IOException ex) {
			}
		}
	}
}

/**
 * End of Logger class as defined in Logger.java.
 */
