package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.WSHubProcess;

import java.util.List;

/**
 * This class validates the WSHubProcess object.
 */
public class WSHubProcessValidator extends ConfigurationValidator
{
	/**
	 * Validates the given WSHubProcess.
	 * @param obj The object to validate.
	 * @param objTrace Path name to the configuration object being validated.
	 * @param errorList List to contain the valiation errors.
	 * @exception PCSFException Thrown if the validator for the specified object cannot be found.
	 */
	public void validate( PCSFObject obj, String objTrace, List errorList ) throws PCSFException
	{
		WSHubProcess process = (WSHubProcess)obj;

		String nodeName = process.getNode( );
		// The node name is placed in the trace, as in ".WSHubProcess(node1)", so errors from
		// processes on different nodes can be told apart.
		objTrace += ".WSHubProcess(" + nodeName + ')';
		ConfigurationValidatorManager.validate( obj, WSHubProcess.class.getSuperclass( ), objTrace, errorList );
	}
}
