/*
 * Extends InstalledService with its own type identity for cloning, XML and class lookup, taking
 * all its data fields from the superclass. serialize puts objVersion, enabled, activePassiveMode
 * and serviceVersion on the start tag as attributes, then writes name followed by the option,
 * optionGroup, process and serviceRef lists, each item serializing itself. Parsing runs through
 * the nested handler: attributes are read when the element starts, each list element yields a new
 * child object appended to its list, and only name is taken from element text. The handler is
 * cached per object until releaseContentHandler.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WSHubService extends com.valmeto.pcsf.metadata.InstalledService implements Clones, Cloneable
{

    /**
     * Cached parse handler; null until getContentHandler is first called, and null again after
     * releaseContentHandler.
     */
    protected com.valmeto.pcsf.common.parser.PCSFHandler handler;

    public String getClassName()
    {
        return "WSHubService";
    }

    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    public String getClassID()
    {
        // The class ID follows the same namespace:name:version form the binary serializers use for
        // lookup.
        return "http://www.valmeto.com/pcsf/metadata:WSHubService:1.0.1";
    }

    public Object clone()
    {
        return clones( this );
    }

    public Object clones( Object other )
    {
        WSHubService clone = new WSHubService();
        return clones( clone, other );
    }

    public Object clones( Object clone, Object other )
    {
        // All copying is done by InstalledService, since this class adds no data fields of its
        // own.
        super.clones( clone, other );
        WSHubService to = (( WSHubService )clone);
        WSHubService from = (( WSHubService )other);

        return clone;
    }

    public void serialize( String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces ) throws java.io.IOException
    {
        xmlOutput.write( "\n<" );
        xmlOutput.write( elementName );
        // Namespace declarations go on this element only when the caller asks for them.
        if( bAddNamespaces )
        {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write( " " + nsString );
            // The flag is cleared here, so every child written below is told not to repeat the
            // declarations.
            bAddNamespaces = false;
        }
        xmlOutput.write( " xsi:type=\"metadata:WSHubService\" " );
        xmlOutput.write( " objVersion=" );
        xmlOutput.write( "\"" );
        if( objVersion != null )
        {
            String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils.escapeString( objVersion );
            xmlOutput.write( escapedobjVersion );
        }
        xmlOutput.write( "\"" );
        // enabled and activePassiveMode are primitive booleans, so both attributes always appear,
        // as true or false.
        xmlOutput.write( " enabled=" );
        xmlOutput.write( "\"" );
        xmlOutput.write( Boolean.toString( enabled ));
        xmlOutput.write( "\"" );
        xmlOutput.write( " activePassiveMode=" );
        xmlOutput.write( "\"" );
        xmlOutput.write( Boolean.toString( activePassiveMode ));
        xmlOutput.write( "\"" );
        xmlOutput.write( " serviceVersion=" );
        xmlOutput.write( "\"" );
        // A null serviceVersion still writes the attribute, as serviceVersion="".
        if( serviceVersion != null )
        {
            String escapedserviceVersion = com.valmeto.pcsf.common.PCSFUtils.escapeString( serviceVersion );
            xmlOutput.write( escapedserviceVersion );
        }
        xmlOutput.write( "\"" );
        xmlOutput.write( ">" );

        xmlOutput.write( "\n<name>" );
        // A null name gives an empty name element, and parsing that back sets name to an empty
        // string rather than null.
        if( name != null )
        {
            String escapedname = com.valmeto.pcsf.common.PCSFUtils.escapeString( name );
            xmlOutput.write( escapedname );
        }
        xmlOutput.write( "</name>" );

        // Each non-null list is written in order: option, optionGroup, process, serviceRef; a null
        // list writes nothing.
        if( option != null )
        {
            for( int i = 0;i < option.size();i++ )
            {
                com.valmeto.pcsf.metadata.Option tempoption = ( com.valmeto.pcsf.metadata.Option )option.get( i );
                tempoption.serialize( "option", xmlOutput, bAddNamespaces );
            }
        }

        if( optionGroup != null )
        {
            for( int i = 0;i < optionGroup.size();i++ )
            {
                com.valmeto.pcsf.metadata.OptionGroup tempoptionGroup = ( com.valmeto.pcsf.metadata.OptionGroup )optionGroup.get( i );
                tempoptionGroup.serialize( "optionGroup", xmlOutput, bAddNamespaces );
            }
        }

        if( process != null )
        {
            for( int i = 0;i < process.size();i++ )
            {
                com.valmeto.pcsf.metadata.Process tempprocess = ( com.valmeto.pcsf.metadata.Process )process.get( i );
                // Each process writes its own xsi:type, so a WSHubProcess in this list is written
                // as that type.
                tempprocess.serialize( "process", xmlOutput, bAddNamespaces );
            }
        }

        if( serviceRef != null )
        {
            for( int i = 0;i < serviceRef.size();i++ )
            {
                com.valmeto.pcsf.metadata.ServiceRef tempserviceRef = ( com.valmeto.pcsf.metadata.ServiceRef )serviceRef.get( i );
                tempserviceRef.serialize( "serviceRef", xmlOutput, bAddNamespaces );
            }
        }

        xmlOutput.write( "\n</" );
        xmlOutput.write( elementName );
        xmlOutput.write( ">" );
    }

    /**
     * One handler per object is reused until released, so its text buffer carries over between
     * callbacks.
     */
    public com.valmeto.pcsf.common.parser.PCSFHandler getContentHandler( com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler )
    {
        if( handler == null )
        {
            handler = new XMLContentHandler( this, baseHandler );
        }
        return handler;
    }

    public void releaseContentHandler()
    {
        super.releaseContentHandler();
        handler = null;
    }

    /**
     * Receives SAX callbacks for a WSHubService element, storing values on WSHubService.this and
     * building child objects for the list elements.
     */
    public class XMLContentHandler implements com.valmeto.pcsf.common.parser.PCSFHandler
    {
        protected String currentElementName;

        protected PCSFObject parent;

        protected com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler;

        /**
         * Collects character data across callbacks; it is cleared only after a name end tag.
         */
        protected StringBuffer sb;

        XMLContentHandler( PCSFObject toParent, com.valmeto.pcsf.common.parser.PCSFSaxHandler toBaseHandler )
        {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        public void handleAttributes( String namespaceURI, String localName, String qLocalName, Attributes attr ) throws SAXException
        {
            // Each flag keeps only the first occurrence of its attribute by exact qualified name,
            // and the else-if chain lets one attribute set at most one field.
            boolean isSetobjVersion = false;
            boolean isSetenabled = false;
            boolean isSetactivePassiveMode = false;
            boolean isSetserviceVersion = false;
            if( attr != null )
            {
                int countAttributes = attr.getLength();
                for( int attrIndex = 0; attrIndex < countAttributes; attrIndex++ )
                {
                    String attrName = attr.getQName( attrIndex );
                    if( !isSetobjVersion && "objVersion".equals( attrName ))
                    {
                        isSetobjVersion = true;
                        WSHubService.this.objVersion = attr.getValue( attrIndex );
                    }
                    else if( !isSetenabled && "enabled".equals( attrName ))
                    {
                        isSetenabled = true;
                        // Example: enabled="TRUE" gives true, while enabled="1" gives false,
                        // because Boolean.valueOf accepts only "true" in any letter case.
                        WSHubService.this.enabled = Boolean.valueOf( attr.getValue( attrIndex ));
                    }
                    else if( !isSetactivePassiveMode && "activePassiveMode".equals( attrName ))
                    {
                        isSetactivePassiveMode = true;
                        WSHubService.this.activePassiveMode = Boolean.valueOf( attr.getValue( attrIndex ));
                    }
                    else if( !isSetserviceVersion && "serviceVersion".equals( attrName ))
                    {
                        isSetserviceVersion = true;
                        // serviceVersion is stored as the raw attribute text, without any parsing.
                        WSHubService.this.serviceVersion = attr.getValue( attrIndex );
                    }
                }
            }
        }

        public Object handleElements( String namespaceURI, String localName, String qLocalName, Attributes attr ) throws SAXException
        {
            String typeName = null;
            // Elements other than the four list elements keep the parent, so their text lands in
            // this handler's buffer.
            Object retObject = parent;
            try
            {

                if( "option".equals( localName ))
                {
                    // getObjectType reads a type hint from the element's attributes; when it
                    // yields null, the plain Option class name is used.
                    typeName = baseHandler.getObjectType( attr );
                    com.valmeto.pcsf.metadata.Option aOption = null;

                    // Each list is created on first need, so a service without a given kind of
                    // element keeps a null list.
                    if( WSHubService.this.option == null )
                    {
                        WSHubService.this.option = new ArrayList<com.valmeto.pcsf.metadata.Option>();
                    }
                    if( typeName == null )
                    {
                        typeName = "com.valmeto.pcsf.metadata.Option";
                    }

                    // The cast needs the named class to be Option or a subclass; any exception
                    // here becomes a SAXException below.
                    aOption = ( com.valmeto.pcsf.metadata.Option )PCSFObject.createInstance( typeName );

                    com.valmeto.pcsf.common.parser.PCSFHandler handler = aOption.getContentHandler( baseHandler );
                    // The child's own handler reads this start tag's attributes before the child
                    // is appended and returned in place of the parent.
                    handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
                    WSHubService.this.option.add( aOption );
                    retObject = aOption;
                }

                if( "optionGroup".equals( localName ))
                {
                    // Same steps as for option: type hint, lazy list, default class, attributes to
                    // the child, append, return the child.
                    typeName = baseHandler.getObjectType( attr );
                    com.valmeto.pcsf.metadata.OptionGroup aOptionGroup = null;

                    if( WSHubService.this.optionGroup == null )
                    {
                        WSHubService.this.optionGroup = new ArrayList<com.valmeto.pcsf.metadata.OptionGroup>();
                    }
                    if( typeName == null )
                    {
                        typeName = "com.valmeto.pcsf.metadata.OptionGroup";
                    }

                    aOptionGroup = ( com.valmeto.pcsf.metadata.OptionGroup )PCSFObject.createInstance( typeName );

                    com.valmeto.pcsf.common.parser.PCSFHandler handler = aOptionGroup.getContentHandler( baseHandler );
                    handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
                    WSHubService.this.optionGroup.add( aOptionGroup );
                    retObject = aOptionGroup;
                }

                if( "process".equals( localName ))
                {
                    // A type hint may name any Process subclass, such as WSHubProcess, which the
                    // cast below accepts; with no hint a plain Process is built.
                    typeName = baseHandler.getObjectType( attr );
                    com.valmeto.pcsf.metadata.Process aProcess = null;

                    if( WSHubService.this.process == null )
                    {
                        WSHubService.this.process = new ArrayList<com.valmeto.pcsf.metadata.Process>();
                    }
                    if( typeName == null )
                    {
                        typeName = "com.valmeto.pcsf.metadata.Process";
                    }

                    aProcess = ( com.valmeto.pcsf.metadata.Process )PCSFObject.createInstance( typeName );

                    com.valmeto.pcsf.common.parser.PCSFHandler handler = aProcess.getContentHandler( baseHandler );
                    handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
                    WSHubService.this.process.add( aProcess );
                    retObject = aProcess;
                }

                if( "serviceRef".equals( localName ))
                {
                    // With no type hint a plain ServiceRef is built, and the cast needs any hinted
                    // class to be ServiceRef or a subclass.
                    typeName = baseHandler.getObjectType( attr );
                    com.valmeto.pcsf.metadata.ServiceRef aServiceRef = null;

                    if( WSHubService.this.serviceRef == null )
                    {
                        WSHubService.this.serviceRef = new ArrayList<com.valmeto.pcsf.metadata.ServiceRef>();
                    }
                    if( typeName == null )
                    {
                        typeName = "com.valmeto.pcsf.metadata.ServiceRef";
                    }

                    aServiceRef = ( com.valmeto.pcsf.metadata.ServiceRef )PCSFObject.createInstance( typeName );

                    com.valmeto.pcsf.common.parser.PCSFHandler handler = aServiceRef.getContentHandler( baseHandler );
                    handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
                    WSHubService.this.serviceRef.add( aServiceRef );
                    retObject = aServiceRef;
                }
            }
            catch( Exception e )
            {
                // Any failure, including an unknown class name, is rethrown as a SAXException
                // carrying only the original message.
                throw new SAXException( e.getMessage());
            }
            return retObject;
        }

        public void characters( char[] ch, int offset, int len ) throws SAXException
        {
            sb.append( ch, offset, len );
        }

        public void endElement( String namespaceURI, String localName, String qLocalName ) throws SAXException
        {
            // Trimming drops the newlines that serialize writes between tags, which the buffer
            // also collects.
            String dataStr = sb.toString().trim();
            // A closing tag named WSHubService leaves both the fields and the buffer as they are.
            if( "WSHubService".equals( localName ))
            {
                return;
            }
            if( "name".equals( localName ))
            {
                // name is the only field read from element text; everything else arrives as
                // attributes or as child objects.
                WSHubService.this.name = dataStr;
                sb.setLength( 0 );
            }
        }
    }
}
