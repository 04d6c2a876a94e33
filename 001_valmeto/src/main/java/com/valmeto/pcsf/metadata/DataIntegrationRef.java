package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * represents the details of an DI service.
 */
public class DataIntegrationRef extends ServiceRef
    implements Clones, Cloneable {

  /**
   * These three fields add to ServiceRef; each one is copied in clones, compared in equals, hashed
   * in hashCode, written as an XML attribute and read in handleAttributes, so a new field needs
   * all five places.
   */
  protected String repUserName;
  protected String repUserPwd;
  protected String nameSpace;

  protected PCSFHandler handler;
  private int hash;

  public void setRepUserName(String aRepUserName) {
    repUserName = aRepUserName;
  }

  public void setRepUserPwd(String aRepUserPwd) {
    repUserPwd = aRepUserPwd;
  }

  public void setNameSpace(String aNameSpace) {
    nameSpace = aNameSpace;
  }

  /**
   * returns repUserName
   * 
   * @return the userid required to connect to repository service
   */
  public String getRepUserName() {
    return repUserName;
  }

  /**
   * returns repUserPwd
   * 
   * @return the pwd required to connect to repository service
   */
  public String getRepUserPwd() {
    return repUserPwd;
  }

  /**
   * @return the nameSpace
   */
  public String getNameSpace() {
    return nameSpace;
  }

  /**
   * gets the class name
   * 
   * @return the class name that corresponds to this class
   */
  public String getClassName() {

    return "DataIntegrationRef";

  }

  /**
   * gets the namespace of this class
   * 
   * @return the namespace of this class
   */
  public String getClassNameSpace() {

    return "http://www.valmeto.com/pcsf/metadata";

  }

  /**
   * gets the unique id of this class
   * 
   * @return the class unique id
   */
  public String getClassID() {

    return "http://www.valmeto.com/pcsf/metadata:DataIntegrationRef:1.0.1";

  }

  /**
   * returns a clone of this object
   * 
   * @return reference to the cloned object
   */
  public Object clone() {
    return clones(this);

  }

  /**
   * deep copies the passed in object and returns the resulting clone
   * 
   * @param other
   *          reference to the original object to be cloned
   * @return reference to the cloned object
   */

  public Object clones(Object other) {
    DataIntegrationRef clone = new DataIntegrationRef();
    return clones(clone, other);
  }

  /**
   * deep copies the other object into clone and returns it
   * 
   * @param clone
   *          target of the copy
   * @param other
   *          source object being copied from
   * @return reference to the cloned object
   */
  public Object clones(Object clone, Object other) {
    // clone the parent
    super.clones(clone, other);

    // cast down the object
    DataIntegrationRef to = (DataIntegrationRef)clone;
    DataIntegrationRef from = (DataIntegrationRef)other;

    // Strings are immutable, so sharing the references keeps the clone independent of the source.
    to.repUserName = from.repUserName;
    to.repUserPwd = from.repUserPwd;
    to.nameSpace = from.nameSpace;

    return clone;
  }

  public boolean equals(Object toObj) {
    if (toObj == null) {
      return false;
    }

    // An exact class match, so a subclass instance never equals a DataIntegrationRef and equals
    // stays symmetric.
    if (!getClass().equals(toObj.getClass())) {
      return false;
    }

    DataIntegrationRef other = (DataIntegrationRef)toObj;
    // The ServiceRef fields are compared first through super.equals, then the three fields added
    // here.
    boolean isEqual = (super.equals(toObj)) && ObjectUtility.equals(repUserName, other.repUserName) &&
        ObjectUtility.equals(repUserPwd, other.repUserPwd) &&
        ObjectUtility.equals(nameSpace, other.nameSpace);
    return isEqual;
  }

  public int hashCode() {
    // A plain sum of the parent hash and the three field hashes, with null counting 0; the sum
    // ignores which field holds a value, so repUserName "a" with a null nameSpace hashes the same
    // as nameSpace "a" with a null repUserName.
    hash = 0;
    hash += super.hashCode();
    hash += repUserName != null ? repUserName.hashCode() : 0;
    hash += repUserPwd != null ? repUserPwd.hashCode() : 0;
    hash += nameSpace != null ? nameSpace.hashCode() : 0;
    return hash;
  }

  /**
   * Serializes the object into XML
   * 
   * @param elementName
   *          the name of the element
   * @param xmlOutput
   *          target file or document at which xml records will be dumped
   */

  public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException

  {
    // All fields are written as attributes; the element has no children, only a newline between
    // its tags.
    xmlOutput.write("\n<");
    xmlOutput.write(elementName);

    // Adding namespaces at root element
    if (bAddNamespaces) {
      String nsString = PCSFUtils.getNamespacesString();
      xmlOutput.write(" " + nsString);
      bAddNamespaces = false;
    }

    xmlOutput.write(" xsi:type=\"metadata:DataIntegrationRef\" ");

    // starting element attributes

    // the version attribute
    xmlOutput.write(" objVersion=");
    xmlOutput.write("\"");

    // Each null field is written as an empty attribute and reads back as an empty string, so after
    // a round trip a null field no longer equals its copy.
    if (objVersion != null) {
      String escapedobjVersion = PCSFUtils.escapeString(objVersion);
      xmlOutput.write(escapedobjVersion);
    }

    xmlOutput.write("\"");

    // write out the domain name
    xmlOutput.write(" domainName=");
    xmlOutput.write("\"");

    if (domainName != null) {
      String escapeddomainName = PCSFUtils.escapeString(domainName);
      xmlOutput.write(escapeddomainName);
    }

    xmlOutput.write("\"");

    // write out the service name
    xmlOutput.write(" serviceName=");
    xmlOutput.write("\"");

    if (serviceName != null) {
      String escapedserviceName = PCSFUtils.escapeString(serviceName);
      xmlOutput.write(escapedserviceName);
    }

    xmlOutput.write("\"");

    xmlOutput.write(" repUserName=");
    xmlOutput.write("\"");

    if (repUserName != null) {
      String escapedrepUserName = PCSFUtils.escapeString(repUserName);
      xmlOutput.write(escapedrepUserName);
    }

    xmlOutput.write("\"");

    xmlOutput.write(" repUserPwd=");
    xmlOutput.write("\"");

    if (repUserPwd != null) {
      String escapedrepUserPwd = PCSFUtils.escapeString(repUserPwd);
      xmlOutput.write(escapedrepUserPwd);
    }

    xmlOutput.write("\"");

    xmlOutput.write(" nameSpace=");
    xmlOutput.write("\"");

    if (nameSpace != null) {
      String escapednameSpace = PCSFUtils.escapeString(nameSpace);
      xmlOutput.write(escapednameSpace);
    }

    xmlOutput.write("\"");

    xmlOutput.write(">");

    xmlOutput.write("\n</");
    xmlOutput.write(elementName);

    xmlOutput.write(">");

  }

  /**
   * Obtain the content handler for this object. One SAX Handler is created and
   * returned
   */
  public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)

  {
    // One handler per object; later calls return the same instance and ignore the baseHandler they
    // pass.
    if (handler == null) {
      handler = new XMLContentHandler(this, baseHandler);
    }

    return handler;
  }

  /**
   * frees any allocated parser for this content handler
   */
  public void releaseContentHandler() {
    super.releaseContentHandler();

    handler = null;
  }

  /**
   * This class is a SAX handler that accepts events as input to form a
   * DataIntegrationRef object.
   */
  public class XMLContentHandler implements PCSFHandler

  {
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
        String qLocalName, Attributes attr)
        throws SAXException

    {
      int countAttributes;
      int attrIndex;
      boolean isSetobjVersion;
      boolean isSetdomainName;
      boolean isSetserviceName;
      boolean isSetrepUserName;
      boolean isSetrepUserPwd;
      boolean isSetnameSpace;

      String attrName;

      isSetobjVersion = false;
      isSetdomainName = false;
      isSetserviceName = false;
      isSetrepUserName = false;
      isSetrepUserPwd = false;
      isSetnameSpace = false;

      // With no attributes every field keeps its current value.
      if (attr != null) {
        // need to loop thru all the attributes
        countAttributes = attr.getLength();
        for (attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
          // Attributes are matched by qualified name; each field takes only its first occurrence,
          // and unknown names are ignored.
          attrName = attr.getQName(attrIndex);
          // version attribute
          if ((!isSetobjVersion) && "objVersion".equals(attrName)) {
            isSetobjVersion = true;
            objVersion = attr.getValue(attrIndex);

          }
          // domain name attribute
          else if ((!isSetdomainName) && "domainName".equals(attrName)) {
            isSetdomainName = true;
            domainName = attr.getValue(attrIndex);

          }
          // service name attribute
          else if ((!isSetserviceName) && "serviceName".equals(attrName)) {
            isSetserviceName = true;
            serviceName = attr.getValue(attrIndex);

          }

          else if ((!isSetrepUserName) && "repUserName".equals(attrName)) {
            isSetrepUserName = true;
            repUserName = attr.getValue(attrIndex);
          }

          else if ((!isSetrepUserPwd) && "repUserPwd".equals(attrName)) {
            isSetrepUserPwd = true;
            repUserPwd = attr.getValue(attrIndex);
          }

          else if ((!isSetnameSpace) && "nameSpace".equals(attrName)) {
            isSetnameSpace = true;
            nameSpace = attr.getValue(attrIndex);
          }

        }
      }

    }

    public Object handleElements(String namespaceURI, String localName,
        String qLocalName, Attributes attr)
        throws SAXException

    {
      String typeName;
      Object retObject;

      typeName = null;

      // There are no child elements, so every nested event stays with this handler.
      retObject = parent;

      return retObject;
    }

    public void characters(char[] ch, int offset, int len)
        throws SAXException
    {
      sb.append(ch, offset, len);
    }

    public void endElement(String namespaceURI, String localName,
        String qLocalName)
        throws SAXException

    {
      String dataStr;

      dataStr = sb.toString().trim();

      // Only the object's own closing tag is recognised; no field is taken from element text.
      if ("DataIntegrationRef".equals(localName)) {
        return;
      } 
    }
  }
}
