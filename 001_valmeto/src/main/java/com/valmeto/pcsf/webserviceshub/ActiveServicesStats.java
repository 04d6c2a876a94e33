package com.valmeto.pcsf.webserviceshub;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * The ActiveServicesStats  object.
 */
public class ActiveServicesStats extends com.valmeto.pcsf.common.PCSFObject  implements com.valmeto.pcsf.common.Clones, Cloneable 
{
   /**
    * Initial capacity is 1. The setter replaces null with an empty list, so it never stores null.
    */
   protected List stats = new ArrayList(1) ;
   protected PCSFHandler handler ;
   private int hash ;
    /**
    * setter method for stats.
    * @param aStats List	*/
   public void setStatses( List aStats)
   {
   		stats = (aStats==null)?new ArrayList(1):aStats ;
   }
    /**
    * getter method for stats.
     * @return List	*/
   public List getStatses()
   {
   		// Returns the live list, not a copy, so changes to it show up in this object.
   		return stats ;
   }
   /**
    * Get the name of this specific class.
    * @return		String.
    */
	public String getClassName()
	{
		return "ActiveServicesStats" ;
	}
	/**
    * Get the name space of the class.
    * @return		String.
    */
	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/webserviceshub" ;
	}
	/**
    * Get the classID of this class.
    * @return		String.
    */
	public String getClassID()
	{
		return "http://www.valmeto.com/pcsf/webserviceshub:ActiveServicesStats:1.0.1" ;
	}
	/**
	* Clones the object i.e a clone of this object is returned.
	* @return Object 
	*/
	public Object clone()
	{
		return clones(this) ;
	}
	/**
	* Clones the other object's values to a new object.
	* @param other Object 
	* @return Object 
	*/
	public Object clones(Object other)
	{
		ActiveServicesStats clone = new ActiveServicesStats() ;
		return clones(clone, other) ;
	}
	/**
	* Clones the other object's values into the clone object.
	* @param clone Object 
	* @param other Object 
	* @return clone Object 
	*/
	public Object clones(Object clone, Object other) 
	{
		super.clones(clone, other) ;
		ActiveServicesStats to = (ActiveServicesStats) clone ;
		ActiveServicesStats from = (ActiveServicesStats) other ;
		int i ;
		if(from.stats != null)
		{
			// A new list is built, then every element that implements Clones is replaced by the
			// result of its clones(obj). Other elements stay shared with the source.
			to.stats = new ArrayList(from.stats) ;
			for(i = 0; i < to.stats.size() ; i++)
			{
				Object obj = to.stats.get(i) ;
				if(obj instanceof Clones)
				{
					to.stats.set(i, ((Clones)obj).clones(obj)) ;
				}
			}
		}

		return clone ;
	}
	/**
	 * Determines whether two ActiveServicesStats objects are same.
	 * @param toObj Object containing the properties to be matched.
	 * @return boolean true if the two objects are same otherwise false.
	 */
	public boolean equals(Object toObj)  
	{
		if(toObj == null)
		{
			return false ;
		}
		// Requires the exact same runtime class; a subclass instance is never equal.
		if (!(getClass().equals(toObj.getClass()))) 
		{
			return false ;
		}
		ActiveServicesStats other = (ActiveServicesStats) toObj ;
		boolean isEqual = super.equals(toObj) &&
			ListUtility.equals(stats, other.stats);
		return isEqual ;
	}
	/**
	 * return what will be used as a hash code which will be utilized by Hashmap.
	 * @return int hash code of the object.
	 */
	public int hashCode()
    {
		// Recomputed on every call: the superclass hash plus the list's hash, so element order
		// affects the result.
		hash = 0;
	hash += super.hashCode() ;
    hash += ((stats!=null)?stats.hashCode():0);
        return hash ;
    }
	/**
	 * Serialise to xml.
	 * @param elementName java.lang.String.
	 * @param xmlOutput Writer .
	 * @param bAddNamespaces boolean.
	 */
	public void serialize(String elementName, Writer xmlOutput,boolean bAddNamespaces) throws IOException
	{
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		//Add name spaces if this is the top level element
		if (bAddNamespaces) 
		{
		    String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			// Cleared so the nested stats elements omit the namespace declarations.
			bAddNamespaces = false;
		}
		// Add the type for this element.
		xmlOutput.write(" xsi:type=\"webserviceshub:ActiveServicesStats\" ");
		//class attributes
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null )
		{
			String escapedobjVersion =PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"") ;
		xmlOutput.write(">" );
	//class elements
		if(stats != null)
		{
			// Every element must be a non-null ServiceStats. Anything else throws a
			// ClassCastException or NullPointerException partway through the output.
			for( int i = 0; i < stats.size(); ++i )
			{
				ServiceStats tempstats = (ServiceStats) stats.get(i);
				tempstats.serialize("stats", xmlOutput,bAddNamespaces);
			}
			
		}
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}
	/**
	 * Returns a PCSFHandler object for this class.This class handles parsing of XML.
	 * @param baseHandler com.valmeto.pcsf.common.parser.PCSFSaxHandler.
	 * @return PCSFHandler..
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) 
	{
		// Created once and reused until releaseContentHandler clears it.
		if (handler == null) 
		{
			handler = new XMLContentHandler(this, baseHandler);
		}
		return handler;
	}
	/**
	 * Releases the handler for this class.
	 */
	public void releaseContentHandler() 
	{
		super.releaseContentHandler() ;
		handler = null ;
		// Release cascades to every PCSFObject in the list so their handlers are dropped too.
		if( stats != null)
		{
			for(int i = 0; i < stats.size(); i++)
			{
				Object obj = stats.get(i) ;
				if(obj != null && obj instanceof PCSFObject)
				{
					((PCSFObject)obj).releaseContentHandler() ;
				}
			}
		}
	}
	public class XMLContentHandler implements PCSFHandler
	{
	   protected String currentElementName ;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb ;
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) 
		{
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer() ;

		}
		/**
		 * Handles the attributes of this class.
		 * @param namespaceURI java.lang.String.
		 * @param localName java.lang.String.
		 * @param qLocalName java.lang.String.
		 * @param attr org.xml.sax.Attributes.
		 */
		public void handleAttributes( String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr)
		throws org.xml.sax.SAXException
		{
		   boolean isSetobjVersion = false ;
		   
			if ( attr != null ) 
			{
				int countAttributes = attr.getLength();
				for ( int attrIndex = 0; attrIndex < countAttributes; attrIndex++ ) 
				{ 
					String attrName = attr.getQName(attrIndex);
					if( !isSetobjVersion &&  "objVersion".equals(attrName) )
					{
						isSetobjVersion = true ;
						objVersion = attr.getValue(attrIndex);
						
					}
				}
			}
		}
		/**
		 * Handles the elements within this class.
		 * @param namespaceURI java.lang.String.
		 * @param localName java.lang.String.
		 * @param qLocalName java.lang.String.
		 * @param attr org.xml.sax.Attributes.
		 */
		public Object handleElements( String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr)
		throws org.xml.sax.SAXException
		{				
		    String typeName = null ;
			PCSFHandler handler = null ;
			Object retObject = parent ;
			   try
			   {
				    // Each <stats> element appends a new entry. The list is not cleared first, so
				    // parsing into a populated object adds to what is already there.
				    if( "stats".equals(localName))
						{
							typeName = baseHandler.getObjectType(attr) ;
							ServiceStats aStats = null ;
							// The field is protected and can be set to null directly, so the list
							// is recreated before adding.
							if(stats == null) 
								stats = new ArrayList() ;
							if(typeName == null)
							{
								typeName = "com.valmeto.pcsf.webserviceshub.ServiceStats" ;
							}
							// Without an xsi type, ServiceStats itself is created.
							aStats = (ServiceStats) PCSFObject.createInstance(typeName) ;
							handler = aStats.getContentHandler(baseHandler) ;
							handler.handleAttributes(namespaceURI, localName, qLocalName, attr) ;
							stats.add(aStats) ;
							retObject = aStats ;
						}
			  }
			  catch(Exception e)
			  {
			  	// Failures are rethrown as a SAXException that carries only the message text.
			  	throw new SAXException(e.getMessage()) ;
			  }
		   return retObject ;
		} 
		/**
		 * Handles the characters within this class.This is used to fill the data 
		 *to member variables of the class.
		 * @param ch char[].
		 * @param offset int.
		 * @param len int.
		 */
		 public void characters(char ch[], int offset, int len)
		 throws org.xml.sax.SAXException
		 {
		 	sb.append(ch, offset, len);	
		 }
		 	/**
	 	* Handles the end of an element.
	 	* @param namespaceURI java.lang.String.
	 	* @param localName java.lang.String.
	 	* @param qLocalName java.lang.String.
	 	*/
		 public void endElement(String namespaceURI, String localName, String qLocalName)
		 throws org.xml.sax.SAXException
		 {
			String dataStr = sb.toString().trim() ;	
			// This type has no text-valued members, so endElement assigns nothing.
			if( "ActiveServicesStats".equals(localName) )	
			{
				return ;
			}

		}
		   
	}
}
