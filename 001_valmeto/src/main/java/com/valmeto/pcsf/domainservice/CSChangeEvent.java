/*
 * Wraps a single ChangeEvent in an event object that can be deep-copied, compared, written to XML
 * and rebuilt from SAX callbacks. clone() goes through clones(Object) to clones(Object, Object),
 * which lets the base class copy its part first and then clones the wrapped ChangeEvent. serialize
 * writes the inherited objVersion and eventAction as attributes and hands the nested changeEvent
 * element to the child's own serialize. For parsing, getContentHandler lazily creates one
 * XMLContentHandler per object, which reads the attributes and creates the child when a
 * changeEvent element starts. releaseContentHandler drops that handler here and in the child, so
 * the next parse gets new handlers.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;
import com.valmeto.pcsf.metadata.ChangeEvent;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CSChangeEvent extends Event  implements Clones, Cloneable 
{

    // property declarations.
	
    protected ChangeEvent changeEvent;

    /**
     * Cached by getContentHandler and reused on later calls until releaseContentHandler sets it
     * back to null.
     */
    protected PCSFHandler handler;

    /**
     * Scratch field that hashCode resets to 0 and rebuilds on every call; no value survives from
     * one call to the next.
     */
    private int hash;
    // -------------------------------------------------------------
    // Property setter functions(SETTERS)
    // -------------------------------------------------------------
    public void setChangeEvent(ChangeEvent aChangeEvent)
    {
        this.changeEvent = aChangeEvent;
    }

    // -------------------------------------------------------------
    // Property getter functions (GETTERS)
    // -------------------------------------------------------------
    public ChangeEvent getChangeEvent()
    {
        return changeEvent;
    }

    // -------------------------------------------------------------
    // Meta data related member functions.
    // -------------------------------------------------------------
    public String getClassName()
    {
        return "CSChangeEvent";
    }
    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/domainservice";
    }
    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/domainservice:CSChangeEvent:1.0.1";
    }

    // -------------------------------------------------------------
    // Clone related functions.
    // -------------------------------------------------------------
    public Object clone()
    {
        // Copies into a new CSChangeEvent with this object as the source, so the result is a
        // separate instance with its own ChangeEvent.
        return this.clones(this);
    }
    public Object clones(Object other)
    {
        CSChangeEvent clone = new CSChangeEvent();
        // Allocation is kept apart from copying so that the three-argument form can also fill an
        // instance created elsewhere.
        return this.clones(clone, other);
    }

    public Object clones(Object clone, Object other)
    {
        // First invoke the base class method.
        super.clones(clone, other);

        // object corresponding to this class.
        CSChangeEvent to   = (CSChangeEvent) clone;
        // From object.
        CSChangeEvent from = (CSChangeEvent) other;

        // The wrapped event is cloned, not shared, so changing the copy's ChangeEvent leaves the
        // source untouched; a null source stays null.
        to.changeEvent                = (ChangeEvent)             (from.changeEvent==null ? null : from.changeEvent.clone());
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

        
        // Exact class match: an instance of a subclass never equals a plain CSChangeEvent, even
        // when the data is identical.
        if(!(this.getClass().equals(toObj.getClass())))
        {
            return false;
        }

        boolean isEqual;

        // Object corresponding to this class.
        CSChangeEvent other    = (CSChangeEvent)toObj;
        // The base comparison runs first, and because && short-circuits, the wrapped events are
        // compared only when the base fields match.
        isEqual = super.equals(toObj) &&  ObjectUtility.equals(changeEvent, other.changeEvent) ;
        return isEqual;
    }

    public int hashCode()
    {
        hash=0;
        hash = hash + super.hashCode();
        // Sum of the base hash and the wrapped event's hash, with null counting as 0; equal
        // objects give equal sums as long as the base class and ChangeEvent keep the same
        // contract.
        hash = hash + (changeEvent != null ? changeEvent.hashCode() : 0);
        return hash;
    }

    // -------------------------------------------------------------
    // XML serialization function.
    // -------------------------------------------------------------
    public void serialize(String elementName,
                          java.io.Writer xmlOutput,
                          boolean bAddNamespaces) throws java.io.IOException
    {
        // Writes the opening tag, the attributes, the child and the closing tag in that order;
        // e.g. name evt with objVersion 1, no eventAction and no changeEvent gives <evt
        // xsi:type="domainservice:CSChangeEvent"  objVersion="1" eventAction=""> and then </evt>,
        // each on a new line.
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        // write out namespaces if it is true
        if (bAddNamespaces)
        {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" "+nsString);
            // Cleared before the child is written, so the namespace declarations appear only on
            // this outer element and not again on changeEvent.
            bAddNamespaces = false;
        }
        // xsi:type.
        xmlOutput.write(" xsi:type=\"domainservice:CSChangeEvent\" ");

        // base class properties.
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        // A null objVersion still produces the attribute, with an empty value; escapeString is
        // applied only to non-null text.
        if(objVersion!=null)
        {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" eventAction=");
        xmlOutput.write("\"");
        if(eventAction!=null)
        {
            String escapedeventAction = PCSFUtils.escapeString(eventAction);
            xmlOutput.write(escapedeventAction);
        }
        xmlOutput.write("\"");
        // Child serialization for changeEvent.
        xmlOutput.write(">");
        // When the field is null, no changeEvent element is written, so parsing that output leaves
        // the receiving object's changeEvent as it was.
        if(changeEvent!=null)
        {
            changeEvent.serialize("changeEvent",xmlOutput,bAddNamespaces);
        }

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
            // Binds the handler to this object; later calls return the same handler.
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    public void releaseContentHandler()
    {
        super.releaseContentHandler();
        handler = null;
        // Passes the release down so that the wrapped event's cached handler is discarded too.
        if (this.changeEvent != null)
        {
            this.changeEvent.releaseContentHandler();
        }
    }

    // -------------------------------------------------------------
    // XML Content Handler inner class definition.
    // -------------------------------------------------------------
    public class XMLContentHandler implements PCSFHandler
    {
        protected String         currentElementName;

        /**
         * The object this handler fills; handleElements returns it for any element it does not
         * handle itself.
         */
        protected PCSFObject     parent;

        protected PCSFSaxHandler baseHandler;

        /**
         * Collects character data from characters(); endElement reads it trimmed.
         */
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
            boolean isSeteventAction = false;
            // A null Attributes leaves objVersion and eventAction unchanged.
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
                    // Assigns the field of the enclosing CSChangeEvent, which is the same object
                    // as parent when the handler came from getContentHandler.
                    objVersion = (String)attr.getValue(attrIndex);
                }
                // eventAction property set from attribute.
                else if(!isSeteventAction && "eventAction".equals(attrName))
                {
                    isSeteventAction = true;
                    eventAction = (String)attr.getValue(attrIndex);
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
			Object retObject = parent;

            // Exception could be thrown while creating an instance of the class from type string.
            try
            {

                // changeEvent property set from element.
                if("changeEvent".equals(local))
                {
                    // The concrete class name comes from the base handler's reading of the
                    // element's attributes. When it finds none, the plain ChangeEvent class is
                    // used, so the XML can name a subclass instead.
                    typeName = baseHandler.getObjectType(attr);
                    if (typeName == null)
                    {
                        typeName = "com.valmeto.pcsf.metadata.ChangeEvent";
                    }

                    // A new instance replaces any existing changeEvent; it gets its own handler,
                    // which reads this element's attributes at once.
                    changeEvent = (com.valmeto.pcsf.metadata.ChangeEvent) PCSFObject.createInstance(typeName);
                    PCSFHandler handler =  changeEvent.getContentHandler(baseHandler);
                    handler.handleAttributes(uri,local,raw,attr);
                    // Returning the child marks the nested element's contents as belonging to it
                    // rather than to this handler.
                    retObject = changeEvent;}

            }
            catch(Exception e)
            {
                // Any failure, such as an unknown type name or a failed cast, becomes a
                // SAXException that carries only the original message.
                throw new SAXException(e.getMessage());
            }
            
            return retObject;
        }

        public void characters(char[] ch, int start, int len) throws SAXException
        {
            sb.append(ch, start, len);
        }

        public void endElement(String uri, String local, String raw) throws SAXException
        {
            // No property of this class is read from element text, so ending an element changes no
            // field.
            String dataStr = sb.toString().trim();
            // End of this class.
            if ("CSChangeEvent".equals(local))
            {
                return;
            }

        }
    } // XMLContentHandler
} // CSChangeEvent
