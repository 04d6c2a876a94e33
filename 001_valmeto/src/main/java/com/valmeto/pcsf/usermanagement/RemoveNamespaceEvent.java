/*
 * Holds the users and groups removed with a namespace as two lists, and supports the framework's
 * copy, equality, XML output and SAX parsing for that content. XML output writes an element typed
 * as RemoveNamespaceEvent with one child per User and one per Group. The inner handler, obtained
 * through getContentHandler, reads the same shape back: it creates child objects for removedUser
 * and removedGroup elements and appends them to the same lists. The handler stays cached on the
 * object until releaseContentHandler clears it across the whole object tree.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.metadata.Group;
import com.valmeto.pcsf.metadata.User;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RemoveNamespaceEvent extends PCSFObject implements Clones, Cloneable {

    /**
     * Holds User objects, since serialize casts each element to User; the initializers and setters
     * never store null here.
     */
    protected List removedUser = new ArrayList(1);
    
    protected List removedGroup = new ArrayList(1);
    

    /** Creates a new instance of RemoveNamespaceEvent */
    public RemoveNamespaceEvent() {
    }

    /**
     * A null argument is replaced by a new empty list. Any other list is stored itself, not
     * copied, so later changes by the caller show in this event.
     */
    public void setRemovedUsers(List aRemovedUser) {
        removedUser = (aRemovedUser==null)?new ArrayList(1):aRemovedUser;
    }
    
    public void setRemovedGroups(List aRemovedGroup) {
        removedGroup = (aRemovedGroup==null)?new ArrayList(1):aRemovedGroup;
    }
    
    
    public List getRemovedUsers() {
        return removedUser;
    }
    
    public List getRemovedGroups() {
        return removedGroup;
    }
    
    
    
    public String getClassName() {
        return "RemoveNamespaceEvent";
    }

    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/usermanagement";
    }

    public String getClassID() {
        return "http://www.valmeto.com/pcsf/usermanagement:RemoveNamespaceEvent:1.0.1";
    }

        
    public Object clone() {
        return clones(this);
    }

    public Object clones(Object other) {
        RemoveNamespaceEvent clone = new RemoveNamespaceEvent();
        return clones(clone, other);
    }

    /**
     * Runs the superclass copy step on the same target first. Each list is then copied into a new
     * ArrayList, and every element that implements Clones is replaced by its own copy, while other
     * elements are shared by both objects. A null source list leaves the target's list as it was.
     */
    public Object clones(Object clone, Object other) {
        super.clones(clone, other);
        RemoveNamespaceEvent to = (RemoveNamespaceEvent) clone;
        RemoveNamespaceEvent from = (RemoveNamespaceEvent) other;
        if (from.removedUser != null) {
            to.removedUser = new ArrayList(from.removedUser);
            for (int i = 0; i<to.removedUser.size(); i++) {
                Object obj = to.removedUser.get(i);
                if (obj instanceof Clones)
                    to.removedUser.set(i, ((Clones) obj).clones(obj));
            }
        }
        if (from.removedGroup != null) {
            to.removedGroup = new ArrayList(from.removedGroup);
            for (int i = 0; i<to.removedGroup.size(); i++) {
                Object obj = to.removedGroup.get(i);
                if (obj instanceof Clones)
                    to.removedGroup.set(i, ((Clones) obj).clones(obj));
            }
        }
        return clone;
    }

    /**
     * Objects of different runtime classes, subclasses included, are never equal; otherwise the
     * superclass state and both lists must match through ListUtility.
     */
    public boolean equals(Object toObj) {
        if (toObj == null)
            return false;            
        if (!this.getClass().equals(toObj.getClass()))
            return false;
        RemoveNamespaceEvent other = (RemoveNamespaceEvent) toObj;
        boolean isEqual = super.equals(toObj)
        && ListUtility.equals(this.removedUser, other.removedUser)        
        && ListUtility.equals(this.removedGroup, other.removedGroup)        
        ;
        
        return isEqual;
    }
    

    private int hash ;

    /**
     * Sums the superclass hash and the two list hashes, and stores the result in the hash field.
     * For example, with both lists empty each ArrayList hashes to 1, so the result is the
     * superclass hash plus 2.
     */
    public int hashCode() {
        hash = 0;
        hash += super.hashCode() ;
        
        hash += (removedUser!=null)?removedUser.hashCode():0;
        
        hash += (removedGroup!=null)?removedGroup.hashCode():0;
        
        return hash;
    }
    

    /**
     * Writes the start tag with the type attribute and objVersion, which is empty quotes when
     * objVersion is null. Then comes one removedUser element per user and one removedGroup element
     * per group, in list order. Each element must be a non-null instance of the cast type.
     */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        if (bAddNamespaces) {
            String nsString = com.valmeto.pcsf.common.PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            // Clearing the flag keeps the child elements written below from repeating the
            // namespace declarations already placed on this start tag.
            bAddNamespaces = false; 
        }
        xmlOutput.write(" xsi:type=\"usermanagement:RemoveNamespaceEvent\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if(objVersion != null){
        String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils.escapeString(objVersion);
        xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        
        xmlOutput.write(">");
        
        if (removedUser != null) {
        for (int i = 0; i < removedUser.size(); i++) {
            User tempremovedUser  = (User) removedUser.get(i);
            tempremovedUser.serialize("removedUser", xmlOutput, bAddNamespaces);
        }
        }
        
        if (removedGroup != null) {
        for (int i = 0; i < removedGroup.size(); i++) {
            Group tempremovedGroup  = (Group) removedGroup.get(i);
            tempremovedGroup.serialize("removedGroup", xmlOutput, bAddNamespaces);
        }
        }
        
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    /**
     * Creates the handler once and returns the same instance on later calls until
     * releaseContentHandler resets it.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        if (handler == null)
            handler = new XMLContentHandler(this, baseHandler);
        return handler;
    }

    protected PCSFHandler handler;

    /**
     * Drops this object's handler and then the handler of each child that is a PCSFObject, so the
     * whole parsed tree gets fresh handlers next time.
     */
    public void releaseContentHandler(){
        super.releaseContentHandler();
        handler = null;
        
        for(int i = 0; removedUser != null &&  i < removedUser.size(); i++) {
            Object obj = removedUser.get(i);
            if( obj != null && obj instanceof PCSFObject)
                ((PCSFObject)obj).releaseContentHandler();
        }
        
        for(int i = 0; removedGroup != null &&  i < removedGroup.size(); i++) {
            Object obj = removedGroup.get(i);
            if( obj != null && obj instanceof PCSFObject)
                ((PCSFObject)obj).releaseContentHandler();
        }
        
    }

    /**
     * Parser callbacks for one RemoveNamespaceEvent element; as an inner class it writes the outer
     * object's lists and objVersion directly.
     */
    public class XMLContentHandler implements PCSFHandler {
        
        protected String currentElementName;
        
protected PCSFObject parent;
        
protected PCSFSaxHandler baseHandler;
        
/**
 * Collects character data across calls, since the parser may split one text run over several
 * characters events.
 */
protected StringBuffer sb;

        
XMLContentHandler (PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
            parent = toParent;
            baseHandler = toBaseHandler;
        sb = new StringBuffer();
        
        }

        public void handleAttributes (String namespaceURI, 
                                      String localName, 
                                      String qLocalName, 
                                      Attributes attr
                                      ) throws SAXException {
            
            boolean isSetobjVersion = false;
        
            if (attr != null) {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);
                                        // Only the first objVersion attribute is taken; any later
                                        // one and all other attributes are ignored.
                                        if (! isSetobjVersion  && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                        
                        }
                    }
            }
            
                    }

