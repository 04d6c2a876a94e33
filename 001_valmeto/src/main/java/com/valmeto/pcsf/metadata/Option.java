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
 * Code for Option.
 * 
 */
public class Option extends PCSFObject implements Clones, Cloneable {
	/**
	 * Name of the option.
	 */
	protected String name;

	/**
	 * Value of the option.
	 */
	protected String value;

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
	 * @param aValue
	 *            new value.
	 */
	public void setValue(String aValue) {
		value = aValue;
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
	public String getValue() {
		return value;
	}

	/**
	 * Returns the class name of this object.
	 * 
	 * @return class name of this object.
	 */
	public String getClassName() {
		return "Option";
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
		return "http://www.valmeto.com/pcsf/metadata:Option:1.0.1";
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
		// This always builds a plain Option. A subclass must override it to get its own type back.
		Option clone = new Option();
		return this.clones(clone, other);
	}

	/**
	 * Override function to clone the object.
	 * 
	 * @return cloned object.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		Option to = (Option) clone;
		Option from = (Option) other;
		// Strings are immutable, so sharing the references gives a full copy.
		to.name = from.name;
		to.value = from.value;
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
		Option other = (Option) toObj;
		boolean isEqual = super.equals(toObj)
				&& ObjectUtility.equals(name, other.name)
				&& ObjectUtility.equals(value, other.value);
		return isEqual;
	}

	/**
	 * Function to return hash code for the current object.
	 * 
	 * @return hash code for the current object.
	 */
	public int hashCode() {
		// The code is a plain sum, so swapping values between fields does not change it. For
		// example, name "x" with value "y" hashes the same as name "y" with value "x", given equal
		// parent fields.
		hash = 0;
		hash += super.hashCode();
		hash += name != null ? name.hashCode() : 0;
		hash += value != null ? value.hashCode() : 0;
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
		xmlOutput.write(" xsi:type=\"metadata:Option\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		// Name and value are written as attributes, not child elements, so handleAttributes
		// restores them and endElement has nothing to set. A null is written as an empty attribute
		// and reads back as an empty string.
		xmlOutput.write(" name=");
		xmlOutput.write("\"");
		if (name != null) {
			String escapedname = PCSFUtils.escapeString(name);
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" value=");
		xmlOutput.write("\"");
		if (value != null) {
			String escapedvalue = PCSFUtils.escapeString(value);
			xmlOutput.write(escapedvalue);
		}
		xmlOutput.write("\"");
		// The element has no content; the closing tag follows at once.
		xmlOutput.write(">");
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
			boolean isSetname = false;
			boolean isSetvalue = false;
			if (attr != null) {
				int countAttributes = attr.getLength();
				for (int i = 0; i < countAttributes; i++) {
					String key = attr.getQName(i);

					if (isSetobjVersion == false
							&& "objVersion".equals(key) == true) {
						isSetobjVersion = true;

						objVersion = attr.getValue(i);
					}

					// Only the first attribute with each key is taken. Each key is checked on its
					// own, so one attribute fills at most one field.
					if (isSetname == false && "name".equals(key) == true) {
						isSetname = true;

						name = attr.getValue(i);
					}

					if (isSetvalue == false && "value".equals(key) == true) {
						isSetvalue = true;

						value = attr.getValue(i);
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
			// Option has no nested objects, so every child element is handled by this same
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
			String dataStr = sb.toString().trim();
			if ("Option".equals(localName)) {
				return;
			}
		}
	}
}
