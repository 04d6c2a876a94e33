/*
 * Carries three lookup keys, domainName, serviceURI and nodeName, all plain strings, and converts
 * them to and from XML, where each key is an attribute of a single element that has no content.
 * serialize writes every attribute in a fixed order, and the inner XMLContentHandler reads them
 * back from the start-element attributes; no child elements or text carry data. getContentHandler
 * caches the content handler per instance until releaseContentHandler drops it. Cloning copies the
 * string references, and equality and hashing combine the inherited PCSFObject state with the
 * three strings.
 */
package com.valmeto.pcsf.domainservice;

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

public class NameServiceLookupParameter extends PCSFObject implements Clones, Cloneable {

	// Members
	protected String domainName;
	protected String serviceURI;
	protected String nodeName;
	/**
	 * Cached per instance, so every getContentHandler call during one parse returns the same
	 * handler; it is reset to null by releaseContentHandler.
	 */
	protected PCSFHandler handler;
	private int hash;

	// Setters

	public void setDomainName(String aDomainName) {
		domainName = aDomainName;
	}

	public void setServiceURI(String aServiceURI) {
		serviceURI = aServiceURI;
	}

	public void setNodeName(String aNodeName) {
		nodeName = aNodeName;
	}

	// Getters

	public String getDomainName() {
		return domainName;
	}

	public String getServiceURI() {
		return serviceURI;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getClassName() {

		return "NameServiceLookupParameter";
	}

	public String getClassNameSpace() {

		return "http://www.valmeto.com/pcsf/domainservice";
	}

	public String getClassID() {

		return "http://www.valmeto.com/pcsf/domainservice:NameServiceLookupParameter:1.0.1";
	}

	public Object clone() {
		return clones(this);
	}

	public Object clones(Object other) {

		NameServiceLookupParameter clone = new NameServiceLookupParameter();
		return clones(clone, other);
	}

	public Object clones(Object clone, Object other) {

		super.clones(clone, other);

		NameServiceLookupParameter to = (NameServiceLookupParameter) clone;
		NameServiceLookupParameter from = (NameServiceLookupParameter) other;

		// Strings are immutable, so copying the references is enough and no field needs its own
		// clone.
		to.domainName = from.domainName;
		to.serviceURI = from.serviceURI;
		to.nodeName = from.nodeName;

		return clone;

	}

	public boolean equals(Object toObj) {

		if (toObj == null) {
			return false;
		}

		// Classes are compared exactly, so a subclass instance never equals a plain instance.
		if (!getClass().equals(toObj.getClass())) {
			return false;
		}

		NameServiceLookupParameter other = (NameServiceLookupParameter) toObj;

		boolean isEqual = (super.equals(toObj) && ObjectUtility.equals(domainName, other.domainName) && ObjectUtility.equals(serviceURI, other.serviceURI) && ObjectUtility.equals(
				nodeName, other.nodeName));
		return isEqual;
	}

	public int hashCode() {

		// The parts are summed, so swapping values between fields keeps the hash: domainName a
		// with serviceURI b hashes the same as domainName b with serviceURI a, though equals tells
		// them apart.
		hash = 0;

		hash += super.hashCode();
		hash += domainName != null ? domainName.hashCode() : 0;
		hash += serviceURI != null ? serviceURI.hashCode() : 0;
		hash += nodeName != null ? nodeName.hashCode() : 0;
		return hash;
	}

	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		if (bAddNamespaces == true) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}

		xmlOutput.write(" xsi:type=\"domainservice:NameServiceLookupParameter\" ");

		// Write attributes
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");

		// Every attribute is written even when its field is null, as an empty value, so a null
		// domainName and an empty one produce the same XML and both read back as an empty string.
		xmlOutput.write(" domainName=");
		xmlOutput.write("\"");
		if (domainName != null) {
			String escapeddomainName = PCSFUtils.escapeString(domainName);
			xmlOutput.write(escapeddomainName);
		}
		xmlOutput.write("\"");

		xmlOutput.write(" serviceURI=");
		xmlOutput.write("\"");
		if (serviceURI != null) {
			String escapedserviceURI = PCSFUtils.escapeString(serviceURI);
			xmlOutput.write(escapedserviceURI);
		}
		xmlOutput.write("\"");

		xmlOutput.write(" nodeName=");
		xmlOutput.write("\"");
		if (nodeName != null) {
			String escapednodeName = PCSFUtils.escapeString(nodeName);
			xmlOutput.write(escapednodeName);
		}
		xmlOutput.write("\"");

		// close the tag
		xmlOutput.write(">");

		// Nothing is written between the tags, because all the data travels in the attributes
		// above.
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	/**
	 * Returns the cached handler, creating it on the first call or after a release.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {

		if (handler == null) {
			handler = new XMLContentHandler(this, baseHandler);
		}

		return handler;
	}

	public void releaseContentHandler() {

		super.releaseContentHandler();

		handler = null;

	}

	public class XMLContentHandler implements PCSFHandler {

		// Members
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {

			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {

			boolean isSetobjVersion = false;
			boolean isSetdomainName = false;
			boolean isSetserviceURI = false;
			boolean isSetnodeName = false;

			if (attr != null) {
				int countAttributes = attr.getLength();
				// Matching uses the qualified name, each flag keeps only the first hit for its
				// name, and unknown attributes are skipped. A field whose attribute is absent
				// keeps its current value.
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName(attrIndex);
					// read in attributes
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					} else if (!isSetdomainName && "domainName".equals(attrName)) {
						isSetdomainName = true;
						domainName = attr.getValue(attrIndex);
					} else if (!isSetserviceURI && "serviceURI".equals(attrName)) {
						isSetserviceURI = true;
						serviceURI = attr.getValue(attrIndex);
					} else if (!isSetnodeName && "nodeName".equals(attrName)) {
						isSetnodeName = true;
						nodeName = attr.getValue(attrIndex);
					}
				}
			}
		}

		/**
		 * This type has no child elements, so every element is handed back to this object.
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {

			String typeName = null;
			Object retObject = parent;

			return retObject;
		}

		/**
		 * Text is collected here, but no field reads it from the buffer.
		 */
		public void characters(char ch[], int offset, int len) throws SAXException {
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {

			String dataStr = sb.toString().trim();

			// The object's own closing tag needs no action, because every field was already set
			// from the attributes.
			if ("NameServiceLookupParameter".equals(localName)) {

				return;
			}

		}

	}
	;

}


;
