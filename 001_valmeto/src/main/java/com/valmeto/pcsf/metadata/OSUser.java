/*
 * Holds a name, an operating-system user name and password, and a list of OptionGroup objects, as
 * a metadata object that can be copied, compared, hashed, written to XML and rebuilt from SAX
 * events. The three strings travel as child elements, and each list entry is written as a nested
 * optionGroup element by its own serialize. During parsing the nested XMLContentHandler fills the
 * strings in endElement. On each optionGroup start tag it creates an OptionGroup, hands it the
 * tag's attributes, appends it and returns it in place of the owner. releaseContentHandler drops
 * this object's handler and then those of the listed groups, so handlers are released for the
 * whole tree.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class OSUser extends com.valmeto.pcsf.common.PCSFObject implements Clones, Cloneable{		
    protected String name;
    protected String systemUserName;
    protected String systemPassword;
    /**
     * Starts empty with room for one entry; setOptionGroups turns a null argument into a new empty
     * list, so the setter never leaves it null.
     */
    protected List optionGroup = new ArrayList(1);
    
    protected com.valmeto.pcsf.common.parser.PCSFHandler handler;
    
    /** Cached Hash Code */
    private int hash;
    
    public void setName(String aName) {
        this.name = aName;
    }
    
    public void setSystemUserName(String aSystemUserName) {
        this.systemUserName = aSystemUserName;
    }
    
    public void setSystemPassword(String aSystemPassword) {
        this.systemPassword = aSystemPassword;
    }

    public void setOptionGroups(List aOptionGroup) {
        // The given list itself is stored, not copied, so later changes made by the caller show
        // through getOptionGroups.
        this.optionGroup = aOptionGroup == null ? new ArrayList(1) : aOptionGroup;
    }
    
    public String getName() {
        return name;
    }
    
    public String getSystemUserName() {
        return systemUserName;
    }
    
    public String getSystemPassword() {
        return systemPassword;
    }

    public List getOptionGroups() {
        // Returns the live list; adding to it changes this object.
        return optionGroup;
    }

    /** {@inheritDoc} */
    public String getClassName() {
        return "OSUser";
    }

    /** {@inheritDoc} */
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    /** {@inheritDoc} */
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/metadata:OSUser:1.0.1";
    }

    /** {@inheritDoc} */
    public Object clone() {
        // clones(this) builds a new OSUser and copies this one into it.
        return clones(this);
    }

    /** {@inheritDoc} */
    public Object clones(Object other) {
        OSUser clone = new OSUser();
        return clones(clone, other);
    }

    /** {@inheritDoc} */
    public Object clones(Object clone, Object other) {
        super.clones(clone, other);
        OSUser to = (OSUser) clone;
        OSUser from = (OSUser) other;
        to.name = (String) from.name;
        to.systemUserName = (String) from.systemUserName;
        to.systemPassword = (String) from.systemPassword;
        // A null source list leaves the target's own list untouched, which is a new empty list
        // when the call comes from clones(Object).
        if(from.optionGroup != null) {
            // The copy gets its own ArrayList, and then each entry that implements Clones is
            // replaced by its own clone while other entries stay shared with the source; for
            // example [groupA, "x"], where groupA implements Clones, gives [copy of groupA, "x"].
            to.optionGroup = new ArrayList(from.optionGroup);
            for(int i=0; i < to.optionGroup.size(); i++) {
                Object obj = to.optionGroup.get(i);
                if(obj instanceof Clones) {
                    to.optionGroup.set(i, ((Clones)obj).clones(obj));
                }
            }
        }

        return clone;
    }

    /** {@inheritDoc} */
    public boolean equals(Object toObj) {
        if (toObj == null) {
            return false;
        }

        // An exact class match rather than instanceof, so an OSUser never equals an instance of a
        // subclass.
        if (!getClass().equals(toObj.getClass())) {
            return false;
        }

        OSUser other = (OSUser) toObj;

        // Equal only when the superclass state, all three strings and the option-group lists
        // (compared through ListUtility) match.
        boolean isEqual = super.equals(toObj)
            && ObjectUtility.equals(name, other.name)
            && ObjectUtility.equals(systemUserName, other.systemUserName)
            && ObjectUtility.equals(systemPassword, other.systemPassword)
            && ListUtility.equals(optionGroup, other.optionGroup);

        return isEqual;
    }

    /** {@inheritDoc} */
    public int hashCode() {
        // Recomputed on every call as the superclass hash plus each string's hash (0 when null)
        // plus the list's hashCode, which under the java.util.List contract depends on the order
        // and hash of every entry.
        hash = 0;
        hash += super.hashCode();
        hash += name != null ? name.hashCode() : 0;
        hash += systemUserName != null ? systemUserName.hashCode() : 0;
        hash += systemPassword != null ? systemPassword.hashCode() : 0;
        hash += optionGroup != null ? optionGroup.hashCode() : 0;
        return hash;
    }

    /** {@inheritDoc} */
    public void serialize(String elementName,
                          Writer xmlOutput,
                          boolean bAddNamespaces) throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" "+ nsString);
            // Cleared so that the nested optionGroup elements written below do not repeat the
            // namespace declarations already on this element.
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"metadata:OSUser\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");        
        xmlOutput.write(">");
        xmlOutput.write("\n<name>");
        // A null name, systemUserName or systemPassword is written as an empty element and reads
        // back as an empty string, not null.
        if (name != null) {
            String escapedname = PCSFUtils.escapeString(name);
            xmlOutput.write(escapedname);
        }
        xmlOutput.write("</name>");
        xmlOutput.write("\n<systemUserName>");
        if (systemUserName != null) {
            String escapedsystemUserName = PCSFUtils.escapeString(systemUserName);
            xmlOutput.write(escapedsystemUserName);
        }
        xmlOutput.write("</systemUserName>");
        xmlOutput.write("\n<systemPassword>");
        if (systemPassword != null) {
            String escapedsystemPassword = PCSFUtils.escapeString(systemPassword);
            xmlOutput.write(escapedsystemPassword);
        }
        xmlOutput.write("</systemPassword>");

        if(optionGroup != null) {
            for(int i=0; i < optionGroup.size(); i++) {
                // Every entry must be an OptionGroup: any other type fails the cast with
                // ClassCastException, and a null entry fails with NullPointerException. Each entry
                // is written under the element name optionGroup, which is the name handleElements
                // looks for.
                OptionGroup tempoptionGroup = (OptionGroup)optionGroup.get(i);
                tempoptionGroup.serialize("optionGroup", xmlOutput, bAddNamespaces);
            }
        }
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    /** {@inheritDoc} */
    public com.valmeto.pcsf.common.parser.PCSFHandler getContentHandler(com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler) {
        // The first call builds the handler with its baseHandler; later calls return it and ignore
        // their argument until releaseContentHandler.
        if(handler==null) {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    /** {@inheritDoc} */
    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;

        // After this object's handler is dropped, each PCSFObject entry releases its own handler
        // too; the null check in the loop condition covers a list that is null.
        for(int i=0; optionGroup!=null && i<optionGroup.size(); i++) {
                Object obj = optionGroup.get(i);
                if(obj!=null && obj instanceof PCSFObject) {
                    ((PCSFObject)obj).releaseContentHandler();
                }
        }

    }

    /**
     * Parses one OSUser element into the outer instance; its own fields are set in endElement,
     * while optionGroup children get objects of their own from handleElements.
     */
    public class XMLContentHandler implements com.valmeto.pcsf.common.parser.PCSFHandler {
        protected String currentElementName;
        protected com.valmeto.pcsf.common.PCSFObject parent;
        protected com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        XMLContentHandler(com.valmeto.pcsf.common.PCSFObject toParent, com.valmeto.pcsf.common.parser.PCSFSaxHandler toBaseHandler) {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        public void handleAttributes(String namespaceURI,
                                    String localName,
                                    String qLocalName,
                                    Attributes attr)
                                        throws org.xml.sax.SAXException {

            // Only objVersion is read from this element's attributes, and only its first
            // occurrence counts.
            boolean isSetobjVersion = false;


            //Handle the attributes
            if(attr!=null) {
                int countAttributes = attr.getLength();
                for (int attrIndex=0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);
    
                    if(!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion=true;
                        objVersion = (String) attr.getValue(attrIndex);
                    }

                }
            }
        }

        public Object handleElements(String namespaceURI,
                                    String localName,
                                    String qLocalName,
                                    Attributes attr)
                                    throws org.xml.sax.SAXException {
            //Handle the external elements

            String typeName = null;
            Object retObject = parent;

            try {
                // Only optionGroup start tags create objects; for any other tag the owner is
                // returned.
                if("optionGroup".equals(localName)) {
                    // The type name comes from the tag's attributes through baseHandler; when that
                    // gives null the plain OptionGroup class is used, and the created instance
                    // must be an OptionGroup or the cast fails.
                    typeName = baseHandler.getObjectType(attr);
                    OptionGroup aOptionGroup=null;
                    // A new list is started when the field is null, so the add below always has a
                    // target.
                    if(optionGroup==null) {
                        optionGroup= new ArrayList();
                    }
                    if(typeName==null) {
                        typeName = "com.valmeto.pcsf.metadata.OptionGroup";
                    }
                    aOptionGroup = (OptionGroup)PCSFObject.createInstance(typeName);
                    // This local variable shadows the outer handler field, which stays untouched;
                    // it is the new group's own handler, and it receives the start tag's
                    // attributes right away.
                    com.valmeto.pcsf.common.parser.PCSFHandler handler = aOptionGroup.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    optionGroup.add(aOptionGroup);
                    // The new group is returned instead of the owner, and groups are appended in
                    // document order, so three optionGroup tags give a list of three entries in
                    // that order.
                    retObject = aOptionGroup;
                }

            } catch (Exception e) {
                // Any failure here, including a failed cast or an error from createInstance,
                // becomes a SAXException that keeps only the original message.
                throw new org.xml.sax.SAXException(e.getMessage());
            }

            return retObject;
        }

        public void characters(char[] ch, int offset, int len)
                throws org.xml.sax.SAXException {
            // SAX may split one text node across several calls, so the text is appended rather
            // than assigned.
            sb.append(ch, offset, len);
        }

        public void endElement(String namespaceURI, String localName,
            String qLocalName) throws org.xml.sax.SAXException {
            // Text keeps accumulating until one of the three fields is stored; for example, after
            // </name> empties the buffer, "\n" and "svc" arrive for systemUserName and trim to
            // "svc".
            String dataStr = sb.toString().trim();
            // The closing OSUser tag stores nothing and leaves the buffer as it is.
            if("OSUser".equals(localName)) {
                return;
            }
            if ("name".equals(localName)) {
                // Each recognised closing tag takes the trimmed text and then empties the buffer,
                // so the next field starts clean.
                name=dataStr;
                sb.setLength(0);                
            }
            if ("systemUserName".equals(localName)) {
                systemUserName=dataStr;
                sb.setLength(0);                
            }
            if ("systemPassword".equals(localName)) {
                systemPassword=dataStr;
                sb.setLength(0);                
            }

        }

    }

}
