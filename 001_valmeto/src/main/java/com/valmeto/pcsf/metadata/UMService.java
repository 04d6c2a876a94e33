/*
 * Holds a service description that adds a list of LDAP namespaces, one repository LDAP namespace
 * and a list of time-of-day entries to the fields it inherits (name, objVersion, option,
 * optionGroup, process, serviceRef). clones deep-copies the added fields, equals and hashCode
 * combine them with the inherited result, and serialize writes the whole object as XML. The inner
 * XMLContentHandler rebuilds the object from SAX events; getContentHandler creates it once and
 * caches it. releaseContentHandler drops the cached handler and asks the owned child objects to
 * drop theirs.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UMService
    extends Service implements Clones, Cloneable
{
  /**
   * Filled by setLdapNamespaces, by clones, or by handleElements while parsing; every element is
   * cast to LDAPNamespace when serialized.
   */
  protected List ldapNamespace = new ArrayList(1);
  /**
   * May stay null; serialize then skips it, and clones copies the null through.
   */
  protected LDAPNamespace repoLDAPNamespace;
  protected List synchronizeTime = new ArrayList(1);

  public UMService()
  {
  }

  public void setLdapNamespaces(List aLdapNamespace)
  {
    // A null argument becomes an empty list, so the binary serializer's size() call on the
    // getter's result does not meet null set through here; a non-null list is stored as given, so
    // the caller's later changes show through.
    this.ldapNamespace = (aLdapNamespace == null)
      ? new ArrayList(1) : aLdapNamespace;
  }

  public void setRepoLDAPNamespace(LDAPNamespace aRepoLDAPNamespace)
  {
    this.repoLDAPNamespace = aRepoLDAPNamespace;
  }
  public void setSynchronizeTimes(List aSynchronizeTime)
  {
    this.synchronizeTime = (aSynchronizeTime == null)
      ? new ArrayList(1) : aSynchronizeTime;
  }

  public List getLdapNamespaces()
  {
    return this.ldapNamespace;
  }

  public LDAPNamespace getRepoLDAPNamespace()
  {
    return this.repoLDAPNamespace;
  }
  public List getSynchronizeTimes()
  {
    return this.synchronizeTime;
  }

  public String getClassName()
  {
    return "UMService";
  }

  public String getClassNameSpace()
  {
    return "http://www.valmeto.com/pcsf/metadata" ;
  }

  public String getClassID()
  {
    return "http://www.valmeto.com/pcsf/metadata:UMService:1.0.1";
  }


  /**
   * Delegates to clones(this), so the result is a new UMService with copied fields, not a shallow
   * Object.clone.
   */
  public Object clone()
  {
    return clones(this);
  }

  /**
   * Creates the empty target here so the three-argument form can fill it, with the inherited
   * fields copied first.
   */
  public Object clones(Object other)
  {
    UMService clone = new UMService();
    return clones(clone, other);
  }

  public Object clones(Object clone, Object other)
  {
    // The superclass copies the inherited fields into the same target before the three
    // UMService-specific fields are handled.
    super.clones(clone, other);
    UMService to = (UMService) clone;
    UMService from = (UMService)other;
    if( from.ldapNamespace != null )
    {
      // The list itself is copied, then each element that implements Clones is replaced by its own
      // copy; elements that don't are shared between both objects.
      to.ldapNamespace = new ArrayList( from.ldapNamespace );
      for( int i=0; i < to.ldapNamespace.size(); i++)
      {
        Object obj = to.ldapNamespace.get(i);
        if( obj instanceof Clones )
        {
          to.ldapNamespace.set( i, ((Clones)obj).clones(obj) );
        }
      }
    }

    // The repository namespace is copied through its clone() and cast back; a null source leaves
    // null.
    to.repoLDAPNamespace = ( from.repoLDAPNamespace == null )
      ? null
        : (LDAPNamespace)from.repoLDAPNamespace.clone();

    if( from.synchronizeTime != null )
    {
      to.synchronizeTime = new ArrayList( from.synchronizeTime );
      for( int i=0; i < to.synchronizeTime.size(); i++)
      {
        Object obj = to.synchronizeTime.get(i);
        if( obj instanceof Clones )
        {
          to.synchronizeTime.set( i, ((Clones)obj).clones(obj) );
        }
      }
    }

    return clone;
  }

  public boolean equals(Object toObj)
  {
    if ( toObj == null )
    {
      return false;
    }

    // Requires the exact same runtime class, so a subclass instance never equals a UMService,
    // which keeps equals symmetric.
    if( !getClass().equals( toObj.getClass() ))
    {
      return false;
    }
    UMService other = (UMService)toObj;

    // Short-circuits: the inherited comparison runs first, and the three added fields are compared
    // only if it holds.
    boolean isEqual = super.equals(toObj) &&
      ListUtility.equals(ldapNamespace, other.ldapNamespace) &&
      ObjectUtility.equals(repoLDAPNamespace, other.repoLDAPNamespace) &&
      ListUtility.equals(synchronizeTime, other.synchronizeTime);

    return isEqual;
  }


  /**
   * Not a cache: each hashCode call overwrites it before returning.
   */
  private int hash;

  /**
   * Adds the superclass hash and the hash of each added field, with null counting as 0; the int
   * sum may overflow and wrap, which only changes the value, not the contract.
   */
  public int hashCode()
  {
    hash = 0;
    hash += super.hashCode();

    hash += (ldapNamespace != null) ? ldapNamespace.hashCode() : 0;
    hash += (repoLDAPNamespace != null) ? repoLDAPNamespace.hashCode() : 0;
    hash += (synchronizeTime != null) ? synchronizeTime.hashCode() : 0;

    return hash;
  }

  /**
   * Writes a start tag, the name element, then the child objects in a fixed order (option,
   * optionGroup, process, serviceRef, ldapNamespace, repoLDAPNamespace, synchronizeTime) and the
   * end tag.
   */
  public void serialize( String elementName, Writer xmlOutput,
                         boolean bAddNamespaces )
    throws IOException
  {
    xmlOutput.write("\n<");
    xmlOutput.write( elementName );
    if( bAddNamespaces )
    {
      String nsString = PCSFUtils.getNamespacesString();
      xmlOutput.write(  " " + nsString );
      // Cleared after the first write, so the children below get false and do not repeat the
      // namespace declarations.
      bAddNamespaces = false;
    }
    xmlOutput.write( " xsi:type=\"metadata:UMService\" ");

    xmlOutput.write(" objVersion=");
    xmlOutput.write("\"");
    // A null objVersion still writes the attribute, as objVersion="".
    if( objVersion != null )
    {
      String escapedobjVersion = PCSFUtils.escapeString( objVersion );
      xmlOutput.write(  escapedobjVersion );
    }
    xmlOutput.write("\"");

    xmlOutput.write(">"); // close element begin tag

    // Print out all Simple type Elements
    xmlOutput.write("\n<name>");
    // A null name still writes an empty <name></name> element.
    if( name != null )
    {
      String escapedname = PCSFUtils.escapeString( name );
      xmlOutput.write(  escapedname );
    }
    xmlOutput.write("</name>");



    // Now print out all compound type elements
    if( option != null )
    {
      for( int i=0; i < option.size(); i++)
      {
        // Each element is cast to its expected type, so an element of another type stops
        // serialization with ClassCastException.
        Option tempoption = (Option)option.get(i);
        tempoption.serialize( "option", xmlOutput, bAddNamespaces );
      }
    }

    if( optionGroup != null )
    {
      for( int i=0; i < optionGroup.size(); i++)
      {
        OptionGroup tempoptionGroup = (OptionGroup)optionGroup.get(i);
        tempoptionGroup.serialize( "optionGroup", xmlOutput, bAddNamespaces );
      }
    }

    if( process != null )
    {
      for( int i=0; i < process.size(); i++)
      {
        Process tempprocess = (Process)process.get(i);
        tempprocess.serialize( "process", xmlOutput, bAddNamespaces );
      }
    }

    if( serviceRef != null )
    {
      for( int i=0; i < serviceRef.size(); i++)
      {
        ServiceRef tempserviceRef = (ServiceRef)serviceRef.get(i);
        tempserviceRef.serialize( "serviceRef", xmlOutput, bAddNamespaces );
      }
    }

    if( ldapNamespace != null )
    {
      for( int i=0; i < ldapNamespace.size(); i++)
      {
        LDAPNamespace templdapNamespace = (LDAPNamespace)ldapNamespace.get(i);
        templdapNamespace.serialize( "ldapNamespace", xmlOutput, bAddNamespaces );
      }
    }

    if( repoLDAPNamespace != null )
    {
      repoLDAPNamespace.serialize( "repoLDAPNamespace", xmlOutput, bAddNamespaces );
    }
    if( synchronizeTime != null )
    {
      for( int i=0; i < synchronizeTime.size(); i++)
      {
        TimeOfDay tempsynchronizeTime = (TimeOfDay)synchronizeTime.get(i);
        tempsynchronizeTime.serialize( "synchronizeTime", xmlOutput, bAddNamespaces );
      }
    }

    xmlOutput.write("\n</");
    xmlOutput.write( elementName );
    xmlOutput.write(">");
  }

  /**
   * Not static: it writes parsed values straight into the fields of the enclosing UMService.
   */
  public class XMLContentHandler implements PCSFHandler
  {
    protected String currentElementName;
    protected PCSFObject parent;
    protected PCSFSaxHandler baseHandler;

    /**
     * Collects character data between element boundaries; it is emptied only when a name element
     * ends.
     */
    protected StringBuffer sb;

    XMLContentHandler( PCSFObject toParent, PCSFSaxHandler toBaseHandler )
    {
      parent = toParent;
      baseHandler = toBaseHandler;
      sb = new StringBuffer();
    }

    /**
     * Only objVersion is read; the flag keeps the first occurrence if the attribute appears twice,
     * and all other attributes are ignored.
     */
    public void handleAttributes( String namespaceURI, String localName,
                                  String qLocalName, Attributes attr  ) throws SAXException
    {
      boolean isSetobjVersion = false;
      if( attr != null )
      {
        int countAttributes = attr.getLength();
        for( int attrIndex=0; attrIndex < countAttributes ; attrIndex++ )
        {
          String attrName = attr.getQName(attrIndex);

          if( !isSetobjVersion && "objVersion".equals(attrName) )
          {
            isSetobjVersion = true;
            objVersion = attr.getValue(attrIndex);
            continue;
          }

        }
      }
    }

    /**
     * For a known child element, creates the object named by the type attribute (or the default
     * class if there is none), lets its handler read the attributes, stores it, and returns it so
     * later events go to that child; any other element name returns the parent.
     */
    public Object handleElements( String namespaceURI, String localName,
                                  String qLocalName, Attributes attr  ) throws SAXException
    {
      String typeName = null;
      Object retObject = parent;
      try
      {
        // A second repoLDAPNamespace element replaces the first one instead of adding to it.
        if( "repoLDAPNamespace".equals(localName) )
        {
          typeName = baseHandler.getObjectType(attr);
          if( typeName == null )
          {
            typeName =
              "com.valmeto.pcsf.metadata.LDAPNamespace";
          }

          repoLDAPNamespace = (LDAPNamespace)PCSFObject.createInstance(typeName);
          PCSFHandler handler =
            repoLDAPNamespace.getContentHandler( baseHandler );
          handler.handleAttributes( namespaceURI, localName,
                                    qLocalName, attr );
          retObject = repoLDAPNamespace;
        }

        if( "option".equals(localName) )
        {
          typeName = baseHandler.getObjectType(attr);
          Option aOption = null;
          // The list is created lazily, so parsing still works if the field was set to null.
          if( option == null )
          {
            option = new ArrayList();
          }

          if( typeName == null )
          {
            typeName =
              "com.valmeto.pcsf.metadata.Option";
          }

          aOption = (Option)PCSFObject.createInstance(typeName);
          PCSFHandler handler =
            aOption.getContentHandler( baseHandler );
          handler.handleAttributes( namespaceURI, localName,
                                    qLocalName, attr );
          option.add( aOption);
          retObject = aOption;
        }

        if( "optionGroup".equals(localName) )
        {
          typeName = baseHandler.getObjectType(attr);
          OptionGroup aOptionGroup = null;
          if( optionGroup == null )
          {
            optionGroup = new ArrayList();
          }

          if( typeName == null )
          {
            typeName =
              "com.valmeto.pcsf.metadata.OptionGroup";
          }

          aOptionGroup = (OptionGroup)PCSFObject.createInstance(typeName);
          PCSFHandler handler =
            aOptionGroup.getContentHandler( baseHandler );
          handler.handleAttributes( namespaceURI, localName,
                                    qLocalName, attr );
          optionGroup.add( aOptionGroup);
          retObject = aOptionGroup;
        }

        if( "process".equals(localName) )
        {
          typeName = baseHandler.getObjectType(attr);
          Process aProcess = null;
          if( process == null )
          {
            process = new ArrayList();
          }

          if( typeName == null )
          {
            typeName =
              "com.valmeto.pcsf.metadata.Process";
          }

          aProcess = (Process)PCSFObject.createInstance(typeName);
          PCSFHandler handler =
            aProcess.getContentHandler( baseHandler );
          handler.handleAttributes( namespaceURI, localName,
                                    qLocalName, attr );
          process.add( aProcess);
          retObject = aProcess;
        }

        if( "serviceRef".equals(localName) )
        {
          typeName = baseHandler.getObjectType(attr);
          ServiceRef aServiceRef = null;
          if( serviceRef == null )
          {
            serviceRef = new ArrayList();
          }

          if( typeName == null )
          {
            typeName =
              "com.valmeto.pcsf.metadata.ServiceRef";
          }

          aServiceRef = (ServiceRef)PCSFObject.createInstance(typeName);
          PCSFHandler handler =
            aServiceRef.getContentHandler( baseHandler );
          handler.handleAttributes( namespaceURI, localName,
                                    qLocalName, attr );
          serviceRef.add( aServiceRef);
          retObject = aServiceRef;
        }

        if( "ldapNamespace".equals(localName) )
        {
          typeName = baseHandler.getObjectType(attr);
          LDAPNamespace aLdapNamespace = null;
          if( ldapNamespace == null )
          {
            ldapNamespace = new ArrayList();
          }

          if( typeName == null )
          {
            typeName =
              "com.valmeto.pcsf.metadata.LDAPNamespace";
          }

          aLdapNamespace = (LDAPNamespace)PCSFObject.createInstance(typeName);
          PCSFHandler handler =
            aLdapNamespace.getContentHandler( baseHandler );
          handler.handleAttributes( namespaceURI, localName,
                                    qLocalName, attr );
          ldapNamespace.add( aLdapNamespace);
          retObject = aLdapNamespace;
        }

        if( "synchronizeTime".equals(localName) )
        {
          typeName = baseHandler.getObjectType(attr);
          TimeOfDay aSynchronizeTime = null;
          if( synchronizeTime == null )
          {
            synchronizeTime = new ArrayList();
          }

          if( typeName == null )
          {
            typeName =
              "com.valmeto.pcsf.metadata.TimeOfDay";
          }

          aSynchronizeTime = (TimeOfDay)PCSFObject.createInstance(typeName);
          PCSFHandler handler =
            aSynchronizeTime.getContentHandler( baseHandler );
          handler.handleAttributes( namespaceURI, localName,
                                    qLocalName, attr );
          synchronizeTime.add( aSynchronizeTime);
          retObject = aSynchronizeTime;
        }

        return retObject;
      }
      catch( Exception e )
      {
        // Failures while creating or filling a child, such as an unknown type name or a failed
        // cast, reach the SAX parser as SAXException with the original message.
        throw new SAXException( e.getMessage() );
      }
    }

    public void characters( char[] ch, int offset, int len )
      throws SAXException
    {
      // The parser may deliver one text node in several chunks, so they are appended rather than
      // assigned.
      sb.append( ch, offset, len );
    }

    public void endElement( String namespaceURI, String localName,
                            String qLocalName ) throws SAXException
    {
      // Trims surrounding whitespace, so "  svc1 \n" becomes "svc1".
      String dataStr = sb.toString().trim();

      // first check for the current element name.
      if( "UMService".equals(localName) )
      {
        // don't do anything here
      }
      else if( "name".equals(localName) )
      {
        name = dataStr;
        // Emptied so that text read later does not start with the name.
        sb.setLength(0);
      }
    }
  } // endclass XMLContentHandler

  protected PCSFHandler handler;
  /**
   * The first call fixes the handler; a baseHandler passed in later calls is ignored until
   * releaseContentHandler clears it.
   */
  public PCSFHandler getContentHandler( PCSFSaxHandler baseHandler )
  {
    if( handler == null )
    {
      handler = new XMLContentHandler( this, baseHandler );
    }
    return handler;
  }

  /**
   * Clears this object's handler so the next getContentHandler builds a new one, then does the
   * same for each owned LDAP namespace, the repository namespace and each time entry.
   */
  public void releaseContentHandler()
  {
    super.releaseContentHandler();
    handler = null;

    for( int i=0; ldapNamespace != null && i < ldapNamespace.size(); i++)
    {
      Object obj = ldapNamespace.get(i);
      if( obj != null && obj instanceof PCSFObject )
      {
        ((PCSFObject) obj).releaseContentHandler();
      }
    }

    if( repoLDAPNamespace != null )
    {
      repoLDAPNamespace.releaseContentHandler();
    }

    for( int i=0; synchronizeTime != null && i < synchronizeTime.size(); i++)
    {
      Object obj = synchronizeTime.get(i);
      if( obj != null && obj instanceof PCSFObject )
      {
        ((PCSFObject) obj).releaseContentHandler();
      }
    }

  }
}
