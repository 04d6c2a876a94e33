package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.RepositoryLDRRef;

import java.util.List;

/**
 * RepositoryLDRRefValidator  extends ConfigurationValidator and performs Repository LDR Vaildations inside a domain
 *
 */
public class RepositoryLDRRefValidator extends ConfigurationValidator
{
    /**
     * overrides the interface method to perform Repository LDR Vaildations inside a domain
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
        RepositoryLDRRef ref = (RepositoryLDRRef) obj;

        // No name is appended, so all refs of this type share one trace segment.
        objTrace += ".RepositoryLDRRef";
        // Only the checks for the superclass type apply.
        ConfigurationValidatorManager.validate(obj, RepositoryLDRRef.class.getSuperclass(), objTrace, errorList);
    }
}
