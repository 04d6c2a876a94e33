package com.valmeto.pcsf.usermanagement;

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
 * 
 * The UMIdKey object.
 */
public class UMIdKey extends PCSFObject implements Clones, Cloneable {
	protected String name;
	protected String nameSpace;
	protected PCSFHandler handler;

	/** The hash variable */
	private int hash;

	/**
	 * The Set methods
	 */

	public void setName(String aName) {
		name = aName;
	}

	public void setNameSpace(String aNameSpace) {
		nameSpace = aNameSpace;
	}

	/**
	 *  The Get methods
	 */

	public String getName() {
		return name;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public String getClassName() {
		return "UMIdKey";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/usermanagement";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1";
	}

	/**
	 * Redefined clone() method used for duplicating objects Make a copy of this
	 * object using clone(Object) method.
	 * 
	 * @return New copied object
	 */
	public Object clone() {
		// The copy is always a plain UMIdKey, whatever the runtime class of this object, because
		// clones(Object) constructs that class.
		return clones(this);
	}

	/**
	 * Redefined clone(Object) for Clones interface Create a new object. Copy
	 * all the properties from <code>obj</code> to the newly created object.
	 * 
	 * @param obj
	 *            Object from which the properties are to be copied from
	 * @return An <code>UMIdKey</code> object with all the properties copied from
	 *         <code>obj</code>
	 */
	public Object clones(Object obj) {
		Object clone = new UMIdKey();
		return clones(clone, obj);
	}

	/**
	 * Redefined clone(Object) for Clones interface Create a new object. Copy
	 * all the properties from <code>obj</code> to the newly created object.
	 * 
	 * @param clone
	 *            Object to which the properties are to be copied
	 * @param obj
	 *            Object from which the properties are to be copied
	 * @return An <code>UMIdKey</code> object with all the properties copied from
	 *         <code>obj</code>
	 */
	public Object clones(Object clone, Object obj) {
		// State held by PCSFObject is copied first, then the two strings.
		super.clones(clone, obj);
		UMIdKey to = (UMIdKey) clone;
		UMIdKey from = (UMIdKey) obj;

		// The strings are shared with the source; they are immutable, so the copy still stays
		// independent.
		to.name = from.name;

		to.nameSpace = from.nameSpace;

		return clone;
	}

	/**
	 * The equals methods applied on an <code>UMIdKey</code> type object.
	 * 
	 * @param toObj
	 *            The object to be compared with
	 * @return if the <code>toObj</code> is of type <code>UMIdKey</code> and
	 *         has all the properties same as the current object, return
	 *         <code>true</code>,otherwise return <code>false</code>
	 */
	public boolean equals(Object toObj) {
		if (toObj == null)
			return false;
		// Classes must match exactly, so a UMIdKey never equals a subclass instance with the same
		// name and nameSpace.
		if (!(this.getClass().equals(toObj.getClass())))
			return false;

		UMIdKey other = (UMIdKey) toObj;
		boolean isEqual = super.equals(toObj)

				&& ObjectUtility.equals(name, other.name)

				&& ObjectUtility.equals(nameSpace, other.nameSpace)

		;
		return isEqual;
	}

	/**
	 * Generates a hash code based on the properties of the object
	 * 
	 * @return <code>int</code> The hash code based on the properties of the
	 *         object
	 */
	public int hashCode() {
		// Recomputed on every call as a sum, with null fields adding 0. For example, name "a" and
		// a null nameSpace give 97 plus super.hashCode().
		hash = 0;

		hash += super.hashCode();

		hash += (name != null ? name.hashCode() : 0);

		hash += (nameSpace != null ? nameSpace.hashCode() : 0);

		return hash;
	}

	/**
	 * Serialize the current object into XML output
	 * 
	 * @param sTagName
	 *            The tag name of the object
	 * @param xmlOutput
	 *            Writer into which the XML output is to written into
	 * @param bAddNamespaces
	 *            true if name space information is to be added to the output
	 * @exception IOException
	 *                on IO error
	 */
	public void serialize(String sTagName, Writer xmlOutput,
			boolean bAddNamespaces) throws IOException {
		// Open tag
		xmlOutput.write("\n<");
		xmlOutput.write(sTagName);

		// Namespace declarations are written only on the outermost element.
		if (bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false; // No need to insert namespace for child
			// elements
		}
		xmlOutput.write(" xsi:type=\"usermanagement:UMIdKey\" ");
		// Check if version property is not null
		xmlOutput.write(" objVersion=");
		// The attribute is always written; a null objVersion becomes "", and parsing stores ""
		// rather than null.
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");

		xmlOutput.write(">");

		xmlOutput.write("\n<name>");
		// A null name still writes <name></name>, which reads back as "".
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

		// Close tag
		xmlOutput.write("\n</");
		xmlOutput.write(sTagName);
		xmlOutput.write(">");
	}

	/**
	 * Returns the content handler for populating the content of this object
	 * from input XML document
	 * 
	 * @param baseHandler
	 *            SAX handler of this document.
	 * @return Content handler for the xml parsing.
	 * @see PCSFObject#getContentHandler(PCSFSaxHandler)
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		// Built lazily and reused until releaseContentHandler; the baseHandler passed first stays
		// in use.
		if (handler == null) {
			handler = new XMLContentHandler(this, baseHandler);
		}
		return handler;
	}

	/**
	 * Release content handler for the xml parsing Deletes the content handler
	 * created for handling the xml character data. This must to done once the
	 * parsing of content by the content handler is over.
	 * 
	 * @see PCSFObject#releaseContentHandler()
	 */

	public void releaseContentHandler() {
		super.releaseContentHandler();
		// The next getContentHandler call builds a new handler.
		handler = null;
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

		public void handleAttributes(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
			boolean isSetobjVersion = false;

			if (attr != null) {
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName(attrIndex);
					// Only the first objVersion attribute counts.
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						UMIdKey.this.objVersion = attr.getValue(attrIndex);
					}
				}
			}
		}

		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
			String typeName = null;
			Object retObject = parent;

			// This type has no child objects, so this object is always returned and nested content
			// stays here.
			return retObject;
		}

		public void characters(char[] ch, int offset, int len)
				throws SAXException {
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException {
			String dataStr = sb.toString();
			// Trimming removes the line breaks that serialize writes before each tag.
			dataStr = dataStr.trim();
			if ("UMIdKey".equals(localName)) {
				// This is the object end Tag
				// So do nothing
				return;
			}

			if ("name".equals(localName)) {
				UMIdKey.this.name = dataStr;
				// The buffer is emptied once a value is stored, so the next element's text starts
				// clean.
				sb.setLength(0);
			}

			if ("nameSpace".equals(localName)) {
				UMIdKey.this.nameSpace = dataStr;
				sb.setLength(0);
			}

		}
	}

}
