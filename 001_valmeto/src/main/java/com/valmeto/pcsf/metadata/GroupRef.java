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
 * A reference to a group by name and namespace only, with no id or member lists.
 */
public class GroupRef extends PCSFObject implements Clones, Cloneable {

   protected String groupName;
   protected String nameSpace;
   protected PCSFHandler handler;
   private int hash;

/**
 * Sets the GroupRef object groupName
 *
 * <BR> Set groupName to aGroupName
 * 
 * @param aGroupName String
 */
public void setGroupName(String aGroupName) {
   this.groupName = aGroupName;
}

/**
 * Sets the GroupRef object nameSpace
 *
 * <BR> Set nameSpace to aNameSpace
 * 
 * @param aNameSpace String
 */
public void setNameSpace(String aNameSpace) {
   this.nameSpace = aNameSpace;
}

/**
 * Returns the GroupRef groupName.
 * 
 * @return groupName.
 */
public String getGroupName() {
   return this.groupName;
}

/**
 * Returns the GroupRef nameSpace.
 * 
 * @return nameSpace.
 */
public String getNameSpace() {
   return this.nameSpace;
}

/**
 * Gets the simple name of GroupRef
 * <BR>
 * 
 * @return String
 */
public String getClassName() {
 return("GroupRef");
}

/**
 * Gets the namespace URI of GroupRef
 * <BR>
 * 
 * @return String
 */
public String getClassNameSpace() {
 return("http://www.valmeto.com/pcsf/metadata");
}

/**
 * Gets the classID of GroupRef
 * <BR>
 * 
 * @return String
 */
public String getClassID() {
 return("http://www.valmeto.com/pcsf/metadata:GroupRef:1.0.1");
}

/**
 * Used for cloning a GroupRef
 * <BR>
 * 
 * @return a copy of this GroupRef
 */
public Object clone() {
  return (clones(this));
}

/**
 * Used for cloning a GroupRef
 * <BR>
 * 
 * @param Object
 * @return Object
 */
public Object clones(Object other) {
   GroupRef clone = new GroupRef();
   return clones(clone, other);
}

/**
 * Used for cloning a GroupRef
 * <BR>
 * 
 * @param Object
 * @param Object
 * @return Object
 */
public Object clones(Object clone, Object other) {
   // Strings are immutable, so sharing them with the source is enough.
   super.clones(clone, other);
 GroupRef to = (GroupRef) clone;
 GroupRef from = (GroupRef) other;
 to.groupName = from.groupName;
 to.nameSpace = from.nameSpace;
 return clone;
}

/**
 * Compares 2 GroupRef objects to see if they are equal
 * <BR>
 * 
 * @param Object
 * @return boolean
 */
public boolean equals(Object toObj) {

   // quick null and type checks
   if (toObj == null) {
      return false;
   }
   // Exact class comparison means a subclass instance never equals a GroupRef.
   if (!this.getClass().equals(toObj.getClass())) {
      return false;
   }

   boolean isEqual = true;
   GroupRef other = (GroupRef) toObj;

   isEqual = super.equals(toObj)
       && ObjectUtility.equals(this.groupName, other.groupName)
       && ObjectUtility.equals(this.nameSpace, other.nameSpace)
   ;
   return(isEqual);
}

/**
 * Returns the hashCode for the object.
 * <BR>
 * 
 * @return int
 */
public int hashCode() {
   // Recomputed on every call; with both strings null the result is just super.hashCode().
   hash = 0; 
   hash += super.hashCode();

   hash += (this.groupName != null ? this.groupName.hashCode() : 0);

   hash += (this.nameSpace != null ? this.nameSpace.hashCode() : 0);

   return hash;
}

/**
 * Marshalls the GroupRef object to a xml string beginning with the given element tag
 * <BR>
 * 
 * @param String
 * @param Writer
 * @param boolean
 */
public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
  // Output is groupName then nameSpace, each escaped; null becomes an empty element.
  xmlOutput.write("\n<" + elementName );

