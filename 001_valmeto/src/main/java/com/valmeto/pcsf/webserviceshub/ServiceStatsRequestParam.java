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
 * The Class ServiceStatsRequestParam.
 */
public class ServiceStatsRequestParam extends PCSFObject implements
        Clones, Cloneable {

    /** The service name. */
    protected String serviceName;

    /** The interval. */
    protected String interval;

    /** The content handler. */
    protected PCSFHandler handler;

    /**
     * Sets the service name.
     * 
     * @param aServiceName String
     */
    public void setServiceName(String aServiceName) {
        serviceName = aServiceName;
    }


    /**
     * Sets the interval.
     * 
     * @param aInterval String
     */
    public void setInterval(String aInterval) {
        interval = aInterval;
    }


    /**
     * Gets the service name.
     * 
     * @return String - the service name
     */
    public String getServiceName() {
        return serviceName;
    }


    /**
     * Gets the interval.
     * 
     * @return String - the interval
     */
    public String getInterval() {
        return interval;
    }

    /**
     * To get the class Name.
     * 
     * @return String
     */
    public String getClassName() {
        // The class name, the namespace and the class ID must agree. The ID is the namespace plus
        // ":ServiceStatsRequestParam" plus ":1.0.1".
        return "ServiceStatsRequestParam";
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
        return "http://www.valmeto.com/pcsf/webserviceshub:ServiceStatsRequestParam:1.0.1";
    }

    /**
     * Clones.
     * 
     * @return the clone object
     */
    public Object clone() {
        // This is not Object.clone; the copy is a new instance filled in by clones(clone, other).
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
        // This always creates a ServiceStatsRequestParam whatever the runtime type of this is, so
        // a subclass that does not override it gets a base-class copy.
        ServiceStatsRequestParam clone = new ServiceStatsRequestParam();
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
        // Base fields are copied first, then this class's fields. Both are Strings, which are
        // immutable, so copying the reference is enough.
        super.clones(clone, other);
        // Either argument that is not a ServiceStatsRequestParam raises ClassCastException.
        ServiceStatsRequestParam to = (ServiceStatsRequestParam)clone;
        ServiceStatsRequestParam from = (ServiceStatsRequestParam)other;

        to.serviceName = from.serviceName;
        to.interval = from.interval;

        return clone;
    }

    /**
     * Checks if is equal.
     * 
     * @param toObj Object
     * 
     * @return boolean- true if two Objects of same kind have same values and
     * type
     */
    public boolean equals(Object toObj) {
        boolean     isEqual; 
        if (toObj == null) return false;
        // An exact class match is required, so a subclass instance never equals a base instance,
        // and equals stays symmetric.
        if (!this.getClass().equals(toObj.getClass())) return false;
        ServiceStatsRequestParam other = (ServiceStatsRequestParam)toObj;
        isEqual = super.equals(toObj);
        isEqual = isEqual &&
        			(ObjectUtility.equals(serviceName, other.serviceName))
                    && (ObjectUtility.equals(interval, other.interval));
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
        // The hash is recomputed on every call, and the field only holds the last result. It uses
        // the same fields as equals, and a null field adds 0.
        hash = 0; 
        hash += super.hashCode();
        hash += (serviceName != null ? serviceName.hashCode() : 0); 
        hash += (interval != null ? interval.hashCode() : 0); 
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

        // Namespace declarations are written only when asked for. Otherwise the xsi and
        // webserviceshub prefixes must be declared on an enclosing element.
        if(bAddNamespaces)
        {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" "+nsString);
            // This only changes the local parameter; the caller's flag is unaffected.
            bAddNamespaces = false;
        }



        xmlOutput.write(" xsi:type=\"webserviceshub:ServiceStatsRequestParam\" ");

        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        // A null field is written as an empty value, e.g. serviceName="". handleAttributes reads
        // that back as an empty string, not null.
        if(objVersion != null) {
            String escapedobjVersion = 
                PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" serviceName=");
        xmlOutput.write("\"");
        if(serviceName != null) {
            String escapedserviceName = 
                PCSFUtils.escapeString(serviceName);
            xmlOutput.write(escapedserviceName);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" interval=");
        xmlOutput.write("\"");
        if(interval != null) {
            String escapedinterval = 
                PCSFUtils.escapeString(interval);
            xmlOutput.write(escapedinterval);
        }
        xmlOutput.write("\"");

        // There is no child content: the element is opened and closed at once, and all data
        // travels in attributes.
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
        // The handler is created on first use and then reused until releaseContentHandler. The
        // baseHandler passed on that first call stays bound to it.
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
        // Clearing the handler after the base release makes the next getContentHandler call build
        // a new one.
        handler = null;
    }

    /**
     * The Class XMLContentHandler.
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
         * handleAttributes of class ServiceStatsRequestParam
         *
         * Handles the attributes of the element.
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
            boolean isSetserviceName    = false;
            boolean isSetinterval       = false;

            if(attr != null) {
                // Only the first occurrence of each attribute name counts; later duplicates and
                // unknown names are skipped. Matching is by qualified name, so a prefixed name
                // such as "p:interval" is ignored. An absent attribute leaves the field as it was.
                int countAttributes = attr.getLength();
                for ( int attrIndex=0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);
                    if(!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    } else if(!isSetserviceName && "serviceName".equals(attrName)) {
                        isSetserviceName = true;
                        serviceName = attr.getValue(attrIndex);
                    } else if(!isSetinterval && "interval".equals(attrName)) {
                        isSetinterval = true;
                        interval = attr.getValue(attrIndex);
                    }
                }
            }
        }

        /**
         * handleElements of class ServiceStatsRequestParam.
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
         * characters for the class ServiceStatsRequestParam.
         *
         * Collects the character data of the element.
         *
         * @param ch char[]
         * @param offset int
         * @param len int
         *
         * @throws SAXException
         */
        public void characters(char ch[], int offset, int len) throws SAXException {
            // Text is collected here, but endElement never uses it.
            sb.append(ch, offset, len);
        }

        /**
         * endElement of the class ServiceStatsRequestParam.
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

            if("ServiceStatsRequestParam".equals(localName)) {
                return;
            }

        }


    }

}
