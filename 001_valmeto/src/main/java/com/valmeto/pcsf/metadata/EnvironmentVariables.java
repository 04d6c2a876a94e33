/*
 * Holds a named group of options and moves it to and from XML. serialize writes the inherited
 * objVersion, name and option list as one element, asking each Option to write itself as a nested
 * "option" element. On reading, a SAX-driven caller feeds events to the XMLContentHandler from
 * getContentHandler: handleAttributes takes objVersion, handleElements creates an Option for each
 * option child, and endElement stores the collected text into name. The handler is cached per
 * object until releaseContentHandler drops it.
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

/** An option group holding environment variables.
 */
public class EnvironmentVariables extends OptionGroup implements Clones, Cloneable {
	
    /**
     * Cached XML handler; created on the first getContentHandler call and cleared again by
     * releaseContentHandler.
     */
    protected PCSFHandler   handler;
    
	public EnvironmentVariables() {
	}

	public String getClassName() {
		return "EnvironmentVariables";
	}
	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/metadata";
	}
	public String getClassID()
	{
		return "http://www.valmeto.com/pcsf/metadata:EnvironmentVariables:1.0.1";
	}

    /**
     * Delegates to clones(this), which builds a fresh EnvironmentVariables and fills it from this
     * one.
     */
    public Object clone() {
        return clones(this);
    }
    
    public Object clones(Object other) {
        EnvironmentVariables clone = new EnvironmentVariables();
        return clones(clone, other);
    }
    
    /**
     * This class adds no fields, so the copy is exactly what the superclass clones copies into the
     * new instance.
     */
    public Object clones(Object clone, Object other) {
        super.clones(clone, other);
        EnvironmentVariables to = (EnvironmentVariables)clone;
        EnvironmentVariables from = (EnvironmentVariables)other;
        
        return clone;
    }
    
	/**
	 * Writes the start tag, then name, then each option, then the end tag; a null objVersion or
	 * name still writes an empty attribute or element, e.g. objVersion="" and <name></name>.
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
	throws IOException
	{
		xmlOutput.write( "\n<" );
		xmlOutput.write( elementName );

		// Namespace declarations go on the outermost element only; clearing the flag stops the
		// nested options from repeating them.
		if ( bAddNamespaces )
		{
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write( " " + nsString );
			bAddNamespaces = false;		// And don't do this again...
		}

		// All derived classes write out the type
		xmlOutput.write( " xsi:type=\"metadata:EnvironmentVariables\" " ) ;

		xmlOutput.write( " objVersion=" );
		xmlOutput.write( "\"" );
		if ( objVersion != null )
		{
			String escapedobjVersion = PCSFUtils.escapeString( objVersion );
			xmlOutput.write( escapedobjVersion );
		}
		xmlOutput.write( "\"" );


		xmlOutput.write( ">" );

		{
			xmlOutput.write( "\n<name>" );
			if ( name != null )
			{
				String escapedname = PCSFUtils.escapeString( name );
				xmlOutput.write( escapedname );
			}
			xmlOutput.write( "</name>" );
		}


		// option
		if ( option != null )
		{
			// Options are written in list order, each under the fixed element name "option",
			// matching what handleElements looks for when reading.
			for ( int i=0; i < option.size() ; i++ )
			{
				Option tempoption = (Option) option.get(Integer.valueOf(i));
				
				tempoption.serialize("option", xmlOutput, bAddNamespaces );
			}
		}


		xmlOutput.write( "\n</" );
		xmlOutput.write( elementName );
		xmlOutput.write( ">" );
	}

    /**
     * Later calls return the same handler, still bound to the first baseHandler, until
     * releaseContentHandler clears it.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        if(handler == null) {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }
    
    /**
     * Inner class, so it writes straight into the enclosing object's inherited fields; sb gathers
     * character data between tags.
     */
    public class XMLContentHandler implements PCSFHandler {
	    protected String currentElementName;
	    
	    protected PCSFObject parent;
	    
	    protected PCSFSaxHandler baseHandler;
	    
	    protected StringBuffer sb;
	
	    XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
	        parent = toParent;
	        baseHandler = toBaseHandler;
	        
	        sb = new StringBuffer();
	    }
	    
	    /**
	     * Only the first objVersion attribute is taken; any later duplicate and all other
	     * attributes are ignored.
	     */
	    public void handleAttributes(String namespaceURI, String localName,
	            String qLocalName, Attributes attr) throws SAXException {
	        
	        boolean isSetobjVersion = false;
	        
	        if (attr != null) {
	            int countAttributes = attr.getLength();
	
	            for (int attrIndex = 0; attrIndex < countAttributes ; attrIndex++) {
	                
	                String attrName = attr.getQName(attrIndex);
	                
	                if (!isSetobjVersion && "objVersion".equals(attrName)) {
	                    isSetobjVersion = true;
	                    
	                    objVersion = attr.getValue(attrIndex);
	                    
	                    continue;
	                }
	            }
	        }
	    }
	    
	    /**
	     * Returns the newly created Option for an option element and the enclosing object for
	     * every other element.
	     */
	    public Object handleElements(String namespaceURI, String localName,
	            String qLocalName, Attributes attr) throws SAXException {
	        
	        String typeName = null;
	        
	        Object retObject = parent;
	        
	        try {
	            // option
	            if ("option".equals(localName)) {
	                typeName = baseHandler.getObjectType(attr);
	                
	                Option aOption = null;
	                
	                // The list is created lazily so a document with no option elements leaves
	                // option as it was.
	                if (option == null) {
	                    option = new ArrayList();
	                }
	                
	                // With no type from the base handler, the child defaults to the Option class
	                // itself.
	                if (typeName == null) {
	                    typeName = "com.valmeto.pcsf.metadata.Option";
	                }
	                aOption = (Option)PCSFObject.createInstance(typeName);
	                
	                PCSFHandler handler = aOption.getContentHandler(baseHandler);
	                
	                // The child's own attributes, such as its objVersion, are applied before it is
	                // added to the list.
	                handler.handleAttributes(namespaceURI,localName,qLocalName, attr);
	                
	                option.add(aOption);
	
	                retObject = aOption;
	            }
	        } catch (Exception e) {
	            // Any failure here, such as an instantiation error or a failed cast to Option,
	            // surfaces as a SAXException carrying only the message.
	            throw new SAXException(e.getMessage());
	        }
	        
	        return retObject;
	    }
	    
	    public void characters(char[] ch, int offset, int len)
	    		throws SAXException {
	        
	        // Text may arrive in several chunks, so it is appended rather than assigned.
	        sb.append(ch, offset, len);
	    }
	    
	    public void endElement(String namespaceURI, String localName, String qLocalName)
		throws SAXException {
	        
	        // Surrounding whitespace is dropped, e.g. "\n  PATH  " becomes "PATH".
	        String dataStr = sb.toString().trim();
	        
	        // The group's own closing tag needs no field update.
	        if ("EnvironmentVariables".equals(localName)) {
	            return;
	            
	        } 
	        
	        // name
	        else if ("name".equals(localName)) {
	            name = dataStr;
	            // Clearing the buffer keeps this element's text out of the next field read.
	            sb.setLength(0);
	        }
	        
	        }
	}
    
	/**
	 * Lets the superclass release its state, then drops the cached handler so the next
	 * getContentHandler builds a new one.
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();

        handler = null;
	}
}
