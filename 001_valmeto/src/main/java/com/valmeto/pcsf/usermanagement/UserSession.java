/*
 * Describes a user session: the inherited name and nameSpace, the groups it belongs to, its
 * unioned privileges, a credential string and an admin flag, with XML and cloning support.
 * serialize writes the scalar fields and every list element as nested elements. The inner SAX
 * handler reverses this, creating a UMGroupNode or Privilege child per list element and setting
 * scalar fields as their elements close. releaseContentHandler clears this object's cached handler
 * and then each list element's, so a parsed tree can be released from its root.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;
import com.valmeto.pcsf.metadata.Privilege;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UserSession extends UMIdKey implements Clones, Cloneable {
//description of UserSession Object
    protected List parentGroup = new ArrayList(1);
    protected List unionedPrivilege = new ArrayList(1);
    protected String credential;
    protected boolean admin;

//setter methods
    public void setParentGroups(List aParentGroup){
        parentGroup =(aParentGroup==null? new ArrayList(1):aParentGroup);
    }
    public void setUnionedPrivileges(List aUnionedPrivilege){
        unionedPrivilege =(aUnionedPrivilege==null? new ArrayList(1):aUnionedPrivilege);
    }
    public void setCredential(String aCredential){
        credential=aCredential;
    }
    public void setAdmin(boolean aAdmin){
        admin=aAdmin;
    }
//getter methods
    public List getParentGroups()
    {
        return parentGroup;
    }
    public List getUnionedPrivileges()
    {
        return unionedPrivilege;
    }
    public String getCredential()
    {
        return credential;
    }
    public boolean isAdmin()
    {
        return admin;
    }
public String getClassName()
{
    return "UserSession";
}
public String getClassNameSpace(){
    return "http://www.valmeto.com/pcsf/usermanagement";
}
public String getClassID(){
    return "http://www.valmeto.com/pcsf/usermanagement:UserSession:1.0.1";
}
public Object clone()
{
    return clones(this);
}
public Object clones(Object other)
{
    UserSession clone = new UserSession();
    return clones(clone, other);
}
public Object clones(Object clone, Object other)
{
    super.clones(clone, other);
    UserSession to = (UserSession)clone;
    UserSession from = (UserSession)other;
	if(from.parentGroup != null) 
	{
		// A new list is made first, so the clone never shares the source list. Elements that
		// implement Clones are then replaced by their own clones, while other elements stay shared
		// between both sessions.
		to.parentGroup = new ArrayList(from.parentGroup);
		for(int i=0; i < to.parentGroup.size(); i++)
		{
			Object obj = to.parentGroup.get(i);
			if(obj instanceof Clones) 
			{
				to.parentGroup.set(i, ((Clones)obj).clones(obj));
			}
		}
	}
	if(from.unionedPrivilege != null) 
	{
		to.unionedPrivilege = new ArrayList(from.unionedPrivilege);
		for(int i=0; i < to.unionedPrivilege.size(); i++)
		{
			Object obj = to.unionedPrivilege.get(i);
			if(obj instanceof Clones) 
			{
				to.unionedPrivilege.set(i, ((Clones)obj).clones(obj));
			}
		}
	}
	to.credential = from.credential;
	to.admin = from.admin;
    return clone;
}
private int hash;
public boolean equals(Object toObj)
{
    if(toObj == null)
    {
        return false;
    }
    // The classes must match exactly, so a subclass instance is never equal to a UserSession.
    if(!getClass().equals(toObj.getClass()))
    {
        return false;
    }
    UserSession other = (UserSession) toObj;
    boolean isEqual = super.equals(toObj);
    isEqual = isEqual && (ListUtility.equals(parentGroup, other.parentGroup));
    isEqual = isEqual && (ListUtility.equals(unionedPrivilege, other.unionedPrivilege));
    isEqual = isEqual && (ObjectUtility.equals(credential, other.credential));
    isEqual = isEqual && ((admin == other.admin));
    return isEqual;
}
public int hashCode()
{
    hash = 0;
    hash += super.hashCode();
    // Each part adds to the sum, with 0 for a null list or credential; list hash codes depend on
    // element order, so the same groups in another order usually hash differently.
    hash += parentGroup != null ? parentGroup.hashCode() : 0;
    hash += unionedPrivilege != null ? unionedPrivilege.hashCode() : 0;
    hash += credential != null ? credential.hashCode() : 0;
    hash += Boolean.valueOf(admin).hashCode();
    return hash;
}
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
        throws IOException
    {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        // Namespace declarations go only on the outermost element; clearing the flag keeps the
        // nested parentGroup and unionedPrivilege elements from repeating them.
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(' ' + nsString);
            bAddNamespaces = false;
        }

        xmlOutput.write(" xsi:type=\"usermanagement:UserSession\" ");
        xmlOutput.write(" objVersion="); xmlOutput.write('\"');if(objVersion!= null){String escapedobjVersion = PCSFUtils.escapeString(objVersion); xmlOutput.write(escapedobjVersion);}xmlOutput.write("\"");
        xmlOutput.write('>');
        // A null name, nameSpace or credential is written as an empty element, which parses back
        // as an empty string rather than null.
        xmlOutput.write("\n<name>");if(name != null) {String escapedname= PCSFUtils.escapeString(name);xmlOutput.write(escapedname); } xmlOutput.write("</name>");
        xmlOutput.write("\n<nameSpace>");if(nameSpace != null) {String escapednameSpace= PCSFUtils.escapeString(nameSpace);xmlOutput.write(escapednameSpace); } xmlOutput.write("</nameSpace>");
        if(parentGroup!=null){
             // Every parentGroup element must be a UMGroupNode and every unionedPrivilege element
             // a Privilege, or the cast throws ClassCastException.
             for(int i=0;i<parentGroup.size();i++){       UMGroupNode tempparentGroup = (UMGroupNode)parentGroup.get(i);tempparentGroup.serialize("parentGroup", xmlOutput, bAddNamespaces);}}
        if(unionedPrivilege!=null){
             for(int i=0;i<unionedPrivilege.size();i++){       Privilege tempunionedPrivilege = (Privilege)unionedPrivilege.get(i);tempunionedPrivilege.serialize("unionedPrivilege", xmlOutput, bAddNamespaces);}}

        xmlOutput.write("\n<credential>");if(credential != null) {String escapedcredential= PCSFUtils.escapeString(credential);xmlOutput.write(escapedcredential); } xmlOutput.write("</credential>");
        xmlOutput.write("\n<admin>"); 
		xmlOutput.write(Boolean.toString(admin)); 
		xmlOutput.write("</admin>");
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write('>');
    }

	protected PCSFHandler handler;
public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
    // The handler is created once and cached; a different baseHandler passed later is ignored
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
	// The null check sits in the loop condition, so a null list is skipped; null entries and
	// entries that are not PCSFObject are passed over.
	for (int i = 0; parentGroup != null && i < parentGroup.size(); i++) 
	{
		Object obj = parentGroup.get(i);
		if (obj != null && obj instanceof PCSFObject) { ((PCSFObject)obj).releaseContentHandler(); }
	}

	for (int i = 0; unionedPrivilege != null && i < unionedPrivilege.size(); i++) 
	{
		Object obj = unionedPrivilege.get(i);
		if (obj != null && obj instanceof PCSFObject) { ((PCSFObject)obj).releaseContentHandler(); }
	}

}

/**
 * Fills the enclosing UserSession during parsing: objVersion from the opening tag, list children
 * for parentGroup and unionedPrivilege, and scalar fields from element text.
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
      // Only the first objVersion attribute, matched by qualified name, is kept.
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
	// The child type comes from the base handler reading the attributes, falling back to
	// UMGroupNode. The new object gets the attributes through its own handler, is appended to the
	// list and is returned in place of this session; unionedPrivilege does the same with
	// Privilege.
	if("parentGroup".equals(localName)){
		typeName = baseHandler.getObjectType(attr);UMGroupNode aParentGroup = null;
                if(parentGroup==null){
                	parentGroup = new ArrayList();
		}
		if(typeName==null)
			typeName = "com.valmeto.pcsf.usermanagement.UMGroupNode";
		aParentGroup = (UMGroupNode)PCSFObject.createInstance(typeName);
		PCSFHandler handler = aParentGroup.getContentHandler(baseHandler);
		handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                parentGroup.add(aParentGroup);
		retObject = aParentGroup;
	}
	if("unionedPrivilege".equals(localName)){
		typeName = baseHandler.getObjectType(attr);Privilege aUnionedPrivilege = null;
                if(unionedPrivilege==null){
                	unionedPrivilege = new ArrayList();
		}
		if(typeName==null)
			typeName = "com.valmeto.pcsf.metadata.Privilege";
		aUnionedPrivilege = (Privilege)PCSFObject.createInstance(typeName);
		PCSFHandler handler = aUnionedPrivilege.getContentHandler(baseHandler);
		handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                unionedPrivilege.add(aUnionedPrivilege);
		retObject = aUnionedPrivilege;
	}

      } catch (Exception e) {
        // Any failure, such as a created object failing the cast, becomes a SAXException that
        // keeps only the original message.
        throw new SAXException(e.getMessage());
      }
      return retObject;
	}
	
	public void characters(char[] ch, int offset, int len) throws SAXException{
		// Text can arrive in chunks, so it is gathered until the element ends.
		sb.append(ch, offset,len);
	}

    public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {

	// Trimming drops whitespace around the value; for example, the text " true " inside admin
	// gives true.
	String dataStr = sb.toString().trim();

    if("UserSession".equals(localName)){
		return;
	}

    
        if("name".equals(localName)) {
        	UserSession.this.name = dataStr; sb.setLength(0);}

        if("nameSpace".equals(localName)) {
        	UserSession.this.nameSpace = dataStr; sb.setLength(0);}

        if("credential".equals(localName)) {
        	// The buffer is reset only after a recognised scalar element, ready for the next
        	// value.
        	UserSession.this.credential = dataStr; sb.setLength(0);}

        if("admin".equals(localName)) {
        	// Boolean.valueOf gives true only for true in any letter case; any other text, empty
        	// included, gives false.
        	UserSession.this.admin = Boolean.valueOf(dataStr); sb.setLength(0);}


    }
  }
}
