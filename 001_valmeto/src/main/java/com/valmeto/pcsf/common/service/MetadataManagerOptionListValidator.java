/*
 * Checks and normalizes a MMServiceOptions option list in five groups, run in order: general,
 * database, configuration, connection pool and advanced. Each group appends messages of the form
 * "objTrace: message" to errorList and returns false on failure. Several steps also rewrite option
 * values in place, giving the canonical DatabaseType, the code page description, a default
 * FileLocation and the canonical ODBC flag. Number checks read required flags and bounds from the
 * MMServiceOptionListDef singleton, and code page matching loads its list from the repository
 * locale manager inside an initialized thread environment.
 */
package com.valmeto.pcsf.common.service;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.options.ListValidator;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.common.utilities.RepositoryUtility;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.Option;
import com.valmeto.powercenter.sdk.SDKException;
import com.valmeto.powercenter.sdkint.repository.ICodePageInfo;
import com.valmeto.powercenter.sdkint.repository.ILocaleManager;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class MetadataManagerOptionListValidator implements ListValidator
{
	/**
	 * The groups are chained with short-circuit and, so once one fails the later groups neither
	 * run their checks nor apply their rewrites. For example, a missing DatabaseType leaves
	 * URLScheme, the keystore and the ODBC mode unexamined.
	 */
	public boolean validate(List options, String objTrace, List errorList)
	{
		boolean result = true;

		// General properties
		result = result && validateGeneralProperties(options, objTrace, errorList);
		
		// Database properties
		result = result && validateDatabaseProperties(options, objTrace, errorList);

		// Configuration properties
		result = result && validateConfigurationProperties(options, objTrace, errorList);

		// Connection pool properties
		result = result && validateConnectionPoolProperties(options, objTrace, errorList);

		// Advanced properties
		result = result && validateAdvancedProperties(options, objTrace, errorList);

		return result;
	}

	/**
	 * Only the two ports can fail here, and AgentPort is skipped if PortNumber fails. FileLocation
	 * never causes an error: an empty value is replaced with a concrete path.
	 */
	private boolean validateGeneralProperties(List options,String objTrace, List errorList)
	{
		boolean result = true;
		result = result && validateNumber(options, objTrace, errorList, "PortNumber");
		result = result && validateNumber(options, objTrace, errorList, "AgentPort");
		
		// Default the file location to a directory under INFA_HOME
		String fileLocation = OptionUtility.getOption(options, "FileLocation").getValue();
		if (StringUtility.isEmpty(fileLocation))
		{
			// For example, an INFA_HOME of /opt/infa on Unix gives
			// /opt/infa/server/tomcat/mm_files/[instanceName], with the bracketed token kept
			// literally.
			String home = System.getProperty("INFA_HOME");
			StringBuffer buff = new StringBuffer(home);
			buff.append(File.separator).append("server");
			buff.append(File.separator).append("tomcat");
			buff.append(File.separator).append("mm_files");
			buff.append(File.separator).append("[instanceName]");
			String dir = buff.toString();

			OptionUtility.getOption(options, "FileLocation").setValue(dir);
		}
		
		return result;
	}

	
	/**
	 * Most checks here set false directly, so every missing field is reported in one pass. Only
	 * the DatabasePort check is chained, and it is skipped once any earlier check in this method
	 * has failed.
	 */
	private boolean validateDatabaseProperties(List options, String objTrace,
			List errorList)
	{
		boolean result = true;
		
		OptionListDef def = MMServiceOptionListDef.getInstance();

		// Database type
		String dbType = OptionUtility.getOption(options, "DatabaseType").getValue();
		if (StringUtility.isEmpty(dbType))
		{
			String[] args = new String[]{"DatabaseType"};
			InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args); 
			errorList.add(objTrace + ": " + err.toString());
			result = false;
		}
		else
		{
			// Input is matched to the canonical constant without regard to case, for example "db2"
			// becomes "DB2". An unrecognized type becomes Oracle with no error. The result is
			// written back so the tablespace check below sees the canonical value.
			if (dbType.equalsIgnoreCase(MMServiceOptionListDef.CHOICE_DATABASE_TYPE_DB2))
				dbType = MMServiceOptionListDef.CHOICE_DATABASE_TYPE_DB2;
			else if (dbType.equalsIgnoreCase(MMServiceOptionListDef.CHOICE_DATABASE_TYPE_MSSQL_SERVER))
				dbType = MMServiceOptionListDef.CHOICE_DATABASE_TYPE_MSSQL_SERVER;
			else if (dbType.equalsIgnoreCase(MMServiceOptionListDef.CHOICE_DATABASE_TYPE_ORACLE))
				dbType = MMServiceOptionListDef.CHOICE_DATABASE_TYPE_ORACLE;
			else if (dbType.equalsIgnoreCase(MMServiceOptionListDef.CHOICE_DATABASE_TYPE_SYBASE))
				dbType = MMServiceOptionListDef.CHOICE_DATABASE_TYPE_SYBASE;
			else
				dbType = MMServiceOptionListDef.CHOICE_DATABASE_TYPE_ORACLE;
			OptionUtility.getOption(options, "DatabaseType").setValue(dbType);
		}
				
		

		// Code page
		String codePage = null;
		Option codePageOption = OptionUtility.getOption(options, "CodePage");
		// Unlike the other lookups, a missing CodePage entry is tolerated here; it is treated as
		// empty and reported as missing.
		if (codePageOption == null)
			codePage = null;
		else
			codePage = codePageOption.getValue();
		if (StringUtility.isEmpty(codePage))
		{
			String[] args = new String[]{"CodePage"};
			InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args); 
			errorList.add(objTrace + ": " + err.toString());
			result = false;
		}
		else
		{
			// A null result covers both an unknown name and a failure to load the code page list,
			// and both are reported as an invalid value.
			String validCodePage = getValidCodePage(codePage);
			if (validCodePage == null)
			{
				String[] args = new String[]{"CodePage"};
				InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_INVALID_VALUE, args); 
				errorList.add(objTrace + ": " + err.toString());
				result = false;
			}
			else
			{
				OptionUtility.getOption(options, "CodePage").setValue(validCodePage);
			}
		}

		// Connect string
		String connectString = OptionUtility.getOption(options, "ConnectString").getValue();
		if (StringUtility.isEmpty(connectString))
		{
			String[] args = new String[]{"ConnectString"};
			InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args); 
			errorList.add(objTrace + ": " + err.toString());
			result = false;
		}

		// Hostname
		String dbHost = OptionUtility.getOption(options, "DatabaseHostname").getValue();
		if (StringUtility.isEmpty(dbHost))
		{
			String[] args = new String[]{"DatabaseHostname"};
			InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args); 
			errorList.add(objTrace + ": " + err.toString());
			result = false;
		}

		// Port
		result = result && validateNumber(options, objTrace, errorList, "DatabasePort");

		// Database name
		String dbName = OptionUtility.getOption(options, "DatabaseName").getValue();
		if (StringUtility.isEmpty(dbName))
		{
			String[] args = new String[]{"DatabaseName"};
			InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args); 
			errorList.add(objTrace + ": " + err.toString());
			result = false;
		}

		// User
		String user = OptionUtility.getOption(options, "DBUser").getValue();
		if (StringUtility.isEmpty(user))
		{
			String[] args = new String[]{"DBUser"};
			InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args); 
			errorList.add(objTrace + ": " + err.toString());
			result = false;
		}

		// Password
		String passwd = OptionUtility.getOption(options, "DBPassword").getValue();
		if (StringUtility.isEmpty(passwd))
		{
			String[] args = new String[]{"DBPassword"};
			InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args); 
			errorList.add(objTrace + ": " + err.toString());
			result = false;
		}

		// A tablespace name is only allowed for DB2
		String dbType_ = def.fetchStringValue(options, MMServiceOptionListDef.OPTION_DATABASE_TYPE);
		// The type is fetched from the same options list after DatabaseType was rewritten above.
		// Any type other than DB2, compared without regard to case, makes a non-empty tablespace
		// name an error.
		if (!MMServiceOptionListDef.CHOICE_DATABASE_TYPE_DB2.equalsIgnoreCase(dbType_))
		{
			String tablespaceName = def.fetchStringValue(options, MMServiceOptionListDef.OPTION_TABLESPACE_NAME);
			if (!StringUtility.isEmpty(tablespaceName))
			{
				InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_INVALID_TABLESPACE_NAME); 
				errorList.add(objTrace + ": " + err.toString());
				result = false;
			}
		}
		
		return result;
	}
	
	private boolean validateConfigurationProperties(List options, String objTrace,
			List errorList)
	{
		boolean result = true;
		
		MMServiceOptionListDef.getInstance();
		
		// URL Scheme
		String urlScheme = OptionUtility.getOption(options, "URLScheme").getValue();
		if (StringUtility.isEmpty(urlScheme))
		{
			String[] args = new String[]{"URLScheme"};
			InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args); 
			errorList.add(objTrace + ": " + err.toString());
			result = false;
			// The scheme falls back to http after the error is reported, so the keystore check
			// below still runs and does not demand a keystore.
			urlScheme = MMServiceOptionListDef.CHOICE_URL_SCHEME_HTTP;
		}

		// Keystore file
		String keystore = OptionUtility.getOption(options, "keystoreFile").getValue();
		if (StringUtility.isEmpty(keystore))
		{
			// The keystore file is required only for https, compared without regard to case, so
			// "HTTPS" needs one too.
			if (urlScheme.equalsIgnoreCase(MMServiceOptionListDef.CHOICE_URL_SCHEME_HTTPS))
			{
				String[] args = new String[]{"keystoreFile"};
				InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args); 
				errorList.add(objTrace + ": " + err.toString());
				result = false;
			}
		}
		// Max concurrent requests 
		result = result && validateNumber(options, objTrace, errorList, "MaxConcurrentRequests");
		
		// Max queue length 
		result = result && validateNumber(options, objTrace, errorList, "MaxQueueLength");
		
		return result;
	}

	
	/**
	 * MaximumWaitTime is checked only if MaximumActiveConnections passed.
	 */
	private boolean validateConnectionPoolProperties(List options, String objTrace,
			List errorList)
	{
		boolean result = true;
		result = result && validateNumber(options, objTrace, errorList, "MaximumActiveConnections");
		result = result && validateNumber(options, objTrace, errorList, "MaximumWaitTime");
		return result;
	}

	
	private boolean validateAdvancedProperties(List options, String objTrace,
			List errorList)
	{
		boolean result = true;
				
		// Max heap size 
		result = result && validateNumber(options, objTrace, errorList, "MaxHeapSize");
		
		// Timeout interval 
		result = result && validateNumber(options, objTrace, errorList, "TimeoutInterval");
				
		// Stage pool size  
		result = result && validateNumber(options, objTrace, errorList, "StagePoolSize");
		result = result && validateNumber(options, objTrace, errorList, "MetadataTreeMaxFolderChilds");
		// ODBC connection mode
		Option odbcConnectionModeOption = OptionUtility.getOption(options, "ODBCConnectionMode");
		// A missing entry or an empty value is left unchanged. Any other value becomes "True" if
		// it equals true in any case and "False" otherwise, for example "yes" becomes "False",
		// with no error.
		if(odbcConnectionModeOption != null)
		{
			String odbcConnectionMode = odbcConnectionModeOption.getValue();
			if(!StringUtility.isEmpty(odbcConnectionMode))
			{
				if(odbcConnectionMode.equalsIgnoreCase(MMServiceOptionListDef.CHOICE_ODBC_CONNECTION_MODE_TRUE))
					OptionUtility.getOption(options, "ODBCConnectionMode").setValue(MMServiceOptionListDef.CHOICE_ODBC_CONNECTION_MODE_TRUE);
				else
					OptionUtility.getOption(options, "ODBCConnectionMode").setValue(MMServiceOptionListDef.CHOICE_ODBC_CONNECTION_MODE_FALSE);			
			}
		}

		return result;
	}
	
	/**
	 * An empty value fails only when the definition marks the option required, and options the
	 * definition does not treat as numbers pass unchecked. Numbers must parse as a Java int and,
	 * when both bounds are defined, lie within them inclusive.
	 */
	private boolean validateNumber(List options, String objTrace,
			List errorList, String optionName)
	{
		boolean result = true;

		OptionListDef def = MMServiceOptionListDef.getInstance();

		String valueStr = OptionUtility.getOption(options, optionName).getValue();
		int value = 0;
		
		if (StringUtility.isEmpty(valueStr))
		{
			if (def.isRequired(optionName))
			{
				String[] args = new String[]{optionName};
				InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args); 
				errorList.add(objTrace + ": " + err.toString());
				result = false;
			}
		}
		else if (def.isNumber(optionName))
		{
			try
			{
				// Text such as "abc", or a value outside the int range such as "2147483648", fails
				// here and is reported as an invalid number rather than as out of range.
				value = Integer.parseInt(valueStr);
			}
			catch (Exception e)
			{
				String[] args = new String[]{optionName};
				InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_INVALID_NUMBER, args); 
				errorList.add(objTrace + ": " + err.toString());
				result = false;
			}
			
			// On this path result is still true only if parsing succeeded, which keeps the
			// starting value of 0 from being range-checked after a parse failure.
			if (result
					&& def.getMinValue(optionName) != null
					&& def.getMaxValue(optionName) != null)
			{
				int min = def.getMinValue(optionName).intValue();
				int max = def.getMaxValue(optionName).intValue();
				if (value < min || value > max)
				{
					// For example, a value of 20 with bounds 30 and 600 gives the arguments "20",
					// "30" and "600" for the range message.
					String[] args = new String[]
					{
							Integer.toString(value),
							Integer.toString(min),
							Integer.toString(max)
					};
					InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_VALUE_MUST_BETWEEN_RANGE, args); 
					errorList.add(objTrace + ": " + err.toString());
					result = false;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Two passes make a description match anywhere in the list win over an ISO name match. Either
	 * way the description is returned, so the stored value ends up in description form.
	 */
	private String getValidCodePage(String displayLabel)
	{
		List codePages = listCodePages();
		if (codePages == null)
			return null;
		for (Iterator iter=codePages.iterator(); iter.hasNext(); )
		{
			ICodePageInfo info = (ICodePageInfo)iter.next();
			if (info.getDescription().equalsIgnoreCase(displayLabel))
				return info.getDescription();
		}

		for (Iterator iter=codePages.iterator(); iter.hasNext(); )
		{
			ICodePageInfo info = (ICodePageInfo)iter.next();
			if (info.getISOName().equalsIgnoreCase(displayLabel))
				return info.getDescription();
		}

		return null;
	}

	/**
	 * Each call initializes the repository thread environment, asks the locale manager for code
	 * pages, and releases the environment in finally, even when an exception escapes.
	 */
	private List listCodePages()
	{
		try
		{
			RepositoryUtility.ThreadEnv.initThread();
			ILocaleManager localeManager = ILocaleManager.getInstance();
			// The list is filtered from the end so that removing an index does not shift entries
			// the loop has yet to visit.
			List codePages = localeManager.listCodePages(0, 3);
			// Keep only the ASCII-based code pages
			for (int i=codePages.size()-1; i >= 0; i--)
			{
				ICodePageInfo info = (ICodePageInfo)codePages.get(i);
				if (!localeManager.isCodepageASCIIBased(info.getID()))
					codePages.remove(i);
			}
			return codePages;
		}
		catch(SDKException e)
		{
			// SDK failures are printed and turned into null instead of propagating, and the caller
			// then reports an invalid code page.
			e.printStackTrace();
			return null;
		}
		finally
		{
			try
			{
				RepositoryUtility.ThreadEnv.deinitThread();
			}
			catch (SDKException e)
			{
				e.printStackTrace();
			}
		}
	}
}
