package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.ServiceRef;

import java.util.List;

/**
 * This class validates the ServiceRef object.
 */
public class ServiceRefValidator extends ConfigurationValidator
{
	/**
	 * Validates the given service reference.
	 *
	 * @param obj The object to validate.
	 * @param objTrace Path name to the configuration object being validated.
	 * @param errorList List to contain the valiation errors.
	 * @exception PCSFException Thrown if the validator for the specified object cannot be found.
	 */
	public void validate( PCSFObject obj, String objTrace, List errorList ) throws PCSFException
	{
		// Inherited fields are validated first, and under the trace already extended with
		// ".ServiceRef".
		ServiceRef serviceRef = (ServiceRef)obj;

		objTrace += ".ServiceRef";
		ConfigurationValidatorManager.validate( obj, ServiceRef.class.getSuperclass( ), objTrace, errorList );
		validateName( serviceRef.getDomainName( ), false, objTrace + ".DomainName", errorList );
		// The service name is reported under ".ServiceRefName", so its trace reads
		// "<caller>.ServiceRef.ServiceRefName".
		validateName( serviceRef.getServiceName( ), true, objTrace + ".ServiceRefName", errorList );
	}
}
