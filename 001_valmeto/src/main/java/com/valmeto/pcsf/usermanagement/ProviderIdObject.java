/*
 * Serves as the base type for the provider ID classes and carries no fields of its own. Its XML
 * form is an element with only the xsi:type and objVersion attributes, and its content handler
 * reads only objVersion. ProviderIntId and ProviderLongId extend it and call its clones through
 * super before copying their own field. getContentHandler creates a handler on first use, and
 * releaseContentHandler clears it.
 */
package com.valmeto.pcsf.usermanagement;

public class ProviderIdObject extends com.valmeto.pcsf.common.PCSFObject implements java.lang.Cloneable, com.valmeto.pcsf.common.Clones
{
  // fields :

  protected com.valmeto.pcsf.common.parser.PCSFHandler handler;


  public String getClassName()
  {
    return "ProviderIdObject";
  }

  public String getClassNameSpace()
  {
    return "http://www.valmeto.com/pcsf/usermanagement";
  }

  public String getClassID()
  {
    return "http://www.valmeto.com/pcsf/usermanagement:ProviderIdObject:1.0.1";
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
    ProviderIdObject clone = new ProviderIdObject();
    return clones(clone, other);
  }

  /**
   * @see com.valmeto.pcsf.common.Clones#clones
   */
  public Object clones(Object clone, Object other)
  {
    // Only the superclass part is copied, since this class adds no state of its own.
    super.clones(clone, other);
    ProviderIdObject to = (ProviderIdObject) clone;
    ProviderIdObject from = (ProviderIdObject) other;
    return clone;
  }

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
    // With elementName "provider" and objVersion "2", the output is an opening provider tag
    // carrying the type and objVersion="2", followed on a new line by the closing tag. A null
    // objVersion is written as an empty value.
    xmlOutput.write(" xsi:type=\"usermanagement:ProviderIdObject\" ");
    xmlOutput.write(" objVersion=");
    xmlOutput.write("\"");
    if(objVersion != null)
    {
      String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils.escapeString(this.objVersion);
      xmlOutput.write(escapedobjVersion);
    }
    xmlOutput.write("\"");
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
      // The first baseHandler is kept, and later arguments are ignored until releaseContentHandler
      // resets the field.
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
          // Only the first attribute whose qualified name is objVersion is stored in the owning
          // object. A null attribute list leaves objVersion unchanged.
          if (!isSetobjVersion && "objVersion".equals(attrName))
          {
            isSetobjVersion = true;
            ProviderIdObject.this.objVersion = attr.getValue(attrIndex);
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
      // Every child element is mapped back to the owning object rather than to a new one.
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

      // This type has no child fields, so only the root end tag is checked. The method returns
      // there without touching the buffer.
      String dataStr = sb.toString().trim();

      if("ProviderIdObject".equals(localName))
      {
        return;
      }

    }
  }
}
