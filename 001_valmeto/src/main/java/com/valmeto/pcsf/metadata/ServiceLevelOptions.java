/*
 * Gives an OptionGroup its own XML form under the service-level options type, adding no fields of
 * its own; the name and option list it writes and parses are inherited from OptionGroup. serialize
 * writes objVersion as an attribute, name as a child element, and each Option as a nested option
 * element that the Option renders itself. During parsing, the inner handler reads objVersion from
 * the attributes and creates an Option for each option child, handing it its attributes. It sets
 * name from the collected text when the name element ends.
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

public class ServiceLevelOptions
extends OptionGroup
implements Clones, Cloneable
{
    
    
    protected				PCSFHandler				handler;
    
    
    public String getClassName()
    {
        return "ServiceLevelOptions";
    }
    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/metadata";
    }
    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/metadata:ServiceLevelOptions:1.0.1";
    }
    public Object clone()
    {
        Object clone = clones(this);
        return clone;
    }
    public Object clones(Object other)
    {
        ServiceLevelOptions clone = new ServiceLevelOptions();
        return clones(clone, other);
    }
    /**
     * No fields are added here, so all copying happens in OptionGroup; the two casts only require
     * both arguments to be ServiceLevelOptions.
     */
    public Object clones(Object clone, Object other)
    {
        super.clones(clone, other);
        ServiceLevelOptions to = (ServiceLevelOptions) clone;
        ServiceLevelOptions from = (ServiceLevelOptions) other;
        return clone;
    }
    
    
    
    
    
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces )
    throws IOException
    {
        
        String escapedobjVersion;
        String escapedname;
        
        xmlOutput.write('\n');
        xmlOutput.write('<');
        xmlOutput.write(elementName);
        
        if(bAddNamespaces)
        {
            String nsString =PCSFUtils.getNamespacesString() ;
            xmlOutput.write(' '+nsString);
            // Clearing the flag means the nested option elements below are written without
            // repeating the namespace declarations.
            bAddNamespaces = false;
        }
        xmlOutput.write(' ');
        xmlOutput.write("xsi:type=\"metadata:ServiceLevelOptions\" ");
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
        xmlOutput.write("name");
        xmlOutput.write('>');
        // A null name still writes an empty name element, which parses back as an empty string
        // rather than null.
        if (name != null)
        {
            escapedname  = PCSFUtils.escapeString(name);
            xmlOutput.write(escapedname);
        }
        
        xmlOutput.write('<');
        xmlOutput.write('/');
        xmlOutput.write("name");
        xmlOutput.write('>');
        
        // A null list writes no option elements; otherwise options are written in list order, so
        // parsing rebuilds the same order.
        if(option != null)
        {
            for(int i =0; i< option.size(); i++)
            {
                // Each entry is cast to Option, so any other type in the list throws
                // ClassCastException partway through, after part of the element has been written.
                Option tempoption = (Option)option.get(i);
                tempoption.serialize("option", xmlOutput, bAddNamespaces);
            }
        }
        
        
        xmlOutput.write('\n');
        xmlOutput.write('<');
        xmlOutput.write('/');
        xmlOutput.write(elementName);
        xmlOutput.write('>');
    }
    
    /**
     * Lazily builds one handler and keeps returning it until releaseContentHandler drops it.
     */
    public PCSFHandler getContentHandler (PCSFSaxHandler baseHandler)
    {
        if(handler == null)
            handler = new XMLContentHandler(this, baseHandler);
        return handler;
    }
    /**
     * The superclass releases its state first, then this object's handler is forgotten; this
     * method itself does not visit the option children.
     */
    public void releaseContentHandler ()
    {
        super.releaseContentHandler();
        handler = null;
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
                    // Only objVersion is read from the attributes, and only its first occurrence;
                    // xsi:type and everything else are skipped.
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
                
                // Only option children get their own object; for any other element the parent is
                // returned, and its text is handled in endElement.
                if("option".equals(localName))
                {
                    
                    // The concrete class comes from the type the base handler derives from the
                    // attributes, falling back to Option when it returns null; createInstance must
                    // yield an Option or the cast fails.
                    typeName = baseHandler.getObjectType(attr);
                    Option aOption = null;
                    
                    // The list is created on the first option, so an object whose XML has no
                    // option elements keeps a null list.
                    if(option == null)
                        option = new ArrayList();
                    
                    
                    if( typeName == null)
                        typeName = "com.valmeto.pcsf.metadata.Option";
                    
                    aOption = (Option) PCSFObject.createInstance(typeName);
                    
                    
                    PCSFHandler handler = aOption.getContentHandler(baseHandler);
                    // The new child reads its own attributes before it is added, so its objVersion
                    // comes from the option start tag.
                    handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
                    option.add(aOption);
                    
                    
                    // Returning the new child rather than the parent hands it to the caller as the
                    // object for this option element.
                    retObject = aOption;
                    
                    
                    return retObject;
                }
            } catch(Exception e)
            {
                // Any failure, including an unknown type name or a failed cast, is rethrown as a
                // SAXException carrying only the message text, so the original stack trace is
                // lost.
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
            // Trimming removes the newline that serialize writes before the name tag; for example,
            // collected text "\nabc" sets name to "abc".
            String dataStr = sb.toString().trim();
            
            
            if("ServiceLevelOptions".equals(localName))
            {
                
                return;
            }
            
            
            if("name".equals(localName))
            {
                name = dataStr;
                // Clearing the buffer after name keeps its text out of later elements; on other
                // end tags the buffer is left as it is.
                sb.setLength(0);
                
            }
            
        }
        
    }
    
    
}
