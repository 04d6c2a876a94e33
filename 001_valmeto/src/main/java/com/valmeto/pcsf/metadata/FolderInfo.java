/*
 * Holds a folder's name and description as a PCSFObject and moves them between memory and XML.
 * serialize writes the fields as child elements of an element whose name the caller chooses. The
 * inner XMLContentHandler reads them back: handleAttributes takes objVersion from the start tag,
 * characters buffers text, and endElement assigns the trimmed text to the field whose element just
 * closed. getContentHandler creates the handler once and keeps it until releaseContentHandler, so
 * its text buffer lasts across the whole element. clone, equals and hashCode each combine the
 * PCSFObject base state with the two fields.
 */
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
*  information of the Folder in the PowerCenter repository
*  <p>This class/interface contains the following members:
*  <li><i>name:</i> Name of the folder 
*  <li><i>description:</i> Description of the folder 
*  @see     PCSFObject
*/
public class FolderInfo extends PCSFObject implements Clones, Cloneable	 {

    protected String name;
    protected String description;

    /**
     * Sets the folder's name.
     * 
     * @param aName Name
     */
    public void setName(String aName){
        this.name = aName;
    }

    /**
     * Sets the folder's description.
     * 
     * @param aDescription Description
     */
    public void setDescription(String aDescription){
         this.description = aDescription;
    }

    /**
     * Gets the folder's name.
     * 
     * @return Name
     */
    public String getName(){
        return this.name;
    }

    /**
     * Gets the folder's description.
     * 
     * @return Description
     */
    public String getDescription(){
        return this.description;
    }

    /**
     * Returns the class name of this object.
     *
     * @return Class Name
     */
    public String getClassName() {
        return "FolderInfo";
    }

    /**
     * Returns the class name space of this type of object.
     *
     * @return Class Name Space
     */
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    /**
     * Returns the class id of this type of object.
     *
     * @return Class ID
     */
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/metadata:FolderInfo:1.0.1";
    }

    public Object clone() {
        return clones(this);
    }

    public Object clones(Object other) {
        FolderInfo clone = new FolderInfo();
        return clones(clone, other);
    }

    /**
     * Copies the base state first through super.clones, then the two strings; both casts throw
     * ClassCastException unless clone and other are FolderInfo instances.
     */
    public Object clones(Object clone, Object other) {
        super.clones(clone, other);
        FolderInfo to = (FolderInfo) clone;
        FolderInfo from = (FolderInfo) other;
        to.name = from.name;
        to.description = from.description;
        return clone;
    }

    public boolean equals(Object toObj) {
        if(toObj == null)
            return false;
        // Exact class match, so a subclass instance never equals a FolderInfo even when its fields
        // are the same.
        if(!getClass().equals(toObj.getClass()))
            return false;
        FolderInfo other = (FolderInfo) toObj;
        boolean isEqual = super.equals(toObj) 
        && ObjectUtility.equals(name, other.name)
        && ObjectUtility.equals(description, other.description) 
        ;
        return isEqual;
    }

    /**
     * Scratch field that hashCode overwrites on every call; it carries no value from one call to
     * the next.
     */
    private int hash;
 
    /**
     * Sums the base hash and the field hashes, with a null field counting as 0; int overflow
     * simply wraps.
     */
    public int hashCode() {
        hash = 0;
        hash = hash + super.hashCode();
        hash = hash + ((name != null) ? name.hashCode() : 0);
        hash = hash + ((description != null) ? description.hashCode() : 0);
        return hash;
    }

    /**
     * A null objVersion or field still produces its attribute or element, only empty, so reading
     * it back yields "" rather than null.
     */
    public void serialize(String elementName, Writer xmlOutput,
    boolean bAddNamespaces) throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        // Writes the namespace declarations from PCSFUtils into the start tag only when
        // bAddNamespaces is set.
        if(bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"metadata:FolderInfo\" "); 
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");
        xmlOutput.write("\n<name>");
        if (name != null) {
            String escapedname = PCSFUtils.escapeString(name);
            xmlOutput.write(escapedname);
        }
        xmlOutput.write("</name>");
        xmlOutput.write("\n<description>");
        if (description != null) {
            String escapeddescription = PCSFUtils.escapeString(description);
            xmlOutput.write(escapeddescription);
        }
        xmlOutput.write("</description>");
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");

    }

    
    /* Content handler member */
    protected PCSFHandler handler;

    /**
     * Creates the handler on first use and returns the same one afterwards, so text buffered in it
     * persists until releaseContentHandler drops the reference.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        if(handler == null)
			handler = new XMLContentHandler(this, baseHandler);
        return handler;
    }

    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;
    }

    /**
     * SAX callbacks for one FolderInfo element; parsed values go straight into the enclosing
     * object's fields.
     */
    public class XMLContentHandler implements PCSFHandler {

        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
            this.parent = toParent;
            this.baseHandler = toBaseHandler;
            this.sb = new StringBuffer();
        }

        public void handleAttributes(String namespaceURI, String localName, 
			String qLocalName, Attributes attr) throws SAXException {

            boolean isSetobjVersion = false;
                    
            if(attr != null) {
				int countAttributes = attr.getLength();
                for(int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);

            
                    // Only the first objVersion attribute is taken; any later one in the same tag
                    // is ignored.
                    if(!isSetobjVersion && 
                    "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
					}
                }
            }
        }

        /**
         * FolderInfo has no object-valued children, so every nested element stays with the parent
         * and its text is handled by endElement.
         */
        public Object handleElements(String namespaceURI, String localName, 
			String qLocalName, Attributes attr) throws SAXException {
            String typeName = null;
            Object retObject = parent; 

            return retObject;
        }

        public void characters(char[] ch, int offset, int len) throws SAXException {
            sb.append(ch, offset, len);
        }

        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
            // The buffer can hold whitespace left between elements; for example "\n" followed by
            // "Sales" gives "\nSales", which trim turns into "Sales". Whitespace inside the text
            // is kept.
            String dataStr = sb.toString().trim();
			
                    // Closing the object's own element assigns nothing and leaves the buffer as it
                    // is.
                    if("FolderInfo".equals(localName)) {
                return;
            }
                    
                if("name".equals(localName)) {
                name = dataStr;
                // Clearing only after a matched field keeps the next field's value from starting
                // with this one's text.
                sb.setLength(0);
            }
                    
                if("description".equals(localName)) {
                description = dataStr;
                sb.setLength(0);
            }
                    
        }
    }

}
