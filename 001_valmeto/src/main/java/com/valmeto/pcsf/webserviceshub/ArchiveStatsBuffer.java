package com.valmeto.pcsf.webserviceshub;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;

/**
 * The ArchiveStatsBuffer  object.
 */
public class ArchiveStatsBuffer extends com.valmeto.pcsf.common.PCSFObject  implements com.valmeto.pcsf.common.Clones, Cloneable 
{
   /**
    * Holds a text buffer together with a byte count.
    */
   protected String buffer ;
   /**
    * Set independently of buffer; nothing here ties it to the length of buffer. The default is 0.
    */
   protected long numberOfBytes ;
   protected PCSFHandler handler ;
   private int hash ;
    /**
    * setter method for buffer.
    * @param aBuffer String	*/
   public void setBuffer( String aBuffer)
   {
   		buffer = aBuffer ;
   }
    /**
    * setter method for numberOfBytes.
    * @param aNumberOfBytes long	*/
   public void setNumberOfBytes( long aNumberOfBytes)
   {
   		numberOfBytes = aNumberOfBytes ;
   }
    /**
    * getter method for buffer.
     * @return String	*/
   public String getBuffer()
   {
   		return buffer ;
   }
    /**
    * getter method for numberOfBytes.
     * @return long	*/
   public long getNumberOfBytes()
   {
   		return numberOfBytes ;
   }
   /**
    * Get the name of this specific class.
    * @return		String.
    */
	public String getClassName()
	{
		return "ArchiveStatsBuffer" ;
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
		return "http://www.valmeto.com/pcsf/webserviceshub:ArchiveStatsBuffer:1.0.1" ;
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
		ArchiveStatsBuffer clone = new ArchiveStatsBuffer() ;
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
		ArchiveStatsBuffer to = (ArchiveStatsBuffer) clone ;
		ArchiveStatsBuffer from = (ArchiveStatsBuffer) other ;
		// Both fields are immutable or primitive, so a plain copy is already independent.
		to.buffer = from.buffer ;
		to.numberOfBytes = from.numberOfBytes ;
		return clone ;
	}
	/**
	 * Determines whether two ArchiveStatsBuffer objects are same.
	 * @param toObj Object containing the properties to be matched.
	 * @return boolean true if the two objects are same otherwise false.
	 */
	public boolean equals(Object toObj)  
	{
		if(toObj == null)
		{
			return false ;
		}
		if (!(getClass().equals(toObj.getClass()))) 
		{
			return false ;
		}
		ArchiveStatsBuffer other = (ArchiveStatsBuffer) toObj ;
		boolean isEqual = super.equals(toObj) &&
			ObjectUtility.equals(buffer, other.buffer) &&
			numberOfBytes == other.numberOfBytes;
		return isEqual ;
	}
	/**
	 * return what will be used as a hash code which will be utilized by Hashmap.
	 * @return int hash code of the object.
	 */
	public int hashCode()
    {
		// Recomputed on every call and never cached.
		hash = 0;
	hash += super.hashCode() ;
    hash += ((buffer!=null)?buffer.hashCode():0);
	// Long.hashCode folds the high and low 32 bits together with XOR. For example 5 hashes to 5,
	// and 4294967296 (2^32) hashes to 1.
	hash += new Long(numberOfBytes).hashCode() ;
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
			bAddNamespaces = false;
		}
		// Add the type for this element.
		xmlOutput.write(" xsi:type=\"webserviceshub:ArchiveStatsBuffer\" ");
		//class attributes
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null )
		{
			String escapedobjVersion =PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"") ;
		// All data is carried in attributes and the element has no children. A null buffer is
		// written as "" and parses back as "".
		xmlOutput.write(" buffer=");
		xmlOutput.write("\"");
		if (buffer != null )
		{
			String escapedbuffer =PCSFUtils.escapeString(buffer);
			xmlOutput.write(escapedbuffer);
		}
		xmlOutput.write("\"") ;
		xmlOutput.write(" numberOfBytes=");
		xmlOutput.write("\"");
		// Always written, even when 0, so a parse always finds a number.
		xmlOutput.write(Long.toString(numberOfBytes));
		xmlOutput.write("\"") ;
		xmlOutput.write(">" );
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
		   // Each flag keeps only the first occurrence of its attribute.
		   boolean isSetbuffer = false ;
		   boolean isSetnumberOfBytes = false ;
		   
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
					else if( !isSetbuffer &&  "buffer".equals(attrName) )
					{
						isSetbuffer = true ;
						buffer = attr.getValue(attrIndex);
						
					}
					else if( !isSetnumberOfBytes &&  "numberOfBytes".equals(attrName) )
					{
						isSetnumberOfBytes = true ;
						// Long.parseLong throws NumberFormatException on an empty or non-numeric
						// value. It is unchecked, so it leaves this method without being wrapped
						// in a SAXException.
						numberOfBytes = Long.parseLong(attr.getValue(attrIndex));
						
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
			Object retObject = parent ;
		   // No child elements exist for this type, so the parent is always returned.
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
			// Text content is never read; the fields come only from attributes.
			if( "ArchiveStatsBuffer".equals(localName) )	
			{
				return ;
			}

		}
		   
	}
}
