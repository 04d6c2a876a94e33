package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.ReportingService;
import com.valmeto.pcsf.metadata.ReportingServiceProcess;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * ReportingServiceProcessValidator  extends ConfigurationValidator and performs Reporting Service Process Validations inside a domain
 *
 */
public class ReportingServiceProcessValidator extends ConfigurationValidator
{
		   
	/**  Logger instance to debug log messages  */
	private static final Logger LOGGER = Logger.getLogger(ReportingService.class);
    /**
     * overrides the interface method to perform Reporting Service Process Validations inside a domain
     *
     * @param    obj: PCSFObject
     * @param    objTrace: String
     * @param    errorList: List
     *
     * @throws   PCSFException
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
            ReportingServiceProcess process = (ReportingServiceProcess) obj;
            // getNode() is called again here just for the log text. The string is built even when
            // debug logging is off.
            LOGGER.debug("Starting validation of ReportingServiceProcess "+ process.getNode());
        	String nodeName = process.getNode();

        // The trace segment is ".ReportingProcess", not the class name. Search messages for that
        // label.
        objTrace += ".ReportingProcess(" + nodeName + ')';
        // Only the inherited checks apply. No option list is validated for this process type.
        ConfigurationValidatorManager.validate(obj, ReportingServiceProcess.class.getSuperclass(), objTrace, errorList);
    }



}
