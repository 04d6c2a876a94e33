/*
 * Models a per-instance privilege record that adds an admin flag to the inherited instance name,
 * privilege lists, role names and provider id, and converts it to and from XML and copies.
 * serialize writes the whole element tree directly to a Writer, and the inner XMLContentHandler
 * rebuilds it from SAX events. In that handler, handleElements creates nested privilege and
 * provider objects, characters buffers text, and endElement assigns the plain-text fields.
 * getContentHandler hands out one cached handler per object until releaseContentHandler clears it.
 * clone, equals and hashCode each combine the superclass result with admin.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;

public class UnionedPrivilegeOnInstance
    extends com.valmeto.pcsf.usermanagement.UMInstancePrivilege
    implements Clones, Cloneable
{
   protected boolean admin;
  protected com.valmeto.pcsf.common.parser.PCSFHandler handler;
  /**
   * Scratch value overwritten by every hashCode call; nothing reads it between calls.
   */
  private int hash;

    public void setAdmin(boolean aAdmin)
    {
        admin = aAdmin;
    }

    public boolean isAdmin()
    {
        return (this.admin);
    }

    public java.lang.String getClassName()
    {
        return ("UnionedPrivilegeOnInstance");
    }

    public java.lang.String getClassNameSpace()
    {
        return ("http://www.valmeto.com/pcsf/usermanagement");
    }

    public java.lang.String getClassID() {
            return  "http://www.valmeto.com/pcsf/usermanagement:UnionedPrivilegeOnInstance:1.0.1";
    }

  /**
   * Copies this object into a fresh instance through clones(Object).
   */
  public Object clone(){
      return clones(this);
  }

    /**
     * The receiver's own state is not used: the copy is built from other, so x.clones(y) yields a
     * copy of y.
     */
    public Object clones(Object other)
    {
        UnionedPrivilegeOnInstance clone = new UnionedPrivilegeOnInstance();
        return clones(clone, other);
    }

    /**
     * Runs the superclass copy first, then copies admin. Both arguments must be
     * UnionedPrivilegeOnInstance, or the casts throw ClassCastException.
     */
    public Object clones(Object clone, Object other)
    {
        super.clones(clone, other);
        UnionedPrivilegeOnInstance to = (UnionedPrivilegeOnInstance)clone;
        UnionedPrivilegeOnInstance from = (UnionedPrivilegeOnInstance)other;
        to.admin = from.admin;
        return (clone);
    }

    public boolean equals(Object toObj) {
        if (toObj == null)  {
            return false;
        }
        // Requires the exact same runtime class, so an instance of a subclass never equals an
        // instance of this class. After that check, equality needs superclass equality and the
        // same admin flag.
        if (getClass().equals(toObj.getClass()) == false)
        {
            return false;
        }
        UnionedPrivilegeOnInstance other = (UnionedPrivilegeOnInstance) toObj;
        boolean isEqual = true;
        {
            isEqual = (super.equals(toObj) && (admin == other.admin));
        }

        return isEqual;
    }

    /**
     * Sums the superclass hash with the hash of admin. A Boolean hashes to 1231 for true and 1237
     * for false, so a superclass hash of 10 gives 1241 when admin is true.
     */
    public int hashCode() {
        hash = 0;
        hash += super.hashCode();
   hash += Boolean.valueOf(admin).hashCode();
        return hash;
    }

    /**
     * Writes the object as one XML element named elementName, with an xsi:type attribute and an
     * objVersion attribute that is left empty when objVersion is null. Child elements for the
     * inherited fields follow, then admin last.
     */
    public void serialize( java.lang.String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces )
        throws java.io.IOException
    {
        xmlOutput.write( "\n<" );
        xmlOutput.write( elementName );
        if( bAddNamespaces )
        {
            java.lang.String nsString = com.valmeto.pcsf.common.PCSFUtils.getNamespacesString();
            xmlOutput.write( " " + nsString );
            // Cleared after first use so that nested privilege and provider elements do not repeat
            // the namespace declarations.
            bAddNamespaces = false;
        }
        xmlOutput.write( " xsi:type=\"usermanagement:UnionedPrivilegeOnInstance\" " );
        xmlOutput.write( " " + "objVersion" + "=" );
        xmlOutput.write( "\"" );
        if (objVersion != null)
        {
            java.lang.String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write( "\"" );
        xmlOutput.write( ">" );
        xmlOutput.write( "\n<" );
        xmlOutput.write("instanceName");
        xmlOutput.write( ">" );
        // A null instanceName still produces an empty instanceName element.
        if( instanceName != null ) {
            java.lang.String escapedinstanceName = com.valmeto.pcsf.common.PCSFUtils.escapeString(instanceName);
        xmlOutput.write( escapedinstanceName );
    }
        xmlOutput.write( "<" );
        xmlOutput.write("/instanceName");
        xmlOutput.write( ">" );
        // A null list writes nothing; each entry becomes its own privilege element, serialized by
        // the entry itself.
        if (privilege != null)
        {
        for (int i = 0; i < privilege.size(); i++) {
            com.valmeto.pcsf.metadata.Privilege tempprivilege = (com.valmeto.pcsf.metadata.Privilege)privilege.get(i);
            tempprivilege.serialize("privilege", xmlOutput, bAddNamespaces);
        }
        }
        if (role != null)
        {
        for (int i = 0; i < role.size(); i++) {
            java.lang.String temprole = (java.lang.String)role.get(i);
            xmlOutput.write( "\n<" );
            xmlOutput.write("role");
            xmlOutput.write( ">" );
            // A null role name yields an empty role element rather than being skipped.
            if (temprole != null) {
               xmlOutput.write(com.valmeto.pcsf.common.PCSFUtils.escapeString(temprole));
            }
            xmlOutput.write( "<" );
            xmlOutput.write("/role");
            xmlOutput.write( ">" );
        }
        }
        if (privilegeFromParentGroup != null)
        {
        for (int i = 0; i < privilegeFromParentGroup.size(); i++) {
            com.valmeto.pcsf.metadata.Privilege tempprivilegeFromParentGroup = (com.valmeto.pcsf.metadata.Privilege)privilegeFromParentGroup.get(i);
            tempprivilegeFromParentGroup.serialize("privilegeFromParentGroup", xmlOutput, bAddNamespaces);
        }
        }
        if (privilegeFromRole != null)
        {
        for (int i = 0; i < privilegeFromRole.size(); i++) {
            com.valmeto.pcsf.metadata.Privilege tempprivilegeFromRole = (com.valmeto.pcsf.metadata.Privilege)privilegeFromRole.get(i);
            tempprivilegeFromRole.serialize("privilegeFromRole", xmlOutput, bAddNamespaces);
        }
        }
        // providerId is omitted entirely when null.
        if (providerId != null)
            providerId.serialize("providerId", xmlOutput, bAddNamespaces);

        xmlOutput.write( "\n<" );
        xmlOutput.write("admin");
        xmlOutput.write( ">" );
        // Boolean.toString gives true or false, which endElement reads back with Boolean.valueOf.
        xmlOutput.write(Boolean.toString(admin));
        xmlOutput.write( "<" );
        xmlOutput.write("/admin");
        xmlOutput.write( ">" );
        xmlOutput.write( "\n</" );
        xmlOutput.write( elementName );
        xmlOutput.write( ">" );
    }

    /**
     * Creates the handler on the first call and returns the same one afterwards. A later call with
     * a different baseHandler still gets the handler bound to the first one, until
     * releaseContentHandler runs.
     */
    public com.valmeto.pcsf.common.parser.PCSFHandler getContentHandler(com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler)
    {
        if (handler == null)
         {
          handler = this.new XMLContentHandler(this, baseHandler);
         }
        return handler;
    }

    public void releaseContentHandler()
    {
        super.releaseContentHandler();
        // Dropping the cached handler makes the next getContentHandler call build a fresh handler
        // with an empty text buffer.
        handler = null;
    }

  /**
   * Inner handler that writes parsed values straight into the enclosing object's fields. parent is
   * that same object, and sb collects element text between endElement calls.
   */
  public class XMLContentHandler
    implements com.valmeto.pcsf.common.parser.PCSFHandler
    {
      protected java.lang.String currentElementName;
      protected com.valmeto.pcsf.common.PCSFObject parent;
      protected com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler;
      protected StringBuffer sb;

      XMLContentHandler(com.valmeto.pcsf.common.PCSFObject toParent, com.valmeto.pcsf.common.parser.PCSFSaxHandler toBaseHandler)
      {
        parent = toParent;
        baseHandler = toBaseHandler;
        sb = new StringBuffer();
      }

        /**
         * Takes only the first attribute whose qualified name is objVersion; later duplicates and
         * all other attributes are ignored. A null attribute set changes nothing.
         */
        public void handleAttributes(java.lang.String namespaceURI, java.lang.String localName, java.lang.String qLocalName, org.xml.sax.Attributes attr)
          throws  org.xml.sax.SAXException
        {
            String attrName;
            boolean isSetobjVersion = false;
            if ( attr != null )
            {
                int countAttributes = attr.getLength();
                for(int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                attrName = attr.getQName(attrIndex);
                if( false == isSetobjVersion && "objVersion".equals(attrName) ) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue( attrIndex );
                }
            }
            }
        }

        /**
         * Handles start tags of children that map to objects. Each such child is created from the
         * type named in the attributes, or from a default type when none is given, receives the
         * attributes through its own handler, and is returned. Any other element name returns
         * parent.
         */
        public java.lang.Object handleElements(java.lang.String namespaceURI, java.lang.String localName, java.lang.String qLocalName, org.xml.sax.Attributes attr)
          throws  org.xml.sax.SAXException
        {
          java.lang.String typeName = null;
                 java.lang.Object retObject = parent;
                 try {
        if ("providerId".equals(localName))
        {
            typeName = baseHandler.getObjectType(attr);
            if (typeName == null) {
                typeName = "com.valmeto.pcsf.usermanagement.ProviderIdObject";
            }
            // A second providerId element replaces the first rather than adding to it.
            providerId = (com.valmeto.pcsf.usermanagement.ProviderIdObject) com.valmeto.pcsf.common.PCSFObject.createInstance(typeName);
            com.valmeto.pcsf.common.parser.PCSFHandler handler = providerId.getContentHandler(baseHandler);
            handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
            retObject = providerId;
        }
        if ("privilege".equals(localName))
        {
            typeName = baseHandler.getObjectType(attr);
            com.valmeto.pcsf.metadata.Privilege aPrivilege = null;
            // The list is created on the first privilege element, and each element appends one
            // entry, so list order follows document order.
            if (privilege == null) {
                privilege = new java.util.ArrayList();
            }
            if (typeName == null) {
                typeName = "com.valmeto.pcsf.metadata.Privilege";
            }
            aPrivilege =  (com.valmeto.pcsf.metadata.Privilege) com.valmeto.pcsf.common.PCSFObject.createInstance(typeName);
            com.valmeto.pcsf.common.parser.PCSFHandler handler = aPrivilege.getContentHandler(baseHandler);
            handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
            privilege.add(aPrivilege);
            retObject = aPrivilege;
        }
        if ("privilegeFromParentGroup".equals(localName))
        {
            typeName = baseHandler.getObjectType(attr);
            com.valmeto.pcsf.metadata.Privilege aPrivilegeFromParentGroup = null;
            if (privilegeFromParentGroup == null) {
                privilegeFromParentGroup = new java.util.ArrayList();
            }
            if (typeName == null) {
                typeName = "com.valmeto.pcsf.metadata.Privilege";
            }
            aPrivilegeFromParentGroup =  (com.valmeto.pcsf.metadata.Privilege) com.valmeto.pcsf.common.PCSFObject.createInstance(typeName);
            com.valmeto.pcsf.common.parser.PCSFHandler handler = aPrivilegeFromParentGroup.getContentHandler(baseHandler);
            handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
            privilegeFromParentGroup.add(aPrivilegeFromParentGroup);
            retObject = aPrivilegeFromParentGroup;
        }
        if ("privilegeFromRole".equals(localName))
        {
            typeName = baseHandler.getObjectType(attr);
            com.valmeto.pcsf.metadata.Privilege aPrivilegeFromRole = null;
            if (privilegeFromRole == null) {
                privilegeFromRole = new java.util.ArrayList();
            }
            if (typeName == null) {
                typeName = "com.valmeto.pcsf.metadata.Privilege";
            }
            aPrivilegeFromRole =  (com.valmeto.pcsf.metadata.Privilege) com.valmeto.pcsf.common.PCSFObject.createInstance(typeName);
            com.valmeto.pcsf.common.parser.PCSFHandler handler = aPrivilegeFromRole.getContentHandler(baseHandler);
            handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
            privilegeFromRole.add(aPrivilegeFromRole);
            retObject = aPrivilegeFromRole;
        }
                } catch (Exception e) {
                    // Any failure, such as an unknown type name or a created object that fails the
                    // cast, surfaces as a SAXException built from the original message.
                    throw new org.xml.sax.SAXException(e.getMessage());
                }
                return retObject;
        }

      public void characters(char ch[], int offset, int len)
        throws org.xml.sax.SAXException
        {
            // Text can arrive in several chunks, so it is appended here and only read at
            // endElement.
            sb.append(ch, offset, len);
      }

      public void endElement(String namespaceURI, String localName, String qLocalName)
        throws org.xml.sax.SAXException
      {
            // trim removes whitespace that builds up between elements, because the buffer is
            // cleared only after instanceName, role or admin. For example, after the line break
            // before a role element holding viewer, the buffer holds a newline and viewer, and
            // trim yields viewer.
            String dataStr = sb.toString().trim();
		// The closing tag of the class-named element returns without touching any field or the
		// buffer.
		if ("UnionedPrivilegeOnInstance".equals(localName))
		{
		    return;
		}
        if ("instanceName".equals(localName))
        {
                instanceName = dataStr;
                sb.setLength(0);
        }
        if ("role".equals(localName))
        {
                // The role list is created on first use; each role element adds one entry, and an
                // empty element adds an empty string.
                if (role == null) {
                    role = new java.util.ArrayList();
                }
                role.add(dataStr);
                sb.setLength(0);
        }
        if ("admin".equals(localName))
        {
                // Boolean.valueOf yields true only for the word true in any letter case, so TRUE
                // gives true, while yes or an empty element gives false.
                admin = Boolean.valueOf(dataStr).booleanValue();
                sb.setLength(0);
        }
        }

    }
}
