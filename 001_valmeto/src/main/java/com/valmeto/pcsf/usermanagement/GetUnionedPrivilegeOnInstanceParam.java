/*
 * Holds an instance name on top of the inherited UMIdKey identity (name, nameSpace and objVersion)
 * and converts the object to and from XML. serialize writes one element with xsi:type and
 * objVersion attributes and name, nameSpace and instanceName children. The inner XMLContentHandler
 * rebuilds those fields from SAX events: handleAttributes takes objVersion, characters buffers
 * text and endElement stores the trimmed text in the matching field. getContentHandler creates one
 * handler lazily and keeps it until releaseContentHandler drops it.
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

public class GetUnionedPrivilegeOnInstanceParam
   extends    UMIdKey
   implements Clones,Cloneable
{
	protected String 			instanceName;

	protected PCSFHandler 		handler;
	private 	 int                       hash;
	
	
	public void setInstanceName(String aInstanceName) 
    { 
        this.instanceName = aInstanceName; 
    }

	public String getInstanceName() 
    { 
        return (this.instanceName); 
    }


	public String getClassName()
	{ 
		return ("GetUnionedPrivilegeOnInstanceParam"); 
	}
	
	public String getClassNameSpace()
	{ 
		return ("http://www.valmeto.com/pcsf/usermanagement"); 
	}
	
	public String getClassID()
	{ 
		return ("http://www.valmeto.com/pcsf/usermanagement:GetUnionedPrivilegeOnInstanceParam:1.0.1"); 
	}

	/**
	 * The copy is a fresh instance filled by the two-argument clones, with this object as the
	 * source.
	 */
	public Object clone()
	{
		return (this.clones(this));
	}

	public Object clones(Object other)
	{
		GetUnionedPrivilegeOnInstanceParam tmpObj =
				new GetUnionedPrivilegeOnInstanceParam();

		return (this.clones(tmpObj, other));
	}

	/**
	 * The super call copies the inherited fields first, then instanceName is shared by reference,
	 * which suffices for an immutable String; both arguments must be of this class or the casts
	 * throw ClassCastException.
	 */
	public Object clones(Object clone, Object other)
	{
		super.clones(clone, other);
		GetUnionedPrivilegeOnInstanceParam to =
				(GetUnionedPrivilegeOnInstanceParam)clone;
		GetUnionedPrivilegeOnInstanceParam from =
				(GetUnionedPrivilegeOnInstanceParam)other;

		to.instanceName = from.instanceName;

		return (clone);
	}
	
	
	public boolean equals(Object toObj)
   {
      if (toObj == null) {
       return false;
      }

      // Requires the exact same runtime class, so a subclass instance never equals an instance of
      // this class even with identical fields.
      if (!getClass().equals(toObj.getClass())) {
       return false;
      }

      GetUnionedPrivilegeOnInstanceParam other = (GetUnionedPrivilegeOnInstanceParam)toObj;
      
      boolean isEqual = super.equals(toObj) && 
       			ObjectUtility.equals(this.instanceName, other.instanceName);
      return isEqual;
   }
   
   /**
    * Sums the inherited hash with the instanceName hash, counting null as 0; the result is also
    * kept in the hash field, which each call overwrites.
    */
   public int hashCode()
   {
      this.hash = 0;
      this.hash += super.hashCode();
      this.hash += (this.instanceName != null) ? this.instanceName.hashCode() : 0;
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
		xmlOutput.write(" xsi:type=\"usermanagement:GetUnionedPrivilegeOnInstanceParam\" ");
		
		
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
		// A null field still produces an empty element, e.g. a null name writes <name></name>,
		// which parses back as an empty string rather than null.
		if (this.name != null)
		{
			String escapedname = PCSFUtils.escapeString(this.name);
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("</name>");

		// "nameSpace"
		xmlOutput.write("\n<nameSpace>");
		if (this.nameSpace != null)
		{
			String escapednameSpace = PCSFUtils.escapeString(this.nameSpace);
			xmlOutput.write(escapednameSpace);
		}
		xmlOutput.write("</nameSpace>");

		// "instanceName"
		xmlOutput.write("\n<instanceName>");
		if (this.instanceName != null)
		{
			String escapedinstanceName = PCSFUtils.escapeString(this.instanceName);
			xmlOutput.write(escapedinstanceName);
		}
		xmlOutput.write("</instanceName>");

	

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}
	
	
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		// The handler is created once and reused on later calls, so a different baseHandler passed
		// afterwards is ignored until releaseContentHandler clears the field.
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
					// Only the first objVersion attribute is taken, because isSetobjVersion skips
					// later duplicates; every other attribute is ignored, and the value goes into
					// the outer object's objVersion.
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
	   		  // Every child element is handled here, so the outer object is always returned.
	   		  Object retObject = parent;  
	   		  
	   		return retObject;
	    }
	    
	    public void characters(char[] ch, int offset, int len) 
	        throws SAXException 
	    {  
		 // Text may arrive in several chunks per element, so it is appended and only read when an
		 // element ends.
		 sb.append(ch, offset, len); 
	    }

	    public void endElement(String namespaceURI, String localName, String qLocalName)   
	    	throws SAXException
	    {   
		 	 // The buffer also holds whitespace between elements, e.g. "\n" before <instanceName>
		 	 // plus the value "a" gives "\na"; trim reduces it to "a".
		 	 String dataStr = sb.toString().trim();
	         
			if("GetUnionedPrivilegeOnInstanceParam".equals(localName))
			{
				return;
			}
			
			
			if("name".equals(localName)){
			   GetUnionedPrivilegeOnInstanceParam.this.name = dataStr;
			   // Clearing the buffer after each stored field keeps its text out of the next field.
			   sb.setLength(0);
			}
			if("nameSpace".equals(localName)){
			   GetUnionedPrivilegeOnInstanceParam.this.nameSpace = dataStr;
			   sb.setLength(0);
			}
			if("instanceName".equals(localName)){
			   GetUnionedPrivilegeOnInstanceParam.this.instanceName = dataStr;
			   sb.setLength(0);
			}
	    }
    }
    
}
