/*
 * Checks an RTM service option list against RTMServiceOptionListDef and cross-option rules,
 * appending one "objTrace: message" string to errorList per problem and returning false if any
 * check failed. validate chains five groups with short-circuit &&, so a failing group stops later
 * groups and their errors are never collected. Inside a group, string presence checks always run,
 * while numeric checks go through validateNumber only while the group still passes. The database
 * group can rewrite the DatabaseType value in place. Two private helpers look up ASCII-based code
 * pages through the repository locale manager.
 */
package com.valmeto.pcsf.common.service;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.options.ListValidator;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.common.utilities.RepositoryUtility;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.powercenter.sdk.SDKException;
import com.valmeto.powercenter.sdkint.repository.ICodePageInfo;
import com.valmeto.powercenter.sdkint.repository.ILocaleManager;

import java.util.Iterator;
import java.util.List;

public class ReferenceTableManagerOptionListValidator implements ListValidator {
	
    /**
     * For example, a missing DBUser fails the database group, so the configuration, pool and
     * advanced checks never run and errorList holds only general and database messages.
     */
    public boolean validate(List options, String objTrace, List errorList) {
    	boolean result = true;
		
		result = result && validateGeneralProperties(options, objTrace, errorList);
		result = result && validateDatabaseProperties(options, objTrace, errorList);
		result = result && validateConfigurationProperties(options, objTrace, errorList);
		result = result && validateConnectionPoolProperties(options, objTrace, errorList);
		result = result && validateAdvancedProperties(options, objTrace, errorList);
		
		return result;
    }
    
    private boolean validateGeneralProperties(
    					List options, String objTrace, 
    					List errorList) {
    	boolean result = true;
    	
    	result = result && validateNumber(options, objTrace, errorList, 
    										  RTMServiceOptionListDef.OPTION_PORT_NUMBER);
    	
		return result;
    }
    
    private boolean validateDatabaseProperties(
    					List options, String objTrace, 
    					List errorList) {
    	InfaMessage err;
    	String[] args;
    	boolean result = true;
    	OptionListDef def = RTMServiceOptionListDef.getInstance();
    	
    	// Validate DB type
		String dbType = OptionUtility.getOption(options, RTMServiceOptionListDef.OPTION_DATABASE_TYPE).getValue();
    	// Known types are matched ignoring case, but a non-empty unknown value is overwritten with
    	// Oracle in the caller's option list instead of being reported, e.g. "mysql" becomes
    	// Oracle with no error.
    	if (StringUtility.isEmpty(dbType)) {
    		args = new String[] { RTMServiceOptionListDef.OPTION_DATABASE_TYPE };
        	err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args);
        	errorList.add(objTrace + ": " + err.toString());
        	result = false;
    	} else if (dbType.equalsIgnoreCase(RTMServiceOptionListDef.CHOICE_DATABASE_TYPE_DB2)) {
			dbType = RTMServiceOptionListDef.CHOICE_DATABASE_TYPE_DB2;
		} else if (dbType.equalsIgnoreCase(RTMServiceOptionListDef.CHOICE_DATABASE_TYPE_MSSQL_SERVER)) {
			dbType = RTMServiceOptionListDef.CHOICE_DATABASE_TYPE_MSSQL_SERVER;
		} else if (dbType.equalsIgnoreCase(RTMServiceOptionListDef.CHOICE_DATABASE_TYPE_ORACLE)) {
			dbType = RTMServiceOptionListDef.CHOICE_DATABASE_TYPE_ORACLE;
		} else {
			OptionUtility.getOption(options, RTMServiceOptionListDef.OPTION_DATABASE_TYPE).
							setValue(RTMServiceOptionListDef.CHOICE_DATABASE_TYPE_ORACLE);
		}
    	
