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
 * Code for OSUserLocate.
 * 
 */
public class OSUserLocate extends Locate implements Clones, Cloneable {
	/**
	 * OS user being located.
	 */
	protected OSUser osuser;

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
	 * @param aOsuser
	 *            new value.
	 */
	public void setOsuser(OSUser aOsuser) {
		osuser = aOsuser;
	}

	/**
	 * Get method.
	 * 
	 * @return current value.
	 */
	public OSUser getOsuser() {
		return osuser;
	}

	/**
	 * Returns the class name of this object.
	 * 
	 * @return class name of this object.
	 */
	public String getClassName() {
		return "OSUserLocate";
	}

	/**
	 * Returns the namespace of this object.
	 * 
	 * @return namespace of this class.
	 */
	public String getClassNameSpace() {
		// Namespace, class name and version joined by colons form the ID returned below.
		// OSUserLocateBinarySerializer finds the parent serializer by an ID of this same form, so
		// these strings must stay in step.
		return "http://www.valmeto.com/pcsf/metadata";
	}

	/**
	 * Returns the ID for the class.
	 * 
	 * @return ID for the class.
	 */
	public String getClassID() {
		return "http://www.valmeto.com/pcsf/metadata:OSUserLocate:1.0.1";
	}

	/**
	 * Override function to clone the object.
	 * 
	 * @return cloned object.
	 */
	public Object clone() {
		// Copies this object into a new instance through clones(Object).
		return clones(this);
	}

	/**
	 * Override function to clone the object.
	 * 
	 * @return cloned object.
	 */
	public Object clones(Object other) {
		// This always builds a plain OSUserLocate. A subclass must override it to get its own type
		// back.
		OSUserLocate clone = new OSUserLocate();
		return this.clones(clone, other);
	}

	/**
	 * Override function to clone the object.
	 * 
	 * @return cloned object.
	 */
	public Object clones(Object clone, Object other) {
		// Parent fields are copied first, then osuser. The OSUser is cloned rather than shared, so
		// changing the copy's user leaves the original alone, and a null user stays null.
		super.clones(clone, other);
		OSUserLocate to = (OSUserLocate) clone;
		OSUserLocate from = (OSUserLocate) other;
		to.osuser = (OSUser) (from.osuser == null ? null : from.osuser.clone());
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
		OSUserLocate other = (OSUserLocate) toObj;
		// Parent fields must match as well as osuser.
		boolean isEqual = super.equals(toObj)
				&& ObjectUtility.equals(osuser, other.osuser);
		return isEqual;
	}

	/**
	 * Function to return hash code for the current object.
	 * 
	 * @return hash code for the current object.
	 */
	public int hashCode() {
		// The code is recomputed on every call from the same fields that equals compares, so equal
		// objects get equal codes. The stored field holds only the last result.
		hash = 0;
		hash += super.hashCode();
		hash += osuser != null ? osuser.hashCode() : 0;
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

		// Namespace declarations go on the outermost element only. Clearing the flag keeps the
		// nested osuser element from repeating them.
		if (bAddNamespaces == true) {

			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);

			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"metadata:OSUserLocate\" ");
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
		xmlOutput.write("\n<parentPath>");
		// A null parentPath is written as an empty element and reads back as an empty string, not
		// null.
		if (parentPath != null) {
			String escapedparentPath = PCSFUtils.escapeString(parentPath);
			xmlOutput.write(escapedparentPath);
		}
		xmlOutput.write("</parentPath>");
		// A null osuser writes no element at all, so reading it back leaves osuser unset.
		if (osuser != null) {
			osuser.serialize("osuser", xmlOutput, bAddNamespaces);
		}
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

		// The nested user's handler is released as well, so no handler stays referenced anywhere
		// in the object tree.
		super.releaseContentHandler();

		// clear
		this.handler = null;

		if (osuser != null) {
			((OSUser) osuser).releaseContentHandler();
		}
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
			Object retObject = parent;

			try {
				// Only an osuser child creates a nested object. Its type comes from the element's
				// attributes and defaults to OSUser. Any other element returns the parent itself.
				if ("osuser".equals(localName) == true) {
					typeName = baseHandler.getObjectType(attr);
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.OSUser";
					}

					osuser = (OSUser) PCSFObject.createInstance(typeName);
					PCSFHandler handler = osuser
							.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);
					retObject = osuser;
				}
			} catch (Exception e) {
				// Any failure, including a type name that does not resolve to an OSUser, is
				// rethrown as a SAXException carrying only the message text.
				throw new SAXException(e.getMessage());
			}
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
			// Trimming means leading and trailing whitespace in parentPath never survives a round
			// trip.
			String dataStr = sb.toString().trim();
			if ("OSUserLocate".equals(localName)) {
				return;
			}
			if ("parentPath".equals(localName)) {

				parentPath = dataStr;

				// The buffer is cleared only here, so all text seen since the last clear becomes
				// parentPath. Trimming removes the line breaks the writer puts between tags.
				sb.setLength(0);
			}
		}
	}
}
