package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.metadata.Role;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class represents the result set of a user management search: the
 * matching users, groups and roles.
 * <p>
 * 
 */
public class UMSearchResult extends PCSFObject implements Clones, Cloneable
{

    /**
     * A set of user matching the request
     * 
     */
    protected List user = new ArrayList(1);

    /**
     * A set of group matching the request
     * 
     */
    protected List group = new ArrayList(1);

    /**
     * A set of role matching the request
     * 
     */
    protected List role = new ArrayList(1);

    /**
     * Indicates there is more result than matches returned in this object
     * 
     */
    protected boolean hasMore;
    /**
     * Created on first call to getContentHandler and reused until releaseContentHandler clears it.
     */
    protected PCSFHandler handler;

    /**
     * Holds only the value from the last hashCode call. It is overwritten each time and read
     * nowhere else.
     */
    private int hash;

    /**
     * Empty default constructor
     */
    public UMSearchResult()
    {
    }

    /**
     * Sets the user field.
     * 
     * @param aUser
     *            : Collection of UMIdKey
     */
    public void setUsers(List aUser)
    {
        // A null argument becomes an empty list, so the setters never leave a list null. The
        // binary serializer relies on this when it calls size() without a check. A non-null list
        // is stored as is, not copied, so later changes by the caller show through here.
        if ( aUser == null )
            this.user = new ArrayList(1);
        else
            this.user = aUser;
    }

    /**
     * Sets the group field.
     * 
     * @param aGroup
     *            : Collection of UMGroupNode
     */
    public void setGroups(List aGroup)
    {
        // Same rule as setUsers: null becomes an empty list, and any other list is kept by
        // reference.
        if ( aGroup == null )
            this.group = new ArrayList(1);
        else
            this.group = aGroup;
    }

    /**
     * Sets the role field.
     * 
     * @param aRole
     *            : Collection of Role
     */
    public void setRoles(List aRole)
    {
        // Same rule as setUsers: null becomes an empty list, and any other list is kept by
        // reference.
        if ( aRole == null )
            this.role = new ArrayList(1);
        else
            this.role = aRole;
    }

    /**
     * Sets the hasMore field.
     * 
     * @param aHasMore
     *            : true if there is more result to be fetched
     */
    public void setHasMore(boolean aHasMore)
    {
        this.hasMore = aHasMore;
    }

    /**
     * Gets user field.
     * 
     * @return : A set of user matching the request
     */
    public List getUsers()
    {
        // Returns the live list. Adding to it changes this result and its equals and hashCode.
        return this.user;
    }

    /**
     * Gets the group field.
     * 
     * @return : A set of group matching the request
     */
    public List getGroups()
    {
        return this.group;
    }

    /**
     * Gets the role field.
     * 
     * @return : A set of role matching the request
     */
    public List getRoles()
    {
        return this.role;
    }

    /**
     * Checks if is there is more then matches returned in this object.
     * 
     * @return : true if there is more result to be fetched, false otherwise
     */
    public boolean isHasMore()
    {
        return this.hasMore;
    }

    /**
     * Returns the class name.
     */
    public String getClassName()
    {
        return "UMSearchResult";
    }

