package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.ReportingServiceRef;

import java.util.List;

/**
 * ReportingServiceRefValidator  extends ConfigurationValidator and performs Reporting Service Ref Validations inside a domain
 *
 */
public class ReportingServiceRefValidator extends ConfigurationValidator
{
    /**
     * overrides the interface method to perform Reporting Service Ref Validations inside a domain
     *
     * @param    obj: PCSFObject
     * @param    objTrace: String
     * @param    errorList: List
     *
     * @throws   PCSFException
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
    	ReportingServiceRef reference = (ReportingServiceRef) obj;
        String serviceName = reference.getServiceName();

        // A null service name appears in the trace as "ReportingServiceRef(null)".
        objTrace += ".ReportingServiceRef(" + serviceName + ')';
        // This type has no checks beyond the superclass ones.
        ConfigurationValidatorManager.validate(obj, ReportingServiceRef.class.getSuperclass(), objTrace, errorList);
        
       
    }
}
