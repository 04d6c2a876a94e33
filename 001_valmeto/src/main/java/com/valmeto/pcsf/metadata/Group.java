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

public class Group extends PCSFObject implements Clones, Cloneable {

   protected int id;
   protected String groupName;
   protected String nameSpace;
   protected String description;
   protected List userRef = new ArrayList(1);
   protected List childGroupRef = new ArrayList(1);
   protected PCSFHandler handler;
   private int hash;

/**
 * Sets the Group object id
 *
 * <BR> Set id to aId
 * 
 * @param aId int
 */
public void setId(int aId) {
   this.id = aId;
}

/**
 * Sets the Group object groupName
 *
 * <BR> Set groupName to aGroupName
 * 
 * @param aGroupName String
 */
public void setGroupName(String aGroupName) {
   this.groupName = aGroupName;
}

/**
 * Sets the Group object nameSpace
 *
 * <BR> Set nameSpace to aNameSpace
 * 
 * @param aNameSpace String
 */
public void setNameSpace(String aNameSpace) {
   this.nameSpace = aNameSpace;
}

/**
 * Sets the Group object description
 *
 * <BR> Set description to aDescription
 * 
 * @param aDescription String
 */
public void setDescription(String aDescription) {
   this.description = aDescription;
}

/**
 * Sets the Group object userRef
 *
 * <BR> userRef is a java.util.List of java.lang.Object
 * 
 * @param aUserRef java.util.List
 */
public void setUserRefs(List aUserRef) {
   // A null argument becomes an empty list so callers can iterate without a null check. A non-null
   // list is stored as given, so later changes by the caller show through.
   this.userRef = (aUserRef == null ? new ArrayList(1) : aUserRef);
}

/**
 * Sets the Group object childGroupRef
 *
 * <BR> childGroupRef is a java.util.List of java.lang.Object
 * 
 * @param aChildGroupRef java.util.List
 */
public void setChildGroupRefs(List aChildGroupRef) {
   this.childGroupRef = (aChildGroupRef == null ? new ArrayList(1) : aChildGroupRef);
}

/**
 * Returns the Group id.
 * 
 * @return id.
 */
public int getId() {
   return this.id;
}

/**
 * Returns the Group groupName.
 * 
 * @return groupName.
 */
public String getGroupName() {
   return this.groupName;
}

/**
 * Returns the Group nameSpace.
 * 
 * @return nameSpace.
 */
public String getNameSpace() {
   return this.nameSpace;
}

/**
 * Returns the Group description.
 * 
 * @return description.
 */
public String getDescription() {
   return this.description;
}

/**
 * Returns the Group userRef.
 * 
 * @return userRef.
 */
public List getUserRefs() {
   return this.userRef;
}

/**
 * Returns the Group childGroupRef.
 * 
 * @return childGroupRef.
 */
public List getChildGroupRefs() {
   return this.childGroupRef;
}

/**
 * Gets the simple name of Group
 * <BR>
 * 
 * @return String
 */
public String getClassName() {
 return("Group");
}

/**
 * Gets the namespace URI of Group
 * <BR>
 * 
 * @return String
 */
public String getClassNameSpace() {
 return("http://www.valmeto.com/pcsf/metadata");
}

/**
 * Gets the classID of Group
 * <BR>
 * 
 * @return String
 */
public String getClassID() {
 return("http://www.valmeto.com/pcsf/metadata:Group:1.0.1");
}

/**
 * Used for cloning a Group
 * <BR>
 * 
 * @return a copy of this Group
 */
public Object clone() {
  return (clones(this));
}

/**
 * Used for cloning a Group
 * <BR>
 * 
 * @param Object
 * @return Object
 */
public Object clones(Object other) {
   Group clone = new Group();
   return clones(clone, other);
}

/**
 * Used for cloning a Group
 * <BR>
 * 
 * @param Object
 * @param Object
 * @return Object
 */
public Object clones(Object clone, Object other) {
   // Inherited state is copied before this class's fields.
   super.clones(clone, other);
 Group to = (Group) clone;
 Group from = (Group) other;
 to.id = from.id;
 to.groupName = from.groupName;
 to.nameSpace = from.nameSpace;
 to.description = from.description;
 // The clone gets its own list, so adding or removing entries does not affect the source. Entries
 // that implement Clones are replaced by their own copies; other entries stay shared.
 if ( from.userRef != null ) {
   to.userRef = new ArrayList(from.userRef);
   for(int i=0; i < to.userRef.size(); i++) {
    Object obj = to.userRef.get(i);
    if(obj instanceof Clones)
      to.userRef.set(i,((Clones)obj).clones(obj));
   }
 }
 if ( from.childGroupRef != null ) {
   to.childGroupRef = new ArrayList(from.childGroupRef);
   for(int i=0; i < to.childGroupRef.size(); i++) {
    Object obj = to.childGroupRef.get(i);
    if(obj instanceof Clones)
      to.childGroupRef.set(i,((Clones)obj).clones(obj));
   }
 }
 return clone;
}

/**
 * Compares 2 Group objects to see if they are equal
 * <BR>
 * 
 * @param Object
 * @return boolean
 */
public boolean equals(Object toObj) {
   // quick null and type checks
   if (toObj == null) {
      return false;
   }
   // Comparing exact classes means a subclass instance never equals a Group, which keeps equals
   // symmetric.
   if (!this.getClass().equals(toObj.getClass())) {
      return false;
   }

   boolean isEqual = true;
   Group other = (Group) toObj;

   isEqual = super.equals(toObj)
       && this.id == other.id
       && ObjectUtility.equals(this.groupName, other.groupName)
       && ObjectUtility.equals(this.nameSpace, other.nameSpace)
       && ObjectUtility.equals(this.description, other.description)
       && ListUtility.equals(this.userRef, other.userRef)
       && ListUtility.equals(this.childGroupRef, other.childGroupRef)
   ;
   return(isEqual);
}

/**
 * Returns the hashCode for the object.
 * <BR>
 * 
 * @return int
 */
public int hashCode() {
   // The hash is recomputed from current field and list contents on every call. Mutating a Group
   // held in a hash-based collection therefore loses it. Example: id 5, null strings and two empty
   // lists give super.hashCode() + 5 + 1 + 1.
   hash = 0; 
   hash += super.hashCode();

   hash += new Integer(this.id).hashCode();

   hash += (this.groupName != null ? this.groupName.hashCode() : 0);

   hash += (this.nameSpace != null ? this.nameSpace.hashCode() : 0);

   hash += (this.description != null ? this.description.hashCode() : 0);

   hash += (this.userRef != null ? this.userRef.hashCode() : 0);

   hash += (this.childGroupRef != null ? this.childGroupRef.hashCode() : 0);

   return hash;
}

/**
 * Marshalls the Group object to a xml string beginning with the given element tag
 * <BR>
 * 
 * @param String
 * @param Writer
 * @param boolean
 */
public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
  // Element order is id, groupName, nameSpace, description, then each userRef and each
  // childGroupRef. A null string is written as an empty element, and endElement reads that back as
  // "", not null.
  xmlOutput.write("\n<" + elementName );

