package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Service reference that adds no fields to ServiceRef. domainName, serviceName and objVersion are
 * all inherited.
 */
public class RepositoryGDRRef extends ServiceRef
implements Clones, Cloneable
{
    /**
     * Cached by getContentHandler and cleared by releaseContentHandler, so at most one handler
     * exists per object.
     */
    protected PCSFHandler handler;



    public String getClassName()
    {
        return "RepositoryGDRRef";
    }

    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/metadata:RepositoryGDRRef:1.0.1";
    }

    /**
    * A default clone method that calls clones(PCSFObject) to
    * actually perform the copy
    */
    public Object clone()
    {
        return clones(this);
    }

    /**
    * A default clones(PCSFObject) method that calls clones(PCSFObject toClones, PCSFObject fromClones) to
    * actually perform the copy
    */
    public Object clones(Object other)
    {
        RepositoryGDRRef clone = new RepositoryGDRRef();
        return clones(clone, other);
    }

    /**
    * Copies the state of other into clone through the base class.
    */
    public Object clones(Object clone, Object other)
    {
        // All state to copy is inherited, so the base call does the whole copy. A wrong argument
        // type fails at the casts with ClassCastException.
        super.clones(clone, other);
        RepositoryGDRRef to = (RepositoryGDRRef) clone;
        RepositoryGDRRef from = (RepositoryGDRRef) other;



        return clone;
    }

    /**
     *
     * This method serializes the the entire variable hierarchy in the correct sequence
     * into an XML representation of this object.
     *
     */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
    {
        // Open the element
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);

        if (bAddNamespaces)
        {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            // Clearing the flag keeps the namespace declarations on the outermost element only.
            bAddNamespaces = false;
        }

        // Write the type information of the object
        xmlOutput.write(" xsi:type=\"metadata:RepositoryGDRRef\" ");

        // Attribute inherited from PCSFObject
        {
            // Each attribute is written even when null, as an empty value that parses back as ""
            // and not null.
            xmlOutput.write(" objVersion=");
            xmlOutput.write("\"");

            if (objVersion != null)
            {
                String escapedobjVersion = PCSFUtils.escapeString(objVersion);
                xmlOutput.write(escapedobjVersion);
            }

            xmlOutput.write("\"");
        }

        // Attributes inherited from ServiceRef
        {
            xmlOutput.write(" domainName=");
            xmlOutput.write("\"");

            if (domainName != null)
            {
                String escapeddomainName = PCSFUtils.escapeString(domainName);
                xmlOutput.write(escapeddomainName);
            }

            xmlOutput.write("\"");
        }

        {
            xmlOutput.write(" serviceName=");
            xmlOutput.write("\"");

            if (serviceName != null)
            {
                String escapedserviceName = PCSFUtils.escapeString(serviceName);
                xmlOutput.write(escapedserviceName);
            }

            xmlOutput.write("\"");
        }

        // Close the tag
        xmlOutput.write(">");



        // Close the element
        xmlOutput.write("\n</");
        // With no child content, the element is just the opening tag and its closing tag.
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
    {
        if (handler == null)
        {
            // One handler per object; later baseHandler arguments are ignored until release.
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    public void releaseContentHandler()
    {
        super.releaseContentHandler();
        handler = null;
    }

    /**
    * The class is used by the SAX parser to handle the body of the
    * elements
    * It is not static so that the parser can access the member variables
    */
    public class XMLContentHandler implements PCSFHandler
    {
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
        {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        /**
         * This method is called by the parser upon
         * identifying attributes
         * for the current element.
         */
        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr)
        throws SAXException
        {
            boolean isSetobjVersion = false;
            boolean isSetdomainName = false;
            boolean isSetserviceName = false;
            if (attr != null)
            {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
                {
                    String attrName = attr.getQName(attrIndex);

                    // Only the first attribute with each of the three names is used; any other
                    // attribute is skipped.
                    if (!isSetobjVersion && "objVersion".equals(attrName))
                    {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                        continue;
                    }

                    if (!isSetdomainName && "domainName".equals(attrName))
                    {
                        isSetdomainName = true;
                        domainName = attr.getValue(attrIndex);
                        continue;
                    }

                    if (!isSetserviceName && "serviceName".equals(attrName))
                    {
                        isSetserviceName = true;
                        serviceName = attr.getValue(attrIndex);
                        continue;
                    }
                }
            }
        }

        /**
         * This method handles the child elements
         * within the current element.
         */
        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr)
        throws SAXException
        {
            String typeName = null;
            Object retObject = parent;
            // Nested elements are not mapped to any field; their events go to this object.
            return retObject;
        }

        /**
         * This method collects all of
         * the characters found between the
         * tags into a string for later
         * use.
         */
        public void characters(char[] ch, int offset, int len) throws SAXException
        {
            sb.append(ch, offset, len);
        }

        /**
         * Called at the end of an element; this object has no
         * text values to store.
         */
        public void endElement(String namespaceURI, String localName, String qLocalName)
        throws SAXException
        {
            // Nothing is stored from text content. The buffer is not cleared, so it accumulates
            // for the handler's lifetime.
            String dataStr = sb.toString().trim();

            // Nothing to store at the end of this element
            if ("RepositoryGDRRef".equals(localName))
            {
                return;
            }


        }
    }
} // End of RepositoryGDRRef class definition
