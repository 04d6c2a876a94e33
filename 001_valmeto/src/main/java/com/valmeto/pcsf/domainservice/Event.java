/*
 * Holds an event's action string on top of the shared base object state and converts it to and
 * from XML. XML output is one element with no body, carrying the type tag, objVersion and
 * eventAction as attributes. XML input goes the other way: the nested handler reads those same two
 * attributes back into this object. getContentHandler creates the handler on first use and keeps
 * it until releaseContentHandler clears it, so every parse until then shares one handler and one
 * text buffer. Copying, equality and hashing each start from the base class and then add
 * eventAction.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import org.xml.sax.SAXException;

/**
 * Abstract, so instances only come from subclasses, and the binary serializer cannot build one on
 * its own.
 */
public abstract class Event extends PCSFObject  implements Clones {
	protected String eventAction;
	protected PCSFHandler handler;

	public void setEventAction(String aEventAction) {
		eventAction = aEventAction;
	}

	public String getEventAction() {
		return eventAction;
	}

	public String getClassName() {
		return "Event";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/domainservice";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/domainservice:Event:1.0.1";
	}

	/**
	 * Copies the base state through super.clones first, then shares the eventAction reference.
	 * Both arguments must be Event instances or the casts throw ClassCastException; the clone
	 * passed in is the object returned.
	 */
	public Object clones(Object clone, Object other) {
		super.clones( clone, other);
        Event to = (Event) clone;
        Event from = (Event) other;
        to.eventAction = from.eventAction;
		return clone;
	}

	/**
	 * Requires the exact same runtime class, so two different Event subclasses are never equal
	 * even with identical fields; after that, both the base state and eventAction must match.
	 */
	public boolean equals(Object toObj) {
		if(toObj == null ) {
			return false;
		}
		if (!getClass().equals(toObj.getClass())) {
			return false;
		}
		Event other = (Event) toObj;

		boolean isEqual = super.equals(toObj) &&
			ObjectUtility.equals(this.eventAction, other.eventAction);
		return isEqual;
	}

	private int hash;
	/**
	 * Adds the same two parts that equals compares, with a null eventAction contributing 0.
	 */
	public int hashCode()
	{
		hash = 0;
		hash += super.hashCode();
		hash += (eventAction != null ? eventAction.hashCode() : 0);

		return hash;
	}

    /**
     * Writes, for example, a newline then <ev xsi:type="domainservice:Event"  objVersion="2"
     * eventAction="start">, a newline and </ev>. A null objVersion or eventAction becomes an empty
     * attribute, so reading it back gives an empty string rather than null.
     */
    public void serialize(String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces) throws java.io.IOException {

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}
        xmlOutput.write(" xsi:type=\"domainservice:Event\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion= PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" eventAction=");
		xmlOutput.write("\"");
		if (eventAction != null) {
			String escapedeventAction= PCSFUtils.escapeString(eventAction);
			xmlOutput.write(escapedeventAction);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");

	}

	/**
	 * The first call builds the handler and later calls return the cached one, so a different
	 * baseHandler passed later is ignored until releaseContentHandler resets the cache.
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

	

	/**
	 * Attribute values go straight into the fields of the enclosing object, while character data
	 * is only collected.
	 */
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
		 * Matches on the qualified name, so only unprefixed objVersion and eventAction are
		 * recognised. The flags keep the first occurrence of each, and an absent attribute leaves
		 * its field unchanged.
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr) throws SAXException {
	
			boolean isSetobjVersion = false;
			boolean isSeteventAction = false;
	
			if (attr != null) {
				int countAttributes = attr.getLength();
				for (int attrIndex=0; attrIndex<countAttributes; attrIndex++) {
					String attrName = attr.getQName(attrIndex);
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
					else if (!isSeteventAction && "eventAction".equals(attrName)) {
						isSeteventAction = true;
						eventAction = attr.getValue(attrIndex);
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
		 * Text can arrive in several chunks, so it is appended; the buffer is never cleared and
		 * lasts as long as the cached handler.
		 */
		public void characters(char[] ch, int offset, int len) throws SAXException {
			sb.append(ch, offset, len);
		}
	
		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
	
			String sval = sb.toString().trim();
	
			if ("Event".equals(localName)) {
				return;
			} 
		}
	}
}
