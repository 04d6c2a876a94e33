package com.valmeto.pcsf.domainconfigservice;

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

/**
 * Node parameter that adds a resource name to the inherited ModifyNodeParameter fields. Its XML
 * form is one empty element carrying objVersion, nodeName and resourceName as attributes.
 */
public  class NodeResourceNameParameter extends com.valmeto.pcsf.domainconfigservice.ModifyNodeParameter implements Clones, Cloneable
{
	protected String resourceName;

	protected PCSFHandler handler;
	/**
	 * Instance variable used for hashCode
	 */
	private int hash;


	public void setResourceName(String aResourceName) 
	{
		this.resourceName = aResourceName;

	}


	public String getResourceName() 
	{
		return this.resourceName;

	}


	/**
		 Retrieves the name of the class.
		 	 	@param No Parameter.
				@return String containing the name of the class.
	*/

	public String getClassName() 
	{
		return "NodeResourceNameParameter";
	}

	/**
		 Retrieves the name of the Namespace.
		 	 	@param No Parameter.
				@return String containing the name of the Namespace.
	*/

	public String getClassNameSpace() 
	{
		return "http://www.valmeto.com/pcsf/domainconfigservice";
	}

	/**
		 Retrieves the name of the classID.
		 	 	@param No Parameter.
				@return String containing the name of the classID.
	*/

	public String getClassID() 
	{
		// Uses the same namespace:name:version form that the binary serializers pass to
		// getSerializer.
		return "http://www.valmeto.com/pcsf/domainconfigservice:NodeResourceNameParameter:1.0.1";
	}


	/**
		 Creates and returns a clone of this object.
		 
		@param No parameter.
		@return Object.
	*/

	public Object clone()
	{

		return clones(this); 
	}

	/**
		 Creates and returns a clone of this object.
		 
		@param No parameter.
		@return Object.
	*/

	public Object clones(Object other) 
	{

		// Builds a fresh instance and copies everything from other. The state of this object
		// matters only when clone() passes it in as other.
		NodeResourceNameParameter clone = new NodeResourceNameParameter();
		return clones(clone, other);

	}

	/**
		 Creates and returns a clone of this object.
		 
		@param Object , Object 
		@return Object.
	*/

	public Object clones(Object clone, Object other) 
	{
		// Inherited fields are copied first. resourceName is an immutable String, so sharing the
		// reference is enough.
		super.clones(clone, other);
		NodeResourceNameParameter to = (NodeResourceNameParameter) clone;
		NodeResourceNameParameter from = (NodeResourceNameParameter) other;
			to.resourceName = from.resourceName;
		return clone;

	}

	/**
		 Checks for equality between objects.
		 
		@param Object.
		@return boolean.
	*/

	public boolean equals(Object toObj) 
	{
		// Requires the exact same class, so a subclass instance never equals this one and equals
		// stays symmetric.
		if (toObj == null)
			return false;
		else if (!getClass().equals(toObj.getClass()))
			return false;
		else 
		{

			boolean isEqual = false;
	
			NodeResourceNameParameter other = (NodeResourceNameParameter) toObj;
			isEqual = super.equals(toObj) &&
							    (ObjectUtility.equals(resourceName, other.resourceName));
	
			return isEqual;
		}
	}

	/**
		 Calculates the HashCode.	 
		@param no parameter .
		@return int.
	*/
	public int hashCode() 
	{
		// Recomputed from scratch on every call, so a changed field is always reflected. The
		// result is the super hash plus the field hash; for example, "abc" adds 96354.
		hash = 0;

		hash += super.hashCode();

			// A null name adds 0, so two objects with null names and equal inherited state hash
			// the same.
			hash += (resourceName != null ? resourceName.hashCode() : 0);
		return hash;
	}



