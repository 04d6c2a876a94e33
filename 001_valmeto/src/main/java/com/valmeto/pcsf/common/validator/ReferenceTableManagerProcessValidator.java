package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.service.RTMServiceProcessOptionListDef;
import com.valmeto.pcsf.metadata.ReferenceTableManagerProcess;

import java.util.List;

/**
 * ReferenceTableManagerProcessValidator  extends ConfigurationValidator and performs Reference Table Process Validations inside a domain
 *
 */
public class ReferenceTableManagerProcessValidator extends ConfigurationValidator
{
    /**
     * overrides the interface method to perform Reference Table Process Validations inside a domain
     *
     * @param    obj: PCSFObject
     * @param    objTrace: String
     * @param    errorList: List
     *
     * @throws   PCSFException
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        // The cast throws ClassCastException if obj is not a ReferenceTableManagerProcess; nothing
        // is added to errorList in that case.
        ReferenceTableManagerProcess rtmProc = (ReferenceTableManagerProcess) obj;
        String nodeName = rtmProc.getNode();

        // objTrace is a local copy, so the caller's trace is unchanged. Messages read like
        // "...ReferenceTableManagerProcess(node1)".
        objTrace += ".ReferenceTableManagerProcess(" + nodeName + ')';
        // The superclass checks run first and report under the same trace.
        ConfigurationValidatorManager.validate(obj, ReferenceTableManagerProcess.class.getSuperclass(), objTrace, errorList);

        // The option checks run after the inherited checks and append to the same errorList.
        RTMServiceProcessOptionListDef.getInstance().validate(rtmProc.getOptions(), objTrace, errorList);
    }
}
