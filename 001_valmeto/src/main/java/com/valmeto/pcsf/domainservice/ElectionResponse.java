package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;
import com.valmeto.pcsf.metadata.NodeRef;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *<p><b>Purpose:</b> An ElectionResponse carries a node's answer in a master election:
 * whether it is the master, its name and the master node reference.
 *</p>
 */
public class ElectionResponse extends PCSFObject implements Clones,Cloneable {
	
	/**
	 * Whether the sender is the master node
	 */
	protected boolean master;
	
	/**
	 * This is name of the sender node
	 */
	protected String nodeName; 
	
	/**
	 * This contains the node reference of master node.
	 */
	protected NodeRef masterNode;
	
	/**
	 * Created on first use by getContentHandler and reused until releaseContentHandler sets it
	 * back to null.
	 */
	protected PCSFHandler handler;
	
	/**
	 * hashCode rebuilds this from zero on every call, so a value set through a setter is always
	 * reflected in the next hash.
	 */
	private int hash;
	
	
	/**
	 * Construct the ElectionResponse object
	 */
	public ElectionResponse(){
		
	}
	
	/**
	 * sets the master
	 * @param aMaster
	 */
	public void setMaster(boolean aMaster)
	{
		master = aMaster;
	}
	
	/**
	 * sets the nodeName
	 * @param aNodeName
	 */
	public void setNodeName(String aNodeName)
	{
		nodeName = aNodeName;
	}

	/**
	 * sets the masterNode
	 * @param aMasterNode
	 */
	public void setMasterNode(NodeRef aMasterNode)
	{
		masterNode = aMasterNode;
	}

	/**
	 * gets the master
	 * @return
	 */
	public boolean isMaster()
	{
		return master;
	}

	/**
	 * gets the nodeName
	 * @return
	 */
	public String getNodeName()
	{
		return nodeName;
	}

	/**
	 * gets the masterNode
	 * @return
	 */
	public NodeRef getMasterNode()
	{
		return masterNode;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// PRIMITIVE METHODS
	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Get Class name.
	 * @return java.lang.String
	 */
	public String getClassName() {
		return "ElectionResponse";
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
		return "http://www.valmeto.com/pcsf/domainservice:ElectionResponse:1.0.1";
	}

    /*
     * clone() delegates to clones(this), which copies into a new instance.
     */
    public Object clone() {
        // Copying goes through clones so the copy starts as a fresh ElectionResponse and gets both
        // the inherited state and this class's fields.
        return clones(this);
    }
    public Object clones(Object other) {
    	ElectionResponse clone = new ElectionResponse();
        return clones(clone, other);
    }
    public Object clones(Object clone, Object other) {
        // Inherited state is copied first, then the fields declared here.
        super.clones(clone, other);
        ElectionResponse to = (ElectionResponse)clone;
        ElectionResponse from = (ElectionResponse)other;
        to.master = from.master;
        // The String is shared rather than copied; Strings are immutable, so the copy cannot
        // change the original's name.
        to.nodeName = from.nodeName;
        // The NodeRef is cloned so changes made through the copy's masterNode do not reach the
        // original; a null masterNode stays null.
        to.masterNode = (com.valmeto.pcsf.metadata.NodeRef)(from.masterNode == null ? null : ((com.valmeto.pcsf.metadata.NodeRef)from.masterNode).clone());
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
            ElectionResponse other = (ElectionResponse)toObj;
            // Uses the same fields that hashCode sums, so equal objects hash alike.
            isEqual = super.equals(toObj) &&
                 (this.master == other.master) &&
                 ObjectUtility.equals(this.nodeName, other.nodeName) &&
                 ObjectUtility.equals(this.masterNode, other.masterNode);
            return isEqual;
        } // end if
    }

