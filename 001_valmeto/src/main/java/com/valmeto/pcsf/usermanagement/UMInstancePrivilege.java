/*
 * Holds the privileges of one named instance: Privilege objects granted directly, role names as
 * strings, Privilege objects inherited from parent groups and from roles, and a provider id. The
 * object is deep-copied by clones, compared and hashed field by field, and written as XML by
 * serialize. The inner XMLContentHandler rebuilds it from XML. handleElements creates the child
 * objects for the three privilege lists and providerId and returns them, while endElement fills
 * instanceName and role from buffered text. The handler is cached by getContentHandler until
 * releaseContentHandler drops it, and that release cascades to every child PCSFObject.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;
import com.valmeto.pcsf.metadata.Privilege;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UMInstancePrivilege extends PCSFObject implements Clones, Cloneable {

	// _________________________ fields ________________________
	protected String instanceName;
	/**
	 * The setters swap a null argument for an empty list, so the binary serializer can call size()
	 * on each list without a null check.
	 */
	protected List privilege= new ArrayList(1);
	/**
	 * Holds plain Strings, not objects: serialize casts each element to String, and the parser
	 * adds trimmed text.
	 */
	protected List role= new ArrayList(1);
	protected List privilegeFromParentGroup= new ArrayList(1);
	protected List privilegeFromRole= new ArrayList(1);
	protected ProviderIdObject providerId;


	protected PCSFHandler handler;

	/**
	 * Scratch value rewritten on every hashCode call; it is not a cache and is never read
	 * elsewhere.
	 */
	private int hash;

	public void setInstanceName(String aInstanceName) {
		instanceName = aInstanceName;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through this object.
	 */
	public void setPrivileges(List aPrivilege) {
		if (aPrivilege == null) {
			privilege = new ArrayList(1);
		} else {
			privilege = aPrivilege;
		}
	}

	public void setRoles(List aRole) {
		if (aRole == null) {
			role = new ArrayList(1);
		} else {
			role = aRole;
		}
	}

	public void setPrivilegeFromParentGroups(List aPrivilegeFromParentGroup) {
		if (aPrivilegeFromParentGroup == null) {
			privilegeFromParentGroup = new ArrayList(1);
		} else {
			privilegeFromParentGroup = aPrivilegeFromParentGroup;
		}
	}

	public void setPrivilegeFromRoles(List aPrivilegeFromRole) {
		if (aPrivilegeFromRole == null) {
			privilegeFromRole = new ArrayList(1);
		} else {
			privilegeFromRole = aPrivilegeFromRole;
		}
	}

	public void setProviderId(ProviderIdObject aProviderId) {
		providerId = aProviderId;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public List getPrivileges() {
		return privilege;
	}

	public List getRoles() {
		return role;
	}

	public List getPrivilegeFromParentGroups() {
		return privilegeFromParentGroup;
	}

	public List getPrivilegeFromRoles() {
		return privilegeFromRole;
	}

	public ProviderIdObject getProviderId() {
		return providerId;
	}

	public UMInstancePrivilege() {
	}

	public String getClassName() {
		return "UMInstancePrivilege";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/usermanagement";
	}

	/**
	 * Built from the namespace, the class name and a fixed version suffix joined by colons.
	 */
	public String getClassID() {
		return "http://www.valmeto.com/pcsf/usermanagement"
				+ ":UMInstancePrivilege:1.0.1";
	}

	public Object clone() {
		return clones(this);
	}

	/**
	 * clone() routes here with this, so a copy always starts from a fresh instance before the
	 * field copy.
	 */
	public Object clones(Object other) {
		UMInstancePrivilege clone = new UMInstancePrivilege();
		return clones(clone, other);
	}

	/**
	 * super copies the base fields first. Each list is then copied into a new ArrayList, and any
	 * element implementing Clones is replaced by its own clone. Privileges therefore become deep
	 * copies, while role Strings are shared, and Strings cannot change. A null list in the source
	 * leaves the target's list unchanged.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		Object obj = null;
		UMInstancePrivilege to = (UMInstancePrivilege) clone;
		UMInstancePrivilege from = (UMInstancePrivilege) other;
		to.instanceName = from.instanceName;
		if (from.privilege != null) {
			to.privilege = new ArrayList(from.privilege);
			for (int i = 0; i < to.privilege.size(); i++) {
				obj = to.privilege.get(i);
				if (obj instanceof Clones) {
					to.privilege.set(i, (((Clones) obj).clones(obj)));
				}
			}
		}
		if (from.role != null) {
			to.role = new ArrayList(from.role);
			for (int i = 0; i < to.role.size(); i++) {
				obj = to.role.get(i);
				if (obj instanceof Clones) {
					to.role.set(i, (((Clones) obj).clones(obj)));
				}
			}
		}
		if (from.privilegeFromParentGroup != null) {
			to.privilegeFromParentGroup = new ArrayList(
					from.privilegeFromParentGroup);
			for (int i = 0; i < to.privilegeFromParentGroup.size(); i++) {
				obj = to.privilegeFromParentGroup.get(i);
				if (obj instanceof Clones) {
					to.privilegeFromParentGroup.set(i, (((Clones) obj)
							.clones(obj)));
				}
			}
		}
		if (from.privilegeFromRole != null) {
			to.privilegeFromRole = new ArrayList(from.privilegeFromRole);
			for (int i = 0; i < to.privilegeFromRole.size(); i++) {
				obj = to.privilegeFromRole.get(i);
				if (obj instanceof Clones) {
					to.privilegeFromRole.set(i, (((Clones) obj).clones(obj)));
				}
			}
		}
		// providerId is copied through its own clone(), and a null providerId stays null.
		to.providerId = (ProviderIdObject) (from.providerId == null ? null
				: from.providerId.clone());
		return clone;
	}

	/**
	 * Requires the exact same runtime class, so a subclass instance never equals a plain
	 * UMInstancePrivilege even with identical fields.
	 */
	public boolean equals(Object toObj) {
		if (toObj == null) {
			return false;
		}
		if (!getClass().equals(toObj.getClass())) {
			return false;
		}
		UMInstancePrivilege other = (UMInstancePrivilege) toObj;
		boolean isEqual = super.equals(toObj)
				&& ObjectUtility.equals(instanceName, other.instanceName)
				&& ListUtility.equals(privilege, other.privilege)
				&& ListUtility.equals(role, other.role)
				&& ListUtility.equals(privilegeFromParentGroup,
						other.privilegeFromParentGroup)
				&& ListUtility.equals(privilegeFromRole,
						other.privilegeFromRole)
				&& ObjectUtility.equals(providerId, other.providerId);
		return isEqual;
	}

	/**
	 * Adds the base hash to each field's hash, counting null fields as 0. A sum that passes
	 * Integer.MAX_VALUE wraps around as normal int arithmetic.
	 */
	public int hashCode() {
		hash = 0;
		hash += super.hashCode();
		hash += (instanceName != null ? instanceName.hashCode() : 0);
		hash += (privilege != null ? privilege.hashCode() : 0);
		hash += (role != null ? role.hashCode() : 0);
		hash += (privilegeFromParentGroup != null ? privilegeFromParentGroup
				.hashCode() : 0);
		hash += (privilegeFromRole != null ? privilegeFromRole.hashCode() : 0);
		hash += (providerId != null ? providerId.hashCode() : 0);
		return hash;
	}

	/**
	 * Writes the opening tag, the xsi:type and objVersion attributes, and then the children in
	 * fixed order: instanceName, privilege, role, privilegeFromParentGroup, privilegeFromRole,
	 * providerId. A null objVersion or instanceName is written as an empty value, not omitted.
	 */
	public void serialize(String elementName, Writer xmlOutput,
			boolean bAddNamespaces) throws IOException {
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();

			xmlOutput.write(" " + nsString);
			// Cleared before the children are written, so nested elements get false and only the
			// outer element carries the namespace declarations.
			bAddNamespaces = false;
		}
		xmlOutput
				.write(" xsi:type=\"usermanagement:UMInstancePrivilege\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");
		xmlOutput.write("\n<instanceName>");
		if (instanceName != null) {
			String escapedinstanceName = PCSFUtils.escapeString(instanceName);
			xmlOutput.write(escapedinstanceName);
		}
		xmlOutput.write("</instanceName>");
		if (privilege != null) {
			Privilege tempprivilege = null;
			for (int i = 0; i < privilege.size(); i++) {
				// The cast requires every element to be a Privilege; a null element fails on the
				// serialize call.
				tempprivilege = (Privilege) privilege.get(i);
				tempprivilege.serialize("privilege", xmlOutput,
						bAddNamespaces);
			}
		}
		if (role != null) {
			String temprole = null;
			for (int i = 0; i < role.size(); i++) {
				temprole = (String) role.get(i);
				xmlOutput.write("\n<role>");
				// A null role is written as an empty role element. It parses back as the empty
				// string, not null.
				if (temprole != null) {
					xmlOutput.write(PCSFUtils.escapeString(temprole));
				}
				xmlOutput.write("</role>");
			}
		}
		if (privilegeFromParentGroup != null) {
			Privilege tempprivilegeFromParentGroup = null;
			for (int i = 0; i < privilegeFromParentGroup.size(); i++) {
				tempprivilegeFromParentGroup = (Privilege) privilegeFromParentGroup
						.get(i);
				tempprivilegeFromParentGroup.serialize(
						"privilegeFromParentGroup", xmlOutput, bAddNamespaces);
			}
		}
		if (privilegeFromRole != null) {
			Privilege tempprivilegeFromRole = null;
			for (int i = 0; i < privilegeFromRole.size(); i++) {
				tempprivilegeFromRole = (Privilege) privilegeFromRole.get(i);
				tempprivilegeFromRole.serialize("privilegeFromRole", xmlOutput,
						bAddNamespaces);
			}
		}
		if (providerId != null) {
			providerId.serialize("providerId", xmlOutput, bAddNamespaces);
		}
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	/**
	 * Created lazily and reused, so the baseHandler passed on the first call stays in use until
	 * releaseContentHandler.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (handler == null) {
			handler = new XMLContentHandler(this, baseHandler);
		}
		return handler;
	}

	/**
	 * Clears the cached handler so the next getContentHandler builds a fresh one. The role loop
	 * finds no PCSFObject, since roles are Strings.
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
		Object obj = null;
		for (int i = 0; (privilege != null) && (i < privilege.size()); i++) {
			obj = privilege.get(i);
			if (obj != null && obj instanceof PCSFObject) {
				((PCSFObject) obj).releaseContentHandler();
			}
		}
		for (int i = 0; (role != null) && (i < role.size()); i++) {
			obj = role.get(i);
			if (obj != null && obj instanceof PCSFObject) {
				((PCSFObject) obj).releaseContentHandler();
			}
		}
		for (int i = 0; (privilegeFromParentGroup != null)
				&& (i < privilegeFromParentGroup.size()); i++) {
			obj = privilegeFromParentGroup.get(i);
			if (obj != null && obj instanceof PCSFObject) {
				((PCSFObject) obj).releaseContentHandler();
			}
		}
		for (int i = 0; (privilegeFromRole != null)
				&& (i < privilegeFromRole.size()); i++) {
			obj = privilegeFromRole.get(i);
			if (obj != null && obj instanceof PCSFObject) {
				((PCSFObject) obj).releaseContentHandler();
			}
		}
		if (providerId != null) {
			providerId.releaseContentHandler();
		}
	}

	/**
	 * Non-static inner class, so it writes straight into the enclosing object's fields; parent is
	 * that enclosing object.
	 */
	public class XMLContentHandler implements PCSFHandler {

		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;

		/**
		 * Collects character data across callbacks. It is cleared only after instanceName or role
		 * ends, and the trim in endElement drops the whitespace gathered between elements.
		 */
		protected StringBuffer sb;

		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();

		}// end XMLContentHandler

		/**
		 * Only the first attribute whose qualified name is objVersion is taken; any others are
		 * ignored.
		 */
		public void handleAttributes(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
			boolean isSetobjVersion = false;
			if (attr != null) {
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName(attrIndex);
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
				}
			}
		}

		/**
		 * For each known child element it creates an object of the type given by the attributes,
		 * or a default class. It passes the attributes to that object's handler, stores the
		 * object, and returns it so the caller can route the nested content there. Any other
		 * element returns parent, so its text and end come back to this handler.
		 */
		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
			String typeName = null;
			Object retObject = parent;
			try {
				if ("providerId".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.usermanagement.ProviderIdObject";
					}
					// Replaces any earlier value, so when providerId appears twice the last one
					// wins.
					providerId = (ProviderIdObject) PCSFObject
							.createInstance(typeName);
					PCSFHandler handler = providerId
							.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);
					retObject = providerId;
				}
				if ("privilege".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					Privilege aPrivilege = null;
					// Recreates the list if a setter-bypassing path left it null, so add never
					// fails.
					if (privilege == null) {
						privilege = new ArrayList();
					}
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.Privilege";
					}
					aPrivilege = (Privilege) PCSFObject
							.createInstance(typeName);
					PCSFHandler handler = aPrivilege
							.getContentHandler(baseHandler);
					handler
							.handleAttributes(namespaceURI, localName,
									qLocalName, attr);
					privilege.add(aPrivilege);
					retObject = aPrivilege;
				}
				if ("privilegeFromParentGroup".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					Privilege aPrivilegeFromParentGroup = null;
					if (privilegeFromParentGroup == null) {
						privilegeFromParentGroup = new ArrayList();
					}
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.Privilege";
					}
					aPrivilegeFromParentGroup = (Privilege) PCSFObject
							.createInstance(typeName);
					PCSFHandler handler = aPrivilegeFromParentGroup
							.getContentHandler(baseHandler);
					handler
							.handleAttributes(namespaceURI, localName,
									qLocalName, attr);
					privilegeFromParentGroup
							.add(aPrivilegeFromParentGroup);
					retObject = aPrivilegeFromParentGroup;
				}
				if ("privilegeFromRole".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					Privilege aPrivilegeFromRole = null;
					if (privilegeFromRole == null) {
						privilegeFromRole = new ArrayList();
					}
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.Privilege";
					}
					aPrivilegeFromRole = (Privilege) PCSFObject
							.createInstance(typeName);
					PCSFHandler handler = aPrivilegeFromRole
							.getContentHandler(baseHandler);
					handler
							.handleAttributes(namespaceURI, localName,
									qLocalName, attr);
					privilegeFromRole.add(aPrivilegeFromRole);
					retObject = aPrivilegeFromRole;
				}
			} catch (Exception e) {
				// Only the message is kept; the original exception and its stack are not attached.
				throw new SAXException(e.getMessage());
			}
			return retObject;
		}

		public void characters(char[] ch, int offset, int len)
				throws SAXException {
			sb.append(ch, offset, len);
		}//end characters

		/**
		 * Text is read and trimmed before the element is checked. For example, "<role> admin
		 * </role>" adds "admin" to role. Each role end adds exactly one entry, so repeated role
		 * elements keep their document order.
		 */
		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException {
			String dataStr = sb.toString().trim();
			// When this object's own element closes, nothing is stored and the buffer is left as
			// is.
			if (("UMInstancePrivilege")
					.equals(localName)) {
				return;
			}
			if ("instanceName".equals(localName)) {
				instanceName = dataStr;
				sb.setLength(0);
			}
			if ("role".equals(localName)) {
				if (role == null) {
					role = new ArrayList();
				}
				role.add(dataStr);
				sb.setLength(0);
			}
		}//end endElement
	}
}
