package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  Class:  com.valmeto.pcsf.domainservice.ServiceDetails
 */


public class ServiceDetails extends Details
    implements Clones,
            Cloneable
{


    protected String serviceName;
    /**
     * This starts as an empty list, and setProcessDetails never stores null, so the binary
     * serializer can call size() on it. The XML output casts every element to
     * ServiceProcessDetails.
     */
    protected java.util.List processDetail = new java.util.ArrayList(1);


    /**
     * Default constructor for this class
     */
    public ServiceDetails()
    {

    }


    /**
     * Sets the " serviceName " property
     *
     * @param aServiceName String
     */
    public void setServiceName( String aServiceName )
    {
        this.serviceName = aServiceName;
    }


    /**
     * Sets the " processDetail " property
     *
     * @param aProcessDetail java.util.List
     */
    public void setProcessDetails( java.util.List aProcessDetail )
    {
        // Null is replaced by a new empty list. A non-null list is stored as given, not copied, so
        // later changes the caller makes to it show up here.
        this.processDetail = aProcessDetail == null ? new java.util.ArrayList(1): aProcessDetail;
    }


  /**
     * Gets the " serviceName " property
     *
     * @return String
     */
    public String getServiceName()
    {
        return serviceName;
    }


    /**
     * Gets the " processDetail " property
     *
     * @return java.util.List
     */
    public java.util.List getProcessDetails()
    {
        // Returns the live list, so changes made through it change this object.
        return processDetail;
    }

    /**
     * Gets the Class Name
     *
     * @return String
     */
    public String getClassName()
    {
        return "ServiceDetails";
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
        return "http://www.valmeto.com/pcsf/domainservice:ServiceDetails:1.0.1";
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
   * @param  Object  ServiceDetails
   * @return Object  Clones ServiceDetails
   */
    public Object clones( Object other )
    {
        ServiceDetails clone = new ServiceDetails();
        // delegate to clones for population
        return clones( clone, other );
    }


    /**
     * Copy this object into the object passed into the signature.
     * both method parmas are ServiceDetails objects
     *
     * @param   Object clone
     * @param   Object other
     * @return  Object
     */
    public Object clones( Object clone, Object other )
    {
        // delegate to super class clones
        super.clones( clone, other );
        ServiceDetails to = ( ServiceDetails ) clone;
        ServiceDetails from = ( ServiceDetails ) other;

        to.serviceName = from.serviceName;

        // If the source list is null, the target keeps the list it already has, which is an empty
        // one for a fresh clone.
        if( from.processDetail != null )
        {
        // The list is copied, then each element that implements Clones is replaced by its own
        // copy. Other elements, including nulls, are shared by both objects.
        to.processDetail = new java.util.ArrayList( from.processDetail );
        Object obj;
        for(int i = 0; i < to.processDetail.size(); i++)
        {
            obj = to.processDetail.get( i );
            if( obj instanceof Clones )
            {
                to.processDetail.set( i, ((Clones)obj).clones( obj ));
            }
        }
        }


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
        // This requires the exact same class, not instanceof, so a subclass instance never equals
        // a ServiceDetails.
        if( !getClass().equals( toObj.getClass() ) )
        {
            return false;
        }
        ServiceDetails other = (ServiceDetails)toObj;
        boolean isEqual;

        // delegate to super class
        isEqual = super.equals( toObj )


                 && ObjectUtility.equals(serviceName, other.serviceName)


                 && ListUtility.equals(processDetail, other.processDetail)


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


        hash += ( serviceName != null ) ? serviceName.hashCode() : 0;

        // The List hash depends on element order, so the same details in a different order usually
        // hash differently.
        hash += ( processDetail != null ) ? processDetail.hashCode() : 0;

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
              // The flag is cleared before the children are written, so nested processDetail
              // elements do not repeat the namespace declarations.
              bAddNamespaces = false;
          }


            // element name and element type name
            xmlOutput.write( " xsi:type=\"domainservice:ServiceDetails\" " );


            // Write out the renamed  objVersion  as an attribute to the output stream
            xmlOutput.write( " objVersion=");
            xmlOutput.write( "\"" );
            if( objVersion != null )
            {
                String escapedobjVersion = PCSFUtils.escapeString( objVersion );
                xmlOutput.write( escapedobjVersion );
            }
            xmlOutput.write( "\"" );




            // Write out the renamed  state  as an attribute to the output stream
            xmlOutput.write( " state=");
            xmlOutput.write( "\"" );
            // A null state or serviceName is written as an empty attribute, so it is read back as
            // an empty string, not null.
            if( state != null )
            {
                String escapedstate = PCSFUtils.escapeString( state );
                xmlOutput.write( escapedstate );
            }
            xmlOutput.write( "\"" );




            // Write out the renamed  enabled  as an attribute to the output stream
            xmlOutput.write( " enabled=");
            xmlOutput.write( "\"" );
            xmlOutput.write( Boolean.toString( enabled ) );
            xmlOutput.write( "\"" );




            // Write out the renamed  serviceName  as an attribute to the output stream
            xmlOutput.write( " serviceName=");
            xmlOutput.write( "\"" );
            if( serviceName != null )
            {
                String escapedserviceName = PCSFUtils.escapeString( serviceName );
                xmlOutput.write( escapedserviceName );
            }
            xmlOutput.write( "\"" );


          // close up the beginning element tag - all attrs are written now.
          xmlOutput.write( ">" );





            // Output child objects

                if( processDetail != null )
                {
                    ServiceProcessDetails tempprocessDetail = null;
                    for( int i = 0; i < processDetail.size(); i++ )
                    {
                     // Every element must be a ServiceProcessDetails. Any other type throws
                     // ClassCastException, and a null element throws NullPointerException.
                     tempprocessDetail = (ServiceProcessDetails)processDetail.get( i );
                     // Each child is written as a nested element named processDetail, which is the
                     // name handleElements matches when reading it back.
                     tempprocessDetail.serialize("processDetail", xmlOutput, bAddNamespaces );
                    }
                }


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
        // The handler is created once and reused until it is released. While one exists, a
        // different baseHandler passed later is ignored.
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
        handler = null;

    //Recursively null out object's context handler
    for( int i = 0; processDetail != null && i < processDetail.size(); i++ )
    {
        // The handlers of the children, which handleElements created, are released as well.
        // Elements that are not PCSFObjects are skipped.
        Object obj = processDetail.get( i );

        if( obj != null && obj instanceof PCSFObject )
        {
            ((PCSFObject) obj).releaseContentHandler();
        }
    }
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
            boolean isSetstate = false;
            boolean isSetenabled = false;
            boolean isSetserviceName = false;

            // get any attributes
        if( attr != null )
        {
                int countAttributes = attr.getLength();
            String attrName = null;

            for( int attrIndex = 0; attrIndex < countAttributes; attrIndex++ )
            {
                    attrName = attr.getQName( attrIndex );


                   // Each isSet flag makes the first occurrence of an attribute name win. Repeated
                   // names are ignored.
                   if( !isSetobjVersion && "objVersion".equals( attrName ) )
                {
                    isSetobjVersion = true;
                    objVersion = attr.getValue( attrIndex );
                }
                   else  if( !isSetstate && "state".equals( attrName ) )
                {
                    isSetstate = true;
                    state = attr.getValue( attrIndex );
                }
                   else  if( !isSetenabled && "enabled".equals( attrName ) )
                {
                    isSetenabled = true;
                    // Only "true", in any letter case, gives true. If the attribute is absent,
                    // enabled keeps its current value.
                    enabled = Boolean.valueOf( attr.getValue( attrIndex ) );
                }
                   else if( !isSetserviceName && "serviceName".equals( attrName ) )
                {
                    isSetserviceName = true;
                    serviceName = attr.getValue( attrIndex );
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
            String typeName = null;
            Object retObject = parent;
   try {

            // Only processDetail children are handled. Any other element leaves this object as the
            // target.
            if( "processDetail".equals( localName ) )
            {
        typeName = baseHandler.getObjectType( attr );

        ServiceProcessDetails aProcessDetail = null;

                // This guards against a null list so that the add below cannot fail.
                if( ServiceDetails.this.processDetail == null )
                {
                    ServiceDetails.this.processDetail = new java.util.ArrayList();
                }
            // Without a type from the attributes, the child defaults to ServiceProcessDetails. A
            // type that is not a ServiceProcessDetails fails the cast.
            if( typeName == null )
            {
                    typeName = "com.valmeto.pcsf.domainservice.ServiceProcessDetails";
            }
            aProcessDetail = (ServiceProcessDetails) PCSFObject.createInstance( typeName );

            PCSFHandler handler = aProcessDetail.getContentHandler( baseHandler );
            // The child's attributes are applied before it is added and returned, so the nested
            // content that follows goes to this child.
            handler.handleAttributes( namespaceURI, localName, qLocalName, attr );

                    ServiceDetails.this.processDetail.add( aProcessDetail );
            retObject = aProcessDetail;

            }

   } catch ( Exception e ) {
       // Any failure, such as an unknown type or a failed cast, is rethrown as a SAXException that
       // carries only the message. The original exception and its stack trace are lost.
       throw new SAXException(e.getMessage());
   }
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
            if ( "ServiceDetails".equals( localName ) )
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
