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
 * --------------------------------------------------------------------------------------------------
 *
 * Object representing the element.
 *
 * PCSF generated java class for element Node login parameter definition
 *
 * --------------------------------------------------------------------------------------------------
 */

public class NodeLoginParameter extends NodeDef implements Clones,Cloneable{

  /**
   * This is the userName String field
   */
  protected String userName;

  /**
   * This is the nameSpace String field
   */
  protected String nameSpace;

  /**
   * This is the password String field
   */
  protected String password;

  /**
   * This is the version String field
   */
  protected String version;

  /**
   * This is the portal boolean field
   */
  protected boolean portal;

  /**
   * This is the logServiceDir String field
   */
  protected String logServiceDir;

  /**
   * <p/>
   * This is the list of OptionGroup objects. This object has get and set utilities.
   * <p/>
   * <p/>
   * Node login parameter options.</p>
   */
  protected List optionGroup = new ArrayList(1);

  /**
   * <p/>
   * This is the list of NodeResource objects. This object has get and set utilities.
   * <p/>
   * <p/>
   * Node resource information.</p>
   */
  protected List predefinedResource = new ArrayList(1);

  /**
   * <p/>
   * This is the list of NodeResource objects. This object has get and set utilities.
   * <p/>
   * <p/>
   * Node resource information.</p>
   */
  protected List resource = new ArrayList(1);

  /**
   * Binder handler for objects */
  protected PCSFHandler handler;

  /**
   * Sets the userName field.
   * @param aUserName String
   */
  public void setUserName(String aUserName) {
    userName = aUserName;
  }

  /**
   * Sets the nameSpace field.
   * @param aNameSpace String
   */
  public void setNameSpace(String aNameSpace) {
    nameSpace = aNameSpace;
  }

  /**
   * Sets the password field.
   * @param aPassword String
   */
  public void setPassword(String aPassword) {
    password = aPassword;
  }

  /**
   * Sets the version field.
   * @param aVersion String
   */
  public void setVersion(String aVersion) {
    version = aVersion;
  }

  /**
   * Sets the portal field.
   * @param aPortal boolean
   */
  public void setPortal(boolean aPortal) {
    portal = aPortal;
  }

  /**
   * Sets the logServiceDir field.
   * @param aLogServiceDir String
   */
  public void setLogServiceDir(String aLogServiceDir) {
    logServiceDir = aLogServiceDir;
  }

  /**
  * Set the List of optionGroup; null is replaced by an empty list.
  * <p/>
  * @param aOptionGroup List */
  public void setOptionGroups(List aOptionGroup) {
    // The caller's list is stored as is, so later changes to it show up here. Null becomes an
    // empty list, which keeps getOptionGroups from returning null after this call. The binary
    // serializer relies on that when it calls size().
    optionGroup = aOptionGroup == null ? new ArrayList(1) : aOptionGroup;
  }

  /**
  * Set the List of predefinedResource; null is replaced by an empty list.
  * <p/>
  * @param aPredefinedResource List */
  public void setPredefinedResources(List aPredefinedResource) {
    // Same rule as setOptionGroups: the list is stored uncopied, and null becomes an empty list so
    // getPredefinedResources never returns null after this call.
    predefinedResource = aPredefinedResource == null ? new ArrayList(1) : aPredefinedResource;
  }

  /**
  * Set the List of resource; null is replaced by an empty list.
  * <p/>
  * @param aResource List */
  public void setResources(List aResource) {
    // Same rule as setOptionGroups: the list is stored uncopied, and null becomes an empty list so
    // getResources never returns null after this call.
    resource = aResource == null ? new ArrayList(1) : aResource;
  }

  /**
   * Returns the userName field.
   * @return String userName
   */
  public String getUserName() {
    return userName;
  }

  /**
   * Returns the nameSpace field.
   * @return String nameSpace
   */
  public String getNameSpace() {
    return nameSpace;
  }

  /**
   * Returns the password field.
   * @return String password
   */
  public String getPassword() {
    return password;
  }

  /**
   * Returns the version field.
   * @return String version
   */
  public String getVersion() {
    return version;
  }

  /**
   * Returns the portal field.
   * @return boolean portal
   */
  public boolean isPortal() {
    return portal;
  }

  /**
   * Returns the logServiceDir field.
   * @return String logServiceDir
   */
  public String getLogServiceDir() {
    return logServiceDir;
  }

