/*
 * Holds a CPU usage summary that adds an operating system, a bus size and a CPU count to the
 * fields it inherits from UsageSummary, and converts the whole object to and from XML. serialize
 * writes the inherited day, license serial number, node list and last update, then the three
 * fields declared here, as child elements of one element. The inner XMLContentHandler reads those
 * elements back from SAX events: it builds a NodeServices object for each node element and fills
 * the other fields as their end tags arrive. getContentHandler caches one handler per object until
 * releaseContentHandler clears it, and clone, equals and hashCode cover the three fields here on
 * top of the superclass.
 */
package com.valmeto.pcsf.licenseusage;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CpuUsageSummary extends UsageSummary implements Clones, Cloneable {

    protected String os;
    protected int busSize;
    protected int cpuCount;

    protected PCSFHandler handler;

    /**
     * Scratch value that hashCode overwrites on every call; nothing reads it between calls.
     */
    private int hash;

        public void setOs(String aOs) { this.os = aOs; }
        public void setBusSize(int aBusSize) { this.busSize = aBusSize; }
        public void setCpuCount(int aCpuCount) { this.cpuCount = aCpuCount; }

        public String getOs() { return os; }
        public int getBusSize() { return busSize; }
        public int getCpuCount() { return cpuCount; }

    public String getClassName() {
        return "CpuUsageSummary";
    }

    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/licenseusage";
    }

    public String getClassID () {
        return "http://www.valmeto.com/pcsf/licenseusage:CpuUsageSummary:1.0.1";
    }

    /**
     * Goes through clones(Object), which builds a new CpuUsageSummary and copies fields into it,
     * instead of using Object.clone.
     */
    public Object clone() {
        return this.clones(this);
    }

    public Object clones(Object obj) {
        CpuUsageSummary clone = new CpuUsageSummary();
        return clones(clone, obj); 
    }

    public Object clones(Object clone, Object obj) {
        // The superclass copies its fields first; os, busSize and cpuCount are then copied here,
        // and the os string is shared since strings are immutable.
        super.clones(clone, obj);
        CpuUsageSummary cloneObj = (CpuUsageSummary) clone;
        CpuUsageSummary sourceObj = (CpuUsageSummary) obj;
        cloneObj.os = sourceObj.os;
        cloneObj.busSize = sourceObj.busSize;
        cloneObj.cpuCount = sourceObj.cpuCount;
        return clone; 
    }

    public boolean equals(Object toObj) {
        if(toObj == null) {
            return false;
        }

        // Requires the exact same runtime class, so a subclass instance never equals a
        // CpuUsageSummary even when every field matches.
        if(!(this.getClass().equals(toObj.getClass()))) {
            return false;
        }

        CpuUsageSummary other = (CpuUsageSummary) toObj;

        boolean isEqual = super.equals(toObj) && ObjectUtility.equals(os, other.os) && (busSize == other.busSize) && (cpuCount == other.cpuCount);
        return isEqual;
    }

    public int hashCode() {
        // Sums the superclass hash with one term per field compared in equals, so equal objects
        // get equal sums; for example a null os, busSize 64 and cpuCount 4 add 0 + 64 + 4 = 68,
        // because Integer.hashCode is the int value itself.
        hash = 0;
            
        hash += super.hashCode();


        hash += os != null ? os.hashCode() : 0;
        hash += new Integer(busSize).hashCode();
        hash += new Integer(cpuCount).hashCode();
        return hash;
    }

    public void serialize (String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
        String nsString;

        // The objVersion attribute is always written and is left empty when objVersion is null;
        // text values pass through PCSFUtils.escapeString, and numbers are written as decimal
        // text.
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        // Namespace declarations go only on this outer element; clearing the flag keeps the nested
        // node elements written below from repeating them.
        if(bAddNamespaces == true) {
            nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"licenseusage:CpuUsageSummary\" ");        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if(objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");

        xmlOutput.write("\n<day>");
        xmlOutput.write(Long.toString(day));
        xmlOutput.write("</day>");

        xmlOutput.write("\n<licenseSerialNumber>");
        if(licenseSerialNumber != null) {
            String escapedlicenseSerialNumber = PCSFUtils.escapeString(licenseSerialNumber);
            xmlOutput.write(escapedlicenseSerialNumber);
        }
        xmlOutput.write("</licenseSerialNumber>");
        // A null node list writes nothing; otherwise each entry is cast to NodeServices and
        // written as its own node element, so the list must hold only NodeServices objects.
        if(node != null) {
            NodeServices tempnode;
            for(int i = 0; i < node.size(); i++) {
                tempnode = (NodeServices) node.get(i);
                tempnode.serialize("node", xmlOutput, bAddNamespaces);
            }
        }
        xmlOutput.write("\n<lastUpdate>");
        xmlOutput.write(Long.toString(lastUpdate));
        xmlOutput.write("</lastUpdate>");

        xmlOutput.write("\n<os>");
        if(os != null) {
            String escapedos = PCSFUtils.escapeString(os);
            xmlOutput.write(escapedos);
        }
        xmlOutput.write("</os>");

        xmlOutput.write("\n<busSize>");
        xmlOutput.write(Integer.toString(busSize));
        xmlOutput.write("</busSize>");

        xmlOutput.write("\n<cpuCount>");
        xmlOutput.write(Integer.toString(cpuCount));
        xmlOutput.write("</cpuCount>");

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    /**
     * Returns the content handler for the given class type
     */
    public PCSFHandler getContentHandler( PCSFSaxHandler baseHandler) {

        // The handler is built on the first call and cached; later calls return it and ignore
        // their baseHandler argument until releaseContentHandler clears the cache.
        if (handler == null)
            handler  = new CpuUsageSummary.XMLContentHandler(this, baseHandler);

        return handler;
    }

    public void releaseContentHandler() {
        // With the cached handler dropped, the next getContentHandler call builds a new one bound
        // to the baseHandler it is given.
        super.releaseContentHandler();
        handler = null;
    }

    public class  XMLContentHandler implements PCSFHandler {
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        /**
         * Gathers character data between clears; endElement trims it and clears it after each
         * field it recognises.
         */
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
            // Only the first objVersion attribute is taken; a later duplicate and all other
            // attributes are ignored.
            boolean isSetobjVersion = false;

            if(attr != null) {
                int countAttributes = attr.getLength();
                for(int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    attrName = attr.getQName(attrIndex);
                    if(!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        CpuUsageSummary.this.objVersion = attr.getValue(attrIndex);
                    }
                }
            }

        }

        /**
         * Create the object instances for the attributes of the class
         */
        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
            String typeName = null;
            NodeServices aNode;
            Object retObject = parent;
            try {
                if("node".equals(localName)) {
                    // The type name read from the attributes allows a subclass of NodeServices to
                    // be created; with no type name the plain NodeServices class is used.
                    typeName = baseHandler.getObjectType(attr);
                    aNode = null;
                    if(CpuUsageSummary.this.node == null) {
                        // The list is created lazily, so the first node element turns a null list
                        // into an empty one just before the add.
                        CpuUsageSummary.this.node = new ArrayList();
                    }
                        // Check for derived type                    
                    if(typeName == null) {
                        typeName = "com.valmeto.pcsf.licenseusage.NodeServices";
                    } 
                    aNode = (NodeServices) PCSFObject.createInstance(typeName);
                    PCSFHandler handler = aNode.getContentHandler(baseHandler);
                    // The new node's own handler gets the same attributes, so its objVersion is
                    // taken from the node element.
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    CpuUsageSummary.this.node.add(aNode);
                    // For a node element the new node is returned in place of parent, marking it
                    // as the object this element opened; any other element returns the enclosing
                    // summary.
                    retObject = aNode;
                }
            } catch(Exception e) {
                // Any failure, including a ClassCastException when the type name names a class
                // that is not a NodeServices, is rethrown as a SAXException that carries only the
                // message.
                throw new SAXException(e.getMessage ());
            }
            
            return retObject;
        }

        public void characters(char[] ch, int offset, int len) throws SAXException {
            // SAX may deliver one text value over several calls, so the pieces are appended rather
            // than assigned.
            sb.append(ch, offset, len);            
        } /* end characters */

        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
            // Trimming drops the newlines written between child elements, so text such as " 64 "
            // becomes 64 for busSize.
            String dataStr = sb.toString().trim();
            
            // The summary's own closing tag leaves the buffer and all fields untouched.
            if ("CpuUsageSummary".equals(localName)) {
                return;
            }

            // An empty or non-numeric value makes Long.parseLong throw NumberFormatException,
            // which is not caught here; the same holds for the other numeric fields.
            if ("day".equals(localName)) {
                CpuUsageSummary.this.day = Long.parseLong(dataStr); 
                    // Clear so that value will be set only once.
                sb.setLength(0);
            }

            if ("licenseSerialNumber".equals(localName)) {
                CpuUsageSummary.this.licenseSerialNumber = dataStr; 
                    // Clear so that value will be set only once.
                sb.setLength(0);
            }

            if ("lastUpdate".equals(localName)) {
                CpuUsageSummary.this.lastUpdate = Long.parseLong(dataStr); 
                    // Clear so that value will be set only once.
                sb.setLength(0);
            }

            // An empty os element sets os to the empty string, not null.
            if ("os".equals(localName)) {
                CpuUsageSummary.this.os = dataStr; 
                    // Clear so that value will be set only once.
                sb.setLength(0);
            }

            if ("busSize".equals(localName)) {
                CpuUsageSummary.this.busSize = Integer.parseInt(dataStr); 
                    // Clear so that value will be set only once.
                sb.setLength(0);
            }

            if ("cpuCount".equals(localName)) {
                CpuUsageSummary.this.cpuCount = Integer.parseInt(dataStr); 
                    // Clear so that value will be set only once.
                sb.setLength(0);
            }
        } /* end endElement */
    } /* end XMLContentHandler */

}
