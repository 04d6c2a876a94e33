/*
 * Models an alert service: the state inherited from Service plus two lists, user holding plain
 * strings and userRef holding UserRef objects, with list-aware cloning, equality and hashing.
 * serialize writes the inherited fields, then each user as a text element and each userRef as a
 * nested object. The inner XMLContentHandler reverses this, creating child objects in
 * handleElements and collecting name and user text in endElement. Both lists start empty and the
 * setters swap null for an empty list, so neither the initializer nor the setters leave a list
 * null.
 */
package com.valmeto.pcsf.metadata;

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

public class AlertService
	extends com.valmeto.pcsf.metadata.Service
	implements java.lang.Cloneable, Clones
{

	/**
	 * User names as Strings; XML writes each as a user element, and a null entry becomes an empty
	 * one.
	 */
	protected List user;
	/**
	 * UserRef objects, each written as a nested userRef element.
	 */
	protected List userRef;
	protected PCSFHandler handler;
	/**
	 * Last value computed by hashCode; it is recomputed on every call, not reused.
	 */
	private int hash;


	{
		// Starting both lists empty rather than null lets the binary serializer call size()
		// without a null check.
		user = new ArrayList (1);
		userRef = new ArrayList (1);
	}

	public AlertService() {}

	/**
	 * Null is replaced by a new empty list; a non-null argument is stored by reference, so the
	 * caller's later changes show up here.
	 */
	public void setUsers(List aUser){
		user = (aUser == null ? new ArrayList (1) : aUser);
	}
	public void setUserRefs(List aUserRef){
		userRef = (aUserRef == null ? new ArrayList (1) : aUserRef);
	}
	public List getUsers(){
		return this.user;
	}
	public List getUserRefs(){
		return this.userRef;
	}

	public String getClassName() {return "AlertService";}

	public String getClassNameSpace() {return "http://www.valmeto.com/pcsf/metadata";}

	public String getClassID() {return "http://www.valmeto.com/pcsf/metadata:AlertService:1.0.1";}

	public Object clone() {
		return clones(this); 
	}
	
	public Object clones(Object other) {
		AlertService clone = new AlertService();
		return clones(clone, other);
	}
	
	/**
	 * Copies Service state via super.clones, then gives the copy its own lists: elements that
	 * implement Clones are replaced by their clones, while others, such as the Strings in user,
	 * are shared. If a source list is null, the target keeps its initializer's empty list.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		AlertService to = (AlertService)clone;
		AlertService from = (AlertService)other;
		
		if (from.user != null) {
			to.user = new ArrayList(from.user);
			for (int i = 0; i < to.user.size(); i++) {
				Object obj = to.user.get(i);
				if (obj instanceof Clones)
					to.user.set(i, ((Clones)obj).clones(obj));
			}
		}
		
		
		if (from.userRef != null) {
			to.userRef = new ArrayList(from.userRef);
			for (int i = 0; i < to.userRef.size(); i++) {
				Object obj = to.userRef.get(i);
				if (obj instanceof Clones)
					to.userRef.set(i, ((Clones)obj).clones(obj));
			}
		}
		
		
		
		return clone;
	}
	
	/**
	 * Requires the exact same runtime class, so a subclass instance never equals an AlertService;
	 * Service state and both lists, compared by ListUtility, must all match.
	 */
	public boolean equals(Object toObj) {
		if (toObj == null) return false;
		if (!this.getClass().equals(toObj.getClass())) return false;

		AlertService other = (AlertService)toObj;
		boolean isEqual = true;
		isEqual &= super.equals(toObj);
		
		isEqual &= ListUtility.equals(this.user, other.user);
		isEqual &= ListUtility.equals(this.userRef, other.userRef);
		
		
		return isEqual;
	}
	
	/**
	 * Sum of the Service hash and both lists' hashCode values, with a null list counting as 0; int
	 * addition wraps on overflow.
	 */
	public int hashCode() {
		this.hash = 0;
		this.hash += super.hashCode();
		this.hash += (this.user != null ? this.user.hashCode() : 0);
		this.hash += (this.userRef != null ? this.userRef.hashCode() : 0);
		
		return this.hash;
	}

	//****************** Serialization Helper Methods *******************
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
		throws IOException
	{
		xmlOutput.write("\n<" );
		xmlOutput.write(elementName);
		// Only this element gets the namespace declarations; the children below receive the
		// cleared flag.
		if(bAddNamespaces){
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"metadata:AlertService\" ");
		xmlOutput.write(" objVersion");
		xmlOutput.write("=\"");
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">" );

//write out component name fields		
		xmlOutput.write("\n<name>");
		if (name != null) {
			String escapedname = PCSFUtils.escapeString(name);
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("</name>" );

//write out arrays	
		if(option != null) {
			for(int i=0; i<option.size(); i++) {
				Option tempoption = (Option)option.get(i);
				tempoption.serialize("option", xmlOutput, bAddNamespaces);
			}
		}
		if(optionGroup != null) {
			for(int i=0; i<optionGroup.size(); i++) {
				OptionGroup tempoptionGroup = (OptionGroup)optionGroup.get(i);
				tempoptionGroup.serialize("optionGroup", xmlOutput, bAddNamespaces);
			}
		}
		if(process != null) {
			for(int i=0; i<process.size(); i++) {
				Process tempprocess = (Process)process.get(i);
				tempprocess.serialize("process", xmlOutput, bAddNamespaces);
			}
		}
		if(serviceRef != null) {
			for(int i=0; i<serviceRef.size(); i++) {
				ServiceRef tempserviceRef = (ServiceRef)serviceRef.get(i);
				tempserviceRef.serialize("serviceRef", xmlOutput, bAddNamespaces);
			}
		}
		// Users come after the four inherited lists and before userRef; e.g. user ["ops", null]
		// writes <user>ops</user><user></user>, which reads back as "ops" and "".
		if(user != null) {
			for (int i=0; i<user.size(); i++) {
				String tempuser = (String)user.get(i);
				xmlOutput.write("\n<user>");
				if(tempuser != null) {
					xmlOutput.write(PCSFUtils.escapeString(tempuser));
				}
				xmlOutput.write("</user>" );
			}
		}
		if(userRef != null) {
			for(int i=0; i<userRef.size(); i++) {
				UserRef tempuserRef = (UserRef)userRef.get(i);
				tempuserRef.serialize("userRef", xmlOutput, bAddNamespaces);
			}
		}
		xmlOutput.write("\n</" );
		xmlOutput.write(elementName);
		xmlOutput.write(">" );
	} // serialize()
	
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (handler == null) {
			handler = new XMLContentHandler(this, baseHandler);
		}
		return handler;
	}
	
	/**
	 * Besides this object's handler, releases the handlers of every PCSFObject element in both
	 * lists; the instanceof test skips the String users.
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
		
		Object obj;
		for (int i = 0; user != null && i < user.size(); i++) {
			obj = user.get(i);
			if (obj != null && obj instanceof PCSFObject)
				((PCSFObject)obj).releaseContentHandler();
		}
		for (int i = 0; userRef != null && i < userRef.size(); i++) {
			obj = userRef.get(i);
			if (obj != null && obj instanceof PCSFObject)
				((PCSFObject)obj).releaseContentHandler();
		}
		
	}
	
	/**
	 * Reads the attributes and child elements of this object from the incoming SAX stream.
	 */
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
	
		/**
		 * Takes the first objVersion attribute only; every other attribute is ignored.
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
			String attrName;
			boolean isSetobjVersion = false;
			if (attr != null) {
				int countAttributes = attr.getLength();
				for(int attrIndex = 0;attrIndex < countAttributes;attrIndex++) {
					attrName = attr.getQName(attrIndex);
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
						continue;
					}
				}
			}
		}
		
		/**
		 * Adds a userRef branch to the inherited child tags; user has no branch here because it
		 * carries only text and is collected in endElement. Returns the created child, or parent
		 * for a tag that matches no branch.
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr)
			  throws SAXException{
			String typeName = null;
			Object retObject = parent;
			try {
				if ("option".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					Option aOption = null;
					if (option == null) {
						option = new ArrayList();
					}
					
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.Option";
					}
					aOption = (Option)PCSFObject.createInstance(typeName);
					PCSFHandler handler = aOption.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					option.add(aOption);
					retObject = aOption;
				}
				
				if ("optionGroup".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					OptionGroup aOptionGroup = null;
					if (optionGroup == null) {
						optionGroup = new ArrayList();
					}
					
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.OptionGroup";
					}
					aOptionGroup = (OptionGroup)PCSFObject.createInstance(typeName);
					PCSFHandler handler = aOptionGroup.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					optionGroup.add(aOptionGroup);
					retObject = aOptionGroup;
				}
				
				if ("process".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					Process aProcess = null;
					if (process == null) {
						process = new ArrayList();
					}
					
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.Process";
					}
					aProcess = (Process)PCSFObject.createInstance(typeName);
					PCSFHandler handler = aProcess.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					process.add(aProcess);
					retObject = aProcess;
				}
				
				if ("serviceRef".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					ServiceRef aServiceRef = null;
					if (serviceRef == null) {
						serviceRef = new ArrayList();
					}
					
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.ServiceRef";
					}
					aServiceRef = (ServiceRef)PCSFObject.createInstance(typeName);
					PCSFHandler handler = aServiceRef.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					serviceRef.add(aServiceRef);
					retObject = aServiceRef;
				}
				
				if ("userRef".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					UserRef aUserRef = null;
					if (userRef == null) {
						userRef = new ArrayList();
					}
					
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.UserRef";
					}
					aUserRef = (UserRef)PCSFObject.createInstance(typeName);
					PCSFHandler handler = aUserRef.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					userRef.add(aUserRef);
					retObject = aUserRef;
				}
				
			} catch (Exception e) {
				throw new SAXException(e.getMessage());
			}
			return retObject;
		}

		public void characters(char[] ch,int offset,int len) throws SAXException { 
			sb.append(ch,offset,len);
		}
	
		/**
		 * Trimmed text is assigned to name or appended to user, and the buffer is cleared after
		 * each; e.g. <user> a </user> adds "a", and an empty user element adds "".
		 */
		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
			String dataStr = sb.toString().trim();

			if("AlertService".equals(localName)) {
				return;
			}
			if("name".equals(localName)){
				name = dataStr;
				sb.setLength(0);
			}
			if("user".equals(localName)){
				String tempVal = dataStr;
				if(user == null) {
					user = new ArrayList();
				}
				user.add(tempVal);
				sb.setLength(0);
			}
		}
	} // end of class XMLContentHandler
}
