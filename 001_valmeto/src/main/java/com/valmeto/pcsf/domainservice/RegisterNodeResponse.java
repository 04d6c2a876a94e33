/*
 * Holds the reply to a node registration, made of portals, an optional node definition and a
 * master node name, and supports deep copying, value equality, hashing, XML writing and SAX-driven
 * XML reading. serialize writes each non-null child through its own serialize under a fixed
 * element name and always writes a masterNodeName element. The inner XMLContentHandler reverses
 * this: it creates a child object when that child's start element arrives and fills masterNodeName
 * from buffered text at its end element. getContentHandler keeps one handler per instance until
 * releaseContentHandler clears it and the children's handlers.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;
import com.valmeto.pcsf.metadata.DomainNode;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Response to a node registration request.
 *  Portals  contains the master gateway address.
 *  DomainNode  contains the node definition and may be null.
 *  masterNodeName  is the name of the master gateway of this domain .
 */
public class RegisterNodeResponse extends PCSFObject implements Clones,
		Cloneable {

	/**
	 * Written and read as the "portals" child element; when null, serialize writes no such
	 * element.
	 */
	protected Portals portals;
	public void setPortals(Portals aPortals) {
		this.portals = aPortals;
	}	
	/**
	 * May be null, in which case serialize writes no nodeDefinition element and a copy made by
	 * clones stays null.
	 */
	protected DomainNode nodeDefinition;
	public void setNodeDefinition(DomainNode aNodeDefinition) {
		this.nodeDefinition = aNodeDefinition;
	}	
	/**
	 * serialize always writes this as an element, so a null name comes back from XML as an empty
	 * string, because endElement stores the trimmed empty buffer.
	 */
	protected String masterNodeName;
	public void setMasterNodeName(String aMasterNodeName) {
		this.masterNodeName = aMasterNodeName;
	}	

	public Portals getPortals() {
		return this.portals;
	}
	public DomainNode getNodeDefinition() {
		return this.nodeDefinition;
	}
	public String getMasterNodeName() {
		return this.masterNodeName;
	}

	public String getClassName() {
		return "RegisterNodeResponse";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/domainservice";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/domainservice:RegisterNodeResponse:1.0.1";
	}

	/**
	 * Delegates to clones(this), which fills a fresh instance from this one.
	 */
	public Object clone() {
		return this.clones(this);
	}

	public Object clones(Object other) {
		RegisterNodeResponse clone = new RegisterNodeResponse();

		return clones(clone, other);
	}

	/**
	 * Both arguments must be RegisterNodeResponse instances, or the casts throw
	 * ClassCastException. The superclass copies its own state first; then portals and
	 * nodeDefinition are copied through their clone methods, and the immutable name string is
	 * shared.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		RegisterNodeResponse to = (RegisterNodeResponse) clone;
		RegisterNodeResponse from = (RegisterNodeResponse) other;
		to.portals = (from.portals == null ? null : (Portals) from.portals
				.clone());
		to.nodeDefinition = (from.nodeDefinition == null ? null
				: (DomainNode) from.nodeDefinition.clone());
		to.masterNodeName = from.masterNodeName;

		return clone;
	}

	/**
	 * Requires the exact same runtime class, so a subclass instance never equals a plain
	 * RegisterNodeResponse; after that it compares superclass state and all three fields.
	 */
	public boolean equals(Object toObj) {
		if (toObj == null) {
			return false;
		}

		if (!this.getClass().equals(toObj.getClass())) {
			return false;
		}

		RegisterNodeResponse other = (RegisterNodeResponse) toObj;

		boolean isEqual = super.equals(toObj)
				&& ObjectUtility.equals(this.portals, other.portals)
				&& ObjectUtility.equals(this.nodeDefinition,
						other.nodeDefinition)
				&& ObjectUtility.equals(this.masterNodeName,
						other.masterNodeName);

		return isEqual;
	}

	/**
	 * Scratch storage that is reset on each hashCode call, so it holds no value that is reused
	 * between calls.
	 */
	private int hash;

	/**
	 * Adds the superclass hash and each field's hash, with a null field adding 0. For example,
	 * with only masterNodeName set, the result is super.hashCode() + masterNodeName.hashCode(),
	 * and a sum too large for an int wraps around.
	 */
	public int hashCode() {
		hash = 0;

		hash += super.hashCode();
		hash += (portals != null ? portals.hashCode() : 0);

		hash += (nodeDefinition != null ? nodeDefinition.hashCode() : 0);

		hash += (masterNodeName != null ? masterNodeName.hashCode() : 0);

		return hash;
	}

	public void serialize(String elementName, Writer xmlOutput,
			boolean bAddNamespaces) throws IOException {

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		if (bAddNamespaces) {
			String nsString = com.valmeto.pcsf.common.PCSFUtils
					.getNamespacesString();
			xmlOutput.write(" " + nsString);

			// Clearing the flag here means the children are written without repeating the
			// namespace declarations that the outer element already carries.
			bAddNamespaces = false;
		}

		// The objVersion attribute is always written; when objVersion is null it is written with
		// empty quotes.
		xmlOutput.write(" xsi:type=\"domainservice:RegisterNodeResponse\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");

		if (objVersion != null) {
			String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils
					.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}

		xmlOutput.write("\"");
		xmlOutput.write(">");

		if (this.portals != null) {
			portals.serialize("portals", xmlOutput, bAddNamespaces);
		}

		if (this.nodeDefinition != null) {
			nodeDefinition.serialize("nodeDefinition", xmlOutput,
					bAddNamespaces);
		}

		// Written even when the name is null, as an empty element.
		xmlOutput.write("\n<masterNodeName>");

		if (masterNodeName != null) {
			String escapedmasterNodeName = com.valmeto.pcsf.common.PCSFUtils
					.escapeString(masterNodeName);
			xmlOutput.write(escapedmasterNodeName);
		}

		xmlOutput.write("</masterNodeName>");

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	protected PCSFHandler handler;

	/**
	 * Creates the handler lazily, once per instance; a different baseHandler passed on a later
	 * call is ignored until releaseContentHandler resets the cache.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (this.handler == null) {
			this.handler = new XMLContentHandler(this, baseHandler);
		}

		return this.handler;
	}

	/**
	 * Drops this object's cached handler and its children's, so the next parse builds fresh
	 * handlers bound to the new baseHandler.
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();

		this.handler = null;

		if (portals != null) {
			portals.releaseContentHandler();
		}

		if (nodeDefinition != null) {
			nodeDefinition.releaseContentHandler();
		}
	}

	/**
	 * A non-static inner class, so the parse writes straight into the enclosing response's fields.
	 */
	public class XMLContentHandler implements PCSFHandler {

		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		/**
		 * Collects character data across characters calls until the masterNodeName end element
		 * uses it and clears it.
		 */
		protected StringBuffer sb;

		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		/**
		 * Reads only objVersion, and the first occurrence wins; any other attribute is ignored.
		 */
		public void handleAttributes(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {

			boolean isSetobjVersion = false;

			if (attr != null) {
				int countAttributes = attr.getLength();

				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName(attrIndex);

					if (!isSetobjVersion) {
						if ("objVersion".equals(attrName)) {
							isSetobjVersion = true;
							objVersion = attr.getValue(attrIndex);
							continue;
						}
					}
				}
			}
		}

		/**
		 * For a portals or nodeDefinition start element, this creates the child of the class named
		 * by baseHandler.getObjectType(attr), or the default class when that returns null. It
		 * replaces the field, hands the attributes to the child's handler and returns the child so
		 * parsing continues inside it. Any other element returns the parent.
		 */
		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
			PCSFHandler handler;
			String typeName = null;
			Object retObject = parent;

			try {

				if ("portals".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);

					if (typeName == null) {
						typeName = "com.valmeto.pcsf.domainservice.Portals";
					}

					portals = (Portals) PCSFObject.createInstance(typeName);
					handler = portals.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);

					retObject = portals;
				}

				if ("nodeDefinition".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);

					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.DomainNode";
					}

					nodeDefinition = (DomainNode) PCSFObject
							.createInstance(typeName);
					handler = nodeDefinition.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);

					retObject = nodeDefinition;
				}

			}

			catch (Exception e) {
				// Any failure, such as an unknown class name or a failed cast, is rethrown as a
				// SAXException that carries only the message.
				throw new SAXException(e.getMessage());
			}

			return retObject;
		}

		public void characters(char[] ch, int offset, int len)
				throws SAXException {
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException {

			// The trimmed text is applied only to masterNodeName; the closing RegisterNodeResponse
			// element returns without touching any field.
			String dataStr = sb.toString().trim();

			if ("RegisterNodeResponse".equals(localName)) {
				return;
			}

			if ("masterNodeName".equals(localName)) {
				masterNodeName = dataStr;
				// Empties the buffer so the next text-bearing element starts clean.
				sb.setLength(0);
			}

		}
	}

}
