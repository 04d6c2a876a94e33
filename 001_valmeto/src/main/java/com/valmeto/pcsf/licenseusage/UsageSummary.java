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

/**
* This is a UsageSummary class that represents the usage summary of a list of nodes for a given day.
*/
public  abstract class UsageSummary extends PCSFObject implements Clones  {
    protected long day;
    protected String licenseSerialNumber;
    /**
     * The list starts empty rather than null, and setNodes keeps it non-null, which the binary
     * serializer depends on.
     */
    protected List node = new ArrayList(1);
    protected long lastUpdate;
    
    /**
     * This is a setter method for the attribute &quot;day&quot;.
     *
     * @param aDay Object of type long to be set as the attribute &quot;day&quot;.
     */
    public void setDay(long aDay) {
        this.day = aDay;
    }

    /**
     * This is a setter method for the attribute &quot;licenseSerialNumber&quot;.
     *
     * @param aLicenseSerialNumber Object of type String to be set as the attribute &quot;licenseSerialNumber&quot;.
     */
    public void setLicenseSerialNumber(String aLicenseSerialNumber) {
        this.licenseSerialNumber = aLicenseSerialNumber;
    }

    /**
     * This method can set the value for attribute &quot;node&quot;.
     * @param aNode Object of type List to be set; null is replaced by an empty list.
     */
    public void setNodes(List aNode) {
        // The given list is stored as it is, not copied, so later changes the caller makes to it
        // show up in this object.
        this.node = (aNode == null) ? new ArrayList(1) : aNode;
    }

    /**
     * This is a setter method for the attribute &quot;lastUpdate&quot;.
     *
     * @param aLastUpdate Object of type long to be set as the attribute &quot;lastUpdate&quot;.
     */
    public void setLastUpdate(long aLastUpdate) {
        this.lastUpdate = aLastUpdate;
    }

    /**
     * This is a getter method for the attribute &quot;day&quot;.
     * @return Object of type long for the attribute &quot;day&quot;.
     */
    public long getDay() {
        return this.day;
    }

    /**
     * This is a getter method for the attribute &quot;licenseSerialNumber&quot;.
     * @return Object of type String for the attribute &quot;licenseSerialNumber&quot;.
     */
    public String getLicenseSerialNumber() {
        return this.licenseSerialNumber;
    }

    /**
     * This method gets the values for attribute &quot;node&quot;.
     * @return List representing the value for this attribute.
     */
    public List getNodes() {
        // This returns the live list, so changes to it change this summary.
        return this.node;
    }

    /**
     * This is a getter method for the attribute &quot;lastUpdate&quot;.
     * @return Object of type long for the attribute &quot;lastUpdate&quot;.
     */
    public long getLastUpdate() {
        return this.lastUpdate;
    }

    /**
     * This method returns the className for generic version of UsageSummary.
     * @return String representing the className for UsageSummary.
     */
    public String getClassName() {
        return "UsageSummary";
    }

