/*
 * Holds a user reference made of two strings, a user name and a namespace, and moves it between
 * memory, XML text and copies. serialize writes one element carrying xsi:type and objVersion
 * attributes, followed by userName and nameSpace child elements. Reading back runs through the
 * nested XMLContentHandler, which getContentHandler hands out and which writes straight into the
 * enclosing object's fields. That handler is created lazily and kept until releaseContentHandler
 * clears it. Cloning, equality and hashing each start from the PCSFObject version and then add the
 * two fields.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UserRef extends PCSFObject implements Clones, Cloneable
{

    protected String userName;

    protected String nameSpace;

    /**
     * Cached parse handler; null until getContentHandler is first called, and null again after
     * releaseContentHandler.
     */
    protected com.valmeto.pcsf.common.parser.PCSFHandler handler;

    public void setUserName( String aUserName )
    {
        userName = aUserName;
    }

    public void setNameSpace( String aNameSpace )
    {
        nameSpace = aNameSpace;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getNameSpace()
    {
        return nameSpace;
    }

    public String getClassName()
    {
        return "UserRef";
    }

    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    public String getClassID()
    {
        // The class ID joins the class namespace, the class name and a version with colons; the
        // binary serializers look serializers up by strings of this form.
        return "http://www.valmeto.com/pcsf/metadata:UserRef:1.0.1";
    }

    public Object clone()
    {
        // The copy shares the same String objects as this one, and a String cannot change.
        return clones( this );
    }

    public Object clones( Object other )
    {
        UserRef clone = new UserRef();
        // Creation and copying are split so the copy step can also fill an instance allocated
        // elsewhere.
        return clones( clone, other );
    }

    public Object clones( Object clone, Object other )
    {
        // Base state is copied first; both arguments must be UserRef instances or the casts throw
        // ClassCastException.
        super.clones( clone, other );
        UserRef to = (( UserRef )clone);
        UserRef from = (( UserRef )other);
        to.userName = from.userName;
        to.nameSpace = from.nameSpace;
        return clone;
    }

    public boolean equals( Object toObj )
    {
        if( toObj == null )
        {
            return false;
        }
        // Classes must match exactly, so a subclass instance never equals a plain UserRef even
        // when its fields match.
        if( !( this.getClass().equals( toObj.getClass() )))
        {
            return false;
        }

        UserRef other = ( UserRef )toObj;


        boolean isEqual = super.equals( toObj )
                && ObjectUtility.equals( userName, other.userName )
                && ObjectUtility.equals( nameSpace, other.nameSpace )
                ;
        return isEqual;
    }

    /**
     * Scratch field rewritten on every hashCode call; it keeps no value that is reused between
     * calls.
     */
    private int hash;

    public int hashCode()
    {

        // The hash is the base hash plus both string hashes, a null field adding 0, and the int
        // sum wraps on overflow; with both fields null the result is just super.hashCode().
        hash = 0;

        hash += super.hashCode();


        hash += (( userName != null ) ? (userName.hashCode()) : 0 );
        hash += (( nameSpace != null ) ? (nameSpace.hashCode()) : 0 );
        return hash;
    }

    public void serialize( String elementName, java.io.Writer xmlOutput, boolean bAddNamespaces ) throws java.io.IOException
    {
        xmlOutput.write( "\n<" );
        xmlOutput.write( elementName );
        // Namespace declarations are written only when the caller asks for them, and the flag is
        // cleared once they are out.
        if( bAddNamespaces )
        {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write( " " + nsString );
            bAddNamespaces = false;
        }
        xmlOutput.write( " xsi:type=\"metadata:UserRef\" " );
        xmlOutput.write( " objVersion=" );
        xmlOutput.write( "\"" );
        // A null objVersion still produces the attribute, written as objVersion="".
        if( objVersion != null )
        {
            String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils.escapeString( objVersion );
            xmlOutput.write( escapedobjVersion );
        }
        xmlOutput.write( "\"" );
        xmlOutput.write( ">" );

        xmlOutput.write( "\n<userName>" );
        // A null userName gives an empty userName element, and parsing that back sets the field to
        // an empty string rather than null.
        if( userName != null )
        {
            String escapeduserName = com.valmeto.pcsf.common.PCSFUtils.escapeString( userName );
            xmlOutput.write( escapeduserName );
        }
        xmlOutput.write( "</userName>" );

        xmlOutput.write( "\n<nameSpace>" );
        if( nameSpace != null )
        {
            String escapednameSpace = com.valmeto.pcsf.common.PCSFUtils.escapeString( nameSpace );
            xmlOutput.write( escapednameSpace );
        }
        xmlOutput.write( "</nameSpace>" );

        xmlOutput.write( "\n</" );
        xmlOutput.write( elementName );
        xmlOutput.write( ">" );
    }

    public com.valmeto.pcsf.common.parser.PCSFHandler getContentHandler( com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler )
    {
        if( handler == null )
        {
            // One handler per object is reused until released, so its text buffer carries over
            // between callbacks.
            handler = new XMLContentHandler( this, baseHandler );
        }
        return handler;
    }

    public void releaseContentHandler()
    {
        super.releaseContentHandler();
        // Dropping the handler makes the next parse start with a new, empty buffer.
        handler = null;
    }

    /**
     * Receives SAX callbacks for one UserRef element and fills the enclosing object's fields
     * directly through UserRef.this.
     */
    public class XMLContentHandler implements com.valmeto.pcsf.common.parser.PCSFHandler
    {
        protected String currentElementName;

        protected PCSFObject parent;

        protected com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler;

        /**
         * Collects character data across callbacks; it is cleared only after a userName or
         * nameSpace end tag.
         */
        protected StringBuffer sb;

        XMLContentHandler( PCSFObject toParent, com.valmeto.pcsf.common.parser.PCSFSaxHandler toBaseHandler )
        {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        public void handleAttributes( String namespaceURI, String localName, String qLocalName, Attributes attr ) throws SAXException
        {
            // Only the first attribute whose qualified name is exactly objVersion is taken; later
            // duplicates and other attributes are ignored.
            boolean isSetobjVersion = false;
            if( attr != null )
            {
                int countAttributes = attr.getLength();
                for( int attrIndex = 0; attrIndex < countAttributes; attrIndex++ )
                {
                    String attrName = attr.getQName( attrIndex );
                    if( !isSetobjVersion && "objVersion".equals( attrName ))
                    {
                        isSetobjVersion = true;
                        UserRef.this.objVersion = attr.getValue( attrIndex );
                    }
                }
            }
        }

        public Object handleElements( String namespaceURI, String localName, String qLocalName, Attributes attr ) throws SAXException
        {
            String typeName = null;
            // UserRef has no object-valued children, so every nested element is answered with the
            // parent.
            Object retObject = parent;
            return retObject;
        }

        public void characters( char[] ch, int offset, int len ) throws SAXException
        {
            sb.append( ch, offset, len );
        }

        public void endElement( String namespaceURI, String localName, String qLocalName ) throws SAXException
        {
            // Trimming drops the newlines that serialize writes before each child tag, which the
            // buffer also collects.
            String dataStr = sb.toString().trim();
            if( "UserRef".equals( localName ))
            {
                // A closing tag named UserRef leaves both the fields and the buffer as they are.
                return;
            }
            if( "userName".equals( localName ))
            {
                // Example: <userName>  admin </userName> stores "admin", and the buffer is then
                // cleared for the next field.
                UserRef.this.userName = dataStr;
                sb.setLength( 0 );
            }
            if( "nameSpace".equals( localName ))
            {
                UserRef.this.nameSpace = dataStr;
                sb.setLength( 0 );
            }
        }
    }
}
