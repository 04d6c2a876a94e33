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

/**
 * PrivilegeType is a named list of Privilege objects. It round-trips through XML and
 * PrivilegeTypeBinarySerializer, so any new field must be kept in step across clones, equals,
 * hashCode and both formats.
 */
public class PrivilegeType extends PCSFObject implements Clones,Cloneable {

    protected String name;
    /** privilege is of type List */
    protected List privilege = new ArrayList(1);

    protected PCSFHandler handler;

    private int hash;

    public void setName(String aName) {

        this.name =  aName;
    }
    /**
     * A null argument becomes an empty list. A non-null list is stored as given, so later changes
     * by the caller show through.
     */
    public void setPrivileges(List aPrivilege) {

        this.privilege =  aPrivilege == null?new ArrayList(1):aPrivilege;
    }

    public String getName() {

        return name;
    }
    public List getPrivileges() {

        return privilege;
    }

    /**
        * Returns name of the class.
        */
    public String getClassName() {

        return "PrivilegeType";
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

        return "http://www.valmeto.com/pcsf/metadata:PrivilegeType:1.0.1";
    }

    /**
        * Default constructor.
        */
    public PrivilegeType() {

    }

    /**
        * Clones this Object.
        */
    @Override
    public Object clone () {

        return clones(this);
    }

    /**
        * Clones an object of this type.
        * @param other Object which need to be cloned.
        */
    @Override
    public Object clones(Object other){

        PrivilegeType clone = new PrivilegeType();
        return clones(clone, other);
    }

    /**
        * Clones object passed as first argument.
        * @param clone Object which will have the cloned value.
        * @param other Object to be cloned.
        */
    @Override
    public Object clones(Object clone, Object other){

        super.clones(clone, other);

        PrivilegeType to = (PrivilegeType) clone;
        PrivilegeType from = (PrivilegeType) other;

        to.name = from.name;
        // The list is copied and each Privilege in it is cloned through its own clones. Editing a
        // Privilege held by the clone therefore leaves the original unchanged.
        if (from.privilege != null) {
            to.privilege = new ArrayList(from.privilege);
            for(int i = 0; i < to.privilege.size(); i++){
                Object obj = to.privilege.get(i);
                if (obj instanceof Clones) {
                    to.privilege.set(i, ((Clones)obj).clones(obj));
                }
            }
        }
        return clone;
    }

    /**
        * Equals method, returns true if all the members of input PrivilegeType are equal to the object on which
        * equals() is called upon.
        *
        * @param    toObj    PrivilegeType to be matched with
        * @return	boolean true/false
        */
    public boolean equals(Object toObj) {

        if (toObj == null)
            return false;
        // Exact class match, so a subclass instance never equals a plain PrivilegeType.
        if (!getClass().equals(toObj.getClass()))
            return false;
        PrivilegeType other = (PrivilegeType) toObj;
        boolean isEqual =
        super.equals(toObj)
        && ObjectUtility.equals(name,other.name)
        && ListUtility.equals(privilege,other.privilege)
        ;
        return isEqual;
    }

    /**
        * Computes the hash code of the object using individual values of the attributes and aggregate of its children.
        *
        * @return	int
        */
    public int hashCode() {

        // Plain sum of parts. The privilege list's hash depends on element order, so the same
        // privileges reordered usually hash differently.
        hash = 0;
        hash += super.hashCode();
        hash += name != null ? name.hashCode() : 0;
        hash += privilege != null ? privilege.hashCode() : 0;
        return hash;
    }

    /**
        * Generates and writes a xml representation of this PrivilegeType object.
        *
        * @param    elementName    top level XML element tag name to be used
        * @param    xmlOutput    output stream to be used to write the the xml
        * @param	bAddNamespaces boolean flag to specify if the nameSpaces are also to be added.
        * @throws    IOException    if writing to output stream fails
        */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {

        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        // Clearing the flag before the loop means nested privilege elements are written without
        // repeating the namespace declarations.
        if(bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"metadata:PrivilegeType\" ");
        xmlOutput.write(" objVersion=" );
        xmlOutput.write("\"");
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");

        xmlOutput.write("\n<name>");
        if (name != null) {
            String escapedname = PCSFUtils.escapeString(name);
            xmlOutput.write(escapedname);
        }
        xmlOutput.write("</name>");
        // Every element must be a Privilege. Each is written under the element name "privilege",
        // which is the name handleElements recognises on reading.
        if(privilege != null){
            for (int i=0; i < privilege.size(); i++){
                Privilege tempprivilege = (Privilege) privilege.get(i);
                tempprivilege.serialize("privilege", xmlOutput,bAddNamespaces);
            }
        }
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");

    }

    /**
     * Created once and reused until releaseContentHandler; bound to the first baseHandler passed
     * in.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {

        if ( handler == null) {

            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    /**
     * Also releases each Privilege's handler, which in turn releases its own children's.
     */
    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;
        for (int i=0; privilege != null && i<privilege.size(); i++) {
             Object obj = privilege.get(i);
             if(obj != null && obj instanceof PCSFObject)
                 ((PCSFObject)obj).releaseContentHandler();
        }
    }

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
                    if(!isSetobjVersion && "objVersion".equals(attrName)){
                        isSetobjVersion = true;
                        objVersion =  attr.getValue(attrIndex);
                    }
                }
            }
        }
        /**
         * On a privilege start tag, this creates a new Privilege, takes its objVersion from the
         * attributes and appends it to the list. It returns that Privilege instead of parent.
         */
        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {

            String typeName = null;
            Object retObject = parent;

            try {

                if("privilege".equals(localName)){
                    typeName = baseHandler.getObjectType(attr);
                    Privilege aPrivilege = null;
                    if(PrivilegeType.this.privilege == null){
                        PrivilegeType.this.privilege = new ArrayList();
                    }
                    // Without a type hint from the attributes, a plain Privilege is created. A
                    // named type that is not a Privilege fails the cast, and the error is wrapped
                    // below.
                    if(typeName == null) {
                        typeName = "com.valmeto.pcsf.metadata" +".Privilege";
                    }
                    aPrivilege = (Privilege)(PCSFObject.createInstance(typeName));
                    PCSFHandler handler =  aPrivilege.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI,  localName,  qLocalName,  attr);
                    PrivilegeType.this.privilege.add(aPrivilege);
                    retObject = aPrivilege;
                }
            }  catch(Exception e) {
                throw new SAXException(e.getMessage());
            }
            return retObject;
        }

        public void characters(char[] ch, int offset, int len) throws SAXException {

            sb.append(ch, offset, len);
        }

        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {

            // Only name is set here; fields inside each privilege are handled by that Privilege's
            // own handler.
            String dataStr = sb.toString().trim();
            if ("PrivilegeType".equals(localName)) {
                return;
            }

            if("name".equals(localName)){
		       PrivilegeType.this.name = dataStr;
		       sb.setLength(0);
             }
        }
    }
}
