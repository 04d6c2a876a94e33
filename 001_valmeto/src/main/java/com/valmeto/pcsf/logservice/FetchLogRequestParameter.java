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
 * Fetch request parameters: whether to start from the most recent event, and a list of filter
 * values. The XML form is handled here and the binary form in
 * FetchLogRequestParameterBinarySerializer.
 */
public class FetchLogRequestParameter extends PCSFObject implements com.valmeto.pcsf.common.Clones, java.lang.Cloneable {
    // Instance variables
	protected boolean startFromMostRecent;
	protected java.util.List filterValue = new java.util.ArrayList(1);    // Collection of FilterValue
	
	// Content Handler
	protected PCSFHandler handler;
    
	private int hash;
	
	/**
	 * Default constructor.
	 */
	public FetchLogRequestParameter() {
	}
		
    // Setter Methods
    
    /**
    Set method for startFromMostRecent
    @param boolean aStartFromMostRecent
    */
	public void setStartFromMostRecent(boolean aStartFromMostRecent) {
		startFromMostRecent = aStartFromMostRecent;
	}
    
    /**
    Set method for filterValue
    @param java.util.List aFilterValue
    */
	public void setFilterValues(java.util.List aFilterValue) {
		// A null list is replaced by an empty one; a non-null list is stored as given, not copied.
		filterValue = (aFilterValue == null) ? new java.util.ArrayList(1) : aFilterValue;
	}
    
    // Getter Methods
    
    /**
    Get method for startFromMostRecent
    @return boolean startFromMostRecent
    */
	public boolean isStartFromMostRecent() {
		return startFromMostRecent;
  	}    
    
    /**
    Get method for filterValue
    @return java.util.List filterValue
    */
	public java.util.List getFilterValues() {
		// Returns the live list; changing it changes this object's equals and hashCode results.
		return filterValue;
  	}
    
  	//
  	// Override methods from parent class.
  	//
  	/**
  	 * Return the class name
  	 */
  	public String getClassName() {
  		return "FetchLogRequestParameter";
  	}
  	
  	public String getClassNameSpace() {
  		return "http://www.valmeto.com/pcsf/logservice";
  	}
  	
   	/**
   	 * Return the class ID
   	 */
  	public String getClassID() {
  		return "http://www.valmeto.com/pcsf/logservice:FetchLogRequestParameter:1.0.1";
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
  		FetchLogRequestParameter clone = new FetchLogRequestParameter();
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
		
		FetchLogRequestParameter to = (FetchLogRequestParameter) clone;
		// Both casts throw ClassCastException if either argument is not an
		// FetchLogRequestParameter.
		FetchLogRequestParameter from = (FetchLogRequestParameter) other;

		to.startFromMostRecent = from.startFromMostRecent;
		// Clone the collection of FilterValue
        if (from.filterValue != null) {
            // Shallow copy, then each element that implements Clones is replaced by its own clone;
            // other elements stay shared.
            to.filterValue = new java.util.ArrayList(from.filterValue);
			for (int i=0; i < to.filterValue.size(); i++) {
				Object obj = to.filterValue.get(i);
				if (obj instanceof Clones)
					to.filterValue.set(i, ((Clones)obj).clones(obj));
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
		// Classes must match exactly, so subclass instances are never equal to this class.
		if (!this.getClass().equals(toObj.getClass()))
			return false;
		FetchLogRequestParameter other = (FetchLogRequestParameter) toObj;
		
		boolean isEqual = super.equals(toObj);
		
		// All objectReferences
		isEqual = isEqual && (startFromMostRecent == other.startFromMostRecent);
		isEqual = isEqual && com.valmeto.pcsf.common.utilities.ListUtility.equals(filterValue, other.filterValue);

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
		// A null list contributes 0 to the sum.
		hash += Boolean.valueOf(startFromMostRecent).hashCode();
			
		hash +=(filterValue != null) ? filterValue.hashCode() : 0;
	  			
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
			// Namespaces go only on the outermost element; children are written with false.
			bAddNamespaces = false;
		}
        // Add attributes
        xmlOutput.write(" xsi:type=\"logservice:FetchLogRequestParameter\" ");

		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write( "\"");
		
        xmlOutput.write(">");
		// The startFromMostRecent element is always written, even when false.
		xmlOutput.write("\n<startFromMostRecent>");
		xmlOutput.write(Boolean.toString(startFromMostRecent));
		xmlOutput.write("</startFromMostRecent>");
		// All arrays
        if (filterValue != null) {
            for (int i=0; i < filterValue.size(); i++) {
                // Every entry must be a non-null FilterValue, or the cast or the call fails.
                FilterValue tempfilterValue = (FilterValue) filterValue.get(i);
				tempfilterValue.serialize("filterValue", xmlOutput, bAddNamespaces);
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
		// One handler is created lazily and reused until releaseContentHandler clears it.
		if (handler == null)
			handler = new XMLContentHandler(this, baseHandler);
		return handler;
	}
	
	/**
	 * Releases the content handler
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
		for (int i=0; filterValue != null && i < filterValue.size(); i++) {
			Object obj = filterValue.get(i);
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
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;
		
		/**
		 * Creates a handler for the given parent object.
		 */
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
			// Non-static inner class: parsed values go straight into the enclosing object's
			// fields.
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
			if (attr == null)
				return;
			int countAttributes = attr.getLength();
			for (int attrIndex=0; attrIndex < countAttributes; attrIndex++) {
				String attrName = attr.getQName(attrIndex);
				// Matched by qualified name; only the first objVersion attribute counts.
				if (!isSetobjVersion && "objVersion".equals(attrName) ) {
					isSetobjVersion = true;
                    objVersion = attr.getValue(attrIndex);
				}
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
                    typeName = baseHandler.getObjectType(attr);
                    FilterValue aFilterValue = null;
					if (filterValue == null)
						filterValue = new java.util.ArrayList();
                    if (typeName == null)
						typeName = "com.valmeto.pcsf.logservice.FilterValue";
                    // An explicit type selects the class, defaulting to FilterValue. A type that
                    // is not a FilterValue fails the cast and surfaces as a SAXException.
                    aFilterValue = (FilterValue) PCSFObject.createInstance(typeName);
					PCSFHandler handler = aFilterValue.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    filterValue.add(aFilterValue);
                    retObject = aFilterValue;
				}
			}
			catch (Exception e) {
				// Only the message text of the original exception is kept.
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
			// The buffer also holds text that came before the element, such as the newline
			// serialize writes. Trimming drops it.
			String dataStr = sb.toString().trim();
			if ("FetchLogRequestParameter".equals(localName)) {
				return;
			}
			if ("startFromMostRecent".equals(localName)) {
				// Anything but "true", ignoring case, reads as false.
				FetchLogRequestParameter.this.startFromMostRecent = Boolean.valueOf(dataStr).booleanValue();
				sb.setLength(0);
			}
		}
	}
	
}
