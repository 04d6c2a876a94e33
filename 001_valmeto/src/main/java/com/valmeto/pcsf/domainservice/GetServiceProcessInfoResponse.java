/*
 * Holds one service-status parameter as a reply object and moves it in and out of XML. serialize
 * writes the element with its objVersion attribute and a nested serviceStatus element, while the
 * inner XMLContentHandler fills the same fields back in from SAX events. getContentHandler creates
 * the handler lazily and caches it until releaseContentHandler clears it, and that release also
 * passes down to the nested status object. Cloning, equality and hashing each combine the state
 * inherited from PCSFObject with the one status field.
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

public class GetServiceProcessInfoResponse extends PCSFObject implements Clones, Cloneable {

	// Members
	protected UpdateServiceRuntimeStatusParameter serviceStatus;
	/**
	 * Cached per instance, so repeated getContentHandler calls during one parse share the same
	 * handler and its text buffer; it is null until first requested and again after
	 * releaseContentHandler.
	 */
	protected PCSFHandler handler;
	/**
	 * Overwritten on each hashCode call, so it carries no value from one call to the next.
	 */
	private int hash;

	// Setters

	public void setServiceStatus(UpdateServiceRuntimeStatusParameter aServiceStatus) {
		serviceStatus = aServiceStatus;
	}

	// Getters

	public UpdateServiceRuntimeStatusParameter getServiceStatus() {
		return serviceStatus;
	}

	public String getClassName() {

		return "GetServiceProcessInfoResponse";
	}

	public String getClassNameSpace() {

		return "http://www.valmeto.com/pcsf/domainservice";
	}

	public String getClassID() {

		// The ID is the namespace, the class name and a version suffix joined by colons.
		return "http://www.valmeto.com/pcsf/domainservice:GetServiceProcessInfoResponse:1.0.1";
	}

	/**
	 * Goes through clones(Object), so the copy is a fresh instance filled by clones(Object,
	 * Object) rather than a result of Object.clone.
	 */
	public Object clone() {
		return clones(this);
	}

	public Object clones(Object other) {

		GetServiceProcessInfoResponse clone = new GetServiceProcessInfoResponse();
		return clones(clone, other);
	}

	/**
	 * Copies the inherited state first through super.clones, then gives the copy its own clone of
	 * serviceStatus, so the two objects share no status instance; a null status stays null. Both
	 * arguments must be this class or a subclass, or the casts throw ClassCastException.
	 */
	public Object clones(Object clone, Object other) {

		super.clones(clone, other);

		GetServiceProcessInfoResponse to = (GetServiceProcessInfoResponse) clone;
		GetServiceProcessInfoResponse from = (GetServiceProcessInfoResponse) other;

		to.serviceStatus = (from.serviceStatus == null) ? null : (UpdateServiceRuntimeStatusParameter) from.serviceStatus.clone();

		return clone;

	}

	public boolean equals(Object toObj) {

		if (toObj == null) {
			return false;
		}

		// Classes are compared exactly, so a subclass instance never equals a plain instance, even
		// with the same field values.
		if (!getClass().equals(toObj.getClass())) {
			return false;
		}

		GetServiceProcessInfoResponse other = (GetServiceProcessInfoResponse) toObj;

		boolean isEqual = (super.equals(toObj) && ObjectUtility.equals(serviceStatus, other.serviceStatus));
		return isEqual;
	}

	public int hashCode() {

		// Adds the inherited hash and the status hash, counting a null status as 0.
		hash = 0;

		hash += super.hashCode();
		hash += serviceStatus != null ? serviceStatus.hashCode() : 0;
		return hash;
	}

	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		// Namespace declarations go on the outermost element only, because the flag is cleared
		// here before it is passed to the nested serviceStatus call.
		if (bAddNamespaces == true) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}

		// With element name resp and a null objVersion, the opening tag is a newline followed by
		// <resp xsi:type="domainservice:GetServiceProcessInfoResponse"  objVersion="">, so the
		// attribute is always present and is empty when unset.
		xmlOutput.write(" xsi:type=\"domainservice:GetServiceProcessInfoResponse\" ");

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
		if (serviceStatus != null) {
			// A null status writes no child element, so on reading the field is left as it was.
			serviceStatus.serialize("serviceStatus", xmlOutput, bAddNamespaces);
		}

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

	/**
	 * Clears this handler and the nested status handler, so the next parse gets fresh handlers
	 * with empty text buffers.
	 */
	public void releaseContentHandler() {

		super.releaseContentHandler();

		handler = null;

		if (serviceStatus != null) {
			serviceStatus.releaseContentHandler();
		}
	}

	/**
	 * Receives the SAX callbacks for this object's element and writes straight into the fields of
	 * the enclosing instance.
	 */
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
				// Attributes are matched by qualified name, so only an unprefixed objVersion is
				// picked up; the flag keeps the first match if the name appears more than once.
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
		 * Returns the object that should handle the element just opened: a newly created status
		 * object for serviceStatus, otherwise this response itself.
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {

			String typeName = null;
			Object retObject = parent;

			try {
				if ("serviceStatus".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					// When the base handler reports no type for the element, the declared
					// parameter class is created as the default.
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.domainservice.UpdateServiceRuntimeStatusParameter";
					}
					serviceStatus = (UpdateServiceRuntimeStatusParameter) PCSFObject.createInstance(typeName);
					PCSFHandler handler = serviceStatus.getContentHandler(baseHandler);
					// The new child's attributes are read right away, because the start event that
					// carries them arrives here.
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					retObject = serviceStatus;
				}

			} catch (Exception e) {
				// Any failure, including a cast failure when the named type is not a status
				// parameter, comes out as a SAXException that carries only the original message.
				throw new SAXException(e.getMessage());
			}

			return retObject;
		}

		public void characters(char ch[], int offset, int len) throws SAXException {
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {

			String dataStr = sb.toString().trim();

			// The response's own closing tag needs no action, because its only field is filled
			// through the nested object.
			if ("GetServiceProcessInfoResponse".equals(localName)) {

				return;
			}

		}

	}
	;

}


;
