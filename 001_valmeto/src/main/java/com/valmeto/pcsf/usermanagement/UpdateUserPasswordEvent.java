/*
 * Holds a user-management event that carries an encrypted password on top of the identity fields
 * inherited from UMIdKey, and converts it to and from XML. serialize writes the inherited
 * objVersion attribute and the name, nameSpace and encryptedPassword elements. Parsing runs the
 * other way through the inner XMLContentHandler, which getContentHandler builds once and caches
 * until releaseContentHandler clears it. clone, equals and hashCode each apply the superclass
 * first and then add encryptedPassword.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UpdateUserPasswordEvent extends
UMIdKey implements Clones, Cloneable  {

	/**
	 * Kept and emitted exactly as set: nothing in this class encrypts or decrypts it, and
	 * serialize only XML-escapes it.
	 */
	protected String encryptedPassword;
	
	public void setEncryptedPassword(String aEncryptedPassword){
		this.encryptedPassword = aEncryptedPassword;
	}
	public String getEncryptedPassword(){
		return encryptedPassword;
	}

	public String getClassName(){
		return "UpdateUserPasswordEvent";
	}
	
	public String getClassNameSpace(){
		return "http://www.valmeto.com/pcsf/usermanagement";
	}
	
	public String getClassID() {
		return "http://www.valmeto.com/pcsf/usermanagement:UpdateUserPasswordEvent:1.0.1";
	}

	public Object clone(){
		return clones(this);
	}
	
	public Object clones(Object other){
		UpdateUserPasswordEvent clone = new UpdateUserPasswordEvent();
		return clones(clone, other);
	}


	/**
	 * Copies superclass state first, so the inherited identity fields are set before this class
	 * adds its own. Both arguments must be UpdateUserPasswordEvent instances or the casts throw
	 * ClassCastException.
	 */
	public Object clones(Object clone, Object other){
		super.clones(clone, other);	
		UpdateUserPasswordEvent to =  (UpdateUserPasswordEvent) clone;
		UpdateUserPasswordEvent from =  (UpdateUserPasswordEvent) other;
		to.encryptedPassword = from.encryptedPassword;
		return clone;
	}

	public boolean equals(Object toObj) {
		// An exact class match is required, so a subclass instance never equals an instance of
		// this class, even with the same field values.
		if (toObj == null || !(this.getClass().equals(toObj.getClass()))) {
			return false;
		}
		boolean isEqual = false;

		UpdateUserPasswordEvent other = (UpdateUserPasswordEvent) toObj;
		isEqual = super.equals(toObj) &&
		ObjectUtility.equals(this.encryptedPassword, other.encryptedPassword);

		return isEqual;
	}
	
	private int hash;
  
	/**
	 * Sums the superclass hash and the password hash, with null counting as 0, so objects that are
	 * equal under equals get equal hashes.
	 */
	public int hashCode() {
		hash = 0;
		hash += super.hashCode();
		hash += (encryptedPassword != null ? encryptedPassword.hashCode() : 0);
		return hash;
	}

	public void serialize(String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces)
		throws java.io.IOException {
		xmlOutput.write("\n<" + elementName);
		if (bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"usermanagement:UpdateUserPasswordEvent\" "+ " objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");
		
		// A null field is written as an empty element, so after parsing it comes back as an empty
		// string rather than null.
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
		
		xmlOutput.write("\n<encryptedPassword>");
		if (encryptedPassword != null) {
			String escapedencryptedPassword = PCSFUtils.escapeString(encryptedPassword);
			xmlOutput.write(escapedencryptedPassword);
		}
		xmlOutput.write("</encryptedPassword>");

		xmlOutput.write("\n</" + elementName + ">");
	}
	
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		// One handler per object is built lazily and returned on every later call until
		// releaseContentHandler resets it.
		if (handler == null) {
			handler = new XMLContentHandler(this, baseHandler);
		} 		
		return handler;
	}

	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
	}

	protected PCSFHandler handler;

	public class XMLContentHandler implements PCSFHandler {

		protected String currentElementName;

		protected PCSFObject parent;
 		
 		protected PCSFSaxHandler baseHandler;

		protected StringBuffer sb;

		XMLContentHandler(PCSFObject toParent,
			PCSFSaxHandler toBaseHandler) {
			parent = toParent;
			baseHandler = toBaseHandler;

			sb = new StringBuffer();
		}

		public void handleAttributes(String namespaceURI, String localName,
			String qLocalName, Attributes attr)
			throws SAXException {
			boolean isSetobjVersion = false;		

			if (attr != null) {
				int countAttributes = attr.getLength();
				String attrName;
				for (int attrIndex =0; attrIndex <countAttributes; attrIndex++ ) {
					attrName = attr.getQName(attrIndex);
					
					// Only the first objVersion attribute, matched by qualified name, is taken;
					// all other attributes are ignored.
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
						continue;
					}
				}
			}
		}


		public Object handleElements(String namespaceURI,String localName, String qLocalName,Attributes attr)
			throws SAXException {
			String 	typeName = null;
				// This type has no nested objects, so every element stays with this object and the
				// parent is returned.
				Object retObject = parent;

		
					
				return retObject;
		}

		public void characters(char[] ch, int offset, int len) throws SAXException{
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI,String localName, String qLocalName) throws SAXException {
			// Text from characters() accumulates in sb and is trimmed here, so '  abc ' inside
			// name sets name to 'abc'. The buffer is cleared only when a known field element ends;
			// the closing root tag returns without touching it.
			String dataStr = sb.toString().trim();
			
			if ("UpdateUserPasswordEvent".equals(localName)) {
				return;
			}
	
			if ("name".equals(localName)) {
				name = dataStr;
				sb.setLength(0);;
				
			}
	
			if ("nameSpace".equals(localName)) {
				nameSpace = dataStr;
				sb.setLength(0);;
				
			}
	
			if ("encryptedPassword".equals(localName)) {
				encryptedPassword = dataStr;
				sb.setLength(0);;
				
			}
	
		}
	}
}
