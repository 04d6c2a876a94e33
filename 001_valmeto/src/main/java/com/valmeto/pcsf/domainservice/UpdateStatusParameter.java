/*
 * Carries an instance identifier together with one nested ProcessStatus, and converts both to and
 * from XML. serialize writes the identifier as an attribute and hands the status to its own
 * serialize under a status element. On reading, the inner XMLContentHandler fills the identifier
 * from attributes; when a status element starts, it creates the status object and passes it that
 * element's attributes. Handlers are created lazily, cached, and released together with the
 * status's handler. Cloning deep-copies the status through its clone method, while the identifier
 * string is shared.
 */
package com.valmeto.pcsf.domainservice;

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

public class UpdateStatusParameter extends PCSFObject implements Clones, Cloneable {

    protected String spcInstanceId;
    protected ProcessStatus status;

    protected PCSFHandler handler;
    /**
     * hashCode resets and recomputes this on each call rather than reusing a stored value.
     */
    private int hash;

    public void setSpcInstanceId(String aSpcInstanceId)
    {
        this.spcInstanceId = aSpcInstanceId;
    }

    public void setStatus(ProcessStatus aStatus)
    {
        this.status = aStatus;
    }

    public String getSpcInstanceId(){
        return this.spcInstanceId;
    }

    public ProcessStatus getStatus(){
        return this.status;
    }


    /**
     * Gets the class name of this object
     * 
     * @return String - class name
     */
    public String getClassName()
    {
        return "UpdateStatusParameter";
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
        return "http://www.valmeto.com/pcsf/domainservice:UpdateStatusParameter:1.0.1";
    }

    /**
     * Clones this object
     * 
     * @return Object  - new clone object
     */
    public Object clone()
    {
        return clones( this );
    }

    /**
     * Clones this object to a new object
     * 
     * @return Object  - new clone object
     */
    public Object clones( Object other )
    {
        UpdateStatusParameter clone = new UpdateStatusParameter();

        return clones( clone, other );
    }

    /**
     * Clones this object to a new object
     * 
     * @return Object  - new clone object
     */
    public Object clones( Object clone, Object other )
    {
        super.clones( clone, other );
        UpdateStatusParameter to = (UpdateStatusParameter) clone;
        UpdateStatusParameter from = (UpdateStatusParameter) other;

        to.spcInstanceId = from.spcInstanceId;
        // The status is deep-copied through its own clone, so changing the clone's status leaves
        // the source untouched; a null status stays null.
        to.status = (ProcessStatus) (from.status==null ? null : from.status.clone());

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
        // instance of this class.
        if (!(getClass().equals(toObj.getClass())))
        {
            return false;
        }

       UpdateStatusParameter other = (UpdateStatusParameter)toObj;

       // Equality needs the base state, the identifier and the status to match; both field
       // comparisons go through ObjectUtility.equals.
       boolean isEqual = ( super.equals(toObj)
                        && ObjectUtility.equals(this.spcInstanceId, other.spcInstanceId)

                        && ObjectUtility.equals(this.status, other.status)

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

        // A null field adds 0, so an object with both fields null hashes to the base hash alone.
        this.hash = this.hash + (this.spcInstanceId !=  null ? this.spcInstanceId.hashCode() : 0);

        this.hash = this.hash + (this.status !=  null ? this.status.hashCode() : 0);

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

            // The flag is cleared once the namespaces are written, so the nested status, which is
            // serialized below with this flag, does not declare them again.
            bAddNamespaces = false;
        }


        xmlOutput.write(" xsi:type=\"domainservice:UpdateStatusParameter\" ");


            xmlOutput.write(" objVersion=");
            xmlOutput.write("\"");
            if (objVersion != null)
            {
                String escapedobjVersion = PCSFUtils.escapeString(objVersion);
                xmlOutput.write(escapedobjVersion);
            }
          xmlOutput.write("\"");

            xmlOutput.write(" spcInstanceId=");
            xmlOutput.write("\"");
            // A null identifier is written as an empty attribute, which handleAttributes reads
            // back as an empty string rather than null.
            if (spcInstanceId != null)
            {
                String escapedspcInstanceId = PCSFUtils.escapeString(spcInstanceId);
                xmlOutput.write(escapedspcInstanceId);
            }
          xmlOutput.write("\"");



        xmlOutput.write(">");

            if (status != null)
            {

                // The status writes its own element, named status, inside this one. A null status
                // writes nothing, so the element then has no children.
                status.serialize("status", xmlOutput, bAddNamespaces);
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
           // return the cached handler until releaseContentHandler resets it.
           handler = new UpdateStatusParameter.XMLContentHandler(this, baseHandler);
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


            // Also releases the nested status's handler, so the next parse builds fresh handlers
            // for both objects.
            if(status != null)
               status.releaseContentHandler();


    }

    public class XMLContentHandler implements PCSFHandler
    {
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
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
            boolean isSetspcInstanceId=false;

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

                  else if(!isSetspcInstanceId && "spcInstanceId".equals(attrName))
                  {
                     isSetspcInstanceId = true;
                     spcInstanceId = attr.getValue(attrIndex);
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


            Object retObject=parent;

            try
            {
            if ("status".equals(localName) )
            {
                  // The type comes from the element's attributes through baseHandler; when none is
                  // given, the element is read as a plain ProcessStatus.
                  typeName = baseHandler.getObjectType(attr);

                  if (typeName == null)
                    typeName = "com.valmeto.pcsf.domainservice.ProcessStatus";

                  // Class.forName with initialize set to false loads the named class without
                  // running its static initializers. The check rejects any type that is not
                  // ProcessStatus or a subclass of it, before an instance is created.
                  if (!ProcessStatus.class.isAssignableFrom(Class.forName(typeName, false, ProcessStatus.class.getClassLoader())))
                    throw new SAXException("Unexpected type " + typeName + " for element status");

                  // Replaces any status set earlier, so when there are two status elements the
                  // last one wins.
                  status = (ProcessStatus)PCSFObject.createInstance(typeName);

                  PCSFHandler handler = status.getContentHandler(baseHandler);

                  // The start element's attributes belong to the status, so they are passed to its
                  // handler rather than read here.
                  handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                  // Returns the new status rather than the parent, as the object for this
                  // element's content.
                  retObject=status;
            }




            return retObject;
            }
            catch (Exception e)
            {
                // Any failure is rethrown as a new SAXException carrying only the message. This
                // includes the type check's own SAXException and a ClassNotFoundException for an
                // unknown type name.
                throw new SAXException(e.getMessage());
            }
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
            // This type stores no character data: the identifier comes from attributes and the
            // status from its own handler.
            String dataStr = sb.toString().trim();

            if ("UpdateStatusParameter".equals(localName))
            {
                // do nothing
            }




        }
    }

}
