package com.valmeto.pcsf.common.utilities;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.nodeconfiguration.NodeResources;
import com.valmeto.pcsf.metadata.DataIntegrationService;
import com.valmeto.pcsf.metadata.DomainNode;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.Grid;
import com.valmeto.pcsf.metadata.LinkedDomain;
import com.valmeto.pcsf.metadata.Option;
import com.valmeto.pcsf.metadata.Process;
import com.valmeto.pcsf.metadata.RepositoryGDRRef;
import com.valmeto.pcsf.metadata.RepositoryLDRRef;
import com.valmeto.pcsf.metadata.RepositoryService;
import com.valmeto.pcsf.metadata.Service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Provides helper methods for validating and keying domain configuration elements.
 */
 public final class DomainConfigurationUtility
{
    /**
     * Keys are prefix plus lowercased name, so names that differ only in case map to the same key,
     * e.g. "Grid:" + "gridA" gives "Grid:grida".
     */
    private static final String PREFIX_GRID = "Grid:";
    private static final String PREFIX_LICENSE = "License:";
    private static final String PREFIX_NODE = "Node:";
    private static final String PREFIX_SERVICE = "Service:";
    private static final String PREFIX_OSUSER = "OSUser:";

    // Keep constructor private to prevent instantiation.
    private DomainConfigurationUtility() { super(); }

    /**
     * @param gridName name of the grid.
     *
     * @return parent path key of the grid.
     */
     public static String gridParentPathKey(String gridName) { return(PREFIX_GRID + gridName.toLowerCase());}

    /**
     * @param licenseName name of the license.
     *
     * @return parent path key of the license.
     */
    public static String licenseParentPathKey(String licenseName) { return(PREFIX_LICENSE + licenseName.toLowerCase());}

    /**
     * @param nodeName name of the node.
     *
     * @return parent path key of the node.
     */
    public static String nodeParentPathKey(String nodeName) { return(PREFIX_NODE + nodeName.toLowerCase());}

    /**
     * @param serviceName name of the service.
     *
     * @return parent path key of the service.
     */
    public static String serviceParentPathKey(String serviceName) { return(PREFIX_SERVICE + serviceName.toLowerCase());}

    /**
     * @param userName name of the OS user.
     *
     * @return parent path key of the OS user.
     */
     public static String osuserParentPathKey(String userName) { return(PREFIX_OSUSER + userName.toLowerCase());}

    /**
     * Finds a linked domain by its local name.
     *
     * @param linkedDomains list of candidate.
     * @param domainName Domain that's searched for.
     *
     * @return index or -1 if not found.
     */
     public static int findLinkedDomain(List linkedDomains, String domainName)
    {
        // Match is case-insensitive and the first matching index wins. Every element must be a
        // LinkedDomain.
        int numItems = linkedDomains.size();
        for (int i=0; i < numItems; i++)
        {
            LinkedDomain link = (LinkedDomain) linkedDomains.get(i);
            if (link.getName().equalsIgnoreCase(domainName))
            {
                return(i);
            }
        }
        return(-1);
    }

    /**
     * Lists the names of the integration services that run on a grid.
     *
     * @param gridName name of the grid.
     * @param elements service folder entries.
     *
     * @return list of service names, or null if there are none.
     */
     public static List findServicesOfGrid(String gridName, Map elements)
    {
        // Returns null, never an empty list, both for a null map and when no service uses the
        // grid. gridName must not be null.
        if (elements == null)
        {
            return (null);
        }
        
        List services = new ArrayList();

        Iterator iter = elements.values().iterator();
        while (iter.hasNext())
        {
            FolderEntry entry = (FolderEntry) iter.next();
            Service service = (Service)entry.getElement();
            // Entries whose element is not an integration service, including null elements, are
            // skipped.
            if (!(service instanceof DataIntegrationService))
            {
                continue;
            }
            DataIntegrationService di = (DataIntegrationService) service;
            String diGridName = di.getGridName();
            if (!StringUtility.isEmpty(diGridName) && gridName.equalsIgnoreCase(diGridName))
            {
                services.add(di.getName());
            }
        }

        if (services.isEmpty())
        {
            return(null);
        }

        return(services);
    }

