package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.UserInfoLocate;

import java.util.List;

/**
 * This class validates the UserInfoLocate object.
 */
public class UserInfoLocateValidator extends ConfigurationValidator
{

	/**
	 * Validates the given domain user info.
	 *
	 * @param obj The object to validate.
	 * @param objTrace Path name to the configuration object being validated.
	 * @param errorList List to contain the valiation errors.
	 * @exception PCSFException Thrown if the validator for the specified object cannot be found.
	 */
	public void validate( PCSFObject obj, String objTrace, List errorList ) throws PCSFException
	{
		UserInfoLocate userInfoLocate = (UserInfoLocate)obj;

		objTrace += ".UserInfoLocate";
		ConfigurationValidatorManager.validate( obj, UserInfoLocate.class.getSuperclass( ), objTrace, errorList );
		// The user name goes through validateName, not validatePrincipalName.
		validateName( userInfoLocate.getUserName( ), false, objTrace + ".UserName", errorList );
		// The nested info is validated as a separate object under the ".UserInfoLocate" trace,
		// after the user name.
		ConfigurationValidatorManager.validate( userInfoLocate.getInfo( ), objTrace, errorList );
	}
}
