/*
 * Holds a node's name, its CPU count and a list of service name strings, and converts them to and
 * from XML. serialize writes nodeName, cpuCount and one service element per list entry. The inner
 * XMLContentHandler rebuilds the object from SAX events and appends each service element's text to
 * the list when its end tag arrives. CpuUsageSummary creates these objects for its node elements
 * and hands them the element's attributes, and clone, equals and hashCode cover name, count and
 * list on top of the superclass.
 */
package com.valmeto.pcsf.licenseusage;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NodeServices extends PCSFObject implements Clones, Cloneable {

    protected String nodeName;
    protected int cpuCount;
    /**
     * Starts as an empty list, and setServices turns a null argument into a new empty list, so the
     * setter never leaves it null.
     */
    protected List service = new ArrayList(1);

    protected PCSFHandler handler;

    /**
     * Scratch value that hashCode overwrites on every call.
     */
    private int hash;

        public void setNodeName(String aNodeName) { this.nodeName = aNodeName; }
        public void setCpuCount(int aCpuCount) { this.cpuCount = aCpuCount; }
        public void setServices(List aService) { this.service = aService == null ? new ArrayList(1) : aService; }

        public String getNodeName() { return nodeName; }
        public int getCpuCount() { return cpuCount; }
        /**
         * Returns the field itself, not a copy, so a caller's changes to the list change this
         * object.
         */
        public List getServices() { return service; }

    public String getClassName() {
        return "NodeServices";
    }

    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/licenseusage";
    }

    public String getClassID () {
        return "http://www.valmeto.com/pcsf/licenseusage:NodeServices:1.0.1";
    }

    public Object clone() {
        return this.clones(this);
    }

    public Object clones(Object obj) {
        NodeServices clone = new NodeServices();
        return clones(clone, obj); 
    }

    public Object clones(Object clone, Object obj) {
        super.clones(clone, obj);
        NodeServices cloneObj = (NodeServices) clone;
        NodeServices sourceObj = (NodeServices) obj;
        cloneObj.nodeName = sourceObj.nodeName;
        cloneObj.cpuCount = sourceObj.cpuCount;
        if (sourceObj.service != null) {
            // The copy gets its own list, so adding or removing services on one object leaves the
            // other alone; entries that implement Clones are cloned one by one, while other
            // entries, such as strings, are shared.
            cloneObj.service = new ArrayList(sourceObj.service);
            for (int i = 0; i < cloneObj.service.size(); i++) {
                Object temp = cloneObj.service.get(i);
                if (temp instanceof Clones) {
                    cloneObj.service.set(i, ((Clones)temp).clones(temp));
                }
            }
        }
        return clone; 
    }

    public boolean equals(Object toObj) {
        if(toObj == null) {
            return false;
        }

        // Requires the exact same runtime class, so a subclass instance never compares equal.
        if(!(this.getClass().equals(toObj.getClass()))) {
            return false;
        }

        NodeServices other = (NodeServices) toObj;

        // The service lists are compared through ListUtility.equals; the inherited fields are left
        // to super.equals.
        boolean isEqual = super.equals(toObj) && ObjectUtility.equals(nodeName, other.nodeName) && (cpuCount == other.cpuCount) && ListUtility.equals(service, other.service);
        return isEqual;
    }

    public int hashCode() {
        // Sums the superclass hash with one term per field; the list adds its own hashCode, which
        // for a java.util.List depends on element order, and cpuCount 2 adds 2.
        hash = 0;
            
        hash += super.hashCode();


        hash += nodeName != null ? nodeName.hashCode() : 0;
        hash += new Integer(cpuCount).hashCode();
        hash += service != null ? service.hashCode() : 0;
        return hash;
    }

    public void serialize (String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
        String nsString;

        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        // Namespace declarations are written only when asked for, and the flag is then cleared.
        if(bAddNamespaces == true) {
            nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"licenseusage:NodeServices\" ");        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if(objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");

        xmlOutput.write("\n<nodeName>");
        if(nodeName != null) {
            String escapednodeName = PCSFUtils.escapeString(nodeName);
            xmlOutput.write(escapednodeName);
        }
        xmlOutput.write("</nodeName>");

        xmlOutput.write("\n<cpuCount>");
        xmlOutput.write(Integer.toString(cpuCount));
        xmlOutput.write("</cpuCount>");
        // Each entry becomes its own service element, in list order; entries are cast to String,
        // so a non-String entry throws ClassCastException, and a null entry gives an empty
        // element.
        if(service != null) {
            String tempservice;
            for(int i = 0; i < service.size(); i++) {
                tempservice = (String) service.get(i);
                xmlOutput.write("\n<service>");
                if(tempservice != null) {
                    xmlOutput.write(PCSFUtils.escapeString(tempservice));
                }
                xmlOutput.write("</service>");
            }
        }
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    /**
     * Returns the content handler for the given class type
     */
    public PCSFHandler getContentHandler( PCSFSaxHandler baseHandler) {

        // Built once and cached; later calls ignore their baseHandler argument until
        // releaseContentHandler clears it.
        if (handler == null)
            handler  = new NodeServices.XMLContentHandler(this, baseHandler);

        return handler;
    }

    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;
        // Also releases the handler of each service entry that is a PCSFObject; plain string
        // entries are skipped.
        for (int i = 0; (service != null) && i < service.size(); i++) {
            Object obj = service.get(i);
            if (obj != null &&  obj instanceof PCSFObject)
                ((PCSFObject) obj).releaseContentHandler();
        }
    }

    /**
     * SAX callbacks for one node element; they write straight into the enclosing NodeServices
     * fields.
     */
    public class  XMLContentHandler implements PCSFHandler {
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        /*
         * construct a handler.
         */
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
            this.parent = toParent;
            this.baseHandler = toBaseHandler;
            sb = new StringBuffer ();
        } /* end XMLContentHandler */			


        /**
         * Sets the attribute values for the corresponding class
         */
        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
            String attrName;
            boolean isSetobjVersion = false;

            if(attr != null) {
                int countAttributes = attr.getLength();
                for(int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    attrName = attr.getQName(attrIndex);
                    // Only the first objVersion attribute is taken; a duplicate is ignored.
                    if(!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        NodeServices.this.objVersion = attr.getValue(attrIndex);
                    }
                }
            }

        }

        /**
         * No child elements are objects here, so the parent stays the current object.
         */
        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
            String typeName = null;
            Object retObject = parent;
            return retObject;
        }

        public void characters(char[] ch, int offset, int len) throws SAXException {
            sb.append(ch, offset, len);            
        } /* end characters */

        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
            // Trimmed text, so the newline before each child element does not end up in values.
            String dataStr = sb.toString().trim();
            
            if ("NodeServices".equals(localName)) {
                return;
            }

            if ("nodeName".equals(localName)) {
                NodeServices.this.nodeName = dataStr; 
                    // Clear so that value will be set only once.
                sb.setLength(0);
            }

            // An empty or non-numeric cpuCount makes Integer.parseInt throw NumberFormatException.
            if ("cpuCount".equals(localName)) {
                NodeServices.this.cpuCount = Integer.parseInt(dataStr); 
                    // Clear so that value will be set only once.
                sb.setLength(0);
            }

            // Each service end tag appends one entry, so service elements a then b add "a" then
            // "b" after whatever the list already holds, and an empty element adds an empty
            // string.
            if ("service".equals(localName)) {
                if(NodeServices.this.service == null) {
                    NodeServices.this.service = new ArrayList();
                }
                NodeServices.this.service.add(dataStr);
                    // Clear so that value will be set only once.
                sb.setLength(0);
            }
        } /* end endElement */
    } /* end XMLContentHandler */

}