  /**
  * Return list of optionGroup object/s.
  * 
  * @return list of OptionGroup. */
  public List getOptionGroups() {
    // Returns the live list, so adding or removing entries changes this object, its equality and
    // its hash code.
    return optionGroup;
  }

  /**
  * Return list of predefinedResource object/s.
  * 
  * @return list of NodeResource. */
  public List getPredefinedResources() {
    return predefinedResource;
  }

  /**
  * Return list of resource object/s.
  * 
  * @return list of NodeResource. */
  public List getResources() {
    return resource;
  }

  /**
   * Returns the class name of this object
   * @return the class name
   */
  public String getClassName() {
    return "NodeLoginParameter";
  }

  /**
   * Returns the name space of this class
   * @return name space
   */

  public String getClassNameSpace() {
    return "http://www.valmeto.com/pcsf/metadata";
  }

  /**
   * Returns the unique identifier for this class.
   * The unique identifier will be made up as: name space + ':' + class name + ':' + generated version # string
   * @return unique identifier
   */
  public String getClassID() {
    return "http://www.valmeto.com/pcsf/metadata:NodeLoginParameter:1.0.1";
  }


  /**
  * Method for cloning this object using itself.
  * @return copy of the object.
  */
  public Object clone() {
    return clones(this);
  }


  /**
  * Method for cloning this object using the object passed.
  * @param other Object the object to clone from
  * @return Object
  */
  public Object clones(Object other) {
    NodeLoginParameter clone = new NodeLoginParameter();
    return clones(clone, other);
  }

  /**
  * Method for cloning this object.
  * @param clone Object the object to clone to
  * @param other Object the object to clone from
  */
  public Object clones(Object clone, Object other) {
    // The inherited NodeDef state is copied first, then the fields of this class. The handler is
    // not copied, so a clone builds its own handler on first use.
    super.clones(clone, other);
    NodeLoginParameter to = (NodeLoginParameter) clone;
    NodeLoginParameter from = (NodeLoginParameter) other;
    to.userName = from.userName;
    to.nameSpace = from.nameSpace;
    to.password = from.password;
    to.version = from.version;
    to.portal = from.portal;
    to.logServiceDir = from.logServiceDir;
    if (from.optionGroup != null) {
      // A new list keeps adds and removes on the clone apart from the original. Entries that
      // implement Clones are replaced by their own copies. Any other entry is shared by both
      // objects.
      to.optionGroup = new ArrayList(from.optionGroup);
      for (int i = 0; i < to.optionGroup.size(); i++) {
        Object obj = to.optionGroup.get(i);
        if (obj instanceof Clones) {
          to.optionGroup.set(i, ((Clones) obj).clones(obj));
        }
      }
    }
    if (from.predefinedResource != null) {
      // Same copy rule as optionGroup: a new list, with Clones entries copied and other entries
      // shared.
      to.predefinedResource = new ArrayList(from.predefinedResource);
      for (int i = 0; i < to.predefinedResource.size(); i++) {
        Object obj = to.predefinedResource.get(i);
        if (obj instanceof Clones) {
          to.predefinedResource.set(i, ((Clones) obj).clones(obj));
        }
      }
    }
    if (from.resource != null) {
      // Same copy rule as optionGroup: a new list, with Clones entries copied and other entries
      // shared.
      to.resource = new ArrayList(from.resource);
      for (int i = 0; i < to.resource.size(); i++) {
        Object obj = to.resource.get(i);
        if (obj instanceof Clones) {
          to.resource.set(i, ((Clones) obj).clones(obj));
        }
      }
    }
    return clone;
  }

  public boolean equals(Object toObj) {
    if (toObj == null) {
      return false;
    }
    // The classes must match exactly, so a subclass instance with equal fields is never equal to a
    // NodeLoginParameter. This keeps equals symmetric.
    if (!getClass().equals(toObj.getClass())) {
      return false;
    }
    NodeLoginParameter other = (NodeLoginParameter) toObj;
    // String fields are compared null-safely and portal by value. The three lists are compared
    // after all scalar fields and the NodeDef part.
    boolean isEqual = super.equals(toObj) && ObjectUtility.equals(userName, other.userName) && ObjectUtility.equals(nameSpace, other.nameSpace) &&
        ObjectUtility.equals(password, other.password) && ObjectUtility.equals(version, other.version) && portal == other.portal && ObjectUtility.equals(logServiceDir, other.logServiceDir) && ListUtility.equals(optionGroup, other.optionGroup) && ListUtility.equals(predefinedResource, other.predefinedResource) && ListUtility.equals(resource, other.resource);
    return isEqual;
  }

