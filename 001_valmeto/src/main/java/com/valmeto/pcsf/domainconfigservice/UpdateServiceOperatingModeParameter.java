/*
 * Represents a parameter holding a service name and an operating mode, and copies, compares,
 * hashes and converts it to and from XML. serialize writes objVersion as an attribute but writes
 * the two values as child elements. The nested XMLContentHandler gathers the text of those
 * children into a buffer and assigns it when each closing tag arrives. getContentHandler caches
 * that handler until releaseContentHandler clears it, and clones and equals run the PCSFObject
 * versions before handling the two strings.
 */
package com.valmeto.pcsf.domainconfigservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UpdateServiceOperatingModeParameter extends PCSFObject
    implements com.valmeto.pcsf.common.Clones, Cloneable {

    /**
     * Either string may be null, in which case serialize writes an empty element, and that element
     * parses back as an empty string.
     */
    protected String serviceName;
    protected String operatingMode;

 
    /**
     * Null until getContentHandler first builds it and again after releaseContentHandler.
     */
    protected PCSFHandler handler;
    private int hash;

    public void setServiceName(String aServiceName) {
        serviceName = aServiceName;
    }
    public void setOperatingMode(String aOperatingMode) {
        operatingMode = aOperatingMode;
    }
    public String getServiceName() {
        return serviceName;
    }
    public String getOperatingMode() {
        return operatingMode;
    }

    public String getClassName() {
        return "UpdateServiceOperatingModeParameter";
    }
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/domainconfigservice";
    }
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/domainconfigservice:UpdateServiceOperatingModeParameter:1.0.1";
    }
    public Object clone() {
        return clones(this);
    }
    public Object clones(Object other) {
        UpdateServiceOperatingModeParameter clone = new UpdateServiceOperatingModeParameter();

        return clones(clone, other);
    }

    /**
     * Both arguments must be instances of this class or the casts throw; inherited state is copied
     * first, then both strings are shared by reference.
     */
    public Object clones(Object clone, Object other) {
        super.clones(clone, other);
        UpdateServiceOperatingModeParameter to = (UpdateServiceOperatingModeParameter) clone;
        UpdateServiceOperatingModeParameter from = (UpdateServiceOperatingModeParameter) other;
        to.serviceName = from.serviceName;
        to.operatingMode = from.operatingMode;

        return clone;
    }

    /**
     * The runtime classes must match exactly, and the parent fields are compared before
     * serviceName and operatingMode.
     */
    public boolean equals(Object toObj) {
        if (toObj == null) {
            return false;
        }
        if (!this.getClass().equals(toObj.getClass())) {
            return false;
        }
        UpdateServiceOperatingModeParameter other = (UpdateServiceOperatingModeParameter)toObj;
        boolean isEqual = super.equals(toObj)
        && ObjectUtility.equals(serviceName,other.serviceName)
        && ObjectUtility.equals(operatingMode,other.operatingMode);

        return isEqual;
    }

    /**
     * For example, a parent hash h, serviceName "a" and a null operatingMode give h + 97; a null
     * field adds nothing.
     */
    public int hashCode() {
        hash = 0;
        hash += super.hashCode();
        hash += (serviceName != null) ? serviceName.hashCode(): 0;
        hash += (operatingMode != null) ? operatingMode.hashCode(): 0;

        return hash;
    }

    /**
     * With serviceName "s" and operatingMode "m", this writes the opening tag with xsi:type and
     * objVersion, then "\n<serviceName>s</serviceName>" and "\n<operatingMode>m</operatingMode>",
     * then the closing tag. Each value is escaped first.
     */
    public void serialize(String elementName, Writer xmlOutput,
                          boolean bAddNamespaces)
        throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);

        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);

            bAddNamespaces = false;
        }

        xmlOutput.write(" xsi:type=\"domainconfigservice:UpdateServiceOperatingModeParameter\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion !=  null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");

        xmlOutput.write("\n<serviceName>");
        if (serviceName !=  null) {
            String escapedserviceName = PCSFUtils.escapeString(serviceName);
            xmlOutput.write(escapedserviceName);
        }
        xmlOutput.write("</serviceName>");

        xmlOutput.write("\n<operatingMode>");
        if (operatingMode !=  null) {
            String escapedoperatingMode = PCSFUtils.escapeString(operatingMode);
            xmlOutput.write(escapedoperatingMode);
        }
        xmlOutput.write("</operatingMode>");

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)  {
        if (handler == null) {
            handler = new XMLContentHandler(this, baseHandler);
        }

        return handler;
    }

    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;
    }

    /**
     * Writes parsed values directly into the enclosing object's fields.
     */
    public class XMLContentHandler implements PCSFHandler {
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        /**
         * Reads only objVersion, and the first occurrence wins; any other attribute is ignored.
         */
        public void handleAttributes(String namespaceURI, String localName,
                                     String qLocalName, Attributes attr)
            throws SAXException {
            boolean isSetobjVersion = false;

            if (attr != null) {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);
                    if (!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                        continue;
                    }
                }
            }
        }

        /**
         * Returns the owning object for every child element, so no separate object is created for
         * serviceName or operatingMode.
         */
        public Object handleElements(String namespaceURI, String localName,
                                     String qLocalName, Attributes attr)
            throws SAXException {            
            String typeName = null;
            Object retObject = parent;

            return retObject;
        }

        /**
         * All text, including whitespace between child tags, accumulates in sb until endElement
         * clears it.
         */
        public void characters(char[] ch, int offset, int len)
            throws SAXException {
            sb.append(ch, offset, len);
        }

        /**
         * Traced on serialize's output: a "\n" comes before <serviceName>, so at </serviceName> sb
         * holds "\ns", which trims to "s". sb is then cleared, so "\nm" trims to "m". An empty
         * element yields "" rather than null. Text of any other element stays in sb and becomes
         * part of the next value assigned.
         */
        public void endElement(String namespaceURI, String localName,
                               String qLocalName)
            throws SAXException {
            String dataStr = sb.toString().trim();

            // The outer closing tag returns without touching sb or any field.
            if ("UpdateServiceOperatingModeParameter".equals(localName)) {
                return;
            }

            if ("serviceName".equals(localName)) {
                serviceName = dataStr;
                // Clearing here keeps serviceName's text out of the next value.
                sb.setLength(0);
                return;
            }

            if ("operatingMode".equals(localName)) {
                operatingMode = dataStr;
                sb.setLength(0);
                return;
            }
        }
    }
}
