/*
 * Holds a service name and a list of path strings on top of the inherited name and nameSpace. It
 * can be copied, compared, hashed, written to XML by serialize and rebuilt from SAX events by the
 * inner XMLContentHandler. Every child element is text, assigned in endElement, so handleElements
 * never creates nested objects. getContentHandler caches one handler per object until
 * releaseContentHandler clears it.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;

public class UpdatePrivilegesParam
    extends com.valmeto.pcsf.usermanagement.UMIdKey
    implements Clones, Cloneable
{
  protected java.lang.String serviceName;

  /**
   * Starts as an empty list, so getPrivilegePaths is non-null on a fresh object. Entries are
   * expected to be Strings, because serialize casts each one.
   */
  protected java.util.List privilegePath = new java.util.ArrayList(1);

  protected com.valmeto.pcsf.common.parser.PCSFHandler handler;
  /**
   * Scratch value overwritten by every hashCode call.
   */
  private int hash;

    public void setServiceName(java.lang.String aServiceName)
    {
        serviceName = aServiceName;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show here; null
     * is replaced by a new empty list.
     */
    public void setPrivilegePaths(java.util.List aPrivilegePath)
    {
        privilegePath = aPrivilegePath == null ? new java.util.ArrayList(1) : aPrivilegePath;
    }

    public java.lang.String getServiceName()
    {
        return (this.serviceName);
    }

    /**
     * Returns the live list, so a caller that modifies it changes this object.
     */
    public java.util.List getPrivilegePaths()
    {
        return (this.privilegePath);
    }

    public java.lang.String getClassName()
    {
        return ("UpdatePrivilegesParam");
    }

    public java.lang.String getClassNameSpace()
    {
        return ("http://www.valmeto.com/pcsf/usermanagement");
    }

    public java.lang.String getClassID() {
            return  "http://www.valmeto.com/pcsf/usermanagement:UpdatePrivilegesParam:1.0.1";
    }

  public Object clone(){
      return clones(this);
  }

    public Object clones(Object other)
    {
        UpdatePrivilegesParam clone = new UpdatePrivilegesParam();
        return clones(clone, other);
    }

    /**
     * Runs the superclass copy, copies serviceName, then gives the copy its own list. Entries that
     * implement Clones are replaced by their clones, while others, such as Strings, are shared.
     * When the source list is null, the copy keeps the empty list its constructor created.
     */
    public Object clones(Object clone, Object other)
    {
        super.clones(clone, other);
        UpdatePrivilegesParam to = (UpdatePrivilegesParam)clone;
        UpdatePrivilegesParam from = (UpdatePrivilegesParam)other;
        to.serviceName = from.serviceName;
        if ( from.privilegePath != null )
        {
            to.privilegePath = new java.util.ArrayList(from.privilegePath);
              for ( int i=0; i < to.privilegePath.size(); i++ )
              {
                 java.lang.Object obj = to.privilegePath.get(i);
                 if( obj instanceof com.valmeto.pcsf.common.Clones )
                 {
                     to.privilegePath.set(i, ((com.valmeto.pcsf.common.Clones)obj).clones(obj));
                }
              }
        }
        return (clone);
    }

    public boolean equals(Object toObj) {
        if (toObj == null)  {
            return false;
        }
        // Requires the exact same runtime class, then superclass equality, then matching
        // serviceName and path lists.
        if (getClass().equals(toObj.getClass()) == false)
        {
            return false;
        }
        UpdatePrivilegesParam other = (UpdatePrivilegesParam) toObj;
        boolean isEqual = true;
        {
            isEqual = (super.equals(toObj) && com.valmeto.pcsf.common.utilities.ObjectUtility.equals(serviceName, other.serviceName) && com.valmeto.pcsf.common.utilities.ListUtility.equals(privilegePath, other.privilegePath));
        }

        return isEqual;
    }

    /**
     * Sums the superclass hash and the hashes of serviceName and the list, counting null as 0. A
     * List hash depends on element order, and an empty list hashes to 1, so a null serviceName
     * with no paths adds 1 to the superclass hash.
     */
    public int hashCode() {
        hash = 0;
        hash += super.hashCode();
   hash += serviceName != null ? serviceName.hashCode() : 0;
   hash += privilegePath != null ? privilegePath.hashCode() : 0;
        return hash;
    }

    /**
     * Always writes name, nameSpace and serviceName elements, empty when null, then one
     * privilegePath element per list entry.
     */
    public void serialize( java.lang.String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces )
        throws java.io.IOException
    {
        xmlOutput.write( "\n<" );
        xmlOutput.write( elementName );
        if( bAddNamespaces )
        {
            java.lang.String nsString = com.valmeto.pcsf.common.PCSFUtils.getNamespacesString();
            xmlOutput.write( " " + nsString );
            bAddNamespaces = false;
        }
        xmlOutput.write( " xsi:type=\"usermanagement:UpdatePrivilegesParam\" " );
        xmlOutput.write( " " + "objVersion" + "=" );
        xmlOutput.write( "\"" );
        if (objVersion != null)
        {
            java.lang.String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write( "\"" );
        xmlOutput.write( ">" );
        xmlOutput.write( "\n<" );
        xmlOutput.write("name");
        xmlOutput.write( ">" );
        if( name != null ) {
            java.lang.String escapedname = com.valmeto.pcsf.common.PCSFUtils.escapeString(name);
        xmlOutput.write( escapedname );
    }
        xmlOutput.write( "<" );
        xmlOutput.write("/name");
        xmlOutput.write( ">" );
        xmlOutput.write( "\n<" );
        xmlOutput.write("nameSpace");
        xmlOutput.write( ">" );
        if( nameSpace != null ) {
            java.lang.String escapednameSpace = com.valmeto.pcsf.common.PCSFUtils.escapeString(nameSpace);
        xmlOutput.write( escapednameSpace );
    }
        xmlOutput.write( "<" );
        xmlOutput.write("/nameSpace");
        xmlOutput.write( ">" );
        xmlOutput.write( "\n<" );
        xmlOutput.write("serviceName");
        xmlOutput.write( ">" );
        if( serviceName != null ) {
            java.lang.String escapedserviceName = com.valmeto.pcsf.common.PCSFUtils.escapeString(serviceName);
        xmlOutput.write( escapedserviceName );
    }
        xmlOutput.write( "<" );
        xmlOutput.write("/serviceName");
        xmlOutput.write( ">" );
        if (privilegePath != null)
        {
        for (int i = 0; i < privilegePath.size(); i++) {
            java.lang.String tempprivilegePath = (java.lang.String)privilegePath.get(i);
            xmlOutput.write( "\n<" );
            xmlOutput.write("privilegePath");
            xmlOutput.write( ">" );
            // A null entry writes an empty privilegePath element, which parses back as an empty
            // string.
            if (tempprivilegePath != null) {
               xmlOutput.write(com.valmeto.pcsf.common.PCSFUtils.escapeString(tempprivilegePath));
            }
            xmlOutput.write( "<" );
            xmlOutput.write("/privilegePath");
            xmlOutput.write( ">" );
        }
        }
        xmlOutput.write( "\n</" );
        xmlOutput.write( elementName );
        xmlOutput.write( ">" );
    }

    public com.valmeto.pcsf.common.parser.PCSFHandler getContentHandler(com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler)
    {
        if (handler == null)
         {
          handler = this.new XMLContentHandler(this, baseHandler);
         }
        return handler;
    }

    public void releaseContentHandler()
    {
        super.releaseContentHandler();
        handler = null;
        // After dropping the cached handler, also releases the handlers of list entries that are
        // PCSFObjects; String entries are passed over.
        for ( int i=0; privilegePath!=null && i < privilegePath.size(); i++ )
        {
            Object obj = privilegePath.get(i);
            if( obj != null && obj instanceof com.valmeto.pcsf.common.PCSFObject )
            {
                ((com.valmeto.pcsf.common.PCSFObject)obj).releaseContentHandler();
            }
        }
    }

  public class XMLContentHandler
    implements com.valmeto.pcsf.common.parser.PCSFHandler
    {
      protected java.lang.String currentElementName;
      protected com.valmeto.pcsf.common.PCSFObject parent;
      protected com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler;
      protected StringBuffer sb;

      XMLContentHandler(com.valmeto.pcsf.common.PCSFObject toParent, com.valmeto.pcsf.common.parser.PCSFSaxHandler toBaseHandler)
      {
        parent = toParent;
        baseHandler = toBaseHandler;
        sb = new StringBuffer();
      }

        /**
         * Takes only the first objVersion attribute; duplicates and other attributes are ignored,
         * and a null attribute set changes nothing.
         */
        public void handleAttributes(java.lang.String namespaceURI, java.lang.String localName, java.lang.String qLocalName, org.xml.sax.Attributes attr)
          throws  org.xml.sax.SAXException
        {
            String attrName;
            boolean isSetobjVersion = false;
            if ( attr != null )
            {
                int countAttributes = attr.getLength();
                for(int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                attrName = attr.getQName(attrIndex);
                if( false == isSetobjVersion && "objVersion".equals(attrName) ) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue( attrIndex );
                }
            }
            }
        }

        /**
         * No child element maps to an object, so every call returns parent unchanged and creates
         * nothing.
         */
        public java.lang.Object handleElements(java.lang.String namespaceURI, java.lang.String localName, java.lang.String qLocalName, org.xml.sax.Attributes attr)
          throws  org.xml.sax.SAXException
        {
          java.lang.String typeName = null;
                 java.lang.Object retObject = parent;
                return retObject;
        }

      public void characters(char ch[], int offset, int len)
        throws org.xml.sax.SAXException
        {
            sb.append(ch, offset, len);
      }

      public void endElement(String namespaceURI, String localName, String qLocalName)
        throws org.xml.sax.SAXException
      {
            // trim strips whitespace collected between elements, since the buffer is cleared only
            // after the four text elements below.
            String dataStr = sb.toString().trim();
		if ("UpdatePrivilegesParam".equals(localName))
		{
		    return;
		}
        if ("name".equals(localName))
        {
                name = dataStr;
                sb.setLength(0);
        }
        if ("nameSpace".equals(localName))
        {
                nameSpace = dataStr;
                sb.setLength(0);
        }
        if ("serviceName".equals(localName))
        {
                serviceName = dataStr;
                sb.setLength(0);
        }
        // Paths are appended to the existing list, so parsing into an object that already has
        // paths keeps the old ones in front.
        if ("privilegePath".equals(localName))
        {
                if (privilegePath == null) {
                    privilegePath = new java.util.ArrayList();
                }
                privilegePath.add(dataStr);
                sb.setLength(0);
        }
        }

    }
}
