/*
 * Holds an integer severity as a log filter value built on the objVersion and negated fields of
 * FilterValue, with cloning, equality, hashing, XML writing and SAX reading. serialize writes
 * these three fields as attributes of one empty element, and the inner XMLContentHandler parses
 * the same attribute names back into the enclosing object. The handler is created on first request
 * and cached until releaseContentHandler clears it.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SeverityFilterValue extends FilterValue implements Clones, Cloneable {
	/**
	 * The field and its XML attribute are both named Severity with a capital S, and
	 * handleAttributes matches that exact spelling.
	 */
	protected int Severity;
	protected PCSFHandler handler;
	private int hash;

	public SeverityFilterValue() {
	}

	public void setSeverity(int aSeverity) {
		Severity = aSeverity;
	}

	public int getSeverity() {
		return Severity;
	}

	public String getClassName() {
		return "SeverityFilterValue";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/logservice";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/logservice:SeverityFilterValue:1.0.1";
	}

	public Object clone() {
		return clones(this);
	}

	public Object clones(Object other) {
		SeverityFilterValue clone = new SeverityFilterValue();
		return clones(clone, other);
	}

	/**
	 * The superclass copies its fields into the target first; then the int severity is copied by
	 * value.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		SeverityFilterValue to = (SeverityFilterValue) clone;
		SeverityFilterValue from = (SeverityFilterValue) other;
		to.Severity = from.Severity;
		return clone;
	}

	/**
	 * Only an object of the exact same runtime class can be equal, and both the superclass
	 * comparison and the int severity must match.
	 */
	public boolean equals(Object toObj) {
		if (toObj == null) {
			return false;
		}
		if (!getClass().equals(toObj.getClass())) {
			return false;
		}
		boolean isEqual;
		SeverityFilterValue other = null;
		other = (SeverityFilterValue) toObj;
		isEqual = super.equals(toObj);
		isEqual = isEqual && (Severity == other.Severity);
		return isEqual;
	}

	/**
	 * The Integer hash of an int is the value itself, so a severity of 3 adds 3 to the superclass
	 * hash.
	 */
	public int hashCode() {
		hash = 0;
		hash += super.hashCode();
		hash += new Integer(Severity).hashCode();
		return hash;
	}

	/**
	 * Writes one empty element with objVersion, negated and Severity attributes; unlike the string
	 * filters, there are no regex or caseSensitive attributes. Namespace declarations are added
	 * when addNamespaces is true.
	 */
	public void serialize(String elementName, Writer out, boolean addNamespaces) throws IOException {
		out.write("\n<");
		out.write(elementName);
		if (addNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			out.write(" " + nsString);
			addNamespaces = false;
		}
		out.write(" xsi:type=\"logservice:SeverityFilterValue\" ");
		out.write(" objVersion=");
		out.write("\"");
		if (this.objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
			out.write(escapedobjVersion);
		}
		out.write("\"");
		out.write(" negated=");
		out.write("\"");
		out.write(Boolean.toString(this.negated));
		out.write("\"");
		out.write(" Severity=");
		out.write("\"");
		// The int is written in decimal; for example, 3 is written as Severity="3", which
		// Integer.parseInt reads back.
		out.write(Integer.toString(Severity));
		out.write("\"");
		out.write(">");
		out.write("\n</");
		out.write(elementName);
		out.write(">");
	}

	/**
	 * Builds the handler on first use and returns the cached instance afterwards.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (this.handler == null) {
			this.handler = new XMLContentHandler(this, baseHandler);
		}

		return this.handler;
	}

	/**
	 * Clears the cached handler after the superclass cleanup, so the next request creates a fresh
	 * one.
	 */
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
			this.parent = toParent;
			this.baseHandler = toBaseHandler;
			this.sb = new StringBuffer();
		}

		/**
		 * Only the first occurrence of each attribute name is applied, and unknown names are
		 * skipped. A missing Severity leaves the field unchanged, which is 0 on a new instance. An
		 * empty or non-numeric Severity makes Integer.parseInt throw NumberFormatException out of
		 * this method.
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr)
				throws SAXException {
			boolean isSetobjVersion = false;
			boolean isSetnegated = false;
			boolean isSetSeverity = false;
			if (attr != null) {
				String attrName;
				String attrValue;
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					attrName = attr.getQName(attrIndex);
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						attrValue = attr.getValue(attrIndex);
						SeverityFilterValue.this.objVersion = attrValue;
					} else if (!isSetnegated && "negated".equals(attrName)) {
						isSetnegated = true;
						attrValue = attr.getValue(attrIndex);
						SeverityFilterValue.this.negated = Boolean.valueOf(attrValue);
					} else if (!isSetSeverity && "Severity".equals(attrName)) {
						isSetSeverity = true;
						attrValue = attr.getValue(attrIndex);
						SeverityFilterValue.this.Severity = Integer.parseInt(attrValue);
					}
				}
			}
		}

		/**
		 * Returns the enclosing object for any element encountered.
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr)
				throws SAXException {
			String typeName = null;
			Object retObject = this.parent;
			return retObject;
		}

		/**
		 * Text is appended chunk by chunk, since SAX may split it across calls.
		 */
		public void characters(char[] ch, int offset, int len) throws SAXException {
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
			sb.toString().trim();
			if ("SeverityFilterValue".equals(localName)) {
				return;
			} else {
				return;
			}
		}
	}
}
