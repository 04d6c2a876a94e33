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
 * Role with a name, a list of privilege types, a system flag, a description and a numeric id.
 * RoleBinarySerializer holds its binary form.
 */
public class Role extends PCSFObject implements Clones, Cloneable {

  protected String roleName;

  /**
   * Starts empty. The setter replaces null with a new empty list, so the binary serializer can
   * call size() without checking.
   */
  protected List privilegeTypes = new ArrayList(1);

  protected boolean systemRole;

  protected String description;

  protected int id;

  protected PCSFHandler handler;

  private int hash;

  /**
   * set content of the given field
    *
    * @param aRoleName the content of field to be assigned
    */
  public void setRoleName(
  String aRoleName ) {
    this.roleName = aRoleName;
  }
  
    /**
     * given list of fields
     *
     * @param aPrivilegeTypes the content of field to be assigned
     */
    public void setPrivilegeTypeses( List aPrivilegeTypes) {
      // The list passed in is stored, not copied, so the caller's later changes show through this
      // Role.
      this.privilegeTypes = aPrivilegeTypes == null ? new ArrayList(1) : aPrivilegeTypes;
    }
  /**
   * set content of the given field
    *
    * @param aSystemRole the content of field to be assigned
    */
  public void setSystemRole(
  boolean aSystemRole ) {
    this.systemRole = aSystemRole;
  }
  /**
   * set content of the given field
    *
    * @param aDescription the content of field to be assigned
    */
  public void setDescription(
  String aDescription ) {
    this.description = aDescription;
  }
  /**
   * set content of the given field
    *
    * @param aId the content of field to be assigned
    */
  public void setId(
  int aId ) {
    this.id = aId;
  }

  /**
   * Outputs String for Role.
   *
   * @return the String value of RoleName
   */
  public String getRoleName() {
    return this.roleName;
  }
  
    /**
     * Return privilegeTypes for this Role
     *
     * @return List containing the privilegeTypes for this Role
     */
    public List getPrivilegeTypeses() {
      // Returns the list this Role holds, so changes to it change the Role.
      return this.privilegeTypes;
  }
    
 
  /**
   * Outputs boolean for Role.
   *
   * @return the boolean value of SystemRole
   */
  public boolean isSystemRole() {
    return this.systemRole;
  }
  /**
   * Outputs String for Role.
   *
   * @return the String value of Description
   */
  public String getDescription() {
    return this.description;
  }
  /**
   * Outputs int for Role.
   *
   * @return the int value of Id
   */
  public int getId() {
    return this.id;
  }

  /**
   * Get the name for this class.
   *
   * @return the name of this class
   */
  public String getClassName() {
    return "Role";
  }

  /**
   * Get the namespace for this class.
   *
   * @return the full namespace that this class is a member of
   */
  public String getClassNameSpace() {
    return "http://www.valmeto.com/pcsf/metadata";
  }

  /**
   * Get the class version ID for this class, which uniquely identifies this class by
   * name, namespace, and version.
   *
   * @return this class's ID and version
   */
  public String getClassID() {
    return "http://www.valmeto.com/pcsf/metadata:Role:1.0.1";
  }

  /**
   * Deep copy of this object, except object references.
   *
   * @return a copy of this object
   */
  public Object clone() {
    return clones(this);
  }

  /**
   * Deep copy of this object, except object references.
   *
   * @param other object to copy
   * @return a copy of other object
   */
  public Object clones(Object other) {
    Role clone = new Role();
    return clones(clone, other);
  }

  /**
   * Deep copy of this object, except object references.
   *
   * @param clone object to clone into
   * @param other object to copy
   * @return a copy of other object
   */
  public Object clones(Object clone, Object other) {
    super.clones(clone, other);
    Role to = (Role) clone;
    Role from = (Role) other;

    to.roleName = from.roleName;

    // Deep copy the list

    if (from.privilegeTypes != null) {
      // A new list keeps the copy's structure independent. Elements that implement Clones are
      // replaced by their own copies; all others stay shared with the source.
      to.privilegeTypes = new ArrayList(from.privilegeTypes);

      for (int i=0; i<to.privilegeTypes.size(); i++) {
        Object obj = to.privilegeTypes.get(i);

        // Create a copy if we can
        if (obj instanceof Clones)
          to.privilegeTypes.set(i, ((Clones) obj).clones(obj));
      }
    }
    to.systemRole = from.systemRole;

    to.description = from.description;

    to.id = from.id;

    return clone;
  }
    /**
   * Test two objects of this type for equality.
   *
   * @param toObj to compare to
   * @return true if this equals toObj, false otherwise
   * @see java.lang.Object#equals(Object)
   */
  public boolean equals(Object toObj) {
    if (toObj == null) {
      return false;
    }
 
    // Requires the exact same class, so a subclass instance never equals a plain Role and equals
    // stays symmetric.
    if (!getClass().equals(toObj.getClass())) {
      return false;
    }

    Role other = (Role) toObj;
    
    boolean isEqual =
    super
        .equals(toObj) &&
      ObjectUtility.equals( this.roleName, other.roleName ) &&
      ListUtility.equals( this.privilegeTypes, other.privilegeTypes ) &&
      this.systemRole == other.systemRole &&
      ObjectUtility.equals( this.description, other.description ) &&
      this.id == other.id;
                
    return isEqual;
  }
  
