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

/**
 * Option group with no fields of its own. Name, options and objVersion come from OptionGroup; this
 * class sets only the class ID and the xsi:type.
 */
public class SMTPOptions extends OptionGroup implements Clones, Cloneable {

  protected PCSFHandler handler;

  /**
   * Get the name for this class.
   * 
   * @return the name of this class
   */
  public String getClassName() {
    return "SMTPOptions";
  }

  /**
   * Get the namespace for this class.
   * 
   * @return the full namespace that this class is a member of
   */
  public String getClassNameSpace() {
    return "http://www.valmeto.com/pcsf/metadata";
  }

  /**
   * Get the class version ID for this class, which uniquely identifies this class by name, namespace,
   * and version.
   * 
   * @return this class's ID and version
   */
  public String getClassID() {
    // Uses the namespace:name:version format shared with the OptionGroup serializer lookup.
    return "http://www.valmeto.com/pcsf/metadata:SMTPOptions:1.0.1";
  }

  /**
   * Deep copy of this object, except object references.
   * 
   * @return a copy of this object
   */
  public Object clone() {
    // Copies into a new SMTPOptions through clones(clone, other) rather than Object.clone.
    return clones(this);
  }

  /**
   * Deep copy of this object, except object references.
   * 
   * @param other object to copy
   * @return a copy of other object
   */
  public Object clones(Object other) {
    SMTPOptions clone = new SMTPOptions();
    return clones(clone, other);
  }

  /**
   * Deep copy of this object, except object references.
   * 
   * @param clone object to clone into
   * @param other object to copy
   * @return a copy of other object
   */
  public Object clones(Object clone, Object other) {
    // The superclass copies every field; this class adds none.
    super.clones(clone, other);
    SMTPOptions to = (SMTPOptions) clone;
    SMTPOptions from = (SMTPOptions) other;

    return clone;
  }

  /**
   * Serialize this object to an Xml file.
   * 
   * @param elementName name of the element itself
   * @param xmlOutput to write to
   * @param bAddNamespaces a flag to indicate adding namespaces to this element data
   */
  public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
      throws IOException {

    // Writes the start tag, namespaces if asked, the forced xsi:type, objVersion, name, and each
    // option in list order.
    xmlOutput.write("\n<");
    xmlOutput.write(elementName);
    
    // If add namespaces and we still didn't add them then add them
    if (bAddNamespaces) {
      String nsString = PCSFUtils.getNamespacesString();
      xmlOutput.write(" " + nsString);
      // Cleared so the options below do not repeat the namespace declarations.
      bAddNamespaces = false;
    }
    
    // Force the type correct
    xmlOutput.write(" xsi:type=\"metadata:SMTPOptions\" ");
      // The attribute is always written and is empty when objVersion is null.
      xmlOutput.write(" objVersion=");
      xmlOutput.write("\"");
      if (this.objVersion != null) {
        String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
        xmlOutput.write(escapedobjVersion);
      }
      xmlOutput.write("\"");
      xmlOutput.write(">");

    // Always written. A null name reads back as an empty string.
    xmlOutput.write("\n<name>");
      if (this.name != null) {
        String escapedname = PCSFUtils.escapeString(this.name);
        xmlOutput.write(escapedname);
      }
      xmlOutput.write("</name>");

      // Options are written under the name "option", the only child element the handler
      // recognises.
      if (this.option != null) {
        for (int i = 0; i < this.option.size(); i++) {
          Option tempoption = (Option) this.option.get(i);
          tempoption.serialize("option", xmlOutput, bAddNamespaces);
        }
      }

      xmlOutput.write("\n</");
      xmlOutput.write(elementName);
      xmlOutput.write(">");
  }

  /**
   * Get the XML Content handler.
   * 
   * @param baseHandler to pass to other handlers this class creates
   * @return the content handler for this class
   */
  public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
    // Created once and reused until releaseContentHandler sets it back to null.
    if (this.handler == null)
      this.handler = new XMLContentHandler(this, baseHandler);

