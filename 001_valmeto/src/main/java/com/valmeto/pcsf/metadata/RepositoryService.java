/*
 * Describes an installed repository service: it adds no fields of its own, and all of its state is
 * inherited from InstalledService. serialize writes objVersion, enabled, activePassiveMode and
 * serviceVersion as attributes, followed by a name element and the elements of the option,
 * optionGroup, process and serviceRef lists, each of which serializes itself. During SAX parsing
 * the inner XMLContentHandler sets the attributes, creates one child object for each nested list
 * element and returns it so that later events reach the child's own handler, and it takes name
 * from the text collected before </name>. The handler is cached until releaseContentHandler clears
 * it.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RepositoryService  extends com.valmeto.pcsf.metadata.InstalledService  implements Clones, Cloneable
{
	

	/**
	 * Default Constructor.
	 */
	public RepositoryService() {
	}

	public String getClassName() {
		return "RepositoryService";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/metadata";
	}

	public String getClassID() {
		// The ID has the same namespace:ClassName:version form that
		// RepositoryServiceBinarySerializer uses to find the InstalledService serializer.
		return "http://www.valmeto.com/pcsf/metadata:RepositoryService:1.0.1";
	}

	public Object clone(){
		return clones(this);
	}

	public Object clones(Object other) {
		RepositoryService clone = new RepositoryService();
		return clones(clone, other);
	}

	public Object clones(Object clone, Object other) {
		// All copying is done by the superclass, because this type has no fields of its own. The
		// casts only check that both arguments are RepositoryService and throw ClassCastException
		// otherwise.
		super.clones(clone, other);
		RepositoryService to   = (RepositoryService) clone;
		RepositoryService from = (RepositoryService) other;
		return clone;
	}

	public void serialize(String elementName, java.io.Writer xmlOutput,
			boolean	bAddNamespaces ) throws java.io.IOException{
		// Add the tag itself
		xmlOutput.write( "\n<" );
		xmlOutput.write( elementName );

		// Add Namespace Information
		if( bAddNamespaces ) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write( " " + nsString);
			// Clearing the flag before the loops below means the namespace declarations appear
			// only on this element and never on the child elements.
			bAddNamespaces	= false;
		}

		xmlOutput.write( " xsi:type=\"metadata:RepositoryService\" " );

		// Write out the attributes	
		xmlOutput.write( " objVersion=" );
		xmlOutput.write( "\"" );
		if( objVersion != null ) {
			String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils.escapeString( objVersion );
			xmlOutput.write( escapedobjVersion );
		}
		xmlOutput.write( "\"" );
		xmlOutput.write( " enabled=" );
		xmlOutput.write( "\"" );
		// Booleans are written as "true" or "false"; handleAttributes reads them back with
		// Boolean.valueOf, which gives true only for "true" in any case, so any other value
		// becomes false.
		xmlOutput.write( Boolean.toString( enabled ) );
		xmlOutput.write( "\"" );
		xmlOutput.write( " activePassiveMode=" );
		xmlOutput.write( "\"" );
		xmlOutput.write( Boolean.toString( activePassiveMode ) );
		xmlOutput.write( "\"" );
		xmlOutput.write( " serviceVersion=" );
		xmlOutput.write( "\"" );
		if( serviceVersion != null ) {
			String escapedserviceVersion = com.valmeto.pcsf.common.PCSFUtils.escapeString( serviceVersion );
			xmlOutput.write( escapedserviceVersion );
		}
		xmlOutput.write( "\"" );
		xmlOutput.write( ">" );
		// A null name is written as an empty <name></name>, and that reads back as "" rather than
		// null.
		xmlOutput.write( "\n<name>" );
		if( name != null ) {
			String escapedname = com.valmeto.pcsf.common.PCSFUtils.escapeString( name );
			xmlOutput.write( escapedname );
		}
		xmlOutput.write( "</name>" );
		// A null list and an empty list both write nothing. Elements are written in list order, so
		// the parse order is kept after a round trip.
		if( this.option != null ){
			for( int i = 0; i < this.option.size(); i++ ) {
				com.valmeto.pcsf.metadata.Option tempoption = (com.valmeto.pcsf.metadata.Option) this.option.get( i );
				tempoption.serialize( "option", xmlOutput, bAddNamespaces);
			}
		}
		if( this.optionGroup != null ){
			for( int i = 0; i < this.optionGroup.size(); i++ ) {
				com.valmeto.pcsf.metadata.OptionGroup tempoptionGroup = (com.valmeto.pcsf.metadata.OptionGroup) this.optionGroup.get( i );
				tempoptionGroup.serialize( "optionGroup", xmlOutput, bAddNamespaces);
			}
		}
		if( this.process != null ){
			for( int i = 0; i < this.process.size(); i++ ) {
				com.valmeto.pcsf.metadata.Process tempprocess = (com.valmeto.pcsf.metadata.Process) this.process.get( i );
				tempprocess.serialize( "process", xmlOutput, bAddNamespaces);
			}
		}
		if( this.serviceRef != null ){
			for( int i = 0; i < this.serviceRef.size(); i++ ) {
				com.valmeto.pcsf.metadata.ServiceRef tempserviceRef = (com.valmeto.pcsf.metadata.ServiceRef) this.serviceRef.get( i );
				tempserviceRef.serialize( "serviceRef", xmlOutput, bAddNamespaces);
			}
		}
		xmlOutput.write( "\n</" );
		xmlOutput.write( elementName );
		xmlOutput.write( ">" );
	}

	/**
	 * Content Handler.
	 */
	protected PCSFHandler handler;

	/**
	 * The handler is created once and cached, and the baseHandler passed on later calls is ignored
	 * until releaseContentHandler resets it.
	 */
	public PCSFHandler getContentHandler( PCSFSaxHandler baseHandler ) {
		if( handler == null ) {
			handler = new XMLContentHandler(this, baseHandler);	
		}
		return( handler );
	}

	public void releaseContentHandler(){
		super.releaseContentHandler();
		this.handler = null;
	}

	public class XMLContentHandler implements PCSFHandler {
		protected String		currentElementName;
		protected PCSFObject	parent;
		protected PCSFSaxHandler		baseHandler;
		protected StringBuffer	sb;

		XMLContentHandler( PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
			super();
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}


		public void handleAttributes(   String namespaceURI,
				String localName,
				String qLocalName,
				Attributes attr	)
		throws SAXException {
			boolean isSetobjVersion = false;
			boolean isSetenabled = false;
			boolean isSetactivePassiveMode = false;
			boolean isSetserviceVersion = false;
			// Attributes are matched by qualified name, and the first occurrence of each name
			// wins. Unlisted names are ignored, and missing ones leave their field as it was.
			if( attr != null )	{
				int countAttributes = attr.getLength();
				for (int attrIndex=0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName( attrIndex );
					if( !isSetobjVersion && "objVersion".equals( attrName ) ) {
						isSetobjVersion = true;
						objVersion = attr.getValue( attrIndex );
					}else
						if( !isSetenabled && "enabled".equals( attrName ) ) {
							isSetenabled = true;
							enabled = Boolean.valueOf( attr.getValue( attrIndex ) );
						}else
							if( !isSetactivePassiveMode && "activePassiveMode".equals( attrName ) ) {
								isSetactivePassiveMode = true;
								activePassiveMode = Boolean.valueOf( attr.getValue( attrIndex ) );
							}else
								if( !isSetserviceVersion && "serviceVersion".equals( attrName ) ) {
									isSetserviceVersion = true;
									serviceVersion = attr.getValue( attrIndex );
								}
				}

			}
		}

		public Object handleElements( String namespaceURI,
				String localName,
				String qLocalName,
				Attributes attr ) throws SAXException{
			String typeName = null;
			Object retObject = parent;
			try {
				// At most one of the four tests matches, because the element names differ.
				// baseHandler.getObjectType may name a subtype for the child; when it returns
				// null, the declared type's class name is used instead.
				if(  "option".equals(localName )  ) {
					typeName = baseHandler.getObjectType( attr );
					com.valmeto.pcsf.metadata.Option aOption = null;
					// Each list is created lazily on the first child of its kind, so with no such
					// children it stays null and serialize writes nothing for it.
					if( RepositoryService.this.option == null ) {
						RepositoryService.this.option = new ArrayList<Option>();
					}
					if( typeName == null )
						typeName = "com.valmeto.pcsf.metadata.Option";
					aOption = (com.valmeto.pcsf.metadata.Option) PCSFObject.createInstance( typeName );
					PCSFHandler handler = aOption.getContentHandler( this.baseHandler );
					// The child gets its own attributes through its own handler before it is
					// added, and it is returned so that the SAX events nested in it go to that
					// child rather than to this service.
					handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
					RepositoryService.this.option.add( aOption );
					retObject = aOption;
				}
				if(  "optionGroup".equals(localName )  ) {
					typeName = baseHandler.getObjectType( attr );
					com.valmeto.pcsf.metadata.OptionGroup aOptionGroup = null;
					if( RepositoryService.this.optionGroup == null ) {
						RepositoryService.this.optionGroup = new ArrayList<OptionGroup>();
					}
					if( typeName == null )
						typeName = "com.valmeto.pcsf.metadata.OptionGroup";
					aOptionGroup = (com.valmeto.pcsf.metadata.OptionGroup) PCSFObject.createInstance( typeName );
					PCSFHandler handler = aOptionGroup.getContentHandler( this.baseHandler );
					handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
					RepositoryService.this.optionGroup.add( aOptionGroup );
					retObject = aOptionGroup;
				}
				if(  "process".equals(localName )  ) {
					typeName = baseHandler.getObjectType( attr );
					com.valmeto.pcsf.metadata.Process aProcess = null;
					if( RepositoryService.this.process == null ) {
						RepositoryService.this.process = new ArrayList<Process>();
					}
					if( typeName == null )
						typeName = "com.valmeto.pcsf.metadata.Process";
					aProcess = (com.valmeto.pcsf.metadata.Process) PCSFObject.createInstance( typeName );
					PCSFHandler handler = aProcess.getContentHandler( this.baseHandler );
					handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
					RepositoryService.this.process.add( aProcess );
					retObject = aProcess;
				}
				if(  "serviceRef".equals(localName )  ) {
					typeName = baseHandler.getObjectType( attr );
					com.valmeto.pcsf.metadata.ServiceRef aServiceRef = null;
					if( RepositoryService.this.serviceRef == null ) {
						RepositoryService.this.serviceRef = new ArrayList<ServiceRef>();
					}
					if( typeName == null )
						typeName = "com.valmeto.pcsf.metadata.ServiceRef";
					aServiceRef = (com.valmeto.pcsf.metadata.ServiceRef) PCSFObject.createInstance( typeName );
					PCSFHandler handler = aServiceRef.getContentHandler( this.baseHandler );
					handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
					RepositoryService.this.serviceRef.add( aServiceRef );
					retObject = aServiceRef;
				}
			}catch( Exception  e ){
				throw new SAXException( e.getMessage() );
			}
			return retObject;
		}

		public void characters( char[] ch, int start, int length )
		throws SAXException {
			sb.append( ch, start, length );
		}

		/**
		 * Nested list elements are sent to their own handlers, so the text collected here belongs
		 * to this element and to name. For example, <name>\n  repo1 </name> sets name to "repo1",
		 * and then the buffer is cleared for the text that follows.
		 */
		public void endElement( String namespaceURI,
				String localName,
				String qLocalName)	throws SAXException {
			String dataStr = sb.toString().trim();

			if ( "RepositoryService".equals( localName ) ) {
				return;
			}else
				if ( "name".equals( localName ) ) {
					name = dataStr;
					sb.setLength(0);
				}
		}

	};


}
