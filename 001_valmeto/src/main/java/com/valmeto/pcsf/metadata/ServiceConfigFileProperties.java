/*
 * Holds one service configuration file's descriptive fields (name, service name and type, a
 * validity flag, a message code and message text) plus a list of Option children, and converts
 * them to and from XML. serialize writes the fields as child elements in a fixed order and hands
 * each option to that option's own serialize. Parsing runs the other way through the inner
 * XMLContentHandler: it fills the leaf fields when their elements close and creates Option
 * children in handleElements. getContentHandler creates that handler on first use, and
 * releaseContentHandler drops it along with the options' handlers. Copying, equality and hashing
 * each cover the same seven fields plus what PCSFObject contributes.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ServiceConfigFileProperties extends PCSFObject
implements Clones, Cloneable
{
	protected String name;
	protected String serviceName;
	protected String serviceType;
	protected boolean isValid;
	protected String messageCode;
	protected String message;
	/**
	 * Starts as an empty list, so getOptions normally returns non-null; the binary serializer
	 * calls size() on it without a null check.
	 */
	protected List option = new ArrayList(1);
	protected PCSFHandler handler;
	/**
	 * Scratch field that each hashCode call overwrites; it carries nothing from one call to the
	 * next.
	 */
	private int hash;


	public void setName( String aName )
	{
		this.name = aName;
	}

	public void setServiceName( String aServiceName )
	{
		this.serviceName = aServiceName;
	}

	public void setServiceType( String aServiceType )
	{
		this.serviceType = aServiceType;
	}

	public void setIsValid( boolean aIsValid )
	{
		this.isValid = aIsValid;
	}

	public void setMessageCode( String aMessageCode )
	{
		this.messageCode = aMessageCode;
	}

	public void setMessage( String aMessage )
	{
		this.message = aMessage;
	}

	public void setOptions( List aOption )
	{
		// Null is replaced by a fresh empty list, which keeps the list non-null. A non-null
		// argument is stored as is, so the caller's list is shared with this object.
		this.option = aOption == null ? new ArrayList(1) : aOption;
	}

	public String getName()
	{
		return name;
	}

	public String getServiceName()
	{
		return serviceName;
	}

	public String getServiceType()
	{
		return serviceType;
	}

	public boolean isIsValid()
	{
		return isValid;
	}

	public String getMessageCode()
	{
		return messageCode;
	}

	public String getMessage()
	{
		return message;
	}

	public List getOptions()
	{
		// Returns the live list, so changes the caller makes alter this object.
		return option;
	}
	public String getClassName()	{
		return "ServiceConfigFileProperties";
	}
	public String getClassNameSpace()	{
		return "http://www.valmeto.com/pcsf/metadata";
	}
	public String getClassID()	{
		return "http://www.valmeto.com/pcsf/metadata:ServiceConfigFileProperties:1.0.1";
	}
	/**
	 * Delegates to clones(Object), which builds a fresh instance and copies into it.
	 */
	public Object clone()	{
		return clones(this);
	}
	public Object clones(Object other)	{
		ServiceConfigFileProperties clone = new ServiceConfigFileProperties();
		return clones(clone,other);	}
	/**
	 * Copies PCSFObject's state first, then this class's fields. Strings are immutable, so sharing
	 * them is enough. The option list is rebuilt, and each element that implements Clones is
	 * replaced by its own copy; other elements are shared by both lists. If the source list is
	 * null, the target keeps whatever list it already had.
	 */
	public Object clones( Object clone,Object other)	{
		super.clones(clone, other);
		ServiceConfigFileProperties to = (ServiceConfigFileProperties)clone;
		ServiceConfigFileProperties from = (ServiceConfigFileProperties)other;
		to.name = from.name;
		to.serviceName = from.serviceName;
		to.serviceType = from.serviceType;
		to.isValid = from.isValid;
		to.messageCode = from.messageCode;
		to.message = from.message;
		if(from.option != null) {
			to.option=new ArrayList(from.option);
			for (int i=0; i <to.option.size();i++)
			{
				Object obj = to.option.get(i);
				if (obj instanceof Clones)
				to.option.set(i, ((Clones)obj).clones(obj));
			}

		}

		return clone;
	}
	public boolean equals( Object toObj )	{
		if(toObj == null)
			return false;
		// Requires the exact same class, so an instance of a subclass never equals an instance of
		// this class.
		if(!this.getClass().equals(toObj.getClass()))
			return false;
		ServiceConfigFileProperties other = (ServiceConfigFileProperties)toObj;
		// The result also depends on PCSFObject's equals; the option lists are compared through
		// ListUtility.
		boolean isEqual = super.equals(toObj) &&
			ObjectUtility.equals( name, other.name ) &&
			ObjectUtility.equals( serviceName, other.serviceName ) &&
			ObjectUtility.equals( serviceType, other.serviceType ) &&
			isValid == other.isValid &&
			ObjectUtility.equals( messageCode, other.messageCode ) &&
			ObjectUtility.equals( message, other.message ) &&
			ListUtility.equals( option, other.option );
		return isEqual;
	}
	/**
	 * Sums the hash codes of the fields that equals compares, with null counting as zero. The flag
	 * adds 1231 for true and 1237 for false, as Boolean.hashCode defines.
	 */
	public int hashCode()	{
		hash = 0;

		hash += super.hashCode();


		hash += (name!=null?name.hashCode():0);
		hash += (serviceName!=null?serviceName.hashCode():0);
		hash += (serviceType!=null?serviceType.hashCode():0);
		hash += (Boolean.valueOf(isValid).hashCode());
		hash += (messageCode!=null?messageCode.hashCode():0);
		hash += (message!=null?message.hashCode():0);
			if ( option != null ) {
				hash += option.hashCode();
			}

		return hash;
	}
	public void serialize(String elementName, Writer xmlOutput,boolean bAddNamespaces)
		throws IOException  {
		xmlOutput.write( "\n<" );
		xmlOutput.write( elementName );

		// Namespace declarations go only on this element. The flag is cleared so the nested option
		// elements written below do not repeat them.
		if(bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);

			bAddNamespaces=false;
		}
		xmlOutput.write(" xsi:type=\"metadata:ServiceConfigFileProperties\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write( "\"" );
		// A null version is written as an empty attribute value.
		if(objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write( "\"" );

		xmlOutput.write( ">" );
		xmlOutput.write( "\n<name>" );
		// A null field is written as an empty element. Parsing it back yields an empty string, not
		// null.
		if(this.name != null) {
			String escapedname = PCSFUtils.escapeString(name);
			xmlOutput.write(escapedname);
		}

		xmlOutput.write( "</name>" );
		xmlOutput.write( "\n<serviceName>" );
		if(this.serviceName != null) {
			String escapedserviceName = PCSFUtils.escapeString(serviceName);
			xmlOutput.write(escapedserviceName);
		}

		xmlOutput.write( "</serviceName>" );
		xmlOutput.write( "\n<serviceType>" );
		if(this.serviceType != null) {
			String escapedserviceType = PCSFUtils.escapeString(serviceType);
			xmlOutput.write(escapedserviceType);
		}

		xmlOutput.write( "</serviceType>" );
		xmlOutput.write( "\n<isValid>" );
		// Written as the literal true or false, which endElement reads back with Boolean.valueOf.
		xmlOutput.write(java.lang.Boolean.toString(this.isValid));

		xmlOutput.write( "</isValid>" );
		xmlOutput.write( "\n<messageCode>" );
		if(this.messageCode != null) {
			String escapedmessageCode = PCSFUtils.escapeString(messageCode);
			xmlOutput.write(escapedmessageCode);
		}

		xmlOutput.write( "</messageCode>" );
		xmlOutput.write( "\n<message>" );
		if(this.message != null) {
			String escapedmessage = PCSFUtils.escapeString(message);
			xmlOutput.write(escapedmessage);
		}

		xmlOutput.write( "</message>" );
		if(option!=null) {
			for(int i = 0; i < option.size(); i++){
				// Every element must be an Option, otherwise this cast fails. Each is written as
				// an option element, in list order.
				Option tempoption = (Option)option.get(i);
				tempoption.serialize("option",xmlOutput,bAddNamespaces);
			}
		}
		xmlOutput.write( "\n</" );
		xmlOutput.write( elementName );
		xmlOutput.write( ">" );

	}
	/**
	 * Built once and then reused. The base handler from the first call is kept until
	 * releaseContentHandler clears the field.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)	{
		if ( handler == null ) {
			handler = new XMLContentHandler( this, baseHandler );
		}
		return handler;
	}
	public void releaseContentHandler()	{
		super.releaseContentHandler();
		handler = null;
		// Passes the release on to each option, so the whole tree drops its handlers.
		for(int i=0;option!=null && i < option.size();i++) {
			Object obj = option.get(i);
			if(obj != null && obj instanceof PCSFObject)
			((PCSFObject)obj).releaseContentHandler();
		}
	}
	/**
	 * Parser callbacks for one instance. They cover the opening element's attributes, nested
	 * option elements, and the text of the leaf elements, which they write straight into the
	 * enclosing object's fields.
	 */
	public class XMLContentHandler implements PCSFHandler	{
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		/**
		 * Collects character data across callbacks and is cleared only when a known leaf element
		 * closes.
		 */
		protected java.lang.StringBuffer sb;
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)	{
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}
		public void handleAttributes(String namespaceURI,String localName,String qLocalName,Attributes attr)
		  throws SAXException	{
			boolean isSetobjVersion = false;
			if(attr!=null) {
				int countAttributes = attr.getLength();
				for(int attrIndex=0; attrIndex<countAttributes ;attrIndex ++) {
					String attrName = attr.getQName(attrIndex);
					// Only the first objVersion attribute is taken; later duplicates are ignored.
					if(!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						ServiceConfigFileProperties.this.objVersion = attr.getValue(attrIndex);
					}
				}
			}
		}
		/**
		 * For an option element, the type comes from the base handler's reading of the attributes
		 * and defaults to Option. The new instance receives the attributes, is appended to the
		 * list (created first if null) and is returned. Any other element name returns the parent.
		 * Failures, including a type that is not an Option, are rethrown as SAXException carrying
		 * only the original message.
		 */
		public Object handleElements(String namespaceURI,String localName,String qLocalName,Attributes attr)
			throws SAXException	{
			String typeName = null;
			Object retObject = parent;
			try {
				if("option".equals(localName))  {
					typeName = baseHandler.getObjectType(attr);
					Option aOption = null;
					if(ServiceConfigFileProperties.this.option == null)
						ServiceConfigFileProperties.this.option = new ArrayList();
					if(typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.Option";
					}
					aOption = (Option) PCSFObject.createInstance(typeName);
					PCSFHandler handler = aOption.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
					ServiceConfigFileProperties.this.option.add(aOption);
					retObject = aOption;
				}
			}
			catch (Exception e)	{
				throw new SAXException(e.getMessage());
			}
			return retObject;
		}
		public void characters(char[] ch, int offset, int len) throws SAXException {
			sb.append( ch, offset, len );
		}
		public void endElement(String namespaceURI, String localName, String qLocalName)
			throws SAXException {
			// Text between elements also enters the buffer, so trimming is needed. For example,
			// after </name> clears the buffer, the newline that serialize writes before
			// <serviceName> plus the value "abc" gives "\nabc", which trims to "abc".
			String dataStr = sb.toString().trim();
			// Closing this object's own element stores nothing and leaves the buffer as it is.
			if("ServiceConfigFileProperties".equals(localName)) {
				return;
			}
			if("name".equals(localName)) {
				ServiceConfigFileProperties.this.name = dataStr;
				sb.setLength(0);
			}
			if("serviceName".equals(localName)) {
				ServiceConfigFileProperties.this.serviceName = dataStr;
				sb.setLength(0);
			}
			if("serviceType".equals(localName)) {
				ServiceConfigFileProperties.this.serviceType = dataStr;
				sb.setLength(0);
			}
			if("isValid".equals(localName)) {
				// Boolean.valueOf accepts true in any letter case. Any other text, including an
				// empty element, sets false.
				ServiceConfigFileProperties.this.isValid = java.lang.Boolean.valueOf(dataStr).booleanValue();
				sb.setLength(0);
			}
			if("messageCode".equals(localName)) {
				ServiceConfigFileProperties.this.messageCode = dataStr;
				sb.setLength(0);
			}
			if("message".equals(localName)) {
				ServiceConfigFileProperties.this.message = dataStr;
				sb.setLength(0);
			}
		}
  	}
}
