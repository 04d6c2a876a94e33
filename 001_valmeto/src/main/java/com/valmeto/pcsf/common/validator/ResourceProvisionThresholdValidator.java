package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.options.ResourceProvisionThresholdOptionGroupDef;
import com.valmeto.pcsf.metadata.ResourceProvisionThreshold;

import java.util.List;

/**
 * ResourceProvisionThresholdValidator  extends ConfigurationValidator and performs ResourceProvisionThreshold Validations inside a domain
 *
 */
public class ResourceProvisionThresholdValidator extends ConfigurationValidator
{
    /**
     * overrides the interface method to perform Resource Proisioning Validation within a domain
     *
     * @param    obj: PCSFObject
     * @param    objTrace: String
     * @param    errorList: List
     *
     * @throws   PCSFException
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        // A wrong type fails here with ClassCastException before any message is added.
        ResourceProvisionThreshold rs = (ResourceProvisionThreshold) obj;

        objTrace += ".ResourceProvisionThreshold";
        // The inherited checks run first, under the same trace.
        ConfigurationValidatorManager.validate(obj, ResourceProvisionThreshold.class.getSuperclass(), objTrace, errorList);

        // The group definition checks the whole object, after the superclass checks, and appends
        // to the same errorList.
        ResourceProvisionThresholdOptionGroupDef.getInstance().validate(rs, objTrace, errorList);
    }
}
