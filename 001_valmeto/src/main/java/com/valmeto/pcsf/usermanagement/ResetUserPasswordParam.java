/*
 * Carries a name and nameSpace pair inherited from the superclass plus an encryptedPassword
 * string, and converts the object to XML text and back through SAX events. serialize writes the
 * three values as child elements of one element, and XMLContentHandler reads that same layout back
 * by buffering character data and storing it when each known end tag closes. getContentHandler
 * builds the handler once and keeps it in the handler field until releaseContentHandler clears it,
 * so a parse fetches the handler, feeds it events, then releases it. clones and equals both let
 * the superclass handle inherited state first and then deal with encryptedPassword.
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

public class ResetUserPasswordParam extends UMIdKey implements Clones, Cloneable {

    /**
     * Stored and written exactly as given; no encryption or decryption happens in this class, and
     * a null value is written as an empty element.
     */
    protected String encryptedPassword;

    //    Transient Fields

    protected PCSFHandler  handler;
	/**
	 * Scratch field that every hashCode call overwrites; it holds no cached value between calls.
	 */
	private   int          hash;
	
	//    Setters

    public void setEncryptedPassword(String aEncryptedPassword) {
        encryptedPassword = aEncryptedPassword;
    }
	    
	//    Getters
    public String getEncryptedPassword() {
        return encryptedPassword;
    }
	//    Class Information

    public String getClassName() {
        return "ResetUserPasswordParam";
    }


    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/usermanagement";
    }


    public String getClassID() {
        return "http://www.valmeto.com/pcsf/usermanagement:ResetUserPasswordParam:1.0.1";
    }
    
    /**
     * Builds the copy through clones rather than Object.clone, so the result is a fresh instance
     * filled field by field.
     */
    public Object clone() {
        return clones(this);
    }
    
	//    Interface Clones
   
    public Object clones(Object other) {
        ResetUserPasswordParam clone = new ResetUserPasswordParam();
        return clones(clone, other);
    }
    
    /**
     * Copies inherited state through the superclass first, then encryptedPassword; both arguments
     * must be ResetUserPasswordParam instances or the casts throw ClassCastException. The string
     * reference is shared, as strings cannot change.
     */
    public Object clones(Object clone, Object other) {
        super.clones(clone, other);    
        ResetUserPasswordParam to = (ResetUserPasswordParam)clone;
        ResetUserPasswordParam from = (ResetUserPasswordParam)other;
                to.encryptedPassword = from.encryptedPassword;
                
                
        return clone;
    }
    
	//    Override Core Methods

	
    public boolean equals(Object toObj) {
        if (toObj == null) { return false;}
        // An exact class match is required, so a subclass instance never equals a
        // ResetUserPasswordParam even with the same field values.
        if (!this.getClass().equals(toObj.getClass())) { return false;}
        boolean isEqual = true;
        ResetUserPasswordParam other = (ResetUserPasswordParam)toObj;
                isEqual = isEqual && super.equals(toObj);
                isEqual = isEqual && ObjectUtility.equals(this.encryptedPassword, other.encryptedPassword);

        return isEqual;
    }

    /**
     * Sum of the superclass hash and the password's hash, with null counting as 0; int addition
     * wraps on overflow.
     */
    public int hashCode() {
        hash = 0;
        hash += super.hashCode();
        hash += encryptedPassword != null ? encryptedPassword.hashCode() : 0;		
        return hash;
    }


    public void serialize(
        String      elementName, 
        Writer      xmlOutput,
        boolean     bAddNamespaces) throws IOException {

        // handle element tag
        xmlOutput.write("\n<");
        // The tag name comes from the caller, so the same object can be written under whatever
        // element name its container uses.
        xmlOutput.write(elementName);
        
        // write all namespaces - only for the root element
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }
        
        // write the type
        xmlOutput.write(" xsi:type=\"usermanagement:ResetUserPasswordParam\" ");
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
                // Each value is escaped with PCSFUtils.escapeString; a null value yields an empty
                // element such as <name></name>, which the parser reads back as an empty string
                // rather than null.
                xmlOutput.write("\n<name>");
    
                if (name != null) {
                    String escapedname = PCSFUtils.escapeString(name);
                    xmlOutput.write(escapedname);
                }
                xmlOutput.write("</name>");
                xmlOutput.write("\n<nameSpace>");
    
                if (nameSpace != null) {
                    String escapednameSpace = PCSFUtils.escapeString(nameSpace);
                    xmlOutput.write(escapednameSpace);
                }
                xmlOutput.write("</nameSpace>");
                xmlOutput.write("\n<encryptedPassword>");
    
                if (encryptedPassword != null) {
                    String escapedencryptedPassword = PCSFUtils.escapeString(encryptedPassword);
                    xmlOutput.write(escapedencryptedPassword);
                }
                xmlOutput.write("</encryptedPassword>");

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

    /**
     * Drops the cached handler after the superclass releases its own, so the next
     * getContentHandler builds a fresh one with an empty buffer.
     */
    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;

    }


    //    XMLContentHandler (for SAX Parsing execution)
    public class XMLContentHandler  implements PCSFHandler {
        protected String            currentElementName;
        /**
         * The enclosing object itself; as an inner class the handler writes straight into that
         * object's fields.
         */
        protected PCSFObject        parent;
        protected PCSFSaxHandler    baseHandler;
        /**
         * Accumulates character data across characters calls until a recognized end tag consumes
         * it.
         */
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
             
             // Takes the value of the first attribute whose qualified name is objVersion and
             // ignores the rest; with a null or empty attribute list objVersion keeps its previous
             // value.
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
        		// Every child element maps to a plain string field, so no nested object is created
        		// and the owning object is returned for each child.
        		Object retObject = parent;
				
				
                    return retObject;    
               
        }
        
        
        
        
        public void characters(
                char[] ch, 
                int offset, 
                int len
            ) throws SAXException {
                
                // SAX may deliver one element's text in several chunks, so chunks are appended
                // rather than assigned.
                sb.append(ch, offset, len); 
        }

        public void endElement(
            String namespaceURI, 
            String localName, 
            String qLocalName) throws SAXException  
        {
            // Whitespace between elements also lands in the buffer, and the trim removes it; for
            // example text "  alice \n" under <name> is stored as "alice".
            String dataStr = sb.toString().trim(); 
            
                    // The enclosing element's own end tag stores nothing and leaves the buffer as
                    // it is.
                    if ("ResetUserPasswordParam".equals(localName)) {
                        return;
                    }
                    // handle primitive fields
                    if ("name".equals(localName)) {
                        name = dataStr;
                        // The buffer is cleared only when a recognized field closes, so text from
                        // any unrecognized tag would join the next recognized field's value.
                        sb.setLength(0);
                    }
                    
                    
                    if ("nameSpace".equals(localName)) {
                        nameSpace = dataStr;
                        sb.setLength(0);
                    }
                    
                    
                    if ("encryptedPassword".equals(localName)) {
                        encryptedPassword = dataStr;
                        sb.setLength(0);
                    }
                    
                     
        
        }
   
    }
    
}
