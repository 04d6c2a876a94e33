/*
 * Abstract base that holds a state string and an enabled flag for subclasses, with field-by-field
 * copying, equality, XML output and SAX-driven parsing. It has no clone() and no one-argument
 * clones, so a subclass must create the instance and then call clones(clone, other), which lets
 * the base class copy first. serialize writes objVersion, state and enabled as attributes of an
 * element with no content. Parsing goes through one lazily created XMLContentHandler, whose
 * handleAttributes sets all three fields; no element text is read.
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

public abstract class Details extends PCSFObject  implements Clones 
{

    // property declarations.
	
    protected String state;
	
    /**
     * Defaults to false and is always written as the attribute value true or false.
     */
    protected boolean enabled;

    protected PCSFHandler handler;

    /**
     * Scratch field that hashCode resets and rebuilds on each call.
     */
    private int hash;
    // -------------------------------------------------------------
    // Property setter functions(SETTERS)
    // -------------------------------------------------------------
    public void setState(String aState)
    {
        this.state = aState;
    }
    public void setEnabled(boolean aEnabled)
    {
        this.enabled = aEnabled;
    }

    // -------------------------------------------------------------
    // Property getter functions (GETTERS)
    // -------------------------------------------------------------
    public String getState()
    {
        return state;
    }
    public boolean isEnabled()
    {
        return enabled;
    }

    // -------------------------------------------------------------
    // Meta data related member functions.
    // -------------------------------------------------------------
    public String getClassName()
    {
        return "Details";
    }
    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/domainservice";
    }
    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/domainservice:Details:1.0.1";
    }

    // -------------------------------------------------------------
    // Clone related functions.
    // -------------------------------------------------------------
    public Object clones(Object clone, Object other)
    {
        // First invoke the base class method.
        super.clones(clone, other);

        // object corresponding to this class.
        Details to   = (Details) clone;
        // From object.
        Details from = (Details) other;

        // Both fields are copied as they are; state is a String and cannot be modified, and
        // enabled is a primitive.
        to.state                 = from.state;
        to.enabled               = from.enabled;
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

        
        // Exact class match, so instances of two different subclasses never compare equal, even
        // with the same state and enabled.
        if(!(this.getClass().equals(toObj.getClass())))
        {
            return false;
        }

        boolean isEqual;

        // Object corresponding to this class.
        Details other    = (Details)toObj;
        // The base fields are compared first; state and enabled are checked only when they match.
        isEqual = super.equals(toObj) &&  ObjectUtility.equals(state, other.state) && enabled == other.enabled;
        return isEqual;
    }

    public int hashCode()
    {
        hash=0;
        hash = hash + super.hashCode();
        hash = hash + (state != null ? state.hashCode() : 0);
        // Boolean's hash is 1231 for true and 1237 for false; e.g. a null state with enabled true
        // adds 0 + 1231 to the base hash.
        hash = hash + Boolean.valueOf(enabled).hashCode();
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
            // Cleared after use, but no child element follows, so here it has no further effect.
            bAddNamespaces = false;
        }
        // xsi:type.
        xmlOutput.write(" xsi:type=\"domainservice:Details\" ");

        // base class properties.
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if(objVersion!=null)
        {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" state=");
        xmlOutput.write("\"");
        // A null state is written as an empty attribute and parses back as an empty string, not
        // null.
        if(state!=null)
        {
            String escapedstate = PCSFUtils.escapeString(state);
            xmlOutput.write(escapedstate);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" enabled=");
        xmlOutput.write("\"");
        // Boolean.toString writes exactly true or false, which the parser turns back into the same
        // value.
        xmlOutput.write(Boolean.toString(enabled));
        xmlOutput.write("\"");
        // The element has no child content, so the closing tag follows at once.
        xmlOutput.write(">");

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
            // One handler per object, returned again on later calls until releaseContentHandler
            // clears it.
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
            boolean isSetstate = false;
            boolean isSetenabled = false;
            // A null Attributes leaves all three fields unchanged.
            if (attr != null)
            {
                int countAttributes = attr.getLength(); 
                for(int attrIndex=0;attrIndex<countAttributes;attrIndex++)
                {

                String attrName = attr.getQName(attrIndex);

                // objVersion property set from attribute.
                if(!isSetobjVersion && "objVersion".equals(attrName))
                {
                    isSetobjVersion = true;
                    objVersion = (String)attr.getValue(attrIndex);
                }
                // state property set from attribute.
                else if(!isSetstate && "state".equals(attrName))
                {
                    isSetstate = true;
                    state = (String)attr.getValue(attrIndex);
                }
                // enabled property set from attribute.
                else if(!isSetenabled && "enabled".equals(attrName))
                {
                    isSetenabled = true;
                    // Boolean.valueOf(String) gives true only for "true" in any letter case; "1",
                    // "yes" or a null value give false, which is then unboxed into the primitive
                    // field.
                    enabled = Boolean.valueOf(attr.getValue(attrIndex));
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
			// Returns this object for every element, since Details has no child elements to hand
			// off.
			Object retObject = parent;
            return retObject;
        }

        public void characters(char[] ch, int start, int len) throws SAXException
        {
            // Text is only buffered here; no field takes its value from element content.
            sb.append(ch, start, len);
        }

        public void endElement(String uri, String local, String raw) throws SAXException
        {
            // Because no property is read from element text, ending an element changes no field.
            String dataStr = sb.toString().trim();
            // End of this class.
            if ("Details".equals(local))
            {
                return;
            }

        }
    } // XMLContentHandler
} // Details
