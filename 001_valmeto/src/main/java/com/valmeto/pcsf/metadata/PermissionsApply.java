package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PermissionsApply extends FolderEntryLocate
    implements Clones, Cloneable {

	protected List objPermission = new ArrayList(1);
	
	public void setObjPermissions(List aObjPermission) {
		objPermission = 
	        aObjPermission == null ? (new ArrayList(1)) : aObjPermission;
	}
	
	public List getObjPermissions() {
		return objPermission;
	}

   public String getClassName() {
       return CLASSNAME;
   }


   public static final String CLASSNAME = "PermissionsApply";
   private static final String NAMESPACE =
      "http://www.valmeto.com/pcsf/metadata";
   private static final String VERSIONID = "1.0.1";

   public static final String CLASSID = CLASSNAME + ":" + VERSIONID;
   public static final String CLASSNAMESPACEID = NAMESPACE + ":" + CLASSID;
   public  String getClassNameSpace() {
       return NAMESPACE;
   }
   public  String getClassID() {
       return CLASSNAMESPACEID;
   }

   private int hash;


   public Object clone() {
      return clones(this);
   }

   /**
    * Creates a deep copy (including all referenced objects) of aCloneFrom.
    *
    * @param aCloneFrom The object to be cloned.
    *
    * @return A structural and deep copy of aCloneFrom.
    */
   public Object clones(Object aCloneFrom) {
      FolderEntryLocate clone = new PermissionsApply();
      return clones(clone, aCloneFrom);
   }

   /**
    * This method is intended to be used by derived objects.  Recursively
    * calls clones on all of the base class.
    *
    * @param aNewObj The new instantiated object to set member variables of.
    * @param aCloneFrom The object to clone.
    *
    * @return A deep structural copy of aCloneFrom.
    */
   public Object clones(Object aNewObj, Object aCloneFrom) {
      super.clones(aNewObj, aCloneFrom);
      PermissionsApply to = (PermissionsApply) aNewObj;
      PermissionsApply from = (PermissionsApply) aCloneFrom;

      if(from.objPermission != null) {
         to.objPermission = new ArrayList(from.objPermission);
         for(int i = 0; i < to.objPermission.size(); i++) {
            Object obj = to.objPermission.get(i);
            if(obj instanceof Clones) {
               to.objPermission.set(i, ((Clones)obj).clones(obj));
            }
         }
      }

      return aNewObj;
   }

   /**
    * Recursively checks for equality.
    *
    * @param toObj In order for two objects to be equal, they must be the
    * same exact class.  If toObj is <code>null</code> or is not of
    * this class, the objects are deemed to be unequal.
    *
    * @return <code>true</code> If toObj is of the exact same type, the
    * base class deems it equal and the permission lists are equal.
    */
   public boolean equals(Object toObj) {

      if(toObj == null) {
         return false;
      } else if(!getClass().equals(toObj.getClass())) {
         return false;
      }

      PermissionsApply other = (PermissionsApply) toObj;
      boolean isEqual = super.equals(toObj);
      
      isEqual &= ListUtility.equals(objPermission, other.objPermission);
      return isEqual;
   }

   /**
    * Calculates the hash code from the base class and the permission list.
    */
   public int hashCode() {
      hash = 0;
      hash += super.hashCode();
      hash += objPermission != null ? objPermission.hashCode() : 0;
      return hash;
   }

   /**
    * Serialize this object to XML.
    * @param elementName the encapsulating element name tag for this object.
    * @param xmlOutput writer object that writes characters to stream.
    * @param bAddNamespaces boolean flag indicating whether the encapsulating
    *    tags should add namespace declarations.
    */
   public void serialize(String elementName,
                         Writer xmlOutput,
                         boolean bAddNamespaces)
                         throws IOException {

      xmlOutput.write("\n<"); xmlOutput.write(elementName);
      
      if(bAddNamespaces) {
         String nsString = PCSFUtils.getNamespacesString();
         xmlOutput.write(" " + nsString);
         bAddNamespaces = false;
      }
      
      xmlOutput.write(" xsi:type=\"metadata:PermissionsApply\" ");
      xmlOutput.write(" objVersion="); xmlOutput.write("\"");
      if(objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
      }
      xmlOutput.write("\"");
      xmlOutput.write(">");

      xmlOutput.write("\n<parentPath>");
      if(parentPath != null) {
            String escapedparentPath = PCSFUtils.escapeString(parentPath);
            xmlOutput.write(escapedparentPath);
      }
      xmlOutput.write("</parentPath>");

      xmlOutput.write("\n<name>");
      if(name != null) {
            String escapedname = PCSFUtils.escapeString(name);
            xmlOutput.write(escapedname);
      }
      xmlOutput.write("</name>");

      if(objPermission != null) {
         for(int i = 0; i < objPermission.size(); i++) {
            ObjPermission tempobjPermission =
               (ObjPermission) objPermission.get(i);
            tempobjPermission.serialize("objPermission",
                                         xmlOutput, bAddNamespaces);
         }
      }

      xmlOutput.write("\n</"); xmlOutput.write(elementName);
      xmlOutput.write(">");
   }

   /**
    * Returns the content handler for this object, creating it on first use.
    * The content handler will always be an inner class that is unique
    * for each data type.
    */
   public PCSFHandler getContentHandler(PCSFSaxHandler handler) {
      if(this.handler == null) {
         this.handler = new XMLContentHandler(this, handler);
      }
      return this.handler;
   }

   protected PCSFHandler handler;

   /**
    * Inherits from class FolderEntryLocate, calls it, then
    * frees local members.
    */
   public void releaseContentHandler() {
      super.releaseContentHandler();
      this.handler = null;

      for(int i = 0; objPermission != null && i < objPermission.size(); i++) {
         Object obj = objPermission.get(i);
         if(obj != null && obj instanceof PCSFObject) {
            ((PCSFObject)obj).releaseContentHandler();
         }
      }
   }

   /**
    * Inner class that handles object elements and attributes.
    */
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

      public void handleAttributes(String namespaceURI,
                                   String localName,
                                   String qLocalName,
                                   Attributes attr) throws SAXException {
         boolean isSetobjVersion = false;
         if(attr != null) {
            int countAttributes = attr.getLength();
            for(int attrIndex = 0; attrIndex < countAttributes;
                attrIndex++) {
               String attrName = attr.getQName(attrIndex);
               if(!isSetobjVersion && "objVersion".equals(attrName)) {
                   isSetobjVersion = true;
                   objVersion = attr.getValue(attrIndex);
               }
            }
         }
      }

      public Object handleElements(String namespaceURI,
                                   String localName,
                                   String qLocalName,
                                   Attributes attr) throws SAXException {
         String typeName = null;
         Object retObject = parent;
         try {
            
            if("objPermission".equals(localName)) {
               typeName = baseHandler.getObjectType(attr);
               ObjPermission aObjPermission = null;
               if(objPermission == null) {
                  objPermission = new ArrayList();
               }
               if(typeName == null) {
                  typeName = "com.valmeto.pcsf.metadata.ObjPermission";
               }
               aObjPermission = (ObjPermission)
                  PCSFObject.createInstance( typeName );
               PCSFHandler handler =
                  aObjPermission.getContentHandler(baseHandler);
               handler.handleAttributes(namespaceURI, localName, qLocalName,
                                        attr);
               objPermission.add(aObjPermission);
               retObject = aObjPermission;
            }
            
         } catch(Exception e) {
            throw new SAXException(e.getMessage());
         }
         return retObject;
      }

      public void characters(char[] ch, int start, int length)
                              throws SAXException {
         sb.append(ch, start, length);
      }

      public void endElement(String namespaceURI,
                             String localName,
                             String qLocalName) throws SAXException {
         String dataStr = sb.toString().trim();
         if(CLASSNAME.equals(localName)) {
            
            return;
         }


         if("parentPath".equals(localName)) {
            parentPath = dataStr;
            sb.setLength(0);
         }


         if("name".equals(localName)) {
            name = dataStr;
            sb.setLength(0);
         }
      }
   }
}
