/*
 * Holds the description of a registered log file (its file name, security token and executable
 * path, plus a nested NodeDef and a nested OSUser) and converts it to and from XML. serialize
 * writes the three strings as escaped attributes and calls serialize on each nested object.
 * Parsing runs the other way through XMLContentHandler: it fills the strings from attributes and
 * builds each nested object when its child element starts. clone, equals and hashCode cover the
 * same five fields plus the PCSFObject state, so a new field has to be added to each of them, to
 * serialize, to the handler and to the binary serializer.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;
import com.valmeto.pcsf.metadata.NodeDef;
import com.valmeto.pcsf.metadata.OSUser;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Java class to represent the RegisteredLogFile entity.</p>
 * <p>Version 1.0.1</p>
 */

public class RegisteredLogFile extends PCSFObject
    implements Clones, Cloneable
{
    public RegisteredLogFile() {
    }

    /**
     * Not used by hashCode, which sums into a local variable, so it holds no cached value and
     * needs no reset when a setter runs.
     */
    private int hash;

    /** Fully qualified file name */
    protected String		absoluteFileName;
    /** Security token */
    protected String		securityToken;
    /** Executable path */
    protected String		execPath;
    /** Node definition */
    protected NodeDef		Node;
    /** OS user */
    protected OSUser		osUser;

    /**
     * set the attribute absoluteFileName
     */
    public void setAbsoluteFileName(String aAbsoluteFileName) {
        absoluteFileName = aAbsoluteFileName;
    }

    /**
     * set the attribute securityToken
     */
    public void setSecurityToken(String aSecurityToken) {
        securityToken = aSecurityToken;
    }

    /**
     * set the attribute execPath
     */
    public void setExecPath(String aExecPath) {
        execPath = aExecPath;
    }

    /**
     * set the attribute Node
     */
    public void setNode(NodeDef aNode) {
        Node = aNode;
    }

    /**
     * set the attribute osUser
     */
    public void setOsUser(OSUser aOsUser) {
        osUser = aOsUser;
    }

    /**
     * return the attribute absoluteFileName
     */
    public String getAbsoluteFileName() {
        return absoluteFileName;
    }

    /**
     * return the attribute securityToken
     */
    public String getSecurityToken() {
        return securityToken;
    }

    /**
     * return the attribute execPath
     */
    public String getExecPath() {
        return execPath;
    }

    /**
     * return the attribute Node
     */
    public NodeDef getNode() {
        return Node;
    }

    /**
     * return the attribute osUser
     */
    public OSUser getOsUser() {
        return osUser;
    }

    /**
     * Returns the class name of this object.
     * @return the class name
     */
    public String getClassName() {
        return "RegisteredLogFile";
    }

    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/logservice";
    }
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/logservice:RegisteredLogFile:1.0.1";
    }

    /**
     * Delegates to clones(Object) with this object as the source, so both copying entry points
     * follow the same rules.
     */
    public Object clone() {
        return clones(this);
    }

    /**
     * Clones 'other' object into a new object.
     */
    public Object clones(Object other) {
        // Builds an empty target and fills it from other; other must be a RegisteredLogFile or the
        // cast in clones(Object, Object) throws ClassCastException.
        RegisteredLogFile clone = new RegisteredLogFile();
        return clones(clone, other);
    }

    /**
     * Clones 'other' object to 'clone' object.
     */
    public Object clones(Object clone, Object other) {
        // PCSFObject copies its own state into the target before the subclass fields are copied
        // below.
        super.clones(clone, other);
        RegisteredLogFile to = (RegisteredLogFile) clone;
        RegisteredLogFile from = (RegisteredLogFile) other;

        // Strings are immutable, so sharing the reference is a complete copy for the three scalar
        // fields.
        to.absoluteFileName =  from.absoluteFileName;
        to.securityToken =  from.securityToken;
        to.execPath =  from.execPath;
        // The nested objects are cloned rather than shared, so changing the copy's Node or osUser
        // leaves the source untouched; a null one stays null.
        to.Node =  (NodeDef) (from.Node == null ? null : from.Node.clone());
        to.osUser =  (OSUser) (from.osUser == null ? null : from.osUser.clone());

        return clone;
    }

    /**
     * Compares for content equality this object with that object.
     */
    public boolean equals(Object toObj) {
        if(toObj == null)
            return false;
        // Requires an exact class match, so an instance of a subclass never equals a
        // RegisteredLogFile, even with the same field values.
        if(!getClass().equals(toObj.getClass()))
            return false;

        RegisteredLogFile other = (RegisteredLogFile) toObj;
        // Checks the base-class state first, then the same five fields that clone and hashCode
        // cover; the && chain stops at the first mismatch.
        boolean isEqual =
                super.equals(toObj) &&
                ObjectUtility.equals(absoluteFileName, other.absoluteFileName) &&
                ObjectUtility.equals(securityToken, other.securityToken) &&
                ObjectUtility.equals(execPath, other.execPath) &&
                ObjectUtility.equals(Node, other.Node) &&
                ObjectUtility.equals(osUser, other.osUser);
        return isEqual;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
		// Adds the base hash to each field's hash, using 0 for a null field; int overflow simply
		// wraps around.
		int hash = 0;
		hash += super.hashCode();
		hash += (this.absoluteFileName != null ? this.absoluteFileName.hashCode() : 0);
		hash += (this.securityToken != null ? this.securityToken.hashCode() : 0);
		hash += (this.execPath != null ? this.execPath.hashCode() : 0);
		hash += (this.Node != null ? this.Node.hashCode() : 0);
		hash += (this.osUser != null ? this.osUser.hashCode() : 0);
    	return hash;
    }

    /**
     * Serializes this object to the output
     */
    public void serialize (String elementName, Writer xmlOutput, boolean bAddNamespaces)
        throws IOException
    {
        // Output shape: a newline, the caller-named start tag, optional namespace declarations,
        // the xsi:type marker, four quoted attributes, the nested elements, then the end tag.
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);

        if (bAddNamespaces)
        {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" "+nsString);
            // Cleared so the nested Node and osUser elements below don't repeat the namespace
            // declarations that the outer element already carries.
            bAddNamespaces = false;
        }

        // write the xsi:type attribute
        xmlOutput.write(" xsi:type=\"logservice:RegisteredLogFile\" ");

        // Write out all the attributes
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        // A null value is written as an empty attribute, e.g. objVersion="", and handleAttributes
        // reads that back as an empty string, not null; non-null values pass through
        // PCSFUtils.escapeString before going inside the quotes.
        if (objVersion != null) {
				String	escapedobjVersion = PCSFUtils.escapeString(objVersion);
				xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" absoluteFileName=");
        xmlOutput.write("\"");
        if (absoluteFileName != null) {
				String	escapedabsoluteFileName = PCSFUtils.escapeString(absoluteFileName);
				xmlOutput.write(escapedabsoluteFileName);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" securityToken=");
        xmlOutput.write("\"");
        if (securityToken != null) {
				String	escapedsecurityToken = PCSFUtils.escapeString(securityToken);
				xmlOutput.write(escapedsecurityToken);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" execPath=");
        xmlOutput.write("\"");
        if (execPath != null) {
				String	escapedexecPath = PCSFUtils.escapeString(execPath);
				xmlOutput.write(escapedexecPath);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");

        // serialize the aggregated objects
        if (Node != null) {
            // Nested objects become child elements named Node and osUser, the local names
            // handleElements looks for; a null one is left out, so it stays null after parsing.
            Node.serialize("Node", xmlOutput, bAddNamespaces);
        }
        if (osUser != null) {
            osUser.serialize("osUser", xmlOutput, bAddNamespaces);
        }

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    } // end serialize

    /**
     * One handler per object, created on demand by getContentHandler and dropped by
     * releaseContentHandler.
     */
    protected PCSFHandler handler;
    /**
     * get the content handler to parse this object.
     */
    public PCSFHandler getContentHandler( PCSFSaxHandler baseHandler )
    {
        // Returns the existing handler if there is one, so repeated calls hand back the same
        // instance and its text buffer.
        if( handler == null ){
            handler = new XMLContentHandler( this, baseHandler );
        }
        return handler;
    }

    /**
     * Drops this object's handler and then those of the nested objects, so the whole tree can be
     * released from its root; the next getContentHandler call builds a new handler.
     */
    public void releaseContentHandler(){
        super.releaseContentHandler();
        handler = null;
        if ( Node != null ) Node.releaseContentHandler();
        if ( osUser != null ) osUser.releaseContentHandler();
    }

    /**
     * <p>Custom SAX XML parser that builds the object from a Stream of SAX events.</p>
     */
    public class XMLContentHandler implements PCSFHandler
    {

        protected String currentElementName;
        /**
         * The object being built; handleElements returns it for any child element it doesn't
         * recognise.
         */
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        XMLContentHandler( PCSFObject toParent, PCSFSaxHandler toBaseHandler ){
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        public void handleAttributes(String namespaceURI, String localName,
                                     String qLocalName, Attributes attr)
            throws SAXException
        {
            // One flag per attribute, so only the first value for a given name is taken; any later
            // copy falls through every branch, just as unknown names do.
            boolean isSetobjVersion = false;
            boolean isSetabsoluteFileName = false;
            boolean isSetsecurityToken = false;
            boolean isSetexecPath = false;
            if (attr != null)
            {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
                {
                    // Matches on the qualified name, so a prefixed attribute such as x:execPath is
                    // not recognised.
                    String attrName = attr.getQName(attrIndex);
                    if (isSetobjVersion == false && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    } else if (isSetabsoluteFileName == false && "absoluteFileName".equals(attrName)) {
                        isSetabsoluteFileName = true;
                        absoluteFileName = attr.getValue(attrIndex);
                    } else if (isSetsecurityToken == false && "securityToken".equals(attrName)) {
                        isSetsecurityToken = true;
                        securityToken = attr.getValue(attrIndex);
                    } else if (isSetexecPath == false && "execPath".equals(attrName)) {
                        isSetexecPath = true;
                        execPath = attr.getValue(attrIndex);
                    }
                }
            }
        }

        public Object handleElements(String namespaceURI, String localName,
                                     String qLocalName, Attributes attr)
            throws SAXException
        {
            String typeName = null;
            // The result defaults to the object being built and is replaced by the new child when
            // a Node or osUser element starts.
            Object retObject = parent;
            try
            {
                // Matches on the local name, unlike handleAttributes. The concrete class comes
                // from baseHandler.getObjectType(attr), falling back to NodeDef when that returns
                // null, and the child's own handler then receives the same attributes.
                if ("Node".equals(localName)) {
                    typeName = baseHandler.getObjectType(attr);
                    if (typeName == null)
                        typeName = "com.valmeto.pcsf.metadata.NodeDef";
                    Node = (NodeDef) PCSFObject.createInstance(typeName);
                    PCSFHandler handler = Node.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    retObject = Node;
                }
                // Same steps for osUser, with OSUser as the fallback class; a local name can match
                // at most one of the two checks.
                if ("osUser".equals(localName)) {
                    typeName = baseHandler.getObjectType(attr);
                    if (typeName == null)
                        typeName = "com.valmeto.pcsf.metadata.OSUser";
                    osUser = (OSUser) PCSFObject.createInstance(typeName);
                    PCSFHandler handler = osUser.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    retObject = osUser;
                }
            }
            catch (Exception e)
            {
              // Any exception thrown while creating or casting a child is rethrown as a
              // SAXException that carries only the original message.
              throw new SAXException(e.getMessage());
            }
            return retObject;
        }

        public void characters(char [] ch, int offset, int len)
            throws SAXException
        {
            // SAX may deliver the text of one element in several chunks, so each chunk is appended
            // rather than stored.
            sb.append(ch, offset, len);
        }

        public void endElement(String namespaceURI, String localName, String qLocalName)
            throws SAXException
        {
            sb.toString().trim();
            // The end of the RegisteredLogFile element needs no action, since every field arrived
            // as an attribute or a nested object.
            if ("RegisteredLogFile".equals(localName)) {
                return;
            }
        }
    } // end XMLContentHandler class
}
