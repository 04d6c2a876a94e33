package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.UserInfo;

import java.util.List;

/**
 * This class validates the UserInfo object.
 */
public class UserInfoValidator extends ConfigurationValidator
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
		UserInfo info = (UserInfo)obj;

		objTrace += ".UserInfo";
		ConfigurationValidatorManager.validate( obj, UserInfo.class.getSuperclass( ), objTrace, errorList );
		// Each field is checked on its own and reported under its own suffix, such as
		// ".UserInfo.Email". A failing field does not stop the rest.
		validateString( info.getFullName( ), objTrace + ".FullName", errorList );
		// The description uses validateDescription, while the other text fields use
		// validateString.
		validateDescription( info.getDescription( ), objTrace + ".Description", errorList );
		validateString( info.getEmail( ), objTrace + ".Email", errorList );
		validateString( info.getPhone( ), objTrace + ".Phone", errorList );
	}
}
