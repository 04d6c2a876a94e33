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

/**
*
* This class serves as a tool for parameter definition for disable service and disable
* service process
*
**/
public class DisableServiceParameter extends PCSFObject implements Clones ,Cloneable
{
   /*
   ** Data Members
   */
   protected String serviceName;
   protected String disableMode;
   /** Handler member variable **/
   protected PCSFHandler handler;

   /** Cache member hash value **/
   private int hash;

   /*
   ** Setters
   */
   public void setServiceName(String aServiceName)
   {
      serviceName = aServiceName;
   }
   public void setDisableMode(String aDisableMode)
   {
      disableMode = aDisableMode;
   }

   /*
   ** Getters
   */
   public String getServiceName()
   {
      return serviceName;
   }
   public String getDisableMode()
   {
      return disableMode;
   }

   /**
   ** This method returns the class name for sub classes.
   *
   **/
   public String getClassName()
   {
      return "DisableServiceParameter";
   }

   /**
   ** This method returns class namespace
   *
   **/
   public String getClassNameSpace()
   {
      return "http://www.valmeto.com/pcsf/domainservice";
   }

   /**
   ** This method returns the identifier of the object.
   *
   **/
   public String getClassID()
   {
      return "http://www.valmeto.com/pcsf/domainservice:DisableServiceParameter:1.0.1";
   }

   /**
   ** Override the clone method.
   ** Clone method to allow copy of this object.
   *
   **/
   public Object clone()
   {
      return clones(this);
   }

   /**
   ** Override the Clones interface.
   ** Clones method to clone from this object to another.
   *
   **/

   public Object clones(Object other)
   {
      DisableServiceParameter clone = new DisableServiceParameter();

      // Passing the clone object to process the super classes.
      return clones(clone,other);
   }

   /**
   ** Override the Clones interface.
   ** Clones method to clone(copy) from "other" object to "clone";
   ** this class objects.
   *
   **/
   public Object clones(Object clone, Object other)
   {
      // First processing the base class object members.
      super.clones(clone,other);
      DisableServiceParameter to = (DisableServiceParameter) clone;
      DisableServiceParameter from = (DisableServiceParameter) other;
      to.serviceName = from.serviceName;
      to.disableMode = from.disableMode;

      return clone;
   }

   /**
   ** Checks the equality member by member.
   *
   **/
   public boolean equals(Object toObj)
   {
      if ( toObj == null )
      {
         return false;
      }
      if ( ! getClass().equals( toObj.getClass() ) )
      {
         return false;
      }
      DisableServiceParameter other = (DisableServiceParameter) toObj;
      boolean isEqual = true;
      isEqual = super.equals(toObj) &&
                ObjectUtility.equals( serviceName, other.serviceName ) &&
                ObjectUtility.equals( disableMode, other.disableMode );
      return isEqual;
   }

   //---
   // This helper method drives the hash computation for the object.
   public int hashCode()
   {
      hash = 0;

      hash += super.hashCode();

      // serviceName
      hash += serviceName != null ? serviceName.hashCode() : 0;

      // disableMode
      hash += disableMode != null ? disableMode.hashCode() : 0;

      return hash;
   }

   /**
   ** This method serializes the specified object as XML to a Writer stream.
   **
   ** @param elementName - the xml element name used for this object.
   **
   ** @param  xmlOutput  - The recipient of the xml data.
   **
   ** @param bAddNamespaces - an indicator to add the namespaces.
   **
   ** @throws IOException
   **
   **/
   public void serialize(String elementName,Writer xmlOutput,boolean bAddNamespaces) throws IOException
   {
      xmlOutput.write("\n<");
      xmlOutput.write(elementName);
      //---
      // If our caller asked us to add in all the output namespaces.
      if ( bAddNamespaces )
      {
         String nsString = PCSFUtils.getNamespacesString();
         xmlOutput.write(" "+ nsString);
         bAddNamespaces = false;
      }
      xmlOutput.write(" xsi:type=\"domainservice:DisableServiceParameter\" ");

      // objVersion
      xmlOutput.write(" objVersion=");
      xmlOutput.write("\"");
      if ( objVersion != null )
      {
         String escapedobjVersion = PCSFUtils.escapeString(objVersion);
         xmlOutput.write(escapedobjVersion);
      }
      xmlOutput.write("\"");

      // serviceName
      xmlOutput.write(" serviceName=");
      xmlOutput.write("\"");
      if ( serviceName != null )
      {
         String escapedserviceName = PCSFUtils.escapeString(serviceName);
         xmlOutput.write(escapedserviceName);
      }
      xmlOutput.write("\"");

      // disableMode
      xmlOutput.write(" disableMode=");
      xmlOutput.write("\"");
      if ( disableMode != null )
      {
         String escapeddisableMode = PCSFUtils.escapeString(disableMode);
         xmlOutput.write(escapeddisableMode);
      }
      xmlOutput.write("\"");
      xmlOutput.write(">");

      xmlOutput.write("\n</");
      xmlOutput.write(elementName);
      xmlOutput.write(">");
   }

   /**
   ** This method returns the Content Handler for this class.
   *  If the handler is not initialized, it creates one.
   *  The base SAX handler is passed to create the derived class handler.
   *
   **/
   public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
   {
      if (handler == null) handler = new XMLContentHandler(this, baseHandler);
      return handler;
   }

   /**
   ** This method releases the content handler after parsing XML chunk.
   *
   **/
   public void releaseContentHandler()
   {
      super.releaseContentHandler();
      handler = null;
   }

   /**
   ** This inner class receives SAX parser callback calls and fills in
   ** the enclosing object.
   **/
   public class XMLContentHandler implements PCSFHandler
   {
      protected String currentElementName;
      protected PCSFObject parent;
      protected PCSFSaxHandler baseHandler;
      protected StringBuffer sb;

      XMLContentHandler(PCSFObject toParent,PCSFSaxHandler toBaseHandler)
      {
         this.parent = toParent;
         this.baseHandler = toBaseHandler;
         this.sb = new StringBuffer();
      }

      public void handleAttributes(String namespaceURI,String localName,String qLocalName, Attributes attr)
      throws SAXException
      {
         boolean isSetobjVersion = false;
         boolean isSetserviceName = false;
         boolean isSetdisableMode = false;

         if (attr != null)
         {
            int attrIndex,countAttributes;
            String attrName;
            countAttributes = attr.getLength();
            for (attrIndex=0; attrIndex<countAttributes; attrIndex++)
            {
               attrName = attr.getQName(attrIndex);
               if (!isSetobjVersion && "objVersion".equals(attrName))
               {
                  isSetobjVersion = true;
                  objVersion = attr.getValue(attrIndex);
               }
               else if (!isSetserviceName && "serviceName".equals(attrName))
               {
                  isSetserviceName = true;
                  serviceName = attr.getValue(attrIndex);
               }
               else if (!isSetdisableMode && "disableMode".equals(attrName))
               {
                  isSetdisableMode = true;
                  disableMode = attr.getValue(attrIndex);
               }
            }
         }
      }

      public Object handleElements(String namespaceURI,String localName,String qLocalName, Attributes attr)
      throws SAXException
      {
         String typeName = null;
         Object retObject = parent;
         return retObject;
      }

      public void characters(char[] ch, int offset, int len)
      throws SAXException
      {
         sb.append(ch , offset , len);
      }

      public void endElement(String namespaceURI,String localName,String qLocalName)
      throws SAXException
      {
         sb.toString().trim();

         if ("DisableServiceParameter".equals(localName))
         {
            return;
         }
      }
   }

}
