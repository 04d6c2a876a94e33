package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;

/**
 * A wrapper class for process reference.
 */
public class ProcessRef extends PCSFObject implements Clones, Cloneable {

   protected String host; 
   protected int port; 
   protected String serviceType; 
	protected PCSFHandler handler;

	/**
	 * Overwritten on every hashCode call, so it holds no cached value between calls.
	 */
	private int hash;

	public ProcessRef() {
	}

	/**
     * 
     * Sets value of host name
     *
     * @param aHost new value of host name
     */
	public void setHost(String aHost) {
		host = aHost;
	}

	/**
     * 
     * Sets value of port
     *
     * @param aPort new value of port
     */
	public void setPort(int aPort) {
		port = aPort;
	}

	/**
     * 
     * Sets value of service type
     *
     * @param aServiceType new value of service type
     */
	public void setServiceType(String aServiceType) {
		serviceType = aServiceType;
	}

	/**
     * 
     * Gets value of host name
     *
     	* @return value of host name
     */
	public String getHost() {
		return host;
	}

	/**
     * 
     * Gets value of port
     *
     	* @return value of port
     */
	public int getPort() {
		return port;
	}

	/**
     * 
     * Gets value of service type
     *
     	* @return value of service type
     */
	public String getServiceType() {
		return serviceType;
	}

	/**
     * 
     * return class name
	* @return String
     */
	 public String getClassName() {
		return "ProcessRef";
	}
	
