/*
 * Describes a RepositoryProcess by an objVersion, a list of Options written as envVariable, a
 * node, an enabled flag and a list of Options written as option, all inherited from Process, and
 * converts it to and from XML and clones it. serialize writes objVersion as an attribute and the
 * rest as child elements in that order. The inner XMLContentHandler parses them back: it builds
 * Option objects for envVariable and option children and fills node and enabled from text at their
 * closing tags. The handler is created on the first getContentHandler call and cached in the
 * handler field until releaseContentHandler clears it.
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

public class RepositoryProcess extends Process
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
    return "RepositoryProcess";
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
    // binary serializer uses to find the Process serializer.
    return "http://www.valmeto.com/pcsf/metadata:RepositoryProcess:1.0.1";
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
    RepositoryProcess clone = new RepositoryProcess();
    return clones(clone, other);
  }

  /** 
   *	Copy member values from the other object into the given clone.
   */
  public Object clones(Object clone, Object other) {
    // Only superclass state is copied, since this class adds no fields besides the handler cache.
    super.clones(clone, other);
    RepositoryProcess to = (RepositoryProcess) clone;
    RepositoryProcess from = (RepositoryProcess) other;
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
      // Cleared so that the nested Option elements written below don't repeat the namespace
      // declarations already on this element.
      bAddNamespaces = false;
    }
    xmlOutput.write(" xsi:type=\"metadata:RepositoryProcess\" ");
    xmlOutput.write(" objVersion=");
    xmlOutput.write("\"");
    if ( objVersion != null ) {
      String escapedobjVersion = PCSFUtils.escapeString(objVersion);
      xmlOutput.write(escapedobjVersion);
    }
    xmlOutput.write("\"");
    xmlOutput.write(">");
    // A null list writes nothing. Parsing creates the list only when an envVariable element
    // appears, so both a null list and an empty one come back as null.
    if ( envVariable != null ) {
      for ( int i = 0 ; i < envVariable.size(); i++ ) {
        Option tempenvVariable = (Option) envVariable.get(i);
        tempenvVariable.serialize("envVariable",xmlOutput, bAddNamespaces);
      }
    }

    xmlOutput.write("\n<node>");
    // A null node is written as an empty element and parses back as an empty string.
    if ( node != null ) {
      String escapednode = PCSFUtils.escapeString(node);
      xmlOutput.write(escapednode);
    }
    xmlOutput.write("</node>");
    xmlOutput.write("\n<enabled>");
    // The flag is written as the literal true or false, which endElement reads back with
    // Boolean.valueOf.
    xmlOutput.write(Boolean.toString(enabled));
    xmlOutput.write("</enabled>");
    if ( option != null ) {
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
    if ( handler == null ) {
      handler = new RepositoryProcess.XMLContentHandler(this,baseHandler);
    }
    return handler;
  }

  public void releaseContentHandler() {
    super.releaseContentHandler();
    handler = null;
  }

  /**
   * Receives SAX events for one RepositoryProcess element and writes the parsed values directly
   * into the enclosing instance's fields.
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
      if ( attr != null ) {
        int countAttributes = attr.getLength();
        for ( int attrIndex = 0; attrIndex < countAttributes; attrIndex++ ) {
          String attrName = attr.getQName(attrIndex);
          // Matched by qualified name, and the flag keeps the first objVersion if more than one
          // appears.
          if ( !isSetobjVersion && "objVersion".equals(attrName) ) {
            isSetobjVersion=true;
            objVersion = attr.getValue(attrIndex);
          }
        }
      }
    }

    public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
      String typeName = null;
      Object retObject = parent;
      try {
      // This check and the option check below are independent, and at most one matches a given
      // localName. In both, the base handler may supply a concrete type from the attributes, and
      // otherwise the Option class name is used.
      if ("envVariable".equals(localName)) {
        typeName = baseHandler.getObjectType(attr);
        Option  aEnvVariable = null;
        if ( envVariable == null ){
          envVariable = new ArrayList<Option>();
        }
        if ( typeName == null ) {
          typeName = "com.valmeto.pcsf.metadata.Option";
        }
        aEnvVariable = (Option) PCSFObject.createInstance(typeName);
        PCSFHandler handler = aEnvVariable.getContentHandler(baseHandler);
        // Attributes reach the new Option's own handler before it is added, so its attribute
        // values are set when it joins the list.
        handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
        envVariable.add(aEnvVariable);
        retObject = aEnvVariable;
      }
      if ("option".equals(localName)) {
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
        handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
        option.add(aOption);
        // Returning the new Option rather than parent lets it receive the nested content of its
        // element.
        retObject = aOption;
      }
    }
      catch ( Exception e ) {
        // Any failure, including a created object that cannot be cast to Option, becomes a
        // SAXException carrying only the original message.
        throw new SAXException(e.getMessage());
      }
      // For node, enabled and any other element, the enclosing object itself is returned.
      return retObject;
    }

    public void characters(char [] ch, int offset, int len) throws SAXException {
      sb.append(ch,offset,len);
    }

    public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
      // Text is trimmed, so "\n  host1 " becomes "host1".
      String dataStr = sb.toString().trim();
      // The object's own closing tag leaves every field unchanged.
      if ( "RepositoryProcess".equals(localName) ) {
        return;
      }
      if ( "node".equals(localName) ) {
        node = dataStr;
        // Clearing the buffer after each stored value keeps node's text from leaking into
        // enabled's value.
        sb.setLength(0);
      }
      if ( "enabled".equals(localName) ) {
          // Boolean.valueOf gives true only for "true" in any letter case: "TRUE" gives true,
          // while "1", "yes" or an empty element give false.
          enabled = Boolean.valueOf(dataStr);
        sb.setLength(0);
      }
    }

  }
}
