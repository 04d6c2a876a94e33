/*
 * Maps a log service process between XML and objects. serialize writes an element with xsi:type,
 * an objVersion attribute, any envVariable options, node text, an enabled flag and any option
 * children. The inner XMLContentHandler rebuilds these from SAX events. getContentHandler keeps
 * one handler per object until releaseContentHandler, so its text buffer spans the whole element.
 * handleElements creates envVariable and option children and returns them for nested events, while
 * endElement stores the node and enabled text.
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
 * Declares no data fields beyond the cached handler; envVariable, node, enabled, option and
 * objVersion are inherited.
 */
public class LogServiceProcess extends com.valmeto.pcsf.metadata.Process implements Clones,Cloneable {

    /**
     * Created on demand by getContentHandler and reset to null by releaseContentHandler.
     */
    protected PCSFHandler handler;

    public java.lang.String getClassName() { return "LogServiceProcess"; }
    
    public java.lang.String getClassNameSpace() { return "http://www.valmeto.com/pcsf/metadata"; }
    
    public java.lang.String getClassID() { return "http://www.valmeto.com/pcsf/metadata:LogServiceProcess:1.0.1"; }
    
    /**
     * The copy is a fresh LogServiceProcess filled by super.clones. handler is not copied, so the
     * copy parses with its own.
     */
    public Object clone() { return clones(this); }
    public Object clones( Object other )
    {
        LogServiceProcess clone = new LogServiceProcess();
        return clones( clone,other );
    } 
    
public Object clones( Object clone, Object other )
{
    super.clones( clone,other );
    LogServiceProcess to    = (LogServiceProcess) clone;
    LogServiceProcess from = (LogServiceProcess) other;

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
            // Children receive false, so the namespace declarations are written only on this
            // outermost element.
            bAddNamespaces = false;
        } // end if

        xmlOutput.write( " xsi:type=\"metadata:LogServiceProcess\" " );
        
                              
        value = objVersion;
        xmlOutput.write( " objVersion=" );

        xmlOutput.write( "\"" );

        // A null objVersion leaves the quotes empty but still writes the attribute.
        if( value != null ) {
            escaped = PCSFUtils.escapeString( value );
            xmlOutput.write( escaped );
        } // end if

        xmlOutput.write( "\"" );


        xmlOutput.write( ">" );


        // envVariable entries are Option objects too, written under the envVariable element name;
        // a null list writes nothing.
        if( envVariable != null ) {
            for( int i = 0; i < envVariable.size(); i++ ) {
                Option temp = (Option) envVariable.get( i );
                temp.serialize( "envVariable",xmlOutput,bAddNamespaces );
            } // end for
         } // end if
 

        // node is written even when null, as an empty element.
        xmlOutput.write( "\n<node>" );
        value = node;

        if( value != null ) {
            escaped = PCSFUtils.escapeString( value );
            xmlOutput.write( escaped );
        } // end if
        xmlOutput.write( "</node>" );


        xmlOutput.write( "\n<enabled>" );
        // Writes true or false, which endElement reads back through Boolean.valueOf.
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
     * Returns the cached handler when present, ignoring any new baseHandler.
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
        // After this, the next getContentHandler starts with an empty buffer.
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
         * Only the first attribute whose qualified name is exactly objVersion is kept; a null attr
         * changes nothing.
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
         * envVariable and option both default to Option when no type is given, but each goes into
         * its own list by element name. Any other element returns parent.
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
                    if( LogServiceProcess.this.envVariable == null ) {
                        LogServiceProcess.this.envVariable = new ArrayList();
                    } // end if

                    // A given type that is not an Option fails this cast, and the catch below
                    // reports it as a SAXException.
                    if( typeName == null )
                        typeName = "com.valmeto.pcsf.metadata.Option";
                    aEnvVariable = (Option) PCSFObject.createInstance( typeName );
                    PCSFHandler handler = aEnvVariable.getContentHandler( baseHandler );
                    handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
                    LogServiceProcess.this.envVariable.add( aEnvVariable );
                    retObject = aEnvVariable;
                } // end if

                if( "option".equals(localName) ) {
                    typeName = baseHandler.getObjectType( attr );

                    Option aOption = null;
                    if( LogServiceProcess.this.option == null ) {
                        LogServiceProcess.this.option = new ArrayList();
                    } // end if

                    if( typeName == null )
                        typeName = "com.valmeto.pcsf.metadata.Option";
                    aOption = (Option) PCSFObject.createInstance( typeName );
                    PCSFHandler handler = aOption.getContentHandler( baseHandler );
                    handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
                    LogServiceProcess.this.option.add( aOption );
                    retObject = aOption;
                } // end if

 
            } catch (Exception e)
         {
             // Only the exception message is carried into the SAXException.
             throw new SAXException( e.getMessage() );
         }

            return( retObject );
        }

        public void characters( char[] ch, int start, int length ) 
            throws SAXException
        {
            // Appends because the text of one element may arrive in several calls.
            sb.append( ch, start, length );
        }


        public void endElement( String namespaceURI, String localName, String qLocalName ) 
            throws SAXException
        {
            java.lang.String dataStr = sb.toString().trim();

            // The object's own closing tag stores nothing and leaves the buffer untouched.
            if( "LogServiceProcess".equals( localName ) ) { // We are getting out of the class
                
                return;

            } // end if

		
            // The buffer is cleared only after node or enabled. Text seen since the previous
            // clear, including whitespace between tags, is therefore part of dataStr, and trim
            // drops only leading and trailing whitespace.
            if( "node".equals( localName ) ) {
                LogServiceProcess.this.node = dataStr;
                sb.setLength( 0 );
            } // end if
            

		
            if( "enabled".equals( localName ) ) {
                // Case-insensitive match on true: "TRUE" gives true, while "yes", "1" or empty
                // text give false.
                LogServiceProcess.this.enabled = java.lang.Boolean.valueOf( dataStr ).booleanValue();
                sb.setLength( 0 );
            } // end if
            


        }


    }

 
 }
