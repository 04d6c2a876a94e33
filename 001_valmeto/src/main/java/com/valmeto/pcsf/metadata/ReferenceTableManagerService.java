package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * class ReferenceTableManagerService
 * 
 */
public  class ReferenceTableManagerService extends InstalledService  implements Clones, Cloneable {

	/** Content handler used while parsing */
	protected PCSFHandler handler;

	/* *********************************************************
 	 * 
 	 *  Base class override methods
 	 * 
 	 * ********************************************************* 
 	 */

	/* inherit javadoc */
	public String getClassName() { return "ReferenceTableManagerService"; }
	/* inherit javadoc */
	public String getClassNameSpace() { return "http://www.valmeto.com/pcsf/metadata"; }
	/* inherit javadoc */
	public String getClassID() { return "http://www.valmeto.com/pcsf/metadata:ReferenceTableManagerService:1.0.1"; }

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
		// Always builds an exact ReferenceTableManagerService, so a subclass that does not
		// override this method gets a clone of this class rather than of its own type.
		ReferenceTableManagerService clone = new ReferenceTableManagerService();

		return clones( clone, other );
	}

	/* inherit javadoc */
	public Object clones( Object clone, Object other ) 
	{
		// This class has no fields of its own, so the copy holds whatever super.clones copies. The
		// parse handler is not carried over.
		super.clones( clone, other );

		// Both casts throw ClassCastException when either argument is not a
		// ReferenceTableManagerService.
		ReferenceTableManagerService to = (ReferenceTableManagerService) clone;
		ReferenceTableManagerService from = (ReferenceTableManagerService) other;


		return clone;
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
			// The flag is cleared before the child elements below, so each child receives false
			// and the namespace declarations appear only on this outermost tag.
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"metadata:ReferenceTableManagerService\" ");		
		// A null objVersion or serviceVersion is written as an empty value and reads back as an
		// empty string rather than null.
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		// Check if objVersion is present
		if(objVersion != null) 
		{
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");		
		// enabled and activePassiveMode are primitives and are always written as true or false,
		// which the parser reads back unchanged.
		xmlOutput.write(" enabled=");
		xmlOutput.write("\"");
		xmlOutput.write( Boolean.toString(enabled) );
		xmlOutput.write("\"");		
		xmlOutput.write(" activePassiveMode=");
		xmlOutput.write("\"");
		xmlOutput.write( Boolean.toString(activePassiveMode) );
		xmlOutput.write("\"");		
		xmlOutput.write(" serviceVersion=");
		xmlOutput.write("\"");
		// Check if serviceVersion is present
		if(serviceVersion != null) 
		{
			String escapedserviceVersion = PCSFUtils.escapeString(serviceVersion);
			xmlOutput.write(escapedserviceVersion);
		}
		xmlOutput.write("\"");		xmlOutput.write(">");
	
				
		// Serialize name 
		xmlOutput.write("\n<name>");
		// Check if name is present
		if(name != null) 
		{
			String escapedname = PCSFUtils.escapeString(name);
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("</name>");
		// Child elements are written in the order name, option, optionGroup, process, serviceRef.
		// A null or empty list writes nothing. The parser creates a list only when it meets the
		// first matching element.
		if ( option != null  ) 
		{
			for (int i = 0; i < option.size(); i++)
			{
				Option tempoption = (Option) option.get(i);
				tempoption.serialize("option", xmlOutput, bAddNamespaces );
			}
		}
		if ( optionGroup != null  ) 
		{
			for (int i = 0; i < optionGroup.size(); i++)
			{
				OptionGroup tempoptionGroup = (OptionGroup) optionGroup.get(i);
				tempoptionGroup.serialize("optionGroup", xmlOutput, bAddNamespaces );
			}
		}
		if ( process != null  ) 
		{
			for (int i = 0; i < process.size(); i++)
			{
				Process tempprocess = (Process) process.get(i);
				tempprocess.serialize("process", xmlOutput, bAddNamespaces );
			}
		}
		if ( serviceRef != null  ) 
		{
			for (int i = 0; i < serviceRef.size(); i++)
			{
				ServiceRef tempserviceRef = (ServiceRef) serviceRef.get(i);
				tempserviceRef.serialize("serviceRef", xmlOutput, bAddNamespaces );
			}
		}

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
		if ( handler == null )
		{
			// The handler is created once and reused until releaseContentHandler is called. The
			// baseHandler from the first call is kept, even if a later call passes a different
			// one.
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
			boolean isSetenabled = false;
			boolean isSetactivePassiveMode = false;
			// Attributes are matched by qualified name. The first occurrence of each name wins,
			// later duplicates are skipped, and unknown names such as xsi:type are ignored. With a
			// null attr, all four fields keep their current values.
			boolean isSetserviceVersion = false;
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
					else if ( !isSetenabled && "enabled".equals( attrName ) )
					{

						isSetenabled = true;
						// Boolean.valueOf gives true only for "true" in any letter case. For
						// example, "TRUE" gives true, while "yes" or an empty value gives false.
						enabled = Boolean.valueOf( attr.getValue( attrIndex ) ).booleanValue(); 

					}
					else if ( !isSetactivePassiveMode && "activePassiveMode".equals( attrName ) )
					{

						isSetactivePassiveMode = true;
						activePassiveMode = Boolean.valueOf( attr.getValue( attrIndex ) ).booleanValue(); 

					}
					else if ( !isSetserviceVersion && "serviceVersion".equals( attrName ) )
					{

						isSetserviceVersion = true;
						serviceVersion = attr.getValue( attrIndex ); 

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

			// Elements not handled below, name included, return this object, so their events and
			// text stay with this handler.
			Object retObject = parent;

			// The four branches are independent ifs, but localName can match at most one of them.
			try
			{
				///////////////////////////////////
				// Read this object's data from the tag
				///////////////////////////////////

				// element is : option *
				if ( "option".equals( localName ) ) 
				{
					// Get the object Type, if no type is supplied, then use the type that is in the Collection
					typeName = baseHandler.getObjectType(attr);

					// Each child is created, given its own attributes, added to its list and
					// returned. The parser then sends the child's nested tags and text to the
					// child's handler until the child's end tag.
					Option aOption = null;
					// Create a new object for the collection 

					if ( ReferenceTableManagerService.this.option == null) 
					{
						// The list is created on the first option element. With no such element in
						// the input, the field is left as it was.
						ReferenceTableManagerService.this.option = new ArrayList<>();
					}
					// Check for NULL type
					if ( typeName == null )
					{
						// Use the default type of the Collection
						typeName = "com.valmeto.pcsf.metadata.Option";
					}

					// createInstance builds the class named by the element's type, or Option by
					// default. A named class that is not an Option makes the cast throw, and that
					// surfaces as a SAXException below.
					aOption = (Option)PCSFObject.createInstance(typeName);


					// Set ourselves in the parse tree
					PCSFHandler handler = aOption.getContentHandler(baseHandler);

					// we have to show attributes now
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);

					// Add it to the collection
					ReferenceTableManagerService.this.option.add(aOption);
					// Set the return object to the last element created
					retObject = aOption;

					// we have to go away now, and come back after we put this sub object in the collection
				}
				// element is : optionGroup *
				if ( "optionGroup".equals( localName ) ) 
				{
					// Get the object Type, if no type is supplied, then use the type that is in the Collection
					typeName = baseHandler.getObjectType(attr);

					OptionGroup aOptionGroup = null;
					// Create a new object for the collection 

					if ( ReferenceTableManagerService.this.optionGroup == null) 
					{
						ReferenceTableManagerService.this.optionGroup = new ArrayList<>();
					}
					// Check for NULL type
					if ( typeName == null )
					{
						// Use the default type of the Collection
						typeName = "com.valmeto.pcsf.metadata.OptionGroup";
					}

					aOptionGroup = (OptionGroup)PCSFObject.createInstance(typeName);


					// Set ourselves in the parse tree
					PCSFHandler handler = aOptionGroup.getContentHandler(baseHandler);

					// we have to show attributes now
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);

					// Add it to the collection
					ReferenceTableManagerService.this.optionGroup.add(aOptionGroup);
					// Set the return object to the last element created
					retObject = aOptionGroup;

					// we have to go away now, and come back after we put this sub object in the collection
				}
				// element is : process *
				if ( "process".equals( localName ) ) 
				{
					// Get the object Type, if no type is supplied, then use the type that is in the Collection
					typeName = baseHandler.getObjectType(attr);

					Process aProcess = null;
					// Create a new object for the collection 

					if ( ReferenceTableManagerService.this.process == null) 
					{
						ReferenceTableManagerService.this.process = new ArrayList<>();
					}
					// Check for NULL type
					if ( typeName == null )
					{
						// Use the default type of the Collection
						typeName = "com.valmeto.pcsf.metadata.Process";
					}

					aProcess = (Process)PCSFObject.createInstance(typeName);


					// Set ourselves in the parse tree
					PCSFHandler handler = aProcess.getContentHandler(baseHandler);

					// we have to show attributes now
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);

					// Add it to the collection
					ReferenceTableManagerService.this.process.add(aProcess);
					// Set the return object to the last element created
					retObject = aProcess;

					// we have to go away now, and come back after we put this sub object in the collection
				}
				// element is : serviceRef *
				if ( "serviceRef".equals( localName ) ) 
				{
					// Get the object Type, if no type is supplied, then use the type that is in the Collection
					typeName = baseHandler.getObjectType(attr);

					ServiceRef aServiceRef = null;
					// Create a new object for the collection 

					if ( ReferenceTableManagerService.this.serviceRef == null) 
					{
						ReferenceTableManagerService.this.serviceRef = new ArrayList<>();
					}
					// Check for NULL type
					if ( typeName == null )
					{
						// Use the default type of the Collection
						typeName = "com.valmeto.pcsf.metadata.ServiceRef";
					}

					aServiceRef = (ServiceRef)PCSFObject.createInstance(typeName);


					// Set ourselves in the parse tree
					PCSFHandler handler = aServiceRef.getContentHandler(baseHandler);

					// we have to show attributes now
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);

					// Add it to the collection
					ReferenceTableManagerService.this.serviceRef.add(aServiceRef);
					// Set the return object to the last element created
					retObject = aServiceRef;

					// we have to go away now, and come back after we put this sub object in the collection
				}
			}
			catch (Exception e)
			{
				// Any failure, including a failed cast or class creation, is rethrown as a
				// SAXException that holds only the original message.
				throw new SAXException(e.getMessage());
			}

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
			// The buffer holds all text since it was last cleared, including the newline written
			// before the name tag. Trim drops that whitespace, and also any leading or trailing
			// spaces of the real value. An end tag with this class's name leaves the fields and
			// the buffer untouched.
			String dataStr = sb.toString().trim();

			// Check for (end of this object and return)
			if ( "ReferenceTableManagerService".equals( localName ) )
			{
				//Check if the end tag is ourself
				return; 
			}

			// Check for name
			if ( "name".equals( localName ) ) 
			{
					// Clearing the buffer after taking name keeps this text out of any later
					// element's value.
					name = dataStr;
					// Say we've no more text to read and compile 
					sb.setLength(0);
										return; 
			}
		}

	} // XMLContentHandler
}
