package com.valmeto.fas.cloud;

import com.valmeto.cloud.api.adapter.connection.ConnectionFailedException;
import com.valmeto.cloud.api.adapter.connection.IConnection;
import com.valmeto.cloud.api.adapter.connection.InsufficientConnectInfoException;
import com.valmeto.cloud.api.adapter.plugin.InvalidArgumentException;
import com.valmeto.fas.jdbc.Driver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * The Connection class is a wrapper class for a JDBC connection.  This plugin
 * provides a JDBC driver via jdbc:infafas.
 * <p>
 */
class Connection extends Logger.Loggable implements IConnection {
	/**
	 * The URL used to connect.
	 */
	private String m_szURL = null;

	/**
	 * The Properties object created using the supplied attributes.
	 */
	private Properties m_Properties = null;

	/**
	 * The JDBC connection for this connection wrapper object.
	 */
	java.sql.Connection m_Connection = null;

	/**
	 * The number of rows inserted in the current part.
	 */
	private int m_nRowsInPart = 0;

	/***************************************************************************
	 * The only supported constructor.
	 */
	Connection(Plugin plugin) {
		super(plugin);

		// A null plugin is allowed; the log calls then write nothing.
		log("->", "Connection(" + (plugin == null ? "null" : plugin.getID()) + ")");
		log("<-", "Connection()");
	}

	// **************************************************************************
	// IConnection interface methods

	/***************************************************************************
	 * Creates a connection to your endpoint using the connection attributes passed
	 * to the setConnectionAttributes() method.
	 */
	public final boolean connect()
	throws InsufficientConnectInfoException, ConnectionFailedException {
		// Returns true or throws; false is never returned, though the exit log shows false when an
		// exception escapes.
		boolean success = false;

		log("->", "connect()");

		try {
			/**
			 * Get the supplied URL.
			 */
      String szURL = m_szURL;

			// Only ICS and Express plugins may omit the URL and fall back to a fixed one. Any
			// other plugin gets InsufficientConnectInfoException.
			if (szURL == null)
				/**
				 * Check the plugin type...
				 */
				if (isICS() || isExpress())
					/**
					 * Specify a "special" URL.
					 */
					szURL = "jdbc:infafas://0:0";
				else {
					InsufficientConnectInfoException ex = null;

					/**
					 * Missing URL attribute.
					 */
					ex = new InsufficientConnectInfoException("Missing " + RegistrationInfo.CONNECTION_ATTRIBUTE_NAME_URL);

					/**
					 * Log the problem.
					 */
					log("connect()", ex);

					/**
					 * Throw the exception.
					 */
					throw ex;
				}

			/**
			 * Connect to the instance.
			 */
			try {
				log("--", "connect(): " + szURL);

				if (m_Properties != null) {
					Enumeration E = m_Properties.keys();
					String key;
					while (E != null && E.hasMoreElements()) {
						key = (String)E.nextElement();
						// This matches the name after renaming, so the PWD attribute is shown
						// masked.
						log("--", "connect(): " + key + "(" + (key.equalsIgnoreCase("password") ? "********" : m_Properties.getProperty(key)) + ")");
					}
				}

				/**
				 * Open the JDBC connection.
				 */
				m_Connection = new Driver().connect(szURL, m_Properties);

				/**
				 * Check the plugin context.
				 */
				switch (getPlugin().getContext()) {
					// Only read and write contexts force auto-commit; other contexts keep the
					// driver's default.
					case READ:
					case WRITE:
						m_Connection.setAutoCommit(true);
						break;
				}

				/**
				 * We connected successfully!
				 */
				success = true;
			} catch (SQLException Ex) {
      	// The SQL error is logged, and the logged text becomes the message of the thrown
      	// exception.
      	ConnectionFailedException ex = new ConnectionFailedException(log("connect()", Ex));

				/**
				 * Throw the exception.
				 */
				throw ex;
			}
		} finally {
			log("<-", "connect(): " + success);
		}

		return success;
	}

	/***************************************************************************
	 * Disconnects the current connection if connected.
	 */
	public final boolean disconnect() {
		// Returns false only when no connection was open. A failed commit or close is logged and
		// still counts as disconnected.
		boolean success = false;

		log("->", "disconnect()");

		try {
			/**
			 * The connection needs to be active.
			 */
    	if (m_Connection != null) {
    		try {
    			try {
    				// Pending rows are committed only when the current part holds at least one row.
    				if (m_nRowsInPart > 0)
    					/**
    					 * Commit any remaining data.
    					 */
    					m_Connection.commit();
    			} finally {
    				/**
    				 * Close the JDBC connection.
    				 */
    				m_Connection.close();
    			}

    			/**
    			 * Log any warnings.
    			 */
    			log(m_Connection.getWarnings());
    		} catch (SQLException ex) {
    			/**
    			 * Log the exception.
    			 */
    			log("disconnect()", ex);
    		} finally {
    			/**
    			 * Clear the connection wrapper.
    			 */
    			m_Connection = null;
    		}

        /**
         * We've disconnected...
         */
        success = true;
      }
	  } finally {
	  	log("<-", "disconnect(): " + success);
		}
	
		return success;
	}

