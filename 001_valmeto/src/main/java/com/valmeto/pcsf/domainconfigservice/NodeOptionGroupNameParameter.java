/*
 * Extends the node-name parameter with an option group name held as a plain string. Like the
 * parent, it lives only in attributes. serialize writes objVersion, nodeName and optionGroupName
 * onto an element with no content, and the inner XMLContentHandler reads all three back during a
 * SAX parse. Copying, equality and hashing first run ModifyNodeParameter's versions and then add
 * optionGroupName. This class has its own handler field and handler class, and getContentHandler
 * and releaseContentHandler manage them the same way the parent manages its own.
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

public class NodeOptionGroupNameParameter
	extends com.valmeto.pcsf.domainconfigservice.ModifyNodeParameter
	implements Clones, Cloneable
{

	/**
	 * May be null; a null value is written as an empty attribute and counts as zero in hashCode.
	 */
	protected String optionGroupName;
	
	/**
	 * Sets the optionGroupName associated with this NodeOptionGroupNameParameter object.
	 *
	 * @param  aOptionGroupName 
	 */
	public void setOptionGroupName( String aOptionGroupName )
	{
    	optionGroupName = aOptionGroupName;	
	}

	/**
	 * Returns the optionGroupName associated with this NodeOptionGroupNameParameter object.
	 *
	 * @return optionGroupName
	 */
	public String getOptionGroupName( )
	{
    	return optionGroupName;	
	}

	
	/**
	 * @see PCSFObject#getClassName()
	 */
	public String getClassName()
	{
		return "NodeOptionGroupNameParameter";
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
	    // Built the same way as the parent's ID, with this class name and the same version.
	    return "http://www.valmeto.com/pcsf/domainconfigservice:NodeOptionGroupNameParameter:1.0.1";
	}
	
	/**
	 * create and return a shalow copy of you
	 * @return the cloned object
	 */
	public Object clone()
	{
		// Because clones(Object) is overridden below, clone returns a
		// NodeOptionGroupNameParameter, not a plain ModifyNodeParameter.
		return this.clones( this );
	}
	
	/**
	 * create and return a shalow copy of you
	 * @return the cloned object
	 */
	public Object clones( Object other )
	{
		NodeOptionGroupNameParameter clone;
		// The new instance has to be of this class; ModifyNodeParameter.clones casts it to its own
		// type and this method's copy step casts it to this one.
		clone = new NodeOptionGroupNameParameter();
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
		// The parent copies nodeName and lets its own superclass copy the rest before
		// optionGroupName is added. The string is shared by reference.
		super.clones( clone, other );
		NodeOptionGroupNameParameter to;
		NodeOptionGroupNameParameter from;
		to = ( NodeOptionGroupNameParameter ) clone;
		from = ( NodeOptionGroupNameParameter ) other;
		to.optionGroupName = from.optionGroupName;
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
		// Both this method and the parent compare exact classes. The parent's check therefore also
		// passes, and a plain ModifyNodeParameter with the same nodeName is never equal to this
		// object.
		if ( ! getClass().equals( toObj.getClass() ) )
		{
			return false;
		}
		boolean isEqual;
		NodeOptionGroupNameParameter other;
		other = ( NodeOptionGroupNameParameter ) toObj;
		isEqual = super.equals( toObj );
		isEqual = isEqual && ObjectUtility.equals( optionGroupName, other.optionGroupName );
		return isEqual;
	}
	/**
	 * hashCode
	 */
	private int hash;
	public int hashCode()
	{
		// The parent's hash already includes nodeName. For example, a parent hash of 107 and
		// optionGroupName "b" (hash 98) give 205.
		this.hash = 0;
		this.hash += super.hashCode();
		this.hash += (( optionGroupName != null )? optionGroupName.hashCode() : 0);
		return this.hash;
	}

	/**
	 * All three attributes are written here and super.serialize is not called. A field added to
	 * ModifyNodeParameter therefore has to be added to this method by hand, or it will be missing
	 * from this class's XML.
	 */
	public void serialize(
		final String elementName,
		final Writer xmlOutput,
		boolean bAddNamespaces )
		throws IOException
	{

		xmlOutput.write( "\n<" );
		xmlOutput.write( elementName );


		// Namespaces go only onto an element whose caller passed true.
		if ( bAddNamespaces )
		{
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write( " " + nsString );
			bAddNamespaces = false;
		}
		

		xmlOutput.write( " xsi:type=" + "\"" + "domainconfigservice:NodeOptionGroupNameParameter" + "\" " );
	

		
			xmlOutput.write( " objVersion=" );
			xmlOutput.write( "\"" );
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
		
	

		
			// The extra attribute follows the inherited ones. For example, nodeName "n1" and
			// optionGroupName "g" give objVersion="" nodeName="n1" optionGroupName="g" inside the
			// tag.
			xmlOutput.write( " optionGroupName=" );
			xmlOutput.write( "\"" );
			if ( this.optionGroupName != null )
			{
				String escapedoptionGroupName = PCSFUtils.escapeString(this.optionGroupName);
				xmlOutput.write( escapedoptionGroupName );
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
		if (( handler == null ))
		{
			// The unqualified name resolves to this class's own XMLContentHandler, not the
			// parent's, so parsing fills all three fields.
			handler = new XMLContentHandler( this, baseHandler );
		}
		return handler;
	}

	public void releaseContentHandler()
	{
		// The parent clears its own cached handler, and then this class clears the separate field
		// declared here. Both must be dropped before the next parse.
		super.releaseContentHandler();
		handler = null;
	}

	/**
	 * Duplicates the parent handler's attribute logic and adds optionGroupName. Its writes land in
	 * the enclosing instance, including the nodeName and objVersion fields it inherits.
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
			// Each flag keeps only the first matching attribute, so a repeated name cannot
			// overwrite a value already read.
			boolean isSetoptionGroupName = false;
			

			if (( attr != null ))
			{
				int countAttributes = attr.getLength();
				for ( int attrIndex = 0; attrIndex < countAttributes; attrIndex++ )
				{
					String attrName = attr.getQName( attrIndex );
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
					else if (( ! isSetoptionGroupName ) && ( "optionGroupName".equals( attrName ) ))
					{
						isSetoptionGroupName = true;
						optionGroupName = attr.getValue( attrIndex );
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
			// This element has no child elements, so nested content stays with the enclosing
			// object.
			Object retObject = parent;
			

			return retObject;
		}

		public void characters( final char[] ch, final int offset, final int len )
			throws SAXException
		{
			// Text is gathered because SAX may deliver it in several pieces.
			sb.append( ch, offset, len );
		}
		
		public void endElement( final String namespaceURI, final String localName, final String qLocalName )
			throws SAXException
		{
			String text = sb.toString().trim();
			// No text value belongs to this element, so closing it changes nothing.
			if ( "NodeOptionGroupNameParameter".equals( localName ) )
			{

				return;
			}
			
		}
	}

}
