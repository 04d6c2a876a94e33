package com.valmeto.pcsf.common.utilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Container class to hold constants to assist with handling Reporting Service repositories.
 */
public class ReportingServiceRepositoryHelper
{
	private static final Logger LOGGER = Logger.getLogger(ReportingServiceRepositoryHelper.class);

	/**
	 * Enum class of repository types and related JDBC information. 
	 */
	public enum RepositoryType
	{
		DB2("DB2", "jdbc:informatica:db2://%s:%s;%s=%s;", "com.valmeto.jdbc.db2.DB2Driver", 50000),
		ORACLE("Oracle", "jdbc:informatica:oracle://%s:%s;%s=%s;", "com.valmeto.jdbc.oracle.OracleDriver", 1521),
		SYBASE("Sybase", "jdbc:informatica:sybase://%s:%s;%s=%s;", "com.valmeto.jdbc.sybase.SybaseDriver", 4100),
		MSSQL("MSSQLServer", "jdbc:informatica:sqlserver://%s:%s;%s=%s;",
								"com.valmeto.jdbc.sqlserver.SQLServerDriver", 1433),
		/**
		 * Uses only arguments 1 and 4, so port and name interpretation are ignored in the URL; the
		 * -1 default port never reaches it.
		 */
		TERADATA("Teradata", "jdbc:teradata://%1$s/Database=%4$s;", "com.ncr.teradata.TeraDriver", -1);
		
		private final String shortName;
		private final String driverClass;
		private final String simpleConnectString;
		private final int defaultPort;
		
		private RepositoryType(String shortName, String connectUrl, String driverClass, int port)
		{
			this.shortName = shortName;
			this.driverClass = driverClass;
			this.defaultPort = port;
			this.simpleConnectString = connectUrl;
		}
		
		/** Obtain repository default port 
		 */
		public int getDefaultPort()
		{
			return this.defaultPort;
		}

		/** Obtain driver class 
		 */
		public String getDriverClass()
		{
			return this.driverClass;
		}

		public String getShortName()
		{
			return this.shortName;
		}
		
		/**
		 * Retrieves the repository url to be used for connecting to the repository.
		 * @param host The name of the host for the repository
		 * @param port The port to use for the repository.
		 * @param databaseName The name of the database - will be either the actual name, Oracle SID or Oracle Service Name
		 * @param nameInterpretation The interpretation of the name of the database
		 * @return The string representing the repository's url to use for connection.
		 */
		public String getUrlString(String host, Integer port, String databaseName, RepositoryNameInterpretation nameInterpretation)
		{
			String jdbcNameString;
			
			// With no interpretation, Oracle falls back to the SID key and every other type to the
			// database name key, each with a warning.
			if (nameInterpretation == null)
			{
				if (this == RepositoryType.ORACLE)
				{
					LOGGER.warn("Repository Name Interpretation not supplied and Repository Type is Oracle: Supplying Oracle SID");
					jdbcNameString = RepositoryNameInterpretation.ORACLE_SID.getJdbcName();
				}
				else
				{
					LOGGER.warn("Repository Name Interpretation not supplied and Repository Type is not Oracle: Supplying DatabaseName");
					jdbcNameString = RepositoryNameInterpretation.DATABASE_NAME.getJdbcName();
				}
			}
			else 
			{
				jdbcNameString = nameInterpretation.getJdbcName();
			}

			if (port == null)
			{
				return String.format(simpleConnectString, host, this.getDefaultPort(), jdbcNameString, databaseName);
			}
			else
			{
				return String.format(simpleConnectString, host, port, jdbcNameString, databaseName);
			}
		}

		/** Ascertain the repository type based on the short name 
		 */
		public static RepositoryType getRepoType(String shortName)
		{
			// Matches ignoring case; a null or unknown name yields null.
			for(RepositoryType type : RepositoryType.values())
			{
				if(type.shortName.equalsIgnoreCase(shortName))
				{
					return type;
				}
			}
			
			return null;
		}

