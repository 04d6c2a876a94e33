/*
 * Carries the two inputs of a last-errors request, a key object and a record limit, and converts
 * them to and from XML. serialize writes an element with namespace, type and objVersion
 * attributes, then the nested key and the limit. The inner XMLContentHandler reads the same shape
 * back during SAX parsing and fills this instance's fields. getContentHandler creates one handler
 * per instance, and releaseContentHandler drops it along with the key's handler.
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

public class GetLastErrorsRequestParameter extends PCSFObject implements Clones, 
													Cloneable {
	/**
	 * Optional nested key; a null key writes no XML element and stays null when cloned, and the
	 * parser replaces it each time a key element starts.
	 */
	protected GetLastErrorsKey key;
	/**
	 * No range is checked, so zero or negative limits are copied, compared and written as they
	 * are.
	 */
	protected int maxRecordsToFetch;

	/**
	 * Cached parse handler; null until getContentHandler first runs and again after
	 * releaseContentHandler.
	 */
	protected PCSFHandler handler;
	/**
	 * Holds the last result of hashCode and is overwritten on every call.
	 */
	private int hash;

	/**
	 * set the value for key attribute of GetLastErrorsRequestParameter
	 * @param aKey --- new value to use
	 */
	public void setKey(GetLastErrorsKey aKey) {
		this.key = aKey;
	}

	/**
	 * set the value for maxRecordsToFetch attribute of GetLastErrorsRequestParameter
	 * @param aMaxRecordsToFetch --- new value to use
	 */
	public void setMaxRecordsToFetch(int aMaxRecordsToFetch) {
		this.maxRecordsToFetch = aMaxRecordsToFetch;
	}

	/**
	 * query key of GetLastErrorsRequestParameter
	 * @return the value of key
	 */
	public GetLastErrorsKey getKey() {
		return key;
	}

	/**
	 * query maxRecordsToFetch of GetLastErrorsRequestParameter
	 * @return the value of maxRecordsToFetch
	 */
	public int getMaxRecordsToFetch() {
		return maxRecordsToFetch;
	}

	public String getClassName() {
		return "GetLastErrorsRequestParameter";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/logservice";
	}

	/**
	 * Joins the namespace and the versioned name with a colon, ending in
	 * ":GetLastErrorsRequestParameter:1.0.1".
	 */
	public String getClassID() {
		return "http://www.valmeto.com/pcsf/logservice" + ":"
				 + "GetLastErrorsRequestParameter:1.0.1";
	}

	public Object clone() {
		return clones(this);
	}

	public Object clones(Object other) {

		// The fresh instance is filled from other by the two-argument form, so clone and
		// clones(this) give the same deep copy.
		GetLastErrorsRequestParameter clone = new GetLastErrorsRequestParameter();
		return clones(clone, other);
	}

	public Object clones(Object clone, Object other) {
		// invoke super clone function
		super.clones(clone, other);
		GetLastErrorsRequestParameter to = (GetLastErrorsRequestParameter) clone;
		GetLastErrorsRequestParameter from = (GetLastErrorsRequestParameter) other;
		// The key is cloned rather than shared, so changing the copy's key leaves the source
		// untouched.
		to.key = (GetLastErrorsKey) (from.key == null ? null
				: from.key.clone());

		to.maxRecordsToFetch = from.maxRecordsToFetch;
		return clone;
	}

	public boolean equals(Object toObj) {

		if (toObj == null) {
			return false;
		}
		// Requires the exact runtime class, so a subclass instance never equals this type even
		// with matching fields.
		if (!getClass().equals(toObj.getClass())) {
			return false;
		}

		GetLastErrorsRequestParameter other = (GetLastErrorsRequestParameter) toObj;
		boolean is$equal = super.equals(toObj)
				&& (ObjectUtility.equals(key, other.key))

				&& maxRecordsToFetch == other.maxRecordsToFetch;
		return is$equal;
	}

	public int hashCode() {
		// Reset first because the field keeps the previous sum; inherited, key and limit hashes
		// are then added, so equal objects get equal codes.
		hash = 0;
		hash += super.hashCode();

		hash += (key != null) ? key.hashCode() : 0;

		// An Integer's hash is its value, so a limit of 25 adds exactly 25.
		hash += new Integer(maxRecordsToFetch).hashCode();
		return hash;
	}

	public void serialize(String elementName, Writer xmlOutput,
			boolean bAddNamespaces) throws IOException {
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			// Cleared so the nested key element does not repeat the namespace declarations already
			// written here.
			bAddNamespaces = false; // we only need add it here
		}
		xmlOutput.write(" xsi:type=\"logservice:GetLastErrorsRequestParameter\" "); /* xsi:type attr */

		// Always written; a null objVersion gives an empty attribute, objVersion="".
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);

		}
		xmlOutput.write("\"");

		xmlOutput.write(">");
		if (key != null) {
			key.serialize("key", xmlOutput, bAddNamespaces);
		}
		// The limit is always written, so a zero limit appears as
		// <maxRecordsToFetch>0</maxRecordsToFetch>.
		xmlOutput.write("\n<maxRecordsToFetch>");
		xmlOutput.write(Integer.toString(maxRecordsToFetch));
		xmlOutput.write("</maxRecordsToFetch>");
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		// Created on first use and then reused, so repeated calls return the same handler until it
		// is released.
		if (handler == null) {

			handler = new XMLContentHandler(this, baseHandler);
		}
		return handler;
	}

	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
		// Also releases the key's handler, so a later parse gets fresh handlers for both objects.
		if (key != null)
			key.releaseContentHandler();

	}

	/**
	 * Inner class, so its assignments to key, maxRecordsToFetch and objVersion update the
	 * enclosing instance.
	 */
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

		public void handleAttributes(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {

			boolean isSetobjVersion = false;
			if (attr != null) {
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName(attrIndex);
					// Only the first attribute with the qualified name objVersion is taken; later
					// duplicates and all other attributes are ignored.
					if (!isSetobjVersion
							&& "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);

					}

				}

			}

		}

		/**
		 * handle the begin of subelements
		 */
		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {

			String typeName = null;
			// Any sub-element other than key returns the parent, so this object stays the target.
			Object retObject = parent;

			try {
				if ("key".equals(localName)) {
					// The attributes may name a concrete type; without one, the default key class
					// is created.
					typeName = baseHandler.getObjectType(attr);
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.logservice.GetLastErrorsKey";
					}

					key = (GetLastErrorsKey) createInstance(typeName);

					// The new key's own handler reads this element's attributes, such as its
					// objVersion, before the key is returned as the new target.
					PCSFHandler handler = key
							.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);
					retObject = key;

				}

				return retObject;
			} catch (Exception e) {
				// Any failure, including an unknown type name or a failed cast, is rethrown as a
				// SAXException that carries only the original message.
				throw new SAXException(e.getMessage());
			}
		}

		/**
		 * Receive notification of character data inside an element. - copy the
		 * data to string buffer for further use
		 */
		public void characters(char[] ch, int offset, int len)
				throws SAXException {
			// Text may arrive in several chunks, so it is gathered here and joined in endElement.
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException {

			// Trimmed so surrounding whitespace does not matter: "\n  25 " becomes "25".
			String dataStr = (sb.toString()).trim();

			if ("GetLastErrorsRequestParameter".equals(localName)) {
				return;
			}

			if ("maxRecordsToFetch".equals(localName)) {
				// Non-numeric text throws NumberFormatException here, and that exception is not
				// wrapped in a SAXException.
				maxRecordsToFetch = Integer.parseInt(dataStr);

				// Cleared after the limit is read, so later text starts from an empty buffer.
				sb.setLength(0);
			}

		}

	}

}
