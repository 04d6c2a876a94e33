/*
 * Bundles an LDAPNamespace, LDAPOptions for connectivity and a preview count, and converts them to
 * and from XML. serialize writes each nested object through its own serialize method and the count
 * as a child element. On reading, handleElements creates each nested object when its element
 * starts and passes it the attributes through its own handler, while endElement parses
 * previewCount. Handlers are cached per object, and releaseContentHandler drops this one together
 * with those of both nested objects; clones copies the nested objects with their own clone.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;
import com.valmeto.pcsf.metadata.LDAPNamespace;
import com.valmeto.pcsf.metadata.LDAPOptions;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PreviewNamespaceParam
   extends    PCSFObject
   implements Clones,Cloneable
{
	protected LDAPNamespace 			ldapNamespace;
	protected LDAPOptions 			ldapConnectivity;
	protected int 			previewCount;

	protected PCSFHandler 		handler;
	private 	 int                       hash;
	
	
	public void setLdapNamespace(LDAPNamespace aLdapNamespace) 
    { 
        this.ldapNamespace = aLdapNamespace; 
    }

	public void setLdapConnectivity(LDAPOptions aLdapConnectivity) 
    { 
        this.ldapConnectivity = aLdapConnectivity; 
    }

	/**
	 * Any int is accepted here, negative values included.
	 */
	public void setPreviewCount(int aPreviewCount) 
    { 
        this.previewCount = aPreviewCount; 
    }


	public LDAPNamespace getLdapNamespace() 
    { 
        return (this.ldapNamespace); 
    }

	public LDAPOptions getLdapConnectivity() 
    { 
        return (this.ldapConnectivity); 
    }

	public int getPreviewCount() 
    { 
        return (this.previewCount); 
    }

		public String getClassName()
	{ 
		return ("PreviewNamespaceParam"); 
	}
	
	public String getClassNameSpace()
	{ 
		return ("http://www.valmeto.com/pcsf/usermanagement"); 
	}
	
	public String getClassID()
	{ 
		return ("http://www.valmeto.com/pcsf/usermanagement:PreviewNamespaceParam:1.0.1"); 
	}

	public Object clone()
	{
		return (this.clones(this));
	}

	public Object clones(Object other)
	{
		PreviewNamespaceParam tmpObj =
				new PreviewNamespaceParam();

		return (this.clones(tmpObj, other));
	}

	public Object clones(Object clone, Object other)
	{
		super.clones(clone, other);
		PreviewNamespaceParam to =
				(PreviewNamespaceParam)clone;
		PreviewNamespaceParam from =
				(PreviewNamespaceParam)other;

		// Nested objects are cloned rather than shared, so changing the copy's LDAPNamespace or
		// LDAPOptions leaves the source unchanged; a null source field stays null.
		to.ldapNamespace = (LDAPNamespace) ((from.ldapNamespace == null) ?  null : from.ldapNamespace.clone());
		to.ldapConnectivity = (LDAPOptions) ((from.ldapConnectivity == null) ?  null : from.ldapConnectivity.clone());
		to.previewCount = from.previewCount;

		return (clone);
	}
	
	
	public boolean equals(Object toObj)
   {
      if (toObj == null) {
       return false;
      }

      // Instances of a different runtime class, subclasses included, are never equal.
      if (!getClass().equals(toObj.getClass())) {
       return false;
      }

      PreviewNamespaceParam other = (PreviewNamespaceParam)toObj;
      
      boolean isEqual = super.equals(toObj) && 
       			ObjectUtility.equals(this.ldapNamespace, other.ldapNamespace) && 
       			ObjectUtility.equals(this.ldapConnectivity, other.ldapConnectivity) && 
       			this.previewCount == other.previewCount;
      return isEqual;
   }
   
   public int hashCode()
   {
      this.hash = 0;
      this.hash += super.hashCode();
      this.hash += (this.ldapNamespace != null) ? this.ldapNamespace.hashCode() : 0;
      this.hash += (this.ldapConnectivity != null) ? this.ldapConnectivity.hashCode() : 0;
      // Integer's hash is the int value itself, so previewCount 5 adds 5 to the sum, which is also
      // stored in hash on each call.
      this.hash += new Integer(this.previewCount).hashCode();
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
			// Resetting the flag before the nested serialize calls makes the namespace
			// declarations appear only on this outer element, not again on ldapNamespace or
			// ldapConnectivity.
			bAddNamespaces = false; 
		}
		
		// xsi:type attribute
		xmlOutput.write(" xsi:type=\"usermanagement:PreviewNamespaceParam\" ");
		
		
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

		// A null nested object writes no element at all, so parsing this output leaves that field
		// untouched.
		if (this.ldapNamespace != null) 
		{
			this.ldapNamespace.serialize("ldapNamespace", xmlOutput, bAddNamespaces ); 
		}
		if (this.ldapConnectivity != null) 
		{
			this.ldapConnectivity.serialize("ldapConnectivity", xmlOutput, bAddNamespaces ); 
		}
		
		// "previewCount"
		xmlOutput.write("\n<previewCount>");
		// The count is written even when it is 0, e.g. <previewCount>0</previewCount>.
		xmlOutput.write(Integer.toString(this.previewCount));
		xmlOutput.write("</previewCount>");

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}
	
	
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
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
		 // Releasing cascades to the nested objects so their cached handlers are dropped as well.
		 if (ldapNamespace != null)
		 {
			  ldapNamespace.releaseContentHandler();
		 }
		 if (ldapConnectivity != null)
		 {
			  ldapConnectivity.releaseContentHandler();
		 }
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
					// duplicates and all other attributes are ignored.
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
	   		  Object retObject = parent;  
	   		   
	        try { 
			   		  if ("ldapNamespace".equals(localName)) {
			    			  
				    // The element's attributes may name a concrete type through
				    // baseHandler.getObjectType; when none is given, the default LDAPNamespace
				    // class is created.
				    typeName = this.baseHandler.getObjectType(attr);
				    if (typeName == null) {
				        typeName = "com.valmeto.pcsf.metadata.LDAPNamespace";
				    }
				    
				    PreviewNamespaceParam.this.ldapNamespace = (LDAPNamespace) PCSFObject.createInstance(typeName);
				    PCSFHandler handler = PreviewNamespaceParam.this.ldapNamespace.getContentHandler(this.baseHandler);
				    // The new object's own handler receives the start-tag attributes, so values
				    // such as its objVersion come from this same element.
				    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
				    // The new child is returned instead of the parent, marking it as the object
				    // this element's content belongs to.
				    retObject = PreviewNamespaceParam.this.ldapNamespace;
			   		  }
			   		  if ("ldapConnectivity".equals(localName)) {
			    			  
				    typeName = this.baseHandler.getObjectType(attr);
				    if (typeName == null) {
				        typeName = "com.valmeto.pcsf.metadata.LDAPOptions";
				    }
				    
				    PreviewNamespaceParam.this.ldapConnectivity = (LDAPOptions) PCSFObject.createInstance(typeName);
				    PCSFHandler handler = PreviewNamespaceParam.this.ldapConnectivity.getContentHandler(this.baseHandler);
				    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
				    retObject = PreviewNamespaceParam.this.ldapConnectivity;
			   		  }
	   		} catch (Exception e) {
				// Any failure, such as an unknown type name or a created class that fails the
				// cast, is rethrown as SAXException carrying only the message.
				throw new SAXException(e.getMessage());
			}
			    		    		 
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
		 	 // Trimming removes whitespace gathered between elements, e.g. "\n 5" becomes "5".
		 	 String dataStr = sb.toString().trim();
	         
					if("PreviewNamespaceParam".equals(localName))
				{
				return;
				}
		

			if("previewCount".equals(localName)){
			// Integer.parseInt throws NumberFormatException, not SAXException, for empty or
			// non-numeric text such as "" or "5a".
			PreviewNamespaceParam.this.previewCount = Integer.parseInt(dataStr);
			// Clearing the buffer keeps the count's text out of anything read later.
			sb.setLength(0);
			}
	    }
    }
    
}
