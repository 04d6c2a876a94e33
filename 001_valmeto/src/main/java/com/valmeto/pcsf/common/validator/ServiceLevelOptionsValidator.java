package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.options.ServiceLevelOptionGroupDef;
import com.valmeto.pcsf.metadata.ServiceLevelOptions;

import java.util.List;

/**
 * ServiceLevelOptionsValidator extends ConfigurationValidator and performs Service Level Options Validation inside a domain
 *
 */
public class ServiceLevelOptionsValidator extends ConfigurationValidator
{
    /**
     * overrides the interface method to peform Service Level Options Validations inside a domain
     *
     * @param    obj: PCSFObject
     * @param    objTrace: String
     * @param    errorList: List
     *
     * @throws   PCSFException
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        ServiceLevelOptions options = (ServiceLevelOptions) obj;

        // The trace segment is ".DomainOptions", not the class name, so messages for this type
        // show that label.
        objTrace += ".DomainOptions";
        // The inherited checks run first, under the same trace.
        ConfigurationValidatorManager.validate(obj, ServiceLevelOptions.class.getSuperclass(), objTrace, errorList);

        // The group definition is given the whole options object and appends to the same
        // errorList.
        ServiceLevelOptionGroupDef.getInstance().validate(options, objTrace, errorList);
    }
}