  /**
   * This field is overwritten on every hashCode call and holds no cached value between calls.
   */
  private int hash;

  /**
   * The hash is the sum of the parent hash and every member hash, with null counting as 0. Because
   * it is a sum, the order of the terms does not matter. The int addition wraps on overflow.
   */
  public int hashCode() {
    //Initialize.
    hash = 0;
    hash += super.hashCode();
    hash += userName != null ? userName.hashCode() : 0;
    hash += nameSpace != null ? nameSpace.hashCode() : 0;
    hash += password != null ? password.hashCode() : 0;
    hash += version != null ? version.hashCode() : 0;
    // Boolean.hashCode adds 1231 for true and 1237 for false.
    hash += Boolean.valueOf(portal).hashCode();
    hash += logServiceDir != null ? logServiceDir.hashCode() : 0;
    hash += optionGroup != null ? optionGroup.hashCode() : 0;
    hash += predefinedResource != null ? predefinedResource.hashCode() : 0;
    hash += resource != null ? resource.hashCode() : 0;
    return hash;
  }
  /**
   * Serializes this object to the Writer as XML.
   * @param elementName String
   * @param xmlOutput Writer
   * @param bAddNamespaces boolean
   * @throws IOException
   */
  public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {

    xmlOutput.write("\n<");
    xmlOutput.write(elementName);
    // if root element then add appropriate name spaces:
    if (bAddNamespaces) {
      String nsString = PCSFUtils.getNamespacesString();
      xmlOutput.write(" " + nsString);
      // The flag is cleared after the root element, so the nested list elements written below do
      // not declare the namespaces again.
      bAddNamespaces = false;
    }
    xmlOutput.write(" xsi:type=\"metadata:NodeLoginParameter\" ");
    // Write attributes
    xmlOutput.write(" objVersion=");
    xmlOutput.write("\"");
    // The objVersion attribute is always written. When the value is null it is written as
    // objVersion="".
    if (objVersion != null) {
      String escapedobjVersion = PCSFUtils.escapeString(objVersion);
      xmlOutput.write(escapedobjVersion);}
    xmlOutput.write("\"");
    xmlOutput.write(">");

    // Write inherited members
    xmlOutput.write("\n<host>");
    // A null string field is written as an empty element. endElement reads it back as an empty
    // string, so null does not survive a round trip.
    if (host != null) {
      String escapedhost = PCSFUtils.escapeString(host);
      xmlOutput.write(escapedhost);}
    xmlOutput.write("</host>");
    xmlOutput.write("\n<port>");
    // port is always written as a decimal int. When read back it goes through Integer.parseInt.
    xmlOutput.write(Integer.toString(port));
    xmlOutput.write("</port>");
    xmlOutput.write("\n<name>");
    if (name != null) {
      String escapedname = PCSFUtils.escapeString(name);
      xmlOutput.write(escapedname);}
    xmlOutput.write("</name>");

    // Write members
    xmlOutput.write("\n<userName>");
    if (userName != null) {
      String escapeduserName = PCSFUtils.escapeString(userName);
      xmlOutput.write(escapeduserName);}
    xmlOutput.write("</userName>");
    xmlOutput.write("\n<nameSpace>");
    if (nameSpace != null) {
      String escapednameSpace = PCSFUtils.escapeString(nameSpace);
      xmlOutput.write(escapednameSpace);}
    xmlOutput.write("</nameSpace>");
    xmlOutput.write("\n<password>");
    if (password != null) {
      String escapedpassword = PCSFUtils.escapeString(password);
      xmlOutput.write(escapedpassword);}
    xmlOutput.write("</password>");
    xmlOutput.write("\n<version>");
    if (version != null) {
      String escapedversion = PCSFUtils.escapeString(version);
      xmlOutput.write(escapedversion);}
    xmlOutput.write("</version>");
    xmlOutput.write("\n<portal>");
    // The value is written as "true" or "false". On reading, Boolean.valueOf gives true only for
    // "true" in any letter case; any other text gives false.
    xmlOutput.write(Boolean.toString(portal));
    xmlOutput.write("</portal>");
    xmlOutput.write("\n<logServiceDir>");
    if (logServiceDir != null) {
      String escapedlogServiceDir = PCSFUtils.escapeString(logServiceDir);
      xmlOutput.write(escapedlogServiceDir);}
    xmlOutput.write("</logServiceDir>");

    // Serialize list of optionGroup:
    if (optionGroup != null) {
      for (int i = 0; i < optionGroup.size(); i++) {
        // Every entry must be an OptionGroup. Any other type throws ClassCastException after part
        // of the XML has already been written.
        OptionGroup tempoptionGroup = (OptionGroup)optionGroup.get(i);
        tempoptionGroup.serialize("optionGroup", xmlOutput, bAddNamespaces);
      }
    }
    // Serialize list of predefinedResource:
    if (predefinedResource != null) {
      for (int i = 0; i < predefinedResource.size(); i++) {
        // Every entry must be a NodeResource. Any other type throws ClassCastException after part
        // of the output has been written.
        NodeResource temppredefinedResource = (NodeResource)predefinedResource.get(i);
        temppredefinedResource.serialize("predefinedResource", xmlOutput, bAddNamespaces);
      }
    }
    // Serialize list of resource:
    if (resource != null) {
      for (int i = 0; i < resource.size(); i++) {
        NodeResource tempresource = (NodeResource)resource.get(i);
        tempresource.serialize("resource", xmlOutput, bAddNamespaces);
      }
    }
    xmlOutput.write("\n</");
    xmlOutput.write(elementName);
    xmlOutput.write(">");
  }