   if (bAddNamespaces) {
     String nsString = PCSFUtils.getNamespacesString();
     xmlOutput.write(" " + nsString);
     // Only the outermost element carries the namespace declarations, so children receive false.
     bAddNamespaces = false;
   }
   xmlOutput.write( " xsi:type=\"metadata:Group\" ");
  xmlOutput.write(" objVersion=");
  xmlOutput.write("\"");
   // The objVersion attribute is always written; null gives an empty value.
   if (this.objVersion != null) {
   	String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
    xmlOutput.write(escapedobjVersion); 
   }
   xmlOutput.write("\"");
   
   xmlOutput.write( ">" );
   xmlOutput.write( "\n<id>");
  xmlOutput.write(Integer.toString(id) );
  xmlOutput.write("</id>");
   xmlOutput.write( "\n<groupName>");
   if (this.groupName != null) {
   	String escapedgroupName = PCSFUtils.escapeString(this.groupName);
    xmlOutput.write(escapedgroupName); 
   }
  xmlOutput.write("</groupName>");
   xmlOutput.write( "\n<nameSpace>");
   if (this.nameSpace != null) {
   	String escapednameSpace = PCSFUtils.escapeString(this.nameSpace);
    xmlOutput.write(escapednameSpace); 
   }
  xmlOutput.write("</nameSpace>");
   xmlOutput.write( "\n<description>");
   if (this.description != null) {
   	String escapeddescription = PCSFUtils.escapeString(this.description);
    xmlOutput.write(escapeddescription); 
   }
  xmlOutput.write("</description>");
  if (this.userRef != null) {
    for (int i = 0; i < this.userRef.size(); i++) {
      // Every userRef entry must be a UserRef and every childGroupRef entry a GroupRef. Any other
      // type throws ClassCastException, and a null entry throws NullPointerException.
      UserRef tempuserRef = (UserRef)this.userRef.get(i);
      tempuserRef.serialize("userRef", xmlOutput, bAddNamespaces);
    }
  }
  if (this.childGroupRef != null) {
    for (int i = 0; i < this.childGroupRef.size(); i++) {
      GroupRef tempchildGroupRef = (GroupRef)this.childGroupRef.get(i);
      tempchildGroupRef.serialize("childGroupRef", xmlOutput, bAddNamespaces);
    }
  }
  xmlOutput.write("\n</" + elementName + ">");
}

/**
 * Get ContentHandler for this object.
 * <BR>
 */
public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
   // Created once and reused; the baseHandler from the first call stays in effect until
   // releaseContentHandler.
   if (handler == null) {
      handler = new XMLContentHandler(this, baseHandler);
   }
   return handler;
}

/**
 * Release ContentHandler for this object and all the child dependencies.
 * <BR>
 */
