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

public class PowerCenterInstallation extends OptionGroup
    implements Clones, Cloneable {

	
   public String getClassName() {
       return CLASSNAME;
   }


   public static final String CLASSNAME = "PowerCenterInstallation";
   private static final String NAMESPACE =
      "http://www.valmeto.com/pcsf/metadata";
   private static final String VERSIONID = "1.0.1";

   public static final String CLASSID = CLASSNAME + ":" + VERSIONID;
   public static final String CLASSNAMESPACEID = NAMESPACE + ":" + CLASSID;
   public  String getClassNameSpace() {
       return NAMESPACE;
   }
   public  String getClassID() {
       return CLASSNAMESPACEID;
   }


   public Object clone() {
      return clones(this);
   }

   /**
    * Creates a deep copy (including all referenced objects) of aCloneFrom.
    *
    * @param aCloneFrom The object to be cloned.
    *
    * @return A structural and deep copy of aCloneFrom.
    */
   public Object clones(Object aCloneFrom) {
      OptionGroup clone = new PowerCenterInstallation();
      return clones(clone, aCloneFrom);
   }

   /**
    * This method is intended to be used by derived objects.  Recursively
    * calls clones on all of the base class.
    *
    * @param aNewObj The new instantiated object to set member variables of.
    * @param aCloneFrom The object to clone.
    *
    * @return A deep structural copy of aCloneFrom.
    */
   public Object clones(Object aNewObj, Object aCloneFrom) {
      super.clones(aNewObj, aCloneFrom);
      PowerCenterInstallation to = (PowerCenterInstallation) aNewObj;
      PowerCenterInstallation from = (PowerCenterInstallation) aCloneFrom;

      return aNewObj;
   }

   /**
    * Serialize this object to XML.
    * @param elementName the encapsulating element name tag for this object.
    * @param xmlOutput writer object that writes characters to stream.
    * @param bAddNamespaces boolean flag indicating whether the encapsulating
    *    tags should add namespace declarations.
    */
   public void serialize(String elementName,
                         Writer xmlOutput,
                         boolean bAddNamespaces)
                         throws IOException {

      xmlOutput.write("\n<"); xmlOutput.write(elementName);
      
      if(bAddNamespaces) {
         String nsString = PCSFUtils.getNamespacesString();
         xmlOutput.write(" " + nsString);
         bAddNamespaces = false;
      }
      
      xmlOutput.write(" xsi:type=\"metadata:PowerCenterInstallation\" ");
      xmlOutput.write(" objVersion="); xmlOutput.write("\"");
      if(objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
      }
      xmlOutput.write("\"");
      xmlOutput.write(">");

      xmlOutput.write("\n<name>");
      if(name != null) {
            String escapedname = PCSFUtils.escapeString(name);
            xmlOutput.write(escapedname);
      }
      xmlOutput.write("</name>");

      if(option != null) {
         for(int i = 0; i < option.size(); i++) {
            Option tempoption = (Option) option.get(i);
            tempoption.serialize("option", xmlOutput, bAddNamespaces);
         }
      }

      xmlOutput.write("\n</"); xmlOutput.write(elementName);
      xmlOutput.write(">");
   }

   /**
    * Returns the content handler for this object, creating it on first use.
    * The content handler will always be an inner class that is unique
    * for each data type.
    */
   public PCSFHandler getContentHandler(PCSFSaxHandler handler) {
      if(this.handler == null) {
         this.handler = new XMLContentHandler(this, handler);
      }
      return this.handler;
   }

   protected PCSFHandler handler;

   /**
    * Inherits from class OptionGroup, calls it, then
    * frees local members.
    */
   public void releaseContentHandler() {
      super.releaseContentHandler();
      this.handler = null;

   }

   /**
    * Inner class that handles object elements and attributes.
    */
   public class XMLContentHandler implements PCSFHandler {

      protected String currentElementName;
      protected PCSFObject parent;
      protected PCSFSaxHandler baseHandler;
      protected StringBuffer sb;

      XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
         this.parent = toParent;
         this.baseHandler = toBaseHandler;
         this.sb = new StringBuffer();
      }

      public void handleAttributes(String namespaceURI,
                                   String localName,
                                   String qLocalName,
                                   Attributes attr) throws SAXException {
         boolean isSetobjVersion = false;
         if(attr != null) {
            int countAttributes = attr.getLength();
            for(int attrIndex = 0; attrIndex < countAttributes;
                attrIndex++) {
               String attrName = attr.getQName(attrIndex);
               if(!isSetobjVersion && "objVersion".equals(attrName)) {
                   isSetobjVersion = true;
                   objVersion = attr.getValue(attrIndex);
               }
            }
         }
      }

      public Object handleElements(String namespaceURI,
                                   String localName,
                                   String qLocalName,
                                   Attributes attr) throws SAXException {
         String typeName = null;
         Object retObject = parent;
         try {
            
            if("option".equals(localName)) {
               typeName = baseHandler.getObjectType(attr);
               Option aOption = null;
               if(option == null) {
                  option = new ArrayList();
               }
               if(typeName == null) {
                  typeName = "com.valmeto.pcsf.metadata.Option";
               }
               aOption = (Option)
                  PCSFObject.createInstance( typeName );
               PCSFHandler handler =
                  aOption.getContentHandler(baseHandler);
               handler.handleAttributes(namespaceURI, localName, qLocalName,
                                        attr);
               option.add(aOption);
               retObject = aOption;
            }
            
         } catch(Exception e) {
            throw new SAXException(e.getMessage());
         }
         return retObject;
      }

      public void characters(char[] ch, int start, int length)
                              throws SAXException {
         sb.append(ch, start, length);
      }

      public void endElement(String namespaceURI,
                             String localName,
                             String qLocalName) throws SAXException {
         String dataStr = sb.toString().trim();
         if(CLASSNAME.equals(localName)) {
            
            return;
         }


         if("name".equals(localName)) {
            name = dataStr;
            sb.setLength(0);
         }
      }
   }
}
