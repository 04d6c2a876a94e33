/*
 * Wraps a single double as a PCSF object that can be cloned, compared, hashed, written as XML and
 * filled back in from SAX events. serialize puts the type, objVersion and value into attributes of
 * an empty element. The nested XMLContentHandler parses those attributes back into the enclosing
 * object. The handler is created on the first getContentHandler call and reused until
 * releaseContentHandler drops it.
 */
package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The Class PCSFDouble specifies a double value.
 */
public class PCSFDouble extends PCSFObject implements Clones, Cloneable
{

   protected double value = 0;
  protected PCSFHandler handler;
  /**
   * Scratch field that each hashCode call overwrites.
   */
  private int hash;
  public void setValue(double aValue)
   {
      value = aValue;
   }

   public double getValue()
   {
      return value;
   }



   public String getClassName() {
      return "PCSFDouble";
   }
   
   public String getClassNameSpace() {
      return "http://www.valmeto.com/pcsf/common";
   }
   
   public String getClassID() {
      return "http://www.valmeto.com/pcsf/common:PCSFDouble:1.0.1";
   }

   public Object clone() {
      return clones(this);
   }
   
   public Object clones(Object other) {
      PCSFDouble  clone = new PCSFDouble ();

      return clones(clone, other);
     
   } 
   
   public Object clones(Object clone, Object other) {
       super.clones(clone, other);
       PCSFDouble to = (PCSFDouble) clone;
       PCSFDouble from = (PCSFDouble) other;
              
      
        to.value = from.value;
      
      
        return clone;
   }
 

    public boolean equals(Object toObj) {
        PCSFDouble other = null;

        if (toObj == null) {
            return false;
        }
        if (this.getClass().equals(toObj.getClass()) == false)
        {
            return false;
        }

        other = (PCSFDouble) toObj;

        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // keeps equals consistent with Double.hashCode.
        boolean isEqual = super.equals(toObj) && Double.compare(value, other.value) == 0 ;
       


        return isEqual;
    }

    /**
     * Adds the base class hash to Double's hash of the value, which mixes the upper and lower 32
     * bits of its IEEE 754 bit pattern.
     */
    public int hashCode() {
      hash      = 0;
      hash += super.hashCode();

        hash += new Double (value).hashCode();


        return hash;
    }
    
    /**
     * Output has the form \n<name xsi:type="common:PCSFDouble"  objVersion=""
     * value="1.0E10">\n</name>. Double.toString gives text that Double.parseDouble in the handler
     * reads back to the same value.
     */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
            throws IOException {
        
        //Write the opening tag
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);

        // add the namespaces and schema locations
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();    
                  xmlOutput.write(" " + nsString);  
            bAddNamespaces=false;
        }
        
        //Write the type information            
        xmlOutput.write(" xsi:type=\"common:PCSFDouble\" ");

        //Handle attributes
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion != null)
        {
          String escapedobjVersion = PCSFUtils.escapeString(objVersion);
          xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" value=");
        xmlOutput.write("\"");
        xmlOutput.write(Double.toString(value));
        xmlOutput.write("\"");
        
        xmlOutput.write(">");
       
        //Close the tag
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }
    
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        
      if (handler == null) {
                handler = new XMLContentHandler(this, baseHandler);
            }
            return handler;
    }
    
    public void releaseContentHandler() {
      super.releaseContentHandler();
      
      handler = null;
    
    }
    
    /**
     * Being an inner class, it sets value and objVersion on the enclosing PCSFDouble. parent is
     * the object it was created for.
     */
    public class XMLContentHandler implements PCSFHandler {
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
      
      
      public void handleAttributes(String namespaceURI, String localName,
          String qLocalName, Attributes attr)
      throws SAXException
      {
        // Only the first objVersion and the first value attribute take effect; later duplicates
        // are skipped.
        boolean isSetobjVersion = false;
        boolean isSetvalue = false;
        
        if (attr != null)
        {

          int countAttributes = attr.getLength();
          
          for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
          {
              String attrName = attr.getQName(attrIndex);
            
              // object and base attributes 
              if (!isSetobjVersion && "objVersion".equals(attrName)) {
                isSetobjVersion = true;
                objVersion = attr.getValue(attrIndex);
              
              }

              else if (!isSetvalue && "value".equals(attrName))
              {
                isSetvalue = true;
                // Double.parseDouble throws NumberFormatException for text that is not a number.
                // It accepts forms such as "NaN", "Infinity" and "1.5E3", and ignores surrounding
                // whitespace.
                value = Double.parseDouble(attr.getValue(attrIndex));
              }
              
            
            
          }
        }
      }
     
      /**
       * Returns the owning object for any reported element, so parsing never moves into a child
       * object.
       */
      public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr)
        throws SAXException
      {
     
        String typeName = null;
          
        Object retObject = parent;
        
        
        return retObject;
      }
      

      /**
       * Character data is collected in sb, while the value itself is set from the attribute.
       */
      public void characters(char[] ch, int offset, int len) throws SAXException {
        
        // append only
        sb.append(ch, offset, len);
      }
      
      public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException
      {
       
          sb.toString().trim();
          
          
          if ("PCSFDouble".equals(localName)) {
            return;
          }

      }
      
    }



}
