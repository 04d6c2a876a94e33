/*
 * Uses the user and group lists, setters, equals and hashCode inherited from UserAndGroupExport,
 * and overrides the parts that depend on the concrete type. Those parts are the name and ID
 * strings, cloning into its own class, the xsi:type written to XML, and its own content handler.
 * Parsing and writing follow the same order as the parent: objVersion first, then user children,
 * then group children. The handler is cached in a field declared here, and releasing it also runs
 * the parent's release, which clears the children's handlers.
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

/***********************************************************************************************
 *
 * This class implements the object UserAndGroupImportConflicts described in the 
 * usermanagement Model.
 *
 **********************************************************************************************/

@SuppressWarnings("all")
public class UserAndGroupImportConflicts extends UserAndGroupExport 
  implements Clones, Cloneable {
   
   /***
    * 
    *GetClassName method
    */
   public String getClassName ()
   {
       // Only the class-name part of these strings differs from the parent's; the namespace and
       // version stay the same.
       return "UserAndGroupImportConflicts";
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
       return "http://www.valmeto.com/pcsf/usermanagement:UserAndGroupImportConflicts:1.0.1";
   }

   /***
    * 
    *Object.clone method
    */
   public Object clone ()
   {
	// clones(this) lands in the override below, so the copy is a UserAndGroupImportConflicts.
	return clones (this);
   }

   /***
    *  Create a copy of the specified instance
    *  Clones method from Clones interface
    */
   public Object clones (Object other)
   {
      // Creates an instance of this subclass, then passes it to the two-argument clones.
      UserAndGroupImportConflicts clone = new UserAndGroupImportConflicts ();
      return clones (clone, other);
   }

   /***
    *  Create a copy of the specified instance
    *  Clones method from Clones interface
    */
   public Object clones (Object clone, Object other)
   {
      // The parent copies everything, because this class adds no fields. Both arguments must be
      // UserAndGroupImportConflicts, or the casts below throw ClassCastException.
      super.clones (clone, other);
      UserAndGroupImportConflicts to = (UserAndGroupImportConflicts ) clone;
      UserAndGroupImportConflicts from = (UserAndGroupImportConflicts ) other;
            return clone;
   }
   /***
    * Support for serialization
    */
    public void serialize (String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
        
        // Same layout as the parent except for xsi:type. For element "c" and a null objVersion
        // this writes <c xsi:type="usermanagement:UserAndGroupImportConflicts"  objVersion="">.
        xmlOutput.write ("\n<");
        xmlOutput.write (elementName);
        
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString ();
            xmlOutput.write (" " + nsString);
            // Namespace declarations are written only on this outer element, so the children get
            // false.
            bAddNamespaces = false;
        }
        
        xmlOutput.write (" xsi:type=\"usermanagement:UserAndGroupImportConflicts\" ");
        
        
       xmlOutput.write (" objVersion=");
       xmlOutput.write ("\"");
        
        // A null objVersion still writes an empty attribute value.
        if (objVersion != null) {
        	String escapedobjVersion  = PCSFUtils.escapeString (objVersion);
        	xmlOutput.write(escapedobjVersion);
        }
        
        xmlOutput.write ("\"");
        
        xmlOutput.write (">");
        
        if (user != null) {
            for (int i = 0; i < user.size (); i++) {
                // Every element must be a User, or the cast throws while the output is only partly
                // written.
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
    
    /**
     * Hides the parent's handler field. The two are separate variables, and the inherited one is
     * reached only through super.
     */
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
        
        // Built lazily on the first call and kept until release.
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
    	// The super call clears the parent's handler field and releases the users' and groups'
    	// handlers. This class's own field then has to be cleared separately.
    	super.releaseContentHandler();
        handler = null;
    }
    
    /**
     * Shares its simple name with the parent's inner handler, but it writes into
     * UserAndGroupImportConflicts.this.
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
            
            // Only the first objVersion attribute is used, and any other attribute is skipped.
            boolean isSetobjVersion =false;
            
            if (attr != null){
                int countAttributes = attr.getLength();

                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {    
                    String attrName = attr.getQName(attrIndex);
                    
                    if ((!isSetobjVersion) && ("objVersion".equals(attrName))) {
                        isSetobjVersion = true;
                         UserAndGroupImportConflicts.this.objVersion = attr.getValue(attrIndex);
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
            // Elements other than user or group return the parent, so no new child is created for
            // them.
            Object retObject = parent;
            
            try {
                
                if ("user".equals (localName)) {
                    // If the attributes name no type, the default is User, created by reflection
                    // through createInstance.
                    typeName = baseHandler.getObjectType (attr);
                    User aUser = null;
                    if (UserAndGroupImportConflicts.this.user == null) 
                    {
                        UserAndGroupImportConflicts.this.user = new ArrayList ();
                    }
                    
                    if (typeName == null) 
                    {
                        typeName = "com.valmeto.pcsf.metadata.User";
                    }
                	aUser = (User)PCSFObject.createInstance(typeName);
                    PCSFHandler handler =  aUser.getContentHandler (baseHandler);
                    // The child reads this element's attributes through its own handler before it
                    // is added.
                    handler.handleAttributes (namespaceURI, localName, qLocalName, attr);
                    UserAndGroupImportConflicts.this.user.add (aUser);
                    retObject = aUser;
                }
                if ("group".equals (localName)) {
                    typeName = baseHandler.getObjectType (attr);
                    Group aGroup = null;
                    if (UserAndGroupImportConflicts.this.group == null) 
                    {
                        UserAndGroupImportConflicts.this.group = new ArrayList ();
                    }
                    
                    if (typeName == null) 
                    {
                        typeName = "com.valmeto.pcsf.metadata.Group";
                    }
					aGroup = (Group)PCSFObject.createInstance(typeName);
                    PCSFHandler handler =  aGroup.getContentHandler (baseHandler);
                    handler.handleAttributes (namespaceURI, localName, qLocalName, attr);
                    UserAndGroupImportConflicts.this.group.add (aGroup);
                    retObject = aGroup;
                }
            }
            catch (Exception e) {
                                // Wrapping keeps only the exception message, so a bad type name or
                                // a failed cast shows up as a plain SAXException.
                                throw new SAXException (e.getMessage ());        
            }
            return retObject;
        }

        /***
         * Sax handler method for characters
         */
        public void characters (char[] ch, int offset, int len)
            throws SAXException {
            // Character data builds up across calls and is never cleared.
            sb.append (ch, offset, len);
        }

        /***
         * Sax handler method for end element
         */
        public void endElement (String namespaceURI, String localName,
            String qLocalName)
            throws SAXException 
        {
            // The trimmed text is not kept, so ending an element leaves this object unchanged.
            sb.toString ().trim ();
            
            if ("UserAndGroupImportConflicts".equals (localName)) {
                return;
            }
        }
    }

}
