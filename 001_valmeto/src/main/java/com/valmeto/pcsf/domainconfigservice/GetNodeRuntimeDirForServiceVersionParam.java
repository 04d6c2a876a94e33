/*
 * Carries a node name and a service version and converts them to and from XML. serialize writes
 * both fields and the inherited objVersion as attributes of a single empty element. The nested
 * XMLContentHandler reads those same attributes back into the owning instance during parsing. A
 * parser gets that handler from getContentHandler, which creates it once and keeps it in the
 * handler field until releaseContentHandler clears it. clone, equals and hashCode all cover the
 * two fields on top of the superclass state.
 */
package com.valmeto.pcsf.domainconfigservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import org.xml.sax.Attributes;

public class GetNodeRuntimeDirForServiceVersionParam extends PCSFObject implements Clones,  java.lang.Cloneable {
    protected String nodeName;
    protected String serviceVersion;

    /**
     * Parser callback created lazily by getContentHandler and set back to null by
     * releaseContentHandler, so every parse between those two calls shares one instance.
     */
    protected PCSFHandler handler;
    /**
     * Overwritten by each hashCode call with the value it returns; equals never reads it.
     */
    private int hash;

    public void setNodeName(String aNodeName) {
        nodeName = aNodeName;
    }

    public void setServiceVersion(String aServiceVersion) {
        serviceVersion = aServiceVersion;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    // Object interface
    public String getClassName() { return "GetNodeRuntimeDirForServiceVersionParam"; }
    public String getClassNameSpace() { return "http://www.valmeto.com/pcsf/domainconfigservice"; }
    /**
     * The identifier joins the namespace, the class name and a version suffix with colons.
     */
    public String getClassID() { return "http://www.valmeto.com/pcsf/domainconfigservice:GetNodeRuntimeDirForServiceVersionParam:1.0.1"; }

    /* 
     * Clone
     */
    public Object clone() {
        // Builds a fresh instance and copies this object's state into it. The String fields are
        // shared by reference, and because String is immutable the copy cannot be changed through
        // the original.
        return clones( this );
    }

    public Object clones(Object toObj) {
        GetNodeRuntimeDirForServiceVersionParam theClone = new GetNodeRuntimeDirForServiceVersionParam();
        return clones( theClone, toObj );
    }

    public Object clones(Object theClone, Object toObj){
        // Copies from toObj into theClone: the superclass state first, then this class's two
        // fields. Both arguments are cast, so passing any other type throws ClassCastException.
        super.clones( theClone, toObj );
        GetNodeRuntimeDirForServiceVersionParam theClazz = (GetNodeRuntimeDirForServiceVersionParam) theClone;
        GetNodeRuntimeDirForServiceVersionParam toClazz = (GetNodeRuntimeDirForServiceVersionParam) toObj;
        theClazz.nodeName = toClazz.nodeName;
        theClazz.serviceVersion = toClazz.serviceVersion;

        return theClone;
    }

    /*
     * Equal
     */
    public boolean equals(Object anObject) {
        if (anObject == null ) return false;
        // Requires the exact same class rather than instanceof, so a subclass instance never
        // equals an instance of this class, and equals stays symmetric.
        if (this.getClass().equals(anObject.getClass()) == false) return false;

        GetNodeRuntimeDirForServiceVersionParam toObj = (GetNodeRuntimeDirForServiceVersionParam) anObject;
        // Superclass state is compared before the two fields, and && stops at the first mismatch.
        boolean isEqual =  super.equals( anObject ) 
            && ObjectUtility.equals(this.nodeName, toObj.nodeName)
            && ObjectUtility.equals(this.serviceVersion, toObj.serviceVersion)
                ;
        return isEqual;
    }

    /*
     * Hash code
     */
    public int hashCode() {
        // Sums the superclass hash and each field's String hash, with null counting as 0. For
        // example, nodeName "a" (hash 97) and a null serviceVersion add 97 to the superclass
        // value. Overflow wraps as in any int arithmetic.
        hash = 0;

        hash += super.hashCode();
        hash += (nodeName != null ? nodeName.hashCode() : 0);
        hash += (serviceVersion != null ? serviceVersion.hashCode() : 0);

        return hash;
    }

    /*
     * Serialize
     */
    public void serialize(String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces) throws java.io.IOException {
        // Produces one element with all data in attributes and no children, roughly <p
        // xsi:type="..." objVersion="" nodeName="n1" serviceVersion=""> followed by </p> on a new
        // line.
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);

        // Namespace declarations are written only when the caller asks for them.
        if(bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }

        xmlOutput.write ( " xsi:type=\"domainconfigservice:GetNodeRuntimeDirForServiceVersionParam\" ");

        xmlOutput.write ( " objVersion=");
        xmlOutput.write ( "\"" );
        // Each attribute is always written. A null value becomes empty quotes, so null and "" look
        // the same in the output and both read back as "".
        if(objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write( escapedobjVersion );  
        }
        xmlOutput.write ( "\"" );
        xmlOutput.write ( " nodeName=");
        xmlOutput.write ( "\"" );
        if(nodeName != null) {
            String escapednodeName = PCSFUtils.escapeString(nodeName);
            xmlOutput.write( escapednodeName );  
        }
        xmlOutput.write ( "\"" );
        xmlOutput.write ( " serviceVersion=");
        xmlOutput.write ( "\"" );
        if(serviceVersion != null) {
            String escapedserviceVersion = PCSFUtils.escapeString(serviceVersion);
            xmlOutput.write( escapedserviceVersion );  
        }
        xmlOutput.write ( "\"" );
        xmlOutput.write(">");
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    } 

    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        // Created once per object. A later call with a different baseHandler still gets the first
        // handler until releaseContentHandler runs.
        if (handler == null ) {
            handler = new XMLContentHandler(this, baseHandler);
        }

