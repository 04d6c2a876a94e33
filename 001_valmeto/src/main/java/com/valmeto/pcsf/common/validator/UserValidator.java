package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.User;

import java.util.List;

/**
 * This class validates the User object.
 */
public class UserValidator extends ConfigurationValidator
{
	/**
	 * Validates the given user.
	 * @param obj The object to validate.
	 * @param objTrace Path name to the configuration object being validated.
	 * @param errorList List to contain the valiation errors.
	 * @exception PCSFException Thrown if the validator for the specified object cannot be found.
	 */
	public void validate( PCSFObject obj, String objTrace, List errorList ) throws PCSFException
	{
		User user = (User)obj;

		objTrace += ".User";
		ConfigurationValidatorManager.validate( obj, User.class.getSuperclass( ), objTrace, errorList );
		validatePrincipalName( user.getUserName( ), objTrace + ".UserName", errorList );
		// The password is stored encrypted, so it is decrypted before the password rules run. The
		// plain text is only passed on, not kept.
		validatePassword( PcsfCryptographer.decryptData( user.getEncryptedPassword( ) ), objTrace + ".Password", errorList );
		// The nested info is validated after the user's own fields, with ".User" in its trace.
		ConfigurationValidatorManager.validate( user.getInfo(), objTrace, errorList );
	}
}
