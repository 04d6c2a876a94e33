/*
 * Checks a RepositoryService and collects problems as strings in the caller's list. It runs the
 * superclass-level validation and the option-list checks, then walks the processes. It flags any
 * process that is not a RepositoryProcess and still hands each one to the manager for its own
 * validation. Finally it counts the service's references by kind and enforces how GDR and LDR
 * references may be combined.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.service.RepositoryServiceOptionListDef;
import com.valmeto.pcsf.metadata.MetadataManagerRef;
import com.valmeto.pcsf.metadata.RepositoryGDRRef;
import com.valmeto.pcsf.metadata.RepositoryLDRRef;
import com.valmeto.pcsf.metadata.RepositoryProcess;
import com.valmeto.pcsf.metadata.RepositoryService;

import java.util.List;

/**
 * RepositoryServiceValidator  extends ConfigurationValidator and performs Repository Service Vaildations inside a domain
 *
 */
public class RepositoryServiceValidator extends ConfigurationValidator
{
    /**
     * overrides the interface method to perform Repository Service Vaildations inside a domain
     *
     * @param    obj: PCSFObject
     * @param    objTrace: String
     * @param    errorList: List
     *
     * @throws   PCSFException
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        RepositoryService repSvc = (RepositoryService) obj;
        String serviceName = repSvc.getName();

        objTrace += ".RepositoryService(" + serviceName + ')';
        ConfigurationValidatorManager.validate(obj, RepositoryService.class.getSuperclass(), objTrace, errorList);

        RepositoryServiceOptionListDef.getInstance().validate(repSvc.getOptions(), objTrace, errorList);

        int size = repSvc.getProcesses().size();
        for (int i = 0; i < size; i++)
        {
            Object proc = (Object) repSvc.getProcesses().get(i);

            // A wrong-typed process is reported but not skipped; the manager call below still runs
            // for it.
            if (!(proc instanceof RepositoryProcess))
            {
                String[] args = { serviceName };
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.INVALID_PROCESS_TYPE, args);
                errorList.add(objTrace + ": " + err.toString());
            }
            // Dispatching on the element's runtime type lets each process's validator add its
            // errors under this service's trace.
            ConfigurationValidatorManager.validate((PCSFObject)proc, objTrace, errorList);
        }

        List serviceRefVector = repSvc.getServiceRefs();
        // A null reference list skips every reference check; an empty list passes them.
        if (serviceRefVector != null)
        {
            int numGDRRefs = 0;
            int numLDRRefs = 0;

            // size is reused from the process loop to hold the reference count.
            size = serviceRefVector.size();
            for (int i = 0; i < size; i++)
            {
                Object ref = (Object)serviceRefVector.get(i);
                // MetadataManagerRef entries are allowed but left out of the counts; any other
                // type adds INVALID_REF_TYPE once for each such entry.
                if (ref instanceof RepositoryGDRRef)
                    numGDRRefs++;
                else if (ref instanceof RepositoryLDRRef)
                    numLDRRefs++;
                else if (ref instanceof MetadataManagerRef)
                    continue;
                else
                {
                    String[] args = { serviceName };
                    InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.INVALID_REF_TYPE, args);
                    errorList.add(objTrace + ": " + err.toString());
                }
            }

            // At most one GDR reference is allowed, and never together with an LDR one, while LDR
            // alone may repeat. Example: 0 GDR with 3 LDR passes; 2 GDR, or 1 GDR with 1 LDR, adds
            // one INVALID_REF_NUMBER error.
            if (numGDRRefs > 1 || (numGDRRefs > 0 && numLDRRefs > 0))
            {
                String[] args = { serviceName };
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.INVALID_REF_NUMBER, args);
                errorList.add(objTrace + ": " + err.toString());
            }
        }
    }
}