    /**
     * Returns the class namespace.
     */
    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/usermanagement";
    }

    /**
     * Returns the class identifier.
     */
    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/usermanagement:UMSearchResult:1.0.1";
    }

    /**
     * Create a clone of this object.
     */
    public Object clone()
    {
        // Goes through clones rather than Object.clone, so the copy gets new lists instead of
        // shared ones.
        return this.clones(this);
    }

    /**
     * Creates a clone of this object and initialize from the input object.
     * 
     * @param other
     *            : is the object to clone.
     */
    public Object clones(Object other)
    {
        UMSearchResult clone = new UMSearchResult();
        // The fresh instance is the target. The two-argument form fills it from other, and both
        // must be UMSearchResult or the casts there throw ClassCastException.
        return clones((Object)clone, other);
    }

    /**
     * Clones the input object to the clone object parameter.
     * 
     * @param clone
     *            : is the target object, type is java.lang.Object.
     * @param other
     *            : is the object to clone.
     * @return clone.
     */
    public Object clones(Object clone, Object other)
    {
        // Parent state is copied first; this method adds only the fields declared here.
        super.clones(clone, other);

        UMSearchResult to = (UMSearchResult)clone;
        UMSearchResult from = (UMSearchResult)other;

        // When the source list is null, the target keeps its own list, which is empty for a fresh
        // instance.
        if ( ((UMSearchResult)from).user != null )
        {
            // New list, so the clone never shares the source list. Elements that implement Clones
            // are then replaced by their own copies; any other element stays shared by both
            // objects.
            to.user = new ArrayList(from.user);

            for ( int i = 0; i < to.user.size(); i++ )
            {
                Object obj = to.user.get(i);
                if ( obj instanceof Clones )
                {
                    to.user.set(i, ((Clones)obj).clones(obj));
                }
            }
        }

        if ( ((UMSearchResult)from).group != null )
        {
            // Same copy rule as the users list.
            to.group = new ArrayList(from.group);

            for ( int i = 0; i < to.group.size(); i++ )
            {
                Object obj = to.group.get(i);
                if ( obj instanceof Clones )
                {
                    to.group.set(i, ((Clones)obj).clones(obj));
                }
            }
        }

        if ( ((UMSearchResult)from).role != null )
        {
            // Same copy rule as the users list.
            to.role = new ArrayList(from.role);

            for ( int i = 0; i < to.role.size(); i++ )
            {
                Object obj = to.role.get(i);
                if ( obj instanceof Clones )
                {
                    to.role.set(i, ((Clones)obj).clones(obj));
                }
            }
        }

        to.hasMore = from.hasMore;

        return clone;
    }

    /**
     * Checks equality with another object.
     * 
     * @param toObj
     *            : is the object to compare with this object.
     * @return true if toObj and this are equal.
     */
    public boolean equals(Object toObj)
    {
        if ( toObj == null )
            return false;

        // Requires the exact same class, so a subclass instance never equals a plain
        // UMSearchResult and equals stays symmetric.
        if ( !(this.getClass()).equals(toObj.getClass()) )
            return false;

        UMSearchResult other = (UMSearchResult)toObj;

        boolean isEqual = super.equals(toObj)
                && ListUtility.equals(this.user, other.user)
                && ListUtility.equals(this.group, other.group)
                && ListUtility.equals(this.role, other.role)
                && (this.hasMore == other.hasMore);

        return isEqual;
    }

    /**
     * Creates a hashcode, so the same hashcode is generated for the same state.
     * 
     * @return the hash code.
     */
    public int hashCode()
    {
        // Sum of the parts, which wraps on int overflow. An empty list hashes to 1 and Boolean
        // false to 1237, so three empty lists with hasMore false add 1 + 1 + 1 + 1237 = 1240 to
        // the parent hash.
        hash = 0;

        hash += super.hashCode();

        hash += (user != null ? user.hashCode() : 0);
        hash += (group != null ? group.hashCode() : 0);
        hash += (role != null ? role.hashCode() : 0);
        hash += (new Boolean(hasMore)).hashCode();

        return hash;
    }

    /**
     * Writes the XML representation of this object on the input writer.
     * 
     * @param elementName
     *            : the element name.
     * @param xmlOutput
     *            : the Writer on which to write the XML.
     * @param bAddNamespaces
     *            : true if need to add namespaces.
     * @exception IOException
     */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
            throws IOException
    {
        String nsString;

        xmlOutput.write("\n<");
        xmlOutput.write(elementName);

        // Namespaces go only on the outermost element. The flag is cleared, so the child elements
        // written below do not repeat them.
        if ( bAddNamespaces )
        {
            nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }

        // The xsi:type attribute lets the reader pick the concrete class. objVersion is always
        // written, as an empty value when null.
        xmlOutput.write(" xsi:type=\"usermanagement:UMSearchResult\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if ( this.objVersion != null )
        {
            String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");

        // Children are written as users, then groups, then roles, then hasMore, under the names
        // the content handler matches on.
        if ( this.user != null )
        {
            for ( int i = 0; i < this.user.size(); i++ )
            {
                // The casts require users to hold UMIdKey (or a subclass), groups UMGroupNode and
                // roles Role. Any other element type throws ClassCastException, and a null element
                // throws NullPointerException.
                UMIdKey tempuser = (UMIdKey)(this.user.get(i));
                tempuser.serialize("user", xmlOutput, bAddNamespaces);
            }
        }
        if ( this.group != null )
        {
            for ( int i = 0; i < this.group.size(); i++ )
            {
                UMGroupNode tempgroup = (UMGroupNode)(this.group.get(i));
                tempgroup.serialize("group", xmlOutput, bAddNamespaces);
            }
        }
        if ( this.role != null )
        {
            for ( int i = 0; i < this.role.size(); i++ )
            {
                Role temprole = (Role)(this.role.get(i));
                temprole.serialize("role", xmlOutput, bAddNamespaces);
            }
        }

        // Always written, as the text "true" or "false".
        xmlOutput.write("\n<hasMore>");
        xmlOutput.write(Boolean.toString(this.hasMore));
        xmlOutput.write("</hasMore>");

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    /**
     * Initializes a PCSFHandler for this object.
     * 
     * @param baseHandler
     * @return Initialized handler.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
    {
        // Created once and cached, so the same handler is returned until releaseContentHandler is
        // called.
        if ( (handler == null) )
            handler = new XMLContentHandler(this, baseHandler);

        return handler;
    }

    /**
     * Releases the content handler references.
     */
    public void releaseContentHandler()
    {
        // Drops this object's handler and the handler of every element that is a PCSFObject, so a
        // later parse starts with new handlers.
        super.releaseContentHandler();
        handler = null;
        Object obj;

        for ( int i = 0; user != null && i < user.size(); i++ )
        {
            obj = user.get(i);
            if ( obj != null && obj instanceof PCSFObject )
                ((PCSFObject)obj).releaseContentHandler();
        }
        for ( int i = 0; group != null && i < group.size(); i++ )
        {
            obj = group.get(i);
            if ( obj != null && obj instanceof PCSFObject )
                ((PCSFObject)obj).releaseContentHandler();
        }
        for ( int i = 0; role != null && i < role.size(); i++ )
        {
            obj = role.get(i);
            if ( obj != null && obj instanceof PCSFObject )
                ((PCSFObject)obj).releaseContentHandler();
        }

    }

    /**
     * UMSearchResult handler defined as internal class.
     */
    public class XMLContentHandler implements PCSFHandler
    {
        /**
         * Inner, not static: the handler writes straight into the enclosing result's fields and
         * lists. sb gathers character data until an element end consumes it.
         */
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        /**
         * Class constructor.
         * 
         * @param toParent
         * @param toBaseHandler
         */
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
        {
            this.parent = toParent;
            this.baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        /**
         * Handles XML attributes.
         * 
         * @param namespaceURI
         * @param localName
         * @param qLocalName
         * @param attr
         * @exception SAXException
         */
        public void handleAttributes(String namespaceURI, String localName,
                                     String qLocalName, Attributes attr) throws SAXException
        {
            // Only the first objVersion attribute is taken and later duplicates are ignored. A
            // null attribute set leaves objVersion unchanged.
            boolean isSetobjVersion = false;
            String attrName;
            if ( attr != null )
            {
                int countAttributes = attr.getLength();
                for ( int attrIndex = 0; attrIndex < countAttributes; attrIndex++ )
                {

                    attrName = attr.getQName(attrIndex);
                    if ( !isSetobjVersion && "objVersion".equals(attrName) )
                    {
                        isSetobjVersion = true;

                        objVersion = attr.getValue(attrIndex);

                    }

                }
            }
        }

        /**
         * Handles XML elements. It can recursively call on other handlers for
         * sub elements.
         * 
         * @param namespaceURI
         * @param localName
         * @param qLocalName
         * @param attr
         * @return the object that handles the element.
         * @exception SAXException
         */
        public Object handleElements(String namespaceURI, String localName,
                                     String qLocalName, Attributes attr) throws SAXException
        {
            String typeName = null;
            // For any element other than user, group or role the parent is returned, so this
            // handler also receives hasMore and its text.
            Object retObject = parent;
            try
            {
                if ( "user".equals(localName) )
                {
                    // The type named in the attributes may be a subclass. Without one the default
                    // class is used. If the created object does not fit the cast, the
                    // ClassCastException is reported as a SAXException.
                    typeName = baseHandler.getObjectType(attr);

                    UMIdKey aUser = null;
                    // A list is created only when null. Otherwise parsed users are appended to
                    // those already present.
                    if ( user == null )
                    {
                        user = new ArrayList();
                    }

                    if ( typeName == null )
                        typeName = "com.valmeto.pcsf.usermanagement.UMIdKey";

                    aUser = (UMIdKey)createInstance(typeName);
                    // This local handler belongs to the new child and hides the field of the same
                    // name. The child reads the start tag's attributes, such as objVersion, before
                    // it is returned.
                    PCSFHandler handler = aUser.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI, localName,
                            qLocalName, attr);

                    ((List)user).add(aUser);

                    // Returning the child makes it the handler for the content nested inside this
                    // element.
                    retObject = aUser;
                }
                if ( "group".equals(localName) )
                {
                    typeName = baseHandler.getObjectType(attr);

                    UMGroupNode aGroup = null;
                    if ( group == null )
                    {
                        group = new ArrayList();
                    }

                    if ( typeName == null )
                        typeName = "com.valmeto.pcsf.usermanagement.UMGroupNode";

                    aGroup = (UMGroupNode)createInstance(typeName);
                    PCSFHandler handler = aGroup.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI, localName,
                            qLocalName, attr);

                    ((List)group).add(aGroup);

                    retObject = aGroup;
                }
                if ( "role".equals(localName) )
                {
                    typeName = baseHandler.getObjectType(attr);

                    Role aRole = null;
                    if ( role == null )
                    {
                        role = new ArrayList();
                    }

                    if ( typeName == null )
                        typeName = "com.valmeto.pcsf.metadata.Role";

                    aRole = (Role)createInstance(typeName);
                    PCSFHandler handler = aRole.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI, localName,
                            qLocalName, attr);

                    ((List)role).add(aRole);

                    retObject = aRole;
                }

            }
            catch (Exception e)
            {
                // Any failure is rethrown with only its message; the original exception is not
                // attached as the cause.
                throw new SAXException(e.getMessage());
            }

            return retObject;
        }

        /**
         * Handles the characters method. Usually used to set the data of an
         * element.
         * 
         * @param ch
         * @param offset
         * @param len
         * @exception SAXException
         */
        public void characters(char[] ch, int offset, int len)
                throws SAXException
        {

            // Text can arrive in several chunks, which are joined here until an element end reads
            // them.
            sb.append(ch, offset, len);

        }

        /**
         * Handles the end of XML element.
         * 
         * @param namespaceURI
         * @param localName
         * @param qLocalName
         * @exception SAXException
         */
        public void endElement(String namespaceURI, String localName,
                               String qLocalName) throws SAXException
        {
            // Surrounding whitespace is ignored, so an indented value still parses.
            String dataStr = sb.toString().trim();

            if ( "UMSearchResult".equals(localName) )
            {
                // hand control over to calling handler
                return;
            }
            else if ( "hasMore".equals(localName) )
            {
                // Boolean.valueOf yields true only for "true", ignoring case. Any other text,
                // including empty, gives false.
                hasMore = Boolean.valueOf(dataStr).booleanValue();
                // The buffer is cleared only after a value is consumed, so the next element's text
                // starts fresh.
                sb.setLength(0);
            }

            return;
        }

    }

}
