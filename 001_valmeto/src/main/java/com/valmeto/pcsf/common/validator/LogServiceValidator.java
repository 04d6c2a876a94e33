package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.service.LogServiceOptionListDef;
import com.valmeto.pcsf.metadata.LogService;

import java.util.List;

/**
 * This class validates the LogService object: its inherited fields and processes, then its options
 * against the log service option list definition.
 */
public class LogServiceValidator extends ConfigurationValidator
{
	public void validate( PCSFObject obj, String objTrace, List errorList ) throws PCSFException
	{
		LogService service = (LogService)obj;

		objTrace += ".LogService(" + service.getName( ) + ')';
		ConfigurationValidatorManager.validate( obj, LogService.class.getSuperclass( ), objTrace, errorList );
		LogServiceOptionListDef.getInstance( ).validate( service.getOptions( ), objTrace, errorList );
	}
}