	/***************************************************************************
	 * This method parses DDL script
	 */
  private static final String parseDDL(String path) {
  	// Returns the text between the first "(" after CREATE and TABLE and the last ")" in the file,
  	// as trimmed lines joined by single trailing spaces. A missing keyword or parenthesis, or an
  	// unreadable file, yields an empty string.
  	String columnList = "";

    try {
    	File         file   = new File(path);
    	FileReader   reader = new FileReader(file);
    	char[]       buffer = new char[(int)file.length()];
    	try {
    		reader.read(buffer);
    	} finally {
    		reader.close();
    	}

    	String code          = new String(buffer);
    	int    right         = 0;
    
    	int createIdx, tableIdx, leftPIdx, rightPIdx;
    	if      ((createIdx = code .indexOf("CREATE", right)) == -1) {}
    	else if ((tableIdx  = code .indexOf("TABLE" , createIdx)) == -1) {}
    	else if ((leftPIdx  = code .indexOf('('     , tableIdx)) == -1) {}
    	else if ((rightPIdx = code .lastIndexOf(')' , code.length())) == -1) {}
    	else {
    		String columnDecl = code.substring(leftPIdx + 1, rightPIdx);
    		for (String column : columnDecl.split("\n"))
    		{
    			column = column.trim();
    			// Lines of five characters or fewer after trimming, such as blank lines or a lone
    			// comma, are dropped.
    			if (column.length() > 5)
    			{
    				columnList += column + " ";
    			}
    		}
    	} 
    } catch (FileNotFoundException e) {
    } catch (IOException e) {
    }
    
    return columnList;
  }
  
