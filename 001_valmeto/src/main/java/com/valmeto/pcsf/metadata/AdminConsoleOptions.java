package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
* Options specific to the Admin Console target.
**/
public class AdminConsoleOptions
extends OptionGroup
implements Clones, Cloneable
{
	protected PCSFHandler 		handler;
	
	
	/**
	Returns the name of the class.
	**/
	public String getClassName()
	{
		return "AdminConsoleOptions";
	}
	/**
	Returns the name of the namespace.
	**/
	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/metadata";
	}
	/**
	Returns Class ID.
	**/
	public String getClassID()
	{
		return "http://www.valmeto.com/pcsf/metadata:AdminConsoleOptions:1.0.1";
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
		AdminConsoleOptions clone = new AdminConsoleOptions();
		return clones(clone, other);
	}
	
	/**
	Returns a clone of another object which should be of this object's type.
	@param clone An object of the type inherited from Object to which data value are copied.
	@param other An object of the type inherited from Object from which data value are copied.
	**/
	public Object clones(Object clone, Object other)
	{
		// This class adds no fields, so only superclass state is copied. The casts still throw
		// ClassCastException if either argument is not AdminConsoleOptions.
		super.clones(clone, other);
		AdminConsoleOptions to = (AdminConsoleOptions)clone;
		AdminConsoleOptions from =  (AdminConsoleOptions)other;
		
		return clone;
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
			// Cleared so the option elements written below do not repeat the namespace
			// declarations already on this element.
			bAddNamespaces = false;
		}
		xmlOutput.write(" " + "xsi:type=\"metadata:AdminConsoleOptions\" ");
		xmlOutput.write(" " + "objVersion" + "=");
		xmlOutput.write("\"");		if (objVersion != null)
		{	
		String escapedobjVersion = PCSFUtils.escapeString(objVersion);
		xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		
		
		// Unlike objVersion, name and option are written as child elements.
		xmlOutput.write(">");				
		xmlOutput.write("\n<");
		xmlOutput.write("name");
		xmlOutput.write(">");
		// A null name is written as an empty element and is read back as an empty string.
		if (name != null)
		{	
		String escapedname = PCSFUtils.escapeString(name);
		xmlOutput.write(escapedname);
		}
		xmlOutput.write("</");
		xmlOutput.write("name");
		xmlOutput.write(">");
		// A null list and an empty list both write no option elements. On reading, option stays
		// null until the first option element appears.
		if (option != null)
		{
			for(int i=0; i<option.size(); i++)
			{
				// Every entry must be an Option, or this cast throws.
				Option tempoption = (Option)option.get(i);
				
				tempoption.serialize("option", xmlOutput, bAddNamespaces);
			}
		}
		
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}
	
	
	 
	/**
	Initializes and returns the DefaultHandler for this object.
	**/
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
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
		
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
		{
			String attrName;
			// flag so that only the first occurrence of the attribute is taken
			boolean isSetobjVersion = false;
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
				}
			}
			
		}
		
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
		{
			String typeName = null;
			Object retObject = parent;
			
			try
			{
				if ("option".equals(localName))
				{
					// The type read from the attributes picks the class to create; with no type, a
					// plain Option is used. The created object must be an Option or the cast
					// fails.
					typeName = baseHandler.getObjectType(attr);
					Option aOption = null;
					if (option == null)
					{
						option = new ArrayList();
						
					}
					if (typeName==null)
					{
						typeName = "com.valmeto.pcsf.metadata.Option";
					}
					aOption = (Option)PCSFObject.createInstance(typeName);
					
					// The start tag's attributes are passed to the new Option's own handler. The
					// Option is returned so its nested content can be routed to it.
					PCSFHandler handler = aOption.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					option.add(aOption);
					retObject = aOption;
				}
			}
			catch(Exception e)
			{
				// Any failure here, such as an unknown class or a bad cast, becomes a SAXException
				// that carries only the message.
				throw new SAXException(e.getMessage());
			}
			return retObject;
		}
		
		public void characters(char[] ch, int offset, int len) throws SAXException
		{
			sb.append(ch, offset, len);
		}
		
		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException
		{
			String dataStr = sb.toString().trim();
			if ("AdminConsoleOptions".equals(localName))
			{
				
			}
			else if ("name".equals(localName))
			{
				name = dataStr;
				// The buffer is reset only here, so all text collected since the last reset,
				// trimmed, becomes name.
				sb.setLength(0);
			}
		}
	}
	
	
}