	/**
		 Serializes NodeResourceNameParameter.
	
		@param String , Writer , boolean
		@return No Parameter.
	*/

	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces ) throws IOException {



		// must have bAddNamespaces = false, when embedding an XML object in another XML object
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		// Namespace declarations go only on the outermost element. The flag is cleared afterwards
		// so nothing written later repeats them.
		if( bAddNamespaces ) {



			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}
		
			// Records the concrete type so a reader can create the right class from xsi:type.
			xmlOutput.write(" xsi:type=\"domainconfigservice:NodeResourceNameParameter\" ");


		// write the attributes
xmlOutput.write(" objVersion="); 
xmlOutput.write("\"");
// A null value is written as an empty attribute. Read back, it becomes "" rather than null.
if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
	xmlOutput.write("\"");								

xmlOutput.write(" nodeName="); 
xmlOutput.write("\"");
if (nodeName != null) {
			String escapednodeName = PCSFUtils.escapeString(nodeName);
			xmlOutput.write(escapednodeName);
		}
	xmlOutput.write("\"");								

xmlOutput.write(" resourceName="); 
xmlOutput.write("\"");
if (resourceName != null) {
			String escapedresourceName = PCSFUtils.escapeString(resourceName);
			xmlOutput.write(escapedresourceName);
		}
	xmlOutput.write("\"");								

		// No child elements, so the element is opened and closed straight away.
		xmlOutput.write(">");	
				

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}
	/*
	 * (non-Javadoc)
	 *
	 * @see com.valmeto.pcsf.common.PCSFObject#getContentHandler(com.valmeto.pcsf.common.parser.PCSFSaxHandler)
	 */
	@Override
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		// Created lazily, then reused for every parse until releaseContentHandler clears it.
		if (handler == null) {
			handler=new XMLContentHandler(this, baseHandler);
        }
	return handler;
	}

    @Override
    public void releaseContentHandler() {
            super.releaseContentHandler();
            handler = null;
    }
    
	/**
	 * Inner class: it writes parsed attribute values directly into the enclosing object's fields.
	 */
	public class XMLContentHandler implements PCSFHandler
	{
		protected String currentElementName;

		protected PCSFObject parent;

		protected PCSFSaxHandler baseHandler;

		protected StringBuffer sb;

        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }
        public void handleAttributes(String namespaceURI, String localName, String qLocalName, final Attributes attr) throws SAXException {

           
// Only the first occurrence of each attribute name is taken; later duplicates are ignored.
boolean isSetobjVersion = false;
boolean isSetnodeName = false;
boolean isSetresourceName = false;

			
			// A null attribute list leaves all fields unchanged.
			if( null != attr ) {
				int countAttributes = attr.getLength();
				for( int attrIndex =0; attrIndex < countAttributes; attrIndex++ ) {
					String attrName = attr.getQName( attrIndex );
					
				
// Matched by qualified name, so a prefixed attribute name does not match. Unknown attributes are
// skipped.
if( !isSetobjVersion && "objVersion".equals(attrName) ) 
{
	isSetobjVersion = true;
	objVersion= attr.getValue( attrIndex );
} 
else if ( !isSetnodeName && "nodeName".equals(attrName) ) 
{
	isSetnodeName = true;
	nodeName= attr.getValue( attrIndex );
} 
  
else if ( !isSetresourceName && "resourceName".equals(attrName) ) 
{
	isSetresourceName = true;
	resourceName= attr.getValue( attrIndex );
}					 
           

				}
			}

		}
		

        /**
         * This type has no child elements, so every element maps back to the parent.
         */
        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
        	String typeName = null;
		Object retObject = parent;

                        return retObject;

        }

         public void characters( final char[] ch, final int offset, final int len) throws org.xml.sax.SAXException {
		// SAX may deliver text in several chunks, so they are accumulated here.
		sb.append(ch, offset, len);
        }

	public void endElement(String namespaceURI, String localName, String qLocalName) throws org.xml.sax.SAXException
        {

		String cdataDescription = sb.toString().trim();
			if( "NodeResourceNameParameter".equals(localName) ) 
			{
				return;
			}

        }
       
	}

}
