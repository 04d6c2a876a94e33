package com.valmeto.pcsf.licenseusage;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * =============================================================== Name of
 * Class : ConnectivityUsageParamItem Description : Parameter item of service
 * api ConnectivityUsage =============================================================
 */
public class ConnectivityUsageParamItem extends PCSFObject implements Clones, Cloneable
    {

    /**
     * Both counters are 0 until set, parsed or deserialized.
     */
    protected int databaseType;

    protected int numberOfUses;

    protected PCSFHandler handler;

    /**
     * This is scratch space for hashCode. It is recomputed on every call, so it only holds the
     * last result.
     */
    private int hash  ;    


    /**
	 * sets database type
	 * @param aDatabaseType
	 */
    public void setDatabaseType(int aDatabaseType) {
        databaseType = aDatabaseType;
    }


    /**
	 * sets number of uses
	 * @param aNumberOfUses
	 */
    public void setNumberOfUses(int aNumberOfUses) 
    {
        numberOfUses = aNumberOfUses;
    }

    /**
	 * gets database type
	 * @return database type
	 */
    public int getDatabaseType() {
        return databaseType;
    }


    /**
	 * gets the number of uses
	 * @return number of uses
	 */
    public int getNumberOfUses() {
        return numberOfUses;
    }


    public String getClassName() {
        return "ConnectivityUsageParamItem";
    }


    /**
     * gets class name space
     * 
     **/
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/licenseusage";
    }


    /**
     * gets class id
     * 
     **/
    public String getClassID() 
    {
        return "http://www.valmeto.com/pcsf/licenseusage:ConnectivityUsageParamItem:1.0.1";
    }


    /**
     * clones the PCSFObjects
     * 
     **/
    public Object clone() 
    {
        return this.clones(this);
    }


    /**
     * clones the given objects
     * @param Object other
     * @return Object
     **/
    public Object clones(Object other)
    {
        Object clone = new ConnectivityUsageParamItem();
        return this.clones(clone, other);
    }


    /**
	 * returns  Object as a clone
	 * @param Object clone
	 * @param Object other
	 * @return Object
	 **/
    public Object clones(Object clone, Object other) 
    {

        // Base state is copied by super.clones. The two ints are plain values, so the copy shares
        // nothing with the source.
        super.clones(clone, other);
        ConnectivityUsageParamItem to = (ConnectivityUsageParamItem) clone;
        ConnectivityUsageParamItem from = (ConnectivityUsageParamItem) other;
        
        to.databaseType = from.databaseType;
        to.numberOfUses = from.numberOfUses;
        return clone;
    }


    /**
	 * equals Checks for equality of objects 
	 * @param toObj
	 * @return boolean
	 **/
    public boolean equals(Object toObj) 
    {
        if (toObj == null) {
            return false;
        }
       
        // Only objects of exactly the same runtime class can be equal, so a subclass instance
        // never equals a plain ConnectivityUsageParamItem.
        if (!getClass().equals(toObj.getClass())) {
            return false;
        }
        ConnectivityUsageParamItem other = (ConnectivityUsageParamItem) toObj;
             
        boolean isEqual = ( super.equals(toObj) && 
                this.databaseType == other.databaseType && 
                this.numberOfUses == other.numberOfUses);
        return isEqual;
    }


    /*
	 *  returns a hash code value for the object.
	 * 
	 **/
    public int hashCode()
    {
        // Integer.hashCode is the int value itself, so the result is super.hashCode() +
        // databaseType + numberOfUses with int wraparound. Example: databaseType 3 and
        // numberOfUses 5 add 8 to the base hash.
        hash = 0;
        hash += super.hashCode();
        hash += (new Integer(databaseType)).hashCode();
        hash += (new Integer(numberOfUses)).hashCode();

        return hash;
    }


    /**
     * 
     * Method serialize. Add the pcsf xml elements to writer
     * 
     * @param elementName
     *            - name of class instance which is entering this element
     * @param xmlOutput
     *            - Writer which contains xml string
     * @param bAddNamespaces
     *            if true adds name spaces while serializing in xml format
     * @exception java.io.IOException
     *                declares IO Exceptions while writing the pcsf xml
     *                elements to writer
     **/
    public void serialize(String elementName, Writer xmlOutput,
            boolean bAddNamespaces) throws java.io.IOException 
    {

        // Both values are always written as decimal text, so a parsed copy always finds both
        // elements. The objVersion attribute is written empty when null.
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"licenseusage:ConnectivityUsageParamItem\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");
        xmlOutput.write("\n<databaseType>");
        xmlOutput.write(Integer.toString(databaseType));
        xmlOutput.write("</databaseType>");
        xmlOutput.write("\n<numberOfUses>");
        xmlOutput.write(Integer.toString(numberOfUses));
        xmlOutput.write("</numberOfUses>");
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }
    
    /**
     * get ContentHandler method returns ContentHandler
     * 
     * @param baseHandler
     *            PCSFSaxHandler object
     * @return ContentHandler
     * 
     **/
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {

        // There is one handler per item, created on first use and reused until
        // releaseContentHandler drops it.
        if (handler == null) {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }


    /**
     * Releases the ContentHandler
     * 
     **/
    public void releaseContentHandler() 
    {
        super.releaseContentHandler();
        handler = null;
    }

    /**
     * This class implements PCSFHandler it is used while parsing
     * 
     * 
     **/
    public class XMLContentHandler implements PCSFHandler {

        protected String currentElementName;

        protected PCSFObject parent;

        protected PCSFSaxHandler baseHandler;

        protected StringBuffer sb;


        /**
         * XMLContentHandler constructor
         * 
         * 
         **/
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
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
            String qLocalName, Attributes attr) 
            				throws SAXException 
        {
         
            // Only the first attribute whose qualified name is objVersion is used, and later
            // duplicates are ignored. The value is stored on the enclosing item.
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
            String qLocalName, Attributes attr) 
            				throws SAXException
        {

            String typeName = null;
            // An item has no child objects, so every nested element returns the parent.
            Object retObject = parent;
                     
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
            // Text accumulates until a databaseType or numberOfUses element ends.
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
            // Trimming drops the newlines serialize writes around elements.
            String dataStr = sb.toString().trim();
            // The closing tag of the item itself leaves fields and buffer untouched.
            if ("ConnectivityUsageParamItem".equals(localName)) {
                return;
            }
            if ("databaseType".equals(localName)) {
                // Integer.parseInt throws NumberFormatException on empty or non-numeric text, and
                // it is not wrapped in a SAXException here.
                databaseType = Integer.parseInt(dataStr);
                // Clearing after each field keeps the next field's text separate. Otherwise
                // numberOfUses would see text such as "3\n5" and fail to parse.
                sb.setLength(0);
            }
            if ("numberOfUses".equals(localName)) {
                numberOfUses = Integer.parseInt(dataStr);
                sb.setLength(0);
            }
          
        }
    }
}
