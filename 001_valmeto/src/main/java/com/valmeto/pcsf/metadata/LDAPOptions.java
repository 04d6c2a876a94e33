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
 * An OptionGroup with no fields of its own. The name and option fields used below are inherited.
 */
public class LDAPOptions extends OptionGroup
		implements Clones, Cloneable {
	/**
	 * Get the Class name for this object
	 * @return the Class name for this object
	 */
	public String getClassName() {
		return "LDAPOptions";
	}

	/**
	 * Get the Class NameSpace for this object
	 * @return the Class NameSpace for this object
	 */
	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/metadata";
	}

	/**
	 * Get the Class ID for this object
	 * @return the Class ID for this object
	 */
	public String getClassID() {
		return "http://www.valmeto.com/pcsf/metadata:LDAPOptions:1.0.1";
	}

	/**
	 * Clone this object
	 *
	 * @return returns an object that is copy of this object
	 */
	public Object clone() {
		return clones(this);
	}

	/**
	 * Clone another object
	 *
	 * @param other the object to clone
	 * @return returns an object that is copy of this object
	 */
	public Object clones(Object other) {
		LDAPOptions clone = new LDAPOptions();
		return clones(clone, other);
	}

	/**
	 * Clone another object
	 * @param clone the clone object to be set.
	 * @param other the original object to be cloned.
	 * @return returns an object that is copy of this object
	 */
	public Object clones(Object clone, Object other) {
		// Only inherited state exists, so the superclass copy is the whole clone.
		super.clones(clone, other);
		LDAPOptions to = (LDAPOptions)clone;
		LDAPOptions from = (LDAPOptions)other;
		return clone;
	}

	/**
	 * Method to write out this DOM object to a text stream.  The method will
	 * serialize itself and will also serialize all the children that belong to it.
	 * @param xmlOutput An output stream to which the DOM object is written
	 * @param bAddNamespaces true to add namespace definitions
	 * @param elementName a String representing the name of the xml tag to use when serializing this object.
	 * @throws java.io.IOException
	 */
	public void serialize(String elementName, Writer xmlOutput,
			boolean bAddNamespaces) throws IOException {
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			// Cleared so the child option elements below do not repeat the namespace declarations.
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"metadata:LDAPOptions\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");
		xmlOutput.write("\n<name>");
		if (name != null) {
			String escapedname = PCSFUtils.escapeString(name);
			xmlOutput.write(escapedname);
		}
		xmlOutput.write("</name>");
		// A null list writes no option elements. Each child is written under "option", the name
		// handleElements looks for when parsing.
		if (option != null) {
			for (int i = 0; i < option.size(); i++) {
				Option tempoption = (Option)option.get(i);
				tempoption.serialize("option", xmlOutput, bAddNamespaces);
			}
		}
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	/**
	 * get the content handler for this element
	 * @param baseHandler The content handler for the this objects
	 * @return the corresponding content handler for this element
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		// Created on first use and reused until releaseContentHandler clears it.
		if (handler == null) {
			handler = new LDAPOptions.XMLContentHandler(this, baseHandler);
		}
		return handler;
	}

	/**
	 * Releases the content handler
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
	}



	/**
	 * Class for providing a content handler for this element
	 */
	public class XMLContentHandler implements PCSFHandler
	{
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
		{
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		/**
		 * The startElement SAX handler method
		 * @param namespaceURI The namespace URI
		 * @param localName A SAX parameter
		 * @param qLocalName A SAX parameter
		 * @param attr The attributes that belong to the element associated with this startElement
		 * @throws SAXException
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName,  Attributes attr) throws SAXException {
			boolean isSetobjVersion = false;
			if (attr != null ) {
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName(attrIndex);
					if ((!isSetobjVersion) && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
				}
			}
		}

		/**
		 * The subelements SAX handler method
		 * @param namespaceURI The namespace URI
		 * @param localName A SAX parameter
		 * @param qLocalName A SAX parameter
		 * @param attr The attributes that belong to the element associated with this startElement
		 * @throws SAXException
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
			String typeName = null;
			Object retObject = parent;
			try {
				if ("option".equals(localName)) {
					// The concrete class is taken from the element's attributes. Without one, the
					// plain Option class is used.
					typeName = baseHandler.getObjectType(attr);
					Option aOption = null;
					// The list is created only when the first option appears. An object with no
					// options keeps a null list.
					if (option == null) {
						option = new ArrayList<Option>();
					}
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.Option";
					}
					aOption = (Option)PCSFObject.createInstance(typeName);
					// This local variable shadows the handler field. It belongs to the child, not
					// to this object.
					PCSFHandler handler = (PCSFHandler)aOption.getContentHandler(baseHandler);
					// The child reads its own attributes, including objVersion, before it is added
					// to the list.
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					option.add(aOption);
					// The new child is returned instead of the parent for this sub-element.
					retObject = (Object)aOption;
				}
			} catch (Exception e) {
				// Any failure, including an unknown type name or a class that is not an Option, is
				// rethrown as a SAXException that carries only the message text.
				throw new SAXException(e.getMessage());
			}
			return retObject;
		}

		/**
		 * The characters SAX handler method
		 */
		public void characters(char[] ch, int offset, int len) throws SAXException {
			sb.append(ch, offset, len);
		}

		/**
		 * The endElement SAX handler method
		 */
		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
			// Whitespace is trimmed, as in the other fields.
			String dataStr = sb.toString().trim();

			// The closing tag of this object itself carries no value.
			if ("LDAPOptions".equals(localName)) {
				return;
			}
			if ("name".equals(localName)) {
				name = dataStr;
				sb.setLength(0);
			}
		}
	}

	protected PCSFHandler handler;
}
