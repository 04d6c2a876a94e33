/*
 * Holds the parameters for assigning a permission: lists of user and group references plus a
 * service name, with XML conversion and copying. serialize writes each list element as a nested
 * user or group element and then serviceName. The inner XMLContentHandler rebuilds them by
 * creating a child object for each user or group element and letting that child's own handler
 * parse it. getContentHandler caches one handler per object, and releaseContentHandler clears it
 * and passes the release on to every PCSFObject in both lists.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UserAndGroupAssignPermissionParam extends
PCSFObject implements Clones, Cloneable  {

	/**
	 * setUsers never leaves this null, because a null argument becomes a new empty list. The list
	 * passed in is kept rather than copied, and serialize requires every element to be a UserRef.
	 */
	protected java.util.List user = new java.util.ArrayList(1);

	protected java.util.List group = new java.util.ArrayList(1);

	protected String serviceName;

	public void setUsers(java.util.List aUser){
		this.user = aUser == null ? new java.util.ArrayList(1) : aUser;
	}
	
	public void setGroups(java.util.List aGroup){
		this.group = aGroup == null ? new java.util.ArrayList(1) : aGroup;
	}
	
	public void setServiceName(String aServiceName){
		this.serviceName = aServiceName;
	}
	
	/**
	 * Returns the live list, so a caller's changes modify this object directly.
	 */
	public java.util.List getUsers(){
		return user;
	}
	
	public java.util.List getGroups(){
		return group;
	}
	
	public String getServiceName(){
		return serviceName;
	}

	public String getClassName(){
		return "UserAndGroupAssignPermissionParam";
	}
	
	public String getClassNameSpace(){
		return "http://www.valmeto.com/pcsf/usermanagement";
	}
	
	public String getClassID() {
		return "http://www.valmeto.com/pcsf/usermanagement:UserAndGroupAssignPermissionParam:1.0.1";
	}

	public Object clone(){
		return clones(this);
	}
	
	public Object clones(Object other){
		UserAndGroupAssignPermissionParam clone = new UserAndGroupAssignPermissionParam();
		return clones(clone, other);
	}


	public Object clones(Object clone, Object other){
		super.clones(clone, other);	
		UserAndGroupAssignPermissionParam to =  (UserAndGroupAssignPermissionParam) clone;
		UserAndGroupAssignPermissionParam from =  (UserAndGroupAssignPermissionParam) other;
		// Each list is copied into a new ArrayList, and every element that implements Clones is
		// replaced by its own clone; other elements stay shared with the source. If the source
		// list is null, the target keeps the empty list it was constructed with.
		if (from.user!= null) {
			to.user = new java.util.ArrayList(from.user);
			
			Object obj; 
			for (int i=0; i<to.user.size();i++){
				obj = to.user.get(i);
				if (obj instanceof Clones){
					to.user.set(i, ((Clones) obj).clones(obj));
				} 
			}
		} 
		
		if (from.group!= null) {
			to.group = new java.util.ArrayList(from.group);
			
			Object obj; 
			for (int i=0; i<to.group.size();i++){
				obj = to.group.get(i);
				if (obj instanceof Clones){
					to.group.set(i, ((Clones) obj).clones(obj));
				} 
			}
		} 
		
		to.serviceName = from.serviceName;
		return clone;
	}

	public boolean equals(Object toObj) {
		if (toObj == null || !(this.getClass().equals(toObj.getClass()))) {
			return false;
		}
		boolean isEqual = false;

		UserAndGroupAssignPermissionParam other = (UserAndGroupAssignPermissionParam) toObj;
		isEqual = super.equals(toObj) &&
		
		
		ListUtility.equals(this.user, other.user) &&
		
		ListUtility.equals(this.group, other.group) &&
		
		ObjectUtility.equals(this.serviceName, other.serviceName);

		return isEqual;
	}
	
	private int hash;
  
	public int hashCode() {
		hash = 0;
		hash += super.hashCode();
		
		// List hashes follow java.util.List.hashCode, which depends on element order and on each
		// element's hashCode.
		hash += (user != null ? user.hashCode() : 0);
		
		hash += (group != null ? group.hashCode() : 0);
		hash += (serviceName != null ? serviceName.hashCode() : 0);
		return hash;
	}

	public void serialize(String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces)
		throws java.io.IOException {
		xmlOutput.write("\n<" + elementName);
		if (bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			// Cleared before the children are written, so nested UserRef and GroupRef elements do
			// not repeat the namespace declarations already placed on this element.
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"usermanagement:UserAndGroupAssignPermissionParam\" "+ " objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");
		
		// An empty list writes no elements at all, while serviceName is always written, as an
		// empty element when it is null. A list element that is not a UserRef or GroupRef makes
		// the cast throw ClassCastException.
		if (user != null) {
			com.valmeto.pcsf.metadata.UserRef tempuser;
			for (int i=0; i<user.size();i++){
				tempuser = (com.valmeto.pcsf.metadata.UserRef) user.get(i);
				tempuser.serialize("user", xmlOutput, bAddNamespaces);
			}
		} 
		if (group != null) {
			com.valmeto.pcsf.metadata.GroupRef tempgroup;
			for (int i=0; i<group.size();i++){
				tempgroup = (com.valmeto.pcsf.metadata.GroupRef) group.get(i);
				tempgroup.serialize("group", xmlOutput, bAddNamespaces);
			}
		} 
		xmlOutput.write("\n<serviceName>");

		if (serviceName != null) {
			String escapedserviceName = PCSFUtils.escapeString(serviceName);
			xmlOutput.write(escapedserviceName);
		}
		xmlOutput.write("</serviceName>");

		xmlOutput.write("\n</" + elementName + ">");
	}
	
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (handler == null) {
			handler = new XMLContentHandler(this, baseHandler);
		} 		
		return handler;
	}

	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
		// Children hold their own cached handlers, so each PCSFObject in both lists is released as
		// well; null entries and entries of other types are skipped.
		Object obj;
		for (int i=0; user != null && i<user.size();i++){
			obj = user.get(i);
			if (obj != null && obj instanceof PCSFObject){
				((PCSFObject) obj).releaseContentHandler();
				} 
			}
			 
		for (int i=0; group != null && i<group.size();i++){
			obj = group.get(i);
			if (obj != null && obj instanceof PCSFObject){
				((PCSFObject) obj).releaseContentHandler();
				} 
			}
			 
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
				Object retObject = parent;

		
				try {
					if ("user".equals(localName)) {
						// The type comes from the element's attributes when one is given, so a
						// subtype of UserRef can be created; otherwise the default class name
						// below is used.
						typeName = baseHandler.getObjectType(attr);
						com.valmeto.pcsf.metadata.UserRef aUser = null;
						if (user == null){
							user = new java.util.ArrayList();
						}
						//Without a type attribute, fall back to the element's default class
						if (typeName==null) typeName = "com.valmeto.pcsf.metadata.UserRef";
						aUser = (com.valmeto.pcsf.metadata.UserRef)createInstance(typeName); 
						PCSFHandler handler = aUser.getContentHandler(baseHandler);
						// The new child parses its own attributes, such as objVersion, is appended
						// in document order, and is returned in place of the parent for this
						// element.
						handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
						user.add(aUser);
						retObject = aUser; 
					}	

					if ("group".equals(localName)) {
						typeName = baseHandler.getObjectType(attr);
						com.valmeto.pcsf.metadata.GroupRef aGroup = null;
						if (group == null){
							group = new java.util.ArrayList();
						}
						//Without a type attribute, fall back to the element's default class
						if (typeName==null) typeName = "com.valmeto.pcsf.metadata.GroupRef";
						aGroup = (com.valmeto.pcsf.metadata.GroupRef)createInstance(typeName); 
						PCSFHandler handler = aGroup.getContentHandler(baseHandler);
						handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
						group.add(aGroup);
						retObject = aGroup; 
					}	

			} catch (Exception ee) {
				// Any failure, including an unknown type name or a failed cast, is rethrown as a
				// SAXException that carries only the original message.
				throw new SAXException(ee.getMessage());
			}
					
				return retObject;
		}

		public void characters(char[] ch, int offset, int len) throws SAXException{
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI,String localName, String qLocalName) throws SAXException {
			// Only serviceName is a text field here, because user and group content is handled by
			// the children's own handlers. For example, '<serviceName> svc </serviceName>' sets
			// serviceName to 'svc' and clears the buffer.
			String dataStr = sb.toString().trim();
			
			if ("UserAndGroupAssignPermissionParam".equals(localName)) {
				return;
			}
	
			if ("serviceName".equals(localName)) {
				serviceName = dataStr;
				sb.setLength(0);;
				
			}
	
		}
	}
}
