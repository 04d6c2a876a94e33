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

/**
* User Management Group node Object
**/

public class UMGroupNode extends UMIdKey implements Clones,Cloneable  { 
    protected ProviderIdObject providerId;
    /**
     * Starts as an empty list so loops over the parents work on a new node; only code that assigns
     * the field directly can make it null.
     */
    protected List parentNode = new ArrayList(1);
    protected PCSFHandler handler;
    /** The hash variable */
	private int hash;

    public void setProviderId(ProviderIdObject aProviderId ) {
        providerId = aProviderId;
    }
    
     
    public void setParentNodes( List aParentNode ) {
        // Null becomes a fresh empty list, so a null is never stored through this setter. A
        // non-null list is stored as given, so later changes made through the caller's reference
        // show up here.
        parentNode = (aParentNode == null) ? new ArrayList(1) : aParentNode;
    }
    
        
    public ProviderIdObject getProviderId() { return providerId; }
    
    public List getParentNodes() { return parentNode; }
    
    public String getClassName() {
        return "UMGroupNode";    
    }
    
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/usermanagement";    
    }
    
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/usermanagement:UMGroupNode:1.0.1";    
    }
    
    
    /** Redefined clone() method used for duplicating objects
     * Make a copy of this object using clone(Object) method.
     * @return New copied object
     */
    public Object clone() {
    	// The copy is always a UMGroupNode, whatever the runtime class of this object, because
    	// clones(Object) constructs that class.
    	return clones(this);
    }
    
    
    /** Redefined clone(Object) for Clones interface
     * Create a new object. Copy all the properties from <code>obj</code>
     * to the newly created object.
     * @param obj Object from which the properties are to be copied from
     * @return An <code>UMGroupNode</code> object with all the properties copied
     * from <code>obj</code>
     */
    public Object clones(Object obj) {
    	Object clone = new UMGroupNode();
    	return clones(clone, obj);
    }
    
    
    /** Redefined clone(Object) for Clones interface
     * Create a new object. Copy all the properties from <code>obj</code>
     * to the newly created object.
     * @param clone Object to which the properties are to be copied
     * @param obj Object from which the properties are to be copied
     * @return An <code>UMGroupNode</code> object with all the properties copied
     * from <code>obj</code>
     */
    public Object clones(Object clone, Object obj) {
        // Name and nameSpace are copied first by UMIdKey.clones; only the group-specific fields
        // are handled below.
        super.clones(clone, obj);
    	UMGroupNode to = (UMGroupNode)clone; 
        UMGroupNode from = (UMGroupNode)obj; 
          
        // The provider id is cloned, so the copy and the source never share that object.
        to.providerId = (ProviderIdObject) (from.providerId == null ? null : from.providerId.clone());
    		
        if (from.parentNode != null) {
			// A new list, so adding or removing parents on the copy leaves the source alone.
			// Entries that implement Clones are replaced by their own copies; other entries stay
			// shared.
			to.parentNode = new ArrayList(from.parentNode);
			for (int i = 0; i < to.parentNode.size(); i++) {
				Object dataObj = to.parentNode.get(i);
				if (dataObj instanceof Clones) {
					to.parentNode.set(i, ((Clones) dataObj).clones(dataObj));
				}
			}
		}

    	return clone;
    }
    
        
    /** The equals methods applied on an <code>UMGroupNode</code> type object.
     * @param toObj The object to be compared with
     * @return if the <code>toObj</code> is of type <code>UMGroupNode</code>
     * and has all the properties same as the current object,
     * return <code>true</code>,otherwise return <code>false</code>
     */
    public boolean equals(Object toObj) {
        if (toObj == null)
            return false;
        // Classes must match exactly, so a subclass instance never equals a plain UMGroupNode even
        // with equal fields.
        if (!(this.getClass().equals(toObj.getClass())))
            return false;
        
        UMGroupNode other = (UMGroupNode)toObj;
        boolean isEqual = super.equals(toObj) 
          
        && ObjectUtility.equals(providerId, other.providerId) 
          
        && ListUtility.equals(parentNode, other.parentNode) 
          
        ;     
        return isEqual;
    }
    
    
    /** Generates a hash code based on the properties of the object
     * @return <code>int</code> The hash code based on the properties of the object
     */
    public int hashCode() {
        // The hash is recomputed on every call; the field only keeps the last result. Each field
        // adds its hash and a null field adds 0.
        hash = 0;
        
        hash += super.hashCode();
                
        
        hash += (providerId !=null ? providerId.hashCode() : 0);
        
       
        // List.hashCode calls hashCode on every entry, so hashing walks each parent node and, in
        // turn, that node's own parents.
        hash += (parentNode !=null ? parentNode.hashCode() : 0);
        
          
        
        return hash;    
    }
    
    /** Serialize the current object into XML output
     * @param sTagName The tag name of the object
     * @param xmlOutput Writer into which the XML output is to written into
     * @param bAddNamespaces true if name space information is to be added to the output
     * @exception IOException on IO error 
    **/
    public void serialize(String sTagName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
        //Open tag
    	xmlOutput.write("\n<");
    	xmlOutput.write(sTagName);
    	
        if( bAddNamespaces ) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write( " " + nsString );
            // Namespace declarations go on the outermost element only; false is passed on to the
            // provider id and the parent nodes.
            bAddNamespaces = false; // No need to insert namespace for child elements
        }
    	xmlOutput.write(" xsi:type=\"usermanagement:UMGroupNode\" "); 
        // Check if version property is not null
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        // The objVersion attribute is always written. A null version gives objVersion="", which
        // reads back as an empty string, not null.
        if( objVersion!=null ) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
        	
    	xmlOutput.write(">");
        
        
    	xmlOutput.write("\n<name>");
    	// A null name writes an empty element, and parsing that element sets the name to "" rather
    	// than null.
    	if( name!=null ) {
    		String escapedname = PCSFUtils.escapeString(name);
			xmlOutput.write(escapedname);
    	}
    	xmlOutput.write("</name>");
        
        
    	xmlOutput.write("\n<nameSpace>");
    	if( nameSpace!=null ) {
    		String escapednameSpace = PCSFUtils.escapeString(nameSpace);
			xmlOutput.write(escapednameSpace);
    	}
    	xmlOutput.write("</nameSpace>");
         
         
        if(providerId != null) 
            providerId.serialize("providerId", xmlOutput, bAddNamespaces);
       
        
       
        
        if(parentNode != null) {
		    for(int i=0; i < parentNode.size(); i++) {
			    // Every entry must be a non-null UMGroupNode; anything else fails here with a
			    // runtime exception.
			    UMGroupNode tempparentNode = (UMGroupNode) parentNode.get(i);
			    tempparentNode.serialize("parentNode", xmlOutput, bAddNamespaces);
		   }
        }
        
            	// Close tag
    	xmlOutput.write("\n</");
    	xmlOutput.write(sTagName);
    	xmlOutput.write(">");
    }
     
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
	    // Created once and reused until releaseContentHandler; a later call keeps the baseHandler
	    // from the first call.
	    if( handler==null ) {
	        handler = new XMLContentHandler(this, baseHandler);
	    }
	    return handler;
    }
    /**
     * Release content handler for the xml parsing
     * Deletes the content handler created for handling the xml character data.
     * This must to done once the parsing of content by the content handler is over.
     * @see PCSFObject#releaseContentHandler()
     */    
    public void releaseContentHandler() {
        super.releaseContentHandler();
        // Clears this node's handler and the handlers of its provider id and parents, so the next
        // parse starts with fresh handlers.
        handler = null;
        if (providerId!=null) {
            providerId.releaseContentHandler();
        }
        for (int i = 0; parentNode!=null && i < parentNode.size(); i++) {
            Object obj = (Object) parentNode.get(i);
            if (obj != null && obj instanceof PCSFObject) {
                ((PCSFObject) obj).releaseContentHandler();
            }
        }
            }
    public class XMLContentHandler implements PCSFHandler {
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;
        
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }
        
        
        public void handleAttributes( String namespaceURI, String localName, String qLocalName, Attributes attr ) throws SAXException {
            boolean isSetobjVersion = false;
            
            if( attr!=null ) {
                int countAttributes = attr.getLength();
	            for( int attrIndex=0; attrIndex<countAttributes; attrIndex++ ) {
        	        String attrName = attr.getQName(attrIndex);
        	        // Only the first objVersion attribute is taken; any later duplicates are
        	        // ignored.
        	        if( !isSetobjVersion && "objVersion".equals(attrName) ) {
        	            isSetobjVersion = true;
        	    		UMGroupNode.this.objVersion = attr.getValue(attrIndex);
        	    	}
            	}
        	}
        }
        
        public Object handleElements( String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
            String typeName = null;
            Object retObject = parent;
        	try {
        	
        	
        	
        	// A new providerId element replaces any earlier one. The new child is returned so its
        	// nested content is parsed into it; any other element returns this node.
        	if( "providerId".equals(localName) )
            	{
                //Create instance of class
                typeName = baseHandler.getObjectType(attr);
                
                // With no type from the attributes, the declared field type is used.
                if( typeName==null ){ 
                    typeName = "com.valmeto.pcsf.usermanagement.ProviderIdObject";
                }
                
                providerId = (ProviderIdObject)PCSFObject.createInstance( typeName );
                PCSFHandler handler = providerId.getContentHandler(baseHandler);
                // The child element's attributes, such as its objVersion, go to the new child, not
                // to this node.
                handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
                retObject = providerId;
        		}
        	
        	if( "parentNode".equals(localName) )
            	{
                //Create instance of class
                typeName = baseHandler.getObjectType(attr);
                UMGroupNode aParentNode = null;
        		if( parentNode==null )
        			parentNode = new ArrayList();
                if( typeName==null ){ 
                    typeName = "com.valmeto.pcsf.usermanagement.UMGroupNode";
                }
                
                aParentNode = (UMGroupNode)PCSFObject.createInstance( typeName );
                PCSFHandler handler = aParentNode.getContentHandler(baseHandler);
                handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
                // Appended, so parents keep their document order, and entries already in the list
                // are kept.
                parentNode.add(aParentNode);
                retObject = aParentNode;
        		}
        	} catch(Exception e) {
        		// Only the message is passed on; the cause and its stack trace are not kept.
        		throw new SAXException(e.getMessage());
        	}
             return retObject;
        }
        
        public void characters( char[] ch, int offset, int len) throws SAXException {
            // SAX may deliver one text node in several chunks, so the chunks are collected until
            // the element ends.
            sb.append( ch, offset, len );
        }
        
        public void endElement( String namespaceURI, String localName, String qLocalName ) throws SAXException {
            String dataStr = sb.toString();
    		// Trimmed so the line breaks that serialize writes before each tag do not end up in
    		// the values.
    		dataStr = dataStr.trim(); 
    		if( "UMGroupNode".equals(localName) )
    		{
    			// This is the object end Tag
                //So do nothing
                return;
            }
            
            
            if( "name".equals(localName) ){
                UMGroupNode.this.name=dataStr;
                // The buffer is emptied after each stored value so the next element's text starts
                // clean.
                sb.setLength(0);
            }
            
            
            if( "nameSpace".equals(localName) ){
                UMGroupNode.this.nameSpace=dataStr;
                sb.setLength(0);
            }
            
            
            
            
        }
    }
    
    
}
