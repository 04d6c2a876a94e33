package com.valmeto.pcsf.metadata;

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
 * Represents privilege to the user and namespace
 */
public class Permission extends PCSFObject implements Clones, Cloneable {

		protected String userName;


		protected String nameSpace;


		public void setUserName(String aUserName){
			this.userName = aUserName;
		}

		public void setNameSpace(String aNameSpace){
			this.nameSpace = aNameSpace;
		}

	  	public String getUserName(){
			return this.userName;
		}

	  	public String getNameSpace(){
			return this.nameSpace;
		}
		
	/**
	 * Returns the class name i.e Permission
	 * @return Class name - Permission 
	 */
	public String getClassName(){return "Permission";}

	/**
	 * Returns the namespace under which Permission is defined.
	 * @return Namespace under which Permission is defined.
	 */
	public String getClassNameSpace(){return "http://www.valmeto.com/pcsf/metadata";}

	/**
	 * Returns the ID i.e namespace followed by the class name followed by the version.  
	 * @return ID i.e namespace followed by class name followed by the version.  
	 */
	public String getClassID(){ return "http://www.valmeto.com/pcsf/metadata:Permission:1.0.1";}

	
	public Permission() {
		
	}
	
	/**
	 * Returns a copy of the current object.
	 */
	public Object clone(){
		return clones(this);
	}
	
	/**
	 * Returns an object which copies the currents object.
	 */
	public Object clones(Object other){
		Permission clone = new Permission();
		return clones(clone,other);
	}

	
	
	/**
	 * Copies other into clone. The clone must be an instance of the same class.
	 */
	public Object clones(Object clone, Object other){
		// Base state is copied first. The strings are then shared, which is harmless because Java
		// strings are immutable.
		super.clones(clone,other);
		Permission to = (Permission)clone;
		Permission from = (Permission)other;
		// userName
		to.userName  = from.userName ;
		
		// nameSpace
		to.nameSpace  = from.nameSpace ;
		
		return clone;
	}
	
	
	public boolean equals(Object toObj){
		if(toObj == null){
			return false;
		}
		// An exact class match is required, so a subclass instance never equals a Permission even
		// when its fields match, and the check holds in both directions.
		if(!getClass().equals(toObj.getClass()))
		{
			return false;
		}
		Permission other = (Permission)toObj; 
		// Equality covers the base state plus both strings.
		boolean isEqual = super.equals(toObj) && ObjectUtility.equals(this.userName,other.userName)&& ObjectUtility.equals(this.nameSpace,other.nameSpace);
	    return isEqual;
	}
	
	/**
	 * Hash value for this object.
	 */
	private int hash;
	/**
	 * The hash is recomputed on every call; the field only holds the last result. Null strings
	 * contribute 0.
	 */
	public int hashCode(){
		hash = 0;
		hash += super.hashCode();
		
			hash +=  userName != null? userName.hashCode():0;
		
			hash +=  nameSpace != null? nameSpace.hashCode():0;
		
		return hash;
	}
	
	/**
	 * Writes this object's representation to the outputStream Writer in XML format.
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException{

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		
		if(bAddNamespaces){		
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" "+ nsString);	
			bAddNamespaces=false;
		}	
		xmlOutput.write(" xsi:type=\"metadata:Permission\" ");

                xmlOutput.write(" objVersion");
                xmlOutput.write("=");

                xmlOutput.write("\"");
                // A null objVersion is written as an empty attribute value.
                if(this.objVersion != null){
                String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
                xmlOutput.write(escapedobjVersion);
                }
                xmlOutput.write("\"");
		xmlOutput.write(">");
		
		// Both elements are always written, empty when null, so null fields come back from XML as
		// "".
		xmlOutput.write("\n<userName>");
		if(this.userName!=null) {
		String escapeduserName = PCSFUtils.escapeString(this.userName);
		xmlOutput.write(escapeduserName);
		}
		xmlOutput.write("</userName>");
		
		xmlOutput.write("\n<nameSpace>");
		if(this.nameSpace!=null) {
		String escapednameSpace = PCSFUtils.escapeString(this.nameSpace);
		xmlOutput.write(escapednameSpace);
		}
		xmlOutput.write("</nameSpace>");
		
		
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
		
	}
	
	protected PCSFHandler handler;	
	/**
	 * Factory method to retrieve a handler capable for parsing the output streams for this object 
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler ) {
		// The handler is created once; a later baseHandler is ignored until releaseContentHandler
		// runs.
		if(handler == null){
			handler = new XMLContentHandler(this,baseHandler);
		}
		return handler;
	}
	
	/**
	 * Frees any pooled resources referenced. 
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler= null;
	}
	
	public class XMLContentHandler implements PCSFHandler {
		//Object mem vars
		
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		//End Object mem vars
		protected StringBuffer sb;
		XMLContentHandler(PCSFObject toParent,PCSFSaxHandler toBaseHandler) {
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}
		/**
		 * Handle attributes for this object.
		 */
		public void handleAttributes(String namespaceURI,String localName,String qLocalName,Attributes attr)throws SAXException {
			boolean isSetobjVersion = false;
			if(attr!= null) {
				int countAttributes = attr.getLength();
				for(int attrIndex=0;attrIndex<countAttributes;attrIndex++) {
					String attrName = attr.getQName(attrIndex);
					// objVersion is the only attribute read, and its first occurrence wins.
					if(!isSetobjVersion && "objVersion".equals(attrName)){
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
				}
			}
		}
		
		/**
		 * Handle elements for this object.
		 */
		public Object handleElements(String namespaceURI,String localName,String qLocalName,Attributes attr)throws SAXException {
			String typeName =null;
			// Permission has no child objects, so this object always remains the parse target.
			Object retObject = parent;
						
			return retObject;
		}
		
		/** 
		 * Handle character data for this obect
		 */
		public void characters(char[] ch, int offset, int len) throws SAXException {
			sb.append(ch, offset, len);
		}    
		
		/**
		 * Handles end of the current element so as to get the token data and handle it
		 */
		public void endElement(String namespaceURI,String localName,String qLocalName) throws SAXException {
			
				// Accumulated text is trimmed, so leading and trailing whitespace in either field
				// is lost.
				String dataStr = sb.toString().trim();
			
				if("Permission".equals(localName)) {
	             return;
	         }
        
				 if("userName".equals(localName)) {
					
								userName = dataStr;
						// Clearing the buffer keeps userName text from being prepended to
						// nameSpace.
						sb.setLength(0);
						
				}		
				 if("nameSpace".equals(localName)) {
					
								nameSpace = dataStr;
						sb.setLength(0);
						
				} 
		}
		
		
	}
}
