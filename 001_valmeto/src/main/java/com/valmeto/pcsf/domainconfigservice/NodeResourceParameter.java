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
 * Node parameter that carries a nested NodeResource. In XML it is written as a child element named
 * "nodeResource" after the inherited attributes.
 */
public  class NodeResourceParameter extends com.valmeto.pcsf.domainconfigservice.ModifyNodeParameter implements Clones, Cloneable
{
	protected com.valmeto.pcsf.metadata.NodeResource nodeResource;

	protected PCSFHandler handler;
	/**
	 * Instance variable used for hashCode
	 */
	private int hash;


	public void setNodeResource(com.valmeto.pcsf.metadata.NodeResource aNodeResource) 
	{
		this.nodeResource = aNodeResource;

	}


	public com.valmeto.pcsf.metadata.NodeResource getNodeResource() 
	{
		return this.nodeResource;

	}


	/**
		 Retrieves the name of the class.
		 	 	@param No Parameter.
				@return String containing the name of the class.
	*/

	public String getClassName() 
	{
		return "NodeResourceParameter";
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
		return "http://www.valmeto.com/pcsf/domainconfigservice:NodeResourceParameter:1.0.1";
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

		NodeResourceParameter clone = new NodeResourceParameter();
		return clones(clone, other);

	}

	/**
		 Creates and returns a clone of this object.
		 
		@param Object , Object 
		@return Object.
	*/

	public Object clones(Object clone, Object other) 
	{
		super.clones(clone, other);
		NodeResourceParameter to = (NodeResourceParameter) clone;
		NodeResourceParameter from = (NodeResourceParameter) other;
		// Deep copy: the nested resource is cloned so changes to the copy leave the original
		// untouched. A null resource stays null.
		if( null == from.nodeResource ) {
			to.nodeResource = null;
		} else {
			to.nodeResource =  (com.valmeto.pcsf.metadata.NodeResource) from.nodeResource.clone();
		}
		return clone;

	}

	/**
		 Checks for equality between objects.
		 
		@param Object.
		@return boolean.
	*/

	public boolean equals(Object toObj) 
	{
		if (toObj == null)
			return false;
		else if (!getClass().equals(toObj.getClass()))
			return false;
		else 
		{

			boolean isEqual = false;
	
			NodeResourceParameter other = (NodeResourceParameter) toObj;
			isEqual = super.equals(toObj) &&
							    (ObjectUtility.equals(nodeResource, other.nodeResource));
	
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
		hash = 0;

		hash += super.hashCode();

			// A null resource adds 0, so it matches equals when both sides are null.
			if (nodeResource != null)
				hash += nodeResource.hashCode();
			else
				hash += 0;
		return hash;
	}



	/**
		 Serializes NodeResourceParameter.
	
		@param String , Writer , boolean
		@return No Parameter.
	*/

	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces ) throws IOException {



		// must have bAddNamespaces = false, when embedding an XML object in another XML object
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		// Namespace declarations go only on the outermost element. The flag is cleared so the
		// nested resource does not repeat them.
		if( bAddNamespaces ) {



			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}
		
			xmlOutput.write(" xsi:type=\"domainconfigservice:NodeResourceParameter\" ");


		// write the attributes
xmlOutput.write(" objVersion="); 
xmlOutput.write("\"");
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

		// The child is omitted when null, and the element is then empty. The name "nodeResource"
		// must match the one handleElements looks for.
		xmlOutput.write(">");	
		// write the elements
				
		if( nodeResource != null)
		{			nodeResource.serialize("nodeResource", xmlOutput, bAddNamespaces);
		}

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
		if (handler == null) {
			handler=new XMLContentHandler(this, baseHandler);
        }
	return handler;
	}

    @Override
    public void releaseContentHandler() {
            super.releaseContentHandler();
            handler = null;
            // The nested resource got its handler during parsing, so it is released as well.
            if (nodeResource != null) {
                    nodeResource.releaseContentHandler();
            }
    }
    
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

           
boolean isSetobjVersion = false;
boolean isSetnodeName = false;

			
			if( null != attr ) {
				int countAttributes = attr.getLength();
				for( int attrIndex =0; attrIndex < countAttributes; attrIndex++ ) {
					String attrName = attr.getQName( attrIndex );
					
				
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

				}
			}

		}
		

        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
        	String typeName = null;
		// Any element other than "nodeResource" returns the parent unchanged.
		Object retObject = parent;

		try {
                                                                                      
if( "nodeResource".equals(localName)) 
{
	// An xsi:type on the element picks the concrete class; without it the base NodeResource type
	// is used.
	typeName = baseHandler.getObjectType(attr);
	if( typeName == null ) {
		typeName = "com.valmeto.pcsf.metadata.NodeResource";
	}
	// A second "nodeResource" element replaces the one read earlier.
	nodeResource = (com.valmeto.pcsf.metadata.NodeResource) PCSFObject.createInstance( typeName );
	PCSFHandler handler = nodeResource.getContentHandler( baseHandler );
	// The element's attributes are only available in this callback, so they are passed to the
	// child handler now.
	handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
	retObject = nodeResource;
}                                                                                              
        	
                        return retObject;

        } catch ( Exception e ) {
                        // Any failure, including a created type that is not a NodeResource,
                        // becomes a SAXException carrying only the message text.
                        throw new SAXException ( e.getMessage() );
        }

        }

         public void characters( final char[] ch, final int offset, final int len) throws org.xml.sax.SAXException {
		sb.append(ch, offset, len);
        }

	public void endElement(String namespaceURI, String localName, String qLocalName) throws org.xml.sax.SAXException
        {

		String cdataDescription = sb.toString().trim();
			if( "NodeResourceParameter".equals(localName) ) 
			{
				return;
			}

        }
       
	}

}
