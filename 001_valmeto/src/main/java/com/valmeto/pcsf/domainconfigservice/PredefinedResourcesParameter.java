/*
 * Holds a node-modification parameter that carries a list of predefined node resources, and
 * converts it to and from XML and copies it. Cloning builds a fresh instance and fills it through
 * the two-argument clones, which lets the superclass copy its fields first and then copies the
 * list. XML output writes the inherited objVersion and nodeName attributes and one
 * predefinedResource child per list entry. Parsing goes the other way through the inner handler,
 * which getContentHandler hands out lazily and which writes parsed values straight into the
 * enclosing object; releaseContentHandler drops that handler for this object and its listed
 * resources.
 */
package com.valmeto.pcsf.domainconfigservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.metadata.NodeResource;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PredefinedResourcesParameter extends ModifyNodeParameter implements Clones, Cloneable 

{

	/**
	 * Starts as an empty list, so a fresh object serializes with no children; the setter also
	 * keeps the field non-null.
	 */
	protected java.util.List predefinedResource = new ArrayList( 1 );

	public PredefinedResourcesParameter()
	{
		super();
	}

	public void setPredefinedResources( java.util.List aPredefinedResource ) 
		{
		// Stores the caller's list itself rather than a copy, so later changes to that list show
		// here; null becomes a new empty list.
		this.predefinedResource = (aPredefinedResource == null) ? new ArrayList(1) : aPredefinedResource;
	   }
	public java.util.List getPredefinedResources() 
		{
		return predefinedResource;
	   }

	public String getClassName()
	{
		return "PredefinedResourcesParameter";
	}
	
	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/domainconfigservice";
	}
	public String getClassID()
	{
		return "http://www.valmeto.com/pcsf/domainconfigservice:PredefinedResourcesParameter:1.0.1";
	}

	public Object clone()
	{
		return clones( this );
	}
	
	 public Object clones( Object other )
	 {
		 PredefinedResourcesParameter clone = new PredefinedResourcesParameter();
		 return clones( clone, other );
	 }
	 
	 /**
	  * Both arguments must be PredefinedResourcesParameter instances or the casts throw
	  * ClassCastException; the superclass copies its fields into the target before the list is
	  * handled.
	  */
	 public Object clones( Object clone, Object other )
	 {
		 super.clones( clone, other );
			PredefinedResourcesParameter to = (PredefinedResourcesParameter)clone;
			PredefinedResourcesParameter from = (PredefinedResourcesParameter)other;
		
		if( from.predefinedResource != null )
		{
			// The new list at first shares each element with the source, then the loop swaps every
			// element that implements Clones for its own copy, so a list whose two elements
			// implement Clones ends with two new objects, while other elements stay shared.
			to.predefinedResource = new ArrayList(from.predefinedResource);
			for( int i = 0; i < to.predefinedResource.size(); i++ )
			{
				Object obj = to.predefinedResource.get(i);
				if( obj instanceof Clones)
				{
					to.predefinedResource.set(i, ((Clones)obj).clones(obj));

				}
			}

		}
		 return clone;
	 }

	public boolean equals(Object toObj) 
	{
		if (toObj == null)
		{
			return false;
		}
		// Requires the exact same runtime class, so an instance of a subclass never equals an
		// instance of this class.
		if (!getClass().equals(toObj.getClass()))
		{
			return false;
		}
		PredefinedResourcesParameter other = (PredefinedResourcesParameter)toObj;
		boolean isEqual = super.equals(toObj) 
				 && ListUtility.equals ( this.predefinedResource, other.predefinedResource );
		
		return isEqual;
   }
	
	private int hash;
	/**
	 * Sums the superclass hash and the list's hash, with 0 used for a null list.
	 */
	public int hashCode()	 {
		hash = 0;
		hash += super.hashCode();
		hash += ( predefinedResource != null? predefinedResource.hashCode() : 0 );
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
			// Cleared after the declarations are written so the child elements below receive false
			// and do not repeat them.
			bAddNamespaces = false;
		}

		xmlOutput.write(" xsi:type=\"domainconfigservice:PredefinedResourcesParameter\" ");

		xmlOutput.write(" objVersion="); 
		xmlOutput.write("\""); 
		// A null objVersion yields an empty attribute value, objVersion="", rather than omitting
		// the attribute.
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
		xmlOutput.write(">");

		if ( predefinedResource != null ) {
			for (int i = 0; i < predefinedResource.size(); i++) {
				// Each element must be a NodeResource or this cast throws ClassCastException; each
				// is written as a predefinedResource child element.
				NodeResource temppredefinedResource = (NodeResource) predefinedResource.get(i);
				temppredefinedResource.serialize( "predefinedResource" , xmlOutput, bAddNamespaces);
			}
		}

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");

	}

	protected PCSFHandler handler;

	public PCSFHandler getContentHandler( PCSFSaxHandler baseHandler )
	{
	   // Created once and reused on later calls, so the baseHandler passed first stays in use
	   // until releaseContentHandler clears it.
	   if ( handler == null )
		   handler = new  XMLContentHandler( this, baseHandler);
		   
		return handler;
	}
	
	public void releaseContentHandler()
	{
		super.releaseContentHandler();
		handler = null;
		
		// Walks the list so each nested PCSFObject also drops its cached handler; null entries and
		// entries that are not PCSFObjects are skipped.
		for( int i = 0; predefinedResource !=null && i < predefinedResource.size(); i++ )
		{
			Object obj = predefinedResource.get(i);
			if(  obj!= null && obj instanceof PCSFObject)
			{
				((PCSFObject)obj).releaseContentHandler();
			}
		}
	}

	/**
	 * Parses the XML element for the enclosing object; as an inner class it assigns objVersion,
	 * nodeName and the resource list directly on that object.
	 */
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
			if( attr != null )
			{
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) 
				{
					String attrName = attr.getQName(attrIndex);
					// Only the first occurrence of each attribute name is taken, so a duplicated
					// attribute keeps its first value; absent attributes leave the current field
					// unchanged and unknown names are ignored.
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

				}
			}
		}

		public Object handleElements(  String namespaceURI,  String localName,  String qLocalName,  Attributes attr) throws SAXException 
		{
	    	 String typeName = null;
	    	 Object retObject = parent;

             try
             {
                 // Only predefinedResource children are handled; any other element returns the
                 // parent object unchanged.
                 if ("predefinedResource".equals(localName))
                 {
                    typeName = baseHandler.getObjectType(attr);
                    NodeResource aPredefinedResource = null;
			        if( predefinedResource == null)
				        predefinedResource = new ArrayList();
			        // Without a type from the attributes the child is built as a plain
			        // NodeResource; a type naming a class that is not a NodeResource makes the
			        // cast fail, which the catch turns into a SAXException.
			        if( typeName == null)
				        typeName = "com.valmeto.pcsf.metadata.NodeResource"; 

					 aPredefinedResource = (NodeResource)PCSFObject.createInstance(typeName);
			
		       		 PCSFHandler handler = aPredefinedResource.getContentHandler( baseHandler);
		       		 // The child reads its own attributes before it is appended, and the new child
		       		 // is returned instead of the parent.
		       		 handler.handleAttributes(namespaceURI, localName,qLocalName,attr);
			        predefinedResource.add( aPredefinedResource);
		       		 retObject = aPredefinedResource;
                	 }
             }
             catch(Exception e)
             {
                 // Only the message of the original exception is carried over, not the exception
                 // itself.
                 throw new SAXException(e.getMessage());
             }
			return retObject;
		}

	
		public void characters( char[] ch,  int offset,  int len) throws SAXException
		{
			// Text accumulates in sb across calls and is not cleared here.
			sb.append(ch, offset, len);
		}

		 public void endElement( String namespaceURI,  String localName,  String qLocalName) throws SAXException 
		{
			String content = sb.toString().trim();

			if ( "PredefinedResourcesParameter".equals(localName))
				return;

		}

	}

}
