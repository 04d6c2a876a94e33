/*
 * Holds a service name and a domain name on top of the base PCSFObject state, and moves them in
 * and out of XML. serialize writes one element whose attributes carry objVersion, serviceName and
 * domainName, with no child elements. Parsing goes the other way: the parser obtains an inner SAX
 * handler from getContentHandler, and that handler writes the same three attributes straight into
 * the enclosing object. clone, equals and hashCode each run the base class logic first and then
 * add the two strings.
 */
package com.valmeto.pcsf.metadata;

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

public class ServiceDomainInfo
extends PCSFObject
implements Clones, Cloneable
{
    
    protected   String  serviceName;
    protected   String  domainName;
    
    protected   PCSFHandler                 handler;
    
    /**
     * Scratch field for hashCode, which overwrites it on every call, so it holds no cached value
     * between calls.
     */
    private     int                     hash;
    
    public void setServiceName(String aServiceName)
    {
        serviceName = aServiceName;
    }
    
    public void setDomainName(String aDomainName)
    {
        domainName = aDomainName;
    }
    
    public String getServiceName()
    {
        return serviceName;
    }
    
    public String getDomainName()
    {
        return domainName;
    }
    
    public String getClassName()
    {
        return "ServiceDomainInfo";
    }
    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/metadata";
    }
    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/metadata:ServiceDomainInfo:1.0.1";
    }
    public Object clone()
    {
        Object clone = clones(this);
        return clone;
    }
    public Object clones(Object other)
    {
        ServiceDomainInfo clone = new ServiceDomainInfo();
        return clones(clone, other);
    }
    /**
     * super.clones copies the base fields first; the two strings are then shared by reference,
     * which is enough since String is immutable. The target is supplied by the caller, so it may
     * be an instance of a subclass.
     */
    public Object clones(Object clone, Object other)
    {
        super.clones(clone, other);
        ServiceDomainInfo to = (ServiceDomainInfo) clone;
        ServiceDomainInfo from = (ServiceDomainInfo) other;
        to.serviceName = from.serviceName;
        to.domainName = from.domainName;
        return clone;
    }
    
    
    
    public boolean equals(Object toObj)
    {
        if(toObj == null)
            return false;
        // Exact class comparison rather than instanceof, so a subclass instance never equals a
        // plain ServiceDomainInfo, even with the same names.
        if(!(this.getClass().equals(toObj.getClass())))
            return false;
        ServiceDomainInfo other = (ServiceDomainInfo) toObj;
        boolean isEqual =  super.equals(toObj)
        && ObjectUtility.equals(serviceName, other.serviceName)
        && ObjectUtility.equals(domainName, other.domainName);
        return isEqual;
    }
    
    
    /**
     * Sums the base hash and the two string hashes, using 0 for a null field, so objects equal
     * under equals get the same value; int addition wraps on overflow.
     */
    public int hashCode()
    {
        hash = 0;
        hash += super.hashCode();
        hash += (serviceName != null) ? serviceName.hashCode() : 0;
        hash += (domainName != null) ? domainName.hashCode() : 0;
        return hash;
    }
    
    
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces )
    throws IOException
    {
        
        String escapedobjVersion;
        String escapedserviceName;
        String escapeddomainName;
        
        xmlOutput.write('\n');
        xmlOutput.write('<');
        xmlOutput.write(elementName);
        
        // Namespace declarations go on this element only when the caller asks for them.
        if(bAddNamespaces)
        {
            String nsString =PCSFUtils.getNamespacesString() ;
            xmlOutput.write(' '+nsString);
            bAddNamespaces = false;
        }
        xmlOutput.write(' ');
        xmlOutput.write("xsi:type=\"metadata:ServiceDomainInfo\" ");
        xmlOutput.write(' ');
        xmlOutput.write("objVersion");
        xmlOutput.write(  '=');
        xmlOutput.write(  '"');
        // A null field still writes the attribute with an empty value, e.g. serviceName="", and
        // parsing that attribute back yields an empty string rather than null.
        if (objVersion != null )
        {
            escapedobjVersion  = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write(  '"');
        xmlOutput.write(' ');
        xmlOutput.write("serviceName");
        xmlOutput.write(  '=');
        xmlOutput.write(  '"');
        if (serviceName != null )
        {
            escapedserviceName  = PCSFUtils.escapeString(serviceName);
            xmlOutput.write(escapedserviceName);
        }
        xmlOutput.write(  '"');
        xmlOutput.write(' ');
        xmlOutput.write("domainName");
        xmlOutput.write(  '=');
        xmlOutput.write(  '"');
        if (domainName != null )
        {
            escapeddomainName  = PCSFUtils.escapeString(domainName);
            xmlOutput.write(escapeddomainName);
        }
        xmlOutput.write(  '"');
        // The start tag is closed right away because every value of this type goes out as an
        // attribute above.
        xmlOutput.write('>');
        
        
        xmlOutput.write('\n');
        xmlOutput.write('<');
        xmlOutput.write('/');
        xmlOutput.write(elementName);
        xmlOutput.write('>');
    }
    
    /**
     * Creates the handler on first use and returns that same instance until releaseContentHandler
     * clears it, so repeated calls during one parse share its buffer.
     */
    public PCSFHandler getContentHandler (PCSFSaxHandler baseHandler)
    {
        if(handler == null)
            handler = new XMLContentHandler(this, baseHandler);
        return handler;
    }
    public void releaseContentHandler ()
    {
        // The base class releases its own state first, then this handler is forgotten, so the next
        // getContentHandler builds a new one.
        super.releaseContentHandler();
        handler = null;
    }
    
    /**
     * Non-static inner class, so its assignments to objVersion, serviceName and domainName write
     * into the enclosing ServiceDomainInfo, not through parent.
     */
    public class XMLContentHandler
    implements PCSFHandler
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
        public void handleAttributes(String namespaceURI, String localName, String qLocalName,Attributes attr)
        throws SAXException
        {
            
            boolean isSetobjVersion = false;
            boolean isSetserviceName = false;
            boolean isSetdomainName = false;
            
            // Attributes are matched by qualified name, and each flag keeps only the first match
            // for that name; any other attribute, such as xsi:type, is ignored.
            if(attr != null)
            {
                int countAttributes = attr.getLength();
                for(int attrIndex = 0;attrIndex<countAttributes; attrIndex++)
                {
                    String attrName = attr.getQName(attrIndex);
                    if (!isSetobjVersion && "objVersion".equals(attrName))
                    {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                        continue;
                    }
                    if (!isSetserviceName && "serviceName".equals(attrName))
                    {
                        isSetserviceName = true;
                        serviceName = attr.getValue(attrIndex);
                        continue;
                    }
                    if (!isSetdomainName && "domainName".equals(attrName))
                    {
                        isSetdomainName = true;
                        domainName = attr.getValue(attrIndex);
                        continue;
                    }
                }
                
            }
            
        }
        
        public Object handleElements(String namespaceURI, String localName, String qLocalName,Attributes attr)
        throws SAXException
        {
            // No child element is recognised, so the parent itself is returned for whatever
            // element starts.
            Object retObject = parent;
            String typeName = null;
            
            
            return retObject;
        }
        
        /**
         * Text is accumulated across calls because a SAX parser may deliver one text run in
         * several chunks.
         */
        public void characters(char[] ch, int offset, int len)
        throws SAXException
        {
            sb.append(ch, offset, len);
        }
        
        public void endElement(String namespaceURI, String localName, String qLocalName)
        throws SAXException
        {
            // The trimmed text is never stored, since all values of this type arrive as
            // attributes, so endElement changes no state.
            String dataStr = sb.toString().trim();
            
            
            if("ServiceDomainInfo".equals(localName))
            {
                
                return;
            }
            
            
        }
        
    }
    
    
}
