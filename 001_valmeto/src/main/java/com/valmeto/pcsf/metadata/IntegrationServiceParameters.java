/*
 * An OptionGroup subtype with no fields of its own, told apart by its class name and class ID,
 * with its own clone entry points and XML form. serialize writes objVersion, name and the option
 * list under the xsi:type metadata:IntegrationServiceParameters. Parsing goes through a cached
 * XMLContentHandler inner class that fills objVersion, the option children and name. clone and
 * clones create a new instance and let OptionGroup.clones copy the state.
 */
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

public class IntegrationServiceParameters extends OptionGroup implements Clones, Cloneable
{
   /**
    * Handler cache for this class; releaseContentHandler calls the superclass version and then
    * clears this field.
    */
   protected PCSFHandler handler;

   
   public String getClassName()
   {
      return "IntegrationServiceParameters";
   }

   public String getClassNameSpace()
   {
      return "http://www.valmeto.com/pcsf/metadata";
   }

   public String getClassID()
   {
      return "http://www.valmeto.com/pcsf/metadata:IntegrationServiceParameters:1.0.1";
   }
   
   /**
    * Goes through clones(this) instead of Object.clone, so the copy is a new
    * IntegrationServiceParameters filled by the clones chain.
    */
   public Object clone()
   {
      return clones(this);
   }

   public Object clones(Object other)
   {
      // A fresh target is created here and passed to the two-argument form, which does the
      // copying.
      IntegrationServiceParameters clone = new IntegrationServiceParameters();
      return clones(clone, other);
   }
   
   public Object clones(Object clone, Object other)
   {
      // All copied state comes from OptionGroup, since this class adds no fields. The casts throw
      // ClassCastException if either argument is of another type.
      super.clones(clone, other);
      
      IntegrationServiceParameters to    = (IntegrationServiceParameters)clone;
      IntegrationServiceParameters from  = (IntegrationServiceParameters)other;

      return clone;
   }


   // xml serialization
   public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
   {
    xmlOutput.write("\n<");
      xmlOutput.write(elementName);
      if ( bAddNamespaces )
      {
         // write namespaces
         String nsString = PCSFUtils.getNamespacesString();
         xmlOutput.write(" " + nsString);
         // Clearing the flag keeps the namespace declarations on the outer element only, so each
         // nested option is written without them.
         bAddNamespaces = false;
      }
      xmlOutput.write(" xsi:type=\"metadata:IntegrationServiceParameters\" ");
      xmlOutput.write(" objVersion=");
      xmlOutput.write("\"");
      // A null objVersion still writes the attribute with an empty value.
      if(objVersion != null)
      {
         // escape any chars that might need coding
         String escapedobjVersion = PCSFUtils.escapeString(objVersion);
         xmlOutput.write(escapedobjVersion);
      }
      xmlOutput.write("\"");
      xmlOutput.write(">");

      // name is always written, so a null name becomes an empty <name></name>.
      xmlOutput.write("\n<name>");
      if(name != null)
      {
         // escape any chars that might need coding
         String escapedname = PCSFUtils.escapeString(name);
         xmlOutput.write(escapedname);
      }
      xmlOutput.write("</name>");
      // option is the only child list written, and a null or empty list adds nothing between name
      // and the end tag.
      if(this.option != null)
      {
         for(int i=0; i<this.option.size(); i++)
         {
            Option tempoption = (Option)this.option.get(i);
            tempoption.serialize("option", xmlOutput, bAddNamespaces);
         }
      }
      xmlOutput.write("\n</");
      xmlOutput.write(elementName);
      xmlOutput.write(">");
   }

   // Handles parsing the xml data
   public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
   {
      // Created on first use and reused, so the same handler and text buffer serve the whole parse
      // until releaseContentHandler.
      if (handler == null)
      {
         handler = new XMLContentHandler(this, baseHandler);
      }
      return handler;
   }

   public void releaseContentHandler()
   {
      super.releaseContentHandler();
      handler = null;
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

      public void handleAttributes(
         String namespaceURI,
         String localName,
         String qLocalName,
         Attributes attr)
         throws SAXException
      {
            boolean isSetobjVersion = false;
            // Only objVersion is read, and the first occurrence wins. Any other attribute is
            // ignored, and a null attribute set leaves objVersion unchanged.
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
         }
         }
      }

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
            // Only option elements create children. The list is created on first use, and any
            // other element, such as name, returns this object.
            if("option".equals(localName))
            {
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
               // An xsi:type on the element may name another class to instantiate in place of
               // Option.
               aOption = (Option) PCSFObject.createInstance(typeName);
               PCSFHandler handler = aOption.getContentHandler(baseHandler);
               handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
               option.add(aOption);
               retObject = aOption;
            }
         } // try
         catch (Exception e) {
            // Any failure while creating or setting up the option is rethrown as a SAXException
            // that keeps only the message.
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
         sb.append(ch, offset, len);
      }

      public void endElement(
         String namespaceURI,
         String localName,
         String qLocalName)
         throws SAXException
      {
         // Trimming drops the whitespace that sits between elements and lands in the same buffer.
         String dataStr = sb.toString().trim();
         if("IntegrationServiceParameters".equals(localName))
         {
         }
         else if("name".equals(localName))
         {
            // The buffer is emptied after name is stored, so later text starts fresh.
            name = dataStr;
            sb.setLength(0);
         }
      }

   }

}
