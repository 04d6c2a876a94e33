/*
 * Holds the parent groups and role names of a privilege inheritance and converts them to and from
 * XML. Parent groups are GroupRef objects, each written as a "parentGroup" element by the GroupRef
 * itself. Role names are plain strings written as escaped "roleName" text elements. The inner
 * XMLContentHandler rebuilds both lists: it creates and appends a GroupRef when a parentGroup
 * element starts, and it appends the trimmed text as a role name when a roleName element ends.
 * getContentHandler caches one handler until releaseContentHandler clears it.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.metadata.GroupRef;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
* 
* Defines the parent groups and the list of role names.
* 
*/

public class PrivilegeInheritance extends PCSFObject implements Clones, Cloneable
{

 	 /**
	  * The parent groups
	  */

	protected List parentGroup = new ArrayList(1);

 	 /**
	  * The list of roles
	  */

	protected List roleName = new ArrayList(1);

 	 /**
 	  * Parse handler cached by getContentHandler; it is null until first requested and again after
 	  * releaseContentHandler.
 	  */
 	 protected PCSFHandler handler;
	 private int hash;

	/**
	 * Sets the list of GroupRef
	 * @param aParentGroup - The parent groups
	 */
	public void setParentGroups(List aParentGroup) 
	{
 		 // A null argument becomes an empty list; a non-null list is stored by reference and
 		 // shared with the caller.
 		 parentGroup = ( null == aParentGroup ? new ArrayList(1) : aParentGroup );

	}

	/**
	 * Sets the list of String
	 * @param aRoleName - The list of roles
	 */
	public void setRoleNames(List aRoleName) 
	{
 		 // Entries must be Strings, because serialize and the binary writer cast each one to
 		 // String.
 		 roleName = ( null == aRoleName ? new ArrayList(1) : aRoleName );

	}



	/**
	 * Gets the list of GroupRef
	 * @return - The parent groups
	 */
	public List getParentGroups() 
	{
		return parentGroup;
	}


	/**
	 * Gets the list of String
	 * @return - The list of roles
	 */
	public List getRoleNames() 
	{
		return roleName;
	}



