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
 * Code for ObjPermission.
 * 
 */
public class ObjPermission extends PCSFObject implements Clones, Cloneable {
	/**
	 * Name of the member.
	 */
	protected String name;

	/**
	 * Namespace of the member.
	 */
	protected String nameSpace;

	/**
	 * XML content handler for the object.
	 */
	protected PCSFHandler handler;

	/**
	 * Last computed hash code.
	 */
	private int hash;

	/**
	 * Set method.
	 * 
	 * @param aName
	 *            new value.
	 */
	public void setName(String aName) {
		name = aName;
	}

	/**
	 * Set method.
	 * 
	 * @param aNameSpace
	 *            new value.
	 */
	public void setNameSpace(String aNameSpace) {
		nameSpace = aNameSpace;
	}

	/**
	 * Get method.
	 * 
	 * @return current value.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Get method.
	 * 
	 * @return current value.
	 */
	public String getNameSpace() {
		return nameSpace;
	}

	/**
	 * Returns the class name of this object.
	 * 
	 * @return class name of this object.
	 */
	public String getClassName() {
		return "ObjPermission";
	}

	/**
	 * Returns the namespace of this object.
	 * 
	 * @return namespace of this class.
	 */
	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/metadata";
	}

	/**
	 * Returns the ID for the class.
	 * 
	 * @return ID for the class.
	 */
	public String getClassID() {
		// Namespace, class name and version joined by colons form the class ID. It must keep
		// exactly this form wherever it is used to find this class.
		return "http://www.valmeto.com/pcsf/metadata:ObjPermission:1.0.1";
	}

	/**
	 * Override function to clone the object.
	 * 
	 * @return cloned object.
	 */
	public Object clone() {
		return clones(this);
	}

	/**
	 * Override function to clone the object.
	 * 
	 * @return cloned object.
	 */
	public Object clones(Object other) {
		// This always builds a plain ObjPermission. A subclass must override it to get its own
		// type back.
		ObjPermission clone = new ObjPermission();
		return this.clones(clone, other);
	}

	/**
	 * Override function to clone the object.
	 * 
	 * @return cloned object.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		ObjPermission to = (ObjPermission) clone;
		ObjPermission from = (ObjPermission) other;
		// Strings are immutable, so sharing the references gives a full copy.
		to.name = from.name;
		to.nameSpace = from.nameSpace;
		return clone;
	}

	/**
	 * Override function to compare current object with a new object passed.
	 * 
	 * @return true in case if equal, else false.
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object toObj) {
		if (toObj == null) {
			return false;
		}
		// An exact class match is required, so a subclass instance never equals a plain one, and
		// equals stays symmetric.
		if (!(this.getClass().equals(toObj.getClass()))) {
			return false;
		}
		ObjPermission other = (ObjPermission) toObj;
		boolean isEqual = super.equals(toObj)
				&& ObjectUtility.equals(name, other.name)
				&& ObjectUtility.equals(nameSpace, other.nameSpace);
		return isEqual;
	}

	/**
	 * Function to return hash code for the current object.
	 * 
	 * @return hash code for the current object.
	 */
	public int hashCode() {
		// The code is a plain sum, so swapping values between fields does not change it. For
		// example, name "a" with nameSpace "b" hashes the same as name "b" with nameSpace "a",
		// given equal parent fields.
		hash = 0;
		hash += super.hashCode();
		hash += name != null ? name.hashCode() : 0;
		hash += nameSpace != null ? nameSpace.hashCode() : 0;
		return hash;
	}

	/**
	 * Serialize the current object to the output writer.
	 * 
	 * @param elementName
	 *            name of the tag which should be used with this object.
	 * @param xmlOutput
	 *            writer to which the object needs to be serialized.
	 * @throws IOException
	 *             in case of any I/o error.
	 */
	public void serialize(String elementName, Writer xmlOutput,
			boolean bAddNamespaces) throws IOException {

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		// Namespace declarations go on the outermost element only.
		if (bAddNamespaces == true) {

			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);

			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"metadata:ObjPermission\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		// A null objVersion is written as an empty attribute, so the XML form cannot tell null
		// from an empty string.
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");
		xmlOutput.write("\n<name>");
		// A null name or nameSpace is written as an empty element and reads back as an empty
		// string, not null.
		if (name != null) {
			String escapedname = PCSFUtils.escapeString(name);
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("</name>");
		xmlOutput.write("\n<nameSpace>");
		if (nameSpace != null) {
			String escapednameSpace = PCSFUtils.escapeString(nameSpace);
			xmlOutput.write(escapednameSpace);
		}
		xmlOutput.write("</nameSpace>");
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	/**
	 * This is the content handler use to deserialize this object from an xml
	 * file.
	 * 
	 * @return handler object for content handling.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler handler) {

		// The handler is created once and reused until releaseContentHandler. The base handler
		// passed on later calls is ignored.
		if (this.handler == null) {
			this.handler = new XMLContentHandler(this, handler);
		}
		return this.handler;
	}

	/**
	 * Remove reference from any content handler of this object and release all
	 * members.
	 */
	public void releaseContentHandler() {

		super.releaseContentHandler();

		// clear
		this.handler = null;

		return;
	}

	/**
	 * Inner class for content handling. All parsing methods are called here
	 * to deserialize the object.
	 * 
	 */
	public class XMLContentHandler implements PCSFHandler {
		/**
		 * Name of the current element being parsed.
		 */
		protected String currentElementName;

		/**
		 * Object being filled by this handler.
		 */
		protected PCSFObject parent;

		/**
		 * Base SAX handler.
		 */
		protected PCSFSaxHandler baseHandler;

		/**
		 * Buffer to hold the input characters.
		 */
		protected StringBuffer sb;

		/**
		 * Constructor for the class.
		 * 
		 * @param toParent
		 *            object being filled by this handler.
		 */
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		/**
		 * Override method to handle attributes.
		 * 
		 * @param namespaceURI
		 *            namespace URI.
		 * @param localName
		 *            name of the element.
		 * @param qLocalName
		 *            qualified name of the element.
		 * @param attr
		 *            attributes of the element.
		 * @throws SAXException
		 *             in case of any XML parsing exception.
		 */
		public void handleAttributes(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
			boolean isSetobjVersion = false;
			if (attr != null) {
				int countAttributes = attr.getLength();
				for (int i = 0; i < countAttributes; i++) {
					String key = attr.getQName(i);

					if (isSetobjVersion == false
							&& "objVersion".equals(key) == true) {
						isSetobjVersion = true;

						// This sets the objVersion of the enclosing object, not a field of the
						// handler.
						objVersion = attr.getValue(i);
					}

				}
			}
		}

		/**
		 * Override method to handle elements.
		 * 
		 * @param namespaceURI
		 *            namespace URI.
		 * @param localName
		 *            name of the element.
		 * @param qLocalName
		 *            qualified name of the element.
		 * @param attr
		 *            attributes for the element.
		 * @throws SAXException
		 *             in case of any XML parsing exception.
		 */
		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
			String typeName = null;
			// ObjPermission has no nested objects, so every child element is handled by this same
			// handler.
			Object retObject = parent;

			return retObject;
		}

		/**
		 * SAX parser callback to handle characters in the element.
		 * 
		 * @param ch
		 *            characters.
		 * @param offset
		 *            offset to start from.
		 * @param len
		 *            length of the characters.
		 * @throws SAXException
		 *             incase of any parsing exception.
		 */
		public void characters(char[] ch, int offset, int len)
				throws SAXException {
			// Text accumulates across calls, because a SAX parser may deliver one element's text
			// in several chunks.
			sb.append(ch, offset, len);
		}

		/**
		 * SAX parser callback for end of the element.
		 * 
		 * @param namespaceURI
		 *            name space URI.
		 * @param localName
		 *            name of the local element.
		 * @param qLocalName
		 *            qualified local name.
		 * @throws SAXException
		 *             incase of any parsing exception.
		 */
		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException {
			// Trimming removes the line breaks the writer puts between tags, so surrounding
			// whitespace never survives a round trip.
			String dataStr = sb.toString().trim();
			if ("ObjPermission".equals(localName)) {
				return;
			}
			if ("name".equals(localName)) {

				// The buffer holds all text since the last clear. Clearing it after name keeps
				// name's text out of nameSpace, which the writer puts next.
				name = dataStr;

				sb.setLength(0);
			}
			if ("nameSpace".equals(localName)) {

				nameSpace = dataStr;

				sb.setLength(0);
			}
		}
	}
}
