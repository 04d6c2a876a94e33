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

/**
 * Holds one LDAP namespace as five strings: its name, plus the search base and filter for users
 * and for groups. Cloning, equality, hashing, XML and binary forms all cover the same five fields.
 */
public class LDAPNamespace extends PCSFObject
		implements Clones, Cloneable {
	/**
	 * Setter methods
	 */
	public void setName(String aName) { name = aName; }
	public void setUserSearchBase(String aUserSearchBase) { userSearchBase = aUserSearchBase; }
	public void setUserFilter(String aUserFilter) { userFilter = aUserFilter; }
	public void setGroupSearchBase(String aGroupSearchBase) { groupSearchBase = aGroupSearchBase; }
	public void setGroupFilter(String aGroupFilter) { groupFilter = aGroupFilter; }

	/**
	 * Getter methods
	 */
	public String getName() { return name; }
	public String getUserSearchBase() { return userSearchBase; }
	public String getUserFilter() { return userFilter; }
	public String getGroupSearchBase() { return groupSearchBase; }
	public String getGroupFilter() { return groupFilter; }

	/**
	 * Get the Class name for this object
	 * @return the Class name for this object
	 */
	public String getClassName() {
		return "LDAPNamespace";
	}

	/**
	 * Get the Class NameSpace for this object
	 * @return the Class NameSpace for this object
	 */
	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/metadata";
	}

	/**
	 * Get the Class ID for this object
	 * @return the Class ID for this object
	 */
	public String getClassID() {
		return "http://www.valmeto.com/pcsf/metadata:LDAPNamespace:1.0.1";
	}

	/**
	 * Clone this object
	 *
	 * @return returns an object that is copy of this object
	 */
	public Object clone() {
		// The copy is a new instance, so the inherited state and all five references are copied
		// rather than shared with a handler.
		return clones(this);
	}

	/**
	 * Clone another object
	 *
	 * @param other the object to clone
	 * @return returns an object that is copy of this object
	 */
	public Object clones(Object other) {
		LDAPNamespace clone = new LDAPNamespace();
		return clones(clone, other);
	}

	/**
	 * Clone another object
	 * @param clone the clone object to be set.
	 * @param other the original object to be cloned.
	 * @return returns an object that is copy of this object
	 */
	public Object clones(Object clone, Object other) {
		// The superclass copies inherited state first, then the five fields here are copied. Any
		// field added to this class must also be copied here.
		super.clones(clone, other);
		LDAPNamespace to = (LDAPNamespace)clone;
		LDAPNamespace from = (LDAPNamespace)other;
		to.name = from.name;
		to.userSearchBase = from.userSearchBase;
		to.userFilter = from.userFilter;
		to.groupSearchBase = from.groupSearchBase;
		to.groupFilter = from.groupFilter;
		return clone;
	}

	/**
	 * Tests if the passed object is equal to this
	 * object
	 *
	 * @param toObj the object to compare
	 * @return the result of the test
	 */
	public boolean equals(Object toObj) {
		if (toObj == null) {
			return false;
		}
		// Requires the exact same runtime class, so an instance of a subclass is never equal to an
		// LDAPNamespace, which keeps equals symmetric.
		if (!getClass().equals(toObj.getClass())) {
			return false;
		}
		LDAPNamespace other = (LDAPNamespace)toObj;
		// Compares the same fields that hashCode adds, plus the superclass. Equal objects
		// therefore hash alike. Keep both lists in step.
		boolean isEqual = super.equals(toObj)
				&& ObjectUtility.equals(name, other.name)
				&& ObjectUtility.equals(userSearchBase, other.userSearchBase)
				&& ObjectUtility.equals(userFilter, other.userFilter)
				&& ObjectUtility.equals(groupSearchBase, other.groupSearchBase)
				&& ObjectUtility.equals(groupFilter, other.groupFilter);
		return isEqual;
	}


	/**
	 * Return a hashcode for this object
	 * @return the hashcode for this object
	 */
	public int hashCode() {
		// The result is cached in a field but recomputed on every call. Because the parts are
		// summed, swapped values collide: name "a" with userFilter "b" hashes like name "b" with
		// userFilter "a". Overflow wraps silently in int arithmetic.
		hash = 0;
		hash += super.hashCode();
		hash += (name != null ? name.hashCode() : 0);
		hash += (userSearchBase != null ? userSearchBase.hashCode() : 0);
		hash += (userFilter != null ? userFilter.hashCode() : 0);
		hash += (groupSearchBase != null ? groupSearchBase.hashCode() : 0);
		hash += (groupFilter != null ? groupFilter.hashCode() : 0);

		return hash;
	}

	/**
	 * Method to write out this DOM object to a text stream.  The method will
	 * serialize itself and will also serialize all the children that belong to it.
	 * @param xmlOutput An output stream to which the DOM object is written
	 * @param bAddNamespaces true to add namespace definitions
	 * @param elementName a String representing the name of the xml tag to use when serializing this object.
	 * @throws java.io.IOException
	 */
	public void serialize(String elementName, Writer xmlOutput,
			boolean bAddNamespaces) throws IOException {
		// A null field is written as an empty element, such as <userFilter></userFilter>. Parsing
		// it back yields "" rather than null, so null does not survive a round trip.
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			// Clearing the flag only changes this local copy. This type has no children, so
			// nothing reads it afterwards.
			bAddNamespaces = false;
		}
		// Combined with the leading space on the next write, this gives two spaces before
		// objVersion, which XML accepts.
		xmlOutput.write(" xsi:type=\"metadata:LDAPNamespace\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		// A null objVersion is written as objVersion="", which reads back as an empty string.
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");
		xmlOutput.write("\n<name>");
		if (name != null) {
			String escapedname = PCSFUtils.escapeString(name);
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("</name>");
		xmlOutput.write("\n<userSearchBase>");
		if (userSearchBase != null) {
			String escapeduserSearchBase = PCSFUtils.escapeString(userSearchBase);
			xmlOutput.write(escapeduserSearchBase);
		}
		xmlOutput.write("</userSearchBase>");
		xmlOutput.write("\n<userFilter>");
		if (userFilter != null) {
			String escapeduserFilter = PCSFUtils.escapeString(userFilter);
			xmlOutput.write(escapeduserFilter);
		}
		xmlOutput.write("</userFilter>");
		xmlOutput.write("\n<groupSearchBase>");
		if (groupSearchBase != null) {
			String escapedgroupSearchBase = PCSFUtils.escapeString(groupSearchBase);
			xmlOutput.write(escapedgroupSearchBase);
		}
		xmlOutput.write("</groupSearchBase>");
		xmlOutput.write("\n<groupFilter>");
		if (groupFilter != null) {
			String escapedgroupFilter = PCSFUtils.escapeString(groupFilter);
			xmlOutput.write(escapedgroupFilter);
		}
		xmlOutput.write("</groupFilter>");
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	/**
	 * get the content handler for this element
	 * @param baseHandler The content handler for the this objects
	 * @return the corresponding content handler for this element
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		// Created on first use and reused until releaseContentHandler clears it, so each object
		// has at most one handler at a time.
		if (handler == null) {
			handler = new LDAPNamespace.XMLContentHandler(this, baseHandler);
		}
		return handler;
	}

	/**
	 * Releases the content handler
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
	}



	/**
	 * Class for providing a content handler for this element
	 */
	public class XMLContentHandler implements PCSFHandler
	{
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;
		/**
		 * An inner, non-static class, so parsed values go straight into the enclosing
		 * LDAPNamespace's fields.
		 */
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
		{
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		/**
		 * The startElement SAX handler method
		 * @param namespaceURI The namespace URI
		 * @param localName A SAX parameter
		 * @param qLocalName A SAX parameter
		 * @param attr The attributes that belong to the element associated with this startElement
		 * @throws SAXException
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName,  Attributes attr) throws SAXException {
			boolean isSetobjVersion = false;
			if (attr != null ) {
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName(attrIndex);
					// Only the first attribute whose qualified name is exactly "objVersion" is
					// used. A prefixed name does not match.
					if ((!isSetobjVersion) && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
				}
			}
		}

		/**
		 * The subelements SAX handler method
		 * @param namespaceURI The namespace URI
		 * @param localName A SAX parameter
		 * @param qLocalName A SAX parameter
		 * @param attr The attributes that belong to the element associated with this startElement
		 * @throws SAXException
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
			String typeName = null;
			// This type has no child objects, so every sub-element is reported against the owning
			// object.
			Object retObject = parent;

			return retObject;
		}

		/**
		 * The characters SAX handler method
		 */
		public void characters(char[] ch, int offset, int len) throws SAXException {
			// A parser may split one text node across several calls, so the text is collected
			// until the element ends.
			sb.append(ch, offset, len);
		}

		/**
		 * The endElement SAX handler method
		 */
		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
			// Whitespace is trimmed, so a value of "  ou=x " is stored as "ou=x".
			String dataStr = sb.toString().trim();

			if ("LDAPNamespace".equals(localName)) {
				return;
			}
			if ("name".equals(localName)) {
				name = dataStr;
				// Clearing the buffer after each field keeps one field's text from leaking into
				// the next.
				sb.setLength(0);
			}
			if ("userSearchBase".equals(localName)) {
				userSearchBase = dataStr;
				sb.setLength(0);
			}
			if ("userFilter".equals(localName)) {
				userFilter = dataStr;
				sb.setLength(0);
			}
			if ("groupSearchBase".equals(localName)) {
				groupSearchBase = dataStr;
				sb.setLength(0);
			}
			if ("groupFilter".equals(localName)) {
				groupFilter = dataStr;
				sb.setLength(0);
			}
		}
	}

	protected String name;
	protected String userSearchBase;
	protected String userFilter;
	protected String groupSearchBase;
	protected String groupFilter;
	protected PCSFHandler handler;
	/**
	 * Scratch storage for hashCode. It is not part of equality and is not copied by clones.
	 */
	private int hash;
}
