/*
 * Holds the installed-state settings of a service (an enabled flag, an active/passive flag and a
 * service version) on top of the inherited Service data, and converts them to and from XML.
 * serialize writes the attributes, the name element and each child list as nested elements.
 * Parsing runs the other way through the XMLContentHandler inner class, which getContentHandler
 * creates once and caches until releaseContentHandler drops it. handleAttributes fills the
 * attributes, handleElements builds child objects and appends them to their lists, and characters
 * and endElement collect the text of name. clones, equals and hashCode each call the Service
 * version first and then add the three fields of this class.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Declared abstract, so instances come only from subclasses, and clones fills a target object that
 * the caller has already created.
 */
public abstract class InstalledService extends Service implements Clones
{
   protected boolean enabled;
   protected boolean activePassiveMode;
   protected String serviceVersion;

   /**
    * Cached parser handler: the first getContentHandler call creates it, and releaseContentHandler
    * clears it.
    */
   protected PCSFHandler handler;
   
   /**
    * Scratch value for hashCode, which resets it to zero and rebuilds it on every call rather than
    * keeping a cached result.
    */
   private int hash = 0;

   public void setEnabled(boolean aEnabled)
   {
       enabled = aEnabled;
   }
   public void setActivePassiveMode(boolean aActivePassiveMode)
   {
       activePassiveMode = aActivePassiveMode;
   }
   public void setServiceVersion(String aServiceVersion)
   {
       serviceVersion = aServiceVersion;
   }


   public boolean isEnabled()
   {
       return enabled;
   }
   public boolean isActivePassiveMode()
   {
       return activePassiveMode;
   }
   public String getServiceVersion()
   {
       return serviceVersion;
   }

   
   public String getClassName()
   {
      return "InstalledService";
   }

   public String getClassNameSpace()
   {
      return "http://www.valmeto.com/pcsf/metadata";
   }

   public String getClassID()
   {
      return "http://www.valmeto.com/pcsf/metadata:InstalledService:1.0.1";
   }
   
   /**
    * Copies the Service state through super.clones, then the three fields of this class.
    * serviceVersion is shared by reference, which String immutability allows. Both arguments must
    * be InstalledService objects or the casts throw ClassCastException.
    */
   public Object clones(Object clone, Object other)
   {
      super.clones(clone, other);
      
      InstalledService to    = (InstalledService)clone;
      InstalledService from  = (InstalledService)other;
      to.enabled = from.enabled;
      to.activePassiveMode = from.activePassiveMode;
      to.serviceVersion = from.serviceVersion;

      return clone;
   }
   
   public boolean equals(Object toObj)
   {
      if (toObj == null){
          return false;
      }
      
      // Requires the exact same runtime class rather than instanceof, so two different subclasses
      // never compare equal even when every field matches, and equals stays symmetric.
      if (this.getClass().equals(toObj.getClass()) == false){
          return false;
      }
      
      InstalledService other = (InstalledService)toObj;
      
      // Service equality is checked first, then the booleans by value and serviceVersion through
      // ObjectUtility.equals.
      boolean isEqual = super.equals(toObj) &&
				   this.enabled   == other.enabled &&
					this.activePassiveMode   == other.activePassiveMode &&
					ObjectUtility.equals(this.serviceVersion, other.serviceVersion);

      
      return isEqual;
      }
     
   public int hashCode()
   {
      // The sum is rebuilt from zero on each call, so unchanged state always gives the same value.
      // Boolean hash codes are 1231 for true and 1237 for false, so enabled true and
      // activePassiveMode false add 1231 + 1237 = 2468 on top of the Service hash, and a null
      // serviceVersion adds 0.
      this.hash = 0;
      this.hash += super.hashCode();
                  
                 
      this.hash += Boolean.valueOf(this.enabled).hashCode();
      this.hash += Boolean.valueOf(this.activePassiveMode).hashCode();
      this.hash += (this.serviceVersion != null ? this.serviceVersion.hashCode() : 0);
      
      
      return this.hash;
   }
    

