/*
 * Models a domain as a name, an optional root FolderEntry and lists of LinkedDomain and
 * OptionGroup entries, and gives it deep copying, value equality, a hash, an XML writer and a
 * SAX-driven reader. serialize writes the objVersion attribute, the name, the root entry and each
 * list entry through the children's own serialize methods. Reading goes through the cached inner
 * XMLContentHandler: handleElements creates child objects and hands nested events to them, and
 * endElement stores the name text. releaseContentHandler clears this object's handler, then those
 * of the root entry and of each PCSFObject in both lists.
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

public class Domain extends PCSFObject implements Clones,Cloneable
{

    protected String name ;
    protected FolderEntry rootEntry ;
    /**
     * Both lists start empty instead of null, and the setters replace a null argument with a new
     * empty list.
     */
    protected List linkedDomain = new ArrayList(1) ;    
    protected List optionGroup = new ArrayList(1) ;    
    
    public Domain() 
    {
        super() ;
    }

    public void setName(String aName)
    {
        name = aName ;
    }

    public void setRootEntry(FolderEntry aRootEntry)
    {
        rootEntry = aRootEntry ;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up in this
     * domain.
     */
    public void setLinkedDomains( List aLinkedDomain)
    {
        linkedDomain = (aLinkedDomain==null)?(new ArrayList(1)):aLinkedDomain ;
    }

    public void setOptionGroups( List aOptionGroup)
    {
        optionGroup = (aOptionGroup==null)?(new ArrayList(1)):aOptionGroup ;
    }

    public String getName()
    {
        return name ;
    }

    public FolderEntry getRootEntry()
    {
        return rootEntry ;
    }

    /**
     * Returns the internal list; adding or removing through it changes this domain directly.
     */
    public List getLinkedDomains()
    {
        return linkedDomain ;
    }

    public List getOptionGroups()
    {
        return optionGroup ;
    }

    public String getClassName()
    {
        return "Domain" ;
    }


    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/metadata" ;
    }

    
    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/metadata:Domain:1.0.1" ;
    }

    
    public Object clone() 
    {
        return clones(this) ;
    }
    
    public Object clones(Object other)
    {
        Domain clone = new Domain() ;
        return clones(clone, other) ;
    }

    /**
     * Produces a deep copy. The name string is shared, rootEntry is cloned, and each list is
     * copied into a new ArrayList whose elements that implement Clones are replaced by their own
     * copies. Other elements stay shared, so a list holding a cloneable LinkedDomain and a plain
     * String yields a copied LinkedDomain and the same String.
     */
    public Object clones(Object clone, Object other)
    {
        super.clones(clone, other) ;
        Domain to = (Domain)clone ;
        Domain from = (Domain)other ;

        to.name = from.name ;
        to.rootEntry = from.rootEntry==null? null: (FolderEntry)from.rootEntry.clone() ;


        // When the source list is null, the copy keeps the empty list its constructor created.
        if ((from.linkedDomain!= null))
        {
            to.linkedDomain = new ArrayList(from.linkedDomain) ;

            for (int i=0 ; i<to.linkedDomain.size() ; i++)
            {
                Object obj = to.linkedDomain.get(i) ;
                if (obj instanceof Clones)
                {
                    to.linkedDomain.set(i, ((Clones)obj).clones(obj)) ;
                }
            }
        }
        if ((from.optionGroup!= null))
        {
            to.optionGroup = new ArrayList(from.optionGroup) ;

            for (int i=0 ; i<to.optionGroup.size() ; i++)
            {
                Object obj = to.optionGroup.get(i) ;
                if (obj instanceof Clones)
                {
                    to.optionGroup.set(i, ((Clones)obj).clones(obj)) ;
                }
            }
        }
        return clone ;
    }

    public boolean equals(Object toObj)
    {
        if (toObj == null)
        {
            return false ;
        }

        // Exact runtime class match is required, so subclasses never compare equal to a plain
        // Domain.
        if (!getClass().equals(toObj.getClass()))
        {
            return false ;
        }

        Domain other = (Domain)toObj ; 
        boolean isEqual = super.equals(toObj) &&
                          ObjectUtility.equals(name , other.name) &&
                          ObjectUtility.equals(rootEntry , other.rootEntry) &&
                          ListUtility.equals(linkedDomain, other.linkedDomain) &&
                          ListUtility.equals(optionGroup, other.optionGroup) ;
        return isEqual ;
    }

    private int hash ;
    
    /**
     * Sums the parent hash with the hashes of name, rootEntry and both lists, with null counting
     * as 0. Under the List contract the list hashes depend on element order.
     */
    public int hashCode()
    {
        hash = 0 ;
        
        hash += super.hashCode() ;
        hash += (name != null ? name.hashCode() : 0) ;
        hash += (rootEntry != null ? rootEntry.hashCode() : 0) ;
        hash += (linkedDomain != null ? linkedDomain.hashCode() : 0) ;
        hash += (optionGroup != null ? optionGroup.hashCode() : 0) ;
        return hash ;
    }

    
    /**
     * Writes only objVersion as an attribute, empty when null, then name, then rootEntry when
     * present, then each list entry in order.
     */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
    {
        xmlOutput.write("\n<") ;
        xmlOutput.write(elementName) ;
        
        if (bAddNamespaces)
        {
            String nsString = PCSFUtils.getNamespacesString() ;
            xmlOutput.write(" "+nsString) ;
            // Namespace declarations go on this outermost element only; the children receive
            // false.
            bAddNamespaces = false ;
        }
        xmlOutput.write(" xsi:type=\"metadata:Domain\" ") ;
        xmlOutput.write(" objVersion="); 
        xmlOutput.write("\"");
        if (objVersion != null) 
        {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion) ;
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
            xmlOutput.write(">");
        
        // Always emitted, empty for a null name, so reading it back gives an empty string.
        xmlOutput.write("\n<name>");
        if (name != null)            
                {
            String escapedname = PCSFUtils.escapeString(name) ;
            xmlOutput.write(escapedname) ;
                }        
        xmlOutput.write("</name>");
            
        // With no root entry the element is left out entirely, so a freshly read Domain keeps
        // rootEntry null.
        if (rootEntry != null)
                { 
            rootEntry.serialize("rootEntry", xmlOutput, bAddNamespaces) ;
        }
                
        if (linkedDomain != null) 
        {
            
            for (int i=0; i < linkedDomain.size(); i++)
            {
                // Entries must be LinkedDomain instances; any other object makes this cast throw
                // ClassCastException.
                LinkedDomain templinkedDomain = (LinkedDomain)linkedDomain.get(i) ;
                templinkedDomain.serialize("linkedDomain", xmlOutput, bAddNamespaces) ;
            }
        }
        
            
        if (optionGroup != null) 
        {
            
            for (int i=0; i < optionGroup.size(); i++)
            {
                OptionGroup tempoptionGroup = (OptionGroup)optionGroup.get(i) ;
                tempoptionGroup.serialize("optionGroup", xmlOutput, bAddNamespaces) ;
            }
        }
        
        xmlOutput.write("\n</") ;
        xmlOutput.write(elementName) ;
        xmlOutput.write(">") ;
    }

    protected PCSFHandler handler ;
        
    /**
     * Built once and reused until releaseContentHandler runs.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
    {
        if (handler == null)
        {
            handler = this.new XMLContentHandler(this, baseHandler) ;
        }
        
        return handler ;
    }

    /**
     * Releases handlers down the tree: this object's, the root entry's, and that of each list
     * entry that is a PCSFObject. Other entries and nulls are skipped.
     */
    public void releaseContentHandler()
    {
        super.releaseContentHandler() ;
        handler = null ;
        if (rootEntry != null)
        {
            rootEntry.releaseContentHandler() ;
        }
        
        Object obj ;
        for (int i=0 ; linkedDomain!=null && i<linkedDomain.size() ; i++)
        {
            obj = linkedDomain.get(i) ;
            if (obj != null && obj instanceof PCSFObject)
            {
                ((PCSFObject)obj).releaseContentHandler() ;
            }
        }
        for (int i=0 ; optionGroup!=null && i<optionGroup.size() ; i++)
        {
            obj = optionGroup.get(i) ;
            if (obj != null && obj instanceof PCSFObject)
            {
                ((PCSFObject)obj).releaseContentHandler() ;
            }
        }
    } 

    public class XMLContentHandler implements PCSFHandler
    {
        protected String currentElementName ;
        protected PCSFObject parent ;
        protected PCSFSaxHandler baseHandler ;
        
        

        protected StringBuffer sb ;
        
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
        {
            parent = toParent ;
            baseHandler = toBaseHandler ;
            sb = new StringBuffer() ;
        }
        
        
        /**
         * Only objVersion is read, and only its first occurrence; other attributes are ignored.
         */
        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws org.xml.sax.SAXException 
        {
            boolean isSetobjVersion = false;

            String attrName ;

            if (attr != null)
            {
                int countAttributes = attr.getLength() ;
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
                {
                    attrName = attr.getQName(attrIndex) ;
                    if (!isSetobjVersion && ("objVersion").equals(attrName))
                    {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex) ;
                    }
                }
            }
            

        }
 

          /**
           * For a rootEntry, linkedDomain or optionGroup element, this creates the child, passes
           * the element's attributes to the child's handler and returns the child so that nested
           * events reach it. Other elements return parent. Any exception is rethrown as a
           * SAXException with the same message.
           */
          public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws org.xml.sax.SAXException 
        {

    String typeName = null ;
    Object retObject = parent ;
           try
           {
    
   
                   // A second rootEntry element replaces the first one rather than adding to it.
                   if (("rootEntry").equals(localName))
            {
                typeName = baseHandler.getObjectType(attr) ;
                if (typeName == null)
                {
                    typeName = "com.valmeto.pcsf.metadata.FolderEntry" ;
                }
                rootEntry = (FolderEntry)PCSFObject.createInstance(typeName);
                    PCSFHandler handler = null ;
                handler = (PCSFHandler)rootEntry.getContentHandler(baseHandler) ;
                handler.handleAttributes(namespaceURI, localName, qLocalName, attr) ;
                retObject = rootEntry ;
            }
               
   

        // List entries are appended in document order, so repeated elements keep their order.
        if (("linkedDomain").equals(localName))
        {
            typeName = baseHandler.getObjectType(attr) ;
            LinkedDomain aLinkedDomain = null ;
            if (linkedDomain == null)
            {
                linkedDomain = new ArrayList() ;
            }
            if (typeName == null)
            {
                typeName = "com.valmeto.pcsf.metadata.LinkedDomain" ;
            }
            aLinkedDomain = (LinkedDomain)PCSFObject.createInstance(typeName) ;
            PCSFHandler handler = null ;
            handler = (PCSFHandler)aLinkedDomain.getContentHandler(baseHandler) ;
            handler.handleAttributes(namespaceURI, localName, qLocalName, attr) ;
            linkedDomain.add(aLinkedDomain) ;
            retObject = aLinkedDomain ;
 }
   

        if (("optionGroup").equals(localName))
        {
            typeName = baseHandler.getObjectType(attr) ;
            OptionGroup aOptionGroup = null ;
            if (optionGroup == null)
            {
                optionGroup = new ArrayList() ;
            }
            if (typeName == null)
            {
                typeName = "com.valmeto.pcsf.metadata.OptionGroup" ;
            }
            aOptionGroup = (OptionGroup)PCSFObject.createInstance(typeName) ;
            PCSFHandler handler = null ;
            handler = (PCSFHandler)aOptionGroup.getContentHandler(baseHandler) ;
            handler.handleAttributes(namespaceURI, localName, qLocalName, attr) ;
            optionGroup.add(aOptionGroup) ;
            retObject = aOptionGroup ;
 }
   
      
            return retObject ;
           
           } 
           catch (Exception e)
           {
               throw new SAXException(e.getMessage());
           }
        }
        
        
                   
          /**
           * Appends each chunk, since one text node may arrive in several calls.
           */
          public void characters(char[] ch, int offset, int len) throws org.xml.sax.SAXException
           {
               sb.append(ch,offset,len) ;
           }
           
        
        
          /**
           * Collected text is trimmed. Only a closing name element stores it and clears the
           * buffer, and the closing tag of the domain itself returns early.
           */
          public void endElement (String namespaceURI, String localName, String qLocalName) throws org.xml.sax.SAXException 
          {
              
              String dataStr = sb.toString().trim() ;

              if (("Domain").equals(localName))
              {
                return ;
              }
            
        if (("name").equals(localName))
        {
            name = dataStr ;
            sb.setLength(0) ;

        }
                    
          }
           
           
    } // end class XMLContentHandler


}
