package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This is a reference to a user or group that is to be migrated. It extends
 * UMIdKey with the id the user had before the migration.
 * 
 */
public class UMToMigrateRef extends UMIdKey implements Clones, Cloneable
{

    /**
     * User id as entered previously in old repository
     * 
     */
    protected int id;
    /**
     * Created on first call to getContentHandler and reused until releaseContentHandler clears it.
     */
    protected PCSFHandler handler;

    /**
     * Holds only the value from the last hashCode call. It is overwritten each time.
     */
    private int hash;

    /**
     * Empty default constructor
     */
    public UMToMigrateRef()
    {
    }

    /**
     * Sets the id field.
     * 
     * @param aId
     *            : User id as entered previously in old repository
     */
    public void setId(int aId)
    {
        this.id = aId;
    }

    /**
     * Gets the id field.
     * 
     * @return : User id as entered previously in old repository
     */
    public int getId()
    {
        return this.id;
    }

    /**
     * Returns the class name.
     */
    public String getClassName()
    {
        return "UMToMigrateRef";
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
        return "http://www.valmeto.com/pcsf/usermanagement:UMToMigrateRef:1.0.1";
    }

    /**
     * Create a clone of this object.
     */
    public Object clone()
    {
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
        UMToMigrateRef clone = new UMToMigrateRef();
        // The target is a UMToMigrateRef, so the casts in the two-argument form succeed. Passing
        // any other kind of object as other throws ClassCastException.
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
        // The UMIdKey state is copied first; this class adds only id.
        super.clones(clone, other);

        UMToMigrateRef to = (UMToMigrateRef)clone;
        UMToMigrateRef from = (UMToMigrateRef)other;

        to.id = from.id;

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

        // Requires the exact same class, so a UMToMigrateRef never equals a plain UMIdKey with the
        // same name.
        if ( !(this.getClass()).equals(toObj.getClass()) )
            return false;

        UMToMigrateRef other = (UMToMigrateRef)toObj;

        // super.equals compares the inherited UMIdKey state; only id is compared here.
        boolean isEqual = super.equals(toObj) && (this.id == other.id);

        return isEqual;
    }

    /**
     * Creates a hashcode, so the same hashcode is generated for the same state.
     * 
     * @return the hash code.
     */
    public int hashCode()
    {
        hash = 0;

        hash += super.hashCode();

        // An Integer hashes to its own value, so id 42 adds 42 to the inherited hash.
        hash += (new Integer(id)).hashCode();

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

        // Namespaces go only on the outermost element, and the flag is cleared after writing them.
        if ( bAddNamespaces )
        {
            nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }

        xmlOutput.write(" xsi:type=\"usermanagement:UMToMigrateRef\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if ( this.objVersion != null )
        {
            String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");

        String escaped;

        // name and nameSpace are inherited fields. A null value is written as an empty element and
        // reads back as an empty string, not null.
        xmlOutput.write("\n<name>");
        if ( this.name != null )
        {
            escaped = PCSFUtils.escapeString(this.name);
            xmlOutput.write(escaped);
        }

        xmlOutput.write("</name>");
        xmlOutput.write("\n<nameSpace>");
        if ( this.nameSpace != null )
        {
            escaped = PCSFUtils.escapeString(this.nameSpace);
            xmlOutput.write(escaped);
        }

        xmlOutput.write("</nameSpace>");
        // Always written as a decimal integer, so the reader can parse it with Integer.parseInt.
        xmlOutput.write("\n<id>");
        xmlOutput.write(Integer.toString(this.id));
        xmlOutput.write("</id>");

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
        if ( (handler == null) )
            handler = new XMLContentHandler(this, baseHandler);

        return handler;
    }

    /**
     * Releases the content handler references.
     */
    public void releaseContentHandler()
    {
        // Has no child objects, so only its own handler is dropped.
        super.releaseContentHandler();
        handler = null;

    }

    /**
     * UMToMigrateRef handler defined as internal class.
     */
    public class XMLContentHandler implements PCSFHandler
    {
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
            // Only the first objVersion attribute is taken. A null attribute set leaves objVersion
            // unchanged.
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
            // There are no nested objects, so every child element stays with this handler and is
            // handled in endElement.
            Object retObject = parent;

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
            String dataStr = sb.toString().trim();

            if ( "UMToMigrateRef".equals(localName) )
            {
                // hand control over to calling handler
                return;
            }
            else if ( "name".equals(localName) )
            {
                // Stored into the inherited UMIdKey field. An element with no text gives an empty
                // string.
                name = dataStr;
                sb.setLength(0);
            }

            else if ( "nameSpace".equals(localName) )
            {
                nameSpace = dataStr;
                sb.setLength(0);
            }
            else if ( "id".equals(localName) )
            {
                // Integer.parseInt throws NumberFormatException for empty or non-numeric text. It
                // is not wrapped and leaves endElement as is.
                id = Integer.parseInt(dataStr);
                sb.setLength(0);
            }

            return;
        }

    }

}
