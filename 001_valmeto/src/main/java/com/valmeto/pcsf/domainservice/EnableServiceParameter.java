package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *<p><b>Purpose:</b> An EnableServiceParameter holds the name of the service to enable.
 *</p>
 */
public class EnableServiceParameter extends PCSFObject implements Clones,Cloneable {

	/**
	 * This is name of the Service
	 */
	protected String serviceName; 
	
	/**
	 * Created on first use by getContentHandler and reused until releaseContentHandler sets it
	 * back to null.
	 */
	protected PCSFHandler handler;
	
	/**
	 * hashCode rebuilds this from zero on every call, so it always reflects the current
	 * serviceName.
	 */
	private int hash;
	
	
	/**
	 * Construct the EnableServiceParameter object
	 */
	public EnableServiceParameter(){
		
	}
	
	/**
	 * sets the serviceName 
	 * @param aServiceName
	 */
	public void setServiceName(String aServiceName)
	{
		serviceName = aServiceName;
	}

	
	/**
	 * gets the serviceName
	 * @return
	 */
	public String getServiceName()
	{
		return serviceName;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// PRIMITIVE METHODS
	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Get Class name.
	 * @return java.lang.String
	 */
	public String getClassName() {
		return "EnableServiceParameter";
	}

	/**
	 * Get Class namespace.
	 * @return java.lang.String
	 */
	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/domainservice";
	}

	/**
	 * Get Class ID (combination of namespace and name)
	 * @return java.lang.String
	 */
	public String getClassID() {
		return "http://www.valmeto.com/pcsf/domainservice:EnableServiceParameter:1.0.1";
	}

    /*
     * clone() delegates to clones(this), which copies into a new instance.
     */
    public Object clone() {
        // Copying goes through clones so the copy starts as a fresh EnableServiceParameter and
        // gets both inherited and local state.
        return clones(this);
    }
    public Object clones(Object other) {
    	EnableServiceParameter clone = new EnableServiceParameter();
        return clones(clone, other);
    }
    public Object clones(Object clone, Object other) {
        // Inherited state is copied first, then serviceName.
        super.clones(clone, other);
        EnableServiceParameter to = (EnableServiceParameter)clone;
        EnableServiceParameter from = (EnableServiceParameter)other;
        // Sharing the String is enough because Strings are immutable.
        to.serviceName = from.serviceName;
        return clone;
    }

    // Implementation of JAVA's equals(Object) method. Used by JAVA to compare two (possibly) identical objects.
    public boolean equals (Object toObj) {
        if (toObj == null) {
            return false;
        } else if (!this.getClass().equals(toObj.getClass())) {
            return false;
        } else {
            boolean isEqual;
            EnableServiceParameter other = (EnableServiceParameter)toObj;
            // Compares the same field that hashCode adds, so equal objects hash alike.
            isEqual = super.equals(toObj) &&
                 ObjectUtility.equals(this.serviceName, other.serviceName);
            return isEqual;
        } // end if
    }

