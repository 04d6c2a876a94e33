/*
 * Holds a Locate that also carries one DomainNode, and converts it to and from XML. serialize
 * writes an element with its xsi:type and objVersion attribute, a parentPath child and an optional
 * node child. The inner XMLContentHandler reads the same shape back during SAX parsing and fills
 * objVersion, parentPath and node on the enclosing instance. clones, equals and hashCode extend
 * the superclass versions with a copy and comparison of node. getContentHandler keeps one handler
 * per instance until releaseContentHandler drops it and passes the release on to the node.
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

public class DomainNodeLocate
    extends Locate
    implements Clones, Cloneable
{

    /**
     * The single nested node. It may be null, in which case serialize writes no node element and
     * clones copies the null.
     */
    protected DomainNode node;

    /**
     * Cached SAX handler, created lazily by getContentHandler and cleared by
     * releaseContentHandler, so the next parse gets a fresh handler with an empty character
     * buffer.
     */
    protected PCSFHandler handler;

    public void setNode(DomainNode aNode)
    {
        node = aNode;
    }

    public DomainNode getNode()
    {
        return node;
    }

    @Override
    public String getClassName()
    {
        return "DomainNodeLocate";
    }

    @Override
    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    @Override
    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/metadata:DomainNodeLocate:1.0.1";
    }

    @Override
    public Object clone()
    {
        // Delegates to clones(Object) with itself as the source, producing a new DomainNodeLocate
        // instead of using Object.clone.
        return clones(this);
    }

    @Override
    public Object clones(Object other)
    {
        // Always creates a DomainNodeLocate as the target, whatever the runtime type of the
        // source.
        DomainNodeLocate clone = new DomainNodeLocate();
        return clones(clone, other);
    }

    @Override
    public Object clones(Object clone, Object other)
    {
        // Superclass fields are copied first. Then node is set to a clone of the source node
        // rather than the same reference.
        super.clones(clone, other);
        // Both casts throw ClassCastException if either argument is not a DomainNodeLocate.
        DomainNodeLocate to = (DomainNodeLocate)clone;
        DomainNodeLocate from = (DomainNodeLocate)other;
        to.node = (DomainNode) (from.node == null ? null : from.node.clone());
        return clone;
    }

    /**
     * Scratch value overwritten on each hashCode call. It holds only the last computed result.
     */
    private int hash;

    @Override
    public boolean equals(Object toObj)
    {
        if(toObj == null)
            return false;
        // Requires an exact class match, so a subclass instance never equals a DomainNodeLocate
        // even when its fields match.
        if (!getClass().equals(toObj.getClass()))
            return false;

        DomainNodeLocate other = (DomainNodeLocate)toObj;
        boolean isEqual = super.equals(toObj) &&
            ObjectUtility.equals(node, other.node);

        return isEqual;
    }

    @Override
    public int hashCode()
    {
        // Sum of the superclass hash and the node hash (0 for a null node), covering the same
        // fields that equals compares.
        hash = 0;
        hash += super.hashCode();
        hash += (node != null ? node.hashCode() : 0);
        return hash;
    }

    @Override
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
        throws IOException
    {
        // Output shape: a newline, then the opening tag with optional namespace declarations,
        // xsi:type, and objVersion (empty quotes when null), then parentPath text and the node
        // child.
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        if (bAddNamespaces)
        {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            // Cleared so that namespace declarations appear only on this outermost element; the
            // node is serialized with false.
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"metadata:DomainNodeLocate\" ");

        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion != null) {
            // Escaped so that markup characters in the value do not break the attribute.
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");

        xmlOutput.write(">");
        xmlOutput.write("\n<parentPath>");
        // A null parentPath is written as an empty element, which endElement reads back as an
        // empty string, not null.
        if (parentPath != null) {
            String escapedparentPath = PCSFUtils.escapeString(parentPath);
            xmlOutput.write(escapedparentPath);
        }
        xmlOutput.write("</parentPath>");

        // A null node writes nothing, and on reading the handler then leaves node untouched.
        if (node != null)
        {
            node.serialize("node", xmlOutput, bAddNamespaces);
        }
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    @Override
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
    {
        // Created once and reused. The parent passed in is this instance, so the handler writes
        // straight into its fields.
        if (handler == null)
            handler = new DomainNodeLocate.XMLContentHandler(this, baseHandler);

        return handler;
    }

    @Override
    public void releaseContentHandler()
    {
        // Releases the tree in this order: superclass state, then this handler, then the node's
        // handler.
        super.releaseContentHandler();
        handler = null;
        if (node != null)
            node.releaseContentHandler();

    }

    /**
     * Receives SAX callbacks for one DomainNodeLocate element. As a non-static inner class, its
     * writes to objVersion, parentPath and node land on the enclosing instance.
     */
    public class XMLContentHandler
        implements PCSFHandler
    {
        /**
            * The String for storing an Element Name
        */
        protected String currentElementName;

        /**
        * The PCSFElement which has the Attributes and Elements
        */
        protected PCSFObject parent;

        /**
        * The HandleEvents "PCSFSaxHandler"
        */
        protected PCSFSaxHandler baseHandler;

        /**
        * The StringBuffer for storing the Characters
        */
        protected StringBuffer sb;

        /**
        * Constructor for XML Content Handler
        */
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
        {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        /**
        * This method handles the Attributes of the Current Element
        */
        public void handleAttributes(String namespaceURI,
                                     String localName,
                                     String qLocalName,
                                     Attributes attr) throws SAXException
        {
            String attrName;

            // Only the first objVersion attribute is taken; any later duplicate is ignored.
            boolean isSetobjVersion = false;

            if (attr != null)
            {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
                {
                    // Matches on the qualified name, so a prefixed attribute such as x:objVersion
                    // is not recognized.
                    attrName = attr.getQName(attrIndex);
                    if (!isSetobjVersion &&
                        "objVersion".equals(attrName))
                    {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    }

                }
            }
        }

        /**
        * This method handles the SubElements of the Current Element
        */
        public Object handleElements(String namespaceURI,
                                     String localName,
                                     String qLocalName,
                                     Attributes attr) throws SAXException
        {
            String typeName = null;
            Object retObject = parent;
            try
            {

                // Only a node child gets a new object. Any other child, such as parentPath,
                // returns the parent; its text is collected by characters and stored in
                // endElement.
                if ("node".equals(localName))
                {
                    typeName = baseHandler.getObjectType(attr);
                    // With no type given in the attributes, a plain DomainNode is created. A named
                    // type that is not a DomainNode fails the cast, and the failure is rethrown as
                    // a SAXException.
                    if(typeName == null)
                        typeName = "com.valmeto.pcsf.metadata.DomainNode";
                    node = (DomainNode)PCSFObject.createInstance(typeName);
                    PCSFHandler handler = node.getContentHandler(baseHandler);
                    // The new node reads its attributes at once, because SAX supplies attributes
                    // only with this start-element event.
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    retObject = node;
                }
                return retObject;
            } catch (Exception e)
            {
                // Any failure, including instantiation or cast errors, is rethrown as a
                // SAXException that carries only the message.
                throw new SAXException(e.getMessage());
            }
        }

        /**
        * This method handles the Characters of the Current Element
        */
        public void characters(char ch[], int offset, int len)
            throws SAXException
        {
            // Text may arrive in several chunks; all of them are appended until endElement uses
            // them.
            sb.append(ch, offset, len);
        }

        public void endElement(String namespaceURI,
                               String localName,
                               String qLocalName)
            throws SAXException
        {

            // Trimmed so surrounding whitespace is dropped; an element with no text yields an
            // empty string.
            String dataStr = sb.toString().trim();
            if("DomainNodeLocate".equals(localName))
                return;
            else if("parentPath".equals(localName))
            {
                parentPath = dataStr;
                // Cleared after storing so the next element's text starts from an empty buffer.
                sb.setLength(0);
            }

        }

    }

}
