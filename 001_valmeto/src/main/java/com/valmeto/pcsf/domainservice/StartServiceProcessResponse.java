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
This is the java data object class for the XML element StartServiceProcessResponse defined in the PCSF Domain Service namespace.
*/
public class StartServiceProcessResponse extends PCSFObject implements Clones, Cloneable
{

    /// Class Data
    protected int serviceProcessPort;
    protected String serviceURL;



    /// Handler Data

    protected PCSFHandler handler;

    /**
    * Sets the PCSF java data object class attribute serviceProcessPort, provided a value.
    *
    * @param     aServiceProcessPort    the new value.
    */
    public void setServiceProcessPort(int aServiceProcessPort)
    {
        serviceProcessPort = aServiceProcessPort;
    }
    /**
    * Sets the PCSF java data object class attribute serviceURL, provided a value.
    *
    * @param     aServiceURL    the new value.
    */
    public void setServiceURL(String aServiceURL)
    {
        serviceURL = aServiceURL;
    }
    /**
    * Gets the PCSF java data object class attribute serviceProcessPort.
    *
    * @return     the serviceProcessPort value.
    */
    public int getServiceProcessPort()
    {
        return serviceProcessPort;
    }
    /**
    * Gets the PCSF java data object class attribute serviceURL.
    *
    * @return     the serviceURL value.
    */
    public String getServiceURL()
    {
        return serviceURL;
    }
























    /**
    * Returns the class name of the PCSF java data object class.
    *
    * @return the class name of the PCSF java data object class.
    */
    public String getClassName()
    {
        return "StartServiceProcessResponse";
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
        return "http://www.valmeto.com/pcsf/domainservice:StartServiceProcessResponse:1.0.1";
    }
    /// Public:   Clones

    public Object clone()
    {
        // The copy is built through clones(), so it gets the base class state plus both fields of
        // this object.
        return clones(this);
    }
    public Object clones(Object other)
    {
        StartServiceProcessResponse clone = new StartServiceProcessResponse();
        return clones(clone, other);
    }
    public Object clones(Object clone, Object other)
    {
        // Base class state is copied before this class's fields. Both casts below throw
        // ClassCastException if either argument is not a StartServiceProcessResponse.
        super.clones(clone, other);

        StartServiceProcessResponse to = (StartServiceProcessResponse)clone;
        StartServiceProcessResponse from = (StartServiceProcessResponse)other;

        to.serviceProcessPort = from.serviceProcessPort;
        // The URL string is shared rather than copied; strings are immutable, so the clone cannot
        // be changed through it.
        to.serviceURL = from.serviceURL;

        return clone;
    }

    /// Public:   Equality

    public boolean equals(Object toObj)
    {
        if( toObj == null )
            return false;

        // Classes must match exactly, so a subclass instance never equals an instance of this
        // class, even with the same field values.
        if (!getClass().equals(toObj.getClass()))
            return false;

        StartServiceProcessResponse other = (StartServiceProcessResponse)toObj;

        boolean isEqual = super.equals(toObj) && (serviceProcessPort == other.serviceProcessPort)  && ObjectUtility.equals(serviceURL, other.serviceURL) ;

        return isEqual;
    }


    public int hashCode()
    {
        // Uses the same fields as equals, so equal objects give equal hashes. An Integer's hash is
        // the value itself, so port 6005 adds 6005.
        hash = 0;
        hash += super.hashCode();
        hash += new Integer(serviceProcessPort).hashCode();
        hash += (serviceURL != null ? serviceURL.hashCode() : 0);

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
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"domainservice:StartServiceProcessResponse\" ");

        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write( escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");

        xmlOutput.write("\n<serviceProcessPort>");
        // The port is written as decimal text, for example
        // <serviceProcessPort>6005</serviceProcessPort>, and read back with Integer.parseInt.
        xmlOutput.write(Integer.toString(serviceProcessPort));
        xmlOutput.write("</serviceProcessPort>");

        xmlOutput.write("\n<serviceURL>");
        // A null URL is written as an empty element, which reads back as "" rather than null.
        if (serviceURL != null) {
            String escapedserviceURL = PCSFUtils.escapeString(serviceURL);
            xmlOutput.write(escapedserviceURL);
        }
        xmlOutput.write("</serviceURL>");

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");

    }
    /// XML:   Handler

    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
    {
        // Each object has one handler, created on first use and then reused. Later calls ignore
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
            if (attr != null)
            {
                int countAttributes = attr.getLength();
                for (int attrIndex =0 ; attrIndex < countAttributes; attrIndex++)
                {
                    String attrName = attr.getQName(attrIndex);
                    // Attributes are matched by qualified name, and only the first objVersion
                    // counts; repeats are ignored.
                    if ( !isSetobjVersion && "objVersion".equals(attrName))
                    {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    }
                }
            }
        }


        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
        {
            String typeName = null;

            // This type has only simple child elements, so every nested element is handled by this
            // object itself.
            Object retObject = parent;
            return retObject;
        }

        public void characters(char buffer[], int start, int length) throws SAXException
        {
            // Text from all elements builds up in one buffer, which is cleared only after a field
            // has used it.
            sb.append(buffer, start, length);
        }

        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException
        {
            // trim drops the newline the serializer writes before each child tag, so text between
            // elements never reaches a field. It also strips leading and trailing whitespace from
            // a real URL.
            String dataStr = sb.toString().trim();
            if ("StartServiceProcessResponse".equals(localName))
            {
                return;
            }

            if ("serviceProcessPort".equals(localName))
            {
                // Throws NumberFormatException if the element is empty or does not hold a decimal
                // int.
                serviceProcessPort = Integer.parseInt(dataStr);
                sb.setLength(0);
            }

            if ("serviceURL".equals(localName))
            {
                serviceURL = dataStr;
                sb.setLength(0);
            }
        }
    }
}
