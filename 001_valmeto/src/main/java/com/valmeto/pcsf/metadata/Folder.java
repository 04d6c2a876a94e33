/*
 * A folder in the metadata model: the inherited name and description plus an ordered list of
 * entries. Cloning copies the list and clones each element that supports it, and equals and
 * hashCode combine the inherited result with the list. serialize writes the folder as XML with
 * each entry as a nested "entry" element. The inner XMLContentHandler reads it back, creating a
 * FolderEntry per entry child, and releaseContentHandler clears the cached handler on the folder
 * and its entries.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Folder extends FolderInfo implements Clones, Cloneable {

    /**
     * Entries in document order; starts as an empty list.
     */
    protected List          entry = new ArrayList(1);
    protected PCSFHandler   handler;
    /**
     * Holds the last value computed by hashCode.
     */
    private int hash;

    /**
     * Null becomes a new empty list, so getEntries does not return null after any setEntries call;
     * a non-null list is kept by reference, not copied.
     */
    public void setEntries(List aEntry) {
        entry = (aEntry == null) ? new ArrayList(1) : aEntry;
    }

    public List getEntries() {
        return entry;
    }

    public String getClassName() {
        return "Folder";
    }

    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    public String getClassID() {
        return "http://www.valmeto.com/pcsf/metadata:Folder:1.0.1";
    }

    public Object clone() {
        return clones(this);
    }

    public Object clones(Object other) {
        Folder clone = new Folder();
        return clones(clone, other);
    }

    /**
     * Copies the parent's fields and deep-copies the entries that can be cloned.
     */
    public Object clones(Object clone, Object other) {
        super.clones(clone, other);

        Folder to = (Folder) clone;
        Folder from = (Folder) other;

        Object obj;

        if (from.entry != null) {
            // A new list keeps the clone from sharing the source's list, so later adds or removes
            // on one do not show in the other.
            to.entry = new ArrayList(from.entry);

            for (int i = 0; i < to.entry.size(); i++) {
                obj = to.entry.get(i);

                // Elements that do not implement Clones stay shared, e.g. [entryA, "text"] becomes
                // [copy of entryA, the same "text"].
                if (obj instanceof Clones) {
                    to.entry.set(i, ((Clones) obj).clones(obj));
                }
            }
        }

        return clone;
    }

    public boolean equals(Object toObj) {
        if (toObj == null) {
            return false;
        }

        // Requires the exact same runtime class, so a Folder never equals an instance of a
        // subclass of Folder.
        if (getClass().equals(toObj.getClass()) == false) {
            return false;
        }

        Folder other = (Folder) toObj;

        // Entries are compared through ListUtility.equals after the inherited comparison.
        boolean isEqual = super.equals(toObj) && ListUtility.equals(this.entry, other.entry);

        return isEqual;
    }

    public int hashCode() {
        hash = 0;

        // For the parent:

        hash += super.hashCode();

        // Under the List contract the list hash depends on order, so the same entries in another
        // order usually give a different total.
        hash += (entry != null) ? entry.hashCode() : 0;

        return hash;
    }

    /**
     * Writes name and description, always present even if empty, then the entries; every element
     * in the list must be a FolderEntry or the cast throws ClassCastException.
     */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);

        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            // Namespaces are declared once, on this outer element; the cleared flag passes false
            // down to the entries.
            xmlOutput.write(" " + nsString);
            // And don't do this again...
            bAddNamespaces = false;
        }

        // All derived classes write out the type
        xmlOutput.write(" xsi:type=\"metadata:Folder\" ");

        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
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
            xmlOutput.write("\n<description>");
            if (description != null) {
                String escaped = PCSFUtils.escapeString(description);
                xmlOutput.write(escaped);
            }
            xmlOutput.write("</description>");
        }

        // entry
        if (entry != null)
        {
            for (int i = 0; i < entry.size(); i++) {
                FolderEntry tempentry = (FolderEntry) entry.get(Integer.valueOf(i));

                tempentry.serialize("entry", xmlOutput, bAddNamespaces);
            }
        }

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    /**
     * The cached handler stays bound to the first baseHandler it was given until
     * releaseContentHandler runs.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        if (handler == null) {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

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
         * Takes only the first objVersion attribute and ignores every other attribute.
         */
        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {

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
         * For an entry element, builds the child, lets it read its attributes, appends it and
         * returns it; every other element returns the folder itself.
         */
        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {

            String typeName = null;

            Object retObject = parent;

            try {
                // entry
                if ("entry".equals(localName)) {
                    typeName = baseHandler.getObjectType(attr);

                    FolderEntry aEntry = null;

                    // Restores a list if entry was made null, so reading can always append.
                    if (entry == null) {
                        entry = new ArrayList();
                    }

                    // Without a type from the base handler, the entry falls back to the
                    // FolderEntry class.
                    if (typeName == null) {
                        typeName = "com.valmeto.pcsf.metadata.FolderEntry";
                    }
                    aEntry = (FolderEntry) PCSFObject.createInstance(typeName);

                    PCSFHandler handler = aEntry.getContentHandler(baseHandler);

                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);

                    entry.add(aEntry);

                    retObject = aEntry;
                }
            } catch (Exception e) {
                // Instantiation or cast failures are rethrown as a SAXException with the original
                // message only.
                throw new SAXException(e.getMessage());
            }

            return retObject;
        }

        /**
         * Collects text across chunks until endElement consumes it.
         */
        public void characters(char[] ch, int offset, int len) throws SAXException {

            sb.append(ch, offset, len);
        }

        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {

            // Trimmed text, e.g. "  Docs \n" becomes "Docs".
            String dataStr = sb.toString().trim();

            // The folder's own end tag changes nothing.
            if ("Folder".equals(localName)) {
                return;

            }

            // name
            else if ("name".equals(localName)) {
                name = dataStr;
                sb.setLength(0);
            }
            // description
            else if ("description".equals(localName)) {
                description = dataStr;
                sb.setLength(0);
            }

        }
    }

    /**
     * Drops this folder's handler, then asks each entry that is a PCSFObject to drop its own, so
     * the whole tree builds new handlers on the next parse.
     */
    public void releaseContentHandler() {
        super.releaseContentHandler();

        handler = null;

        // The null check sits in the loop condition, so a null list simply ends the loop.
        for (int i = 0; (entry != null) && (i < entry.size()); i++) {
            Object obj = entry.get(i);

            if ((obj != null) && (obj instanceof PCSFObject)) {
                ((PCSFObject) obj).releaseContentHandler();
            }
        }
    }
}
