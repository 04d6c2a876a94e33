/*
 * Carries a list of filter values for a purge-log request and converts it to and from XML and
 * copies. The list is this object's only own state: clones deep-copies it entry by entry, equals
 * and hashCode cover it, and serialize writes each entry as a nested filterValue element. The
 * inner XMLContentHandler builds entries back from those elements by their declared type.
 * releaseContentHandler drops this object's handler and then the handler of every listed entry.
 */
package com.valmeto.pcsf.logservice;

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

public class PurgeLogRequestParameter extends PCSFObject implements Clones, Cloneable {  
  
	/**
	 * An untyped list that serialize expects to hold FilterValue objects, since it casts each
	 * entry. It starts with capacity 1, and the setter never stores null.
	 */
	protected List filterValue = new ArrayList(1);
    
    public PurgeLogRequestParameter() { }

    public void setFilterValues(List aFilterValue) {    		
    		// A null argument becomes a new empty list. Otherwise the caller's list itself is
    		// stored, so later changes to that list show up here.
    		this.filterValue = aFilterValue == null ? new ArrayList(1) : aFilterValue;
    }  
    
    public List getFilterValues() {
        // Returns the live list, not a copy, so changes made through it alter this object.
        return this.filterValue;
    }  

    public String getClassName() {
        return "PurgeLogRequestParameter";
    }
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/logservice";
    }
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/logservice:PurgeLogRequestParameter:1.0.1";
    }

    public Object clone() {
       return clones(this);
    }

    public Object clones(Object other) {
       PurgeLogRequestParameter clone = new PurgeLogRequestParameter();
       return clones(clone, other);
    } 
    
    public Object clones(Object clone, Object other) {
       super.clones(clone, other);
 
       PurgeLogRequestParameter to = (PurgeLogRequestParameter)clone;
       PurgeLogRequestParameter from = (PurgeLogRequestParameter)other;
       
       // When the source list is null, the target keeps the list it already has, which is empty
       // for an object just made by clones(Object).
       if (from.filterValue == null) {
       } else {
           // Copies the list, then replaces each entry that implements Clones with its own copy.
           // Entries without Clones stay shared between the source and the copy.
           to.filterValue = new ArrayList(from.filterValue);
           for (int i = 0; i < to.filterValue.size(); i++) {
           		Object obj = to.filterValue.get(i); 
           		if (obj instanceof Clones ) {
           			to.filterValue.set(i, ((Clones)obj).clones(obj));
           		}
           }
       }
       
       return clone; 
    }

    public boolean equals(Object toObj) {
    	if (toObj == null) {
    		return false;
    	}
    	if (!(this.getClass()).equals(toObj.getClass())) {
    		return false;
    	}
        PurgeLogRequestParameter other = (PurgeLogRequestParameter) toObj;
        boolean isEqual = super.equals(toObj)
               && ListUtility.equals(this.filterValue, other.filterValue);
        return isEqual;
    }

    public int hashCode() {
        hash = 0;
        hash += super.hashCode();
        // Uses the list's own hash, which depends on each entry's hashCode and on their order.
        hash += (filterValue != null ? filterValue.hashCode() : 0);

        return hash;
    }
    private int hash;


    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
    	xmlOutput.write("\n<");
    	xmlOutput.write(elementName);
        if(bAddNamespaces) {        	
        	String nsString = PCSFUtils.getNamespacesString();
        	xmlOutput.write(" " + nsString);        	
        	bAddNamespaces = false;        	
        }
        xmlOutput.write(" xsi:type=\"logservice:PurgeLogRequestParameter\" ");
        xmlOutput.write(" objVersion="); xmlOutput.write("\""); 
        if (objVersion != null) {
           String escapedobjVersion = PCSFUtils.escapeString(objVersion);
           xmlOutput.write(escapedobjVersion); 
        }        
        xmlOutput.write("\"");
              
                        // The start tag is closed before the children, because the filter values
                        // are written as nested elements inside it.
                        xmlOutput.write(">");

       
       if (filterValue != null) {
           for (int i = 0; i < filterValue.size(); i++) {
               FilterValue tempfilterValue= (FilterValue) filterValue.get(i);       
               // bAddNamespaces was cleared above if it was set, so namespace declarations appear
               // only on this outer element and not on each child.
               tempfilterValue.serialize("filterValue", xmlOutput, bAddNamespaces);
           }
       }
        
                
       xmlOutput.write("\n</");
       xmlOutput.write(elementName); 
       xmlOutput.write(">");
        
    }
    
    protected PCSFHandler handler;
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        if (handler == null) {
            handler = new XMLContentHandler ( this, baseHandler);
        }
        return handler;
    }
    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;

        // Also releases each entry's handler, so a later parse into any child starts with a fresh
        // handler.
        for (int i = 0; filterValue != null && i < filterValue.size(); i++) {
           Object obj = filterValue.get(i);
           if (obj != null && obj instanceof PCSFObject) {
              ((PCSFObject)obj).releaseContentHandler();
           }
        }
    }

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
      
        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
            
            boolean isSetobjVersion = false;
                                     
            
            if (attr != null) {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; ++attrIndex) {
                    String attrName = attr.getQName(attrIndex);
                    
                    if (!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                   
                     }
                                    
                }
            }
           
                 }
                 
        /**
         * For a filterValue element, the type name comes from baseHandler.getObjectType, and the
         * base FilterValue class is used when that returns null. The new object's own handler
         * takes the element's attributes at once, so a bad attribute such as a non-numeric pid
         * fails here. The entry is appended and returned in place of the parent. Any other element
         * name returns the parent unchanged.
         */
        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
            String typeName = null;
            Object retObject = parent;
            try {
                if ("filterValue".equals(localName)) {
                    typeName = baseHandler.getObjectType(attr);
                    FilterValue aFilterValue = null;
                    
                    // Recreates the list if the field is null, so a parsed entry always has a list
                    // to join.
                    if (filterValue == null) {
                        filterValue = new ArrayList();
                    }
                    
                   if (typeName == null) {    
                       
                     typeName = "com.valmeto.pcsf.logservice.FilterValue";
                                                
                   }
                    aFilterValue = (FilterValue) PCSFObject.createInstance (typeName);              
                    
                    PCSFHandler handler = aFilterValue.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    filterValue.add(aFilterValue);
                    retObject = aFilterValue;   

                }
                
                              
            } catch (Exception e) {
                    // Every failure, including an unknown class name or a NumberFormatException
                    // from a child's attributes, is rethrown as a SAXException carrying only the
                    // original message.
                    throw new SAXException (e.getMessage());
            }   
            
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
            if ("PurgeLogRequestParameter".equals(localName)) { 
            }
        }
    }

}
