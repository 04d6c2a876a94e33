/*
 * Holds a key string and a description string and converts them to and from XML. serialize writes
 * both as child elements, and the nested XMLContentHandler rebuilds them from SAX callbacks:
 * characters buffers text and endElement assigns it. getContentHandler creates that handler on
 * first use and keeps it until releaseContentHandler clears it. clones, equals and hashCode each
 * cover the same two fields on top of the superclass state, so a new field has to be added to all
 * of them, to serialize, to endElement and to the binary serializer.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.utilities.ObjectUtility;

public class PrivilegeToolTip extends com.valmeto.pcsf.common.PCSFObject implements java.lang.Cloneable, com.valmeto.pcsf.common.Clones
{
  // fields :
  protected String idKey;
  protected String description;

  protected com.valmeto.pcsf.common.parser.PCSFHandler handler;

  public void setIdKey(
    String aIdKey)
  {
    this.idKey = aIdKey;
  }

  public void setDescription(
    String aDescription)
  {
    this.description = aDescription;
  }

  public String getIdKey()
  {
    return idKey;
  }

  public String getDescription()
  {
    return description;
  }

  public String getClassName()
  {
    return "PrivilegeToolTip";
  }

  public String getClassNameSpace()
  {
    return "http://www.valmeto.com/pcsf/usermanagement";
  }

  public String getClassID()
  {
    return "http://www.valmeto.com/pcsf/usermanagement:PrivilegeToolTip:1.0.1";
  }

  /**
   * @see java.lang.Object#clone
   */
  public Object clone()
  {
    // Passes this object as the source, so the result is a new instance whose fields are copied
    // from this one.
    return this.clones(this);
  }

  /**
   * @see com.valmeto.pcsf.common.Clones#clones
   */
  public Object clones(Object other)
  {
    PrivilegeToolTip clone = new PrivilegeToolTip();
    return clones(clone, other);
  }

  /**
   * @see com.valmeto.pcsf.common.Clones#clones
   */
  public Object clones(Object clone, Object other)
  {
    // The superclass part runs first on the same pair. The two strings are then copied by
    // reference, which is enough because Java strings are immutable.
    super.clones(clone, other);
    ((PrivilegeToolTip)clone).idKey = (((PrivilegeToolTip)other).idKey);
    ((PrivilegeToolTip)clone).description = (((PrivilegeToolTip)other).description);
    return clone;
  }

  /**
   * Compares the specified object with this object for equality.
   * Returns true if and only if both objects are non-null,
   * are the same class, are of exactly same type and all primitive fields
   * are "equals" to each other.
   *
   * Returns false if any of the encapsulated complex fields are not equal.
   *
   * @return true if all the fields are "equals" to each other false otherwise
   *
   * @param toObj the other object to which this object is compared.
   */
  public boolean equals(Object toObj)
  {
    if(toObj == null)
    {
      return false;
    }

    // Requiring the exact same runtime class means this method returns false for a subclass
    // instance, even when its fields are equal.
    if(!this.getClass().equals(toObj.getClass()))
    {
      return false;
    }

    PrivilegeToolTip  other = (PrivilegeToolTip) toObj;
    boolean isEqual = super.equals(toObj) &&
      (ObjectUtility.equals(idKey, other.idKey)) &&
      (ObjectUtility.equals(description, other.description)) ;
    return isEqual;
  }

  public int hashCode()
  {
    // The hash is the superclass hash plus each string's hash, with a null field adding 0. Objects
    // that equals accepts therefore get the same sum, and overflow simply wraps.
    hash = 0;
    hash += super.hashCode();
    hash += (idKey != null ? idKey.hashCode() : 0);  // String
    hash += (description != null ? description.hashCode() : 0);  // String
    return hash;
  }
  private int hash;
  public void serialize(String elementName, java.io.Writer xmlOutput,boolean bAddNamespaces) throws java.io.IOException
  {
    xmlOutput.write("\n<");
    xmlOutput.write(elementName);
    if (bAddNamespaces)
    {
      String nsString = com.valmeto.pcsf.common.PCSFUtils.getNamespacesString();
      xmlOutput.write(' ' + nsString);
      bAddNamespaces = false; // it has been already added.
    }
    // objVersion is written whether or not it is set, as an empty value when null. For example,
    // idKey "k" with a null description gives an idKey element containing k and an empty
    // description element.
    xmlOutput.write(" xsi:type=\"usermanagement:PrivilegeToolTip\" ");
    xmlOutput.write(" objVersion=");
    xmlOutput.write("\"");
    if(objVersion != null)
    {
      String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils.escapeString(this.objVersion);
      xmlOutput.write(escapedobjVersion);
    }
    xmlOutput.write("\"");
    xmlOutput.write(">");
    xmlOutput.write("\n<");
    xmlOutput.write("idKey");
    xmlOutput.write(">");
    // A null field is written as an empty element, and endElement reads that back as an empty
    // string rather than null, so null does not survive a round trip.
    if(this.idKey != null)
    {
      String escapedidKey = com.valmeto.pcsf.common.PCSFUtils.escapeString(this.idKey);
      xmlOutput.write(escapedidKey);
    }
    xmlOutput.write("</");
    xmlOutput.write("idKey");
    xmlOutput.write(">");
    xmlOutput.write("\n<");
    xmlOutput.write("description");
    xmlOutput.write(">");
    if(this.description != null)
    {
      String escapeddescription = com.valmeto.pcsf.common.PCSFUtils.escapeString(this.description);
      xmlOutput.write(escapeddescription);
    }
    xmlOutput.write("</");
    xmlOutput.write("description");
    xmlOutput.write(">");
    xmlOutput.write("\n</");
    xmlOutput.write(elementName);
    xmlOutput.write(">");

  }

  /**
   * @see com.valmeto.pcsf.common.PCSFObject#getContentHandler
   */
  public com.valmeto.pcsf.common.parser.PCSFHandler getContentHandler(com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler)
  {
    if (handler == null)
    {
      // The baseHandler from the first call is kept. Later calls return the same handler and
      // ignore their argument until releaseContentHandler sets the field back to null.
      handler = new XMLContentHandler(this, baseHandler);
    }
    return handler;
  }

  /**
   * @see com.valmeto.pcsf.common.PCSFObject#releaseContentHandler
   */
  public void releaseContentHandler()
  {
    super.releaseContentHandler();
    handler = null;
  }

  /**
   * Parses this object's own element. It records objVersion from the attributes, maps each child
   * element back to the owning object, and fills idKey and description from the buffered text when
   * their end tags arrive.
   */
  public class XMLContentHandler implements com.valmeto.pcsf.common.parser.PCSFHandler
  {
    // fields :
    protected String currentElementName;
    protected com.valmeto.pcsf.common.PCSFObject parent;
    protected com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler;
    protected StringBuffer sb;

    XMLContentHandler(com.valmeto.pcsf.common.PCSFObject toParent, com.valmeto.pcsf.common.parser.PCSFSaxHandler toBaseHandler)
    {
      parent = toParent;
      baseHandler = toBaseHandler;
      sb = new StringBuffer();
    }

    public void handleAttributes(String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr) throws org.xml.sax.SAXException
    {
      boolean isSetobjVersion = false;
      // --- handle attributes
      if (attr != null)
      {
        int countAttributes = attr.getLength();
        for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
        {
          String attrName = attr.getQName(attrIndex);
          // Attributes are matched by qualified name, and only the first objVersion is taken; the
          // flag makes any later duplicate be skipped.
          if (!isSetobjVersion && "objVersion".equals(attrName))
          {
            isSetobjVersion = true;
            PrivilegeToolTip.this.objVersion = attr.getValue(attrIndex);
          }
        }
      }

    }
    /**
     * @see com.valmeto.pcsf.common.parser.PCSFHandler#handleElements
     */
    public Object handleElements(String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr) throws org.xml.sax.SAXException
    {
      String typeName = null;
      // Returning the owning object for every child means idKey and description are read from this
      // handler's buffer rather than as separate objects.
      Object retObject = parent;
      return retObject;
    }

    public void characters(char[] ch, int offset, int len) throws org.xml.sax.SAXException
    {
      // Text for one element may arrive in several chunks, so it is appended here and read only at
      // the end tag.
      sb.append(ch, offset, len);
    }

    public void endElement(String namespaceURI, String localName, String qLocalName)
    throws org.xml.sax.SAXException
    {

      // Trimming drops surrounding whitespace, including any newline from serialize that reaches
      // the buffer. A value such as "  key " comes back as "key".
      String dataStr = sb.toString().trim();

      if("PrivilegeToolTip".equals(localName))
      {
        return;
      }
      else
      if("idKey".equals(localName))
      {
        idKey = dataStr;
        // Clearing the buffer after each field keeps one field's text from being prefixed to the
        // next field's value.
        sb.setLength(0);
      }
      else
      if("description".equals(localName))
      {
        description = dataStr;
        sb.setLength(0);
      }

    }
  }
}
