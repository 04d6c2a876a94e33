/*
 * Maps a log service entry between XML and objects. serialize writes one element with an xsi:type,
 * an objVersion attribute, a name child and four repeated child lists. The inner XMLContentHandler
 * rebuilds the same object from SAX events. getContentHandler creates one handler per object and
 * keeps it until releaseContentHandler, so its text buffer and parent link last across every event
 * of the element. handleElements creates child objects and hands them back for nested events, and
 * endElement stores the collected text into name.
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
 * Declares no data fields beyond the cached parse handler. name, objVersion and the option,
 * optionGroup, process and serviceRef lists are used unqualified here and are inherited.
 */
public class LogService extends com.valmeto.pcsf.metadata.Service implements Clones,Cloneable {

    /**
     * Parse handler built lazily by getContentHandler and cleared by releaseContentHandler; null
     * means none is active.
     */
    protected PCSFHandler handler;

    public java.lang.String getClassName() { return "LogService"; }
    
    public java.lang.String getClassNameSpace() { return "http://www.valmeto.com/pcsf/metadata"; }
    
    /**
     * Identifier in namespace:class:version form. LogServiceBinarySerializer finds its base
     * serializer by the matching Service identifier.
     */
    public java.lang.String getClassID() { return "http://www.valmeto.com/pcsf/metadata:LogService:1.0.1"; }
    
    /**
     * Goes through clones(Object), so the copy is a fresh LogService filled by the superclass
     * copy. The handler field is not copied, so the copy builds its own on first use.
     */
    public Object clone() { return clones(this); }
    public Object clones( Object other )
    {
        LogService clone = new LogService();
        return clones( clone,other );
    } 
    
/**
 * All copying is delegated to super.clones, since this class declares no data field besides
 * handler; the same clone object passed in is returned.
 */
public Object clones( Object clone, Object other )
{
    super.clones( clone,other );
    LogService to    = (LogService) clone;
    LogService from = (LogService) other;

    return clone;
}
    public void serialize( java.lang.String elementName, Writer xmlOutput,
                           boolean bAddNamespaces )
        throws IOException
    {
        // escaped and value are reused for every text field written below.
        java.lang.String escaped = null,value;

        xmlOutput.write( "\n<" );
        xmlOutput.write( elementName );

        if( bAddNamespaces == true ) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write( (" " + nsString) );
            // Only this local copy changes, so every child serialized below receives false and the
            // namespace declarations appear once, on the outermost element written with true.
            bAddNamespaces = false;
        } // end if

        xmlOutput.write( " xsi:type=\"metadata:LogService\" " );
        
                              
        // A null objVersion still produces the attribute, written as objVersion="" with nothing
        // between the quotes.
        value = objVersion;
        xmlOutput.write( " objVersion=" );

        xmlOutput.write( "\"" );

        if( value != null ) {
            escaped = PCSFUtils.escapeString( value );
            xmlOutput.write( escaped );
        } // end if

        xmlOutput.write( "\"" );


        xmlOutput.write( ">" );


        // The name element is written even when name is null, as an empty <name></name>.
        xmlOutput.write( "\n<name>" );
        value = name;

        if( value != null ) {
            escaped = PCSFUtils.escapeString( value );
            xmlOutput.write( escaped );
        } // end if
        xmlOutput.write( "</name>" );


        // Each list is optional: a null list writes nothing. Entries are written in list order
        // under the fixed element name that handleElements matches when reading them back.
        if( option != null ) {
            for( int i = 0; i < option.size(); i++ ) {
                Option temp = (Option) option.get( i );
                temp.serialize( "option",xmlOutput,bAddNamespaces );
            } // end for
         } // end if
 
        if( optionGroup != null ) {
            for( int i = 0; i < optionGroup.size(); i++ ) {
                OptionGroup temp = (OptionGroup) optionGroup.get( i );
                temp.serialize( "optionGroup",xmlOutput,bAddNamespaces );
            } // end for
         } // end if
 
        if( process != null ) {
            for( int i = 0; i < process.size(); i++ ) {
                Process temp = (Process) process.get( i );
                temp.serialize( "process",xmlOutput,bAddNamespaces );
            } // end for
         } // end if
 
        if( serviceRef != null ) {
            for( int i = 0; i < serviceRef.size(); i++ ) {
                ServiceRef temp = (ServiceRef) serviceRef.get( i );
                temp.serialize( "serviceRef",xmlOutput,bAddNamespaces );
            } // end for
         } // end if
 


