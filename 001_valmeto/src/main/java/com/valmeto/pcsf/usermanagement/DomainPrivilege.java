/*
 * Holds one domain privilege record: an int id, a list of Privilege objects and a list of role
 * strings, plus the name, nameSpace and objVersion it inherits from UMIdKey. It can be
 * deep-copied, compared and hashed. It writes itself as an XML element, and it is filled back from
 * XML by the inner SAX handler, which writes straight into the enclosing instance.
 * getContentHandler creates that handler lazily and keeps it until releaseContentHandler is
 * called.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.metadata.Privilege;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DomainPrivilege extends UMIdKey implements Clones,Cloneable  
{
	protected int id;
	/**
	 * Elements are expected to be Privilege objects, because serialize casts each one to
	 * Privilege; the role list holds Strings.
	 */
	protected List privilege = new ArrayList(1);
	protected List role = new ArrayList(1);
	
	protected PCSFHandler handler;
	
	//default constructor
	public DomainPrivilege()
	{
		
	}

	public void setId(int aId)
	{
		id = aId;
	}
	
	/**
	 * A null argument becomes a new empty list, so the getters return non-null after any setter
	 * call. A non-null list is stored without copying, so later changes by the caller show through
	 * here.
	 */
	public void setPrivileges(List aPrivilege)
	{
		privilege = (aPrivilege == null)?new ArrayList(1):aPrivilege;
	}
	
	public void setRoles(List aRole)
	{
		role = (aRole == null)?new ArrayList(1):aRole;
	}
	
	public int getId()
	{ 
		return id;
	}
	
	public List getPrivileges()
	{ 
		return privilege;
	}
	
	public List getRoles()
	{ 
		return role;
	}
	
	public String getClassName()
	{
		return "DomainPrivilege";
	}
	
	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/usermanagement";
	}
	
	public String getClassID()
	{
		return "http://www.valmeto.com/pcsf/usermanagement:DomainPrivilege:1.0.1";
	}
	
	/**
	 * Makes a fresh DomainPrivilege and copies this object into it through clones(Object, Object).
	 */
	public Object clone()
	{
		return clones(this); 
	}

	public Object clones(Object other)
	{
 		DomainPrivilege clone = new DomainPrivilege();
		return clones(clone, other);
	}

	/**
	 * The superclass copies the inherited fields first. Both lists are then copied into new
	 * ArrayLists, and each element that implements Clones is replaced by its own copy. Role
	 * Strings do not implement Clones, so they are shared between original and copy; the String
	 * type cannot be changed, so sharing them is harmless.
	 */
	public Object clones(Object clone, Object other)    
	{		
		super.clones(clone, other);
		DomainPrivilege to = ( DomainPrivilege ) clone;
		DomainPrivilege from = ( DomainPrivilege ) other;
        		to.id = from.id;
		if(from.privilege != null)
		{
			to.privilege = new ArrayList(from.privilege);
			for(int i=0; i<to.privilege.size(); i++)
			{
				Object obj = to.privilege.get(i);
				if(obj instanceof Clones)
				{
					to.privilege.set(i, ((Clones)obj).clones(obj));
				}
			}
		}
		if(from.role != null)
		{
			to.role = new ArrayList(from.role);
			for(int i=0; i<to.role.size(); i++)
			{
				Object obj = to.role.get(i);
				if(obj instanceof Clones)
				{
					to.role.set(i, ((Clones)obj).clones(obj));
				}
			}
		}
		return clone;
	}

	/**
	 * Requires exactly the same runtime class, so an instance of a subclass never equals a plain
	 * DomainPrivilege, even with identical fields.
	 */
	public boolean equals(Object toObj)    
	{
		if(toObj == null) return false;
		if(getClass().equals(toObj.getClass()) == false) return false;
		DomainPrivilege other =  ( DomainPrivilege ) toObj;
		boolean isEqual = (super.equals(toObj)) && (id == other.id) && (ListUtility.equals(privilege, other.privilege)) && (ListUtility.equals(role, other.role));
		return isEqual;
	}

	private int hash;
	
	/**
	 * Sums the hashes of the superclass, id and both lists; a null list counts as 0. The result is
	 * stored in the hash field and recomputed on every call.
	 */
	public int hashCode()    
	{
		hash = 0;
		hash += super.hashCode();						
		hash += new Integer(id).hashCode();
 		hash += ((( privilege!=null)? privilege.hashCode():0));
 		hash += ((( role!=null)? role.hashCode():0));
		return hash;
	}
		
	/**
	 * Writes the opening tag with xsi:type and objVersion (an empty value when objVersion is
	 * null), then name, nameSpace and id, each privilege as a nested "privilege" element and each
	 * role as a role element. For example, id 7 with one role "admin" gives <id>7</id> followed by
	 * <role>admin</role>.
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
	{
		xmlOutput.write("\n<"+elementName);
		if (bAddNamespaces)
		{
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" "+nsString);
			// Cleared before the children are written, so the namespace declarations appear only
			// on the outermost element.
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"usermanagement:DomainPrivilege\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (null != objVersion)
		{
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);	
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");
		xmlOutput.write("\n<name>");
		if (null != name)
		{
			String escapedname = PCSFUtils.escapeString(name);	
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("</name>");
		xmlOutput.write("\n<nameSpace>");
		if (null != nameSpace)
		{
			String escapednameSpace = PCSFUtils.escapeString(nameSpace);	
			xmlOutput.write(escapednameSpace);
		}
		xmlOutput.write("</nameSpace>");
		xmlOutput.write("\n<id>");
		xmlOutput.write(Integer.toString(id));
		xmlOutput.write("</id>");
		if(privilege != null)
		{
			for(int i=0; i<privilege.size(); i++)
			{
				// An element that is not a Privilege throws ClassCastException at this cast.
				Privilege tempprivilege = (Privilege)privilege.get(i);
				tempprivilege.serialize("privilege", xmlOutput, bAddNamespaces);
			}
		}
		if(role != null)
		{
			for(int i=0; i<role.size(); i++)
			{
				String temprole = (String)role.get(i);
				xmlOutput.write("\n<role>");
				// A null role is written as an empty role element, which endElement reads back as
				// an empty string rather than null.
				if (temprole!=null)
					xmlOutput.write(PCSFUtils.escapeString(temprole));
				xmlOutput.write("</role>");
			}
		}
		xmlOutput.write("\n</"+elementName+">");
	}

	/**
	 * Built only on the first call; later calls return the same handler even if a different
	 * baseHandler is passed.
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
	 * Drops this object's handler and asks every PCSFObject element in both lists to drop its own.
	 * Role Strings are not PCSFObjects, so the second loop skips them.
	 */
	public void releaseContentHandler()
	{
		super.releaseContentHandler();
		handler = null;
		for(int i=0; ((privilege != null) && i<privilege.size()); i++)
		{
			Object obj = privilege.get(i);
			if(obj != null)
			{
				if(obj instanceof PCSFObject)
				{
					((PCSFObject)obj).releaseContentHandler();
				}
			}
		}
		for(int i=0; ((role != null) && i<role.size()); i++)
		{
			Object obj = role.get(i);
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
	 * Parses the children of a DomainPrivilege element. Text leaf values are set on the enclosing
	 * instance in endElement, and each privilege child becomes a new Privilege object.
	 */
	public class XMLContentHandler implements PCSFHandler
	{	
		protected String currentElementName;
		protected PCSFObject parent;
	 	protected PCSFSaxHandler baseHandler;
		/**
		 * Collects character data across callbacks; it is emptied only after a name, nameSpace, id
		 * or role element ends.
		 */
		protected StringBuffer sb;

		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
		{
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}
	
		/**
		 * Takes only the first attribute whose qualified name is objVersion and ignores every
		 * other attribute.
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
		     			DomainPrivilege.this.objVersion = attr.getValue(attrIndex);
				    }
 	    		}
			}			
		}

		/**
		 * For a "privilege" child, the type comes from the attributes through baseHandler and
		 * falls back to Privilege. The new object receives the same attributes, is appended to the
		 * list and is returned as the object for the new element. Any other element name returns
		 * parent. Any failure is rethrown as a SAXException that carries only the message.
		 */
		public Object handleElements(String namespaceURI,String localName,String qLocalName,Attributes attr) throws SAXException
		{	
			String typeName = null;
			Object retObject = parent;
			try 
			{
 				if("privilege".equals(localName))
				{
					typeName = baseHandler.getObjectType(attr);
					Privilege aPrivilege = null;
					if(DomainPrivilege.this.privilege == null)
					{
						DomainPrivilege.this.privilege = new ArrayList<Privilege>();
					}
					if(typeName == null)
					{
						typeName = "com.valmeto.pcsf.metadata.Privilege";
					}
					aPrivilege = (Privilege)PCSFObject.createInstance(typeName);
					PCSFHandler handler = aPrivilege.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					DomainPrivilege.this.privilege.add(aPrivilege);
					retObject = aPrivilege;
				}
				
				
			}
 			catch(Exception e)
			{
				 throw new SAXException(e.getMessage());
			}		
			return retObject;
		}
  		
		/**
		 * SAX may deliver one text value in several chunks, so they are appended rather than
		 * assigned.
		 */
		public void characters (char[] ch, int offset, int len) throws SAXException
		{
			sb.append(ch, offset, len);
		}

  		/**
  		 * The buffered text is trimmed before use. An id that is not a decimal int makes
  		 * Integer.parseInt throw NumberFormatException, which is not caught here.
  		 */
  		public void endElement(String namespaceURI,String localName,String qLocalName) throws SAXException
		{
			String dataStr = sb.toString().trim();
 			if ("DomainPrivilege".equals(localName))
			{
				return;
			}
			if("name".equals(localName))
			{

				DomainPrivilege.this.name = dataStr;
				sb.setLength(0);
			}
			if("nameSpace".equals(localName))
			{

				DomainPrivilege.this.nameSpace = dataStr;
				sb.setLength(0);
			}
			if("id".equals(localName))
			{

				DomainPrivilege.this.id = Integer.parseInt(dataStr);
				sb.setLength(0);
			}
 			if("role".equals(localName))
			{

				if(DomainPrivilege.this.role == null)
				{
					DomainPrivilege.this.role = new ArrayList<String>();
				}
				DomainPrivilege.this.role.add(dataStr);
				sb.setLength(0);
			}
			
		}
	}
}
