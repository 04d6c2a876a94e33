/*
 * Models a service as a name plus four child lists: options, option groups, processes and service
 * references. It supports XML output, SAX-driven parsing and deep copies. serialize writes the
 * element's attributes and then each child in list order, passing the namespace flag down only
 * once. Parsing runs through the inner handler that getContentHandler supplies, which fills the
 * enclosing object's fields and appends newly built children to its lists. The handler is cached
 * per instance; releaseContentHandler clears it along with the handlers of every child.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Class Service [PCSF:Service:1.0.1].
 *
 */
public abstract class Service extends PCSFObject implements Clones {


	/** Attribute 'name' of class {@link Service}.
	 * Type: EString.
	 *  */
	protected String name;
	
	/** Attribute 'option' of class {@link Service}.
	 * Type: Option.
	 * 0..* Objects allowed.
	 *  */
	protected List option = new ArrayList( 1 ); 
	
	/** Attribute 'optionGroup' of class {@link Service}.
	 * Type: OptionGroup.
	 * 0..* Objects allowed.
	 *  */
	protected List optionGroup = new ArrayList( 1 ); 
	
	/** Attribute 'process' of class {@link Service}.
	 * Type: Process.
	 * 0..* Objects allowed.
	 *  */
	protected List process = new ArrayList( 1 ); 
	
	/** Attribute 'serviceRef' of class {@link Service}.
	 * Type: ServiceRef.
	 * 0..* Objects allowed.
	 *  */
	protected List serviceRef = new ArrayList( 1 ); 
	
	/**
	 * Parsing handler for this object, created on the first getContentHandler call and cleared by
	 * releaseContentHandler; null means none is cached.
	 */
	protected com.valmeto.pcsf.common.parser.PCSFHandler handler; 
	
	/**
	 * Only hashCode uses this field, and it recomputes it from zero on each call.
	 */
	private int hash;
	
	
	/**
	* Default Constructor for entity Service.
	* 
	**/
 	public Service() {
	}

	
	/**
	* Setter for Attribute 'name' of class {@link Service}.
	*
	**/ 
	public void setName( String aName  ) {
		 name = aName ;
	}


	/**
	* Setter for property option.
	*
	* @param aOption
	* @uml.property name="option"
	**/
	public void setOptions( List aOption ) {
		// A null argument is replaced by a new empty list, so the setter never leaves the field
		// null and the binary serializer can call size on it; the other three list setters work
		// the same way. A non-null list is stored as given, so later changes made by the caller
		// show through.
		option = aOption ==  null?new ArrayList( 1 ): aOption;
	}

	/**
	* Setter for property optionGroup.
	*
	* @param aOptionGroup
	* @uml.property name="optionGroup"
	**/
	public void setOptionGroups( List aOptionGroup ) {
		optionGroup = aOptionGroup ==  null?new ArrayList( 1 ): aOptionGroup;
	}

	/**
	* Setter for property process.
	*
	* @param aProcess
	* @uml.property name="process"
	**/
	public void setProcesses( List aProcess ) {
		process = aProcess ==  null?new ArrayList( 1 ): aProcess;
	}

	/**
	* Setter for property serviceRef.
	*
	* @param aServiceRef
	* @uml.property name="serviceRef"
	**/
	public void setServiceRefs( List aServiceRef ) {
		serviceRef = aServiceRef ==  null?new ArrayList( 1 ): aServiceRef;
	}

	/**
	* Getter for property name.
	*
	* @return name
	* @uml.property name="name"
	**/
	public String getName()  {
		return name;
	}

	/**
	* Getter for property option.
	*
	* @return option
	* @uml.property name="option"
	**/
	public List getOptions()  {
		return option;
	}

	/**
	* Getter for property optionGroup.
	*
	* @return optionGroup
	* @uml.property name="optionGroup"
	**/
	public List getOptionGroups()  {
		return optionGroup;
	}

	/**
	* Getter for property process.
	*
	* @return process
	* @uml.property name="process"
	**/
	public List getProcesses()  {
		return process;
	}

