package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;

/**
 * Wrapper class for parameters used with Notify Service Primary message.
 */
public class NotifyServicePrimaryParameter extends PCSFObject implements Clones, Cloneable {

	protected String serviceName;
	protected boolean byRequest;
	protected PCSFHandler handler;

	/**
	 * Overwritten on every hashCode call, so it holds no cached value between calls.
	 */
	private int hash;

	public NotifyServicePrimaryParameter() {
	}

	/**
     * 
     * Sets value of serviceName
     *
     * @param aServiceName new value of property serviceName
     */
	public void setServiceName(String aServiceName) {
		serviceName = aServiceName;
	}

	/**
     * 
     * Sets value of byRequest
     *
     * @param aByRequest new value of property byRequest
     */
	public void setByRequest(boolean aByRequest) {
		byRequest = aByRequest;
	}

	/**
     * 
     * Gets value of serviceName
     *
     	* @return value of serviceName
     */
	public String getServiceName() {
		return serviceName;
	}

	/**
     * 
     * Gets value of byRequest
     *
     	* @return value of byRequest
     */
	public boolean isByRequest() {
		return byRequest;
	}

	/**
     * 
     * return class name
	* @return String
     */
	 public String getClassName() {
		return "NotifyServicePrimaryParameter";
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
		return "http://www.valmeto.com/pcsf/domainservice:NotifyServicePrimaryParameter:1.0.1";
	}

	/**
     * 
     * returns deep cloned copy
	* @return Object
     */
	public Object clone() {
		// Copies this object into a new instance. The content handler and hash field are not
		// copied, so the copy builds its own handler when it is parsed.
		return clones(this);
	}

	/**
     * 
     * returns deep cloned copy
	* @return Object
     */
	public Object clones(Object other) {
		NotifyServicePrimaryParameter clone = new NotifyServicePrimaryParameter();
		return clones(clone, other);
	}

	/**
     * 
     * returns deep cloned copy
	* @return Object
     */
	public Object clones(Object clone, Object other) {
		 // The superclass copies its own state first. Both arguments must be
		 // NotifyServicePrimaryParameter instances, or the casts throw ClassCastException.
		 super.clones(clone, other);
		 NotifyServicePrimaryParameter to = (NotifyServicePrimaryParameter) clone;
		 NotifyServicePrimaryParameter from = (NotifyServicePrimaryParameter) other;

		to.serviceName = from.serviceName;

		to.byRequest = from.byRequest;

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
	  
	  // Requires the exact same runtime class, so a subclass instance never equals a base instance
	  // and equals stays symmetric.
	  if (!this.getClass().equals(toObj.getClass())) 
   		return false;
   	
 		 NotifyServicePrimaryParameter other = (NotifyServicePrimaryParameter) toObj;

		boolean isEqual =  super.equals(toObj) && ObjectUtility.equals(serviceName, other.serviceName) &&
				byRequest == other.byRequest;

	 	return isEqual;
	}

	/**
	 * 
	 * generates hash code of object 
 	 * @return hashcode for the object
	 */
	public int hashCode() {        
		// Sums the field hashes, and int overflow simply wraps. A null serviceName adds nothing,
		// and byRequest adds 1231 for true or 1237 for false, covering the same fields that equals
		// compares.
		hash = 0;
		hash += super.hashCode();

   		if (serviceName != null) 
   			hash += serviceName.hashCode();

		hash += (new Boolean(byRequest)).hashCode();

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
		 xmlOutput.write(" xsi:type=\"domainservice:NotifyServicePrimaryParameter\" ");
   
	 String escapedobjVersion;
   // Every field is written as an attribute, and there are no child elements. A null objVersion or
   // serviceName is written as an empty attribute value, so parsing it back gives an empty string
   // rather than null.
   xmlOutput.write(" objVersion=");
   xmlOutput.write("\"");
   if (objVersion != null) {
	   escapedobjVersion = PCSFUtils.escapeString(objVersion);
	   xmlOutput.write(escapedobjVersion);
	}
	xmlOutput.write("\"");
	
	String escapedserviceName;
    	xmlOutput.write(" serviceName=");
   xmlOutput.write("\"");
   if (serviceName != null) {
       escapedserviceName = PCSFUtils.escapeString(serviceName);
	   xmlOutput.write(escapedserviceName);
	}
	xmlOutput.write("\"");
	

    	xmlOutput.write(" byRequest=");
   xmlOutput.write("\"");
   xmlOutput.write(Boolean.toString(byRequest));
	xmlOutput.write("\"");
	
		 // The element body is empty because every value is in the attributes above.
		 xmlOutput.write(">");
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
		  // Created once and then reused. A baseHandler passed on a later call is ignored until
		  // releaseContentHandler clears the handler.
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
  
	/**
	 * Copies recognised attributes into the outer object. Only the first occurrence of each name
	 * is used, and later duplicates or unknown names are ignored.
	 */
	public void handleAttributes(String namespaceURI, String localName, 
								String qLocalName, org.xml.sax.Attributes attr)
								throws org.xml.sax.SAXException
	{
		 boolean isSetobjVersion = false;

     boolean isSetserviceName = false;

     boolean isSetbyRequest = false;

		if (attr != null)
		{
			int countAttributes = attr.getLength();
			for (int attrIndex = 0; attrIndex < countAttributes; ++attrIndex)
		{
				String attrName = attr.getQName(attrIndex);

																								
				if ((isSetobjVersion == false) && ("objVersion".equals(attrName)))
				{
					isSetobjVersion = true;
					objVersion = attr.getValue(attrIndex);
				}
																								
				else if ((isSetserviceName == false) && ("serviceName".equals(attrName)))
				{
					isSetserviceName = true;
					serviceName = attr.getValue(attrIndex);
				}
																								
				else if ((isSetbyRequest == false) && ("byRequest".equals(attrName)))
				{
					isSetbyRequest = true;
					// Boolean.valueOf yields true only for "true" in any letter case. Any other
					// value, including an empty one, gives false.
					byRequest = Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();
				}
				
			}
		}
	}
  
	/**
	 * 
	 * @return the parent object, as this type has no child elements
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
		// Text is only collected here, because no field of this type is read from element text.
		sb.append(ch, offset, len);
	}

   
	public void endElement(java.lang.String namespaceURI,
                         java.lang.String localName,
                         java.lang.String qLocalName)
					  throws org.xml.sax.SAXException
	{
		String dataStr = sb.toString().trim();
		if ("NotifyServicePrimaryParameter".equals(localName)) 
		{
			return;
		}
	}
  
} 
}
