package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.options.SMTPOptionGroupDef;
import com.valmeto.pcsf.metadata.SMTPOptions;

import java.util.List;

/**
 * SMTPOptionsValidator extends ConfigurationValidator and performs SMTP Options validations inside a domain
 *
 */
public class SMTPOptionsValidator extends ConfigurationValidator
{
    /**
     * overrides the interface method to perform SMTP Options Validations inside a domain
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
        SMTPOptions options = (SMTPOptions) obj;

        objTrace += ".SMTPOptions";
        // The inherited checks run before the group checks, under the same trace.
        ConfigurationValidatorManager.validate(obj, SMTPOptions.class.getSuperclass(), objTrace, errorList);

        // The group definition is given the whole options object and appends to the same
        // errorList.
        SMTPOptionGroupDef.getInstance().validate(options, objTrace, errorList);
    }
}
