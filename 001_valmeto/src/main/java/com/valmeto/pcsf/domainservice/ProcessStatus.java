/*
 * Holds the reported status of one service process (name, port, state, primary flag and URL) and
 * converts it to and from XML. serialize writes these values as child elements. getContentHandler
 * hands out a SAX handler whose endElement stores each child element's text back into the same
 * fields. clone and clones copy every field onto a fresh instance, and equals and hashCode compare
 * and combine those fields on top of the base class result. The handler is created once and reused
 * until releaseContentHandler drops it.
 */
package com.valmeto.pcsf.domainservice;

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

public class ProcessStatus
  extends PCSFObject
  implements Clones, Cloneable
{
  protected String  serviceName;
  protected int     port;
  protected String  state;
  protected boolean primary;
  protected String  serviceURL;

  /**
   * Cached parse handler, which is null until getContentHandler first runs and null again after
   * releaseContentHandler.
   */
  protected PCSFHandler handler;
  /**
   * Overwritten by every hashCode call, so it holds only the last computed value.
   */
  private   int hash;

  public void setServiceName(final String aServiceName) {
    serviceName = aServiceName;
  }

  public void setPort(final int aPort) {
    port = aPort;
  }

  public void setState(final String aState) {
    state = aState;
  }

  public void setPrimary(final boolean aPrimary) {
    primary = aPrimary;
  }

  public void setServiceURL(final String aServiceURL) {
    serviceURL = aServiceURL;
  }

  public String getServiceName() {
    return serviceName;
  }

  public int getPort() {
    return port;
  }

  public String getState() {
    return state;
  }

  public boolean isPrimary() {
    return primary;
  }

  public String getServiceURL() {
    return serviceURL;
  }

  @Override
  public String getClassName() {
    return "ProcessStatus";
  }

  @Override
  public String getClassNameSpace() {
    return "http://www.valmeto.com/pcsf/domainservice";
  }

  @Override
  public String getClassID() {
    return "http://www.valmeto.com/pcsf/domainservice:ProcessStatus:1.0.1";
  }

  @Override
  public Object clone() {
    return clones(this);
  }

  @Override
  public Object clones(final Object other) {
    final ProcessStatus clone = new ProcessStatus();

    return clones(clone, other);
  }

  /**
   * The base class copies its own state first, and then the five fields are copied. Strings are
   * shared rather than duplicated, which is enough because String is immutable.
   */
  @Override
  public Object clones(final Object clone, final Object other) {
    super.clones(clone, other);

    final ProcessStatus to   = (ProcessStatus) clone;
    final ProcessStatus from = (ProcessStatus) other;

    to.serviceName = from.serviceName;
    to.port        = from.port;
    to.state       = from.state;
    to.primary     = from.primary;
    to.serviceURL  = from.serviceURL;

    return clone;
  }
  @Override
  public boolean equals(final Object toObj) {

    if(toObj == null) {
      return false;
    }
    // Requires the exact same runtime class, so a subclass instance never equals a ProcessStatus
    // even when all fields match.
    if (!this.getClass().equals(toObj.getClass())) {
      return false;
    }

    final ProcessStatus other = (ProcessStatus) toObj;

    // Starts from the base class comparison, so inherited state must match as well as the five
    // fields.
    boolean isEqual = super.equals(toObj);

    isEqual = isEqual && ObjectUtility.equals(serviceName, other.serviceName);
    isEqual = isEqual && (port == other.port);
    isEqual = isEqual && ObjectUtility.equals(state, other.state);
    isEqual = isEqual && (primary == other.primary);
    isEqual = isEqual && ObjectUtility.equals(serviceURL, other.serviceURL);

    return isEqual;
  }

  @Override
  public int hashCode() {
    // Sum of the base hash and each field's hash, with a null string adding 0. For example, port
    // 8080 adds 8080, and primary adds 1231 when true or 1237 when false.
    hash = 0;
    hash += super.hashCode();
    hash += (serviceName != null ? serviceName.hashCode() : 0);
    hash += (new Integer(port)).hashCode();
    hash += (state != null ? state.hashCode() : 0);
    hash += (Boolean.valueOf(primary)).hashCode();
    hash += (serviceURL != null ? serviceURL.hashCode() : 0);

    return hash;
  }

  @Override
  public void serialize (
    final String elementName,
    final Writer xmlOutput,
    boolean bAddNamespaces)
    throws IOException
  {
    // Each element starts on a new line. String values pass through PCSFUtils.escapeString, and a
    // null string produces an empty element or attribute value.
    xmlOutput.write("\n<");
    xmlOutput.write(elementName);

    // Namespace declarations are written only when the caller asks for them on this element.
    if (bAddNamespaces) {
      final String nsString = PCSFUtils.getNamespacesString();
      xmlOutput.write(" " + nsString);
      bAddNamespaces = false;
    }
    xmlOutput.write(" xsi:type=\"domainservice:ProcessStatus\" ");
    xmlOutput.write(" objVersion=");
    xmlOutput.write("\"");
    if (objVersion != null) {
      final String escapedobjVersion = PCSFUtils.escapeString(objVersion);
      xmlOutput.write(escapedobjVersion);
    }
    xmlOutput.write("\"");
    xmlOutput.write(">");

    xmlOutput.write("\n<serviceName>");
    if (serviceName != null) {
      final String escapedserviceName = PCSFUtils.escapeString(serviceName);
      xmlOutput.write(escapedserviceName);
    }
    xmlOutput.write("</serviceName>");

    xmlOutput.write("\n<port>");
    // Written as plain decimal text so that endElement can read it back with Integer.parseInt.
    xmlOutput.write(Integer.toString(port));
    xmlOutput.write("</port>");

    xmlOutput.write("\n<state>");
    if (state != null) {
      final String escapedstate = PCSFUtils.escapeString(state);
      xmlOutput.write(escapedstate);
    }
    xmlOutput.write("</state>");

    xmlOutput.write("\n<primary>");
    xmlOutput.write(Boolean.toString(primary));
    xmlOutput.write("</primary>");

    xmlOutput.write("\n<serviceURL>");
    if (serviceURL != null) {
      final String escapedserviceURL = PCSFUtils.escapeString(serviceURL);
      xmlOutput.write(escapedserviceURL);
    }
    xmlOutput.write("</serviceURL>");

    xmlOutput.write("\n</");
    xmlOutput.write(elementName);
    xmlOutput.write(">");
  }

  //
  // Implement interface methods
  //
  @Override
  public PCSFHandler getContentHandler(final PCSFSaxHandler baseHandler) {
    // Created on first use and then reused, so later calls return the same handler and ignore
    // their baseHandler argument until releaseContentHandler clears it.
    if (handler == null) {
      handler = new XMLContentHandler(this, baseHandler);
    }

    return handler;
  }

  @Override
  public void releaseContentHandler() {
    super.releaseContentHandler();

    handler = null;
  }

  // Nested Class for Content Handler processing using SAX

  public class XMLContentHandler implements PCSFHandler {

    protected String        currentElementName;
    protected PCSFObject    parent;
    protected PCSFSaxHandler baseHandler;

    /**
     * Collects character data across callbacks. It is cleared only after a recognized field's end
     * tag, so the whitespace between elements also lands here and is removed by the trim in
     * endElement.
     */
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

      if (attr != null) {
        final int countAttributes = attr.getLength();

        for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
          final String attrName = attr.getQName(attrIndex);

          // Only the first objVersion attribute is kept and later duplicates are ignored. Names
          // are compared by qualified name, so a prefixed objVersion would not match.
          if (!isSetobjVersion && "objVersion".equals(attrName)) {
            isSetobjVersion = true;
            objVersion = attr.getValue(attrIndex);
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
      // This class has no nested objects, so the parent is always returned and every child element
      // is handled by this same handler.
      String typeName  = null;
      Object retObject = parent;

      return retObject;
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
      // Trimming removes the line breaks that serialize puts before each element. An empty element
      // gives an empty string, so a field written out as null comes back as an empty string rather
      // than null.
      final String dataStr = sb.toString().trim();

      //
      // Handlers for direct properties
      //
      if ("ProcessStatus".equals(localName)) {
        // The object's own closing tag carries no field value.
        return;
      }
      if ("serviceName".equals(localName)) {
        serviceName = dataStr;
        sb.setLength(0);  // reset the string
      }
      if ("port".equals(localName)) {
        // The text "8080" becomes 8080. Empty or non-numeric text makes parseInt throw
        // NumberFormatException.
        port = Integer.parseInt(dataStr);
        sb.setLength(0);  // reset the string
      }
      if ("state".equals(localName)) {
        state = dataStr;
        sb.setLength(0);  // reset the string
      }
      if ("primary".equals(localName)) {
        // Boolean.valueOf gives true only for "true" in any letter case; any other text, including
        // empty text, gives false.
        primary = Boolean.valueOf(dataStr);
        sb.setLength(0);  // reset the string
      }
      if ("serviceURL".equals(localName)) {
        serviceURL = dataStr;
        sb.setLength(0);  // reset the string
      }
    }
  }
}
