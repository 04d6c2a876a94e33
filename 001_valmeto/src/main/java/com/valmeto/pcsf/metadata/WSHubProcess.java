/*
 * Extends Process with its own type identity for cloning, XML and class lookup, and declares only
 * a handler field of its own. serialize writes objVersion as an attribute, then envVariable
 * entries, node, enabled and option entries as child elements, and each Option writes itself
 * through its own serialize. On parsing, the nested handler fills node and enabled from element
 * text. For each envVariable or option element it creates an Option, passes it the element's
 * attributes, appends it to the matching list and returns it in place of the parent. The handler
 * is cached per object until releaseContentHandler.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WSHubProcess extends com.valmeto.pcsf.metadata.Process implements Clones, Cloneable
{

    /**
     * Cached parse handler; null until getContentHandler is first called, and null again after
     * releaseContentHandler.
     */
    protected com.valmeto.pcsf.common.parser.PCSFHandler handler;

    public String getClassName()
    {
        return "WSHubProcess";
    }

    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    public String getClassID()
    {
        // The class ID follows the namespace:name:version form that WSHubProcessBinarySerializer
        // uses to look up the Process serializer.
        return "http://www.valmeto.com/pcsf/metadata:WSHubProcess:1.0.1";
    }

    public Object clone()
    {
        return clones( this );
    }

    public Object clones( Object other )
    {
        WSHubProcess clone = new WSHubProcess();
        return clones( clone, other );
    }

    public Object clones( Object clone, Object other )
    {
        // All copying is done by Process, since this class adds no data fields of its own.
        super.clones( clone, other );
        WSHubProcess to = (( WSHubProcess )clone);
        WSHubProcess from = (( WSHubProcess )other);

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
            // The flag is cleared here, so the Option children written below are told not to
            // repeat the declarations.
            bAddNamespaces = false;
        }
        xmlOutput.write( " xsi:type=\"metadata:WSHubProcess\" " );
        xmlOutput.write( " objVersion=" );
        xmlOutput.write( "\"" );
        if( objVersion != null )
        {
            String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils.escapeString( objVersion );
            xmlOutput.write( escapedobjVersion );
        }
        xmlOutput.write( "\"" );
        xmlOutput.write( ">" );

        // A null list writes nothing; each item is written as an element named envVariable,
        // carrying its own type and content.
        if( envVariable != null )
        {
            for( int i = 0;i < envVariable.size();i++ )
            {
                com.valmeto.pcsf.metadata.Option tempenvVariable = ( com.valmeto.pcsf.metadata.Option )envVariable.get( i );
                tempenvVariable.serialize( "envVariable", xmlOutput, bAddNamespaces );
            }
        }

        xmlOutput.write( "\n<node>" );
        if( node != null )
        {
            String escapednode = com.valmeto.pcsf.common.PCSFUtils.escapeString( node );
            xmlOutput.write( escapednode );
        }
        xmlOutput.write( "</node>" );

        xmlOutput.write( "\n<enabled>" );
        // enabled is a primitive boolean, so this element always appears, holding true or false.
        xmlOutput.write( Boolean.toString( enabled ));
        xmlOutput.write( "</enabled>" );

        if( option != null )
        {
            for( int i = 0;i < option.size();i++ )
            {
                com.valmeto.pcsf.metadata.Option tempoption = ( com.valmeto.pcsf.metadata.Option )option.get( i );
                tempoption.serialize( "option", xmlOutput, bAddNamespaces );
            }
        }

        xmlOutput.write( "\n</" );
        xmlOutput.write( elementName );
        xmlOutput.write( ">" );
    }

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
     * Receives SAX callbacks for a WSHubProcess element, storing text fields on WSHubProcess.this
     * and building Option children for list elements.
     */
    public class XMLContentHandler implements com.valmeto.pcsf.common.parser.PCSFHandler
    {
        protected String currentElementName;

        protected PCSFObject parent;

        protected com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler;

        /**
         * Collects character data across callbacks; it is cleared only after a node or enabled end
         * tag.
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
            // Only the first attribute whose qualified name is exactly objVersion is taken; all
            // others are ignored.
            boolean isSetobjVersion = false;
            if( attr != null )
            {
                int countAttributes = attr.getLength();
                for( int attrIndex = 0; attrIndex < countAttributes; attrIndex++ )
                {
                    String attrName = attr.getQName( attrIndex );
                    if( !isSetobjVersion && "objVersion".equals( attrName ))
                    {
                        isSetobjVersion = true;
                        WSHubProcess.this.objVersion = attr.getValue( attrIndex );
                    }
                }
            }
        }

        public Object handleElements( String namespaceURI, String localName, String qLocalName, Attributes attr ) throws SAXException
        {
            String typeName = null;
            // Elements other than envVariable and option keep the parent, so their text lands in
            // this handler's buffer.
            Object retObject = parent;
            try
            {

                if( "envVariable".equals( localName ))
                {
                    // getObjectType reads a type hint from the element's attributes; when it
                    // yields null, the plain Option class name is used below.
                    typeName = baseHandler.getObjectType( attr );
                    com.valmeto.pcsf.metadata.Option aEnvVariable = null;

                    // The list is created on first need, so a process with no envVariable elements
                    // keeps a null list.
                    if( WSHubProcess.this.envVariable == null )
                    {
                        WSHubProcess.this.envVariable = new ArrayList<com.valmeto.pcsf.metadata.Option>();
                    }
                    if( typeName == null )
                    {
                        typeName = "com.valmeto.pcsf.metadata.Option";
                    }

                    // createInstance builds the object from the class name, and the cast needs
                    // that class to be Option or a subclass; any exception here becomes a
                    // SAXException below.
                    aEnvVariable = ( com.valmeto.pcsf.metadata.Option )PCSFObject.createInstance( typeName );

                    com.valmeto.pcsf.common.parser.PCSFHandler handler = aEnvVariable.getContentHandler( baseHandler );
                    // The child's own handler reads this start tag's attributes, such as its
                    // objVersion, before the child is added to the list.
                    handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
                    WSHubProcess.this.envVariable.add( aEnvVariable );
                    // The new child, not the parent, is returned for this element.
                    retObject = aEnvVariable;
                }

                if( "option".equals( localName ))
                {
                    typeName = baseHandler.getObjectType( attr );
                    com.valmeto.pcsf.metadata.Option aOption = null;

                    if( WSHubProcess.this.option == null )
                    {
                        WSHubProcess.this.option = new ArrayList<com.valmeto.pcsf.metadata.Option>();
                    }
                    if( typeName == null )
                    {
                        typeName = "com.valmeto.pcsf.metadata.Option";
                    }

                    aOption = ( com.valmeto.pcsf.metadata.Option )PCSFObject.createInstance( typeName );

                    com.valmeto.pcsf.common.parser.PCSFHandler handler = aOption.getContentHandler( baseHandler );
                    handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
                    WSHubProcess.this.option.add( aOption );
                    retObject = aOption;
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
            if( "WSHubProcess".equals( localName ))
            {
                return;
            }
            if( "node".equals( localName ))
            {
                WSHubProcess.this.node = dataStr;
                sb.setLength( 0 );
            }
            if( "enabled".equals( localName ))
            {
                // Boolean.valueOf returns true only for "true" in any letter case, so "yes", "1"
                // or empty text all give false.
                WSHubProcess.this.enabled = Boolean.valueOf( dataStr );
                sb.setLength( 0 );
            }
        }
    }
}
