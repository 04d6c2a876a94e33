/*
 * Holds the users and groups returned by a namespace preview and converts them to and from XML.
 * Setters and clones keep both lists non-null, and clones copy each list and clone any element
 * that implements Clones. serialize writes one element whose children are "user" and "group"
 * elements, each written by its own User or Group. The inner XMLContentHandler reverses this: it
 * builds a User or Group for each such child and appends it in document order. getContentHandler
 * caches one handler per object until releaseContentHandler clears it and the handlers of the
 * children.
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

/**
*
* PreviewNamespaceResult holds the users and groups returned by a namespace preview
*
*/

public class PreviewNamespaceResult extends PCSFObject implements Clones, Cloneable
{

 	 /**
	  * List of users
	  */

	protected List user = new ArrayList(1);

 	 /**
	  * List of groups
	  */

	protected List group = new ArrayList(1);

 	 /**
 	  * Parse handler cached by getContentHandler; it is null until first requested and again after
 	  * releaseContentHandler.
 	  */
 	 protected PCSFHandler handler;
	 /**
	  * Scratch field that hashCode overwrites on each call; it carries no state between calls.
	  */
	 private int hash;

	/**
	 * Sets the value for List
	 * @param aUser - List of users
	 */
	public void setUsers(List aUser) 
	{
 		 // A null argument becomes an empty list, so getUsers returns non-null after this call; a
 		 // non-null list is stored by reference, so later changes by the caller show here.
 		 user = ( null == aUser ? new ArrayList(1) : aUser );

	}

	/**
	 * Sets the value for List
	 * @param aGroup - List of groups
	 */
	public void setGroups(List aGroup) 
	{
 		 group = ( null == aGroup ? new ArrayList(1) : aGroup );

	}



	/**
	 * Gets the value for List
	 * @return - List of users
	 */
	public List getUsers() 
	{
		return user;
	}


	/**
	 * Gets the value for List
	 * @return - List of groups
	 */
	public List getGroups() 
	{
		return group;
	}



