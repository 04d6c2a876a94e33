/*
 * Carries a node name as a request parameter and converts it to and from XML, with copying,
 * equality and hashing layered on the base object's state. Output is one element with objVersion
 * and nodeName attributes and no body, and the nested handler reads those two attributes back into
 * the owning object during a SAX parse. The handler is created lazily, cached, and dropped by
 * releaseContentHandler, so the same handler and its text buffer serve every parse until then.
 * clone and the one-argument clones build a fresh instance and fill it through the two-argument
 * clones.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import org.xml.sax.SAXException;

public class GetServiceProcessInfoParameter extends PCSFObject  implements Clones, Cloneable {
	protected String nodeName;
	protected PCSFHandler handler;

	public void setNodeName(String aNodeName) {
		nodeName = aNodeName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getClassName() {
		return "GetServiceProcessInfoParameter";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/domainservice";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/domainservice:GetServiceProcessInfoParameter:1.0.1";
	}

	public Object clone() {
		return clones(this);
	}
	/**
	 * Creates an empty instance and copies other into it, so other must be a
	 * GetServiceProcessInfoParameter or the cast in the two-argument form throws
	 * ClassCastException.
	 */
	public Object clones(Object other) {
        GetServiceProcessInfoParameter clone = new GetServiceProcessInfoParameter();
		return clones(clone,other);
    }

	/**
	 * Base state is copied first, then the nodeName reference is shared, which is harmless for an
	 * immutable String.
	 */
	public Object clones(Object clone, Object other) {
		super.clones( clone, other);
        GetServiceProcessInfoParameter to = (GetServiceProcessInfoParameter) clone;
        GetServiceProcessInfoParameter from = (GetServiceProcessInfoParameter) other;
        to.nodeName = from.nodeName;
		return clone;
	}

	/**
	 * Different runtime classes, including subclasses, never compare equal; otherwise the base
	 * state and nodeName must both match.
	 */
	public boolean equals(Object toObj) {
		if(toObj == null ) {
			return false;
		}
		if (!getClass().equals(toObj.getClass())) {
			return false;
		}
		GetServiceProcessInfoParameter other = (GetServiceProcessInfoParameter) toObj;

		boolean isEqual = super.equals(toObj) &&
			ObjectUtility.equals(this.nodeName, other.nodeName);
		return isEqual;
	}

	private int hash;
	/**
	 * Sums the base hash and the nodeName hash, with null counting as 0, covering the same parts
	 * equals checks.
	 */
	public int hashCode()
	{
		hash = 0;
		hash += super.hashCode();
		hash += (nodeName != null ? nodeName.hashCode() : 0);

		return hash;
	}

    /**
     * For example, node "n1" with a null objVersion gives a newline, <p
     * xsi:type="domainservice:GetServiceProcessInfoParameter"  objVersion="" nodeName="n1">, a
     * newline and </p>. Because null turns into an empty attribute, parsing that output sets
     * objVersion to an empty string, not null.
     */
    public void serialize(String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces) throws java.io.IOException {

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}
        xmlOutput.write(" xsi:type=\"domainservice:GetServiceProcessInfoParameter\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion= PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" nodeName=");
		xmlOutput.write("\"");
		if (nodeName != null) {
			String escapednodeName= PCSFUtils.escapeString(nodeName);
			xmlOutput.write(escapednodeName);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");

	}

	/**
	 * The first call creates and stores the handler; later calls reuse it and ignore their
	 * baseHandler until releaseContentHandler sets it back to null.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if(handler == null) {
			handler = new XMLContentHandler(this, baseHandler);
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
			this.parent = toParent;
		    this.baseHandler = toBaseHandler;
		    sb = new StringBuffer();
		}
	
		/**
		 * Uses qualified names, so a prefixed nodeName is not recognised. Only the first
		 * objVersion and nodeName occurrences are taken, and a missing attribute leaves the
		 * current field value in place.
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr) throws SAXException {
	
			boolean isSetobjVersion = false;
			boolean isSetnodeName = false;
	
			if (attr != null) {
				int countAttributes = attr.getLength();
				for (int attrIndex=0; attrIndex<countAttributes; attrIndex++) {
					String attrName = attr.getQName(attrIndex);
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
					else if (!isSetnodeName && "nodeName".equals(attrName)) {
						isSetnodeName = true;
						nodeName = attr.getValue(attrIndex);
					}
				}
			}
		}
	
		public Object handleElements(String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr) throws SAXException {
			String typeName = null;
			Object retObject = parent;
			return retObject;
		}
	
		/**
		 * Appends each chunk, since text may be delivered in pieces; the buffer keeps growing
		 * across elements because nothing clears it.
		 */
		public void characters(char[] ch, int offset, int len) throws SAXException {
			sb.append(ch, offset, len);
		}
	
		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
	
			String sval = sb.toString().trim();
	
			if ("GetServiceProcessInfoParameter".equals(localName)) {
				return;
			} 
		}
	}
}
