/*
 * Adds a name to the host and port data inherited from its parent classes and handles copying,
 * comparison, XML output and SAX parsing for that combined state. clones copies the parent-class
 * part before the name, and equals and hashCode likewise combine the parent result with the name.
 * serialize writes host, port and name in one element, and the inner XMLContentHandler, cached by
 * getContentHandler until releaseContentHandler, reads those three fields back.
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

public class NodeDef extends NodeRef implements Clones, Cloneable {
    protected String name;        
    /**
     * Cached SAX handler; Node declares its own field with this name, which hides this one inside
     * Node.
     */
    protected PCSFHandler handler;
    /**
     * Overwritten on each hashCode call; it holds no cached value between calls.
     */
    private int hash;

    public void setName(String aName) {
        name = aName; 
    }
            
    
    public String getName() { 
        return name; 
    }
            
    
    
    public String getClassName() { return "NodeDef"; }
    public String getClassNameSpace() { return "http://www.valmeto.com/pcsf/metadata"; }

    /**
    * Get the class ID of the class
    * @return A string representing the class ID, with the format "namespace:classname:version".
    *         
    */            
    public String getClassID() { return "http://www.valmeto.com/pcsf/metadata:NodeDef:1.0.1"; }            

    public Object clone() {
        return clones(this);
    }
        
    public Object clones(Object other) {
        // The target is always a plain NodeDef, so cloning a subclass through this method keeps
        // only the NodeDef fields; Node overrides it to build a Node instead.
        NodeDef clone = new NodeDef();
        return clones(clone, other);
    }
        
    public Object clones(Object clone, Object other) {
        // Copies the parent-class fields before the name; the casts throw ClassCastException if
        // either argument is not a NodeDef.
        super.clones(clone, other);
        NodeDef to = (NodeDef)clone;
        NodeDef from = (NodeDef)other;
        
            to.name = from.name;
            
        return clone;
    }
            
    public boolean equals(Object toObj) {
        if( toObj == null) 
            return false;
            
        // Requires the exact same runtime class, so a NodeDef never equals a Node with the same
        // host, port and name.
        if( !(getClass().equals(toObj.getClass())) )
            return false;
            
        NodeDef other = (NodeDef)toObj;
        boolean isEqual = super.equals(toObj)            
                        && ObjectUtility.equals(name, other.name);                                
        return isEqual;
    }

    public int hashCode() {
        // Sums the parent hash and the name's hash, with a null name counting as 0; the reset is
        // needed because the field keeps the previous call's value.
        hash = 0;
        hash += super.hashCode();
        
        hash += (name != null) ? name.hashCode() : 0;
            
        return hash;
    }
        
    /**
     * Does not call the parent serialize; it writes host and port itself so they share this
     * element with name. Namespace declarations are added only when bAddNamespaces is true, null
     * strings become empty elements and a null objVersion an empty attribute value.
     */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws java.io.IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        
        if( bAddNamespaces ) { 
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write( " "+nsString);
            bAddNamespaces = false;
        }
                                    
        xmlOutput.write(" xsi:type=\"metadata:NodeDef\" ");
                
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if(objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
         
        xmlOutput.write(">");
                
        
        xmlOutput.write("\n<host>");
        if(host != null) {
            String escapedhost = PCSFUtils.escapeString(this.host);
                xmlOutput.write(escapedhost);
        }
        xmlOutput.write("</host>");


        
        xmlOutput.write("\n<port>");
        xmlOutput.write(Integer.toString(this.port));
        xmlOutput.write("</port>");


        
        xmlOutput.write("\n<name>");
        if(name != null) {
            String escapedname = PCSFUtils.escapeString(this.name);
                xmlOutput.write(escapedname);
        }
        xmlOutput.write("</name>");


        
                
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");

    }
                
    
    /**
     * Created once and reused until releaseContentHandler sets it back to null; the baseHandler of
     * the first call is the one kept.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        if (handler == null) {
            handler = (PCSFHandler)this.new XMLContentHandler(this, baseHandler);
        }
        
        return handler;
    }
    
    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;
        
        
    }
    
    public class XMLContentHandler implements PCSFHandler {            
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;
                    
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler){
            parent = toParent;
            baseHandler = toBaseHandler;            
            sb = new StringBuffer();                    
        }
                    
        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
        
            int countAttributes;
            int attrIndex;
            String attrName;
            boolean isSetobjVersion = false;
                        
            if (attr != null){
                countAttributes = attr.getLength();
                for(attrIndex=0; attrIndex<countAttributes; attrIndex++){
                    attrName = attr.getQName(attrIndex);

                    // only the first objVersion attribute is taken; duplicates are ignored
                    if(!isSetobjVersion && "objVersion".equals(attrName)){
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    }
                                                            
                }
            }
        }
                            
        /**
         * A NodeDef has no child objects, so every element is reported back as belonging to this
         * object.
         */
        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
            String typeName = null;
            Object retObject = parent;
                    
            return retObject;
        }
                    
        public void characters(char[] ch, int offset, int len)  throws SAXException {
            sb.append(ch, offset, len);
        }
                    
        /**
         * Trimmed text is assigned to host, port or name; the buffer is cleared only after such an
         * assignment, so text left by any other end tag carries into the next value. An empty or
         * non-numeric port throws NumberFormatException.
         */
        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
            String dataStr = sb.toString().trim();
                                    
            if ("NodeDef".equals(localName)) return;
            
            if ("host".equals(localName)) {
                host = dataStr; sb.setLength(0);
            }
                             
    
    
                        
            if ("port".equals(localName)) {
                port = Integer.parseInt(dataStr); sb.setLength(0);
            }
                             
    
    
                        
            if ("name".equals(localName)) {
                name = dataStr; sb.setLength(0);
            }
                             
            
            
        }
                    
    }
    
                   
            
}
