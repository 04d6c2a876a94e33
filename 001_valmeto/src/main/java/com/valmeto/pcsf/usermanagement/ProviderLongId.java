/*
 * Extends ProviderIdObject with a long identifier and carries it through cloning, equality,
 * hashing and XML. serialize writes it as a longId child element, and the nested XMLContentHandler
 * parses it back when that element ends. Like ProviderIntId, this class declares its own handler
 * field and XMLContentHandler, which hide the inherited ones. releaseContentHandler clears both
 * the superclass state and this class's own handler.
 */
package com.valmeto.pcsf.usermanagement;

public class ProviderLongId extends ProviderIdObject implements java.lang.Cloneable, com.valmeto.pcsf.common.Clones
{
  // fields :
  protected long longId;

  protected com.valmeto.pcsf.common.parser.PCSFHandler handler;

  public void setLongId(
    long aLongId)
  {
    this.longId = aLongId;
  }

  public long getLongId()
  {
    return longId;
  }

  public String getClassName()
  {
    return "ProviderLongId";
  }

  public String getClassNameSpace()
  {
    return "http://www.valmeto.com/pcsf/usermanagement";
  }

  public String getClassID()
  {
    return "http://www.valmeto.com/pcsf/usermanagement:ProviderLongId:1.0.1";
  }

  /**
   * @see java.lang.Object#clone
   */
  public Object clone()
  {
    return this.clones(this);
  }

  /**
   * @see com.valmeto.pcsf.common.Clones#clones
   */
  public Object clones(Object other)
  {
    ProviderLongId clone = new ProviderLongId();
    return clones(clone, other);
  }

  /**
   * @see com.valmeto.pcsf.common.Clones#clones
   */
  public Object clones(Object clone, Object other)
  {
    // ProviderIdObject's clones runs first, and then the primitive longId is copied by value.
    super.clones(clone, other);
    ((ProviderLongId)clone).longId = (((ProviderLongId)other).longId);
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

    // The exact class has to match, so a ProviderIntId is not equal to a ProviderLongId under this
    // method, even with the same numeric value.
    if(!this.getClass().equals(toObj.getClass()))
    {
      return false;
    }

    ProviderLongId  other = (ProviderLongId) toObj;
    // The superclass comparison also has to hold, and the ids are compared as plain longs.
    boolean isEqual = super.equals(toObj) &&
      (longId == other.longId) ;
    return isEqual;
  }

  public int hashCode()
  {
    // Long's hash is the value XOR its upper 32 bits, truncated to int. So longId 1 adds 1, and
    // 4294967296 also adds 1, because 4294967296 ^ 1 = 4294967297 and its low 32 bits are 1. Equal
    // ids still give equal hashes, as equals requires.
    hash = 0;
    hash += super.hashCode();
    hash += new Long(longId).hashCode();  // long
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
    // The longId element is written unconditionally because a primitive cannot be null. An unset
    // field is written as 0.
    xmlOutput.write(" xsi:type=\"usermanagement:ProviderLongId\" ");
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
    xmlOutput.write("longId");
    xmlOutput.write(">");
    xmlOutput.write(Long.toString(longId));
    xmlOutput.write("</");
    xmlOutput.write("longId");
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
      // The handler is created once per object with the first call's baseHandler, and later calls
      // reuse it until releaseContentHandler.
      handler = new XMLContentHandler(this, baseHandler);
    }
    return handler;
  }

  /**
   * @see com.valmeto.pcsf.common.PCSFObject#releaseContentHandler
   */
  public void releaseContentHandler()
  {
    // Clears the superclass handler state first, then this class's own handler field, which hides
    // the inherited one.
    super.releaseContentHandler();
    handler = null;
  }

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
          // Only the first objVersion attribute, matched by qualified name, is stored. A null
          // attribute list leaves objVersion unchanged.
          if (!isSetobjVersion && "objVersion".equals(attrName))
          {
            isSetobjVersion = true;
            ProviderLongId.this.objVersion = attr.getValue(attrIndex);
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
      // Mapping each child back to the owning object lets longId be read from this handler's text
      // buffer.
      Object retObject = parent;
      return retObject;
    }

    public void characters(char[] ch, int offset, int len) throws org.xml.sax.SAXException
    {
      sb.append(ch, offset, len);
    }

    public void endElement(String namespaceURI, String localName, String qLocalName)
    throws org.xml.sax.SAXException
    {

      // Trimming lets text such as "\n 9000000000 " parse as 9000000000.
      String dataStr = sb.toString().trim();

      if("ProviderLongId".equals(localName))
      {
        return;
      }
      else
      if("longId".equals(localName))
      {
        // Empty or non-numeric text makes Long.parseLong throw NumberFormatException, which
        // propagates unchecked here. Values outside the long range fail the same way.
        longId = Long.parseLong(dataStr);
        // Clearing after the field keeps its digits from being prefixed to later text.
        sb.setLength(0);
      }

    }
  }
}
