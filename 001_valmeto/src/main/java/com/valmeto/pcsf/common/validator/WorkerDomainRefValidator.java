/*
 * Checks a worker domain reference by first running the parent type's validator under a trace
 * ending in ".WorkerDomainRef", then adding an error for an empty user name and another for an
 * empty password. Errors are appended to the list rather than thrown, so both can be reported in
 * one pass.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.WorkerDomainRef;

import java.util.List;

/**
 * This class validates the WorkerDomainRef object.
 */
public class WorkerDomainRefValidator extends ConfigurationValidator
{
	public void validate( PCSFObject obj, String objTrace, List errorList ) throws PCSFException
	{
		WorkerDomainRef domainRef = (WorkerDomainRef)obj;

		objTrace += ".WorkerDomainRef";
		// Passing the superclass makes the manager validate the inherited fields of this same
		// object.
		ConfigurationValidatorManager.validate( obj, WorkerDomainRef.class.getSuperclass( ), objTrace, errorList );

		String domainUser = domainRef.getUserName( );
		String domainPass = domainRef.getEncryptedPassword( );

		if( StringUtility.isEmpty( domainUser ) )
		{
			InfaMessage err = PcsfMsg.getInfaMessage( PcsfMsg.CONFIG_WORKER_DOMAIN_REF_MISSING_DOMAIN_USER );
			errorList.add( objTrace + ": " + err.toString( ) );
		}

		// The password is checked only for presence, in its stored encrypted form, without
		// decrypting it.
		if( StringUtility.isEmpty( domainPass ) )
		{
			InfaMessage err = PcsfMsg.getInfaMessage( PcsfMsg.CONFIG_WORKER_DOMAIN_REF_MISSING_DOMAIN_PASS );
			errorList.add( objTrace + ": " + err.toString( ) );
		}
	}
}
