// Stand-in for the domain's core services on a gateway node (not in the repo): the node and domain
// that the PCSF clients talk to, with the user management, domain and domain configuration services
// (PCSFBaseServlet subclasses in this package) and the LogService servlet, hosted by PcsfServiceHost
// in Tomcat 6 on the loopback address. Users, groups and roles live in memory for the life of the host.
// With -DINFA_DOMAINS_FILE=<file> it writes the domain's gateway there, where clients that know only the
// domain name (given the same setting) find it.
// Start: java -Dpcsf.host.port=<port> -Dcoreservices.admin.password=<password> [-Dcoreservices.domain=<name>]
//        [-Dcoreservices.node=<name>] [-Dcoreservices.admin.user=<name>] [-Dcoreservices.credential.ttl=<seconds>]
//        -cp <classpath> com.valmeto.stubs.coreservices.CoreServices
package com.valmeto.stubs.coreservices;

import com.valmeto.pcsf.common.protocol.client.ClientCommLib;
import com.valmeto.pcsf.common.protocol.client.DomainInfo;
import com.valmeto.pcsf.common.protocol.client.NodeInfo;
import com.valmeto.pcsf.domainservice.Portals;
import com.valmeto.pcsf.metadata.GatewayDomainRef;
import com.valmeto.pcsf.metadata.NodeRef;
import com.valmeto.stubs.hosts.LogServiceServlet;
import com.valmeto.stubs.hosts.PcsfServiceHost;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public final class CoreServices {

    public static final String DOMAIN_PROPERTY = "coreservices.domain";
    public static final String NODE_PROPERTY = "coreservices.node";
    public static final String ADMIN_USER_PROPERTY = "coreservices.admin.user";
    public static final String ADMIN_PASSWORD_PROPERTY = "coreservices.admin.password";
    /** Lifetime and renew interval of an issued credential, in seconds. */
    public static final String CREDENTIAL_TTL_PROPERTY = "coreservices.credential.ttl";

    /** The domains file that ClientCommLib's DomainManager reads and writes. */
    public static final String DOMAINS_FILE_PROPERTY = "INFA_DOMAINS_FILE";

    public static final String NATIVE_NAMESPACE = "Native";

    private static volatile CoreServices current;

    private final String domainName;
    private final String nodeName;
    private final NodeRef address;
    private final UserStore users;
    private final ServiceRegistry registry = new ServiceRegistry();
    private final OSUserStore osUsers = new OSUserStore();

    private CoreServices(int port) {
        String adminPassword = System.getProperty(ADMIN_PASSWORD_PROPERTY);
        if (adminPassword == null || adminPassword.isEmpty()) {
            throw new IllegalStateException("set -D" + ADMIN_PASSWORD_PROPERTY + "=<password>");
        }
        domainName = System.getProperty(DOMAIN_PROPERTY, "Domain");
        nodeName = System.getProperty(NODE_PROPERTY, "node01");
        address = new NodeRef();
        address.setHost(InetAddress.getLoopbackAddress().getHostAddress());
        address.setPort(port);
        users = new UserStore(domainName, Integer.getInteger(CREDENTIAL_TTL_PROPERTY, 3600),
                System.getProperty(ADMIN_USER_PROPERTY, "Administrator"), adminPassword);
    }

    /** The services of the running host; the servlets reach their state through it. */
    static CoreServices get() {
        return current;
    }

    /**
     * Makes this JVM the gateway node of the domain (DomainInfo, NodeInfo: the node's own calls such
     * as Authenticator's go to "localhost" and run in process) and starts the services on the port.
     */
    public static PcsfServiceHost start(int port) throws Exception {
        CoreServices services = new CoreServices(port);
        List<NodeRef> gateways = new ArrayList<NodeRef>();
        gateways.add(services.address);
        DomainInfo.setDomainInfo(services.domainName, gateways);
        NodeInfo.setNodeInfo(services.nodeName, NodeInfo.LOCAL_HOST, port, new GatewayDomainRef());
        current = services;
        if (System.getProperty(DOMAINS_FILE_PROPERTY) != null) {
            ClientCommLib.persistToDomainsInfa(services.getPortals());
        }
        return new PcsfServiceHost(port)
                .addServlet(UserManagementServlet.SERVICE_URI, UserManagementServlet.class)
                .addServlet(DomainServiceServlet.SERVICE_URI, DomainServiceServlet.class)
                .addServlet(DomainConfigurationServlet.SERVICE_URI, DomainConfigurationServlet.class)
                .addServlet(LogServiceServlet.SERVICE_URI, LogServiceServlet.class)
                .addServlet(LogServiceAgentServlet.SERVICE_URI, LogServiceAgentServlet.class)
                .start();
    }

    String getDomainName() {
        return domainName;
    }

    String getNodeName() {
        return nodeName;
    }

    /** The address clients reach this node at: the connector's loopback address and port. */
    NodeRef getAddress() {
        return (NodeRef) address.clone();
    }

    Portals getPortals() {
        List<NodeRef> addresses = new ArrayList<NodeRef>();
        addresses.add(getAddress());
        Portals portals = new Portals();
        portals.setDomainName(domainName);
        portals.setAddresses(addresses);
        return portals;
    }

    UserStore getUsers() {
        return users;
    }

    ServiceRegistry getRegistry() {
        return registry;
    }

    OSUserStore getOSUsers() {
        return osUsers;
    }

    public static void main(String[] args) throws Exception {
        String port = System.getProperty(PcsfServiceHost.PORT_PROPERTY);
        if (port == null) {
            System.err.println("set -D" + PcsfServiceHost.PORT_PROPERTY + "=<port>");
            System.exit(1);
        }
        PcsfServiceHost host = start(Integer.parseInt(port));
        System.out.println("Domain " + current.domainName + ", core services at " + host.address());
        // Tomcat's threads are daemons: keep the JVM up until it is stopped.
        Thread.currentThread().join();
    }
}
