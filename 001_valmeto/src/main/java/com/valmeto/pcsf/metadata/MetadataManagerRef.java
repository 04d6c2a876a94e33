/*
 * Models a service reference that adds one string, xconnect, to the inherited objVersion,
 * domainName and serviceName. It moves that data in three ways: field copy for cloning, XML output
 * through serialize, and XML input through an inner SAX handler that writes straight into this
 * object's fields. The handler is created lazily and cached until releaseContentHandler drops it,
 * so repeated lookups reuse the same handler and text buffer. Equality and hashing combine the
 * inherited state with xconnect.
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

public class MetadataManagerRef
extends ServiceRef
implements Clones, Cloneable
{
	/**
	 * Written as a child element, not an attribute; a null value is written as an empty element.
	 */
	protected String xconnect;

	protected PCSFHandler handler;
	/**
	 * Overwritten on every hashCode call, so it holds only the last computed value.
	 */
	private int hash;

	public void setXconnect(String aXconnect)
	{
		this.xconnect = aXconnect;
	}

	public String getXconnect()
	{
		return this.xconnect;
	}

	public String getClassName()
	{
		return "MetadataManagerRef";
	}

	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/metadata";
	}

	public String getClassID()
	{
		return "http://www.valmeto.com/pcsf/metadata:MetadataManagerRef:1.0.1";
	}



	/**
	 * Clones this object.
	 */
	public Object clone ()
	{
		return this.clones (this);
	}

	/**
	 * Clones the specified object (inject data from specified object into a new object)
	 */
	public Object clones (Object other)
	{
		MetadataManagerRef clone = new MetadataManagerRef ();
		// The receiver's own state plays no part: the copy comes entirely from other, so
		// a.clones(b) yields a copy of b.
		return clones (clone, other);
	}

	/**
	 * Clones the specified object (inject data from "other" object to "clone" object)
	 */
	public Object clones (Object clone, Object other)
	{
		// The base class copies inherited fields first; both arguments must be MetadataManagerRef
		// instances or the casts below throw ClassCastException.
		super.clones (clone, other);
		MetadataManagerRef to = (MetadataManagerRef) clone;
		MetadataManagerRef from = (MetadataManagerRef) other;

		// Sharing the string reference is enough because String is immutable.
		to.xconnect = from.xconnect;

		return clone;
	}


	public boolean equals(Object toObj) {
		if (toObj == null) {
			return false;
		}
		// If 'toObj' is not of this class type
		if(!this.getClass().equals(toObj.getClass())) {
			return false;
		}

		// Reached only when both objects have the exact same runtime class, so a subclass instance
		// never equals a plain MetadataManagerRef.
		MetadataManagerRef other = (MetadataManagerRef)toObj;
		boolean isEqual =
			super.equals(toObj) &&
			( ObjectUtility.equals(this.xconnect,other.xconnect) ) ;

		return isEqual;
	}

	public int hashCode() {
		// The result is the base hash plus the hash of xconnect (0 when null), the same two parts
		// that equals compares.
		hash = 0;
		hash += super.hashCode();
		hash += xconnect != null ? xconnect.hashCode() : 0;

		return hash;
	}


	/**
	 * Serialize an instance of this class to an XML Format.
	 */

	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
	throws IOException
	{
		// XML-out "\n<"+elementName
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		if(bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString ();
			xmlOutput.write( " " + nsString );
			bAddNamespaces = false;
		}

		// XML-out " xsi:type=\"metadata:MetadataManagerRef\" "
		xmlOutput.write(" xsi:type=\"metadata:MetadataManagerRef\" ");

		// XML-out " objVersion="
		xmlOutput.write(" objVersion=");
		// XML-out "value"
		xmlOutput.write("\"");
		// A null attribute is written as empty quotes, so null and the empty string look alike;
		// parsing objVersion="" back gives the empty string, not null.
		if (objVersion != null)
		{
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");

		// XML-out " domainName="
		xmlOutput.write(" domainName=");
		// XML-out "value"
		xmlOutput.write("\"");
		if (domainName != null)
		{
			String escapeddomainName = PCSFUtils.escapeString(domainName);
			xmlOutput.write(escapeddomainName);
		}
		xmlOutput.write("\"");

		// XML-out " serviceName="
		xmlOutput.write(" serviceName=");
		// XML-out "value"
		xmlOutput.write("\"");
		if (serviceName != null)
		{
			String escapedserviceName = PCSFUtils.escapeString(serviceName);
			xmlOutput.write(escapedserviceName);
		}
		xmlOutput.write("\"");

		// begin
		xmlOutput.write(">");

		// XML-out "<xconnect>"
		xmlOutput.write("\n<xconnect>");
		// XML-out "value"
		if (xconnect != null) {
			// With a null value the output is <xconnect></xconnect>, which the handler reads back
			// as the empty string.
			String escapedxconnect = PCSFUtils.escapeString(xconnect);
			xmlOutput.write(escapedxconnect);
		}
		// XML-out "</xconnect>"
		xmlOutput.write("</xconnect>");
		// XML-out "\n</"+elementName+">"
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		// Once created, the handler stays bound to the first baseHandler passed in; later
		// arguments are ignored until releaseContentHandler clears the cache.
		if (handler == null) {
		handler = new XMLContentHandler(this, baseHandler);
		}
		return handler;
	}

public void releaseContentHandler()
{
super.releaseContentHandler();
// Clearing the cache makes the next getContentHandler build a handler with an empty buffer and the
// base handler passed at that time.
handler = null;
}
	/**
	 * As a non-static inner class, it assigns objVersion, domainName, serviceName and xconnect of
	 * the enclosing instance directly; parent is that same instance.
	 */
	public class XMLContentHandler
	implements PCSFHandler
	{
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		XMLContentHandler ( PCSFObject toParent, PCSFSaxHandler toBaseHandler )
		{
			this.parent = toParent;
			this.baseHandler = toBaseHandler;
			this.sb = new StringBuffer();
		}

		public void handleAttributes (String namespaceURI, String localName,
			String qLocalName, Attributes attr)
			throws SAXException
		{

// Per-call flags make the first occurrence of each attribute win; later repeats of a name and
// unknown names are skipped.
boolean isSetobjVersion = false;
boolean isSetdomainName = false;
boolean isSetserviceName = false;

			if (attr != null) {
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName (attrIndex);
					if ((isSetobjVersion == false) && ("objVersion".equals (attrName))) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
					else
					if ((isSetdomainName == false) && ("domainName".equals (attrName))) {
						isSetdomainName = true;
						domainName = attr.getValue(attrIndex);
					}
					else
					if ((isSetserviceName == false) && ("serviceName".equals (attrName))) {
						isSetserviceName = true;
						serviceName = attr.getValue(attrIndex);
					}
				}
			}
		}

		public Object handleElements (String namespaceURI, String localName,
			String qLocalName, Attributes attr)
			throws SAXException
		{
			String typeName = null;
			// This type has no child objects, so every element, including xconnect, stays with
			// this object.
			Object retObject = this.parent;

			return retObject;
		}

		public void characters (char[] ch, int offset, int len)
			throws SAXException
		{
			// SAX may split one text node across several calls, so pieces are appended rather than
			// assigned.
			sb.append (ch, offset, len);
		}

		public void endElement (String namespaceURI, String localName, String qLocalName)
			throws SAXException
		{
			String dataStr = sb.toString().trim();

			// The closing tag of this element changes no field and leaves the buffer as it is.
			if ("MetadataManagerRef".equals(localName)) {
				// do nothing
				return;
			}

			if ("xconnect".equals(localName)) {
				// The buffer is reset only here, so it holds all text since the last reset; the
				// trim removes whitespace between tags, e.g. "  abc " is stored as abc.
				xconnect = dataStr;
				sb.setLength (0);
			}
		}
	}
}
