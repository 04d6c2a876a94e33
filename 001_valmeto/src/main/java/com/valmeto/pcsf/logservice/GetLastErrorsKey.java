package com.valmeto.pcsf.logservice;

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
 * Value object pairing a service name with a client node name. The XML and binary forms must both
 * carry both fields.
 */
public class GetLastErrorsKey extends PCSFObject implements Clones, Cloneable { 
	
    protected String service;
    protected String clientNode;
    protected PCSFHandler handler;
    private int hash;
        
    public GetLastErrorsKey() {
    }
    
        /**
        * Sets the attribute value<BR>
        * <BR>
        * Input is referenced. 
        */
    public void setService( String aService )  {
        this.service = aService;
    }
    
        /**
        * Sets the attribute value<BR>
        * <BR>
        * Input is referenced. 
        */
    public void setClientNode( String aClientNode )  {
        this.clientNode = aClientNode;
    }
    
        /**
        * Returns the attribute value<BR>
        * <BR>
        * Returned value references to the internal attribute. 
        */    
    public String getService()  {
        return this.service;
    }
    
        /**
        * Returns the attribute value<BR>
        * <BR>
        * Returned value references to the internal attribute. 
        */    
    public String getClientNode()  {
        return this.clientNode;
    }
    
        /** 
        * Returns the class name
        * @return java.lang.String containing the class name
        */     
    public String getClassName() { 
        return "GetLastErrorsKey";
    }
    
