/*
 * Extends Event with a byRequest flag, and writes and reads that flag together with objVersion and
 * the inherited eventAction, all as attributes of a single empty element. Cloning, equality and
 * hashing each call the Event version first and then add byRequest. The inner handler parses all
 * three attributes; since the element has no children, handleElements always returns the event
 * itself, and buffered text is never stored.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  SPCEvent  is a service lifecycle event carrying a  byRequest  flag
 *  in addition to the event action .
 */
public class SPCEvent extends Event implements Clones, Cloneable {

	/**
	 * Defaults to false and travels as the "true" or "false" value of the byRequest attribute.
	 */
	protected boolean byRequest;
	public void setByRequest(boolean aByRequest) 	{
		this.byRequest = aByRequest;
	}	

	public boolean isByRequest() 	{
		return this.byRequest;
	}

	public String getClassName() {
		return "SPCEvent";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/domainservice";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/domainservice:SPCEvent:1.0.1";
	}

	public Object clone() {
		return this.clones(this);
	}

	public Object clones(Object other) {
		SPCEvent clone = new SPCEvent();

		return clones(clone, other);
	}

	/**
	 * Lets Event copy its state first, then copies the flag; both arguments must be SPCEvent
	 * instances or the casts fail.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		SPCEvent to = (SPCEvent) clone;
		SPCEvent from = (SPCEvent) other;
		to.byRequest = from.byRequest;

		return clone;
	}

	/**
	 * Requires the exact runtime class, so an Event and an SPCEvent are never equal from this
	 * side.
	 */
	public boolean equals(Object toObj) {
		if (toObj == null) {
			return false;
		}

		if (!this.getClass().equals(toObj.getClass())) {
			return false;
		}

		SPCEvent other = (SPCEvent) toObj;

		boolean isEqual = super.equals(toObj)
				&& byRequest == other.byRequest;

		return isEqual;
	}

	private int hash;

	public int hashCode() {
		hash = 0;

		hash += super.hashCode();
		// Boolean.hashCode gives 1231 for true and 1237 for false, so a requested event hashes to
		// super.hashCode() + 1231.
		hash += (Boolean.valueOf(byRequest)).hashCode();

		return hash;
	}

	/**
	 * Everything is written as attributes of an element that is closed at once, with no child
	 * elements or text.
	 */
	public void serialize(String elementName, Writer xmlOutput,
			boolean bAddNamespaces) throws IOException {

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		if (bAddNamespaces) {
			String nsString = com.valmeto.pcsf.common.PCSFUtils
					.getNamespacesString();
			xmlOutput.write(" " + nsString);

			bAddNamespaces = false;
		}

		xmlOutput.write(" xsi:type=\"domainservice:SPCEvent\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");

		if (objVersion != null) {
			String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils
					.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}

		xmlOutput.write("\"");
		// When eventAction is null it is written as empty quotes, which reads back as an empty
		// string rather than null.
		xmlOutput.write(" eventAction=");
		xmlOutput.write("\"");

		if (eventAction != null) {
			String escapedeventAction = com.valmeto.pcsf.common.PCSFUtils
					.escapeString(eventAction);
			xmlOutput.write(escapedeventAction);
		}

		xmlOutput.write("\"");
		xmlOutput.write(" byRequest=");
		xmlOutput.write("\"");
		xmlOutput.write(Boolean.toString(byRequest));
		xmlOutput.write("\"");
		xmlOutput.write(">");
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	protected PCSFHandler handler;

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (this.handler == null) {
			this.handler = new XMLContentHandler(this, baseHandler);
		}

		return this.handler;
	}

	public void releaseContentHandler() {
		super.releaseContentHandler();

		this.handler = null;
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

		/**
		 * For each of the three names, the first occurrence wins and later duplicates are ignored.
		 */
		public void handleAttributes(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {

			boolean isSetobjVersion = false;

			boolean isSeteventAction = false;

			boolean isSetbyRequest = false;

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

					if (!isSeteventAction) {
						if ("eventAction".equals(attrName)) {
							isSeteventAction = true;
							eventAction = attr.getValue(attrIndex);
							continue;
						}
					}

					if (!isSetbyRequest) {
						if ("byRequest".equals(attrName)) {
							isSetbyRequest = true;
							// Boolean.valueOf yields true only for "true" in any letter case, so a
							// value such as "1" or "yes" gives false, while a missing attribute
							// leaves the current value unchanged.
							byRequest = Boolean.valueOf(
									attr.getValue(attrIndex)).booleanValue();
							continue;
						}
					}
				}
			}
		}

		/**
		 * The event has no child elements to build, so parsing always stays on the event itself.
		 */
		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
			String typeName = null;
			Object retObject = parent;

			return retObject;
		}

		public void characters(char[] ch, int offset, int len)
				throws SAXException {
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException {

			String dataStr = sb.toString().trim();

			// The closing SPCEvent element returns at once, and text gathered in sb is never
			// applied to any field.
			if ("SPCEvent".equals(localName)) {
				return;
			}
		}
	}

}
