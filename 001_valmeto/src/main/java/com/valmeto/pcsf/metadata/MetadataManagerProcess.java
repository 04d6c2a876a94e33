/*
 * Maps a metadata manager process between XML and objects. serialize emits an element with
 * xsi:type and objVersion, then envVariable options, node text, the enabled flag and option
 * children. The inner XMLContentHandler restores these from SAX events. One handler per object is
 * cached by getContentHandler until releaseContentHandler, so its text buffer spans the element.
 * handleElements builds envVariable and option children and returns them to receive nested events,
 * and endElement fills node and enabled from the buffered text.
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

/**
 * Declares no data fields of its own beyond the cached handler; node, enabled, envVariable, option
 * and objVersion are inherited.
 */
public class MetadataManagerProcess extends com.valmeto.pcsf.metadata.Process implements Clones,Cloneable {

    /**
     * Lazily created parse handler; null until getContentHandler runs or after
     * releaseContentHandler.
     */
    protected PCSFHandler handler;

    public java.lang.String getClassName() { return "MetadataManagerProcess"; }
    
    public java.lang.String getClassNameSpace() { return "http://www.valmeto.com/pcsf/metadata"; }
    
    public java.lang.String getClassID() { return "http://www.valmeto.com/pcsf/metadata:MetadataManagerProcess:1.0.1"; }
    
    /**
     * Produces a new MetadataManagerProcess filled through super.clones. The handler is not
     * carried over, so the copy parses with its own.
     */
    public Object clone() { return clones(this); }
    public Object clones( Object other )
    {
        MetadataManagerProcess clone = new MetadataManagerProcess();
        return clones( clone,other );
    } 
    
public Object clones( Object clone, Object other )
{
    super.clones( clone,other );
    MetadataManagerProcess to    = (MetadataManagerProcess) clone;
    MetadataManagerProcess from = (MetadataManagerProcess) other;

    return clone;
}
    public void serialize( java.lang.String elementName, Writer xmlOutput,
                           boolean bAddNamespaces )
        throws IOException
    {
        java.lang.String escaped = null,value;

        xmlOutput.write( "\n<" );
        xmlOutput.write( elementName );

        if( bAddNamespaces == true ) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write( (" " + nsString) );
            // Nested children are serialized with false, so namespace declarations appear only on
            // the top element.
            bAddNamespaces = false;
        } // end if

        xmlOutput.write( " xsi:type=\"metadata:MetadataManagerProcess\" " );
        
                              
        // When objVersion is null the attribute is still written, with an empty value.
        value = objVersion;
        xmlOutput.write( " objVersion=" );

        xmlOutput.write( "\"" );

        if( value != null ) {
            escaped = PCSFUtils.escapeString( value );
            xmlOutput.write( escaped );
        } // end if

        xmlOutput.write( "\"" );


        xmlOutput.write( ">" );


        // Each envVariable is an Option serialized under the envVariable tag; nothing is written
        // when the list is null.
        if( envVariable != null ) {
            for( int i = 0; i < envVariable.size(); i++ ) {
                Option temp = (Option) envVariable.get( i );
                temp.serialize( "envVariable",xmlOutput,bAddNamespaces );
            } // end for
         } // end if
 

        // Always writes a node element, empty when node is null.
        xmlOutput.write( "\n<node>" );
        value = node;

        if( value != null ) {
            escaped = PCSFUtils.escapeString( value );
            xmlOutput.write( escaped );
        } // end if
        xmlOutput.write( "</node>" );


        xmlOutput.write( "\n<enabled>" );
        // The text is true or false, which endElement parses back with Boolean.valueOf.
        xmlOutput.write( Boolean.toString(enabled) );
        xmlOutput.write( "</enabled>" );


        if( option != null ) {
            for( int i = 0; i < option.size(); i++ ) {
                Option temp = (Option) option.get( i );
                temp.serialize( "option",xmlOutput,bAddNamespaces );
            } // end for
         } // end if
 


