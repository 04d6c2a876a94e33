/*
 * Holds a service name as a string-matching log filter value, on top of the inherited objVersion,
 * negated, regex and caseSensitive fields. It gives that value cloning, value equality, hashing,
 * XML output and SAX input. serialize writes every field as an attribute of one empty element, and
 * the inner XMLContentHandler reads the same attribute names back into the enclosing object. The
 * handler is created on first request and cached until releaseContentHandler clears it, so
 * repeated requests during a parse get the same handler and text buffer.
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

public class ServiceFilterValue extends StringFilterValue implements Clones, Cloneable {
	protected String service;
	protected PCSFHandler handler;
	private int hash;

	public ServiceFilterValue() {
	}

	public void setService(String aService) {
		service = aService;
	}

	public String getService() {
		return service;
	}

	public String getClassName() {
		return "ServiceFilterValue";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/logservice";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/logservice:ServiceFilterValue:1.0.1";
	}

	/**
	 * Builds a fresh instance and fills it from this object through the two-argument clones.
	 */
	public Object clone() {
		return clones(this);
	}

	public Object clones(Object other) {
		ServiceFilterValue clone = new ServiceFilterValue();
		return clones(clone, other);
	}

	/**
	 * Lets the superclass copy its fields into the target first, then assigns service; the service
	 * String reference is shared between the two objects.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		ServiceFilterValue to = (ServiceFilterValue) clone;
		ServiceFilterValue from = (ServiceFilterValue) other;
		to.service = from.service;
		return clone;
	}

	/**
	 * Requires the exact same runtime class, so an instance never equals an object of a subclass.
	 * It then combines the superclass comparison with a comparison of service through
	 * ObjectUtility.equals.
	 */
	public boolean equals(Object toObj) {
		if (toObj == null) {
			return false;
		}
		if (!getClass().equals(toObj.getClass())) {
			return false;
		}
		boolean isEqual;
		ServiceFilterValue other = null;
		other = (ServiceFilterValue) toObj;
		isEqual = super.equals(toObj);
		isEqual = isEqual && ObjectUtility.equals(service, other.service);
		return isEqual;
	}

	/**
	 * Sums the superclass hash and the service hash, counting a null service as 0, so it uses the
	 * same fields that equals compares.
	 */
	public int hashCode() {
		hash = 0;
		hash += super.hashCode();
		hash += (service != null ? service.hashCode() : 0);
		return hash;
	}

	/**
	 * Writes one element with the caller's name, all fields as attributes and no child content.
	 * When addNamespaces is true, the namespace declarations are added to this element.
	 */
	public void serialize(String elementName, Writer out, boolean addNamespaces) throws IOException {
		out.write("\n<");
		out.write(elementName);
		if (addNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			out.write(" " + nsString);
			addNamespaces = false;
		}
		// Records the concrete type alongside the element name chosen by the caller.
		out.write(" xsi:type=\"logservice:ServiceFilterValue\" ");
		out.write(" objVersion=");
		out.write("\"");
		if (this.objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
			out.write(escapedobjVersion);
		}
		out.write("\"");
		out.write(" negated=");
		out.write("\"");
		// Booleans are written as "true" or "false", which handleAttributes parses back with
		// Boolean.valueOf.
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
		out.write(" service=");
		out.write("\"");
		// A null service is written as an empty attribute, service="", and reading it back through
		// handleAttributes stores "" rather than null.
		if (this.service != null) {
			String escapedservice = PCSFUtils.escapeString(this.service);
			out.write(escapedservice);
		}
		out.write("\"");
		out.write(">");
		out.write("\n</");
		out.write(elementName);
		out.write(">");
	}

	/**
	 * Lazily creates the handler bound to this object and returns the cached one on later calls.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (this.handler == null) {
			this.handler = new XMLContentHandler(this, baseHandler);
		}

		return this.handler;
	}

	/**
	 * Clears the cached handler after the superclass cleanup, so the next getContentHandler builds
	 * a new handler with an empty buffer.
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();
		this.handler = null;
	}

	/**
	 * As an inner class, the handler writes parsed values straight into the enclosing
	 * ServiceFilterValue.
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
		 * Matches attributes by qualified name, and each isSet flag lets only the first occurrence
		 * of a name take effect. Unknown names are skipped, and absent ones leave the field
		 * unchanged. Boolean.valueOf turns any value other than a case-insensitive "true" into
		 * false.
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr)
				throws SAXException {
			boolean isSetobjVersion = false;
			boolean isSetnegated = false;
			boolean isSetregex = false;
			boolean isSetcaseSensitive = false;
			boolean isSetservice = false;
			if (attr != null) {
				String attrName;
				String attrValue;
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					attrName = attr.getQName(attrIndex);
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						attrValue = attr.getValue(attrIndex);
						ServiceFilterValue.this.objVersion = attrValue;
					} else if (!isSetnegated && "negated".equals(attrName)) {
						isSetnegated = true;
						attrValue = attr.getValue(attrIndex);
						ServiceFilterValue.this.negated = Boolean.valueOf(attrValue);
					} else if (!isSetregex && "regex".equals(attrName)) {
						isSetregex = true;
						attrValue = attr.getValue(attrIndex);
						ServiceFilterValue.this.regex = Boolean.valueOf(attrValue);
					} else if (!isSetcaseSensitive && "caseSensitive".equals(attrName)) {
						isSetcaseSensitive = true;
						attrValue = attr.getValue(attrIndex);
						ServiceFilterValue.this.caseSensitive = Boolean.valueOf(attrValue);
					} else if (!isSetservice && "service".equals(attrName)) {
						isSetservice = true;
						attrValue = attr.getValue(attrIndex);
						ServiceFilterValue.this.service = attrValue;
					}
				}
			}
		}

		/**
		 * Returns the enclosing object whatever element is encountered.
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr)
				throws SAXException {
			String typeName = null;
			Object retObject = this.parent;
			return retObject;
		}

		/**
		 * Appends each chunk because SAX may deliver the text of one element over several calls.
		 */
		public void characters(char[] ch, int offset, int len) throws SAXException {
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
			sb.toString().trim();
			if ("ServiceFilterValue".equals(localName)) {
				return;
			} else {
				return;
			}
		}
	}
}