	public String getClassName()
	{
		return "PrivilegeInheritance";
	
	}

	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/usermanagement";
	}

	public String getClassID()
	{
		return "http://www.valmeto.com/pcsf/usermanagement:PrivilegeInheritance:1.0.1";
	}


	public Object clone()
	{
  		 return clones(this);
	}

	public Object clones(Object other)
	{
  		 PrivilegeInheritance clone = new PrivilegeInheritance();
   		 return clones(clone,other);
	}

	public Object clones(Object clone, Object other)
	{
  		 super.clones(clone,other);

  		 PrivilegeInheritance to = (PrivilegeInheritance) clone;
  		 PrivilegeInheritance from = (PrivilegeInheritance) other;

 		 if(from.parentGroup != null){
  			 to.parentGroup = new ArrayList(from.parentGroup);
  			 for(int i=0;i<to.parentGroup.size();i++) {
			  	 Object obj = to.parentGroup.get(i);
	  			 if(obj instanceof Clones){
  	  				 to.parentGroup.set(i,((Clones)obj).clones(obj));
				}
			}
		 }
 		 if(from.roleName != null){
  			 // Role names are Strings, which do not implement Clones, so the copied list shares
  			 // them, while each parent group that implements Clones is cloned.
  			 to.roleName = new ArrayList(from.roleName);
  			 for(int i=0;i<to.roleName.size();i++) {
			  	 Object obj = to.roleName.get(i);
	  			 if(obj instanceof Clones){
  	  				 to.roleName.set(i,((Clones)obj).clones(obj));
				}
			}
		 }

  		 return clone;
	}

	public boolean equals(Object toObj)
	{
 		 if(toObj == null)
   		 	return false;

  		 // Requires the exact same class, so a subclass instance is never equal to an instance of
  		 // this class.
  		 if(!getClass().equals(toObj.getClass()))
   		 	return false;

  		 PrivilegeInheritance other = (PrivilegeInheritance)toObj;

  		 boolean isEqual =(

   			 super.equals(toObj) &&
   			 ListUtility.equals(parentGroup, other.parentGroup) &&
   			 ListUtility.equals(roleName, other.roleName) 
   			 );

  		 return isEqual;
	}

	public int hashCode()
	{
 		 // The hash field is overwritten on each call, and a null list contributes 0 to the
 		 // wrapping int sum.
 		 hash = 0;

 		 hash+=super.hashCode();
 		 hash+=(parentGroup !=null ? parentGroup.hashCode():0);
 		 hash+=(roleName !=null ? roleName.hashCode():0);

  		 return hash;
	}

   	 public void serialize(String elementName,Writer xmlOutput,boolean bAddNamespaces) throws IOException
   	 {	
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		
        if(bAddNamespaces) 
        {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            // Cleared so that the parentGroup children below do not repeat the namespace
            // declarations written on this element.
            bAddNamespaces = false;
        }
		
		xmlOutput.write(" xsi:type=\"usermanagement:PrivilegeInheritance\" ");

		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
    	if(objVersion!=null) 
    	{
    	   String escapedobjVersion = PCSFUtils.escapeString(objVersion);
		   xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		 
		xmlOutput.write(">");
		
		if(parentGroup != null){

	  		 for(int i=0;i<parentGroup.size();i++) {

	   			 // Each entry must be a non-null GroupRef, otherwise the cast or the call throws
	   			 // after the opening tag has already been written.
	   			 GroupRef tempparentGroup = (GroupRef)parentGroup.get(i);
                 tempparentGroup.serialize("parentGroup", xmlOutput, bAddNamespaces);


			}
		}
		if(roleName != null){

	  		 for(int i=0; i< roleName.size(); i++) {

	   			 // A null role name is written as an empty <roleName></roleName>, which parses
	   			 // back as the empty string, not as null.
	   			 String temproleName = (String)roleName.get(i);
					xmlOutput.write("\n");
  					xmlOutput.write("<roleName>");
  					if(temproleName !=null) {
	  					xmlOutput.write(PCSFUtils.escapeString(temproleName) );
   					}
  					xmlOutput.write("</roleName>");

			}
		}

		/**
        * Closing Tag
        */
		xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
	}

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		// Created on first use and reused until releaseContentHandler sets it back to null.
		if(handler == null) {
 			handler = new XMLContentHandler(this, baseHandler);
  		}
		return handler;
	}

	public void releaseContentHandler()
	{
 		super.releaseContentHandler();

  		 handler = null;

  		 // Releases the handler of each parent group that is a PCSFObject, so each one starts
  		 // fresh on its next parse.
  		 for(int i=0; parentGroup !=null && i<parentGroup.size(); i++) {
	  		 Object obj = parentGroup.get(i);
	  		 if(obj!=null && obj instanceof PCSFObject) {
  	  			 ((PCSFObject)obj).releaseContentHandler();
			}
		}

  		 for(int i=0; roleName !=null && i<roleName.size(); i++) {
	  		 Object obj = roleName.get(i);
	  		 if(obj!=null && obj instanceof PCSFObject) {
  	  			 ((PCSFObject)obj).releaseContentHandler();
			}
		}

	}

	
	public class XMLContentHandler implements PCSFHandler
	{
  		 protected String currentElementName;
 		 protected PCSFObject parent;
   		 protected PCSFSaxHandler baseHandler;
   		 protected StringBuffer sb;

  		 XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
  		 {
   			 parent = toParent;
   			 baseHandler = toBaseHandler;
   			 sb = new StringBuffer();
  		 }
		 public void handleAttributes(String namespaceURI, String localName,
			String qLocalName, Attributes attr) throws SAXException {
			 
			 boolean isSetobjVersion = false;
			
			 if(attr!=null)
			 {
				 
				 int countAttributes = attr.getLength();
		
				 for(int attrIndex=0;attrIndex<countAttributes;attrIndex++) 
				 {
					String attrName = attr.getQName(attrIndex);
					 
					// Only the first objVersion attribute is taken, and all other attributes are
					// ignored.
					if(!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
						continue;
					}
				}
			}
		}

		 public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {

				 // Only parentGroup has a branch here, so roleName elements are read from their
				 // text in endElement instead.
				 Object retObject = parent;
				 String typeName = null;
				 try {

				 /**
				  * Handling GroupRef
				  */
				 if("parentGroup".equals(localName))
				 {
					 typeName = baseHandler.getObjectType(attr);

					 GroupRef aparentGroup = null;


					 PCSFHandler handler = null;

				  		 if(PrivilegeInheritance.this.parentGroup == null) {
					  		 PrivilegeInheritance.this.parentGroup = new ArrayList();

				  		 }


				  		 // When no type comes from the attributes, a plain GroupRef is created; a
				  		 // named type must be a GroupRef, or the cast throws.
				  		 if(typeName == null)
							typeName = "com.valmeto.pcsf.metadata.GroupRef";
				  		 aparentGroup = (GroupRef)PCSFObject.createInstance(typeName);
					 	handler = aparentGroup.getContentHandler(this.baseHandler);

					 handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);

				  		 PrivilegeInheritance.this.parentGroup.add(aparentGroup);
					 retObject = aparentGroup;
				}

				} catch (Exception e)
				{
					// Any failure is rethrown as a SAXException that carries only the original
					// message.
					throw new SAXException(e.getMessage());
				}
				 return retObject;
		 }
		 
		public void characters(char[] ch, int offset, int len) throws SAXException {

			 // Text is accumulated across calls, because a single element's text can arrive in
			 // pieces.
			 sb.append(ch, offset, len);

		 }

		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException {

			 // Surrounding whitespace is dropped, so <roleName> admin </roleName> yields "admin".
			 String dataStr = sb.toString().trim();

			 if("PrivilegeInheritance".equals(localName)) 
			 {
				 return;
			 }

	 		 if("roleName".equals(localName)) 
	 		 {
	  			 // Recreates the list if it is null, so a role name can always be appended.
	  			 if(PrivilegeInheritance.this.roleName == null){
		  			 PrivilegeInheritance.this.roleName = new ArrayList();
  	   			 }
	  			 PrivilegeInheritance.this.roleName.add(dataStr);
  	   			 // The buffer is cleared after each role, so one role's text does not carry into
  	   			 // the next; without this, for roles a then b, the second value would still start
  	   			 // with a.
  	   			 sb.setLength(0);
				 return;
	 		 }

		 }

	}

}
