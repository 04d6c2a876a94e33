/*
 * Holds a user's name, encrypted password, admin flag, optional info object, namespace and numeric
 * id, and carries them through deep copies, XML output and SAX-driven XML input. serialize writes
 * each field as a child element, and the inner handler reverses it. Simple fields are taken from
 * buffered text when their element closes, while an info element is handed to a newly created
 * instance of the type named in its attributes. getContentHandler caches one handler until
 * releaseContentHandler clears it and cascades to info. equals and hashCode cover all six fields
 * plus the inherited state.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class User extends com.valmeto.pcsf.common.PCSFObject
	implements com.valmeto.pcsf.common.Clones, Cloneable {
	public User() {
		super();
	}

	public void setUserName(String aUserName) {
		userName = aUserName;
	}

	public void setEncryptedPassword(String aEncryptedPassword) {
		encryptedPassword = aEncryptedPassword;
	}

	public void setAdmin(boolean aAdmin) {
		admin = aAdmin;
	}

	public void setInfo(com.valmeto.pcsf.metadata.UserInfo aInfo) {
		info = aInfo;
	}

	public void setNameSpace(String aNameSpace) {
		nameSpace = aNameSpace;
	}

	public void setId(int aId) {
		id = aId;
	}

	public String getUserName() {
		return userName;
	}

	public String getEncryptedPassword() {
		return encryptedPassword;
	}

	public boolean isAdmin() {
		return admin;
	}

	public com.valmeto.pcsf.metadata.UserInfo getInfo() {
		return info;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public int getId() {
		return id;
	}

	public String getClassName() {
		return "User";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/metadata";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/metadata:User:1.0.1";
	}

	public Object clone() {
		return clones(this);
	}

	public Object clones(Object other) {
		User clone = new User();
		return clones(clone, other);
	}

	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		User to = (User)clone;
		User from = (User)other;
		// Strings are immutable and shared by reference; only info is copied through its own
		// clone().
		to.userName = from.userName;
		to.encryptedPassword = from.encryptedPassword;
		to.admin = from.admin;
		to.info = ((com.valmeto.pcsf.metadata.UserInfo)
							(from.info == null ? null : from.info.clone()));
		to.nameSpace = from.nameSpace;
		to.id = from.id;
		return clone;
	}

	public boolean equals(Object toObj) {
		if (toObj == null) {
			return false;
		}

		// An exact class match is required, so subclass instances never compare equal to a User.
		if(!getClass().equals(toObj.getClass()))
			return false;

		User other = (User)toObj;
		boolean isEqual = super.equals(toObj)
				&& com.valmeto.pcsf.common.utilities.ObjectUtility.equals(userName,other.userName)
				&& com.valmeto.pcsf.common.utilities.ObjectUtility.equals(encryptedPassword,other.encryptedPassword)
				&& admin == other.admin
				&& com.valmeto.pcsf.common.utilities.ObjectUtility.equals(info,other.info)
				&& com.valmeto.pcsf.common.utilities.ObjectUtility.equals(nameSpace,other.nameSpace)
				&& id == other.id;
		return isEqual;
	}

	public int hashCode() {
		hash = 0;
		hash += super.hashCode();
		hash += (userName != null ? userName.hashCode() : 0);
		hash += (encryptedPassword != null ? encryptedPassword.hashCode() : 0);
		// Boolean hashes to 1231 for true and 1237 for false, and an Integer hashes to its own
		// value. For example, an admin user with id 7 and every other part 0 sums to 1238.
		hash += new Boolean(admin).hashCode();
		hash += (info != null ? info.hashCode() : 0);
		hash += (nameSpace != null ? nameSpace.hashCode() : 0);
		hash += new Integer(id).hashCode();

		return hash;
	}

	// serialize
	public void serialize(String elementName,
				Writer xmlOutput,
				boolean	bAddNamespaces) throws IOException {

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces == true) {
			String nsString = com.valmeto.pcsf.common.PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			// Cleared so a nested info element does not repeat the namespace declarations.
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"metadata:User\" ");

		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils.escapeString(objVersion); 
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");
		// Null strings are written as empty elements, so after a parse they come back as empty
		// strings rather than null.
		xmlOutput.write("\n<userName>");
		if (userName != null) {
			String escapeduserName = com.valmeto.pcsf.common.PCSFUtils.escapeString(userName); 
			xmlOutput.write(escapeduserName);
		}
		xmlOutput.write("</userName>");
		xmlOutput.write("\n<encryptedPassword>");
		if (encryptedPassword != null) {
			String escapedencryptedPassword = com.valmeto.pcsf.common.PCSFUtils.escapeString(encryptedPassword); 
			xmlOutput.write(escapedencryptedPassword);
		}
		xmlOutput.write("</encryptedPassword>");
		xmlOutput.write("\n<admin>");
		// admin and id are primitives and are always written, as true or false and as a decimal
		// number.
		xmlOutput.write(Boolean.toString(admin));
		xmlOutput.write("</admin>");
		// info is the only optional element: when it is null nothing is written, and a parse
		// leaves the field as it was.
		if (info != null) {
			info.serialize("info",xmlOutput, bAddNamespaces);
		}
		xmlOutput.write("\n<nameSpace>");
		if (nameSpace != null) {
			String escapednameSpace = com.valmeto.pcsf.common.PCSFUtils.escapeString(nameSpace); 
			xmlOutput.write(escapednameSpace);
		}
		xmlOutput.write("</nameSpace>");
		xmlOutput.write("\n<id>");
		xmlOutput.write(Integer.toString(id));
		xmlOutput.write("</id>");

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");

	}

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (handler == null) {
			// One handler per object, reused until releaseContentHandler clears it.
			handler = new XMLContentHandler(this, baseHandler);
		}
		return handler;
	}

	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
		if (info != null) {
			  ((PCSFObject)info).releaseContentHandler();
		}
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

		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
			boolean isSetobjVersion = false;

			if (attr != null) {
				int countAttributes = attr.getLength();

				for (int attrIndex = 0; attrIndex < countAttributes; ++attrIndex) {
					String attrName = attr.getQName(attrIndex);
					// Only the first objVersion attribute is taken; later duplicates are skipped.
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex); 
					}
				}
			}
		}

		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
			PCSFHandler handler;
			String typeName = null;
			Object retObject = parent;
			try {

				// The type name from the attributes wins when present, else UserInfo is used. The
				// new object receives this element's attributes and is returned instead of parent,
				// while other elements return parent.
				if ("info".equals(localName)) {
					// retrieve the object type
					typeName = baseHandler.getObjectType(attr);
					if(typeName == null)
						typeName = "com.valmeto.pcsf.metadata.UserInfo";
					info = (com.valmeto.pcsf.metadata.UserInfo) PCSFObject.createInstance(typeName);
					handler  = info.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					retObject = info;
				}

			} catch(Exception e) {
				// Any failure, such as an unknown type name, surfaces as a SAXException carrying
				// only the original message.
				throw new SAXException(e.getMessage());
			}
			return retObject;
		}

		public void characters(char[] ch, int offset, int len) throws SAXException {
			sb.append(ch,offset,len);
		}

		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
			// Trimmed text of the element that just closed; e.g. a userName of ' alice ' is stored
			// as 'alice'.
			String dataStr = sb.toString().trim();

			// A closing tag named User stores nothing and leaves the buffer as it is.
			if ("User".equals(localName)) {
				return;
			}

			if ("userName".equals(localName)) {
				userName = dataStr;
				sb.setLength(0);
			}

			if ("encryptedPassword".equals(localName)) {
				encryptedPassword = dataStr;
				sb.setLength(0);
			}

			if ("admin".equals(localName)) {
				// Any text other than true, in any letter case, yields false, so an empty or
				// misspelled admin value reads as false.
				admin = Boolean.valueOf(dataStr).booleanValue();
				sb.setLength(0);
			}

			if ("nameSpace".equals(localName)) {
				nameSpace = dataStr;
				sb.setLength(0);
			}

			if ("id".equals(localName)) {
				// An empty or non-numeric id, or one beyond int range, makes parseInt throw
				// NumberFormatException, which is not wrapped in SAXException here.
				id = Integer.parseInt(dataStr);
				sb.setLength(0);
			}
		}
	}
	protected String userName;
	protected String encryptedPassword;
	protected boolean admin;
	protected com.valmeto.pcsf.metadata.UserInfo info;
	protected String nameSpace;
	protected int id;
	protected PCSFHandler handler;
	/**
	 * Last value computed by hashCode, overwritten on each call.
	 */
	private int hash;
}