    /**
     * Lists all nodes that are in the grid, but are not part of the domain.
     *
     * @param grid
     * @param nodes
     *
     * @return list of node names that differ.
     */
     public static List listGridNodesNotInDomain(Grid grid, Map nodes)
    {
        // Null means nothing to report; callers cannot tell a null argument from a fully matching
        // grid.
        if (grid == null 
            || nodes == null)
        {
            return (null);
        }

        List gridNodes = grid.getNodes();
        if (gridNodes == null)
        {
            return(null);
        }

        List errorNodes = new ArrayList();

        ListIterator iter = gridNodes.listIterator();
        while (iter.hasNext())
        {
            String nodeName = (String)iter.next();
            String nodeNameLower = nodeName.toLowerCase();
            // The nodes map must be keyed by lowercased node name.
            FolderEntry currentNode = (FolderEntry) nodes.get(nodeNameLower);
            if (currentNode == null)
            {
                ListUtility.addUnique(errorNodes, nodeName, true);
            }
            else
            {
                // Rewrites the grid's own node list in place, replacing each known name with the
                // node's stored spelling.
                iter.set(((DomainNode)currentNode.getElement()).getName());
            }
        }
        if (errorNodes.isEmpty())
        {
            return(null);
        }

        return(errorNodes);
    }

