/*
 * Extends Locate with a nested Service and a license name, and converts the whole object to and
 * from XML. serialize writes objVersion as an attribute, then parentPath (inherited from Locate),
 * the service as a nested element rendered by Service itself, and licenseName, in that order. The
 * inner SAX handler reads objVersion, creates the Service when a service child starts, and fills
 * parentPath and licenseName from the collected text when their end tags arrive. clone deep-copies
 * the service, and releaseContentHandler passes the release down to it.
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

public class ServiceLocate
extends Locate
implements Clones, Cloneable
{
    
    protected	Service	service;
    protected	String	licenseName;
    
    protected   PCSFHandler                 handler;
    
    /**
     * Scratch field that every hashCode call overwrites; it caches nothing between calls.
     */
    private     int                     hash;
    
    public void setService(Service aService)
    {
        service = aService;
    }
    
    public void setLicenseName(String aLicenseName)
    {
        licenseName = aLicenseName;
    }
    
    public Service getService()
    {
        return service;
    }
    
    public String getLicenseName()
    {
        return licenseName;
    }
    
    public String getClassName()
    {
        return "ServiceLocate";
    }
    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/metadata";
    }
    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/metadata:ServiceLocate:1.0.1";
    }
    public Object clone()
    {
        Object clone = clones(this);
        return clone;
    }
    public Object clones(Object other)
    {
        ServiceLocate clone = new ServiceLocate();
        return clones(clone, other);
    }
    public Object clones(Object clone, Object other)
    {
        super.clones(clone, other);
        ServiceLocate to = (ServiceLocate) clone;
        ServiceLocate from = (ServiceLocate) other;
        // The Service is cloned rather than shared, so changing the copy's service leaves the
        // source untouched; the license name is shared because String is immutable.
        to.service = (from.service == null) ? null : (Service) from.service.clone();
        to.licenseName = from.licenseName;
        return clone;
    }
    
    
    
    public boolean equals(Object toObj)
    {
        if(toObj == null)
            return false;
        // Exact class match, so a subclass instance is never equal to a ServiceLocate.
        if(!(this.getClass().equals(toObj.getClass())))
            return false;
        ServiceLocate other = (ServiceLocate) toObj;
        // The service is compared by its own equals through ObjectUtility, and hashCode below
        // matches this by adding service.hashCode().
        boolean isEqual =  super.equals(toObj)
        && ObjectUtility.equals(service, other.service)
        && ObjectUtility.equals(licenseName, other.licenseName);
        return isEqual;
    }
    
    
    public int hashCode()
    {
        // Sum of the base, service and licenseName hashes, with 0 for nulls; e.g. with both fields
        // null the result equals the Locate hash.
        hash = 0;
        hash += super.hashCode();
        hash += (service != null) ? service.hashCode() : 0;
        hash += (licenseName != null) ? licenseName.hashCode() : 0;
        return hash;
    }
    
    
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces )
    throws IOException
    {
        
        String escapedobjVersion;
        String escapedparentPath;
        String escapedlicenseName;
        
        
        
        xmlOutput.write('\n');
        xmlOutput.write('<');
        xmlOutput.write(elementName);
        
        if(bAddNamespaces)
        {
            String nsString =PCSFUtils.getNamespacesString() ;
            xmlOutput.write(' '+nsString);
            // Clearing the flag keeps the nested service element from repeating the namespace
            // declarations written on this element.
            bAddNamespaces = false;
        }
        xmlOutput.write(' ');
        xmlOutput.write("xsi:type=\"metadata:ServiceLocate\" ");
        xmlOutput.write(' ');
        xmlOutput.write("objVersion");
        xmlOutput.write(  '=');
        xmlOutput.write(  '"');
        if (objVersion != null )
        {
            escapedobjVersion  = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write(  '"');
        xmlOutput.write('>');
        xmlOutput.write('\n');
        xmlOutput.write('<');
        xmlOutput.write("parentPath");
        xmlOutput.write('>');
        // Null parentPath and licenseName still write empty elements, which parse back as empty
        // strings, whereas a null service writes no element at all.
        if (parentPath != null)
        {
            escapedparentPath  = PCSFUtils.escapeString(parentPath);
            xmlOutput.write(escapedparentPath);
        }
        
        xmlOutput.write('<');
        xmlOutput.write('/');
        xmlOutput.write("parentPath");
        xmlOutput.write('>');
        
        
        if ((service !=null))
        {
            // The service writes its own start and end tags under the name service, which
            // handleElements below matches on.
            service.serialize("service", xmlOutput, bAddNamespaces);
        }
        
        
        
        xmlOutput.write('\n');
        xmlOutput.write('<');
        xmlOutput.write("licenseName");
        xmlOutput.write('>');
        if (licenseName != null)
        {
            escapedlicenseName  = PCSFUtils.escapeString(licenseName);
            xmlOutput.write(escapedlicenseName);
        }
        
        xmlOutput.write('<');
        xmlOutput.write('/');
        xmlOutput.write("licenseName");
        xmlOutput.write('>');
        
        
        xmlOutput.write('\n');
        xmlOutput.write('<');
        xmlOutput.write('/');
        xmlOutput.write(elementName);
        xmlOutput.write('>');
    }
    
    public PCSFHandler getContentHandler (PCSFSaxHandler baseHandler)
    {
        if(handler == null)
            handler = new XMLContentHandler(this, baseHandler);
        return handler;
    }
    /**
     * After this object's handler is dropped, the service is told to release its handler too.
     */
    public void releaseContentHandler ()
    {
        super.releaseContentHandler();
        handler = null;
        
        if(service != null)
        {
            service.releaseContentHandler();
        }
        
    }
    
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
                }
                
            }
            
        }
        
        public Object handleElements(String namespaceURI, String localName, String qLocalName,Attributes attr)
        throws SAXException
        {
            Object retObject = parent;
            String typeName = null;
            try {
                
                // Each service start tag creates a new Service and replaces any earlier one, so
                // with two service children only the last is kept.
                if("service".equals(localName))
                {
                    // The concrete class comes from the type the base handler reads from the
                    // attributes, defaulting to Service when it returns null; a type that is not a
                    // Service makes the cast fail.
                    typeName = baseHandler.getObjectType(attr);
                    
                    
                    if( typeName == null)
                        typeName = "com.valmeto.pcsf.metadata.Service";
                    
                    service = (Service) PCSFObject.createInstance(typeName);
                    
                    
                    PCSFHandler handler = service.getContentHandler(baseHandler);
                    // The new service reads its own attributes at once, so its objVersion comes
                    // from the service start tag.
                    handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
                    
                    
                    // Returning the service hands it to the caller as the object for this element;
                    // for any other element the ServiceLocate itself is returned.
                    retObject = service;
                }
            } catch(Exception e)
            {
                // Any failure becomes a SAXException carrying only the message, so the original
                // stack trace is lost.
                throw(new SAXException(e.getMessage()));
            }
            return retObject;
        }
        
        public void characters(char[] ch, int offset, int len)
        throws SAXException
        {
            sb.append(ch, offset, len);
        }
        
        public void endElement(String namespaceURI, String localName, String qLocalName)
        throws SAXException
        {
            // Trimming strips the newline that serialize writes before each child tag, e.g.
            // "\n/a/b" sets parentPath to "/a/b".
            String dataStr = sb.toString().trim();
            
            
            if("ServiceLocate".equals(localName))
            {
                
                return;
            }
            
            
            if("parentPath".equals(localName))
            {
                parentPath = dataStr;
                // Clearing after each stored value keeps the parentPath text out of the buffer;
                // without it, licenseName would start with the parentPath text.
                sb.setLength(0);
                
            }
            if("licenseName".equals(localName))
            {
                licenseName = dataStr;
                sb.setLength(0);
                
            }
            
        }
        
    }
    
    
}
