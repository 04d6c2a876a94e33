package com.valmeto.pcsf.metadata;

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

/**
 * class ReferenceTableManagerRef
 * 
 */
public  class ReferenceTableManagerRef extends ServiceRef  implements Clones, Cloneable {

	/* *********************************************************
 	 * 
 	 *  Attributes and their accessors
 	 * 
 	 * ********************************************************* 
 	 */

	protected String xconnect; public void setXconnect( String aXconnect ) { xconnect = aXconnect; }
	/* inherit javadoc */
	public String getXconnect() { return xconnect; }

	/** Content handler used while parsing */
	protected PCSFHandler handler;
	/** Last computed hash code */
	private int hash;

	/* *********************************************************
 	 * 
 	 *  Base class override methods
 	 * 
 	 * ********************************************************* 
 	 */

	/* inherit javadoc */
	public String getClassName() { return "ReferenceTableManagerRef"; }
	/* inherit javadoc */
	public String getClassNameSpace() { return "http://www.valmeto.com/pcsf/metadata"; }
	/* inherit javadoc */
	public String getClassID() { return "http://www.valmeto.com/pcsf/metadata:ReferenceTableManagerRef:1.0.1"; }

	/**
	 * Clone this object
	 *
	 * \par Details
	 * Clones this object. This cobject must implement Clones 
	 * interface in order to function correctly
	 */
	public Object clone() { return clones( this ); }
	/* inherit javadoc */
	public Object clones( Object other ) 
	{
		// Always builds an exact ReferenceTableManagerRef, so a subclass that does not override
		// this method gets a clone of this class rather than of its own type.
		ReferenceTableManagerRef clone = new ReferenceTableManagerRef();

		return clones( clone, other );
	}

	/* inherit javadoc */
	public Object clones( Object clone, Object other ) 
	{
		// Inherited fields are copied first, then this class copies xconnect. The parse handler is
		// never copied, so a clone starts with no handler.
		super.clones( clone, other );

		// Both casts throw ClassCastException when either argument is not a
		// ReferenceTableManagerRef.
		ReferenceTableManagerRef to = (ReferenceTableManagerRef) clone;
		ReferenceTableManagerRef from = (ReferenceTableManagerRef) other;

					// Sharing the String reference is enough because Java strings are immutable.
					to.xconnect = from.xconnect;


		return clone;
	}

	/**
	 * Compare two objects for logical equality.
	 *
	 * \par Details
	 * PCSF Generated code will provide their own implementation of this method. However 
	 * user generated code must implement this method. Note that there is no generic
	 * implementation that fits. The comparison will be done based on logical aspects
	 * and not based on the physical location of pointers.
	 * 
	 * For collections, if the contained item was also be compared using hashCode
	 * must implement hashCode also
	 *
	 * \return True if the values match
	 */
	public boolean equals( Object toObj ) 
	{
		// Equality requires the exact same runtime class, so a subclass instance never equals a
		// ReferenceTableManagerRef, even with matching fields.
		if ( toObj == null )
		{
			return false;
		}
		else if ( getClass().equals( toObj.getClass() ) == false )
		{
			return false;
		}
		ReferenceTableManagerRef other = (ReferenceTableManagerRef) toObj;
		// Inherited fields are compared by super.equals and xconnect by ObjectUtility.equals.
		// hashCode combines the same two parts, so objects that are equal here also hash alike.
		boolean isEqual = super.equals(toObj)
				&& ObjectUtility.equals(xconnect, other.xconnect);
		return isEqual;
	}

	/**
	 * Get a hashcode value for this object.
	 *
	 * \par Details
	 * PCSF Generated code will provide their own implementation of this method. However
	 * user generated code must implement this method. Note that there is no generit
	 * implementation that fits. The Hashcode should be computed only using the
	 * fields that are used by the equality comparison in "equals"
	 *
	 * For collections, if the contained items were compared using hashCode
	 * they also need to provide hashCode
	 *
	 * \return hashcode for object
	 */
	public int hashCode() 
	{
		// The hash is rebuilt on every call as super.hashCode() plus the xconnect hash, with 0 for
		// null. Int addition wraps on overflow. For example, a super hash of 10 and xconnect "a"
		// (hash 97) give 107.
		hash = 0;
		hash += super.hashCode();
		hash += (xconnect != null) ? xconnect.hashCode() : 0;
		return hash;
	}

