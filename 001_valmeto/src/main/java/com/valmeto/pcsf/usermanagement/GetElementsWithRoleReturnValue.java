/*
 * Holds two lists of UMElementWithRole entries, one for users and one for groups, and moves them
 * to and from XML and between copies. serialize writes one element with a userElement or
 * groupElement child per entry. The nested XMLContentHandler rebuilds the lists during SAX
 * parsing: it creates an entry for each such child, hands it the child's attributes and returns it
 * as the object for that child. clones copies both lists and clones each entry that implements
 * Clones, while equals and hashCode combine the superclass result with both lists. The handler is
 * created lazily and kept until releaseContentHandler drops it and the handlers of the entries.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetElementsWithRoleReturnValue extends PCSFObject implements Clones,Cloneable {

	/**
	 * Entries are cast to UMElementWithRole when serialized, so any other entry type fails with
	 * ClassCastException there. The constructor and setters keep this non-null, but the parser
	 * still guards against null.
	 */
	protected List userElement ;
	protected List groupElement ;
	protected PCSFHandler handler;
	/**
	 * Scratch field that hashCode overwrites on every call; it caches nothing between calls.
	 */
	private int hash;


    public GetElementsWithRoleReturnValue(){
		super();
		userElement = new ArrayList(1);
		groupElement = new ArrayList(1);
    }

	/**
	 * A null argument becomes an empty list, so the getters stay non-null after a setter call. A
	 * non-null list is stored as given, so later changes the caller makes to it show through here.
	 */
	public void setUserElements(List aUserElement){
		userElement = (aUserElement == null) ? new ArrayList(1) : aUserElement;
	}

	public void setGroupElements(List aGroupElement){
		groupElement = (aGroupElement == null) ? new ArrayList(1) : aGroupElement;
	}

	public List getUserElements(){
		return userElement;
	}

	public List getGroupElements(){
		return groupElement;
	}

	public String getClassName(){
		return "GetElementsWithRoleReturnValue";
	}

	public String getClassNameSpace(){
		return "http://www.valmeto.com/pcsf/usermanagement";
	}

	public String getClassID(){
		return "http://www.valmeto.com/pcsf/usermanagement:GetElementsWithRoleReturnValue:1.0.1";
	}

	/**
	 * Goes through clones, which builds a fresh instance with the constructor rather than
	 * Object.clone, so the copy gets its own lists.
	 */
	public Object clone() {
		return this.clones(this);
	}

	public Object clones(Object other) {
		GetElementsWithRoleReturnValue clone = new GetElementsWithRoleReturnValue();
		return this.clones(clone, other);
	}

	/**
	 * The superclass copies its own state first. Each list is then copied into a new ArrayList,
	 * and each entry that implements Clones is replaced by its own clone, while other entries stay
	 * shared. Example: a user list holding one cloneable entry and one plain object yields a new
	 * list with one new copy and one shared reference.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		GetElementsWithRoleReturnValue to = (GetElementsWithRoleReturnValue)clone;
		GetElementsWithRoleReturnValue from = (GetElementsWithRoleReturnValue)other;

		// When the source list is null, the target keeps the empty list its constructor made
		// instead of becoming null.
		if(from.userElement != null) {
			to.userElement = new ArrayList(from.userElement);
			for(int i = 0; i < to.userElement.size();i++){
				Object obj = to.userElement.get(i);
	    		if(obj instanceof Clones){
					to.userElement.set(i, ((Clones)obj).clones(obj));
				}
			}
		}

		if(from.groupElement != null) {
			to.groupElement = new ArrayList(from.groupElement);
			for(int i = 0; i < to.groupElement.size();i++){
				Object obj = to.groupElement.get(i);
	    		if(obj instanceof Clones){
					to.groupElement.set(i, ((Clones)obj).clones(obj));
				}
			}
		}

		return clone;
	}

	/**
	 * Demands the exact same runtime class, so a subclass instance never equals a base instance;
	 * the lists are compared through ListUtility.
	 */
	public boolean equals(Object toObj) {

		if (toObj == null) {
			return false;
		}

		if (!this.getClass().equals(toObj.getClass())) {
			return false;
		}

		GetElementsWithRoleReturnValue other = (GetElementsWithRoleReturnValue) toObj;

		boolean isEqual = super.equals(toObj) &&
		ListUtility.equals(this.userElement, other.userElement) &&
		ListUtility.equals(this.groupElement, other.groupElement);

		return isEqual;
	}

	/**
	 * The result is the int sum of the superclass hash and both list hashes, and it wraps on
	 * overflow. A List hash depends on entry order, so the same entries in a different order
	 * normally give a different value.
	 */
	public int hashCode() {

		this.hash = 0;
		this.hash += super.hashCode();
		this.hash += (this.userElement != null ? this.userElement.hashCode() : 0);
		this.hash += (this.groupElement != null ? this.groupElement.hashCode() : 0);

		return this.hash;
	}

	/**
	 * Namespace declarations are written only on this element when bAddNamespaces is set. The
	 * objVersion attribute is always written and is left empty when objVersion is null. All user
	 * entries come before all group entries, and each child is named after its list.
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces )throws IOException{

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" "+nsString);
			// Clearing the flag before the children are written keeps the nested elements from
			// repeating the namespace declarations.
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"usermanagement:GetElementsWithRoleReturnValue\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if(objVersion != null ) {
			String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");
		UMElementWithRole tempuserElement = null;
		if (userElement != null){
			for (int i=0;i < userElement.size();i++){
				tempuserElement = (UMElementWithRole) userElement.get(i) ;
				tempuserElement.serialize("userElement", xmlOutput,bAddNamespaces);
			}
		}
		UMElementWithRole tempgroupElement = null;
		if (groupElement != null){
			for (int i=0;i < groupElement.size();i++){
				tempgroupElement = (UMElementWithRole) groupElement.get(i) ;
				tempgroupElement.serialize("groupElement", xmlOutput,bAddNamespaces);
			}
		}


		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");

	}


	/**
	 * Once a handler exists it is returned on later calls even if a different baseHandler is
	 * passed; only releaseContentHandler resets it.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler){
		if (this.handler == null) {
			this.handler = new XMLContentHandler(this,baseHandler);
		}
		return this.handler;
	}

	/**
	 * Walks both lists and releases the handler of each entry that is a PCSFObject, so a parsed
	 * tree can be released from its root.
	 */
	public void releaseContentHandler(){
		super.releaseContentHandler();
		this.handler =  null;
		for(int i = 0; this.userElement != null && i < this.userElement.size(); i++){
			Object obj = this.userElement.get(i);
			if (obj != null && obj instanceof PCSFObject){
				((PCSFObject) obj).releaseContentHandler();
			}
		}

		for(int i = 0; this.groupElement != null && i < this.groupElement.size(); i++){
			Object obj = this.groupElement.get(i);
			if (obj != null && obj instanceof PCSFObject){
				((PCSFObject) obj).releaseContentHandler();
			}
		}

	}

	/**
	 * As an inner class it writes straight into the outer object's objVersion and lists, so the
	 * parsed data lands on the instance that created it, which getContentHandler also passes as
	 * parent.
	 */
	public class XMLContentHandler implements PCSFHandler{
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler){
			this.parent = toParent;
			this.baseHandler = toBaseHandler;
			this.sb = new StringBuffer();
		}

		/**
		 * Only the first attribute whose qualified name is objVersion is taken; later duplicates
		 * and all other attributes are ignored.
		 */
		public void handleAttributes(String namespaceURI, String localName,
			String qLocalName, Attributes attr)throws SAXException {

			boolean isSetobjVersion = false;
			if (attr != null) {
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
				{
					String attrName = attr.getQName(attrIndex);

					if (isSetobjVersion == false && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
				}
			}
		 }


		/**
		 * For a userElement or groupElement child, the type comes from baseHandler, with
		 * UMElementWithRole as the fallback. The instance is created by that name, receives the
		 * attributes, is appended to the matching list and is returned. Any other name returns the
		 * parent. A failure, such as an unknown or incompatible type, is rethrown as a
		 * SAXException carrying only the message.
		 */
		public Object handleElements(String namespaceURI, String localName,
			String qLocalName, Attributes attr)throws SAXException {

			String typeName = null;
			Object retObject = this.parent;

			try{

				if( "userElement".equals(localName)) {
     					typeName = this.baseHandler.getObjectType(attr);
						UMElementWithRole aUserElement = null;

						if(userElement == null) {
							userElement = new ArrayList();
						}

						if( typeName == null ) {
							typeName = "com.valmeto.pcsf.usermanagement.UMElementWithRole";
						}

						aUserElement = (UMElementWithRole)PCSFObject.createInstance(typeName);
						PCSFHandler handler = aUserElement.getContentHandler(this.baseHandler);
						handler.handleAttributes(namespaceURI,localName,qLocalName,attr);

						userElement.add(aUserElement);
						retObject = aUserElement;

     			}

				if( "groupElement".equals(localName)) {
     					typeName = this.baseHandler.getObjectType(attr);
						UMElementWithRole aGroupElement = null;

						if(groupElement == null) {
							groupElement = new ArrayList();
						}

						if( typeName == null ) {
							typeName = "com.valmeto.pcsf.usermanagement.UMElementWithRole";
						}

						aGroupElement = (UMElementWithRole)PCSFObject.createInstance(typeName);
						PCSFHandler handler = aGroupElement.getContentHandler(this.baseHandler);
						handler.handleAttributes(namespaceURI,localName,qLocalName,attr);

						groupElement.add(aGroupElement);
						retObject = aGroupElement;

     			}

			}catch(Exception e){
				throw new SAXException(e.getMessage());
			}

			return retObject;
		}


		/**
		 * Text is gathered across callbacks because SAX may split one text node into several
		 * calls.
		 */
		public void characters(char[] ch, int offset, int len) throws SAXException{
			this.sb.append(ch,offset,len);
		}


		/**
		 * This type has no text-valued children, so endElement sets no field for any element name.
		 */
		public void endElement(String namespaceURI,String localName,String qLocalName)throws SAXException{

			String dataStr = this.sb.toString().trim();

			if ("GetElementsWithRoleReturnValue".equals(localName)){
				return;
			}
		}

		}




}
