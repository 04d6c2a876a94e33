/*
 * Describes a named resource with a type (a new instance starts with "Custom") and an availability
 * flag, as a metadata object that can be copied, compared, hashed, written to XML and rebuilt from
 * SAX events. serialize puts all three values into attributes of a single element with no
 * children. The nested XMLContentHandler reads those attributes back in handleAttributes; element
 * text is buffered but never stored. clones copies the three fields after the superclass state,
 * and equals and hashCode combine the superclass result with them. The parse handler is created
 * lazily and kept until releaseContentHandler clears it.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

public class NodeResource extends com.valmeto.pcsf.common.PCSFObject implements Clones, Cloneable{		
    protected String name;
    /**
     * Starting value for a new instance; it stays in place when parsing finds no type attribute,
     * and setType(null) makes serialize write type="".
     */
    protected String type = "Custom";
    protected boolean avail;
    
    /**
     * Parse handler, created lazily by getContentHandler and reused until releaseContentHandler
     * sets it back to null.
     */
    protected com.valmeto.pcsf.common.parser.PCSFHandler handler;
    
    /** Cached Hash Code */
    private int hash;
    
    /**
     *  Name of the resource
     */
    public void setName(String aName) {
        name = aName;
    }
    
    /**
     *  Type of the resource
     */
    public void setType(String aType) {
        type = aType;
    }

    /**
     * Availability of the resource
     */
    public void setAvail(boolean aAvail) {
        avail = aAvail;
    }
    
    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isAvail() {
        return avail;
    }
    
    /** {@inheritDoc} */
    public String getClassName() {
        return "NodeResource";
    }

    /** {@inheritDoc} */
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    /** {@inheritDoc} */
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/metadata:NodeResource:1.0.1";
    }

    /** {@inheritDoc} */
    public Object clone() {
        // Returns a new NodeResource filled by clones(Object).
        return clones(this);
    }

    /** {@inheritDoc} */
    public Object clones(Object other) {
        NodeResource clone = new NodeResource();
        return clones(clone, other);
    }

    /** {@inheritDoc} */
    public Object clones(Object clone, Object other) {
        // Superclass state is copied first; name and type are immutable Strings and avail is a
        // primitive, so copying the values gives independent fields.
        super.clones(clone, other);
        NodeResource to = (NodeResource) clone;
        NodeResource from = (NodeResource) other;
        to.name = (String) from.name;
        to.type = (String) from.type;
        to.avail = (boolean) from.avail;

        return clone;
    }

    /** {@inheritDoc} */
    public boolean equals(Object toObj) {
        if (toObj == null) {
            return false;
        }

        // An exact class match rather than instanceof, so a NodeResource never equals an instance
        // of a subclass.
        if (!getClass().equals(toObj.getClass())) {
            return false;
        }

        NodeResource other = (NodeResource) toObj;

        // Equal only when the superclass state, name, type and avail all match, so two resources
        // that differ only in availability are unequal.
        boolean isEqual = super.equals(toObj)
            && ObjectUtility.equals(name, other.name)
            && ObjectUtility.equals(type, other.type)
            && avail==other.avail;

        return isEqual;
    }

    /** {@inheritDoc} */
    public int hashCode() {
        // Recomputed on every call as the superclass hash plus the hashes of name and type (0 when
        // null) plus Boolean's hash of avail, 1231 for true and 1237 for false; name null, type
        // "Custom", avail false gives super.hashCode() + "Custom".hashCode() + 1237.
        hash = 0;
        hash += super.hashCode();
        hash += name != null ? name.hashCode() : 0;
        hash += type != null ? type.hashCode() : 0;
        hash += new Boolean(avail).hashCode();
        return hash;
    }

    /** {@inheritDoc} */
    public void serialize(String elementName,
                          Writer xmlOutput,
                          boolean bAddNamespaces) throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" "+ nsString);
            bAddNamespaces = false;
        }
        // Example: elementName "res", no namespaces, objVersion null, name "db", the default type
        // and avail false give a newline, <res xsi:type="metadata:NodeResource"  objVersion=""
        // name="db" type="Custom" avail="false">, a newline and </res>.
        xmlOutput.write(" xsi:type=\"metadata:NodeResource\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");        
        
        xmlOutput.write(" name=");
        xmlOutput.write("\"");
        // A null name is written as name="", which parses back as an empty string rather than
        // null.
        if (name != null) {
            String escapedname = PCSFUtils.escapeString(name);
            xmlOutput.write(escapedname);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" type=");
        xmlOutput.write("\"");
        if (type != null) {
            String escapedtype = PCSFUtils.escapeString(type);
            xmlOutput.write(escapedtype);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" avail=");
        xmlOutput.write("\"");
        // Boolean.toString yields "true" or "false", which Boolean.valueOf in handleAttributes
        // turns back into the same value.
        xmlOutput.write(Boolean.toString(avail));
        xmlOutput.write("\"");
        
        // There are no child elements; the element is closed right after its attributes.
        xmlOutput.write(">");
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    /** {@inheritDoc} */
    public com.valmeto.pcsf.common.parser.PCSFHandler getContentHandler(com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler) {
        // The first call builds the handler with its baseHandler; later calls return it and ignore
        // their argument until releaseContentHandler.
        if(handler==null) {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    /** {@inheritDoc} */
    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;
    }

    /**
     * Parses one NodeResource element straight into the outer instance's fields; every value
     * arrives as an attribute of the start tag.
     */
    public class XMLContentHandler implements com.valmeto.pcsf.common.parser.PCSFHandler {
        protected String currentElementName;
        protected com.valmeto.pcsf.common.PCSFObject parent;
        protected com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        XMLContentHandler(com.valmeto.pcsf.common.PCSFObject toParent, com.valmeto.pcsf.common.parser.PCSFSaxHandler toBaseHandler) {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        public void handleAttributes(String namespaceURI,
                                    String localName,
                                    String qLocalName,
                                    Attributes attr)
                                        throws org.xml.sax.SAXException {

            // One flag per attribute, so each value is taken from its first occurrence only; the
            // else-if chain lets a name match at most one branch.
            boolean isSetobjVersion = false;

            boolean isSetname = false;

            boolean isSettype = false;

            boolean isSetavail = false;


            //Handle the attributes
            if(attr!=null) {
                int countAttributes = attr.getLength();
                for (int attrIndex=0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);
    
                    if(!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion=true;
                        objVersion = (String) attr.getValue(attrIndex);
                    } else if(!isSetname && "name".equals(attrName)) {
                        isSetname = true;
                        name = (String) attr.getValue(attrIndex);                    
                    } else if(!isSettype && "type".equals(attrName)) {
                        isSettype = true;
                        // type is replaced only when the attribute is present; otherwise it keeps
                        // its current value, which is "Custom" for a new instance.
                        type = (String) attr.getValue(attrIndex);                    
                        
                    } else if(!isSetavail && "avail".equals(attrName)) {
                        isSetavail = true;
                        // Boolean.valueOf is true only for "true" in any letter case: "TRUE" gives
                        // true, while "yes" or "1" gives false. A missing avail attribute leaves
                        // the field unchanged.
                        avail = Boolean.valueOf(attr.getValue(attrIndex));                    
                        
                    }

                }
            }
        }

        public Object handleElements(String namespaceURI,
                                    String localName,
                                    String qLocalName,
                                    Attributes attr)
                                    throws org.xml.sax.SAXException {
            //Handle the external elements

            String typeName = null;
            // No child element creates a nested object here, so the owning object is always
            // returned.
            Object retObject = parent;

            return retObject;
        }

        public void characters(char[] ch, int offset, int len)
                throws org.xml.sax.SAXException {
            // SAX may split one text node across several calls, so the text is appended rather
            // than assigned.
            sb.append(ch, offset, len);
        }

        public void endElement(String namespaceURI, String localName,
            String qLocalName) throws org.xml.sax.SAXException {
            // The text is buffered and trimmed, but no field takes it, so element content never
            // changes the object.
            String dataStr = sb.toString().trim();
            if("NodeResource".equals(localName)) {
                return;
            }

        }

    }

}
