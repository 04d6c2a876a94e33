/*
 * Holds a service-type string as a log filter value that extends the string-matching fields of
 * StringFilterValue (objVersion, negated, regex, caseSensitive). It adds cloning, equality,
 * hashing, XML writing and SAX reading. serialize emits every field as an attribute of a single
 * empty element, and the inner XMLContentHandler maps those same attribute names back onto the
 * enclosing instance. The handler is built on first request and kept until releaseContentHandler
 * drops it, so a parse reuses one handler and its text buffer.
 */
package com.valmeto.pcsf.logservice;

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

public class ServiceTypeFilterValue extends StringFilterValue implements Clones, Cloneable {
	protected String serviceType;
	protected PCSFHandler handler;
	private int hash;

	public ServiceTypeFilterValue() {
	}

	public void setServiceType(String aServiceType) {
		serviceType = aServiceType;
	}

	public String getServiceType() {
		return serviceType;
	}

	public String getClassName() {
		return "ServiceTypeFilterValue";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/logservice";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/logservice:ServiceTypeFilterValue:1.0.1";
	}

	/**
	 * Delegates to clones(Object), which creates a new instance and copies this one into it.
	 */
	public Object clone() {
		return clones(this);
	}

	public Object clones(Object other) {
		ServiceTypeFilterValue clone = new ServiceTypeFilterValue();
		return clones(clone, other);
	}

	/**
	 * The superclass copies its own fields into the target first; only serviceType is assigned
	 * here, and the String reference is shared.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		ServiceTypeFilterValue to = (ServiceTypeFilterValue) clone;
		ServiceTypeFilterValue from = (ServiceTypeFilterValue) other;
		to.serviceType = from.serviceType;
		return clone;
	}

	/**
	 * The runtime classes must match exactly, so a subclass instance is never equal. Equality then
	 * needs both the superclass comparison and an ObjectUtility.equals match on serviceType.
	 */
	public boolean equals(Object toObj) {
		if (toObj == null) {
			return false;
		}
		if (!getClass().equals(toObj.getClass())) {
			return false;
		}
		boolean isEqual;
		ServiceTypeFilterValue other = null;
		other = (ServiceTypeFilterValue) toObj;
		isEqual = super.equals(toObj);
		isEqual = isEqual && ObjectUtility.equals(serviceType, other.serviceType);
		return isEqual;
	}

	/**
	 * Adds the superclass hash to the serviceType hash, with 0 for null, matching the fields
	 * compared in equals.
	 */
	public int hashCode() {
		hash = 0;
		hash += super.hashCode();
		hash += (serviceType != null ? serviceType.hashCode() : 0);
		return hash;
	}

	/**
	 * Emits one element with the caller's name, all fields as attributes and no body. Namespace
	 * declarations are added only when addNamespaces is true.
	 */
	public void serialize(String elementName, Writer out, boolean addNamespaces) throws IOException {
		out.write("\n<");
		out.write(elementName);
		if (addNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			out.write(" " + nsString);
			addNamespaces = false;
		}
		// Names the concrete type next to whatever element name the caller passed.
		out.write(" xsi:type=\"logservice:ServiceTypeFilterValue\" ");
		out.write(" objVersion=");
		out.write("\"");
		if (this.objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
			out.write(escapedobjVersion);
		}
		out.write("\"");
		out.write(" negated=");
		out.write("\"");
		// Booleans are written as "true" or "false", which Boolean.valueOf in handleAttributes
		// reads back.
		out.write(Boolean.toString(this.negated));
		out.write("\"");
		out.write(" regex=");
		out.write("\"");
		out.write(Boolean.toString(this.regex));
		out.write("\"");
		out.write(" caseSensitive=");
		out.write("\"");
		out.write(Boolean.toString(this.caseSensitive));
		out.write("\"");
		out.write(" serviceType=");
		out.write("\"");
		// A null serviceType becomes serviceType="", and parsing that back stores an empty string,
		// not null.
		if (this.serviceType != null) {
			String escapedserviceType = PCSFUtils.escapeString(this.serviceType);
			out.write(escapedserviceType);
		}
		out.write("\"");
		out.write(">");
		out.write("\n</");
		out.write(elementName);
		out.write(">");
	}

	/**
	 * Creates the handler on first use, bound to this object, and returns the same instance
	 * afterwards.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (this.handler == null) {
			this.handler = new XMLContentHandler(this, baseHandler);
		}

		return this.handler;
	}

	/**
	 * Drops the cached handler after the superclass cleanup, so a later parse gets a new handler
	 * and buffer.
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();
		this.handler = null;
	}

	/**
	 * The inner class assigns parsed attribute values directly to the enclosing
	 * ServiceTypeFilterValue.
	 */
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
		 * Attributes are matched by qualified name, and only the first occurrence of each name is
		 * applied. Unknown names are ignored, and missing ones keep the current field value. For
		 * example, negated="yes" sets negated to false, because Boolean.valueOf accepts only
		 * "true" in any case.
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr)
				throws SAXException {
			boolean isSetobjVersion = false;
			boolean isSetnegated = false;
			boolean isSetregex = false;
			boolean isSetcaseSensitive = false;
			boolean isSetserviceType = false;
			if (attr != null) {
				String attrName;
				String attrValue;
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					attrName = attr.getQName(attrIndex);
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						attrValue = attr.getValue(attrIndex);
						ServiceTypeFilterValue.this.objVersion = attrValue;
					} else if (!isSetnegated && "negated".equals(attrName)) {
						isSetnegated = true;
						attrValue = attr.getValue(attrIndex);
						ServiceTypeFilterValue.this.negated = Boolean.valueOf(attrValue);
					} else if (!isSetregex && "regex".equals(attrName)) {
						isSetregex = true;
						attrValue = attr.getValue(attrIndex);
						ServiceTypeFilterValue.this.regex = Boolean.valueOf(attrValue);
					} else if (!isSetcaseSensitive && "caseSensitive".equals(attrName)) {
						isSetcaseSensitive = true;
						attrValue = attr.getValue(attrIndex);
						ServiceTypeFilterValue.this.caseSensitive = Boolean.valueOf(attrValue);
					} else if (!isSetserviceType && "serviceType".equals(attrName)) {
						isSetserviceType = true;
						attrValue = attr.getValue(attrIndex);
						ServiceTypeFilterValue.this.serviceType = attrValue;
					}
				}
			}
		}

		/**
		 * Hands back the enclosing object for every element.
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr)
				throws SAXException {
			String typeName = null;
			Object retObject = this.parent;
			return retObject;
		}

		/**
		 * Collects text across calls, since SAX may split one run of characters into several
		 * chunks.
		 */
		public void characters(char[] ch, int offset, int len) throws SAXException {
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
			sb.toString().trim();
			if ("ServiceTypeFilterValue".equals(localName)) {
				return;
			} else {
				return;
			}
		}
	}
}
