/*
 * Checks the rules that span several repository service options, which a single option definition
 * cannot check alone: the database user and password must be set unless trusted connection is on,
 * and a tablespace name is accepted only for the DB2 database type. RepositoryServiceOptionListDef
 * registers this validator through setValidator, and its singleton reads typed values from the
 * option list. Each broken rule adds one message, prefixed with the object trace, to the caller's
 * error list. Checking does not stop at the first failure.
 */
package com.valmeto.pcsf.common.service;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.options.ListValidator;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.common.utilities.StringUtility;

import java.util.List;

/**
 * @see com.valmeto.pcsf.common.options.ListValidator
 */

public class RepositoryServiceOptionListValidator implements ListValidator
{
	public boolean validate( List options, String objectTrace, List errors )
	{
		boolean succeed = true;
        OptionListDef listDef = RepositoryServiceOptionListDef.getInstance();
        
		boolean trustedConnection = listDef.fetchBooleanValue(options, 
		        RepositoryServiceOptionListDef.OPTION_TRUSTED_CONNECTION);
		
		if ( !trustedConnection )
		{
			String dbUser = OptionUtility.getOption( options, RepositoryServiceOptionListDef.OPTION_DB_USER).getValue();
			if ( StringUtility.isEmpty( dbUser ) )
			{
				String [] args = { RepositoryServiceOptionListDef.OPTION_DB_USER };
				InfaMessage message =  PcsfMsg.getInfaMessage( PcsfMsg.CONFIG_OPTION_MISSING, args );
				errors.add( objectTrace+": "+message.toString() );	
				succeed = false;
			}
			
			String dbPassword = OptionUtility.getOption( options, RepositoryServiceOptionListDef.OPTION_DB_PASSWORD).getValue();
			if ( StringUtility.isEmpty( dbPassword ) )
			{
				String [] args = { RepositoryServiceOptionListDef.OPTION_DB_PASSWORD };
				InfaMessage message =  PcsfMsg.getInfaMessage( PcsfMsg.CONFIG_OPTION_MISSING, args );
				errors.add( objectTrace+": "+message.toString() );	
				succeed = false;
			}
		}

		String databaseType = listDef.fetchStringValue(options, 
		        RepositoryServiceOptionListDef.OPTION_DATABASE_TYPE);
		// The comparison ignores case, so "db2" counts as DB2. A null database type takes the
		// non-DB2 branch, because equalsIgnoreCase(null) returns false.
		if ( !RepositoryServiceOptionListDef.CHOICE_DATABASE_TYPE_DB2.equalsIgnoreCase( databaseType ))
		{
			String tablespaceName = listDef.fetchStringValue(options, 
			        RepositoryServiceOptionListDef.OPTION_TABLESPACE_NAME);
			if ( !StringUtility.isEmpty( tablespaceName ) )
			{
				InfaMessage message =  PcsfMsg.getInfaMessage( PcsfMsg.CONFIG_OPTION_INVALID_TABLESPACE_NAME );
				errors.add( objectTrace+": "+message.toString() );	
				succeed = false;
			}
		}

		// The result is true only when no message was added during this call.
		return succeed;
	}

}
