package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.ReferenceTableManagerRef;

import java.util.List;

/**
 * ReferenceTableManagerRefValidator  extends ConfigurationValidator and performs Reference Table Manager Ref Validations inside a domain
 *
 */
public class ReferenceTableManagerRefValidator extends ConfigurationValidator
{
    /**
     * overrides the interface method to perform Reference Table Manager Ref Validations inside a domain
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
        ReferenceTableManagerRef ref = (ReferenceTableManagerRef) obj;

        // No name is appended, so every ref of this type shares the same trace segment.
        objTrace += ".ReferenceTableManagerRef";
        // Only the checks for the superclass type apply to this object.
        ConfigurationValidatorManager.validate(obj, ReferenceTableManagerRef.class.getSuperclass(), objTrace, errorList);
    }
}
