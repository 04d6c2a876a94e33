package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.service.RepositoryServiceProcessOptionListDef;
import com.valmeto.pcsf.metadata.RepositoryProcess;

import java.util.List;

/**
 * RepositoryProcessValidator  extends ConfigurationValidator and performs  Repository Process Validation within a domain
 *
 */
public class RepositoryProcessValidator extends ConfigurationValidator
{
    /**
     * overrides the interface method to perform Repository Process Validation within a domain
     *
     * @param    obj: PCSFObject
     * @param    objTrace: String
     * @param    errorList: List
     *
     * @throws   PCSFException
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        RepositoryProcess repProc = (RepositoryProcess) obj;
        String nodeName = repProc.getNode();

        // The node name in the trace tells apart the processes of one service, e.g.
        // "...RepositoryProcess(node1)".
        objTrace += ".RepositoryProcess(" + nodeName + ')';
        // Inherited checks run before the option checks; both append to the same errorList.
        ConfigurationValidatorManager.validate(obj, RepositoryProcess.class.getSuperclass(), objTrace, errorList);

        RepositoryServiceProcessOptionListDef.getInstance().validate(repProc.getOptions(), objTrace, errorList);
    }
}
