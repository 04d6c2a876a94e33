/*
 * Holds a response's list of Event objects and moves it in and out of XML. serialize writes the
 * element, its objVersion attribute and one "event" child per list entry. The inner
 * XMLContentHandler does the reverse during SAX parsing: it reads objVersion and, for each "event"
 * element, builds an Event and appends it to the same list. clone and clones copy the list and
 * clone each element that supports it. getContentHandler caches one handler per instance until
 * releaseContentHandler clears it, along with the handlers of the contained events.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UpdateStatusResponse 
  extends PCSFObject
  implements Clones,Cloneable
{
  /**
   * serialize casts every element to Event, so the list may hold only Event instances.
   */
  protected List event;
  protected PCSFHandler handler;
  /**
   * Overwritten on every hashCode call rather than cached.
   */
  private int hash;

  public UpdateStatusResponse ()
  {
    event = new ArrayList(1);
  }

  public void setEvents (List aEvent)
  {
    // Swapping null for an empty list lets the binary serializer call event.size() on whatever
    // getEvents returns after this setter.
    event = (aEvent == null)? new ArrayList (1): aEvent;
  }
  public List getEvents ()
  {
    return event;
  }

  public String getClassName ()
  {
    return "UpdateStatusResponse";
  }

  public java.lang.String getClassNameSpace ()
  {
    return "http://www.valmeto.com/pcsf/domainservice";
  }

  public java.lang.String getClassID ()
  {
    return "http://www.valmeto.com/pcsf/domainservice:UpdateStatusResponse:1.0.1";
  }

  public Object clone ()
  {
    return clones (this);
  }
  public Object clones (Object other)
  {
    Object retObject =  new UpdateStatusResponse ();
    retObject = clones (retObject, other);
    return retObject;
  }
  /**
   * Fills an already created retObject from other. The base class copies its own state first, and
   * then this class copies the event list.
   */
  public Object clones (Object retObject, Object other)
  {
    Object obj = null;
    super.clones (retObject, other);
    UpdateStatusResponse to = (UpdateStatusResponse) retObject;
    UpdateStatusResponse from = (UpdateStatusResponse) other;
    if (from.event != null)
    {
      // The new list first shares the elements of the source, and each element that implements
      // Clones is then replaced by its own clone. Elements of other types stay shared between the
      // two objects.
      to.event =  new ArrayList (from.event);
       for (int i = 0; i < to.event.size (); i++)
       {
         obj = to.event.get (i);
         if (obj instanceof Clones)
            to.event.set (i, ((Clones)obj).clones (obj));
       }
    }
    return retObject;
  }

  public boolean equals (Object toObj)
  {
    if (toObj == null)
      return false;
    // Requires the exact same runtime class, so a subclass instance never equals a plain
    // UpdateStatusResponse.
    if (this.getClass ().equals (toObj.getClass ()) == false)
      return false;
    UpdateStatusResponse other = (UpdateStatusResponse) toObj;
    boolean isEqual = super.equals (toObj)
      && ListUtility.equals (event, other.event)
      ;
    return isEqual;
  }
  public int hashCode ()
  {
    hash = 0;
    hash += super.hashCode ();
    // Adds the list's hash to the base hash. Two objects with equal base state and equal event
    // lists therefore hash alike.
    hash += (event != null)? event.hashCode (): 0;
    return hash;
  }

  public void serialize (java.lang.String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces) throws java.io.IOException
  {
    xmlOutput.write ("\n<" + elementName);
    if (bAddNamespaces)
    {
      String nsString = PCSFUtils.getNamespacesString ();
      xmlOutput.write (" " + nsString);
      // Cleared so the event children do not repeat the namespace declarations already written on
      // this element.
      bAddNamespaces = false;
    }
    xmlOutput.write (" xsi:type=\"domainservice:UpdateStatusResponse\" ");
    xmlOutput.write (" objVersion=");

    xmlOutput.write ("\"");
    // A null objVersion still writes the attribute, giving objVersion="".
    if (objVersion != null)
    {
      String escapedobjVersion = PCSFUtils.escapeString (objVersion);
      xmlOutput.write (escapedobjVersion);
    }
    xmlOutput.write ("\"");
    xmlOutput.write (">");
    if (event != null)
    {
    for (int i = 0; i < event.size (); i++)
    {
      Event tempevent = (Event) event.get (i);
  
      // Each event is written as an element named "event", which is the local name handleElements
      // matches when reading it back.
      tempevent.serialize ("event", xmlOutput, bAddNamespaces);
      
    }
    }
    xmlOutput.write ("\n</" + elementName + ">");
  }

  public PCSFHandler getContentHandler (PCSFSaxHandler baseHandler)
  {
    // Created once and reused on later calls, until releaseContentHandler sets it back to null.
    if (handler == null)
      handler = new XMLContentHandler (this, baseHandler);
    return handler;
  }

  public void releaseContentHandler ()
  {
    super.releaseContentHandler ();
    handler = null;
    PCSFObject item = null;
    Object obj;
    // Walks the list and releases the handlers of the child objects, so a later parse builds fresh
    // handlers all the way down.
    for (int i = 0; ((event != null) && (i < event.size ())); i++)
    {
      obj = event.get (i);
      if ((obj != null) && (obj instanceof PCSFObject))
      {
        item = (PCSFObject)obj;
        item.releaseContentHandler ();
      }
    }
  }

  public class XMLContentHandler implements PCSFHandler
  {
    protected String currentElementName;
    protected PCSFObject parent;
    protected PCSFSaxHandler baseHandler;


    protected StringBuffer sb;
    XMLContentHandler (PCSFObject toParent, PCSFSaxHandler toBaseHandler)
    {
      parent = toParent;
      baseHandler = toBaseHandler;
      sb = new StringBuffer ();
    }

    public void handleAttributes  (String namespaceURI, String localName,
      String qLocalName, Attributes attr) throws SAXException
    {
      boolean isSetobjVersion = false;
      String attrName;

      if (attr != null)
      {
        int countAttributes = attr.getLength ();
        for (int attrIndex = 0; attrIndex < countAttributes; attrIndex ++)
        {
          attrName = attr.getQName (attrIndex);
          // Only the first objVersion attribute is used; any later ones are skipped.
          if (! isSetobjVersion  && "objVersion".equals (attrName))
          {
            isSetobjVersion = true;
            objVersion = attr.getValue (attrIndex);
            continue;
          }
        }

      }
    }

    public Object handleElements  (String namespaceURI, String localName,
      String qLocalName, Attributes attr) throws SAXException
    {
      Object retObject = parent;
      String typeName = null;
      try
      {
        if ("event".equals (localName))
        {
          // The element's attributes may name a concrete type. Without one, the default Event
          // class is instantiated.
          typeName = baseHandler.getObjectType (attr);
          Event aEvent = null;
          if (event == null) {
            event =  new ArrayList ();
          }
          if (typeName == null)
            typeName = "com.valmeto.pcsf.domainservice.Event";
          aEvent =  (Event)PCSFObject.createInstance (
            typeName);

          PCSFHandler handler = aEvent.getContentHandler (baseHandler);
          handler.handleAttributes  (namespaceURI, localName,
             qLocalName, attr);

          // Appends to the outer object's list. The new Event is returned instead of parent, so
          // the caller gets the object that now owns this element.
          UpdateStatusResponse.this.event.add (aEvent);
          retObject = aEvent;
        }
      } catch (Exception ex) 
      {
        // Any failure, such as an unknown type or a failed cast, surfaces as a SAXException that
        // carries only the original message.
        throw new SAXException (ex.getMessage ());
      }
      return retObject;
    }

    public void characters (char[] ch, int start, int length) throws SAXException
    {
        // Collects text across calls, because SAX may split one text node into several chunks.
        sb.append (ch, start, length);
    }

    public void  endElement (String namespaceURI, String localName, String qLocalName)
          throws SAXException
    {
      sb.toString ().trim ();
      if ("UpdateStatusResponse".equals (localName))
      {
        return;
      }
    }
  }
}
