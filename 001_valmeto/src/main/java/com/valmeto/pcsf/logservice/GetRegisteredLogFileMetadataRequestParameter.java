/*
 * Wraps a single RegisteredLogFile as the input of a metadata request and converts it to and from
 * XML. serialize writes an element with namespace, type and objVersion attributes, followed by the
 * nested logFile. During SAX parsing, the inner XMLContentHandler creates a logFile for each
 * logFile element and hands it that element's attributes. getContentHandler caches one handler per
 * instance until releaseContentHandler clears it along with the logFile's handler.
 */
package com.valmeto.pcsf.logservice;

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

public class GetRegisteredLogFileMetadataRequestParameter extends PCSFObject implements Clones, 
													Cloneable{
	/**
	 * The only field; when null, no logFile element is written and clones keeps it null.
	 */
	protected RegisteredLogFile logFile;

	/**
	 * Cached parse handler; null until getContentHandler first runs and again after
	 * releaseContentHandler.
	 */
	protected PCSFHandler handler;
	/**
	 * Holds the last hashCode result and is recomputed on every call.
	 */
	private int hash;


	/**
	 * set the value for logFile attribute of GetRegisteredLogFileMetadataRequestParameter
	 * @param aLogFile --- new value to use
	 */
	public void setLogFile(RegisteredLogFile aLogFile) {
		this.logFile = aLogFile;
	}

	/**
	 * query logFile of GetRegisteredLogFileMetadataRequestParameter
	 * @return the value of logFile
	 */
	public RegisteredLogFile getLogFile() {
		return logFile;
	}


    public String getClassName() {
        return "GetRegisteredLogFileMetadataRequestParameter";
    }

    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/logservice";
    }

	/**
	 * Gives the namespace, a colon and the versioned name
	 * "GetRegisteredLogFileMetadataRequestParameter:1.0.1".
	 */
	public String getClassID() {
		return "http://www.valmeto.com/pcsf/logservice" + ":" + 
				 "GetRegisteredLogFileMetadataRequestParameter:1.0.1";
	}

	public Object clone() {
		return clones(this);
	}

	public Object clones(Object other) {

		// The fresh instance is filled by the two-argument form, so clone and clones(this) give
		// the same deep copy.
		GetRegisteredLogFileMetadataRequestParameter clone = new GetRegisteredLogFileMetadataRequestParameter();
		return clones(clone, other);
	}

	public Object clones(Object clone, Object other) {
		// invoke super clone function
		super.clones(clone, other);
		GetRegisteredLogFileMetadataRequestParameter to = (GetRegisteredLogFileMetadataRequestParameter) clone;
		GetRegisteredLogFileMetadataRequestParameter from = (GetRegisteredLogFileMetadataRequestParameter) other;
		// The logFile is cloned rather than shared, so the copy can be changed without touching
		// the source.
		to.logFile = (RegisteredLogFile)(from.logFile == null ? null : from.logFile.clone());
		return clone;
	}

	public boolean equals(Object toObj) {

		if (toObj == null) {
			return false;
		}
		// Requires the exact runtime class, so a subclass instance never equals this type.
		if( !(getClass().equals(toObj.getClass()))) {
			return false;
		}

		GetRegisteredLogFileMetadataRequestParameter other = (GetRegisteredLogFileMetadataRequestParameter) toObj;
		boolean is$equal = super.equals(toObj)
			&& (ObjectUtility.equals( logFile, other.logFile))
			;
		return is$equal;
	}

	public int hashCode() {
		// Reset because the field keeps the old value; the inherited hash plus the logFile hash
		// (or 0 when null) gives the result.
		hash = 0;
		hash += super.hashCode();
		hash += (logFile !=null)? logFile.hashCode(): 0;
		return hash;
	}

	public void serialize( String elementName, Writer xmlOutput, boolean bAddNamespaces ) throws IOException {
		xmlOutput.write( "\n<" );
		xmlOutput.write( elementName );
    	if( bAddNamespaces ) {
        	String nsString = PCSFUtils.getNamespacesString();
        	xmlOutput.write( " " + nsString );
        	// Cleared so the nested logFile element does not repeat the namespace declarations.
        	bAddNamespaces = false; // we only need add it here
    	}
		xmlOutput.write( " xsi:type=\"logservice:GetRegisteredLogFileMetadataRequestParameter\" " ); /* xsi:type attr */

		// Always written; a null objVersion gives objVersion="".
		xmlOutput.write( " objVersion=");
		xmlOutput.write( "\"" );
		if( objVersion != null ) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write( escapedobjVersion);
	
		}
		xmlOutput.write("\"");

		xmlOutput.write( ">" );
		if( logFile != null ) {
			logFile.serialize( "logFile", xmlOutput, bAddNamespaces );
		}
		xmlOutput.write( "\n</" );
		xmlOutput.write( elementName );
		xmlOutput.write( ">" );
	}

	public PCSFHandler getContentHandler (PCSFSaxHandler baseHandler) {
		// Created on first use and reused until releaseContentHandler clears it.
		if( handler == null) {

			handler = new XMLContentHandler(this,baseHandler);
		}
		return handler;
	} 
    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;
		// Also releases the logFile's handler, so the next parse starts fresh for both objects.
		if( logFile != null )
			logFile.releaseContentHandler();

    } 

	/**
	 * Inner class, so setting logFile and objVersion here changes the enclosing instance.
	 */
	public class XMLContentHandler implements PCSFHandler {

		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler ) {
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr ) throws SAXException {

			boolean isSetobjVersion = false;
			if (attr != null) {
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName(attrIndex);
					// Only the first objVersion attribute by qualified name is used; duplicates
					// and other attributes are ignored.
					if ( !isSetobjVersion	&& "objVersion".equals(attrName) ) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);

					}
					
				}

			}
		}

		/**
		 * handle the begin of subelements
		 */
		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {

			String typeName = null;
			// Sub-elements other than logFile keep this object as the target.
			Object retObject = parent;

			try {
				if ("logFile".equals(localName)) {
					// The attributes may name a concrete type; otherwise the default
					// RegisteredLogFile class is created.
					typeName = baseHandler.getObjectType(attr);
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.logservice.RegisteredLogFile";						
					}
	
					logFile= (RegisteredLogFile)createInstance(typeName);

					// The new logFile's handler reads this element's attributes before the logFile
					// is returned as the new target.
					PCSFHandler handler = logFile
							.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);
					retObject = logFile;

				}

				return retObject;
			} catch (Exception e) {
				// Any failure, such as an unknown type name or a bad cast, becomes a SAXException
				// with only the original message.
				throw new SAXException(e.getMessage());
			}
		}

		/**
		 * Receive notification of character data inside an element. - copy the
		 * data to string buffer for further use
		 */
		public void characters(char[] ch, int offset, int len)
				throws SAXException {
			// Text can arrive in several chunks, so it is collected here.
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException {

			String dataStr = (sb.toString()).trim();

			// Closing the root element needs no action, and this type has no text-valued field to
			// fill from the buffer.
			if ("GetRegisteredLogFileMetadataRequestParameter".equals(localName)) {
				return;
			}


		}

	} 

}
