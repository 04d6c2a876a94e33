/*
 * Pairs the parentPath inherited from Locate with a nested FolderInfo, and carries both through
 * cloning, comparison and XML. serialize writes objVersion and parentPath, then has the FolderInfo
 * write itself as an info child. On parsing, XMLContentHandler reads objVersion and parentPath
 * itself. When an info start tag arrives, it creates a FolderInfo, passes the tag's attributes to
 * that object's own handler and returns it from handleElements. releaseContentHandler follows the
 * same nesting and drops both this handler and the FolderInfo's.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
*  Info data object containing the Folder information
*  <p>This class/interface contains the following members:
*  <li><i>info:</i> Information of the folder 
*  @see     PCSFObject
*  @see     Locate
*/
public class FolderInfoLocate extends Locate implements Clones, Cloneable	 { 

    /**
     * Nested folder data. It may be null; it is then omitted from XML and skipped by clone and
     * hashCode.
     */
    protected FolderInfo info;
   

    /**
     * Sets the folder information.
     * 
     * @param aInfo information
     */
    public void setInfo(FolderInfo aInfo){
        this.info = aInfo;
    }

    /**
     * Gets the folder information.
     * 
     * @return information
     */
    public FolderInfo getInfo(){
        return this.info;
    }

    /**
     * Returns the class name of this object.
     *
     * @return Class Name
     */
    public String getClassName() {
        return "FolderInfoLocate";
    }

    /**
     * Returns the class name space of this type of object.
     *
     * @return Class Name Space
     */
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    /**
     * Returns the class id of this type of object.
     *
     * @return Class ID
     */
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/metadata:FolderInfoLocate:1.0.1";
    }

    public Object clone() {
        return clones(this);
    }

    public Object clones(Object other) {
        FolderInfoLocate clone = new FolderInfoLocate();
        return clones(clone, other);
    }

    public Object clones(Object clone, Object other) {
        super.clones(clone, other);
        FolderInfoLocate to = (FolderInfoLocate) clone;
        FolderInfoLocate from = (FolderInfoLocate) other;
        // Deep copy: the clone gets its own FolderInfo through FolderInfo.clone, so later edits to
        // one side's info do not reach the other; null stays null.
        to.info = (FolderInfo) (from.info == null ? 
					null : from.info.clone());
        return clone;
    }

    public boolean equals(Object toObj) {
        if(toObj == null)
            return false;
        // Exact class match, so subclass instances never compare equal to this class.
        if(!getClass().equals(toObj.getClass()))
            return false;
        FolderInfoLocate other = (FolderInfoLocate) toObj;
        boolean isEqual = super.equals(toObj) 
        && ObjectUtility.equals(info, other.info) 
        ;
        return isEqual;
    }

    private int hash;
 
    /**
     * Sum of the base hash and info's hash, with null counting as 0; overflow wraps.
     */
    public int hashCode() {
        hash = 0;
        hash = hash + super.hashCode();
        hash = hash + ((info != null) ? info.hashCode() : 0);
        return hash;
    }    

    public void serialize(String elementName, Writer xmlOutput,
    boolean bAddNamespaces) throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        if(bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            // Cleared before info.serialize so the nested element does not repeat the namespace
            // declarations already written on this tag.
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"metadata:FolderInfoLocate\" "); 
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");
        // parentPath is inherited from Locate; a null value is written as an empty element and
        // reads back as "".
        xmlOutput.write("\n<parentPath>");
        if (parentPath != null) {
            String escapedparentPath = PCSFUtils.escapeString(parentPath);
            xmlOutput.write(escapedparentPath);
        }
        xmlOutput.write("</parentPath>");
        // With no info, no info element is written at all, so a later parse leaves info as it was,
        // null on a fresh object.
        if(info != null) {
            info.serialize("info", xmlOutput, bAddNamespaces);
        }
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");

    }

    
    /* Content handler member */
    protected PCSFHandler handler;

    /**
     * Built once and cached; releaseContentHandler clears it so the next parse gets a fresh
     * buffer.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        if(handler == null)
			handler = new XMLContentHandler(this, baseHandler);
        return handler;
    }

    public void releaseContentHandler() {
        super.releaseContentHandler();
        handler = null;
        // The nested FolderInfo caches its own handler, so it is released here as well.
        if(info != null) {
            info.releaseContentHandler();
        }
    }

    public class XMLContentHandler implements PCSFHandler {

        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
            this.parent = toParent;
            this.baseHandler = toBaseHandler;
            this.sb = new StringBuffer();
        }

        public void handleAttributes(String namespaceURI, String localName, 
			String qLocalName, Attributes attr) throws SAXException {

            boolean isSetobjVersion = false;
                    
            if(attr != null) {
				int countAttributes = attr.getLength();
                for(int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);

            
                    // The first objVersion attribute wins; any repeat is ignored.
                    if(!isSetobjVersion && 
                    "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
					}
                }
            }
        }

        public Object handleElements(String namespaceURI, String localName, 
			String qLocalName, Attributes attr) throws SAXException {
            String typeName = null;
            Object retObject = parent; 

                	try {
            
            
                    // Only an info element opens a nested object; any other element returns the
                    // parent, and its text is left to this handler's endElement.
                    if("info".equals(localName)) {
                typeName = baseHandler.getObjectType(attr);
                // The object type that baseHandler resolves from the tag's attributes selects the
                // class to instantiate; if it finds none, plain FolderInfo is used.
                if(typeName == null) typeName = "com.valmeto.pcsf.metadata.FolderInfo";
                // The cast throws ClassCastException if the resolved type is not a FolderInfo; the
                // catch below turns that into a SAXException.
                info = (FolderInfo) PCSFObject.createInstance(typeName);
	            PCSFHandler handler = info.getContentHandler(baseHandler);
				// Forwards the info tag's attributes so the new FolderInfo reads its own
				// objVersion from them.
				handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                retObject = info; 
            }
			   } catch(Exception e){ throw new SAXException(e.getMessage()); }
                    
            return retObject;

        }

        public void characters(char[] ch, int offset, int len) throws SAXException {
            sb.append(ch, offset, len);
        }

        /**
         * Trims the buffered text before it is assigned; for example "\n/root/sub" becomes
         * "/root/sub".
         */
        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
            String dataStr = sb.toString().trim();
			
                    if("FolderInfoLocate".equals(localName)) {
                return;
            }
                    
                // Clears the buffer after assigning so later text does not begin with parentPath's
                // value.
                if("parentPath".equals(localName)) {
                parentPath = dataStr;
                sb.setLength(0);
            }
                    
        }
    }

}
