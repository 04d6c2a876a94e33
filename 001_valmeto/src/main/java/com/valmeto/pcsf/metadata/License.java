/*
 * Holds a license record made of a name, a description, a list of key strings and a list of
 * service-name strings, and converts it to and from XML and into copies. serialize writes one
 * element with name and description children, then one key child and one serviceName child per
 * list entry. getContentHandler gives a SAX parse an inner handler that reads those same child
 * names back into the fields. The handler is built once and cached until releaseContentHandler
 * clears it, so repeated parses reuse one handler and its text buffer until then.
 */
package com.valmeto.pcsf.metadata;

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

public class License extends PCSFObject implements Clones, java.lang.Cloneable
{
	protected String name;
	protected String description;
	/**
	 * Lists start empty, not null, because serialize and the binary serializer iterate them. The
	 * setters swap a null argument for a fresh empty list to keep that rule.
	 */
	protected List key = new ArrayList(1);
	protected List serviceName = new ArrayList(1);
	protected PCSFHandler handler;

	public void setName(String aName)
	{
		name = aName;
	}
	public void setDescription(String aDescription)
	{
		description = aDescription;
	}
	/**
	 * The caller's list is stored by reference, so later changes to it show through getKeys and in
	 * serialization.
	 */
	public void setKeys(List aKey)
	{
		key = (aKey == null)? new ArrayList(1) : aKey;
	}
	public void setServiceNames(List aServiceName)
	{
		serviceName = (aServiceName == null)? new ArrayList(1) : aServiceName;
	}
	public String getName()
	{
		return name;
	}
	public String getDescription()
	{
		return description;
	}
	public List getKeys()
	{
		return key;
	}
	public List getServiceNames()
	{
		return serviceName;
	}
	public String getClassName()
	{
		return "License";
	}
	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/metadata";
	}
	/**
	 * The ID joins the namespace, the class name and a version with colons. Serializers are looked
	 * up by IDs of this shape, as LicenseLocateBinarySerializer does for Locate.
	 */
	public String getClassID()
	{
		return "http://www.valmeto.com/pcsf/metadata:License:1.0.1";
	}	
	/**
	 * Delegates to clones(this), which builds a new License and fills it from this one.
	 */
	public Object clone()
	{
		return clones(this);
	}
	public Object clones(Object other)
	{
		License clone = new License();
		return clones(clone, other);
	}
	/**
	 * Copies the superclass state first, then this class's fields. The lists become new
	 * ArrayLists, so adding to the clone's list leaves the source unchanged. Entries that
	 * implement Clones are replaced by their own copies, while String entries stay shared.
	 */
	public Object clones(Object clone, Object other)
	{
		super.clones(clone, other);
		License to = (License) clone;
		License from =  (License) other;
		to.name= from.name;
		to.description= from.description;
		// When the source list is null, the clone keeps the empty list its own constructor
		// created.
		if (from.key != null)
		{
			to.key= new ArrayList(from.key);
			for (int i=0; i < to.key.size();i++)
			{
				Object obj = to.key.get(i);
				if (obj instanceof Clones)
				{
					to.key.set(i, ((Clones)(obj)).clones(obj));
				}
			}
		}
		if (from.serviceName != null)
		{
			to.serviceName= new ArrayList(from.serviceName);
			for (int i=0; i < to.serviceName.size();i++)
			{
				Object obj = to.serviceName.get(i);
				if (obj instanceof Clones)
				{
					to.serviceName.set(i, ((Clones)(obj)).clones(obj));
				}
			}
		}
		return clone;
	}
	public boolean equals (Object toObj)
	{
		if (toObj == null)
			return false;
		// Requires the exact same runtime class, so an instance of a subclass never equals a plain
		// License.
		if (!this.getClass().equals(toObj.getClass()))
			return false;
		License other = (License) toObj;
		boolean isEqual = super.equals(toObj) && ObjectUtility.equals(name,other.name) && 
					ObjectUtility.equals(description,other.description) &&
					ListUtility.equals(key,other.key) &&
					ListUtility.equals(serviceName,other.serviceName);
		return isEqual;
	}
	private int hash;
	/**
	 * Adds the superclass hash to the hash of each non-null field, and a null field adds 0.
	 * Because addition ignores order, name "a" with description "b" hashes the same as name "b"
	 * with description "a".
	 */
	public int hashCode()
	{
		hash = 0;
		hash += super.hashCode();
		hash += (name != null) ? name.hashCode() : 0;
		hash += (description != null) ? description.hashCode() : 0;
		hash += (key != null) ? key.hashCode() : 0;
		hash += (serviceName != null) ? serviceName.hashCode() : 0;
		return hash;
	}
	/**
	 * Writes the fields in a fixed order: name, description, every key, every serviceName, each
	 * text passed through PCSFUtils.escapeString. A null name or a null list entry still yields an
	 * empty element. For example, keys ["A","B"] produce <key>A</key> and then <key>B</key>. Each
	 * list entry is cast to String, so any other type throws ClassCastException.
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
		throws java.io.IOException
	{
		xmlOutput.write("\n<" );
		xmlOutput.write(elementName);
		if (bAddNamespaces)
		{
			String nsString= PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}
		// The xsi:type attribute lets a reader choose the class. LicenseLocate's handler reads it
		// through getObjectType and falls back to License when it is absent.
		xmlOutput.write(" xsi:type=\"metadata:License\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"" );
		if (objVersion != null)
		{
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"" );
		xmlOutput.write(">");
		xmlOutput.write("\n"+"<name>"); 
		if (name != null)
		{
			String escapedname = PCSFUtils.escapeString(name);
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("</name>");
		xmlOutput.write("\n"+"<description>"); 
		if (description != null)
		{
			String escapeddescription = PCSFUtils.escapeString(description);
			xmlOutput.write(escapeddescription);
		}
		xmlOutput.write("</description>");
		if (key != null) 
		{
			for (int i=0; i < key.size();i++)
			{
				String tempkey = (String) key.get(i);
				xmlOutput.write("\n"+"<key>");
				if (tempkey != null)
				{
					xmlOutput.write(PCSFUtils.escapeString(tempkey));
				}
				xmlOutput.write("</key>");
			}
		}
		if (serviceName != null) 
		{
			for (int i=0; i < serviceName.size();i++)
			{
				String tempserviceName = (String) serviceName.get(i);
				xmlOutput.write("\n"+"<serviceName>");
				if (tempserviceName != null)
				{
					xmlOutput.write(PCSFUtils.escapeString(tempserviceName));
				}
				xmlOutput.write("</serviceName>");
			}
		}
		xmlOutput.write("\n</" );
		xmlOutput.write(elementName);
		xmlOutput.write(">");	
	}
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		if (handler == null)
			handler = new XMLContentHandler(this,baseHandler);
		return handler;
	}
	/**
	 * Dropping the cached handler makes the next getContentHandler build a fresh one with an empty
	 * buffer. The release is passed on to list entries that are PCSFObjects, and String entries
	 * are skipped.
	 */
	public void releaseContentHandler()
	{
		super.releaseContentHandler();
		handler= null;
		for (int i=0; key != null && i < key.size(); i++)
		{
			Object obj = key.get(i);
			if (obj != null && (obj instanceof PCSFObject))
			{
				((PCSFObject) obj).releaseContentHandler();
			}
		}
		
		for (int i=0; serviceName != null && i < serviceName.size(); i++)
		{
			Object obj = serviceName.get(i);
			if (obj != null && (obj instanceof PCSFObject))
			{
				((PCSFObject) obj).releaseContentHandler();
			}
		}
		
	}
	/**
	 * A non-static inner class, so it assigns the enclosing License's fields, including the
	 * inherited objVersion, directly.
	 */
	public class XMLContentHandler implements PCSFHandler
	{
		protected String currentElementName;
			protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;
		XMLContentHandler(PCSFObject toParent,PCSFSaxHandler toBaseHandler)
		{
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}
		/**
		 * Takes only the first objVersion attribute and ignores every other attribute.
		 */
		public void handleAttributes(String namespaceURI,String localName,String qLocalName,Attributes attr)
			throws SAXException
		{
			boolean isSetobjVersion = false;
			if (attr != null)
			{
				int countAttributes = attr.getLength();
				for (int attrIndex=0; attrIndex < countAttributes; attrIndex++)
				{
					String attrName = attr.getQName(attrIndex);
					
					if (!isSetobjVersion && "objVersion".equals(attrName) )
					{
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
						continue;
					}
					
				}
			}
		}
		/**
		 * Always returns the parent License and creates no child object, because every child of a
		 * License is plain text.
		 */
		public Object handleElements(String namespaceURI,String localName,String qLocalName,Attributes attr)
			throws SAXException
		{
			String typeName = null;
			Object retObject = parent;
		
			return retObject;
		}
		/**
		 * One element's text can arrive in several chunks, so the chunks are gathered until
		 * endElement.
		 */
		public void characters(char[] ch, int offset, int len)
			throws SAXException
		{
			sb.append(ch,offset,len);
		}

		/**
		 * On each closing tag, the buffered and trimmed text goes to the field named by the tag,
		 * and the buffer is cleared. key and serviceName append to their lists, so reading
		 * <key>A</key><key>B</key> adds A and B after whatever the list already held. A closing
		 * License tag returns without using or clearing the buffer.
		 */
		public void endElement(String namespaceURI,String localName,String qLocalName)
			throws SAXException
		{
			
			// Trimming is needed because serialize writes a newline before each child tag, and
			// that newline lands in the buffer ahead of the next child's text.
			String dataStr  = sb.toString().trim();
			if ("License".equals(localName))
			{
				return;
			}
			if ("name".equals(localName))
			{ 
				name = dataStr;
				sb.setLength(0);
			}
			if ("description".equals(localName))
			{ 
				description = dataStr;
				sb.setLength(0);
			}
			if ("key".equals(localName))
			{
				if (key == null)
					key =new ArrayList();
				key.add(dataStr);
				sb.setLength(0);
				
			}
			if ("serviceName".equals(localName))
			{
				if (serviceName == null)
					serviceName =new ArrayList();
				serviceName.add(dataStr);
				sb.setLength(0);
				
			}
		}
		
	}
}
