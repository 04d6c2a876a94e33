/*
 * Extends InstalledService with a grid name and gives the type copying, value equality, a hash, an
 * XML writer and a SAX-driven XML reader. serialize writes the inherited attributes and the name,
 * then each child list (option, optionGroup, process, serviceRef) through the children's own
 * serialize, then gridName. Reading runs through the inner XMLContentHandler, which
 * getContentHandler creates once and caches. Its handleAttributes copies root attributes,
 * handleElements builds child objects and returns the object that takes the nested events, and
 * endElement stores collected text into name or gridName. releaseContentHandler drops the cached
 * handler so the next parse gets a fresh one.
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
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DataIntegrationService extends InstalledService implements Clones,Cloneable
{

    /**
     * The one field this type adds: clones copies it, equals compares it, hashCode sums it in,
     * serialize writes it as the gridName element and the reader sets it from that element's text.
     */
    protected String gridName ;
    
    public DataIntegrationService() 
    {
        super() ;
    }

    public void setGridName(String aGridName)
    {
        gridName = aGridName ;
    }

    public String getGridName()
    {
        return gridName ;
    }

    public String getClassName()
    {
        return "DataIntegrationService" ;
    }


    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/metadata" ;
    }

    
    /**
     * Joins the class namespace, the class name and a version with colons; the binary serializers
     * in this package pass IDs of this form to getSerializer.
     */
    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/metadata:DataIntegrationService:1.0.1" ;
    }

    
    /**
     * Copies through clones(this), which allocates a fresh instance and fills it, rather than
     * through Object.clone.
     */
    public Object clone() 
    {
        return clones(this) ;
    }
    
    public Object clones(Object other)
    {
        DataIntegrationService clone = new DataIntegrationService() ;
        return clones(clone, other) ;
    }

    /**
     * The superclass copies inherited state first, then gridName is copied; sharing the String is
     * harmless because strings are immutable. Both arguments must be DataIntegrationService
     * instances or the casts throw ClassCastException.
     */
    public Object clones(Object clone, Object other)
    {
        super.clones(clone, other) ;
        DataIntegrationService to = (DataIntegrationService)clone ;
        DataIntegrationService from = (DataIntegrationService)other ;

        to.gridName = from.gridName ;
        return clone ;
    }

    public boolean equals(Object toObj)
    {
        if (toObj == null)
        {
            return false ;
        }

        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // DataIntegrationService even when all fields match.
        if (!getClass().equals(toObj.getClass()))
        {
            return false ;
        }

        DataIntegrationService other = (DataIntegrationService)toObj ; 
        boolean isEqual = super.equals(toObj) &&
                          ObjectUtility.equals(gridName , other.gridName) ;
        return isEqual ;
    }

    private int hash ;
    
    /**
     * Adds the superclass hash and the gridName hash, with 0 for a null gridName; int overflow
     * simply wraps around.
     */
    public int hashCode()
    {
        hash = 0 ;
        
        hash += super.hashCode() ;
        hash += (gridName != null ? gridName.hashCode() : 0) ;
        return hash ;
    }

    
    /**
     * A null objVersion or serviceVersion gives an empty attribute value, and the booleans are
     * written as true or false. For elementName svc, no namespaces, a null objVersion and enabled
     * true, the start tag reads <svc xsi:type="metadata:DataIntegrationService"  objVersion=""
     * enabled="true" ...>.
     */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
    {
        xmlOutput.write("\n<") ;
        xmlOutput.write(elementName) ;
        
        if (bAddNamespaces)
        {
            String nsString = PCSFUtils.getNamespacesString() ;
            xmlOutput.write(" "+nsString) ;
            // Namespace declarations go only on this outermost element; clearing the flag passes
            // false to every child serialize call below.
            bAddNamespaces = false ;
        }
        xmlOutput.write(" xsi:type=\"metadata:DataIntegrationService\" ") ;
        xmlOutput.write(" objVersion="); 
        xmlOutput.write("\"");
        if (objVersion != null) 
        {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion) ;
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" enabled="); 
        xmlOutput.write("\"");
        xmlOutput.write(Boolean.toString(enabled));
        xmlOutput.write("\"");
        xmlOutput.write(" activePassiveMode="); 
        xmlOutput.write("\"");
        xmlOutput.write(Boolean.toString(activePassiveMode));
        xmlOutput.write("\"");
        xmlOutput.write(" serviceVersion="); 
        xmlOutput.write("\"");
        if (serviceVersion != null) 
        {
            String escapedserviceVersion = PCSFUtils.escapeString(serviceVersion) ;
            xmlOutput.write(escapedserviceVersion);
        }
        xmlOutput.write("\"");
            xmlOutput.write(">");
        
        // The name element is always written, empty when name is null, so a round trip through the
        // reader yields an empty string instead of null.
        xmlOutput.write("\n<name>");
        if (name != null)            
                {
            String escapedname = PCSFUtils.escapeString(name) ;
            xmlOutput.write(escapedname) ;
                }        
        xmlOutput.write("</name>");
            
        // Each list is written in list order under the element name that handleElements recognises
        // when reading. Every entry must be of the cast type or a ClassCastException is thrown.
        if (option != null) 
        {
            
            for (int i=0; i < option.size(); i++)
            {
                Option tempoption = (Option)option.get(i) ;
                tempoption.serialize("option", xmlOutput, bAddNamespaces) ;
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
        
            
        if (process != null) 
        {
            
            for (int i=0; i < process.size(); i++)
            {
                Process tempprocess = (Process)process.get(i) ;
                tempprocess.serialize("process", xmlOutput, bAddNamespaces) ;
            }
        }
        
            
        if (serviceRef != null) 
        {
            
            for (int i=0; i < serviceRef.size(); i++)
            {
                ServiceRef tempserviceRef = (ServiceRef)serviceRef.get(i) ;
                tempserviceRef.serialize("serviceRef", xmlOutput, bAddNamespaces) ;
            }
        }
        
        // gridName follows all the child lists and, like name, is written empty when null.
        xmlOutput.write("\n<gridName>");
        if (gridName != null)            
        {
            String escapedgridName = PCSFUtils.escapeString(gridName) ;
            xmlOutput.write(escapedgridName) ;
        }        
        xmlOutput.write("</gridName>");
        
        xmlOutput.write("\n</") ;
        xmlOutput.write(elementName) ;
        xmlOutput.write(">") ;
    }

    protected PCSFHandler handler ;
        
    /**
     * Created on the first call and reused until releaseContentHandler clears it; while a handler
     * is cached, the baseHandler passed to later calls is not used.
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
     * Clears the inherited handler state as well, so the next getContentHandler call builds a new
     * handler.
     */
    public void releaseContentHandler()
    {
        super.releaseContentHandler() ;
        handler = null ;
    } 

    /**
     * Non-static inner class, so its assignments to objVersion, name, option and the other fields
     * write straight into the enclosing service object.
     */
    public class XMLContentHandler implements PCSFHandler
    {
        protected String currentElementName ;
        protected PCSFObject parent ;
        protected PCSFSaxHandler baseHandler ;
        
        

        /**
         * Collects text across characters calls; it is cleared only after a name or gridName
         * element closes.
         */
        protected StringBuffer sb ;
        
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
        {
            parent = toParent ;
            baseHandler = toBaseHandler ;
            sb = new StringBuffer() ;
        }
        
        
        /**
         * The isSet flags let only the first matching attribute count. Unknown attributes are
         * skipped, and a missing attribute leaves its field as it was. Boolean.valueOf yields true
         * only for "true" in any letter case, so "yes" or "1" gives false.
         */
        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws org.xml.sax.SAXException 
        {
            boolean isSetobjVersion = false;
            boolean isSetenabled = false;
            boolean isSetactivePassiveMode = false;
            boolean isSetserviceVersion = false;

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
                   else if (!isSetenabled && ("enabled").equals(attrName))
                    {
                        isSetenabled = true;
                        enabled = Boolean.valueOf(attr.getValue(attrIndex)) ;
                    }
                   else if (!isSetactivePassiveMode && ("activePassiveMode").equals(attrName))
                    {
                        isSetactivePassiveMode = true;
                        activePassiveMode = Boolean.valueOf(attr.getValue(attrIndex)) ;
                    }
                   else if (!isSetserviceVersion && ("serviceVersion").equals(attrName))
                    {
                        isSetserviceVersion = true;
                        serviceVersion = attr.getValue(attrIndex) ;
                    }
                }
            }
            

        }
 

          /**
           * For an option, optionGroup, process or serviceRef element, this creates the child,
           * lets the child's own handler read the element's attributes, appends the child to the
           * matching list and returns it so nested events go to it. Any other element returns
           * parent. Any exception, such as a failed instance creation or a cast to the wrong type,
           * is rethrown as a SAXException carrying only its message.
           */
          public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws org.xml.sax.SAXException 
        {

    String typeName = null ;
    Object retObject = parent ;
           try
           {
    
   

        if (("option").equals(localName))
        {
            // An explicit type taken from the attributes wins; otherwise the default class name
            // below is used.
            typeName = baseHandler.getObjectType(attr) ;
            Option aOption = null ;
            if (option == null)
            {
                // The list is created on demand when the inherited field is still null.
                option = new ArrayList<Option>() ;
            }
            if (typeName == null)
            {
                typeName = "com.valmeto.pcsf.metadata.Option" ;
            }
            aOption = (Option)PCSFObject.createInstance(typeName) ;
            PCSFHandler handler = null ;
            handler = (PCSFHandler)aOption.getContentHandler(baseHandler) ;
            handler.handleAttributes(namespaceURI, localName, qLocalName, attr) ;
            option.add(aOption) ;
            retObject = aOption ;
 }
   

        if (("optionGroup").equals(localName))
        {
            typeName = baseHandler.getObjectType(attr) ;
            OptionGroup aOptionGroup = null ;
            if (optionGroup == null)
            {
                optionGroup = new ArrayList<OptionGroup>() ;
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
   

        if (("process").equals(localName))
        {
            typeName = baseHandler.getObjectType(attr) ;
            Process aProcess = null ;
            if (process == null)
            {
                process = new ArrayList<Process>() ;
            }
            if (typeName == null)
            {
                typeName = "com.valmeto.pcsf.metadata.Process" ;
            }
            aProcess = (Process)PCSFObject.createInstance(typeName) ;
            PCSFHandler handler = null ;
            handler = (PCSFHandler)aProcess.getContentHandler(baseHandler) ;
            handler.handleAttributes(namespaceURI, localName, qLocalName, attr) ;
            process.add(aProcess) ;
            retObject = aProcess ;
 }
   

        if (("serviceRef").equals(localName))
        {
            typeName = baseHandler.getObjectType(attr) ;
            ServiceRef aServiceRef = null ;
            if (serviceRef == null)
            {
                serviceRef = new ArrayList<ServiceRef>() ;
            }
            if (typeName == null)
            {
                typeName = "com.valmeto.pcsf.metadata.ServiceRef" ;
            }
            aServiceRef = (ServiceRef)PCSFObject.createInstance(typeName) ;
            PCSFHandler handler = null ;
            handler = (PCSFHandler)aServiceRef.getContentHandler(baseHandler) ;
            handler.handleAttributes(namespaceURI, localName, qLocalName, attr) ;
            serviceRef.add(aServiceRef) ;
            retObject = aServiceRef ;
 }
   
      
            return retObject ;
           
           } 
           catch (Exception e)
           {
               throw new SAXException(e.getMessage());
           }
        }
        
        
                   
          /**
           * A parser may split one text node across several calls, so the pieces are appended
           * rather than replacing each other.
           */
          public void characters(char[] ch, int offset, int len) throws org.xml.sax.SAXException
           {
               sb.append(ch,offset,len) ;
           }
           
        
        
          /**
           * Text is trimmed before use, so "  grid-a \n" becomes "grid-a". The closing tag of the
           * service element itself returns without touching the buffer.
           */
          public void endElement (String namespaceURI, String localName, String qLocalName) throws org.xml.sax.SAXException 
          {
              
              String dataStr = sb.toString().trim() ;

              if (("DataIntegrationService").equals(localName))
              {
                return ;
              }
            
        // Only name and gridName take text here; each assignment clears the buffer for the next
        // element.
        if (("name").equals(localName))
        {
            name = dataStr ;
            sb.setLength(0) ;

        }
                    
        if (("gridName").equals(localName))
        {
            gridName = dataStr ;
            sb.setLength(0) ;

        }
                    
          }
           
           
    } // end class XMLContentHandler


}
