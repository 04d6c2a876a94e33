/*
 * Represents a time of day as an hour and a minute count, and provides copying, value equality,
 * XML output and SAX-based XML input. The XML form puts objVersion in an attribute and the two
 * numbers in hourOfDay and minutes child elements. Parsing runs through one cached inner handler,
 * which collects character data and converts it to int when a child element closes, then writes
 * the value into the owning object. Neither field is checked against any range, so values such as
 * 25 or -1 are stored and written unchanged.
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

public class TimeOfDay extends PCSFObject  implements Clones, Cloneable
{
  /**
   * Plain ints, so an unset time reads as 0:00.
   */
  protected  int hourOfDay;
  protected  int minutes;

  protected PCSFHandler handler;
  private int hash;

public void setHourOfDay(int aHourOfDay)
{
  this.hourOfDay = aHourOfDay;
}

public void setMinutes(int aMinutes)
{
  this.minutes = aMinutes;
}

public int getHourOfDay()
{
  return this.hourOfDay;
}

public int getMinutes()
{
  return this.minutes;
}

public String getClassName()
{
  return "TimeOfDay";
}

public String getClassNameSpace()
{
  return "http://www.valmeto.com/pcsf/metadata";
}

public String getClassID()
{
  return "http://www.valmeto.com/pcsf/metadata:TimeOfDay:1.0.1";
}


/**
 * Delegates to clones(Object), which builds a new TimeOfDay and copies this object's state into
 * it.
 */
public Object clone()
{
  return this.clones(this);
}

public Object clones(Object other)
{
  TimeOfDay clone = new TimeOfDay();
  return clones(clone, other);
}

/**
 * The base-class state is copied first and then both numbers; the cached handler and the hash are
 * not carried over.
 */
public Object clones(Object clone, Object other)
{
  super.clones(clone, other);
  TimeOfDay to = (TimeOfDay)clone;
  TimeOfDay from = (TimeOfDay)other;
  
  to.hourOfDay = from.hourOfDay;
  to.minutes = from.minutes;

  return clone;
}

public boolean equals(Object toObj)
{
  if (toObj == null)
  {
    return false;
  }

  // Only objects of exactly the same class can be equal, so a subclass instance never equals a
  // plain TimeOfDay.
  if (getClass().equals(toObj.getClass()) == false)
  {
    return false;
  }

  TimeOfDay other = (TimeOfDay) toObj;
  boolean isEqual = super.equals(toObj) &&
    this.hourOfDay == other.hourOfDay &&
this.minutes == other.minutes;
  return isEqual;
  }

public int hashCode()
  {
  hash = 0;
  hash += super.hashCode();

  // Integer.hashCode returns the int value itself, so the hash is the base hash plus hour plus
  // minutes; 9:30 and 10:29 both add 39.
  hash += new Integer(this.hourOfDay).hashCode();
  hash += new Integer(this.minutes).hashCode();

  return hash;
  }

  public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
  {
    xmlOutput.write("\n<");
    xmlOutput.write(elementName );


    // Namespace declarations are written only when requested, typically for the outermost element
    // of a document.
    if(bAddNamespaces)
    {
      String nsString = PCSFUtils.getNamespacesString();
      xmlOutput.write(" " + nsString);
      bAddNamespaces = false;
    }
    xmlOutput.write( " xsi:type=\"metadata:TimeOfDay\" ");

    xmlOutput.write( " objVersion=");
    xmlOutput.write("\"");
    if(this.objVersion != null)
    {
      String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
      xmlOutput.write(escapedobjVersion);
    }
    xmlOutput.write("\"");

    xmlOutput.write(">");

    // The numbers are written as decimal text in child elements, which is what endElement later
    // parses back.
    xmlOutput.write("\n<hourOfDay>");
    xmlOutput.write(Integer.toString(this.hourOfDay));
    xmlOutput.write("</hourOfDay>");

    xmlOutput.write("\n<minutes>");
    xmlOutput.write(Integer.toString(this.minutes));
    xmlOutput.write("</minutes>");

    xmlOutput.write("\n</");
    xmlOutput.write(elementName);
    xmlOutput.write(">");
  }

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
     * Only objVersion comes from attributes here; the hour and minutes arrive as element text, and
     * only the first objVersion is used.
     */
    public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
    {
      boolean isSetobjVersion = false;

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


        }
      }
    }

    /**
     * Every child element is handled by the owning object itself, because hourOfDay and minutes
     * are simple values, not nested objects.
     */
    public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
    {
      String typeName = null;
      Object retObject = this.parent;


      return retObject;
    }

    public void characters(char[] ch, int offset, int len) throws SAXException
    {
      this.sb.append(ch, offset, len);
    }

    /**
     * Text from all callbacks accumulates in sb, and trimming removes the newlines written before
     * each child tag: "\n" followed by "9" trims to "9".
     */
    public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException
    {
      String dataStr = this.sb.toString().trim();

      if("TimeOfDay".equals(localName))
      {
        return;
      }

      if("hourOfDay".equals(localName))
      {
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text, so
        // malformed input stops parsing with an unchecked exception.
        hourOfDay = Integer.parseInt(dataStr);
        // The buffer is cleared so the minutes text is not appended to the hour text; without
        // this, "9" and "30" would parse as 930.
        this.sb.setLength(0);
      }

      if("minutes".equals(localName))
      {
        minutes = Integer.parseInt(dataStr);
        this.sb.setLength(0);
      }

    }
  }

  /**
   * Created lazily and reused until releaseContentHandler; the baseHandler from the first call is
   * the one retained.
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
    this.handler = null;
  }
}
