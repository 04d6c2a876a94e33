/*
 * Groups DomainPrivilege records under an instanceName, split into user privileges and group
 * privileges. It supports deep copy, equality, hashing and XML output, where each entry is written
 * by DomainPrivilege.serialize under the element name userPrivilege or groupPrivilege. The inner
 * SAX handler rebuilds the object: it creates a DomainPrivilege for each such child and hands it
 * on so that child's own handler can fill it. getContentHandler creates the handler lazily, and
 * releaseContentHandler clears it here and in every list element.
 */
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

public class DomainPrivilegeContainer extends PCSFObject implements Clones,Cloneable  
{
	protected String instanceName;
	/**
	 * Both lists are expected to hold DomainPrivilege objects, because serialize casts each
	 * element to that type.
	 */
	protected List userPrivilege = new ArrayList(1);
	protected List groupPrivilege = new ArrayList(1);
	
	protected PCSFHandler handler;
	
	//default constructor
	public DomainPrivilegeContainer()
	{
		
	}

	public void setInstanceName(String aInstanceName)
	{
		instanceName = aInstanceName;
	}
	
	/**
	 * A null argument becomes a new empty list. A non-null list is kept by reference, not copied.
	 */
	public void setUserPrivileges(List aUserPrivilege)
	{
		userPrivilege = (aUserPrivilege == null)?new ArrayList(1):aUserPrivilege;
	}
	
	public void setGroupPrivileges(List aGroupPrivilege)
	{
		groupPrivilege = (aGroupPrivilege == null)?new ArrayList(1):aGroupPrivilege;
	}
	
	public String getInstanceName()
	{ 
		return instanceName;
	}
	
	public List getUserPrivileges()
	{ 
		return userPrivilege;
	}
	
	public List getGroupPrivileges()
	{ 
		return groupPrivilege;
	}
	