	/**
     * 
     * return name space of class
	* @return String
     */
	 public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/domainservice";
	}
	
	/**
     * 
     * return class ID
	* @return String
     */
	 public String getClassID() {
		return "http://www.valmeto.com/pcsf/domainservice:ProcessRef:1.0.1";
	}

	/**
     * 
     * returns deep cloned copy
	* @return Object
     */
	public Object clone() {
		return clones(this);
	}

	/**
     * 
     * returns deep cloned copy
	* @return Object
     */
	public Object clones(Object other) {
		ProcessRef clone = new ProcessRef();
		return clones(clone, other);
	}

	/**
     * 
     * returns deep cloned copy
	* @return Object
     */
	public Object clones(Object clone, Object other) {
		 // Strings are immutable and port is an int, so copying the references is enough for an
		 // independent copy.
		 super.clones(clone, other);
		 ProcessRef to = (ProcessRef) clone;
		 ProcessRef from = (ProcessRef) other;

		to.host = from.host;

		to.port = from.port;

		to.serviceType = from.serviceType;

		 return clone;
	 }

	/**
	 * 
	 * Checks for equality
 	 * @return true object is equal to this Object, else false
	 */
	public boolean equals(Object toObj) {
	  if (toObj == null) 
	      return false;
	  
	  // Requires the exact same runtime class, so a subclass instance never equals a base
	  // instance.
	  if (!this.getClass().equals(toObj.getClass())) 
   		return false;
   	
 		 ProcessRef other = (ProcessRef) toObj;

		boolean isEqual =  super.equals(toObj) && ObjectUtility.equals(host, other.host) &&
				(port == other.port) &&
				ObjectUtility.equals(serviceType, other.serviceType);

	 	return isEqual;
	}

	/**
	 * 
	 * generates hash code of object 
 	 * @return hashcode for the object
	 */
	public int hashCode() {        
		// Sums the field hashes, and overflow wraps. Null strings add nothing, and an Integer hash
		// is the value itself, so port 8080 adds 8080.
		hash = 0;
		hash += super.hashCode();

   		if (host != null) 
   			hash += host.hashCode();

		hash += (new Integer(port)).hashCode();

   		if (serviceType != null) 
   			hash += serviceType.hashCode();

		return hash;
	}

	 /**
     *
     * Serialize this object to Stream 
     *
     * @param elementName name of this element
     * @param xmlOutput stream to serialize this object on
     * @param bAddNamespaces if true will add namespace information to serialized data else will not add namespaces
     *
     */
	 public void serialize(String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces)
		 throws IOException
	 {
		 xmlOutput.write("\n<");
		 xmlOutput.write(elementName);

		if (bAddNamespaces) 
		 {
			 String nsString = PCSFUtils.getNamespacesString();
			 xmlOutput.write(" " + nsString);
			 bAddNamespaces = false;
		 }
		 xmlOutput.write(" xsi:type=\"domainservice:ProcessRef\" ");
   
	 String escapedobjVersion;
   xmlOutput.write(" objVersion=");
   xmlOutput.write("\"");
   if (objVersion != null) {
	   escapedobjVersion = PCSFUtils.escapeString(objVersion);
	   xmlOutput.write(escapedobjVersion);
	}
	xmlOutput.write("\"");
	
		 // Only objVersion goes in an attribute, while host, port and serviceType are written as
		 // child elements.
		 xmlOutput.write(">");
	
	String escapedhost;
    	xmlOutput.write("\n<host>");
   // A null host or serviceType is written as an empty element, which parses back as an empty
   // string, not null.
   if (host != null) {
       escapedhost = PCSFUtils.escapeString(host);
	   xmlOutput.write(escapedhost);
	}
	xmlOutput.write("</host>");
	
    	xmlOutput.write("\n<port>");
   // The port is always written in decimal, for example 0 when it was never set.
   xmlOutput.write(Integer.toString(port));
	xmlOutput.write("</port>");
	
	String escapedserviceType;
    	xmlOutput.write("\n<serviceType>");
   if (serviceType != null) {
       escapedserviceType = PCSFUtils.escapeString(serviceType);
	   xmlOutput.write(escapedserviceType);
	}
	xmlOutput.write("</serviceType>");
	
		 xmlOutput.write("\n</");
		 xmlOutput.write(elementName);
		 xmlOutput.write(">");
	 }

	 /**
     *
     * Get the XMLContentHandler to parse this object 
     *
     * @param baseHandler base handler to set in XMLContentHandler
     *
     */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		  // Created once and reused until releaseContentHandler runs. A baseHandler passed on a
		  // later call is ignored.
		  if (handler == null)
		  {
			handler = new XMLContentHandler(this, baseHandler);
		  }
		 return handler;
	 }

	 /**
     *
     * Release XMLContentHandler from memory
     *
     */
	public void releaseContentHandler() {
	   super.releaseContentHandler();
	   handler = null;
	}
 
   public class XMLContentHandler implements com.valmeto.pcsf.common.parser.PCSFHandler
	{

	protected String currentElementName;   
	protected PCSFObject parent;
	protected PCSFSaxHandler baseHandler;
	protected StringBuffer sb;
  
	XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
	{
		parent = toParent;
		baseHandler = toBaseHandler;
		sb = new StringBuffer();
	}
  
	public void handleAttributes(String namespaceURI, String localName, 
								String qLocalName, org.xml.sax.Attributes attr)
								throws org.xml.sax.SAXException
	{
		 boolean isSetobjVersion = false;

		if (attr != null)
		{
			int countAttributes = attr.getLength();
			for (int attrIndex = 0; attrIndex < countAttributes; ++attrIndex)
		{
				String attrName = attr.getQName(attrIndex);

																								
				// Only the first objVersion attribute is used, and later duplicates are ignored.
				if ((isSetobjVersion == false) && ("objVersion".equals(attrName)))
				{
					isSetobjVersion = true;
					objVersion = attr.getValue(attrIndex);
				}
				
			}
		}
	}
  
	/**
	 * 
	 * @return the parent object, as this type has no child objects
	 */
	public Object handleElements(String namespaceURI, String localName, 
								String qLocalName, org.xml.sax.Attributes attr)
								throws org.xml.sax.SAXException
	{
		String typeName = null;
		Object retObject = parent;
		

		return retObject;
	}
  
	public void characters(char[] ch,
                         int offset,
                         int len)
					throws org.xml.sax.SAXException
	{
		sb.append(ch, offset, len);
	}

   
	/**
	 * Text collected since the last cleared field is trimmed and assigned to the field whose
	 * element just closed. The buffer is cleared after each field so values do not run together.
	 */
	public void endElement(java.lang.String namespaceURI,
                         java.lang.String localName,
                         java.lang.String qLocalName)
					  throws org.xml.sax.SAXException
	{
		String dataStr = sb.toString().trim();
		if ("ProcessRef".equals(localName)) 
		{
			return;
		}
																																									if("host".equals(localName))
		{
			host = (dataStr);
			sb.setLength(0);

		}
																																									if("port".equals(localName))
		{
			// An empty or non-numeric port element throws NumberFormatException, which leaves port
			// unchanged and the buffer uncleared.
			port = Integer.parseInt(dataStr);
			sb.setLength(0);

		}
																																									if("serviceType".equals(localName))
		{
			serviceType = (dataStr);
			sb.setLength(0);

		}
																}
  
} 
}