	/**
	 * Serialize this object.
	 *
	 * \par Details
	 * Writes the XML representation of this object on the 
	 * output stream
	 *
	 * \param  elementName is the name to use for this element
	 * \param  xmlOutput is the stream for writing our data
	 * \param  bAddNamespaces is true if we should add namespace declarations
	 * to the first tag in the data. If false, the namespaces have already been
	 * added elsewhere
	 *
	 * \return void
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
		throws IOException
	{
		xmlOutput.write("\n<");
		
		xmlOutput.write( elementName );
		if ( bAddNamespaces ) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString );
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"metadata:ReferenceTableManagerRef\" ");		
		// A null attribute is written as an empty value, so after an XML round trip objVersion,
		// domainName and serviceName come back as empty strings rather than null.
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		// Check if objVersion is present
		if(objVersion != null) 
		{
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");		
		xmlOutput.write(" domainName=");
		xmlOutput.write("\"");
		// Check if domainName is present
		if(domainName != null) 
		{
			String escapeddomainName = PCSFUtils.escapeString(domainName);
			xmlOutput.write(escapeddomainName);
		}
		xmlOutput.write("\"");		
		xmlOutput.write(" serviceName=");
		xmlOutput.write("\"");
		// Check if serviceName is present
		if(serviceName != null) 
		{
			String escapedserviceName = PCSFUtils.escapeString(serviceName);
			xmlOutput.write(escapedserviceName);
		}
		xmlOutput.write("\"");		xmlOutput.write(">");
	
				
		// Serialize xconnect 
		xmlOutput.write("\n<xconnect>");
		// Check if xconnect is present
		if(xconnect != null) 
		{
			// The xconnect element is always written. When xconnect is null the element is empty,
			// and the parser reads it back as an empty string.
			String escapedxconnect = PCSFUtils.escapeString(xconnect);
			xmlOutput.write(escapedxconnect);
		}
		xmlOutput.write("</xconnect>");

		xmlOutput.write("\n</");		xmlOutput.write(elementName);		xmlOutput.write(">");	}

	/**
	 * Return the content handler for this object.
	 *
	 * \par Details
	 * This method is called by the parser to get the correct 
	 * content handler for the current tag (top of stack)
	 *
	 * \param baseHandler is the XML parse handler that can be used to
	 * call back for createObject and for other objects that we don't
	 * know about
	 *
	 * \return content handler for this object
	 */
	public PCSFHandler getContentHandler( PCSFSaxHandler baseHandler )
	{
		// The handler is created once and reused until releaseContentHandler is called. The
		// baseHandler from the first call is kept, even if a later call passes a different one.
		if ( handler == null )
		{
			handler = new XMLContentHandler( this, baseHandler );
		}
		return handler;
	}

	/**
	 * Release our ContentHandler.
	 *
	 * \par Details
	 * To conserve memory, we do not retain our ContentHandler after
	 * we are done parsing
	 *
	 * \return void
	 */
	public void releaseContentHandler( )
	{
		// After release, the next getContentHandler builds a fresh handler with an empty text
		// buffer.
		super.releaseContentHandler();
		handler = null;
	}

	/**
	 * An inner class for helping us parse a string.
	 *
	 * \par Details
	 * Used by the parsing code to parse data from a string. Since the parse
	 * tree already has a reference to the objcets, all we have to do is to search for 
	 * the tag. When we find the tag we do the following actions:
	 *
	 * - set ourselves in the top of stack
	 *
	 * - call the newly found object or primtive type in order
	 * to fill in the data
	 *
	 * - pull the object off the top of stack
	 */
	public class XMLContentHandler extends java.lang.Object implements PCSFHandler
	{
		//////////////////////////////////
		// Private data for this parser //
		//////////////////////////////////

		/** Name of the tag that we are currently parsing */
		protected String currentElementName;
		/** Our parent object we parse inside of */
		protected PCSFObject parent;
		/** Base handler from the parser */
		protected PCSFSaxHandler baseHandler;
		/** A StringBuffer we can use as needed */
		protected StringBuffer sb;

		/////////////////////////////////
		// Methods for this parser //
		/////////////////////////////////