	public String getClassName()
	{
		return "PreviewNamespaceResult";
	
	}

	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/usermanagement";
	}

	public String getClassID()
	{
		return "http://www.valmeto.com/pcsf/usermanagement:PreviewNamespaceResult:1.0.1";
	}


	public Object clone()
	{
  		 // Delegates to clones(Object), which makes a fresh instance and copies this one into it.
  		 return clones(this);
	}

	public Object clones(Object other)
	{
  		 PreviewNamespaceResult clone = new PreviewNamespaceResult();
   		 return clones(clone,other);
	}

	public Object clones(Object clone, Object other)
	{
  		 super.clones(clone,other);

  		 PreviewNamespaceResult to = (PreviewNamespaceResult) clone;
  		 PreviewNamespaceResult from = (PreviewNamespaceResult) other;

 		 // The copy is a new ArrayList, so adding to or removing from the clone's list leaves the
 		 // source list untouched; elements that implement Clones are replaced by their own clones,
 		 // and all others are shared.
 		 if(from.user != null){
  			 to.user = new ArrayList(from.user);
  			 for(int i=0;i<to.user.size();i++) {
			  	 Object obj = to.user.get(i);
	  			 if(obj instanceof Clones){
  	  				 to.user.set(i,((Clones)obj).clones(obj));
				}
			}
		 }
 		 if(from.group != null){
  			 to.group = new ArrayList(from.group);
  			 for(int i=0;i<to.group.size();i++) {
			  	 Object obj = to.group.get(i);
	  			 if(obj instanceof Clones){
  	  				 to.group.set(i,((Clones)obj).clones(obj));
				}
			}
		 }

  		 return clone;
	}

	public boolean equals(Object toObj)
	{
 		 if(toObj == null)
   		 	return false;

  		 // Requires the exact same class, so an instance of a subclass never equals an instance of
  		 // this class.
  		 if(!getClass().equals(toObj.getClass()))
   		 	return false;

  		 PreviewNamespaceResult other = (PreviewNamespaceResult)toObj;

  		 boolean isEqual =(

   			 super.equals(toObj) &&
   			 ListUtility.equals(user, other.user) &&
   			 ListUtility.equals(group, other.group) 
   			 );

  		 return isEqual;
	}

	public int hashCode()
	{
 		 // Adds the parent hash to each list's hash, with a null list counting as 0; the int sum
 		 // may overflow and wrap.
 		 hash = 0;

 		 hash+=super.hashCode();
 		 hash+=(user !=null ? user.hashCode():0);
 		 hash+=(group !=null ? group.hashCode():0);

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
            // Cleared so that the user and group children below do not repeat the namespace
            // declarations; for example, serialize("result", w, true) declares them only on the
            // result element.
            bAddNamespaces = false;
        }
		
		xmlOutput.write(" xsi:type=\"usermanagement:PreviewNamespaceResult\" ");

		// The objVersion attribute is always written, and a null objVersion gives objVersion="".
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
    	if(objVersion!=null) 
    	{
    	   String escapedobjVersion = PCSFUtils.escapeString(objVersion);
		   xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		 
		xmlOutput.write(">");
		
		if(user != null){

	  		 for(int i=0;i<user.size();i++) {

	   			 // Each entry must be a non-null User, otherwise the cast or the call throws after
	   			 // the opening tag has already been written.
	   			 User tempuser = (User)user.get(i);
                 tempuser.serialize("user", xmlOutput, bAddNamespaces);


			}
		}		
		if(group != null){

	  		 for(int i=0;i<group.size();i++) {

	   			 Group tempgroup = (Group)group.get(i);
                 tempgroup.serialize("group", xmlOutput, bAddNamespaces);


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
		// Created on first use and reused, so repeated calls before a release return the same
		// handler and the same text buffer.
		if(handler == null) {
 			handler = new XMLContentHandler(this, baseHandler);
  		}
		return handler;
	}

	public void releaseContentHandler()
	{
 		super.releaseContentHandler();

  		 handler = null;

  		 // Releases the handler of every child that is a PCSFObject, so a later parse of any of
  		 // them starts with a fresh handler.
  		 for(int i=0; user !=null && i<user.size(); i++) {
	  		 Object obj = user.get(i);
	  		 if(obj!=null && obj instanceof PCSFObject) {
  	  			 ((PCSFObject)obj).releaseContentHandler();
			}
		}

  		 for(int i=0; group !=null && i<group.size(); i++) {
	  		 Object obj = group.get(i);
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
			
			 // Only the first objVersion attribute is taken, and all other attributes are ignored.
			 if(attr!=null)
			 {
				 
				 int countAttributes = attr.getLength();
		
				 for(int attrIndex=0;attrIndex<countAttributes;attrIndex++) 
				 {
					String attrName = attr.getQName(attrIndex);
					 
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

				 // Elements other than user and group return this object itself rather than a new
				 // child.
				 Object retObject = parent;
				 String typeName = null;
				 try {

				 /**
				  * Handling User
				  */
				 if("user".equals(localName))
				 {
					 // When getObjectType gives null, the default User class is created; otherwise
					 // the named type is created and cast to User, which throws if it is not one.
					 typeName = baseHandler.getObjectType(attr);

					 User auser = null;


					 PCSFHandler handler = null;

				  		 if(PreviewNamespaceResult.this.user == null) {
					  		 PreviewNamespaceResult.this.user = new ArrayList();

				  		 }


				  		 if(typeName == null)
							typeName = "com.valmeto.pcsf.metadata.User";
				  		 auser = (User)PCSFObject.createInstance(typeName);
					 	handler = auser.getContentHandler(this.baseHandler);

					 // The child's own handler reads the attributes of the user element, such as
					 // its objVersion, before the child is added to the list.
					 handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);

				  		 PreviewNamespaceResult.this.user.add(auser);
					 retObject = auser;
				}

				 /**
				  * Handling Group
				  */
				 if("group".equals(localName))
				 {
					 typeName = baseHandler.getObjectType(attr);

					 Group agroup = null;


					 PCSFHandler handler = null;

				  		 if(PreviewNamespaceResult.this.group == null) {
					  		 PreviewNamespaceResult.this.group = new ArrayList();

				  		 }


				  		 if(typeName == null)
							typeName = "com.valmeto.pcsf.metadata.Group";
				  		 agroup = (Group)PCSFObject.createInstance(typeName);
					 	handler = agroup.getContentHandler(this.baseHandler);

					 handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);

				  		 PreviewNamespaceResult.this.group.add(agroup);
					 retObject = agroup;
				}

				} catch (Exception e)
				{
					// Any failure, including an instantiation error or a bad cast, is rethrown as
					// a SAXException that carries only the original message.
					throw new SAXException(e.getMessage());
				}
				 return retObject;
		 }
		 
		public void characters(char[] ch, int offset, int len) throws SAXException {

			 // Text can arrive in several pieces, so it is accumulated here; endElement reads the
			 // trimmed total.
			 sb.append(ch, offset, len);

		 }

		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException {

			 String dataStr = sb.toString().trim();

			 // The closing tag needs no action, because users and groups are added in
			 // handleElements and objVersion is set in handleAttributes.
			 if("PreviewNamespaceResult".equals(localName)) 
			 {
				 return;
			 }

		 }

	}

}
