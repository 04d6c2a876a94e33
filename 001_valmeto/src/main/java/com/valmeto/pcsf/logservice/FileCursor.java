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
 * Value object carrying an index path, an entry file name and three offsets. The XML and binary
 * forms must both carry every field, or a round trip through either one loses data.
 */
public class FileCursor extends PCSFObject implements Clones, Cloneable { 
	
    protected String indexPath;
    protected String indexEntryFileName;
    protected long nextOffset;
    protected long minOffset;
    protected long maxOffset;
    protected PCSFHandler handler;
    private int hash;
    
    public FileCursor() {
    }
    

    
        /**
        * Sets the attribute value<BR>
        * <BR>
        * Input is referenced. 
        */
    public void setIndexPath( String aIndexPath )  {
        this.indexPath = aIndexPath;
    }
    
    
    
        /**
        * Sets the attribute value<BR>
        * <BR>
        * Input is referenced. 
        */
    public void setIndexEntryFileName( String aIndexEntryFileName )  {
        this.indexEntryFileName = aIndexEntryFileName;
    }
    
        /**
        * Sets the attribute value<BR>
        * <BR>
        * Input is not referenced. 
        */    
    public void setNextOffset( long aNextOffset )  {
        this.nextOffset = aNextOffset;
    }
    
        /**
        * Sets the attribute value<BR>
        * <BR>
        * Input is not referenced. 
        */    
    public void setMinOffset( long aMinOffset )  {
        this.minOffset = aMinOffset;
    }
    
        /**
        * Sets the attribute value<BR>
        * <BR>
        * Input is not referenced. 
        */    
    public void setMaxOffset( long aMaxOffset )  {
        this.maxOffset = aMaxOffset;
    }
    
        /**
        * Returns the attribute value<BR>
        * <BR>
        * Returned value references to the internal attribute. 
        */    
    public String getIndexPath()  {
        return this.indexPath;
    }
    
        /**
        * Returns the attribute value<BR>
        * <BR>
        * Returned value references to the internal attribute. 
        */    
    public String getIndexEntryFileName()  {
        return this.indexEntryFileName;
    }
    
        /**
        * Returns the attribute value<BR>
        * <BR>
        * Returned value is a copy of the internal attribute. 
        */     
    public long getNextOffset()  {
        return this.nextOffset;
    }
    
        /**
        * Returns the attribute value<BR>
        * <BR>
        * Returned value is a copy of the internal attribute. 
        */     
    public long getMinOffset()  {
        return this.minOffset;
    }
    
        /**
        * Returns the attribute value<BR>
        * <BR>
        * Returned value is a copy of the internal attribute. 
        */     
    public long getMaxOffset()  {
        return this.maxOffset;
    }
    
        /** 
        * Returns the class name
        * @return java.lang.String containing the class name
        */     
    public String getClassName() { 
        return "FileCursor";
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
        return "http://www.valmeto.com/pcsf/logservice:FileCursor:1.0.1";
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
        // below is the only place that decides which fields are copied.
        FileCursor clone = new FileCursor();
        return clones(clone, other);
    }

    /**
    * Copies the members of other into clone
    * @return the filled clone
    */
    public Object clones( Object clone, Object other ) {

        // Base-class members are copied before this class's own, so both levels end up in the
        // copy.
        super.clones( clone, other );

        // Both casts throw ClassCastException if either argument is not a FileCursor.
        FileCursor to = (FileCursor) clone;
        FileCursor from = (FileCursor) other;

        // The strings are shared, not duplicated. String is immutable, so one copy cannot change
        // the other.
        to.indexPath         = from.indexPath;
        to.indexEntryFileName = from.indexEntryFileName;
        to.nextOffset        = from.nextOffset;
        to.minOffset         = from.minOffset;
        to.maxOffset         = from.maxOffset;
     
        return clone;
    }

    /**
    * Compares object's value with the current object
    * @return true if the object values are same; otherwise false
    */    
    public boolean equals( Object toObj ) { 

        if ( toObj == null )
            return false;
        // The runtime classes must match exactly, so a subclass instance never equals a FileCursor
        // even with the same fields. This keeps equals symmetric.
        if ( getClass().equals( toObj.getClass() ) == false ) {
            return false;
        }

        FileCursor other = (FileCursor) toObj;

        // Any field added to this comparison must also be added to hashCode, or equal objects
        // could hash differently.
        boolean isEqual = 
                  super.equals( toObj )
               && ObjectUtility.equals( indexPath, other.indexPath )
               && ObjectUtility.equals( indexEntryFileName, other.indexEntryFileName )
               && this.nextOffset == other.nextOffset
               && this.minOffset == other.minOffset
               && this.maxOffset == other.maxOffset;

        return isEqual;
    }


    /**
    * Retrieves a hash value of this object's values
    * @return hash value
    */
    public int hashCode() {
        // add up all string & obj hashcodes and long values
        hash = 0;
        // The hash is a plain int sum that wraps silently on overflow. Null strings add 0. Each
        // offset adds (int)(v ^ (v >>> 32)): nextOffset 5 adds 5, and 4294967296 adds 1.
        hash += super.hashCode();
        hash += indexPath!=null ? indexPath.hashCode() : 0;
        hash += indexEntryFileName!=null ? indexEntryFileName.hashCode() : 0;
        hash += (new Long( nextOffset ) ).hashCode();
        hash += (new Long( minOffset ) ).hashCode();
        hash += (new Long( maxOffset ) ).hashCode();        
        return hash;
    }