    /**
     * This method returns the namespace for generic version of UsageSummary.
     * @return String representing the namespace for UsageSummary.
     */
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/licenseusage";
    }

    /**
     * This method returns the fully qualified class name for this version of UsageSummary.
     * @return String representing the fully qualified class name for this version of UsageSummary.
     */
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/licenseusage:UsageSummary:1.0.1";
    }

    /**
     * This method copies the data of baseClone into cloneObject. This method is used for inheritance purpose especially when <code>clone</code> method is called for a subclass of UsageSummary.
     *
     * @param  cloneObject   Object receiving the copied data.
     * @param  baseClone     Object to be duplicated.
     * 
     * @return cloneObject with copied data.
     */
    public Object clones(Object cloneObject,Object baseClone) {
        // Fields of the parent class are copied first; subclasses call this method before copying
        // their own fields.
        super.clones(cloneObject,baseClone);
        UsageSummary target = (UsageSummary) cloneObject;
        UsageSummary source = (UsageSummary) baseClone;
        target.day = source.day;
        target.licenseSerialNumber = source.licenseSerialNumber;
        // A new list keeps the copy from sharing the source's list. Elements that implement Clones
        // are replaced by their own copies, and other elements are shared.
        if(source.node != null) {
            target.node = new ArrayList(source.node);
            for(int i=0; i<target.node.size(); i++) {
                Object obj = target.node.get(i);
                if(obj instanceof Clones) {
                    obj = ((Clones)obj).clones(obj);
                    target.node.set(i, obj);
                }
            }
        }
        target.lastUpdate = source.lastUpdate;
        return cloneObject;
    }

    // Private variable that store the hashCode for instances of UsageSummary.
    private int hash;

    /**
     * Equality needs exactly the same runtime class, so a RepoUsageSummary never equals an object
     * of another subclass with the same base fields.
     */
    public boolean equals(Object toObj) {
        if (toObj == null) {
            return false;
        }

        // Check for equality of two objects
        if (!this.getClass().equals(toObj.getClass())) {
            return false;
        }

        boolean isEqual = true;
        UsageSummary targetObj = (UsageSummary) toObj;
        isEqual = isEqual && super.equals(toObj);
        isEqual = isEqual && (this.day == targetObj.day);
        isEqual = isEqual && ObjectUtility.equals(this.licenseSerialNumber,targetObj.licenseSerialNumber);
        isEqual = isEqual && ListUtility.equals(this.node,targetObj.node);
        isEqual = isEqual && (this.lastUpdate == targetObj.lastUpdate);
        return isEqual;
    }

    /**
     * This sums the hash of every field that equals compares. A Long hashes to (int)(v ^ (v >>>
     * 32)), so a day of 5 adds 5. Overflow in the sum wraps around without error.
     */
    public int hashCode() {
        hash = 0;
        hash += super.hashCode();
        hash += new Long(day).hashCode();
        hash += this.licenseSerialNumber != null ? this.licenseSerialNumber.hashCode() : 0;
        // The List hash depends on the order of the elements and their hashes.
        hash += this.node != null ? this.node.hashCode() : 0;
        hash += new Long(lastUpdate).hashCode();
        return hash;
    }

    /**
     * The XML order is day, licenseSerialNumber, zero or more "node" elements, then lastUpdate;
     * subclasses write the same sequence before their own fields.
     */
    public void serialize(String elementName, Writer xmlOutput,boolean bAddNamespaces) throws IOException {
        // Write the start tag for this element.
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        
        if(bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            // Nested node elements are written without repeating the namespace declarations.
            bAddNamespaces = false;         
        }
        xmlOutput.write(" xsi:type=\"licenseusage:UsageSummary\" ");
        

        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if(this.objVersion!=null) {
          String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils.escapeString(objVersion);
          xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");

        xmlOutput.write("\n<day>");
        xmlOutput.write(Long.toString(day));
        xmlOutput.write("</day>");
         
        // A null serial number is written as an empty element, which the parser reads back as ""
        // instead of null.
        xmlOutput.write("\n<licenseSerialNumber>");
        if(this.licenseSerialNumber!=null) {
          String escapedlicenseSerialNumber = com.valmeto.pcsf.common.PCSFUtils.escapeString(licenseSerialNumber);
          xmlOutput.write(escapedlicenseSerialNumber);
        }
        xmlOutput.write("</licenseSerialNumber>");
        
        if(node!=null) {
          int i=0;
          for (i=0; i< node.size(); i ++) {
            String tempElementName = "node";
            NodeServices tempnode = (NodeServices) node.get(i);
            tempnode.serialize(tempElementName,xmlOutput,bAddNamespaces);
          } //End of for
        }
 
        xmlOutput.write("\n<lastUpdate>");
        xmlOutput.write(Long.toString(lastUpdate));
        xmlOutput.write("</lastUpdate>");

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    /**
     * Subclasses declare their own field with this name, which hides this one; each class clears
     * its own field.
     */
    protected PCSFHandler handler;

    /** 
     * This method should return a content handler for reading the XML Data for this object.
     * @param baseHandler Object of type PCSFSaxHandler.
     * @return Object of type PCSFHandler representing the ContentHandler to handle 
     *         all items of this class.
     *
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        // The handler is created once and reused until releaseContentHandler clears it.
        if(handler == null) {
            handler = new XMLContentHandler(this,baseHandler);
        }
        return handler;
    }

    /**
    * This method should release all the objects this object holds.
    **/
    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;
        // The handlers of nested node objects are released too, so a later parse creates fresh
        // handlers for them.
        for(int i=0; (this.node != null) && (i<this.node.size()); i++) {
            Object obj = this.node.get(i);
            if(obj != null && (obj instanceof PCSFObject)) {
                ((PCSFObject)obj).releaseContentHandler();
            }
        }
      }

    /**
     * This is a XMLContentHandler class to handle the XML data for this object
     */
    public class XMLContentHandler implements PCSFHandler {
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        /**
        * Constructor for XMLContentHandler
        * @param toParent Object of type UsageSummary which represents the object being parsed
        * @param toBaseHandler Object of type PCSFSaxHandler which handles the XML Data
        */
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
            this.parent = toParent;
            this.baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        public void handleAttributes(String namespaceURI, String localName,  String qLocalName, Attributes attr) throws org.xml.sax.SAXException {
            boolean isSetobjVersion = false;
            if(attr != null) {
                int countAttributes = attr.getLength();
                String attrName = null;
                for(int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    attrName = attr.getQName(attrIndex);
                    // Only the first objVersion attribute is taken.
                    if(!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        UsageSummary.this.objVersion = attr.getValue( attrIndex );
                    }
                }
            }
        }

    /**
     * A "node" element creates and returns a new NodeServices, or an instance of the type named in
     * its attributes, and adds it to the list. Other elements return this summary.
     */
    public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws org.xml.sax.SAXException {
        String typeName = null;
        Object retObject = parent;
        try {
    if("node".equals(localName)) {
            typeName = baseHandler.getObjectType(attr);

            NodeServices aNode = null;
            if(UsageSummary.this.node == null) {
                UsageSummary.this.node = new ArrayList();
            }
        if(typeName == null) {
            typeName = "com.valmeto.pcsf.licenseusage.NodeServices";
        }
            aNode = (NodeServices) PCSFObject.createInstance(typeName);

        PCSFHandler handler = aNode.getContentHandler(baseHandler);
        handler.handleAttributes(namespaceURI, localName, qLocalName, attr);

            UsageSummary.this.node.add(aNode);
            retObject = aNode;
        }
        }
        catch(Exception e) {
            // Any failure, including a failed cast of the created instance, is rethrown as a
            // SAXException that carries only the message.
            throw new SAXException(e.getMessage());
        }
        return retObject;
    }

        /**
         * Text may arrive in several chunks, so it is collected until endElement.
         */
        public void characters(char[] ch, int offset, int len) throws SAXException {
            sb.append(ch,offset,len);
        }

    public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
        // Surrounding whitespace is trimmed; empty text for day or lastUpdate makes parseLong
        // throw NumberFormatException.
        String dataStr = sb.toString().trim();
    // The summary's own end tag leaves the buffer as it is.
    if("UsageSummary".equals(localName)) {
        return;
    }
    if("day".equals(localName)) {
        UsageSummary.this.day = Long.parseLong((String)dataStr);
        // The buffer is reset only after a recognised field element.
        sb.setLength(0);
    }
    if("licenseSerialNumber".equals(localName)) {
        UsageSummary.this.licenseSerialNumber = dataStr;
        sb.setLength(0);
    }
    if("lastUpdate".equals(localName)) {
        UsageSummary.this.lastUpdate = Long.parseLong((String)dataStr);
        sb.setLength(0);
    }
        }
    }
}
