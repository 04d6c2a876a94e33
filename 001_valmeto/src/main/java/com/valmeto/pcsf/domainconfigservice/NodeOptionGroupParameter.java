/*
 * Extends the node-name parameter with a full OptionGroup object, not a name. The group travels as
 * a nested XML element, not as an attribute. serialize writes nodeName and objVersion as
 * attributes and then the group as an optionGroup child. During parsing,
 * XMLContentHandler.handleElements creates the group when that child starts and hands it its own
 * content handler. clones copies the group deeply through its clone method, and
 * releaseContentHandler releases this object's handler and then the group's, so both can be parsed
 * again.
 */
package com.valmeto.pcsf.domainconfigservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;
import com.valmeto.pcsf.metadata.OptionGroup;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NodeOptionGroupParameter
	extends com.valmeto.pcsf.domainconfigservice.ModifyNodeParameter
	implements Clones, Cloneable
{

	/**
	 * May be null; a null value writes no child element, counts as zero in hashCode, and stays
	 * null in copies.
	 */
	protected OptionGroup optionGroup;
	
	/**
	 * Sets the optionGroup associated with this NodeOptionGroupParameter object.
	 *
	 * @param  aOptionGroup 
	 */
	public void setOptionGroup( OptionGroup aOptionGroup )
	{
    	optionGroup = aOptionGroup;	
	}

	/**
	 * Returns the optionGroup associated with this NodeOptionGroupParameter object.
	 *
	 * @return optionGroup
	 */
	public OptionGroup getOptionGroup( )
	{
    	return optionGroup;	
	}

	
	/**
	 * @see PCSFObject#getClassName()
	 */
	public String getClassName()
	{
		return "NodeOptionGroupParameter";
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
	    // Same layout as the parent's ID, with this class name.
	    return "http://www.valmeto.com/pcsf/domainconfigservice:NodeOptionGroupParameter:1.0.1";
	}
	
	/**
	 * create and return a shalow copy of you
	 * @return the cloned object
	 */
	public Object clone()
	{
		return this.clones( this );
	}
	
	/**
	 * create and return a shalow copy of you
	 * @return the cloned object
	 */
	public Object clones( Object other )
	{
		NodeOptionGroupParameter clone;
		// A new instance of this class is filled by clones(Object, Object), which
		// ModifyNodeParameter also reaches through super.
		clone = new NodeOptionGroupParameter();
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
		super.clones( clone, other );
		NodeOptionGroupParameter to;
		NodeOptionGroupParameter from;
		to = ( NodeOptionGroupParameter ) clone;
		from = ( NodeOptionGroupParameter ) other;
		// Unlike the string fields, the group is cloned, so the copy and the original do not share
		// a mutable OptionGroup; the cast relies on OptionGroup.clone returning that type.
		to.optionGroup = ( OptionGroup ) ( ( from.optionGroup == null) ? null : from.optionGroup.clone() );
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
		// Exact class matching, as in ModifyNodeParameter, so equality never crosses between
		// sibling parameter types.
		if ( ! getClass().equals( toObj.getClass() ) )
		{
			return false;
		}
		boolean isEqual;
		NodeOptionGroupParameter other;
		other = ( NodeOptionGroupParameter ) toObj;
		isEqual = super.equals( toObj );
		// Group equality depends on OptionGroup's own equals, reached through
		// ObjectUtility.equals.
		isEqual = isEqual && ObjectUtility.equals( optionGroup, other.optionGroup );
		return isEqual;
	}
	/**
	 * hashCode
	 */
	private int hash;
	public int hashCode()
	{
		// The sum is parent hash plus group hash; for example, 107 plus a group hash of 5 gives
		// 112.
		this.hash = 0;
		this.hash += super.hashCode();
		this.hash += (( optionGroup != null )? optionGroup.hashCode() : 0);
		return this.hash;
	}

	public void serialize(
		final String elementName,
		final Writer xmlOutput,
		boolean bAddNamespaces )
		throws IOException
	{

		xmlOutput.write( "\n<" );
		xmlOutput.write( elementName );


		// After this block, bAddNamespaces is false whichever value was passed in.
		if ( bAddNamespaces )
		{
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write( " " + nsString );
			bAddNamespaces = false;
		}
		

		xmlOutput.write( " xsi:type=" + "\"" + "domainconfigservice:NodeOptionGroupParameter" + "\" " );
	

		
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
		
	

		
			// Unlike the sibling classes, the opening tag is closed before content, because the
			// group is written as a child element.
			xmlOutput.write( ">" );
		

		
		
				if ( this.optionGroup != null )
				{
					// Since bAddNamespaces is false by now, the nested element never repeats the
					// namespace declarations; the child tag is named optionGroup, which
					// handleElements matches when reading.
					this.optionGroup.serialize( "optionGroup", xmlOutput, bAddNamespaces );
				}
				
		
		xmlOutput.write( "\n</" );
		xmlOutput.write( elementName );
		xmlOutput.write( ">" );
	}

	protected PCSFHandler handler;
	public PCSFHandler getContentHandler( PCSFSaxHandler baseHandler )
	{
		if (( handler == null ))
		{
			handler = new XMLContentHandler( this, baseHandler );
		}
		return handler;
	}

	public void releaseContentHandler()
	{
		super.releaseContentHandler();
		handler = null;
		
			// The group owns a content handler of its own, which is released here so a later parse
			// of the group starts from a new one.
			if ( this.optionGroup != null )
			{
				this.optionGroup.releaseContentHandler();
			}
		
	}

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
			// Only the two inherited attributes are read here; the group arrives later through
			// handleElements.
			boolean isSetobjVersion = false;
			boolean isSetnodeName = false;
			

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
			Object retObject = parent;
			
				try
				{
					
					
					// Matched on the local name, while attributes are matched on the qualified
					// name; any other child element leaves the enclosing object as the result.
					if ( "optionGroup".equals( localName ))
					{
						
						
						
							// The concrete type comes from baseHandler.getObjectType, and
							// OptionGroup is the fallback when it returns null. A second
							// optionGroup element replaces the group built for the first one.
							typeName = baseHandler.getObjectType( attr );
							if (typeName == null)
							{
								typeName = "com.valmeto.pcsf.metadata.OptionGroup";
							}
						
						optionGroup = ( OptionGroup ) PCSFObject.createInstance( typeName );
						
						// The new group's handler gets the start tag's attributes at once, and the
						// group is returned instead of this object.
						PCSFHandler handler = NodeOptionGroupParameter.this.optionGroup.getContentHandler( baseHandler );
						handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
						retObject = NodeOptionGroupParameter.this.optionGroup;
						
						
						
					}
					
				}
				catch ( Exception e )
				{
					// Failures such as an unknown type name or a type that is not an OptionGroup
					// are rethrown as a SAXException that carries only the message text.
					throw new SAXException( e.getMessage() );
				}
			

			return retObject;
		}

		public void characters( final char[] ch, final int offset, final int len )
			throws SAXException
		{
			// Text is gathered across callbacks, as SAX may split it.
			sb.append( ch, offset, len );
		}
		
		public void endElement( final String namespaceURI, final String localName, final String qLocalName )
			throws SAXException
		{
			String text = sb.toString().trim();
			// The closing tag carries no value, so nothing is assigned when it is reached.
			if ( "NodeOptionGroupParameter".equals( localName ) )
			{

				return;
			}
			
		}
	}

}
