package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.SAXException;

/**
 * The WhereIsPrivilegeInheritedParam  object.
 */
public class WhereIsPrivilegeInheritedParam extends com.valmeto.pcsf.usermanagement.UMIdKey  implements com.valmeto.pcsf.common.Clones, Cloneable 
{
   /**
    * Plain value holder for the privilege query: the inherited UMIdKey fields plus an instance
    * name and a Privilege. Deep copy, equality, hashing, XML and the binary serializer all cover
    * exactly these fields.
    */
   protected String instanceName ;
   protected  com.valmeto.pcsf.metadata.Privilege privilege ;
   protected PCSFHandler handler ;
   /**
    * Scratch field only: hashCode resets and rebuilds it on every call, so its stored value
    * carries nothing between calls.
    */
   private int hash ;
    /**
    * setter method for instanceName.
    * @param aInstanceName  String	*/
   public void setInstanceName( String aInstanceName)
   {
   		instanceName = aInstanceName ;
   }
    /**
    * setter method for privilege.
    * @param aPrivilege Privilege	*/
   public void setPrivilege( com.valmeto.pcsf.metadata.Privilege aPrivilege)
   {
   		privilege = aPrivilege ;
   }
    /**
    * getter method for instanceName.
     * @return String	*/
   public String getInstanceName()
   {
   		return instanceName ;
   }
    /**
    * getter method for privilege.
     * @return Privilege	*/
   public com.valmeto.pcsf.metadata.Privilege getPrivilege()
   {
   		return privilege ;
   }
   /**
    * Get the name of this specific class.
    * @return		String.
    */
	public String getClassName()
	{
		return "WhereIsPrivilegeInheritedParam" ;
	}
	/**
    * Get the name space of the class.
    * @return		String.
    */
	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/usermanagement" ;
	}
	/**
    * Get the classID of this class.
    * @return		String.
    */
	public String getClassID()
	{
		return "http://www.valmeto.com/pcsf/usermanagement:WhereIsPrivilegeInheritedParam:1.0.1" ;
	}
	/**
	* Clones the object i.e a clone of this object is returned.
	* @return Object 
	*/
	public Object clone()
	{
		return clones(this) ;
	}
	/**
	* Clones the other object's values to a new object.
	* @param other Object 
	* @return Object 
	*/
	public Object clones(Object other)
	{
		WhereIsPrivilegeInheritedParam clone = new WhereIsPrivilegeInheritedParam() ;
		return clones(clone, other) ;
	}
	/**
	* Clones the other object's values into the clone object.
	* @param clone Object 
	* @param other Object 
	* @return clone Object 
	*/
	public Object clones(Object clone, Object other) 
	{
		// The superclass copies the inherited fields (name, nameSpace and the rest) before this
		// class adds its own, so a clone carries the full key.
		super.clones(clone, other) ;
		WhereIsPrivilegeInheritedParam to = (WhereIsPrivilegeInheritedParam) clone ;
		WhereIsPrivilegeInheritedParam from = (WhereIsPrivilegeInheritedParam) other ;
		to.instanceName = from.instanceName ;
		// Privilege is deep-copied so the clone can be changed without touching the source.
		// instanceName is shared, which is fine because String is immutable.
		to.privilege = (com.valmeto.pcsf.metadata.Privilege) (from.privilege == null ? null : from.privilege.clone()) ;
		return clone ;
	}
	/**
	 * Determines whether two WhereIsPrivilegeInheritedParam objects are same.
	 * @param toObj Object containing the properties to be matched.
	 * @return boolean true if the two objects are same otherwise false.
	 */
	public boolean equals(Object toObj)  
	{
		if(toObj == null)
		{
			return false ;
		}
		// Requires the exact same runtime class, so an instance of a subclass never equals an
		// instance of this class.
		if (!(getClass().equals(toObj.getClass()))) 
		{
			return false ;
		}
		WhereIsPrivilegeInheritedParam other = (WhereIsPrivilegeInheritedParam) toObj ;
		boolean isEqual = super.equals(toObj) &&
			ObjectUtility.equals(instanceName, other.instanceName) &&
			ObjectUtility.equals(privilege, other.privilege);
		return isEqual ;
	}
	/**
	 * return what will be used as a hash code which will be utilized by Hashmap.
	 * @return int hash code of the object.
	 */
	public int hashCode()
    {
		// Sum of the superclass hash and each field's hash, with null counting as 0. It matches
		// equals as long as the superclass pair is consistent.
		hash = 0;
	hash += super.hashCode() ;
    hash += ((instanceName!=null)?instanceName.hashCode():0);
    hash += ((privilege!=null)?privilege.hashCode():0);
        return hash ;
    }
	/**
	 * Serialise to xml.
	 * @param elementName java.lang.String.
	 * @param xmlOutput Writer .
	 * @param bAddNamespaces boolean.
	 */
	public void serialize(String elementName, Writer xmlOutput,boolean bAddNamespaces) throws IOException
	{
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		//Add name spaces if this is the top level element
		if (bAddNamespaces) 
		{
		    String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			// Cleared so the nested privilege element does not declare the namespaces a second
			// time.
			bAddNamespaces = false;
		}
		// Add the type for this element.
		xmlOutput.write(" xsi:type=\"usermanagement:WhereIsPrivilegeInheritedParam\" ");
		//class attributes
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		// A null objVersion is written as objVersion="". Parsing that back gives "", not null.
		if (objVersion != null )
		{
			String escapedobjVersion =PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"") ;
		xmlOutput.write(">" );
	//class elements
		xmlOutput.write("\n<name>");
		// A null field is written as an empty element. endElement reads it back as "", so null
		// does not survive an XML round trip.
		if (name != null) 
		{
			String escapedname = PCSFUtils.escapeString(name);
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("</name>");
		//class elements
		xmlOutput.write("\n<nameSpace>");
		if (nameSpace != null) 
		{
			String escapednameSpace = PCSFUtils.escapeString(nameSpace);
			xmlOutput.write(escapednameSpace);
		}
		xmlOutput.write("</nameSpace>");
	//class elements
		xmlOutput.write("\n<instanceName>");
		if (instanceName != null) 
		{
			String escapedinstanceName = PCSFUtils.escapeString(instanceName);
			xmlOutput.write(escapedinstanceName);
		}
		xmlOutput.write("</instanceName>");
		// A null privilege is left out entirely. Parsing then leaves privilege as it was, which is
		// null on a fresh object.
		if(privilege != null)
		{
			privilege.serialize("privilege",xmlOutput,bAddNamespaces);
		}
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}
	/**
	 * Returns a PCSFHandler object for this class.This class handles parsing of XML.
	 * @param baseHandler com.valmeto.pcsf.common.parser.PCSFSaxHandler.
	 * @return PCSFHandler..
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) 
	{
		// One handler is created and reused until releaseContentHandler clears it. A baseHandler
		// passed on later calls is ignored.
		if (handler == null) 
		{
			handler = new XMLContentHandler(this, baseHandler);
		}
		return handler;
	}
	/**
	 * Releases the handler for this class.
	 */
	public void releaseContentHandler() 
	{
		super.releaseContentHandler() ;
		handler = null ;
			// Release cascades into the child so its handler is dropped as well.
			if(privilege != null)
			{
				privilege.releaseContentHandler();
			}
	}
	public class XMLContentHandler implements PCSFHandler
	{
	   protected String currentElementName ;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb ;
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) 
		{
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer() ;

		}
		/**
		 * Handles the attributes of this class.
		 * @param namespaceURI java.lang.String.
		 * @param localName java.lang.String.
		 * @param qLocalName java.lang.String.
		 * @param attr org.xml.sax.Attributes.
		 */
		public void handleAttributes( String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr)
		throws org.xml.sax.SAXException
		{
		   boolean isSetobjVersion = false ;
		   
			if ( attr != null ) 
			{
				int countAttributes = attr.getLength();
				for ( int attrIndex = 0; attrIndex < countAttributes; attrIndex++ ) 
				{ 
					String attrName = attr.getQName(attrIndex);
					// Only the first objVersion attribute is taken; any repeat is ignored.
					if( !isSetobjVersion &&  "objVersion".equals(attrName) )
					{
						isSetobjVersion = true ;
						objVersion = attr.getValue(attrIndex);
						
					}
				}
			}
		}
		/**
		 * Handles the elements within this class.
		 * @param namespaceURI java.lang.String.
		 * @param localName java.lang.String.
		 * @param qLocalName java.lang.String.
		 * @param attr org.xml.sax.Attributes.
		 */
		public Object handleElements( String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr)
		throws org.xml.sax.SAXException
		{				
		    String typeName = null ;
			PCSFHandler handler = null ;
			Object retObject = parent ;
			   try
			   {
					// Only <privilege> opens a child object. All other elements return the parent,
					// so their text collects in sb for endElement.
					if( "privilege".equals(localName))
					{
					// An xsi type on the element picks the class to create. Without one, the plain
					// Privilege class is used.
					typeName = baseHandler.getObjectType(attr);
					if(typeName == null) 
					{
						typeName = "com.valmeto.pcsf.metadata.Privilege" ;
					   }
						privilege = (com.valmeto.pcsf.metadata.Privilege) PCSFObject.createInstance(typeName) ;
						handler = privilege.getContentHandler(baseHandler) ;
						handler.handleAttributes(namespaceURI, localName, qLocalName, attr) ;
						retObject = privilege ;	
				}
			  }
			  catch(Exception e)
			  {
			  	// Any failure here, such as an unknown type name or a failed cast, is rethrown as
			  	// a SAXException that carries only the message text.
			  	throw new SAXException(e.getMessage()) ;
			  }
		   return retObject ;
		} 
		/**
		 * Handles the characters within this class.This is used to fill the data 
		 *to member variables of the class.
		 * @param ch char[].
		 * @param offset int.
		 * @param len int.
		 */
		 public void characters(char ch[], int offset, int len)
		 throws org.xml.sax.SAXException
		 {
		 	// The parser may deliver one text node in several chunks, so the text is appended
		 	// rather than assigned.
		 	sb.append(ch, offset, len);	
		 }
		 	/**
	 	* Handles the end of an element.
	 	* @param namespaceURI java.lang.String.
	 	* @param localName java.lang.String.
	 	* @param qLocalName java.lang.String.
	 	*/
		 public void endElement(String namespaceURI, String localName, String qLocalName)
		 throws org.xml.sax.SAXException
		 {
			// serialize writes "\n" before each element, and that newline lands in sb ahead of the
			// value. For example "\nabc" is trimmed to "abc". Surrounding whitespace in real
			// values is lost the same way.
			String dataStr = sb.toString().trim() ;	
			if( "WhereIsPrivilegeInheritedParam".equals(localName) )	
			{
				return ;
			}

		if ( "name".equals(localName) )
		{
			name = dataStr ;

			// sb is reset only after a text field is stored, so the next field starts from an
			// empty buffer.
			sb.setLength(0) ;
		}
		if ( "nameSpace".equals(localName) )
		{
			nameSpace = dataStr ;

			sb.setLength(0) ;
		}
		if ( "instanceName".equals(localName) )
		{
			instanceName = dataStr ;

			sb.setLength(0) ;
		}
		}
		   
	}
}
