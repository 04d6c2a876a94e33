/*
 * Holds a message text used as a string filter value and moves it between objects, XML and copies.
 * Cloning, equality and hashing each call the inherited string-filter logic first and then add the
 * Message field. serialize writes one empty element whose attributes carry the inherited
 * objVersion, negated, regex and caseSensitive values plus Message. The inner XMLContentHandler
 * reads those same attributes back into the owning object. getContentHandler creates that handler
 * on first use and keeps it until releaseContentHandler clears it.
 */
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

public class MessageFilterValue extends StringFilterValue implements Clones, Cloneable {  
  
    /**
     * Message text, which may be null; the XML writer turns null into an empty attribute value, so
     * it reads back as an empty string, not null.
     */
    protected String Message;
    
    public MessageFilterValue() { }

    public void setMessage(String aMessage) {
        this.Message = aMessage;
    }  
    
    public String getMessage() {
        return this.Message;
    }  

    public String getClassName() {
        return "MessageFilterValue";
    }
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/logservice";
    }
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/logservice:MessageFilterValue:1.0.1";
    }

    /**
     * Goes through clones(Object), so a fresh instance is filled by the same field-copy chain that
     * every other copy uses.
     */
    public Object clone() {
       return clones(this);
    }

    public Object clones(Object other) {
       MessageFilterValue clone = new MessageFilterValue();
       return clones(clone, other);
    } 
    
    /**
     * Copies the inherited fields through the superclass first, then Message. Both arguments must
     * be MessageFilterValue, or the casts throw ClassCastException. Sharing the String reference
     * is enough because strings are immutable.
     */
    public Object clones(Object clone, Object other) {
       super.clones(clone, other);
 
       MessageFilterValue to = (MessageFilterValue)clone;
       MessageFilterValue from = (MessageFilterValue)other;
       
       to.Message = from.Message;
       
       return clone; 
    }

    public boolean equals(Object toObj) {
    	if (toObj == null) {
    		return false;
    	}
    	// Requires the exact same runtime class, so a subclass instance never equals a plain
    	// MessageFilterValue, even when every field matches.
    	if (!(this.getClass()).equals(toObj.getClass())) {
    		return false;
    	}
        MessageFilterValue other = (MessageFilterValue) toObj;
        boolean isEqual = super.equals(toObj)
               && ObjectUtility.equals(this.Message, other.Message);
        return isEqual;
    }

    /**
     * Adds the inherited hash and the Message hash, counting a null Message as 0. Objects that are
     * equal therefore get the same value, as long as the superclass hash agrees with its own
     * equals.
     */
    public int hashCode() {
        hash = 0;
        hash += super.hashCode();
        hash += (Message != null ? Message.hashCode() : 0);

        return hash;
    }
    private int hash;


    /**
     * Writes the start tag, the namespace string when asked, the xsi type and every attribute,
     * then closes the element at once with no content before the end tag. Only objVersion and
     * Message go through escapeString. The three flags are always written as the literal text true
     * or false.
     */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
    	xmlOutput.write("\n<");
    	xmlOutput.write(elementName);
        if(bAddNamespaces) {        	
        	String nsString = PCSFUtils.getNamespacesString();
        	xmlOutput.write(" " + nsString);        	
        	// Clearing the flag only affects this call, because this type writes no child elements
        	// that would receive it.
        	bAddNamespaces = false;        	
        }
        xmlOutput.write(" xsi:type=\"logservice:MessageFilterValue\" ");
        xmlOutput.write(" objVersion="); xmlOutput.write("\""); 
        if (objVersion != null) {
           String escapedobjVersion = PCSFUtils.escapeString(objVersion);
           xmlOutput.write(escapedobjVersion); 
        }        
        xmlOutput.write("\"");
              xmlOutput.write(" negated="); xmlOutput.write("\""); xmlOutput.write(Boolean.toString(negated)); xmlOutput.write("\"");
              xmlOutput.write(" regex="); xmlOutput.write("\""); xmlOutput.write(Boolean.toString(regex)); xmlOutput.write("\"");
              xmlOutput.write(" caseSensitive="); xmlOutput.write("\""); xmlOutput.write(Boolean.toString(caseSensitive)); xmlOutput.write("\"");
                            xmlOutput.write(" Message="); xmlOutput.write("\"");
                  if (Message != null) {
                      String escapedMessage = PCSFUtils.escapeString(Message);
                      xmlOutput.write(escapedMessage); 
                  }        
                        xmlOutput.write("\">");

       
       xmlOutput.write("\n</");
       xmlOutput.write(elementName); 
       xmlOutput.write(">");
        
    }
    
    protected PCSFHandler handler;
    /**
     * Creates the handler on first use and returns that same handler on later calls, until
     * releaseContentHandler sets it back to null.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        if (handler == null) {
            handler = new XMLContentHandler ( this, baseHandler);
        }
        return handler;
    }
    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;
    }

    /**
     * This is a non-static inner class, so it writes parsed values straight into the enclosing
     * object's fields.
     */
    public class XMLContentHandler implements PCSFHandler {
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler ) {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }
      
        /**
         * Matches attributes by qualified name, so a prefixed name does not match. The isSet flags
         * make the first occurrence of each name win. Boolean.valueOf gives true only for the text
         * true in any letter case, so a value such as yes sets false. An attribute that is absent
         * leaves its field unchanged.
         */
        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
            
            boolean isSetobjVersion = false;
                  boolean isSetnegated = false;
                  boolean isSetregex = false;
                  boolean isSetcaseSensitive = false;
                        boolean isSetMessage = false;
                                     
            
            if (attr != null) {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; ++attrIndex) {
                    String attrName = attr.getQName(attrIndex);
                    
                    if (!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                   
                     } else 
                          if (!isSetnegated && "negated".equals(attrName)) {
                            isSetnegated = true;
                            negated = Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();
                          } else 
                          		if (!isSetregex && "regex".equals(attrName)) {
                                  isSetregex = true;
                                  regex = Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();
                          	  } else 
                          	  		if (!isSetcaseSensitive && "caseSensitive".equals(attrName)) {
                                      isSetcaseSensitive = true;
                                      caseSensitive = Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();
                              	  } else 
                                    
                      if (!isSetMessage && "Message".equals(attrName)) {
                          isSetMessage = true;
                          Message = attr.getValue(attrIndex);
                      }                                     
                }
            }
           
                 }
                 
        /**
         * Returns the owning object for every child element, since this type defines no nested
         * content.
         */
        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
            String typeName = null;
            Object retObject = parent;
            
            
            
            return retObject;        
        }
            
        /**
         * Appends each chunk, because SAX may split one text run across several calls.
         */
        public void characters(char[] ch, int offset, int len) throws SAXException {
            sb.append(ch, offset, len);
        }

        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
            String curString = sb.toString();
            curString.trim();
            if ("MessageFilterValue".equals(localName)) { 
            }
        }
    }

}