        xmlOutput.write( "\n</" );
        xmlOutput.write( elementName );
        xmlOutput.write( ">" );
    }


    /**
     * A cached handler is reused, so a different baseHandler passed later has no effect until
     * release.
     */
    public PCSFHandler getContentHandler( PCSFSaxHandler baseHandler ) 
    { 
        if(  handler == null ) {
            handler = new XMLContentHandler( this, baseHandler );
        } // end if
        return( handler );
    } // end getContentHandler()


    public void releaseContentHandler()
    {
        // Dropping the handler lets the next getContentHandler start with an empty buffer.
        super.releaseContentHandler();
        handler = null;
    } // end releaseContentHandler()


    public class XMLContentHandler implements PCSFHandler
    {

        protected java.lang.String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        XMLContentHandler( PCSFObject toParent, PCSFSaxHandler toBaseHandler )
        {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        /**
         * Takes the first attribute whose qualified name is exactly objVersion; later duplicates
         * are skipped and a null attr sets nothing.
         */
        public void handleAttributes( String namespaceURI, String localName, String qLocalName, Attributes attr ) 
            throws SAXException
        {
		boolean isSetobjVersion = false;
            if( attr != null ) {
                int countAttributes = attr.getLength();
                for( int attrIndex = 0; attrIndex < countAttributes; attrIndex++ ) {
                    String attrName = attr.getQName( attrIndex );
                                        if( isSetobjVersion == false &&
                        "objVersion".equals(attrName)
                        ) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue( attrIndex );
                    } // end if
                } // end for
            } // end if
           
        }

        /**
         * Dispatches on local name. envVariable and option both default to Option when
         * getObjectType returns null, but fill different lists. The new child is returned so
         * nested events reach it, and other elements return parent.
         */
        public Object handleElements( String namespaceURI, String localName, String qLocalName, Attributes attr ) 
            throws SAXException
        {
            String typeName= null;
            Object retObject = parent;

            try {
                if( "envVariable".equals(localName) ) {
                    typeName = baseHandler.getObjectType( attr );

                    Option aEnvVariable = null;
                    if( MetadataManagerProcess.this.envVariable == null ) {
                        MetadataManagerProcess.this.envVariable = new ArrayList();
                    } // end if

                    // Falls back to the default class only when no type was given. A type that
                    // names a non-Option class fails the cast and surfaces as a SAXException.
                    if( typeName == null )
                        typeName = "com.valmeto.pcsf.metadata.Option";
                    aEnvVariable = (Option) PCSFObject.createInstance( typeName );
                    PCSFHandler handler = aEnvVariable.getContentHandler( baseHandler );
                    handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
                    MetadataManagerProcess.this.envVariable.add( aEnvVariable );
                    retObject = aEnvVariable;
                } // end if

                if( "option".equals(localName) ) {
                    typeName = baseHandler.getObjectType( attr );

                    Option aOption = null;
                    if( MetadataManagerProcess.this.option == null ) {
                        MetadataManagerProcess.this.option = new ArrayList();
                    } // end if

                    if( typeName == null )
                        typeName = "com.valmeto.pcsf.metadata.Option";
                    aOption = (Option) PCSFObject.createInstance( typeName );
                    PCSFHandler handler = aOption.getContentHandler( baseHandler );
                    handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
                    MetadataManagerProcess.this.option.add( aOption );
                    retObject = aOption;
                } // end if

 
            } catch (Exception e)
         {
             // Any exception during child creation becomes a SAXException holding only its
             // message.
             throw new SAXException( e.getMessage() );
         }

            return( retObject );
        }

        public void characters( char[] ch, int start, int length ) 
            throws SAXException
        {
            // Text for one element can be split across calls, so it is accumulated.
            sb.append( ch, start, length );
        }


        public void endElement( String namespaceURI, String localName, String qLocalName ) 
            throws SAXException
        {
            java.lang.String dataStr = sb.toString().trim();

            // The closing tag of this object itself stores nothing and keeps the buffer contents.
            if( "MetadataManagerProcess".equals( localName ) ) { // We are getting out of the class
                
                return;

            } // end if

		
            // Only node and enabled clear the buffer. Text gathered since the last clear,
            // including whitespace between tags, is therefore in dataStr, and trim removes only
            // the outer whitespace.
            if( "node".equals( localName ) ) {
                MetadataManagerProcess.this.node = dataStr;
                sb.setLength( 0 );
            } // end if
            

		
            if( "enabled".equals( localName ) ) {
                // Any casing of true yields true; "on", "1" or empty text yield false.
                MetadataManagerProcess.this.enabled = java.lang.Boolean.valueOf( dataStr ).booleanValue();
                sb.setLength( 0 );
            } // end if
            


        }


    }

 
 }
