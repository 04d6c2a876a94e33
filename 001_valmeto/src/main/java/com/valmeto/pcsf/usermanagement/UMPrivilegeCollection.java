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
 * A collection of privilege types for a particular component.
 * The component is identified by name and namespace.
 */
public class UMPrivilegeCollection
	extends com.valmeto.pcsf.common.PCSFObject
	implements Clones,Cloneable
{

	/**
	* The name of the component to which this privilege collection
	* corresponds
	*/
	protected String name;

	/**
	* The namespace of the component to which this privilege collection
	* corresponds
	*/
	protected String nameSpace;

	/**
	* List of UMPrivilegeType elements
	*/
	protected List privilegeType = new ArrayList(1);

	/**
	 * Constructs a UMPrivilegeCollection object with no member set to
	 * value.
	 **/
	public UMPrivilegeCollection()
	{
	}

	/**
	 * Sets the value of this UMPrivilegeCollection object's <code>name</code> member.
	 *
	 * @param aName   the value for the <code>name</code> member.
	 */

	public void setName( String aName )
	{
		name = aName;
	}

	/**
	 * Sets the value of this UMPrivilegeCollection object's <code>nameSpace</code> member.
	 *
	 * @param aNameSpace   the value for the <code>nameSpace</code> member.
	 */

	public void setNameSpace( String aNameSpace )
	{
		nameSpace = aNameSpace;
	}

	/**
	 * Sets the value of this UMPrivilegeCollection object's <code>privilegeType</code> member.
	 *
	 * @param aPrivilegeType   the value for the <code>privilegeType</code> member.
	 */

	public void setPrivilegeTypes( List aPrivilegeType )
	{
		// A null argument is replaced by a new empty list, so the list is never null after this
		// call and the binary serializer can call size() on it directly. A non-null list is stored
		// by reference, not copied, so later changes by the caller show up here.
		privilegeType = (aPrivilegeType == null ? new ArrayList(1) : aPrivilegeType);
	}

	/**
	 * Returns the value of this UMPrivilegeCollection object's <code>name</code> member.
	 *
	 * @return name the <code>name</code> member.
	 */

	public String getName()
	{
		return this.name;
	}

	/**
	 * Returns the value of this UMPrivilegeCollection object's <code>nameSpace</code> member.
	 *
	 * @return nameSpace the <code>nameSpace</code> member.
	 */

	public String getNameSpace()
	{
		return this.nameSpace;
	}

	/**
	 * Returns the value of this UMPrivilegeCollection object's <code>privilegeType</code> member.
	 *
	 * @return privilegeTypes the <code>privilegeType</code> member.
	 */

	public List getPrivilegeTypes()
	{
		// Returns the stored list itself. Adding to it or removing from it changes this object.
		return this.privilegeType;
	}

	/**
	 * Returns the name of this class.
	 */

	public String getClassName()
	{
		return "UMPrivilegeCollection";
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
		// The class ID is the class namespace, then the class name, then a suffix, joined by
		// colons. Keep it in step with getClassNameSpace and getClassName.
		return "http://www.valmeto.com/pcsf/usermanagement:UMPrivilegeCollection:1.0.1";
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

		// The target is always a plain UMPrivilegeCollection, whatever the runtime type of other.
		Object clone = new UMPrivilegeCollection();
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

		// Base-class state is copied before this class's own members.
		super.clones(clone, other);
		UMPrivilegeCollection to = (UMPrivilegeCollection) clone;
		UMPrivilegeCollection from = (UMPrivilegeCollection) other;

		to.name = from.name;
		to.nameSpace = from.nameSpace;
		// If the source list is null, the target keeps the list it already has. For a copy made by
		// clones(Object), that is an empty list.
		if(from.privilegeType != null){
			// A new list is built so the copy and the source can be changed independently.
			// Elements that implement Clones are then replaced by their own clones. Any other
			// element stays shared between both lists.
			to.privilegeType = new ArrayList(from.privilegeType);
			Object obj = null;
			for (int i=0; i<to.privilegeType.size(); i++) {
				obj = to.privilegeType.get(i);
				if(obj instanceof Clones)
					to.privilegeType.set(i, ((Clones)obj).clones(obj));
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

		// This needs an exact class match, so a subclass instance never equals a base instance.
		// That keeps equals symmetric.
		if (!this.getClass().equals(toObj.getClass()))
			return false;

		UMPrivilegeCollection other = (UMPrivilegeCollection)toObj;

		boolean isEqual =
			super.equals(toObj) &&
			ObjectUtility.equals(this.name, other.name) &&
			ObjectUtility.equals(this.nameSpace, other.nameSpace) &&
			ListUtility.equals(this.privilegeType, other.privilegeType);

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

		// The field is reset first. Otherwise each call would add on to the last result. The sum
		// covers the same members that equals compares, and overflow simply wraps.
		hash = 0;
		hash += super.hashCode();
		hash += (name != null ? name.hashCode() : 0);
		hash += (nameSpace != null ? nameSpace.hashCode() : 0);
		hash += (privilegeType != null ? privilegeType.hashCode() : 0);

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
		String escapedname = null;
		String escapednameSpace = null;

		// This writes <elementName xsi:type=... objVersion="...">, then <name>, <nameSpace> and
		// one privilegeType element per list entry.
		xmlOutput.write("\n<"); xmlOutput.write(elementName);

		if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();

            xmlOutput.write(" " + nsString);

            // Namespace declarations go only on the outermost element. Clearing the flag here
            // passes false to each nested privilege type.
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"usermanagement:UMPrivilegeCollection\" ");

		xmlOutput.write( " objVersion=" ); xmlOutput.write( "\"" );
		// A null objVersion is written as an empty attribute, so it reads back as an empty string,
		// not null.
		if (objVersion != null){
			escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write( escapedobjVersion );
		}
		xmlOutput.write( "\"" );

		xmlOutput.write( ">" );

		// write the name member
		xmlOutput.write("\n<name>");
		// A null name is written as an empty element. Parsing then sets name to an empty string,
		// not null.
		if (name != null){
			escapedname = PCSFUtils.escapeString(name);
			xmlOutput.write( escapedname );
		}
		xmlOutput.write("</name>");

		// write the nameSpace member
		xmlOutput.write("\n<nameSpace>");
		if (nameSpace != null){
			escapednameSpace = PCSFUtils.escapeString(nameSpace);
			xmlOutput.write( escapednameSpace );
		}
		xmlOutput.write("</nameSpace>");

		if (privilegeType != null){
			UMPrivilegeType tempprivilegeType = null;

			for (int i=0; i<privilegeType.size(); i++) {
				// Every entry must be a UMPrivilegeType. Any other type throws ClassCastException
				// here, and a null entry throws NullPointerException.
				tempprivilegeType = (UMPrivilegeType) privilegeType.get(i);
				tempprivilegeType.serialize("privilegeType", xmlOutput, bAddNamespaces);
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

		// The handler is created once and reused until releaseContentHandler clears it.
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
		if(this.privilegeType != null){
			// Each nested privilege type releases its own handler too.
			for (int i=0; this.privilegeType != null && i<this.privilegeType.size(); i++){
				obj = this.privilegeType.get(i);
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
		 * This collects text across several characters() calls, because SAX may split one text
		 * node into chunks.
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

			if (attr != null){

				// for each attribute within this element

				countAttributes = attr.getLength();

				for ( int attrIndex = 0; attrIndex < countAttributes; attrIndex++){

					// for each of the attributes also check the object version

					attrName = attr.getQName(attrIndex);
					// Matching is on the qualified name. Only the first objVersion attribute is
					// used, and later duplicates are ignored.
					if (!isSetobjVersion && "objVersion".equals(attrName)){

						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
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
			// For any element not handled below, the parent is returned, so this object keeps
			// handling the content.
			Object retObject = parent;

			try{

				if("privilegeType".equals(localName))
				{
					// A declared object type picks the class to create, so a subclass can be read.
					// Without one, the default class is used.
					typeName = baseHandler.getObjectType(attr);
					UMPrivilegeType aPrivilegeType = null;

					if(privilegeType == null)
						privilegeType = new ArrayList();

					if (typeName == null)
						typeName = "com.valmeto.pcsf.usermanagement.UMPrivilegeType";

					aPrivilegeType = (UMPrivilegeType)createInstance(typeName);

					PCSFHandler handler = (PCSFHandler)aPrivilegeType.getContentHandler(baseHandler);

					// The child reads its own attributes before it is added. Returning the child
					// lets it handle the nested content.
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);

					privilegeType.add(aPrivilegeType);
		retObject = aPrivilegeType;
				}
			}
			catch(Exception e){
				// Any failure, such as an unknown type name or a class that is not a
				// UMPrivilegeType, becomes a SAXException that carries only the message.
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

			// Leading and trailing whitespace is dropped from name and nameSpace.
			dataStr = dataStr.trim();

			if("UMPrivilegeCollection".equals(localName))
				return;
			else

			if("name".equals(localName)){

				name = dataStr;
				// The buffer is cleared so this text does not carry over into the next field.
				sb.setLength(0);
			}
			else

			if("nameSpace".equals(localName)){

				nameSpace = dataStr;
				sb.setLength(0);
			}
		}

	}
}
