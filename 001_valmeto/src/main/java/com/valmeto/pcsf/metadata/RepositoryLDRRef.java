/*
 * Describes a RepositoryLDRRef by an objVersion, a domainName and a serviceName, with the last two
 * inherited from ServiceRef, and converts it to and from XML and clones it. serialize writes one
 * element whose three values are all attributes and which has no child content. The inner
 * XMLContentHandler reads those same attributes back in handleAttributes and ignores child
 * elements and text. getContentHandler creates the handler lazily and keeps it in the handler
 * field until releaseContentHandler clears it.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RepositoryLDRRef extends ServiceRef
  implements Clones, Cloneable  {

  /**
   * Handler cache shared by getContentHandler and releaseContentHandler. clones does not copy it,
   * so a clone builds its own.
   */
  protected PCSFHandler handler;

  /** 
   *   The name of the class.
   */
  public String getClassName() { 
    return "RepositoryLDRRef";
  }

  /** 
   *   The namespace in which this class is defined.  This is 
   *	an XML namespace, not a C++ or Java namespace.
   */
  public String getClassNameSpace() { 
    return "http://www.valmeto.com/pcsf/metadata";
  }

  /** 
   *   The ID of this class.  This includes the namespace and 
   *	the version.
   */
  public String getClassID() { 
    // The namespace, the class name and the version are joined by colons, the same key form the
    // binary serializers use to find a serializer.
    return "http://www.valmeto.com/pcsf/metadata:RepositoryLDRRef:1.0.1";
  }

  /**
   * Creates a clone of this object.
   */
  public Object clone() {
    // Builds a fresh RepositoryLDRRef through clones(Object) and copies this object's inherited
    // state into it.
    return clones(this);
  }

  /** 
   *	Copy member values from the other object.<br>   
   *	This method can be used as a factory method to create
   *	a new object of this type from an existing object of
   *	compatible type.
   */
  public Object clones(Object other) {
    RepositoryLDRRef clone = new RepositoryLDRRef();
    return clones(clone, other);
  }

  /** 
   *	Copy member values from the other object into the given clone.
   */
  public Object clones(Object clone, Object other) {
    // All copying happens in the superclass. The casts that follow throw ClassCastException if
    // either argument is not a RepositoryLDRRef.
    super.clones(clone, other);
    RepositoryLDRRef to = (RepositoryLDRRef) clone;
    RepositoryLDRRef from = (RepositoryLDRRef) other;
    return clone;
  }

  /** 
   *	Serialize the object into the provided writer.
   */
  public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
    xmlOutput.write("\n<");
    xmlOutput.write(elementName);
    if ( bAddNamespaces ) {
      String nsString = PCSFUtils.getNamespacesString();

      xmlOutput.write(" " + nsString);
      // Reset once the declarations are written, but this element writes no children that would
      // read it.
      bAddNamespaces = false;
    }
    xmlOutput.write(" xsi:type=\"metadata:RepositoryLDRRef\" ");
    xmlOutput.write(" objVersion=");
    xmlOutput.write("\"");
    if ( objVersion != null ) {
      String escapedobjVersion = PCSFUtils.escapeString(objVersion);
      xmlOutput.write(escapedobjVersion);
    }
    xmlOutput.write("\"");
    xmlOutput.write(" domainName=");
    xmlOutput.write("\"");
    // A null domainName or serviceName is written as an empty attribute, which parses back as an
    // empty string rather than null.
    if ( domainName != null ) {
      String escapeddomainName = PCSFUtils.escapeString(domainName);
      xmlOutput.write(escapeddomainName);
    }
    xmlOutput.write("\"");
    xmlOutput.write(" serviceName=");
    xmlOutput.write("\"");
    if ( serviceName != null ) {
      String escapedserviceName = PCSFUtils.escapeString(serviceName);
      xmlOutput.write(escapedserviceName);
    }
    xmlOutput.write("\"");
    // The start tag is closed and the end tag follows at once, so the element carries no text or
    // child elements.
    xmlOutput.write(">");
    xmlOutput.write("\n</");
    xmlOutput.write(elementName);
    xmlOutput.write(">");
  }
  public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
    if ( handler == null ) {
      handler = new RepositoryLDRRef.XMLContentHandler(this,baseHandler);
    }
    return handler;
  }

  public void releaseContentHandler() {
    super.releaseContentHandler();
    handler = null;
  }

  /**
   * Handles SAX events for one RepositoryLDRRef element, assigning parsed attributes directly to
   * the enclosing instance.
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

    public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {

      boolean isSetobjVersion=false;
      boolean isSetdomainName=false;
      boolean isSetserviceName=false;
      // A null attribute set leaves all three fields as they were.
      if ( attr != null ) {
        int countAttributes = attr.getLength();
        for ( int attrIndex = 0; attrIndex < countAttributes; attrIndex++ ) {
          String attrName = attr.getQName(attrIndex);
          // Attributes are matched by qualified name in any order. Each flag keeps the first
          // occurrence of its name, and unknown attributes are ignored.
          if ( !isSetobjVersion && "objVersion".equals(attrName) ) {
            isSetobjVersion=true;
            objVersion = attr.getValue(attrIndex);
          } else if ( !isSetdomainName && "domainName".equals(attrName) ) {
            isSetdomainName=true;
            domainName = attr.getValue(attrIndex);
          } else if ( !isSetserviceName && "serviceName".equals(attrName) ) {
            isSetserviceName=true;
            serviceName = attr.getValue(attrIndex);
          }
        }
      }
    }

    public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
      String typeName = null;
      // No child element is recognised, so the enclosing object itself is returned for every
      // child.
      Object retObject = parent;
      return retObject;
    }

    public void characters(char [] ch, int offset, int len) throws SAXException {
      // Text is buffered, but endElement stores none of it, because this type has no text-valued
      // elements.
      sb.append(ch,offset,len);
    }

    public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
      String dataStr = sb.toString().trim();
      // The object's own closing tag leaves every field unchanged.
      if ( "RepositoryLDRRef".equals(localName) ) {
        return;
      }
    }

  }
}
