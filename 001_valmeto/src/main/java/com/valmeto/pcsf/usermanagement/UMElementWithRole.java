/*
 * Data object extending UMIdKey with an instance name and an instance type. serialize writes the
 * inherited name and nameSpace and then the two own fields, each as a simple text element. The
 * inner XMLContentHandler reads them back by collecting text and assigning it when each matching
 * end tag arrives. Cloning, equality and hashing first apply the UMIdKey behaviour and then add
 * the two strings.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UMElementWithRole extends	UMIdKey implements Clones, Cloneable
{
	protected String instanceName;
	protected String instanceType;
	protected PCSFHandler handler;

 	private int hash;

	public void setInstanceName(String aInstanceName)
    { instanceName = aInstanceName; }
	public void setInstanceType(String aInstanceType)
    { instanceType = aInstanceType; }

    public String getInstanceName()
    { return instanceName; }
    public String getInstanceType()
    { return instanceType; }

    public String getClassName()
    { return "UMElementWithRole"; }
    public String getClassNameSpace()
    { return "http://www.valmeto.com/pcsf/usermanagement"; }
    public String getClassID()
    { return "http://www.valmeto.com/pcsf/usermanagement:UMElementWithRole:1.0.1"; }


     /**
      * Copies this object through clones(Object), which creates a new instance and fills it.
      */
     public Object clone() { return clones(this); }


	public Object clones(Object other)
	{
		UMElementWithRole clone = new UMElementWithRole();
		return clones(clone, other);
	}

    /**
     * After the base class has copied its state, copying the string references is enough because
     * strings are immutable.
     */
    public Object clones(Object clone, Object other)
    {
    	super.clones(clone, other);
    	UMElementWithRole to = (UMElementWithRole) clone;
    	UMElementWithRole from = (UMElementWithRole) other;

		to.instanceName = from.instanceName;
		to.instanceType = from.instanceType;

		return clone;
    }

    /**
     * An exact class match is required, so subclasses never compare equal to a plain
     * UMElementWithRole.
     */
    public boolean equals(Object toObj)
	{
		if ( toObj == null )
			return false;
		if (!this.getClass().equals(toObj.getClass()))
			return false;
		UMElementWithRole other = (UMElementWithRole)toObj;
		boolean isEqual =
			super.equals(toObj)	&&
			ObjectUtility.equals(instanceName, other.instanceName)	&&
			ObjectUtility.equals(instanceType, other.instanceType);
		return isEqual;
	}

    /**
     * Sums the base hash and the two string hashes, with null counting as 0. For example, when
     * both strings are null the result equals super.hashCode().
     */
    public int hashCode()
    {
		{
            hash = 0;
			hash += super.hashCode();
			hash += (instanceName != null ? instanceName.hashCode() : 0);
			hash += (instanceType != null ? instanceType.hashCode() : 0);
		}
		return hash;
	}


	/**
	 * All four fields are always written as elements, empty when null. After an XML round trip, a
	 * null field therefore comes back as the empty string, because the handler stores the trimmed
	 * text.
	 */
	public void serialize(String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces)
		throws IOException
	{
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

        if (bAddNamespaces)
        {
	        String nsString = PCSFUtils.getNamespacesString();
    		xmlOutput.write(" "+nsString);
            bAddNamespaces = false;
        }

		xmlOutput.write(" xsi:type=\"usermanagement:UMElementWithRole\" "); 

		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null)
		{
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}

		xmlOutput.write("\"");
		xmlOutput.write(">");

		// name and nameSpace are inherited fields, and they are written before this class's own
		// fields.
		xmlOutput.write("\n<name>");
		if (name != null)
		{
			String escapedname = PCSFUtils.escapeString(name);
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("</name>");
		xmlOutput.write("\n<nameSpace>");
		if (nameSpace != null)
		{
			String escapednameSpace = PCSFUtils.escapeString(nameSpace);
			xmlOutput.write(escapednameSpace);
		}
		xmlOutput.write("</nameSpace>");
		xmlOutput.write("\n<instanceName>");
		if (instanceName != null)
		{
			String escapedinstanceName = PCSFUtils.escapeString(instanceName);
			xmlOutput.write(escapedinstanceName);
		}
		xmlOutput.write("</instanceName>");
		xmlOutput.write("\n<instanceType>");
		if (instanceType != null)
		{
			String escapedinstanceType = PCSFUtils.escapeString(instanceType);
			xmlOutput.write(escapedinstanceType);
		}
		xmlOutput.write("</instanceType>");

        xmlOutput.write("\n</");
		xmlOutput.write(elementName);
        xmlOutput.write(">");
    }


	/**
	 * Creates the handler lazily and caches it until releaseContentHandler.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		if (handler == null)
			handler = new XMLContentHandler(this, baseHandler);

		return handler;
	}

	/**
	 * This object has no child objects, so only its own handler is dropped.
	 */
	public void releaseContentHandler()
	{
		super.releaseContentHandler();
		handler = null;

	}

    public class XMLContentHandler implements PCSFHandler
	{
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
		{
			parent = toParent;
			baseHandler = toBaseHandler;
			sb =  new StringBuffer();
		}

		/**
		 * Only the first objVersion attribute is taken. Other attributes are ignored.
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr)
						throws SAXException
		{
			boolean isSetobjVersion = false;

		    if ( attr != null )
			{
				int countAttributes = attr.getLength();
				for ( int attrIndex = 0; attrIndex < countAttributes; ++attrIndex )
					{
														String attrName = attr.getQName( attrIndex );
														
					if ( !isSetobjVersion && "objVersion".equals( attrName ) )
					{
					isSetobjVersion = true;
						objVersion = attr.getValue( attrIndex );
						
					}
					
				}
			}
        }

		/**
		 * There are no nested objects, so every child element keeps events on this object. The
		 * text fields are set in endElement.
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr)
						throws SAXException
		{
			String typeName = null;
			Object retObject = parent;
			return retObject;
				
		}

		public void characters (char ch[], int offset, int len)
		throws SAXException
		{
	        sb.append(ch, offset, len);
        }

		public void endElement(String namespaceURI, String localName, String qLocalName)
			throws SAXException
		{
			// The newline written before each child element also lands in the buffer, and trimming
			// strips it. Leading and trailing spaces in a value are lost too; for example, "  abc
			// " is stored as "abc".
			String dataStr = sb.toString().trim();

			if ( "UMElementWithRole".equals(localName))
			    return;

			// Each recognized end tag consumes the buffer and clears it, so the next field starts
			// from empty text.
			if ( "name".equals(localName))
			{
				name=dataStr;
				
				sb.setLength(0);
			}
			if ( "nameSpace".equals(localName))
			{
				nameSpace=dataStr;
				
				sb.setLength(0);
			}
			if ( "instanceName".equals(localName))
			{
				instanceName=dataStr;
				
				sb.setLength(0);
			}
			if ( "instanceType".equals(localName))
			{
				instanceType=dataStr;
				
				sb.setLength(0);
			}
		}
	}
}
