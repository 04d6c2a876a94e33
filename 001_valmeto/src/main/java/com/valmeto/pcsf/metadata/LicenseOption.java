package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/// the implementation of an instance of the LicenseOption class. 
public class LicenseOption extends PCSFObject implements com.valmeto.pcsf.common.Clones, java.lang.Cloneable {

	// attributes (note: some are possibly unused)
	protected java.lang.String id;
	protected java.lang.String name;
	/**
	 * Both times are written and parsed as decimal longs, and both default to 0. Nothing in this
	 * class enforces an order between issue and expiry.
	 */
	protected long issueTime;
	protected long expiryTime;
	protected boolean active;
	protected int units;
	/**
	 * This is the cached SAX handler. It takes no part in clones, equals or hashCode, and
	 * releaseContentHandler clears it.
	 */
	protected PCSFHandler handler;
	
	/**
	 * Implementation of Setter methods.
	 */

	public void setId(java.lang.String aId) {
		id = aId;
	}

	public void setName(java.lang.String aName) {
		name = aName;
	}

	public void setIssueTime(long aIssueTime) {
		issueTime = aIssueTime;
		}

	public void setExpiryTime(long aExpiryTime) {
		expiryTime = aExpiryTime;
		}

	public void setActive(boolean aActive) {
		active = aActive;
		}

	public void setUnits(int aUnits) {
		units = aUnits;
		}

	/**
	 * Implementation of Getter methods.
	 */

	public java.lang.String getId() {
		return id;
	}

	public java.lang.String getName() {
		return name;
	}

	public long getIssueTime() {
		return issueTime;
		}

	public long getExpiryTime() {
		return expiryTime;
		}

	public boolean isActive() {
		return active;
		}

	public int getUnits() {
		return units;
		}

	@Override
	public String getClassName() {
			return "LicenseOption";
		}
		
	@Override
	public String getClassNameSpace() {
			return "http://www.valmeto.com/pcsf/metadata";
		}
		
	@Override
	public String getClassID() {
			// Namespace, class name and version are joined by colons, ending in
			// ":LicenseOption:1.0.1".
			return "http://www.valmeto.com/pcsf/metadata"+
				":"+"LicenseOption"+
				":"+"1.0.1";
		}
		
	/**
	 * Explicitly implemented clone().
	 */

	@Override
	public Object clone() {
		return clones(this);
	}

	/**
	 * This method is used to allow other PCSFObjects to clone LicenseOption instances.
	 * @param other This is the original that will be cloned into this
	 *    new instance.
	 * @return A reference to a new instance and all its subobjects
	 *    that have been cloned.
	 */

	@Override
	public Object clones (Object other) {
		// A fresh instance is the target, so the original is never modified.
		LicenseOption clone = new LicenseOption();
		return clones(clone, other);
	}

	@Override
	public Object clones(Object clone, Object other) {
		// The superclass copies its own state first. Every field below is a string or a primitive,
		// so the copy shares nothing mutable with the original.
		super.clones(clone, other);
		LicenseOption to = (LicenseOption) clone;
		LicenseOption from = (LicenseOption) other;

		// copy all attributes
		to.id = from.id;
		to.name = from.name;
		to.issueTime = from.issueTime;
		to.expiryTime = from.expiryTime;
		to.active = from.active;
		to.units = from.units;

		return clone;
	}

	/**
	 * Compare the current object with the given obj.
	 * @param toObj The obj to be compared with.
	 * @return boolean true if the objects match, false if they do not.
	 */

	@Override
	public boolean equals (Object toObj) {
		if (toObj == null) return false;
		// Classes must match exactly, so an instance never equals a subclass instance, even when
		// every field agrees.
		if (!getClass().equals(toObj.getClass())) return false;
		LicenseOption other = (LicenseOption) toObj;
		boolean isEqual = 	super.equals(toObj) &&
				com.valmeto.pcsf.common.utilities.ObjectUtility.equals(this.id, other.id) && 
				com.valmeto.pcsf.common.utilities.ObjectUtility.equals(this.name, other.name) && 
				this.issueTime == other.issueTime && 
				this.expiryTime == other.expiryTime && 
				this.active == other.active && 
				this.units == other.units;
		return isEqual;
	}

	/**
	 * Generate a hashCode that can be used by java.lang.Object's 
	 * hashing functionality.
	 */

	private int hash;
	@Override
	public int hashCode () {
		// The result is the sum of the hashes of the same fields equals compares, so equal objects
		// hash alike. The result is also stored in the hash field, which every call overwrites.
		hash = 0;
		hash += super.hashCode();
		hash += (this.id != null ? this.id.hashCode() : 0);
		hash += (this.name != null ? this.name.hashCode() : 0);
		// A Long hash folds the high word into the low one. For example, 4294967297 (high 1, low
		// 1) hashes to 0.
		hash += new Long(this.issueTime).hashCode();
		hash += new Long(this.expiryTime).hashCode();
		// A Boolean hashes to 1231 for true and 1237 for false.
		hash += Boolean.valueOf(this.active).hashCode();
		hash += new Integer(this.units).hashCode();
		return hash;
	}

