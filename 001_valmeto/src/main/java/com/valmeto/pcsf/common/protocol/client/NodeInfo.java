/*
 * Static holder for this process's node identity, filled by setNodeInfo and read through the
 * getters. setNodeInfo also derives two HTTP base addresses and a one-element NodeRef list.
 * DomainInfo.getLocalNodeAsPortal uses that list as the local portal addresses. Before the first
 * setNodeInfo call, the getters return null or zero.
 */
package com.valmeto.pcsf.common.protocol.client;

import com.valmeto.pcsf.metadata.GatewayDomainRef;
import com.valmeto.pcsf.metadata.NodeRef;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the information about the node this JVM belongs to.
 */

public final class NodeInfo {
    
    public static final String LOCAL_HOST = "localhost";
    
    private NodeInfo() {}
    
    private static String       nodeName    = null;
    private static String       hostName    = null;
    private static int          nodePort    = 0;
    private static List<String> versions    = null;
    private static GatewayDomainRef gatewayDomainRef = null;    //If it is a gateway.
    
    private static String localhostWebAddr = null;
    private static String nodeNameWebAddr = null;
    /**
     * Rebuilt on each setNodeInfo call; getLocalNodeRefList returns this list itself, not a copy.
     */
    private static ArrayList localNodeRefList;
    
    public static void setNodeInfo(String nodeName, String hostName,
            int nodePort, GatewayDomainRef gatewayDomainRef) {

        NodeInfo.nodeName        = nodeName;
        NodeInfo.hostName        = hostName;
        NodeInfo.nodePort        = nodePort;
        localhostWebAddr         = "http://" +   LOCAL_HOST  + ":" + nodePort;
        nodeNameWebAddr          = "http://" +   hostName    + ":" + nodePort;
        NodeInfo.gatewayDomainRef   = gatewayDomainRef;
        
        NodeRef localNodeRef = new NodeRef();
        localNodeRef.setHost(NodeInfo.hostName);
        localNodeRef.setPort(NodeInfo.nodePort);
        localNodeRefList = new ArrayList();
        localNodeRefList.add(localNodeRef);
    }
    
    public static void setPCInstallVersions(List<String> versions) {
        // The size check runs only when assertions are enabled.
        assert versions.size() >= 1;
        NodeInfo.versions = versions;
    }
    
    public static String getNodeName() {
        return nodeName;
    }
    
    public static String getHost() {
        return hostName;
    }
    
    public static int getPort() {
        return nodePort;
    }
    
    /**
     * A node counts as a gateway exactly when a GatewayDomainRef was supplied to setNodeInfo.
     */
    public static boolean isGateway() {
        return (gatewayDomainRef != null);
    }
    
    public static String localWebAddress() {
        return localhostWebAddr;
    }
    
    public static String nodeWebAddress() {
        return nodeNameWebAddr;
    }
    
    public static boolean isThisNode(String nodeName) {
        // The argument is the receiver, so a null argument throws NullPointerException, while an
        // unset stored name just yields false.
        return nodeName.equalsIgnoreCase(NodeInfo.nodeName);
    }
    
    /**
     * Gets the node info for a gateway.
     * @return The GatewayDomainRef instance of the gateway.
     */
    public static GatewayDomainRef getGatewayDomainRef() {
        return gatewayDomainRef;
    }
    
    public static List getLocalNodeRefList() {
        return localNodeRefList;
    }
    
    /**
     * Get the installed versions.
     * @return  The installed versions.
     */
    public static List<String> getVersions() {
        return versions;
    }
}
