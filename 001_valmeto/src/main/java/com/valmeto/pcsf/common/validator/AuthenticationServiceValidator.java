package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.AuthenticationService;
import com.valmeto.pcsf.metadata.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Validates AuthenticationService as its superclass, then each of its users.
 */
public class AuthenticationServiceValidator extends ConfigurationValidator
{
	public AuthenticationServiceValidator()
	{
		// nothing to do here.
		return;
	}

	public void validate(PCSFObject obj, String objTrace, List errorList)
	 throws PCSFException
	{
		AuthenticationService authService = (AuthenticationService)obj;
		
		/*
		 * Add "AuthenticationService" string to the trace for the purposes
		 * of including it in messages that will be validated and are
		 * related to this class.
		 */
		objTrace += ".AuthenticationService";
		
		// Validate the AuthenticationService params.
		ConfigurationValidatorManager.validate( obj
												, AuthenticationService.class.getSuperclass()
												, objTrace, errorList);
		
		// system users...
		List users = authService.getUsers();
		
		// Users are checked after the service itself, so their errors follow the service's errors
		// in the list.
		validateUsers(users, objTrace, errorList);
		
		return;
	}
	
	/**
	 * A null list adds no errors. Each user is validated alone, must have a non-empty name without
	 * spaces, and must be unique.
	 */
	private void validateUsers(List users, String objTrace, List errorList)
	 throws PCSFException
	{
		if ( users == null )
			return;
		
		String strItr;
		List compareUsers = new ArrayList();
		int nUsers = users.size();
		for (int ii = 0 ; ii < nUsers ; ++ii)
		{
			User user = (User)users.get(ii);
			
			// validate the object alone.
			ConfigurationValidatorManager.validate(user, objTrace, errorList);
			
			// now the specialized tests perfromed by this class alone.
			String userName = user.getUserName();
			String userNameTrace = objTrace + ".UserName"; 
			
			validateName(userName, false, userNameTrace, errorList);
			
			// List.contains uses String.equals, so duplicates are matched case-sensitively: "bob"
			// and "Bob" both pass. Three users named "bob" give two errors.
			boolean sameUserName = compareUsers.contains(userName);
			if ( sameUserName )
			{
				// Error: name must be unique.
				InfaMessage errMsg = PcsfMsg.getInfaMessage(
										PcsfMsg.CONFIG_USER_DUPLICATE
										, new String[] { userName });
				strItr = userNameTrace + ": " + errMsg.toString();
	        	errorList.add(strItr);
			}
			
			// The name is added even when it is a duplicate, so every later repeat is reported as
			// well.
			compareUsers.add(userName);
		}
		return;
	}
}
