package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Log cursor data object: an end-of-data flag plus lists of filter values and per-file cursors. It
 * converts to and from XML here, and CursorBinarySerializer handles the binary form.
 */
public class Cursor extends PCSFObject implements com.valmeto.pcsf.common.Clones, java.lang.Cloneable {
    // Instance variables
	protected boolean eof;
	protected java.util.List filterValue = new java.util.ArrayList(1);    // Collection of FilterValue
	protected java.util.List fileCursor = new java.util.ArrayList(1);    // Collection of FileCursor
	
	// Content Handler
	protected PCSFHandler handler;
    
	/**
	 * Holds the last value computed by hashCode. It is reset and rebuilt on every call, so it is
	 * not a cache.
	 */
	private int hash;
	
	/**
	 * Default constructor.
	 */
	public Cursor() {
	}
		
    // Setter Methods
    
    /**
    Set method for eof
    @param boolean aEof
    */
	public void setEof(boolean aEof) {
		eof = aEof;
	}
    
    /**
    Set method for filterValue
    @param java.util.List aFilterValue
    */
	public void setFilterValues(java.util.List aFilterValue) {
		// A null list is replaced by an empty one so the getters and serializers always get a
		// list. A non-null list is stored as given, not copied, so the caller's later changes show
		// through.
		filterValue = (aFilterValue == null) ? new java.util.ArrayList(1) : aFilterValue;
	}
    
    /**
    Set method for fileCursor
    @param java.util.List aFileCursor
    */
	public void setFileCursors(java.util.List aFileCursor) {
		fileCursor = (aFileCursor == null) ? new java.util.ArrayList(1) : aFileCursor;
	}
    
    // Getter Methods
    
    /**
    Get method for eof
    @return boolean eof
    */
	public boolean isEof() {
		return eof;
  	}    
    
    /**
    Get method for filterValue
    @return java.util.List filterValue
    */
	public java.util.List getFilterValues() {
		// Returns the live list. Adding or removing entries changes this object, including its
		// equals and hashCode results.
		return filterValue;
  	}    
    
    /**
    Get method for fileCursor
    @return java.util.List fileCursor
    */
	public java.util.List getFileCursors() {
		return fileCursor;
  	}
    
  	//
  	// Override methods from parent class.
  	//
  	/**
  	 * Return the class name
  	 */
  	public String getClassName() {
  		return "Cursor";
  	}
  	
  	public String getClassNameSpace() {
  		return "http://www.valmeto.com/pcsf/logservice";
  	}
  	
   	/**
   	 * Return the class ID
   	 */
  	public String getClassID() {
  		return "http://www.valmeto.com/pcsf/logservice:Cursor:1.0.1";
  	}
  	
  	/**
  	 * Clone a copy of this instance of the object.
  	 * @return A clone of the object
  	 */
  	public Object clone() {
  		return clones(this);
  	}
  	
  	/**
  	 * Clone a copy of the object.
  	 * @return A clone of the object
  	 */
  	public Object clones(Object other) {
  		Cursor clone = new Cursor();
  		return clones(clone, other);
  	}
  	
  	/**
  	 * Clone a copy of the object.
  	 * @return A clone of the object
  	 *
  	 */
  	public Object clones(Object clone, Object other)
	{
		
		// Call super
		super.clones(clone, other);
		
		// Both casts throw ClassCastException if either argument is not a Cursor.
		Cursor to = (Cursor) clone;
		Cursor from = (Cursor) other;

		to.eof = from.eof;
		// Clone the collection of FilterValue
        if (from.filterValue != null) {
            // The new list is a shallow copy. Each element that implements Clones is then replaced
            // by its own clone; other elements stay shared between original and copy.
            to.filterValue = new java.util.ArrayList(from.filterValue);
			for (int i=0; i < to.filterValue.size(); i++) {
				Object obj = to.filterValue.get(i);
				if (obj instanceof Clones)
					to.filterValue.set(i, ((Clones)obj).clones(obj));
			}
        }
		// Clone the collection of FileCursor
        if (from.fileCursor != null) {
            to.fileCursor = new java.util.ArrayList(from.fileCursor);
			for (int i=0; i < to.fileCursor.size(); i++) {
				Object obj = to.fileCursor.get(i);
				if (obj instanceof Clones)
					to.fileCursor.set(i, ((Clones)obj).clones(obj));
			}
        }
		
		return clone;
	}