   // xml serialization
   public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
   {
    // Example start tag for elementName "service" with enabled true, activePassiveMode false and
    // both version strings null: <service xsi:type="metadata:InstalledService"  objVersion=""
    // enabled="true" activePassiveMode="false" serviceVersion="">.
    xmlOutput.write("\n<");
      xmlOutput.write(elementName);
      if ( bAddNamespaces )
      {
         // write namespaces
         String nsString = PCSFUtils.getNamespacesString();
         xmlOutput.write(" " + nsString);
         // Only the outermost element carries the namespace declarations. Clearing the flag before
         // the child loops makes every nested option, optionGroup, process and serviceRef element
         // write without them.
         bAddNamespaces = false;
      }
      xmlOutput.write(" xsi:type=\"metadata:InstalledService\" ");
      xmlOutput.write(" objVersion=");
      xmlOutput.write("\"");
      // A null objVersion still produces the attribute, with an empty value, rather than leaving
      // it out. serviceVersion follows the same rule below.
      if(objVersion != null)
      {
         // escape any chars that might need coding
         String escapedobjVersion = PCSFUtils.escapeString(objVersion);
         xmlOutput.write(escapedobjVersion);
      }
      xmlOutput.write("\"");
      xmlOutput.write(" enabled=");
      xmlOutput.write("\"");
      // Booleans are written as "true" or "false", the text that handleAttributes turns back into
      // the flag through Boolean.valueOf.
      xmlOutput.write(Boolean.toString(enabled));
      xmlOutput.write("\"");
      xmlOutput.write(" activePassiveMode=");
      xmlOutput.write("\"");
      xmlOutput.write(Boolean.toString(activePassiveMode));
      xmlOutput.write("\"");
      xmlOutput.write(" serviceVersion=");
      xmlOutput.write("\"");
      if(serviceVersion != null)
      {
         // escape any chars that might need coding
         String escapedserviceVersion = PCSFUtils.escapeString(serviceVersion);
         xmlOutput.write(escapedserviceVersion);
      }
      xmlOutput.write("\"");
      xmlOutput.write(">");

      // The name element is always written, so a null name becomes an empty <name></name>.
      xmlOutput.write("\n<name>");
      if(name != null)
      {
         // escape any chars that might need coding
         String escapedname = PCSFUtils.escapeString(name);
         xmlOutput.write(escapedname);
      }
      xmlOutput.write("</name>");
      // Child lists are written in a fixed order (option, optionGroup, process, serviceRef), each
      // child as an element named after its list through its own serialize. A null or empty list
      // writes nothing.
      if(this.option != null)
      {
         for(int i=0; i<this.option.size(); i++)
         {
            Option tempoption = (Option)this.option.get(i);
            tempoption.serialize("option", xmlOutput, bAddNamespaces);
         }
      }
      if(this.optionGroup != null)
      {
         for(int i=0; i<this.optionGroup.size(); i++)
         {
            OptionGroup tempoptionGroup = (OptionGroup)this.optionGroup.get(i);
            tempoptionGroup.serialize("optionGroup", xmlOutput, bAddNamespaces);
         }
      }
      if(this.process != null)
      {
         for(int i=0; i<this.process.size(); i++)
         {
            Process tempprocess = (Process)this.process.get(i);
            tempprocess.serialize("process", xmlOutput, bAddNamespaces);
         }
      }
      if(this.serviceRef != null)
      {
         for(int i=0; i<this.serviceRef.size(); i++)
         {
            ServiceRef tempserviceRef = (ServiceRef)this.serviceRef.get(i);
            tempserviceRef.serialize("serviceRef", xmlOutput, bAddNamespaces);
         }
      }
      xmlOutput.write("\n</");
      xmlOutput.write(elementName);
      xmlOutput.write(">");
   }

   // Handles parsing the xml data
   public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
   {
      // Created lazily and reused, so repeated calls during one parse return the same handler and
      // the same text buffer.
      if (handler == null)
      {
         handler = new XMLContentHandler(this, baseHandler);
      }
      return handler;
   }

   public void releaseContentHandler()
   {
      // Dropping the handler means the next getContentHandler call builds a new one with an empty
      // buffer.
      super.releaseContentHandler();
      handler = null;
   }

   /**
    * Non-static inner class, so its methods write straight into the fields of the enclosing
    * InstalledService. parent refers to that same object.
    */
   public class XMLContentHandler implements PCSFHandler
   {
      protected String currentElementName;
      protected PCSFObject parent;
      protected PCSFSaxHandler baseHandler;
      /**
       * Collects element text across characters calls until endElement reads it.
       */
      protected StringBuffer sb;

      XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
      {
         parent = toParent;
         baseHandler = toBaseHandler;
         sb = new StringBuffer();
      }

