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

/**
 * Define <code>FetchMoreLogRequestParameter</code> structure.
 */
public class FetchMoreLogRequestParameter extends PCSFObject implements Clones,
		Cloneable {

	/**
	 * Maximum number of records to fetch in this request.
	 */
	protected int maxRecordsToFetch;

	/**
	 * Pointer to the last accessed log event if any in the cached resultset.
	 */
	protected Cursor cursor;

	/**
	 * Flag indicating the order in which log events will be fetched.
	 */
	protected boolean descending;

	/**
	 * Flag indicating backward movement of the cursor or not.
	 */
	protected boolean backward;

	/**
	 * Parse handler for this object, created on the first getContentHandler call and dropped again
	 * by releaseContentHandler.
	 */
	protected PCSFHandler handler;

	/**
	 * Overwritten on every hashCode call; it holds only the last computed value and nothing else
	 * in this class reads it.
	 */
	private int hash;

	/**
	 * Set the value of maxRecordsToFetch.
	 */
	public void setMaxRecordsToFetch(int aMaxRecordsToFetch) {
		// There is no range check, so zero and negative values are stored as given.
		this.maxRecordsToFetch = aMaxRecordsToFetch;
	}

	/**
	 * Set the value of cursor.
	 */
	public void setCursor(Cursor aCursor) {
		this.cursor = aCursor;
	}

	/**
	 * Set the value of descending.
	 */
	public void setDescending(boolean aDescending) {
		this.descending = aDescending;
	}

	/**
	 * Set the value of backward.
	 */
	public void setBackward(boolean aBackward) {
		this.backward = aBackward;
	}

	/**
	 * Get the value of maxRecordsToFetch.
	 * 
	 * @return value of maxRecordsToFetch.
	 */
	public int getMaxRecordsToFetch() {
		return this.maxRecordsToFetch;
	}

	/**
	 * Get the value of cursor.
	 * 
	 * @return value of cursor.
	 */
	public Cursor getCursor() {
		return this.cursor;
	}

	/**
	 * Get the value of descending.
	 * 
	 * @return value of descending.
	 */
	public boolean isDescending() {
		return this.descending;
	}

	/**
	 * Get the value of backward.
	 * 
	 * @return value of backward.
	 */
	public boolean isBackward() {
		return this.backward;
	}

	/**
	 * Returns class name for this element.
	 * 
	 * @see com.valmeto.pcsf.common.PCSFObject#getClassName()
	 * @return class name.
	 */
	public String getClassName() {
		return "FetchMoreLogRequestParameter";
	}

	/**
	 * Returns namespace name for this element.
	 * 
	 * @see com.valmeto.pcsf.common.PCSFObject#getClassNameSpace()
	 * @return namespace of the element.
	 */
	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/logservice";
	}

	/**
	 * Returns class id for this element.
	 * 
	 * @see com.valmeto.pcsf.common.PCSFObject#getClassID()
	 * @return class id.
	 */
	public String getClassID() {
		return "http://www.valmeto.com/pcsf/logservice:FetchMoreLogRequestParameter:1.0.1";
	}

	/**
	 * Makes deep clone of <code>FetchMoreLogRequestParameter</code> object.
	 * 
	 * @see java.lang.Object#clone()
	 * @return clone object.
	 */
	public Object clone() {
		return clones(this);
	}

	/**
	 * Makes deep clone of <code>FetchMoreLogRequestParameter</code> object.
	 * 
	 * @see com.valmeto.pcsf.common.Clones#clones(java.lang.Object)
	 * @param other
	 *            - object to be cloned.
	 * @return clone object.
	 */
	public Object clones(Object other) {
		FetchMoreLogRequestParameter clone = new FetchMoreLogRequestParameter();
		return clones(clone, other);
	}

	/**
	 * Makes deep clone of <code>FetchMoreLogRequestParameter</code> object.
	 * 
	 * @see com.valmeto.pcsf.common.Clones#clones(java.lang.Object,
	 *      java.lang.Object)
	 * @param clone
	 *            - object to fill clone data.
	 * @param other
	 *            - object to be cloned.
	 * @return clone object.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		FetchMoreLogRequestParameter to = (FetchMoreLogRequestParameter) clone;
		FetchMoreLogRequestParameter from = (FetchMoreLogRequestParameter) other;

		// Primitive fields are copied directly; only the cursor needs its own instance.
		to.maxRecordsToFetch = from.maxRecordsToFetch;
		to.cursor = (Cursor) (from.cursor == null ? null : from.cursor.clone());
		if (from.descending == true)
			to.descending = true;
		else
			to.descending = false;
		if (from.backward == true)
			to.backward = true;
		else
			to.backward = false;
		return clone;
	}

	/**
	 * Checks whether the passed object is equal to this object.
	 * 
	 * @see com.valmeto.pcsf.common.Clones#equals(java.lang.Object)
	 * @param toObj
	 *            the object with which this object is to be compared.
	 * @return <code>true</code> if both objects are equal;
	 *         <code>false</code> otherwise.
	 */
	public boolean equals(Object toObj) {
		if (toObj == null) {
			return false;
		}

		// Comparing exact classes keeps equals symmetric between this class and any subclass.
		if (!this.getClass().equals(toObj.getClass())) {
			return false;
		}

		FetchMoreLogRequestParameter other = (FetchMoreLogRequestParameter) toObj;
		boolean isEqual = super.equals(toObj)

				&& (this.maxRecordsToFetch == other.maxRecordsToFetch)

				&& ObjectUtility.equals(this.cursor, other.cursor)

				&& (this.descending == other.descending)

				&& (this.backward == other.backward);

		return isEqual;
	}

	/**
	 * Returns a hashcode value for the object.
	 * 
	 * @see com.valmeto.pcsf.common.Clones#hashCode()
	 * @return the hashcode value of the object.
	 */
	public int hashCode() {
		// Each field adds its hash to the total. For example, with no cursor, maxRecordsToFetch
		// 100, descending true and backward false, the sum is 100 + 1231 + 1237 = 2568, plus the
		// base-class hash.
		hash = 0;
		hash += super.hashCode();

		hash += new Integer(maxRecordsToFetch).hashCode();
		hash += (cursor != null) ? cursor.hashCode() : 0;
		hash += new Boolean(descending).hashCode();
		hash += new Boolean(backward).hashCode();

		return hash;
	}

	/**
	 * Serialize <code>FetchMoreLogRequestParameter</code> object to the
	 * specofied output stream.
	 * 
	 * @see com.valmeto.pcsf.common.PCSFObject#serialize(java.lang.String,
	 *      java.io.Writer, boolean)
	 * @param elementName
	 *            - Name of the root element.
	 * @param xmlOutput
	 *            - Writer to write data.
	 * @param bAddNamespaces
	 *            - whether to write the namespace definitions on this element.
	 * @throws IOException
	 */
	public void serialize(String elementName, Writer xmlOutput,
			boolean bAddNamespaces) throws IOException {
		// start element
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		if (bAddNamespaces) {
			// add all namespace definitions at class level
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			// make it false so that we dont add duplicate namespace defined in
			// the child object
			bAddNamespaces = false;
		}
		// write the tyoe name
		xmlOutput.write(" xsi:type=\"logservice:FetchMoreLogRequestParameter\" ");

		/** Add the attrbute objVersion **/
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		String escapedobjVersion;
		if (objVersion != null) {
			escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");

		// end element
		xmlOutput.write(">");

		// maxRecordsToFetch, descending and backward are always written, even when zero or false;
		// only cursor can be absent.
		xmlOutput.write("\n<maxRecordsToFetch>");
		// Written as decimal text and read back with Integer.parseInt in endElement.
		xmlOutput.write(Integer.toString(maxRecordsToFetch));
		xmlOutput.write("</maxRecordsToFetch>");
		if (cursor != null) {
			cursor.serialize("cursor", xmlOutput, bAddNamespaces);
		}
		xmlOutput.write("\n<descending>");
		// Writes "true" or "false", which the Boolean constructor in endElement maps back to the
		// same value.
		xmlOutput.write(Boolean.toString(descending));
		xmlOutput.write("</descending>");
		xmlOutput.write("\n<backward>");
		xmlOutput.write(Boolean.toString(backward));
		xmlOutput.write("</backward>");

		// end root element
		xmlOutput.write("\n");
		xmlOutput.write("</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	/**
	 * Gets the content handler corresponding to this object, creating it on
	 * first use.
	 * 
	 * @param baseHandler
	 *            SAXContentHandler which is maintiaing overall handling of the
	 *            stream.
	 * @return handler that can handle the sax handler stream for this object.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (handler == null) {
			handler = new XMLContentHandler(this, baseHandler);
		}
		return handler;
	}

	/**
	 * Releases all the attributes attached to this element's PCSFContentHandler.
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();

		handler = null;

		if (cursor != null)
			cursor.releaseContentHandler();

	}

	/**
	 * gets the XMLContentHandler for the parsing object.
	 */
	public class XMLContentHandler implements PCSFHandler {

		protected String currentElementName;

		protected PCSFObject parent;

		protected PCSFSaxHandler baseHandler;

		protected StringBuffer sb;

		/**
		 * Initialize the XMLContentHandler object.
		 * 
		 * @param toParent -
		 *            parent PCSF object.
		 */
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
			this.parent = toParent;
			this.baseHandler = toBaseHandler;

			sb = new StringBuffer();
		}

		/**
		 * Register handler for attributes in stream for this element.
		 * 
		 * @throws SAXException
		 */
		public void handleAttributes(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
			String attrName;
			int countAttributes;
			boolean isSetobjVersion = false;
			if (attr != null) {
				countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					attrName = attr.getQName(attrIndex);
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
				}
			}
		}

		/**
		 * Register handler for elements in stream for this element.
		 * 
		 * @return Object corresponding to which sub element parsing is started.
		 * @throws SAXException
		 */
		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
			String typeName = null;
			Object retObject = parent;
			try {
				// handle each of the elements of the parent object in base
				// object

				if ("cursor".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					if (typeName == null) {
						typeName =
								"com.valmeto.pcsf.logservice.Cursor";
					}
					cursor = (Cursor) com.valmeto.pcsf.common.PCSFObject
							.createInstance(typeName);

					PCSFHandler handler = cursor.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);
					retObject = cursor;
				}

			} catch (Exception e) {
				throw new SAXException(e.getMessage());
			}

			return retObject;
		}

		/**
		 * Registers handler to store characters parsed from stream.
		 * 
		 * @param ch
		 *            - characters read from the stream.
		 * @param offset
		 * @param len
		 * @throws SAXException
		 */
		public void characters(char[] ch, int offset, int len)
				throws SAXException {
			sb.append(ch, offset, len);
		}

		/**
		 * Called on end element of stream for this class.
		 * 
		 * @param namespaceURI -
		 *            namespace.
		 * @param localName -
		 *            element name.
		 * @param qLocalName -
		 *            qualified element name.
		 * @throws SAXException
		 */
		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException {

			// Trimming removes surrounding whitespace, so "\n 100 " still parses as 100.
			String dataStr = sb.toString().trim();

			// The closing tag of this object carries no value of its own.
			if ("FetchMoreLogRequestParameter".equals(localName)) {
				return;
			}

			if ("maxRecordsToFetch".equals(localName)) {
				// parseInt throws NumberFormatException for empty, non-numeric or out-of-range
				// text, and that exception propagates from here unwrapped.
				maxRecordsToFetch = (int) Integer.parseInt(dataStr);
				// The buffer is cleared after each value. Without this, "100" followed by "true"
				// would read as "100true" at the next closing tag.
				sb.setLength(0);
			}

			if ("descending".equals(localName)) {
				// The Boolean constructor gives true only for "true" in any letter case; any other
				// text, including empty, gives false.
				descending = new Boolean(dataStr).booleanValue();
				sb.setLength(0);
			}

			if ("backward".equals(localName)) {
				backward = new Boolean(dataStr).booleanValue();
				sb.setLength(0);
			}

		}

	}
}
