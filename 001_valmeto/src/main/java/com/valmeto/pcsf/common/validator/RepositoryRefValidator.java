package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.RepositoryRef;

import java.util.List;

/**
 * RepositoryRefValidator  extends ConfigurationValidator and performs  Repository Ref Vaildations inside a domain
 *
 */
public class RepositoryRefValidator extends ConfigurationValidator
{
    /**
     * overrides the interface method to perform  Repository Ref Vaildations inside a domain
     *
     * @param    obj: PCSFObject
     * @param    objTrace: String
     * @param    errorList: List
     *
     * @throws   PCSFException
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        RepositoryRef repositoryRef = (RepositoryRef) obj;

        // No name is added to the trace. The service name goes into the message arguments instead.
        objTrace += ".RepositoryRef";

        ConfigurationValidatorManager.validate(obj, RepositoryRef.class.getSuperclass(), objTrace, errorList);

        String repUserName = repositoryRef.getRepUserName();
        // Only null or zero length is rejected, so a whitespace-only user name passes.
        if (repUserName == null || repUserName.length() == 0)
        {
            // The arguments are ordered: service name first, then the field label.
            String[] args = { repositoryRef.getServiceName(), "Repository User Name" };
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.SERVICE_OPTION_NOT_SPECIFIED, args);
            errorList.add(objTrace + ": " + err.toString());
        }

        String repUserPwd = repositoryRef.getRepUserPwd();
        // The password follows the same rule. Both checks always run, so missing both adds two
        // messages.
        if (repUserPwd == null || repUserPwd.length() == 0)
        {
            String[] args = { repositoryRef.getServiceName(), "Repository Password" };
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.SERVICE_OPTION_NOT_SPECIFIED, args);
            errorList.add(objTrace + ": " + err.toString());
        }

    }
}
