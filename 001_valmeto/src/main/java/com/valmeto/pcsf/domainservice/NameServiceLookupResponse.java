/*
 * Holds the result of a name-service lookup, a node reference, a portals object and a service URL
 * string, and converts it to and from XML. serialize writes objVersion as an attribute, the two
 * nested objects as child elements through their own serialize calls, and serviceURL as a text
 * element. The inner XMLContentHandler rebuilds the nested objects in handleElements and takes
 * serviceURL from buffered text in endElement. The content handler is cached per instance until
 * releaseContentHandler clears it along with the handlers of both nested objects; cloning
 * deep-copies the two nested objects and shares the string.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;
import com.valmeto.pcsf.metadata.NodeRef;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NameServiceLookupResponse extends PCSFObject implements Clones, Cloneable {

	// Members
	protected NodeRef address;
	protected Portals portals;
	protected String serviceURL;
	/**
	 * Cached per instance by getContentHandler and cleared by releaseContentHandler.
	 */
	protected PCSFHandler handler;
	private int hash;

	// Setters

	public void setAddress(NodeRef aAddress) {
		address = aAddress;
	}

	public void setPortals(Portals aPortals) {
		portals = aPortals;
	}

	public void setServiceURL(String aServiceURL) {
		serviceURL = aServiceURL;
	}

	// Getters

	public NodeRef getAddress() {
		return address;
	}

	public Portals getPortals() {
		return portals;
	}

	public String getServiceURL() {
		return serviceURL;
	}

	public String getClassName() {

		return "NameServiceLookupResponse";
	}

	public String getClassNameSpace() {

		return "http://www.valmeto.com/pcsf/domainservice";
	}

	public String getClassID() {

		return "http://www.valmeto.com/pcsf/domainservice:NameServiceLookupResponse:1.0.1";
	}

	public Object clone() {
		return clones(this);
	}

	public Object clones(Object other) {

		NameServiceLookupResponse clone = new NameServiceLookupResponse();
		return clones(clone, other);
	}

	public Object clones(Object clone, Object other) {

		super.clones(clone, other);

		NameServiceLookupResponse to = (NameServiceLookupResponse) clone;
		NameServiceLookupResponse from = (NameServiceLookupResponse) other;

		// The nested objects are cloned through their own clone, so the copy can change without
		// touching the source; a null stays null, and the immutable string is shared.
		to.address = (from.address == null) ? null : (NodeRef) from.address.clone();
		to.portals = (from.portals == null) ? null : (Portals) from.portals.clone();
		to.serviceURL = from.serviceURL;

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

		NameServiceLookupResponse other = (NameServiceLookupResponse) toObj;

		boolean isEqual = (super.equals(toObj) && ObjectUtility.equals(address, other.address) && ObjectUtility.equals(portals, other.portals) && ObjectUtility.equals(serviceURL,
				other.serviceURL));
		return isEqual;
	}

	public int hashCode() {

		// Adds the inherited hash and the three field hashes, counting each null as 0.
		hash = 0;

		hash += super.hashCode();
		hash += address != null ? address.hashCode() : 0;
		hash += portals != null ? portals.hashCode() : 0;
		hash += serviceURL != null ? serviceURL.hashCode() : 0;
		return hash;
	}

	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		// Namespace declarations go on the outermost element only, because the flag is cleared
		// before it is passed to the child serialize calls.
		if (bAddNamespaces == true) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}

		xmlOutput.write(" xsi:type=\"domainservice:NameServiceLookupResponse\" ");

		// Write attributes
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");

		// close the tag
		xmlOutput.write(">");

		// Write sub elements
		if (address != null) {
			// Child elements follow the fixed order address, portals, serviceURL, and address and
			// portals are left out when they are null.
			address.serialize("address", xmlOutput, bAddNamespaces);
		}
		if (portals != null) {
			portals.serialize("portals", xmlOutput, bAddNamespaces);
		}
		// The serviceURL element is written even when the field is null, as an empty element,
		// which the handler reads back as an empty string rather than null.
		xmlOutput.write("\n<serviceURL>");

		if (serviceURL != null) {
			String escapedserviceURL = PCSFUtils.escapeString(serviceURL);
			xmlOutput.write(escapedserviceURL);
		}

		xmlOutput.write("</serviceURL>");

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {

		if (handler == null) {
			handler = new XMLContentHandler(this, baseHandler);
		}

		return handler;
	}

	public void releaseContentHandler() {

		super.releaseContentHandler();

		handler = null;

		// Passes the release down, so the handlers of the nested objects are dropped together with
		// this one.
		if (address != null) {
			address.releaseContentHandler();
		}
		if (portals != null) {
			portals.releaseContentHandler();
		}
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

			if (attr != null) {
				int countAttributes = attr.getLength();
				// Only an unprefixed objVersion is matched, and the first occurrence wins.
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName(attrIndex);
					// read in attributes
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
				}
			}
		}

		/**
		 * Returns the object that handles the element just opened: a new NodeRef for address, a
		 * new Portals for portals, otherwise this response. The two checks are separate ifs, but
		 * an element name can match at most one of them.
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {

			String typeName = null;
			Object retObject = parent;

			try {
				if ("address".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					// When the base handler reports no type, the declared class is created as the
					// default; the same rule applies to portals below.
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.NodeRef";
					}
					address = (NodeRef) PCSFObject.createInstance(typeName);
					PCSFHandler handler = address.getContentHandler(baseHandler);
					// The child's attributes are read right away from the start event that opens
					// it.
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					retObject = address;
				}

				if ("portals".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.domainservice.Portals";
					}
					portals = (Portals) PCSFObject.createInstance(typeName);
					PCSFHandler handler = portals.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					retObject = portals;
				}

			} catch (Exception e) {
				// Any creation or cast failure comes out as a SAXException that carries only the
				// original message.
				throw new SAXException(e.getMessage());
			}

			return retObject;
		}

		/**
		 * Collects text across callbacks until endElement for serviceURL takes it and clears the
		 * buffer.
		 */
		public void characters(char ch[], int offset, int len) throws SAXException {
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {

			// Trimming strips the surrounding whitespace, so buffered text made of a newline, two
			// spaces, abc and a newline becomes abc.
			String dataStr = sb.toString().trim();

			// The response's own closing tag needs no field update.
			if ("NameServiceLookupResponse".equals(localName)) {

				return;
			}

			if ("serviceURL".equals(localName)) {
				serviceURL = dataStr;
				// Clearing the buffer after the assignment keeps this element's text out of
				// whatever is collected next.
				sb.setLength(0);

			}

		}

	}
	;

}


;
