package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Class containing execution properties of an object<br>
 * <br>
 * Implementation class for abstract type Process<br>
 * <br>
 * This is an abstract class containing the execution properties of an
 * object. Information such as Node and Environment variable are contained in
 * this object.<br>
 * 
 * @see com.valmeto.pcsf.metadata.Process
 */
public abstract class Process extends PCSFObject implements com.valmeto.pcsf.common.Clones {

	//fields and accessors for property envVariable		
	protected List envVariable = new ArrayList(1);
	/**
	 * Set method for the property envVariable.<br>
	 * A null value is replaced by an empty list.
	 * 
	 * @param aEnvVariable
	 *            list of Option objects to be set as environment variables
	 */
	public void setEnvVariables(List aEnvVariable) {
		// The caller's list is kept as given, not copied, so later changes to it show up in this
		// object. A null becomes an empty list, so the binary serializer can call size() without a
		// check.
		envVariable = (aEnvVariable == null ? new ArrayList(1) : aEnvVariable);
	}
	
	//fields and accessors for property node		
	protected String node;
	/**
	 * Set method for the property node.<br>
	 * Set method for the property node. Node of type string is set as the node
	 * for the process object.
	 * 
	 * @param aNode
	 *            node to set for a process
	 */
	public void setNode(String aNode) {
		node = aNode;
	}
	
	//fields and accessors for property enabled		
	protected boolean enabled;
	/**
	 * Set method for the property enabled.<br>
	 * Set method for the property enabled. Property value of type boolean is
	 * passed and set as the enable property of the process.
	 * 
	 * @param aEnabled
	 *            boolean value to be set as enable property of the node for
	 *            this process
	 */
	public void setEnabled(boolean aEnabled) {
		enabled = aEnabled;
	} 
	
	//fields and accessors for property option	
	protected List option = new ArrayList(1);
	/**
	 * Set method for the property option.<br>
	 * A list of optons to be used by the process. A null value is replaced by
	 * an empty list.
	 * 
	 * @param aOption
	 *            array list of options for the process
	 */
	public void setOptions(List aOption) {
		// Same rule as setEnvVariables: the list is stored as given, and null becomes an empty
		// list.
		option = (aOption == null ? new ArrayList(1) : aOption);
	}
	
	/**
	 * Get method for the property envVariable.<br>
	 * Get method for the property envVariable. The value stored can be returned
	 * using the get method in the form of a list
	 * 
	 * @return List value of the property envVariable
	 */
	public List getEnvVariables() {
		return envVariable;
	}
	
	/**
	 * Get method for the property node.<br>
	 * Get method for the property node. The value stored in the property node
	 * can be returned using the get method.
	 * 
	 * @return Node for the process returned
	 */
	public String getNode() {
		return node;
	}
	
	/**
	 * Get method for the property enabled.<br>
	 * Get method for the property enabled. The value stored in the property
	 * enabled can be returned using the get method.
	 * 
	 * @return boolean value of Enabled feild
	 */
	public boolean isEnabled() {
		return enabled;
	} 
	
