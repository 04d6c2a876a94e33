/*
 * Carries a UMIdKey, with its name and nameSpace fields, together with a list of UserRef objects,
 * and supports the framework's copy, equality, XML output and SAX parsing for them. XML output
 * writes name and nameSpace as text elements, followed by one userDefinition element per UserRef.
 * The inner handler, obtained through getContentHandler, parses the same shape back. It creates
 * UserRef children for userDefinition elements and sets name and nameSpace from element text when
 * those elements close.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.metadata.UserRef;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RemoveUsersFromGroupParam extends UMIdKey implements Clones, Cloneable {

    /**
     * Holds UserRef objects, since serialize casts each element to UserRef; the initializer and
     * setter never store null.
     */
    protected List userDefinition = new ArrayList(1);
    

    /** Creates a new instance of RemoveUsersFromGroupParam */
    public RemoveUsersFromGroupParam() {
    }

    /**
     * A null argument becomes a new empty list. Any other list is stored itself, not copied, so
     * later changes by the caller show here.
     */
    public void setUserDefinitions(List aUserDefinition) {
        userDefinition = (aUserDefinition==null)?new ArrayList(1):aUserDefinition;
    }
    
    
    public List getUserDefinitions() {
        return userDefinition;
    }
    
    
    
    public String getClassName() {
        return "RemoveUsersFromGroupParam";
    }

    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/usermanagement";
    }

    public String getClassID() {
        return "http://www.valmeto.com/pcsf/usermanagement:RemoveUsersFromGroupParam:1.0.1";
    }

        
    public Object clone() {
        return clones(this);
    }

    public Object clones(Object other) {
        RemoveUsersFromGroupParam clone = new RemoveUsersFromGroupParam();
        return clones(clone, other);
    }

    /**
     * Runs the superclass copy step first, then copies the list into a new ArrayList. Each element
     * that implements Clones is replaced by its own copy, while other elements are shared. A null
     * source list leaves the target's list unchanged.
     */
    public Object clones(Object clone, Object other) {
        super.clones(clone, other);
        RemoveUsersFromGroupParam to = (RemoveUsersFromGroupParam) clone;
        RemoveUsersFromGroupParam from = (RemoveUsersFromGroupParam) other;
        if (from.userDefinition != null) {
            to.userDefinition = new ArrayList(from.userDefinition);
            for (int i = 0; i<to.userDefinition.size(); i++) {
                Object obj = to.userDefinition.get(i);
                if (obj instanceof Clones)
                    to.userDefinition.set(i, ((Clones) obj).clones(obj));
            }
        }
        return clone;
    }

    /**
     * Different runtime classes, subclasses included, are never equal; otherwise the UMIdKey state
     * and the list must match through ListUtility.
     */
    public boolean equals(Object toObj) {
        if (toObj == null)
            return false;            
        if (!this.getClass().equals(toObj.getClass()))
            return false;
        RemoveUsersFromGroupParam other = (RemoveUsersFromGroupParam) toObj;
        boolean isEqual = super.equals(toObj)
        && ListUtility.equals(this.userDefinition, other.userDefinition)        
        ;
        
        return isEqual;
    }
    

    private int hash ;

    /**
     * Adds the list hash to the superclass hash and keeps the sum in the hash field. For example,
     * an empty list hashes to 1, giving the superclass hash plus 1.
     */
    public int hashCode() {
        hash = 0;
        hash += super.hashCode() ;
        
        hash += (userDefinition!=null)?userDefinition.hashCode():0;
        
        return hash;
    }
    

    /**
     * Writes name and nameSpace even when they are null, as empty elements. Parsing such output
     * back sets them to an empty string, not null, because endElement stores the trimmed buffer
     * text. Each userDefinition element must be a non-null UserRef.
     */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        if (bAddNamespaces) {
            String nsString = com.valmeto.pcsf.common.PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            // Clearing the flag keeps the nested UserRef elements from repeating the namespace
            // declarations already written on this start tag.
            bAddNamespaces = false; 
        }
        xmlOutput.write(" xsi:type=\"usermanagement:RemoveUsersFromGroupParam\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if(objVersion != null){
        String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils.escapeString(objVersion);
        xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        
        xmlOutput.write(">");
        
        xmlOutput.write("\n<name>");
        if (name != null) {
            String escapedname = com.valmeto.pcsf.common.PCSFUtils.escapeString(name);
            xmlOutput.write(escapedname);
        }
        xmlOutput.write("</name>");
        
        xmlOutput.write("\n<nameSpace>");
        if (nameSpace != null) {
            String escapednameSpace = com.valmeto.pcsf.common.PCSFUtils.escapeString(nameSpace);
            xmlOutput.write(escapednameSpace);
        }
        xmlOutput.write("</nameSpace>");
        
        if (userDefinition != null) {
        for (int i = 0; i < userDefinition.size(); i++) {
            UserRef tempuserDefinition  = (UserRef) userDefinition.get(i);
            tempuserDefinition.serialize("userDefinition", xmlOutput, bAddNamespaces);
        }
        }
        
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    /**
     * Creates the handler once and returns the same instance until releaseContentHandler resets
     * it.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        if (handler == null)
            handler = new XMLContentHandler(this, baseHandler);
        return handler;
    }

    protected PCSFHandler handler;

    /**
     * Drops this object's handler and then the handler of each UserRef or other PCSFObject child,
     * so the parsed tree gets fresh handlers next time.
     */
    public void releaseContentHandler(){
        super.releaseContentHandler();
        handler = null;
        
        for(int i = 0; userDefinition != null &&  i < userDefinition.size(); i++) {
            Object obj = userDefinition.get(i);
            if( obj != null && obj instanceof PCSFObject)
                ((PCSFObject)obj).releaseContentHandler();
        }
        
    }

    /**
     * Parser callbacks for one RemoveUsersFromGroupParam element; as an inner class it writes
     * name, nameSpace, objVersion and the list of the outer object directly.
     */
    public class XMLContentHandler implements PCSFHandler {
        
        protected String currentElementName;
        
protected PCSFObject parent;
        
protected PCSFSaxHandler baseHandler;
        
/**
 * Accumulates all character data, including whitespace between elements, until an element closes.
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
                                        // Only the first objVersion attribute is taken; any other
                                        // attribute is ignored.
                                        if (! isSetobjVersion  && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                        
                        }
                    }
            }
            
                    }

/**
 * A userDefinition child is built from the type named in its attributes, or UserRef by default,
 * gets the attributes, is appended and returned; other elements return the parent. A failure is
 * rethrown as a SAXException carrying only the message.
 */
public Object handleElements(String namespaceURI, 
                        String localName, 
                        String qLocalName, 
                        Attributes attr
                        ) throws SAXException {
        
        String typeName = null; 
        
          Object retObject = parent; 
        
            try {
        
        
        if ("userDefinition".equals(localName)) {
        typeName  = baseHandler.getObjectType(attr);
        
                      UserRef aUserDefinition = null;
           if (userDefinition == null) {
               userDefinition = new ArrayList();
           }
          if (typeName == null) 
              typeName = "com.valmeto.pcsf.metadata.UserRef";
              aUserDefinition = (UserRef)PCSFObject.createInstance(typeName); 
          PCSFHandler handler = aUserDefinition.getContentHandler(baseHandler);
          handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
          userDefinition.add(aUserDefinition);
          retObject = aUserDefinition;
          
          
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
        // Trimming drops the whitespace that serialize places between elements; for example, a
        // buffer of a newline followed by abc yields abc.
        String dataStr = sb.toString().trim();
        
        if ("RemoveUsersFromGroupParam".equals(localName)) {
                return;
            }
        
                 else  if ("name".equals(localName)) {
                      name = dataStr;
                      // Emptying the buffer after storing a field keeps this text out of the next
                      // field; otherwise nameSpace would receive the name text followed by its
                      // own.
                      sb.setLength(0);
                      
                 }
                          
                 else  if ("nameSpace".equals(localName)) {
                      nameSpace = dataStr;
                      sb.setLength(0);
                      
                 }
                          
            }


    } }
