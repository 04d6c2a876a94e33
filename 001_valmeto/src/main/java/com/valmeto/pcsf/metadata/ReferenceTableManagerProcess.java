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
 * Class to handle the reference table manager process<br>
 * <br>
 * Process type carrying the execution properties (node, environment
 * variables and options) of the reference table manager.<br>
 * 
 * @see com.valmeto.pcsf.metadata.Option
 */
public class ReferenceTableManagerProcess extends Process implements Clones, Cloneable {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valmeto.pcsf.common.PCSFObject#getClassName()
	 */
	/**
	 * Get method for the property ClassName.<br>
	 * Get method for the property ClassName. The value stored in the property
	 * ClassName can be returned using the get method.
	 * 
	 * @return String value of ClassName
	 */
	public String getClassName() {
		return "ReferenceTableManagerProcess";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valmeto.pcsf.common.PCSFObject#getClassNameSpace()
	 */
	/**
	 * Get method for the property ClassNameSpace.<br>
	 * Get method for the property ClassNameSpace. The value stored in the property
	 * ClassNameSpace can be returned using the get method.
	 * 
	 * @return String value of ClassNameSpace
	 */
	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/metadata";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valmeto.pcsf.common.PCSFObject#getClassID()
	 */
	/**
	 * Get method for the property Classid.<br>
	 * Get method for the property Classid. The value stored in the property
	 * Classid can be returned using the get method.
	 * 
	 * @return String value of Classid
	 */
	public String getClassID() {
		// This is the registry key for this type. It differs from the Process ID only in the class
		// name.
		return "http://www.valmeto.com/pcsf/metadata:ReferenceTableManagerProcess:1.0.1";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	/**
	 * clone method for the object clone using the Clones interface.<br>
	 * clone method for the clone object pointing to the passed object using the
	 * Clones interface
	 * 
	 * @return The clone passed to the calling program
	 */
	public Object clone() {
		// This goes through clones rather than Object.clone, so the lists get fresh copies as in
		// Process.clones.
		return clones(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valmeto.pcsf.common.Clones#clones(java.lang.Object
	 * )
	 */
	/**
	 * clones method for the object clone.<br>
	 * clones method for the clone object pointing to the passed object using
	 * the clones interface
	 * 
	 * @param obj
	 *            parameter of type object to point cloned object
	 * @return the newly created clone
	 */
	public Object clones(Object obj) {
		// A new empty instance receives obj's properties, so obj must be a
		// ReferenceTableManagerProcess.
		ReferenceTableManagerProcess clone = new ReferenceTableManagerProcess();
		return clones(clone, obj);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valmeto.pcsf.common.Clones#clones(java.lang.Object
	 * )
	 */
	/**
	 * clones method for the ReferenceTableManagerProcess object clone<br>
	 * clones method for the clone object pointing to the passed object using
	 * the clones interface
	 * 
	 * @param clone
	 *            Clone object to be returned
	 * @param other
	 *            parameter of type object to point cloned object
	 * @return the clone object
	 */
	public Object clones(Object clone, Object other) {

		// All state lives in Process. This class adds no fields, so nothing more is copied.
		super.clones(clone, other);

		ReferenceTableManagerProcess to = (ReferenceTableManagerProcess) clone;
		ReferenceTableManagerProcess from = (ReferenceTableManagerProcess) other;

		return clone;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valmeto.pcsf.common.PCSFObject#serialize(java.lang
	 * .String, java.io.Writer, boolean)
	 */
	/**
	 * Serialize method for the ReferencetableManagerProcess object.<br>
	 * Serialize method for the ReferencetableManagerProcess object which can be
	 * implemented recursively.
	 * 
	 * @param elementName
	 *            parameter of type string used as element name for the general
	 *            comments based element
	 * @param xmlOutput
	 *            parameter of type writer to be used for writing the xml
	 * @throws IOException if writing fails
	 */
	public void serialize(String elementName, Writer xmlOutput,
			boolean bAddNamespaces) throws java.io.IOException {
		// Prints the start of this element
		xmlOutput.write("\n<");
		// This repeats Process.serialize with its own xsi:type, so parsing recreates this class.
		// The element order must stay the same as in Process.
		xmlOutput.write(elementName);

		if (bAddNamespaces == true) {
			// Adding all the namespaces defined in this package as class level
			// attributes
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			// Children get false so namespace declarations appear only once.
			bAddNamespaces = false;
		}

		// Add a type attribute with the xsi user type identifier
		xmlOutput.write(" xsi:type=\"metadata:ReferenceTableManagerProcess\" ");

		// Writing the version attribute out from object versions
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		// A null version writes the attribute with no content.
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");

		// Prints the end of start of this element
		xmlOutput.write(">");

		// Writing out the sequenced Properties
		if (envVariable != null) {
			for (int i = 0; i < envVariable.size(); i++) {
				// Each element must be an Option, or a ClassCastException is thrown.
				Option tempenvVariable = (Option) envVariable.get(i);
				tempenvVariable.serialize("envVariable", xmlOutput,
						bAddNamespaces);
			}
		}
		// node is always written, empty when null.
		xmlOutput.write("\n<node>");
		if (node != null) {
			String escapednode = PCSFUtils.escapeString(node);
			xmlOutput.write(escapednode);
		}
		xmlOutput.write("</node>");
		xmlOutput.write("\n<enabled>");
		// The value is parsed back with Boolean.valueOf, so any text other than true (in any case)
		// reads as false.
		xmlOutput.write(Boolean.toString(enabled));
		xmlOutput.write("</enabled>");
		if (option != null) {
			for (int i = 0; i < option.size(); i++) {
				Option tempoption = (Option) option.get(i);
				tempoption.serialize("option", xmlOutput, bAddNamespaces);
			}
		}
		// Printing out the end of this element
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	/**
	 * Creating a content handler and return it
	 * 
	 * @return Returning a PCSFHandler instance back to the caller
	 */
	protected PCSFHandler handler;

	/**
	 * This handler field hides Process.handler, so this method returns the inner class defined
	 * here rather than the one in Process.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {

		if (handler == null)
			handler = new XMLContentHandler(this, baseHandler);
		return handler;

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.valmeto.pcsf.common.PCSFObject#releaseContentHandler()
	 */
	/**
	 * Release ContentHandler for the object.<br>
	 * Generic method to be used for cleanup which can be implemented
	 * recursively
	 * 
	 */
	public void releaseContentHandler() {
		// The superclass clears its own handler field and walks the Option lists. This method
		// clears the hiding field.
		super.releaseContentHandler();
		handler = null;
	}

	/**
	 * Inner class for content handler
	 * 
	 */
	public class XMLContentHandler implements PCSFHandler {

		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		XMLContentHandler(PCSFObject parent, PCSFSaxHandler baseHandler) {
			this.parent = parent;
			this.baseHandler = baseHandler;
			sb = new StringBuffer();
		}

		/**
		 * Implementation of the handleAttributes:it will handle all the
		 * Attributes
		 * 
		 * @param namespaceURI
		 *            (NamespaceName)
		 * @param localName
		 *            (SimpleName)
		 * @param qLocalName
		 *            (QualifiedName)
		 * @param attr
		 *            (Attributes)
		 * @throws SAXException
		 */
		public void handleAttributes(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {

			boolean isSetobjVersion = false;
			if (attr != null) {
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName(attrIndex);
					// Only the first objVersion attribute is read; others are ignored.
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
						continue;
					}
				}
			}

		}

		/**
		 * Implementation of the handleElements:it will handle all the Elements
		 * 
		 * @param namespaceURI
		 *            (NamespaceName)
		 * @param localName
		 *            (SimpleName)
		 * @param qLocalName
		 *            (QualifiedName)
		 * @param attr
		 *            (Attributes)
		 * @throws SAXException
		 */
		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {

			String typeName = null;
			// Returning the parent keeps node and enabled text with this handler. A new Option
			// takes over its own nested content.
			Object retObject = parent;
			try {
				// Elements of type Option stored in a sequence envVariable
				if ("envVariable".equals(localName)) {
					// A type given on the element may pick an Option subtype; otherwise a plain
					// Option is made.
					typeName = baseHandler.getObjectType(attr);
					Option aEnvVariable = null;
					if (envVariable == null)
						envVariable = new ArrayList();
					if (typeName == null)
						typeName = "com.valmeto.pcsf.metadata.Option";
					aEnvVariable = (Option) PCSFObject.createInstance(typeName);
					PCSFHandler handler = aEnvVariable
							.getContentHandler(baseHandler);
					// The child reads its own objVersion from the same start tag.
					handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);
					envVariable.add(aEnvVariable);
					retObject = aEnvVariable;
				}

				// Elements of type Option stored in a sequence option
				if ("option".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					Option aOption = null;
					if (option == null)
						option = new ArrayList();
					if (typeName == null)
						typeName = "com.valmeto.pcsf.metadata.Option";
					aOption = (Option) PCSFObject.createInstance(typeName);
					PCSFHandler handler = aOption
							.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);
					option.add(aOption);
					retObject = aOption;
				}

			} catch (Exception e) {
				// Any failure, including an unknown type name or a non-Option instance, surfaces
				// as SAXException carrying only the message.
				throw new SAXException(e.getMessage());
			}

			return retObject;
		}

		/**
		 * Implementation of the characters:It will handle all the
		 * Characters
		 * 
		 * @param ch
		 * @param offset
		 * @param len
		 * @throws SAXException
		 */
		public void characters(char[] ch, int offset, int len)
				throws SAXException {
			// append the current chars to the buffer
			sb.append(ch, offset, len);
		}

		/**
		 * Implementation of the endElement:It will handle all the end Elements
		 * 
		 * @param namespaceURI
		 *            (NamespaceName)
		 * @param localName
		 *            (SimpleName)
		 * @param qLocalName
		 *            (QualifiedName)
		 */
		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException {
			String dataStr = null;
			// dataStr will have the data to be used for setting the Properties
			dataStr = sb.toString();
			// Whitespace written between elements is in the buffer too; trimming strips it.
			dataStr = dataStr.trim();
			// Ignoring the ending element of this class
			if ("ReferenceTableManagerProcess".equals(localName)) // returning
																	// as this
																	// value
																	// will not
																	// be used
			{
				// The closing tag of this element carries no value.
				return;
			}
			// Setting the property node
			if ("node".equals(localName)) {
				node = dataStr;
				// Clearing here keeps this text out of the next value.
				sb.setLength(0);
			}
			// Setting the property enabled
			if ("enabled".equals(localName)) {
				enabled = (Boolean.valueOf(dataStr)).booleanValue();
				sb.setLength(0);
			}
		}

	} // end of inner class

} // End of class
