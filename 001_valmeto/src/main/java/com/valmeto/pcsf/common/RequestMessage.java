/*
 * Models a request envelope of six string fields plus a nested payload object, and supports XML
 * conversion, equality, hashing and copying. serialize writes the fields as child elements in a
 * fixed order, followed by an optional payload element. The inner XMLContentHandler rebuilds them
 * during SAX parsing: endElement fills the string fields from element text, and handleElements
 * creates the payload from its type attribute. getContentHandler creates the handler once, and
 * releaseContentHandler clears it together with the payload's handler.
 */
package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RequestMessage extends PCSFObject implements Clones, Cloneable {

    protected String userName;
    protected String nameSpace;
    protected String password;
    protected String credential;
    protected String msgId;
    protected String operation;
    /**
     * Nested object of any PCSFObject subtype. It is written as a child element named payload and
     * recreated from its type during parsing.
     */
    protected PCSFObject payload;

    protected PCSFHandler handler;

    public void setUserName(String aUserName) {
        userName = aUserName;
    }

    public void setNameSpace(String aNameSpace) {
        nameSpace = aNameSpace;
    }

    public void setPassword(String aPassword) {
        password = aPassword;
    }

    public void setCredential(String aCredential) {
        credential = aCredential;
    }

    public void setMsgId(String aMsgId) {
        msgId = aMsgId;
    }

    public void setOperation(String aOperation) {
        operation = aOperation;
    }

    public void setPayload(PCSFObject aPayload) {
        payload = aPayload;
    }

    public String getUserName() {
        return userName;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public String getPassword() {
        return password;
    }

    public String getCredential() {
        return credential;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getOperation() {
        return operation;
    }

    public PCSFObject getPayload() {
        return payload;
    }

    public String getClassName() {
        return 	"RequestMessage";
    }

    public String getClassNameSpace() {
        return 	"http://www.valmeto.com/pcsf/common";
    }

    public String getClassID() {
        return 	"http://www.valmeto.com/pcsf/common:RequestMessage:1.0.1";
    }

    public Object clone() {
        return clones(this);
    }

    public Object clones(Object other) {
        RequestMessage clone = new RequestMessage();
        return clones(clone, other);
    }

    /**
     * Copies base-class state, then every field of other, into clone. Strings are shared by
     * reference, which is enough because String is immutable. The payload instead gets its own
     * clone() call, and a null payload stays null.
     */
    public Object clones(Object clone, Object other) {
        super.clones(clone, other);

        RequestMessage to = (RequestMessage) clone;
        RequestMessage from = (RequestMessage) other;

        to.userName=from.userName;
        to.nameSpace=from.nameSpace;
        to.password=from.password;
        to.credential=from.credential;
        to.msgId=from.msgId;
        to.operation=from.operation;
        to.payload=(PCSFObject)(from.payload == null ? null:from.payload.clone());

        return clone;
    }

    /**
     * Scratch field for hashCode; each call resets it to zero and rebuilds it rather than reusing
     * an earlier value.
     */
    private int hash;
    /**
     * Only an object of exactly the same runtime class can be equal, so a subclass instance never
     * equals a RequestMessage. Base-class equality is checked first, then each of the seven fields
     * through ObjectUtility.equals. The chain stops at the first mismatch.
     */
    public boolean equals(Object toObj) {
        if(toObj == null)
            return false;
        if(getClass().equals(toObj.getClass()))
        {
            RequestMessage other = (RequestMessage)toObj;
            boolean isEqual =
                    super.equals(toObj)&&
                            ObjectUtility.equals(userName, other.userName)&&
                            ObjectUtility.equals(nameSpace, other.nameSpace)&&
                            ObjectUtility.equals(password, other.password)&&
                            ObjectUtility.equals(credential, other.credential)&&
                            ObjectUtility.equals(msgId, other.msgId)&&
                            ObjectUtility.equals(operation, other.operation)&&
                            ObjectUtility.equals(payload, other.payload)&&true;
            return isEqual;
        }
        return false;
    }

    /**
     * Sums the base hash and each field's hash, counting a null field as zero; int addition wraps
     * on overflow. Because addition ignores order, swapped values hash alike. For example,
     * userName "a" (97) with nameSpace "b" (98), and the reverse, both add 195 to the base value.
     */
    public int hashCode()
    {
        hash = 0;
        hash+=super.hashCode();
        hash+=(userName != null ? userName.hashCode() : 0);
        hash+=(nameSpace != null ? nameSpace.hashCode() : 0);
        hash+=(password != null ? password.hashCode() : 0);
        hash+=(credential != null ? credential.hashCode() : 0);
        hash+=(msgId != null ? msgId.hashCode() : 0);
        hash+=(operation != null ? operation.hashCode() : 0);
        hash+=(payload != null ? payload.hashCode() : 0);
        return hash;
    }

    /**
     * Writes each string field as a child element in the order userName, nameSpace, password,
     * credential, msgId, operation, then payload. A null string becomes an empty element, so after
     * parsing that field holds "" rather than null. A null payload writes no element at all.
     * Parsing trims text, so leading or trailing spaces in a value do not survive a round trip.
     */
    public void serialize(String elementName, Writer xmlOutput , boolean bAddNamespaces)throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false; // Only root node caries the namespaces.
        }
        xmlOutput.write(" xsi:type=\"common:RequestMessage\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");

        xmlOutput.write("\n<userName>");
        if (userName != null) {
            String  escapeduserName = PCSFUtils.escapeString(userName);
            xmlOutput.write(escapeduserName);
        }
        xmlOutput.write("</userName>");

        xmlOutput.write("\n<nameSpace>");
        if (nameSpace != null) {
            String  escapednameSpace = PCSFUtils.escapeString(nameSpace);
            xmlOutput.write(escapednameSpace);
        }
        xmlOutput.write("</nameSpace>");

        xmlOutput.write("\n<password>");
        if (password != null) {
            String  escapedpassword = PCSFUtils.escapeString(password);
            xmlOutput.write(escapedpassword);
        }
        xmlOutput.write("</password>");

        xmlOutput.write("\n<credential>");
        if (credential != null) {
            String  escapedcredential = PCSFUtils.escapeString(credential);
            xmlOutput.write(escapedcredential);
        }
        xmlOutput.write("</credential>");

        xmlOutput.write("\n<msgId>");
        if (msgId != null) {
            String  escapedmsgId = PCSFUtils.escapeString(msgId);
            xmlOutput.write(escapedmsgId);
        }
        xmlOutput.write("</msgId>");

        xmlOutput.write("\n<operation>");
        if (operation != null) {
            String  escapedoperation = PCSFUtils.escapeString(operation);
            xmlOutput.write(escapedoperation);
        }
        xmlOutput.write("</operation>");

        // Because the root branch above reset bAddNamespaces, the payload receives false and does
        // not write the namespace string again.
        if (payload != null) {
            payload.serialize("payload", xmlOutput, bAddNamespaces);
        }

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        if (handler == null) {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    /**
     * Also releases the payload's handler, so a nested payload does not keep a handler from an
     * earlier parse.
     */
    public void releaseContentHandler () {
        super.releaseContentHandler();
        handler = null;
        if (payload != null) {
            payload.releaseContentHandler();
        }
    }

    public class XMLContentHandler implements  PCSFHandler {

        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        public void handleAttributes(String namespaceURI,
                                     String localName, String qLocalName, Attributes attr)
                throws SAXException {

            boolean isSetobjVersion = false;

            if (attr != null) {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);
                    if ((!isSetobjVersion) && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    }
                }
            }

        }

        /**
         * Only an element named payload is treated as a child object. Its type name comes from
         * baseHandler.getObjectType, falling back to the base PCSFObject class name when that
         * returns null, and PCSFObject.createInstance builds the object. The new payload's own
         * handler receives the element's attributes at once, so its objVersion is set from the
         * payload tag itself. The payload is then returned in place of parent; any other element
         * name returns parent.
         */
        public Object handleElements(String namespaceURI,
                                     String localName, String qLocalName, Attributes attr)
                throws SAXException {

            String typeName = null;
            Object retObject = parent;

            try {
                if ("payload".equals(localName)) {
                    typeName = baseHandler.getObjectType(attr);
                    if (typeName == null) {
                        typeName = "com.valmeto.pcsf.common.PCSFObject";
                    }
                    payload = PCSFObject.createInstance(typeName);
                    // This local is the payload's handler and shadows the enclosing object's
                    // handler field.
                    PCSFHandler handler = payload.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    retObject = payload;
                }

            } catch (Exception e) {

                // Any failure while creating the payload is rethrown as a SAXException carrying
                // only the original message.
                throw new SAXException(e.getMessage());
            }

            return retObject;
        }

        public void characters(char[] ch, int offset, int len)
                throws SAXException {

            // SAX may split one text node over several calls, so text is only appended here;
            // endElement reads and clears it.
            sb.append(ch, offset, len);
        }

        /**
         * Each field end stores the trimmed text gathered since the buffer was last cleared, then
         * clears the buffer so the next field starts empty. For <userName>bob</userName> followed
         * by a newline and <nameSpace>ns</nameSpace>, userName becomes "bob" and the buffer is
         * cleared. The newline and "ns" are then collected and trimmed to "ns". The closing
         * RequestMessage element returns without storing or clearing anything.
         */
        public void endElement(String namespaceURI,
                               String localName, String qLocalName)
                throws SAXException {
            String dataStr = sb.toString().trim();

            if ("RequestMessage".equals(localName)) {

                return;
            }

            if ("userName".equals(localName)) {
                userName = dataStr;
                sb.setLength(0);
            }

            if ("nameSpace".equals(localName)) {
                nameSpace = dataStr;
                sb.setLength(0);
            }

            if ("password".equals(localName)) {
                password = dataStr;
                sb.setLength(0);
            }

            if ("credential".equals(localName)) {
                credential = dataStr;
                sb.setLength(0);
            }

            if ("msgId".equals(localName)) {
                msgId = dataStr;
                sb.setLength(0);
            }

            if ("operation".equals(localName)) {
                operation = dataStr;
                sb.setLength(0);
            }

        }
    }

}