        /** 
        * Returns the class name space
        * @return java.lang.String containing class name space
        */    
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/logservice";
    }

    /** 
    * Retrieves a unique class ID string for this class.
    * @return unique class ID string;
    */
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/logservice:GetLastErrorsKey:1.0.1";
    }

    /**
    * Clones the object and its members
    * @return copy of the object
    */
    public Object clone() {
        return this.clones(this);
    }

    /**
    * Clones the object and its members
    * @return copy of the object
    */
    public Object clones( Object other ) {
        // A fresh instance is filled rather than using Object.clone, so clones(Object, Object)
        // alone decides which fields are copied.
        GetLastErrorsKey clone = new GetLastErrorsKey();
        return clones(clone, other);
    }

    /**
    * Copies the members of other into clone
    * @return the filled clone
    */
    public Object clones( Object clone, Object other ) {

        // Base-class members are copied before this class's own.
        super.clones( clone, other );

        // Both casts throw ClassCastException if either argument is not a GetLastErrorsKey.
        GetLastErrorsKey to = (GetLastErrorsKey) clone;
        GetLastErrorsKey from = (GetLastErrorsKey) other;

        // The strings are shared, not duplicated. String is immutable, so one copy cannot change
        // the other.
        to.service       = from.service;
        to.clientNode    = from.clientNode;
     
        return clone;
    }

    /**
    * Compares object's value with the current object
    * @return true if the object values are same; otherwise false
    */    
    public boolean equals( Object toObj ) { 

        if ( toObj == null )
            return false;
        // The runtime classes must match exactly, so a subclass instance never equals a
        // GetLastErrorsKey even with the same strings. This keeps equals symmetric.
        if ( getClass().equals( toObj.getClass() ) == false ) {
            return false;
        }

        GetLastErrorsKey other = (GetLastErrorsKey) toObj;

        // Any field added here must also be added to hashCode, or equal keys could hash
        // differently.
        boolean isEqual = 
                  super.equals( toObj )
               && ObjectUtility.equals( service, other.service )
               && ObjectUtility.equals( clientNode, other.clientNode );

        return isEqual;
    }


    /**
    * Retrieves a hash value of this object's values
    * @return hash value
    */
    public int hashCode() {
        // add up all string & obj hashcodes
        hash = 0;
        // The hash is a plain int sum that wraps on overflow, and a null string adds 0. For
        // service "a" and clientNode "b", the strings add 97 + 98 = 195 to the base hash. Swapping
        // the two values gives the same hash, but equals still tells the two keys apart.
        hash += super.hashCode();
        hash += service!=null ? service.hashCode() : 0;
        hash += clientNode!=null ? clientNode.hashCode() : 0;
        return hash;
    }

    /**
    * Serializes the object to the Java writer. This is a XML implementation 
    * of serialization.
    */
    public void serialize( String elementName, Writer xmlOutput, boolean bAddNamespaces )
                           throws IOException {

        xmlOutput.write( "\n<" );
        xmlOutput.write( elementName );

        // The namespace declarations are written only when asked for, normally on the outermost
        // element.
        if ( bAddNamespaces == true ) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write( " " + nsString );
            bAddNamespaces = false;
        }

        // The type is always written as logservice:GetLastErrorsKey, whatever the runtime class
        // is.
        xmlOutput.write(" xsi:type=\"logservice:GetLastErrorsKey\" "); 

        // Write out objVersion attribute
        xmlOutput.write( " objVersion=" );
        xmlOutput.write( "\"" );
        if ( objVersion != null ) {
            String escapedobjVersion = PCSFUtils.escapeString( objVersion );
            xmlOutput.write( escapedobjVersion );
        }
        xmlOutput.write( "\"" );
         
        // Write out service attribute
        xmlOutput.write( " service=" );
        xmlOutput.write( "\"" );
        // A null string is written as an empty attribute. Parsing that back yields "" rather than
        // null, so null does not survive an XML round trip.
        if ( service != null ) {
            String escapedservice = PCSFUtils.escapeString( service );
            xmlOutput.write( escapedservice );
        }
        xmlOutput.write( "\"" );
         
        // Write out clientNode attribute
        xmlOutput.write( " clientNode=" );
        xmlOutput.write( "\"" );
        if ( clientNode != null ) {
            String escapedclientNode = PCSFUtils.escapeString( clientNode );
            xmlOutput.write( escapedclientNode );
        }
        xmlOutput.write( "\"" );
         
        // The element is opened and closed with no children, so both fields travel only as
        // attributes.
        xmlOutput.write( ">" );

        xmlOutput.write( "\n</" );
        xmlOutput.write( elementName );
        xmlOutput.write( ">" );
    }


    /**
    * Gets the content handler for this object.
    * @return the content handler
    */
    public PCSFHandler getContentHandler( PCSFSaxHandler baseHandler ) {
        // The handler is created once and reused until releaseContentHandler. While it is cached,
        // later baseHandler arguments are ignored.
        if ( handler == null ) {
            handler = new XMLContentHandler( this, baseHandler );
        }
        return handler;
    }

    /**
    * Releases the saved content handler
    */
    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;
    }

   /**
    * Content handler for this object
    */
    public class XMLContentHandler implements PCSFHandler {
        protected String        currentElementName;
        protected PCSFObject         parent;
        protected PCSFSaxHandler            baseHandler;
        protected StringBuffer  sb;

        XMLContentHandler( PCSFObject toParent,
                          PCSFSaxHandler  toBaseHandler ) {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        /**
        * Handles the attributes of an element
        * @param namespaceURI
        * @param localName
        * @param qLocalName
        * @param attr
        * @throws SAXException
        */
        public void handleAttributes( String namespaceURI, String localName, 
                                      String qLocalName, Attributes attr ) 
                                            throws SAXException {

            // The first occurrence of each attribute name wins, and a repeat is ignored.
            boolean isSetobjVersion = false;
            boolean isSetservice = false;
            boolean isSetclientNode = false;

            // Cycle through the attributes
            if ( attr != null ) {
                int  countAttributes = attr.getLength();

                for ( int attrIndex = 0; attrIndex < countAttributes; attrIndex ++ ) {
                    // Matching is on the qualified name, so a prefixed form such as x:service is
                    // not recognised.
                    String attrName = attr.getQName( attrIndex );
                    if ( !isSetobjVersion &&
                            "objVersion".equals(attrName) ) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue( attrIndex );
                    }
                    else if ( !isSetservice &&
                            "service".equals(attrName) ) {
                        isSetservice = true;
                        // An absent attribute leaves the field as it was, which is null on a new
                        // object. A present but empty attribute sets it to "".
                        service = attr.getValue( attrIndex );
                    }
                    else if ( !isSetclientNode &&
                            "clientNode".equals(attrName) ) {
                        isSetclientNode = true;
                        clientNode = attr.getValue( attrIndex );
                    }
                }
            }
        }
        
        /**
        * Handles the sub-elements of this object
        * @param namespaceURI
        * @param localName
        * @param qLocalName
        * @param attr
        * @return
        * @throws SAXException
        */
        public Object handleElements( String namespaceURI, String localName, 
                                      String qLocalName, Attributes attr ) 
                                            throws SAXException {
            
            String typeName = null;
            // Sub-elements are answered with the owning object. No child element maps to a field.
            Object retObject = parent;
            
            return retObject;
        }

        /**
        * Handles the charactor data
        * @param ch
        * @param offset
        * @param len
        * @throws SAXException
        */
        public void characters( char[] ch, int offset, int len ) 
                                  throws SAXException  {
            sb.append( ch, offset, len );
        }

        /**
        * Handles the completion of parsing for this element
        * @param namespaceURI
        * @param localName
        * @param qLocalName
        * @throws SAXException
        */
        public void endElement( String namespaceURI, String localName, 
                                String qLocalName ) throws SAXException  {

            sb.toString().trim();

            // Both fields came from attributes, so closing this element changes nothing.
            if ( "GetLastErrorsKey".equals(localName) ) {
                return;
            }

        }
    }

}
