/*
 * Holds the size of a log file as a single long and converts it to and from XML, where the size is
 * one attribute of an empty element. XMLContentHandler parses the size back from that attribute.
 * clone, equals and hashCode cover the size plus the PCSFObject state.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Java class to represent the RegisteredLogFileMetadata entity.</p>
 * <p>Version 1.0.1</p>
 */

public class RegisteredLogFileMetadata extends PCSFObject
    implements Clones, Cloneable
{
    public RegisteredLogFileMetadata() {
    }

    /**
     * Not used by hashCode, which sums into a local variable, so it holds no cached value
     * between calls.
     */
    private int hash;

    /** LogFile size */
    protected long		fileSize;

    /**
     * set the attribute fileSize
     */
    public void setFileSize(long aFileSize) {
        fileSize = aFileSize;
    }

    /**
     * return the attribute fileSize
     */
    public long getFileSize() {
        return fileSize;
    }

    /**
     * Returns the class name of this object.
     * @return the class name
     */
    public String getClassName() {
        return "RegisteredLogFileMetadata";
    }

    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/logservice";
    }
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/logservice:RegisteredLogFileMetadata:1.0.1";
    }

    public Object clone() {
        // Delegates to clones(Object) with this object as the source.
        return clones(this);
    }

    /**
     * Clones 'other' object into a new object.
     */
    public Object clones(Object other) {
        RegisteredLogFileMetadata clone = new RegisteredLogFileMetadata();
        return clones(clone, other);
    }

    /**
     * Clones 'other' object to 'clone' object.
     */
    public Object clones(Object clone, Object other) {
        // The base-class state is copied first; fileSize is a primitive, so assigning it completes
        // the copy.
        super.clones(clone, other);
        RegisteredLogFileMetadata to = (RegisteredLogFileMetadata) clone;
        RegisteredLogFileMetadata from = (RegisteredLogFileMetadata) other;

        to.fileSize =  from.fileSize;

        return clone;
    }

    /**
     * Compares for content equality this object with that object.
     */
    public boolean equals(Object toObj) {
        if(toObj == null)
            return false;
        // Requires an exact class match, so subclasses never compare equal.
        if(!getClass().equals(toObj.getClass()))
            return false;

        RegisteredLogFileMetadata other = (RegisteredLogFileMetadata) toObj;
        // Both the base-class state and fileSize must match; fileSize is compared with ==.
        boolean isEqual =
                super.equals(toObj) &&
                 fileSize == other.fileSize;
        return isEqual;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
		int hash = 0;
		hash += super.hashCode();
		// Long.hashCode XORs the high and low 32 bits. For example, -1 gives 0xFFFFFFFFFFFFFFFF ^
		// 0x00000000FFFFFFFF = 0xFFFFFFFF00000000, whose low 32 bits are 0, the same hash as a
		// size of 0.
		hash += new Long(this.fileSize).hashCode();
    	return hash;
    }

    /**
     * Serializes this object to the output
     */
    public void serialize (String elementName, Writer xmlOutput, boolean bAddNamespaces)
        throws IOException
    {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);

        if (bAddNamespaces)
        {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" "+nsString);
            // Cleared so that any output written after this point, within this call, carries no
            // repeated namespace declarations.
            bAddNamespaces = false;
        }

        // write the xsi:type attribute
        xmlOutput.write(" xsi:type=\"logservice:RegisteredLogFileMetadata\" ");

        // Write out all the attributes
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        // A null objVersion is written as objVersion="" and parsed back as an empty string.
        if (objVersion != null) {
				String	escapedobjVersion = PCSFUtils.escapeString(objVersion);
				xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" fileSize=");
        xmlOutput.write("\"");
        // fileSize is a primitive, so it is always written, as 0 if it was never set; e.g. 2048
        // becomes fileSize="2048".
        xmlOutput.write(Long.toString(fileSize));
        xmlOutput.write("\"");
        xmlOutput.write(">");

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    } // end serialize

    protected PCSFHandler handler;
    /**
     * get the content handler to parse this object.
     */
    public PCSFHandler getContentHandler( PCSFSaxHandler baseHandler )
    {
        // Creates the handler on first use and reuses it until releaseContentHandler clears it.
        if( handler == null ){
            handler = new XMLContentHandler( this, baseHandler );
        }
        return handler;
    }

    public void releaseContentHandler(){
        super.releaseContentHandler();
        // There are no nested objects here, so only this object's own handler is dropped.
        handler = null;
    }

    /**
     * <p>Custom SAX XML parser that builds the object from a Stream of SAX events.</p>
     */
    public class XMLContentHandler implements PCSFHandler
    {

        protected String currentElementName;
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
            boolean isSetobjVersion = false;
            // One flag per attribute, so only the first value for a name is taken; later copies
            // and unknown names are skipped.
            boolean isSetfileSize = false;
            if (attr != null)
            {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
                {
                    String attrName = attr.getQName(attrIndex);
                    if (isSetobjVersion == false && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    } else if (isSetfileSize == false && "fileSize".equals(attrName)) {
                        isSetfileSize = true;
                        // Long.parseLong accepts no surrounding whitespace, so fileSize=" 42"
                        // throws NumberFormatException. That exception isn't caught here.
                        fileSize = Long.parseLong(attr.getValue(attrIndex));
                    }
                }
            }
        }

        public Object handleElements(String namespaceURI, String localName,
                                     String qLocalName, Attributes attr)
            throws SAXException
        {
            String typeName = null;
            // No child elements are defined, so every element maps back to the object being built.
            Object retObject = parent;
            return retObject;
        }

        public void characters(char [] ch, int offset, int len)
            throws SAXException
        {
            // SAX may split text into several chunks, so each one is appended.
            sb.append(ch, offset, len);
        }

        public void endElement(String namespaceURI, String localName, String qLocalName)
            throws SAXException
        {
            sb.toString().trim();
            // The end of the RegisteredLogFileMetadata element needs no action, since the size
            // arrives as an attribute.
            if ("RegisteredLogFileMetadata".equals(localName)) {
                return;
            }
        }
    } // end XMLContentHandler class
}