        xmlOutput.write( "\n</" );
        xmlOutput.write( elementName );
        xmlOutput.write( ">" );
    }


    /**
     * Returns the cached handler when one exists, so a baseHandler passed on a later call is
     * ignored until releaseContentHandler clears it.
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
        // The superclass releases its own state first. Once handler is dropped, the next
        // getContentHandler builds a fresh handler with an empty text buffer.
        super.releaseContentHandler();
        handler = null;
    } // end releaseContentHandler()


    /**
     * Turns the SAX events of one LogService element into field values on the enclosing object.
     * parent is that object, and it is returned whenever an element is not a child object, so the
     * following events stay here.
     */
    public class XMLContentHandler implements PCSFHandler
    {

        protected java.lang.String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        /**
         * Collects character data across calls to characters until a recognized end tag consumes
         * it.
         */
        protected StringBuffer sb;

        XMLContentHandler( PCSFObject toParent, PCSFSaxHandler toBaseHandler )
        {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        /**
         * Reads only objVersion, matched by qualified name, so a prefixed attribute name does not
         * match. The flag keeps the first match if more than one appears, and a null attr leaves
         * objVersion unchanged.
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
         * Matches the element by local name. For each child kind it takes the type from
         * baseHandler.getObjectType and falls back to the default class when none is given. It
         * then instantiates by class name, lets the child's own handler read the attributes,
         * appends the child and returns it, so nested events go to the child.
         */
        public Object handleElements( String namespaceURI, String localName, String qLocalName, Attributes attr ) 
            throws SAXException
        {
            String typeName= null;
            Object retObject = parent;

            try {
                if( "option".equals(localName) ) {
                    typeName = baseHandler.getObjectType( attr );

                    Option aOption = null;
                    // The list is created on the first matching child, so it stays null when there
                    // are no option children, and serialize then skips it.
                    if( LogService.this.option == null ) {
                        LogService.this.option = new ArrayList();
                    } // end if

                    if( typeName == null )
                        typeName = "com.valmeto.pcsf.metadata.Option";
                    // A type naming a class that is not an Option makes this cast throw, which the
                    // catch below turns into a SAXException.
                    aOption = (Option) PCSFObject.createInstance( typeName );
                    PCSFHandler handler = aOption.getContentHandler( baseHandler );
                    handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
                    LogService.this.option.add( aOption );
                    retObject = aOption;
                } // end if

                if( "optionGroup".equals(localName) ) {
                    typeName = baseHandler.getObjectType( attr );

                    OptionGroup aOptionGroup = null;
                    if( LogService.this.optionGroup == null ) {
                        LogService.this.optionGroup = new ArrayList();
                    } // end if

                    if( typeName == null )
                        typeName = "com.valmeto.pcsf.metadata.OptionGroup";
                    aOptionGroup = (OptionGroup) PCSFObject.createInstance( typeName );
                    PCSFHandler handler = aOptionGroup.getContentHandler( baseHandler );
                    handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
                    LogService.this.optionGroup.add( aOptionGroup );
                    retObject = aOptionGroup;
                } // end if

                if( "process".equals(localName) ) {
                    typeName = baseHandler.getObjectType( attr );

                    Process aProcess = null;
                    if( LogService.this.process == null ) {
                        LogService.this.process = new ArrayList();
                    } // end if

                    if( typeName == null )
                        typeName = "com.valmeto.pcsf.metadata.Process";
                    aProcess = (Process) PCSFObject.createInstance( typeName );
                    PCSFHandler handler = aProcess.getContentHandler( baseHandler );
                    handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
                    LogService.this.process.add( aProcess );
                    retObject = aProcess;
                } // end if

                if( "serviceRef".equals(localName) ) {
                    typeName = baseHandler.getObjectType( attr );

                    ServiceRef aServiceRef = null;
                    if( LogService.this.serviceRef == null ) {
                        LogService.this.serviceRef = new ArrayList();
                    } // end if

                    if( typeName == null )
                        typeName = "com.valmeto.pcsf.metadata.ServiceRef";
                    aServiceRef = (ServiceRef) PCSFObject.createInstance( typeName );
                    PCSFHandler handler = aServiceRef.getContentHandler( baseHandler );
                    handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
                    LogService.this.serviceRef.add( aServiceRef );
                    retObject = aServiceRef;
                } // end if

 
            } catch (Exception e)
         {
             // Any failure, such as an unknown class name or a failed cast, is rethrown as a
             // SAXException that carries only the message.
             throw new SAXException( e.getMessage() );
         }

            // Returns parent for name, LogService and any unrecognized element, so their events
            // are handled by this handler.
            return( retObject );
        }

        public void characters( char[] ch, int start, int length ) 
            throws SAXException
        {
            // One text node may arrive in several calls, so text is appended rather than replaced.
            sb.append( ch, start, length );
        }


        public void endElement( String namespaceURI, String localName, String qLocalName ) 
            throws SAXException
        {
            // Whitespace at both ends is removed; for example "\n  svc " becomes "svc".
            java.lang.String dataStr = sb.toString().trim();

            // The object's own closing tag stores nothing and leaves the buffer as it is.
            if( "LogService".equals( localName ) ) { // We are getting out of the class
                
                return;

            } // end if

		
            // The buffer is emptied only here. All text gathered since the last clear, including
            // whitespace between earlier tags, becomes part of dataStr before trimming.
            if( "name".equals( localName ) ) {
                LogService.this.name = dataStr;
                sb.setLength( 0 );
            } // end if
            


        }


    }

 
 }
