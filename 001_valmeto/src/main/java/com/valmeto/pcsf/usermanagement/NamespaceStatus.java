/*
 * Carries a name, a status and an error message as three strings and converts them to and from
 * XML. serialize writes one element with xsi:type and objVersion attributes and a child per field.
 * The inner XMLContentHandler reverses this: handleAttributes reads objVersion, characters
 * collects text, and endElement stores the trimmed text in the field named by the closing tag.
 * getContentHandler makes one handler lazily and keeps it until releaseContentHandler, while clone
 * and clones produce a copy that shares the field strings.
 */
package com.valmeto.pcsf.usermanagement;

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

public class NamespaceStatus
   extends    PCSFObject
   implements Clones,Cloneable
{
	protected String 			name;
	protected String 			status;
	protected String 			errorMsg;

	protected PCSFHandler 		handler;
	private 	 int                       hash;
	
	
	public void setName(String aName) 
    { 
        this.name = aName; 
    }

	public void setStatus(String aStatus) 
    { 
        this.status = aStatus; 
    }

	public void setErrorMsg(String aErrorMsg) 
    { 
        this.errorMsg = aErrorMsg; 
    }


	public String getName() 
    { 
        return (this.name); 
    }

	public String getStatus() 
    { 
        return (this.status); 
    }

	public String getErrorMsg() 
    { 
        return (this.errorMsg); 
    }

		public String getClassName()
	{ 
		return ("NamespaceStatus"); 
	}
	
	public String getClassNameSpace()
	{ 
		return ("http://www.valmeto.com/pcsf/usermanagement"); 
	}
	
	public String getClassID()
	{ 
		return ("http://www.valmeto.com/pcsf/usermanagement:NamespaceStatus:1.0.1"); 
	}

	/**
	 * The copy is a new NamespaceStatus filled by the two-argument clones, using this object as
	 * the source.
	 */
	public Object clone()
	{
		return (this.clones(this));
	}

	public Object clones(Object other)
	{
		NamespaceStatus tmpObj =
				new NamespaceStatus();

		return (this.clones(tmpObj, other));
	}

	/**
	 * Copies the inherited PCSFObject state through the super call, then the three strings by
	 * reference; both arguments must be NamespaceStatus or the casts fail.
	 */
	public Object clones(Object clone, Object other)
	{
		super.clones(clone, other);
		NamespaceStatus to =
				(NamespaceStatus)clone;
		NamespaceStatus from =
				(NamespaceStatus)other;

		to.name = from.name;
		to.status = from.status;
		to.errorMsg = from.errorMsg;

		return (clone);
	}
	
	
	public boolean equals(Object toObj)
   {
      if (toObj == null) {
       return false;
      }

      // Only the exact same runtime class can be equal, so subclass instances never match.
      if (!getClass().equals(toObj.getClass())) {
       return false;
      }

      NamespaceStatus other = (NamespaceStatus)toObj;
      
      boolean isEqual = super.equals(toObj) && 
       			ObjectUtility.equals(this.name, other.name) && 
       			ObjectUtility.equals(this.status, other.status) && 
       			ObjectUtility.equals(this.errorMsg, other.errorMsg);
      return isEqual;
   }
   
   /**
    * Adds the inherited hash and each field hash, with null as 0, and stores the sum in hash on
    * every call; addition ignores order, so status "x" with errorMsg "y" hashes the same as status
    * "y" with errorMsg "x", though equals tells them apart.
    */
   public int hashCode()
   {
      this.hash = 0;
      this.hash += super.hashCode();
      this.hash += (this.name != null) ? this.name.hashCode() : 0;
      this.hash += (this.status != null) ? this.status.hashCode() : 0;
      this.hash += (this.errorMsg != null) ? this.errorMsg.hashCode() : 0;
      return this.hash;
   }
   
   public void serialize(String elementName,
	                     Writer xmlOutput, 
	                     boolean bAddNamespaces)
	     throws IOException
	{
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		
		
		if (bAddNamespaces)
		{
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false; 
		}
		
		// xsi:type attribute
		xmlOutput.write(" xsi:type=\"usermanagement:NamespaceStatus\" ");
		
		
		// Object version attribute "objVersion"
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (this.objVersion != null)
		{
			String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");		
		xmlOutput.write(">");

		// "name"
		xmlOutput.write("\n<name>");
		// A null field is still written as an empty element, e.g. <name></name>, and parsing that
		// back gives "" instead of null.
		if (this.name != null)
		{
			String escapedname = PCSFUtils.escapeString(this.name);
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("</name>");

		// "status"
		xmlOutput.write("\n<status>");
		if (this.status != null)
		{
			String escapedstatus = PCSFUtils.escapeString(this.status);
			xmlOutput.write(escapedstatus);
		}
		xmlOutput.write("</status>");

		// "errorMsg"
		xmlOutput.write("\n<errorMsg>");
		if (this.errorMsg != null)
		{
			String escapederrorMsg = PCSFUtils.escapeString(this.errorMsg);
			xmlOutput.write(escapederrorMsg);
		}
		xmlOutput.write("</errorMsg>");

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}
	
	
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		// The handler is built on first use and returned on every later call until
		// releaseContentHandler sets the field back to null.
		if (this.handler == null)
		{
			this.handler = new XMLContentHandler(this, baseHandler);
		}
		return this.handler;
	}
	
	public void releaseContentHandler() 
	{ 
		 super.releaseContentHandler(); 
		 this.handler = null;
	}
	
	public class XMLContentHandler implements PCSFHandler
	{
		protected String 		     currentElementName;
		protected PCSFObject 	         parent;
		protected PCSFSaxHandler 	     baseHandler;
		protected StringBuffer			 sb;
		
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
		{
		   this.parent 		  = toParent;
		   this.baseHandler   = toBaseHandler;
		   sb =new StringBuffer();
		}
		
		
		public void handleAttributes(String namespaceURI,
									 String localName,
									 String qLocalName,
									 Attributes attr) 
											 throws SAXException 
		{
			boolean isSetobjVersion = false;			

			
			if(attr!=null)
			{
					int countAttributes = attr.getLength();
					// Only the first objVersion attribute is stored in the outer object; later
					// duplicates and all other attributes are skipped.
					for (int attrIndex = 0; attrIndex <countAttributes; attrIndex++) 
					{
						String attrName = attr.getQName(attrIndex);
						if(!isSetobjVersion)
						{
							if ("objVersion".equals(attrName))
							{
								isSetobjVersion = true;				
								objVersion = attr.getValue(attrIndex);		
							}
						}
					}//for
			}//if
			
		}

		
	    public Object handleElements(String namespaceURI,
	    		                String localName,
	    		                String qLocalName,
	    		                Attributes attr) 
	    		   throws SAXException
        {
	   		  String typeName = null;
	   		  // The outer object is returned for every child element, so this handler receives all
	   		  // of its events.
	   		  Object retObject = parent;  
	   		  
	   		return retObject;
	    }
	    
	    public void characters(char[] ch, int offset, int len) 
	        throws SAXException 
	    {  
		 sb.append(ch, offset, len); 
	    }

	    public void endElement(String namespaceURI, String localName, String qLocalName)   
	    	throws SAXException
	    {   
		 	 // Whitespace collected between elements is trimmed away, e.g. "\n  OK" becomes "OK"
		 	 // before it is stored.
		 	 String dataStr = sb.toString().trim();
	         
			if("NamespaceStatus".equals(localName))
			{
				return;
			}
			
			
			if("name".equals(localName)){
			   NamespaceStatus.this.name = dataStr;
			   // Each stored field clears the buffer so its text does not run into the next
			   // field's value.
			   sb.setLength(0);
			}
			if("status".equals(localName)){
			   NamespaceStatus.this.status = dataStr;
			   sb.setLength(0);
			}
			if("errorMsg".equals(localName)){
			   NamespaceStatus.this.errorMsg = dataStr;
			   sb.setLength(0);
			}
	    }
    }
    
}
