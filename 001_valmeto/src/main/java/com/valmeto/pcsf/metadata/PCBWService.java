/*
 * Represents one installed service as a metadata object and converts it to and from XML. clone()
 * builds a new instance and copies inherited state into it. serialize writes the inherited
 * attributes, a name element and then each child list, recursing into every child's own serialize.
 * Parsing is driven by a shared SAX handler: getContentHandler hands it a cached XMLContentHandler
 * that fills this object's inherited fields from attributes, element text and nested child
 * elements.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * PowerCenter metadata object representing the service configuration.
 */
public class PCBWService extends InstalledService implements Clones, Cloneable { 
	
	/**
	 * Returns the class name i.e PCBWService
	 * @return Class name - PCBWService 
	 */
	public String getClassName(){return "PCBWService";}

	/**
	 * Returns the namespace under which PCBWService is defined.
	 * @return Namespace under which PCBWService is defined.
	 */
	public String getClassNameSpace(){return "http://www.valmeto.com/pcsf/metadata";}

	/**
	 * Returns the ID i.e namespace followed by the class name followed by the version.  
	 * @return ID i.e namespace followed by class name followed by the version.  
	 */
	public String getClassID(){ return "http://www.valmeto.com/pcsf/metadata:PCBWService:1.0.1";}

	
	/**
	 * Public no-argument constructor, used by clones(Object) and by
	 * PCBWServiceBinarySerializer.deserialize to get an empty instance to fill.
	 */
	public PCBWService() {
	}
	
	/**
	 * Returns a copy of the current object.
	 */
	public Object clone(){
		// Passes this as the source, so clones(Object) creates a new PCBWService and copies this
		// object's state into it.
		return clones(this);
	}
	
