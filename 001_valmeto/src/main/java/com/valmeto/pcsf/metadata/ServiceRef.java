/*
 * Holds a domain name and a service name that together identify a service, and gives them value
 * equality, field copying, XML output and SAX-based XML input. The XML form carries objVersion,
 * domainName and serviceName as attributes of an element with no child content. Parsing goes
 * through a single content handler per instance: getContentHandler creates it on first use, and
 * releaseContentHandler discards it. The handler is an inner class and writes the parsed attribute
 * values straight into the owning object's fields.
 */
package com.valmeto.pcsf.metadata;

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

/**
 * Abstract, so only subclasses are ever instantiated; the binary serializer relies on this and
 * cannot build one from a stream alone.
 */
public abstract class ServiceRef extends PCSFObject implements Clones
{
  protected String domainName;
  protected String serviceName;

  /**
   * Cached parser callback object; null until getContentHandler is first called and again after
   * releaseContentHandler.
   */
  protected PCSFHandler handler;
  /**
   * Scratch field that hashCode overwrites on every call, so it never holds a stale value between
   * calls.
   */
  private int hash;

public void setDomainName(String aDomainName)
{
  this.domainName = aDomainName;
}

public void setServiceName(String aServiceName)
{
  this.serviceName = aServiceName;
}

public String getDomainName()
{
  return this.domainName;
}

public String getServiceName()
{
  return this.serviceName;
}

public String getClassName()
{
  return "ServiceRef";
}

public String getClassNameSpace()
{
  return "http://www.valmeto.com/pcsf/metadata";
}

public String getClassID()
{
  return "http://www.valmeto.com/pcsf/metadata:ServiceRef:1.0.1";
}


/**
 * Copies the base-class state first and then both names; the handler and the hash are not copied,
 * so the copy builds its own handler when it is parsed.
 */
public Object clones(Object clone, Object other)
{
  super.clones(clone, other);
  ServiceRef to = (ServiceRef)clone;
  ServiceRef from = (ServiceRef)other;
  
  to.domainName = from.domainName;
  to.serviceName = from.serviceName;

  return clone;
}

public boolean equals(Object toObj)
{
  if (toObj == null)
  {
    return false;
  }

  // The classes must match exactly, so two different ServiceRef subclasses with the same names are
  // never equal.
  if (getClass().equals(toObj.getClass()) == false)
  {
    return false;
  }

  ServiceRef other = (ServiceRef) toObj;
  // ObjectUtility.equals is used so that a null name can be compared without a
  // NullPointerException.
  boolean isEqual = super.equals(toObj) &&
    ObjectUtility.equals(this.domainName, other.domainName) &&
ObjectUtility.equals(this.serviceName, other.serviceName);
  return isEqual;
  }

public int hashCode()
  {
  // Sums the base hash and the name hashes, with a null name adding 0, so objects that are equal
  // under equals get the same value; overflow simply wraps.
  hash = 0;
  hash += super.hashCode();

  hash += (this.domainName != null) ? this.domainName.hashCode() : 0;
  hash += (this.serviceName != null) ? this.serviceName.hashCode() : 0;

  return hash;
  }

  /**
   * Emits a start tag, the attributes and an end tag with nothing between them; each name appears
   * only as an attribute.
   */
  public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
  {
    xmlOutput.write("\n<");
    xmlOutput.write(elementName );


    if(bAddNamespaces)
    {
      String nsString = PCSFUtils.getNamespacesString();
      xmlOutput.write(" " + nsString);
      bAddNamespaces = false;
    }
    xmlOutput.write( " xsi:type=\"metadata:ServiceRef\" ");

    xmlOutput.write( " objVersion=");
    xmlOutput.write("\"");
    // A null value still produces the attribute, written as an empty string: with domainName "a"
    // and serviceName null the output contains domainName="a" serviceName="".
    if(this.objVersion != null)
    {
      String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
      xmlOutput.write(escapedobjVersion);
    }
    xmlOutput.write("\"");
    xmlOutput.write( " domainName=");
    xmlOutput.write("\"");
    if(this.domainName != null)
    {
      String escapeddomainName = PCSFUtils.escapeString(this.domainName);
      xmlOutput.write(escapeddomainName);
    }
    xmlOutput.write("\"");
    xmlOutput.write( " serviceName=");
    xmlOutput.write("\"");
    if(this.serviceName != null)
    {
      String escapedserviceName = PCSFUtils.escapeString(this.serviceName);
      xmlOutput.write(escapedserviceName);
    }
    xmlOutput.write("\"");

    xmlOutput.write(">");

    xmlOutput.write("\n</");
    xmlOutput.write(elementName);
    xmlOutput.write(">");
  }

  /**
   * An inner (non-static) class, so its unqualified field assignments update the enclosing
   * ServiceRef.
   */
  public class XMLContentHandler implements PCSFHandler
  {

    protected String currentElementName;
    protected PCSFObject parent;
    protected PCSFSaxHandler baseHandler;
    protected StringBuffer sb;


    XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
    {
      this.parent = toParent;
      this.baseHandler = toBaseHandler;
      sb = new StringBuffer();
    }

    /**
     * Matches attributes by qualified name; the flags mean only the first occurrence of each name
     * is taken and later duplicates are ignored.
     */
    public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
    {
      boolean isSetobjVersion = false;
      boolean isSetdomainName = false;
      boolean isSetserviceName = false;

      if(attr != null)
      {
        int countAttributes = attr.getLength();

        for(int attrIndex = 0;attrIndex < countAttributes; attrIndex++)
        {
          String attrName = attr.getQName(attrIndex);

          if(isSetobjVersion == false && "objVersion".equals(attrName) )
          {
            isSetobjVersion = true;
            objVersion = attr.getValue(attrIndex);
          }

          else if(isSetdomainName == false && "domainName".equals(attrName) )
          {
            isSetdomainName = true;
            domainName = attr.getValue(attrIndex);
          }

          else if(isSetserviceName == false && "serviceName".equals(attrName) )
          {
            isSetserviceName = true;
            serviceName = attr.getValue(attrIndex);
          }

        }
      }
    }

    /**
     * Returns the owning object for every child element, because this type has no nested elements
     * of its own.
     */
    public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
    {
      String typeName = null;
      Object retObject = this.parent;


      return retObject;
    }

    /**
     * Buffers character data across callbacks, since SAX may deliver one text run in several
     * pieces.
     */
    public void characters(char[] ch, int offset, int len) throws SAXException
    {
      this.sb.append(ch, offset, len);
    }

    public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException
    {
      String dataStr = this.sb.toString().trim();

      // Reaching the object's own end tag needs no action, because all state arrived as
      // attributes.
      if("ServiceRef".equals(localName))
      {
        return;
      }

    }
  }

  /**
   * Created lazily and then reused; the baseHandler from the first call is the one kept, and later
   * arguments are ignored until the handler is released.
   */
  public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
  {
    if(this.handler == null)
    {
      this.handler = new XMLContentHandler(this, baseHandler);
    }
    return this.handler;
  }

  public void releaseContentHandler()
  {
    super.releaseContentHandler();
    // Clearing the cache makes the next getContentHandler call build a new handler with an empty
    // text buffer.
    this.handler = null;
  }
}
