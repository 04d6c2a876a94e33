/*
 * Holds a command string and a timeout as a value that can be copied, compared, written to XML and
 * read back from it. Cloning goes from clone() to clones(Object) to clones(Object, Object), and
 * the base class copies its part before the two fields are copied. serialize writes objVersion as
 * an attribute and the two properties as the child elements command and commandTimeOut. Parsing
 * runs through one lazily created XMLContentHandler: handleAttributes reads objVersion,
 * handleElements keeps every event on this object, characters collects text and endElement stores
 * it in the matching field.
 */
package com.valmeto.pcsf.domainservice;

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

public class Command extends PCSFObject  implements Clones, Cloneable 
{

    // property declarations.
	
    protected String command;
	
    /**
     * Primitive, so it defaults to 0 and can never be absent; it is always written to XML and
     * parsed back as a decimal long.
     */
    protected long commandTimeOut;

    protected PCSFHandler handler;

    private int hash;
    // -------------------------------------------------------------
    // Property setter functions(SETTERS)
    // -------------------------------------------------------------
    public void setCommand(String aCommand)
    {
        this.command = aCommand;
    }
    public void setCommandTimeOut(long aCommandTimeOut)
    {
        this.commandTimeOut = aCommandTimeOut;
    }

    // -------------------------------------------------------------
    // Property getter functions (GETTERS)
    // -------------------------------------------------------------
    public String getCommand()
    {
        return command;
    }
    public long getCommandTimeOut()
    {
        return commandTimeOut;
    }

    // -------------------------------------------------------------
    // Meta data related member functions.
    // -------------------------------------------------------------
    public String getClassName()
    {
        return "Command";
    }
    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/domainservice";
    }
    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/domainservice:Command:1.0.1";
    }

    // -------------------------------------------------------------
    // Clone related functions.
    // -------------------------------------------------------------
    public Object clone()
    {
        // Builds a new Command copied from this one.
        return this.clones(this);
    }
    public Object clones(Object other)
    {
        Command clone = new Command();
        return this.clones(clone, other);
    }

    public Object clones(Object clone, Object other)
    {
        // First invoke the base class method.
        super.clones(clone, other);

        // object corresponding to this class.
        Command to   = (Command) clone;
        // From object.
        Command from = (Command) other;

        to.command               = from.command;
        // Both fields are copied as they are; a String cannot be modified, so the copy and the
        // source cannot affect each other through the shared reference.
        to.commandTimeOut        = from.commandTimeOut;
        return clone;
    }

    // -------------------------------------------------------------
    // Compare object's data to current object's data for equality.
    // -------------------------------------------------------------
    public boolean equals(Object toObj)
    {
        if (toObj == null)
        {
            return false;
        }

        
        // Exact class match, so an instance of a subclass never equals a plain Command.
        if(!(this.getClass().equals(toObj.getClass())))
        {
            return false;
        }

        boolean isEqual;

        // Object corresponding to this class.
        Command other    = (Command)toObj;
        // The timeouts are compared numerically, and the command strings are compared through
        // ObjectUtility.equals.
        isEqual = super.equals(toObj) &&  ObjectUtility.equals(command, other.command) && commandTimeOut == other.commandTimeOut;
        return isEqual;
    }

    public int hashCode()
    {
        hash=0;
        hash = hash + super.hashCode();
        hash = hash + (command != null ? command.hashCode() : 0);
        // Long's hash XORs the high and low 32 bits; e.g. a timeout of 5000 adds 5000, while
        // 4294967296 (2^32) adds 1.
        hash = hash + (new Long(commandTimeOut).hashCode());
        return hash;
    }

    // -------------------------------------------------------------
    // XML serialization function.
    // -------------------------------------------------------------
    public void serialize(String elementName,
                          java.io.Writer xmlOutput,
                          boolean bAddNamespaces) throws java.io.IOException
    {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        // write out namespaces if it is true
        if (bAddNamespaces)
        {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" "+nsString);
            // Cleared after use, but nothing below reads it again, because the properties are
            // written inline rather than through child serialize calls.
            bAddNamespaces = false;
        }
        // xsi:type.
        xmlOutput.write(" xsi:type=\"domainservice:Command\" ");

        // base class properties.
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if(objVersion!=null)
        {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");
        // A null command writes an empty <command></command> element, which parses back as an
        // empty string rather than null.
        xmlOutput.write("\n<command>");
        if(command!=null)
        {
            String escapedcommand = PCSFUtils.escapeString(command);
            xmlOutput.write(escapedcommand);
        }
        xmlOutput.write("</command>");
        xmlOutput.write("\n<commandTimeOut>");
        // Written unescaped because Long.toString produces only digits and an optional minus sign.
        xmlOutput.write(Long.toString(commandTimeOut));
        xmlOutput.write("</commandTimeOut>");

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    // -------------------------------------------------------------
    // Content Handler for XML parsing.
    // -------------------------------------------------------------
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
    {
        if (handler == null)
        {
            // One handler per object, reused until releaseContentHandler clears it.
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    public void releaseContentHandler()
    {
        super.releaseContentHandler();
        handler = null;
    }

    // -------------------------------------------------------------
    // XML Content Handler inner class definition.
    // -------------------------------------------------------------
    public class XMLContentHandler implements PCSFHandler
    {
        protected String         currentElementName;

        protected PCSFObject     parent;

        protected PCSFSaxHandler baseHandler;

        protected StringBuffer   sb;

        XMLContentHandler(PCSFObject toParent,
                          PCSFSaxHandler toBaseHandler)
        {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        public void handleAttributes(String uri,
                                     String local,
                                     String raw,
                                     Attributes attr) throws SAXException
        {
            boolean isSetobjVersion = false;
            // A null Attributes leaves objVersion unchanged.
            if (attr != null)
            {
                int countAttributes = attr.getLength(); 
                for(int attrIndex=0;attrIndex<countAttributes;attrIndex++)
                {

                String attrName = attr.getQName(attrIndex);

                // objVersion property set from attribute.
                if(!isSetobjVersion)
                {
                    if("objVersion".equals(attrName))
                    {
                        isSetobjVersion = true;
                        objVersion = (String)attr.getValue(attrIndex);
                        continue;                    }
                }
                
                }
            }
        }

        public Object handleElements(String uri,
                                     String local,
                                     String raw,
                                     Attributes attr) throws SAXException
        {
            String typeName = null;
			// Always returns this object, so the same handler processes the command and
			// commandTimeOut child elements through characters and endElement.
			Object retObject = parent;
            return retObject;
        }

        public void characters(char[] ch, int start, int len) throws SAXException
        {
            // The text of one element can arrive in several chunks, so it is appended here and
            // read only when the element ends.
            sb.append(ch, start, len);
        }

        public void endElement(String uri, String local, String raw) throws SAXException
        {
            // Trimming removes surrounding whitespace, so newlines or indentation around a value
            // never reach the fields.
            String dataStr = sb.toString().trim();
            // End of this class.
            if ("Command".equals(local))
            {
                return;
            }

            if ("command".equals(local))
            {
                command = dataStr;
                // The buffer is emptied after each stored value, so the next child element's text
                // starts from nothing.
                sb.setLength(0);
            }
            if ("commandTimeOut".equals(local))
            {
                // Throws NumberFormatException for empty or non-numeric text, e.g. an empty
                // <commandTimeOut/>; nothing in this method catches it.
                commandTimeOut = Long.parseLong(dataStr);
                sb.setLength(0);
            }

        }
    } // XMLContentHandler
} // Command