  /**
   * Return this hash code for this class.
   * 
   * @return the hash code value.
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {

    // Recomputed on every call and stored in the field. Example: roleName null, empty list (1),
    // systemRole false (1237), description null, id 5 gives super.hashCode() + 1243. A large sum
    // wraps around as int.
    this.hash = 0;
    
    this.hash += super.hashCode();
    this.hash += this.roleName != null ? this.roleName.hashCode() : 0;
    this.hash += this.privilegeTypes != null ? this.privilegeTypes.hashCode() : 0;
    this.hash += ( new Boolean( this.systemRole ) ).hashCode();
    this.hash += this.description != null ? this.description.hashCode() : 0;
    this.hash += ( new Integer( this.id ) ).hashCode();

    return hash;
  }

  /**
   * Element order is roleName, each privilegeTypes, systemRole, description, id. handleElements
   * and endElement read these same names.
   */
  public void serialize( String elementName, Writer xmlOutput, boolean bAddNamespaces )
      throws IOException {
    xmlOutput.write( "\n<" );
    xmlOutput.write( elementName );
    // If add namespaces and we still didn't add them then add them
    if ( bAddNamespaces ) {
      String nsString = PCSFUtils.getNamespacesString();
      xmlOutput.write( " " + nsString );
      // Cleared so child elements do not declare the namespaces again.
      bAddNamespaces = false;
    }
    // Force the type correct
    xmlOutput.write( " xsi:type=\"metadata:Role\" " );
    xmlOutput.write( " objVersion=" );
    xmlOutput.write( "\"" );
    if ( this.objVersion != null ) {
      String escapedobjVersion = PCSFUtils.escapeString( this.objVersion );
      xmlOutput.write( escapedobjVersion );
    }
    xmlOutput.write( "\"" );
    xmlOutput.write( ">" );
    xmlOutput.write( "\n<roleName>" );
    if ( this.roleName != null ) {
      String escapedroleName = PCSFUtils.escapeString( this.roleName );
      xmlOutput.write( escapedroleName );
    }
    xmlOutput.write( "</roleName>" );
    if ( this.privilegeTypes != null ) {
      for ( int i = 0; i < this.privilegeTypes.size(); i++ ) {
        // Every element must be a PrivilegeType, or a ClassCastException is thrown here.
        PrivilegeType tempprivilegeTypes = (PrivilegeType) this.privilegeTypes
            .get( i );
        tempprivilegeTypes.serialize( "privilegeTypes", xmlOutput,
            bAddNamespaces );
      }
    }
    xmlOutput.write( "\n<systemRole>" );
    // Written as "true" or "false". On reading, any other text becomes false.
    xmlOutput.write( Boolean.toString( this.systemRole ) );
    xmlOutput.write( "</systemRole>" );
    xmlOutput.write( "\n<description>" );
    if ( this.description != null ) {
      String escapeddescription = PCSFUtils.escapeString( this.description );
      xmlOutput.write( escapeddescription );
    }
    xmlOutput.write( "</description>" );
    xmlOutput.write( "\n<id>" );
    // Written in decimal. Integer.parseInt reads it back and throws on empty or non-numeric text.
    xmlOutput.write( Integer.toString( this.id ) );
    xmlOutput.write( "</id>" );
    xmlOutput.write( "\n</" );
    xmlOutput.write( elementName );
    xmlOutput.write( ">" );
  }
  /**
   * Get the XML Content handler.
   *
   * @param baseHandler to pass to other handlers this class creates
   * @return the content handler for this class
   */
  public PCSFHandler getContentHandler( PCSFSaxHandler baseHandler) {
    // Created on first use and reused until releaseContentHandler.
    if ( this.handler == null )
      this.handler = new XMLContentHandler( this, baseHandler );
    return this.handler;
  }
  /**
   * Release the handler this object uses to parse into memory from an XML stream.
   */
  public void releaseContentHandler() {
    super.releaseContentHandler();
    this.handler = null; // release self
    // release the handlers of the children as well
    for ( int i = 0; this.privilegeTypes != null && i < this.privilegeTypes.size(); i++ ) {
       Object obj = this.privilegeTypes.get( i );
       if (obj != null && obj instanceof PCSFObject)
       ((PCSFObject) obj).releaseContentHandler();
     }
  }


