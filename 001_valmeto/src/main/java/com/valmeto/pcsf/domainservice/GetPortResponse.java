/*
 * Holds a port number as a response object and converts it to and from XML, with copying, equality
 * and hashing built on the base object state. Serialization writes one element with no body whose
 * attributes carry objVersion and portNumber, and the nested handler parses those attributes back
 * into the same object. The handler is created on first request and cached until
 * releaseContentHandler clears it. Unlike the abstract Event, this class is instantiated directly,
 * so clone and the one-argument clones produce fresh copies.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import org.xml.sax.SAXException;

public class GetPortResponse extends PCSFObject  implements Clones, Cloneable {
	protected int portNumber;
	protected PCSFHandler handler;

	public void setPortNumber(int aPortNumber) {
		portNumber = aPortNumber;
	}

	public int  getPortNumber() {
		return portNumber;
	}

	public String getClassName() {
		return "GetPortResponse";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/domainservice";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/domainservice:GetPortResponse:1.0.1";
	}

	public Object clone() {
		return clones(this);
	}
	/**
	 * Creates a new empty instance and fills it from other, so other must be a GetPortResponse;
	 * clone() uses this path with itself as the source.
	 */
	public Object clones(Object other) {
        GetPortResponse clone = new GetPortResponse();
		return clones(clone,other);
    }

	/**
	 * Base state is copied first, then the int port number by value.
	 */
	public Object clones(Object clone, Object other) {
		super.clones( clone, other);
        GetPortResponse to = (GetPortResponse) clone;
        GetPortResponse from = (GetPortResponse) other;
        to.portNumber = from.portNumber;
		return clone;
	}

	/**
	 * The exact runtime class must match, then the base state and the int port number are
	 * compared.
	 */
	public boolean equals(Object toObj) {
		if(toObj == null ) {
			return false;
		}
		if (!getClass().equals(toObj.getClass())) {
			return false;
		}
		GetPortResponse other = (GetPortResponse) toObj;

		boolean isEqual = super.equals(toObj) &&
			this.portNumber == other.portNumber;

		return isEqual;
	}

	private int hash;
	/**
	 * Base hash plus the Integer hash of the port, which equals the value itself; for example,
	 * port 8080 adds 8080.
	 */
	public int hashCode()
	{
		hash = 0;
		hash += super.hashCode();
		hash += new Integer(portNumber).hashCode();

		return hash;
	}

    /**
     * portNumber is always written because an int cannot be null, so a never-set port appears as
     * portNumber="0". A null objVersion still becomes an empty attribute.
     */
    public void serialize(String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces) throws java.io.IOException {

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}
        xmlOutput.write(" xsi:type=\"domainservice:GetPortResponse\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion= PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" portNumber=");
		xmlOutput.write("\"");
		xmlOutput.write(Integer.toString(portNumber));
		xmlOutput.write("\"");
		xmlOutput.write(">");
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");

	}

	/**
	 * The handler is cached on the first call; a later baseHandler is ignored until
	 * releaseContentHandler clears the cache.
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
		 * Only the first unprefixed objVersion and portNumber attributes are used. A portNumber
		 * that is not a decimal int, such as "80a" or "", makes Integer.parseInt throw an
		 * unchecked NumberFormatException out of this method. A missing portNumber leaves the
		 * field as it was, 0 for a new object.
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr) throws SAXException {
	
			boolean isSetobjVersion = false;
			boolean isSetportNumber = false;
	
			if (attr != null) {
				int countAttributes = attr.getLength();
				for (int attrIndex=0; attrIndex<countAttributes; attrIndex++) {
					String attrName = attr.getQName(attrIndex);
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
					else if (!isSetportNumber && "portNumber".equals(attrName)) {
						isSetportNumber = true;
						portNumber = Integer.parseInt(attr.getValue(attrIndex));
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
		 * Chunks are appended because a parser may split text; the buffer is never reset while the
		 * handler is cached.
		 */
		public void characters(char[] ch, int offset, int len) throws SAXException {
			sb.append(ch, offset, len);
		}
	
		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
	
			String sval = sb.toString().trim();
	
			if ("GetPortResponse".equals(localName)) {
				return;
			} 
		}
	}
}