    /**
    * Serializes the object to the Java writer. This is a XML implementation 
    * of serialization.
    */
    public void serialize( String elementName, Writer xmlOutput, boolean bAddNamespaces )
                           throws IOException {

        // The element is opened and closed with no children, so every field travels as an
        // attribute.
        xmlOutput.write( "\n<" );
        xmlOutput.write( elementName );

        // The namespace declarations are written only when asked for, normally on the outermost
        // element.
        if ( bAddNamespaces == true ) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write( " " + nsString );
            bAddNamespaces = false;
        }

        // The type is always written as logservice:FileCursor, whatever the runtime class is.
        xmlOutput.write(" xsi:type=\"logservice:FileCursor\" "); 

        // Write out objVersion attribute
        xmlOutput.write( " objVersion=" );
        xmlOutput.write( "\"" );
        // A null string is written as an empty attribute. Parsing that back gives "" rather than
        // null, so null does not survive an XML round trip.
        if ( objVersion != null ) {
            String escapedobjVersion = PCSFUtils.escapeString( objVersion );
            xmlOutput.write( escapedobjVersion );
        }
        xmlOutput.write( "\"" );
         
        // Write out indexPath attribute
        xmlOutput.write( " indexPath=" );
        xmlOutput.write( "\"" );
        if ( indexPath != null ) {
            String escapedindexPath = PCSFUtils.escapeString( indexPath );
            xmlOutput.write( escapedindexPath );
        }
        xmlOutput.write( "\"" );
         
        // Write out indexEntryFileName attribute
        xmlOutput.write( " indexEntryFileName=" );
        xmlOutput.write( "\"" );
        if ( indexEntryFileName != null ) {
            String escapedindexEntryFileName = PCSFUtils.escapeString( indexEntryFileName );
            xmlOutput.write( escapedindexEntryFileName );
        }
        xmlOutput.write( "\"" );
         
        // Write out nextOffset attribute
        xmlOutput.write( " nextOffset=" );
        xmlOutput.write( "\"" );
        // Offsets are written in decimal and may be negative. Nothing here checks that minOffset
        // <= nextOffset <= maxOffset.
        xmlOutput.write( Long.toString( nextOffset ) );
        xmlOutput.write( "\"" );
           
        // Write out minOffset attribute
        xmlOutput.write( " minOffset=" );
        xmlOutput.write( "\"" );
        xmlOutput.write( Long.toString( minOffset ) );
        xmlOutput.write( "\"" );
           
        // Write out maxOffset attribute
        xmlOutput.write( " maxOffset=" );
        xmlOutput.write( "\"" );
        xmlOutput.write( Long.toString( maxOffset ) );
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
        // The handler is created once and reused until releaseContentHandler. While it is cached,
        // the baseHandler passed to later calls is ignored.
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
        // Clearing the cache lets the next getContentHandler call bind a new baseHandler.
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

            // These flags make the first occurrence of each attribute name win. A repeat is
            // ignored.
            boolean isSetobjVersion = false;
            boolean isSetindexPath = false;
            boolean isSetindexEntryFileName = false;
            boolean isSetnextOffset = false;
            boolean isSetminOffset = false;
            boolean isSetmaxOffset = false;

            // Cycle through the attributes
            if ( attr != null ) {
                int  countAttributes = attr.getLength();

                for ( int attrIndex = 0; attrIndex < countAttributes; attrIndex ++ ) {
                    // Matching is on the qualified name, so a prefixed form such as x:indexPath is
                    // not recognised. Unknown names are skipped.
                    String attrName = attr.getQName( attrIndex );
                    if ( !isSetobjVersion &&
                            "objVersion".equals(attrName) ) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue( attrIndex );
                    }
                    else if ( !isSetindexPath &&
                            "indexPath".equals(attrName) ) {
                        isSetindexPath = true;
                        indexPath = attr.getValue( attrIndex );
                    }
                    else if ( !isSetindexEntryFileName &&
                            "indexEntryFileName".equals(attrName) ) {
                        isSetindexEntryFileName = true;
                        indexEntryFileName = attr.getValue( attrIndex );
                    }
                    else if ( !isSetnextOffset &&
                            "nextOffset".equals(attrName) ) {
                        isSetnextOffset = true;
                        // An absent offset attribute leaves the field unchanged, which is 0 on a
                        // new object. An empty or non-numeric value throws NumberFormatException
                        // rather than SAXException, after earlier attributes have already been
                        // applied.
                        nextOffset = Long.parseLong( attr.getValue( attrIndex ) );
                    }
                    else if ( !isSetminOffset &&
                            "minOffset".equals(attrName) ) {
                        isSetminOffset = true;
                        minOffset = Long.parseLong( attr.getValue( attrIndex ) );
                    }
                    else if ( !isSetmaxOffset &&
                            "maxOffset".equals(attrName) ) {
                        isSetmaxOffset = true;
                        maxOffset = Long.parseLong( attr.getValue( attrIndex ) );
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
            // Every sub-element is answered with the owning object. No child element maps to a
            // field.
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
            // Text content accumulates across calls, since a parser may split it into several
            // chunks.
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

            // All state came from attributes, so closing this element changes nothing.
            if ( "FileCursor".equals(localName) ) {
                return;
            }

        }
    }

}
