package com.valmeto.pcsf.common.protocol.client;

import com.valmeto.pcsf.domainservice.Portals;
import com.valmeto.pcsf.metadata.NodeRef;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the information about the domain this JVM belongs to.
 */

public final class DomainInfo {

    private DomainInfo() {}
    
    private static String      domainName = "";
    private static List gateways    = new ArrayList();
    private static String monitor = "";
    
    /**
     * Set the domain info: domain name, gateway
     * @param domainName The domain name.
     * @param gateways The gateway address of the domain.
     */
    public static void setDomainInfo(String domainName, List gateways) {
        DomainInfo.domainName = domainName;
        synchronized (monitor) {
            DomainInfo.gateways = gateways;
        }
    }
    
    /**
     * Get the domain name.
     * @return The domain name.
     */
    public static String getDomainName() {
        return domainName;
    }

    /**
     * Is the domain name equals to a certain domain name
     * @param domainName The domain name to match.
     * @return True if matched else False.
     */
    public static boolean isThisDomain(String domainName) {
        return DomainInfo.domainName.equalsIgnoreCase(domainName);
    }
    
    /**
     * Get the gateway address in this domain.
     * @return The gateway address.
     */
    public static List getGateways() {
        List clonedGateways;
        synchronized (monitor) {
            int size = gateways.size();
            clonedGateways = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                NodeRef ref = (NodeRef)gateways.get(i);
                clonedGateways.add(ref.clone());
            }
        }
        return clonedGateways;
    }
    
    public static Portals getLocalNodeAsPortal() {
        Portals portals = new Portals();
        portals.setDomainName(domainName);
        portals.setAddresses(NodeInfo.getLocalNodeRefList());
        return portals;
    }
    
    /**
     * Get the number of gateway addresses in this domain.
     * @return The number of gateway addresses.
     */
    public static int getNumGateways() {
        synchronized (monitor) {
            return gateways.size();
        }
    }
}
