/*
 * Holds a process id used as a filter value and moves it between objects, XML and copies. Cloning,
 * equality and hashing each call the inherited filter logic first and then add pid. serialize
 * writes one empty element whose attributes carry objVersion, negated and pid. The inner
 * XMLContentHandler parses those attributes back into the owning object. getContentHandler creates
 * that handler on first use and keeps it until releaseContentHandler clears it.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ProcessFilterValue extends FilterValue implements Clones, Cloneable {  
  
    /**
     * Process id matched by this filter; it is 0 until set or parsed.
     */
    protected int pid;
    
    public ProcessFilterValue() { }

    public void setPid(int aPid) {
        this.pid = aPid;
    }  
    
    public int getPid() {
        return this.pid;
    }  

    public String getClassName() {
        return "ProcessFilterValue";
    }
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/logservice";
    }
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/logservice:ProcessFilterValue:1.0.1";
    }

    public Object clone() {
       return clones(this);
    }

    public Object clones(Object other) {
       ProcessFilterValue clone = new ProcessFilterValue();
       return clones(clone, other);
    } 
    
    /**
     * Copies the inherited fields through the superclass, then pid. Both arguments must be
     * ProcessFilterValue, or the casts throw ClassCastException.
     */
    public Object clones(Object clone, Object other) {
       super.clones(clone, other);
 
       ProcessFilterValue to = (ProcessFilterValue)clone;
       ProcessFilterValue from = (ProcessFilterValue)other;
       
       to.pid = from.pid;
       
       return clone; 
    }

    public boolean equals(Object toObj) {
    	if (toObj == null) {
    		return false;
    	}
    	// Requires the exact same runtime class, so a subclass instance never equals a plain
    	// ProcessFilterValue.
    	if (!(this.getClass()).equals(toObj.getClass())) {
    		return false;
    	}
        ProcessFilterValue other = (ProcessFilterValue) toObj;
        boolean isEqual = super.equals(toObj)
               && (this.pid == other.pid);
        return isEqual;
    }

    public int hashCode() {
        hash = 0;
        hash += super.hashCode();
        // Integer.hashCode returns the value itself, so pid 42 adds exactly 42 to the inherited
        // hash.
        hash += new Integer(pid).hashCode();

        return hash;
    }
    private int hash;


    /**
     * Writes objVersion escaped and negated and pid as plain text, so pid 42 becomes the attribute
     * value 42. The element is then closed with no content.
     */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
    	xmlOutput.write("\n<");
    	xmlOutput.write(elementName);
        if(bAddNamespaces) {        	
        	String nsString = PCSFUtils.getNamespacesString();
        	xmlOutput.write(" " + nsString);        	
        	bAddNamespaces = false;        	
        }
        xmlOutput.write(" xsi:type=\"logservice:ProcessFilterValue\" ");
        xmlOutput.write(" objVersion="); xmlOutput.write("\""); 
        if (objVersion != null) {
           String escapedobjVersion = PCSFUtils.escapeString(objVersion);
           xmlOutput.write(escapedobjVersion); 
        }        
        xmlOutput.write("\"");
              xmlOutput.write(" negated="); xmlOutput.write("\""); xmlOutput.write(Boolean.toString(negated)); xmlOutput.write("\"");
                    xmlOutput.write(" pid="); xmlOutput.write("\""); xmlOutput.write(Integer.toString(pid)); xmlOutput.write("\"");
                             
                        xmlOutput.write(">");

       
       xmlOutput.write("\n</");
       xmlOutput.write(elementName); 
       xmlOutput.write(">");
        
    }
    
    protected PCSFHandler handler;
    /**
     * Creates the handler on first use and reuses it until releaseContentHandler drops it.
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
     * A non-static inner class, so it assigns objVersion, negated and pid directly on the
     * enclosing object.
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
         * The first occurrence of each qualified name wins, and names that are absent leave their
         * fields unchanged. negated is true only for the text true in any letter case.
         * Integer.parseInt throws NumberFormatException for a pid such as 12a or an empty value,
         * and that unchecked exception leaves this method unwrapped.
         */
        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
            
            boolean isSetobjVersion = false;
                  boolean isSetnegated = false;
                        boolean isSetpid = false;
                                     
            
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
                                    
                      if (!isSetpid && "pid".equals(attrName)) {
                          isSetpid = true;
                          pid = Integer.parseInt(attr.getValue(attrIndex));
                      }                                     
                }
            }
           
                 }
                 
        /**
         * Returns the owning object for every child element, since this type has no nested
         * content.
         */
        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
            String typeName = null;
            Object retObject = parent;
            
            
            
            return retObject;        
        }
            
        /**
         * Appends each chunk, because SAX may deliver one text run in several calls.
         */
        public void characters(char[] ch, int offset, int len) throws SAXException {
            sb.append(ch, offset, len);
        }

        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
            String curString = sb.toString();
            curString.trim();
            if ("ProcessFilterValue".equals(localName)) { 
            }
        }
    }

}