    /**
     * Validates processes on service against node list.
     *
     * @param service
     * @param nodes nodes by name
     * @param objTrace
     * @param errorList list of error messages.
     *
     * @throws PCSFException
     */
     public static void validateServiceProcesses(Service service, Map nodes, String objTrace, List errorList)
              throws PCSFException
    {
        // Each process naming an unknown node is collected; known ones have their node name
        // rewritten to the domain node's stored spelling. All unknown nodes go into one message.
        List errorNodes = new ArrayList();
        List procs = service.getProcesses();
        int numItems = procs.size();
        for (int i=0; i < numItems; i++)
        {
            Process proc = (Process) procs.get(i);
            String nodeName = proc.getNode();
            String nodeNameLower = nodeName.toLowerCase();
            FolderEntry currentNode = (FolderEntry) nodes.get(nodeNameLower);
            if (currentNode == null)
            {
                ListUtility.addUnique(errorNodes, nodeName, true);
            }
            else
            {
                DomainNode realNode = (DomainNode)currentNode.getElement();
                proc.setNode(realNode.getName());
            }
        }
        if ( !(errorNodes.isEmpty()))
        {
            String[] messageArgs = { service.getName(), ListUtility.toString(errorNodes, false) };
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DOMAIN_CONFIG_SVC_NODE_NOT_IN_DOMAIN, messageArgs);
            errorList.add(objTrace + ": " + err.toString());
        }
    }

    /**
     * Validates the grid, the processes and the operating system profile setting of an integration service.
     *
     * @param service
     * @param nodes nodes by name
     * @param grids grids by name
     * @param objTrace
     * @param errorList list of error messages.
     *
     * @throws PCSFException
     */
     public static void validateIntegrationService(Service service, Map nodes, Map grids, String objTrace, List<String> errorList)
              throws PCSFException
    {
        DataIntegrationService di = (DataIntegrationService) service;
        // Extends only the local copy, so the caller's trace string is unchanged.
        objTrace += ".IntegrationService";

        String gridName = di.getGridName();
        // Without a grid the service runs active-passive. The mode is set before any check, so it
        // changes even when validation reports errors.
        if (StringUtility.isEmpty(gridName))
        {
            di.setActivePassiveMode(true);
        }
        else
        {
            di.setActivePassiveMode(false);
            String gridNameLower = gridName.toLowerCase();
            FolderEntry currentGrid = (FolderEntry) grids.get(gridNameLower);
            // Returning here also skips the operating system profile check below.
            if (currentGrid == null)
            {
                String[] messageArgs = { di.getName(), gridName };
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DOMAIN_CONFIG_DI_GRID_NOT_IN_DOMAIN, messageArgs);
                errorList.add(objTrace + ": " + err.toString());
                // Stop validation; there is no grid to check against.
                return;
            }

            Grid grid = (Grid) currentGrid.getElement();

            // Check for nodes in grid that are not defined as processes of the service.
            List<String> errorNodes = new ArrayList<String>();
            List nodeVector = grid.getNodes();
            int numGridNodes = nodeVector.size();
            List procs = di.getProcesses();
            int numProcs = 0;
            if (procs != null)
            {
                numProcs = procs.size();
            }

            // Grid nodes with no process on them, compared case-insensitively.
            for (int i=0; i < numGridNodes; i++)
            {
                String nodeName = (String) nodeVector.get(i);
                boolean found = false;
                for (int j=0; j < numProcs; j++)
                {
                    Process proc = (Process) procs.get(j);
                    if (nodeName.equalsIgnoreCase(proc.getNode()))
                    {
                        found = true;
                        break;
                    }
                }
                if ( !(found))
                {
                    errorNodes.add(nodeName);
                }
            }

            if (errorNodes.size() > 0)
            {
                String[] messageArgs = { di.getName(), gridName, ListUtility.toString(errorNodes, false) };
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DOMAIN_CONFIG_DI_GRID_NODE_NOT_IN_PROCESS, messageArgs);
                errorList.add(objTrace + ": " + err.toString());
                // Cleared so the same list can collect the opposite check's results.
                errorNodes.clear();
            }

            // Check for processes of service that are not on grid.
            for (int i=0; i < numProcs; i++)
            {
                Process proc = (Process) procs.get(i);
                boolean found = false;
                for (int j=0; j < numGridNodes; j++)
                {
                    String nodeName = (String) nodeVector.get(j);
                    if (nodeName.equalsIgnoreCase(proc.getNode()))
                    {
                        found = true;
                        break;
                    }
                }
                if ( !(found))
                {
                    errorNodes.add(proc.getNode());
                }
            }
            if ( !(errorNodes.isEmpty()))
            {
                String[] messageArgs = { di.getName(), gridName, ListUtility.toString(errorNodes, false) };
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DOMAIN_CONFIG_DI_PROCESS_NOT_IN_GRID_NODE, messageArgs);
                errorList.add(objTrace + ": " + err.toString());
            }
        }

        // Checks that service does not have UseOperatingSystemProfiles switched on,
        // while the Integration service is running on Windows.
        Option isImpersonated = OptionUtility.getOption(service.getOptions(), "UseOperatingSystemProfiles");
        // Each process node is looked up in nodes under its lowercased name; a node that is not
        // found is skipped, as validateServiceProcesses reports it as not in the domain.
        if (StringUtility.isYesString(isImpersonated.getValue()))
        {
            List<Process> diProcesses = service.getProcesses();
            for (Process p : diProcesses)
            {
                FolderEntry nodeEntry = (FolderEntry) nodes.get(p.getNode().toLowerCase());
                if (nodeEntry == null)
                {
                    continue;
                }
                DomainNode curNode = (DomainNode) nodeEntry.getElement();
                List predefinedResources = curNode.getPredefinedResources();
                String osType = NodeResources.predefinedValue(predefinedResources, "OSType");

                // Case-sensitive match against the predefined OSType value; one error is added per
                // Windows node.
                if (osType.equals("Windows"))
                {
                    InfaMessage err = PcsfMsg.getInfaMessage(
                            PcsfMsg.IMPERSONATION_INVALID_W_WINDOWS,
                            new Object[] { curNode.getName(), service.getName() });
                    errorList.add(objTrace + ": " + err.toString());
                }
            }
        }
    }

    /**
     * Checks whether the grid of an integration service has changed.
     *
     * @param oldService
     * @param service
     *
     * @return true if both are integration services and their grid names differ.
     */
     public static boolean verifyGridChange(Service oldService, Service service)
    {
        // Anything other than two integration services counts as no change.
        if (service == null 
            || !(service instanceof DataIntegrationService)
            || oldService == null
            || !(oldService instanceof DataIntegrationService))
        {
            return false;
        }

        DataIntegrationService oldDi = (DataIntegrationService) oldService;
        DataIntegrationService di = (DataIntegrationService) service;

        String oldDiGridName = oldDi.getGridName();
        String diGridName = di.getGridName();
        // Examples: old "G1", new "g1" gives false; old "G1", new null gives true; old empty, new
        // "G1" gives true; both empty gives false.
        if ( !(StringUtility.isEmpty(oldDiGridName)))
        {
            return( !(oldDiGridName.equalsIgnoreCase(diGridName)) );
        }

        return( !(StringUtility.isEmpty(diGridName)));
    }

    /**
     * Checks that a repository service has no GDR or LDR registrations.
     *
     * @param service
     *
     * @throws PCSFUserException if the repository service has a registration.
     */
     public static void verifyRepoServiceNotRegisterLDR(Service service)
              throws PCSFUserException
    {
        if (service == null 
            || !(service instanceof RepositoryService))
        {
            return;
        }

        RepositoryService repoService = (RepositoryService) service;
        List serviceRef = repoService.getServiceRefs();
        int refNum = serviceRef.size();
        // Stops at the first registration in list order. Each entry is tested for GDR before LDR,
        // and the message names that entry's service.
        for (int i=0; i < refNum; i++)
        {
            Object obj = serviceRef.get(i);
            if (obj instanceof RepositoryGDRRef)
            {
                String[] messageArgs = { repoService.getName(), ((RepositoryGDRRef) obj).getServiceName() };
                InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.DOMAIN_CONFIG_CANNOT_REMOVE_REPO_REG_TO_GDR, messageArgs);
                throw new PCSFUserException(msg);
            }
            if (obj instanceof RepositoryLDRRef)
            {
                String[] messageArgs = { repoService.getName(), ((RepositoryLDRRef) obj).getServiceName() };
                InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.DOMAIN_CONFIG_CANNOT_REMOVE_REPO_WITH_REG_LDR, messageArgs);
                throw new PCSFUserException(msg);
            }
        }
    }
}
