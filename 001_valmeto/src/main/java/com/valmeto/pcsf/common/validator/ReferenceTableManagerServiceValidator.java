package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.service.RTMServiceOptionListDef;
import com.valmeto.pcsf.metadata.ReferenceTableManagerProcess;
import com.valmeto.pcsf.metadata.ReferenceTableManagerService;

import java.util.List;

/**
 * ReferenceTableManagerServiceValidator  extends ConfigurationValidator and performs Reference Table Manager Service Validations inside a domain
 *
 */
public class ReferenceTableManagerServiceValidator extends ConfigurationValidator
{
    /**
     * overrides the interface method to perform Reference Table Manager Service Validations inside a domain
     *
     * @param    obj: PCSFObject
     * @param    objTrace: String
     * @param    errorList: List
     *
     * @throws   PCSFException
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        ReferenceTableManagerService rtmSvc = (ReferenceTableManagerService) obj;
        String serviceName = rtmSvc.getName();

        // The service name goes into the trace, so messages from every process validated below
        // also carry it.
        objTrace += ".ReferenceTableManagerService(" + serviceName + ')';
        ConfigurationValidatorManager.validate(obj, ReferenceTableManagerService.class.getSuperclass(), objTrace, errorList);

        // Service-level options are checked before any process.
        RTMServiceOptionListDef.getInstance().validate(rtmSvc.getOptions(), objTrace, errorList);

        // The size is read once, while the list is fetched again from getProcesses() on each pass.
        int size = rtmSvc.getProcesses().size();
        for (int i = 0; i < size; i++)
        {
            Object proc = (Object) rtmSvc.getProcesses().get(i);

            // A process of another type gets an INVALID_PROCESS_TYPE message that names the
            // service.
            if (!(proc instanceof ReferenceTableManagerProcess))
            {
                String[] args = { serviceName };
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.INVALID_PROCESS_TYPE, args);
                errorList.add(objTrace + ": " + err.toString());
            }
            // Each process is passed to the manager under the service trace, including one already
            // reported as the wrong type.
            ConfigurationValidatorManager.validate((PCSFObject)proc, objTrace, errorList);
        }
    }
}
