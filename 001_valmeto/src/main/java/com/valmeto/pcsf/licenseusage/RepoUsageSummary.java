package com.valmeto.pcsf.licenseusage;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
* This is a RepoUsageSummary class that represents a UsageSummary together with a repository count.
*/
public class RepoUsageSummary extends UsageSummary implements Clones, Cloneable  {
    /**
     * Number of repositories in this summary; it is written after all UsageSummary fields in both
     * the XML and the binary forms.
     */
    protected int repoCount;
    
    /**
     * This is a setter method for the attribute &quot;repoCount&quot;.
     *
     * @param aRepoCount Object of type int to be set as the attribute &quot;repoCount&quot;.
     */
    public void setRepoCount(int aRepoCount) {
        this.repoCount = aRepoCount;
    }

    /**
     * This is a getter method for the attribute &quot;repoCount&quot;.
     * @return Object of type int for the attribute &quot;repoCount&quot;.
     */
    public int getRepoCount() {
        return this.repoCount;
    }

    /**
     * This method returns the className for generic version of RepoUsageSummary.
     * @return String representing the className for RepoUsageSummary.
     */
    public String getClassName() {
        return "RepoUsageSummary";
    }

    /**
     * This method returns the namespace for generic version of RepoUsageSummary.
     * @return String representing the namespace for RepoUsageSummary.
     */
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/licenseusage";
    }

    /**
     * This method returns the fully qualified class name for this version of RepoUsageSummary.
     * @return String representing the fully qualified class name for this version of RepoUsageSummary.
     */
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/licenseusage:RepoUsageSummary:1.0.1";
    }

    /**
     * Returns a copy of this object, see {@link #clones(Object)}.
     */
    public Object clone() {
        return clones(this);
    }

    /**
     * This method duplicates this object.
     *
     * @param  clone   Object to be duplicated.
     * 
     * @return Object as the object with copied data.
     *
     */
    public Object clones(Object clone) {
        // Always builds a RepoUsageSummary, whatever the runtime type of the argument, and copies
        // the argument's data into it.
        RepoUsageSummary newObj = new RepoUsageSummary();
        clones(newObj,clone);
        return newObj;
    }

    /**
     * This method copies the data of baseClone into cloneObject. This method is used for inheritance purpose especially when <code>clone</code> method is called for a subclass of RepoUsageSummary.
     *
     * @param  cloneObject   Object receiving the copied data.
     * @param  baseClone     Object to be duplicated.
     * 
     * @return cloneObject with copied data.
     */
    public Object clones(Object cloneObject,Object baseClone) {
        // The superclass copies the day, serial number, lastUpdate and a new node list first; both
        // casts throw ClassCastException unless both objects are RepoUsageSummary instances.
        super.clones(cloneObject,baseClone);
        RepoUsageSummary target = (RepoUsageSummary) cloneObject;
        RepoUsageSummary source = (RepoUsageSummary) baseClone;
        target.repoCount = source.repoCount;
        return cloneObject;
    }

    // Private variable that store the hashCode for instances of RepoUsageSummary.
    private int hash;

    /**
     * Only objects of exactly the same runtime class can be equal; the superclass check covers the
     * inherited fields.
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
        RepoUsageSummary targetObj = (RepoUsageSummary) toObj;
        isEqual = isEqual && super.equals(toObj);
        isEqual = isEqual && (this.repoCount == targetObj.repoCount);
        return isEqual;
    }

    /**
     * This is the superclass hash plus repoCount, since an Integer hashes to its own value; for
     * example, a repoCount of 3 adds 3. It uses the same fields as equals, so equal objects get
     * equal hashes.
     */
    public int hashCode() {
        hash = 0;
        hash += super.hashCode();
        hash += new Integer(repoCount).hashCode();
        return hash;
    }

    /**
     * This writes the full element itself rather than calling the superclass, because that method
     * also writes the closing tag; repoCount has to come after lastUpdate and before the end tag.
     */
    public void serialize(String elementName, Writer xmlOutput,boolean bAddNamespaces) throws IOException {
        // Write the start tag for this element.
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        
        if(bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            // Only this outer element carries the namespace declarations; nested node elements
            // receive false.
            bAddNamespaces = false;         
        }
        xmlOutput.write(" xsi:type=\"licenseusage:RepoUsageSummary\" ");
        

        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        // A null objVersion is written as an empty attribute value.
        if(this.objVersion!=null) {
          String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils.escapeString(objVersion);
          xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");

        xmlOutput.write("\n<day>");
        xmlOutput.write(Long.toString(day));
        xmlOutput.write("</day>");
         
        xmlOutput.write("\n<licenseSerialNumber>");
        if(this.licenseSerialNumber!=null) {
          String escapedlicenseSerialNumber = com.valmeto.pcsf.common.PCSFUtils.escapeString(licenseSerialNumber);
          xmlOutput.write(escapedlicenseSerialNumber);
        }
        xmlOutput.write("</licenseSerialNumber>");
        
        // Every element of the list must be a NodeServices or the cast throws; nodes have no
        // wrapper element, only repeated "node" tags.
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
        xmlOutput.write("\n<repoCount>");
        xmlOutput.write(Integer.toString(repoCount));
        xmlOutput.write("</repoCount>");

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    protected PCSFHandler handler;

    /** 
     * This method should return a content handler for reading the XML Data for this object.
     * @param baseHandler Object of type PCSFSaxHandler.
     * @return Object of type PCSFHandler representing the ContentHandler to handle 
     *         all items of this class.
     *
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        // The handler is created once and reused, keeping the first baseHandler until
        // releaseContentHandler is called.
        if(handler == null) {
            handler = new XMLContentHandler(this,baseHandler);
        }
        return handler;
    }

    /**
    * This method should release all the objects this object holds.
    **/
    public void releaseContentHandler() {
        // The superclass clears its own handler field and the node handlers; this class declares a
        // separate handler field that must be cleared here as well.
        super.releaseContentHandler();
        handler = null;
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
        * @param toParent Object of type RepoUsageSummary which represents the object being parsed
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
                    // Only the first objVersion attribute is taken; any repeats are ignored.
                    if(!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        RepoUsageSummary.this.objVersion = attr.getValue( attrIndex );
                    }
                }
            }
        }

    /**
     * A "node" element creates a new NodeServices and returns it, so its content goes to that
     * object. Any other element returns this summary.
     */
    public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws org.xml.sax.SAXException {
        String typeName = null;
        Object retObject = parent;
        try {
    if("node".equals(localName)) {
            typeName = baseHandler.getObjectType(attr);

            NodeServices aNode = null;
            if(RepoUsageSummary.this.node == null) {
                RepoUsageSummary.this.node = new ArrayList();
            }
        // If the attributes name no type, plain NodeServices is used.
        if(typeName == null) {
            typeName = "com.valmeto.pcsf.licenseusage.NodeServices";
        }
            // If typeName names a class that is not a NodeServices, the cast fails, and that
            // failure is reported as a SAXException below.
            aNode = (NodeServices) PCSFObject.createInstance(typeName);

        PCSFHandler handler = aNode.getContentHandler(baseHandler);
        handler.handleAttributes(namespaceURI, localName, qLocalName, attr);

            RepoUsageSummary.this.node.add(aNode);
            retObject = aNode;
        }
        }
        catch(Exception e) {
            // Only the message of the original exception is passed on, not the exception itself as
            // the cause.
            throw new SAXException(e.getMessage());
        }
        return retObject;
    }

        /**
         * SAX may deliver one text node in several chunks, so the text is accumulated until
         * endElement.
         */
        public void characters(char[] ch, int offset, int len) throws SAXException {
            sb.append(ch,offset,len);
        }

    public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
        String dataStr = sb.toString().trim();
    // The summary's own end tag leaves the buffer as it is.
    if("RepoUsageSummary".equals(localName)) {
        return;
    }
    if("day".equals(localName)) {
        RepoUsageSummary.this.day = Long.parseLong((String)dataStr);
        // The buffer is reset only after one of the recognised field elements.
        sb.setLength(0);
    }
    if("licenseSerialNumber".equals(localName)) {
        RepoUsageSummary.this.licenseSerialNumber = dataStr;
        sb.setLength(0);
    }
    if("lastUpdate".equals(localName)) {
        RepoUsageSummary.this.lastUpdate = Long.parseLong((String)dataStr);
        sb.setLength(0);
    }
    if("repoCount".equals(localName)) {
        // Empty text or a value outside the int range makes parseInt throw NumberFormatException.
        RepoUsageSummary.this.repoCount = Integer.parseInt((String)dataStr);
        sb.setLength(0);
    }
        }
    }
}
