/*
 * Represents a request parameter that adds a user name, a name space and an encrypted password to
 * the node parameter it extends. It copies, compares, hashes and writes itself as XML, and its
 * nested XMLContentHandler reads that XML back from a SAX stream. clones and equals each run the
 * parent's version first, so inherited state is always copied and compared before the three
 * strings. serialize writes every value, including the inherited objVersion and nodeName, as
 * attributes of one empty element, and the handler reads those same attributes back into its
 * owning object. getContentHandler creates that handler once and keeps it until
 * releaseContentHandler drops it.
 */
package com.valmeto.pcsf.domainconfigservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SwitchToWorkerParameter extends ModifyNodeParameter
    implements com.valmeto.pcsf.common.Clones, Cloneable {

    /**
     * Any of these three strings may be null, in which case serialize writes an empty attribute
     * value, and that value parses back as an empty string rather than null.
     */
    protected String userName;
    protected String nameSpace;
    protected String encryptedPassword;
 
    /**
     * Cached by getContentHandler; it is null until the first request and again after
     * releaseContentHandler.
     */
    protected PCSFHandler handler;
    /**
     * Holds only the last result of hashCode and is overwritten on every call.
     */
    private int hash;

    public void setUserName(String aUserName) {
        userName = aUserName;
    }
    public void setNameSpace(String aNameSpace) {
        nameSpace = aNameSpace;
    }
    public void setEncryptedPassword(String aEncryptedPassword) {
        encryptedPassword = aEncryptedPassword;
    }
    public String getUserName() {
        return userName;
    }
    public String getNameSpace() {
        return nameSpace;
    }
    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    public String getClassName() {
        return "SwitchToWorkerParameter";
    }
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/domainconfigservice";
    }
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/domainconfigservice:SwitchToWorkerParameter:1.0.1";
    }
    /**
     * Delegates to clones(this), so a copy is always built through the same path as an explicit
     * clones call.
     */
    public Object clone() {
        return clones(this);
    }
    /**
     * Always creates a fresh instance of this class, whatever other is, and fills it through
     * clones(clone, other).
     */
    public Object clones(Object other) {
        SwitchToWorkerParameter clone = new SwitchToWorkerParameter();

        return clones(clone, other);
    }

    /**
     * Both arguments must be instances of this class or the casts throw ClassCastException; the
     * parent copies its own state first, and the strings are then shared by reference, which is
     * enough because String is immutable.
     */
    public Object clones(Object clone, Object other) {
        super.clones(clone, other);
        SwitchToWorkerParameter to = (SwitchToWorkerParameter) clone;
        SwitchToWorkerParameter from = (SwitchToWorkerParameter) other;
        to.userName = from.userName;
        to.nameSpace = from.nameSpace;
        to.encryptedPassword = from.encryptedPassword;

        return clone;
    }

    /**
     * A subclass instance never equals an instance of this class because the runtime classes must
     * match exactly; the parent fields are compared first through super.equals, and the && chain
     * stops at the first mismatch.
     */
    public boolean equals(Object toObj) {
        if (toObj == null) {
            return false;
        }
        if (!this.getClass().equals(toObj.getClass())) {
            return false;
        }
        SwitchToWorkerParameter other = (SwitchToWorkerParameter)toObj;
        boolean isEqual = super.equals(toObj)
        && ObjectUtility.equals(userName,other.userName)
        && ObjectUtility.equals(nameSpace,other.nameSpace)
        && ObjectUtility.equals(encryptedPassword,other.encryptedPassword);

        return isEqual;
    }

    /**
     * Sums the parent hash and each string's hash, with null adding 0 and overflow wrapping as int
     * addition; for example, a parent hash h, userName "a" and the other two strings null give h +
     * 97.
     */
    public int hashCode() {
        hash = 0;
        hash += super.hashCode();
        hash += (userName != null) ? userName.hashCode(): 0;
        hash += (nameSpace != null) ? nameSpace.hashCode(): 0;
        hash += (encryptedPassword != null) ? encryptedPassword.hashCode(): 0;

        return hash;
    }

    /**
     * Writes a single element with no content, putting each value into an attribute in a fixed
     * order after passing it through PCSFUtils.escapeString; a null value yields an empty pair of
     * quotes. When bAddNamespaces is true, the string from PCSFUtils.getNamespacesString is
     * written before xsi:type.
     */
    public void serialize(String elementName, Writer xmlOutput,
                          boolean bAddNamespaces)
        throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);

        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);

            bAddNamespaces = false;
        }

        xmlOutput.write(" xsi:type=\"domainconfigservice:SwitchToWorkerParameter\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion !=  null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" nodeName=");
        xmlOutput.write("\"");
        if (nodeName !=  null) {
            String escapednodeName = PCSFUtils.escapeString(nodeName);
            xmlOutput.write(escapednodeName);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" userName=");
        xmlOutput.write("\"");
        if (userName !=  null) {
            String escapeduserName = PCSFUtils.escapeString(userName);
            xmlOutput.write(escapeduserName);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" nameSpace=");
        xmlOutput.write("\"");
        if (nameSpace !=  null) {
            String escapednameSpace = PCSFUtils.escapeString(nameSpace);
            xmlOutput.write(escapednameSpace);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" encryptedPassword=");
        xmlOutput.write("\"");
        if (encryptedPassword !=  null) {
            String escapedencryptedPassword = PCSFUtils.escapeString(encryptedPassword);
            xmlOutput.write(escapedencryptedPassword);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    /**
     * Repeated calls return the same handler, and baseHandler is stored only on the first call, so
     * a different baseHandler passed later is ignored until releaseContentHandler resets the
     * field.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)  {
        if (handler == null) {
            handler = new XMLContentHandler(this, baseHandler);
        }

        return handler;
    }

    /**
     * Clears the parent's handler state and then this class's handler, so the next
     * getContentHandler builds a new one.
     */
    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;
    }

    /**
     * As an inner class it assigns objVersion, userName and the other fields directly on the
     * enclosing object.
     */
    public class XMLContentHandler implements PCSFHandler {
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        /**
         * Matches attributes by qualified name only, so a prefixed name such as x:userName is not
         * recognised. The flags make the first occurrence of each name win, and later duplicates
         * fall through unassigned. Unknown attributes are ignored, and fields with no matching
         * attribute keep their current values.
         */
        public void handleAttributes(String namespaceURI, String localName,
                                     String qLocalName, Attributes attr)
            throws SAXException {
            boolean isSetobjVersion = false;
            boolean isSetnodeName = false;
            boolean isSetuserName = false;
            boolean isSetnameSpace = false;
            boolean isSetencryptedPassword = false;

            if (attr != null) {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);
                    if (!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                        continue;
                    }
                    if (!isSetnodeName && "nodeName".equals(attrName)) {
                        isSetnodeName = true;
                        nodeName = attr.getValue(attrIndex);
                        continue;
                    }
                    if (!isSetuserName && "userName".equals(attrName)) {
                        isSetuserName = true;
                        userName = attr.getValue(attrIndex);
                        continue;
                    }
                    if (!isSetnameSpace && "nameSpace".equals(attrName)) {
                        isSetnameSpace = true;
                        nameSpace = attr.getValue(attrIndex);
                        continue;
                    }
                    if (!isSetencryptedPassword && "encryptedPassword".equals(attrName)) {
                        isSetencryptedPassword = true;
                        encryptedPassword = attr.getValue(attrIndex);
                        continue;
                    }
                }
            }
        }

        /**
         * Returns the owning object for any child element instead of creating a new one.
         */
        public Object handleElements(String namespaceURI, String localName,
                                     String qLocalName, Attributes attr)
            throws SAXException {            
            String typeName = null;
            Object retObject = parent;

            return retObject;
        }

        /**
         * Buffers character data across calls, because one text run can arrive in several pieces.
         */
        public void characters(char[] ch, int offset, int len)
            throws SAXException {
            sb.append(ch, offset, len);
        }

        /**
         * Only the closing tag of this element is recognised, and it returns without using the
         * buffered text because all values arrive as attributes.
         */
        public void endElement(String namespaceURI, String localName,
                               String qLocalName)
            throws SAXException {
            String dataStr = sb.toString().trim();

            if ("SwitchToWorkerParameter".equals(localName)) {
                return;
            }
        }
    }
}
