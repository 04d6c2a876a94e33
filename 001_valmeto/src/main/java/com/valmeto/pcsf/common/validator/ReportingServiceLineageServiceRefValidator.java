package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.ReportingServiceLineageServiceRef;

import java.util.List;

/**
 * ReportingServiceLineageServiceRefValidator extends ConfigurationValidator and performs Reporting Service Lineage Service Ref level Validations inside a domain
 *
 */
public class ReportingServiceLineageServiceRefValidator extends ConfigurationValidator
{
      /**
       * overrides the interface method to perform Reporting Service Lineage Service Ref level Validations inside a domain
       *
       * @param    obj: PCSFObject
       * @param    objTrace: String
       * @param    errorList: List
       *
       * @throws   PCSFException
       */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        ReportingServiceLineageServiceRef reference = (ReportingServiceLineageServiceRef) obj;
        String serviceName = reference.getServiceName();

        // A null service name shows up in the trace as "(null)".
        objTrace += ".ReportingServiceLineageServiceRef(" + serviceName + ')';
        ConfigurationValidatorManager.validate(obj, ReportingServiceLineageServiceRef.class.getSuperclass(), objTrace, errorList);

        // A repository name that is null, empty or only whitespace is an error. For example, "  "
        // trims to "".
        String repositoryName = reference.getRepositoryName();
        if (repositoryName == null || repositoryName.trim().equals(""))
        {
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_EMPTY);
            // The message uses the label "Resource name", e.g.
            // "...ReportingServiceLineageServiceRef(svc).Resource name: <message>".
            errorList.add(objTrace + '.' + "Resource name" + ": " + err.toString());
        }
    }
}
