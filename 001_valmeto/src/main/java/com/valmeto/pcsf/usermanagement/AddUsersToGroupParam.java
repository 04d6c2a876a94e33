/*
 * Holds a list of user references to add to a group, along with the name, nameSpace and objVersion
 * fields it inherits from UMIdKey. The object can be deep-cloned, compared, and written as XML by
 * serialize. It is filled back from XML through its inner SAX handler, which creates a UserRef
 * child for each userDefinition element and hands the following events to that child. The handler
 * is created lazily and kept until releaseContentHandler drops it along with the children's
 * handlers.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.metadata.UserRef;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AddUsersToGroupParam extends UMIdKey implements Clones, Cloneable {
	/**
	 * The initializer and the setter keep this non-null; serialize and the SAX handler treat its
	 * elements as UserRef objects.
	 */
	protected List userDefinition = new ArrayList(1);

	/**
	 * AddUsersToGroupParam Constructor
	 */
	public AddUsersToGroupParam() {
		super();
	}

	public void setUserDefinitions(List aUserDefinition) {
		// Stores the caller's list itself, so later changes to that list show here; null becomes
		// an empty list.
		this.userDefinition = (aUserDefinition != null) ? aUserDefinition : new ArrayList(1);
	}

	public List getUserDefinitions() {
		return userDefinition;
	}

	public String getClassName() {
		return "AddUsersToGroupParam";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/usermanagement";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/usermanagement:AddUsersToGroupParam:1.0.1";
	}

	public Object clone() {
		return clones(this);
	}

	public Object clones(Object other) {
		AddUsersToGroupParam clone = new AddUsersToGroupParam();
		return clones(clone, other);
	}

	/**
	 * Copies the UMIdKey fields through the superclass first, then gives the copy its own list.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		AddUsersToGroupParam to = (AddUsersToGroupParam) clone;
		AddUsersToGroupParam from = (AddUsersToGroupParam) other;

		if (from.userDefinition != null) {
			to.userDefinition = new ArrayList(from.userDefinition);

			// deep-copy every cloneable entry of the list
			for (int i = 0; i < to.userDefinition.size(); i++) {
				Object obj = to.userDefinition.get(i);

				// Elements that implement Clones are replaced by their own copies; other elements
				// stay shared between the original and the copy.
				if (obj instanceof Clones) {
					to.userDefinition.set(i, ((Clones) obj).clones(obj));
				}
			}
		}

		return clone;
	}

	public boolean equals(Object toObj) {
		if (toObj == null) {
			return false;
		}

		// Requires an exact class match, so a subclass instance never equals an
		// AddUsersToGroupParam even when the fields match.
		if (!getClass().equals(toObj.getClass())) {
			return false;
		}

		AddUsersToGroupParam other = (AddUsersToGroupParam) toObj;

		boolean isEqual = super.equals(toObj) &&
			ListUtility.equals(this.userDefinition, other.userDefinition);

		return isEqual;
	}

	public int hashCode() {
		// The result is built in the hash field; resetting it first keeps repeated calls from
		// accumulating.
		hash = 0;
		hash += super.hashCode();

		hash += (userDefinition != null) ? userDefinition.hashCode() : 0;

		return hash;
	}

	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		if (bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			// Namespace declarations go only on this outer element; clearing the flag keeps the
			// child userDefinition elements from repeating them.
			bAddNamespaces = false;
		}

		xmlOutput.write(" xsi:type=\"usermanagement:AddUsersToGroupParam\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");

		// A null objVersion is written as an empty attribute, objVersion="", and a null name or
		// nameSpace as an empty element.
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}

		xmlOutput.write("\"");
		xmlOutput.write(">");
		xmlOutput.write("\n<name>");

		if (name != null) {
			String escapedname = PCSFUtils.escapeString(name);
			xmlOutput.write(escapedname);
		}

		xmlOutput.write("</name>");
		xmlOutput.write("\n<nameSpace>");

		if (nameSpace != null) {
			String escapednameSpace = PCSFUtils.escapeString(nameSpace);
			xmlOutput.write(escapednameSpace);
		}

		xmlOutput.write("</nameSpace>");

		if (userDefinition != null) {
			for (int i = 0; i < userDefinition.size(); i++) {
				// Each element is cast to UserRef, so a list holding any other type fails here
				// with ClassCastException.
				UserRef tempuserDefinition = (UserRef) userDefinition.get(i);
				tempuserDefinition.serialize("userDefinition", xmlOutput, bAddNamespaces);
			}
		}

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	protected PCSFHandler handler = null;

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		// Created once and reused on later calls until releaseContentHandler clears it.
		if (handler == null) {
			handler = new XMLContentHandler(this, baseHandler);
		}

		return handler;
	}

	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;

		// Also releases the handlers of any list elements that are PCSFObjects.
		for (int i = 0; (userDefinition != null && i < userDefinition.size()); i++) {
			Object obj = userDefinition.get(i);

			if ((obj != null) && (obj instanceof PCSFObject)) {
				((PCSFObject) obj).releaseContentHandler();
			}
		}
	}

	private int hash;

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

		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
			boolean isSetobjVersion = false;

			if (attr != null) {
				int countAttributes = attr.getLength();

				for (int attrIndex = 0; (attrIndex < countAttributes); attrIndex++) {
					String attrName = attr.getQName(attrIndex);

					// Only the first objVersion attribute is taken; all other attributes are
					// ignored.
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
				}
			}
		}

		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
			String typeName = null;
			// Returning the parent keeps events for name, nameSpace and unrecognized elements on
			// this object; a userDefinition element instead returns the new child.
			Object retObject = parent;

			try {
				if ("userDefinition".equals(localName)) {
					// The child's class comes from the element's type attribute through the base
					// handler and defaults to UserRef when none is given; the created instance
					// must be a UserRef or the cast fails.
					typeName = baseHandler.getObjectType(attr);

					UserRef aUserDefinition = null;

					if (userDefinition == null) {
						userDefinition = new ArrayList();
					}

					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.UserRef";
					}

					aUserDefinition = (UserRef) PCSFObject.createInstance(typeName);

					PCSFHandler handler = aUserDefinition.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					userDefinition.add(aUserDefinition);
					// the new child object receives the nested element's content
					retObject = aUserDefinition;
				}
			} catch (Exception e) {
				// Any failure, including an unknown type name, is rethrown as a SAXException
				// carrying only the original message.
				throw new SAXException(e.getMessage());
			}

			return retObject;
		}

		public void characters(char[] ch, int offset, int len) throws SAXException {
			// Text accumulates across calls, since a parser may deliver one element's text in
			// pieces.
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
			// The buffer is cleared only after name or nameSpace, so whitespace between tags
			// collects in it, and trim strips it from the next value, such as the newline written
			// before the name element.
			String dataStr = sb.toString().trim();

			// The closing root tag updates no field and leaves the buffer untouched.
			if ("AddUsersToGroupParam".equals(localName)) {
				return;
			}

			if ("name".equals(localName)) {
				name = dataStr;
				sb.setLength(0);
			}

			if ("nameSpace".equals(localName)) {
				nameSpace = dataStr;
				sb.setLength(0);
			}
		}
	}
}