	/**
	* Getter for property serviceRef.
	*
	* @return serviceRef
	* @uml.property name="serviceRef"
	**/
	public List getServiceRefs()  {
		return serviceRef;
	}



	public String 	getClassName() {
		return "Service";

	}

	public String 	getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/metadata";
	}

	 public String 	getClassID() {
	 	return "http://www.valmeto.com/pcsf/metadata:Service:1.0.1";
	 }


	/**
	 * Copies the name. Then, for each list present in the source, it builds a new list and
	 * replaces every element that implements Clones with the result of its one-argument clones.
	 * Other elements stay shared between both objects, and a list that is null in the source
	 * leaves the target's list as it was.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		Service to = (Service) clone;
		Service from = (Service) other;
		to.name = from.name;
		if (from.option != null) {
			to.option = new ArrayList(from.option);
			for (int i = 0; i < to.option.size(); i++) {
				Object obj = to.option.get(i);
				if (obj instanceof Clones) {
					to.option.set(i, ((Clones)obj).clones(obj));
				}
			}
		}
		if (from.optionGroup != null) {
			to.optionGroup = new ArrayList(from.optionGroup);
			for (int i = 0; i < to.optionGroup.size(); i++) {
				Object obj = to.optionGroup.get(i);
				if (obj instanceof Clones) {
					to.optionGroup.set(i, ((Clones)obj).clones(obj));
				}
			}
		}
		if (from.process != null) {
			to.process = new ArrayList(from.process);
			for (int i = 0; i < to.process.size(); i++) {
				Object obj = to.process.get(i);
				if (obj instanceof Clones) {
					to.process.set(i, ((Clones)obj).clones(obj));
				}
			}
		}
		if (from.serviceRef != null) {
			to.serviceRef = new ArrayList(from.serviceRef);
			for (int i = 0; i < to.serviceRef.size(); i++) {
				Object obj = to.serviceRef.get(i);
				if (obj instanceof Clones) {
					to.serviceRef.set(i, ((Clones)obj).clones(obj));
				}
			}
		}
		return clone;
	}


	/**
	 * The runtime class must match exactly, so two different subclasses never compare equal even
	 * with identical fields. After that, the superclass check, the name and all four lists must
	 * match.
	 */
	public boolean equals(Object toObj) {
		if( toObj == null ) {
			return false;
		}
		if( !getClass().equals(toObj.getClass()) ) {
			return false;
		}

		Service other = (Service)toObj;
			
		boolean isEqual = 
			super.equals(toObj) &&
			ObjectUtility.equals(name, other.name) &&
			ListUtility.equals(option, other.option) &&
			ListUtility.equals(optionGroup, other.optionGroup) &&
			ListUtility.equals(process, other.process) &&
			ListUtility.equals(serviceRef, other.serviceRef);

		return isEqual;
	}


	/**
	 * Sums the superclass hash and the hashes of the name and four lists, with null counting as
	 * zero, and int overflow wraps. For example, name "a" (hash 97) with four empty lists (hash 1
	 * each) adds 101 to the superclass hash.
	 */
	public int hashCode() {
		hash = 0;
		hash += super.hashCode();
		hash += (name != null ? name.hashCode() : 0);
		hash += (option != null ? option.hashCode() : 0);
		hash += (optionGroup != null ? optionGroup.hashCode() : 0);
		hash += (process != null ? process.hashCode() : 0);
		hash += (serviceRef != null ? serviceRef.hashCode() : 0);
		return hash;
	} 

	/**
	 * Writes one element named elementName with a fixed xsi:type and an objVersion attribute, then
	 * a name element, then each child under its own element name. For example, with bAddNamespaces
	 * false, elementName "svc", objVersion null, name "mail" and empty lists, the output is a
	 * newline, <svc xsi:type="metadata:Service"  objVersion="">, a newline, <name>mail</name>, a
	 * newline and </svc>.
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		/* write namespaces */
		if( bAddNamespaces ) {
			String nsString = PCSFUtils.getNamespacesString();			
			xmlOutput.write(" " + nsString);
			// Clearing the flag makes every child below be written without namespace declarations,
			// so they appear once, on this element.
			bAddNamespaces = false; /* do not add namespaces for next elements  */
		}
				
		/* write xsi:type attribute */
		xmlOutput.write(" xsi:type=\"metadata:Service\" ");
				  /* write attribute objVersion */
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");		
		// A null objVersion still writes the attribute, with an empty value.
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);		
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
				  xmlOutput.write(">");

		/*  write name  */		
		xmlOutput.write("\n<name>");		
		// A null name gives an empty name element, which this class's endElement reads back as an
		// empty string rather than null.
		if (name != null) {
			String escapedname = PCSFUtils.escapeString(name);		
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("</name>");	
		if (option!= null) {
			for (int i=0; i< option.size(); i++) {
				// Each element is cast to its declared child type, so a list holding any other
				// kind of object throws ClassCastException partway through the output; the three
				// loops below behave the same way.
				Option tempoption=(Option)option.get(i);
				tempoption.serialize("option", xmlOutput, bAddNamespaces);
			}
		}

		
		if (optionGroup!= null) {
			for (int i=0; i< optionGroup.size(); i++) {
				OptionGroup tempoptionGroup=(OptionGroup)optionGroup.get(i);
				tempoptionGroup.serialize("optionGroup", xmlOutput, bAddNamespaces);
			}
		}

		
		if (process!= null) {
			for (int i=0; i< process.size(); i++) {
				Process tempprocess=(Process)process.get(i);
				tempprocess.serialize("process", xmlOutput, bAddNamespaces);
			}
		}

		
		if (serviceRef!= null) {
			for (int i=0; i< serviceRef.size(); i++) {
				ServiceRef tempserviceRef=(ServiceRef)serviceRef.get(i);
				tempserviceRef.serialize("serviceRef", xmlOutput, bAddNamespaces);
			}
		}


		xmlOutput.write("\n</"); 
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}


	/**
	 * Returns the same cached handler on every call until releaseContentHandler clears it, and the
	 * baseHandler passed on later calls is ignored while a handler is cached.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if(handler == null) {
			handler = new XMLContentHandler(this, baseHandler);
		}
		return handler;
	}
	

	/**
	 * Drops this object's handler and then releases the handler of each PCSFObject child in all
	 * four lists. One call on the root therefore clears a whole parsed tree.
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
		for(int i=0; option!=null && i < option.size(); i++) {
			Object obj = option.get(i);
			if (obj != null && obj instanceof PCSFObject) {
				((PCSFObject)obj).releaseContentHandler();
			}
		}
		for(int i=0; optionGroup!=null && i < optionGroup.size(); i++) {
			Object obj = optionGroup.get(i);
			if (obj != null && obj instanceof PCSFObject) {
				((PCSFObject)obj).releaseContentHandler();
			}
		}
		for(int i=0; process!=null && i < process.size(); i++) {
			Object obj = process.get(i);
			if (obj != null && obj instanceof PCSFObject) {
				((PCSFObject)obj).releaseContentHandler();
			}
		}
		for(int i=0; serviceRef!=null && i < serviceRef.size(); i++) {
			Object obj = serviceRef.get(i);
			if (obj != null && obj instanceof PCSFObject) {
				((PCSFObject)obj).releaseContentHandler();
			}
		}
	}

	
	/**
	 * Parsing handler bound to the enclosing Service, writing that object's fields and lists
	 * directly. sb collects text across calls, because a SAX parser may split one text node over
	 * several characters events.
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
		 * Only the first objVersion attribute is taken, and it is stored on the enclosing object.
		 * Other attributes are ignored, and a null attribute set leaves objVersion unchanged.
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
			boolean isSetobjVersion = false;			
			if(attr !=null) {
				int countAttributes = attr.getLength();
				for(int attrIndex = 0;attrIndex < countAttributes;attrIndex++) {
					String attrName = attr.getQName(attrIndex);
		
				 
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
				}
			}
		}
			

		/**
		 * For a child element named option, optionGroup, process or serviceRef, it builds the
		 * child, lets the child's own handler read the element's attributes, appends it to the
		 * matching list and returns it. Any other name returns the Service itself. When
		 * baseHandler yields no type name, the list's default class is used, so a subtype is built
		 * only when the attributes name one.
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
			String typeName = null;
			Object retObject = parent;
			try {
				if("option".equals(localName)) {
							typeName = baseHandler.getObjectType(attr);
							Option aOption = null;
							if (option == null) {
								option = new ArrayList();
							}
							if (typeName == null) {
								typeName = "com.valmeto.pcsf.metadata.Option";
							}
							// createInstance builds the object by class name, and the cast fails
							// if the named type is not an Option; that failure, like any other in
							// this block, surfaces as the SAXException below.
							aOption = (Option)PCSFObject.createInstance(typeName);
							PCSFHandler handler =aOption.getContentHandler(baseHandler);
							handler.handleAttributes(namespaceURI,localName, qLocalName,attr);
							option.add(aOption);
							retObject = aOption;
				}
				if("optionGroup".equals(localName)) {
							typeName = baseHandler.getObjectType(attr);
							OptionGroup aOptionGroup = null;
							if (optionGroup == null) {
								optionGroup = new ArrayList();
							}
							if (typeName == null) {
								typeName = "com.valmeto.pcsf.metadata.OptionGroup";
							}
							aOptionGroup = (OptionGroup)PCSFObject.createInstance(typeName);
							PCSFHandler handler =aOptionGroup.getContentHandler(baseHandler);
							handler.handleAttributes(namespaceURI,localName, qLocalName,attr);
							optionGroup.add(aOptionGroup);
							retObject = aOptionGroup;
				}
				if("process".equals(localName)) {
							typeName = baseHandler.getObjectType(attr);
							Process aProcess = null;
							if (process == null) {
								process = new ArrayList();
							}
							if (typeName == null) {
								typeName = "com.valmeto.pcsf.metadata.Process";
							}
							aProcess = (Process)PCSFObject.createInstance(typeName);
							PCSFHandler handler =aProcess.getContentHandler(baseHandler);
							handler.handleAttributes(namespaceURI,localName, qLocalName,attr);
							process.add(aProcess);
							retObject = aProcess;
				}
				if("serviceRef".equals(localName)) {
							typeName = baseHandler.getObjectType(attr);
							ServiceRef aServiceRef = null;
							if (serviceRef == null) {
								serviceRef = new ArrayList();
							}
							if (typeName == null) {
								typeName = "com.valmeto.pcsf.metadata.ServiceRef";
							}
							aServiceRef = (ServiceRef)PCSFObject.createInstance(typeName);
							PCSFHandler handler =aServiceRef.getContentHandler(baseHandler);
							handler.handleAttributes(namespaceURI,localName, qLocalName,attr);
							serviceRef.add(aServiceRef);
							retObject = aServiceRef;
				}
			} catch(Exception e) {
				// Any failure, including a bad type name or a wrong cast, is rethrown as a
				// SAXException that carries only the original message.
				throw new SAXException(e.getMessage());
			}
			return retObject;
		}

		
		/**
		 * Text is appended, not replaced, so all chunks up to the next endElement are joined
		 * before use.
		 */
		public void characters(char[] ch, int offset, int len) throws SAXException {		
			sb.append(ch,	offset, len );
		}


		/**
		 * Only a closing name element uses the text, setting name to the trimmed buffer and then
		 * emptying the buffer. A closing Service element returns at once, and closing tags with
		 * other names leave the buffer as it is.
		 */
		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
			String dataStr  = sb.toString().trim();
			if( "Service".equals(localName) ) {
				return;
			}
		
			if("name".equals(localName)) {
							 name = dataStr;
							sb.setLength(0);
			}

		}
		
		
		
	}
}