/**
 * For a removedUser or removedGroup child, builds the type named in the attributes, or User or
 * Group when none is named. It passes the attributes to that child's handler, appends the child to
 * the matching list and returns it. Any other element returns the parent. A failure, such as an
 * unknown type name or a type that does not fit the cast, is rethrown as a SAXException that
 * carries only the message.
 */
public Object handleElements(String namespaceURI, 
                        String localName, 
                        String qLocalName, 
                        Attributes attr
                        ) throws SAXException {
        
        String typeName = null; 
        
          Object retObject = parent; 
        
            try {
        
        
        if ("removedUser".equals(localName)) {
        typeName  = baseHandler.getObjectType(attr);
        
                      User aRemovedUser = null;
           if (removedUser == null) {
               removedUser = new ArrayList();
           }
          if (typeName == null) 
              typeName = "com.valmeto.pcsf.metadata.User";
              aRemovedUser = (User)PCSFObject.createInstance(typeName); 
          PCSFHandler handler = aRemovedUser.getContentHandler(baseHandler);
          handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
          removedUser.add(aRemovedUser);
          retObject = aRemovedUser;
          
          
      }
                
        if ("removedGroup".equals(localName)) {
        typeName  = baseHandler.getObjectType(attr);
        
                      Group aRemovedGroup = null;
           if (removedGroup == null) {
               removedGroup = new ArrayList();
           }
          if (typeName == null) 
              typeName = "com.valmeto.pcsf.metadata.Group";
              aRemovedGroup = (Group)PCSFObject.createInstance(typeName); 
          PCSFHandler handler = aRemovedGroup.getContentHandler(baseHandler);
          handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
          removedGroup.add(aRemovedGroup);
          retObject = aRemovedGroup;
          
          
      }
                
            
            return retObject; 

                                                    
        } catch (Exception e) {
            throw new SAXException(e.getMessage());
        }
        
    }

    public void characters(char []ch,
                           int offset, 
                       int len 
                       ) throws SAXException{
        sb.append(ch, offset, len);
    }                       
                               

    public void endElement( String namespaceURI,
                                String localName,
                            String qLocalName 
                            ) throws SAXException {
        // Closing this event's own element ends its parsing; no element text is stored in a field
        // here.
        String dataStr = sb.toString().trim();
        
        if ("RemoveNamespaceEvent".equals(localName)) {
                return;
            }
        
            }


    } }
