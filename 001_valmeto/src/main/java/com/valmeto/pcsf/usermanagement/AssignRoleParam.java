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
 * Parameter naming an instance and the roles to assign, on top of the UMIdKey identity fields. It
 * is written as XML by serialize and read back by XMLContentHandler; the binary form is in
 * AssignRoleParamBinarySerializer.
 */
public class AssignRoleParam extends UMIdKey implements Clones, Cloneable
{
	protected String instanceName;
	protected List roleName = new ArrayList(1);


	protected PCSFHandler handler;
	private int hash;

	public AssignRoleParam()
	{
	}

	public void setInstanceName (String aInstanceName) {
		instanceName = aInstanceName;	
	 }
	
	public void setRoleNames(List aRoleName) {
		// Null becomes an empty list, so callers such as the binary serializer can call size()
		// without a check. The list is kept as given, not copied, so later changes by the caller
		// show through here.
		roleName = (aRoleName == null ? (new ArrayList(1)):aRoleName) ;
	}
	
	
	
	public String getInstanceName () {
		return instanceName;	
	 }
	
	public List getRoleNames() {
		return roleName;	
	 }
	
	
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
		return "AssignRoleParam";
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
		return "http://www.valmeto.com/pcsf/usermanagement:AssignRoleParam:1.0.1";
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
		final AssignRoleParam clone = new AssignRoleParam();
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
		AssignRoleParam to = (AssignRoleParam)clone;
		AssignRoleParam from = (AssignRoleParam)other;
	
		to.instanceName = from.instanceName;
		if (from.roleName != null)
		{
			// Copy the list so the clone and the source do not share it. String entries are
			// immutable and stay shared, while entries implementing Clones get their own copy.
			to.roleName = new ArrayList(from.roleName);
			for( int i = 0; i < to.roleName.size(); i++ )
			{
				Object obj = to.roleName.get(i);

				if( obj instanceof Clones )
				{
					to.roleName.set(i,(Object)((Clones)obj).clones(obj));
				}
			}
		}
		

		
	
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

		if( getClass().equals( toObj.getClass()) == false )
			return false;

		final AssignRoleParam other = (AssignRoleParam)toObj;
		boolean isEqual = super.equals(toObj) &&
			ObjectUtility.equals(instanceName, other.instanceName) &&
			ListUtility.equals(roleName,other.roleName);

		return isEqual;
	}

	/*
	 * Returns the hash code of 
	 * this object.
	 * @return int
	 */
	public int hashCode()
	{
		// Recomputed on every call; the field keeps only the last result. Role order counts, since
		// List.hashCode depends on it.
		hash = 0;
		hash += super.hashCode();
		hash += instanceName != null ? instanceName.hashCode(): 0;
		hash += roleName != null ? roleName.hashCode(): 0;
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
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write( " " + nsString ); 
			bAddNamespaces = false;
		}
		// Display the type attribute
		xmlOutput.write( " xsi:type=\"usermanagement:AssignRoleParam\" " );
		// Handling for objVersion
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		// A null objVersion is written as an empty attribute and reads back as "", not null. Null
		// fields below likewise become empty elements and read back as "".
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

		xmlOutput.write("\n<instanceName>");
		if( instanceName != null )
		{
			final String escapedinstanceName = PCSFUtils.escapeString(instanceName);
			xmlOutput.write( escapedinstanceName);
		}
		xmlOutput.write("</instanceName>");
	
		if( roleName != null )
		{
			for( int i = 0; i < roleName.size();i++ )
			{
				// Entries must be Strings, or this throws ClassCastException. A null entry is
				// written as an empty roleName element.
				final String temproleName = (String) roleName.get(i);
				xmlOutput.write("\n<roleName>");
				if( temproleName != null )
				{
					xmlOutput.write( PCSFUtils.escapeString(temproleName) );
				}
				xmlOutput.write("</roleName>");
			}
		}
		
	
	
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
		if( handler == null )
		{
			handler = new XMLContentHandler(this,baseHandler);
		}

		return handler;
	}


	public void releaseContentHandler()
	{
		super.releaseContentHandler();
		handler = null;
		for( int i = 0; roleName != null && i < roleName.size(); i++ )
		{
			final Object obj = roleName.get(i);
			if( obj != null && obj instanceof PCSFObject )
			{
				((PCSFObject)obj).releaseContentHandler();
			}
		}
		
		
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

					if (isSetobjVersion == false && "objVersion".equals(attrName))
					{
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
				}
			}
		}
		/**
		 * Always returns this object, so nested elements such as name and roleName are handled by
		 * this same handler.
		 */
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
			// sb is reset only after a known field, so the whitespace between elements collects
			// here too. Trimming drops it: "\n" followed by "admin" gives "admin". Leading and
			// trailing spaces of a real value are lost as well.
			final String dataStr = sb.toString().trim();

			if ( "AssignRoleParam".equals(localName) )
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
		
			if ( "instanceName".equals(localName) )
			{
				instanceName = (String)dataStr;
				sb.setLength(0);
			}
			
			// Each roleName element appends one entry in document order. Parsing into an object
			// that already holds roles adds to them rather than replacing them.
			if ( "roleName".equals(localName) )
			{
				if (roleName == null)
				{
					roleName = new ArrayList();
				}
				roleName.add((String)dataStr);
				sb.setLength(0);
			}
		}
	}
}
