package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.service.WSHubServiceOptionListDef;
import com.valmeto.pcsf.metadata.WSHubService;

import java.util.List;

/**
 * This class validates the WSHubService object.
 *
 */
public class WSHubServiceValidator extends ConfigurationValidator
{
	/**
	 * Validates the given WSHubService.
	 * @param obj The object to validate.
	 * @param objTrace Path name to the configuration object being validated.
	 * @param errorList List to contain the valiation errors.
	 * @exception PCSFException Thrown if the validator for the specified object cannot be found.
	 */
	public void validate( PCSFObject obj, String objTrace, List errorList ) throws PCSFException
	{
		WSHubService service = (WSHubService)obj;

		String serviceName = service.getName( );
		// The service name in the trace tells errors from several services apart.
		objTrace += ".WSHubService(" + serviceName + ')';
		ConfigurationValidatorManager.validate( obj, WSHubService.class.getSuperclass( ), objTrace, errorList );
		// The options are checked against the shared option list definition after the inherited
		// fields. Their errors use the same ".WSHubService(name)" trace.
		WSHubServiceOptionListDef.getInstance( ).validate( service.getOptions( ), objTrace, errorList );
	}
}
