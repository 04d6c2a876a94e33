/*
 * Holds the options of a user-and-group import, two flags on top of the inherited user and group
 * lists, and converts the object to and from XML. serialize writes one element containing each
 * user, then each group, then the two flags. Parsing runs the other way through the inner SAX
 * handler, which builds User and Group children and sets the flags as their elements close.
 * clones, equals and hashCode extend the superclass versions with the two flags, and
 * getContentHandler caches one handler per object until releaseContentHandler drops it.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.metadata.Group;
import com.valmeto.pcsf.metadata.User;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UserAndGroupImportParam extends UserAndGroupExport implements Clones, Cloneable {
//description of Param Object
    protected boolean reuseDomainElements;
//to reuse the domain elements
    protected boolean removeInvalidRefs;
//to remove missing reference 

//setter methods
    public void setReuseDomainElements(boolean aReuseDomainElements){
        reuseDomainElements=aReuseDomainElements;
    }
    public void setRemoveInvalidRefs(boolean aRemoveInvalidRefs){
        removeInvalidRefs=aRemoveInvalidRefs;
    }
//getter methods
    public boolean isReuseDomainElements()
    {
        return reuseDomainElements;
    }
    public boolean isRemoveInvalidRefs()
    {
        return removeInvalidRefs;
    }
public String getClassName()
{
    return "UserAndGroupImportParam";
}
public String getClassNameSpace(){
    return "http://www.valmeto.com/pcsf/usermanagement";
}
public String getClassID(){
    return "http://www.valmeto.com/pcsf/usermanagement:UserAndGroupImportParam:1.0.1";
}
public Object clone()
{
    return clones(this);
}
public Object clones(Object other)
{
    UserAndGroupImportParam clone = new UserAndGroupImportParam();
    return clones(clone, other);
}
public Object clones(Object clone, Object other)
{
    // The superclass copies its part into the target first, and only the two flags follow here;
    // both arguments must be UserAndGroupImportParam or the casts throw ClassCastException.
    super.clones(clone, other);
    UserAndGroupImportParam to = (UserAndGroupImportParam)clone;
    UserAndGroupImportParam from = (UserAndGroupImportParam)other;
	to.reuseDomainElements = from.reuseDomainElements;
	to.removeInvalidRefs = from.removeInvalidRefs;
    return clone;
}
private int hash;
public boolean equals(Object toObj)
{
    if(toObj == null)
    {
        return false;
    }
    // The classes must match exactly, so this object is never equal to a subclass instance, even
    // when the field values are the same.
    if(!getClass().equals(toObj.getClass()))
    {
        return false;
    }
    UserAndGroupImportParam other = (UserAndGroupImportParam) toObj;
    boolean isEqual = super.equals(toObj);
    isEqual = isEqual && ((reuseDomainElements == other.reuseDomainElements));
    isEqual = isEqual && ((removeInvalidRefs == other.removeInvalidRefs));
    return isEqual;
}
public int hashCode()
{
    // The hash is the sum of the superclass hash and the Boolean hashes of the flags;
    // Boolean.hashCode is 1231 for true and 1237 for false, so two true flags add 2462.
    hash = 0;
    hash += super.hashCode();
    hash += Boolean.valueOf(reuseDomainElements).hashCode();
    hash += Boolean.valueOf(removeInvalidRefs).hashCode();
    return hash;
}
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
        throws IOException
    {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        // Namespace declarations go only on the outermost element; the flag is cleared before the
        // children are written, so nested users and groups do not repeat them.
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(' ' + nsString);
            bAddNamespaces = false;
        }

        xmlOutput.write(" xsi:type=\"usermanagement:UserAndGroupImportParam\" ");
        // A null objVersion still writes the attribute, with an empty value.
        xmlOutput.write(" objVersion="); xmlOutput.write('\"');if(objVersion!= null){String escapedobjVersion = PCSFUtils.escapeString(objVersion); xmlOutput.write(escapedobjVersion);}xmlOutput.write("\"");
        xmlOutput.write('>');
        if(user!=null){
             // Every user element must be a User and every group element a Group, or the cast
             // throws; a null list writes nothing.
             for(int i=0;i<user.size();i++){       User tempuser = (User)user.get(i);tempuser.serialize("user", xmlOutput, bAddNamespaces);}}
        if(group!=null){
             for(int i=0;i<group.size();i++){       Group tempgroup = (Group)group.get(i);tempgroup.serialize("group", xmlOutput, bAddNamespaces);}}

        xmlOutput.write("\n<reuseDomainElements>"); 
		xmlOutput.write(Boolean.toString(reuseDomainElements)); 
		xmlOutput.write("</reuseDomainElements>");
        xmlOutput.write("\n<removeInvalidRefs>"); 
		xmlOutput.write(Boolean.toString(removeInvalidRefs)); 
		xmlOutput.write("</removeInvalidRefs>");
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write('>');
    }

	protected PCSFHandler handler;
public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
    // The handler is created lazily and cached, so a different baseHandler passed later is ignored
    // until releaseContentHandler clears the field.
    if (handler == null) {
      handler = new XMLContentHandler(this, baseHandler);
	}
	return handler;
}

public void releaseContentHandler()
{
	super.releaseContentHandler();
	handler = null;
}

/**
 * Parses one element of this type: objVersion from the opening tag, user and group children, and
 * the flag values, all stored in the enclosing instance.
 */
