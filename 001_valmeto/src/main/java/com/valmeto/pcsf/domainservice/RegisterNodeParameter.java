/*
 * Carries the arguments for registering a domain node: a domain name and a DomainNode object. XML
 * output puts the domain name in an attribute and the node in a nested domainNode element. Parsing
 * reads the attribute in handleAttributes, and on a domainNode element handleElements creates the
 * node and returns it. Cloning deep-copies the node through its clone method, and
 * releaseContentHandler also releases the node's handler.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;
import com.valmeto.pcsf.metadata.DomainNode;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RegisterNodeParameter
  extends PCSFObject
  implements Clones, Cloneable
{
  protected String     domainName;
  /**
   * Owned nested object: clones copies it, equals and hashCode include it, and handler release
   * cascades to it.
   */
  protected DomainNode domainNode;

  protected PCSFHandler    handler;
  /**
   * Overwritten by every hashCode call.
   */
  private int hash;
  public void setDomainName(final String aDomainName) {
    domainName = aDomainName;
  }

  public void setDomainNode(final DomainNode aDomainNode) {
    domainNode = aDomainNode;
  }

  public String getDomainName() {
    return domainName;
  }

  public DomainNode getDomainNode() {
    return domainNode;
  }

  @Override
  public String getClassName() {
    return "RegisterNodeParameter";
  }

  @Override
  public String getClassNameSpace() {
    return "http://www.valmeto.com/pcsf/domainservice";
  }

  @Override
  public String getClassID() {
    return "http://www.valmeto.com/pcsf/domainservice:RegisterNodeParameter:1.0.1";
  }

  @Override
  public Object clone() {
    return clones(this);
  }

  @Override
  public Object clones(final Object other) {
    final RegisterNodeParameter clone = new RegisterNodeParameter();

    return clones(clone, other);
  }

  @Override
  public Object clones(final Object clone, final Object other) {
    super.clones(clone, other);

    final RegisterNodeParameter to   = (RegisterNodeParameter) clone;
    final RegisterNodeParameter from = (RegisterNodeParameter) other;

    to.domainName = from.domainName;
    // The node is cloned, unlike domainName, which is shared, so changes to the copy's node do not
    // reach the original. A null node stays null.
    to.domainNode = (DomainNode) (from.domainNode == null ? null : from.domainNode.clone());

    return clone;
  }
  @Override
  public boolean equals(final Object toObj) {

    if(toObj == null) {
      return false;
    }
    // Requires an exact class match, so a subclass instance is never equal to an instance of this
    // class.
    if (!this.getClass().equals(toObj.getClass())) {
      return false;
    }

    final RegisterNodeParameter other = (RegisterNodeParameter) toObj;

    boolean isEqual = super.equals(toObj);

    isEqual = isEqual && ObjectUtility.equals(domainName, other.domainName);
    isEqual = isEqual && ObjectUtility.equals(domainNode, other.domainNode);

    return isEqual;
  }

  @Override
  public int hashCode() {
    // Adds the base hash and the hashes of domainName and domainNode, with each null counting as
    // 0.
    hash = 0;
    hash += super.hashCode();
    hash += (domainName != null ? domainName.hashCode() : 0);
    hash += (domainNode != null ? domainNode.hashCode() : 0);

    return hash;
  }

  @Override
  public void serialize (
    final String elementName,
    final Writer xmlOutput,
    boolean bAddNamespaces)
    throws IOException
  {
    xmlOutput.write("\n<");
    xmlOutput.write(elementName);

    if (bAddNamespaces) {
      final String nsString = PCSFUtils.getNamespacesString();
      xmlOutput.write(" " + nsString);
      bAddNamespaces = false;
    }
    xmlOutput.write(" xsi:type=\"domainservice:RegisterNodeParameter\" ");
    xmlOutput.write(" objVersion=");
    xmlOutput.write("\"");
    if (objVersion != null) {
      final String escapedobjVersion = PCSFUtils.escapeString(objVersion);
      xmlOutput.write(escapedobjVersion);
    }
    xmlOutput.write("\"");
    // domainName goes out as an attribute because handleAttributes is where it is read back. A
    // null name writes an empty attribute, which parses back as an empty string.
    xmlOutput.write(" domainName=");
    xmlOutput.write("\"");
    if (domainName != null) {
      final String escapeddomainName = PCSFUtils.escapeString(domainName);
      xmlOutput.write(escapeddomainName);
    }
    xmlOutput.write("\"");
    xmlOutput.write(">");

    if (domainNode != null) {
      // When the flag was true it has just been cleared, so the nested node is written without
      // repeating the namespace declarations. A null node is left out entirely and stays null
      // after parsing.
      domainNode.serialize("domainNode", xmlOutput, bAddNamespaces);
    }

    xmlOutput.write("\n</");
    xmlOutput.write(elementName);
    xmlOutput.write(">");
  }

  //
  // Implement interface methods
  //
  @Override
  public PCSFHandler getContentHandler(final PCSFSaxHandler baseHandler) {
    // Built on first use and cached, so later calls return the same handler and ignore a new
    // baseHandler until it is released.
    if (handler == null) {
      handler = new XMLContentHandler(this, baseHandler);
    }

    return handler;
  }

  @Override
  public void releaseContentHandler() {
    super.releaseContentHandler();

    handler = null;

    // Also releases the nested node's handler, which handleElements obtained from the node during
    // parsing.
    if (domainNode != null) {
      domainNode.releaseContentHandler();
    }
  }

  // Nested Class for Content Handler processing using SAX

  public class XMLContentHandler implements PCSFHandler {

    protected String        currentElementName;
    protected PCSFObject    parent;
    protected PCSFSaxHandler baseHandler;

    protected StringBuffer sb;

    XMLContentHandler(
      final PCSFObject    toParent,
      final PCSFSaxHandler toBaseHandler)
    {
      parent     = toParent;
      baseHandler = toBaseHandler;
      sb         = new StringBuffer();
    }

    //
    // Implement interface methods
    //

    public void handleAttributes (
        final String     namespaceURI,
        final String     localName,
        final String     qLocalName,
        final Attributes attr)
      throws SAXException
    {
      boolean isSetobjVersion = false;
      boolean isSetdomainName = false;

      if (attr != null) {
        final int countAttributes = attr.getLength();

        for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
          final String attrName = attr.getQName(attrIndex);

          // objVersion and domainName are each taken from their first occurrence only, matched by
          // qualified name.
          if (!isSetobjVersion && "objVersion".equals(attrName)) {
            isSetobjVersion = true;
            objVersion = attr.getValue(attrIndex);
          } else if (!isSetdomainName && "domainName".equals(attrName)) {
            isSetdomainName = true;
            domainName = attr.getValue(attrIndex);
          }
        }
      }
    }

    public Object handleElements (
        final String     namespaceURI,
        final String     localName,
        final String     qLocalName,
        final Attributes attr)
      throws SAXException
    {
      String typeName  = null;
      Object retObject = parent;

      try {

        // domainNode is the only nested object. Any other element leaves retObject as this
        // parameter.
        if ("domainNode".equals(localName)) {
          // The element's attributes may name a concrete type, which allows a subclass of
          // DomainNode to be created. Without such a type, the base DomainNode class is used.
          typeName = baseHandler.getObjectType(attr);
          if (typeName == null) {
            typeName = "com.valmeto.pcsf.metadata.DomainNode";
          }
          domainNode = (DomainNode) PCSFObject.createInstance(typeName);
          final PCSFHandler handler = domainNode.getContentHandler(baseHandler);
          // The element's own attributes go to the new node's handler, because this handler reads
          // only the attributes of its own element.
          handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
          retObject = domainNode;
        }
        return retObject;
      }
      catch (final Exception e) {
        // Any failure, such as the cast when the created object is not a DomainNode, is rethrown
        // as a SAXException that carries only the message.
        throw new SAXException(e.getMessage());
      }
    }

    public void characters( final char[] ch, final int offset, final int len )
      throws SAXException
    {
      sb.append (ch, offset, len);
    }

    public void endElement(
        final String namespaceURI,
        final String localName,
        final String qLocalName)
      throws SAXException
    {
      // No field of this class comes from element text: domainName is read from attributes and
      // domainNode is parsed by its own handler.
      final String dataStr = sb.toString().trim();

      if ("RegisterNodeParameter".equals(localName)) {
        return;
      }
    }
  }
}
