/*
 * A plain record of four strings describing a folder element: name, type, parentPath and
 * objectClassName. It copies, compares and hashes on those four fields plus the PCSFObject part.
 * serialize writes them as child elements in a fixed order, and the inner XMLContentHandler reads
 * them back from element text. The handler creates no child objects, so the whole element is read
 * by this one handler.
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

public class FolderElementDescriptor extends PCSFObject implements Clones, Cloneable {
    /**
     * The four string fields have no checks; any of them may be null.
     */
    protected String        name;

    protected String        type;

    protected String        parentPath;

    protected String        objectClassName;

    /**
     * Cached XML handler, reset by releaseContentHandler.
     */
    protected PCSFHandler   handler;
    
    private int hash;

    public void setName(String aName) {
        name = aName;
    }

    public void setType(String aType) {
        type = aType;
    }

    public void setParentPath(String aParentPath) {
        parentPath = aParentPath;
    }

    public void setObjectClassName(String aObjectClassName) {
        objectClassName = aObjectClassName;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getParentPath() {
        return parentPath;
    }

    public String getObjectClassName() {
        return objectClassName;
    }

    public String getClassName() {
        return "FolderElementDescriptor";
    }

    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    public String getClassID() {
        return "http://www.valmeto.com/pcsf/metadata:FolderElementDescriptor:1.0.1";
    }

    public Object clone() {
        return clones(this);
    }

    public Object clones(Object other) {
        FolderElementDescriptor clone = new FolderElementDescriptor();
        return clones(clone, other);
    }

    /**
     * Strings are immutable, so copying the references gives an independent copy of all four
     * fields.
     */
    public Object clones(Object clone, Object other) {
        super.clones(clone, other);

        FolderElementDescriptor to = (FolderElementDescriptor) clone;
        FolderElementDescriptor from = (FolderElementDescriptor) other;

        to.name = from.name;

        to.type = from.type;

        to.parentPath = from.parentPath;

        to.objectClassName = from.objectClassName;

        return clone;
    }

    /**
     * Needs the exact same class, an equal PCSFObject part and all four fields equal through
     * ObjectUtility.equals.
     */
    public boolean equals(Object toObj) {
        if (toObj == null) {
            return false;
        }

        if (getClass().equals(toObj.getClass()) == false) {
            return false;
        }

        FolderElementDescriptor other = (FolderElementDescriptor) toObj;

        boolean isEqual = super.equals(toObj) && ObjectUtility.equals(this.name, other.name)
                && ObjectUtility.equals(this.type, other.type) && ObjectUtility.equals(this.parentPath, other.parentPath)
                && ObjectUtility.equals(this.objectClassName, other.objectClassName);

        return isEqual;
    }

    public int hashCode() {
        // Recomputed from scratch on every call.
        hash = 0;

        // For the parent:

        hash += super.hashCode();

        // A plain sum of field hashes, with null counting as 0, so swapped values give equal
        // hashes: name "a" with type "b" hashes the same as name "b" with type "a".
        hash += (name != null) ? name.hashCode() : 0;
        hash += (type != null) ? type.hashCode() : 0;
        hash += (parentPath != null) ? parentPath.hashCode() : 0;
        hash += (objectClassName != null) ? objectClassName.hashCode() : 0;

        return hash;
    }

    /**
     * Writes the start tag with type and objVersion, then name, type, parentPath and
     * objectClassName in that order; a null field still writes an empty element such as
     * <type></type>.
     */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);

        // Namespaces are added only when asked; there are no nested objects to pass the flag to.
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            // And don't do this again...
            bAddNamespaces = false;
        }

        // All derived classes write out the type
        xmlOutput.write(" xsi:type=\"metadata:FolderElementDescriptor\" ");

        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        // A null objVersion writes objVersion="".
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");

        xmlOutput.write(">");


        {
            xmlOutput.write("\n<name>");
            if (name != null) {
                String escapedname = PCSFUtils.escapeString(name);
                xmlOutput.write(escapedname);
            }
            xmlOutput.write("</name>");
        }
        {
            xmlOutput.write("\n<type>");
            if (type != null) {
                String escapedtype = PCSFUtils.escapeString(type);
                xmlOutput.write(escapedtype);
            }
            xmlOutput.write("</type>");
        }
        {
            xmlOutput.write("\n<parentPath>");
            if (parentPath != null) {
                String escapedparentPath = PCSFUtils.escapeString(parentPath);
                xmlOutput.write(escapedparentPath);
            }
            xmlOutput.write("</parentPath>");
        }
        {
            xmlOutput.write("\n<objectClassName>");
            if (objectClassName != null) {
                String escapedobjectClassName = PCSFUtils.escapeString(objectClassName);
                xmlOutput.write(escapedobjectClassName);
            }
            xmlOutput.write("</objectClassName>");
        }


        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    /**
     * Created once and reused, bound to the first baseHandler, until releaseContentHandler clears
     * it.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        if (handler == null) {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    /**
     * Clears the superclass state first, then the cached handler, so the next parse starts with a
     * new one.
     */
    public void releaseContentHandler() {
        super.releaseContentHandler();

        handler = null;
    }

    /**
     * Inner class, so endElement writes the text straight into the enclosing object's fields.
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
         * Only the first objVersion attribute is read; all other attributes are ignored.
         */
        public void handleAttributes(String namespaceURI, String localName,
                String qLocalName, Attributes attr) throws SAXException {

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
         * No child element creates an object, so the descriptor itself is returned for every
         * element.
         */
        public Object handleElements(String namespaceURI, String localName,
                String qLocalName, Attributes attr) throws SAXException {

            String typeName = null;

            Object retObject = parent;

            return retObject;
        }

        /**
         * Text can come in pieces, so it is appended until the matching end tag.
         */
        public void characters(char[] ch, int offset, int len)
                throws SAXException {

            sb.append(ch, offset, len);
        }

        public void endElement(String namespaceURI, String localName,
                String qLocalName) throws SAXException {

            // Trimmed, e.g. " /root/a " becomes "/root/a".
            String dataStr = sb.toString().trim();

            // The descriptor's own end tag stores nothing.
            if ("FolderElementDescriptor".equals(localName)) {
                return;

            }


            // name
            else if ("name".equals(localName)) {
                name = dataStr;
                // The buffer is cleared after each stored field so its text does not run into the
                // next one.
                sb.setLength(0);
            }

            // type
            else if ("type".equals(localName)) {
                type = dataStr;
                sb.setLength(0);
            }

            // parentPath
            else if ("parentPath".equals(localName)) {
                parentPath = dataStr;
                sb.setLength(0);
            }

            // objectClassName
            else if ("objectClassName".equals(localName)) {
                objectClassName = dataStr;
                sb.setLength(0);
            }

            }
    }
}
