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
 * Represent object of type DataIntegrationProcess
 */
public class DataIntegrationProcess extends com.valmeto.pcsf.metadata.Process
    implements Clones, Cloneable {
  /**
   * Created on first use by getContentHandler and dropped by releaseContentHandler, so one parse
   * handler serves this object until it is released.
   */
  protected PCSFHandler handler;

  /**
   * gets the class name
   * 
   * @return the class name that corresponds to this class
   */
  public String getClassName() {

    return "DataIntegrationProcess";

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

    // The ID joins namespace, class name and version; the binary serializer looks up the Process
    // serializer by an ID in the same form.
    return "http://www.valmeto.com/pcsf/metadata:DataIntegrationProcess:1.0.1";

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
    // The copy goes into a new instance, so the source object is never changed.
    DataIntegrationProcess clone = new DataIntegrationProcess();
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
    DataIntegrationProcess to = (DataIntegrationProcess)clone;
    DataIntegrationProcess from = (DataIntegrationProcess)other;

    // All field state is copied by the Process clones; the handler is not copied, so the clone
    // builds its own on first use.
    return clone;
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
    int i;

    xmlOutput.write("\n<");
    xmlOutput.write(elementName);

    // Adding namespaces at root element
    if (bAddNamespaces) {
      String nsString = PCSFUtils.getNamespacesString();
      xmlOutput.write(" " + nsString);
      // Namespaces are declared on the root element only; the flag is cleared before the nested
      // Option elements are written.
      bAddNamespaces = false;
    }

    xmlOutput.write(" xsi:type=\"metadata:DataIntegrationProcess\" ");

    // starting element attributes

    // the version attribute
    xmlOutput.write(" objVersion=");
    // The quotes are written even when objVersion is null, so a null version comes out as
    // objVersion="".
    xmlOutput.write("\"");

    if (objVersion != null) {
      String escapedobjVersion = PCSFUtils.escapeString(objVersion);
      xmlOutput.write(escapedobjVersion);
    }

    xmlOutput.write("\"");

    xmlOutput.write(">");

    // Elements are written as envVariable, node, enabled, option; the handler below matches them
    // by name, not by position.
    if (envVariable != null) {
      for (i = 0; i < envVariable.size(); i++) {
        Option tempenvVariable;

        tempenvVariable = (Option)envVariable.get(i);
        // Entries are written as Option objects under the element name envVariable; that name, not
        // the type, tells the reader which list they belong to.
        tempenvVariable.serialize("envVariable", xmlOutput, bAddNamespaces);
      }
    }

    // since this element may contain XML special characters it , this whole
    // string must
    // be moved through the escapeString function
    xmlOutput.write("\n<node>");
    // A null node gives an empty element, which reads back as an empty string, not null.
    if (node != null) {
      String escapednode = PCSFUtils.escapeString(node);
      xmlOutput.write(escapednode);
    }

    xmlOutput.write("</node>");

    // type boolean handling
    xmlOutput.write("\n<enabled>");
    // Always "true" or "false"; the reader uses Boolean.valueOf, so "TRUE" reads as true while
    // "yes" or an empty element reads as false.
    xmlOutput.write(Boolean.toString(enabled));

    xmlOutput.write("</enabled>");

    if (option != null) {
      for (i = 0; i < option.size(); i++) {
        Option tempoption;

        tempoption = (Option)option.get(i);
        tempoption.serialize("option", xmlOutput, bAddNamespaces);
      }
    }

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
   * DataIntegrationProcess object.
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
      String attrName;

      isSetobjVersion = false;

      if (attr != null) {
        // need to loop thru all the attributes
        countAttributes = attr.getLength();
        for (attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
          attrName = attr.getQName(attrIndex);

          // version attribute
          if ((!isSetobjVersion) && "objVersion".equals(attrName)) {
            isSetobjVersion = true;
            // Only the first objVersion attribute, matched by qualified name, is kept; repeats are
            // ignored.
            objVersion = attr.getValue(attrIndex);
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

      retObject = parent;

      try {
        if ("envVariable".equals(localName)) {
          // The element's declared type picks the class to build; without one a plain Option is
          // used.
          typeName = baseHandler.getObjectType(attr);

          Option aEnvVariable;

          aEnvVariable = null;

          if (envVariable == null) {
            // The list is created on the first envVariable element, so it stays null when none
            // appear.
            envVariable = new ArrayList<Option>();
          }

          if (typeName == null) {
            typeName = "com.valmeto.pcsf.metadata.Option";
          }
          aEnvVariable = (Option)createInstance(typeName);
          PCSFHandler handler = aEnvVariable.getContentHandler(baseHandler);
          handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
          envVariable.add(aEnvVariable);
          // Returning the child sends the following events to it; any other element returns the
          // parent, which keeps them.
          retObject = aEnvVariable;
        }

        // A local name can match only one of the two branches, so at most one child is created per
        // start tag.
        if ("option".equals(localName)) {
          typeName = baseHandler.getObjectType(attr);

          Option aOption;

          aOption = null;

          if (option == null) {
            option = new ArrayList<Option>();
          }

          if (typeName == null) {
            typeName = "com.valmeto.pcsf.metadata.Option";
          }
          aOption = (Option)createInstance(typeName);
          PCSFHandler handler = aOption.getContentHandler(baseHandler);
          handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
          option.add(aOption);
          retObject = aOption;
        }

        return retObject;
      } catch (Exception e) {
        // Only the message is carried over; the original exception is not attached as the cause.
        throw new SAXException(e.getMessage());
      }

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

      // Surrounding whitespace is trimmed before the value is used.
      dataStr = sb.toString().trim();

      if ("DataIntegrationProcess".equals(localName)) {
        return;
      } else if ("node".equals(localName)) {
        node = dataStr;

        // The buffer is cleared after each value is taken so the next element starts from empty
        // text.
        sb.setLength(0);
      } else if ("enabled".equals(localName)) {
        // Anything other than "true", in any case, becomes false, including an empty element.
        enabled = Boolean.valueOf(dataStr).booleanValue();
        sb.setLength(0);
      }

    }
  }
}
