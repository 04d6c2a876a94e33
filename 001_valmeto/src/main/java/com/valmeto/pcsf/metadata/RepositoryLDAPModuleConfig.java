/*
 * Holds a version string, a name and a list of Option entries, all inherited from OptionGroup, and
 * converts them to and from XML and clones them. serialize writes objVersion as an attribute, then
 * a name child, then one nested element per Option. The inner XMLContentHandler reads the same
 * shape back from SAX events: handleAttributes handles the start tag, handleElements each child
 * start tag, characters the text, and endElement the closing tags. getContentHandler creates that
 * handler on first use and caches it in the handler field until releaseContentHandler clears it.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RepositoryLDAPModuleConfig extends OptionGroup
  implements Clones, Cloneable  {

  /**
   * Handler cache shared by getContentHandler and releaseContentHandler. clones does not copy it,
   * so a clone starts without one.
   */
  protected PCSFHandler handler;

  /** 
   *   The name of the class.
   */
  public String getClassName() { 
    return "RepositoryLDAPModuleConfig";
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
    // The namespace, the class name and the version are joined by colons. The binary serializers
    // look up parent serializers by strings of this same form.
    return "http://www.valmeto.com/pcsf/metadata:RepositoryLDAPModuleConfig:1.0.1";
  }

  /**
   * Creates a clone of this object.
   */
  public Object clone() {
    return clones(this);
  }

  /** 
   *	Copy member values from the other object.<br>   
   *	This method can be used as a factory method to create
   *	a new object of this type from an existing object of
   *	compatible type.
   */
  public Object clones(Object other) {
    RepositoryLDAPModuleConfig clone = new RepositoryLDAPModuleConfig();
    return clones(clone, other);
  }

  /** 
   *	Copy member values from the other object into the given clone.
   */
  public Object clones(Object clone, Object other) {
    // All copying is done by the superclass, since this class adds no state besides the handler
    // cache.
    super.clones(clone, other);
    RepositoryLDAPModuleConfig to = (RepositoryLDAPModuleConfig) clone;
    RepositoryLDAPModuleConfig from = (RepositoryLDAPModuleConfig) other;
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
      // Cleared so that the Option children written below don't repeat the namespace declarations
      // the outer element already carries.
      bAddNamespaces = false;
    }
    xmlOutput.write(" xsi:type=\"metadata:RepositoryLDAPModuleConfig\" ");
    xmlOutput.write(" objVersion=");
    xmlOutput.write("\"");
    // A null objVersion is written as an empty attribute value, and a null name below as an empty
    // name element, so a round trip turns null into an empty string.
    if ( objVersion != null ) {
      String escapedobjVersion = PCSFUtils.escapeString(objVersion);
      xmlOutput.write(escapedobjVersion);
    }
    xmlOutput.write("\"");
    xmlOutput.write(">");
    xmlOutput.write("\n<name>");
    if ( name != null ) {
      String escapedname = PCSFUtils.escapeString(name);
      xmlOutput.write(escapedname);
    }
    xmlOutput.write("</name>");
    if ( option != null ) {
      // Each Option writes itself as an option element, which handleElements recognises when
      // parsing.
      for ( int i = 0 ; i < option.size(); i++ ) {
        Option tempoption = (Option) option.get(i);
        tempoption.serialize("option",xmlOutput, bAddNamespaces);
      }
    }

    xmlOutput.write("\n</");
    xmlOutput.write(elementName);
    xmlOutput.write(">");
  }
  public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
    // Created once and then reused. A later call with a different baseHandler still returns the
    // handler bound to the first one, until releaseContentHandler runs.
    if ( handler == null ) {
      handler = new RepositoryLDAPModuleConfig.XMLContentHandler(this,baseHandler);
    }
    return handler;
  }

  public void releaseContentHandler() {
    super.releaseContentHandler();
    handler = null;
  }

  /**
   * Receives SAX events for one RepositoryLDAPModuleConfig element and writes the parsed values
   * straight into the enclosing instance's fields.
   */
  public class XMLContentHandler implements PCSFHandler {
    protected String currentElementName;
    protected PCSFObject parent;
    protected PCSFSaxHandler baseHandler;
    /**
     * Collects text across calls, because a parser may split one text node over several characters
     * callbacks.
     */
    protected StringBuffer sb;

    XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
      this.parent = toParent;
      this.baseHandler = toBaseHandler;
      this.sb = new StringBuffer();
    }

    public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {

      boolean isSetobjVersion=false;
      if ( attr != null ) {
        int countAttributes = attr.getLength();
        for ( int attrIndex = 0; attrIndex < countAttributes; attrIndex++ ) {
          String attrName = attr.getQName(attrIndex);
          // Matched by qualified name, and the flag keeps the first match: objVersion="a" followed
          // by a second objVersion="b" leaves the value "a".
          if ( !isSetobjVersion && "objVersion".equals(attrName) ) {
            isSetobjVersion=true;
            objVersion = attr.getValue(attrIndex);
          }
        }
      }
    }

    public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
      String typeName = null;
      // For any child other than option, the enclosing object itself is returned. For option, the
      // new Option is returned so it can take the nested content.
      Object retObject = parent;
      try {
      if ("option".equals(localName)) {
        // The base handler may name a concrete subtype from the element's attributes. Without one,
        // the plain Option class is instantiated by name.
        typeName = baseHandler.getObjectType(attr);
        Option  aOption = null;
        if ( option == null ){
          option = new ArrayList<Option>();
        }
        if ( typeName == null ) {
          typeName = "com.valmeto.pcsf.metadata.Option";
        }
        aOption = (Option) PCSFObject.createInstance(typeName);
        PCSFHandler handler = aOption.getContentHandler(baseHandler);
        // The start tag's attributes go to the new Option's own handler before it joins the list,
        // so its attribute values are already set at that point.
        handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
        option.add(aOption);
        retObject = aOption;
      }
    }
      catch ( Exception e ) {
        // Any failure, including a created object that cannot be cast to Option, is rethrown as a
        // SAXException carrying only the original message.
        throw new SAXException(e.getMessage());
      }
      return retObject;
    }

    public void characters(char [] ch, int offset, int len) throws SAXException {
      sb.append(ch,offset,len);
    }

    public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
      // Text is trimmed, so "  ldap1\n" becomes "ldap1".
      String dataStr = sb.toString().trim();
      // The object's own closing tag leaves every field unchanged.
      if ( "RepositoryLDAPModuleConfig".equals(localName) ) {
        return;
      }
      if ( "name".equals(localName) ) {
        name = dataStr;
        // Clearing the buffer after storing the name keeps that text out of later values.
        sb.setLength(0);
      }
    }

  }
}
