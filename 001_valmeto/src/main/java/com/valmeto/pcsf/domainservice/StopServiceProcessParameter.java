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

/**
This is the java data object class for the XML element StopServiceProcessParameter defined in the PCSF Domain Service namespace.
*/
public class StopServiceProcessParameter extends PCSFObject implements Clones, Cloneable
{

    /// Class Data
    protected String serviceName;
    protected String disableMode;
    protected boolean serviceWide;



    /// Handler Data

    protected PCSFHandler handler;

    /**
    * Sets the PCSF java data object class attribute serviceName, provided a value.
    *
    * @param     aServiceName    the new value.
    */
    public void setServiceName(String aServiceName)
    {
        serviceName = aServiceName;
    }
    /**
    * Sets the PCSF java data object class attribute disableMode, provided a value.
    *
    * @param     aDisableMode    the new value.
    */
    public void setDisableMode(String aDisableMode)
    {
        disableMode = aDisableMode;
    }
    /**
    * Sets the PCSF java data object class attribute serviceWide, provided a value.
    *
    * @param     aServiceWide    the new value.
    */
    public void setServiceWide(boolean aServiceWide)
    {
        serviceWide = aServiceWide;
    }
    /**
    * Gets the PCSF java data object class attribute serviceName.
    *
    * @return     the serviceName value.
    */
    public String getServiceName()
    {
        return serviceName;
    }
    /**
    * Gets the PCSF java data object class attribute disableMode.
    *
    * @return     the disableMode value.
    */
    public String getDisableMode()
    {
        return disableMode;
    }
    /**
    * Gets the PCSF java data object class attribute serviceWide.
    *
    * @return     the serviceWide value.
    */
    public boolean isServiceWide()
    {
        return serviceWide;
    }










    /**
    * Returns the class name of the PCSF java data object class.
    *
    * @return the class name of the PCSF java data object class.
    */
    public String getClassName()
    {
        return "StopServiceProcessParameter";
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
        return "http://www.valmeto.com/pcsf/domainservice:StopServiceProcessParameter:1.0.1";
    }
    /// Public:   Clones

    public Object clone()
    {
        // The copy is built through clones(), so it gets the base class state plus all three
        // fields of this object.
        return clones(this);
    }
    public Object clones(Object other)
    {
        StopServiceProcessParameter clone = new StopServiceProcessParameter();
        return clones(clone, other);
    }
    public Object clones(Object clone, Object other)
    {
        // Base class state is copied first. Both casts throw ClassCastException if either argument
        // is not a StopServiceProcessParameter.
        super.clones(clone, other);

        StopServiceProcessParameter to = (StopServiceProcessParameter)clone;
        StopServiceProcessParameter from = (StopServiceProcessParameter)other;

        to.serviceName = from.serviceName;
        to.disableMode = from.disableMode;
        // Strings are shared rather than copied; they are immutable, so the copy stays
        // independent.
        to.serviceWide = from.serviceWide;

        return clone;
    }

    /// Public:   Equality

    public boolean equals(Object toObj)
    {
        if( toObj == null )
            return false;

        // Classes must match exactly, so a subclass instance never equals an instance of this
        // class.
        if (!getClass().equals(toObj.getClass()))
            return false;

        StopServiceProcessParameter other = (StopServiceProcessParameter)toObj;

        boolean isEqual = super.equals(toObj)  && ObjectUtility.equals(serviceName, other.serviceName)  && ObjectUtility.equals(disableMode, other.disableMode)  && serviceWide == other.serviceWide ;

        return isEqual;
    }


    public int hashCode()
    {
        // Uses the same fields as equals. A Boolean's hash is 1231 for true and 1237 for false.
        hash = 0;
        hash += super.hashCode();
        hash += (serviceName != null ? serviceName.hashCode() : 0);
        hash += (disableMode != null ? disableMode.hashCode() : 0);
        hash += Boolean.valueOf(serviceWide).hashCode();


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
            // Namespace declarations are written only when the caller asks, normally for the
            // outermost element.
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"domainservice:StopServiceProcessParameter\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write( escapedobjVersion);
        }
        xmlOutput.write("\"");
        // Every field is written as an attribute and the element has no body. A null string
        // becomes an empty attribute and reads back as "", not null.
        xmlOutput.write(" serviceName=");
        xmlOutput.write("\"");
        if (serviceName != null) {
            String escapedserviceName = PCSFUtils.escapeString(serviceName);
            xmlOutput.write( escapedserviceName );
        }
        xmlOutput.write("\"");
        xmlOutput.write(" disableMode=");
        xmlOutput.write("\"");
        if (disableMode != null) {
            String escapeddisableMode = PCSFUtils.escapeString(disableMode);
            xmlOutput.write( escapeddisableMode );
        }
        xmlOutput.write("\"");
        xmlOutput.write(" serviceWide=");
        xmlOutput.write("\"");
        // Always written as "true" or "false".
        xmlOutput.write(Boolean.toString(serviceWide));
        xmlOutput.write("\"");
        xmlOutput.write(">");

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");

    }
    /// XML:   Handler

    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
    {
        // Each object has one handler, created on first use and reused. Later calls ignore
        // baseHandler until releaseContentHandler clears it.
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
            boolean isSetserviceName = false;
            boolean isSetdisableMode = false;
            boolean isSetserviceWide = false;
            if (attr != null)
            {
                int countAttributes = attr.getLength();
                for (int attrIndex =0 ; attrIndex < countAttributes; attrIndex++)
                {
                    String attrName = attr.getQName(attrIndex);
                    // Attributes are matched by qualified name, and only the first occurrence of
                    // each is used; repeats are ignored.
                    if ( !isSetobjVersion && "objVersion".equals(attrName))
                    {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    } else
                    if ( !isSetserviceName && "serviceName".equals(attrName))
                    {
                        isSetserviceName = true;
                        serviceName = attr.getValue(attrIndex);
                    } else
                    if ( !isSetdisableMode && "disableMode".equals(attrName))
                    {
                        isSetdisableMode = true;
                        disableMode = attr.getValue(attrIndex);
                    } else
                    if ( !isSetserviceWide && "serviceWide".equals(attrName))
                    {
                        isSetserviceWide = true;
                        // Any value other than "true" (in any letter case) gives false. If the
                        // attribute is absent, this branch is skipped and the field keeps its
                        // current value.
                        serviceWide = Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();
                    }
                }
            }
        }


        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
        {
            String typeName = null;

            // This element has no child elements, so nested content stays with this object.
            Object retObject = parent;
            return retObject;
        }

        public void characters(char buffer[], int start, int length) throws SAXException
        {
            sb.append(buffer, start, length);
        }

        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException
        {
            // All data comes from attributes, so the collected text is never used.
            String dataStr = sb.toString().trim();
            if ("StopServiceProcessParameter".equals(localName))
            {
                return;
            }

        }
    }
}
