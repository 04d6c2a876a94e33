/*
 * Holds the reply to a runtime status update: a flag telling whether re-registration is required,
 * and a list of service names to terminate. serialize writes the flag as an attribute and each
 * name as a terminateService child element. The inner XMLContentHandler fills the same fields back
 * from SAX events. getContentHandler creates that handler lazily and caches it in the handler
 * field until releaseContentHandler clears it. clone, equals and hashCode each include the base
 * PCSFObject state through super calls before handling the two own fields.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UpdateServiceRuntimeStatusResponse extends PCSFObject implements Clones, Cloneable {

    protected boolean reregisterRequired ;
    /**
     * Starts as an empty list, so the getter and the serializers see a list even if the setter is
     * never called; the binary serializer calls size() on it directly.
     */
    protected List terminateService = new ArrayList(1);

    protected PCSFHandler handler;
    /**
     * hashCode resets and recomputes this on each call rather than reusing a stored value.
     */
    private int hash;

    public void setReregisterRequired(boolean aReregisterRequired)
    {
        this.reregisterRequired = aReregisterRequired;
    }

    public void setTerminateServices(List aTerminateService)
    {
        // A null argument becomes a fresh empty list, so this setter never leaves the field null.
        // A non-null list is stored as given, so later changes the caller makes to it show
        // through.
        this.terminateService = (aTerminateService == null) ? new ArrayList(1) : aTerminateService;
    }

    public boolean isReregisterRequired(){
        return this.reregisterRequired;
    }

    public List getTerminateServices(){
        return this.terminateService;
    }


    /**
     * Gets the class name of this object
     * 
     * @return String - class name
     */
    public String getClassName()
    {
        return "UpdateServiceRuntimeStatusResponse";
    }

    /**
     * Gets the class name space of this object
     * 
     * @return String - class name space
     */
    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/domainservice";
    }

    /**
     * Gets the class ID of this object
     * 
     * @return String - class ID
     */
    public String getClassID()
    {
        // The class ID joins the namespace, the class name and a version, separated by colons.
        return "http://www.valmeto.com/pcsf/domainservice:UpdateServiceRuntimeStatusResponse:1.0.1";
    }

    /**
     * Clones this object
     * 
     * @return Object  - new clone object
     */
    public Object clone()
    {
        // Delegates to clones with this object as the source, so a fresh instance is built and
        // filled from it.
        return clones( this );
    }

    /**
     * Clones this object to a new object
     * 
     * @return Object  - new clone object
     */
    public Object clones( Object other )
    {
        UpdateServiceRuntimeStatusResponse clone = new UpdateServiceRuntimeStatusResponse();

        return clones( clone, other );
    }

    /**
     * Clones this object to a new object
     * 
     * @return Object  - new clone object
     */
    public Object clones( Object clone, Object other )
    {
        // The base class copies its own state onto the target first, then the two fields below are
        // copied onto the same target.
        super.clones( clone, other );
        UpdateServiceRuntimeStatusResponse to = (UpdateServiceRuntimeStatusResponse) clone;
        UpdateServiceRuntimeStatusResponse from = (UpdateServiceRuntimeStatusResponse) other;

        to.reregisterRequired = from.reregisterRequired;

        if (from.terminateService != null)
        {
            // The list is copied so the clone and the source can be changed independently.
            // Elements implementing Clones are then replaced by their own clones, while others,
            // such as strings, are shared by reference.
            to.terminateService = new ArrayList(from.terminateService);

            for (int i = 0; i < to.terminateService.size(); i++)
            {
                Object obj = (Object)to.terminateService.get(i);
                if (obj instanceof Clones)
                {
                   to.terminateService.set(i, ((Clones)obj).clones(obj));
                }
            }
        }

        return clone;
    }

    /**
     *
     * @param toObj Object
     * @return boolean
     */
    public boolean equals(Object toObj)
    {
        if (toObj == null)
        {
            return false;
        }

        // Because the exact classes are compared, an instance of a subclass never equals an
        // instance of this class, even with the same field values.
        if (!(getClass().equals(toObj.getClass())))
        {
            return false;
        }

       UpdateServiceRuntimeStatusResponse other = (UpdateServiceRuntimeStatusResponse)toObj;

       // Equality needs the base state, the flag and the list to match; the list is compared
       // through ListUtility.equals.
       boolean isEqual = ( super.equals(toObj)
                        && this.reregisterRequired==other.reregisterRequired
                        && ListUtility.equals(this.terminateService, other.terminateService)

                          ) ;

       return isEqual;
    }

    /**
     * Computes a hash code value for this object
     *
     * @return  int - hash code value
     */
    public int hashCode()
    {
        this.hash = 0;

        // generate hash code using all the fields
        this.hash = this.hash + super.hashCode();

        // Boolean hashes are 1231 for true and 1237 for false. With the flag set and an empty
        // ArrayList, the result is the base hash plus 1231 plus 1.
        this.hash = this.hash + Boolean.valueOf(this.reregisterRequired).hashCode();

        this.hash = this.hash + (this.terminateService !=  null ? this.terminateService.hashCode() : 0);

        return( this.hash );
    } // hashCode

    /** serialize the object to xml format
     *
     * @param elementName  java.lang.String
     * @param xmlOutput  java.io.Writer
     * @param bAddNamespaces  boolean
     * @exception IOException
     */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
    {

        xmlOutput.write("\n<");
        xmlOutput.write(elementName);


        // add namespaces if requested to do so
        if (bAddNamespaces == true)
        {
            String nsString = PCSFUtils.getNamespacesString();

            xmlOutput.write(" "+nsString);

            bAddNamespaces = false;
        }


        xmlOutput.write(" xsi:type=\"domainservice:UpdateServiceRuntimeStatusResponse\" ");


            // objVersion is always written: as an empty attribute value when it is null, and
            // escaped otherwise.
            xmlOutput.write(" objVersion=");
            xmlOutput.write("\"");
            if (objVersion != null)
            {
                String escapedobjVersion = PCSFUtils.escapeString(objVersion);
                xmlOutput.write(escapedobjVersion);
            }
          xmlOutput.write("\"");

            xmlOutput.write(" reregisterRequired=");
            xmlOutput.write("\"");
            // Written as true or false, which handleAttributes reads back with Boolean.valueOf.
            xmlOutput.write(Boolean.toString(reregisterRequired));
            xmlOutput.write("\"");



        xmlOutput.write(">");

            if (terminateService !=  null)
            {


                 for (int i = 0; i < terminateService.size(); i++)
                {
                    // Each entry is cast to String, so any other element type throws
                    // ClassCastException here. A null entry yields an empty element: for ["a",
                    // null] the output is <terminateService>a</terminateService> followed by
                    // <terminateService></terminateService>, and the second reads back as an empty
                    // string.
                    String tempterminateService = (String)terminateService.get(i);

                    xmlOutput.write("\n<terminateService>");
                    if (tempterminateService != null)
                    {
                        xmlOutput.write(PCSFUtils.escapeString(tempterminateService));
                    }
                    xmlOutput.write("</terminateService>");
                }
            }



        xmlOutput.write("\n</");
                xmlOutput.write(elementName);
            xmlOutput.write(">");

    }

    /**
     *
     * @param baseHandler  com.valmeto.pcsf.common.parser.PCSFSaxHandler
     * @return com.valmeto.pcsf.common.parser.PCSFHandler
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
    {
        if (handler == null)
        {
           // The handler is created once and bound to the first baseHandler passed in. Later calls
           // return the cached handler, even for a different baseHandler, until
           // releaseContentHandler resets it.
           handler = new UpdateServiceRuntimeStatusResponse.XMLContentHandler(this, baseHandler);
        }

        return handler;
    }

    /**
     * Release all its resources.
     */
    public void releaseContentHandler()
    {
        super.releaseContentHandler();

        this.handler = null;


        // Only PCSFObject entries release their own handlers; strings fail the instanceof test and
        // are skipped.
        for (int i = 0; (terminateService != null) && (i < terminateService.size()); i++)
        {
            Object obj = terminateService.get(i);

            if ((obj != null) && (obj instanceof PCSFObject))
            {
               ((PCSFObject) obj).releaseContentHandler();
            }
        }
    }

    public class XMLContentHandler implements PCSFHandler
    {
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        /**
         * Collects character data across characters calls until endElement consumes it.
         */
        protected StringBuffer sb;


        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
        {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        /**
         *
         * @param namespaceURI  java.lang.String
         * @param localName  java.lang.String
         * @param qLocalName  java.lang.String
         * @param attr  org.xml.sax.Attributes
         * @exception SAXException
         */
        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
        {
            boolean isSetobjVersion=false;
            boolean isSetreregisterRequired=false;

            if (attr != null)
            {
               int countAttributes = attr.getLength();

               for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
               {
                  String attrName = attr.getQName(attrIndex);

                  // The isSet flags let only the first occurrence of each attribute name take
                  // effect; any repeat of that name is ignored.
                  if(!isSetobjVersion && "objVersion".equals(attrName))
                  {
                     isSetobjVersion = true;
                     objVersion = attr.getValue(attrIndex);
                  }

                  else if(!isSetreregisterRequired && "reregisterRequired".equals(attrName))
                  {
                     isSetreregisterRequired = true;

                     // Boolean.valueOf gives true only for the text true, in any letter case. Any
                     // other value, including an empty one, sets the flag to false.
                     UpdateServiceRuntimeStatusResponse.this.reregisterRequired=Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();
                  }


                  }  // for
            }  // if
        }

        /**
         *
         * @param namespaceURI  java.lang.String
         * @param localName  java.lang.String
         * @param qLocalName  java.lang.String
         * @param attr  org.xml.sax.Attributes
         * @exception SAXException
         */
        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr)
                throws SAXException
        {

            String typeName = null;


            // Returns the parent for every child element, so no nested object is created here;
            // terminateService values are taken from the collected text in endElement instead.
            Object retObject=parent;


            return retObject;
        }

        /**
         *
         * @param ch  char[]
         * @param offset  int
         * @param len  int
         * @exception SAXException
         */
        public void characters(char[] ch, int offset, int len) throws SAXException
        {
            sb.append(ch, offset, len);
        }

        /**
         *
         * @param namespaceURI  java.lang.String
         * @param localName  java.lang.String
         * @param qLocalName  java.lang.String
         * @exception SAXException
         */
        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException
        {
            // Trimming removes surrounding whitespace, such as the newline that serialize writes
            // before each child, so "\n<terminateService> x </terminateService>" yields x.
            String dataStr = sb.toString().trim();

            if ("UpdateServiceRuntimeStatusResponse".equals(localName))
            {
                // do nothing
            }

            else if ("terminateService".equals(localName) )
            {
                   // Recreates the list when it is null, so names can be added whatever state the
                   // field was left in.
                   if (terminateService == null)
                   {
                      terminateService = new ArrayList();
                   }

                   terminateService.add(dataStr);
                   // Clearing the buffer after each name keeps this name's text out of the next
                   // terminateService value.
                   sb.setLength(0);
            }




        }
    }

}
