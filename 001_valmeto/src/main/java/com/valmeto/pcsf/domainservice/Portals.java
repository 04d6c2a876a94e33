package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;
import com.valmeto.pcsf.metadata.NodeRef;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Wrapper class for portals.
 */
public class Portals extends PCSFObject implements Clones, Cloneable {

   protected String domainName; 
   /**
    * Starts as an empty list, so getAddresses and the binary serializer can call size() without a
    * null check. setAddresses keeps this invariant.
    */
   protected List address = new ArrayList(1); 
	protected PCSFHandler handler;

	private int hash;

	public Portals() {
	}

	/**
     * 
     * Sets value of domainName
     *
     * @param aDomainName new value of property domainName
     */
	public void setDomainName(String aDomainName) {
		domainName = aDomainName;
	}

	/**
     * Set the specified List as the list of addresses for this object.
     * If a null parameter is passed, a new List object of initial size 1 is assigned.
     *
     * @param aAddress a List of NodeRef objects
     */
	public void setAddresses(List aAddress) {
		// The given list is stored by reference, not copied, so later changes made by the caller
		// show through this object.
		address = (aAddress == null) ? new ArrayList(1) : aAddress;
	}

	/**
     * 
     * Gets the domain name.
     *
     	* @return value of domainName
     */
	public String getDomainName() {
		return domainName;
	}

	/**
     * Gets a list of addresses.
     *
     	* @return a non-null List of NodeRef objects
     */
	public List getAddresses() {
		// Returns the live list, so changes to it change this object.
		return address;
	}

	/**
     * 
     * return class name
	* @return String
     */
	 public String getClassName() {
		return "Portals";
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
		return "http://www.valmeto.com/pcsf/domainservice:Portals:1.0.1";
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
		Portals clone = new Portals();
		return clones(clone, other);
	}

	/**
     * 
     * returns deep cloned copy
	* @return Object
     */
	public Object clones(Object clone, Object other) {
		 // Deep copy: the address list is rebuilt, and each element that implements Clones is
		 // replaced by its own copy. Other elements stay shared with the source.
		 super.clones(clone, other);
		 Portals to = (Portals) clone;
		 Portals from = (Portals) other;

		to.domainName = from.domainName;

		// With a null source list, the target keeps whatever list it already has.
		if (from.address != null)
		{
			to.address = new java.util.ArrayList( from.address );
			for (int i = 0; i < to.address.size(); ++i)
			{
				Object obj = to.address.get(i);
				if (obj instanceof Clones)
				{
					to.address.set(i, ((Clones)obj).clones(obj) );
				}
			}
		}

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
	  
	  if (!this.getClass().equals(toObj.getClass())) 
   		return false;
   	
 		 Portals other = (Portals) toObj;

		boolean isEqual =  super.equals(toObj) && ObjectUtility.equals(domainName, other.domainName) &&
				ListUtility.equals(address, other.address);

	 	return isEqual;
	}

	/**
	 * 
	 * generates hash code of object 
 	 * @return hashcode for the object
	 */
	public int hashCode() {        
		hash = 0;
		hash += super.hashCode();

   		if (domainName != null) 
   			hash += domainName.hashCode();

		// A List hash depends on element order and on each NodeRef's hash.
		if (address != null)
			hash += address.hashCode();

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
			 // Cleared so the nested address elements do not repeat the namespace declarations
			 // already written on this element.
			 bAddNamespaces = false;
		 }
		 xmlOutput.write(" xsi:type=\"domainservice:Portals\" ");
   
	 String escapedobjVersion;
   xmlOutput.write(" objVersion=");
   xmlOutput.write("\"");
   if (objVersion != null) {
	   escapedobjVersion = PCSFUtils.escapeString(objVersion);
	   xmlOutput.write(escapedobjVersion);
	}
	xmlOutput.write("\"");
	
		 // objVersion is the only attribute. domainName and the addresses follow as child
		 // elements.
		 xmlOutput.write(">");
	
	String escapeddomainName;
    	xmlOutput.write("\n<domainName>");
   // A null domainName is written as an empty element and reads back as an empty string.
   if (domainName != null) {
       escapeddomainName = PCSFUtils.escapeString(domainName);
	   xmlOutput.write(escapeddomainName);
	}
	xmlOutput.write("</domainName>");
	
		if (address != null) {
					for (int i = 0; i < address.size(); i ++)
			{
			 // Every list element must be a NodeRef. Any other type throws ClassCastException, and
			 // a null element throws NullPointerException.
			 NodeRef tempaddress = (NodeRef) address.get(i);
			 tempaddress.serialize("address", xmlOutput, bAddNamespaces);
			}					
		}
		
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
	   // Also releases the handler of each address, since parsing creates one for every NodeRef.
	   super.releaseContentHandler();
	   handler = null;
		for (int i = 0; address != null && i < address.size(); ++i)
		{
				Object obj = address.get(i);
				if (obj != null && obj instanceof PCSFObject)
				{
					((PCSFObject)obj).releaseContentHandler();
				}
		}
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
	 * @return the Object corresponding to a element value
	 * @throws SAXException if error occurs in creating object
	 */
	public Object handleElements(String namespaceURI, String localName, 
								String qLocalName, org.xml.sax.Attributes attr)
								throws org.xml.sax.SAXException
	{
		String typeName = null;
		Object retObject = parent;
		 try  
      {
		// Each address element starts a new NodeRef, using the type named in its attributes or
		// NodeRef by default. The NodeRef reads its own attributes and is appended to the existing
		// list, so earlier entries are kept. It is returned so the parser sends its nested content
		// to it.
		if( "address".equals(localName))
		{
			typeName = baseHandler.getObjectType(attr);
			NodeRef aAddress = null;
			if ( address == null)
			{
				address = new ArrayList();
			}
			if (typeName == null) { typeName = "com.valmeto.pcsf.metadata.NodeRef"; }
			aAddress = (NodeRef) PCSFObject.createInstance(typeName);
			PCSFHandler handler = aAddress.getContentHandler(baseHandler);
			handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
			Portals.this.address.add(aAddress);
			retObject = aAddress;
		}

		}catch(Exception e){
					// Any failure, including a type that cannot be created or is not a NodeRef,
					// becomes a SAXException that carries only the message, not the original
					// exception.
					throw (new SAXException(e.getMessage()));
      }
		return retObject;
	}
  
	public void characters(char[] ch,
                         int offset,
                         int len)
					throws org.xml.sax.SAXException
	{
		sb.append(ch, offset, len);
	}

   
	public void endElement(java.lang.String namespaceURI,
                         java.lang.String localName,
                         java.lang.String qLocalName)
					  throws org.xml.sax.SAXException
	{
		String dataStr = sb.toString().trim();
		if ("Portals".equals(localName)) 
		{
			return;
		}
																																									if("domainName".equals(localName))
		{
			// The text is trimmed, so an empty element gives an empty string. The buffer is then
			// cleared so the next element starts fresh.
			domainName = (dataStr);
			sb.setLength(0);

		}
																}
  
} 
}