    return this.handler;
  }

  /**
   * Release the handler this object uses to parse into memory from an XML stream.
   */
  public void releaseContentHandler() {
    super.releaseContentHandler();
    
    this.handler = null; // release self
  }

  // Inner class to handle XML reading from input stream
  /**
   * XML stream to object parser.
   */
  public class XMLContentHandler implements PCSFHandler {

    /** current XML tag name */
    protected String currentElementName;

    /** this classes parent object, if any */
    protected PCSFObject parent;

    /** the main XML stream parser */
    protected PCSFSaxHandler baseHandler;

    /** a place to store characters from the XML stream */
    protected StringBuffer sb;

    // Constructor
    /**
     * Constructor for a XMLContentHandler for a SMTPOptions.
     * 
     * @param toParent this classes Parent object, if any
     * @param toBaseHandler to pass to other handlers this class creates
     */
    XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
      parent = toParent;
      baseHandler = toBaseHandler;
      sb = new StringBuffer();
    }

    // Handle attributes in this element
    /**
     * To handle attributes of an XML element. See PCSFHandler interface for more details.
     * 
     * @param namespaceURI is the URI of the current namespace
     * @param localName is the name of this element
     * @param qLocalName is the fully qualified name of this element
     * @param attr is the list of the attributes
     * @throws SAXException if a SAX related error occurs
     */
    public void handleAttributes(String namespaceURI, String localName, String qLocalName,
        Attributes attr) throws SAXException {

      String attrName;
      int countAttributes;
      boolean isSetobjVersion = false;

      if (attr != null) {
        countAttributes = attr.getLength();

        for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
          attrName = attr.getQName(attrIndex);

          // Only the first objVersion attribute counts, matched by qualified name.
          if (!isSetobjVersion && "objVersion".equals(attrName)) {
            isSetobjVersion = true;
            objVersion = attr.getValue(attrIndex);
          }
        }
      }
    }

    // Handle nested elements under this element
    /**
     * To handle nested tags within an XML element. See PCSFHandler interface for more details.
     * 
     * @param namespaceURI is the URI of the current namespace
     * @param localName is the name of this element
     * @param qLocalName is the fully qualified name of this element
     * @return the reference to this element or child element for recursive use by the parser
     * @param attr is the list of the attributes
     * @throws SAXException if a SAX related error occurs
     */
    public Object handleElements(String namespaceURI, String localName, String qLocalName,
        Attributes attr) throws SAXException {
      String typeName = null;

      // set the default return value to the parent object instance
      Object retObject = parent;

      try {
        // The attribute type overrides the default Option class. The child is appended, then
        // returned so its nested content goes to its own handler.
        if ("option".equals(localName)) {
          typeName = baseHandler.getObjectType(attr);
          Option aOption = null;

          // The list is created only when the first option arrives.
          if (option == null)
            option = new ArrayList();

          if (typeName != null)
            aOption = (Option) PCSFObject.createInstance(typeName);
          else {
            typeName = "com.valmeto.pcsf.metadata.Option";

            aOption = (Option) PCSFObject.createInstance(typeName);
          }

          PCSFHandler handler = aOption.getContentHandler(baseHandler);
          handler.handleAttributes(namespaceURI, localName, qLocalName, attr);

          option.add(aOption);
          retObject = aOption;
        }

        // if not matched by above then set the new object as this instance
        return retObject;
      } catch (Exception e) {
        // Only the message of the cause reaches the SAXException.
        throw new SAXException(e.getMessage());
      }
    }

    // Handle character data between tags
    /**
     * To handle character data within an XML element. See PCSFHandler interface for more details.
     * 
     * @param ch is the array of characters
     * @param offset is the offset into the array
     * @param len is the length of characters
     * @throws SAXException if a SAX related error occurs
     */
    public void characters(char[] ch, int offset, int len) throws SAXException {
      // Chunks accumulate until a recognised end tag resets the buffer.
      sb.append(ch, offset, len);
    }

    // Handle data at end of an element
    /**
     * To handle the character data associated with this element. See PCSFHandler interface for more
     * details.
     * 
     * @param namespaceURI is the URI of the current namespace
     * @param localName is the name of this element
     * @param qLocalName is the fully qualified name of this element
     * @throws SAXException if a SAX related error occurs
     */
    public void endElement(String namespaceURI, String localName, String qLocalName)
        throws SAXException {

      String dataStr = sb.toString().trim();

      // The object's own end tag does not clear the buffer.
      if ("SMTPOptions".equals(localName)) {
        // the end element for self, so return
        return;
      }

      if ("name".equals(localName)) {
        name = dataStr;

        // Only name clears the buffer; text from other elements carries into the next value read.
        sb.setLength(0);
      }
    }
  }
}
