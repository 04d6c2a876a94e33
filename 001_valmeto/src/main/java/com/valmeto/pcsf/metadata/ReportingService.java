/*
 * Represents a reporting-service entry of the metadata model and moves it between memory and XML.
 * serialize writes the element's attributes, then its name, option, optionGroup, process and
 * serviceRef children, and each child serializes itself. The inner XMLContentHandler does the
 * reverse during SAX parsing: it fills the same inherited fields and builds child objects whose
 * own handlers take over their nested content. getContentHandler caches one handler per object
 * until releaseContentHandler clears it. Cloning relies entirely on the superclass, since no
 * fields are declared here.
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

public class ReportingService extends InstalledService implements Clones, Cloneable {

    @Override
    public String getClassName() {
        return "ReportingService";
    }

    @Override
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    @Override
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/metadata:ReportingService:1.0.1";
    }

    @Override
    public Object clone() {
        // Delegates to clones(this), which builds a fresh ReportingService and copies state into
        // it.
        return clones(this);
    }

    @Override
    public Object clones(Object other) {
        ReportingService clone = new ReportingService();
        return clones(clone, other);
    }

    @Override
    public Object clones(Object clone, Object other) {
        // The superclass does all the copying of inherited state; this class declares no fields of
        // its own to add.
        super.clones(clone, other);
        ReportingService to = (ReportingService) clone;
        ReportingService from = (ReportingService) other;
        return clone;
    }

    @Override
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        
        // Namespace declarations go only on the outermost element. Resetting the flag means every
        // child below is passed false, so nested elements don't repeat them.
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }
        
        // Names the concrete type in the output, matching the type name in getClassID.
        xmlOutput.write(" xsi:type=\"metadata:ReportingService\" ");
        
        //----------------------------
        // Write the Attributes
        //----------------------------
        
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        // A null string attribute is written as an empty value, e.g. objVersion="".
        // handleAttributes reads that back as the empty string, not null.
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        
        xmlOutput.write(" enabled=");
        xmlOutput.write("\"");
        // Boolean fields always appear, as the text true or false, so they have no null case.
        xmlOutput.write(Boolean.toString(enabled));
        xmlOutput.write("\"");
        
        xmlOutput.write(" activePassiveMode=");
        xmlOutput.write("\"");
        xmlOutput.write(Boolean.toString(activePassiveMode));
        xmlOutput.write("\"");
        
        xmlOutput.write(" serviceVersion=");
        xmlOutput.write("\"");
        if (serviceVersion != null) {
            String escapedserviceVersion = PCSFUtils.escapeString(serviceVersion);
            xmlOutput.write(escapedserviceVersion);
        }
        xmlOutput.write("\"");
        
        xmlOutput.write(">");
        
        //----------------------------
        // Write the Elements
        //----------------------------
        
        xmlOutput.write("\n<name>");
        // The name element is always emitted, empty when name is null. endElement then stores it
        // back as the empty string.
        if (name != null) {
            String escapedname = PCSFUtils.escapeString(name);
            xmlOutput.write(escapedname);
        }
        xmlOutput.write("</name>");
        
        // Each child list is optional, and a null list writes nothing. Children are written in
        // list order, grouped by kind: options, then option groups, processes and service
        // references.
        if (option != null) {
            for (int i = 0; i < option.size(); i++) {
                com.valmeto.pcsf.metadata.Option tempoption = (com.valmeto.pcsf.metadata.Option) option.get(i);
                // Each child writes its own element under the tag given here. That tag must match
                // a local name that handleElements recognises, or the child is not rebuilt on
                // parsing.
                tempoption.serialize("option", xmlOutput, bAddNamespaces);
            }
        }
        
        if (optionGroup != null) {
            for (int i = 0; i < optionGroup.size(); i++) {
                com.valmeto.pcsf.metadata.OptionGroup tempoptionGroup = (com.valmeto.pcsf.metadata.OptionGroup) optionGroup.get(i);
                tempoptionGroup.serialize("optionGroup", xmlOutput, bAddNamespaces);
            }
        }
        
        if (process != null) {
            for (int i = 0; i < process.size(); i++) {
                com.valmeto.pcsf.metadata.Process tempprocess = (com.valmeto.pcsf.metadata.Process) process.get(i);
                tempprocess.serialize("process", xmlOutput, bAddNamespaces);
            }
        }
        
        if (serviceRef != null) {
            for (int i = 0; i < serviceRef.size(); i++) {
                com.valmeto.pcsf.metadata.ServiceRef tempserviceRef = (com.valmeto.pcsf.metadata.ServiceRef) serviceRef.get(i);
                tempserviceRef.serialize("serviceRef", xmlOutput, bAddNamespaces);
            }
        }
        // The closing tag uses the same elementName the caller chose, not a fixed name.
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    /**
     * Cached parser handler for this object. It is created on the first getContentHandler call and
     * dropped by releaseContentHandler.
     */
    protected PCSFHandler handler;
    
    @Override
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        // The baseHandler from the first call is kept until release; later calls return the cached
        // handler and ignore their argument.
        if (handler == null) {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    @Override
    public void releaseContentHandler() {
        // Clearing the cache lets the next parse build a handler bound to a new base handler.
        super.releaseContentHandler();
        handler = null;
    }
    
    /**
     * As an inner class it writes straight into the enclosing object's fields. Its parent is that
     * same object, which handleElements returns for any element that is not a child object.
     */
    public class XMLContentHandler implements PCSFHandler {
        
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        /**
         * Collects character data across callbacks. It is only cleared after a name element ends.
         */
        protected StringBuffer sb;
        
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
            this.parent = toParent;
            this.baseHandler = toBaseHandler;
            this.sb = new StringBuffer();
        }
        
        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
            // These flags make the first occurrence of each attribute win, so a repeated attribute
            // later in the list is ignored.
            boolean isSetobjVersion =false;
            boolean isSetenabled =false;
            boolean isSetactivePassiveMode =false;
            boolean isSetserviceVersion =false;

            // Handle the attributes for this element
            if ( attr != null ) {
                int countAttributes = attr.getLength();
                for ( int attrIndex = 0 ; attrIndex < countAttributes; attrIndex++ )
                {
                    String attrName = attr.getQName(attrIndex);
                    if (!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    }
                    else if (!isSetenabled && "enabled".equals(attrName)) {
                        isSetenabled = true;
                        // Boolean.valueOf gives true only for "true" in any letter case; "yes",
                        // "1" or any other text gives false.
                        enabled = Boolean.valueOf(attr.getValue(attrIndex));
                    }
                    else if (!isSetactivePassiveMode && "activePassiveMode".equals(attrName)) {
                        isSetactivePassiveMode = true;
                        activePassiveMode = Boolean.valueOf(attr.getValue(attrIndex));
                    }
                    else if (!isSetserviceVersion && "serviceVersion".equals(attrName)) {
                        isSetserviceVersion = true;
                        serviceVersion = attr.getValue(attrIndex);
                    }
                }
            }
        }

        /**
         * Called when a nested element starts; returns the object that should receive that
         * element's content.
         */
        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
            String typeName = null;
            // Unrecognised names, including name, fall through and return the parent, so their
            // text reaches this handler's characters and endElement.
            Object retObject = parent;
            try {
                    
                // For a recognised child, the concrete class comes from the element's attributes
                // via getObjectType, falling back to the default class when that yields null. The
                // list is created on first use.
                if ("option".equals(localName)) {
                    typeName = baseHandler.getObjectType(attr);
                    com.valmeto.pcsf.metadata.Option aOption = null;
                    if (option == null) {
                        option = new ArrayList<com.valmeto.pcsf.metadata.Option>();
                    }

                    if (typeName == null) {
                        typeName = "com.valmeto.pcsf.metadata.Option";
                    }

                    // Builds the child from the class name. A failure, or a class that isn't an
                    // Option, surfaces as an exception and is turned into a SAXException below.
                    aOption = (com.valmeto.pcsf.metadata.Option)PCSFObject.createInstance(typeName);
                    // Get the handler for this object
                    PCSFHandler handler = aOption.getContentHandler(baseHandler);
                    // Handle the attributes in this Object
                    handler.handleAttributes(namespaceURI,localName, qLocalName, attr);
                    // Add the object to the parent
                    option.add(aOption);
                    
                    // Returning the new child routes its nested content and end tag to the child's
                    // own handler rather than this one.
                    retObject = aOption;

                }
                
                    
                if ("optionGroup".equals(localName)) {
                    typeName = baseHandler.getObjectType(attr);
                    com.valmeto.pcsf.metadata.OptionGroup aOptionGroup = null;
                    if (optionGroup == null) {
                        optionGroup = new ArrayList<com.valmeto.pcsf.metadata.OptionGroup>();
                    }

                    if (typeName == null) {
                        typeName = "com.valmeto.pcsf.metadata.OptionGroup";
                    }

                    aOptionGroup = (com.valmeto.pcsf.metadata.OptionGroup)PCSFObject.createInstance(typeName);
                    // Get the handler for this object
                    PCSFHandler handler = aOptionGroup.getContentHandler(baseHandler);
                    // Handle the attributes in this Object
                    handler.handleAttributes(namespaceURI,localName, qLocalName, attr);
                    // Add the object to the parent
                    optionGroup.add(aOptionGroup);
                    
                    retObject = aOptionGroup;

                }
                
                    
                if ("process".equals(localName)) {
                    typeName = baseHandler.getObjectType(attr);
                    com.valmeto.pcsf.metadata.Process aProcess = null;
                    if (process == null) {
                        process = new ArrayList<com.valmeto.pcsf.metadata.Process>();
                    }

                    if (typeName == null) {
                        typeName = "com.valmeto.pcsf.metadata.Process";
                    }

                    aProcess = (com.valmeto.pcsf.metadata.Process)PCSFObject.createInstance(typeName);
                    // Get the handler for this object
                    PCSFHandler handler = aProcess.getContentHandler(baseHandler);
                    // Handle the attributes in this Object
                    handler.handleAttributes(namespaceURI,localName, qLocalName, attr);
                    // Add the object to the parent
                    process.add(aProcess);
                    
                    retObject = aProcess;

                }
                
                    
                if ("serviceRef".equals(localName)) {
                    typeName = baseHandler.getObjectType(attr);
                    com.valmeto.pcsf.metadata.ServiceRef aServiceRef = null;
                    if (serviceRef == null) {
                        serviceRef = new ArrayList<com.valmeto.pcsf.metadata.ServiceRef>();
                    }

                    if (typeName == null) {
                        typeName = "com.valmeto.pcsf.metadata.ServiceRef";
                    }

                    aServiceRef = (com.valmeto.pcsf.metadata.ServiceRef)PCSFObject.createInstance(typeName);
                    // Get the handler for this object
                    PCSFHandler handler = aServiceRef.getContentHandler(baseHandler);
                    // Handle the attributes in this Object
                    handler.handleAttributes(namespaceURI,localName, qLocalName, attr);
                    // Add the object to the parent
                    serviceRef.add(aServiceRef);
                    
                    retObject = aServiceRef;

                }
                

            }
            catch(Exception e) {
                // Every failure, including class lookup or cast errors, is rethrown as a
                // SAXException that carries only the message. The original exception is not
                // attached as its cause.
                throw new SAXException(e.getMessage());
            }
            return retObject;
        }

        public void characters(char[] ch, int offset, int len) throws SAXException {
            // SAX may split one text node over several calls, so pieces are appended rather than
            // replaced.
            sb.append(ch,offset,len);
        }
        
        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
            // Whitespace around the text is trimmed, e.g. "\n  Daily Reports \n" becomes "Daily
            // Reports".
            String dataStr = sb.toString().trim();
            
            // Every element checks if it is the one that has ended, else it just returns back.
            if ("ReportingService".equals(localName) )
                return;
            
            // Only name takes text content here. Clearing the buffer after storing it keeps that
            // text out of any later element.
            if ("name".equals(localName) ) {
                name = dataStr;
                sb.setLength(0);
            }
            
        }
    };

}
