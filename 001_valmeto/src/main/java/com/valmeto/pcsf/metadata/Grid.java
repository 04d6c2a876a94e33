package com.valmeto.pcsf.metadata;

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
 * A named grid holding a list of node names. It reads and writes itself as XML, clones deeply, and
 * compares by name and nodes.
 */
public class Grid extends PCSFObject
 implements com.valmeto.pcsf.common.Clones, Cloneable {

	/** Member variable 'name' for 'name' tag */
    protected String name;
    /** Member variable 'node' for 'node' tag */
    protected List node = new ArrayList(1);
    protected PCSFHandler handler;

    /**
     * Sets the <code>name</code> property for this object.
     *
     * @param  aName The name to set.
     */
    public void setName(String aName) {
        this.name = aName;
    }

    /**
     * Sets the <code>node</code> property for this object.
     *
     * @param  aNode The node to set.
     */
    public void setNodes(List aNode) {
        // A null list is replaced by an empty one, so this setter never leaves the field null;
        // GridBinarySerializer calls size() on it without a check. A non-null list is stored as
        // given, not copied, so later changes by the caller show through.
        this.node = (aNode==null)?(new ArrayList(1)):aNode;
    }

    /**
     * Returns the <code>name</code> property for this object.
     *
     * @return  The name.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the <code>node</code> property for this object.
     *
     * @return  The node.
     */
    public List getNodes() {
        return node;
    }
    /** Returns the unqualified class name of <code>Grid</code> class
     *
     * @return the unqualified class name of <code>Grid</code> class
     */
    public String getClassName() {
        return "Grid";
    }
    /** Returns the target namespace of the <code>Grid</code> class
     *
     * @return the target namespace of the <code>Grid</code> class
     */
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/metadata";
    }
    /** Returns the Class ID  of the <code>Grid</code> class
     *
     * @return the <code>Grid</code> class ID
     */
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/metadata:Grid:1.0.1";
    }
    /**
     * Serializes this <code>Grid</code> to stream using elementName
     * passed.
     * @param   elementName  A String, the tag name for the serialized element.
     * @param   xmlOutput A  Writer, the writer where xml text will be written
     * @param   bAddNamespaces A boolean, if true, the xmlns attributes will be added
     */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
					throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        if(bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" "+nsString);
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"metadata:Grid\" ");

        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        // A null objVersion is written as objVersion="", and handleAttributes reads that back as
        // an empty string, not null.
        if(objVersion != null) {
        	String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");

        // start serializing member 'name'

        xmlOutput.write("\n<name>");
        // A null name is written as an empty element and parsed back as "". endElement trims text,
        // so leading and trailing whitespace in a name does not survive a round trip.
        if(name != null) {
        	String escapedname = PCSFUtils.escapeString(name);
            xmlOutput.write(escapedname);
        }
        xmlOutput.write("</name>");

        // start serializing member 'node'

        if(node != null) {
            for(int i=0; i<node.size();i++) {
                // Every list entry must be a String or this cast throws ClassCastException. Null
                // entries are written as empty node elements and come back as "".
                String tempnode = (String) node.get(i);
                xmlOutput.write("\n<node>");
                if(tempnode != null) {
                    xmlOutput.write(PCSFUtils.escapeString(tempnode));
                }
                xmlOutput.write("</node>");
            }
        }

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }
    /**
     * Returns a <code>ContentHandler</code> for this <code>Grid</code> 
     * object. This content handler will be linked with the 
     * base <code>ContentHandler</code> for processing the "Grid" element.
     * @param   baseHandler A <code>PCSFSaxHandler</code>, the base content handler
     * @return  A <code>PCSFHandler</code>, the content handler for this object
     * @see     Grid.XMLContentHandler
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        // The handler is created once and reused until releaseContentHandler clears it.
        if (handler == null) {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    /** 
     * Releases this object's content handler, if the object has created one. 
     * This must be called for any PCSFObject for which a content handler was created
     * to free resources.
     */
    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;
        // Only entries that are PCSFObjects are released; String node names are skipped.
        for (int i=0; node != null && i < node.size(); i++) {
            Object obj = node.get(i);
            if (obj != null && obj instanceof PCSFObject) {
                ((PCSFObject)obj).releaseContentHandler();
            }
        }
    }
    /** Creates a clone of this <code>Grid</code> object. 
     *
     *     @return   A <code>Object</code>, a clone of this <code>Grid</code>
     *     @see	java.lang.Cloneable
     *     @see	com.valmeto.pcsf.common.Clones
     *     @see	Grid#clones(Object)
     */
    public Object clone() {
        return clones(this);
    }

    /**
     *  Creates a clone of an <code>Object</code>
     *
     * @param   other The Object being cloned
     * @return    A <code>Object</code>, a clone of the passed in Object
     */
    public Object clones(Object other) {
        Grid clone = new Grid();
        return this.clones(clone, other);
    }
    /**
     * Creates a clone of an <code>Object</code>
     * @param    clone Modifiable Object that is cloned
     * @param    other The Object being cloned
     * @return    A <code>Object</code>, a clone of the passed in Object
     * @see com.valmeto.pcsf.common.Clones
     */
    public Object clones(Object clone, Object other) {

        super.clones(clone, other);
        Grid to = (Grid)clone;
        Grid from = (Grid)other;
        // Strings are immutable, so sharing the name between source and clone is harmless.
        to.name = from.name;
        if (from.node != null) {
            // A new list keeps the clone and source from sharing one list. String entries are
            // shared as they are; only entries implementing Clones are copied one by one.
            to.node = new ArrayList(from.node);
            for (int i=0; i < to.node.size(); i++) {
                Object obj = to.node.get(i);
                if (obj instanceof Clones) {
                    to.node.set(i, ( (Clones) obj).clones(obj));
                }
            }
        }
        return clone;
    }

    public boolean equals(Object toObj) {
        if(toObj == null) {
            return false;
        } else if(!getClass().equals(toObj.getClass())) {
            return false;
        }
        Grid other = (Grid) toObj;
        boolean isEqual = super.equals(toObj) && 
            ObjectUtility.equals(name, other.name) &&
            ListUtility.equals(node, other.node);

        return isEqual;
    }

    private int hash;

    public int hashCode() {
        // The field is overwritten on every call, so it caches nothing. The result is the sum of
        // the base hash and the name and node hashes.
        hash = 0;
        hash += super.hashCode();
        hash += (name != null) ? name.hashCode() : 0;
        hash += (node != null) ? node.hashCode() : 0;
        return hash;
    }
    /**
     * <code>XMLContentHandler</code> class that parses the "Grid" element
     * and assigns the member variables of the enclosing <code>Grid</code>.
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

        public void handleAttributes(
                        String namespaceURI, String localName,
                        String qLocalName, Attributes attr)
                        throws SAXException {
            boolean isSetobjVersion = false;
            if(attr != null) {
                int countAttributes = attr.getLength();
                int attrIndex = 0;
                while (attrIndex < countAttributes) {
                    String attrName = attr.getQName(attrIndex);
                    // Only the first attribute whose qualified name is exactly objVersion is
                    // taken. A prefixed name does not match, and later duplicates are ignored.
                    if(!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    }
                    attrIndex++;
                }
            }
        }
        public Object handleElements(
                        String namespaceURI, String localName,
                        String qLocalName, Attributes attr)
                        throws SAXException {

            String typeName = null;

            // Grid has no child objects, so this handler always returns its own parent.
            Object retObject = parent;

            return retObject;
        }
        public void characters(char[] ch, int offset, int len) throws SAXException {
            // SAX may deliver one text run in several calls, so the pieces are collected until the
            // element closes.
            sb.append(ch, offset, len);
        }
        /**
         * <code>endElement</code> method - callback when the close element 
         *  is encountered.
         * assigns the member variables
         * @param namespaceURI, a <code>String</code> value
         * @param localName, a <code>String</code> value
         * @param qLocalName, a <code>String</code> value
         * @exception <code>SAXException</code> if an error occurs
         */

        public void endElement(String namespaceURI, String localName,
                                String qLocalName)
                                throws SAXException {
            // The buffer is cleared only after a name or node value is taken. Text from any other
            // child element stays in it and is prepended to the next name or node value.
            String dataStr = sb.toString().trim();
            if("Grid".equals(localName)) {
                return;
            }

            if("name".equals(localName)) {
                Grid.this.name = dataStr;
                sb.setLength(0);
            }

            if("node".equals(localName)) {
                // The field initializer and setNodes never leave the list null; this check covers
                // a null set some other way.
                if(Grid.this.node == null) {
                    Grid.this.node = new ArrayList();
                }
                // Each node element appends, so parsing into a Grid that already has nodes adds to
                // them rather than replacing them.
                Grid.this.node.add(dataStr);
                sb.setLength(0);
            }

        }
    }
}
