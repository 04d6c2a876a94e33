package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Group deletion parameter: the UMIdKey identity fields plus a flag for whether child groups are
 * deleted too. No constructor is declared, so the flag starts false.
 */
public class DeleteGroupParam extends UMIdKey implements Clones, Cloneable
{
	protected boolean deleteChildGroups;


	protected PCSFHandler handler;
	private int hash;


	public void setDeleteChildGroups(boolean aDeleteChildGroups) {
		deleteChildGroups = aDeleteChildGroups;	
	 }
	
	
	
	public boolean isDeleteChildGroups() {
		return deleteChildGroups; }
	
	
	////////////////////////////////////////////////////////////////////////
	///////////////                                       //////////////////
	///////////////    PCSF Class Methods Implementation  //////////////////
	///////////////                                       //////////////////
	///////////////////////////////////////////////////////////////////////

	 
	/*
	* Return the name of the PCSF Class.  
	* @return String
	*/
	public String getClassName() 
	{
		return "DeleteGroupParam";
	}

	/*
	 * Return the Namespace for 
	 * PCSF parameter/element/datatype
	 * @return String
	 */
	public String getClassNameSpace() 
	{
		return "http://www.valmeto.com/pcsf/usermanagement";
	}

	/*
	 * Returns the Unique Class Id
	 * for this PCSF Object.
	 */
	public String getClassID() 
	{
		return "http://www.valmeto.com/pcsf/usermanagement:DeleteGroupParam:1.0.1";
	}

	/*
	 * Clone this object
	 * and return the cloned object.
	 * @return Object cloned object
	 */
	public Object clone()
	{
		return clones(this);
	}

	/*
	 * Create a new instance and copy
	 * the contents of the object
	 * supplied in the parameter into it
	 * @param Object. source object
	 * return Object the cloned object
	 */
	public Object clones(Object other)
	{
		final DeleteGroupParam clone = new DeleteGroupParam();
		return clones(clone, other);
	}

	/*
	 * Copy the contents of the source object
	 * into the clone object
	 * @param Object. clone object
	 * @param Object. source object
	 * return Object the cloned object
	 */
	public Object clones(Object clone, Object other)
	{
		super.clones(clone, other); 
		DeleteGroupParam to = (DeleteGroupParam)clone;
		DeleteGroupParam from = (DeleteGroupParam)other;
	
		to.deleteChildGroups = from.deleteChildGroups;
		

		
	
		return clone; 
	}

	/*
	 *  Compare this object with the object
	 *  supplied in the parameter.
	 *  @param Object
	 *  @return  True: if both objects are equal
	 *  @return  False: if both objects are not equal
	 */
	public boolean equals(Object toObj)
	{
		if( toObj == null )
			return false;

		// Exact class match, so an instance of a subclass never equals an instance of this class.
		if( getClass().equals( toObj.getClass()) == false )
			return false;

		final DeleteGroupParam other = (DeleteGroupParam)toObj;
		boolean isEqual = super.equals(toObj) &&
			deleteChildGroups == other.deleteChildGroups;

		return isEqual;
	}

	/*
	 * Returns the hash code of 
	 * this object.
	 * @return int
	 */
	public int hashCode()
	{
		hash = 0;
		hash += super.hashCode();
		// Boolean.hashCode is 1231 for true and 1237 for false, so the flag moves the sum by 6
		// between the two.
		hash +=Boolean.valueOf(deleteChildGroups).hashCode();
		return hash;
	}

	/*
	 * Write the XML serialized form of this
	 * PCSF Object.
	* @return void
	* @exception IOException
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
	{
		xmlOutput.write("\n<");
	  
		xmlOutput.write(elementName);
		if( bAddNamespaces )
		{	
			final String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write( " " + nsString ); 
			bAddNamespaces = false;
		}
		// Display the type attribute
		xmlOutput.write( " xsi:type=\"usermanagement:DeleteGroupParam\" " );
		// Handling for objVersion
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if( objVersion != null )
		{ 
			final String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write( escapedobjVersion);
		}
		xmlOutput.write("\"");

		xmlOutput.write(">");

		// Now print the elements
		// of the base type
		xmlOutput.write("\n<name>");
		if( name != null )
		{
			final String escapedname = PCSFUtils.escapeString(name);
			xmlOutput.write( escapedname);
		}
		xmlOutput.write("</name>");

		xmlOutput.write("\n<nameSpace>");
		if( nameSpace != null )
		{
			final String escapednameSpace = PCSFUtils.escapeString(nameSpace);
			xmlOutput.write( escapednameSpace);
		}
		xmlOutput.write("</nameSpace>");


		xmlOutput.write("\n<deleteChildGroups>");
		// Always written as "true" or "false", never empty, unlike the string fields.
		xmlOutput.write(Boolean.toString(deleteChildGroups));
		xmlOutput.write("</deleteChildGroups>");
	
	
		xmlOutput.write("\n</");
		xmlOutput.write( elementName );
		xmlOutput.write(">");
	}

	/*
	 * SAX handler method.
	 * Returns the SAX handler for this PCSFObject.
	 * @param PCSFSaxHandler. The base SAX Handler.
	 * @return PCSFHandler
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		// Built once and reused until releaseContentHandler; the baseHandler passed on later calls
		// is ignored.
		if( handler == null )
		{
			handler = new XMLContentHandler(this,baseHandler);
		}

		return handler;
	}


	public void releaseContentHandler()
	{
		super.releaseContentHandler();
		// Only the handler is dropped; this type holds no nested objects to release.
		handler = null;
	}

	/*
	 * Implements the SAX handler for 
	 * the PCSFObjects.
	 */
	public class XMLContentHandler implements PCSFHandler
	{
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		XMLContentHandler( PCSFObject toParent, PCSFSaxHandler toBaseHandler )
		{
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		public void handleAttributes (java.lang.String namespaceURI, java.lang.String localName, java.lang.String qLocalName, Attributes attr) throws SAXException
		{
			boolean isSetobjVersion = false;

			if (attr != null)
			{
				final int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
				{
					final String attrName = attr.getQName(attrIndex);

					// Only the first attribute whose qualified name is exactly objVersion is
					// taken; all others are ignored.
					if (isSetobjVersion == false && "objVersion".equals(attrName))
					{
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
				}
			}
		}
		public Object handleElements (java.lang.String namespaceURI, java.lang.String localName, java.lang.String qLocalName, Attributes attr) throws SAXException
		{
			String typeName = null;
			Object retObject = parent;

			return retObject;
		}

		public void characters (char[] ch, int offset, int len) throws SAXException
		{
			sb.append( ch, offset, len );
		}

		public void endElement (java.lang.String namespaceURI, java.lang.String localName, java.lang.String qLocalName) throws SAXException
		{
			// Trimming removes the newline written before each start tag, which collects in sb
			// together with the value.
			final String dataStr = sb.toString().trim();

			if ( "DeleteGroupParam".equals(localName) )
			{
				return;
			}

			if ( "name".equals(localName) )
			{
				name = dataStr;
				sb.setLength(0);
			}

			if ( "nameSpace".equals(localName) )
			{
				nameSpace = dataStr;
				sb.setLength(0);
			}
		
			if ( "deleteChildGroups".equals(localName) )
			{
				// Boolean.valueOf is true only for "true" in any letter case. "TRUE" reads as
				// true, while "yes", "1" and "" all read as false. The result is unboxed into the
				// primitive field.
				deleteChildGroups = Boolean.valueOf(dataStr);
				sb.setLength(0);
			}
		}
	}
}
