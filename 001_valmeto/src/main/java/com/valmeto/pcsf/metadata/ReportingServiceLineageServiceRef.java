/*
 * Extends a service reference with a repository name and carries that extra field through cloning,
 * equality, hashing, XML output, SAX parsing and accessors. serialize writes the inherited
 * objVersion, domainName and serviceName plus RepositoryName as attributes of an element with no
 * children. The inner XMLContentHandler reads the same four attributes back and returns the parent
 * for any nested element. Handler caching works through getContentHandler and
 * releaseContentHandler.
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

public class ReportingServiceLineageServiceRef extends ServiceRef implements Clones, Cloneable {

    /**
     * May be null. In XML output a null becomes an empty attribute; hashCode counts it as 0.
     */
    protected String RepositoryName;
    
    public void setRepositoryName(String aRepositoryName) {
        RepositoryName = aRepositoryName;
    }
    
    public String getRepositoryName() {
        return RepositoryName;
    }
    
    @Override
    public String getClassName() {
        return "ReportingServiceLineageServiceRef";
    }

    @Override
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    @Override
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/metadata:ReportingServiceLineageServiceRef:1.0.1";
    }

    @Override
    public Object clone() {
        return clones(this);
    }

    @Override
    public Object clones(Object other) {
        ReportingServiceLineageServiceRef clone = new ReportingServiceLineageServiceRef();
        return clones(clone, other);
    }

    @Override
    public Object clones(Object clone, Object other) {
        // The superclass copies the ServiceRef state first, then only RepositoryName is added.
        // Strings are immutable, so sharing the reference is enough.
        super.clones(clone, other);
        ReportingServiceLineageServiceRef to = (ReportingServiceLineageServiceRef) clone;
        ReportingServiceLineageServiceRef from = (ReportingServiceLineageServiceRef) other;
        to.RepositoryName = from.RepositoryName;
        return clone;
    }

    @Override
    public boolean equals(Object toObj) {
        if ( toObj == null )
            return false;
        // Requires an exact class match rather than instanceof, so an instance of a subclass never
        // equals this one, even with identical fields.
        if ( !getClass().equals(toObj.getClass()) )
            return false;

        ReportingServiceLineageServiceRef other = (ReportingServiceLineageServiceRef) toObj;
        // Both the inherited comparison and RepositoryName must agree; RepositoryName is compared
        // through ObjectUtility.equals.
        boolean isEqual = super.equals(toObj) &&
               ObjectUtility.equals(RepositoryName, other.RepositoryName);
        return isEqual;
    }
    
    /**
     * Need to override hashCode to be able to use this object in a hash based collection. All members which could be used
     * by the equals method also have to be used for the hashCode computation. 
     */
    private int hash;

    @Override
    public int hashCode() {
        // Recomputed from zero on every call, so a stale value never carries over. The result is
        // the inherited hash plus RepositoryName's hash, or plus 0 for null, e.g. 100 +
        // "A".hashCode() (65) = 165. Because both parts also decide equals, equal objects get
        // equal hashes.
        hash = 0;
        hash += super.hashCode();
        hash += RepositoryName != null ? RepositoryName.hashCode() : 0;
        return hash;
    }

    @Override
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        
        // Namespaces are written once, on the outermost element, and the flag is then cleared for
        // anything nested.
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }
        
        xmlOutput.write(" xsi:type=\"metadata:ReportingServiceLineageServiceRef\" ");
        
        //----------------------------
        // Write the Attributes
        //----------------------------
        
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        // A null value writes an empty attribute, e.g. RepositoryName="". handleAttributes reads
        // it back as the empty string rather than null.
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        
        xmlOutput.write(" domainName=");
        xmlOutput.write("\"");
        if (domainName != null) {
            String escapeddomainName = PCSFUtils.escapeString(domainName);
            xmlOutput.write(escapeddomainName);
        }
        xmlOutput.write("\"");
        
        xmlOutput.write(" serviceName=");
        xmlOutput.write("\"");
        if (serviceName != null) {
            String escapedserviceName = PCSFUtils.escapeString(serviceName);
            xmlOutput.write(escapedserviceName);
        }
        xmlOutput.write("\"");
        
        // The attribute name is case-sensitive and must match the one handleAttributes checks for
        // the value to be read back.
        xmlOutput.write(" RepositoryName=");
        xmlOutput.write("\"");
        if (RepositoryName != null) {
            String escapedRepositoryName = PCSFUtils.escapeString(RepositoryName);
            xmlOutput.write(escapedRepositoryName);
        }
        xmlOutput.write("\"");
        
        xmlOutput.write(">");
        
        //----------------------------
        // Write the Elements
        //----------------------------
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    protected PCSFHandler handler;
    
    @Override
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        // The first caller's baseHandler is kept; later calls return the cached handler until
        // releaseContentHandler clears it.
        if (handler == null) {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    @Override
    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;
    }
    
    /**
     * As an inner class it assigns the enclosing object's fields directly when attributes are
     * read.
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
        
        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
            boolean isSetobjVersion =false;
            boolean isSetdomainName =false;
            boolean isSetserviceName =false;
            // These flags make the first occurrence of each attribute win, so a repeated attribute
            // later in the list is ignored.
            boolean isSetRepositoryName =false;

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
                    else if (!isSetdomainName && "domainName".equals(attrName)) {
                        isSetdomainName = true;
                        domainName = attr.getValue(attrIndex);
                    }
                    else if (!isSetserviceName && "serviceName".equals(attrName)) {
                        isSetserviceName = true;
                        serviceName = attr.getValue(attrIndex);
                    }
                    else if (!isSetRepositoryName && "RepositoryName".equals(attrName)) {
                        isSetRepositoryName = true;
                        RepositoryName = attr.getValue(attrIndex);
                    }
                }
            }
        }

        /**
         * No child elements are recognised, so every nested element is handed back to this object.
         */
        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
            String typeName = null;
            Object retObject = parent;
            
            return retObject;
        }

        public void characters(char[] ch, int offset, int len) throws SAXException {
            sb.append(ch,offset,len);
        }
        
        /**
         * Returns at its own closing tag; no element's end changes any field.
         */
        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
            String dataStr = sb.toString().trim();
            
            // Every element checks if it is the one that has ended, else it just returns back.
            if ("ReportingServiceLineageServiceRef".equals(localName) )
                return;
            
        }
    };

}
