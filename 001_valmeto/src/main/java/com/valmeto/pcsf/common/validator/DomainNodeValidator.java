package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.metadata.DomainNode;
import com.valmeto.pcsf.metadata.NodeOptions;
import com.valmeto.pcsf.metadata.PowerCenterInstallation;
import com.valmeto.pcsf.metadata.ResourceProvisionThreshold;

import java.util.List;

/**
 * This class validates a DomainNode pcsf object.
 * The validate method performs basic DomainNode integrity checks toward "NodeOptions",
 * "ResourceProvisionThreshold", and "PowerCenterInstallation" integrity.
 * <P>
 */

public class DomainNodeValidator extends ConfigurationValidator 
{
    /**
     * Validate the DomainNode object.
     *
     * @param obj - object to be validated
     * @param objTrace - object trace of the object calling this method
     * @param errorList - error message list
     *
     * @throws PCSFException - on unhandled error
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException 
    {
        DomainNode domainNode = (DomainNode) obj;
        String nodeName = domainNode.getName();
        // For example, a node named N1 gives "<caller>.DomainNode(N1)".
        objTrace += ".DomainNode("+nodeName+')';

        ConfigurationValidatorManager.validate(obj, DomainNode.class.getSuperclass(), objTrace, errorList);

        // The superclass and name checks run even for a node that is not yet associated. Only the
        // option group checks below depend on association.
        validateName(nodeName, false, objTrace, errorList);

        // If the domain node is not associated, we won't expect the object to be fully configured.
        // Option group validations would fail.
        if (!domainNode.isAssociated())
        {
            // do not validate the node's configuration as it is expected and configured during association
            return;
        }

        // check missing option groups
        
		NodeOptions nodeOptions = (NodeOptions) OptionUtility.getOptionGroup(domainNode.getOptionGroups(),
				"NodeOptions");
		// Each of the three required option groups is checked on its own, so one pass reports
		// every missing group instead of stopping at the first. A missing group adds one error. A
		// present group is passed to the validator for its exact class.
		if (nodeOptions == null) 
		{
			String[] args = { "NodeOptions", domainNode.getClassName() };
			InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.OBJECT_MISSING_OPT_GROUP, args);
			errorList.add(objTrace + ": " + err.toString());
		}
		else 
		{
			ConfigurationValidatorManager.validate(nodeOptions, NodeOptions.class, objTrace, errorList);
		}

        // Same pattern as NodeOptions: either an error for the missing group, or validation of the
        // group found.
        ResourceProvisionThreshold rpt = (ResourceProvisionThreshold) 
                            OptionUtility.getOptionGroup(domainNode.getOptionGroups(), 
                                                         "ResourceProvisionThreshold");
        if (rpt == null)
        {
            String[] args = {"ResourceProvisionThreshold", domainNode.getClassName()};
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.OBJECT_MISSING_OPT_GROUP, args);
            errorList.add(objTrace + ": " + err.toString());
        }
        else
        {
            ConfigurationValidatorManager.validate(rpt, ResourceProvisionThreshold.class, 
                                                   objTrace, errorList); 
        }
        
		// This is the last required group. Its result does not affect the two checks above.
		PowerCenterInstallation pcInstallOptGrp = (PowerCenterInstallation) OptionUtility.getOptionGroup(
				domainNode.getOptionGroups(), "PowerCenterInstallation");
		if (pcInstallOptGrp == null)
		{
			String[] args = { "PowerCenterInstallation", domainNode.getClassName() };
			InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.OBJECT_MISSING_OPT_GROUP, args);
			errorList.add(objTrace + ": " + err.toString());
		}
		else
		{
			ConfigurationValidatorManager.validate(pcInstallOptGrp, PowerCenterInstallation.class, objTrace,
					errorList);
		}
    }

}
