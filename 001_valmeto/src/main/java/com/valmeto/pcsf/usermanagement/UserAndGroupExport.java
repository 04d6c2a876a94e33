/*
 * Holds an ordered list of users and a list of groups, and moves them between memory and XML.
 * clones copies the inherited state, then gives the copy its own lists, replacing each element
 * that implements Clones with that element's clone. serialize writes one element carrying
 * objVersion, followed by user and group children. The inner handler does the reverse: it reads
 * objVersion, builds a User or Group for each child element, and hands that child back to the
 * caller. One handler is cached per instance until releaseContentHandler drops it here and in
 * every child.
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

/***********************************************************************************************
 *
 * This class implements the object UserAndGroupExport described in the 
 * usermanagement Model.
 *
 **********************************************************************************************/

@SuppressWarnings("all")
public class UserAndGroupExport extends PCSFObject 
  implements Clones, Cloneable {
   
   /***
    * Methods to handle the fields specified in the metadata
    */

    protected List user = new ArrayList(1);
    
    public void setUsers (List aUser){
        // A null argument becomes a new empty list, so the field stays non-null. The list passed
        // in is stored by reference, so the caller's later edits show up here.
        user = aUser == null ? new ArrayList(1) : aUser;
    }
    
    protected List group = new ArrayList(1);
    
    public void setGroups (List aGroup){
        group = aGroup == null ? new ArrayList(1) : aGroup;
    }

    /**
     * Returns the live list, not a copy, so adding to the result changes this object.
     */
    public List getUsers (){
        return user;
    }
    
    public List getGroups (){
        return group;
    }

   /***
    * 
    *GetClassName method
    */
   public String getClassName ()
   {
       return "UserAndGroupExport";
   }

   /***
    * 
    *GetClassNameSpace method
    */
   public String getClassNameSpace (){
       return "http://www.valmeto.com/pcsf/usermanagement";
   }

   /***
    * 
    *GetClassID method
    */
   public String getClassID ()
   {
       return "http://www.valmeto.com/pcsf/usermanagement:UserAndGroupExport:1.0.1";
   }

   /***
    * 
    *Object.clone method
    */
   public Object clone ()
   {
	return clones (this);
   }

   /***
    *  Create a copy of the specified instance
    *  Clones method from Clones interface
    */
   public Object clones (Object other)
   {
      UserAndGroupExport clone = new UserAndGroupExport ();
      // Creation is split from copying so that a subclass can make an instance of its own type and
      // still reuse this copying step.
      return clones (clone, other);
   }

   /***
    *  Create a copy of the specified instance
    *  Clones method from Clones interface
    */
   public Object clones (Object clone, Object other)
   {
      super.clones (clone, other);
      UserAndGroupExport to = (UserAndGroupExport ) clone;
      UserAndGroupExport from = (UserAndGroupExport ) other;
            
      if (from.user != null) {
         // Copying into a new ArrayList keeps the two objects from sharing one list. Elements that
         // do not implement Clones are still shared by both lists.
         to.user = new ArrayList (from.user);
         for (int i = 0; i < to.user.size (); i++) {
            Object obj = to.user.get (i);
            if (obj instanceof Clones) {
               to.user.set (i, ((Clones) obj).clones (obj));
            }
         }
      }
      if (from.group != null) {
         to.group = new ArrayList (from.group);
         for (int i = 0; i < to.group.size (); i++) {
            Object obj = to.group.get (i);
            if (obj instanceof Clones) {
               to.group.set (i, ((Clones) obj).clones (obj));
            }
         }
      }
      return clone;
   }
   /***
    *Compare to another object method
    *Equals method from Object
    */
   public boolean equals (Object toObj)
   {
      if (toObj == null) {
         return false;
      }
      
      // The classes must match exactly, so a subclass instance never equals a UserAndGroupExport
      // even when its lists are the same.
      if (!this.getClass().equals (toObj.getClass() )) {
         return false;
      }


      UserAndGroupExport other = (UserAndGroupExport ) toObj;
      
      boolean isEqual = super.equals (toObj) &&
          ListUtility.equals (user, other.user)&&
          ListUtility.equals (group, other.group);
      return isEqual;
   }

   /**
    * Scratch field that is reset to zero on every hashCode call, so its old value never affects
    * the result.
    */
   private int hash;

   /***
    *Hashcode implementation method
    from object
    */
   public int hashCode ()
   {
      hash = 0;
      
      hash += super.hashCode();
            
      // The result is the sum of the parts. For example, a super hash of 5, a user list hash of 31
      // and an empty group list (whose List hash is 1) give 37.
      hash += (user != null) ? user.hashCode () : 0;
      hash += (group != null) ? group.hashCode () : 0;
      return hash;
   }

   /***
    * Support for serialization
    */
    public void serialize (String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
        
        // For element "export", no namespaces and objVersion "2", this writes a newline, <export
        // xsi:type="usermanagement:UserAndGroupExport"  objVersion="2">, then the children, then a
        // newline and </export>.
        xmlOutput.write ("\n<");
        xmlOutput.write (elementName);
        
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString ();
            xmlOutput.write (" " + nsString);
            // Namespace declarations go only on this outer element, so every child is called with
            // false.
            bAddNamespaces = false;
        }
        
        xmlOutput.write (" xsi:type=\"usermanagement:UserAndGroupExport\" ");
        
        
       xmlOutput.write (" objVersion=");
       xmlOutput.write ("\"");
        
        // When objVersion is null the attribute is still written, as objVersion="".
        if (objVersion != null) {
        	String escapedobjVersion  = PCSFUtils.escapeString (objVersion);
        	xmlOutput.write(escapedobjVersion);
        }
        
        xmlOutput.write ("\"");
        
        xmlOutput.write (">");
        
        if (user != null) {
            for (int i = 0; i < user.size (); i++) {
                // Every element must be a User, or the cast throws ClassCastException partway
                // through the output.
                User tempuser = (User) user.get (i);
                tempuser.serialize ("user", xmlOutput, bAddNamespaces);
            }
        }
        
        if (group != null) {
            for (int i = 0; i < group.size (); i++) {
                Group tempgroup = (Group) group.get (i);
                tempgroup.serialize ("group", xmlOutput, bAddNamespaces);
            }
        }
        
        xmlOutput.write ("\n</") ;
        xmlOutput.write (elementName);
        xmlOutput.write (">");
        
    }
    
    protected PCSFHandler handler;

	/**
	 * Creates a content handler instance if one does not exist already and
	 * returns it. The content handler is used to parse the Schema.
	 * 
	 * @param baseHandler
	 *            base content handler
	 * @return PCSFHandler returns the handler instance
	 */
    public PCSFHandler getContentHandler (PCSFSaxHandler baseHandler) {
        
        // Created lazily and then reused on every call until releaseContentHandler sets it to
        // null.
        if (handler == null) {
            handler = new XMLContentHandler (this, baseHandler);
        }
        return handler;
    }
    
    /**
     * Releases the handler instance
     * 
     */
    public void releaseContentHandler() {
    	// Walks both lists so that every PCSFObject child drops its handler too, not just this
    	// object.
    	super.releaseContentHandler();
        handler = null;
        for (int i=0; user != null && i < user.size(); i++) {
        	Object obj = user.get(i);
        	if (obj != null && obj instanceof PCSFObject) {
        		((PCSFObject) obj).releaseContentHandler();
        	}
        }
        for (int i=0; group != null && i < group.size(); i++) {
        	Object obj = group.get(i);
        	if (obj != null && obj instanceof PCSFObject) {
        		((PCSFObject) obj).releaseContentHandler();
        	}
        }
    }
    
    /**
     * An inner class, so it writes straight into the enclosing instance through
     * UserAndGroupExport.this. parent is only used as the default return value.
     */
    public class XMLContentHandler implements PCSFHandler {
        
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;
        
        XMLContentHandler (PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer ();
        }
        
       /***
        * handleAttributes method
        */
       public void handleAttributes (String namespaceURI, String localName, String qLocalName, Attributes attr)
        throws SAXException {
            
            // Only the first objVersion attribute is taken, and all other attributes are ignored.
            boolean isSetobjVersion =false;
            
            if (attr != null){
                int countAttributes = attr.getLength();

                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {    
                    String attrName = attr.getQName(attrIndex);
                    
                    if ((!isSetobjVersion) && ("objVersion".equals(attrName))) {
                        isSetobjVersion = true;
                         UserAndGroupExport.this.objVersion = attr.getValue(attrIndex);
                         continue;
                    }
                }
            }
        }
       /***
        * handleElements method
        */
		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
            
            String typeName;
            // For any element other than user or group, the parent itself is returned.
            Object retObject = parent;
            
            try {
                
                if ("user".equals (localName)) {
                    // baseHandler reads a type name from the attributes. If there is none, User is
                    // used, and the named class is created by reflection through createInstance.
                    typeName = baseHandler.getObjectType (attr);
                    User aUser = null;
                    // Recreates the list when the field is null, so add below cannot fail.
                    if (UserAndGroupExport.this.user == null) 
                    {
                        UserAndGroupExport.this.user = new ArrayList ();
                    }
                    
                    if (typeName == null) 
                    {
                        typeName = "com.valmeto.pcsf.metadata.User";
                    }
                	aUser = (User)PCSFObject.createInstance(typeName);
                    PCSFHandler handler =  aUser.getContentHandler (baseHandler);
                    // The child's own handler takes this element's attributes before the child is
                    // added to the list.
                    handler.handleAttributes (namespaceURI, localName, qLocalName, attr);
                    UserAndGroupExport.this.user.add (aUser);
                    retObject = aUser;
                }
                if ("group".equals (localName)) {
                    typeName = baseHandler.getObjectType (attr);
                    Group aGroup = null;
                    if (UserAndGroupExport.this.group == null) 
                    {
                        UserAndGroupExport.this.group = new ArrayList ();
                    }
                    
                    if (typeName == null) 
                    {
                        typeName = "com.valmeto.pcsf.metadata.Group";
                    }
					aGroup = (Group)PCSFObject.createInstance(typeName);
                    PCSFHandler handler =  aGroup.getContentHandler (baseHandler);
                    handler.handleAttributes (namespaceURI, localName, qLocalName, attr);
                    UserAndGroupExport.this.group.add (aGroup);
                    retObject = aGroup;
                }
            }
            catch (Exception e) {
                                // Any failure, including a created type that is not a User or
                                // Group, becomes a SAXException that carries only the message, not
                                // the cause.
                                throw new SAXException (e.getMessage ());        
            }
            return retObject;
        }

        /***
         * Sax handler method for characters
         */
        public void characters (char[] ch, int offset, int len)
            throws SAXException {
            // Text is added to one buffer for the life of the handler and is never cleared.
            sb.append (ch, offset, len);
        }

        /***
         * Sax handler method for end element
         */
        public void endElement (String namespaceURI, String localName,
            String qLocalName)
            throws SAXException 
        {
            // The trimmed string is discarded, so this call changes no state.
            sb.toString ().trim ();
            
            if ("UserAndGroupExport".equals (localName)) {
                return;
            }
        }
    }

}
