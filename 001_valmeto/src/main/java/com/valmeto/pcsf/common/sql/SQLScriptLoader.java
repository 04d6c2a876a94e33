package com.valmeto.pcsf.common.sql;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.common.storage.DBType;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * SQLScriptLoader
 */
public final class SQLScriptLoader {
	/**
	 * There is no no-argument construction; instances need a file name and a database type.
	 */
	private SQLScriptLoader(){}

	/**
	 * The SQL script root location in the classpath
	 */
	private static final String SQL_SCRIPT_ROOT_LOCATION = "com/valmeto/pcsf/common/sql";


	/**
	 * <Key> to extract the DDL statement execution order to create the tables
	 */
	private static final String PROP_DDL_STATEMENT_EXECUTION_ORDER = "DDL_STATEMENT_EXECUTION_ORDER";

	/**
	 * Column already exists SQLSTATE codes.
	 */
	public static final String[] COLUMN_EXIST_SQLSTATE =
	{ "42s21", "42711", "42w41" };

	/**
	 * Index already exists SQLSTATE code.
	 */
	public static final String INDEX_EXIST_SQLSTATE = "42s11";

	/**
	 * Object name already exists SQLSTATE code.
	 */
	public static final String OBJECT_NAME_EXIST_SQLSTATE = "42s01";

	/**
	 * Name of the Sql script file file.
	 */
	private String sqlFileName = null;

	/**
	 * The Complete file path of the SQL Script file.
	 */
	private String sqlFilePath = null;

	/**
	 * The database type of the given script file.
	 */
	private DBType dbType = null;

	/**
	 * List of all SQL statements present in the file.
	 */
	private Properties sqlStmts = null;

	/**
	 * constructor
	 *
	 * @param fileName - The file name of the script, looked up as
	 *        com/valmeto/pcsf/common/sql/<fileName>
	 * @param dbType2 - the database type for the given script directory.
	 */
	public SQLScriptLoader(String fileName, DBType dbType2) {
		// The path is relative to the classpath root, e.g. "x.properties" becomes
		// com/valmeto/pcsf/common/sql/x.properties.
		StringBuffer resource = new StringBuffer(SQL_SCRIPT_ROOT_LOCATION);
		resource.append("/");
		resource.append(fileName);
		this.sqlFilePath = resource.toString();
		this.sqlFileName = fileName;
		this.dbType = dbType2;
	}

	/**
	 * Read the .properties file and form <LIST> of SQL script per line.
	 * Does not cache the information
	 *
	 * Follows the mapping
	 *  a) If the prop file has order
	 * PROP_DDL_STATEMENT_EXECUTION_ORDER, and then use that <key> to get the
	 * key value from the prop file (.properties) ->
	 * <p>
	 * For example: if PROP_DDL_STATEMENT_EXECUTION_ORDER is DDL_FOR_TABLE,
	 * DDL_TRIGGER.
	 * Then get the values for <key's> DDL_FOR_TABLE and DDL_TRIGGER.
	 *
	 *  b) Look first into the DBType scope (<DBTYPENAME>.<key>), if not found
	 * then look into global scope (<key>).
	 * @return List - List of sql statements to be executed.
	 * @throws IOException
	 * @throws PCSFHardException
	 */
	public List loadSQLPropertiesFile() throws IOException, PCSFHardException {

		// The file is read fresh on every call, whether or not init has run.
		Properties sqlScript = loadSQLStatements();

		List retValue = new ArrayList();
		String executionOrder =
			sqlScript.getProperty(PROP_DDL_STATEMENT_EXECUTION_ORDER);

		if (null == executionOrder) {
			InfaMessage err = PcsfMsg.getInfaMessage(
                    PcsfMsg.DATABASE_CANNOT_PERSIST);
			throw new PCSFHardException(err);
		}

		// "DDL_FOR_TABLE, DDL_TRIGGER" gives two tokens with spaces trimmed; StringTokenizer skips
		// empty tokens, so "A,,B" also gives two.
		StringTokenizer st = new StringTokenizer(executionOrder, ",");

		while (st.hasMoreTokens()) {
			String token = st.nextToken().trim();
			// The database-specific key wins: for a type named "oracle", ORACLE.DDL_FOR_TABLE is
			// tried before DDL_FOR_TABLE. The token itself is not upper-cased here.
			String value = sqlScript.getProperty(dbType.getName().toUpperCase() +
				                 "." + token);
			if (null == value) {
				value = sqlScript.getProperty(token);
			}

			// A statement missing from both scopes fails the whole load; no partial list is
			// returned.
			if (null == value) {
		    	InfaMessage err = PcsfMsg.getInfaMessage(
		    			PcsfMsg.DATABASE_CANNOT_PERSIST);
				throw new PCSFHardException(err);
		    }
			retValue.add(value.trim());
		}

		return retValue;
	}

	/**
	 * Init method
	 *
	 * @throws IOException
	 */
	public void init() throws IOException {
		// Must run before getSQLStatement or getSQLStatementNoDbType, which read sqlStmts.
		sqlStmts = this.loadSQLStatements();
	}

	/**
	 * Get the statement from the sql statements related to specification.
	 * @param statmentName String
	 * @return String
	 */
	public String getSQLStatement(String statmentName) {
		// The prefix and the name are both upper-cased, so keys in the file must be upper case.
		// Returns null if absent, with no fallback to the global key.
		return sqlStmts.getProperty(dbType.getName().toUpperCase() +
			                        "." + statmentName.toUpperCase());
	}

	/**
	 * @param statmentName String
	 * @return String
	 */
	public String getSQLStatementNoDbType(String statmentName) {
		return sqlStmts.getProperty(statmentName.toUpperCase());
	}

	/**
	 * Load the statements from the .properties file, looked up in the
	 * classpath of the context class loader.
	 *
	 * @return Properties - Instance of properties class
	 * @throws IOException
	 */
	private Properties loadSQLStatements() throws IOException {

		// The resource is looked up through the context class loader, not this class's loader.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		InputStream resourceInStream = loader.getResourceAsStream(sqlFilePath);
		Properties sqlScript;

		// A missing resource becomes a FileNotFoundException naming the file, the database type
		// and the full path.
		if (resourceInStream == null) {
			String msg = PcsfMsg.getInfaMessage(
					PcsfMsg.UNABLE_TO_LOAD_SQL_SCRIPT,
					new Object [] { sqlFileName, dbType.getName(), sqlFilePath }).getMessage();
			FileNotFoundException fe = new FileNotFoundException(msg);
			throw fe;
		}

		sqlScript = new Properties();
		try {
			sqlScript.load(resourceInStream);
		} finally {
			resourceInStream.close();
		}
		return sqlScript;
	}
}