	/**
	 * Get method for the property option.<br>
	 * Get method for the property option. The value stored in the property
	 * option can be returned using the get method.
	 * 
	 * @return list of options
	 */
	public List getOptions() {
		return option;
	}
	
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
		return "Process";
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
		// This ID is the key the subtype binary serializer uses to look up the Process serializer.
		// Changing it breaks that lookup.
		return "http://www.valmeto.com/pcsf/metadata:Process:1.0.1";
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
	 * clones method for the clone object pointing to the passed object
	 * 
	 * @param clone
	 *            object receiving the copied properties
	 * @param other
	 *            object whose properties are copied
	 * @return the clone object
	 */
	public Object clones(Object clone, Object other) {

		// Base properties are copied first. Subclasses call this method before they copy their own
		// fields.
		super.clones(clone, other);

		Process to = (Process) clone;
		Process from = (Process) other;
		// Cloning envVariable		
		if (from.envVariable != null) {
			// A fresh list keeps the clone from sharing the source's list. Elements that implement
			// Clones are replaced by their own copies; all other elements stay shared.
			to.envVariable = new ArrayList(from.envVariable);
			for (int i = 0; i < to.envVariable.size(); i++) {
				Object obj = to.envVariable.get(i);
				if (obj instanceof Clones)
					to.envVariable.set(i, ((Clones) obj).clones(obj));
			}
		}

		// Cloning node		
			to.node = from.node;

		// Cloning enabled		
			to.enabled = from.enabled;

		// Cloning option		
		if (from.option != null) {
			to.option = new ArrayList(from.option);
			for (int i = 0; i < to.option.size(); i++) {
				Object obj = to.option.get(i);
				if (obj instanceof Clones)
					to.option.set(i, ((Clones) obj).clones(obj));
			}
		}

		return clone;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	/**
	 * equals method for the object comparison.<br>
	 * equals method for the object comparison which can be implemented recursively
	 * 
	 * @param toObj
	 *            parameter of type object for comparison
	 * @return boolean value returned to indicate equal/unequal objects
	 */
	public boolean equals(Object toObj) {
		boolean isEqual = false;

		if (toObj == null)
			return false;

		// The classes must match exactly, so two different Process subtypes never compare equal
		// even with identical fields. This also keeps equality symmetric.
		if (!this.getClass().equals(toObj.getClass()))
			return false;

		Process other = (Process) toObj;
		isEqual = super.equals(toObj) && ListUtility.equals(this.envVariable, other.envVariable)  && ObjectUtility.equals(this.node, other.node) && this.enabled == other.enabled  && ListUtility.equals(this.option, other.option) ;

		return isEqual;

	} //end of equals

	/**
	 * Hash code method for object.<br>
	 * Returns a hash code value for the object. This method is supported for the
	 * benefit of hashtables such as those provided by java.util.Hashtable.
	 *  
	 * @return The summation of the value returned by hashCode of the base object
	 * and all the other data members
	 */
	private int hash = 0; 

	/**
	 * The hash is rebuilt from zero on every call; the field holds only the last result and is not
	 * a cache. It sums the same fields that equals compares.
	 */
	public int hashCode() {

		hash = 0; 
		// Get hashcode from the super class		
		hash += super.hashCode();
		// Get hashcode contribution from envVariable		
		hash += (this.envVariable != null ? this.envVariable.hashCode() : 0);
				 
		// Get hashcode contribution from node		
		hash += (this.node != null ? this.node.hashCode() : 0);
		// Get hashcode contribution from enabled		
		hash += Boolean.valueOf(this.enabled).hashCode();
		
		// Get hashcode contribution from option		
		hash += (this.option != null ? this.option.hashCode() : 0);
				 
	return hash;
	} 

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valmeto.pcsf.common.PCSFObject#serialize(java.lang.
	 * String, java.io.Writer, boolean)
	 */
	/**
	 * Serialize method for the process object.<br>
	 * Serialize method for the process object which can be implemented recursively
	 * 
	 * @param elementName
	 *            parameter of type string used as element name for the general comments based element
	 * @param xmlOutput
	 *            parameter of type writer to be used for writing the xml
	 * @throws IOException if writing fails
	 */
	public void serialize(String elementName, Writer xmlOutput,
			boolean bAddNamespaces) throws java.io.IOException {
		// Prints the start of this element
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		if (bAddNamespaces == true) {
			// Adding all the namespaces defined in this package as class level
			// attributes
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			// Namespace declarations go only on the outermost element. Children get false so they
			// do not repeat them.
			bAddNamespaces = false;
		}

		// Add a type attribute with the xsi user type identifier
		xmlOutput.write(" xsi:type=\"metadata:Process\" ");

		// Writing the version attribute out from object versions
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		// A null version still writes the attribute with no content, so a parsed copy does not get
		// null back.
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
				// Every list element must be an Option; any other type throws ClassCastException
				// here.
				Option tempenvVariable = (Option) envVariable.get(i);
				tempenvVariable.serialize("envVariable", xmlOutput, bAddNamespaces);
			}
		}
		// Elements are written in the fixed order envVariable, node, enabled, option. node is
		// always written, empty when null, so parsing it back gives an empty string rather than
		// null.
		xmlOutput.write("\n<node>");
		if (node != null) {
			String escapednode = PCSFUtils.escapeString(node);
			xmlOutput.write(escapednode);
		}
		xmlOutput.write("</node>");
		xmlOutput.write("\n<enabled>");
		// The value is written as true or false. The parser reads it with Boolean.valueOf, so any
		// text other than true (in any case) reads as false.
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
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {

		// The handler is created on first use and reused until releaseContentHandler drops it.
		if (handler == null)
			handler = new XMLContentHandler(this, baseHandler);
		return handler;

	}

	/*
	 * (non-Javadoc)	 
	 * @see com.valmeto.pcsf.common.PCSFObject#releaseContentHandler()
	 */
	/**
	 * Release ContentHandler for the object.<br>
	 * Generic method to be used for cleanup which can be implemented 
	 * recursively
	 * 
	 */
	public void releaseContentHandler() {
		// This also walks both Option lists so each child drops its handler. A null list or a
		// non-PCSFObject entry is skipped.
		super.releaseContentHandler();
		handler = null;
		// Release content handler for the object		
		for (int i = 0; envVariable != null && i < envVariable.size(); i++) {
			Object obj = envVariable.get(i);
			if (obj != null && obj instanceof PCSFObject)
				((PCSFObject) obj).releaseContentHandler();
		}
		// Release content handler for the object		
		for (int i = 0; option != null && i < option.size(); i++) {
			Object obj = option.get(i);
			if (obj != null && obj instanceof PCSFObject)
				((PCSFObject) obj).releaseContentHandler();
		}
	}

	/**
	 * Inner class for content handler
	 * 
	 */
	public class XMLContentHandler implements PCSFHandler {

		protected String currentElementName;
		protected PCSFObject parent; 
		protected PCSFSaxHandler baseHandler;
		/**
		 * Character data collects here across elements until node or enabled consumes it.
		 */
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
					// Only the first objVersion attribute is taken; all other attributes are
					// ignored.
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
			// Returning the parent keeps nested text elements such as node and enabled with this
			// handler. Returning a new Option sends that element's content to the Option.
			Object retObject = parent; 
			try {
				//Elements of type Option stored in a sequence envVariable
				if ("envVariable".equals(localName)) {
					// A type given in the attributes allows an Option subtype; without one, a
					// plain Option is made.
					typeName = baseHandler.getObjectType(attr);
					Option aEnvVariable = null; 
					if (envVariable == null)
						envVariable = new ArrayList();
					if (typeName == null)
						typeName = "com.valmeto.pcsf.metadata.Option"; 
					aEnvVariable =
						(Option) PCSFObject.createInstance(typeName);
					PCSFHandler handler = aEnvVariable.getContentHandler(baseHandler);
					// The child reads its own attributes, such as objVersion, from the same start
					// tag.
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
						envVariable.add(aEnvVariable);
					retObject = aEnvVariable;
				}
				
				//Elements of type Option stored in a sequence option
				if ("option".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					Option aOption = null; 
					if (option == null)
						option = new ArrayList();
					if (typeName == null)
						typeName = "com.valmeto.pcsf.metadata.Option"; 
					aOption =
						(Option) PCSFObject.createInstance(typeName);
					PCSFHandler handler = aOption.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
						option.add(aOption);
					retObject = aOption;
				}
				
			} catch (Exception e) {
				// Any failure, such as an unknown type name or a non-Option instance, is rethrown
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
			//append the current chars to the buffer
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
			//dataStr will have the data to be used for setting the Properties
			dataStr = sb.toString();
			// Whitespace written between elements also lands in the buffer. Trimming removes it
			// along with any padding around the value.
			dataStr = dataStr.trim();
			//Ignoring the ending element of this class	
			if ("Process".equals(localName)) //returning as this value will not
				// be used
			{
				// The closing tag of this element carries no value, so the buffer is not used.
				return;
			} 
			//Setting the propety node	
			if ("node".equals(localName)) {
				node = dataStr;
				// Clearing the buffer here keeps this value from leaking into the next one.
				sb.setLength(0);
			} 
			//Setting the propety enabled	
			if ("enabled".equals(localName)) {
				enabled = (Boolean.valueOf(dataStr)).booleanValue();
				sb.setLength(0);
			} 
		}

	} //end of inner class	
	
} //End of class