		/**
		 * Default constructor for this object.
		 *
		 * \par Details
		 * Calls the base class constructor
		 *
		 * \param toParent 
		 * \param toBaseHandler 
		 */
		XMLContentHandler( PCSFObject toParent, PCSFSaxHandler toBaseHandler )
		{
			super();

			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		/**
		 * Handle any attributes for the start element.
		 *
		 * \par Details
		 * Sets the global variables based on the * tag values. 
		 * Should be called by the outside caller even if there are no attribute
		 * values. Attributes can be:
		 * 
		 * - Primitive types
		 * - Enumeration types
		 * - SimpleContent types
		 *
		 * \param namespaceURI 
		 * \param localName 
		 * \param qLocalName 
		 * \param attr 
		 * \return void
		 * \throw SAXException 
		 */
		public void handleAttributes( String namespaceURI, String localName, String qLocalName, Attributes attr )
			throws SAXException
		{

			// Set flags for attributes
			boolean isSetobjVersion = false;
			boolean isSetdomainName = false;
			boolean isSetserviceName = false;
			// Attributes are matched by qualified name, so a prefixed name such as x:objVersion is
			// ignored. The first occurrence of each name wins and later duplicates are skipped.
			// With a null attr, all three fields keep their current values.
			if ( attr != null )
			{
				// Loop through all the attributes no matter where they come from 
				// The primitive type attributes can only be one of the ones in our group

				int countAttributes = attr.getLength();

				for ( int attrIndex = 0  ; attrIndex < countAttributes ; ++attrIndex )
				{
					// Get the value of the next attribute
					String attrName = attr.getQName( attrIndex );
					if ( !isSetobjVersion && "objVersion".equals( attrName ) )
					{

						isSetobjVersion = true;
						objVersion = attr.getValue( attrIndex ); 

					}
					else if ( !isSetdomainName && "domainName".equals( attrName ) )
					{

						isSetdomainName = true;
						domainName = attr.getValue( attrIndex ); 

					}
					else if ( !isSetserviceName && "serviceName".equals( attrName ) )
					{

						isSetserviceName = true;
						serviceName = attr.getValue( attrIndex ); 

					}
				}

			}

		}

		/**
		 * Call the handler for this element.
		 *
		 * \par Details
		 * If the object has any sub-elements, it will call the 
		 * handler for that object. this method should be called everytime, irrespective 
		 * if the current element has this particular element as sub-element
		 * The sub-elements 
		 * will typically be one of:
		 * 
		 * - Objects
		 * - Collections
		 *
		 * \param namespaceURI 
		 * \param localName 
		 * \param qLocalName 
		 * \param attr 
		 * \return PCSFObject 
		 * \throw SAXException 
		 */
		public Object handleElements( String namespaceURI, String localName, String qLocalName, Attributes attr )
			throws SAXException
		{
			// returns the last object created
			String typeName = null;

			// This class has no child objects, so every start tag, xconnect included, stays with
			// this handler and its text collects in sb.
			Object retObject = parent;

			return retObject;
		}

		/**
		 * Called by parser to get data.
		 *
		 * \par Details
		 * Appends the passed character array to sb
		 *
		 * \param ch 
		 * \param offset 
		 * \param len 
		 * \return void
		 * \throw SAXException 
		 */
		public void characters( char [] ch, int offset, int len ) throws SAXException
		{
			// Text can arrive in several chunks for one element. The chunks are joined here and
			// read only at the end tag.
			sb.append( ch, offset, len );
		}

		/**
		 * Handle the end element of this object
		 *
		 * \par Details
		 * Pulls in the data and sets it locally, by parsing the data, 
		 * so that the data can be returned to parent
		 *
		 * \param namespaceURI 
		 * \param localName 
		 * \param qLocalName 
		 * \return void
		 * \throw SAXException 
		 */
		public void endElement( String namespaceURI, String localName, String qLocalName ) throws SAXException
		{
			// The buffer holds all text since it was last cleared, including the newline the
			// serializer writes before the xconnect tag. Trim drops that whitespace, and also any
			// leading or trailing spaces of the real value. An end tag with this class's name
			// leaves the fields and the buffer untouched.
			String dataStr = sb.toString().trim();

			// Check for (end of this object and return)
			if ( "ReferenceTableManagerRef".equals( localName ) )
			{
				//Check if the end tag is ourself
				return; 
			}

			// Check for xconnect
			if ( "xconnect".equals( localName ) ) 
			{
					// Clearing the buffer after taking the value keeps this text out of any later
					// element's value.
					xconnect = dataStr;
					// Say we've no more text to read and compile 
					sb.setLength(0);
										return; 
			}
		}

	} // XMLContentHandler
}