  	/**
  	 * Equality Check
	 * @param toObj The object to check for equality against this object
	 * @return true if the compared object is identical to this object; false otherwise
	 *
  	 */
	public boolean equals(Object toObj)
	{
		if (toObj == null)
			return false;
		// Classes must match exactly, so a subclass instance is never equal to a Cursor even with
		// the same fields.
		if (!this.getClass().equals(toObj.getClass()))
			return false;
		Cursor other = (Cursor) toObj;
		
		boolean isEqual = super.equals(toObj);
		
		// this is a primitive
		isEqual = isEqual && eof == other.eof;
		
		// All objectReferences
		isEqual = isEqual && com.valmeto.pcsf.common.utilities.ListUtility.equals(filterValue, other.filterValue);
		isEqual = isEqual && com.valmeto.pcsf.common.utilities.ListUtility.equals(fileCursor, other.fileCursor);

		return isEqual;
	}

  	/*
  	 * This function returns hash code value for an object.
     * @return hash code value for an object.
  	 */
	public int hashCode()
	{
		hash = 0;
	  	
		hash += super.hashCode();
		// Boolean.hashCode gives 1231 for true and 1237 for false. The sum may overflow and wrap,
		// which does not matter for a hash.
		hash += (Boolean.valueOf(eof)).hashCode();
		hash +=(filterValue != null) ? filterValue.hashCode() : 0;
		hash +=(fileCursor != null) ? fileCursor.hashCode() : 0;
	  			
		return hash;
	}


	
	
	/**
	 * Serialize this object
	 * @param elementName the name of the start and end tag
	 * @param xmlOutput The Writer to use for serialization
	 * @param bAddNamespaces A boolean to append the name spaces
	 */	
	public void serialize(String elementName, java.io.Writer xmlOutput,
                          boolean bAddNamespaces) throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
		// Add namespaces
		if (bAddNamespaces)
		{
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			// Namespaces are declared only on the outermost element. Children are serialized with
			// false so the declarations are not repeated.
			bAddNamespaces = false;
		}
        // Add attributes
        xmlOutput.write(" xsi:type=\"logservice:Cursor\" ");

		// objVersion is always written; a null version gives objVersion="".
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write( "\"");        xmlOutput.write(" eof=");
        xmlOutput.write( "\"");
        // Written as "true" or "false", the form Boolean.valueOf reads back in handleAttributes.
        xmlOutput.write(Boolean.toString(eof));
        xmlOutput.write( "\"");
		