    // Implementation of JAVA's hashCode() method.
    public int hashCode() {
        hash = 0;
        // Parts are added, so the order of the fields does not change the sum; int overflow simply
        // wraps.
        hash += super.hashCode();
        // Boolean hash is 1231 for true and 1237 for false.
        hash += new Boolean(master).hashCode();
        // A null field adds 0.
        hash += nodeName != null?nodeName.hashCode():0;
        hash += masterNode != null?masterNode.hashCode():0;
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
            java.lang.String escapednodeName;
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		// Namespace declarations go only on the root element; clearing the flag stops the nested
		// masterNode from repeating them.
		if (bAddNamespaces) {
			String nsString = com.valmeto.pcsf.common.PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString );
			bAddNamespaces = false;
		}		
		// xsi:type records the concrete type of this element.
		xmlOutput.write(" xsi:type=\"domainservice:ElectionResponse\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		// A null objVersion is written as objVersion="", so it reads back as an empty string, not
		// null.
		if (objVersion != null) {
			escapedobjVersion =  com.valmeto.pcsf.common.PCSFUtils.escapeString(this.objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" master=");
		xmlOutput.write("\"");
		// Written as "true" or "false", the form Boolean.valueOf reads back in handleAttributes.
		xmlOutput.write( new Boolean(this.master).toString() );
		xmlOutput.write("\"");
		xmlOutput.write(" nodeName=");
		xmlOutput.write("\"");
		// A null nodeName is written as nodeName="" and reads back as an empty string, not null.
		if (nodeName != null) {
			escapednodeName =  com.valmeto.pcsf.common.PCSFUtils.escapeString(this.nodeName);
			xmlOutput.write(escapednodeName);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");
		// The child element name "masterNode" must match the name handleElements checks for; no
		// child is written when masterNode is null.
		if (masterNode != null)
			masterNode.serialize("masterNode",xmlOutput,bAddNamespaces);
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
        // The release is passed down so the nested NodeRef's handler is dropped too.
        if (masterNode != null)
        	masterNode.releaseContentHandler();
    }
	
	
	
    /**
     * Implements  default mapping of XML to ElectionResponse object.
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
        	// Names are matched on the qualified name, so a prefixed form such as "x:master" is
        	// skipped. Unknown attributes are ignored, and fields with no attribute keep their
        	// current values.
        	String attrvalue;
        	boolean isSetobjVersion = false;
        	boolean isSetmaster = false;
        	boolean isSetnodeName = false;
        	if (attr != null) {
		       int countAttributes = attr.getLength();
			   for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
			        String attrName = attr.getQName(attrIndex);
					if (!isSetobjVersion && "objVersion".equals(attrName) ) {
							 isSetobjVersion = true;
							 objVersion = attr.getValue(attrIndex);
					}
					else if (!isSetmaster && "master".equals(attrName) ) {
							 isSetmaster = true;
							 attrvalue = attr.getValue(attrIndex);
							 // Boolean.valueOf gives true only for "true" in any letter case; any
							 // other value gives false.
							 master = Boolean.valueOf(attrvalue).booleanValue();
					}
					else if (!isSetnodeName && "nodeName".equals(attrName) ) {
							 isSetnodeName = true;
							 nodeName = attr.getValue(attrIndex);
					}
			   } //end for loop
	        }

        }

	    /**
	     * Only a "masterNode" child is recognised; for any other element the parent object is
	     * returned.
	     */
	    public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr)  throws SAXException {
	    	String typeName = null;
	    	PCSFHandler handler = null;
			Object retObject = parent;

			try {
				if ("masterNode".equals(localName)) {
					// When the element's attributes name no type, a plain NodeRef is built.
					typeName = baseHandler.getObjectType(attr);
					// default type when the element names none
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.NodeRef";
					}
					// A new instance replaces any earlier masterNode, so if the element repeats,
					// the last one wins.
					masterNode = (com.valmeto.pcsf.metadata.NodeRef)PCSFObject.createInstance(typeName);
					handler = masterNode.getContentHandler(baseHandler);
					// The child's attributes are passed on here because this start event is the
					// only place they are available.
					handler.handleAttributes(namespaceURI, localName, qLocalName,attr);
					retObject = masterNode;
				}
			} catch (Exception e) {
				// Any failure, including a named type that is not a NodeRef, becomes a
				// SAXException that keeps only the message text.
				throw new SAXException(e.getMessage());
			}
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
            // Character data may come in several chunks for one element, so each chunk is
            // appended.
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

			if ("ElectionResponse".equals(localName)) {
                return;
			}

		}


    }// end XMLContentHandler class

	
}