        return handler;
    }

    public void releaseContentHandler() {
        // Lets the superclass release its own state, then drops the cached handler so the next
        // parse builds a new one bound to its own base handler.
        super.releaseContentHandler();
        handler = null;
    }


    /*
     * Content handler class.
     */ 
    public class XMLContentHandler  implements PCSFHandler {
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        /**
         * Collects text that SAX may split across several characters calls.
         */
        protected StringBuffer sb;

        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws org.xml.sax.SAXException {
            boolean isSetobjVersion = false;
            boolean isSetnodeName = false;
            boolean isSetserviceVersion = false;

            // A null attribute set leaves every field as it was.
            if (attr != null) {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    // Matches on the qualified name, so a prefixed name such as x:nodeName is
                    // ignored, as is any attribute not listed below.
                    String attrName = attr.getQName(attrIndex);
                    // The isSet flags keep the first occurrence of each name; a repeat later in
                    // the list does not overwrite it.
                    if(!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        GetNodeRuntimeDirForServiceVersionParam.this.objVersion = attr.getValue(attrIndex);
                    } else if(!isSetnodeName && "nodeName".equals(attrName)) {
                        isSetnodeName = true;
                        GetNodeRuntimeDirForServiceVersionParam.this.nodeName = attr.getValue(attrIndex);
                    } else if(!isSetserviceVersion && "serviceVersion".equals(attrName)) {
                        isSetserviceVersion = true;
                        GetNodeRuntimeDirForServiceVersionParam.this.serviceVersion = attr.getValue(attrIndex);
                    }
                }
            }
        }

        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws org.xml.sax.SAXException {
            String typeName = null;

            // Returns the owning object for every child element, whatever its name.
            Object retObject = parent;

            return retObject;
        }


        public void characters(char[] ch, int offset, int len) throws org.xml.sax.SAXException {
            sb.append(ch, offset, len);
        }

        public void endElement(String namespaceURI, String localName, String qLocalName) throws org.xml.sax.SAXException {
            // The trimmed text is not stored in any field; this type's data arrives only through
            // attributes.
            String s = sb.toString().trim();

            if("GetNodeRuntimeDirForServiceVersionParam".equals(localName)) {
                return;
            }

        }

    }
}
