package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.utilities.ClassUtility;
import com.valmeto.pcsf.common.utilities.DomainConfigurationUtility;
import com.valmeto.pcsf.common.utilities.FolderUtility;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.metadata.DataIntegrationService;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.DomainNode;
import com.valmeto.pcsf.metadata.Folder;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.Grid;
import com.valmeto.pcsf.metadata.LinkedDomain;
import com.valmeto.pcsf.metadata.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Specialized validator that deals with Domain artifacts.
 * --------
 * Validations performed directly in this validator class:
 * --------
 *  1. Valid Domain name.
 *  2. The root entry exists and its element is a Folder.
 *  3. No linked domain has the Domain's own name.
 *  4. Each linked domain occurs only one time.
 *  5. Nodes that are included in a Grid must also be in the Domain.
 *  6. Service processes are checked against the Domain's nodes; integration services
 *     are also checked against the Domain's grids.
 *  7. The Domain has the "DomainOptions" and "ImpersonationPref" option groups.
 *  8. At least one node in the Domain is a gateway node.
 */
public class DomainValidator extends ConfigurationValidator 
{
    /** The maximum domain name length in number of characters. **/
    private static final int DOMAIN_NAME_MAX_LENGTH = 80;

    /** Name of the domain being validated. */
    private String domainName;
    
    /** Maps filled from the domain's root folder entry. */
    private Map parentsMap = Collections.synchronizedMap(new HashMap());
    private Map pathsMap = Collections.synchronizedMap(new TreeMap());

    /** Maps containing the folder entries cached in the domain, all key values are lower-cased. */
    private Map gridsMap = Collections.synchronizedMap(new TreeMap());
    private Map licensesMap = Collections.synchronizedMap(new TreeMap());
    private Map nodesMap = Collections.synchronizedMap(new TreeMap());
    private Map servicesMap = Collections.synchronizedMap(new TreeMap());
    private Map osusersMap = Collections.synchronizedMap(new TreeMap());
    
    /** List of linked domains, list of LinkedDomain objects. */
    private List linkedDomains = null;