      public void handleAttributes(
         String namespaceURI,
         String localName,
         String qLocalName,
         Attributes attr)
         throws SAXException
      {
            // Each flag makes the first occurrence of an attribute win, so a repeated name is
            // ignored. Matching uses getQName, so a prefixed name such as x:enabled does not
            // match.
            boolean isSetobjVersion = false;
            boolean isSetenabled = false;
            boolean isSetactivePassiveMode = false;
            boolean isSetserviceVersion = false;
            // A null attribute set leaves all four fields unchanged.
            if(attr != null)
            {
         int countAttributes = attr.getLength();
         String attrName;
         for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++ )
         {
         attrName = attr.getQName(attrIndex);
                  if(!isSetobjVersion &&
                   "objVersion".equals(attrName))
               {
                  isSetobjVersion = true;
                  objVersion = attr.getValue(attrIndex);
               }
                  if(!isSetenabled &&
                   "enabled".equals(attrName))
               {
                  isSetenabled = true;
                  // Boolean.valueOf gives true only for "true" in any letter case. Any other
                  // value, including an empty one, sets the flag to false.
                  enabled = Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();
               }
                  if(!isSetactivePassiveMode &&
                   "activePassiveMode".equals(attrName))
               {
                  isSetactivePassiveMode = true;
                  activePassiveMode = Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();
               }
                  if(!isSetserviceVersion &&
                   "serviceVersion".equals(attrName))
               {
                  isSetserviceVersion = true;
                  serviceVersion = attr.getValue(attrIndex);
               }
         }
         }
      }

      /**
       * Each of the four list element names creates a child, lets it read its own attributes,
       * appends it to the matching list and returns it. The list is created on first use. Any
       * other element, such as name, returns the owning object.
       */
      public Object handleElements(
         String namespaceURI,
         String localName,
         String qLocalName,
         Attributes attr)
            throws SAXException
      {
         String typeName = null; // for attr xsi:type that specifies extended object type
         Object retObject = parent;
         try {
            if("option".equals(localName))
            {
               // An xsi:type on the element picks the class to instantiate. When there is none,
               // the declared type is used.
               typeName = baseHandler.getObjectType(attr);

               // instantiate object
               Option aOption = null;
               if(option == null)
               {
                  option = new ArrayList();
               }
               if(typeName == null)
               {
                  typeName = "com.valmeto.pcsf.metadata.Option";
               }
               aOption = (Option) PCSFObject.createInstance(typeName);
               PCSFHandler handler = aOption.getContentHandler(baseHandler);
               // The child reads its attributes from the same start tag before it is added to the
               // list.
               handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
               option.add(aOption);
               retObject = aOption;
            }
            if("optionGroup".equals(localName))
            {
               typeName = baseHandler.getObjectType(attr);

               // instantiate object
               OptionGroup aOptionGroup = null;
               if(optionGroup == null)
               {
                  optionGroup = new ArrayList();
               }
               if(typeName == null)
               {
                  typeName = "com.valmeto.pcsf.metadata.OptionGroup";
               }
               aOptionGroup = (OptionGroup) PCSFObject.createInstance(typeName);
               PCSFHandler handler = aOptionGroup.getContentHandler(baseHandler);
               handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
               optionGroup.add(aOptionGroup);
               retObject = aOptionGroup;
            }
            if("process".equals(localName))
            {
               typeName = baseHandler.getObjectType(attr);

               // instantiate object
               Process aProcess = null;
               if(process == null)
               {
                  process = new ArrayList();
               }
               if(typeName == null)
               {
                  typeName = "com.valmeto.pcsf.metadata.Process";
               }
               aProcess = (Process) PCSFObject.createInstance(typeName);
               PCSFHandler handler = aProcess.getContentHandler(baseHandler);
               handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
               process.add(aProcess);
               retObject = aProcess;
            }
            if("serviceRef".equals(localName))
            {
               typeName = baseHandler.getObjectType(attr);

               // instantiate object
               ServiceRef aServiceRef = null;
               if(serviceRef == null)
               {
                  serviceRef = new ArrayList();
               }
               if(typeName == null)
               {
                  typeName = "com.valmeto.pcsf.metadata.ServiceRef";
               }
               aServiceRef = (ServiceRef) PCSFObject.createInstance(typeName);
               PCSFHandler handler = aServiceRef.getContentHandler(baseHandler);
               handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
               serviceRef.add(aServiceRef);
               retObject = aServiceRef;
            }
         } // try
         catch (Exception e) {
            // Any failure while creating or setting up a child is rethrown as a SAXException that
            // carries only the original message.
            throw new SAXException(e.getMessage());
         }
         return retObject;
      }

      public void characters(
         char[] ch,
         int offset,
         int len)
         throws SAXException
      {
         // SAX may deliver one text node in several chunks, so they are appended here and
         // assembled in endElement.
         sb.append(ch, offset, len);
      }

      public void endElement(
         String namespaceURI,
         String localName,
         String qLocalName)
         throws SAXException
      {
         // The buffer also holds whitespace between elements, such as the newline serialize writes
         // before <name>, and trimming keeps that out of name.
         String dataStr = sb.toString().trim();
         if("InstalledService".equals(localName))
         {
         }
         else if("name".equals(localName))
         {
            name = dataStr;
            // The buffer is emptied after name is stored, so later text starts fresh.
            sb.setLength(0);
         }
      }

   }

}
