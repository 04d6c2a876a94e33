package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  Class:  com.valmeto.pcsf.domainservice.SPCShutdownEvent
 */


public class SPCShutdownEvent extends Event
    implements Clones,
            Cloneable
{


    /**
     * This is the only field added on top of Event. A new field would need to be handled in all
     * five of these places: clones, equals, hashCode, the XML serialize method and the binary
     * serializer.
     */
    protected boolean serviceWide;


    /**
     * Default constructor for this class
     */
    public SPCShutdownEvent()
    {

    }


    /**
     * Sets the " serviceWide " property
     *
     * @param aServiceWide boolean
     */
    public void setServiceWide( boolean aServiceWide )
    {
        this.serviceWide = aServiceWide;
    }


    /**
     * Gets the " serviceWide " property
     *
     * @return boolean
     */
    public boolean isServiceWide()
    {
        return serviceWide;
    }

    /**
     * Gets the Class Name
     *
     * @return String
     */
    public String getClassName()
    {
        return "SPCShutdownEvent";
    }


  /**
    * Gets the Class Namespace
     *
    * @return String
     */
    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/domainservice";
    }


    /**
     * Gets the Class ID
     *
     * @return String
     */
    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/domainservice:SPCShutdownEvent:1.0.1";
    }


  /**
   * Create and return a copy of this object.
   *
   * @return  Object
     */
    public Object clone()
    {
        return clones( this );
    }


  /**
   * Create and return a copy of this object passed into the signature.
   *
   * @param  Object  SPCShutdownEvent
   * @return Object  Clones SPCShutdownEvent
   */
    public Object clones( Object other )
    {
        // A new SPCShutdownEvent is created for clones(Object, Object) to fill in. That method
        // casts both arguments to SPCShutdownEvent, so any other type throws ClassCastException.
        SPCShutdownEvent clone = new SPCShutdownEvent();
        // delegate to clones for population
        return clones( clone, other );
    }


    /**
     * Copy this object into the object passed into the signature.
     * both method parmas are SPCShutdownEvent objects
     *
     * @param   Object clone
     * @param   Object other
     * @return  Object
     */
    public Object clones( Object clone, Object other )
    {
        // delegate to super class clones
        super.clones( clone, other );
        SPCShutdownEvent to = ( SPCShutdownEvent ) clone;
        SPCShutdownEvent from = ( SPCShutdownEvent ) other;

        // The field is a primitive boolean, so the two copies never share state.
        to.serviceWide = from.serviceWide;


        return clone;
    }

    /**
     * Compares this object to any other object in a polymorphic fashion
     * doing a property-wise comparison
     *
     * @param  toObj   Object
     * @return boolean
     */
    public boolean equals( Object toObj )
    {
        if( toObj == null )
        {
            return false;
        }
        // This requires the exact same class, not instanceof, so an instance of a subclass never
        // equals an SPCShutdownEvent. This keeps equals symmetric.
        if( !getClass().equals( toObj.getClass() ) )
        {
            return false;
        }
        SPCShutdownEvent other = (SPCShutdownEvent)toObj;
        boolean isEqual;

        // delegate to super class
        isEqual = super.equals( toObj )


                 && serviceWide == other.serviceWide


                ;
        return isEqual;
    }


    /**
     * This is a scratch field that every hashCode call overwrites, so it caches nothing between
     * calls.
     */
    private int hash;

    /**
     * Gets the object's hash code
     *
     * @return int
     */
    public int hashCode()
    {
        hash = 0;

        // delegate to super class
        hash += super.hashCode();


        // This adds Boolean's fixed hash, 1231 for true and 1237 for false, on top of the super
        // class hash. That matches the serviceWide comparison in equals.
        hash += Boolean.valueOf( serviceWide ).hashCode();

        return hash;
    }

    /**
     * Serializes this object (converts this object) to XML format
     *
     * @param   elementName   String
     * @param   xmlOutput   java.io.Writer
     * @param   bAddNamespaces   boolean
     * @return void
     *
     */
    public void serialize( String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces )
        throws java.io.IOException
    {
        xmlOutput.write("\n<");
            xmlOutput.write( elementName );


          if ( bAddNamespaces )
          {
              String nsString = PCSFUtils.getNamespacesString();
              xmlOutput.write(" "+nsString );
              // Only the outermost element carries the namespace declarations.
              bAddNamespaces = false;
          }


            // element name and element type name
            xmlOutput.write( " xsi:type=\"domainservice:SPCShutdownEvent\" " );


            // Write out the renamed  objVersion  as an attribute to the output stream
            xmlOutput.write( " objVersion=");
            xmlOutput.write( "\"" );
            // A null objVersion is written as an empty attribute, objVersion="", not left out.
            // Parsing it back therefore gives an empty string, not null.
            if( objVersion != null )
            {
                String escapedobjVersion = PCSFUtils.escapeString( objVersion );
                xmlOutput.write( escapedobjVersion );
            }
            xmlOutput.write( "\"" );


          // Write out the renamed  eventAction  as an attribute to the output stream
            xmlOutput.write( " eventAction=");
            xmlOutput.write( "\"" );
            if( eventAction != null )
            {
                String escapedeventAction = PCSFUtils.escapeString( eventAction );
                xmlOutput.write( escapedeventAction );
            }
            xmlOutput.write( "\"" );




            // Write out the renamed  serviceWide  as an attribute to the output stream
            xmlOutput.write( " serviceWide=");
            xmlOutput.write( "\"" );
            // This is always written as "true" or "false", which Boolean.valueOf reads back during
            // parsing.
            xmlOutput.write( Boolean.toString( serviceWide ) );
            xmlOutput.write( "\"" );


          // close up the beginning element tag - all attrs are written now.
          xmlOutput.write( ">" );


            // write close element tag to output stream
            xmlOutput.write( "\n</" );
            xmlOutput.write( elementName );
            xmlOutput.write( ">" );
    }

    /**
     * Transient handler used as SAX callback for parsing
     */
    protected PCSFHandler handler;

    /**
     * Creates a content handler to parse XML input and set members on this object.
     *
     * @param baseHandler - input PCSFSaxHandler
     */
    public PCSFHandler getContentHandler( PCSFSaxHandler baseHandler )
    {
        // The handler is created once and reused until releaseContentHandler clears it. While one
        // exists, the baseHandler passed to later calls is ignored.
        if( handler == null )
        {
            handler = new XMLContentHandler( this, baseHandler );
        }
        return handler;
    }


    /**
     * Releases reference to the SAX XMLContentHandler.
     *
     */
    public void releaseContentHandler()
    {
        super.releaseContentHandler();
        // Clearing the handler lets the next parse build a new one bound to the base handler it is
        // given.
        handler = null;

    }

    /**
     * Inner helper class for retrieving data from XML Input.
     *
     * Class:  XMLContentHandler
     */
    public class XMLContentHandler
        implements PCSFHandler
    {
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        XMLContentHandler( PCSFObject toParent, PCSFSaxHandler toBaseHandler )
        {
            this.parent = toParent;
            this.baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }


       /**
        * handleAttributes - invoked from SAXHandler ContentHandler stream operation,
        * when  an attribute-ized element is reached in the XML
        *
        * @param namespaceURI - String
        * @param  localName - String
        * @param  qLocalName - String
        * @param  attr - Attributes
        */
        public void handleAttributes( String namespaceURI, String localName, String qLocalName, Attributes attr )
            throws SAXException
       {
            boolean isSetobjVersion = false;
            boolean isSeteventAction = false;
            boolean isSetserviceWide = false;

            // get any attributes
        if( attr != null )
        {
                int countAttributes = attr.getLength();
            String attrName = null;

            for( int attrIndex = 0; attrIndex < countAttributes; attrIndex++ )
            {
                    attrName = attr.getQName( attrIndex );


                   // Each isSet flag makes the first occurrence of an attribute name win. A
                   // repeated name falls through every branch and is ignored.
                   if( !isSetobjVersion && "objVersion".equals( attrName ) )
                {
                    isSetobjVersion = true;
                    objVersion = attr.getValue( attrIndex );
                }
                   else  if( !isSeteventAction && "eventAction".equals( attrName ) )
                {
                    isSeteventAction = true;
                    eventAction = attr.getValue( attrIndex );
                }
                   else if( !isSetserviceWide && "serviceWide".equals( attrName ) )
                {
                    isSetserviceWide = true;
                    // Boolean.valueOf gives true only for "true", in any letter case, so any other
                    // text sets false. If the attribute is absent, the field keeps its current
                    // value.
                    serviceWide = Boolean.valueOf( attr.getValue( attrIndex ) );
                }
            }

       }


    }

        /**
        * handleElements - invoked from SAXHandler ContentHandler stream operation,
        * when  an element-ized element is reached in the XML
        *
        * @param namespaceURI - String
        * @param localName - String
        * @param qLocalName - String
        * @param attr - Attributes
        *
        */
        public Object handleElements( String namespaceURI, String localName, String qLocalName, Attributes attr )
            throws SAXException
        {
            // This type has no child elements, so the parent stays the target for any element that
            // is reached.
            String typeName = null;
            Object retObject = parent;
            return retObject;
        }


        /**
         * event handler invoked from SAXHandler ContentHandler stream operation,
         * when characters are reached in the XML stream
         *
         * @param ch - char[]
         * @param offset - int
         * @param len - int
         *
         */
        public void characters( char[] ch, int offset, int len )
            throws SAXException
        {
            sb.append( ch, offset, len );
        }


        /**
         * event handler invoked from SAXHandler ContentHandler stream operation,
         * when an end tag is reached in the XML stream
         *
         * @param namespaceURI - String
         * @param localName - String
         * @param qLocalName - String
         *
         */
        public void endElement( String namespaceURI, String localName, String qLocalName )
            throws SAXException
        {
            String news = sb.toString().trim();
            if ( "SPCShutdownEvent".equals( localName ) )
            {
                return;
            }
           else
           {
            // skip other elements
               return;
           }
        }
    }
}
