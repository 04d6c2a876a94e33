/*
 * Describes a repository as a service reference: it adds the strings repUserName, nameSpace and
 * repUserPwd to the fields inherited from ServiceRef, and moves that state between objects, XML
 * text and SAX events. clone and the two clones methods let the superclass copy its part first and
 * then copy the three strings. equals and hashCode likewise start from the superclass result and
 * add the same three strings. serialize writes every value as an attribute of one empty element,
 * and the inner XMLContentHandler, obtained through getContentHandler, reads those attributes
 * back; releaseContentHandler drops the cached handler.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RepositoryRef  extends com.valmeto.pcsf.metadata.ServiceRef  implements Clones, Cloneable
{
	

	/**
	 * Each of the three added strings takes part in clones, equals, hashCode, XML serialize,
	 * handleAttributes and RepositoryRefBinarySerializer, so a new field must be added to all of
	 * them to survive copying and round trips.
	 */
	protected java.lang.String repUserName;

	protected java.lang.String nameSpace;

	protected java.lang.String repUserPwd;

	/**
	 * Default Constructor.
	 */
	public RepositoryRef() {
	}

	public void setRepUserName(java.lang.String aRepUserName) {
		repUserName = aRepUserName;
	}

	public void setNameSpace(java.lang.String aNameSpace) {
		nameSpace = aNameSpace;
	}

	public void setRepUserPwd(java.lang.String aRepUserPwd) {
		repUserPwd = aRepUserPwd;
	}

	public java.lang.String getRepUserName() {
		return repUserName;
	}

	public java.lang.String getNameSpace() {
		return nameSpace;
	}

	public java.lang.String getRepUserPwd() {
		return repUserPwd;
	}

	public String getClassName() {
		return "RepositoryRef";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/metadata";
	}

	/**
	 * The ID is the class namespace, the class name and a version joined by colons; the binary
	 * serializers look up parent serializers by IDs of this same form.
	 */
	public String getClassID() {
		return "http://www.valmeto.com/pcsf/metadata:RepositoryRef:1.0.1";
	}

	public Object clone(){
		// The copy is built by clones(Object), which always creates a new RepositoryRef rather
		// than reusing this instance.
		return clones(this);
	}

	public Object clones(Object other) {
		RepositoryRef clone = new RepositoryRef();
		return clones(clone, other);
	}

	public Object clones(Object clone, Object other) {
		// The superclass copies the inherited fields first. Both casts below throw
		// ClassCastException when either argument is not a RepositoryRef. Strings are immutable,
		// so sharing the references is enough.
		super.clones(clone, other);
		RepositoryRef to   = (RepositoryRef) clone;
		RepositoryRef from = (RepositoryRef) other;
		to.repUserName = from.repUserName;
		to.nameSpace = from.nameSpace;
		to.repUserPwd = from.repUserPwd;
		return clone;
	}

	public boolean equals(Object toObj ) {
		if ( toObj == null ){
			return false;
		}
		// Comparing exact classes means an instance of a subclass is never equal to a plain
		// RepositoryRef, even when every field matches.
		if ( !getClass().equals( toObj.getClass() ) ) {
			return false;
		}
		RepositoryRef other = (RepositoryRef)toObj;
		boolean isEqual = false;
		isEqual = super.equals( toObj )
		&& ObjectUtility.equals(repUserName, other.repUserName)
		&& ObjectUtility.equals(nameSpace, other.nameSpace)
		&& ObjectUtility.equals(repUserPwd, other.repUserPwd);

		return( isEqual );
	}

	private int hash;

	public int hashCode(){
		// The superclass hash and each string's hash are summed with int overflow wrapping, and a
		// null string adds 0, so two objects whose strings are all null hash the same as their
		// superclass parts.
		hash = 0;
		hash += super.hashCode();
		hash += (repUserName != null) ? repUserName.hashCode():0;
		hash += (nameSpace != null) ? nameSpace.hashCode():0;
		hash += (repUserPwd != null) ? repUserPwd.hashCode():0;
		return (hash);
	}

	/**
	 * Produces one element with no child content, for example a newline, then <elem
	 * xsi:type="metadata:RepositoryRef"  objVersion="" ...>, a newline and </elem>. The namespace
	 * declarations are added only when bAddNamespaces is true.
	 */
	public void serialize(String elementName, java.io.Writer xmlOutput,
			boolean	bAddNamespaces ) throws java.io.IOException{
		// Add the tag itself
		xmlOutput.write( "\n<" );
		xmlOutput.write( elementName );

		// Add Namespace Information
		if( bAddNamespaces ) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write( " " + nsString);
			bAddNamespaces	= false;
		}

		xmlOutput.write( " xsi:type=\"metadata:RepositoryRef\" " );

		// Write out the attributes	
		xmlOutput.write( " objVersion=" );
		xmlOutput.write( "\"" );
		// A null field is written as an empty quoted value, so null and "" look the same in the
		// output; parsing that output back gives "" rather than null.
		if( objVersion != null ) {
			String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils.escapeString( objVersion );
			xmlOutput.write( escapedobjVersion );
		}
		xmlOutput.write( "\"" );
		xmlOutput.write( " domainName=" );
		xmlOutput.write( "\"" );
		if( domainName != null ) {
			String escapeddomainName = com.valmeto.pcsf.common.PCSFUtils.escapeString( domainName );
			xmlOutput.write( escapeddomainName );
		}
		xmlOutput.write( "\"" );
		xmlOutput.write( " serviceName=" );
		xmlOutput.write( "\"" );
		if( serviceName != null ) {
			String escapedserviceName = com.valmeto.pcsf.common.PCSFUtils.escapeString( serviceName );
			xmlOutput.write( escapedserviceName );
		}
		xmlOutput.write( "\"" );
		xmlOutput.write( " repUserName=" );
		xmlOutput.write( "\"" );
		if( repUserName != null ) {
			String escapedrepUserName = com.valmeto.pcsf.common.PCSFUtils.escapeString( repUserName );
			xmlOutput.write( escapedrepUserName );
		}
		xmlOutput.write( "\"" );
		xmlOutput.write( " nameSpace=" );
		xmlOutput.write( "\"" );
		if( nameSpace != null ) {
			String escapednameSpace = com.valmeto.pcsf.common.PCSFUtils.escapeString( nameSpace );
			xmlOutput.write( escapednameSpace );
		}
		xmlOutput.write( "\"" );
		xmlOutput.write( " repUserPwd=" );
		xmlOutput.write( "\"" );
		if( repUserPwd != null ) {
			String escapedrepUserPwd = com.valmeto.pcsf.common.PCSFUtils.escapeString( repUserPwd );
			xmlOutput.write( escapedrepUserPwd );
		}
		xmlOutput.write( "\"" );
		xmlOutput.write( ">" );

		xmlOutput.write( "\n</" );
		xmlOutput.write( elementName );
		xmlOutput.write( ">" );
	}

	/**
	 * Content Handler.
	 */
	protected PCSFHandler handler;

	/**
	 * The handler is created on the first call and cached, so later calls return it even when they
	 * pass a different baseHandler, until releaseContentHandler resets it.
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

	/**
	 * Receives the SAX events for a RepositoryRef element and writes the parsed values straight
	 * into the enclosing object's fields, including the ones inherited from ServiceRef.
	 */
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
			boolean isSetdomainName = false;
			boolean isSetserviceName = false;
			boolean isSetrepUserName = false;
			boolean isSetnameSpace = false;
			boolean isSetrepUserPwd = false;
			if( attr != null )	{
				int countAttributes = attr.getLength();
				// Attributes are matched by qualified name, and each flag makes the first
				// occurrence of a name win. Names that are not listed, such as xsi:type, are
				// ignored, and a missing attribute leaves its field unchanged.
				for (int attrIndex=0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName( attrIndex );
					if( !isSetobjVersion && "objVersion".equals( attrName ) ) {
						isSetobjVersion = true;
						objVersion = attr.getValue( attrIndex );
					}else
						if( !isSetdomainName && "domainName".equals( attrName ) ) {
							isSetdomainName = true;
							domainName = attr.getValue( attrIndex );
						}else
							if( !isSetserviceName && "serviceName".equals( attrName ) ) {
								isSetserviceName = true;
								serviceName = attr.getValue( attrIndex );
							}else
								if( !isSetrepUserName && "repUserName".equals( attrName ) ) {
									isSetrepUserName = true;
									repUserName = attr.getValue( attrIndex );
								}else
									if( !isSetnameSpace && "nameSpace".equals( attrName ) ) {
										isSetnameSpace = true;
										nameSpace = attr.getValue( attrIndex );
									}else
										if( !isSetrepUserPwd && "repUserPwd".equals( attrName ) ) {
											isSetrepUserPwd = true;
											repUserPwd = attr.getValue( attrIndex );
										}
				}

			}
		}

		/**
		 * This element defines no child elements, so every nested element is attributed to the
		 * parent object and no new object is created.
		 */
		public Object handleElements( String namespaceURI,
				String localName,
				String qLocalName,
				Attributes attr ) throws SAXException{
			String typeName = null;
			Object retObject = parent;

			return retObject;
		}

		public void characters( char[] ch, int start, int length )
		throws SAXException {
			sb.append( ch, start, length );
		}

		/**
		 * The collected text is trimmed but assigned to nothing, and the closing RepositoryRef tag
		 * ends handling without any further step.
		 */
		public void endElement( String namespaceURI,
				String localName,
				String qLocalName)	throws SAXException {
			String dataStr = sb.toString().trim();

			if ( "RepositoryRef".equals( localName ) ) {
				return;
			}
		}

	};


}
