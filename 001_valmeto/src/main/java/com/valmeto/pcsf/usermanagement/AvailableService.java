package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A service's name and type. It extends PCSFObject directly, so unlike the UMIdKey based
 * parameters it carries no name or nameSpace elements.
 */
public class AvailableService extends PCSFObject implements Clones, Cloneable
{
	protected String serviceName;
	protected String serviceType;


	protected PCSFHandler handler;
	private int hash;

	public AvailableService()
	{
	}

	public void setServiceName (String aServiceName) {
		serviceName = aServiceName;	
	 }
	
	public void setServiceType (String aServiceType) {
		serviceType = aServiceType;	
	 }
	
	
	public String getServiceName () {
		return serviceName;	
	 }
	
	public String getServiceType () {
		return serviceType;	
	 }
	
	
	////////////////////////////////////////////////////////////////////////
	///////////////                                       //////////////////
	///////////////    PCSF Class Methods Implementation  //////////////////
	///////////////                                       //////////////////
	///////////////////////////////////////////////////////////////////////

	 
	/*
	* Return the name of the PCSF Class.  
	* @return String
	*/
	public String getClassName() 
	{
		return "AvailableService";
	}

	/*
	 * Return the Namespace for 
	 * PCSF parameter/element/datatype
	 * @return String
	 */
	public String getClassNameSpace() 
	{
		return "http://www.valmeto.com/pcsf/usermanagement";
	}

	/*
	 * Returns the Unique Class Id
	 * for this PCSF Object.
	 */
	public String getClassID() 
	{
		return "http://www.valmeto.com/pcsf/usermanagement:AvailableService:1.0.1";
	}

	/*
	 * Clone this object
	 * and return the cloned object.
	 * @return Object cloned object
	 */
	public Object clone()
	{
		return clones(this);
	}

	/*
	 * Create a new instance and copy
	 * the contents of the object
	 * supplied in the parameter into it
	 * @param Object. source object
	 * return Object the cloned object
	 */
	public Object clones(Object other)
	{
		final AvailableService clone = new AvailableService();
		return clones(clone, other);
	}

	/*
	 * Copy the contents of the source object
	 * into the clone object
	 * @param Object. clone object
	 * @param Object. source object
	 * return Object the cloned object
	 */
	public Object clones(Object clone, Object other)
	{
		super.clones(clone, other); 
		AvailableService to = (AvailableService)clone;
		AvailableService from = (AvailableService)other;
	
		// Both fields are immutable Strings, so copying the references still gives an independent
		// clone.
		to.serviceName = from.serviceName;
		to.serviceType = from.serviceType;
		

		
	
		return clone; 
	}

	/*
	 *  Compare this object with the object
	 *  supplied in the parameter.
	 *  @param Object
	 *  @return  True: if both objects are equal
	 *  @return  False: if both objects are not equal
	 */
	public boolean equals(Object toObj)
	{
		if( toObj == null )
			return false;

		// Exact class match, so an instance of a subclass never equals an instance of this class.
		if( getClass().equals( toObj.getClass()) == false )
			return false;

		final AvailableService other = (AvailableService)toObj;
		boolean isEqual = super.equals(toObj) &&
			ObjectUtility.equals(serviceName, other.serviceName) &&
			ObjectUtility.equals(serviceType, other.serviceType);

		return isEqual;
	}

	/*
	 * Returns the hash code of 
	 * this object.
	 * @return int
	 */
	public int hashCode()
	{
		hash = 0;
		hash += super.hashCode();
		hash += serviceName != null ? serviceName.hashCode(): 0;
		hash += serviceType != null ? serviceType.hashCode(): 0;
		return hash;
	}

	/*
	 * Write the XML serialized form of this
	 * PCSF Object.
	* @return void
	* @exception IOException
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
	{
		xmlOutput.write("\n<");
	  
		xmlOutput.write(elementName);
		if( bAddNamespaces )
		{	
			final String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write( " " + nsString ); 
			bAddNamespaces = false;
		}
		// Display the type attribute
		xmlOutput.write( " xsi:type=\"usermanagement:AvailableService\" " );
		// Handling for objVersion
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		// A null objVersion becomes an empty attribute and is read back as "", not null.
		if( objVersion != null )
		{ 
			final String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write( escapedobjVersion);
		}
		xmlOutput.write("\"");

		xmlOutput.write(">");


		xmlOutput.write("\n<serviceName>");
		// The same holds for null fields: each is written as an empty element and read back as "".
		if( serviceName != null )
		{
			final String escapedserviceName = PCSFUtils.escapeString(serviceName);
			xmlOutput.write( escapedserviceName);
		}
		xmlOutput.write("</serviceName>");
	
		xmlOutput.write("\n<serviceType>");
		if( serviceType != null )
		{
			final String escapedserviceType = PCSFUtils.escapeString(serviceType);
			xmlOutput.write( escapedserviceType);
		}
		xmlOutput.write("</serviceType>");
	
	
		xmlOutput.write("\n</");
		xmlOutput.write( elementName );
		xmlOutput.write(">");
	}

	/*
	 * SAX handler method.
	 * Returns the SAX handler for this PCSFObject.
	 * @param PCSFSaxHandler. The base SAX Handler.
	 * @return PCSFHandler
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		// Built once and reused until releaseContentHandler; the baseHandler passed on later calls
		// is ignored.
		if( handler == null )
		{
			handler = new XMLContentHandler(this,baseHandler);
		}

		return handler;
	}


	public void releaseContentHandler()
	{
		super.releaseContentHandler();
		handler = null;
	}

	/*
	 * Implements the SAX handler for 
	 * the PCSFObjects.
	 */
	public class XMLContentHandler implements PCSFHandler
	{
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		XMLContentHandler( PCSFObject toParent, PCSFSaxHandler toBaseHandler )
		{
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		public void handleAttributes (java.lang.String namespaceURI, java.lang.String localName, java.lang.String qLocalName, Attributes attr) throws SAXException
		{
			boolean isSetobjVersion = false;

			if (attr != null)
			{
				final int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
				{
					final String attrName = attr.getQName(attrIndex);

					// Only the first attribute whose qualified name is exactly objVersion is
					// taken. A prefixed name does not match, and all other attributes are ignored.
					if (isSetobjVersion == false && "objVersion".equals(attrName))
					{
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
				}
			}
		}
		public Object handleElements (java.lang.String namespaceURI, java.lang.String localName, java.lang.String qLocalName, Attributes attr) throws SAXException
		{
			String typeName = null;
			Object retObject = parent;

			return retObject;
		}

		public void characters (char[] ch, int offset, int len) throws SAXException
		{
			// SAX may split one text node over several calls, so the chunks are appended and read
			// only at the end tag.
			sb.append( ch, offset, len );
		}

		public void endElement (java.lang.String namespaceURI, java.lang.String localName, java.lang.String qLocalName) throws SAXException
		{
			final String dataStr = sb.toString().trim();

			// The caller chooses the element name in serialize, so the enclosing element may be
			// named otherwise. It then matches none of the checks below and is ignored all the
			// same.
			if ( "AvailableService".equals(localName) )
			{
				return;
			}
		
			if ( "serviceName".equals(localName) )
			{
				serviceName = (String)dataStr;
				sb.setLength(0);
			}
			
			if ( "serviceType".equals(localName) )
			{
				serviceType = (String)dataStr;
				sb.setLength(0);
			}
		}
	}
}