    /**
     * Specialized validate method to validate Domain objects.
     * 
     * @param obj - the Domain object
     * @throws PCSFException - on unhandled error
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException 
    {
        Domain domain = (Domain) obj;
        // This is the root of the trace, so no leading dot is added. An empty caller trace gives
        // "Domain", and service errors later read "Domain.Service.<shortName>".
        objTrace += "Domain";

        ConfigurationValidatorManager.validate(obj, Domain.class.getSuperclass(), objTrace, errorList);

        // The name must be set before validateLinkedDomain compares against it. The maps filled
        // next feed the service, grid and gateway checks, so they must be built before those run.
        this.domainName = domain.getName();
                
        // update path maps with root folder entry.
        FolderUtility.updateMaps(domain.getRootEntry(), parentsMap, pathsMap, gridsMap, licensesMap, nodesMap,
                                 servicesMap, osusersMap);
        // Must be assigned before validateLinkedDomain, which iterates this list.
        this.linkedDomains = domain.getLinkedDomains();

        // (1) validate domain name
        validateName(domainName, false, objTrace+".DomainName", errorList);

        // (2) validate root entry and the root folder
        validateRootEntry(domain.getRootEntry(), objTrace, errorList);

        // (3) validate linked domains
        validateLinkedDomain(objTrace, errorList);

        // (4) validate service objects - processes against the domain nodes
        validateServices(objTrace, errorList);

        // (5) validate grid object - primarily nodes within the grid
        validateGrids(objTrace, errorList);

        // (6) check and validate the domain option groups
        
        checkMissingOptionGroups(domain.getOptionGroups(), objTrace, errorList);
        // The presence of the required groups is checked above. This call validates the contents
        // of whichever groups exist.
        OptionGroupValidatorHelper.validateOptionGroups(domain.getOptionGroups(), objTrace, errorList);

        // (7) ensure there is a gateway in the domain
        validateDomainProperties(domain, objTrace, errorList);
    }
    
    /** 
     * Validate domain properties, s.a. if there is a Gateway node
     * 
     * @param domain - domain instance
     * @param objTrace - current object trace info
     * @param errorList - error message list
     * 
     * @throws PCSFException - on unhandled error
     */
    private void validateDomainProperties(Domain domain,  String objTrace, List errorList) throws PCSFException
    {
        // One node with isPortal() true satisfies the rule, and the loop stops at the first one.
        // With no nodes in the map, exactly one error is added.
        boolean hasOneGateway = false;
        
        for(Iterator iter = nodesMap.values().iterator(); iter.hasNext();)
        {
            FolderEntry currentNodeEntry = (FolderEntry) iter.next();
            DomainNode currentNode = (DomainNode) currentNodeEntry.getElement();            
            if ( currentNode.isPortal() )
            {
                hasOneGateway = true;
                break;
            }
        }
        if ( !hasOneGateway )
        {
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DOMAIN_HAS_NO_GATEWAY_NODE);
            errorList.add(objTrace+": "+err.toString());
        }
    }
    /**
     * Validate the root entry of the domain:
     * The root entry can only be a "Folder" object.
     */
    private void validateRootEntry(FolderEntry rootEntry, String objTrace, List errorList) throws PCSFException
    {
        // A missing root entry is reported and the element checks are skipped.
        if (rootEntry == null)
        {
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_CANT_HAVE_EMPTY_VALUE, 
                                                     new String [] {"FolderEntry"});
            errorList.add(objTrace+".FolderEntry: "+err.toString());
            
            return;
        }

        PCSFObject pcsfObj = rootEntry.getElement();
        // A root that is not a Folder is reported but still passed to the manager below, so its
        // own validator also runs.
        if (!(pcsfObj instanceof Folder))
        {
            // The expected class name comes first and the actual class name second.
            String args[] = {Folder.class.getName(), pcsfObj.getClassName()};
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_WRONG_OBJ_TYPE, args);
            errorList.add(objTrace+": "+err.toString());
        }
        ConfigurationValidatorManager.validate(rootEntry.getElement(), objTrace, errorList);        
    }

    /**
     * Validate the linked domains:
     * A linked domain cannot have the domain's own name.
     * A linked domain cannot occur more than once.
     */
    private void validateLinkedDomain(String objTrace, List errorList) throws PCSFException
    {
        List others = new ArrayList();
        for (int i = 0, size = linkedDomains.size(); i < size; i++)
        {
            LinkedDomain linkedDomain = (LinkedDomain) linkedDomains.get(i);
            ConfigurationValidatorManager.validate(linkedDomain, objTrace, errorList);


            String name = linkedDomain.getName();
            // The own-name check ignores case, so "Dev" against domain "dev" is reported. The
            // duplicate check below uses List.contains, which is case-sensitive, so "A" and "a"
            // are not flagged as duplicates.
            if (name.equalsIgnoreCase(domainName))
            {
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_DOMAIN_CONTAINED_SAME_LINK_DOMAIN,
                                                         new String [] {name});
                errorList.add(objTrace+": "+err.toString());
            }

            // Each repeat adds one error: three entries named X give two errors.
            if (others.contains(name))
            {
                String[] args = {"LinkedDomain", name, "LinkedDomains"};
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OBJ_OCCUR_MORETHAN_1_IN_LIST, args);
                errorList.add(objTrace+": "+err.toString());
            }

            // The name is recorded after the check, so the first occurrence is never reported as a
            // duplicate.
            others.add(name);
        }
    }

    /** 
     * Validate all grids.
     * All nodes in a grid must occur within the domain.
     */
    private void validateGrids(String objTrace, List errorList) throws PCSFException
    {
        // validate grids.
        for (Iterator iter = gridsMap.keySet().iterator(); iter.hasNext();)
        {
            // check if grid nodes within domain
            String gridName = (String) iter.next();
            // Map keys are stored lower-cased, so the lookup uses the lower-case form. gridName is
            // what appears in the message.
            String gridNameLower = gridName.toLowerCase();
            FolderEntry entry = (FolderEntry) gridsMap.get(gridNameLower);
            Grid grid = (Grid) entry.getElement();
            // A null result means every grid node is in the domain. Otherwise the missing nodes
            // are joined into one message per grid.
            List nodes = DomainConfigurationUtility.listGridNodesNotInDomain(grid, nodesMap);
            if (nodes != null)
            {
                String[] args = { gridName, ListUtility.toString(nodes, false) };
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DOMAIN_CONFIG_GRID_NODE_NOT_IN_DOMAIN, args);
                errorList.add(objTrace + ": " + err.toString());
            }
        }               
    }

    /** Validates all services in domain. */
    private void validateServices(String objTrace, List errorList) throws PCSFException
    {
        // Traces become "<trace>.Service.<shortName>", using ClassUtility.shortName of each
        // service.
        objTrace += ".Service";
        // validate the processes of all services
        for (Iterator iter = servicesMap.keySet().iterator(); iter.hasNext();)
        {
            String serviceName = (String) iter.next();
            // Lower-cased for the lookup, as the map keys are lower-cased.
            String serviceNameLower = serviceName.toLowerCase();
            FolderEntry entry = (FolderEntry) servicesMap.get(serviceNameLower);
            Service service = (Service) entry.getElement();
            String tempTrace = objTrace+"."+ClassUtility.shortName(service);

            // validate the service processes against the domain nodes
            DomainConfigurationUtility.validateServiceProcesses(service, nodesMap, tempTrace, errorList);

            // validate integration services against the domain nodes and grids
            if (service instanceof DataIntegrationService)
            {
            	// Only integration services are also checked against the grids. Every service gets
            	// the node check above.
            	DomainConfigurationUtility.validateIntegrationService(service, nodesMap, gridsMap, 
                                                                  tempTrace, errorList);
            }
        }
    }

    /**
     * Check if the domain has the required option groups.
     */
    private void checkMissingOptionGroups(List opGroup, String objTrace, List errorList)
    {
        // findOptionGroup returns -1 when the group is absent. Each absent group adds its own
        // error, so this method adds at most two.
        int index = OptionUtility.findOptionGroup(opGroup, "DomainOptions");
        if (index == -1)
        {
            Object[] args = { "DomainOptions", ClassUtility.shortName(Domain.class) };
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.OBJECT_MISSING_OPT_GROUP, args);
            errorList.add(objTrace + ": " + err.toString());
        }

        index = OptionUtility.findOptionGroup(opGroup, "ImpersonationPref");
        if (index == -1)
        {
            Object[] args = { "ImpersonationPref", ClassUtility.shortName(Domain.class) };
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.OBJECT_MISSING_OPT_GROUP, args);
            errorList.add(objTrace + ": " + err.toString());
        }
    }
}
