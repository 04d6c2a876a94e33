/*
 * Models an admin console service as a metadata object that adds no fields of its own to Service,
 * and moves it to and from XML. serialize writes the inherited objVersion attribute, name and the
 * option, optionGroup, process and serviceRef lists as nested elements. The inner
 * XMLContentHandler rebuilds the same state from SAX events: handleAttributes reads objVersion,
 * handleElements creates a typed child for each list element and returns it, and endElement fills
 * name from buffered text. getContentHandler caches one handler per object and
 * releaseContentHandler drops it.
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

public class AdminConsoleService
	extends com.valmeto.pcsf.metadata.Service
	implements java.lang.Cloneable, Clones
{
	
	/**
	 * Lazily created SAX handler for this object; null until getContentHandler is first called and
	 * again after releaseContentHandler.
	 */
	protected PCSFHandler handler;
	

	public AdminConsoleService() {}

	public String getClassName() {return "AdminConsoleService";}

	public String getClassNameSpace() {return "http://www.valmeto.com/pcsf/metadata";}

	public String getClassID() {return "http://www.valmeto.com/pcsf/metadata:AdminConsoleService:1.0.1";}

	public Object clone() {
		// Delegates to clones(Object), so the copy is a fresh AdminConsoleService filled by
		// Service.clones; there are no extra fields here to copy.
		return clones(this); 
	}
	
	public Object clones(Object other) {
		AdminConsoleService clone = new AdminConsoleService();
		return clones(clone, other);
	}
	
	/**
	 * Fills an existing target from other via Service.clones and returns the target; both
	 * arguments must be AdminConsoleService instances or the casts throw ClassCastException.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		AdminConsoleService to = (AdminConsoleService)clone;
		AdminConsoleService from = (AdminConsoleService)other;
		
		return clone;
	}
	

	//****************** Serialization Helper Methods *******************
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
		throws IOException
	{
		xmlOutput.write("\n<" );
		xmlOutput.write(elementName);
		// Namespace declarations go on this outermost element only; clearing the flag makes every
		// child serialize call below receive false.
		if(bAddNamespaces){
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}
		// The xsi:type names the concrete class for a reader; a null objVersion is still written,
		// as an empty attribute objVersion="".
		xmlOutput.write(" xsi:type=\"metadata:AdminConsoleService\" ");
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
		// A null name yields an empty <name></name>, which the parser reads back as the empty
		// string rather than null.
		if (name != null) {
			String escapedname = PCSFUtils.escapeString(name);
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("</name>" );

//write out complex arrays	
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
		xmlOutput.write("\n</" );
		xmlOutput.write(elementName);
		xmlOutput.write(">" );
	} // serialize()
	
	/**
	 * Returns the cached handler; a different baseHandler passed on a later call is ignored until
	 * releaseContentHandler clears the cache.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (handler == null) {
			handler = new XMLContentHandler(this, baseHandler);
		}
		return handler;
	}
	
	/**
	 * Lets Service release its handler state, then drops this one so the next parse builds a fresh
	 * XMLContentHandler.
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
	}
	
	/**
	 * Reads the attributes and child elements of this object from the incoming SAX stream.
	 */
	public class XMLContentHandler implements PCSFHandler {
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		/**
		 * Accumulates character data across characters calls until an element that consumes it
		 * ends.
		 */
		protected StringBuffer sb;
	
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();	
		}
	
		/**
		 * Only the first objVersion attribute is taken and all others are ignored; a null
		 * Attributes leaves objVersion unchanged.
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
		 * For each known child tag it creates the list if needed, takes the class from the type
		 * reported by baseHandler or falls back to the default class, lets the child read its own
		 * attributes, appends it and returns it; any other tag returns parent. For example, a
		 * process element with no type yields a new Process appended to process.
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
				
			} catch (Exception e) {
				throw new SAXException(e.getMessage());
			}
			return retObject;
		}

		public void characters(char[] ch,int offset,int len) throws SAXException { 
			sb.append(ch,offset,len);
		}
	
		/**
		 * Text is trimmed, so "  Admin  " becomes name "Admin"; the service's own closing tag is
		 * ignored, and the buffer is cleared only once name has been read.
		 */
		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
			String dataStr = sb.toString().trim();

			if("AdminConsoleService".equals(localName)) {
				return;
			}
			if("name".equals(localName)){
				name = dataStr;
				sb.setLength(0);
			}
		}
	} // end of class XMLContentHandler
}