	/**
	 * This method converts the LicenseOption object into a textual representation
	 * suitable for storing within a flat file.  This is not intended for end
	 * user viewing.
	 * @param elementName The name that this Object should be when written and 
	 * (possibly) can be read in again.
	 * @param xmlOutput The Writer to correctly buffer the text out to.
	 */

	@Override
	public void serialize (String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces) throws java.io.IOException {
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		if (bAddNamespaces) {
			String nsString = com.valmeto.pcsf.common.PCSFUtils.getNamespacesString();
			xmlOutput.write(" "+nsString);
			bAddNamespaces = false;
		}

		xmlOutput.write(" xsi:type=\"metadata:LicenseOption\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		// A null objVersion is written as an empty attribute and reads back as "", not null.
		if (this.objVersion != null) {
			String escapedobjVersion  = com.valmeto.pcsf.common.PCSFUtils.escapeString(this.objVersion); 
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");

		xmlOutput.write("\n<id>");
		// A null id or name also comes back as "" after a round trip, because endElement stores
		// the trimmed text.
		if (this.id != null) {
			String escapedid  = com.valmeto.pcsf.common.PCSFUtils.escapeString(this.id); 
			xmlOutput.write(escapedid);
		}
		xmlOutput.write("</id>");

		xmlOutput.write("\n<name>");
		if (this.name != null) {
			String escapedname  = com.valmeto.pcsf.common.PCSFUtils.escapeString(this.name); 
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("</name>");

		xmlOutput.write("\n<issueTime>");
		xmlOutput.write(Long.toString(this.issueTime));
		xmlOutput.write("</issueTime>");

		xmlOutput.write("\n<expiryTime>");
		xmlOutput.write(Long.toString(this.expiryTime));
		xmlOutput.write("</expiryTime>");

		xmlOutput.write("\n<active>");
		xmlOutput.write(Boolean.toString(this.active));
		xmlOutput.write("</active>");

		xmlOutput.write("\n<units>");
		xmlOutput.write(Integer.toString(this.units));
		xmlOutput.write("</units>");

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}


	/**
	 * This method is to get the SAX handler for the LicenseOption class.
	 * @param baseHandler A reference to the overall PCSFSaxHandler proxy
	 *        for this XML parse.
	 * @return A reference to this implemented handler.
	 */

	@Override
	public PCSFHandler getContentHandler (PCSFSaxHandler baseHandler) {
		// There is one handler per object, created on first use. Later calls return it, still
		// holding the base handler from that first call, until releaseContentHandler clears it.
		if (handler == null) handler = (PCSFHandler) new XMLContentHandler(this, baseHandler);
		return handler;
	}
	@Override
	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
	}

	/**
	 * This is the inner class that supports being a PCSFHandler.
	 */
	public class XMLContentHandler implements PCSFHandler  {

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
			/* Recall, this is only for attributes... */
			/* For attributes */
			if (attr != null)
			{
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) 
					{
					String attrName = attr.getQName(attrIndex);
					// Only the first attribute whose qualified name is exactly objVersion counts,
					// so a prefixed form is ignored. It sets the enclosing object's objVersion.
					if (!isSetobjVersion && "objVersion".equals(attrName))
						{
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
						}
				}
			}
		}

		public Object handleElements(String namespaceURI, String localName, 
			String qLocalName, Attributes attr) throws SAXException {

			/* For elements */
			String typeName = null;
			// This class has no child objects, so returning the parent keeps every nested
			// element's events on this object.
			Object retObject = parent;
			return retObject;
		}
		public void characters(char[] ch, int offset, int len) throws SAXException {
			/* These are always character data ... */
			sb.append(ch, offset, len);
		}
		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
			// Trimming strips the line break that serialize writes before each element, which
			// otherwise collects in the buffer ahead of the text.
			String dataStr = sb.toString().trim();
			// The object's own closing tag leaves the buffer untouched.
			if ("LicenseOption".equals(localName)) return;

			if ("id".equals(localName)) {
				id = dataStr;
				// The buffer is cleared only after a known field, so the next field starts from
				// empty text.
				sb.setLength(0);
				}
			if ("name".equals(localName)) {
				name = dataStr;
				sb.setLength(0);
				}
			if ("issueTime".equals(localName)) {
				// Empty or non-numeric text throws NumberFormatException here and aborts the
				// parse. The same holds for expiryTime and units.
				issueTime = java.lang.Long.parseLong(dataStr);
				sb.setLength(0);
				}
			if ("expiryTime".equals(localName)) {
				expiryTime = java.lang.Long.parseLong(dataStr);
				sb.setLength(0);
				}
			if ("active".equals(localName)) {
				// Any text other than "true", in any letter case, reads as false.
				active = Boolean.valueOf(dataStr).booleanValue();
				sb.setLength(0);
				}
			if ("units".equals(localName)) {
				units = Integer.parseInt(dataStr);
				sb.setLength(0);
				}
		}
	}

}