	/***************************************************************************
	 * Sets the attributes on the connection.
	 */
	public final void setConnectionAttributes(Map<String, String> mapConnectionAttributes) {
		log("->", "setConnectionAttributes(" + buildAttributesString(mapConnectionAttributes) + ")"); 

		if (mapConnectionAttributes != null) {
			String szColumnsKey = "Columns";
			String szDdlFile = mapConnectionAttributes.get(szColumnsKey);
			// Only a value ending in ".ddl" is read as a DDL file path; any other Columns value
			// passes through unchanged. This runs before the key loop, so the parsed list is what
			// gets renamed to ColumnList. The caller's map is changed in place.
			if (szDdlFile != null && szDdlFile.endsWith(".ddl") && !szDdlFile.isEmpty())	{
				String szColumns = parseDDL(szDdlFile);
				mapConnectionAttributes.remove(szColumnsKey);
				mapConnectionAttributes.put(szColumnsKey, szColumns);
			}
		}

		try {
			// ifl_tmpdir records whether the caller supplied a temporary directory, which
			// suppresses the default TEMPDIR set below.
			boolean ifl_tmpdir = false;

			/**
			 * Erase the URL.
			 */
    	m_szURL = null;

			/**
			 * Get the installation directory for this plugin.
			 */
    	String szRoot = getPlugin().getRoot();
    	
      if (szRoot != null) {
      	/**
      	 * Add the reference to the root directory.
      	 */
      	if (m_Properties == null)
      		m_Properties = new Properties();
      	// This is set before the attributes are copied, so an attribute literally named FASDIR
      	// replaces it. Properties from earlier calls are kept; only the URL is reset.
      	m_Properties.put("FASDIR", szRoot);
      } 

      /**
       * Add all of the attributes to the property list.
       */
			if (mapConnectionAttributes != null) {
				Iterator<Map.Entry<String, String>> it = mapConnectionAttributes.entrySet().iterator();
		
				while (it.hasNext()) {
					/**
					 * Get the entry.
					 */
					Map.Entry<String, String> entry = it.next();
		
					/**
					 * Get the key.
					 */
		      String key = entry.getKey();
		
		      /**
		       * Check the key.
		       */
		  		if (key != null) {
		  			// Keys match case-insensitively and are renamed to driver property names.
		  			// Unmatched keys pass through under their own name.
		  			if (key.equalsIgnoreCase(RegistrationInfo.CONNECTION_ATTRIBUTE_NAME_UID))
		  				/**
		  				 * Change the name to match the Informatica FAS driver property...
		  				 */
		  				key = "user";
		  			else
		  			if (key.equalsIgnoreCase(RegistrationInfo.CONNECTION_ATTRIBUTE_NAME_PWD))
		  				/**
		  				 * Change the name to match the Informatica FAS driver property...
		  				 */
		  				key = "password";
		  			else
		  				
		  			if (key.equalsIgnoreCase("Repository"))
		  				/**
		  				 * Change the name to match the Informatica FAS driver property...
		  				 */
		  				key = "FASDATADIR";

	  				else
	    			if (key.equalsIgnoreCase("Service port"))
	    				/**
	    				 * Change the name to match the Informatica FAS driver property...
	    				 */
	    				key = "FASPort";

    				else 
    				if (key.equalsIgnoreCase("Temporary directory"))
    				/**
    				 * Change the name to match the Informatica FAS driver property...
    				 */
    				{
    					key = "TEMPDIR";
    					ifl_tmpdir = true;
    				} else


		  			if (key.equalsIgnoreCase("Storage connection type"))
		  				/**
		  				 * Change the name to match the Informatica FAS driver property...
		  				 */
		  				key = "RemoteType";
		  			else
		
		  			if (key.equalsIgnoreCase("Storage URL"))
		  				/**
		  				 * Change the name to match the Informatica FAS driver property...
		  				 */
		  				key = "RemoteURL";

		  			else
		  			if (key.equalsIgnoreCase("Storage parameters"))
		  				/**
		  				 * Change the name to match the Informatica FAS driver property...
		  				 */
		  				key = "RemoteParameters";

		  			else

		  			if (key.equalsIgnoreCase("Schema"))
		  				/**
		  				 * Change the name to match the Informatica FAS driver property...
		  				 */
		  				key = "SchemaName";

		  			else

		  			if (key.equalsIgnoreCase("Table"))
		  				/**
		  				 * Change the name to match the Informatica FAS driver property...
		  				 */
		  				key = "TableName";

		  			else
	
		  			if (key.equalsIgnoreCase("Columns"))
		  				/**
		  				 * Change the name to match the Informatica FAS driver property...
		  				 */
		  				key = "ColumnList";

		  			else
		  			if (key.equalsIgnoreCase("File"))
		  				/**
		  				 * Change the name to match the Informatica FAS driver property...
		  				 */
		  				key = "SCT";


	  				/**
	  				 * Get the value.
	  				 */
		  			String value = entry.getValue();
		
		  			/**
		  			 * Check the value.
		  			 */
		    		if (value != null) {
		    			// This check runs after renaming. The URL is kept apart and never added to
		    			// the properties. Entries with a null value are skipped entirely.
		    			if (key.equalsIgnoreCase(RegistrationInfo.CONNECTION_ATTRIBUTE_NAME_URL))
		    				/**
		    				 * Set it as the URL.
		    				 */
		    				m_szURL = value;
		    			else {
		    				/**
		    				 * Add it to the properties.
		    				 */
		    	    	if (m_Properties == null)
		    	    		m_Properties = new Properties();

		    	    	m_Properties.put(key, value);
		    			}
		    		}
		  		}
				}
			}
    	

		try { 
	  	// The default TEMPDIR is the plugin root plus "tmp", so /opt/fas becomes /opt/fas/tmp. It
	  	// is used only when no temporary directory was supplied and the root is writable. A failed
	  	// mkdir or any exception here is ignored.
	  	if (!ifl_tmpdir && 
	  			szRoot != null && new File(szRoot).canWrite()) {
	  		szRoot += File.separator + "tmp";
	  		new File(szRoot).mkdir();

	    	if (m_Properties == null)
	    		m_Properties = new Properties();

	  		m_Properties.put("TEMPDIR", szRoot);
	  	}
		} catch (Exception ex) {
		}

		} finally {
			log("<-", "setConnectionAttributes()");
		}
	}

	/***************************************************************************
	 * Validates the URL and properties with the driver.
	 */
	public final boolean validate()
	throws InvalidArgumentException {
		log("->", "validate()");

		// Uses the URL and properties from the last setConnectionAttributes call; before any call
		// both are null.
		boolean success = Driver.validate(m_szURL, m_Properties);

	  log("<-", "validate(): " + success);

		return success;
	}
	// **************************************************************************
	// Accessor methods

	/***************************************************************************
	 * Gets the number of rows in a part.
	 */
	public final int getRowsInPart() {
		return m_nRowsInPart;
	}

	/**
	 * Sets the number of rows in a part.
	 */
	public final void setRowsInPart(int nRowsInPart) {
		// disconnect reads this count to decide whether to commit.
		m_nRowsInPart = nRowsInPart;
	}
}

/**
 * End of Connection class as defined in Connection.java.
 */
