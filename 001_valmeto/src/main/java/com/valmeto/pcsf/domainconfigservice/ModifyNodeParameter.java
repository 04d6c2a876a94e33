/*
 * Holds a node name as a PCSF data object and carries it between memory, XML text and copies.
 * serialize writes an element with no content whose objVersion and nodeName attributes hold all of
 * its state. The inner XMLContentHandler reads those same attributes back when a SAX parse reaches
 * the element. getContentHandler creates that handler once per object, and releaseContentHandler
 * drops it so a later parse builds a new one. clone, clones, equals and hashCode each let the
 * superclass act first and then add nodeName, and the two subclasses in this package extend that
 * same chain with a field of their own.
 */
package com.valmeto.pcsf.domainconfigservice;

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

public class ModifyNodeParameter
	extends com.valmeto.pcsf.common.PCSFObject
	implements Clones, Cloneable
{

	/**
	 * The node name may be null; serialize then writes an empty nodeName attribute, and hashCode
	 * counts it as zero.
	 */
	protected String nodeName;
	
	/**
	 * Sets the nodeName associated with this ModifyNodeParameter object.
	 *
	 * @param  aNodeName 
	 */
	public void setNodeName( String aNodeName )
	{
    	nodeName = aNodeName;	
	}

	/**
	 * Returns the nodeName associated with this ModifyNodeParameter object.
	 *
	 * @return nodeName
	 */
	public String getNodeName( )
	{
    	return nodeName;	
	}

	
	/**
	 * @see PCSFObject#getClassName()
	 */
	public String getClassName()
	{
		return "ModifyNodeParameter";
	}

	/**
	 * @see PCSFObject#getClassNameSpace()
	 */
	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/domainconfigservice";
	}
	
	/**
	 * @see PCSFObject#getClassID()
	 */
	public String getClassID()
	{
	    // The ID is the namespace, the class name and a version joined by colons. The binary
	    // serializers of both subclasses pass this same string to getSerializer to handle the
	    // inherited fields, so the two must stay in step.
	    return "http://www.valmeto.com/pcsf/domainconfigservice:ModifyNodeParameter:1.0.1";
	}
	
	/**
	 * create and return a shalow copy of you
	 * @return the cloned object
	 */
	public Object clone()
	{
		// Goes through clones(Object) with this as the source, so the copy is built by hand and
		// Object.clone is not used.
		return this.clones( this );
	}
	
	/**
	 * create and return a shalow copy of you
	 * @return the cloned object
	 */
	public Object clones( Object other )
	{
		ModifyNodeParameter clone;
		// A new empty instance is made here and filled by clones(Object, Object). Each subclass
		// overrides this step to create its own type and reuses the copy step.
		clone = new ModifyNodeParameter();
		return clones( clone, other );
	}
	
	/**
	 * copy your current content to cloned
	 * @param clone object to copy to
	 * @param other object to copy from
	 * @return the copied object
	 */
	public Object clones( Object clone, Object other )
	{
		// The superclass copies its own state first. The casts below throw ClassCastException when
		// either argument is not a ModifyNodeParameter. nodeName is shared by reference, which is
		// enough because String is immutable.
		super.clones( clone, other );
		ModifyNodeParameter to;
		ModifyNodeParameter from;
		to = ( ModifyNodeParameter ) clone;
		from = ( ModifyNodeParameter ) other;
		to.nodeName = from.nodeName;
		return clone;
	}

	
	/**
	 * generated equals() method
	 */
	public boolean equals( Object toObj )
	{
		if ( toObj == null )
		{
			return false;
		}
		// An exact class match, not instanceof, so this object never equals a subclass instance
		// with the same nodeName. The subclasses' equals methods use the same test, so the
		// comparison gives the same answer in both directions.
		if ( ! getClass().equals( toObj.getClass() ) )
		{
			return false;
		}
		boolean isEqual;
		ModifyNodeParameter other;
		other = ( ModifyNodeParameter ) toObj;
		isEqual = super.equals( toObj );
		isEqual = isEqual && ObjectUtility.equals( nodeName, other.nodeName );
		return isEqual;
	}
	/**
	 * hashCode
	 */
	private int hash;
	public int hashCode()
	{
		// The hash is rebuilt from zero on each call as the superclass hash plus the nodeName
		// hash, in wrapping int arithmetic. For example, a superclass hash of 10 and nodeName "a"
		// (hash 97) give 107.
		this.hash = 0;
		this.hash += super.hashCode();
		this.hash += (( nodeName != null )? nodeName.hashCode() : 0);
		return this.hash;
	}

	public void serialize(
		final String elementName,
		final Writer xmlOutput,
		boolean bAddNamespaces )
		throws IOException
	{

		// The output is a newline, an opening tag named elementName with attributes, then ">" and
		// a closing tag at once. For example, elementName "p" with nodeName "n1" and a null
		// objVersion gives <p xsi:type="domainconfigservice:ModifyNodeParameter"  objVersion=""
		// nodeName="n1">, then a newline and </p>.
		xmlOutput.write( "\n<" );
		xmlOutput.write( elementName );


		if ( bAddNamespaces )
		{
			// The namespace declarations from PCSFUtils.getNamespacesString go only onto an
			// element whose caller passed true.
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write( " " + nsString );
			bAddNamespaces = false;
		}
		

		xmlOutput.write( " xsi:type=" + "\"" + "domainconfigservice:ModifyNodeParameter" + "\" " );
	

		
			xmlOutput.write( " objVersion=" );
			xmlOutput.write( "\"" );
			// A null value becomes an empty attribute, so after a round trip through XML the field
			// holds an empty string, not null. Non-null values pass through PCSFUtils.escapeString
			// before being written.
			if ( this.objVersion != null )
			{
				String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
				xmlOutput.write( escapedobjVersion );
			}
			xmlOutput.write( "\"" );
		
	

		
			xmlOutput.write( " nodeName=" );
			xmlOutput.write( "\"" );
			if ( this.nodeName != null )
			{
				String escapednodeName = PCSFUtils.escapeString(this.nodeName);
				xmlOutput.write( escapednodeName );
			}
			xmlOutput.write( "\"" );
		
	

		
			xmlOutput.write( ">" );
		

		
		xmlOutput.write( "\n</" );
		xmlOutput.write( elementName );
		xmlOutput.write( ">" );
	}

	protected PCSFHandler handler;
	public PCSFHandler getContentHandler( PCSFSaxHandler baseHandler )
	{
		// The handler is built on first use and reused until releaseContentHandler clears it.
		// While a handler is cached, the baseHandler passed on later calls is ignored.
		if (( handler == null ))
		{
			handler = new ModifyNodeParameter.XMLContentHandler( this, baseHandler );
		}
		return handler;
	}

	public void releaseContentHandler()
	{
		super.releaseContentHandler();
		handler = null;
	}

	/**
	 * A non-static inner class, so the parse callbacks write straight into the enclosing object's
	 * objVersion and nodeName fields.
	 */
	public class XMLContentHandler
		implements PCSFHandler
	{
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		XMLContentHandler( final PCSFObject toParent, final PCSFSaxHandler toBaseHandler )
		{
			parent = toParent;
			baseHandler =toBaseHandler;
			sb = new StringBuffer();
		}



		public void handleAttributes(
			final String namespaceURI,
			final String localName,
			final String qLocalName,
			final Attributes attr )
			throws SAXException
		{
			boolean isSetobjVersion = false;
			boolean isSetnodeName = false;
			

			if (( attr != null ))
			{
				int countAttributes = attr.getLength();
				for ( int attrIndex = 0; attrIndex < countAttributes; attrIndex++ )
				{
					String attrName = attr.getQName( attrIndex );
					// Only the first occurrence of each name is taken. Matching uses the qualified
					// name, so a prefixed attribute such as x:nodeName is skipped, and unknown
					// attributes are ignored.
					if (( ! isSetobjVersion ) && ( "objVersion".equals( attrName ) ))
					{
						isSetobjVersion = true;
						objVersion = attr.getValue( attrIndex );
					}
					else if (( ! isSetnodeName ) && ( "nodeName".equals( attrName ) ))
					{
						isSetnodeName = true;
						nodeName = attr.getValue( attrIndex );
					}
					
				}
			}

		}



		public Object handleElements(
			final String namespaceURI,
			final String localName,
			final String qLocalName,
			final Attributes attr )
			throws SAXException
		{
			String typeName = null;
			// This element has no child elements to build, so the enclosing object is returned for
			// every nested element.
			Object retObject = parent;
			

			return retObject;
		}

		public void characters( final char[] ch, final int offset, final int len )
			throws SAXException
		{
			// Text is gathered across calls because SAX may split one run of characters into
			// several callbacks.
			sb.append( ch, offset, len );
		}
		
		public void endElement( final String namespaceURI, final String localName, final String qLocalName )
			throws SAXException
		{
			String text = sb.toString().trim();
			// The element holds no text value, so closing it sets nothing.
			if ( "ModifyNodeParameter".equals( localName ) )
			{

				return;
			}
			
		}
	}

}
