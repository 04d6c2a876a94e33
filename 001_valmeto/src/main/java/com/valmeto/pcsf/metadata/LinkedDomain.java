package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/// the implementation of an instance of the LinkedDomain class. A link to another domain. 
public class LinkedDomain extends PCSFObject implements com.valmeto.pcsf.common.Clones, java.lang.Cloneable {

	// attributes (note: some are possibly unused)
/// Name of the linked Domain.
	protected java.lang.String name;
/// List of References.
	protected java.util.List portal = new java.util.ArrayList(1);
	/**
	 * This is the cached SAX handler. It takes no part in clones, equals or hashCode.
	 */
	protected PCSFHandler handler;
	
	/**
	 * Implementation of Setter methods.
	 */

	public void setName(java.lang.String aName) {
		name = aName;
	}

	public void setPortals(java.util.List aPortal) {
		// A null argument becomes an empty list, so the setter never leaves portal null. The given
		// list is stored as is, not copied, and getPortals hands out that same live list.
		portal = (aPortal == null ? new java.util.ArrayList(1) : aPortal);
	}

	/**
	 * Implementation of Getter methods.
	 */

	public java.lang.String getName() {
		return name;
	}

	public java.util.List getPortals() {
		return portal;
	}

	@Override
	public String getClassName() {
			return "LinkedDomain";
		}
		
	@Override
	public String getClassNameSpace() {
			return "http://www.valmeto.com/pcsf/metadata";
		}
		
	@Override
	public String getClassID() {
			return "http://www.valmeto.com/pcsf/metadata"+
				":"+"LinkedDomain"+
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
	 * This method is used to allow other PCSFObjects to clone LinkedDomain instances.
	 * @param other This is the original that will be cloned into this
	 *    new instance.
	 * @return A reference to a new instance and all its subobjects
	 *    that have been cloned.
	 */

	@Override
	public Object clones (Object other) {
		LinkedDomain clone = new LinkedDomain();
		return clones(clone, other);
	}

	@Override
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		LinkedDomain to = (LinkedDomain) clone;
		LinkedDomain from = (LinkedDomain) other;

		// copy all attributes
		to.name = from.name;
		// If the source list is null, the target keeps whatever list it already had.
		if (from.portal != null) {
			// The clone gets a new list, so adding or removing portals on the clone leaves the
			// original's list unchanged.
			to.portal = new java.util.ArrayList(from.portal);
			int i = 0;
			while (i < to.portal.size()) {
				Object obj = to.portal.get(i);
				// Elements that implement Clones are replaced by their own copies. Any other
				// elements stay shared with the original.
				if( obj instanceof com.valmeto.pcsf.common.Clones)
				{
					obj = ((com.valmeto.pcsf.common.Clones)obj).clones(
                        obj);
					to.portal.set(i, obj);
				}
				i++;
			}
}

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
		if (!getClass().equals(toObj.getClass())) return false;
		LinkedDomain other = (LinkedDomain) toObj;
		boolean isEqual = 	super.equals(toObj) &&
				com.valmeto.pcsf.common.utilities.ObjectUtility.equals(this.name, other.name) && 
				com.valmeto.pcsf.common.utilities.ListUtility.equals(this.portal, other.portal);
		return isEqual;
	}

	/**
	 * Generate a hashCode that can be used by java.lang.Object's 
	 * hashing functionality.
	 */

	private int hash;

	@Override
	public int hashCode () {
		hash = 0;
		hash += super.hashCode();
		hash += (this.name != null ? this.name.hashCode() : 0);
		// A list hash depends on element order as well as on the element hashes.
		hash += (this.portal != null ? this.portal.hashCode() : 0);
		return hash;
	}

	/**
	 * This method converts the LinkedDomain object into a textual representation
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
			// The flag is cleared so nested portal elements are written without namespace
			// declarations. Only the outermost element carries them.
			bAddNamespaces = false;
		}

		xmlOutput.write(" xsi:type=\"metadata:LinkedDomain\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (this.objVersion != null) {
			String escapedobjVersion  = com.valmeto.pcsf.common.PCSFUtils.escapeString(this.objVersion); 
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");

		xmlOutput.write("\n<name>");
		if (this.name != null) {
			String escapedname  = com.valmeto.pcsf.common.PCSFUtils.escapeString(this.name); 
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("</name>");

		java.util.List tempportals = this.portal;
		if (tempportals != null) {
			java.util.Iterator portalIt = tempportals.iterator();
			while (portalIt.hasNext()) {
				// Every element must be a non-null NodeRef. Anything else throws here mid-write
				// and leaves partial output behind.
				com.valmeto.pcsf.metadata.NodeRef tempportal =
					(com.valmeto.pcsf.metadata.NodeRef) portalIt.next();
				// Each portal is written as its own "portal" element, in list order.
				tempportal.serialize("portal", xmlOutput, bAddNamespaces);
			}
		}

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}


	/**
	 * This method is to get the SAX handler for the LinkedDomain class.
	 * @param baseHandler A reference to the overall PCSFSaxHandler proxy
	 *        for this XML parse.
	 * @return A reference to this implemented handler.
	 */

	@Override
	public PCSFHandler getContentHandler (PCSFSaxHandler baseHandler) {
		// There is one handler per object, created on first use and reused until
		// releaseContentHandler clears it.
		if (handler == null) handler = (PCSFHandler) new XMLContentHandler(this, baseHandler);
		return handler;
	}

	@Override
	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
		int i = 0;
		// This also releases the handlers of the portal objects, so each one is rebuilt on the
		// next parse.
		while (portal != null && i < portal.size()) {
			Object obj = portal.get(i);
			if (obj != null && obj instanceof PCSFObject) {
				((PCSFObject)obj).releaseContentHandler();
			}
			i++;
		}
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

			try {
				/* For elements */
				String typeName = null;
				Object retObject = parent;
				// Each portal start tag creates a new object and appends it to the list. Document
				// order is kept, and duplicates are kept too.
				if ("portal".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					com.valmeto.pcsf.metadata.NodeRef aPortal = null;
					if (portal == null) portal = new java.util.ArrayList();
					// If the attributes give no type, NodeRef is used. A named type must still be
					// a NodeRef, or the cast fails.
					if (typeName == null) typeName = "com.valmeto.pcsf.metadata.NodeRef";
						aPortal = (com.valmeto.pcsf.metadata.NodeRef) PCSFObject.createInstance(typeName);
					PCSFHandler handler =
						(PCSFHandler) aPortal.getContentHandler(baseHandler);
					((PCSFHandler)handler).handleAttributes(namespaceURI,
						localName, qLocalName, attr);

					portal.add(aPortal);
					// Returning the child routes the events inside this portal element to the
					// child.
					retObject = aPortal;
				}
				return retObject;
			} catch (Exception e) {
				// Every failure, including a bad type, reaches the parser as a SAXException
				// carrying only the message.
				throw new SAXException(e.getMessage());
			}
		}
		public void characters(char[] ch, int offset, int len) throws SAXException {
			/* These are always character data ... */
			sb.append(ch, offset, len);
		}
		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
			// Trimming removes the line break written before each element. An empty name element
			// stores "", not null.
			String dataStr = sb.toString().trim();
			if ("LinkedDomain".equals(localName)) return;

			if ("name".equals(localName)) {
				name = dataStr;
				sb.setLength(0);
				}
		}
	}

}
