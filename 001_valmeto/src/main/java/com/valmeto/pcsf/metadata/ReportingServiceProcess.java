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

/**
 * Process metadata for a reporting service. All data fields it reads and writes (envVariable,
 * node, enabled, option, objVersion) are inherited; this class supplies only the XML form, the
 * content handler and cloning.
 */
public class ReportingServiceProcess extends Process
implements Clones, Cloneable
{
    /**
     * Created on the first getContentHandler call and reused until releaseContentHandler clears
     * it, so one object has at most one live handler.
     */
    protected PCSFHandler handler;

    public String getClassName()
    {
        return "ReportingServiceProcess";
    }

    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    public String getClassID()
    {
        // Uses the namespace:ClassName:version form, the same form the binary serializers use as
        // lookup keys.
        return "http://www.valmeto.com/pcsf/metadata:ReportingServiceProcess:1.0.1";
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
        ReportingServiceProcess clone = new ReportingServiceProcess();
        // Always builds a new ReportingServiceProcess, whatever type other has, and then copies
        // other into it.
        return clones(clone, other);
    }

    /**
    * Copies the state of other into clone through the base class.
    */
    public Object clones(Object clone, Object other)
    {
        // All copied state lives in the base class, so nothing is added after this call. The casts
        // throw ClassCastException when either argument is not a ReportingServiceProcess.
        super.clones(clone, other);
        ReportingServiceProcess to = (ReportingServiceProcess) clone;
        ReportingServiceProcess from = (ReportingServiceProcess) other;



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
            // Namespace declarations go only on the outermost element; clearing the flag stops the
            // child Option elements from repeating them.
            bAddNamespaces = false;
        }

        // Write the type information of the object
        xmlOutput.write(" xsi:type=\"metadata:ReportingServiceProcess\" ");

        // Attribute inherited from the base class
        {
            // The attribute is always written. A null objVersion comes out as objVersion="" and is
            // read back as an empty string, not null.
            xmlOutput.write(" objVersion=");
            xmlOutput.write("\"");

            if (objVersion != null)
            {
                String escapedobjVersion = PCSFUtils.escapeString(objVersion);
                xmlOutput.write(escapedobjVersion);
            }

            xmlOutput.write("\"");
        }

        // Close the tag
        xmlOutput.write(">");



        // Array of objects. Call it's serialize() method
        if (envVariable != null)
        {
            // Child elements are written in a fixed order: envVariable, node, enabled, option. An
            // empty or null list writes no elements.
            for (int i = 0; i < envVariable.size(); i++)
            {
                // Every list entry must be a non-null Option. Any other entry fails here with a
                // ClassCastException or NullPointerException.
                Option tempenvVariable = (Option) envVariable.get(i);
                tempenvVariable.serialize("envVariable", xmlOutput, bAddNamespaces);
            }
        }


        // This value would be mapped to an XML tag
        {
            xmlOutput.write("\n<node>");



            // A null node still produces an empty <node></node>, and endElement reads that back as
            // "".
            if (node != null)
            {
                String escapednode = PCSFUtils.escapeString(node);
                xmlOutput.write(escapednode);
            }



            xmlOutput.write("</node>");
        }


        // This value would be mapped to an XML tag
        {
            xmlOutput.write("\n<enabled>");



            // Written as "true" or "false", which Boolean.valueOf in endElement reads back
            // unchanged.
            xmlOutput.write(Boolean.toString(enabled));



            xmlOutput.write("</enabled>");
        }


        // Array of objects. Call it's serialize() method
        if (option != null)
        {
            for (int i = 0; i < option.size(); i++)
            {
                Option tempoption = (Option) option.get(i);
                tempoption.serialize("option", xmlOutput, bAddNamespaces);
            }
        }



        // Close the element
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
    {
        // A baseHandler passed on later calls is ignored until the handler is released.
        if (handler == null)
        {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    public void releaseContentHandler()
    {
        super.releaseContentHandler();
        // After release, the next getContentHandler call builds a fresh handler with an empty text
        // buffer.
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
        /**
         * Collects every text chunk seen by this handler, including whitespace between child tags.
         * It is cleared only after node or enabled is stored.
         */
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
            if (attr != null)
            {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
                {
                    String attrName = attr.getQName(attrIndex);

                    // Only the first objVersion attribute is taken, and any other attribute is
                    // ignored.
                    if (!isSetobjVersion && "objVersion".equals(attrName))
                    {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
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
            // For an unrecognised child, the parent itself is returned, so its text (node,
            // enabled) comes back to this handler.
            Object retObject = parent;
            try
            {


                // Holds objects that may be multiple
                if ("envVariable".equals(localName))
                {
                    // An xsi type on the element may name a subclass of Option; without one the
                    // plain Option class is used.
                    typeName = baseHandler.getObjectType(attr);
                    com.valmeto.pcsf.metadata.Option aEnvVariable = null;
                    if (envVariable == null)
                    {
                        // The list is created only when the first such child appears, so an object
                        // without these children keeps a null list, which serialize skips.
                        envVariable = new ArrayList();
                    }

                    if (typeName == null)
                    {
                        // This is the datatype for this variable, use the default "Option" object
                        typeName = com.valmeto.pcsf.metadata.Option.class.getName();
                    }
                    aEnvVariable
                    = (com.valmeto.pcsf.metadata.Option) PCSFObject.createInstance(typeName);
                    // The new child's own handler receives this element's attributes, so values
                    // such as objVersion land on the Option rather than on this object.
                    PCSFHandler handler = aEnvVariable.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    envVariable.add(aEnvVariable);
                    // Returning the new Option sends its nested content to that object instead of
                    // this one.
                    retObject = aEnvVariable;
                }


                // Holds objects that may be multiple
                if ("option".equals(localName))
                {
                    typeName = baseHandler.getObjectType(attr);
                    com.valmeto.pcsf.metadata.Option aOption = null;
                    if (option == null)
                    {
                        option = new ArrayList();
                    }

                    if (typeName == null)
                    {
                        // This is the datatype for this variable, use the default "Option" object
                        typeName = com.valmeto.pcsf.metadata.Option.class.getName();
                    }
                    aOption
                    = (com.valmeto.pcsf.metadata.Option) PCSFObject.createInstance(typeName);
                    PCSFHandler handler = aOption.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    option.add(aOption);
                    retObject = aOption;
                }



            }
            catch (Exception e)
            {
                // Any failure, including a named type that is not an Option, is rethrown as a
                // SAXException that carries only the message text.
                throw new SAXException(e.getMessage());
            }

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
            // The parser may deliver one text value in several chunks, so chunks are appended
            // until endElement.
            sb.append(ch, offset, len);
        }

        /**
         * This method transfers the text
         * values from the buffer
         * to the corresponding variables.
         * The string buffer is reset for
         * the next values.
         */
        public void endElement(String namespaceURI, String localName, String qLocalName)
        throws SAXException
        {
            // Trimming drops the whitespace that builds up between tags, e.g. "\n  true " becomes
            // "true".
            String dataStr = sb.toString().trim();

            // Nothing to store at the end of this element
            if ("ReportingServiceProcess".equals(localName))
            {
                // At this object's own closing tag nothing is stored and the buffer is left as it
                // is.
                return;
            }


            // This is the text value for this object variable
            if ("node".equals(localName))
            {
                node = dataStr;
                // Clearing here keeps this value out of the next text element.
                sb.setLength(0);
            }


            // This is the text value for this object variable
            if ("enabled".equals(localName))
            {
                // Comparison ignores case: "TRUE" gives true, while "yes" or "" gives false.
                enabled =  Boolean.valueOf(dataStr);
                sb.setLength(0);
            }


        }
    }
} // End of ReportingServiceProcess class definition
