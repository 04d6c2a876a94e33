package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Abstract base holding only the negation flag. It declares neither clone() nor clones(Object), so
 * copying goes through clones(Object, Object) with a concrete instance that the caller supplies.
 */
public abstract class FilterValue extends PCSFObject implements Clones {
	
    protected boolean negated;
    protected PCSFHandler handler;
    private int hash;
    
    public FilterValue() {
    }
    
        /**
        * Sets the attribute value<BR>
        * <BR>
        * Input is not referenced. 
        */    
    public void setNegated( boolean aNegated ) {
        this.negated = aNegated;
    }
    
    public boolean isNegated() {
        return this.negated;
    }
    
    
        /** 
        * Returns the class name
        * @return java.lang.String containing the class name
        */     
    public String getClassName() { 
        // Subclasses that do not override this still report "FilterValue".
        return "FilterValue";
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
        return "http://www.valmeto.com/pcsf/logservice:FilterValue:1.0.1";
    }

    /**
    * Copies the members of other into clone
    * @return the filled clone
    */
    public Object clones( Object clone, Object other ) {

        // Base-class members are copied first. The casts below throw ClassCastException unless
        // both arguments are FilterValue instances.
        super.clones( clone, other );

        FilterValue to = (FilterValue) clone;
        FilterValue from = (FilterValue) other;

        to.negated       = from.negated;
     
        return clone;
    }

    /**
    * Compares object's value with the current object
    * @return true if the object values are same; otherwise false
    */    
    public boolean equals( Object toObj ) { 

        if ( toObj == null )
            return false;
        // The classes must match exactly, so two different subclasses never compare equal even
        // when both have the same negated value.
        if ( getClass().equals( toObj.getClass() ) == false ) {
            return false;
        }

        FilterValue other = (FilterValue) toObj;

        boolean isEqual = 
                  super.equals( toObj )
               && this.negated == other.negated;

        return isEqual;
    }


    /**
    * Retrieves a hash value of this object's values
    * @return hash value
    */
    public int hashCode() {
        // add up all obj hashcodes and boolean values
        hash = 0;
        hash += super.hashCode();
        // Boolean.hashCode is 1231 for true and 1237 for false, so negation shifts the sum by 6.
        hash += Boolean.valueOf( negated ).hashCode();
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

        if ( bAddNamespaces == true ) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write( " " + nsString );
            bAddNamespaces = false;
        }

        // The type is always written as logservice:FilterValue, the abstract type, whatever
        // subclass is being written.
        xmlOutput.write(" xsi:type=\"logservice:FilterValue\" "); 

        // Write out objVersion attribute
        xmlOutput.write( " objVersion=" );
        xmlOutput.write( "\"" );
        if ( objVersion != null ) {
            String escapedobjVersion = PCSFUtils.escapeString( objVersion );
            xmlOutput.write( escapedobjVersion );
        }
        xmlOutput.write( "\"" );
         
        // Write out negated attribute
        xmlOutput.write( " negated=" );
        xmlOutput.write( "\"" );
        // The flag is written as the literal text true or false.
        xmlOutput.write( Boolean.toString( negated ) );
        xmlOutput.write( "\"" );
           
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
        if ( handler == null ) {
            // The handler is created once and reused until releaseContentHandler. While it is
            // cached, later baseHandler arguments are ignored.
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
            boolean isSetnegated = false;

            // Cycle through the attributes
            if ( attr != null ) {
                int  countAttributes = attr.getLength();

                for ( int attrIndex = 0; attrIndex < countAttributes; attrIndex ++ ) {
                    String attrName = attr.getQName( attrIndex );
                    if ( !isSetobjVersion &&
                            "objVersion".equals(attrName) ) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue( attrIndex );
                    }
                    else if ( !isSetnegated &&
                            "negated".equals(attrName) ) {
                        isSetnegated = true;
                        // Only "true" in any letter case gives true. Anything else, including "1",
                        // "yes", "" or null, gives false without an exception.
                        negated = Boolean.valueOf( attr.getValue( attrIndex ) ).booleanValue();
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

            if ( "FilterValue".equals(localName) ) {
                return;
            }

        }
    }

}