  /**
   * XML stream to object parser.
   */
   public class XMLContentHandler implements PCSFHandler {

    /** current XML tag name */
    protected String currentElementName;

    /** this classes parent object, if any */
    protected PCSFObject parent;

    /** the main XML stream parser */
    protected PCSFSaxHandler baseHandler;

    /** a place to store characters from the XML stream */
    protected StringBuffer sb;

    // constructor

    XMLContentHandler( PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
      parent = toParent;
      baseHandler = toBaseHandler;
      sb = new StringBuffer();
    }

    /**
     * To handle attributes of an XML element. See PCSFHandler interface for more details.
     * 
     * @param namespaceURI is the URI of the current namespace
     * @param localName is the name of this element
     * @param qLocalName is the fully qualified name of this element 
     * @param attr is the list of the attributes
     * @throws SAXException if a SAX related error occurs
     */
    public void handleAttributes( String namespaceURI, String localName, String qLocalName,
        Attributes attr ) throws SAXException {
      String attrName;
      int countAttributes;
      boolean isSetobjVersion = false;
      if ( attr != null ) {
        countAttributes = attr.getLength();
        for ( int attrIndex = 0; attrIndex < countAttributes; attrIndex++ ) {
          attrName = attr.getQName( attrIndex );
          // Only the first objVersion attribute, matched by qualified name, is taken.
          if ( !isSetobjVersion && "objVersion".equals( attrName ) ) {
            isSetobjVersion = true;
            objVersion = attr.getValue( attrIndex );
          }
        }
      }
    }

    /**
     * To handle nested tags within an XML element. See PCSFHandler interface for more details.
     * 
     * @param namespaceURI is the URI of the current namespace
     * @param localName is the name of this element
     * @param qLocalName is the fully qualified name of this element
     * @return the reference to this element or child element for recursive use by the parser
     * @param attr is the list of the attributes
     * @throws SAXException if a SAX related error occurs
     */
    public Object handleElements( String namespaceURI, String localName, String qLocalName,
        Attributes attr ) throws SAXException {
      String typeName = null;
      // Set the default return value to the parent object instance
      Object retObject = parent;
      try {
        // The type comes from the attributes, with PrivilegeType as the default. The child gets
        // these attributes, is appended, and is returned so the parser routes its content to it.
        if ( "privilegeTypes".equals( localName ) ) {
          typeName = baseHandler.getObjectType( attr );
          PrivilegeType aPrivilegeTypes = null;
          if ( privilegeTypes == null )
            privilegeTypes = new ArrayList();
          if ( typeName == null ) {
            typeName = "com.valmeto.pcsf.metadata.PrivilegeType";
          }
          aPrivilegeTypes = (PrivilegeType) PCSFObject.createInstance( typeName );
          PCSFHandler handler = aPrivilegeTypes
              .getContentHandler( baseHandler );
          handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
          privilegeTypes.add( aPrivilegeTypes );
          retObject = aPrivilegeTypes;
        }
        // if not matched by above then set the new object as this instance
        return retObject;
      } catch ( Exception e ) {
        // Only the message of the cause is kept.
        throw new SAXException( e.getMessage() );
      }
    }

    /**
     * To handle character data within an XML element. See PCSFHandler interface for more details.
     * 
     * @param ch is the array of characters
     * @param offset is the offset into the array
     * @param len is the length of characters
     * @throws SAXException if a SAX related error occurs
     */
    public void characters( char[] ch, int offset, int len ) throws SAXException {
      sb.append( ch, offset, len );
    }

    /**
     * To handle the character data associated with this element. See PCSFHandler interface for more details.
     * 
     * @param namespaceURI is the URI of the current namespace
     * @param localName is the name of this element
     * @param qLocalName is the fully qualified name of this element
     * @throws SAXException if a SAX related error occurs
     */
    public void endElement( String namespaceURI, String localName, String qLocalName )
        throws SAXException {
      String dataStr = sb.toString().trim();
      // The object's own closing tag leaves the buffer as it is.
      if ( "Role".equals( localName ) ) {
        // the end element for self, so return
        return;
      }
      if ( "roleName".equals( localName ) ) {
        roleName = dataStr;
        sb.setLength( 0 );
      }
      if ( "systemRole".equals( localName ) ) {
        // Boolean.valueOf treats "true" in any letter case as true and everything else as false.
        systemRole = Boolean.valueOf( dataStr ).booleanValue();
        sb.setLength( 0 );
      }
      if ( "description".equals( localName ) ) {
        description = dataStr;
        sb.setLength( 0 );
      }
      if ( "id".equals( localName ) ) {
        // An empty or non-numeric id throws NumberFormatException, which leaves endElement
        // unwrapped.
        id = Integer.parseInt( dataStr );
        sb.setLength( 0 );
      }
    }
  }
}
