package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.options.DomainOptionGroupDef;
import com.valmeto.pcsf.metadata.DomainOptions;

import java.util.List;

/**
 * This class validates a DomainOptions pcsf object.
 * The validate method performs basic DomainOptions integrity checks against the
 * Domain option group definition.
 * <P>
 */
public class DomainOptionsValidator extends ConfigurationValidator 
{
    
    /**
     * Validate the DomainOptions object.
     * 
     * @param obj - object to be validated, must be a "DomainOptions" object
     * @param objTrace - trace of the object calling this method
     * @param errorList - error lists for error messages generated on validation
     * 
     * @throws PCSFException - on unhandled error
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException 
    {
        DomainOptions options = (DomainOptions) obj;
        
        // No name goes into this trace, unlike nodes and services. Errors read
        // "<caller>.DomainOptions: ...".
        objTrace += ".DomainOptions";

        // The superclass checks run before the check against the option group definition. Both add
        // to the same error list.
        ConfigurationValidatorManager.validate(obj, DomainOptions.class.getSuperclass(), objTrace, errorList);

        // validate DomainOptions against the option group definition.
        DomainOptionGroupDef.getInstance().validate(options, objTrace, errorList);
    }
}
