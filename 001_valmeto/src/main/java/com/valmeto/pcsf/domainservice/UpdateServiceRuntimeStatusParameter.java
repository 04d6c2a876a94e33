/*
 * Holds a node name and a list of process status entries, and moves them to and from XML and
 * between objects. serialize writes the node name and object version as attributes of one element
 * and writes each list entry as a nested processStatus element. The inner XMLContentHandler
 * reverses this during SAX parsing: it fills the attributes and creates one list entry per nested
 * element, in document order. clones copies the list and clones entries that support it, while
 * equals and hashCode combine the base-class state with both fields. The content handler is
 * created lazily, and releaseContentHandler drops it along with the handlers of the list entries.
 */
package com.valmeto.pcsf.domainservice;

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
This is the java data object class for the XML element UpdateServiceRuntimeStatusParameter defined in the PCSF Domain Service namespace.
*/
public class UpdateServiceRuntimeStatusParameter extends PCSFObject implements Clones, Cloneable
{

    /// Class Data
    protected String nodeName;
    /**
     * Starts as an empty list with room for one element, so a new object never holds a null list.
     */
    protected List processStatus = new ArrayList(1);



    /// Handler Data

    protected PCSFHandler handler;

    /**
    * Sets the PCSF java data object class attribute nodeName, provided a value.
    *
    * @param     aNodeName    the new value.
    */
    public void setNodeName(String aNodeName)
    {
        nodeName = aNodeName;
    }
    /**
    * Sets the PCSF java data object class attribute processStatus, provided a value.
    *
    * @param     aProcessStatus    the new list; null is replaced by an empty list.
    */
    public void setProcessStatuses(List aProcessStatus)
    {
        // Keeps the caller's own list rather than a copy, so later changes the caller makes to it
        // show up in this object; null becomes a fresh empty list.
        processStatus = (aProcessStatus == null) ? new ArrayList(1) : aProcessStatus;
    }
    /**
    * Gets the PCSF java data object class attribute nodeName.
    *
    * @return     the nodeName value.
    */
    public String getNodeName()
    {
        return nodeName;
    }
    /**
    * Gets the PCSF java data object class attribute processStatus.
    *
    * @return     the processStatus list.
    */
    public List getProcessStatuses()
    {
        // Returns the live list, so adding to it changes this object; serialize expects every
        // element to be a ProcessStatus.
        return processStatus;
    }