		/** Ascertain the repository type based on the driver class
		 */
		public static RepositoryType getRepoTypeByDriverClass(String drivenrClass)
		{
			for(RepositoryType type : RepositoryType.values())
			{
				if(type.driverClass.equalsIgnoreCase(drivenrClass))
				{
					return type;
				}
			}
			
			return null;
		}
		
		/** Get short names for all supported repository types
		 */
		public static String[] getAllRepositoryDriverUsingShortNames()
		{
			RepositoryType[] repoList = getSupportedRepositoryTypes();
			String[] allDrivers = new String[repoList.length];
			for (int index = 0; index < repoList.length; index++)
			{
				allDrivers[index] = repoList[index].getShortName();
			}
			return allDrivers;
		}
		
		/**
		 * Every type except TERADATA, in declaration order; the capacity of 4 is the count of
		 * remaining types.
		 */
		public static RepositoryType[] getSupportedRepositoryTypes()
		{
			List<RepositoryType> repositoryTypeList = new ArrayList<RepositoryType>(4);
			
			for(RepositoryType type : values())
			{
				if (type != RepositoryType.TERADATA)
				{
					repositoryTypeList.add(type);
				}
			}

			return repositoryTypeList.toArray(new RepositoryType[repositoryTypeList.size()]);
		}

		/** Check to see the supplied URL is compatible with the RepositoryType
		 */
		private boolean supportsUrl(String url)
		{
			if ((url == null) || ("".equals(url.trim())))
			{
				return false;
			}
			else
			{
				// The compared prefix is the format text before "://", such as
				// "jdbc:informatica:oracle".
				int databaseLocIndex = this.simpleConnectString.indexOf("://");
				return url.startsWith(this.simpleConnectString.substring(0, databaseLocIndex));				
			}
		}

		/** Obtain the repository type based on the url
		 */
		public static RepositoryType getByUrl(String url)
		{
			RepositoryType foundType = null;
			for(RepositoryType type : RepositoryType.values())
			{
				if (type.supportsUrl(url))
				{
					foundType = type;
					break;
				}
			}
			
			return foundType;
		}
		
	}

	/**
	 * Enum class of repository name types. 
	 */
	public enum RepositoryNameInterpretation
	{
		DATABASE_NAME("DatabaseName", "Database Name", "DatabaseName"),
		ORACLE_SID("OracleSID", "Oracle SID", "SID"),
		ORACLE_SERVICENAME("OracleServiceName", "Oracle Service Name", "ServiceName");
		
		private final String internalName;
		private final String description;
		private final String jdbcName;
		
		private RepositoryNameInterpretation(String internalName, 
												String name,
												String jdbcName) 
		{
			this.internalName = internalName;
			this.description = name;
			this.jdbcName = jdbcName;
		}
		
		/** Obtain the internal name 
		 */
		public String getInternalName()
		{
			return internalName;
		}
		
		/** Description of the RepositoryNameInterpretation enum type
		 */
		public String getDescription()
		{
			return description;
		}
		
		/** Get the name for JDBC
		 */
		public String getJdbcName()
		{
			return jdbcName;
		}

		/** Get the name interpretation by internal name or description
		 */
		public static RepositoryNameInterpretation getInterpretationByName(String name)
		{
			for(RepositoryNameInterpretation type : RepositoryNameInterpretation.values())
			{
				if(type.internalName.equals(name))
				{
					return type;
				}
				else if(type.description.equals(name))
				{
					return type;
				}
			}
			
			return null;
		}
		
		/** Get descriptions for all Name Interpretations
		 */
		public static String[] getAllByDescription()
		{
			RepositoryNameInterpretation[] repoList = values();
			String[] allDrivers = new String[repoList.length];
			for (int index = 0; index < repoList.length; index++)
			{
				allDrivers[index] = repoList[index].getDescription();
			}
			return allDrivers;
		}
		
		/** Get the name interpretation by repository type or internal name or description
		 */
		public static RepositoryNameInterpretation getInterpretationByTypeOrName(
				RepositoryType type, String name)
		{
			// Only Oracle consults the name; every other type always gets DATABASE_NAME.
			if (type == RepositoryType.ORACLE)
			{
				return getInterpretationByName(name);
			}
			else
			{
				return DATABASE_NAME;
			}
		}
	}

}
