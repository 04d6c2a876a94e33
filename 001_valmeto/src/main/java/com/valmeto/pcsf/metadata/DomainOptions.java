/*
 * An OptionGroup subtype that adds no fields of its own; it supplies its own type identity, XML
 * form and SAX handler. serialize writes objVersion, the inherited name and each inherited Option
 * in list order. XMLContentHandler rebuilds those fields, creating one Option for each option
 * element and appending it to the list. Cloning and release delegate to OptionGroup; this class
 * only picks the concrete type and drops its cached handler.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DomainOptions
    extends OptionGroup
    implements Clones, Cloneable
{

    /**
     * Cached SAX handler, created lazily and cleared by releaseContentHandler.
     */
    protected PCSFHandler handler;

    public String getClassName()
    {
        return "DomainOptions";
    }

    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/metadata:DomainOptions:1.0.1";
    }

    public Object clone()
    {
        return clones(this);
    }

    public Object clones(Object other)
    {
        // Creates the concrete type so that the superclass copy fills a DomainOptions.
        DomainOptions clone = new DomainOptions();
        return clones(clone, other);
    }

    public Object clones(Object clone, Object other)
    {
        // All copying happens in OptionGroup, since this class declares no fields to add.
        super.clones(clone, other);
        DomainOptions to = (DomainOptions)clone;
        DomainOptions from = (DomainOptions)other;
        return clone;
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
            // Cleared so that only this element carries namespace declarations; each option is
            // written without them.
            bAddNamespaces = false;
        }
        // The type attribute marks the element as DomainOptions rather than a plain OptionGroup.
        xmlOutput.write(" xsi:type=\"metadata:DomainOptions\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");
        // A null name is written as an empty element, which reads back as an empty string after
        // trimming.
        xmlOutput.write("\n<name>");
        if (name != null) {
            String escapedname = PCSFUtils.escapeString(name);
            xmlOutput.write(escapedname);
        }
        xmlOutput.write("</name>");

        if (option != null)
        {
            // Options are written in list order as option elements. Each element must be an
            // Option, or the cast throws partway through the output.
            for (int i = 0; i < option.size(); i++)
            {
                Option tempoption = (Option)option.get(i);
                tempoption.serialize("option", xmlOutput, bAddNamespaces);
            }
        }
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
    {
        // Created once and bound to this instance, so parsed values go into its inherited fields.
        if (handler == null)
            handler = new DomainOptions.XMLContentHandler(this, baseHandler);

        return handler;
    }

    public void releaseContentHandler()
    {
        // Releases superclass state, then drops the cached handler so the next parse starts with
        // an empty buffer.
        super.releaseContentHandler();
        handler = null;
    }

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

            // Only the first objVersion attribute, matched by qualified name, is taken.
            boolean isSetobjVersion = false;

            if (attr != null)
            {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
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

                // Each option element creates a new Option and appends it, so document order is
                // kept and duplicates all stay. Other children, such as name, return the parent.
                if ("option".equals(localName))
                {
                    typeName = baseHandler.getObjectType(attr);
                    Option aOption = null;
                    // The inherited list is created on first use if it is null.
                    if (option == null)
                    {
                        option = new ArrayList<Option>();
                    }
                    // With no type given in the attributes, a plain Option is created; a named
                    // type must be an Option or the cast fails.
                    if(typeName == null)
                        typeName = "com.valmeto.pcsf.metadata.Option";
                    aOption = (Option)PCSFObject.createInstance(typeName);
                    PCSFHandler handler = aOption.getContentHandler(baseHandler);
                    // The new Option reads its own attributes now, while this start-element event
                    // supplies them.
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    option.add(aOption);
                    retObject = aOption;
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

        public void endElement(String namespaceURI,
                               String localName,
                               String qLocalName)
            throws SAXException
        {

            // Trimmed so surrounding whitespace is dropped; an element with no text gives an empty
            // string.
            String dataStr = sb.toString().trim();
            if("DomainOptions".equals(localName))
                return;
            else if("name".equals(localName))
            {
                // Stores the name and clears the buffer so the next element's text starts empty.
                name = dataStr;
                sb.setLength(0);
            }

        }

    }

}