    	// Validate DB host name
    	String dbHost = OptionUtility.getOption(options, RTMServiceOptionListDef.OPTION_DATABASE_HOSTNAME).
		   					getValue();
    	// A failed type or host check already sets result false, which makes the port check below
    	// skip validateNumber entirely.
    	if (StringUtility.isEmpty(dbHost)) {
			args = new String[] { RTMServiceOptionListDef.OPTION_DATABASE_HOSTNAME };
        	err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args);
        	errorList.add(objTrace + ": " + err.toString());
        	result = false;
    	}
    	
    	// Validate DB port
    	result = result && validateNumber(options, objTrace, errorList, 
										  RTMServiceOptionListDef.OPTION_DATABASE_PORT);
    	
    	// Validate DB name
    	String dbName = OptionUtility.getOption(options, RTMServiceOptionListDef.OPTION_DATABASE_NAME).
    						getValue();
    	if (StringUtility.isEmpty(dbName)) {
    		args = new String[] { RTMServiceOptionListDef.OPTION_DATABASE_NAME };
        	err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args);
        	errorList.add(objTrace + ": " + err.toString());
        	result = false;
    	}
    	
    	// Validate DB user
    	String user = OptionUtility.getOption(options, RTMServiceOptionListDef.OPTION_DB_USER).getValue();
    	if (StringUtility.isEmpty(user)) {
    		args = new String[] { RTMServiceOptionListDef.OPTION_DB_USER };
    		err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args);
    		errorList.add(objTrace + ": " + err.toString());
        	result = false;
    	}
    		
    	// Validate DB password
    	String passwd = OptionUtility.getOption(options, RTMServiceOptionListDef.OPTION_DB_PASSWORD).getValue();
    	if (StringUtility.isEmpty(passwd)) {
    		args = new String[] { RTMServiceOptionListDef.OPTION_DB_PASSWORD };
    		err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args);
    		errorList.add(objTrace + ": " + err.toString());
        	result = false;
    	}
    	
    	
		String tablespaceName;
    	// This check runs even when earlier checks failed, and the type is compared ignoring case,
    	// so "db2" exempts the tablespace name, while any non-empty name with another type adds an
    	// invalid-tablespace message.
    	if (!RTMServiceOptionListDef.CHOICE_DATABASE_TYPE_DB2.equalsIgnoreCase(
    	    			def.fetchStringValue(options, RTMServiceOptionListDef.OPTION_DATABASE_TYPE))) {
    		tablespaceName = def.fetchStringValue(options, RTMServiceOptionListDef.OPTION_TABLESPACE_NAME);
    		if (!StringUtility.isEmpty(tablespaceName)) {
    			err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_INVALID_TABLESPACE_NAME);
            	errorList.add(objTrace + ": " + err.toString());
            	result = false;
    		}
    	}

    	
		return result;
    }
    
    private boolean validateConfigurationProperties(
    					List options, String objTrace, 
    					List errorList) {
    	InfaMessage err;
    	String[] args;
    	boolean result = true;
    	OptionListDef def = RTMServiceOptionListDef.getInstance();
    	
    	// Validate URLScheme
    	String urlScheme = OptionUtility.getOption(options, RTMServiceOptionListDef.OPTION_URL_SCHEME).
    						getValue();
    	// A missing scheme is reported and then treated locally as http, so the keystore check
    	// below still runs without demanding a keystore.
    	if (StringUtility.isEmpty(urlScheme)) {
    		args = new String[] { RTMServiceOptionListDef.OPTION_URL_SCHEME };
        	err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args);
        	errorList.add(objTrace + ": " + err.toString());
        	result = false;
        	urlScheme = RTMServiceOptionListDef.CHOICE_URL_SCHEME_HTTP;
    	}
    	
    	// Validate keystore file
    	String keystore = OptionUtility.getOption(options, RTMServiceOptionListDef.OPTION_KEYSTORE_FILE).getValue();
    	// A keystore is required only with https, compared ignoring case; if this check or the
    	// scheme check fails, the two number checks below are skipped.
    	if (StringUtility.isEmpty(keystore) && 
    		urlScheme.equalsIgnoreCase(RTMServiceOptionListDef.CHOICE_URL_SCHEME_HTTPS)) {
    		args = new String[] { RTMServiceOptionListDef.OPTION_KEYSTORE_FILE };
        	err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args);
        	errorList.add(objTrace + ": " + err.toString());
        	result = false;
    	}
    		
    	// Validate max concurrent requests
    	result = result && validateNumber(options, objTrace, errorList, 
				  RTMServiceOptionListDef.OPTION_MAX_CONCURRENT_REQUESTS);

    	// Validate max queue length
    	result = result && validateNumber(options, objTrace, errorList, 
				  RTMServiceOptionListDef.OPTION_MAX_QUEUE_LENGTH);
    	
    	
		return result;
    }
    
    private boolean validateConnectionPoolProperties(
					List options, String objTrace, 
					List errorList) {
    	// The wait-time check runs only if the active-connection check passed.
    	boolean result = true;

    	// Validate maximum active connections
    	result = result && validateNumber(options, objTrace, errorList, 
				  RTMServiceOptionListDef.OPTION_MAXIMUM_ACTIVE_CONNECTIONS);

		// Validate maximum wait time
    	result = result && validateNumber(options, objTrace, errorList, 
				  RTMServiceOptionListDef.OPTION_MAXIMUM_WAIT_TIME);
    	
        	
    	return result;
    }
    
    private boolean validateAdvancedProperties(
					List options, String objTrace, 
					List errorList) {
    	boolean result = true;

    	// Validate maximum heap size
    	result = result && validateNumber(options, objTrace, errorList, 
				  RTMServiceOptionListDef.OPTION_MAX_HEAP_SIZE);
    	
    	return result;
    }
    
    /**
     * Checks one option of RTMServiceOptionListDef: an empty value is an error only if the
     * definition marks the option required. A non-empty value is parsed and range-checked only if
     * marked numeric, and other non-empty values pass unchecked.
     */
    private boolean validateNumber(List options, String objTrace, List errorList, String optionName) {
    	InfaMessage err;
    	String[] args;
    	boolean result = true;
    	OptionListDef def = RTMServiceOptionListDef.getInstance();
		String valueStr = OptionUtility.getOption(options, optionName).getValue();
		// This stays 0 unless parsing succeeds; after a failed parse result is false, so the range
		// check never reads it.
		int value = 0;
		
		if (StringUtility.isEmpty(valueStr)) {
	   		if (def.isRequired(optionName)) {
	   			args = new String[] { optionName };
    	   		err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING, args);
    	   		errorList.add(objTrace + ": " + err.toString());
		       	result = false;
	   		}
		} else {
			if (def.isNumber(optionName)) {
	   			try {
	   				// parseInt rejects blanks, decimals and values beyond int range, so " 20" or
	   				// "2147483648" are both reported as invalid numbers.
	   				value = Integer.parseInt(valueStr);
	   			} catch (Exception e) {
	   				args = new String[] { optionName };
        	   		err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_INVALID_NUMBER, args);
        	   		errorList.add(objTrace + ": " + err.toString());
    			   	result = false;
    		   	}
	   			
		       	// The range check needs both bounds, and with only one defined any integer passes.
		       	// For example, MaxHeapSize 128 against bounds 256 and 4096 yields arguments "128",
		       	// "256", "4096".
		       	if (result && def.getMinValue(optionName) != null && 
		       				  def.getMaxValue(optionName) != null) {
		       		int min = def.getMinValue(optionName).intValue();
		       		int max = def.getMaxValue(optionName).intValue();
		       		if (value < min || value > max) {
		       			args = new String[] { Integer.toString(value), 
		       								  Integer.toString(min), 
		       								  Integer.toString(max) };
	            		err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_VALUE_MUST_BETWEEN_RANGE, args);
	            		errorList.add(objTrace + ": " + err.toString());
	    			   	result = false;
		       		}
		       	}
	   		}
		}      	
    	return result;
    }
    
    
	/**
	 * Resolves a label to a code page description, first matching descriptions and then ISO names,
	 * both ignoring case. A description match wins even if another page's ISO name also matches,
	 * and null means nothing matched.
	 */
	private String getValidCodePage(String displayLabel)
	{
		List codePages = listCodePages();
		Iterator iter = codePages.iterator();					
		while (iter.hasNext()) 
		{
			ICodePageInfo info = (ICodePageInfo) iter.next();				
			if (info.getDescription().equalsIgnoreCase(displayLabel)) 
			{
				return info.getDescription();
			}
		}
		
		iter = codePages.iterator();					
		while (iter.hasNext()) 
		{
			ICodePageInfo info = (ICodePageInfo) iter.next();				
			if (info.getISOName().equalsIgnoreCase(displayLabel)) 
			{
				return info.getDescription();
			}
		}
		
		return null;
	}
	
	
	/**
	 * Returns only ASCII-based code pages from the locale manager, or null after an SDKException,
	 * which is printed rather than thrown.
	 */
	private List listCodePages() {				
		try
		{
			// The thread environment is set up before the locale manager is used and torn down in
			// the finally block, on success and on failure.
			RepositoryUtility.ThreadEnv.initThread();
			ILocaleManager localeManager = ILocaleManager.getInstance();
			List codePages;
			// Get all code pages
			codePages = localeManager.listCodePages(0, 3); 
			
			// Remove all the non ASCII based code page from the list
			int dwIndex;
	        // Walks from the end so that removing an entry by index does not shift entries not yet
	        // visited.
	        for(dwIndex = codePages.size() - 1; dwIndex >= 0; dwIndex--)
	        {
	        	ICodePageInfo info = (ICodePageInfo) codePages.get(dwIndex);
	            if(!localeManager.isCodepageASCIIBased(info.getID()))
	                codePages.remove(dwIndex);
	        }
			return codePages;
		}
		catch (SDKException e)
		{
			e.printStackTrace();
		}
		finally 
		{
			try
			{
				// A failure here is only printed, so it never replaces the method's return value.
				RepositoryUtility.ThreadEnv.deinitThread();
			}
			catch (SDKException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}
	
}
