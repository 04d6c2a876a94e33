/*
 * Holds a service name plus two ordered lists of items, source and target, and moves them to and
 * from XML. serialize writes the service name and then hands each list entry to its own serialize
 * under a source or target element. Parsing runs the other way through the inner
 * XMLContentHandler, which builds a new item for each source or target child and stores the
 * trimmed serviceName text. getContentHandler creates that handler lazily, and
 * releaseContentHandler drops it along with the handlers of the list entries, so the next parse
 * gets a fresh one. Cloning, equality and hashing all cover the name and both lists.
 */
package com.valmeto.pcsf.licenseusage;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
* 
* ===============================================================
* 
* Name of Class          : ConnectivityUsageParam
* 
* Description         	 : Parameter of service api ConnectivityUsage
* 
* ===============================================================   
*/
public class ConnectivityUsageParam extends PCSFObject implements Clones, Cloneable
    {

    
    protected String serviceName;

    /**
     * Entries of this list and of target are expected to be ConnectivityUsageParamItem objects:
     * serialize casts each one to that type and throws ClassCastException on anything else.
     */
    protected List source = new ArrayList(1);

    protected List target = new ArrayList(1);

    /**
     * Created on the first getContentHandler call and reused by later calls until
     * releaseContentHandler clears it, even when those calls pass a different base handler.
     */
    protected PCSFHandler handler;
    /**
     * Scratch value that every hashCode call overwrites, so it carries nothing from one call to
     * the next.
     */
    private int hash  ;    
    public void setServiceName(String aServiceName) {
        serviceName = aServiceName;
    }


    /**
     * A null argument becomes an empty list, so getSources does not return null after this call.
     * Otherwise the caller's list itself is kept, not a copy, so later changes by the caller show
     * up here. setTargets below follows the same rule.
     */
    public void setSources(List aSource)  {
        source = ((aSource == null) ? new ArrayList(1) : aSource);
    }


    public void setTargets(List aTarget)  {
        target = ((aTarget == null) ? new ArrayList(1) : aTarget);
    }


    public String getServiceName() {
        return serviceName;
    }


    public List getSources()  {
        return source;
    }


    public List getTargets()  {
        return target;
    }


    public String getClassName() {
        return "ConnectivityUsageParam";
    }


    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/licenseusage";
    }


    public String getClassID() {
        return "http://www.valmeto.com/pcsf/licenseusage:ConnectivityUsageParam:1.0.1";
    }


    public Object clone() {
        return this.clones(this);
    }


    public Object clones(Object other) {
        Object clone = new ConnectivityUsageParam();
        return this.clones(clone, other);
    }


    /**
     * Copies into clone from other: the base class copies its part first, then the name is shared
     * and each list is copied into a new ArrayList. Entries that implement Clones are replaced by
     * their own clones, and other entries stay shared. For example, a source list of two items
     * yields a new list of two new items, so changing an item in the copy leaves the original
     * alone.
     */
    public Object clones(Object clone, Object other) {
        super.clones(clone, other);
        ConnectivityUsageParam to = (ConnectivityUsageParam) clone;
        ConnectivityUsageParam from = (ConnectivityUsageParam) other;
        to.serviceName = from.serviceName;
                
        if (from.source != null) {
            to.source = new ArrayList(from.source);
            for (int i = 0; i < to.source.size(); i++) {
                Object obj = to.source.get(i);
                if (obj instanceof Clones) {
                    to.source.set(i, ((Clones) obj).clones(obj));
                }
            }
        }
        if (from.target != null) {
            to.target = new ArrayList(from.target);
            for (int i = 0; i < to.target.size(); i++) {
                Object obj = to.target.get(i);
                if (obj instanceof Clones) {
                    to.target.set(i, ((Clones) obj).clones(obj));
                }
            }
        }
        return clone;
    }


    public boolean equals(Object toObj) {
        if (toObj == null) {
            return false;
        }        
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // ConnectivityUsageParam.
        if (!getClass().equals(toObj.getClass())) {
            return false;
        }        
        ConnectivityUsageParam other = (ConnectivityUsageParam) toObj;
        // The base class state must match too, and both lists are compared through ListUtility.
        boolean isEqual = (super.equals(toObj) 
            && ObjectUtility.equals(serviceName, other.serviceName)
            && ListUtility.equals(source, other.source)
            && ListUtility.equals(target, other.target));
        return isEqual;
    }


    /**
     * Adds the base hash and the hash of each non-null field, with null fields adding zero. Large
     * sums wrap around under Java int arithmetic.
     */
    public int hashCode() {
        hash = 0;
        hash += super.hashCode();
        hash += (serviceName != null ? serviceName.hashCode() : 0);
        hash += (source != null ? source.hashCode() : 0);
        hash += (target != null ? target.hashCode() : 0);
        return hash;
    }


    public void serialize(String elementName, Writer xmlOutput,
            boolean bAddNamespaces) throws java.io.IOException 

    {
        // Writes one element named by the caller. It opens with the namespace declarations when
        // asked, then the xsi:type and objVersion attributes, then serviceName, every source item
        // and every target item, and finally the closing tag.
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            // Cleared before the items are written, so the namespace declarations appear only on
            // this outermost element and not again on each child.
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"licenseusage:ConnectivityUsageParam\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        // A null objVersion still produces the attribute, with an empty value.
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        
        xmlOutput.write("\"");
        xmlOutput.write(">");
        xmlOutput.write("\n<serviceName>");
        // A null name writes an empty serviceName element, and parsing that back gives an empty
        // string rather than null.
        if (serviceName != null) {
            String escapedserviceName = PCSFUtils.escapeString(serviceName);
            xmlOutput.write(escapedserviceName);
        }
        xmlOutput.write("</serviceName>");
       
        if (source != null) {

            ConnectivityUsageParamItem tempsource = null;
            for (int i = 0; i < source.size(); i++) {
                // Each entry writes itself under the element name source, and the cast requires
                // every entry to be a ConnectivityUsageParamItem.
                tempsource = (ConnectivityUsageParamItem) source.get(i);
                tempsource.serialize("source", xmlOutput, bAddNamespaces);
            }
        }
        if (target != null) {

            ConnectivityUsageParamItem temptarget = null;
            for (int i = 0; i < target.size(); i++) {
                temptarget = (ConnectivityUsageParamItem) target.get(i);
                temptarget.serialize("target", xmlOutput, bAddNamespaces);
            }
        }
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }
   
    
	/**
     * returns the content handler of this object, creating it on first use.
     * 
     * @param PCSFSaxHandler baseHandler
     * @return PCSFHandler
     **/
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {

        // Lazy creation: the first call binds the handler to this object and to the given base
        // handler.
        if (handler == null) {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }


    /**
     * Releases the ContentHandler
     * 
     **/
    public void releaseContentHandler() {
        // Dropping this handler and those of the entries lets the next getContentHandler call
        // build new handlers for the whole tree.
        super.releaseContentHandler();
        handler = null;
        // release content handlers for children as well
        for (int i = 0; source != null && i < source.size(); i++) {
            Object obj = source.get(i);
            if (obj != null && obj instanceof PCSFObject) {
                ((PCSFObject) obj).releaseContentHandler();
            }
        }
        for (int i = 0; target != null && i < target.size(); i++) {
            Object obj = target.get(i);
            if (obj != null && obj instanceof PCSFObject) {
                ((PCSFObject) obj).releaseContentHandler();
            }
        }
    }
	
	/**
     * This class implements PCSFHandler it is used while parsing 
     * the class.
     **/
    public class XMLContentHandler implements PCSFHandler {

        protected String currentElementName;

        protected PCSFObject parent;

        protected PCSFSaxHandler baseHandler;

        /**
         * Collects character data between tags. endElement trims it and clears it after taking a
         * serviceName value.
         */
        protected StringBuffer sb;


   /**
     * XMLContentHandler constructor
     *  
     * 
     **/
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
                
        {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }


        /**
		 * handles the attributes in sax parser
		 * @param namespaceURI
		 * @param localName
		 * @param qLocalName
		 * @param attr
		 * @throws SAXException
		 */
        public void handleAttributes(String namespaceURI, String localName,
            String qLocalName, Attributes attr) throws SAXException {
        		            
            // Only the first attribute whose qualified name is objVersion is used. Later
            // duplicates are ignored, and other attributes are skipped.
            boolean isSetobjVersion = false;
            if (attr != null) {
                int countAttributes = attr.getLength();
                
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);
                    if (!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    }
                    
                }
            }
            
        }


        /**
		 * handles elements in sax parser while parsing
		 * @param namespaceURI
		 * @param localName
		 * @param qLocalName
		 * @param attr
		 * @return Object
		 * @throws SAXException
		 */
        public Object handleElements(String namespaceURI, String localName,
            String qLocalName, Attributes attr) throws SAXException {
                
            String typeName = null;
            // Children other than source and target return the parent object unchanged.
            Object retObject = parent;
            try {
                if ("source".equals(localName)) {
                    // The base handler reads the element's attributes and may name a subclass to
                    // build. When it returns null, the plain item class is used.
                    typeName = baseHandler.getObjectType(attr);
                    ConnectivityUsageParamItem aSource = null;
                    if (source == null) {
                        source = new ArrayList();
                    }
                    if (typeName == null) {
                        typeName = "com.valmeto.pcsf.licenseusage.ConnectivityUsageParamItem";
                    }
                    aSource = (ConnectivityUsageParamItem) PCSFObject
                        .createInstance(typeName);
                    // The new item's handler reads the item's attributes, such as objVersion, from
                    // this same start tag before the item is added.
                    PCSFHandler handler = aSource.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI, localName,
                        qLocalName, attr);
                    source.add(aSource);
                    // The new item is returned so the caller has the object for the child element
                    // just opened. The target branch below works the same way.
                    retObject = aSource;
                }
                if ("target".equals(localName)) {
                    typeName = baseHandler.getObjectType(attr);
                    ConnectivityUsageParamItem aTarget = null;
                    if (target == null) {
                        target = new ArrayList();
                    }
                    if (typeName == null) {
                        typeName = "com.valmeto.pcsf.licenseusage.ConnectivityUsageParamItem";
                    }
                    aTarget = (ConnectivityUsageParamItem) PCSFObject
                        .createInstance(typeName);
                    PCSFHandler handler = aTarget.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI, localName,
                        qLocalName, attr);
                    target.add(aTarget);
                    retObject = aTarget;
                }

            }
            catch (Exception e) {
                // Any failure, including a bad type name or a failed cast, is rethrown as a
                // SAXException that carries only the original message.
                throw new SAXException(e.getMessage());
            }
            return retObject;
        }


        /**
		 * appends character data to the buffer
		 * @param ch
		 * @param offset
		 * @param len
		 * @throws SAXException
		 */
        public void characters(char[] ch, int offset, int len)
                throws SAXException {
            sb.append(ch, offset, len);
        }


        /**
		 * endElement handles the end element in sax parser
		 * @param namespaceURI
		 * @param localName
		 * @param qLocalName
		 * @throws SAXException
		 */
        public void endElement(String namespaceURI, String localName,
                String qLocalName) throws SAXException 
                {
            // Trimmed text collected since the buffer was last cleared; for example "  svc1 "
            // becomes "svc1".
            String dataStr = sb.toString().trim();
            // The closing tag of this object itself changes nothing.
            if ("ConnectivityUsageParam".equals(localName)) {
                return;
            }
            if ("serviceName".equals(localName)) {
                // The buffer is emptied after use so this text does not spill into a later value.
                serviceName = dataStr;
                sb.setLength(0);
            }
           
        }
    }
}
