/*
 * Pairs the parentPath inherited from Locate with one nested License, and supports XML output,
 * parsing, copying and equality. serialize writes parentPath, then has the License write itself
 * under a child element named license. While parsing, the inner handler meets that license
 * element, creates a License from the xsi type or the default class, and returns it so the
 * License's own handler receives the children of that element. Copies deep-clone the License.
 */
package com.valmeto.pcsf.metadata;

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

public class LicenseLocate extends Locate implements Clones, java.lang.Cloneable
{
	protected License license;
	protected PCSFHandler handler;

	public void setLicense(License aLicense)
	{
		license = aLicense;
	}
	public License getLicense()
	{
		return license;
	}
	public String getClassName()
	{
		return "LicenseLocate";
	}
	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/metadata";
	}
	public String getClassID()
	{
		return "http://www.valmeto.com/pcsf/metadata:LicenseLocate:1.0.1";
	}	
	public Object clone()
	{
		return clones(this);
	}
	public Object clones(Object other)
	{
		LicenseLocate clone = new LicenseLocate();
		return clones(clone, other);
	}
	public Object clones(Object clone, Object other)
	{
		super.clones(clone, other);
		LicenseLocate to = (LicenseLocate) clone;
		LicenseLocate from =  (LicenseLocate) other;
		// Deep-copies the license so the copy and the source never share one License. A null
		// license stays null.
		to.license= (License) ((from.license == null)? null : from.license.clone());
		return clone;
	}
	public boolean equals (Object toObj)
	{
		if (toObj == null)
			return false;
		if (!this.getClass().equals(toObj.getClass()))
			return false;
		LicenseLocate other = (LicenseLocate) toObj;
		// Equal only when the Locate part matches and both licenses are equal by License.equals,
		// or both are null.
		boolean isEqual = super.equals(toObj) && ObjectUtility.equals(license,other.license);
		return isEqual;
	}
	private int hash;
	public int hashCode()
	{
		hash = 0;
		hash += super.hashCode();
		hash += (license != null) ? license.hashCode() : 0;
		return hash;
	}
	/**
	 * Writes the opening tag, objVersion and parentPath, then the nested license element, which is
	 * left out when license is null.
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
		throws java.io.IOException
	{
		xmlOutput.write("\n<" );
		xmlOutput.write(elementName);
		if (bAddNamespaces)
		{
			String nsString= PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			// Cleared so the nested license element below does not repeat the namespace
			// declarations already placed on this element.
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"metadata:LicenseLocate\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"" );
		if (objVersion != null)
		{
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"" );
		xmlOutput.write(">");
		xmlOutput.write("\n"+"<parentPath>"); 
		if (parentPath != null)
		{
			String escapedparentPath = PCSFUtils.escapeString(parentPath);
			xmlOutput.write(escapedparentPath);
		}
		xmlOutput.write("</parentPath>");
		if (license != null) {
			license.serialize("license",xmlOutput, bAddNamespaces);
		}
		xmlOutput.write("\n</" );
		xmlOutput.write(elementName);
		xmlOutput.write(">");	
	}
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		if (handler == null)
			handler = new XMLContentHandler(this,baseHandler);
		return handler;
	}
	/**
	 * Also releases the nested license's handler, so a later parse starts with fresh handlers at
	 * both levels.
	 */
	public void releaseContentHandler()
	{
		super.releaseContentHandler();
		handler= null;
		if (license != null )
			license.releaseContentHandler();
	}
	public class XMLContentHandler implements PCSFHandler
	{
		protected String currentElementName;
			protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;
		XMLContentHandler(PCSFObject toParent,PCSFSaxHandler toBaseHandler)
		{
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}
		public void handleAttributes(String namespaceURI,String localName,String qLocalName,Attributes attr)
			throws SAXException
		{
			boolean isSetobjVersion = false;
			if (attr != null)
			{
				int countAttributes = attr.getLength();
				for (int attrIndex=0; attrIndex < countAttributes; attrIndex++)
				{
					String attrName = attr.getQName(attrIndex);
					
					if (!isSetobjVersion && "objVersion".equals(attrName) )
					{
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
						continue;
					}
					
				}
			}
		}
		/**
		 * Only a license element creates an object. Its class comes from the type attribute
		 * through getObjectType and defaults to License. The License's attributes are forwarded so
		 * its objVersion is read. The new License is returned so it can take that element's
		 * content, while any other element returns this parent.
		 */
		public Object handleElements(String namespaceURI,String localName,String qLocalName,Attributes attr)
			throws SAXException
		{
			String typeName = null;
			PCSFHandler handler;
			Object retObject = parent;
			try
			{
				
				if ("license".equals(localName))
				{
					typeName = baseHandler.getObjectType(attr);
					if (typeName == null)
						typeName = "com.valmeto.pcsf.metadata.License";
					// A type name for a class that is not a License fails this cast. The catch
					// below rethrows that failure as a SAXException that carries only the message.
					license =(License) PCSFObject.createInstance(typeName);
					handler = license.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
					retObject = license;
				}
			}
			catch (Exception e)
			{
				throw new SAXException(e.getMessage());
			}
			return retObject;
		}
		public void characters(char[] ch, int offset, int len)
			throws SAXException
		{
			sb.append(ch,offset,len);
		}

		/**
		 * Only parentPath is stored here. The children of the license element are assigned by the
		 * License's own handler.
		 */
		public void endElement(String namespaceURI,String localName,String qLocalName)
			throws SAXException
		{
			
			String dataStr  = sb.toString().trim();
			if ("LicenseLocate".equals(localName))
			{
				return;
			}
			if ("parentPath".equals(localName))
			{ 
				parentPath = dataStr;
				sb.setLength(0);
			}
		}
		
	}
}
