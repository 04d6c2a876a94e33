package com.valmeto.pcsf.webserviceshub;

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
 * The Class TopClientIP.
 */
public class TopClientIP extends PCSFObject implements Clones, Cloneable {

    /** The client ip. */
    protected String clientIP;

    /** The service time. */
    protected long serviceTime;

    /** The content handler. */
    protected PCSFHandler handler;

    /**
     * Sets the client ip.
     * 
     * @param aClientIP String
     */
    public void setClientIP(String aClientIP) {
        clientIP = aClientIP;
    }


    /**
     * Sets the service time.
     * 
     * @param aServiceTime long
     */
    public void setServiceTime(long aServiceTime) {
        serviceTime = aServiceTime;
    }


    /**
     * Gets the client ip.
     * 
     * @return String - the client IP
     */
    public String getClientIP() {
        return clientIP;
    }


    /**
     * Gets the service time.
     * 
     * @return long - the service time
     */
    public long getServiceTime() {
        return serviceTime;
    }

    /**
     * To get the class Name.
     * 
     * @return String
     */
    public String getClassName() {
        return "TopClientIP";
    }

    /**
     * To get the class namespace.
     * 
     * @return String
     */
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/webserviceshub";
    }

    /**
     * To get the class ID.
     * 
     * @return String
     */
    public String getClassID() {
        // The ID is the namespace plus ":TopClientIP" plus ":1.0.1", and it must stay consistent
        // with getClassName and getClassNameSpace.
        return "http://www.valmeto.com/pcsf/webserviceshub:TopClientIP:1.0.1";
    }

    /**
     * Clones.
     * 
     * @return the clone object
     */
    public Object clone() {
        // This delegates to clones(this), so the copy is a new instance filled in by clones(clone,
        // other), not Object.clone.
        return this.clones(this);
    }

    /**
     * Creates a new instance and copies the given object's values into it.
     * 
     * @param other Object
     * 
     * @return the clone object
     */
    public Object clones(Object other) {
        // This always creates a TopClientIP, so a subclass that does not override it gets a
        // base-class copy.
        TopClientIP clone = new TopClientIP();
        return(this.clones(clone, other));
    }

    /**
     * Copies the values of other into clone.
     *
     * @param clone Object
     * @param other Object
     * 
     * @return the clone object
     */
    public Object clones(Object clone, Object other) {
        // Base fields are copied first. The String is immutable and the long is a value, so the
        // copy shares no mutable state through these fields.
        super.clones(clone, other);
        TopClientIP to = (TopClientIP)clone;
        TopClientIP from = (TopClientIP)other;

        to.clientIP = from.clientIP;
        to.serviceTime = from.serviceTime;

        return clone;
    }

    /**
     * Checks if is equal.
     * 
     * @param toObj Object
     * 
     * @return boolean - true if two Objects of same kind have same values and
     * type
     */
    public boolean equals(Object toObj) {
        boolean     isEqual;
        if (toObj == null) return false;
        // An exact class match is required, so a subclass instance never equals a base instance.
        if (!this.getClass().equals(toObj.getClass())) return false;
        TopClientIP other = (TopClientIP)toObj;
        isEqual = super.equals(toObj);
        isEqual = isEqual &&
        			(ObjectUtility.equals(clientIP, other.clientIP))
                    && (serviceTime == other.serviceTime);
        return isEqual;
    }

    /** The hash. */
    private int hash;

    /**
     * Hash code.
     * 
     * @return int
     */
    public int hashCode() {
        // The hash is recomputed each call from the same fields that equals compares, so equal
        // objects get equal hashes.
        hash = 0;
        hash += super.hashCode();
        hash += (clientIP != null ? clientIP.hashCode() : 0);
        // The long hash is (int)(v ^ (v >>> 32)); for example, serviceTime 5 contributes 5.
        hash += new Long(serviceTime).hashCode();
        return hash;
    }

    /**
     * Serialize.
     * 
     * @param elementName String
     * @param xmlOutput Writer
     * @param bAddNamespaces boolean
     * 
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public void serialize(String  elementName, Writer xmlOutput,
            boolean bAddNamespaces) throws IOException {

        xmlOutput.write("\n<");
        xmlOutput.write(elementName);

        if(bAddNamespaces)
        {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" "+nsString);
            bAddNamespaces = false;
        }



        xmlOutput.write(" xsi:type=\"webserviceshub:TopClientIP\" ");

        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if(objVersion != null) {
            String escapedobjVersion =
                PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" clientIP=");
        xmlOutput.write("\"");
        // A null clientIP is written as clientIP="" and comes back as an empty string, not null.
        if(clientIP != null) {
            String escapedclientIP =
                PCSFUtils.escapeString(clientIP);
            xmlOutput.write(escapedclientIP);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" serviceTime=");
        xmlOutput.write("\"");
        // The value is always a decimal number and never empty, e.g. 1500 gives
        // serviceTime="1500", so handleAttributes can parse output written here.
        xmlOutput.write(Long.toString(serviceTime));
        xmlOutput.write("\"");

        xmlOutput.write(">");

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    /**
     * Gets the content handler.
     * 
     * @param baseHandler the base handler
     * 
     * @return the content handler
     */
    public com.valmeto.pcsf.common.parser.PCSFHandler
        getContentHandler(PCSFSaxHandler baseHandler) {
        if(handler == null) {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    /**
     * To release the content handler.
     */
    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;
    }

    /**
     * The Class for XMLContentHandler.
     */
    public class XMLContentHandler implements PCSFHandler {
        /** The current element name. */
        protected String currentElementName;

        /** The parent. */
        protected PCSFObject parent;

        /** The base handler. */
        protected PCSFSaxHandler baseHandler;

        /** The sb. */
        protected StringBuffer sb;

        /**
         * Instantiates a new XML content handler.
         * 
         * @param toParent PCSFObject
         * @param toBaseHandler PCSFSaxHandler
         */
        XMLContentHandler(PCSFObject toParent,
                PCSFSaxHandler toBaseHandler) {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        /**
         * handleAttributes of the class TopClientIP.
         *
         * Handles the attributes of the TopClientIP element.
         *
         * @param namespaceURI String
         * @param localName String
         * @param qLocalName String
         * @param attr Attributes
         *
         * @throws SAXException
         */
        public void handleAttributes(String namespaceURI, String localName,
                String qLocalName, Attributes attr) throws SAXException {

            boolean isSetobjVersion     = false;
            boolean isSetclientIP       = false;
            boolean isSetserviceTime    = false;

            if(attr != null) {
                // Only the first occurrence of each attribute counts, matched by qualified name;
                // unknown names are skipped. An absent attribute leaves the field unchanged, so
                // serviceTime stays 0 on a new object.
                int countAttributes = attr.getLength();
                for ( int attrIndex=0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);
                    if(!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    } else if(!isSetclientIP && "clientIP".equals(attrName)) {
                        isSetclientIP = true;
                        clientIP = attr.getValue(attrIndex);
                    } else if(!isSetserviceTime && "serviceTime".equals(attrName)) {
                        isSetserviceTime = true;
                        // An empty or non-numeric value such as "" or "1.5" makes Long.parseLong
                        // throw NumberFormatException, which is unchecked and leaves as is, not as
                        // a SAXException.
                        serviceTime = Long.parseLong(attr.getValue(attrIndex));
                    }
                }
            }
        }

        /**
         * handleElements of the class TopClientIP.
         *
         * This class has no child elements, so the parent object is returned.
         *
         * @param namespaceURI String
         * @param localName String
         * @param qLocalName String
         * @param attr Attributes
         *
         * @throws SAXException
         */
        public Object handleElements(String namespaceURI, String localName,
                String qLocalName, Attributes attr) throws SAXException {
            String typeName = null;
            // Child elements are not mapped; returning parent keeps parsing bound to this object.
            Object retObject = parent;
            return retObject;
        }

        /**
         * characters for the class TopClientIP.
         *
         * Collects the character data of the TopClientIP element.
         *
         * @param ch char[]
         * @param offset int
         * @param len int
         *
         * @throws SAXException
         */
        public void characters(char ch[], int offset, int len) throws SAXException {
            sb.append(ch, offset, len);
        }

        /**
         * endElement for the class TopClientIP.
         *
         * All properties are read from attributes, so nothing is done here.
         *
         * @param namespaceURI String
         * @param localName String
         * @param qLocalName String
         *
         * @throws SAXException
         */
        public void endElement(String namespaceURI, String localName,
                String qLocalName) throws SAXException {
            // The trimmed text is discarded, since every property arrives as an attribute.
            String sTemp = sb.toString().trim();

            if("TopClientIP".equals(localName)) {
                return;
            }

        }


    }

}
