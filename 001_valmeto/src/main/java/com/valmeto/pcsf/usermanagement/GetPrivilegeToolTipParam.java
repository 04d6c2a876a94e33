/*
 * Carries two strings, idKey and serviceType, and moves them to and from XML and between copies.
 * serialize writes each one as a child element with escaped text. The nested XMLContentHandler
 * reads them back when those elements end, using the text gathered by characters. clones copies
 * both references, equals compares them through ObjectUtility, and hashCode adds their hashes to
 * the superclass hash. The handler is created lazily and dropped by releaseContentHandler.
 */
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

public class GetPrivilegeToolTipParam extends PCSFObject implements Clones,Cloneable {

	protected String idKey ;
	protected String serviceType ;
	protected PCSFHandler handler;
	private int hash;


    public GetPrivilegeToolTipParam(){
		super();
    }

	public void setIdKey(String aIdKey){
		idKey = aIdKey;
	}

	public void setServiceType(String aServiceType){
		serviceType = aServiceType;
	}

	public String getIdKey(){
		return idKey;
	}

	public String getServiceType(){
		return serviceType;
	}

	public String getClassName(){
		return "GetPrivilegeToolTipParam";
	}

	public String getClassNameSpace(){
		return "http://www.valmeto.com/pcsf/usermanagement";
	}

	public String getClassID(){
		return "http://www.valmeto.com/pcsf/usermanagement:GetPrivilegeToolTipParam:1.0.1";
	}

	public Object clone() {
		return this.clones(this);
	}

	public Object clones(Object other) {
		GetPrivilegeToolTipParam clone = new GetPrivilegeToolTipParam();
		return this.clones(clone, other);
	}

	/**
	 * Copying the references is enough for an independent copy because String is immutable.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		GetPrivilegeToolTipParam to = (GetPrivilegeToolTipParam)clone;
		GetPrivilegeToolTipParam from = (GetPrivilegeToolTipParam)other;

		to.idKey = from.idKey;
		to.serviceType = from.serviceType;

		return clone;
	}

	/**
	 * Demands the exact same runtime class, so subclass instances never equal base instances.
	 */
	public boolean equals(Object toObj) {

		if (toObj == null) {
			return false;
		}

		if (!this.getClass().equals(toObj.getClass())) {
			return false;
		}

		GetPrivilegeToolTipParam other = (GetPrivilegeToolTipParam) toObj;

		boolean isEqual = super.equals(toObj) &&
		ObjectUtility.equals(this.idKey, other.idKey) &&
		ObjectUtility.equals(this.serviceType, other.serviceType);

		return isEqual;
	}

	/**
	 * A null field adds 0. Example: with both fields null, the result equals super.hashCode().
	 */
	public int hashCode() {

		this.hash = 0;
		this.hash += super.hashCode();
		this.hash += (this.idKey != null ? this.idKey.hashCode() : 0);
		this.hash += (this.serviceType != null ? this.serviceType.hashCode() : 0);

		return this.hash;
	}

	/**
	 * A null field is written as an empty element, and endElement reads that back as an empty
	 * string. An XML round trip therefore turns null into an empty string and trims surrounding
	 * whitespace.
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces )throws IOException{

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" "+nsString);
			// Cleared so that any nested output would not repeat the declarations. This type
			// writes no nested objects.
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"usermanagement:GetPrivilegeToolTipParam\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if(objVersion != null ) {
			String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");
		xmlOutput.write("\n<idKey>");
		if(idKey != null) {
			String escapedidKey = PCSFUtils.escapeString(this.idKey);
			xmlOutput.write(escapedidKey);
		}
		xmlOutput.write("</idKey>");
		xmlOutput.write("\n<serviceType>");
		if(serviceType != null) {
			String escapedserviceType = PCSFUtils.escapeString(this.serviceType);
			xmlOutput.write(escapedserviceType);
		}
		xmlOutput.write("</serviceType>");


		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");

	}


	/**
	 * The first handler created is reused until releaseContentHandler clears it, even if a
	 * different baseHandler is passed later.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler){
		if (this.handler == null) {
			this.handler = new XMLContentHandler(this,baseHandler);
		}
		return this.handler;
	}

	public void releaseContentHandler(){
		super.releaseContentHandler();
		this.handler =  null;

	}

	/**
	 * Stores parsed values directly in the outer object's fields, since it is an inner class.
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
		 * Only the first attribute with the qualified name objVersion is used; duplicates and
		 * other attributes are ignored.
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
		 * There are no object-valued children, so this always returns the parent and the child
		 * elements' text stays with this handler.
		 */
		public Object handleElements(String namespaceURI, String localName,
			String qLocalName, Attributes attr)throws SAXException {

			String typeName = null;
			Object retObject = this.parent;

			return retObject;
		}


		public void characters(char[] ch, int offset, int len) throws SAXException{
			this.sb.append(ch,offset,len);
		}


		/**
		 * The buffer is emptied after each field is set, so the next field starts with fresh text.
		 * Example: for idKey holding " a1 " followed by a newline and serviceType holding "x", the
		 * fields become "a1" and "x", because the newline between the elements is trimmed away.
		 */
		public void endElement(String namespaceURI,String localName,String qLocalName)throws SAXException{

			String dataStr = this.sb.toString().trim();

			// Ending the enclosing element sets no field and leaves the buffer as it is.
			if ("GetPrivilegeToolTipParam".equals(localName)){
				return;
			}
			if ("idKey".equals(localName)){
			idKey = dataStr;
			this.sb.setLength(0);
			}
			if ("serviceType".equals(localName)){
			serviceType = dataStr;
			this.sb.setLength(0);
			}
		}

		}




}
