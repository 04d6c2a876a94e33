/*
 * Holds a name on top of the parent path inherited from Locate, and converts both to and from XML.
 * serialize writes the two values as text child elements. Parsing uses a cached XMLContentHandler
 * that collects character data and, at each matching end tag, copies the trimmed text into
 * parentPath or name. clones, equals and hashCode let Locate handle the inherited fields and then
 * add name.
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

public class FolderEntryLocate extends Locate implements Clones, Cloneable
{
	protected String name;

	/**
	 * Created on demand by getContentHandler and cleared by releaseContentHandler.
	 */
	protected PCSFHandler handler

	;

	private int hash;

	public FolderEntryLocate()
	{
	}

	public void setName(String aName)
	{
		name = aName;
	}

	public String getName()
	{
		return name;
	}

	public String getClassName()
	{
		return "FolderEntryLocate";
	}

	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/metadata";
	}

    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/metadata:FolderEntryLocate:1.0.1";
    }

	public Object clone()
	{
		return clones(this);
	}

	public Object clones(Object other)
	{
		FolderEntryLocate clone = new FolderEntryLocate();
		return clones(clone, other);
	}

	public Object clones(Object clone, Object other)
	{
		super.clones(clone, other);

		FolderEntryLocate to = (FolderEntryLocate) clone;
		FolderEntryLocate from = (FolderEntryLocate) other;

		// Strings are immutable, so sharing the reference gives a full copy; super.clones has
		// already handled the inherited fields.
		to.name = from.name;

		return clone;
	}

	public boolean equals(Object toObj)
	{
		if (toObj == null)
			return false;
		// Requires the exact same runtime class, so a subclass instance is never equal to this
		// one.
		if (!this.getClass().equals(toObj.getClass()))
			return false;

		FolderEntryLocate other = (FolderEntryLocate) toObj;

		boolean isEqual = super.equals(toObj)
				&& ObjectUtility.equals(this.name, other.name);

		return isEqual;
	}

	/**
	 * Adds name's hash to the parent hash, with null counting as 0; a name of "a", for example,
	 * adds 97.
	 */
	public int hashCode()
	{
		this.hash = 0;

		this.hash += super.hashCode();
		this.hash += (name != null) ? name.hashCode() : 0;

		return this.hash;
	}

	public void serialize(String elementName, Writer xmlOutput,
			boolean bAddNamespaces) throws IOException
	{
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		// Namespace declarations go only on this outer tag; resetting the flag keeps them from
		// repeating.
		if (bAddNamespaces)
		{
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"metadata:" + "FolderEntryLocate" + "\" ");
		xmlOutput.write(" objVersion=");

		xmlOutput.write("\"");
		if (objVersion != null)
		{
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");

		xmlOutput.write(">");

		// Both child elements are always written. A null value gives an empty element, which
		// parsing reads back as an empty string rather than null.
		xmlOutput.write("\n<parentPath>");
		if (parentPath != null)
		{
			String escapedparentPath = PCSFUtils.escapeString(parentPath);
			xmlOutput.write(escapedparentPath);
		}
		xmlOutput.write("</parentPath>");

		xmlOutput.write("\n<name>");
		if (name != null)
		{
			String escapedname = PCSFUtils.escapeString(name);
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("</name>");

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		if (handler == null)
			handler = new XMLContentHandler(this, baseHandler);
		return handler;
	}

	/**
	 * Only this handler is cleared, since this class holds no nested PCSFObject children.
	 */
	public void releaseContentHandler()
	{
		super.releaseContentHandler();
		this.handler = null;
	}

	public class XMLContentHandler implements PCSFHandler
	{
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
		{
			this.parent = toParent;
			this.baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		public void handleAttributes(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException
		{
			boolean isSetobjVersion = false;

			if (attr == null)
				return;

			int countAttributes = attr.getLength();
			for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
			{
				String attrName = attr.getQName(attrIndex);

				// Only the first objVersion attribute is used; later duplicates and all other
				// attributes are ignored.
				if (!isSetobjVersion && "objVersion".equals(attrName))
				{
					isSetobjVersion = true;
					FolderEntryLocate.this.objVersion = attr
							.getValue(attrIndex);
				}

			}
		}

		/**
		 * No child of this type is an object, so this same handler takes every nested element and
		 * the parent is returned unchanged.
		 */
		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException
		{
			String typeName = null;
			Object retObject = this.parent;

			return retObject;
		}

		public void characters(char ch[], int offset, int len)
				throws SAXException
		{
			// Text from all nested elements collects in one buffer until an end tag uses it.
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException
		{
			// The text is trimmed, so "  /docs \n" becomes "/docs".
			String dataStr = sb.toString().trim();

			if ("FolderEntryLocate".equals(localName))
				return;

			// The buffer is emptied after parentPath and name so the next value starts fresh.
			// Other end tags leave it as it is, so any text seen before a known tag becomes part
			// of that tag's value, with only surrounding whitespace trimmed.
			if ("parentPath".equals(localName))
			{
				FolderEntryLocate.this.parentPath = dataStr;
				sb.setLength(0);
			}
			if ("name".equals(localName))
			{
				FolderEntryLocate.this.name = dataStr;
				sb.setLength(0);
			}
		}
	}
}
