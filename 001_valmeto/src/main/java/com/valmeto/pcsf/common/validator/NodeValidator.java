/*
 * Checks a Node configuration object and appends one message to errorList for each problem instead
 * of stopping at the first. validate first passes the node and its parent class to
 * ConfigurationValidatorManager. It then checks the option groups through
 * OptionGroupValidatorHelper and the resources through validateNodeResource. Finally it requires
 * exactly one of the two domain references and validates each reference that is present. Every
 * message is prefixed with the trace string the callers built, so it shows where in the
 * configuration the problem lies.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.utilities.ClassUtility;
import com.valmeto.pcsf.metadata.GatewayDomainRef;
import com.valmeto.pcsf.metadata.Node;
import com.valmeto.pcsf.metadata.NodeResource;
import com.valmeto.pcsf.metadata.WorkerDomainRef;

import java.util.List;

public class NodeValidator extends ConfigurationValidator 
{
    
    /**
     * Extended ConfigurationValidator.validate(configObject)
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void validate(PCSFObject obj,String objTrace,List errorList) throws PCSFException
    {
        Node node = (Node)obj;
        if (node == null)
        {
            //stop the validation if the object is null
            return;
        }

        // The trace is a local String, so this append changes only what this call and the helpers
        // it calls report; the caller's own trace is left unchanged.
        objTrace += "Node";
        
        //validate the super Node object first
        ConfigurationValidatorManager.validate(node, Node.class.getSuperclass(),objTrace, errorList);
        
        //validate the option groups
        OptionGroupValidatorHelper.validateOptionGroups(node.getOptionGroups(),objTrace, errorList);
        
        //validate the node resources
        validateNodeResource(node.getResources(),objTrace, errorList);
        
        //Either the gateway domain ref or worker domain ref should be specified
        GatewayDomainRef gatewayRef = node.getGatewayDomainRef();
        WorkerDomainRef workerRef = node.getWorkerDomainRef();
        
        // The two checks below cover both bad cases, both references set or neither set, and add
        // no message when exactly one is set. When both are set, each is still validated below, so
        // that case can add further messages.
        if (gatewayRef != null && workerRef != null){
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_ERR_BOTH_DOMAIN_AND_DATABASE_CONNECTIVITY_SPECIFIED);
            errorList.add(objTrace+ ": " + err.toString());
        }
        
        if (gatewayRef ==null && workerRef==null){
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_NEED_A_VALID_DOMAIN_REF);
            errorList.add(objTrace + ": " + err.toString());
        }
        
        if (node.getGatewayDomainRef() != null){
            ConfigurationValidatorManager.validate(node.getGatewayDomainRef(), objTrace, errorList);
        }
        
        if (node.getWorkerDomainRef()!= null){
            ConfigurationValidatorManager.validate(node.getWorkerDomainRef(), objTrace, errorList);
        }
        
    }
    
    /**
     * List of NodeResource objects
     */
    public static void validateNodeResource(List resources, String objTrace, List errorList) throws PCSFException{
        
        // A null list means the node has no resources and is not reported.
        if (resources == null)
            return;
        
        int size = resources.size();
        for (int i = 0; i < size; i++)
        {
            Object obj = resources.get(i); 
            // An entry of the wrong type is reported and skipped here, and the inner loop also
            // skips it as a partner, so it is never cast.
            if (!(obj instanceof NodeResource))
            {
                String[] args = {NodeResource.class.getName(),ClassUtility.shortName(obj)}; 
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_WRONG_OBJ_TYPE,args);
                errorList.add(objTrace+ ": " + err.toString());
                continue;
            }
            
            NodeResource nodeResource = (NodeResource)resources.get(i);
            
            //validate a single resource object
            ConfigurationValidatorManager.validate((PCSFObject)nodeResource, objTrace, errorList);
            
            String name = nodeResource.getName();
            String type = nodeResource.getType();
            //the resource type/name pair should be unique
            for (int j = i + 1; j < size; j++) 
            {
                Object nextObj = resources.get(j);
                if (!(nextObj instanceof NodeResource))
                    continue;
                NodeResource nextNodeResource = (NodeResource)nextObj;
                if (name != null && type != null && name.equalsIgnoreCase(nextNodeResource.getName()) && 
                        type.equalsIgnoreCase(nextNodeResource.getType()))
                {
                    String[] args = {name, type};
                    InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_RESOURCE_DUPLICATE, args);
                    errorList.add(objTrace+ ": " + err.toString());
                }
            }
        }

    }
}
