/*
 * Carries a chunk of text read from a log file together with a byte count, and converts both to
 * and from XML. serialize writes the two values as attributes of a single element with no
 * children, and XMLContentHandler reads them back in handleAttributes; handleElements has no child
 * types to build. clone, equals and hashCode cover the same two fields plus the PCSFObject state.
 */
package com.valmeto.pcsf.logservice;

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
 * <p>Java class to represent the RegisteredLogFileBuffer entity.</p>
 * <p>Version 1.0.1</p>
 */

public class RegisteredLogFileBuffer extends PCSFObject
    implements Clones, Cloneable
{
    public RegisteredLogFileBuffer() {
    }

    /**
     * Not used by hashCode, which sums into a local variable, so it holds no cached value
     * between calls.
     */
    private int hash;

    /** Buffer read from the log file */
    protected String		buffer;
    /** Number of read bytes */
    protected long		numberOfBytes;

    /**
     * set the attribute buffer
     */
    public void setBuffer(String aBuffer) {
        buffer = aBuffer;
    }

    /**
     * set the attribute numberOfBytes
     */
    public void setNumberOfBytes(long aNumberOfBytes) {
        numberOfBytes = aNumberOfBytes;
    }

    /**
     * return the attribute buffer
     */
    public String getBuffer() {
        return buffer;
    }

    /**
     * return the attribute numberOfBytes
     */
    public long getNumberOfBytes() {
        return numberOfBytes;
    }

    /**
     * Returns the class name of this object.
     * @return the class name
     */
    public String getClassName() {
        return "RegisteredLogFileBuffer";
    }

    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/logservice";
    }
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/logservice:RegisteredLogFileBuffer:1.0.1";
    }

    public Object clone() {
        // Delegates to clones(Object) with this object as the source.
        return clones(this);
    }

    /**
     * Clones 'other' object into a new object.
     */
    public Object clones(Object other) {
        RegisteredLogFileBuffer clone = new RegisteredLogFileBuffer();
        return clones(clone, other);
    }

    /**
     * Clones 'other' object to 'clone' object.
     */
    public Object clones(Object clone, Object other) {
        // The base-class state is copied before the two subclass fields.
        super.clones(clone, other);
        RegisteredLogFileBuffer to = (RegisteredLogFileBuffer) clone;
        RegisteredLogFileBuffer from = (RegisteredLogFileBuffer) other;

        // Both fields are an immutable String and a primitive long, so assigning them completes
        // the copy with no shared mutable state.
        to.buffer =  from.buffer;
        to.numberOfBytes =  from.numberOfBytes;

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

        RegisteredLogFileBuffer other = (RegisteredLogFileBuffer) toObj;
        // buffer is compared through ObjectUtility.equals, while the primitive numberOfBytes is
        // compared with ==.
        boolean isEqual =
                super.equals(toObj) &&
                ObjectUtility.equals(buffer, other.buffer) &&
                numberOfBytes == other.numberOfBytes;
        return isEqual;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
		int hash = 0;
		hash += super.hashCode();
		hash += (this.buffer != null ? this.buffer.hashCode() : 0);
		// Long.hashCode folds the high 32 bits into the low ones. For example, 7 hashes to 7,
		// while 4294967297 (2^32 + 1) gives (2^32 + 1) ^ 1 = 2^32, whose low 32 bits are 0.
		hash += new Long(this.numberOfBytes).hashCode();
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
            bAddNamespaces = false;
        }

        // write the xsi:type attribute
        xmlOutput.write(" xsi:type=\"logservice:RegisteredLogFileBuffer\" ");

        // Write out all the attributes
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        // A null buffer is written as buffer="" and handleAttributes reads it back as an empty
        // string.
        if (objVersion != null) {
				String	escapedobjVersion = PCSFUtils.escapeString(objVersion);
				xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" buffer=");
        xmlOutput.write("\"");
        if (buffer != null) {
				String	escapedbuffer = PCSFUtils.escapeString(buffer);
				xmlOutput.write(escapedbuffer);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" numberOfBytes=");
        xmlOutput.write("\"");
        // numberOfBytes is a primitive, so it is always written, as 0 if it was never set; e.g.
        // 1024 becomes numberOfBytes="1024".
        xmlOutput.write(Long.toString(numberOfBytes));
        xmlOutput.write("\"");
        // The element has no children, yet it is still closed with a separate end tag.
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
            // One flag per attribute, so only the first value for a name is taken; later copies
            // and unknown names are skipped.
            boolean isSetobjVersion = false;
            boolean isSetbuffer = false;
            boolean isSetnumberOfBytes = false;
            if (attr != null)
            {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
                {
                    String attrName = attr.getQName(attrIndex);
                    if (isSetobjVersion == false && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    } else if (isSetbuffer == false && "buffer".equals(attrName)) {
                        isSetbuffer = true;
                        buffer = attr.getValue(attrIndex);
                    } else if (isSetnumberOfBytes == false && "numberOfBytes".equals(attrName)) {
                        isSetnumberOfBytes = true;
                        // Long.parseLong throws NumberFormatException for an empty or non-numeric
                        // value such as "12KB". Nothing here catches it, and any attributes
                        // handled earlier in the loop stay set.
                        numberOfBytes = Long.parseLong(attr.getValue(attrIndex));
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
            // The end of the RegisteredLogFileBuffer element needs no action, since both fields
            // arrive as attributes.
            if ("RegisteredLogFileBuffer".equals(localName)) {
                return;
            }
        }
    } // end XMLContentHandler class
}
