/*
 * Extends RemoveNamespaceEvent without adding data fields and handles the XML form of the
 * inherited removedUser and removedGroup lists. serialize writes the element header and then has
 * each User and Group write itself as a child element. XMLContentHandler works in reverse: on each
 * removedUser or removedGroup start tag it creates the object, passes it that tag's attributes,
 * adds it to the list and returns it as the object for that element. Handlers are cached per
 * object by getContentHandler and cleared by releaseContentHandler.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.metadata.Group;
import com.valmeto.pcsf.metadata.User;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SyncNamespaceEvent extends RemoveNamespaceEvent implements Clones, Cloneable {

	//    Transient Fields

    protected PCSFHandler  handler;
    
	//    Class Information

    public String getClassName() {
        return "SyncNamespaceEvent";
    }


    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/usermanagement";
    }


    public String getClassID() {
        return "http://www.valmeto.com/pcsf/usermanagement:SyncNamespaceEvent:1.0.1";
    }
    
    public Object clone() {
        return clones(this);
    }
    
	//    Interface Clones
   
    public Object clones(Object other) {
        SyncNamespaceEvent clone = new SyncNamespaceEvent();
        return clones(clone, other);
    }
    
    public Object clones(Object clone, Object other) {
        // All copying is left to the superclass, since this class declares no data fields; the
        // casts still throw ClassCastException if either argument is not a SyncNamespaceEvent.
        super.clones(clone, other);    
        SyncNamespaceEvent to = (SyncNamespaceEvent)clone;
        SyncNamespaceEvent from = (SyncNamespaceEvent)other;
        
        return clone;
    }
    
	//    Override Core Methods

	

    public void serialize(
        String      elementName, 
        Writer      xmlOutput,
        boolean     bAddNamespaces) throws IOException {

        // handle element tag
        xmlOutput.write("\n<");
        // The tag name comes from the caller, so the same object can be written under different
        // tags, as the nested User and Group objects are below.
        xmlOutput.write(elementName);
        
        // write all namespaces - only for the root element
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            // Clearing the local flag makes the nested User and Group calls below receive false,
            // so namespace declarations appear only on this element.
            bAddNamespaces = false;
        }
        
        // write the type
        xmlOutput.write(" xsi:type=\"usermanagement:SyncNamespaceEvent\" ");
        // write version number
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        // A null objVersion still produces the attribute, as objVersion="".
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        // handle element data
        xmlOutput.write(">");
                // Each entry is cast to User, so an entry of another type throws
                // ClassCastException and a null entry throws NullPointerException at the serialize
                // call; a null list writes no removedUser elements.
                if (removedUser != null) {
                    for (int i = 0; i < removedUser.size(); i++) {
                         User tempremovedUser = (User)removedUser.get(i);
                         tempremovedUser.serialize("removedUser", xmlOutput, bAddNamespaces); 
                    }
                }
                
                // Groups are written after all users, so the output lists every removedUser
                // element before any removedGroup element.
                if (removedGroup != null) {
                    for (int i = 0; i < removedGroup.size(); i++) {
                         Group tempremovedGroup = (Group)removedGroup.get(i);
                         tempremovedGroup.serialize("removedGroup", xmlOutput, bAddNamespaces); 
                    }
                }

        // handle element end
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }


    /**
     * Creates the handler on the first call and returns that same one on later calls, even if a
     * different baseHandler is passed; releaseContentHandler must run before a new baseHandler
     * takes effect.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        if (handler == null) {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;

    }


    //    XMLContentHandler (for SAX Parsing execution)
    public class XMLContentHandler  implements PCSFHandler {
        protected String            currentElementName;
        protected PCSFObject        parent;
        protected PCSFSaxHandler    baseHandler;
        protected StringBuffer      sb; 
    
        XMLContentHandler(
                    PCSFObject toParent,
                    PCSFSaxHandler toBaseHandler) {
            this.parent        = toParent;
            this.baseHandler   = toBaseHandler;       
            this.sb            = new StringBuffer();      
        }
        
        public void  handleAttributes(
             String     namespaceURI, 
             String     localName, 
             String     qLocalName, 
             Attributes attr
             ) throws SAXException {     
             
             // Reads the first objVersion attribute of this event's own element; attributes of
             // removedUser and removedGroup tags go to the child objects' handlers instead.
             boolean isSetobjVersion = false;
            if (attr != null) {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);
                    // capture the objVersion attribute
                    if (!isSetobjVersion && "objVersion".equals(attrName) ) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    } 
                } 
            }   
                  
        }

        public Object  handleElements(
            String  namespaceURI, 
            String  localName, 
            String  qLocalName, 
            Attributes attr
            ) throws SAXException {
                String typeName = null;
        		Object retObject = parent;
				try {
				
		                  	// A removedUser start tag creates the type name the base handler reads
		                  	// from the attributes, or com.valmeto.pcsf.metadata.User when it
		                  	// returns none, and creates the list on first use.
		                  	if ("removedUser".equals(localName)) {
		                  	
			                    typeName = baseHandler.getObjectType(attr);
			                    User aRemovedUser = null;
			
			                    if (removedUser == null) {
			                        removedUser = new ArrayList();
			                    }
			                    if (typeName == null) {
			                        typeName = "com.valmeto.pcsf.metadata.User";
			                    }
			                    // createInstance builds the object from the class name; if the
			                    // named class is not a User, the cast throws and the catch below
			                    // turns that into a SAXException.
			                    aRemovedUser = (User) PCSFObject.createInstance(typeName);
			                    PCSFHandler handler = aRemovedUser.getContentHandler(baseHandler);
			                    // The child's handler receives this tag's attributes, so the
			                    // objVersion found there is set on the child rather than on this
			                    // event.
			                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
			                    removedUser.add(aRemovedUser);
			                    // Returning the child instead of parent identifies it as the
			                    // target for this element's content.
			                    retObject = aRemovedUser;
			                    
		                    }
		                    // Same steps for groups, defaulting to
		                    // com.valmeto.pcsf.metadata.Group; both tests run for every tag, but a
		                    // tag can match at most one.
		                    if ("removedGroup".equals(localName)) {
		                  	
			                    typeName = baseHandler.getObjectType(attr);
			                    Group aRemovedGroup = null;
			
			                    if (removedGroup == null) {
			                        removedGroup = new ArrayList();
			                    }
			                    if (typeName == null) {
			                        typeName = "com.valmeto.pcsf.metadata.Group";
			                    }
			                    aRemovedGroup = (Group) PCSFObject.createInstance(typeName);
			                    PCSFHandler handler = aRemovedGroup.getContentHandler(baseHandler);
			                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
			                    removedGroup.add(aRemovedGroup);
			                    retObject = aRemovedGroup;
			                    
		                    }
		                    
				} catch (Exception e) {
					// Any failure during creation or attribute handling is rethrown as a
					// SAXException that carries only the original message, not the cause.
					throw new SAXException(e.getMessage());
				}
				
                
                    // Tags other than removedUser and removedGroup return this event itself.
                    return retObject;    
               
        }
        
        
        
        
        public void characters(
                char[] ch, 
                int offset, 
                int len
            ) throws SAXException {
                
                // SAX may deliver text in several chunks, so chunks are appended rather than
                // assigned.
                sb.append(ch, offset, len); 
        }

        public void endElement(
            String namespaceURI, 
            String localName, 
            String qLocalName) throws SAXException  
        {
            String dataStr = sb.toString().trim(); 
            
                    // This class declares no string fields, so no end tag, including its own,
                    // stores any text here.
                    if ("SyncNamespaceEvent".equals(localName)) {
                        return;
                    }
                     
        
        }
   
    }
    
}
