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
 * Pairs an OS user name with an option group name. It extends PCSFObject directly, so objVersion
 * is the only inherited attribute written.
 */
public  class OSUserOptionGroupNameParameter extends PCSFObject implements Clones, Cloneable
{
	protected String osUserName;

	protected String optionGroupName;

	protected PCSFHandler handler;
	/**
	 * Instance variable used for hashCode
	 */
	private int hash;


	public void setOsUserName(String aOsUserName) 
	{
		this.osUserName = aOsUserName;

	}

	public void setOptionGroupName(String aOptionGroupName) 
	{
		this.optionGroupName = aOptionGroupName;

	}


	public String getOsUserName() 
	{
		return this.osUserName;

	}

	public String getOptionGroupName() 
	{
		return this.optionGroupName;

	}


	/**
		 Retrieves the name of the class.
		 	 	@param No Parameter.
				@return String containing the name of the class.
	*/

	public String getClassName() 
	{
		return "OSUserOptionGroupNameParameter";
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
		return "http://www.valmeto.com/pcsf/domainconfigservice:OSUserOptionGroupNameParameter:1.0.1";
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
		OSUserOptionGroupNameParameter clone = new OSUserOptionGroupNameParameter();
		return clones(clone, other);

	}

	/**
		 Creates and returns a clone of this object.
		 
		@param Object , Object 
		@return Object.
	*/

	public Object clones(Object clone, Object other) 
	{
		// Both fields are immutable Strings, so copying the references is enough.
		super.clones(clone, other);
		OSUserOptionGroupNameParameter to = (OSUserOptionGroupNameParameter) clone;
		OSUserOptionGroupNameParameter from = (OSUserOptionGroupNameParameter) other;
			to.osUserName = from.osUserName;
			to.optionGroupName = from.optionGroupName;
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
	
			OSUserOptionGroupNameParameter other = (OSUserOptionGroupNameParameter) toObj;
			// Both names and the inherited state must match. Swapped values are not equal.
			isEqual = super.equals(toObj) &&
							    (ObjectUtility.equals(osUserName, other.osUserName)) &&
							    (ObjectUtility.equals(optionGroupName, other.optionGroupName));
	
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
		// The hash is a plain sum, so swapping the two names gives the same hash. For example,
		// osUserName "a" (97) with optionGroupName "b" (98) adds 195 either way.
		hash = 0;

		hash += super.hashCode();

			hash += (osUserName != null ? osUserName.hashCode() : 0);
			hash += (optionGroupName != null ? optionGroupName.hashCode() : 0);
		return hash;
	}



	/**
		 Serializes OSUserOptionGroupNameParameter.
	
		@param String , Writer , boolean
		@return No Parameter.
	*/

	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces ) throws IOException {



		// must have bAddNamespaces = false, when embedding an XML object in another XML object
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		// Namespace declarations go only on the outermost element.
		if( bAddNamespaces ) {



			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}
		
			xmlOutput.write(" xsi:type=\"domainconfigservice:OSUserOptionGroupNameParameter\" ");


		// write the attributes
xmlOutput.write(" objVersion="); 
xmlOutput.write("\"");
// A null value is written as an empty attribute. Read back, it becomes "" rather than null.
if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
	xmlOutput.write("\"");								

xmlOutput.write(" osUserName="); 
xmlOutput.write("\"");
if (osUserName != null) {
			String escapedosUserName = PCSFUtils.escapeString(osUserName);
			xmlOutput.write(escapedosUserName);
		}
	xmlOutput.write("\"");								

xmlOutput.write(" optionGroupName="); 
xmlOutput.write("\"");
if (optionGroupName != null) {
			String escapedoptionGroupName = PCSFUtils.escapeString(optionGroupName);
			xmlOutput.write(escapedoptionGroupName);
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
boolean isSetosUserName = false;
boolean isSetoptionGroupName = false;

			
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
else if ( !isSetosUserName && "osUserName".equals(attrName) ) 
{
	isSetosUserName = true;
	osUserName= attr.getValue( attrIndex );
} 

else if ( !isSetoptionGroupName && "optionGroupName".equals(attrName) ) 
{
	isSetoptionGroupName = true;
	optionGroupName= attr.getValue( attrIndex );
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

         /**
          * SAX may deliver text in several chunks, so they are accumulated here.
          */
         public void characters( final char[] ch, final int offset, final int len) throws org.xml.sax.SAXException {
		sb.append(ch, offset, len);
        }

	public void endElement(String namespaceURI, String localName, String qLocalName) throws org.xml.sax.SAXException
        {

		String cdataDescription = sb.toString().trim();
			if( "OSUserOptionGroupNameParameter".equals(localName) ) 
			{
				return;
			}

        }
       
	}

}
