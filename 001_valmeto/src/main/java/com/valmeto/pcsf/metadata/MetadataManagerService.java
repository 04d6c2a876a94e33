/*
 * Models an installed service as an XML fragment. serialize writes the attributes objVersion,
 * enabled, activePassiveMode and serviceVersion, then a name element, then every Option,
 * OptionGroup, Process and ServiceRef child through that child's own serialize. Parsing runs the
 * other way through the inner handler. Attributes fill this object's fields; each child element
 * creates an instance, passes it its attributes and appends it to the matching list; the name text
 * is set when its element closes. The handler is cached until releaseContentHandler, and cloning
 * adds nothing beyond the base class copy.
 */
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

public class MetadataManagerService
extends InstalledService
implements Clones, Cloneable
{
	/**
	 * Created on the first getContentHandler call and reused until releaseContentHandler sets it
	 * back to null.
	 */
	protected PCSFHandler handler;

	public String getClassName()
	{
		return "MetadataManagerService";
	}

	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/metadata";
	}

	public String getClassID()
	{
		return "http://www.valmeto.com/pcsf/metadata:MetadataManagerService:1.0.1";
	}



	/**
	 * Clones this object.
	 */
	public Object clone ()
	{
		return this.clones (this);
	}

	/**
	 * Clones the specified object (inject data from specified object into a new object)
	 */
	public Object clones (Object other)
	{
		MetadataManagerService clone = new MetadataManagerService ();
		return clones (clone, other);
	}

	/**
	 * Clones the specified object (inject data from "other" object to "clone" object)
	 */
	public Object clones (Object clone, Object other)
	{
		// There are no fields of its own, so the base copy is the whole clone; both arguments must
		// still be MetadataManagerService instances for the casts below.
		super.clones (clone, other);
		MetadataManagerService to = (MetadataManagerService) clone;
		MetadataManagerService from = (MetadataManagerService) other;

		return clone;
	}


	/**
	 * Serialize an instance of this class to an XML Format.
	 */

	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
	throws IOException
	{
		// XML-out "\n<"+elementName
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		if(bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString ();
			xmlOutput.write( " " + nsString );
			// This value is passed to every child serialize call below, so child elements don't
			// repeat the namespace declarations written here.
			bAddNamespaces = false;
		}

		// XML-out " xsi:type=\"metadata:MetadataManagerService\" "
		xmlOutput.write(" xsi:type=\"metadata:MetadataManagerService\" ");

		// XML-out " objVersion="
		xmlOutput.write(" objVersion=");
		// XML-out "value"
		xmlOutput.write("\"");
		if (objVersion != null)
		{
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");

		// XML-out " enabled="
		xmlOutput.write(" enabled=");
		// XML-out "value"
		xmlOutput.write("\"");
		// Booleans are always written as "true" or "false", unlike the string attributes, which
		// become empty quotes when null.
		xmlOutput.write(java.lang.Boolean.toString(enabled));
		xmlOutput.write("\"");

		// XML-out " activePassiveMode="
		xmlOutput.write(" activePassiveMode=");
		// XML-out "value"
		xmlOutput.write("\"");
		xmlOutput.write(java.lang.Boolean.toString(activePassiveMode));
		xmlOutput.write("\"");

		// XML-out " serviceVersion="
		xmlOutput.write(" serviceVersion=");
		// XML-out "value"
		xmlOutput.write("\"");
		if (serviceVersion != null)
		{
			String escapedserviceVersion = PCSFUtils.escapeString(serviceVersion);
			xmlOutput.write(escapedserviceVersion);
		}
		xmlOutput.write("\"");

		// begin
		xmlOutput.write(">");

		// XML-out "<name>"
		xmlOutput.write("\n<name>");
		// XML-out "value"
		if (name != null) {
			String escapedname = PCSFUtils.escapeString(name);
			xmlOutput.write(escapedname);
		}
		// XML-out "</name>"
		xmlOutput.write("</name>");


		// Children are written grouped by kind in this fixed order, so a document that interleaves
		// options and processes comes back reordered after a parse and rewrite; a null list writes
		// nothing.
		if (option != null) {
			for (int i = 0; i < option.size(); i++) {
				Option tempoption = (Option)option.get(i);
				// Each child writes a complete element under the name given here.
				tempoption.serialize("option", xmlOutput, bAddNamespaces);
			}
		}

		if (optionGroup != null) {
			for (int i = 0; i < optionGroup.size(); i++) {
				OptionGroup tempoptionGroup = (OptionGroup)optionGroup.get(i);
				tempoptionGroup.serialize("optionGroup", xmlOutput, bAddNamespaces);
			}
		}

		if (process != null) {
			for (int i = 0; i < process.size(); i++) {
				Process tempprocess = (Process)process.get(i);
				tempprocess.serialize("process", xmlOutput, bAddNamespaces);
			}
		}

		if (serviceRef != null) {
			for (int i = 0; i < serviceRef.size(); i++) {
				ServiceRef tempserviceRef = (ServiceRef)serviceRef.get(i);
				tempserviceRef.serialize("serviceRef", xmlOutput, bAddNamespaces);
			}
		}

		// XML-out "\n</"+elementName+">"
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		if (handler == null) {
		handler = new XMLContentHandler(this, baseHandler);
		}
		return handler;
	}

public void releaseContentHandler()
{
super.releaseContentHandler();
handler = null;
}
	public class XMLContentHandler
	implements PCSFHandler
	{
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		XMLContentHandler ( PCSFObject toParent, PCSFSaxHandler toBaseHandler )
		{
			this.parent = toParent;
			this.baseHandler = toBaseHandler;
			this.sb = new StringBuffer();
		}

		public void handleAttributes (String namespaceURI, String localName,
			String qLocalName, Attributes attr)
			throws SAXException
		{

// The first occurrence of each attribute wins; later repeats of a name and unrecognised names are
// skipped.
boolean isSetobjVersion = false;
boolean isSetenabled = false;
boolean isSetactivePassiveMode = false;
boolean isSetserviceVersion = false;

			if (attr != null) {
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName (attrIndex);
					if ((isSetobjVersion == false) && ("objVersion".equals (attrName))) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
					else
					if ((isSetenabled == false) && ("enabled".equals (attrName))) {
						isSetenabled = true;
						// Boolean.valueOf yields true only for "true" in any letter case, so "1"
						// or "yes" becomes false.
						enabled = java.lang.Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();
					}
					else
					if ((isSetactivePassiveMode == false) && ("activePassiveMode".equals (attrName))) {
						isSetactivePassiveMode = true;
						activePassiveMode = java.lang.Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();
					}
					else
					if ((isSetserviceVersion == false) && ("serviceVersion".equals (attrName))) {
						isSetserviceVersion = true;
						serviceVersion = attr.getValue(attrIndex);
					}
				}
			}
		}

		public Object handleElements (String namespaceURI, String localName,
			String qLocalName, Attributes attr)
			throws SAXException
		{
			String typeName = null;
			// For elements other than the four child kinds, such as name, this service is returned
			// and their text stays here.
			Object retObject = this.parent;

			try
			{
				if ("option".equals(localName)) {
					// A type read from the attributes replaces the default class, so a subclass
					// instance can be created; null falls back to plain Option.
					typeName = baseHandler.getObjectType(attr);
					Option aOption = null;
					if (option == null) {
						// Each list is created only when the first child of that kind appears, so
						// kinds that never appear stay null and serialize writes nothing for them.
						option = new ArrayList<>();
					}
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.Option";
					}
					aOption = (Option)PCSFObject.createInstance(typeName);
					// The child's start tag is consumed here, so its attributes must go to the
					// child's handler now; the child, not this service, is returned.
					PCSFHandler handler = aOption.getContentHandler(baseHandler);
					handler.handleAttributes (namespaceURI, localName, qLocalName, attr);

					option.add (aOption);
					retObject = aOption;
				}

				if ("optionGroup".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					OptionGroup aOptionGroup = null;
					if (optionGroup == null) {
						optionGroup = new ArrayList<>();
					}
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.OptionGroup";
					}
					aOptionGroup = (OptionGroup)PCSFObject.createInstance(typeName);
					// Same steps as for option: resolve the type, create the instance, pass it the
					// attributes, append it and return it.
					PCSFHandler handler = aOptionGroup.getContentHandler(baseHandler);
					handler.handleAttributes (namespaceURI, localName, qLocalName, attr);

					optionGroup.add (aOptionGroup);
					retObject = aOptionGroup;
				}

				if ("process".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					Process aProcess = null;
					if (process == null) {
						process = new ArrayList<>();
					}
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.Process";
					}
					aProcess = (Process)PCSFObject.createInstance(typeName);
					PCSFHandler handler = aProcess.getContentHandler(baseHandler);
					handler.handleAttributes (namespaceURI, localName, qLocalName, attr);

					process.add (aProcess);
					retObject = aProcess;
				}

				if ("serviceRef".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					ServiceRef aServiceRef = null;
					if (serviceRef == null) {
						serviceRef = new ArrayList<>();
					}
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.ServiceRef";
					}
					aServiceRef = (ServiceRef)PCSFObject.createInstance(typeName);
					PCSFHandler handler = aServiceRef.getContentHandler(baseHandler);
					handler.handleAttributes (namespaceURI, localName, qLocalName, attr);

					serviceRef.add (aServiceRef);
					retObject = aServiceRef;
				}

				return retObject;
			}

		catch (Exception e)
			{
			// Any failure, including a ClassCastException when the attributes name a class of the
			// wrong kind, becomes a SAXException that carries only the message; the cause itself
			// is not attached.
			throw new SAXException (e.getMessage());
			}
		}

		public void characters (char[] ch, int offset, int len)
			throws SAXException
		{
			// Pieces of one text node are appended because SAX may deliver it in several calls.
			sb.append (ch, offset, len);
		}

		public void endElement (String namespaceURI, String localName, String qLocalName)
			throws SAXException
		{
			String dataStr = sb.toString().trim();

			// Closing this element changes nothing and keeps the buffer as it is.
			if ("MetadataManagerService".equals(localName)) {
				// do nothing
				return;
			}

			if ("name".equals(localName)) {
				// The buffer is reset only here; all text since the previous reset, trimmed,
				// becomes the name, e.g. " svc " is stored as svc.
				name = dataStr;
				sb.setLength (0);
			}
		}
	}
}
