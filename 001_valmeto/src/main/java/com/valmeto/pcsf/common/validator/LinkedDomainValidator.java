/*
 * Validates a LinkedDomain: the superclass pass, then its name, then its portal list. The list
 * must not be empty. Each portal NodeRef is validated on its own, and every pair of portals is
 * compared, so one message is added for each matching pair.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.utilities.PcsfObjectUtility;
import com.valmeto.pcsf.metadata.LinkedDomain;
import com.valmeto.pcsf.metadata.NodeRef;

import java.util.List;

public class LinkedDomainValidator extends ConfigurationValidator {
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
		final LinkedDomain ldomain = (LinkedDomain)obj;
				
		objTrace += ".LinkedDomain"; 
		
		ConfigurationValidatorManager.validate(obj, LinkedDomain.class.getSuperclass(), objTrace, errorList);
		
		validateName(ldomain.getName(), false, objTrace+".LinkedDomainName", errorList);
		
		List portals = ldomain.getPortals();
		// A null list and an empty list both give the same single error naming the domain.
		if( portals == null || portals.size() == 0) {
			String[] args = {ldomain.getName()};
			InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_DOMAIN_MUST_HAVE_AT_LEAST_1_PORTAL_NODE    ,args); 													
            errorList.add(objTrace+": "+err.toString());	
		} else {
			//check the uniqueness of the NodeRefs
            int size = portals.size();
            // The loop calls portals.get(i) each time, so its cost depends on the list type. The
            // pair check makes about n*n/2 comparisons for n portals.
            for (int i = 0; i < size; i++) {               
                NodeRef nodeRef = (NodeRef)portals.get(i);             
                
                // This call passes no class argument, unlike the superclass calls. Each portal's
                // own messages carry the '.LinkedDomain' trace.
                ConfigurationValidatorManager.validate(nodeRef, objTrace, errorList);
                
                //check duplicate
                for (int j = i + 1; j < size; j++) {
                	NodeRef nextNodeRef = (NodeRef)portals.get(j);
    				// Each pair with i<j is compared once. A portal at indices 0, 1 and 2 gives
    				// three messages, for the pairs (0,1), (0,2) and (1,2).
    				if( PcsfObjectUtility.compareNodeRef(nodeRef, nextNodeRef)) {
    					String[] args = {nodeRef.getHost(), Integer.toString(nodeRef.getPort()), ldomain.getName()};
    					InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_PORTAL_OCCUR_MORETHAN_1_IN_LINK_DOMAIN    ,args); 																			
    					errorList.add(objTrace+": "+err.toString());	
    				}
                }
            }
		}
		
	}
}