    // Implementation of JAVA's hashCode() method.
    public int hashCode() {
        hash = 0;
        hash += super.hashCode();
        // A null serviceName adds 0.
        hash += serviceName != null?serviceName.hashCode():0;
        return hash;
    }
	///////////////////////////////////////////////////////////////////////////////////////////////
	// XML SERIALIZATION METHODS
	///////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Generate xml to for this object.
     *
     * @param elementName the name of the XML element representing this object.
     * @param xmlOutput the destination for the generated XML.
	 * @param bAddNamespaces indicates whether to add namespace attribute.  Needed for root-elements.
     * @exception java.io.IOException Thrown if anything goes wrong writing to <code>xmlOutput</code>.
     */
	public void serialize(String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces) throws IOException {
            String escapedobjVersion;
            java.lang.String escapedserviceName;
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		// Namespace declarations go only on the root element.
		if (bAddNamespaces) {
			String nsString = com.valmeto.pcsf.common.PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString );
			bAddNamespaces = false;
		}		
		xmlOutput.write(" xsi:type=\"domainservice:EnableServiceParameter\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		// A null objVersion is written as objVersion="" and reads back as an empty string, not
		// null.
		if (objVersion != null) {
			escapedobjVersion =  com.valmeto.pcsf.common.PCSFUtils.escapeString(this.objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" serviceName=");
		xmlOutput.write("\"");
		// A null serviceName is written as serviceName="" and reads back as an empty string, not
		// null.
		if (serviceName != null) {
			escapedserviceName =  com.valmeto.pcsf.common.PCSFUtils.escapeString(this.serviceName);
			xmlOutput.write(escapedserviceName);
		}
		xmlOutput.write("\"");
		// This type has no child elements, so the closing tag follows directly.
		xmlOutput.write(">");
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
     }
	
	 /**
     * Return the PCSFHandler class that will build this object from
     * the SAX parsing events.
     *
     * @param baseHandler the base SAX handler passed on to the content handler.
     * @return the Content handler.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler  baseHandler) {
    	// One handler per object; repeated calls return the same one until releaseContentHandler.
    	if (handler == null) {
	        handler = new XMLContentHandler(this, baseHandler);
    	}
        return handler;
    }
	
	
	/**
	 * release the handler.
	 **/
    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;
    }
	
	
	
    /**
     * Implements  default mapping of XML to EnableServiceParameter object.
     *
     */
    public class XMLContentHandler implements  PCSFHandler {
        
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler ;
		protected StringBuffer sb;
		
		
	    /**
	     * Constructs a XMLContentHandler with a parent object, content buffer and baseHandler.
	     */
	    XMLContentHandler(PCSFObject toParent,PCSFSaxHandler toBaseHandler) {
	        this.parent = toParent;
			this.baseHandler = toBaseHandler;
			sb = new StringBuffer();
	    }

	    /**
	     * Reads the object's attributes from the element; only the first occurrence of each is used.
	     */

        public void handleAttributes(String namespaceURI, String localName, String qLocalName,Attributes attr) throws SAXException {
        	boolean isSetobjVersion = false;
        	boolean isSetserviceName = false;
        	if (attr != null) {
		       int countAttributes = attr.getLength();
			   for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
			        // Names are matched on the qualified name, so a prefixed form is skipped.
			        // Unknown attributes are ignored, and only the first occurrence of each name
			        // is used.
			        String attrName = attr.getQName(attrIndex);
					if (!isSetobjVersion && "objVersion".equals(attrName) ) {
							 isSetobjVersion = true;
							 objVersion = attr.getValue(attrIndex);
					}
					else if (!isSetserviceName && "serviceName".equals(attrName) ) {
							 isSetserviceName = true;
							 serviceName = attr.getValue(attrIndex);
					}
			   } //end for loop
	        }

        }

	    /**
	     * This type has no child objects, so every element maps back to the parent.
	     */
	    public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr)  throws SAXException {
	    	String typeName = null;
			Object retObject = parent;

	        return retObject;
	    }


	    /**
	     * Receive notification of character data inside an element. This method is called by SAX
	     * ContentHandler (org.xml.sax.ContentHandler). the characters are appended to the content buffer.
	     *
	     * @param ch the characters associated with the current element.
	     * @param offset      the offset of the array from where to start reading.
	     * @param len         the number of characters to be read from the array.
	     *
	     */
        public void characters(char[] ch, int offset, int len) throws SAXException {
            // Character data may come in several chunks, so each chunk is appended.
            sb.append(ch, offset, len);
		}


	    /**
	     * Receive notification of the end of an element. Nothing is done with the element content.
	     *
	     * @param namespaceURI
	     * @param localName
	     * @param qLocalName
	     *
	     * @exception SAXException Thrown if any parsing error occurs.
	     */
        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
            String value = sb.toString().trim();

			if ("EnableServiceParameter".equals(localName)) {
                return;
			}

		}


    }// end XMLContentHandler class


	
}
