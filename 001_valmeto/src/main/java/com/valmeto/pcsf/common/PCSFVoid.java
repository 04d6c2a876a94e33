/*
 * Represents an empty PCSF value with no data of its own beyond the inherited objVersion, and
 * converts it to XML, from XML and into copies. serialize writes one element carrying xsi:type and
 * objVersion attributes and no children. The inner XMLContentHandler reads that element back
 * during SAX parsing, taking objVersion from the attributes and ignoring text and nested elements.
 * getContentHandler creates the handler on first use and keeps it in the handler field until
 * releaseContentHandler clears it.
 */
package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PCSFVoid extends PCSFObject implements Clones, Cloneable {

    protected PCSFHandler handler;

    public PCSFVoid () {
    }

    public String getClassName() {
        return 	"PCSFVoid";
    }

    public String getClassNameSpace() {
        return 	"http://www.valmeto.com/pcsf/common";
    }

    public String getClassID() {
        return 	"http://www.valmeto.com/pcsf/common:PCSFVoid:1.0.1";
    }

    public Object clone() {
        return clones(this);
    }

    public Object clones(Object other) {
        PCSFVoid clone = new PCSFVoid();
        return clones(clone, other);
    }

    /**
     * Copies base-class state from other into clone and returns clone. The casts throw
     * ClassCastException if either argument is not a PCSFVoid.
     */
    public Object clones(Object clone, Object other) {

        super.clones(clone, other);

        PCSFVoid to = (PCSFVoid) clone;
        PCSFVoid from = (PCSFVoid) other;

        return clone;
    }

    /**
     * Writes an element with no children. With elementName "v", bAddNamespaces false and
     * objVersion "1", the output is a newline, <v xsi:type="common:PCSFVoid"  objVersion="1">, a
     * newline and </v>. A null objVersion still writes objVersion="", which parses back as an
     * empty string rather than null.
     */
    public void serialize(String elementName, Writer xmlOutput , boolean bAddNamespaces)throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false; // Only root node caries the namespaces.
        }
        xmlOutput.write(" xsi:type=\"common:PCSFVoid\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    /**
     * Reuses the cached handler, so baseHandler only matters on the first call after creation or
     * after a release.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        if (handler == null) {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    public void releaseContentHandler () {
        super.releaseContentHandler();
        handler = null;
    }

    public class XMLContentHandler implements  PCSFHandler {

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
         * Takes the first attribute whose qualified name is objVersion and writes it to the
         * enclosing object. Later duplicates are skipped, and a null attr leaves objVersion
         * unchanged.
         */
        public void handleAttributes(String namespaceURI,
                                     String localName, String qLocalName, Attributes attr)
                throws SAXException {

            boolean isSetobjVersion = false;

            if (attr != null) {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);
                    if ((!isSetobjVersion) && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    }
                }
            }

        }

        /**
         * This type has no child fields, so any nested element is handed back to the parent
         * object.
         */
        public Object handleElements(String namespaceURI,
                                     String localName, String qLocalName, Attributes attr)
                throws SAXException {

            String typeName = null;
            Object retObject = parent;

            return retObject;
        }

        public void characters(char[] ch, int offset, int len)
                throws SAXException {

            sb.append(ch, offset, len);
        }

        public void endElement(String namespaceURI,
                               String localName, String qLocalName)
                throws SAXException {
            String dataStr = sb.toString().trim();

            if ("PCSFVoid".equals(localName)) {

                return;
            }

        }
    }

}
