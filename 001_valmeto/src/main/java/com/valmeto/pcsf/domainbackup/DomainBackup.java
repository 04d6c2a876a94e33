/*
 * Holds a domain backup made of one Domain plus five lists: users, groups, user and group domain
 * privileges, and roles. The class supports deep copying, field-wise equality and hashing, XML
 * writing, and a SAX-style content handler for reading. Writing emits one element with an xsi:type
 * and an objVersion attribute, then each child under a fixed element name. Reading goes through
 * the inner XMLContentHandler, which builds each child by type name as its element arrives, adds
 * it to the matching field and returns it so the base handler can send the child's nested content
 * to it. The handler is cached until releaseContentHandler clears it here and in every child.
 */
package com.valmeto.pcsf.domainbackup;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.Group;
import com.valmeto.pcsf.metadata.Role;
import com.valmeto.pcsf.metadata.User;

import java.util.ArrayList;
import java.util.List;

public class DomainBackup extends PCSFObject implements Clones, Cloneable

   {

      // Fields

      protected com.valmeto.pcsf.metadata.Domain domain;

      /**
       * Each list starts empty rather than null, and the setters keep it that way by replacing
       * null with a new empty list; code below still checks for null before use.
       */
      protected List user = new ArrayList(1) ;
      protected List group = new ArrayList(1) ;
      protected List userDomainPrivilege = new ArrayList(1) ;
      protected List groupDomainPrivilege = new ArrayList(1) ;
      protected List role = new ArrayList(1) ;
      /**
       * Content handler cached by getContentHandler and cleared by releaseContentHandler.
       */
      protected com.valmeto.pcsf.common.parser.PCSFHandler handler;
      /**
       * Scratch field that hashCode overwrites on every call; no value carries over from one call
       * to the next.
       */
      private int hash;


      // Class Accessor Methods
      public void setDomain(com.valmeto.pcsf.metadata.Domain aDomain)
      {
         this.domain = aDomain;
      }

      public void setUsers(List aUser)
      {
         // A non-null list is stored as given, not copied, so later changes the caller makes to it
         // show up in this object.
         this.user = (aUser==null)? new ArrayList(1) : aUser ;
      }

      public void setGroups(List aGroup)
      {
         this.group = (aGroup==null)? new ArrayList(1) : aGroup ;
      }

      public void setUserDomainPrivileges(List aUserDomainPrivilege)
      {
         this.userDomainPrivilege = (aUserDomainPrivilege==null)? new ArrayList(1) : aUserDomainPrivilege ;
      }

      public void setGroupDomainPrivileges(List aGroupDomainPrivilege)
      {
         this.groupDomainPrivilege = (aGroupDomainPrivilege==null)? new ArrayList(1) : aGroupDomainPrivilege ;
      }

      public void setRoles(List aRole)
      {
         this.role = (aRole==null)? new ArrayList(1) : aRole ;
      }


      public com.valmeto.pcsf.metadata.Domain getDomain()
      {
         return this.domain;
      }

      /**
       * Returns the live list, so adding or removing through it changes this object.
       */
      public List getUsers()
      {
         return this.user ;
      }

      public List getGroups()
      {
         return this.group ;
      }

      public List getUserDomainPrivileges()
      {
         return this.userDomainPrivilege ;
      }

      public List getGroupDomainPrivileges()
      {
         return this.groupDomainPrivilege ;
      }

      public List getRoles()
      {
         return this.role ;
      }


      public String getClassName()
	   {
	        return "DomainBackup";
	   }

       public String getClassNameSpace()
	   {
	        return "http://www.valmeto.com/pcsf/domainbackup";
	   }

       public String getClassID()
	   {
	        // Combines the namespace from getClassNameSpace and the name from getClassName, adding
	        // a version suffix.
	        return "http://www.valmeto.com/pcsf/domainbackup:DomainBackup:1.0.1";
	   }

      /**
       * Copies through clones(this), which builds a fresh DomainBackup and fills it from this one.
       */
      public Object clone()
      {
         return clones(this) ;
      }

      public Object clones(Object other)
      {
         // A new empty instance is the target; the two-argument form copies every field into it.
         DomainBackup clone = new DomainBackup();
         return clones(clone, other);
      }

      public Object clones(Object clone, Object other)
      {
         // The superclass copies its own fields into the target before the fields of this class
         // are handled.
         super.clones(clone, other);
         DomainBackup  to = (DomainBackup)clone ;
         DomainBackup from = (DomainBackup)other ;

         // The domain is deep-copied through its own clone; a null domain stays null.
         to.domain =
            (Domain)((from.domain == null) ? null : from.domain.clone());

         // If the source list is null, the target keeps the list it already has, which is an empty
         // list for a target made by clones(Object).
         if  ( from.user != null )
          {
             // A new ArrayList gives the copy its own list. Elements that implement Clones are
             // then replaced by their clones, and other elements stay shared. Example: a source
             // list [a, b], where only a implements Clones, gives a copy holding [clone of a, b].
             to.user = new ArrayList( from.user ) ;

             for ( int i=0; i < to.user.size(); i++ )
             {
                Object obj = to.user.get( i ) ;
                if ( obj instanceof Clones )
                   to.user.set( i, ((Clones) obj).clones( obj ) ) ;

            }
          }

         if  ( from.group != null )
          {
             to.group = new ArrayList( from.group ) ;

             for ( int i=0; i < to.group.size(); i++ )
             {
                Object obj = to.group.get( i ) ;
                if ( obj instanceof Clones )
                   to.group.set( i, ((Clones) obj).clones( obj ) ) ;

            }
          }

         if  ( from.userDomainPrivilege != null )
          {
             to.userDomainPrivilege = new ArrayList( from.userDomainPrivilege ) ;

             for ( int i=0; i < to.userDomainPrivilege.size(); i++ )
             {
                Object obj = to.userDomainPrivilege.get( i ) ;
                if ( obj instanceof Clones )
                   to.userDomainPrivilege.set( i, ((Clones) obj).clones( obj ) ) ;

            }
          }

         if  ( from.groupDomainPrivilege != null )
          {
             to.groupDomainPrivilege = new ArrayList( from.groupDomainPrivilege ) ;

             for ( int i=0; i < to.groupDomainPrivilege.size(); i++ )
             {
                Object obj = to.groupDomainPrivilege.get( i ) ;
                if ( obj instanceof Clones )
                   to.groupDomainPrivilege.set( i, ((Clones) obj).clones( obj ) ) ;

            }
          }

         if  ( from.role != null )
          {
             to.role = new ArrayList( from.role ) ;

             for ( int i=0; i < to.role.size(); i++ )
             {
                Object obj = to.role.get( i ) ;
                if ( obj instanceof Clones )
                   to.role.set( i, ((Clones) obj).clones( obj ) ) ;

            }
          }

         return clone ;
      }
      /**
       * Equal only when the other object has exactly the same runtime class, so an instance of a
       * subclass never equals a plain DomainBackup. The superclass fields, the domain and all five
       * lists are then compared in that order, stopping at the first mismatch.
       */
      public boolean equals( Object toObj )
      {
         if ( toObj == null )
            return false;

         if (!this.getClass().equals(toObj.getClass()))
            return false;

         DomainBackup other = (DomainBackup) toObj;
         boolean isEqual = super.equals(toObj);
         isEqual = isEqual && ObjectUtility.equals( this.domain, other.domain );

         isEqual = isEqual && ListUtility.equals( this.user, other.user );
         isEqual = isEqual && ListUtility.equals( this.group, other.group );
         isEqual = isEqual && ListUtility.equals( this.userDomainPrivilege, other.userDomainPrivilege );
         isEqual = isEqual && ListUtility.equals( this.groupDomainPrivilege, other.groupDomainPrivilege );
         isEqual = isEqual && ListUtility.equals( this.role, other.role );

         return isEqual;
      }

      /**
       * The hash is the sum of the superclass hash, the domain hash and each list's hash, with
       * null counting as 0. Integer overflow wraps around silently.
       */
      public int hashCode()
      {
         hash = 0 ;
         hash += super.hashCode() ;
         hash += (domain != null ? domain.hashCode() : 0 ) ;

         hash += user != null ? user.hashCode() : 0 ;
         hash += group != null ? group.hashCode() : 0 ;
         hash += userDomainPrivilege != null ? userDomainPrivilege.hashCode() : 0 ;
         hash += groupDomainPrivilege != null ? groupDomainPrivilege.hashCode() : 0 ;
         hash += role != null ? role.hashCode() : 0 ;

         return hash ;
      }


      public void serialize(String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces)
          throws java.io.IOException
       {

             // The start tag begins on a new line, and each nested child starts its own line the
             // same way.
             xmlOutput.write("\n<");
             xmlOutput.write( elementName );

             if ( bAddNamespaces == true )
             {

                   String nsString = PCSFUtils.getNamespacesString();
                   xmlOutput.write(" " + nsString);

                   // Cleared so that every nested child call gets false, and only this outermost
                   // element carries the namespace declarations.
                   bAddNamespaces = false;

			}


             xmlOutput.write(" xsi:type=\"domainbackup:DomainBackup\" " );
             xmlOutput.write(" objVersion=");
             xmlOutput.write("\"");

   					// A null objVersion is written as an empty attribute, objVersion="", rather
   					// than being left out.
   					if ( objVersion  != null )
    				{
       					String escapedobjVersion = PCSFUtils.escapeString( objVersion );
       					xmlOutput.write(escapedobjVersion);
                	}

             		xmlOutput.write("\"");
             		xmlOutput.write(">");



			    // Children are written in a fixed order: domain, users, groups, user privileges,
			    // group privileges and then roles. Each element name matches a name handled in
			    // handleElements, so written output can be read back.
			    if ( domain != null )
                {
                    	  domain.serialize("domain", xmlOutput, bAddNamespaces);

        	    }

        	    if ( user != null )
        	    {
        	    for( int i = 0 ; i < user.size() ; i++ )
        	    {
            			// An element that is not a User fails this cast with a ClassCastException,
            			// and writing stops partway through.
            			User tempuser = (User) user.get( i );
            tempuser.serialize( "user" , xmlOutput, bAddNamespaces );


              }
				}
        	    if ( group != null )
        	    {
        	    for( int i = 0 ; i < group.size() ; i++ )
        	    {
            			Group tempgroup = (Group) group.get( i );
            tempgroup.serialize( "group" , xmlOutput, bAddNamespaces );


              }
				}
        	    if ( userDomainPrivilege != null )
        	    {
        	    for( int i = 0 ; i < userDomainPrivilege.size() ; i++ )
        	    {
            			// Both privilege lists hold DomainPrivilege objects, and only the element
            			// name tells them apart when reading back.
            			com.valmeto.pcsf.usermanagement.DomainPrivilege tempuserDomainPrivilege = (com.valmeto.pcsf.usermanagement.DomainPrivilege) userDomainPrivilege.get( i );
            tempuserDomainPrivilege.serialize( "userDomainPrivilege" , xmlOutput, bAddNamespaces );


              }
				}
        	    if ( groupDomainPrivilege != null )
        	    {
        	    for( int i = 0 ; i < groupDomainPrivilege.size() ; i++ )
        	    {
            			com.valmeto.pcsf.usermanagement.DomainPrivilege tempgroupDomainPrivilege = (com.valmeto.pcsf.usermanagement.DomainPrivilege) groupDomainPrivilege.get( i );
            tempgroupDomainPrivilege.serialize( "groupDomainPrivilege" , xmlOutput, bAddNamespaces );


              }
				}
        	    if ( role != null )
        	    {
        	    for( int i = 0 ; i < role.size() ; i++ )
        	    {
            			Role temprole = (Role) role.get( i );
            temprole.serialize( "role" , xmlOutput, bAddNamespaces );


              }
				}
                // The closing tag starts on a new line after the last child.
                xmlOutput.write("\n</");
                xmlOutput.write( elementName );

             		xmlOutput.write(">");
        }

      /**
       * The handler is created on first call and reused after that; the baseHandler passed in
       * later calls is ignored until releaseContentHandler clears the cache.
       */
      public com.valmeto.pcsf.common.parser.PCSFHandler getContentHandler(com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler)
      {
          if ( handler == null )
             handler = new XMLContentHandler(this, baseHandler);
         return handler;

      }

      public void releaseContentHandler()
         {

         // The superclass and this object release their handlers first, then the domain and every
         // list element, so the whole tree drops its handlers.
         super.releaseContentHandler();
         handler = null;

         if ( domain != null )
         {
            domain.releaseContentHandler();

         }

         for( int i = 0 ; user != null && i < user.size() ; i++ )
         {
            Object obj = user.get( i );
            // List elements that are not PCSFObject instances are skipped.
            if ( obj != null && obj instanceof com.valmeto.pcsf.common.PCSFObject )
            {
               ((com.valmeto.pcsf.common.PCSFObject)obj).releaseContentHandler();
             }
          }

         for( int i = 0 ; group != null && i < group.size() ; i++ )
         {
            Object obj = group.get( i );
            if ( obj != null && obj instanceof com.valmeto.pcsf.common.PCSFObject )
            {
               ((com.valmeto.pcsf.common.PCSFObject)obj).releaseContentHandler();
             }
          }

         for( int i = 0 ; userDomainPrivilege != null && i < userDomainPrivilege.size() ; i++ )
         {
            Object obj = userDomainPrivilege.get( i );
            if ( obj != null && obj instanceof com.valmeto.pcsf.common.PCSFObject )
            {
               ((com.valmeto.pcsf.common.PCSFObject)obj).releaseContentHandler();
             }
          }

         for( int i = 0 ; groupDomainPrivilege != null && i < groupDomainPrivilege.size() ; i++ )
         {
            Object obj = groupDomainPrivilege.get( i );
            if ( obj != null && obj instanceof com.valmeto.pcsf.common.PCSFObject )
            {
               ((com.valmeto.pcsf.common.PCSFObject)obj).releaseContentHandler();
             }
          }

         for( int i = 0 ; role != null && i < role.size() ; i++ )
         {
            Object obj = role.get( i );
            if ( obj != null && obj instanceof com.valmeto.pcsf.common.PCSFObject )
            {
               ((com.valmeto.pcsf.common.PCSFObject)obj).releaseContentHandler();
             }
          }


      }

     /**
      * A non-static inner class, so the parsed values are written straight into the fields of the
      * enclosing DomainBackup.
      */
     public class XMLContentHandler implements com.valmeto.pcsf.common.parser.PCSFHandler
      {

         protected String currentElementName;
         protected com.valmeto.pcsf.common.PCSFObject parent;
         protected com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler;
         /**
          * Text passed to characters is appended here across calls.
          */
         protected StringBuffer sb;

         XMLContentHandler(com.valmeto.pcsf.common.PCSFObject toParent, com.valmeto.pcsf.common.parser.PCSFSaxHandler toBaseHandler)
         {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
         }

         /**
          * Reads only objVersion into the enclosing object. The flag makes the first matching
          * attribute win, and all other attributes are ignored. When attr is null, objVersion
          * keeps its current value.
          */
         public void handleAttributes(String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr) throws org.xml.sax.SAXException
         {


            // Read the attributes and fill in the appropriate fields
            boolean isSetobjVersion = false;

            if ( attr != null )
            {
               int countAttributes = attr.getLength();
               for ( int attrIndex = 0 ; attrIndex < countAttributes ; attrIndex++ )
               {
                  // Matching uses the qualified name, so a prefixed form such as x:objVersion does
                  // not match.
                  String attrName = attr.getQName( attrIndex );

                  if ( ! isSetobjVersion && "objVersion".equals(attrName) )
                  {

                     isSetobjVersion = true;

                     objVersion = attr.getValue(attrIndex);

                  }

               }

            }

         }


         /**
          * For each recognized local name, this creates a child, lets it read its own attributes,
          * stores it and returns it so that parsing continues inside that child. An unrecognized
          * name returns the enclosing DomainBackup. The class comes from
          * baseHandler.getObjectType, with a fixed default when that returns null.
          */
         public Object handleElements(String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr) throws org.xml.sax.SAXException

	      {

		     Object retObject = parent;
		     String typeName = null;
		     try
		     {

			          // A domain element replaces any domain set before, while the list elements
			          // below are appended.
			          if ( "domain".equals(localName) )
                      {
                             typeName = baseHandler.getObjectType(attr);

                             if ( typeName == null )
                                 typeName = "com.valmeto.pcsf.metadata.Domain";

                             // createInstance builds the object from the class name; a name that
                             // cannot be built ends up as a SAXException through the catch below.
                             domain = (com.valmeto.pcsf.metadata.Domain)PCSFObject.createInstance( typeName );

                             com.valmeto.pcsf.common.parser.PCSFHandler handler = domain.getContentHandler(baseHandler);

                             handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                             retObject = domain;

			          }

			          if ( "user".equals(localName) )
                      {
                             typeName = baseHandler.getObjectType(attr);

                             com.valmeto.pcsf.metadata.User aUser = null;

   	                         // The list is recreated if it was made null, so add below always has
   	                         // a list to use.
   	                         if ( user == null )
                                user = new ArrayList();

                             if ( typeName == null )
                             {
                                 typeName = "com.valmeto.pcsf.metadata.User";

                             }

                             aUser = (com.valmeto.pcsf.metadata.User)PCSFObject.createInstance( typeName );
                             com.valmeto.pcsf.common.parser.PCSFHandler handler = aUser.getContentHandler(baseHandler);
                             handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                             // Children are appended in document order, so writing and then
                             // reading keeps each list in the same order.
                             user.add(aUser );
                             retObject = aUser;

			          }

			          if ( "group".equals(localName) )
                      {
                             typeName = baseHandler.getObjectType(attr);

                             com.valmeto.pcsf.metadata.Group aGroup = null;

   	                         if ( group == null )
                                group = new ArrayList();

                             if ( typeName == null )
                             {
                                 typeName = "com.valmeto.pcsf.metadata.Group";

                             }

                             aGroup = (com.valmeto.pcsf.metadata.Group)PCSFObject.createInstance( typeName );
                             com.valmeto.pcsf.common.parser.PCSFHandler handler = aGroup.getContentHandler(baseHandler);
                             handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                             group.add(aGroup );
                             retObject = aGroup;

			          }

			          if ( "userDomainPrivilege".equals(localName) )
                      {
                             typeName = baseHandler.getObjectType(attr);

                             com.valmeto.pcsf.usermanagement.DomainPrivilege aUserDomainPrivilege = null;

   	                         if ( userDomainPrivilege == null )
                                userDomainPrivilege = new ArrayList();

                             if ( typeName == null )
                             {
                                 typeName = "com.valmeto.pcsf.usermanagement.DomainPrivilege";

                             }

                             aUserDomainPrivilege = (com.valmeto.pcsf.usermanagement.DomainPrivilege)PCSFObject.createInstance( typeName );
                             com.valmeto.pcsf.common.parser.PCSFHandler handler = aUserDomainPrivilege.getContentHandler(baseHandler);
                             handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                             userDomainPrivilege.add(aUserDomainPrivilege );
                             retObject = aUserDomainPrivilege;

			          }

			          if ( "groupDomainPrivilege".equals(localName) )
                      {
                             typeName = baseHandler.getObjectType(attr);

                             com.valmeto.pcsf.usermanagement.DomainPrivilege aGroupDomainPrivilege = null;

   	                         if ( groupDomainPrivilege == null )
                                groupDomainPrivilege = new ArrayList();

                             if ( typeName == null )
                             {
                                 typeName = "com.valmeto.pcsf.usermanagement.DomainPrivilege";

                             }

                             aGroupDomainPrivilege = (com.valmeto.pcsf.usermanagement.DomainPrivilege)PCSFObject.createInstance( typeName );
                             com.valmeto.pcsf.common.parser.PCSFHandler handler = aGroupDomainPrivilege.getContentHandler(baseHandler);
                             handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                             groupDomainPrivilege.add(aGroupDomainPrivilege );
                             retObject = aGroupDomainPrivilege;

			          }

			          if ( "role".equals(localName) )
                      {
                             typeName = baseHandler.getObjectType(attr);

                             com.valmeto.pcsf.metadata.Role aRole = null;

   	                         if ( role == null )
                                role = new ArrayList();

                             if ( typeName == null )
                             {
                                 typeName = "com.valmeto.pcsf.metadata.Role";

                             }

                             aRole = (com.valmeto.pcsf.metadata.Role)PCSFObject.createInstance( typeName );
                             com.valmeto.pcsf.common.parser.PCSFHandler handler = aRole.getContentHandler(baseHandler);
                             handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                             role.add(aRole );
                             retObject = aRole;

			          }


		      }
		      catch(Exception e)
		      {
			         // Any failure, such as a bad type name or a failed cast, is rethrown as a
			         // SAXException that carries only the message text.
			         throw new org.xml.sax.SAXException(e.getMessage());
		      }
		       // Holds the parent when no name matched, so the caller keeps this object as the
		       // current one.
		       return retObject;
	      }



         public void characters(char[] ch, int offset, int len) throws org.xml.sax.SAXException
         {
            // Text may arrive in several pieces for one element, and each piece is appended in
            // turn.
            sb.append(ch, offset, len);

         }


         /**
          * No field of this object is set here for any element name, whether or not the name is
          * DomainBackup.
          */
         public void endElement(String namespaceURI, String localName, String qLocalName) throws org.xml.sax.SAXException
          {

            sb.toString().trim();
            if (  "DomainBackup".equals(localName) )
            {

                     return;

            }


         }


      }
 /**
  * The lists start empty from their field initializers, while the domain and the handler start
  * null.
  */
 public DomainBackup()
   {
   }
}
