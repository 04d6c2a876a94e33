/*
 * Validates a Portals object. After the parent class's checks it requires a domain name and at
 * least one address. It validates each NodeRef address through ConfigurationValidatorManager and
 * reports any address that appears more than once.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.utilities.PcsfObjectUtility;
import com.valmeto.pcsf.domainservice.Portals;
import com.valmeto.pcsf.metadata.NodeRef;

import java.util.List;

/**
 * Semantically validates Portals object
 *
 */
public class PortalsValidator extends ConfigurationValidator
{
    /**
     * Extended ConfigurationValidator.validate(configObject)
     */
    @Override
    @SuppressWarnings({ "rawtypes" })
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        Portals portals = (Portals)obj;
        objTrace = objTrace + ".Portals";
        
        // validate super class fields first
        ConfigurationValidatorManager.validate(obj, Portals.class.getSuperclass(), objTrace, errorList);
        
        // cannot be null or empty
        validateName(portals.getDomainName(), false, objTrace + ".DomainName", errorList);      
        List refs = portals.getAddresses();
        // must contain at least one Portal node
        if (refs.size() == 0) {
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_DOMAINREF_MUST_HAVE_AT_LEAST_1_PORTAL_NODE);
            errorList.add(objTrace + ": " + err.toString());
        }
            
        // Validation goes on after an empty list; with size 0 the loop below does not run.
        int size = refs.size();
        for (int i = 0; i < size; i++) {
            NodeRef nodeRef = (NodeRef)refs.get(i);
            ConfigurationValidatorManager.validate(nodeRef, objTrace, errorList);
            // Each address is compared only with the ones after it using
            // PcsfObjectUtility.compareNodeRef, and the message gives the host and port. Three
            // matching addresses form three pairs, (0,1), (0,2) and (1,2), and so add three
            // messages.
            for (int j = i + 1; j < size; j++) {
                NodeRef nextNodeRef = (NodeRef)refs.get(j);
                if (PcsfObjectUtility.compareNodeRef(nodeRef, nextNodeRef)) {
                    String[] args = {nodeRef.getHost(), Integer.toString(nodeRef.getPort())};
                    InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_PORTAL_OCCUR_MORETHAN_1_IN_DOMAINREF, args);
                    errorList.add(objTrace + ": " + err.toString());
                }   
            }
        }
    }
}