public void releaseContentHandler() {
   // Also releases the handlers held by list entries that are PCSFObjects.
   super.releaseContentHandler();
   handler = null;
   for (int i=0; this.userRef!=null && i<this.userRef.size(); i++) {
      Object obj = this.userRef.get(i);
      if ((obj != null) && (obj instanceof PCSFObject)) {
         ((PCSFObject)obj).releaseContentHandler();
      }
   }
   for (int i=0; this.childGroupRef!=null && i<this.childGroupRef.size(); i++) {
      Object obj = this.childGroupRef.get(i);
      if ((obj != null) && (obj instanceof PCSFObject)) {
         ((PCSFObject)obj).releaseContentHandler();
      }
   }
}

/**
 * Inner class that writes parsed values straight into the enclosing Group.
 */
public class XMLContentHandler implements PCSFHandler {

   protected String currentElementName;
   protected PCSFObject parent;
   protected PCSFSaxHandler baseHandler;
   protected StringBuffer sb;

   XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
      this.parent = toParent;
      this.baseHandler = toBaseHandler;
      this.sb = new StringBuffer();
   }

   /**
   * Implements the callback method from the SaxHandler class to parse the xml
   * attributes associated with the element beginning tag
   * <BR>
   *
   * @param String
   * @param String
   * @param String
   * @param Attributes
   * @throws SAXException
   */
    public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
      // Only the first attribute whose qualified name is exactly objVersion is taken; all other
      // attributes are ignored.
      boolean isSetobjVersion = false;
      
      if (attr != null) {
         int countAttributes = attr.getLength();
         for (int attrIndex = 0; attrIndex < countAttributes; ++attrIndex) {
            String attrName = attr.getQName(attrIndex);
            if (!isSetobjVersion && "objVersion".equals(attrName)) {
               isSetobjVersion=true;
               Group.this.objVersion = attr.getValue(attrIndex);
            } 
         }
      }
    }

   /**
   * Implements the callback method from the SaxHandler class to parse the xml
   * handle the subelements associated with the element
   * <BR>
   *
   * @param String
   * @param String
   * @param String
   * @throws SAXException
   */
    public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
      // Returns the new UserRef or GroupRef so the base handler sends that element's content to
      // it. For any other element name it returns this Group. A list is recreated if the field is
      // null. Without a type from the attributes, the default class is used. Any failure is
      // rethrown as a SAXException carrying only the message.
      String typeName = null;
      Object retObject = parent;
      try {
          if ("userRef".equals(localName)) {
            typeName = baseHandler.getObjectType(attr);
            UserRef aUserRef = null;
            if (Group.this.userRef == null) {
              Group.this.userRef = new ArrayList();
            }
            if (typeName == null) {
               typeName = "com.valmeto.pcsf.metadata.UserRef";
            }
            aUserRef = (UserRef) PCSFObject.createInstance(typeName);
          
            PCSFHandler handler = aUserRef.getContentHandler(this.baseHandler);
            handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
          
            Group.this.userRef.add(aUserRef);
            retObject = aUserRef;
          }
          if ("childGroupRef".equals(localName)) {
            typeName = baseHandler.getObjectType(attr);
            GroupRef aChildGroupRef = null;
            if (Group.this.childGroupRef == null) {
              Group.this.childGroupRef = new ArrayList();
            }
            if (typeName == null) {
               typeName = "com.valmeto.pcsf.metadata.GroupRef";
            }
            aChildGroupRef = (GroupRef) PCSFObject.createInstance(typeName);
          
            PCSFHandler handler = aChildGroupRef.getContentHandler(this.baseHandler);
            handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
          
            Group.this.childGroupRef.add(aChildGroupRef);
            retObject = aChildGroupRef;
          }

        }
      catch (Exception e) {
        throw new SAXException(e.getMessage());
      }

      return (retObject);
    }

   /**
   * Implements the callback method from the SaxHandler class to parse the xml
   * character data in the element
   * <BR>
   *
   * @param char[]
   * @param int
   * @param int
   * @throws SAXException
   */
   public void characters(char[] ch, int offset, int len) throws SAXException  {
      // Handle collected characters here
      this.sb.append(ch, offset, len);
   }

   /**
   * Implements the callback method from the SaxHandler class to parse the xml
   * element ending tag
   * <BR>
   *
   * @param String
   * @param String
   * @param String
   * @throws SAXException
   */
   public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
      // Text from every element collects in one buffer and is trimmed, so " 42 " parses as 42.
      // Only the four field elements clear the buffer, and whitespace between elements joins the
      // next value before trimming. Empty or non-numeric id text makes Integer.parseInt throw
      // NumberFormatException, which this method does not catch.
      String dataStr = sb.toString().trim();
      
      // Closing the Group element changes no field.
      if ("Group".equals(localName)) {
        return;
      }
        
      if ("id".equals(localName)) {
        Group.this.id = Integer.parseInt(dataStr);
        this.sb.setLength(0);
      }
        
      if ("groupName".equals(localName)) {
        Group.this.groupName = dataStr;
        this.sb.setLength(0);
      }
        
      if ("nameSpace".equals(localName)) {
        Group.this.nameSpace = dataStr;
        this.sb.setLength(0);
      }
        
      if ("description".equals(localName)) {
        Group.this.description = dataStr;
        this.sb.setLength(0);
      }
        
   }
}
}
