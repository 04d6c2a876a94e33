/*
 * Reads settings of a hub service from the domain configuration service. The outer helper
 * delegates to an inner ConfigServiceHelper, which holds the domain, the service name and the
 * protocol parameters built by setPortal. setPortal must run before any lookup, because getService
 * writes into those parameters. getConfigOption and getRepositories look up the configured service
 * over the thread-specific client and read its option list or its service references.
 */
package com.valmeto.pcsf.common.utilities;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFString;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.protocol.client.ClientCommLib;
import com.valmeto.pcsf.common.protocol.client.ClientCommManager;
import com.valmeto.pcsf.common.protocol.client.NodeInfo;
import com.valmeto.pcsf.common.protocol.client.ProtocolParams;
import com.valmeto.pcsf.metadata.NodeRef;
import com.valmeto.pcsf.metadata.Option;
import com.valmeto.pcsf.metadata.Service;
import com.valmeto.pcsf.metadata.WSHubProcess;
import com.valmeto.pcsf.metadata.WSHubService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HubServiceOptionHelper {
    private ConfigServiceHelper confhelper = null;
    private Map configOptions = new HashMap();

    public HubServiceOptionHelper(){
    	confhelper = new ConfigServiceHelper();
    }
    
    public void setPortal(String domainName,String serviceName,String nodeAddress,String credential) {
        confhelper.setPortal(domainName,serviceName,nodeAddress,credential);
    }
    
    /**
     * Returns the trimmed value of the first option whose name matches exactly and
     * case-sensitively, or null when the service or option is missing; an option timeout with
     * value ' 30 ' yields '30'.
     */
    public String getConfigOption(String name) {
        String servicename = confhelper.getServiceName();
        List options = null;
        if (configOptions.containsKey(servicename)) {
            options = (List) configOptions.get(servicename);
        } else {
            // A service that is not found yields null rather than an exception; a non-null result
            // is taken to be a WSHubService.
            PCSFObject obj = confhelper.getService(servicename); 
            if (obj == null) {
                return null;
            }
            options = ((WSHubService)obj).getOptions();
        }
        for (int i = 0; i < options.size(); i++) {
            Option opt = (Option)options.get(i);
            if (opt.getName().compareTo(name) == 0) {
                return opt.getValue().trim(); 
            }
        }
        return null;
    }
    
    public List getRepositories() {
        return confhelper.getRepositories();
    }
 
    /**
     * Helper to the Configuration Service.
     */
    public final class ConfigServiceHelper {
        private String domainName;
        private String serviceName;
        private ProtocolParams params = null;
        
        private ConfigServiceHelper() {
        }
         
        /**
         * Builds the parameters reused by every later request: the given domain and credential,
         * the configuration service URI, and a portal list holding only the local node's host and
         * port from NodeInfo.
         */
        public void setPortal(String toDomainName,String toServiceName,String toNodeAddress,String toCredential) {
            domainName = toDomainName;
            serviceName = toServiceName;
            params = new ProtocolParams();
            params.setDomain(toDomainName);
            List portals = new ArrayList();
            NodeRef currentNode = new NodeRef();
            currentNode.setHost(NodeInfo.getHost());
            currentNode.setPort(NodeInfo.getPort());
            portals.add(currentNode);
            params.setPortalAddresses(portals);
            params.setServiceURI("/coreservices/DomainConfigurationService");
            // The operation stays empty until a request sets it; getService overwrites it on this
            // shared object on each call, so concurrent calls on one helper share that state.
            params.setOperation("");
            params.setCredential(toCredential);
        }
        
        public String getDomain() {
            return domainName;
        }
        
        public String getServiceName() {
            return serviceName;
        }
        
        public PCSFObject getService(String forServiceName) {
            PCSFObject resp = null;
            params.setOperation("getService");
            PCSFString service = new PCSFString();
            service.setValue(forServiceName);
            try {
            	// Failures are rethrown unchecked; on interruption the thread's interrupt flag is
            	// set again before rethrowing so callers can still see it.
            	ClientCommLib commLib = ClientCommManager.getThreadSpecificClient();
            	resp = commLib.sendRequest(params, service);
            } catch (PCSFException e) {
                throw new RuntimeException(e);
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
                throw new RuntimeException(ie);
            }
            return resp;
        }  
                      
        public String getNodeName() {
            String servicename = getServiceName();
            PCSFObject obj = getService(servicename);
            if (obj == null) {
                return null;
            }
            List processes = ((WSHubService)obj).getProcesses();
            // Returns null unless the service has exactly one process, so a service with two
            // processes has no single node name.
            if (processes == null || processes.size() != 1) {
                return null;
            }
            WSHubProcess proc = (WSHubProcess)processes.get(0);
            String node = proc.getNode();

            return node;
        }
        
        public List getRepositories() {
            String servicename = getServiceName();
            PCSFObject obj = getService(servicename);
            if (obj == null) {
                return null;
            }
            // Cast to Service here, unlike the WSHubService casts elsewhere; a null reference list
            // is passed on as null.
            List repositories = ((Service)obj).getServiceRefs();
            if (repositories == null) {
                return null;
            }
            return repositories;
        }
    }

}
