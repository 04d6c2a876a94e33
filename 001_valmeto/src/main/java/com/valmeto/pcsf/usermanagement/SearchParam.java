/*
 * Holds a regex string, a list of type strings and an integer count, and converts them to XML and
 * back through serialize and the inner SAX handler. serialize emits one searchType element per
 * list entry, and the handler appends each parsed searchType to the list, so the entries
 * round-trip in order. The field initializer and setSearchTypes keep the list non-null, which the
 * binary serializer depends on when it reads the list's size. A parse runs through
 * getContentHandler, the handler callbacks and releaseContentHandler, which also releases the
 * handlers of any PCSFObject entries in the list.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SearchParam extends PCSFObject implements Clones, Cloneable {

    protected String    searchRegex;
    /**
     * Starts as an empty list, so a fresh object never holds null here; getSearchTypes returns
     * this list itself, so callers that modify it change this object.
     */
    protected List      searchType = new ArrayList(1);
    /**
     * Defaults to 0, which is also what an object keeps if no searchCount element is parsed.
     */
    protected int       searchCount;

    //    Transient Fields

    protected PCSFHandler  handler;
	private   int          hash;
	
	//    Setters

    public void setSearchRegex(String aSearchRegex) {
        searchRegex = aSearchRegex;
    }
	    
	public void setSearchTypes(List aSearchType) {
        // null is replaced by a new empty list; a non-null list is stored by reference, so later
        // changes the caller makes show through.
        searchType = aSearchType == null ? new ArrayList(1) : aSearchType;
    }
	    
	public void setSearchCount(int aSearchCount) {
        searchCount = aSearchCount;
    }
	    
	//    Getters
    public String getSearchRegex() {
        return searchRegex;
    }
    public List getSearchTypes() {
        return searchType;
    }
    public int getSearchCount() {
        return searchCount;
    }
	//    Class Information

    public String getClassName() {
        return "SearchParam";
    }


    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/usermanagement";
    }


    public String getClassID() {
        return "http://www.valmeto.com/pcsf/usermanagement:SearchParam:1.0.1";
    }
    
    public Object clone() {
        return clones(this);
    }
    
	//    Interface Clones
   
    public Object clones(Object other) {
        SearchParam clone = new SearchParam();
        return clones(clone, other);
    }
    
    public Object clones(Object clone, Object other) {
        // Copies inherited state first, then the fields; the list is rebuilt as a new ArrayList,
        // so adding to or removing from the copy leaves the source alone. Entries that implement
        // Clones are replaced by their own clones, while other entries such as strings are shared.
        // If the source list is null the copy keeps the empty list it was constructed with.
        super.clones(clone, other);    
        SearchParam to = (SearchParam)clone;
        SearchParam from = (SearchParam)other;
                to.searchRegex = from.searchRegex; 
                
                if (from.searchType != null) {
                    to.searchType = new ArrayList(from.searchType);
                    for (int i = 0; i < to.searchType.size(); i++) {
                        Object obj = to.searchType.get(i);
                        if (obj instanceof Clones) {
                            to.searchType.set(i, ((Clones)obj).clones(obj)); 
                        }
                    }
                }
                
                to.searchCount = from.searchCount;
                
        return clone;
    }
    
	//    Override Core Methods

	
    public boolean equals(Object toObj) {
        if (toObj == null) { return false;}
        // An exact class match is required, so a subclass instance never equals a SearchParam even
        // with the same field values.
        if (!this.getClass().equals(toObj.getClass())) { return false;}
        boolean isEqual = true;
        SearchParam other = (SearchParam)toObj;
                isEqual = isEqual && super.equals(toObj);
                isEqual = isEqual && ObjectUtility.equals(this.searchRegex, other.searchRegex);

                // Lists are compared with ListUtility.equals, and searchCount is compared by
                // value.
                isEqual = isEqual && ListUtility.equals(this.searchType, other.searchType);
                
                isEqual = isEqual && this.searchCount == other.searchCount;
                
        return isEqual;
    }

    public int hashCode() {
        hash = 0;
        // Adds the superclass hash, the regex and list hashes (null counting as 0) and the Integer
        // hash of searchCount, which equals the count itself; for example a count of 5 adds 5. The
        // sum wraps on int overflow.
        hash += super.hashCode();
        hash += searchRegex != null ? searchRegex.hashCode() : 0;		
        hash += searchType != null ? searchType.hashCode() : 0;		
        hash += new Integer(searchCount).hashCode();		
        return hash;
    }


    public void serialize(
        String      elementName, 
        Writer      xmlOutput,
        boolean     bAddNamespaces) throws IOException {

        // handle element tag
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        
        // write all namespaces - only for the root element
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }
        
        // write the type
        xmlOutput.write(" xsi:type=\"usermanagement:SearchParam\" ");
        // write version number
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        // handle element data
        xmlOutput.write(">");
                // Written in this order: searchRegex, then one searchType element per list entry
                // in list order, then searchCount; a null regex or null entry gives an empty
                // element.
                xmlOutput.write("\n<searchRegex>");
    
                if (searchRegex != null) {
                    String escapedsearchRegex = PCSFUtils.escapeString(searchRegex);
                    xmlOutput.write(escapedsearchRegex);
                }
                xmlOutput.write("</searchRegex>");
                if (searchType != null) {
                    for (int i = 0; i < searchType.size(); i++) {
                        // Each entry is cast to String, so a list holding any other type throws
                        // ClassCastException here.
                        String tempsearchType = (String)searchType.get(i);
                        xmlOutput.write("\n<searchType>");
                        if (tempsearchType != null) {
                            xmlOutput.write(PCSFUtils.escapeString(tempsearchType));
                        }
                        xmlOutput.write("</searchType>");
                    }
                }
                xmlOutput.write("\n<searchCount>");
    
                // searchCount is always written as a decimal number, so
                // <searchCount>0</searchCount> appears even for the default.
                xmlOutput.write(Integer.toString(searchCount));
                xmlOutput.write("</searchCount>");

        // handle element end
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
        // Besides clearing its own handler, walks the list and releases the handler of each entry
        // that is a PCSFObject; string entries are skipped.
        handler = null;
         // release resources
            for (int i = 0; searchType != null && i < searchType.size(); i++) {
                 Object obj = searchType.get(i);
                 if (obj != null && obj instanceof PCSFObject) {
                     ((PCSFObject)obj).releaseContentHandler();
                 }
            }
            
    }


    //    XMLContentHandler (for SAX Parsing execution)
    public class XMLContentHandler  implements PCSFHandler {
        protected String            currentElementName;
        protected PCSFObject        parent;
        protected PCSFSaxHandler    baseHandler;
        protected StringBuffer      sb; 
    
        XMLContentHandler(
                    PCSFObject toParent,
                    PCSFSaxHandler toBaseHandler) {
            this.parent        = toParent;
            this.baseHandler   = toBaseHandler;       
            this.sb            = new StringBuffer();      
        }
        
        public void  handleAttributes(
             String     namespaceURI, 
             String     localName, 
             String     qLocalName, 
             Attributes attr
             ) throws SAXException {     
             
             // Takes the value of the first attribute whose qualified name is objVersion and
             // ignores the rest; with a null or empty attribute list objVersion keeps its previous
             // value.
             boolean isSetobjVersion = false;
            if (attr != null) {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);
                    // capture the objVersion attribute
                    if (!isSetobjVersion && "objVersion".equals(attrName) ) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    } 
                } 
            }   
                  
        }

        public Object handleElements(
            String  namespaceURI, 
            String  localName, 
            String  qLocalName, 
            Attributes attr
            ) throws SAXException {
                String typeName = null;
        		// All fields are strings or an int, so the owning object is returned for every
        		// child element and no nested object is created.
        		Object retObject = parent;
				
				
                    return retObject;    
               
        }
        
        
        
        
        public void characters(
                char[] ch, 
                int offset, 
                int len
            ) throws SAXException {
                
                // SAX may deliver one element's text in several chunks, so chunks are appended
                // rather than assigned.
                sb.append(ch, offset, len); 
        }

        public void endElement(
            String namespaceURI, 
            String localName, 
            String qLocalName) throws SAXException  
        {
            // Whitespace between elements also lands in the buffer, and the trim removes it before
            // the value is stored.
            String dataStr = sb.toString().trim(); 
            
                    if ("SearchParam".equals(localName)) {
                        return;
                    }
                    // handle primitive fields
                    if ("searchRegex".equals(localName)) {
                        searchRegex = dataStr;
                        sb.setLength(0);
                    }
                    
                    
                    // Each searchType end tag appends, so
                    // <searchType>A</searchType><searchType>B</searchType> adds A then B after any
                    // entries the list already holds.
                    if ("searchType".equals(localName)) {
                        if (searchType == null) {
                            searchType = new ArrayList();
                        }
                        searchType.add(dataStr);
                        sb.setLength(0);
                    }
                    
                    
                    if ("searchCount".equals(localName)) {
                        // Integer.parseInt throws NumberFormatException for an empty or
                        // non-numeric value such as <searchCount></searchCount>, and this method
                        // does not convert it to SAXException.
                        searchCount = Integer.parseInt(dataStr);
                        sb.setLength(0);
                    }
                    
                     
        
        }
   
    }
    
}
