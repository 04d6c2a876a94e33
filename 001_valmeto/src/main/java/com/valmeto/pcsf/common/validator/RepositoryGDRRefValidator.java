package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.RepositoryGDRRef;

import java.util.List;

/**
 * RepositoryGDRRefValidator  extends ConfigurationValidator and performs Repository GDR Vaildations inside a domain
 *
 */
public class RepositoryGDRRefValidator extends ConfigurationValidator
{
    /**
     * overrides the interface method to perform Repository GDR Vaildations inside a domain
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
        RepositoryGDRRef ref = (RepositoryGDRRef) obj;

        // No name is appended, so all refs of this type share one trace segment.
        objTrace += ".RepositoryGDRRef";
        // Only the checks for the superclass type apply.
        ConfigurationValidatorManager.validate(obj, RepositoryGDRRef.class.getSuperclass(), objTrace, errorList);
    }
}
