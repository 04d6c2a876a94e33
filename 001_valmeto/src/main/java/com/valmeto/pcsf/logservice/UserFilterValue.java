package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
* Filters logs based on user name
**/
public class UserFilterValue
extends StringFilterValue
implements Clones, Cloneable
{
	protected String			userName;
	protected String			nameSpace;
	
	protected PCSFHandler 		handler;
	
	private int hash;
	
	
	/**
	Sets the userName attribute.
	**/
	public void setUserName(String aUserName)
	{
		userName = aUserName;
	}
	
	/**
	Sets the nameSpace attribute.
	**/
	public void setNameSpace(String aNameSpace)
	{
		nameSpace = aNameSpace;
	}
	
	
	/**
	Returns the userName attribute.
	**/
	public String getUserName()
	{
		return userName;
	}
	
	/**
	Returns the nameSpace attribute.
	**/
	public String getNameSpace()
	{
		return nameSpace;
	}
	
	
	/**
	Returns the name of the class.
	**/
	public String getClassName()
	{
		return "UserFilterValue";
	}
	/**
	Returns the name of the namespace.
	**/
	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/logservice";
	}
	/**
	Returns Class ID.
	**/
	public String getClassID()
	{
		return "http://www.valmeto.com/pcsf/logservice:UserFilterValue:1.0.1";
	}
	
	/**
	Returns a clone of this object.
	**/
	public Object clone()
	{
		return clones(this);
	}
	
	/**
	Returns a clone of another object which should be of this object's type.
	@param other An object of the type inherited from Object from which data values are copied.
	**/
	public Object clones(Object other)
	{
		UserFilterValue clone = new UserFilterValue();
		return clones(clone, other);
	}
	
	/**
	Returns a clone of another object which should be of this object's type.
	@param clone An object of the type inherited from Object to which data value are copied.
	@param other An object of the type inherited from Object from which data value are copied.
	**/
	public Object clones(Object clone, Object other)
	{
		// Superclass fields are copied first. Both arguments must be UserFilterValue or the casts
		// throw ClassCastException. The strings are shared, not copied.
		super.clones(clone, other);
		UserFilterValue to = (UserFilterValue)clone;
		UserFilterValue from =  (UserFilterValue)other;
		to.userName = from.userName;
		to.nameSpace = from.nameSpace;
		
		return clone;
	}
	
	/**
	Compares this object with another and returns true iff their data are equal.
	@param toObj An object of the type inherited from Object to which this object is to be compared.
	**/
	public boolean equals(Object toObj)
	{
		if (toObj == null)
		{
			return false;
		}
		// An exact class match is required, so a subclass instance never equals a plain
		// UserFilterValue, even with the same fields.
		if (!this.getClass().equals(toObj.getClass()))
		{
			return false;
		}
		UserFilterValue other =  (UserFilterValue)toObj;
		boolean isEqual = true;
		
		isEqual = super.equals(toObj) && ObjectUtility.equals(this.userName, other.userName) && ObjectUtility.equals(this.nameSpace, other.nameSpace);
		return isEqual;
	}
	
	/**
	Returns a hash code. It is defined such that it is equal for all objects or references that Equals() returns true for.
	**/
	public int hashCode()
	{
		// This is recomputed from scratch on every call, so the field is scratch space, not a
		// cache. Changing userName or nameSpace changes the result.
		hash = 0;
		hash += super.hashCode();
		// A null field adds 0. The sum uses the same fields that equals compares.
		hash += (this.userName != null ? this.userName.hashCode() : 0);
		hash += (this.nameSpace != null ? this.nameSpace.hashCode() : 0);
		return hash;
	}
	
	/**
	Writes this object into the XML stream.
	@param elementName The XML element name for this object.
	@param xmlOutput The XML stream to which data values are to be output.
	@param bAddNamespaces Indicates thether new namespaces should be added for this element.
	**/
	public void serialize(String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces) throws java.io.IOException
	{
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if(bAddNamespaces)
		{
			String nsString = com.valmeto.pcsf.common.PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}
		// xsi:type names the concrete class, so a reader can choose what to create for this
		// element.
		xmlOutput.write(" " + "xsi:type=\"logservice:UserFilterValue\" ");
		xmlOutput.write(" " + "objVersion" + "=");
		// A null objVersion is written as an empty attribute and is read back as an empty string,
		// not null. The same holds for userName and nameSpace.
		xmlOutput.write("\"");		if (objVersion != null)
		{	
		String escapedobjVersion = PCSFUtils.escapeString(objVersion);
		xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" " + "negated" + "=");
		xmlOutput.write("\"");
		// This writes "true" or "false". On reading, Boolean.valueOf takes any value other than
		// "true" in any case, including empty, as false.
		xmlOutput.write(Boolean.toString(negated));
		xmlOutput.write("\"");
		xmlOutput.write(" " + "regex" + "=");
		xmlOutput.write("\"");
		xmlOutput.write(Boolean.toString(regex));
		xmlOutput.write("\"");
		xmlOutput.write(" " + "caseSensitive" + "=");
		xmlOutput.write("\"");
		xmlOutput.write(Boolean.toString(caseSensitive));
		xmlOutput.write("\"");
		xmlOutput.write(" " + "userName" + "=");
		xmlOutput.write("\"");		if (userName != null)
		{	
		String escapeduserName = PCSFUtils.escapeString(userName);
		xmlOutput.write(escapeduserName);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" " + "nameSpace" + "=");
		xmlOutput.write("\"");		if (nameSpace != null)
		{	
		String escapednameSpace = PCSFUtils.escapeString(nameSpace);
		xmlOutput.write(escapednameSpace);
		}
		xmlOutput.write("\"");
		
		
		// All data is carried in attributes, so the element has no child content.
		xmlOutput.write(">");				
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}
	
	
	/**
	Initializes and returns the DefaultHandler for this object.
	**/
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		// The handler is created once and reused until releaseContentHandler. A different
		// baseHandler passed in the meantime is ignored.
		if (handler == null)
		{
			handler = new XMLContentHandler(this, baseHandler);
		}
		return handler;
	}
	
	/**
	Deletes the DefaultHandler for this object.
	**/
	public void releaseContentHandler()
	{
		//super class first
		super.releaseContentHandler();
		handler = null;
	}
	
	
	/**
	Class for default handler for XML transport.
	**/
	public class XMLContentHandler
	implements
	com.valmeto.pcsf.common.parser.PCSFHandler
	{
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;
		
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
		{
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}
		
		/**
		 * Copies recognised attributes onto the enclosing object. Unknown names are ignored, and
		 * an absent attribute leaves its field unchanged.
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
		{
			String attrName;
			// flags so that only the first occurrence of each attribute is taken
			boolean isSetobjVersion = false;
			boolean isSetnegated = false;
			boolean isSetregex = false;
			boolean isSetcaseSensitive = false;
			boolean isSetuserName = false;
			boolean isSetnameSpace = false;
			// A null attribute set leaves every field as it was.
			if (attr != null)
			{
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
				{
					attrName = attr.getQName(attrIndex);
					if  (!isSetobjVersion && "objVersion".equals(attrName))
					{
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
					else if  (!isSetnegated && "negated".equals(attrName))
					{
						isSetnegated = true;
						negated = Boolean.valueOf(attr.getValue(attrIndex));
					}
					else if  (!isSetregex && "regex".equals(attrName))
					{
						isSetregex = true;
						regex = Boolean.valueOf(attr.getValue(attrIndex));
					}
					else if  (!isSetcaseSensitive && "caseSensitive".equals(attrName))
					{
						isSetcaseSensitive = true;
						caseSensitive = Boolean.valueOf(attr.getValue(attrIndex));
					}
					else if  (!isSetuserName && "userName".equals(attrName))
					{
						isSetuserName = true;
						userName = attr.getValue(attrIndex);
					}
					else if  (!isSetnameSpace && "nameSpace".equals(attrName))
					{
						isSetnameSpace = true;
						nameSpace = attr.getValue(attrIndex);
					}
				}
			}
			
		}
		
		/**
		 * This type has no child elements, so the enclosing object stays the target.
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
		{
			String typeName = null;
			Object retObject = parent;
			
			return retObject;
		}
		
		public void characters(char[] ch, int offset, int len) throws SAXException
		{
			// SAX may split text across several calls, so chunks are appended rather than
			// replaced.
			sb.append(ch, offset, len);
		}
		
		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException
		{
			String dataStr = sb.toString().trim();
			if ("UserFilterValue".equals(localName))
			{
				
			}
		}
	}
	
	
}
