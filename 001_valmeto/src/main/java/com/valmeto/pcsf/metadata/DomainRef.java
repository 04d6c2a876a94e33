/*
 * Names a domain and lists its portal node references, with copying, equality, XML output and SAX
 * input. serialize writes the name and then each portal as a NodeRef element. XMLContentHandler
 * reads that shape back, appending one NodeRef per portal element and taking the name from its
 * text. The field initializer and setPortals give a non-null portal list. clones and
 * releaseContentHandler walk that list element by element, while equals and hashCode compare it as
 * a whole.
 */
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

public class DomainRef extends PCSFObject
    implements Clones, Cloneable

{

    /**
     * The name of this domain
     */
    protected String name;
    /**
     * The portal node references of this domain
     */
    protected List portal = new ArrayList(1);

    /**
     * Cached SAX handler, created lazily and cleared by releaseContentHandler.
     */
    protected PCSFHandler handler;

    public void setName(String aName)
    {
        name = aName;
    }

    public void setPortals(List aPortal)
    {
        // Null is replaced with a new empty list, so callers such as the binary serializer can
        // call size without a null check.
        portal = (aPortal == null) ? new ArrayList(1) : aPortal;
    }

    public String getName()
    {
        return name;
    }

    public List getPortals()
    {
        // Returns the live list, not a copy; changes made through it change this object.
        return portal;
    }

    public String getClassName()
    {
        return "DomainRef";
    }

    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/metadata:DomainRef:1.0.1";
    }

    public Object clone()
    {
        return clones(this);
    }

    public Object clones(Object other)
    {
        // Creates the concrete type so that the superclass copy fills a DomainRef.
        DomainRef clone = new DomainRef();
        return clones(clone, other);
    }

    public Object clones(Object clone, Object other)
    {
        super.clones(clone, other);
        DomainRef to = (DomainRef)clone;
        DomainRef from = (DomainRef)other;
        // Strings are immutable, so sharing the reference is enough.
        to.name = from.name;
        if (from.portal != null)
        {
            // A new list is built so the copy can grow or shrink on its own. Each element that
            // implements Clones is then replaced by its own copy; other elements stay shared with
            // the source.
            to.portal = new ArrayList(from.portal);
            for (int i = 0; i < to.portal.size(); i++)
            {
                Object obj = to.portal.get(i);
                if (obj instanceof Clones)
                    to.portal.set(i,
                                        ((Clones)obj).clones(obj));
            }
        }
        return clone;
    }

    /**
     * Scratch value overwritten on each hashCode call.
     */
    private int hash;

    public boolean equals(Object toObj)
    {
        if (toObj == null)
            return false;
        // Requires an exact class match, so a subclass instance never equals a DomainRef.
        if (!getClass().equals(toObj.getClass()))
            return false;
        DomainRef other = (DomainRef)toObj;
        boolean isEqual =
            super.equals(toObj) &&
            ObjectUtility.equals(name, other.name) &&
            ListUtility.equals(portal, other.portal);
        return isEqual;
    }

    public int hashCode()
    {
        // Sum of the superclass, name and list hashes. List.hashCode depends on element order, so
        // the same portals in a different order usually give a different hash.
        hash = 0;
        hash += super.hashCode();
        hash += name != null ? name.hashCode() : 0;
        hash += portal != null ? portal.hashCode() : 0;
        return hash;
    }

    public void serialize(String elementName, Writer xmlOutput,
                          boolean bAddNamespaces)
        throws IOException
    {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        if (bAddNamespaces)
        {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            // Cleared so that only this element carries namespace declarations; each portal is
            // written without them.
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"metadata:DomainRef\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion != null)
        {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");
        xmlOutput.write("\n<name>");
        // A null name is written as an empty element, which reads back as an empty string.
        if (name != null)
        {
            String escapedname = PCSFUtils.escapeString(name);
            xmlOutput.write(escapedname);
        }
        xmlOutput.write("</name>");
        if (portal != null)
        {
            for (int i = 0; i < portal.size(); i++)
            {
                // Every portal must be a NodeRef. Any other type throws ClassCastException here,
                // after part of the element has already been written.
                NodeRef tempportal = (NodeRef)portal.get(i);
                tempportal.serialize("portal", xmlOutput, bAddNamespaces);
            }
        }
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
    {
        if (handler == null)
            handler = new XMLContentHandler(this, baseHandler);
        return handler;
    }

    public void releaseContentHandler()
    {
        super.releaseContentHandler();
        handler = null;
        // The loop condition checks for null, so a null list is skipped. Only elements that are
        // PCSFObjects are released.
        for(int i=0; portal!=null && i<portal.size(); i++)
        {
            Object obj = portal.get(i);
            if(obj != null && obj instanceof PCSFObject)
                ((PCSFObject)obj).releaseContentHandler();
        }
    }

    /**
     * Receives SAX callbacks for one DomainRef element and writes name, objVersion and portal
     * straight into the enclosing instance.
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
        public void handleAttributes(String namespaceURI, String localName,
                                     String qLocalName, Attributes attr)
            throws SAXException
        {
            String attrName;
            // Only the first objVersion attribute is taken, matched by qualified name, so a
            // prefixed name is not recognized.
            boolean isSetobjVersion = false;
            if (attr != null)
            {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes;
                             attrIndex++)
                {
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
        public Object handleElements(String namespaceURI, String localName,
                                     String qLocalName, Attributes attr)
            throws SAXException
        {
            String typeName = null;
            Object retObject = parent;
            try
            {
                // Each portal element creates and appends a new NodeRef, keeping document order.
                // Other children, such as name, return the parent.
                if ("portal".equals(localName))
                {
                    typeName = baseHandler.getObjectType(attr);
                    NodeRef aPortal = null;
                    // Guards against a null list, which setPortals itself never leaves behind.
                    if (portal == null)
                    {
                        portal = new ArrayList();
                    }
                    // With no type given in the attributes, a plain NodeRef is created; a named
                    // type must be a NodeRef or the cast fails.
                    if (typeName == null)
                        typeName = "com.valmeto.pcsf.metadata.NodeRef";
                    aPortal = (NodeRef)PCSFObject.createInstance(typeName);
                    PCSFHandler handler = aPortal.getContentHandler(baseHandler);
                    // The NodeRef reads its attributes now, while this start-element event
                    // supplies them.
                    handler.handleAttributes(namespaceURI, localName, qLocalName,
                                             attr);
                    portal.add(aPortal);
                    retObject = aPortal;
                }
                return retObject;
            }
            catch (Exception e)
            {
                // Instantiation and cast failures are rethrown as a SAXException that carries only
                // the message.
                throw new SAXException(e.getMessage());
            }
        }

        /**
         * This method handles the Characters of the Current Element
         */
        public void characters(char ch[], int offset, int len)
            throws SAXException
        {
            // Text chunks accumulate until endElement uses them.
            sb.append(ch, offset, len);
        }

        public void endElement(String namespaceURI, String localName,
                               String qLocalName)
            throws SAXException
        {
            // Trimmed so surrounding whitespace is dropped; an element with no text gives an empty
            // string.
            String dataStr = sb.toString().trim();
            if ("DomainRef".equals(localName))
                return;
            else if ("name".equals(localName))
            {
                // Stores the name and clears the buffer so the next element's text starts empty.
                name = dataStr;
                sb.setLength(0);
            }
        }
    }
}
