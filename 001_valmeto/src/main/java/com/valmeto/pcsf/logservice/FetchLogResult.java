package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Define <code>FetchLogResult</code> structure.
 */
public class FetchLogResult extends PCSFObject implements Clones, Cloneable {

	/**
	 * Pointer to the last returned log event in cached data if any.
	 */
	protected Cursor cursor;

	/**
	 * List of log events requested by the client.
	 */
	protected List logEvent = new ArrayList(1);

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
	 * Set the value of cursor.
	 */
	public void setCursor(Cursor aCursor) {
		this.cursor = aCursor;
	}

	/**
	 * Set the value of logEvents; a null list is replaced by an empty one.
	 */
	public void setLogEvents(List aLogEvent) {
		// The list must stay non-null because the binary serializer calls size() on getLogEvents()
		// without checking for null.
		this.logEvent = (aLogEvent == null ? new ArrayList(1) : aLogEvent);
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
	 * Get the value of logEvents.
	 * 
	 * @return List of LogEvent objects.
	 */
	public List getLogEvents() {
		// This is the live list, so entries the caller adds or removes change this result.
		return this.logEvent;
	}

	/**
	 * Returns class name for this element.
	 * 
	 * @see com.valmeto.pcsf.common.PCSFObject#getClassName()
	 * @return class name.
	 */
	public String getClassName() {
		return "FetchLogResult";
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
		return "http://www.valmeto.com/pcsf/logservice:FetchLogResult:1.0.1";
	}

	/**
	 * Makes deep clone of <code>FetchLogResult</code> object.
	 * 
	 * @see java.lang.Object#clone()
	 * @return clone object.
	 */
	public Object clone() {
		return clones(this);
	}

	/**
	 * Makes deep clone of <code>FetchLogResult</code> object.
	 * 
	 * @see com.valmeto.pcsf.common.Clones#clones(java.lang.Object)
	 * @param other
	 *            - object to be cloned.
	 * @return clone object.
	 */
	public Object clones(Object other) {
		FetchLogResult clone = new FetchLogResult();
		return clones(clone, other);
	}

	/**
	 * Makes deep clone of <code>FetchLogResult</code> object.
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
		// Base-class state is copied onto the same target first, and the fields of this class are
		// filled in afterwards.
		super.clones(clone, other);
		FetchLogResult to = (FetchLogResult) clone;
		FetchLogResult from = (FetchLogResult) other;

		// The copy gets its own Cursor instance; a null cursor stays null.
		to.cursor = (Cursor) (from.cursor == null ? null : from.cursor.clone());
		// When the source list is null, the copy keeps the empty list it was constructed with.
		if (from.logEvent != null) {
			// A new list keeps the two objects from sharing one. Entries that implement Clones are
			// replaced by their own copies, while other entries, nulls included, are shared by
			// reference.
			to.logEvent = new ArrayList(from.logEvent);
			Object obj = null;
			for (int i = 0; i < to.logEvent.size(); i++) {
				obj = to.logEvent.get(i);
				if (obj instanceof Clones) {
					to.logEvent.set(i, ((Clones) obj).clones(obj));
				}
			}
		}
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

		// Comparing exact classes means a subclass instance never equals a FetchLogResult, which
		// keeps equals symmetric.
		if (!this.getClass().equals(toObj.getClass())) {
			return false;
		}

		FetchLogResult other = (FetchLogResult) toObj;
		boolean isEqual = super.equals(toObj)

		&& ObjectUtility.equals(this.cursor, other.cursor)

		&& ListUtility.equals(logEvent, other.logEvent);

		return isEqual;
	}

	/**
	 * Returns a hashcode value for the object.
	 * 
	 * @see com.valmeto.pcsf.common.Clones#hashCode()
	 * @return the hashcode value of the object.
	 */
	public int hashCode() {
		// Combines the same fields that equals compares. The list part follows List.hashCode, so
		// it depends on the order of the events.
		hash = 0;
		hash += super.hashCode();

		hash += (cursor != null) ? cursor.hashCode() : 0;
		hash += (logEvent != null) ? logEvent.hashCode() : 0;

		return hash;
	}

	/**
	 * Serialize <code>FetchLogResult</code> object to the specofied output
	 * stream.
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
		// The element name is written without escaping, so the caller must pass a valid XML name.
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
		xmlOutput.write(" xsi:type=\"logservice:FetchLogResult\" ");

		/** Add the attrbute objVersion **/
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		String escapedobjVersion;
		// A null objVersion still produces the attribute, as objVersion="".
		if (objVersion != null) {
			escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");

		// end element
		xmlOutput.write(">");

		if (cursor != null) {
			// A null cursor produces no cursor element at all.
			cursor.serialize("cursor", xmlOutput, bAddNamespaces);
		}
		if (logEvent != null) {
			LogEvent event = null;
			for (int i = 0; i < logEvent.size(); i++) {
				// Every entry must be a LogEvent. A null entry or any other type fails here, after
				// part of the output has already been written.
				event = (LogEvent) logEvent.get(i);
				event.serialize("logEvent", xmlOutput, bAddNamespaces);
			}
		}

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
		// There is one handler per object: later calls return it even when they pass a different
		// baseHandler, until releaseContentHandler clears it.
		if (handler == null) {
			handler = new XMLContentHandler(this, baseHandler);
		}
		return handler;
	}

	/**
	 * Releases all the attributes attached to this element's PCSFContentHandler.
	 */
	public void releaseContentHandler() {
		// Releasing walks the cursor and every PCSFObject event so the whole parsed tree drops its
		// handlers; other entries are skipped.
		super.releaseContentHandler();

		handler = null;

		if (cursor != null)
			cursor.releaseContentHandler();

		for (int i = 0; logEvent != null && i < logEvent.size(); i++) {
			Object obj = logEvent.get(i);
			if (obj != null && obj instanceof PCSFObject) {
				((PCSFObject) obj).releaseContentHandler();
			}
		}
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
					// Only the first attribute whose qualified name is exactly objVersion is
					// taken, and later duplicates are ignored. The value is stored on the
					// enclosing object.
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
			// Elements other than cursor and logEvent return the parent, so their content stays
			// with this handler.
			Object retObject = parent;
			try {
				// handle each of the elements of the parent object in base
				// object

				if ("cursor".equals(localName)) {
					// A type name taken from the attributes wins, which lets a subclass of Cursor
					// be created; without one, the plain Cursor class is used.
					typeName = baseHandler.getObjectType(attr);
					if (typeName == null) {
						typeName =
								"com.valmeto.pcsf.logservice.Cursor";
					}
					// A repeated cursor element replaces the earlier one, so the last one in the
					// document wins.
					cursor = (Cursor) com.valmeto.pcsf.common.PCSFObject
							.createInstance(typeName);

					PCSFHandler handler = cursor.getContentHandler(baseHandler);
					// The child's start tag is consumed here, so its attributes are passed to the
					// child's own handler.
					handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);
					retObject = cursor;
				}

				// Each logEvent element is appended in document order. Parsing into an object that
				// already holds events adds to them.
				if ("logEvent".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					LogEvent aLogEvent = null;
					if (logEvent == null) {
						logEvent = new ArrayList();
					}
					if (typeName == null) {
						typeName =
								"com.valmeto.pcsf.logservice.LogEvent";
					}
					aLogEvent = (LogEvent) com.valmeto.pcsf.common.PCSFObject
							.createInstance(typeName);
					PCSFHandler handler = aLogEvent
							.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);
					logEvent.add(aLogEvent);
					retObject = aLogEvent;
				}

			} catch (Exception e) {
				// Any failure reaches the parser as a SAXException carrying only the message. This
				// includes a ClassCastException when the type name names an unsuitable class.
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
			// Text for one element may arrive in several chunks, so it is appended rather than
			// replaced.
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

			sb.toString().trim();

			if ("FetchLogResult".equals(localName)) {
				return;
			}

		}

	}
}
