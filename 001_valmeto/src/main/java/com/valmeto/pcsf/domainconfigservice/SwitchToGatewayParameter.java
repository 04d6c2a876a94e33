/*
 * Holds a node-modification parameter with one extra string, the log service directory, and
 * converts it to and from XML and copies it. Copying fills a new instance through the two-argument
 * clones after the superclass copies its fields, and the string reference is copied as is. XML
 * output writes objVersion, nodeName and logServiceDir as attributes of an element with no
 * children, and the inner handler reads those same attributes back into the enclosing object. The
 * handler is created lazily by getContentHandler and dropped by releaseContentHandler.
 */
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

public class SwitchToGatewayParameter extends ModifyNodeParameter implements Clones, Cloneable 

{

	/**
	 * Defaults to an empty string; the setter accepts null, which XML output then writes as an
	 * empty attribute value.
	 */
	protected String logServiceDir = "";

	public SwitchToGatewayParameter()
	{
		super();
	}

	public void setLogServiceDir( String aLogServiceDir) 
		{
		this.logServiceDir = aLogServiceDir;
	   }
	public String getLogServiceDir() 
		{
		return logServiceDir;
	   }

	public String getClassName()
	{
		return "SwitchToGatewayParameter";
	}
	
	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/domainconfigservice";
	}
	public String getClassID()
	{
		return "http://www.valmeto.com/pcsf/domainconfigservice:SwitchToGatewayParameter:1.0.1";
	}

	public Object clone()
	{
		return clones( this );
	}
	
	 public Object clones( Object other )
	 {
		 SwitchToGatewayParameter clone = new SwitchToGatewayParameter();
		 return clones( clone, other );
	 }
	 
	 /**
	  * Both arguments must be SwitchToGatewayParameter instances or the casts throw
	  * ClassCastException.
	  */
	 public Object clones( Object clone, Object other )
	 {
		 super.clones( clone, other );
			SwitchToGatewayParameter to = (SwitchToGatewayParameter)clone;
			SwitchToGatewayParameter from = (SwitchToGatewayParameter)other;
		
		to.logServiceDir 	= from.logServiceDir;
		 return clone;
	 }

	public boolean equals(Object toObj) 
	{
		if (toObj == null)
		{
			return false;
		}
		// Requires the exact same runtime class, so subclass instances never compare equal to an
		// instance of this class.
		if (!getClass().equals(toObj.getClass()))
		{
			return false;
		}
		SwitchToGatewayParameter other = (SwitchToGatewayParameter)toObj;
		boolean isEqual = super.equals(toObj) 
				 && ObjectUtility.equals ( this.logServiceDir, other.logServiceDir );
		
		return isEqual;
   }
	
	private int hash;
	/**
	 * Adds the superclass hash and the string's hash, with 0 for a null directory.
	 */
	public int hashCode()	 {
		hash = 0;
		hash += super.hashCode();
		hash += ( logServiceDir != null? logServiceDir.hashCode() : 0 );
		return hash;
	}
	
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException 
	{
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		if ( bAddNamespaces)
		{
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			// Set to false after the declarations are written; this element writes no children, so
			// the value is not read afterwards.
			bAddNamespaces = false;
		}

		xmlOutput.write(" xsi:type=\"domainconfigservice:SwitchToGatewayParameter\" ");

		xmlOutput.write(" objVersion="); 
		xmlOutput.write("\""); 
		if ( objVersion != null) 
		{ 
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion); 
		} 
		xmlOutput.write("\""); 

		xmlOutput.write(" nodeName="); 
		xmlOutput.write("\""); 
		if ( nodeName != null) 
		{ 
			String escapednodeName = PCSFUtils.escapeString(nodeName);
			xmlOutput.write(escapednodeName); 
		} 
		xmlOutput.write("\""); 

		xmlOutput.write(" logServiceDir="); 
		xmlOutput.write("\""); 
		// A null logServiceDir is written as logServiceDir="", so after the XML is read back the
		// field holds an empty string instead of null.
		if ( logServiceDir != null) 
		{ 
			String escapedlogServiceDir = PCSFUtils.escapeString(logServiceDir);
			xmlOutput.write(escapedlogServiceDir); 
		} 
		xmlOutput.write("\""); 
		xmlOutput.write(">");

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");

	}

	protected PCSFHandler handler;

	public PCSFHandler getContentHandler( PCSFSaxHandler baseHandler )
	{
	   // Built on the first call and reused until releaseContentHandler clears it, keeping the
	   // first baseHandler.
	   if ( handler == null )
		   handler = new  XMLContentHandler( this, baseHandler);
		   
		return handler;
	}
	
	public void releaseContentHandler()
	{
		super.releaseContentHandler();
		handler = null;
	}

	public class XMLContentHandler implements PCSFHandler  {

	 	protected String currentElementName; 
	 	protected PCSFObject parent; 
	 	protected PCSFSaxHandler baseHandler; 
	 	protected  StringBuffer sb;

		 XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)  {
			this.parent = toParent;
			this.baseHandler = toBaseHandler;
			this.sb = new StringBuffer();
		}

		public void handleAttributes( String namespaceURI, String localName,  String qLocalName, Attributes attr)  throws SAXException
		{
			boolean isSetobjVersion = false;
			boolean isSetnodeName = false;
			boolean isSetlogServiceDir = false;
			if( attr != null )
			{
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) 
				{
					String attrName = attr.getQName(attrIndex);
					// The first occurrence of each known attribute wins; missing attributes leave
					// the fields as they were, so a parsed element without logServiceDir keeps the
					// empty default.
					if( !isSetobjVersion && "objVersion".equals(attrName)) 
					{ 
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					} 
					else if( !isSetnodeName && "nodeName".equals(attrName)) 
					{ 
						isSetnodeName = true;
						nodeName = attr.getValue(attrIndex);
					} 
					else if( !isSetlogServiceDir && "logServiceDir".equals(attrName)) 
					{ 
						isSetlogServiceDir = true;
						logServiceDir = attr.getValue(attrIndex);
					} 

				}
			}
		}

		public Object handleElements(  String namespaceURI,  String localName,  String qLocalName,  Attributes attr) throws SAXException 
		{
	    	 String typeName = null;
	    	 // This element has no child elements to handle, so every call returns the parent
	    	 // object.
	    	 Object retObject = parent;

			return retObject;
		}

	
		public void characters( char[] ch,  int offset,  int len) throws SAXException
		{
			sb.append(ch, offset, len);
		}

		 public void endElement( String namespaceURI,  String localName,  String qLocalName) throws SAXException 
		{
			String content = sb.toString().trim();

			if ( "SwitchToGatewayParameter".equals(localName))
				return;

		}

	}

}
