package com.valmeto.pcsf.common.utilities;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.protocol.client.DomainInfo;
import com.valmeto.pcsf.common.protocol.server.CommLibUtility;
import com.valmeto.pcsf.domainservice.NameServiceLookupParameter;
import com.valmeto.pcsf.metadata.NodeRef;

public final class NodeUtility {
    
    /**
     * Utility methods to support managing nodes.
     */

    public static boolean isNodeRunning(String nodeName) {
       
        boolean isRunning = true;
        
        // Contact the node using the DomainService to check if it is running
        NameServiceLookupParameter lookupParams = new NameServiceLookupParameter();
        lookupParams.setDomainName(DomainInfo.getDomainName());
        lookupParams.setNodeName(nodeName);
        lookupParams.setServiceURI("/coreservices/NodeConfigurationService");
        
        // Make the protocol call
        try {
            // Any PCSFException or interrupt from the lookup counts as not running. Only a lookup
            // that succeeds reports true.
            CommLibUtility.doOperation(true,
                    "",
                    "/coreservices/DomainService",
                    "nameServiceLookup",
                    lookupParams,
                    false);
        } catch (PCSFException pe) {
            isRunning = false;
        } catch (InterruptedException ie) {
            isRunning = false;
        }
        
        return isRunning;
        
    }

    /**
     * Convert a string URI to a NodeRef object.
     * 
     * @param nodeAddressURI The URI as a string; Format is:
     *    [scheme]://[host]:[port]
     * @return A NodeRef object. A URI without scheme separator or port separator returns null. 
     */
    public static NodeRef toNodeRef(String nodeAddressURI) {
        
        NodeRef newNodeRef;
        String host;
        String port;
        int startPos;
        int portPos;
        
        // Skip past the scheme; it is required
        startPos = nodeAddressURI.indexOf("://");
        if (startPos == -1) {
            return null;
        }
        startPos += 3;
        
        // Find the port separator
        portPos = nodeAddressURI.indexOf(":", startPos);
        if (portPos == -1) {
            return null;
        }
        
        // Get the host name
        host = nodeAddressURI.substring(startPos, portPos);
        
        // Get the port
        port = nodeAddressURI.substring(portPos + 1);
        
        // Create the node ref object and return
        newNodeRef = new NodeRef();
        newNodeRef.setHost(host);
        newNodeRef.setPort(Integer.parseInt(port));
        
        return newNodeRef;
        
    }
    
    /**
     * Private constructor prevents instantiation.
     */
    private NodeUtility() {
    }

}
