package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.service.IntegrationServiceOptionListDef;
import com.valmeto.pcsf.metadata.DataIntegrationProcess;
import com.valmeto.pcsf.metadata.DataIntegrationService;

import java.util.List;

/**
 * This class deals with IntegrationService integrity, primarily towards process types.
 * The validate method validates an IntegrationService object.
 * <P>
 */
public class DataIntegrationServiceValidator extends ConfigurationValidator
{
    /** Parameter prefix. **/
    private static final CharSequence PARAMETER_PREFIX = new String("$");

    /**
     * Validate the DataIntegrationService object.
     *
     * @param obj - object to be validated
     * @param objTrace - trace of the object calling this method
     * @param errorList - list of error messages
     *
     * @throws PCSFException - on unhandled error
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        DataIntegrationService dataIntegrationService = (DataIntegrationService) obj;
        String serviceName = dataIntegrationService.getName();

        // The trace grows before any check, so every error below names the service. For example, a
        // service named IS1 under caller trace "Domain" gives "Domain.IntegrationService(IS1)".
        objTrace += ".IntegrationService("+serviceName+')';
        // The checks for the superclass type run first, with the extended trace, so their errors
        // are also tagged with this service.
        ConfigurationValidatorManager.validate(obj, DataIntegrationService.class.getSuperclass(),
                objTrace, errorList);

        IntegrationServiceOptionListDef.getInstance().validate(dataIntegrationService.getOptions(),
                objTrace, errorList);

        if (dataIntegrationService.getProcesses() != null)
        {
            // A null process list skips all process checks. An empty list adds no errors.
            for(int i = 0; i < dataIntegrationService.getProcesses().size(); i++)
            {

                Object serviceProcess = (Object) dataIntegrationService.getProcesses().get(i);
                
                // A process of the wrong type is reported but not skipped. It is still handed to
                // the manager below, so it can add further errors.
                if (!(serviceProcess instanceof DataIntegrationProcess))
                {
                    InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.INVALID_PROCESS_TYPE,
                                                 new Object [] {serviceName});
                    errorList.add(objTrace+": "+err.toString());
                }

                ConfigurationValidatorManager.validate((PCSFObject)serviceProcess, objTrace, errorList);

            }
        }
    }
}
