package com.valmeto.pcsf.metadata;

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
 * A Locate that carries one Grid. parentPath is inherited from Locate and written before the grid.
 */
public class GridLocate extends Locate
 implements com.valmeto.pcsf.common.Clones, Cloneable {

	/** Member variable 'grid' for 'grid' tag */
    protected Grid grid;
    protected PCSFHandler handler;

    /**
     * Sets the <code>grid</code> property for this object.
     *
     * @param  aGrid The grid to set.
     */
    public void setGrid(Grid aGrid) {
        this.grid = aGrid;
    }

    /**
     * Returns the <code>grid</code> property for this object.
     *
     * @return  The grid.
     */
    public Grid getGrid() {
        return grid;
    }
    /** Returns the unqualified class name of <code>GridLocate</code> class
     *
     * @return the unqualified class name of <code>GridLocate</code> class
     */
    public String getClassName() {
        return "GridLocate";
    }
    /** Returns the target namespace of the <code>GridLocate</code> class
     *
     * @return the target namespace of the <code>GridLocate</code> class
     */
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/metadata";
    }
    /** Returns the Class ID  of the <code>GridLocate</code> class
     *
     * @return the <code>GridLocate</code> class ID
     */
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/metadata:GridLocate:1.0.1";
    }
    /**
     * Serializes this <code>GridLocate</code> to stream using elementName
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
            // Clearing the flag stops the nested grid element below from repeating namespace
            // declarations already written on this element.
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"metadata:GridLocate\" ");

        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if(objVersion != null) {
        	String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");

        // start serializing member 'parentPath'

        xmlOutput.write("\n<parentPath>");
        // A null parentPath is written as empty and parsed back as "", trimmed of surrounding
        // whitespace.
        if(parentPath != null) {
        	String escapedparentPath = PCSFUtils.escapeString(parentPath);
            xmlOutput.write(escapedparentPath);
        }
        xmlOutput.write("</parentPath>");

        // start serializing member 'grid'

        if(grid != null) {
            // The element name "grid" must match the name handleElements looks for, or the grid is
            // lost on reading.
            grid.serialize("grid", xmlOutput, bAddNamespaces);
        }

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }
    /**
     * Returns a <code>ContentHandler</code> for this <code>GridLocate</code> 
     * object. This content handler will be linked with the 
     * base <code>ContentHandler</code> for processing the "GridLocate" element.
     * @param   baseHandler A <code>PCSFSaxHandler</code>, the base content handler
     * @return  A <code>PCSFHandler</code>, the content handler for this object
     * @see     GridLocate.XMLContentHandler
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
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
        // The release passes down to the grid so that its handler is dropped as well.
        if (grid != null) {
            grid.releaseContentHandler();
        }
    }
    /** Creates a clone of this <code>GridLocate</code> object. 
     *
     *     @return   A <code>Object</code>, a clone of this <code>GridLocate</code>
     *     @see	java.lang.Cloneable
     *     @see	com.valmeto.pcsf.common.Clones
     *     @see	GridLocate#clones(Object)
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
        GridLocate clone = new GridLocate();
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
        GridLocate to = (GridLocate)clone;
        GridLocate from = (GridLocate)other;
        // The grid is deep-cloned, so editing the clone's node list leaves the source untouched.
        to.grid = (from.grid == null)?null:(Grid) from.grid.clone();
        return clone;
    }

    public boolean equals(Object toObj) {
        if(toObj == null) {
            return false;
        } else if(!getClass().equals(toObj.getClass())) {
            // Requires the exact same class, so a subclass instance never equals a GridLocate.
            return false;
        }
        GridLocate other = (GridLocate) toObj;
        boolean isEqual = super.equals(toObj) && 
            ObjectUtility.equals(grid, other.grid);

        return isEqual;
    }

    private int hash;

    public int hashCode() {
        // Overwritten on every call, so nothing is cached. The result is the base hash plus the
        // grid hash.
        hash = 0;
        hash += super.hashCode();
        hash += (grid != null) ? grid.hashCode() : 0;
        return hash;
    }
    /**
     * <code>XMLContentHandler</code> class that parses the "GridLocate" element
     * and assigns the member variables of the enclosing <code>GridLocate</code>.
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

            Object retObject = parent;
            try {
            // A grid element always creates a new Grid, replacing any existing one. Its type comes
            // from the element's attributes, and plain Grid is the default. The attributes go to
            // the new grid's handler so its objVersion is read. The grid, not this object, is
            // returned for this element.
            if("grid".equals(localName)) {
                typeName = baseHandler.getObjectType(attr);
                if(typeName == null) {
                    typeName = "com.valmeto.pcsf.metadata." + "Grid";
                }
                // The cast fails if the attributes name a class that is not a Grid; that failure
                // is rethrown below.
                grid = ( Grid) (PCSFObject.createInstance(typeName));
                PCSFHandler handler = grid.getContentHandler(baseHandler);
                handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                retObject = grid;
            }
            } catch(Exception e) {
              // Every failure, including a failed cast, becomes a SAXException that keeps only the
              // message, not the cause.
              throw new SAXException(e.getMessage());
            }
            return retObject;
        }
        public void characters(char[] ch, int offset, int len) throws SAXException {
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
            String dataStr = sb.toString().trim();
            if("GridLocate".equals(localName)) {
                return;
            }

            // The value is trimmed. Text of any other child element stays in the buffer and is
            // prepended to the next parentPath.
            if("parentPath".equals(localName)) {
                GridLocate.this.parentPath = dataStr;
                sb.setLength(0);
            }

        }
    }
}
