package com.valmeto.pcsf.usermanagement;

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
 * An element to specify privilege type and its list of privileges.
 */
public class UMPrivilegeType
	extends com.valmeto.pcsf.common.PCSFObject
	implements Clones,Cloneable
{

	/**
	* Flag indicating the type of privilege
	*/
	protected String privilegeType;

	/**
	* List of instance privilege elements
	*/
	protected List instancePrivilege = new ArrayList(1);

	/**
	 * Constructs a UMPrivilegeType object with no member set to
	 * value.
	 **/
	public UMPrivilegeType()
	{
	}

	/**
	 * Sets the value of this UMPrivilegeType object's <code>privilegeType</code> member.
	 *
	 * @param aPrivilegeType   the value for the <code>privilegeType</code> member.
	 */

	public void setPrivilegeType( String aPrivilegeType )
	{
		privilegeType = aPrivilegeType;
	}

	/**
	 * Sets the value of this UMPrivilegeType object's <code>instancePrivileges</code> member.
	 *
	 * @param aInstancePrivilege   the value for the <code>aInstancePrivilege</code> member.
	 */

	public void setInstancePrivileges( List aInstancePrivilege )
	{
		// A null argument becomes a new empty list, so the list is never null after this call. A
		// non-null list is kept by reference, not copied.
		instancePrivilege = (aInstancePrivilege == null ? new ArrayList(1) : aInstancePrivilege);
	}

	/**
	 * Returns the value of this UMPrivilegeType object's <code>privilegeType</code> member.
	 *
	 * @return privilegeType the <code>privilegeType</code> member.
	 */

	public String getPrivilegeType()
	{
		return this.privilegeType;
	}

	/**
	 * Returns the value of this UMPrivilegeType object's <code>instancePrivileges</code> member.
	 *
	 * @return instancePrivileges the <code>instancePrivileges</code> member.
	 */

	public List getInstancePrivileges()
	{
		// Returns the stored list itself. Changes made through it change this object.
		return this.instancePrivilege;
	}

	/**
	 * Returns the name of this class.
	 */

	public String getClassName()
	{
		return "UMPrivilegeType";
	}

	/**
	 * Returns the namespace of this class.
	 */

	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/usermanagement";
	}

	/**
	 * Returns the classID of this class.
	 */

	public String getClassID()
	{
		// The class namespace, class name and a suffix are joined by colons. Keep this in step
		// with getClassNameSpace and getClassName.
		return "http://www.valmeto.com/pcsf/usermanagement:UMPrivilegeType:1.0.1";
	}

	/**
	 * Clones this object.
	 */

	public Object clone(){

		return clones(this);
	}

	/**
	 * Clones this object. A new object will be created.
	 * @param other object to be cloned
	 * @return The created object
	 */

	public Object clones(Object other){

		// The copy is always a plain UMPrivilegeType, whatever the runtime type of other.
		Object clone = new UMPrivilegeType();
		return clones(clone, other);
	}

	/**
	 * Clones all the member variables from a object
	 * to another. As each object cloned will be part of
	 * the tree, then the parent's reference should also to
	 * be passed. the object which serves either as the base class
	 * or the one created by clones() should call the super().clones()
	 * on its base class. So that its associated parent class
	 * attributes can also be cloned.
	 *
	 * @param clone destination object which will hold the clone
	 * @param other source object to be cloned
	 * @return The cloned object
	 */

	public Object clones(Object clone, Object other){

		// Base-class state is copied first, then privilegeType and the list.
		super.clones(clone, other);
		UMPrivilegeType to = (UMPrivilegeType) clone;
		UMPrivilegeType from = (UMPrivilegeType) other;

		to.privilegeType = from.privilegeType;
		if(from.instancePrivilege != null){
			// The new list lets the copy change independently. Entries that implement Clones are
			// deep-copied, and all others stay shared. If the source list is null, the target
			// keeps its existing list.
			to.instancePrivilege = new ArrayList(from.instancePrivilege);
			Object obj = null;
			for (int i=0; i<to.instancePrivilege.size(); i++) {
				obj = to.instancePrivilege.get(i);
				if(obj instanceof Clones)
					to.instancePrivilege.set(i, ((Clones)obj).clones(obj));
			}
		}


		return clone;
	}

	/**
	 * Compares the this object against the specified object. The result is
	 * true if it has same value with the specified object.
	 *
	 * @param toObj the object to compare with.
	 * @return true if the objects are the same; false otherwise.
	 */

	public boolean equals(Object toObj){

		if (toObj == null)
			return false;

		// An exact class match keeps equals symmetric between this class and its subclasses.
		if (!this.getClass().equals(toObj.getClass()))
			return false;

		UMPrivilegeType other = (UMPrivilegeType)toObj;

		boolean isEqual =
			super.equals(toObj) &&
			ObjectUtility.equals(this.privilegeType, other.privilegeType) &&
			ListUtility.equals(this.instancePrivilege, other.instancePrivilege);

		return isEqual;
	}

    /**
    * Private variable used in implementing the hashCode
    */

	private int hash;

	/**
	 * Returns a hash code value for the object.
	 */

	public int hashCode () {

		// The field is reset on every call so results do not build up. The summed members match
		// the ones equals compares.
		hash = 0;
		hash += super.hashCode();
		hash += (privilegeType != null ? privilegeType.hashCode() : 0);
		hash += (instancePrivilege != null ? instancePrivilege.hashCode() : 0);

		return hash;
	}

	/**
	 * Serializes this object to a xml string.
     *
     * @param elementName name of the element used to wrap this object
	 * @param xmlOutput writer to handle the output xml string
     * @param bAddNamespaces flag indicating whether to add namespace references
	 * @exception java.io.IOException
	 */

	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
    throws IOException{

		String escapedobjVersion = null;
		String escapedprivilegeType = null;

		xmlOutput.write("\n<"); xmlOutput.write(elementName);

		if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();

            xmlOutput.write(" " + nsString);

            // Only the outermost element carries namespace declarations. Nested instance
            // privileges receive false.
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"usermanagement:UMPrivilegeType\" ");

		xmlOutput.write( " objVersion=" ); xmlOutput.write( "\"" );
		if (objVersion != null){
			escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write( escapedobjVersion );
		}
		xmlOutput.write( "\"" );

		// Unlike the name fields of UMPrivilegeCollection, privilegeType is written as an
		// attribute. A null value is written as an empty string and reads back as one.
		xmlOutput.write( " privilegeType=" ); xmlOutput.write( "\"" );
		if (privilegeType != null){
			escapedprivilegeType = PCSFUtils.escapeString(privilegeType);
			xmlOutput.write( escapedprivilegeType );
		}
		xmlOutput.write( "\"" );

		xmlOutput.write( ">" );

		if (instancePrivilege != null){
			UMInstancePrivilege tempinstancePrivilege = null;

			for (int i=0; i<instancePrivilege.size(); i++) {
				tempinstancePrivilege = (UMInstancePrivilege) instancePrivilege.get(i);
				// Every entry must be a UMInstancePrivilege, or the cast fails.
				tempinstancePrivilege.serialize("instancePrivilege", xmlOutput, bAddNamespaces);
			}
		}

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	protected PCSFHandler handler;

	/**
	 * Returns this object's content handler.
	 *
     * @param baseHandler the primary SAX handler for this parse.
	 * @return PCSFHandler SAX content handler for this object
	 */

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler){

		// The same handler is returned until releaseContentHandler resets it.
		if (handler == null)
			handler = new XMLContentHandler(this, baseHandler);
		return handler;
	}

	/**
	 * Releases the content handler by setting its reference to null.
	 */

	public void releaseContentHandler(){

		super.releaseContentHandler();
		handler = null;

		Object obj = null;
		if(this.instancePrivilege != null){
			// Nested instance privileges release their handlers as well.
			for (int i=0; this.instancePrivilege != null && i<this.instancePrivilege.size(); i++){
				obj = this.instancePrivilege.get(i);
				if((obj != null) &&( obj instanceof PCSFObject))
					((PCSFObject)obj).releaseContentHandler();
			}
		}
	}

	/**
	 * SAX handler for this object.
	 */

	public class XMLContentHandler implements PCSFHandler
	{

		/**
		 * Name of the current Element being parsed.
		 */
		protected String currentElementName;

		/**
		 * Parent PCS Object of this object.
		 */
		protected PCSFObject parent;

		/**
		 * Base SAX handler handling the parse.
		 */

		protected PCSFSaxHandler baseHandler;

		/**
		 * Text is gathered here, but endElement never assigns it to a field. privilegeType arrives
		 * as an attribute and instance privileges arrive as child elements.
		 */
		protected StringBuffer sb;

		/**
		 * Constructor
		 * @param toParent this object as the parent for the new SAX handler
		 * @param toBaseHandler the SAX handler which handles the transaction
		 */
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler){

			parent = toParent;
			this.baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		/**
		 * Called on an attribute within an element.
		 */

		public void handleAttributes(String namespaceURI,
						     	String localName,
						     	String qLocalName,
						     	Attributes attr)
		throws SAXException{

			String attrName = null;
			int countAttributes = 0;

			boolean isSetobjVersion = false;
			boolean isSetprivilegeType = false;

			if (attr != null){

				// for each attribute within this element

				countAttributes = attr.getLength();

				for ( int attrIndex = 0; attrIndex < countAttributes; attrIndex++){

					// for each of the attributes also check the object version

					attrName = attr.getQName(attrIndex);
					// Only the first objVersion and the first privilegeType attribute are used.
					// Duplicates are ignored, and each attribute is matched on its qualified name.
					if (!isSetobjVersion && "objVersion".equals(attrName)){

						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
					else
					if (!isSetprivilegeType && "privilegeType".equals(attrName)){

						isSetprivilegeType = true;
						privilegeType = attr.getValue(attrIndex);
					}
				}
			}
		}

		/**
		 * Called on a complex element within another.
		 */

		public Object handleElements(String namespaceURI,
							     	String localName,
							     	String qLocalName,
							     	Attributes attr)
		throws SAXException{

			String typeName = null;
			// For unrecognised elements, the parent is returned so this handler stays in charge.
			Object retObject = parent;

			try{

				if("instancePrivilege".equals(localName))
				{
					// A declared object type picks the class to create. Otherwise
					// UMInstancePrivilege is used.
					typeName = baseHandler.getObjectType(attr);
					UMInstancePrivilege aInstancePrivilege = null;

					if(instancePrivilege == null)
						instancePrivilege = new ArrayList();

					if (typeName == null)
						typeName = "com.valmeto.pcsf.usermanagement.UMInstancePrivilege";

					aInstancePrivilege = (UMInstancePrivilege)createInstance(typeName);

					PCSFHandler handler = (PCSFHandler)aInstancePrivilege.getContentHandler(baseHandler);

					// The child reads its own attributes before it is added to the list and
					// returned to take over the nested content.
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);

					instancePrivilege.add(aInstancePrivilege);
		retObject = aInstancePrivilege;
				}
			}
			catch(Exception e){
				// Any failure, such as a bad type name or a failed cast, is rethrown as a
				// SAXException that keeps only the message.
				throw new SAXException(e.getMessage());
			}
		return retObject;
		}

		/**
	 	 * Called on any character data within an element.
	 	 *
	 	 * @param ch the characters from the XML document
	 	 * @param offset the start position in the character array
	 	 * @param len the number of characters to use from the character array
		 * @exception org.xml.sax.SAXException
	 	 */

		public void characters(char [] ch, int offset, int len)
		throws SAXException{

			sb.append(ch, offset, len);
		}


		/**
		 * Called when an element ends.
		 */

		public void endElement(String namespaceURI,
					   	   String localName,
					   	   String qLocalName)
		throws SAXException{

			String dataStr = sb.toString();

			dataStr = dataStr.trim();

			if("UMPrivilegeType".equals(localName))
				return;
		}

	}
}
