/*
 * Holds one node definition that adds two flags, a user name, a namespace and three lists
 * (predefined resources, resources, option groups) to the inherited NodeDef fields. It can copy
 * itself deeply, compare and hash by value, write itself as an XML element, and be filled back
 * from SAX events. Reading back goes through the inner XMLContentHandler, which getContentHandler
 * creates once and caches. That handler writes parsed values straight into this node's fields and
 * appends child objects to the lists. releaseContentHandler drops the cached handler, including
 * those held by list elements, so a later parse starts with a fresh handler.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DomainNode extends NodeDef implements Clones, Cloneable {
    protected boolean associated;

    protected boolean portal;

    protected String userName;

    protected String nameSpace;

    /**
     * Each list starts empty with capacity 1, and the setters replace a null argument with a new
     * empty list, so the binary serializer can call size() on the getter results without a null
     * check.
     */
    protected List predefinedResource = new ArrayList(1);

    protected List resource = new ArrayList(1);

    protected List optionGroup = new ArrayList(1);

    /**
     * Created lazily by getContentHandler and set back to null by releaseContentHandler; while
     * set, the same handler instance is reused.
     */
    protected PCSFHandler handler;

    /**
     * Overwritten on every hashCode call, so it only holds the most recent result and is never
     * read before being recomputed.
     */
    private int hash;

    public DomainNode() {
    }

    public void setAssociated(boolean aAssociated) {
        this.associated = aAssociated;
    }

    public void setPortal(boolean aPortal) {
        this.portal = aPortal;
    }

    public void setUserName(String aUserName) {
        this.userName = aUserName;
    }

    public void setNameSpace(String aNameSpace) {
        this.nameSpace = aNameSpace;
    }

    /**
     * A non-null list is stored as given, not copied, so later changes the caller makes to it are
     * visible through this node.
     */
    public void setPredefinedResources(List aPredefinedResource) {
        this.predefinedResource = ((aPredefinedResource == null) ? new ArrayList(1)
                : aPredefinedResource);
    }

    public void setResources(List aResource) {
        this.resource = ((aResource == null) ? new ArrayList(1) : aResource);
    }

    public void setOptionGroups(List aOptionGroup) {
        this.optionGroup = ((aOptionGroup == null) ? new ArrayList(1) : aOptionGroup);
    }

    public boolean isAssociated() {
        return this.associated;
    }

    public boolean isPortal() {
        return this.portal;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getNameSpace() {
        return this.nameSpace;
    }

    public List getPredefinedResources() {
        return this.predefinedResource;
    }

    public List getResources() {
        return this.resource;
    }

    public List getOptionGroups() {
        return this.optionGroup;
    }

    public String getClassName() {
        return "DomainNode";
    }

    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    public String getClassID() {
        return "http://www.valmeto.com/pcsf/metadata:DomainNode:1.0.1";
    }

    /**
     * Uses clones on a new DomainNode instead of Object.clone, so the lists are rebuilt rather
     * than shared.
     */
    public Object clone() {
        return clones(this);
    }

    public Object clones(Object other) {
        DomainNode clone = new DomainNode();
        return clones(clone, other);
    }

    /**
     * Copies the NodeDef part through super, then the flags and strings. Each non-null list is
     * copied into a new ArrayList, and every element implementing Clones is replaced by its own
     * clone. If a source list is null, the target keeps whatever list it already had.
     */
    public Object clones(Object clone, Object other) {
        super.clones(clone, other);
        DomainNode to = (DomainNode) clone;
        DomainNode from = (DomainNode) other;
        to.associated = from.associated;
        to.portal = from.portal;
        to.userName = from.userName;
        to.nameSpace = from.nameSpace;
        if (from.predefinedResource != null) {
            to.predefinedResource = new ArrayList(from.predefinedResource);
            for (int i = 0; i < to.predefinedResource.size(); i++) {
                Object obj = to.predefinedResource.get(i);
                // Elements that do not implement Clones stay shared between the original and the
                // copy.
                if (obj instanceof Clones)
                    to.predefinedResource.set(i, ((Clones) obj).clones(obj));
            }
        }
        if (from.resource != null) {
            to.resource = new ArrayList(from.resource);
            for (int i = 0; i < to.resource.size(); i++) {
                Object obj = to.resource.get(i);
                if (obj instanceof Clones)
                    to.resource.set(i, ((Clones) obj).clones(obj));
            }
        }
        if (from.optionGroup != null) {
            to.optionGroup = new ArrayList(from.optionGroup);
            for (int i = 0; i < to.optionGroup.size(); i++) {
                Object obj = to.optionGroup.get(i);
                if (obj instanceof Clones)
                    to.optionGroup.set(i, ((Clones) obj).clones(obj));
            }
        }
        return clone;
    }

    /**
     * Requires the exact same runtime class, so an instance of a subclass never equals a plain
     * DomainNode even when every field matches. The NodeDef fields are checked through
     * super.equals.
     */
    public boolean equals(Object toObj) {
        if (toObj == null)
            return false;
        if (!(getClass().equals(toObj.getClass())))
            return false;
        DomainNode other = (DomainNode) toObj;

        boolean isEqual = super.equals(toObj)
                && this.associated == other.associated
                && this.portal == other.portal
                && ObjectUtility.equals(this.userName, other.userName)
                && ObjectUtility.equals(this.nameSpace, other.nameSpace)
                && ListUtility.equals(this.predefinedResource, other.predefinedResource)
                && ListUtility.equals(this.resource, other.resource)
                && ListUtility.equals(this.optionGroup, other.optionGroup);
        return isEqual;
    }

    /**
     * Adds the NodeDef hash, 1231 or 1237 for each flag (the values Boolean.hashCode uses), and
     * the hash of each non-null reference field. The inner parentheses do not change the sum, and
     * int overflow simply wraps. Example: with a base hash of 0, both flags true and every
     * reference null, the result is 1231 + 1231 = 2462.
     */
    public int hashCode() {
        this.hash = 0;
        this.hash += super.hashCode();
        this.hash = (this.hash)
                + (this.associated ? 1231 : 1237)
                + ((this.portal ? 1231 : 1237)
                + ((this.userName != null) ? this.userName.hashCode() : 0)
                + ((this.nameSpace != null) ? this.nameSpace.hashCode() : 0)
                + ((this.predefinedResource != null) ? this.predefinedResource.hashCode() : 0)
                + ((this.resource != null) ? this.resource.hashCode() : 0) + ((this.optionGroup != null) ? this.optionGroup
                .hashCode()
                : 0));

        return this.hash;
    }

    /**
     * Writes the element with an xsi:type and an objVersion attribute, then the child elements
     * host, port, name, associated, portal, userName and nameSpace in that order, followed by
     * every list element. A null string is written as an empty element, which endElement reads
     * back as an empty string rather than null.
     */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
            throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            // Cleared so that the nested list elements below do not repeat the namespace
            // declarations that are already on this outer element.
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"metadata:DomainNode\" ");
        xmlOutput.write(" objVersion");
        xmlOutput.write("=");
        xmlOutput.write("\"");
        if (this.objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");
        xmlOutput.write("\n<host>");
        if (this.host != null) {
            String escapedhost = PCSFUtils.escapeString(this.host);
            xmlOutput.write(escapedhost);
        }
        xmlOutput.write("</host>");
        xmlOutput.write("\n<port>");
        // The port is always written as a number, because endElement parses it with
        // Integer.parseInt, which throws on empty or non-numeric text.
        xmlOutput.write(Integer.toString(this.port));
        xmlOutput.write("</port>");
        xmlOutput.write("\n<name>");
        if (this.name != null) {
            String escapedname = PCSFUtils.escapeString(this.name);
            xmlOutput.write(escapedname);
        }
        xmlOutput.write("</name>");
        xmlOutput.write("\n<associated>");
        xmlOutput.write(Boolean.toString(this.associated));
        xmlOutput.write("</associated>");
        xmlOutput.write("\n<portal>");
        xmlOutput.write(Boolean.toString(this.portal));
        xmlOutput.write("</portal>");
        xmlOutput.write("\n<userName>");
        if (this.userName != null) {
            String escapeduserName = PCSFUtils.escapeString(this.userName);
            xmlOutput.write(escapeduserName);
        }
        xmlOutput.write("</userName>");
        xmlOutput.write("\n<nameSpace>");
        if (this.nameSpace != null) {
            String escapednameSpace = PCSFUtils.escapeString(this.nameSpace);
            xmlOutput.write(escapednameSpace);
        }
        xmlOutput.write("</nameSpace>");
        if (this.predefinedResource != null) {
            for (int i = 0; i < this.predefinedResource.size(); i++) {
                // Every element of predefinedResource must be a NodeResource; any other element
                // type makes this cast throw ClassCastException.
                NodeResource temppredefinedResource = (NodeResource) this.predefinedResource
                        .get(i);
                temppredefinedResource.serialize("predefinedResource", xmlOutput, bAddNamespaces);
            }
        }
        if (this.resource != null) {
            for (int i = 0; i < this.resource.size(); i++) {
                NodeResource tempresource = (NodeResource) this.resource.get(i);
                tempresource.serialize("resource", xmlOutput, bAddNamespaces);
            }
        }
        if (this.optionGroup != null) {
            for (int i = 0; i < this.optionGroup.size(); i++) {
                // The optionGroup list must hold only OptionGroup instances for this cast to
                // succeed.
                OptionGroup tempoptionGroup = (OptionGroup) this.optionGroup.get(i);
                tempoptionGroup.serialize("optionGroup", xmlOutput, bAddNamespaces);
            }
        }
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    /**
     * The baseHandler passed on later calls is ignored while a cached handler exists; only the
     * first call's baseHandler is used.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        if (this.handler == null)
            this.handler = new XMLContentHandler(this, baseHandler);
        return this.handler;
    }

    /**
     * After clearing its own handler, asks each PCSFObject element in the three lists to release
     * its handler; null and non-PCSFObject entries are skipped.
     */
    public void releaseContentHandler() {
        super.releaseContentHandler();
        this.handler = null;
        for (int i = 0; (this.predefinedResource != null) && (i < this.predefinedResource.size()); i++) {
            Object obj = this.predefinedResource.get(i);
            if ((obj == null) || (!(obj instanceof PCSFObject)))
                continue;
            ((PCSFObject) obj).releaseContentHandler();
        }
        for (int i = 0; (this.resource != null) && (i < this.resource.size()); i++) {
            Object obj = this.resource.get(i);
            if ((obj == null) || (!(obj instanceof PCSFObject)))
                continue;
            ((PCSFObject) obj).releaseContentHandler();
        }
        for (int i = 0; (this.optionGroup != null) && (i < this.optionGroup.size()); i++) {
            Object obj = this.optionGroup.get(i);
            if ((obj == null) || (!(obj instanceof PCSFObject)))
                continue;
            ((PCSFObject) obj).releaseContentHandler();
        }
    }

    /**
     * An inner, non-static class, so each handler writes directly into the DomainNode that created
     * it.
     */
    public class XMLContentHandler implements PCSFHandler {
        protected String currentElementName;

        protected PCSFObject parent;

        protected PCSFSaxHandler baseHandler;

        /**
         * Collects character data across characters calls until a recognized field element ends.
         */
        protected StringBuffer sb;

        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
            this.parent = toParent;
            this.baseHandler = toBaseHandler;
            this.sb = new StringBuffer();
        }

        /**
         * Only objVersion is taken from the attributes. The flag makes the first matching
         * attribute win if the name appears more than once.
         */
        public void handleAttributes(String namespaceURI, String localName, String qLocalName,
                Attributes attr) throws SAXException {
            boolean isSetobjVersion = false;
            if (attr != null) {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; ++attrIndex) {
                    String attrName = attr.getQName(attrIndex);
                    if ((!(isSetobjVersion))
                            && ("objVersion".equals(attrName))) {
                        isSetobjVersion = true;
                        DomainNode.this.objVersion = attr.getValue(attrIndex);
                    }
                }
            }
        }

        /**
         * For the three list element names, takes the concrete type from the attributes (falling
         * back to the declared class), creates an instance by class name, and passes it the same
         * attributes. It then appends the instance and returns it as the object for that element.
         * Any other name returns the parent unchanged. Every exception, including a failed cast,
         * is turned into a SAXException that keeps only the message.
         */
        public Object handleElements(String namespaceURI, String localName, String qLocalName,
                Attributes attr) throws SAXException {
            String typeName = null;
            Object retObject = this.parent;
            try {
                if ("predefinedResource".equals(localName)) {
                    typeName = this.baseHandler.getObjectType(attr);
                    NodeResource aPredefinedResource = null;
                    if (DomainNode.this.predefinedResource == null)
                        DomainNode.this.predefinedResource = new ArrayList();
                    if (typeName == null)
                        typeName = "com.valmeto.pcsf.metadata.NodeResource";
                    // If the type named in the attributes is not a NodeResource, this cast fails
                    // and the failure is reported as a SAXException.
                    aPredefinedResource = (NodeResource) PCSFObject.createInstance(typeName);
                    PCSFHandler handler = aPredefinedResource.getContentHandler(this.baseHandler);
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    DomainNode.this.predefinedResource.add(aPredefinedResource);
                    retObject = aPredefinedResource;
                }
                if ("resource".equals(localName)) {
                    typeName = this.baseHandler.getObjectType(attr);
                    NodeResource aResource = null;
                    if (DomainNode.this.resource == null)
                        DomainNode.this.resource = new ArrayList();
                    if (typeName == null)
                        typeName = "com.valmeto.pcsf.metadata.NodeResource";
                    aResource = (NodeResource) PCSFObject.createInstance(typeName);
                    PCSFHandler handler = aResource.getContentHandler(this.baseHandler);
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    DomainNode.this.resource.add(aResource);
                    retObject = aResource;
                }
                if ("optionGroup".equals(localName)) {
                    typeName = this.baseHandler.getObjectType(attr);
                    OptionGroup aOptionGroup = null;
                    if (DomainNode.this.optionGroup == null)
                        DomainNode.this.optionGroup = new ArrayList();
                    if (typeName == null)
                        typeName = "com.valmeto.pcsf.metadata.OptionGroup";
                    aOptionGroup = (OptionGroup) PCSFObject.createInstance(typeName);
                    PCSFHandler handler = aOptionGroup.getContentHandler(this.baseHandler);
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    DomainNode.this.optionGroup.add(aOptionGroup);
                    retObject = aOptionGroup;
                }
            } catch (Exception e) {
                throw new SAXException(e.getMessage());
            }
            return retObject;
        }

        /**
         * A parser may split one element's text across several calls, so the chunks are appended
         * rather than assigned.
         */
        public void characters(char[] ch, int offset, int len) throws SAXException {
            this.sb.append(ch, offset, len);
        }

        /**
         * Trims the collected text and assigns it to the field named by the element. The buffer is
         * reset only after one of the recognized field names, so text from any other element stays
         * and is prefixed to the next recognized value. The DomainNode end tag returns early and
         * leaves the buffer untouched.
         */
        public void endElement(String namespaceURI, String localName, String qLocalName)
                throws SAXException {
            String dataStr = this.sb.toString().trim();
            if ("DomainNode".equals(localName))
                return;
            if ("host".equals(localName)) {
                DomainNode.this.host = dataStr;
                this.sb.setLength(0);
            }
            if ("port".equals(localName)) {
                // Parses the trimmed text, so " 8080 " gives 8080; an empty <port/> throws
                // NumberFormatException, which propagates out of endElement.
                DomainNode.this.port = Integer.parseInt(dataStr);
                this.sb.setLength(0);
            }
            if ("name".equals(localName)) {
                DomainNode.this.name = dataStr;
                this.sb.setLength(0);
            }
            if ("associated".equals(localName)) {
                // Boolean.valueOf gives true only for "true" in any letter case; "yes", "1" or
                // empty text all give false.
                DomainNode.this.associated = Boolean.valueOf(dataStr).booleanValue();
                this.sb.setLength(0);
            }
            if ("portal".equals(localName)) {
                DomainNode.this.portal = Boolean.valueOf(dataStr).booleanValue();
                this.sb.setLength(0);
            }
            if ("userName".equals(localName)) {
                DomainNode.this.userName = dataStr;
                this.sb.setLength(0);
            }
            if ("nameSpace".equals(localName)) {
                DomainNode.this.nameSpace = dataStr;
                this.sb.setLength(0);
            }
        }
    }
}