public class XMLContentHandler implements PCSFHandler
  {
    protected  String currentElementName;
    protected  PCSFObject parent;
	protected PCSFSaxHandler baseHandler;
	protected StringBuffer sb;

	XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler){
      parent = toParent;
      baseHandler = toBaseHandler;
	  sb = new StringBuffer();
    }

	public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
            //objVersion
    boolean isSetobjVersion = false;

    if (attr != null) {
      int countAttributes = attr.getLength();
      // Only the first attribute whose qualified name is objVersion is kept; later duplicates are
      // ignored.
      for( int attrIndex = 0;attrIndex < countAttributes;attrIndex++) {
        String attrName = attr.getQName(attrIndex);
        if((!isSetobjVersion) && ("objVersion".equals(attrName))) {
          isSetobjVersion = true;
          objVersion = attr.getValue(attrIndex);
        }
      }
    }
	}

       public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
        String typeName = null;
      Object retObject = parent;
      try {
	// The child type comes from the base handler reading the attributes, falling back to User. The
	// new object gets the attributes through its own handler and is appended to the lazily created
	// list. It is returned in place of this object, and a group element follows the same steps.
	if("user".equals(localName)){
		typeName = baseHandler.getObjectType(attr);User aUser = null;
                if(user==null){
                	user = new ArrayList();
		}
		if(typeName==null)
			typeName = "com.valmeto.pcsf.metadata.User";
		aUser = (User)PCSFObject.createInstance(typeName);
		PCSFHandler handler = aUser.getContentHandler(baseHandler);
		handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                user.add(aUser);
		retObject = aUser;
	}
	if("group".equals(localName)){
		typeName = baseHandler.getObjectType(attr);Group aGroup = null;
                if(group==null){
                	group = new ArrayList();
		}
		if(typeName==null)
			typeName = "com.valmeto.pcsf.metadata.Group";
		aGroup = (Group)PCSFObject.createInstance(typeName);
		PCSFHandler handler = aGroup.getContentHandler(baseHandler);
		handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                group.add(aGroup);
		retObject = aGroup;
	}

      } catch (Exception e) {
        // Any failure, such as a created object failing the cast, is rethrown as a SAXException
        // that keeps only the original message.
        throw new SAXException(e.getMessage());
      }
      return retObject;
	}
	
	public void characters(char[] ch, int offset, int len) throws SAXException{
		// Text can arrive in several chunks, so it is gathered until an element ends.
		sb.append(ch, offset,len);
	}

    public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {

	String dataStr = sb.toString().trim();

    if("UserAndGroupImportParam".equals(localName)){
		return;
	}

    
        if("reuseDomainElements".equals(localName)) {
        	// Boolean.valueOf is true only for true in any letter case; any other text, empty
        	// included, gives false. The buffer is cleared only after a recognised flag element.
        	UserAndGroupImportParam.this.reuseDomainElements = Boolean.valueOf(dataStr); sb.setLength(0);}

        if("removeInvalidRefs".equals(localName)) {
        	UserAndGroupImportParam.this.removeInvalidRefs = Boolean.valueOf(dataStr); sb.setLength(0);}


    }
  }
}
