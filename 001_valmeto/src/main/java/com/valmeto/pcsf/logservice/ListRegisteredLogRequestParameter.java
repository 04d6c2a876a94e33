package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Input parameter for list registered logs request.
 */
public class ListRegisteredLogRequestParameter extends PCSFObject
	implements Clones, Cloneable
{
    /** The repositoryUser */
    protected String repositoryUser;

    /** The encryptedRepositoryPassword */
    protected String encryptedRepositoryPassword;

    /** The userNamespace */
    protected String userNamespace;

    /** The registeredRun */
    protected RegisteredRun registeredRun;

    /** The handler */
    protected PCSFHandler handler;

    /** The hash code */
    private int hash;

    /**
     * Sets the value of the repositoryUser.
     *
     * @param aRepositoryUser the new value
     */
    public void setRepositoryUser( String aRepositoryUser )
    {
        repositoryUser = aRepositoryUser;
    }

    /**
     * Sets the value of the encryptedRepositoryPassword.
     *
     * @param aEncryptedRepositoryPassword the new value
     */
    public void setEncryptedRepositoryPassword( String aEncryptedRepositoryPassword )
    {
        encryptedRepositoryPassword = aEncryptedRepositoryPassword;
    }

    /**
     * Sets the value of the userNamespace.
     *
     * @param aUserNamespace the new value
     */
    public void setUserNamespace( String aUserNamespace )
    {
        userNamespace = aUserNamespace;
    }

    /**
     * Sets the value of the registeredRun.
     *
     * @param aRegisteredRun the new value
     */
    public void setRegisteredRun( RegisteredRun aRegisteredRun )
    {
        registeredRun = aRegisteredRun;
    }

    /**
     * Gets the value of the repositoryUser.
     *
     * @return the value
     */
    public String getRepositoryUser()
    {
        return repositoryUser;
    }

    /**
     * Gets the value of the encryptedRepositoryPassword.
     *
     * @return the value
     */
    public String getEncryptedRepositoryPassword()
    {
        return encryptedRepositoryPassword;
    }

    /**
     * Gets the value of the userNamespace.
     *
     * @return the value
     */
    public String getUserNamespace()
    {
        return userNamespace;
    }

    /**
     * Gets the value of the registeredRun.
     *
     * @return the value
     */
    public RegisteredRun getRegisteredRun()
    {
        return registeredRun;
    }

    /**
     * Gets the unqualified (standard) class name.
     *
     * This method <b>must</b> be implemented in sub-classes.
     *
     * @return An object's unqualified class name
     */
    public String getClassName()
    {
        return "ListRegisteredLogRequestParameter";
    }

    /**
     * Gets the namespace.
     *
     * This method <b>must</b> be implemented in sub-classes.
     *
     * @return An object's namespace
     */
    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/logservice";
    }

    /**
     * Gets the class id.
     *
     * This method <b>must</b> be implemented in sub-classes.
     *
     * @return An object's class id
     */
    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/logservice:ListRegisteredLogRequestParameter:1.0.1";
    }

    /**
     * Returns a deep copy/clone of this object.
     *
     * This method <b>must</b> be implemented in sub-classes.
     *
     * @return a clone of this object
     */
    public Object clone()
    {
        return clones( this );
    }

    /**
     * Returns a deep copy/clone of the specified object.
     *
     * This method <b>must</b> be implemented in sub-classes.
     *
     * @param obj - the object to be deep copied/cloned.
     *
     * @return a clone of the specified object.
     */
    public Object clones( Object obj )
    {
        // The target is always a fresh instance of this exact class, filled in by the two-argument
        // overload.
        ListRegisteredLogRequestParameter mine = new ListRegisteredLogRequestParameter();
        return clones( mine, obj );
    }

    /**
     * Copies the state of the specified object deeply into the given target
     * object.
     *
     * This method <b>must</b> be implemented in sub-classes.
     *
     * @param thisObj - the object to store clone.
     * @param obj - the object to be deep copied/cloned.
     *
     * @return a clone of the specified object.
     */
    public Object clones( Object thisObj, Object obj )
    {
        // Base-class state is copied first. The lines below then overwrite only the fields this
        // class declares.
        super.clones( thisObj, obj );
        ListRegisteredLogRequestParameter mine = (ListRegisteredLogRequestParameter) thisObj;
        ListRegisteredLogRequestParameter thee = (ListRegisteredLogRequestParameter) obj;

        mine.repositoryUser = thee.repositoryUser;
        mine.encryptedRepositoryPassword = thee.encryptedRepositoryPassword;
        mine.userNamespace = thee.userNamespace;
        // Strings are immutable, so sharing them is harmless. registeredRun is mutable and is
        // cloned so the copy does not share it with the original. A null run stays null.
        mine.registeredRun = (RegisteredRun) (thee.registeredRun == null ? null : thee.registeredRun.clone( ));

        return mine;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * This method <b> must </b> be overriden by subclasses.
     *
     * @return true if the given object is of the same class and has equal values, else false.
     */
    public boolean equals( Object aObject )
    {
        if (aObject == null)
            return false;
        // Exact class comparison, not instanceof, so a subclass instance never equals a base
        // instance and equals stays symmetric.
        if (!this.getClass( ).equals( aObject.getClass( ) ))
            return false;

        ListRegisteredLogRequestParameter mine = (ListRegisteredLogRequestParameter) aObject;

        // Compares the same fields that hashCode sums, so equal objects give equal hashes as long
        // as the base class keeps the same rule.
        boolean isEqual =
            super.equals( aObject )
            && ObjectUtility.equals( repositoryUser, mine.repositoryUser )
            && ObjectUtility.equals( encryptedRepositoryPassword, mine.encryptedRepositoryPassword )
            && ObjectUtility.equals( userNamespace, mine.userNamespace )
            && ObjectUtility.equals( registeredRun, mine.registeredRun );

        return isEqual;
    }

    /**
     * Gets the hashCode for this object.
     *
     * This method <b>must</b> implemented in sub-classes.
     *
     * @return a hash code value for this object.
     */
    public int hashCode()
    {
        // Recomputed from the current fields on every call, so the value changes after any setter.
        // Mutate an instance only while it is outside hash-based collections. Overflow wraps
        // silently. For example, if the base hash is 7, repositoryUser hashes to 3 and the other
        // fields are null, the result is 10.
        hash = 0;
        hash += super.hashCode( );
        hash += (repositoryUser != null ? repositoryUser.hashCode( ) : 0);
        hash += (encryptedRepositoryPassword != null ? encryptedRepositoryPassword.hashCode( ) : 0);
        hash += (userNamespace != null ? userNamespace.hashCode( ) : 0);
        hash += (registeredRun != null ? registeredRun.hashCode( ) : 0);

        return hash;
    }

    /**
     * Serializes this object as an XML element with the given name.
     */
    public void serialize( String name, Writer out, boolean bPrintNamespaces )
    throws IOException
    {
        /* Set start tag with given name */
        out.write( "\n<" );
        // The element name is written unescaped, so callers must pass a valid XML name.
        out.write( name );

        /* Check for namespaces */
        if (bPrintNamespaces)
        {
            String nsString = PCSFUtils.getNamespacesString( );
            out.write( " " + nsString );
            // Namespace declarations go only on the outermost element. Clearing the flag keeps the
            // nested registeredRun from repeating them.
            bPrintNamespaces = false;
        }

        /* Serialize type */
        out.write( " xsi:type=\"logservice:" );
        out.write( "ListRegisteredLogRequestParameter" );
        out.write("\" ");

        /* Serialize attributes */
        out.write( " " );
        out.write( "objVersion" );
        out.write( "=" );

        out.write( "\"" );
        // A null attribute is written as an empty value, so after an XML round trip the parser
        // reads it back as an empty string, not null.
        if (objVersion != null)
        {
            String escapedobjVersion = PCSFUtils.escapeString( objVersion );
            out.write( escapedobjVersion );
        }
        out.write( "\"" );

        out.write( " " );
        out.write( "repositoryUser" );
        out.write( "=" );

        out.write( "\"" );
        if (repositoryUser != null)
        {
            String escapedrepositoryUser = PCSFUtils.escapeString( repositoryUser );
            out.write( escapedrepositoryUser );
        }
        out.write( "\"" );

        out.write( " " );
        out.write( "encryptedRepositoryPassword" );
        out.write( "=" );

        out.write( "\"" );
        if (encryptedRepositoryPassword != null)
        {
            // The password is written in the encrypted form held by the field and escaped like any
            // other attribute value.
            String escapedencryptedRepositoryPassword = PCSFUtils.escapeString( encryptedRepositoryPassword );
            out.write( escapedencryptedRepositoryPassword );
        }
        out.write( "\"" );

        out.write( " " );
        out.write( "userNamespace" );
        out.write( "=" );

        out.write( "\"" );
        if (userNamespace != null)
        {
            String escapeduserNamespace = PCSFUtils.escapeString( userNamespace );
            out.write( escapeduserNamespace );
        }
        out.write( "\"" );

        /* Close start tag */
        out.write( ">" );

        /* Serialize child elements */
        if (registeredRun != null)
        {
            // The child element name must match the "registeredRun" name that handleElements looks
            // for. When the run is null the element is left out and parsing leaves the field
            // untouched.
            String nameregisteredRun = "registeredRun";
            registeredRun.serialize(nameregisteredRun,out,bPrintNamespaces);
        }
        /* Close element */
        out.write("\n</");
        out.write(name);
        out.write(">");
    }

    /**
     * Gets the content handler for this object.
     *
     * @param baseHandler the master SAX handler
     *
     * @return this object's content handler
     */
    public PCSFHandler getContentHandler( PCSFSaxHandler baseHandler )
    {
        if (handler == null)
        {
            // Created once and reused until releaseContentHandler clears it. The next parse then
            // gets a handler with an empty character buffer.
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    /**
     * Releases this object's content handler and those of its nested
     * elements.
     */
    public void releaseContentHandler()
    {
        super.releaseContentHandler( );
        handler = null;
        // Releases down the whole object tree so nested objects also drop their handlers.
        if (registeredRun != null) registeredRun.releaseContentHandler();
    }

    /**
     * ListRegisteredLogRequestParameter.XMLContentHandler Class
     */
    public class XMLContentHandler
        implements PCSFHandler
    {
        /** The current element's name */
        protected String currentElementName;

        /** The parent object */
        protected PCSFObject parent;

        /** The base SAX handler */
        protected PCSFSaxHandler baseHandler;

        /** The current element's character data */
        protected StringBuffer sb;

        /**
         * Creates a new XMLContentHandler.
         *
         * @param toParent the parent object
         * @param toBase the base SAX handler
         */
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBase)
        {
            parent = toParent;
            baseHandler = toBase;
            // Character data can arrive in several chunks, so it is gathered here until the end
            // tag.
            sb = new StringBuffer();
        }

        /**
         * Callback for a SAX element's attributes.
         *
         * @param namespaceURI the namespace URI
         * @param localName the element's local name
         * @param qLocalName the element's prefixed name
         * @param attr the element's attributes
         */
        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr)
            throws SAXException
        {
            // These flags make the first occurrence of each attribute win, and later duplicates
            // are ignored. Matching uses the qualified name, so a prefixed attribute does not
            // match, and unknown attributes are skipped.
            boolean isSetobjVersion = false ;
            boolean isSetrepositoryUser = false ;
            boolean isSetencryptedRepositoryPassword = false ;
            boolean isSetuserNamespace = false ;
            // With no attributes, every field keeps its current value.
            if (attr != null) {
                int countAttributes = attr.getLength( );
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);
                    if (!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion = true ;
                        objVersion = attr.getValue(attrIndex);
                    } else if (!isSetrepositoryUser && "repositoryUser".equals(attrName)) {
                        isSetrepositoryUser = true ;
                        repositoryUser = attr.getValue(attrIndex);
                    } else if (!isSetencryptedRepositoryPassword && "encryptedRepositoryPassword".equals(attrName)) {
                        isSetencryptedRepositoryPassword = true ;
                        encryptedRepositoryPassword = attr.getValue(attrIndex);
                    } else if (!isSetuserNamespace && "userNamespace".equals(attrName)) {
                        isSetuserNamespace = true ;
                        userNamespace = attr.getValue(attrIndex);
                    }
                }
            }
        }

        /* Callback for a SAX element's children.
         *
         * @param namespaceURI namespace URI
         * @param localName element's local name
         * @param qLocalName element's prefixed name
         * @param attr element's attributes
         *
         * @returns the object that handles the child element
         */
        public Object handleElements( String namespaceURI, String localName, String qLocalName, Attributes attr)
        throws SAXException
        {
            String typeName = null;
            // By default this object handles the child element itself. Only registeredRun gets its
            // own object.
            Object retObject = parent;
            try {
                if ("registeredRun".equals(localName)) {
                    // An xsi:type on the child can pick a subclass. Without one, RegisteredRun is
                    // created.
                    typeName = baseHandler.getObjectType(attr);
                    if (typeName == null) {
                        typeName = "com.valmeto.pcsf.logservice.RegisteredRun";
                    }
                    registeredRun = (RegisteredRun) PCSFObject.createInstance(typeName);
                    PCSFHandler handler = registeredRun.getContentHandler(baseHandler);
                    // The attributes of the child's start tag are applied to the new object here,
                    // and returning it sends the following events to that object.
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    retObject = registeredRun;
                }
            }
            catch (Exception e)
            {
                // Any failure is rethrown as a SAXException that carries only the original
                // message. This covers an unknown type name or a type that is not a RegisteredRun.
                throw new SAXException(e.getMessage());
            }
            return retObject;
        }

        /**
         * Callback for an element's character data.
         *
         * @param ch the character array
         * @param offset the array offset
         * @param len the length of the data
         */
        public void characters(char[] ch, int offset, int len)
            throws SAXException
        {
            sb.append(ch, offset, len);
        }

        /**
         * Callback for an element's end tag
         *
         * @param namespaceURI the namespace URI
         * @param localName the elements's local name
         * @param qLocalName the element's prefixed name
         */
        public void endElement(String namespaceURI, String localName, String qLocalName)
            throws SAXException
        {
            String dataStr = sb.toString( ).trim( );
            if ("ListRegisteredLogRequestParameter".equals(localName))
                return;
        }

    }

}