   if (bAddNamespaces) {
     String nsString = PCSFUtils.getNamespacesString();
     xmlOutput.write(" " + nsString);
     // Namespace declarations are added only when the caller asks; Group passes false for nested
     // references.
     bAddNamespaces = false;
   }
   xmlOutput.write( " xsi:type=\"metadata:GroupRef\" ");
  xmlOutput.write(" objVersion=");
  xmlOutput.write("\"");
   if (this.objVersion != null) {
   	String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
    xmlOutput.write(escapedobjVersion); 
   }
   xmlOutput.write("\"");
   
   xmlOutput.write( ">" );
   xmlOutput.write( "\n<groupName>");
   if (this.groupName != null) {
   	String escapedgroupName = PCSFUtils.escapeString(this.groupName);
    xmlOutput.write(escapedgroupName); 
   }
  xmlOutput.write("</groupName>");
   xmlOutput.write( "\n<nameSpace>");
   if (this.nameSpace != null) {
   	String escapednameSpace = PCSFUtils.escapeString(this.nameSpace);
    xmlOutput.write(escapednameSpace); 
   }
  xmlOutput.write("</nameSpace>");
  xmlOutput.write("\n</" + elementName + ">");
}

/**
 * Get ContentHandler for this object.
 * <BR>
 */
public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
   // Created once and reused until releaseContentHandler.
   if (handler == null) {
      handler = new XMLContentHandler(this, baseHandler);
   }
   return handler;
}

/**
 * Release ContentHandler for this object.
 * <BR>
 */
public void releaseContentHandler() {
   // No child objects, so only this handler is released.
   super.releaseContentHandler();
   handler = null;
}

public class XMLContentHandler implements PCSFHandler {

   protected String currentElementName;
   protected PCSFObject parent;
   protected PCSFSaxHandler baseHandler;
   protected StringBuffer sb;

   XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
      this.parent = toParent;
      this.baseHandler = toBaseHandler;
      this.sb = new StringBuffer();
   }

   /**
   * Implements the callback method from the SaxHandler class to parse the xml
   * attributes associated with the element beginning tag
   * <BR>
   *
   * @param String
   * @param String
   * @param String
   * @param Attributes
   * @throws SAXException
   */
    public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
      boolean isSetobjVersion = false;
      
      if (attr != null) {
         int countAttributes = attr.getLength();
         for (int attrIndex = 0; attrIndex < countAttributes; ++attrIndex) {
            String attrName = attr.getQName(attrIndex);
            // Only the first attribute whose qualified name is exactly objVersion is used; others
            // are ignored.
            if (!isSetobjVersion && "objVersion".equals(attrName)) {
               isSetobjVersion=true;
               GroupRef.this.objVersion = attr.getValue(attrIndex);
            } 
         }
      }
    }

   /**
   * Implements the callback method from the SaxHandler class to parse the xml
   * handle the subelements associated with the element
   * <BR>
   *
   * @param String
   * @param String
   * @param String
   * @throws SAXException
   */
    public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
      // There are no child elements, so nested content always stays with this GroupRef.
      String typeName = null;
      Object retObject = parent;
      return (retObject);
    }

   /**
   * Implements the callback method from the SaxHandler class to parse the xml
   * character data in the element
   * <BR>
   *
   * @param char[]
   * @param int
   * @param int
   * @throws SAXException
   */
   public void characters(char[] ch, int offset, int len) throws SAXException  {
      // Handle collected characters here
      this.sb.append(ch, offset, len);
   }

   /**
   * Implements the callback method from the SaxHandler class to parse the xml
   * element ending tag
   * <BR>
   *
   * @param String
   * @param String
   * @param String
   * @throws SAXException
   */
   public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
      // Text is trimmed, and the buffer is cleared only when groupName or nameSpace ends. Text
      // from other elements carries into the next value. A null string written by serialize comes
      // back as "", not null.
      String dataStr = sb.toString().trim();
      
      if ("GroupRef".equals(localName)) {
        return;
      }
        
      if ("groupName".equals(localName)) {
        GroupRef.this.groupName = dataStr;
        this.sb.setLength(0);
      }
        
      if ("nameSpace".equals(localName)) {
        GroupRef.this.nameSpace = dataStr;
        this.sb.setLength(0);
      }
        
   }
}
}
