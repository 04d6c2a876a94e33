/*
 * Holds a host name and a port number as a metadata object that can be copied, compared, hashed,
 * written to XML and rebuilt from SAX events. The clones methods copy both fields on top of what
 * the superclass copies, and equals and hashCode combine the superclass result with both fields.
 * serialize writes host and port as child elements. The nested XMLContentHandler reads them back:
 * handleAttributes picks up objVersion, characters buffers text, and endElement stores the trimmed
 * text in the matching field. One handler is created lazily and kept until releaseContentHandler
 * clears it.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Represents PCSF metadata information for a Node Reference object.
 */
public class NodeRef extends com.valmeto.pcsf.common.PCSFObject implements Clones, Cloneable{		
    /** The host name */
    protected String host;
    
    /** The port number */
    protected int port;
    
    /**
     * Parse handler, created lazily by getContentHandler and shared by every later call until
     * releaseContentHandler sets it back to null.
     */
    protected com.valmeto.pcsf.common.parser.PCSFHandler handler;
    
    /** Cached Hash Code */
    private int hash;
    
    /**
     * Sets this object's host name.
     * 
     * @param aHost
     *            The host name of the node
     */
    public void setHost(String aHost) {
        host = aHost;
    }
    
    /**
     * Sets this object's port number.
     * 
     * @param aPort
     *            The port number.
     */
    public void setPort(int aPort) {
        port = aPort;            
    }
    
    /**
     * Gets this object's host name.
     * 
     * @return host The host name of the node. 
     */
    public String getHost() {
        return host;
    }
    
    /**
     * Gets this object's port number.
     * 
     * @return port The port number of the node.
     */
    public int getPort() {
        return port;
    }
    
    /** {@inheritDoc} */
    public String getClassName() {
        return "NodeRef";
    }

    /** {@inheritDoc} */
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    /** {@inheritDoc} */
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/metadata:NodeRef:1.0.1";
    }

    /** {@inheritDoc} */
    public Object clone() {
        // Delegates to clones(Object), so the copy is a new NodeRef filled from this one rather
        // than the result of Object.clone.
        return clones(this);
    }

    /** {@inheritDoc} */
    public Object clones(Object other) {
        NodeRef clone = new NodeRef();
        // The copying happens in the two-argument form; this one only supplies a new, empty
        // target.
        return clones(clone, other);
    }

    /** {@inheritDoc} */
    public Object clones(Object clone, Object other) {
        // Superclass state is copied first; host is an immutable String and port a primitive, so
        // copying the values is enough.
        super.clones(clone, other);
        NodeRef to = (NodeRef) clone;
        NodeRef from = (NodeRef) other;
        to.host = (String) from.host;
        to.port = (int) from.port;

        return clone;
    }

    /** {@inheritDoc} */
    public boolean equals(Object toObj) {
        if (toObj == null) {
            return false;
        }

        // An exact class match rather than instanceof, so a NodeRef never equals an instance of a
        // subclass and the check stays symmetric.
        if (!getClass().equals(toObj.getClass())) {
            return false;
        }

        NodeRef other = (NodeRef) toObj;

        // Equal only when the superclass state, host and port all match.
        boolean isEqual = super.equals(toObj)
            && ObjectUtility.equals(host, other.host)
            && port==other.port;

        return isEqual;
    }

    /** {@inheritDoc} */
    public int hashCode() {
        // Recomputed on every call as the superclass hash plus host's hash (0 when null) plus
        // Integer's hash of port, which is the port value itself, so host null and port 8080 give
        // super.hashCode() + 8080; int overflow simply wraps.
        hash = 0;
        hash += super.hashCode();
        hash += host != null ? host.hashCode() : 0;
        hash += new Integer(port).hashCode();
        return hash;
    }

    /** {@inheritDoc} */
    public void serialize(String elementName,
                          Writer xmlOutput,
                          boolean bAddNamespaces) throws IOException {
        // Example: elementName "node", no namespaces, objVersion null, host "h1" and port 80 give
        // a newline, then <node xsi:type="metadata:NodeRef"  objVersion="">, then <host>h1</host>,
        // <port>80</port> and </node>, each on its own line.
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" "+ nsString);
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"metadata:NodeRef\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        // A null objVersion or host is written as an empty value, and it reads back as an empty
        // string rather than null.
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");        
        xmlOutput.write(">");
        xmlOutput.write("\n<host>");
        if (host != null) {
            String escapedhost = PCSFUtils.escapeString(host);
            xmlOutput.write(escapedhost);
        }
        xmlOutput.write("</host>");
        xmlOutput.write("\n<port>");
        // The port is always written as decimal digits, which is the form endElement parses with
        // Integer.parseInt.
        xmlOutput.write(Integer.toString(port));
        xmlOutput.write("</port>");
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    /** {@inheritDoc} */
    public com.valmeto.pcsf.common.parser.PCSFHandler getContentHandler(com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler) {
        // The first call builds the handler with its baseHandler; later calls return that same
        // handler and ignore their argument until releaseContentHandler runs.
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
     * Parses one NodeRef element by assigning the outer instance's fields directly; when created
     * by getContentHandler, parent is that same instance.
     */
    public class XMLContentHandler implements com.valmeto.pcsf.common.parser.PCSFHandler {
        protected String currentElementName;
        protected com.valmeto.pcsf.common.PCSFObject parent;
        protected com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        XMLContentHandler(com.valmeto.pcsf.common.PCSFObject toParent, com.valmeto.pcsf.common.parser.PCSFSaxHandler toBaseHandler) {
            parent = toParent;
            baseHandler = toBaseHandler;
            // Collects character data across callbacks; it is emptied only after a host or port
            // value has been taken.
            sb = new StringBuffer();
        }

        public void handleAttributes(String namespaceURI,
                                    String localName,
                                    String qLocalName,
                                    Attributes attr)
                                        throws org.xml.sax.SAXException {

            boolean isSetobjVersion = false;

            //Handle the attributes
            if(attr!=null) {
                int countAttributes = attr.getLength();
                for (int attrIndex=0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);
    
                    // Only the first attribute whose qualified name is objVersion is used; later
                    // duplicates are skipped.
                    if(!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion=true;
                        objVersion = (String) attr.getValue(attrIndex);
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
            // Trimming removes the newline that serialize puts before each child tag: once host is
            // stored the buffer is emptied, then "\n" and "80" accumulate and trim to "80".
            String dataStr = sb.toString().trim();
            // The closing NodeRef tag carries no value of its own, so nothing is stored and the
            // buffer is left as it is.
            if("NodeRef".equals(localName)) {
                return;
            }
            if ("host".equals(localName)) {
                host=dataStr;
                sb.setLength(0);                
            }
            if ("port".equals(localName)) {
                // An empty or non-numeric port body makes Integer.parseInt throw
                // NumberFormatException.
                port=Integer.parseInt(dataStr);
                sb.setLength(0);                
            }

        }

    }

}