	public String getClassName()
	{
		return "DomainPrivilegeContainer";
	}
	
	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/usermanagement";
	}
	
	public String getClassID()
	{
		return "http://www.valmeto.com/pcsf/usermanagement:DomainPrivilegeContainer:1.0.1";
	}
	
	public Object clone()
	{
		return clones(this); 
	}

	public Object clones(Object other)
	{
 		DomainPrivilegeContainer clone = new DomainPrivilegeContainer();
		return clones(clone, other);
	}

	/**
	 * The superclass copies its fields first, then instanceName is copied by reference. Each list
	 * is rebuilt as a new ArrayList in which elements implementing Clones are replaced by their
	 * copies. A DomainPrivilege entry therefore becomes an independent DomainPrivilege with its
	 * own lists.
	 */
	public Object clones(Object clone, Object other)    
	{		
		super.clones(clone, other);
		DomainPrivilegeContainer to = ( DomainPrivilegeContainer ) clone;
		DomainPrivilegeContainer from = ( DomainPrivilegeContainer ) other;
        		to.instanceName = from.instanceName;
		if(from.userPrivilege != null)
		{
			to.userPrivilege = new ArrayList(from.userPrivilege);
			for(int i=0; i<to.userPrivilege.size(); i++)
			{
				Object obj = to.userPrivilege.get(i);
				if(obj instanceof Clones)
				{
					to.userPrivilege.set(i, ((Clones)obj).clones(obj));
				}
			}
		}
		if(from.groupPrivilege != null)
		{
			to.groupPrivilege = new ArrayList(from.groupPrivilege);
			for(int i=0; i<to.groupPrivilege.size(); i++)
			{
				Object obj = to.groupPrivilege.get(i);
				if(obj instanceof Clones)
				{
					to.groupPrivilege.set(i, ((Clones)obj).clones(obj));
				}
			}
		}
		return clone;
	}

	/**
	 * Needs the same runtime class. instanceName is compared through ObjectUtility.equals and the
	 * lists through ListUtility.equals.
	 */
	public boolean equals(Object toObj)    
	{
		if(toObj == null) return false;
		if(getClass().equals(toObj.getClass()) == false) return false;
		DomainPrivilegeContainer other =  ( DomainPrivilegeContainer ) toObj;
		boolean isEqual = (super.equals(toObj)) && (ObjectUtility.equals(instanceName, other.instanceName)) && (ListUtility.equals(userPrivilege, other.userPrivilege)) && (ListUtility.equals(groupPrivilege, other.groupPrivilege));
		return isEqual;
	}

	private int hash;
	
	/**
	 * Adds the superclass hash, the instanceName hash and both list hashes, with 0 for any null.
	 * The sum is kept in the hash field and recomputed on every call.
	 */
	public int hashCode()    
	{
		hash = 0;
		hash += super.hashCode();						
		hash += ((( instanceName!=null)? instanceName.hashCode():0));
 		hash += ((( userPrivilege!=null)? userPrivilege.hashCode():0));
 		hash += ((( groupPrivilege!=null)? groupPrivilege.hashCode():0));
		return hash;
	}
		
	/**
	 * Writes the opening tag with xsi:type and objVersion, then instanceName, then each list entry
	 * as a nested DomainPrivilege element. The nested elements are named userPrivilege or
	 * groupPrivilege, so a reader can tell the two lists apart.
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
	{
		xmlOutput.write("\n<"+elementName);
		if (bAddNamespaces)
		{
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" "+nsString);
			// Reset so that child elements do not repeat the namespace declarations.
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"usermanagement:DomainPrivilegeContainer\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (null != objVersion)
		{
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);	
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");
		xmlOutput.write("\n<instanceName>");
		if (null != instanceName)
		{
			String escapedinstanceName = PCSFUtils.escapeString(instanceName);	
			xmlOutput.write(escapedinstanceName);
		}
		xmlOutput.write("</instanceName>");
		if(userPrivilege != null)
		{
			for(int i=0; i<userPrivilege.size(); i++)
			{
				// Any element that is not a DomainPrivilege throws ClassCastException here.
				DomainPrivilege tempuserPrivilege = (DomainPrivilege)userPrivilege.get(i);
				tempuserPrivilege.serialize("userPrivilege", xmlOutput, bAddNamespaces);
			}
		}
		if(groupPrivilege != null)
		{
			for(int i=0; i<groupPrivilege.size(); i++)
			{
				DomainPrivilege tempgroupPrivilege = (DomainPrivilege)groupPrivilege.get(i);
				tempgroupPrivilege.serialize("groupPrivilege", xmlOutput, bAddNamespaces);
			}
		}
		xmlOutput.write("\n</"+elementName+">");
	}

	/**
	 * Created once and reused until releaseContentHandler clears it.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		if(handler == null)
		{
			handler = new XMLContentHandler(this,baseHandler);
		}
		return handler;
	}
	
	/**
	 * Clears this handler first, then walks both lists and releases the handler of every
	 * PCSFObject element, so a later parse starts each of them fresh.
	 */
	public void releaseContentHandler()
	{
		super.releaseContentHandler();
		handler = null;
		for(int i=0; ((userPrivilege != null) && i<userPrivilege.size()); i++)
		{
			Object obj = userPrivilege.get(i);
			if(obj != null)
			{
				if(obj instanceof PCSFObject)
				{
					((PCSFObject)obj).releaseContentHandler();
				}
			}
		}
		for(int i=0; ((groupPrivilege != null) && i<groupPrivilege.size()); i++)
		{
			Object obj = groupPrivilege.get(i);
			if(obj != null)
			{
				if(obj instanceof PCSFObject)
				{
					((PCSFObject)obj).releaseContentHandler();
				}
			}
		}
	}

	/**
	 * Parses the children of a container element. Only instanceName is read as text here;
	 * userPrivilege and groupPrivilege children become DomainPrivilege objects that are filled by
	 * their own handlers.
	 */
	public class XMLContentHandler implements PCSFHandler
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
		 * Stores the first objVersion attribute on the enclosing container and ignores every other
		 * attribute.
		 */
		public void handleAttributes(String namespaceURI,String localName,String qLocalName,Attributes attr) throws SAXException
		{
			boolean isSetobjVersion = false;			
			if(attr != null)
			{
			    int countAttributes = attr.getLength();
    		    for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
      			{
      				final String attrName = attr.getQName(attrIndex);
        	    	if ((!isSetobjVersion) && ("objVersion".equals(attrName)))
 	            	{
	            		isSetobjVersion = true;
		     			DomainPrivilegeContainer.this.objVersion = attr.getValue(attrIndex);
				    }
 	    		}
			}			
		}

		/**
		 * Returns parent unless the element is a userPrivilege or groupPrivilege child. In that
		 * case it returns the newly created DomainPrivilege after appending it to the matching
		 * list.
		 */
		public Object handleElements(String namespaceURI,String localName,String qLocalName,Attributes attr) throws SAXException
		{	
			String typeName = null;
			Object retObject = parent;
			try 
			{
 				if("userPrivilege".equals(localName))
				{
					typeName = baseHandler.getObjectType(attr);
					DomainPrivilege aUserPrivilege = null;
					if(DomainPrivilegeContainer.this.userPrivilege == null)
					{
						DomainPrivilegeContainer.this.userPrivilege = new ArrayList<DomainPrivilege>();
					}
					// With no type given in the attributes, DomainPrivilege itself is
					// instantiated.
					if(typeName == null)
					{
						typeName = "com.valmeto.pcsf.usermanagement.DomainPrivilege";
					}
					aUserPrivilege = (DomainPrivilege)PCSFObject.createInstance(typeName);
					PCSFHandler handler = aUserPrivilege.getContentHandler(baseHandler);
					// The new child receives the element's attributes right away, so its
					// objVersion is set before its content is parsed.
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					DomainPrivilegeContainer.this.userPrivilege.add(aUserPrivilege);
					retObject = aUserPrivilege;
				}
 				// A separate if rather than an else; the two names differ, so at most one branch
 				// runs for a given element.
 				if("groupPrivilege".equals(localName))
				{
					typeName = baseHandler.getObjectType(attr);
					DomainPrivilege aGroupPrivilege = null;
					if(DomainPrivilegeContainer.this.groupPrivilege == null)
					{
						DomainPrivilegeContainer.this.groupPrivilege = new ArrayList<DomainPrivilege>();
					}
					if(typeName == null)
					{
						typeName = "com.valmeto.pcsf.usermanagement.DomainPrivilege";
					}
					aGroupPrivilege = (DomainPrivilege)PCSFObject.createInstance(typeName);
					PCSFHandler handler = aGroupPrivilege.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					DomainPrivilegeContainer.this.groupPrivilege.add(aGroupPrivilege);
					retObject = aGroupPrivilege;
				}
				
				
			}
 			catch(Exception e)
			{
				 throw new SAXException(e.getMessage());
			}		
			return retObject;
		}
  		
		public void characters (char[] ch, int offset, int len) throws SAXException
		{
			sb.append(ch, offset, len);
		}

  		/**
  		 * The buffer is trimmed, and it is cleared only after an instanceName element. An element
  		 * named "DomainPrivilegeContainer" returns before any field is touched.
  		 */
  		public void endElement(String namespaceURI,String localName,String qLocalName) throws SAXException
		{
			String dataStr = sb.toString().trim();
 			if ("DomainPrivilegeContainer".equals(localName))
			{
				return;
			}
			if("instanceName".equals(localName))
			{

				DomainPrivilegeContainer.this.instanceName = dataStr;
				sb.setLength(0);
			}
			
		}
	}
}