    /**
    * Returns the class name of the PCSF java data object class.
    *
    * @return the class name of the PCSF java data object class.
    */
    public String getClassName()
    {
        return "UpdateServiceRuntimeStatusParameter";
    }
    /**
    * Returns the xml namespace of this PCSF java data object class.
    *
    * @return the xml namespace of this PCSF java data object class.
    */
    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/domainservice";
    }
    /**
    * Returns the class id of the PCSF java data object class.
    *
    * @return the class id of the PCSF java data object class.
    */
    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/domainservice:UpdateServiceRuntimeStatusParameter:1.0.1";
    }
    /// Public:   Clones

    public Object clone()
    {
        return clones(this);
    }
    public Object clones(Object other)
    {
        UpdateServiceRuntimeStatusParameter clone = new UpdateServiceRuntimeStatusParameter();
        return clones(clone, other);
    }
    public Object clones(Object clone, Object other)
    {
        // Copies the base-class state first, then the fields of this class.
        super.clones(clone, other);

        UpdateServiceRuntimeStatusParameter to = (UpdateServiceRuntimeStatusParameter)clone;
        UpdateServiceRuntimeStatusParameter from = (UpdateServiceRuntimeStatusParameter)other;

        to.nodeName = from.nodeName;

        // When the source list is null, the target keeps the list it already had; for a clone made
        // by clones(Object), that is its own empty list.
        if (from.processStatus != null)
        {
            // A new list gives the clone its own membership; the loop then replaces each element
            // that implements Clones with a copy, while other elements stay shared between source
            // and clone.
            to.processStatus = new ArrayList(from.processStatus);
            for (int i = 0; i < to.processStatus.size(); i++)
            {
                Object obj = to.processStatus.get(i);
                if (obj instanceof Clones)
                    to.processStatus.set(i, ((Clones)obj).clones(obj));
            }
        }


        return clone;
    }

    /// Public:   Equality

    public boolean equals(Object toObj)
    {
        if( toObj == null )
            return false;

        // Requires the exact same class, so a subclass instance is never equal to this one even
        // when its fields match.
        if (!getClass().equals(toObj.getClass()))
            return false;

        UpdateServiceRuntimeStatusParameter other = (UpdateServiceRuntimeStatusParameter)toObj;

        // List contents are compared through ListUtility, alongside the node name and the
        // base-class state.
        boolean isEqual = super.equals(toObj)  && ObjectUtility.equals(nodeName, other.nodeName)  && ListUtility.equals(processStatus, other.processStatus) ;

        return isEqual;
    }


    public int hashCode()
    {
        // Sums the parts; for example, a null node name and an empty list give super.hashCode() +
        // 0 + 1, since an empty ArrayList hashes to 1. The result is also stored in the hash
        // field.
        hash = 0;
        hash += super.hashCode();
        hash += (nodeName != null ? nodeName.hashCode() : 0);
        hash += (processStatus != null ? processStatus.hashCode() : 0);

        return hash;
    }

    private int hash;


    /// XML:  Serialization

    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
    {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        if (bAddNamespaces)
        {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            // Cleared so that namespace declarations appear only on this outer element and not
            // again on each processStatus child written below.
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"domainservice:UpdateServiceRuntimeStatusParameter\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        // A null value is written as an empty attribute, such as nodeName="", and a non-null value
        // is escaped first.
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write( escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" nodeName=");
        xmlOutput.write("\"");
        if (nodeName != null) {
            String escapednodeName = PCSFUtils.escapeString(nodeName);
            xmlOutput.write( escapednodeName );
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");

        if (processStatus != null)
        {
            // Each element must be a ProcessStatus and is written as a child named processStatus
            // in list order, the same order in which the parser appends entries back.
            for (int i = 0; i < processStatus.size(); i++)
            {
                ProcessStatus tempprocessStatus = (ProcessStatus) processStatus.get(i);
                tempprocessStatus.serialize("processStatus", xmlOutput, bAddNamespaces);
            }
        }

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");

    }
    /// XML:   Handler

    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
    {
        // Created once and reused until releaseContentHandler clears it; the baseHandler passed on
        // the first call is the one kept.
        if (handler == null)
        {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }
    public void releaseContentHandler()
    {
        super.releaseContentHandler();
        handler = null;
        // Walks the list and releases the handler of each element that is a PCSFObject, so the
        // child handlers created while parsing are dropped too.
        for (int i = 0; (processStatus != null) && (i < processStatus.size()); i++)
        {
            Object obj = processStatus.get(i);
            if ((obj != null) && (obj instanceof PCSFObject))
            {
                PCSFObject data = (PCSFObject) obj;
                data.releaseContentHandler();
            }
        }
    }


    /// XML Handler Class
    public class XMLContentHandler implements PCSFHandler
    {
        /// Class Construction
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
        {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;


        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr)  throws SAXException
        {
            boolean isSetobjVersion = false;
            boolean isSetnodeName = false;
            if (attr != null)
            {
                int countAttributes = attr.getLength();
                for (int attrIndex =0 ; attrIndex < countAttributes; attrIndex++)
                {
                    String attrName = attr.getQName(attrIndex);
                    // Matches on the qualified name; only the first occurrence of each attribute
                    // is taken, and unrecognised attributes are ignored.
                    if ( !isSetobjVersion && "objVersion".equals(attrName))
                    {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    } else
                    if ( !isSetnodeName && "nodeName".equals(attrName))
                    {
                        isSetnodeName = true;
                        nodeName = attr.getValue(attrIndex);
                    }
                }
            }
        }


        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
        {
            String typeName = null;

            Object retObject = parent;
            try
            {
                // Only processStatus children are handled here; for any other element the parent
                // itself is returned.
                if ("processStatus".equals(localName))
                {
                    // The concrete type comes from the element's attributes through the base
                    // handler and falls back to ProcessStatus when none is given; the created
                    // instance must still be a ProcessStatus, or the cast fails.
                    typeName = baseHandler.getObjectType(attr);
                    ProcessStatus aProcessStatus = null;
                    if (processStatus == null)
                        processStatus = new ArrayList();
                    if (typeName == null)
                        typeName = "com.valmeto.pcsf.domainservice.ProcessStatus"; 
                    aProcessStatus = (ProcessStatus) PCSFObject.createInstance(typeName);
                    PCSFHandler handler = aProcessStatus.getContentHandler(baseHandler);
                    // The child's own handler reads this element's attributes before the child is
                    // appended, and the child is returned in place of the parent.
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    processStatus.add(aProcessStatus);
                    retObject = aProcessStatus;
                }
            } catch (Exception e)
            {
                // Any failure, including creation or cast errors, is rethrown as a SAXException
                // that carries only the original message.
                throw new SAXException(e.getMessage());
            }
            return retObject;
        }

        public void characters(char buffer[], int start, int length) throws SAXException
        {
            // Text accumulates across calls because a SAX parser may deliver one run of text in
            // several pieces.
            sb.append(buffer, start, length);
        }

        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException
        {
            // No field here comes from element text: nodeName and objVersion arrive as attributes
            // and list entries as child objects, so ending an element changes nothing in this
            // object.
            String dataStr = sb.toString().trim();
            if ("UpdateServiceRuntimeStatusParameter".equals(localName))
            {
                return;
            }

        }
    }
}
