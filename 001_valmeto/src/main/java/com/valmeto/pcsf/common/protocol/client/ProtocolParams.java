package com.valmeto.pcsf.common.protocol.client;

import java.util.List;

/**
 * This class holds the input parameters for the client protocol.
 */

public class ProtocolParams 
{
	public static final int NO_RETRY = 0;
    private String domain       = "";
    private String nodeName     = "";
    private String serviceURI   = "";
    private String operation    = "";
    private int    retryPeriod;
    private String credential   = "";
    private String userName     = "";
    private String namespace    = "";
    private String password     = "";
    private int    readTimeout  = 0;
    private String nodeAddress;
    private List portalAddresses;
    
    protected static final String  CLIENT_RESILIENCE_TIMEOUT  = "INFA_CLIENT_RESILIENCE_TIMEOUT";
    private boolean isBinary = false;
    
    public ProtocolParams() {
        domain = DomainInfo.getDomainName();
        retryPeriod = 3*60;
        String timeoutString = System.getProperty(CLIENT_RESILIENCE_TIMEOUT);
        try {
    		retryPeriod = Integer.parseInt(timeoutString);
    	}
    	catch (Exception e) {
    	}
    }
    
    /**
     * Copy constructor. The copy is shallow.
     * @param connParams The object to be copied from.
     */
    public ProtocolParams(ProtocolParams connParams) {
        this.domain     = connParams.domain;
        this.nodeName   = connParams.nodeName;
        this.serviceURI = connParams.serviceURI;
        this.operation  = connParams.operation;
        this.retryPeriod    = connParams.retryPeriod;
        this.credential = connParams.credential;
        this.userName   = connParams.userName;
        this.namespace  = connParams.namespace;
        this.password   = connParams.password;
        this.nodeAddress    = connParams.nodeAddress;
        this.portalAddresses    = connParams.portalAddresses;
        isBinary    = connParams.isBinary;
        this.readTimeout = connParams.readTimeout;
    }
    
    /**
     * Set the service URI and the operation name.
     * @param serviceURI String representaion of the service uri.
     * @param operation The operation name.
     */
    public void setServiceOperation(String serviceURI, String operation) {
        this.serviceURI = serviceURI;
        this.operation  = operation;
    }

    /**
     * Set the user name, namespace and password for this request.
     * @param user  The user name associated with the request.
     * @param namespace The namespace of the user.
     * @param password The password associated with the request.
     */
    public void setUserAndPassword(String user, String namespace, String password) {
        this.userName  	= user;
        this.namespace	= namespace;
        this.password  	= password;
    }
    
    /**
     * Gets the domain name.
     * @return The domain name.
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Sets the domain name.
     * @param domain The domain name.
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Gets the node name.
     * @return The node name.
     */
    public String getNodeName() {
        return nodeName;
    }

    /**
     * Sets the node name.
     * @param nodeName The node name.
     */
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * Gets the service URI.
     * @return The service URI.
     */
    public String getServiceURI() {
        return serviceURI;
    }

    /**
     * Sets the service URI.
     * @param serviceURI The service URI.
     */
    public void setServiceURI(String serviceURI) {
        this.serviceURI = serviceURI;
    }

    /**
     * Gets the operation.
     * @return The operation.
     */
    public String getOperation() {
        return operation;
    }

    /**
     * Sets the operation.
     * @param operation The operation.
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Gets the retry timeout.
     * @return The retry timeout.
     */
    public int getRetryPeriod() {
        return retryPeriod;
    }

    /**
     * Sets the retry timeout. 0 means do not retry!
     * @param retry The retry timeout.
     */
    public void setRetryPeriod(int retry) {
        this.retryPeriod = retry;
    }

    /**
     * Gets the credential.
     * @return The credential.
     */
    public String getCredential() {
        return credential;
    }

    /**
     * Sets the credential.
     * @param cred The credential.
     */
    public void setCredential(String cred) {
        this.credential = cred;
    }

    /**
     * Gets the user name for user name/password request.
     * @return The user name.
     */
    public String getUserName() {
        return userName;
    }

    public String getNamespace()
    {
        return namespace;
    }
    /**
     * Sets the user name.
     * @param userName The user name.
     */
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setNamespace(String namespace)
    {
        this.namespace = namespace;
    }
   
    /**
     * Gets the password for user name/password request.
     * @return The password.
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * Sets the password.
     * @param password The password.
     */
    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * Get the String representation of the node's address.
     * @return Node address.
     */
    public String getNodeAddress()
    {
        return nodeAddress;
    }
    
    /**
     * Sets the String representation of node's address.
     * @param nodeAddress  The String representation of Node's address.
     */
    public void setNodeAddress(String nodeAddress) {
        this.nodeAddress = nodeAddress;
    }
    
    /**
     * Get the Portals racing info.
     * @return java.List Portals racing info.
     */
    public List getPortalAddresses()
    {
        return portalAddresses;
    }    
    
    /**
     * Sets the List of Portals racing info.
     * The addresses are NodeRef instances.
     * @param portalAddresses  List of Portals racing info.
     */
    public void setPortalAddresses(List portalAddresses) {
        this.portalAddresses = portalAddresses;
    }
    
    public final boolean isBinary() {
        return isBinary;
    }
    
    public final void setBinary(boolean isBinary) {
        this.isBinary = isBinary;
    }
    
    
    /**
     * Gets the read timeout period.
     * @return The read timeout period.
     */
    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * Sets the read timeout period.
     * @param readTimeout The read timeout period.
     */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
