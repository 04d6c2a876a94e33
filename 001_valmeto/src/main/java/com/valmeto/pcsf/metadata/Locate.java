package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/// the implementation of an instance of the Locate class. Base class which contains start folder of navigation. 
public abstract class Locate extends PCSFObject implements com.valmeto.pcsf.common.Clones {

	// attributes (note: some are possibly unused)
	protected java.lang.String parentPath;
	/**
	 * This is the cached SAX handler. It takes no part in clones, equals or hashCode.
	 */
	protected PCSFHandler handler;
	
	/**
	 * Implementation of Setter methods.
	 */

	public void setParentPath(java.lang.String aParentPath) {
		parentPath = aParentPath;
	}

	/**
	 * Implementation of Getter methods.
	 */

	public java.lang.String getParentPath() {
		return parentPath;
	}

	@Override
	public String getClassName() {
			return "Locate";
		}
		
	@Override
	public String getClassNameSpace() {
			return "http://www.valmeto.com/pcsf/metadata";
		}
		
	@Override
	public String getClassID() {
			return "http://www.valmeto.com/pcsf/metadata"+
				":"+"Locate"+
				":"+"1.0.1";
		}
		
	/**
	 * This method is used to allow other PCSFObjects to clone Locate instances.
	 * @param clone The instance the attributes are copied into.
	 * @param other This is the original whose attributes are copied.
	 * @return The given clone instance.
	 */

	@Override
	public Object clones(Object clone, Object other) {
		// Only the two-argument form exists here. The class is abstract, so a concrete subclass
		// has to create the target instance and pass it in.
		super.clones(clone, other);
		Locate to = (Locate) clone;
		Locate from = (Locate) other;

		// copy all attributes
		to.parentPath = from.parentPath;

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
		// Classes must match exactly, so instances of two different subclasses never compare
		// equal.
		if (!getClass().equals(toObj.getClass())) return false;
		Locate other = (Locate) toObj;
		boolean isEqual = 	super.equals(toObj) &&
				com.valmeto.pcsf.common.utilities.ObjectUtility.equals(this.parentPath, other.parentPath);
		return isEqual;
	}

	/**
	 * Generate a hashCode that can be used by java.lang.Object's 
	 * hashing functionality.
	 */

	private int hash;
	@Override
	public int hashCode () {
		// The result is the superclass hash plus the parentPath hash, matching the fields that
		// equals compares.
		hash = 0;
		hash += super.hashCode();
		hash += (this.parentPath != null ? this.parentPath.hashCode() : 0);
		return hash;
	}

	/**
	 * This method converts the Locate object into a textual representation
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

		xmlOutput.write(" xsi:type=\"metadata:Locate\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (this.objVersion != null) {
			String escapedobjVersion  = com.valmeto.pcsf.common.PCSFUtils.escapeString(this.objVersion); 
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");

		xmlOutput.write("\n<parentPath>");
		// A null parentPath is written as an empty element and reads back as "", not null.
		if (this.parentPath != null) {
			String escapedparentPath  = com.valmeto.pcsf.common.PCSFUtils.escapeString(this.parentPath); 
			xmlOutput.write(escapedparentPath);
		}
		xmlOutput.write("</parentPath>");

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}


	/**
	 * This method is to get the SAX handler for the Locate class.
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
					// Only the first attribute whose qualified name is exactly objVersion counts.
					// It sets the enclosing object's objVersion.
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
			// Returning the parent keeps nested element events on this object.
			Object retObject = parent;
			return retObject;
		}
		public void characters(char[] ch, int offset, int len) throws SAXException {
			/* These are always character data ... */
			sb.append(ch, offset, len);
		}
		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
			// Trimming removes the line break that serialize writes before each element.
			String dataStr = sb.toString().trim();
			if ("Locate".equals(localName)) return;

			if ("parentPath".equals(localName)) {
				parentPath = dataStr;
				// The buffer is cleared only after parentPath, so text from any other element
				// stays in the buffer.
				sb.setLength(0);
				}
		}
	}

}