        xmlOutput.write(">");
		// All arrays
        if (filterValue != null) {
            for (int i=0; i < filterValue.size(); i++) {
                // Every entry must be a non-null FilterValue, or the cast or the call fails. The
                // element names written here must match the names handleElements looks for.
                FilterValue tempfilterValue = (FilterValue) filterValue.get(i);
				tempfilterValue.serialize("filterValue", xmlOutput, bAddNamespaces);
            }
        }
        if (fileCursor != null) {
            for (int i=0; i < fileCursor.size(); i++) {
                FileCursor tempfileCursor = (FileCursor) fileCursor.get(i);
				tempfileCursor.serialize("fileCursor", xmlOutput, bAddNamespaces);
            }
        }
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
		xmlOutput.write(">");
    }
	
	/**
	 * Returns the ContentHandler for this class
	 * @param baseHandler The parent handler
	 * @return The {@link PCSFHandler} for this class
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		// One handler is created lazily and reused. The baseHandler from the first call is kept
		// until releaseContentHandler clears it.
		if (handler == null)
			handler = new XMLContentHandler(this, baseHandler);
		return handler;
	}
	
	/**
	 * Releases the content handler
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();
		// Handlers of child entries are released too, so a later parse starts with fresh handlers
		// throughout the tree.
		handler = null;
		for (int i=0; filterValue != null && i < filterValue.size(); i++) {
			Object obj = filterValue.get(i);
			if (obj != null && obj instanceof PCSFObject)
				((PCSFObject) obj).releaseContentHandler();
		}
		for (int i=0; fileCursor != null && i < fileCursor.size(); i++) {
			Object obj = fileCursor.get(i);
			if (obj != null && obj instanceof PCSFObject)
				((PCSFObject) obj).releaseContentHandler();
		}
	}
	
	/*
	 * Handler for parsing XML. ContentHandler is the parsed XML data
     *                              based on the classmodel definition
	 */
	public class XMLContentHandler implements PCSFHandler {
		// Instance variables
		protected String currentElementName;
		/**
		 * Non-static inner class: it writes parsed values straight into the enclosing Cursor's
		 * fields.
		 */
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;
		
		/**
		 * Creates a handler for the given parent object.
		 */
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}
		
		/**
		 * Called whenever the parser encounters a start element tag
		 * @param namespaceURI The URI for the element
		 * @param localName The local name of the element 
		 * @param qLocalName The qualified name of the element 
		 * @param attr Attributes of the element
		 * @throws SAXException
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr)
			throws SAXException {
			boolean isSetobjVersion = false;
			boolean isSeteof = false;
			if (attr == null)
				return;
			int countAttributes = attr.getLength();
			for (int attrIndex=0; attrIndex < countAttributes; attrIndex++) {
				String attrName = attr.getQName(attrIndex);
				// Attributes are matched by qualified name, and only the first occurrence of each
				// counts; later duplicates are ignored.
				if (!isSetobjVersion && "objVersion".equals(attrName) ) {
					isSetobjVersion = true;
                    objVersion = attr.getValue(attrIndex);
				}
				else if (!isSeteof && "eof".equals(attrName) ) {
				isSeteof = true;
				// Only "true" in any letter case yields true, and any other text gives false. A
				// missing eof attribute leaves the field unchanged.
				eof = Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();				}
			}
		}

		/**
		 * Called whenever the parser encounters an inner element tag
		 * @param namespaceURI The URI for the element
		 * @param localName The local name of the element 
		 * @param qLocalName The qualified name of the element 
		 * @param attr Attributes of the element
		 * @throws SAXException
		 */				
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr)
			throws SAXException {
			String typeName = null;
			Object retObject = parent;
			try {
				// All mComposition handling
				if ("filterValue".equals(localName)) {
                    // A type given in the element's attributes selects the class to instantiate;
                    // otherwise FilterValue is used. A type that is not a FilterValue fails the
                    // cast and surfaces as a SAXException.
                    typeName = baseHandler.getObjectType(attr);
                    FilterValue aFilterValue = null;
					if (filterValue == null)
						filterValue = new java.util.ArrayList();
                    if (typeName == null)
						typeName = "com.valmeto.pcsf.logservice.FilterValue";
                    aFilterValue = (FilterValue) PCSFObject.createInstance(typeName);
					PCSFHandler handler = aFilterValue.getContentHandler(baseHandler);
					// The child parses its own attributes before it is added. It is returned so
					// the parser sends the nested content to it; elements with other names leave
					// the Cursor as the current object.
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    filterValue.add(aFilterValue);
                    retObject = aFilterValue;
				}
				if ("fileCursor".equals(localName)) {
                    typeName = baseHandler.getObjectType(attr);
                    FileCursor aFileCursor = null;
					if (fileCursor == null)
						fileCursor = new java.util.ArrayList();
                    if (typeName == null)
						typeName = "com.valmeto.pcsf.logservice.FileCursor";
                    aFileCursor = (FileCursor) PCSFObject.createInstance(typeName);
					PCSFHandler handler = aFileCursor.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    fileCursor.add(aFileCursor);
                    retObject = aFileCursor;
				}
			}
			catch (Exception e) {
				// Only the message text of the original exception is carried into the
				// SAXException.
				throw new SAXException(e.getMessage());
			}
			return retObject;
		}

 		/**
		 * Called by the parser to pass-in the data within an element
		 * @param ch XML character sequence in the input array
		 * @param offset The start position in the character array
		 * @param len The number of characters of the content in the array 
		 * @throws SAXException
		 */				
		public void characters(char[] ch, int offset, int len)
			throws SAXException {
			// SAX may deliver one text node in several calls, so text is appended rather than
			// replaced.
			sb.append(ch, offset, len);
		}

		/**
		 * Called whenever the parser encounters an end element tag
		 * @param namespaceURI The URI for the element
		 * @param localName The local name of the element 
		 * @param qLocalName The qualified name of the element 
		 * @throws SAXException
		 */				
		public void endElement(String namespaceURI, String localName, String qLocalName)
			throws SAXException {
			sb.toString().trim();
			if ("Cursor".equals(localName)) {
				return;
			}
		}
	}
	
}
