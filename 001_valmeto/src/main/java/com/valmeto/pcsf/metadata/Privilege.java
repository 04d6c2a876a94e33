/*
 * Holds one privilege record (key, category, name, enable flag, numeric type and a list of child
 * privilege ids) and converts it to and from XML. serialize writes the fields as child elements in
 * a fixed order. The nested XMLContentHandler, obtained through getContentHandler, rebuilds the
 * fields from SAX callbacks: it buffers text in characters and assigns it in endElement. clones,
 * equals and hashCode cover the same six fields plus what the PCSFObject base contributes. The
 * handler is cached on the object until releaseContentHandler clears it.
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

public class Privilege extends PCSFObject implements Clones,Cloneable {

    protected String idKey;
    protected String catagory;
    protected String name;
    protected boolean enable;
    protected int type;
    /** childrenPrivilegeId is of type List */
    protected List childrenPrivilegeId = new ArrayList(1);

    /**
     * Cached parser callback object; it is created on the first getContentHandler call and reused
     * until releaseContentHandler sets it back to null.
     */
    protected PCSFHandler handler;

    /**
     * Scratch field for hashCode; it is reset to zero on every call, so it carries no state
     * between calls.
     */
    private int hash;

    public void setIdKey(String aIdKey) {

        this.idKey =  aIdKey;
    }

    public void setCatagory(String aCatagory) {

        this.catagory =  aCatagory;
    }

    public void setName(String aName) {

        this.name =  aName;
    }

    public void setEnable(boolean aEnable) {

        this.enable =  aEnable;
    }

    public void setType(int aType) {

        this.type =  aType;
    }
    public void setChildrenPrivilegeIds(List aChildrenPrivilegeId) {

        // A null argument is replaced with a fresh empty list, so after this setter the field is
        // non-null. A non-null list is stored as the same reference, so later changes made by the
        // caller show through.
        this.childrenPrivilegeId =  aChildrenPrivilegeId == null?new ArrayList(1):aChildrenPrivilegeId;
    }

    public String getIdKey() {

        return idKey;
    }

    public String getCatagory() {

        return catagory;
    }

    public String getName() {

        return name;
    }

    public boolean isEnable() {

        return enable;
    }

    public int getType() {

        return type;
    }
    public List getChildrenPrivilegeIds() {

        // Returns the stored list itself, so callers that add or remove ids change this object
        // directly.
        return childrenPrivilegeId;
    }

    /**
        * Returns name of the class.
        */
    public String getClassName() {

        return "Privilege";
    }

    /**
        * Returns name space of the class.
        */
    public String getClassNameSpace() {

        return "http://www.valmeto.com/pcsf/metadata";
    }

    /**
        * Returns class version ID
        */
    public String getClassID() {

        return "http://www.valmeto.com/pcsf/metadata:Privilege:1.0.1";
    }

    /**
        * Default constructor.
        */
    public Privilege() {

    }

    /**
        * Clones this Object.
        */
    @Override
    public Object clone () {

        // Delegates to clones(Object), which creates a new Privilege and copies this object's
        // fields into it.
        return clones(this);
    }

    /**
        * Clones an object of this type.
        * @param other Object which need to be cloned.
        */
    @Override
    public Object clones(Object other){

        Privilege clone = new Privilege();
        return clones(clone, other);
    }

    /**
        * Clones object passed as first argument.
        * @param clone Object which will have the cloned value.
        * @param other Object to be cloned.
        */
    @Override
    public Object clones(Object clone, Object other){

        // Lets the PCSFObject base copy its own state before the Privilege fields below are
        // copied.
        super.clones(clone, other);

        Privilege to = (Privilege) clone;
        Privilege from = (Privilege) other;

        to.idKey = from.idKey;

        to.catagory = from.catagory;

        to.name = from.name;

        to.enable = from.enable;

        to.type = from.type;
        if (from.childrenPrivilegeId != null) {
            // The new ArrayList gives the clone its own list, so adding or removing ids on the
            // clone leaves the source list unchanged. Entries that implement Clones are then
            // replaced with their own copies, while other entries, such as String ids, are shared.
            to.childrenPrivilegeId = new ArrayList(from.childrenPrivilegeId);
            for(int i = 0; i < to.childrenPrivilegeId.size(); i++){
                Object obj = to.childrenPrivilegeId.get(i);
                if (obj instanceof Clones) {
                    to.childrenPrivilegeId.set(i, ((Clones)obj).clones(obj));
                }
            }
        }
        return clone;
    }

    /**
        * Equals method, returns true if all the members of input Privilege are equal to the object on which
        * equals() is called upon.
        *
        * @param    toObj    Privilege to be matched with
        * @return	boolean true/false
        */
    public boolean equals(Object toObj) {

        if (toObj == null)
            return false;
        // Requires an exact class match, so a subclass instance is never equal to a plain
        // Privilege, even when the field values are the same.
        if (!getClass().equals(toObj.getClass()))
            return false;
        Privilege other = (Privilege) toObj;
        boolean isEqual =
        super.equals(toObj)
        && ObjectUtility.equals(idKey,other.idKey)
        && ObjectUtility.equals(catagory,other.catagory)
        && ObjectUtility.equals(name,other.name)
        && enable == other.enable
        && type == other.type
        && ListUtility.equals(childrenPrivilegeId,other.childrenPrivilegeId)
        ;
        return isEqual;
    }

    /**
        * Computes the hash code of the object using individual values of the attributes and aggregate of its children.
        *
        * @return	int
        */
    public int hashCode() {

        // Sums the base hash and each field's hash, with null fields adding 0; the sum wraps on
        // int overflow. Example: with all strings null, an empty list, enable true and type 5, the
        // result is super.hashCode() + 1231 + 5 + 1. Boolean true hashes to 1231, an Integer
        // hashes to its value and an empty List hashes to 1.
        hash = 0;
        hash += super.hashCode();
        hash += idKey != null ? idKey.hashCode() : 0;
        hash += catagory != null ? catagory.hashCode() : 0;
        hash += name != null ? name.hashCode() : 0;
        hash += (new Boolean(enable)).hashCode();
        hash += (new Integer(type)).hashCode();
        hash += childrenPrivilegeId != null ? childrenPrivilegeId.hashCode() : 0;
        return hash;
    }

    /**
        * Generates and writes a xml representation of this Privilege object.
        *
        * @param    elementName    top level XML element tag name to be used
        * @param    xmlOutput    output stream to be used to write the the xml
        * @param	bAddNamespaces boolean flag to specify if the nameSpaces are also to be added.
        * @throws    IOException    if writing to output stream fails
        */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {

        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        // Namespace declarations are written only when bAddNamespaces is true; the text from
        // PCSFUtils.getNamespacesString follows the element name after a space.
        if(bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }
        // The xsi:type attribute is always metadata:Privilege, whatever elementName is. objVersion
        // is always written, as an empty value when it is null.
        xmlOutput.write(" xsi:type=\"metadata:Privilege\" ");
        xmlOutput.write(" objVersion=" );
        xmlOutput.write("\"");
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");

        xmlOutput.write("\n<idKey>");
        // A null string field is written as an empty element such as <idKey></idKey>, so parsing
        // brings it back as an empty string rather than null.
        if (idKey != null) {
            String escapedidKey = PCSFUtils.escapeString(idKey);
            xmlOutput.write(escapedidKey);
        }
        xmlOutput.write("</idKey>");

        xmlOutput.write("\n<catagory>");
        if (catagory != null) {
            String escapedcatagory = PCSFUtils.escapeString(catagory);
            xmlOutput.write(escapedcatagory);
        }
        xmlOutput.write("</catagory>");

        xmlOutput.write("\n<name>");
        if (name != null) {
            String escapedname = PCSFUtils.escapeString(name);
            xmlOutput.write(escapedname);
        }
        xmlOutput.write("</name>");

        xmlOutput.write("\n<enable>");
        // enable and type are primitives and are written without escaping; for example, type 3
        // becomes <type>3</type>.
        xmlOutput.write(Boolean.toString(enable));
        xmlOutput.write("</enable>");

        xmlOutput.write("\n<type>");
        xmlOutput.write(Integer.toString(type));
        xmlOutput.write("</type>");
        // Each id becomes its own childrenPrivilegeId element, in list order, and an empty list
        // writes none. Every entry is cast to String, so an entry of any other type throws
        // ClassCastException here.
        if(childrenPrivilegeId != null){
            for (int i=0; i < childrenPrivilegeId.size(); i++){
                String tempchildrenPrivilegeId = (String) childrenPrivilegeId.get(i);
                xmlOutput.write("\n<childrenPrivilegeId>");
                if (tempchildrenPrivilegeId != null){
                    xmlOutput.write(PCSFUtils.escapeString(tempchildrenPrivilegeId));
                }
                xmlOutput.write("</childrenPrivilegeId>");
            }
        }
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");

    }

    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {

        // The handler is built once and bound to the first baseHandler given. Later calls return
        // the same instance and ignore their baseHandler argument until releaseContentHandler
        // resets the field.
        if ( handler == null) {

            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;
        // Only list entries that are PCSFObject instances are asked to release their handlers;
        // String ids are skipped.
        for (int i=0; childrenPrivilegeId != null && i<childrenPrivilegeId.size(); i++) {
             Object obj = childrenPrivilegeId.get(i);
             if(obj != null && obj instanceof PCSFObject)
                 ((PCSFObject)obj).releaseContentHandler();
        }
    }

    /**
     * Inner class, so its endElement writes straight into the enclosing Privilege through
     * Privilege.this; parent refers to that same object.
     */
    public class XMLContentHandler implements PCSFHandler {
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        /**
             * Constructor
             *
             * @param toParent
             * @param toBaseHandler
             */
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {

            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {

            boolean isSetobjVersion = false;
            if(attr != null){
                int countAttributes = attr.getLength();
                for(int attrIndex = 0; attrIndex < countAttributes; attrIndex++){
                    String attrName = attr.getQName(attrIndex);
                    // Only the first attribute whose qualified name is objVersion is used. It is
                    // stored into the enclosing object's objVersion, and later matches are
                    // ignored. A null attribute set leaves objVersion unchanged.
                    if(!isSetobjVersion && "objVersion".equals(attrName)){
                        isSetobjVersion = true;
                        objVersion =  attr.getValue(attrIndex);
                    }
                }
            }
        }
        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {

            String typeName = null;
            // No nested element creates a child object here. Returning parent reports every
            // element inside a Privilege back to this same handler.
            Object retObject = parent;


            return retObject;
        }

        public void characters(char[] ch, int offset, int len) throws SAXException {

            // SAX may split one element's text across several calls, so the text is appended here
            // and only read at endElement.
            sb.append(ch, offset, len);
        }

        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {

            // Surrounding whitespace is trimmed, so the newlines that serialize writes before each
            // element do not reach the field values.
            String dataStr = sb.toString().trim();
            if ("Privilege".equals(localName)) {
                return;
            }

            if("idKey".equals(localName)){
		       Privilege.this.idKey = dataStr;
		       // Clearing the buffer after each recognised field keeps this field's text from
		       // being prepended to the next one.
		       sb.setLength(0);
            }

            if("catagory".equals(localName)){
		       Privilege.this.catagory = dataStr;
		       sb.setLength(0);
            }

            if("name".equals(localName)){
		       Privilege.this.name = dataStr;
		       sb.setLength(0);
            }

            if("enable".equals(localName)){
		       // Boolean.valueOf yields true only for the text true, in any letter case; anything
		       // else, including an empty element, gives false.
		       Privilege.this.enable = Boolean.valueOf(dataStr).booleanValue();
		       sb.setLength(0);
            }

            if("type".equals(localName)){
		       // Integer.parseInt throws NumberFormatException for empty or non-numeric text, so
		       // an empty type element makes the parse fail here.
		       Privilege.this.type = Integer.parseInt(dataStr);
		       sb.setLength(0);
            }
            if("childrenPrivilegeId".equals(localName)){
	           // Repeated childrenPrivilegeId elements are appended in document order, added to
	           // whatever the list already holds rather than replacing it. A null list is first
	           // replaced with a new one.
	           if(Privilege.this.childrenPrivilegeId == null){
		           Privilege.this.childrenPrivilegeId = new ArrayList();
	           }
	           Privilege.this.childrenPrivilegeId.add(dataStr);
	           sb.setLength(0);
            }
        }
    }
}