  /**
  * getContentHandler method for getting the handler.
  * @return the XML content handler of this object.
  */
  public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
    // The handler is built on first request and reused until releaseContentHandler clears it. The
    // baseHandler passed in later calls is then ignored.
    if (handler == null) {
      handler = new XMLContentHandler(this, baseHandler);
    }
    return handler;
  }

  /**
   * The XML parse calls the content handler to release all the resources
   * created for the XML parsing.
   */
  public void releaseContentHandler() {
    // Releasing also walks all three lists, so each child drops its handler too. Null entries and
    // entries that are not PCSFObject are skipped.
    super.releaseContentHandler();
    handler = null;
    for (int i = 0; optionGroup != null && i < optionGroup.size(); i++) {
      Object obj = optionGroup.get(i);
      if (obj != null && obj instanceof PCSFObject) {
        ((PCSFObject)obj).releaseContentHandler();
      }
    }
    for (int i = 0; predefinedResource != null && i < predefinedResource.size(); i++) {
      Object obj = predefinedResource.get(i);
      if (obj != null && obj instanceof PCSFObject) {
        ((PCSFObject)obj).releaseContentHandler();
      }
    }
    for (int i = 0; resource != null && i < resource.size(); i++) {
      Object obj = resource.get(i);
      if (obj != null && obj instanceof PCSFObject) {
        ((PCSFObject)obj).releaseContentHandler();
      }
    }
  }


  /**
   * ---------------------------------------------------------------------------------------------
   *
   *    This class implements XML parsing for this element
   *
  * PCSF generated java class for element Node login parameter definition
   *
   * ---------------------------------------------------------------------------------------------
   */

  public class XMLContentHandler implements PCSFHandler {

    /**
      * This is the variable to hold the element name.
      */
    protected String currentElementName;

    /**
      * This is the reference to the parent object.
      */
    protected PCSFObject parent;

    /**
      * This is the reference to the base handler.
      */
    protected PCSFSaxHandler baseHandler;

    /**
      * This is the string buffer for collecting the character data
      */
    protected StringBuffer sb;

    /**
      * Constructor.
     * @param toParent PCSFObject
     * @param toBaseHandler PCSFSaxHandler
     */
    XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
      parent = toParent;
      baseHandler = toBaseHandler;

      sb = new StringBuffer();
    }


    /**
     * Only the first attribute whose qualified name is objVersion is taken, and later duplicates
     * are ignored. All other attributes are ignored. The value goes into the outer object's
     * objVersion.
     */
    public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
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

    /**
      * Handle child elements.</P>
     * @param namespaceURI String
     * @param localName String
     * @param qLocalName String
     * @param attr Attributes
      */
    public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
      String typeName = null;
      // For any element that is not a list entry, the parent is returned, so this handler keeps
      // receiving the content. For a list entry, the new child is returned, so nested content goes
      // to that child.
      Object retObject = parent;
      try {

        if ("optionGroup".equals(localName)) {
          typeName = baseHandler.getObjectType(attr);
          OptionGroup aOptionGroup = null;
          if (optionGroup == null) {
            optionGroup = new ArrayList();
          }
          // When the element gives no type, the default class is used. Any other class named must
          // be castable to OptionGroup, or the cast fails and the failure is rethrown as
          // SAXException.
          if (typeName == null) {
            // use default type if no type was specified:
            typeName = "com.valmeto.pcsf.metadata.OptionGroup";
          }
          aOptionGroup = (OptionGroup)PCSFObject.createInstance(typeName);
          PCSFHandler handler = aOptionGroup.getContentHandler(baseHandler);
          // The child's own handler takes the element's attributes before the child is added to
          // the list.
          handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
          optionGroup.add(aOptionGroup);
          retObject = aOptionGroup;
        }
        if ("predefinedResource".equals(localName)) {
          typeName = baseHandler.getObjectType(attr);
          NodeResource aPredefinedResource = null;
          if (predefinedResource == null) {
            predefinedResource = new ArrayList();
          }
          if (typeName == null) {
            // use default type if no type was specified:
            typeName = "com.valmeto.pcsf.metadata.NodeResource";
          }
          aPredefinedResource = (NodeResource)PCSFObject.createInstance(typeName);
          PCSFHandler handler = aPredefinedResource.getContentHandler(baseHandler);
          handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
          predefinedResource.add(aPredefinedResource);
          retObject = aPredefinedResource;
        }
        if ("resource".equals(localName)) {
          typeName = baseHandler.getObjectType(attr);
          NodeResource aResource = null;
          if (resource == null) {
            resource = new ArrayList();
          }
          if (typeName == null) {
            // use default type if no type was specified:
            typeName = "com.valmeto.pcsf.metadata.NodeResource";
          }
          aResource = (NodeResource)PCSFObject.createInstance(typeName);
          PCSFHandler handler = aResource.getContentHandler(baseHandler);
          handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
          resource.add(aResource);
          retObject = aResource;
        }


     }catch(Exception e){
       // Every failure, including bad class names and failed casts, becomes a SAXException that
       // carries only the message text.
       throw new SAXException(e.getMessage());
     }
      return retObject;
    }    //end - handleElements method

    /**
      * Processes text.
     * @param ch char[]
     * @param offset int
     * @param len int
     * @throws SAXException
      */
    public void characters(char[] ch, int offset, int len) throws SAXException {

      // SAX may deliver the text of one element in several chunks, so they are gathered here until
      // endElement.
      sb.append(ch, offset, len);

    }


    /**
      * Used to handle the end of element
      */
    public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {

      // Leading and trailing whitespace is removed from every value read.
      String dataStr = sb.toString().trim();

          // The closing tag of the object itself leaves the buffer as it is.
          if ("NodeLoginParameter".equals(localName)) {
          // this is the end element of the object; nothing to do but return;
          return;
        }

        // inherited member host
        if ("host".equals(localName)) {
          host = dataStr;
          // The buffer is cleared after each recognized member, so the next member's text starts
          // empty.
          sb.setLength(0);
        }
        // inherited member port
        if ("port".equals(localName)) {
          // An empty or non-numeric port, such as <port></port>, throws NumberFormatException. It
          // is not caught here.
          port = Integer.parseInt(dataStr);
          sb.setLength(0);
        }
        // inherited member name
        if ("name".equals(localName)) {
          name = dataStr;
          sb.setLength(0);
        }

        // member userName
        if ("userName".equals(localName)) {
          userName = dataStr;
          sb.setLength(0);
        }
        // member nameSpace
        if ("nameSpace".equals(localName)) {
          nameSpace = dataStr;
          sb.setLength(0);
        }
        // member password
        if ("password".equals(localName)) {
          password = dataStr;
          sb.setLength(0);
        }
        // member version
        if ("version".equals(localName)) {
          version = dataStr;
          sb.setLength(0);
        }
        // member portal
        if ("portal".equals(localName)) {
          // For example, "TRUE" gives true, and "yes" or "" gives false.
          portal = Boolean.valueOf(dataStr).booleanValue();
          sb.setLength(0);
        }
        // member logServiceDir
        if ("logServiceDir".equals(localName)) {
          logServiceDir = dataStr;
          sb.setLength(0);
        }

    }

  }    //end - XMLContentHandler

}
