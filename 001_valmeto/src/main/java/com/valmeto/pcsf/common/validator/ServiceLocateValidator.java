package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.ServiceLocate;

import java.util.List;

/**
 * ServiceLocateValidator  extends ConfigurationValidator and performs Service Locate Validations inside a domain
 *
 */
public class ServiceLocateValidator extends ConfigurationValidator
{
    /**
     * overrides the interface method to perform Service locate Validations inside a domain
     *
     * @param    obj: PCSFObject
     * @param    objTrace: String
     * @param    errorList: List
     *
     * @throws   PCSFException
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        ServiceLocate locate = (ServiceLocate) obj;

        objTrace += ".ServiceLocate";
        // The ServiceLocate's own inherited checks run before the service it holds.
        ConfigurationValidatorManager.validate(obj, ServiceLocate.class.getSuperclass(), objTrace, errorList);

        // The located service is validated under the ServiceLocate trace, and its validator adds
        // its own segment.
        ConfigurationValidatorManager.validate(locate.getService(), objTrace, errorList);
    }
}
