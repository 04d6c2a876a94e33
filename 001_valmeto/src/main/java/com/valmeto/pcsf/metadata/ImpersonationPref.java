/*
 * Adds no fields of its own to OptionGroup; it gives the group its own XML type and class
 * identifiers and its own parsing. serialize writes the inherited name as a child element followed
 * by one option element per entry in the inherited option list. The nested XMLContentHandler
 * rebuilds both: handleElements creates an Option object for each option element, and endElement
 * fills name from the collected text. Cloning is left entirely to the parent class.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Essentially holds impersonation preferences
 * 
 * 
 * 
 * 
 * 
 */
public class ImpersonationPref extends OptionGroup implements
		Clones, Cloneable {

	public String getClassName() {
		return "ImpersonationPref";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/metadata";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/metadata:ImpersonationPref:1.0.1";
	}

	public Object clone() {
		return clones(this);
	}

	public Object clones(Object other) {
		ImpersonationPref clone = new ImpersonationPref();
		return clones(clone, other);
	}

	/**
	 * All copying happens in super.clones, since this class declares no fields of its own.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		ImpersonationPref to = (ImpersonationPref) clone;
		ImpersonationPref from = (ImpersonationPref) other;

		return clone;
	}

	public void serialize(String elementName, java.io.Writer xmlOutput,
			boolean bAddNamespaces) throws java.io.IOException {

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces) {

			String nsString = com.valmeto.pcsf.common.PCSFUtils
					.getNamespacesString();
			xmlOutput.write(" " + nsString);
			// Turned off before the options are written, so the namespace declarations appear only
			// on this outer element and are not repeated on each child option.
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"metadata:ImpersonationPref\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils
					.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");

		xmlOutput.write(">");

		xmlOutput.write("\n<name>");
		if (name != null) {
			String escapedname = com.valmeto.pcsf.common.PCSFUtils
					.escapeString(name);
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("</name>");

		// A null list and an empty list both produce no option elements.
		if (this.option != null) {

			// Options are written in list order and the handler appends them in document order, so
			// a round trip keeps their order.
			for (int i = 0; i < option.size(); i++) {
				Option tempoption = (Option) option.get(i);
				tempoption.serialize("option", xmlOutput, bAddNamespaces);
			}
		}

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");

	}

	protected PCSFHandler handler;

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (handler == null) {

			handler = new XMLContentHandler(this, baseHandler);
		}

		return handler;
	}

	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
	}

	public class XMLContentHandler implements PCSFHandler {

		protected String currentElementName;

		protected PCSFObject parent;

		protected PCSFSaxHandler baseHandler;

		protected StringBuffer sb;

		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		public void handleAttributes(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {

			boolean isSetobjVersion = false;

			if (attr != null) {
				int countAttributes = attr.getLength();

				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {

					String attrName = attr.getQName(attrIndex);
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
				}
			}
		}

		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
			String typeName = null;
			Object retObject = parent;

			try {

				if ("option".equals(localName)) {

					// When the base handler reports no type for this element, the plain Option
					// class is created instead.
					typeName = baseHandler.getObjectType(attr);

					com.valmeto.pcsf.metadata.Option aOption = null;
					// The list is created at the first option element, so a document with no
					// options leaves the list null.
					if (option == null) {
						option = new ArrayList<Option>();
					}

					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.Option";
					}

					aOption = (com.valmeto.pcsf.metadata.Option) PCSFObject
							.createInstance(typeName);

					// The new option's own handler reads the attributes of this same start tag.
					PCSFHandler handler = aOption.getContentHandler(baseHandler);
					handler
							.handleAttributes(namespaceURI, localName,
									qLocalName, attr);

					option.add(aOption);
					// For an option element the new option is returned in place of this object;
					// any other element name returns this object unchanged.
					retObject = aOption;

				}
			} catch (Exception e) {
				// Every failure, such as a ClassCastException when the created object is not an
				// Option, is rethrown as a SAXException that carries only the message, so the
				// original exception is not attached.
				throw new SAXException(e.getMessage());
			}

			return retObject;
		}

		public void characters(char[] ch, int offset, int len)
				throws SAXException {
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException {
			// Trimming removes the newline serialize writes before each tag.
			String dataStr = sb.toString().trim();
			if ("ImpersonationPref".equals(localName)) {
				return;
			}

			// Only name is read from text here; a closing option tag assigns nothing in this
			// handler.
			if ("name".equals(localName)) {
				name = dataStr;
				sb.setLength(0);
			}

		}
	}

}
