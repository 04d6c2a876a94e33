/*
 * Describes a node resource together with a version string, a vendor name and a numeric vendor id,
 * and moves all of it to and from XML. serialize puts every value, the inherited name, type and
 * avail included, into attributes of a single element with no child content, and the nested
 * XMLContentHandler reads those attributes back in handleAttributes. Because all data lives in
 * attributes, the handler's text buffer and endElement set no fields. clone, equals and hashCode
 * extend the parent's versions with the three added fields, and getContentHandler caches one
 * handler until releaseContentHandler clears it.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Represents a resource installed on a node, with its version and vendor.
 */
public class InstalledNodeResource extends NodeResource implements
		Clones, Cloneable {

	protected String version;

	protected String vendorName;

	/**
	 * A primitive int, 0 until set and always written, unlike the string fields, which may be
	 * null.
	 */
	protected int vendorId;

	/**
	 * Sets the attribute version
	 * 
	 * 
	 */
	public void setVersion(String aVersion) {
		version = aVersion;
	}

	/**
	 * Sets the attribute vendorName
	 * 
	 * 
	 */
	public void setVendorName(String aVendorName) {
		vendorName = aVendorName;
	}

	/**
	 * Sets the attribute vendorId
	 * 
	 * 
	 */
	public void setVendorId(int aVendorId) {
		vendorId = aVendorId;
	}

	/**
	 * Gets the attribute version
	 * 
	 * 
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Gets the attribute vendorName
	 * 
	 * 
	 */
	public String getVendorName() {
		return vendorName;
	}

	/**
	 * Gets the attribute vendorId
	 * 
	 * 
	 */
	public int getVendorId() {
		return vendorId;
	}

	public String getClassName() {
		return "InstalledNodeResource";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/metadata";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/metadata:InstalledNodeResource:1.0.1";
	}

	public Object clone() {
		return clones(this);
	}

	public Object clones(Object other) {
		InstalledNodeResource clone = new InstalledNodeResource();
		return clones(clone, other);
	}

	/**
	 * The parent copies its own fields first, then the three added fields are copied; the strings
	 * are shared by reference.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		InstalledNodeResource to = (InstalledNodeResource) clone;
		InstalledNodeResource from = (InstalledNodeResource) other;

		to.version = from.version;

		to.vendorName = from.vendorName;

		to.vendorId = from.vendorId;

		return clone;
	}

	private int hash;

	public boolean equals(Object toObj) {
		if (toObj == null) {
			return false;
		}

		// Requires the exact same class, so this never equals a plain NodeResource or a subclass
		// instance carrying the same values.
		if (!(getClass().equals(toObj.getClass()))) {
			return false;
		}

		InstalledNodeResource other = (InstalledNodeResource) toObj;

		// The parent comparison runs first and short-circuits, so the added fields are checked
		// only when it passes.
		boolean isEqual = super.equals(toObj)
				&& ObjectUtility.equals(version, other.version)
				&& ObjectUtility.equals(vendorName, other.vendorName)
				&& vendorId == other.vendorId;

		return isEqual;
	}

	/**
	 * Adds the parent hash and the three added fields, where a null string adds 0; e.g. vendorId
	 * 42 adds 42, because an Integer's hash is its own value. The total is also kept in the hash
	 * field.
	 */
	public int hashCode() {
		hash = 0;
		hash += super.hashCode();

		hash += (version != null ? version.hashCode() : 0);

		hash += (vendorName != null ? vendorName.hashCode() : 0);

		hash += new Integer(vendorId).hashCode();

		return hash;
	}

	public void serialize(String elementName, java.io.Writer xmlOutput,
			boolean bAddNamespaces) throws java.io.IOException {

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces) {

			String nsString = com.valmeto.pcsf.common.PCSFUtils
					.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"metadata:InstalledNodeResource\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils
					.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		// Inherited fields are attributes too, in the fixed order name, type, avail, followed by
		// version, vendorName and vendorId.
		xmlOutput.write(" name=");
		xmlOutput.write("\"");
		if (name != null) {
			String escapedname = com.valmeto.pcsf.common.PCSFUtils
					.escapeString(name);
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" type=");
		xmlOutput.write("\"");
		// A null string is written as an empty value, and the handler reads it back as an empty
		// string, so null does not survive a round trip.
		if (type != null) {
			String escapedtype = com.valmeto.pcsf.common.PCSFUtils
					.escapeString(type);
			xmlOutput.write(escapedtype);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" avail=");
		xmlOutput.write("\"");

		// Written as the literal true or false.
		xmlOutput.write(Boolean.toString(avail));

		xmlOutput.write("\"");
		xmlOutput.write(" version=");
		xmlOutput.write("\"");
		if (version != null) {
			String escapedversion = com.valmeto.pcsf.common.PCSFUtils
					.escapeString(version);
			xmlOutput.write(escapedversion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" vendorName=");
		xmlOutput.write("\"");
		if (vendorName != null) {
			String escapedvendorName = com.valmeto.pcsf.common.PCSFUtils
					.escapeString(vendorName);
			xmlOutput.write(escapedvendorName);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" vendorId=");
		xmlOutput.write("\"");

		xmlOutput.write(Integer.toString(vendorId));

		xmlOutput.write("\"");

		// The start tag is followed by no child elements, only a newline before the end tag.
		xmlOutput.write(">");

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");

	}

	protected PCSFHandler handler;

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (handler == null) {

			// Created on the first request and reused for the rest of the parse.
			handler = new InstalledNodeResource.XMLContentHandler(this,
					baseHandler);
		}

		return handler;
	}

	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
	}

	public class XMLContentHandler implements PCSFHandler {

		protected String currentElementName;

		protected PCSFObject parent;

		protected PCSFSaxHandler baseHandler;

		protected StringBuffer sb;

		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		public void handleAttributes(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {

			// One flag per attribute, so only the first occurrence of each name is taken and
			// repeats are ignored.
			boolean isSetobjVersion = false;
			boolean isSetname = false;
			boolean isSettype = false;
			boolean isSetavail = false;
			boolean isSetversion = false;
			boolean isSetvendorName = false;
			boolean isSetvendorId = false;

			if (attr != null) {
				int countAttributes = attr.getLength();

				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {

					String attrName = attr.getQName(attrIndex);
					// The else-if chain stops at the first matching branch; a repeated name whose
					// flag is already set falls through the remaining branches without matching,
					// so it changes nothing.
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}

					else if (!isSetname && "name".equals(attrName)) {
						isSetname = true;
						name = attr.getValue(attrIndex);
					}

					else if (!isSettype && "type".equals(attrName)) {
						isSettype = true;
						type = attr.getValue(attrIndex);
					}

					else if (!isSetavail && "avail".equals(attrName)) {
						isSetavail = true;
						// Boolean.valueOf ignores case and accepts only true; e.g. "TRUE" gives
						// true, while "yes" or "1" gives false. If the attribute is absent, avail
						// keeps its previous value.
						avail = (Boolean.valueOf(attr.getValue(attrIndex)))
								.booleanValue();
					}

					else if (!isSetversion && "version".equals(attrName)) {
						isSetversion = true;
						version = attr.getValue(attrIndex);
					}

					else if (!isSetvendorName && "vendorName".equals(attrName)) {
						isSetvendorName = true;
						vendorName = attr.getValue(attrIndex);
					}

					else if (!isSetvendorId && "vendorId".equals(attrName)) {
						isSetvendorId = true;
						// Example: vendorId="42" sets 42; an empty or non-numeric value throws
						// NumberFormatException rather than a SAXException, and a missing
						// attribute leaves the field unchanged.
						vendorId = Integer.parseInt(attr.getValue(attrIndex));
					}
				}
			}
		}

		/**
		 * Always returns the owning object, because this element has no object-valued children.
		 */
		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
			String typeName = null;
			Object retObject = parent;

			return retObject;
		}

		public void characters(char[] ch, int offset, int len)
				throws SAXException {
			// The only text serialize produces inside the element is the newline before the end
			// tag.
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException {
			String dataStr = sb.toString().trim();
			// No field is set here whether or not the closing tag matches this name, since every
			// value arrives through attributes.
			if ("InstalledNodeResource".equals(localName)) {
				return;
			}

		}
	}

}