	/**
	 * Returns an object which copies the currents object.
	 */
	public Object clones(Object other){
		PCBWService clone = new PCBWService();
		// The two-argument overload does the copying; this one only supplies a fresh instance of
		// the right class.
		return clones(clone,other);
	}
	
	
	/**
	 * Copies other into clone. The clone must be an instance of the same class.
	 */
	public Object clones(Object clone, Object other){
		// All copied state comes from the superclass. The cached handler field is not copied, so a
		// clone starts without a content handler.
		super.clones(clone,other);
		PCBWService to = (PCBWService)clone;
		PCBWService from = (PCBWService)other;
		return clone;
	}
	
	
	/**
	 * Writes this object's representation to the outputStream Writer in XML format.
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException{ 

		// Writes the element name as given by the caller, so the same object can appear under
		// different tags; xsi:type names the actual class.
		xmlOutput.write("\n<"); 	
		xmlOutput.write(elementName);
		
		if(bAddNamespaces){		
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" "+ nsString);	
			// Children below get false, so namespace declarations appear only on the outermost
			// element of a call made with true.
			bAddNamespaces=false;
		}	
		xmlOutput.write(" xsi:type=\"metadata:PCBWService\" ");
		

		xmlOutput.write(" objVersion");
		xmlOutput.write("=");
		
		xmlOutput.write("\"");
		// A null string is written as an empty value, so objVersion="" is emitted rather than
		// leaving the attribute out.
		if(this.objVersion != null) {  	 	
		String escapedobjVersion = PCSFUtils.escapeString(this.objVersion); 
		xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\""); 
		

		xmlOutput.write(" enabled");
		xmlOutput.write("=");
		
		xmlOutput.write("\"");
		// Booleans are written as "true" or "false", which handleAttributes reads back with
		// Boolean.valueOf.
		xmlOutput.write(Boolean.toString(this.enabled)); 
		
		xmlOutput.write("\""); 
		

		xmlOutput.write(" activePassiveMode");
		xmlOutput.write("=");
		
		xmlOutput.write("\"");
		xmlOutput.write(Boolean.toString(this.activePassiveMode)); 
		
		xmlOutput.write("\""); 
		

		xmlOutput.write(" serviceVersion");
		xmlOutput.write("=");
		
		xmlOutput.write("\"");
		if(this.serviceVersion != null) {  	 	
		String escapedserviceVersion = PCSFUtils.escapeString(this.serviceVersion); 
		xmlOutput.write(escapedserviceVersion);
		}
		xmlOutput.write("\""); 
		
		xmlOutput.write(">"); 
		 
		
    	
		// The name element is always written, empty when name is null.
		xmlOutput.write("\n<name>");   	 	
	if(this.name != null) { 
		String escapedname = PCSFUtils.escapeString(this.name); 
		xmlOutput.write(escapedname);
	}
		xmlOutput.write("</name>");

		// Child lists are written in a fixed order: option, optionGroup, process, then serviceRef.
		// A null list writes nothing, and each entry serializes itself under its list's tag.
		if(option != null) {
		for(int i=0;i<option.size();i++) {
			Option tempoption = (Option)option.get(i);
			tempoption.serialize("option",xmlOutput,bAddNamespaces);
		}
		}
		
		if(optionGroup != null) {
		for(int i=0;i<optionGroup.size();i++) {
			OptionGroup tempoptionGroup = (OptionGroup)optionGroup.get(i);
			tempoptionGroup.serialize("optionGroup",xmlOutput,bAddNamespaces);
		}
		}
		
		if(process != null) {
		for(int i=0;i<process.size();i++) {
			Process tempprocess = (Process)process.get(i);
			tempprocess.serialize("process",xmlOutput,bAddNamespaces);
		}
		}
		
		if(serviceRef != null) {
		for(int i=0;i<serviceRef.size();i++) {
			ServiceRef tempserviceRef = (ServiceRef)serviceRef.get(i);
			tempserviceRef.serialize("serviceRef",xmlOutput,bAddNamespaces);
		}
		}
				xmlOutput.write("\n</"); 
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	
	}
	
	/**
	 * Cached parser handler, created on first use and reused until releaseContentHandler clears
	 * it.
	 */
	protected PCSFHandler handler;	
	/**
	 * Factory method to retrieve a handler capable for parsing the output streams for this object 
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler ) {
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
		// Clearing the cache means the next getContentHandler call builds a new handler bound to
		// whatever baseHandler it is given then.
		handler= null;
	}
	
	/**
	 * Inner class, so its assignments write straight into the enclosing PCBWService's inherited
	 * fields.
	 */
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
			// Collects character data between tags until endElement consumes it.
			sb = new StringBuffer();
		}
		/**
		 * Handle attributes for this object.
		 */
		public void handleAttributes(String namespaceURI,String localName,String qLocalName,Attributes attr)throws SAXException {
			// Each flag makes the first occurrence of its attribute win and ignores later
			// duplicates.
			boolean isSetobjVersion = false;
			boolean isSetenabled = false;
			boolean isSetactivePassiveMode = false;
			boolean isSetserviceVersion = false;
			if(attr!= null) {
				int countAttributes = attr.getLength();
				for(int attrIndex=0;attrIndex<countAttributes;attrIndex++) {
					String attrName = attr.getQName(attrIndex);
					if(!isSetobjVersion && "objVersion".equals(attrName)){						
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
					else if(!isSetenabled && "enabled".equals(attrName)){						
						isSetenabled = true;
						// Boolean.valueOf is true only for "true" in any letter case, so
						// enabled="TRUE" gives true and "yes" or a missing value gives false.
						enabled = Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();
					}
					else if(!isSetactivePassiveMode && "activePassiveMode".equals(attrName)){						
						isSetactivePassiveMode = true;
						activePassiveMode = Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();
					}
					else if(!isSetserviceVersion && "serviceVersion".equals(attrName)){						
						isSetserviceVersion = true;
						serviceVersion = attr.getValue(attrIndex);
					}
				}
			}
		}
		
		
		/**
		 * Handle elements for this object.
		 */
		public Object handleElements(String namespaceURI,String localName,String qLocalName,Attributes attr)throws SAXException {
			String typeName =null;
			// Returns parent for any unrecognised element, so the caller keeps sending events to
			// this object.
			Object retObject = parent;
			try
			{ 
				if("option".equals(localName)) {
					// The concrete class comes from the attributes when getObjectType finds one;
					// otherwise the default class for this element is used.
					typeName = baseHandler.getObjectType(attr );
					Option aOption=null;
					if(option== null) { 
						option = new ArrayList<Option>();
					}
					if(typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.Option";
					}
		
					// The new child parses its own attributes, is appended to its list and is then
					// returned, so the following events go to the child.
					aOption = (Option)PCSFObject.createInstance(typeName);
	   				PCSFHandler handler = aOption.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
					
					
					option.add(aOption);
					retObject = aOption;
				}
				if("optionGroup".equals(localName)) {
					typeName = baseHandler.getObjectType(attr );
					OptionGroup aOptionGroup=null;
					if(optionGroup== null) { 
						optionGroup = new ArrayList<OptionGroup>();
					}
					if(typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.OptionGroup";
					}
		
					aOptionGroup = (OptionGroup)PCSFObject.createInstance(typeName);
	   				PCSFHandler handler = aOptionGroup.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
					
					
					optionGroup.add(aOptionGroup);
					retObject = aOptionGroup;
				}
				if("process".equals(localName)) {
					typeName = baseHandler.getObjectType(attr );
					Process aProcess=null;
					if(process== null) { 
						process = new ArrayList<Process>();
					}
					if(typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.Process";
					}
		
					aProcess = (Process)PCSFObject.createInstance(typeName);
	   				PCSFHandler handler = aProcess.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
					
					
					process.add(aProcess);
					retObject = aProcess;
				}
				if("serviceRef".equals(localName)) {
					typeName = baseHandler.getObjectType(attr );
					ServiceRef aServiceRef=null;
					if(serviceRef== null) { 
						serviceRef = new ArrayList<ServiceRef>();
					}
					if(typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.ServiceRef";
					}
		
					aServiceRef = (ServiceRef)PCSFObject.createInstance(typeName);
	   				PCSFHandler handler = aServiceRef.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
					
					
					serviceRef.add(aServiceRef);
					retObject = aServiceRef;
				}
			}
			catch(Exception e){
				// Any failure, including a bad class name or cast, becomes a SAXException carrying
				// only the original message.
				throw new SAXException(e.getMessage());
			}
			return retObject;
		}    
		
		/**
		 * Handle character data for this obect
		 */
		public void characters(char[] ch, int offset, int len) throws SAXException {
			// A parser may split the text of one element across several calls, so the pieces are
			// appended.
			sb.append(ch, offset, len);
		} 	
		
	
	/**
	 * Handles end of the current element so as to get the token data and handle it 
	 */
		public void endElement(String namespaceURI,String localName,String qLocalName) throws SAXException {
		
			// Surrounding whitespace is trimmed, so "\n  svc1 \n" becomes "svc1".
			String dataStr = sb.toString().trim();
			
				// The end of this object's own element needs no data.
				if("PCBWService".equals(localName)) {
							return;
						}
				
				if("name".equals(localName)) {
						
								name = dataStr;
						// The buffer is cleared after name is taken, so the next element's text
						// starts empty.
						sb.setLength(0);
						
					} 
				
		}
	}
}
