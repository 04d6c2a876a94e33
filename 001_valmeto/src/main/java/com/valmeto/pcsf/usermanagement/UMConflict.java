/*
 * Data object pairing an optional UMToMigrateRef with a list of parent UMGroupNode entries, plus
 * the cloning, equality, hashing, XML writing and SAX reading the framework expects of a
 * PCSFObject. serialize writes one element with xsi:type and objVersion attributes and then each
 * child as a nested element. The inner XMLContentHandler reverses this: for each toMigrateRef or
 * parentGroupNode element it creates a child object and returns it, so the SAX driver routes the
 * following events to that child. Each instance caches its handler until releaseContentHandler
 * drops it and the handlers of its children.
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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UMConflict extends	PCSFObject implements Clones, Cloneable
{
	protected UMToMigrateRef toMigrateRef;
	/**
	 * Starts as an empty list rather than null, so callers such as the binary serializer can call
	 * size() on the getter's result.
	 */
	protected java.util.List parentGroupNode = new java.util.ArrayList(1);
	protected PCSFHandler handler;

 	private int hash;

	public void setToMigrateRef(UMToMigrateRef aToMigrateRef)
    { toMigrateRef = aToMigrateRef; }
	/**
	 * Null becomes a new empty list. Any other list is stored as is, not copied, so later changes
	 * by the caller show through.
	 */
	public void setParentGroupNodes(java.util.List aParentGroupNode)
    { parentGroupNode = (aParentGroupNode == null) ? new java.util.ArrayList(1) : aParentGroupNode; }

    public UMToMigrateRef getToMigrateRef()
    { return toMigrateRef; }
    public java.util.List getParentGroupNodes()
    { return parentGroupNode; }

    public String getClassName()
    { return "UMConflict"; }
    public String getClassNameSpace()
    { return "http://www.valmeto.com/pcsf/usermanagement"; }
    public String getClassID()
    { return "http://www.valmeto.com/pcsf/usermanagement:UMConflict:1.0.1"; }


     /**
      * Delegates to clones(Object), which builds a new UMConflict and deep-copies into it.
      */
     public Object clone() { return clones(this); }


	public Object clones(Object other)
	{
		UMConflict clone = new UMConflict();
		return clones(clone, other);
	}

    /**
     * Copies the base class state first, then clones the reference and rebuilds the list. List
     * elements that implement Clones are replaced by their own clones, and other elements are
     * shared. For example, a list [groupNodeA, "x"] gives a new list with a clone of groupNodeA
     * and the same "x". When the source list is null, the target keeps whatever list it already
     * had.
     */
    public Object clones(Object clone, Object other)
    {
    	super.clones(clone, other);
    	UMConflict to = (UMConflict) clone;
    	UMConflict from = (UMConflict) other;

		to.toMigrateRef = (UMToMigrateRef)((from.toMigrateRef == null) ? null : from.toMigrateRef.clone());

		boolean bparentGroupNode = (from.parentGroupNode != null);

		if (bparentGroupNode)
		{
			to.parentGroupNode = new java.util.ArrayList(from.parentGroupNode);
			for (int i = 0; i < to.parentGroupNode.size(); i++)
			{
				Object obj = to.parentGroupNode.get(i);
				if (obj instanceof Clones)
					to.parentGroupNode.set(i, ((Clones)obj).clones(obj));
			}
		}
		return clone;
    }

    /**
     * An exact class match is required, so an instance of a subclass never equals a UMConflict
     * even when the fields match.
     */
    public boolean equals(Object toObj)
	{
		if ( toObj == null )
			return false;
		if (!this.getClass().equals(toObj.getClass()))
			return false;
		UMConflict other = (UMConflict)toObj;
		boolean isEqual =
			super.equals(toObj)	&&
			ObjectUtility.equals(toMigrateRef, other.toMigrateRef)	&&
			ListUtility.equals(parentGroupNode, other.parentGroupNode);
		return isEqual;
	}

    /**
     * Sums the base hash with the hashes of the reference and the list. With a null reference and
     * an empty ArrayList this is super.hashCode() + 0 + 1, because an empty List hashes to 1.
     */
    public int hashCode()
    {
		{
            hash = 0;
			hash += super.hashCode();
			hash += (toMigrateRef != null ? toMigrateRef.hashCode() : 0);
			hash += (parentGroupNode != null ? parentGroupNode.hashCode() : 0);
		}
		return hash;
	}


	/**
	 * The namespace declarations go only on this outer element. The flag is cleared before the
	 * children are written so nested elements do not repeat them. objVersion is always written, as
	 * an empty value when it is null.
	 */
	public void serialize(String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces)
		throws IOException
	{
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

        if (bAddNamespaces)
        {
	        String nsString = PCSFUtils.getNamespacesString();
    		xmlOutput.write(" "+nsString);
            bAddNamespaces = false;
        }

		xmlOutput.write(" xsi:type=\"usermanagement:UMConflict\" "); 

		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null)
		{
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}

		xmlOutput.write("\"");
		xmlOutput.write(">");

		if ( toMigrateRef != null )
			toMigrateRef.serialize("toMigrateRef", xmlOutput,bAddNamespaces);

		if ( parentGroupNode != null )
			for( int i = 0; i < parentGroupNode.size(); i++ )
	       	{
	       		// Every list entry must be a UMGroupNode here; otherwise the cast throws after
	       		// part of the element has already been written.
	       		UMGroupNode tempparentGroupNode=(UMGroupNode)parentGroupNode.get(i);
				tempparentGroupNode.serialize("parentGroupNode", xmlOutput,bAddNamespaces); 
          	}

        xmlOutput.write("\n</");
		xmlOutput.write(elementName);
        xmlOutput.write(">");
    }


	/**
	 * Creates one handler per object lazily and reuses it. While a handler is cached, the
	 * baseHandler passed on later calls is ignored.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		if (handler == null)
			handler = new XMLContentHandler(this, baseHandler);

		return handler;
	}

	/**
	 * Clears the cached handler here and, recursively, in the reference and in each PCSFObject
	 * list entry, so the next parse builds fresh handlers.
	 */
	public void releaseContentHandler()
	{
		super.releaseContentHandler();
		handler = null;

		if (toMigrateRef != null) toMigrateRef.releaseContentHandler();

		for (int i = 0; (parentGroupNode != null) && (i < parentGroupNode.size()); i++)
		{
			Object obj = parentGroupNode.get(i);
			if (obj != null && obj instanceof PCSFObject)
				((PCSFObject)obj).releaseContentHandler();
		}

	}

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
			sb =  new StringBuffer();
		}

		/**
		 * Only the first objVersion attribute is taken, and it is stored on the enclosing
		 * UMConflict. Other attributes are ignored.
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr)
						throws SAXException
		{
			boolean isSetobjVersion = false;

		    if ( attr != null )
			{
				int countAttributes = attr.getLength();
				for ( int attrIndex = 0; attrIndex < countAttributes; ++attrIndex )
					{
														String attrName = attr.getQName( attrIndex );
														
					if ( !isSetobjVersion && "objVersion".equals( attrName ) )
					{
					isSetobjVersion = true;
						objVersion = attr.getValue( attrIndex );
						
					}
					
				}
			}
        }

		/**
		 * Returns the object that should receive the next SAX events: a new child for a recognized
		 * element, otherwise this UMConflict. The xsi type found in the attributes picks the
		 * concrete class, and the declared type is the default when no type is given.
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr)
						throws SAXException
		{
			String typeName = null;
			Object retObject = parent;
			try
			{

				if ( "toMigrateRef".equals(localName))
				{
					typeName = baseHandler.getObjectType(attr);
					
					if (typeName == null)
						typeName = "com.valmeto.pcsf.usermanagement.UMToMigrateRef";
					
					// A repeated toMigrateRef element replaces the earlier one, while each
					// parentGroupNode element is appended to the list.
					toMigrateRef = (UMToMigrateRef)PCSFObject.createInstance(typeName);
					
					PCSFHandler handler = toMigrateRef.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					
					retObject = toMigrateRef;
				}

				if ( "parentGroupNode".equals(localName))
				{
					typeName = baseHandler.getObjectType(attr);
					UMGroupNode aParentGroupNode = (UMGroupNode) null;
					if (parentGroupNode == null)
						parentGroupNode = new java.util.ArrayList();
						
					if (typeName == null)
						typeName = "com.valmeto.pcsf.usermanagement.UMGroupNode";
					
					aParentGroupNode = (UMGroupNode)PCSFObject.createInstance(typeName);

					PCSFHandler handler = aParentGroupNode.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);

					parentGroupNode.add(aParentGroupNode);
					retObject =  aParentGroupNode;
				}
			} catch (Exception e)
			{
				throw new org.xml.sax.SAXException( e.getMessage() );
			}

			return retObject;
		}

		/**
		 * Text accumulates across calls because SAX may deliver one text node in several chunks.
		 */
		public void characters (char ch[], int offset, int len)
		throws SAXException
		{
	        sb.append(ch, offset, len);
        }

		public void endElement(String namespaceURI, String localName, String qLocalName)
			throws SAXException
		{
			String dataStr = sb.toString().trim();

			if ( "UMConflict".equals(localName))
			    return;

			
		}
	}
}
