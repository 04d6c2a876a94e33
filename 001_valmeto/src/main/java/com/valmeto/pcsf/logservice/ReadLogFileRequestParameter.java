/*
 * Holds a request to read part of a registered log file: a starting byte offset, a byte count and
 * a nested RegisteredLogFile. The class supports deep copying, equality and hashing over those
 * three fields plus the base state. It writes itself as one XML element and rebuilds itself from
 * SAX events through its inner handler. During parsing, getContentHandler hands out a cached
 * handler. handleAttributes fills the scalar fields, and handleElements creates the nested log
 * file when a logFile child appears. releaseContentHandler then drops the handlers so the next
 * parse gets new ones.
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

public class ReadLogFileRequestParameter extends PCSFObject implements Clones, Cloneable
{

    /**
     * Byte position in the log file where reading starts. It is written as a decimal attribute and
     * parsed back with Long.parseLong, so any long value round-trips.
     */
    protected long fileOffset;
    protected int bytesToRead;
    /**
     * Nested description of the file to read; may be null. When it is null, no logFile child
     * element is written and a clone also holds null.
     */
    protected RegisteredLogFile logFile;
    /**
     * Parse handler cached by getContentHandler so repeated calls reuse one instance; cleared by
     * releaseContentHandler.
     */
    protected PCSFHandler handler;

    /**
     * Scratch field overwritten at the start of every hashCode call; it carries nothing between
     * calls.
     */
    private int hash = 0;

    public ReadLogFileRequestParameter()
    {
    }


    public void setFileOffset(long aFileOffset)
    {
        this.fileOffset = aFileOffset;
    }

    public void setBytesToRead(int aBytesToRead)
    {
        this.bytesToRead = aBytesToRead;
    }

    public void setLogFile(RegisteredLogFile aLogFile)
    {
        this.logFile = aLogFile;
    }


    public long getFileOffset()
    {
        return fileOffset;
    }

    public int getBytesToRead()
    {
        return bytesToRead;
    }

    public RegisteredLogFile getLogFile()
    {
        return logFile;
    }

    public String getClassName()
    {
        return "ReadLogFileRequestParameter";
    }



    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/logservice";
    }


    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/logservice:ReadLogFileRequestParameter:1.0.1";
    }



    /**
     * Deep copy through clones(Object), which builds a fresh instance and copies this object's
     * fields into it.
     */
    public Object clone()
    {
        return clones(this);
    }



    public Object clones(Object other)
    {
        ReadLogFileRequestParameter clone = new ReadLogFileRequestParameter();
        return clones(clone, other);
    }


    /**
     * The base class copies its own state first, then the fields here are copied. Both arguments
     * must be instances of this class or the casts throw ClassCastException. Primitives are copied
     * by value, while logFile is replaced by its own clone, so the copy never shares the nested
     * object.
     */
    public Object clones(Object clone, Object other)
    {
        super.clones(clone,other);

        ReadLogFileRequestParameter to = (ReadLogFileRequestParameter)clone;
        ReadLogFileRequestParameter from = (ReadLogFileRequestParameter)other;
        to.fileOffset = from.fileOffset;
        to.bytesToRead = from.bytesToRead;
        to.logFile = (RegisteredLogFile)(from.logFile == null ? null : from.logFile.clone());
        return clone;
    }



    public boolean equals(Object toObj)
    {
        if ( toObj == null )
        {
            return false;
        }

        // Requires an exact runtime class match, so a subclass instance is never equal to an
        // instance of this class and equals stays symmetric.
        if (!(this.getClass().equals(toObj.getClass())))
        {
            return false;
        }

        ReadLogFileRequestParameter other = (ReadLogFileRequestParameter)toObj;
        boolean isEqual =
            super.equals(toObj)
            && this.fileOffset == other.fileOffset
            && this.bytesToRead == other.bytesToRead
            && ObjectUtility.equals(this.logFile,other.logFile);
        return isEqual;
    }


    /**
     * Sums the parts' hashes from the same fields equals compares, so equal objects hash alike.
     * For example, fileOffset 4096, bytesToRead 512 and no logFile add 4096 + 512 + 0 to the base
     * hash. A long's hash folds its two halves with XOR, and int overflow in the sum just wraps.
     */
    public int hashCode()
    {
        hash = 0;
        hash+= super.hashCode();
        hash+=(Long.valueOf(this.fileOffset)).hashCode();
        hash+=(Integer.valueOf(this.bytesToRead)).hashCode();
        hash+= (logFile!= null ? logFile.hashCode() : 0);
        return hash;
    }

    /**
     * Writes the opening tag with optional namespace declarations, the type marker and the scalar
     * fields as attributes. It then writes the logFile child if present, then the closing tag. For
     * fileOffset 100 and bytesToRead 50 the attributes read fileOffset="100" bytesToRead="50".
     */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces ) throws IOException
    {
        xmlOutput.write("\n<"); xmlOutput.write(elementName);

        if ( bAddNamespaces )
        {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" "+nsString);
        }

        // Cleared before the child is written so only the outermost element carries the namespace
        // declarations.
        bAddNamespaces=false;

        xmlOutput.write(" xsi:type=\"logservice:ReadLogFileRequestParameter\" ");

        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        // A null objVersion still produces the attribute, with an empty value.
        if ( objVersion != null )
        {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" fileOffset=");
        xmlOutput.write("\"");
        // Numbers need no escaping, unlike the string attributes.
        xmlOutput.write(Long.toString(fileOffset));
        xmlOutput.write("\"");
        xmlOutput.write(" bytesToRead=");
        xmlOutput.write("\"");
        xmlOutput.write(Integer.toString(bytesToRead));
        xmlOutput.write("\"");


        xmlOutput.write(">");

        if (logFile != null)
        {
            logFile.serialize("logFile",  xmlOutput , bAddNamespaces );
        }

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }




    /**
     * Creates the handler on first use, bound to this instance and the given base handler. Later
     * calls return that same handler, whatever base handler they pass, until releaseContentHandler
     * runs.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
    {
        if ( handler == null )
        {
            handler = new XMLContentHandler(this,baseHandler);
        }
        return handler;
    }

    /**
     * Also releases the nested logFile's handler, so the next parse of this tree builds fresh
     * handlers throughout.
     */
    public void releaseContentHandler()
    {
        super.releaseContentHandler();
        handler = null;
        if ( logFile != null ) logFile.releaseContentHandler();
    }



    /**
     * Receives SAX events for one element of this type and writes parsed values straight into the
     * enclosing instance's fields.
     */
    public class XMLContentHandler implements PCSFHandler
    {
        protected String currentElementName;
        protected PCSFObject parent;
        protected PCSFSaxHandler baseHandler;
        protected StringBuffer sb;

        XMLContentHandler(PCSFObject toParent , PCSFSaxHandler toBaseHandler )
        {
            this.parent = toParent;
            this.baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        /**
         * Matches attributes by qualified name, so a prefixed name does not match. Each field
         * takes only its first matching attribute, and absent attributes leave the current value
         * untouched. A non-numeric fileOffset or bytesToRead makes parseLong or parseInt throw
         * NumberFormatException out of this method.
         */
        public void handleAttributes( String namespaceURI , String localName, String qLocalName,Attributes attr) throws SAXException
        {

            boolean isSetobjVersion = false;

            boolean isSetfileOffset = false;
            boolean isSetbytesToRead = false;

            if ( attr != null)
            {
                int countAttributes = attr.getLength();
                for ( int attrIndex = 0; attrIndex < countAttributes; attrIndex++ )
                {
                    String attrName = attr.getQName(attrIndex);
                {
                    if ( !isSetobjVersion && "objVersion".equals(attrName))
                    {
                        isSetobjVersion = true;
                        objVersion  = attr.getValue(attrIndex);
                    }
                    else
                    if ( !isSetfileOffset && "fileOffset".equals(attrName))
                    {
                        isSetfileOffset = true;
                        fileOffset  = Long.parseLong(attr.getValue(attrIndex));
                    }
                    else
                    if ( !isSetbytesToRead && "bytesToRead".equals(attrName))
                    {
                        isSetbytesToRead = true;
                        bytesToRead  = Integer.parseInt(attr.getValue(attrIndex));
                    }
                    }
                }
            }


        }


        /**
         * Only a logFile child is recognized. Its class comes from the base handler's type lookup,
         * defaulting to RegisteredLogFile. The new instance replaces any previous logFile, its own
         * handler reads the child's attributes, and it is returned. Any other element returns the
         * parent. Failures, including a ClassCastException for a type that is not a
         * RegisteredLogFile, are rethrown as SAXException with only the message.
         */
        public Object handleElements( String namespaceURI , String localName, String qLocalName, Attributes attr) throws SAXException
        {

            String typeName = null;

            Object retObject = parent;
            try
            {
                if ( "logFile".equals(localName))
                {
                    typeName = baseHandler.getObjectType(attr);
                    if ( typeName==null ) typeName = "com.valmeto.pcsf.logservice.RegisteredLogFile";
                    logFile = (RegisteredLogFile)PCSFObject.createInstance(typeName);
                    PCSFHandler handler = logFile.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
                    retObject = logFile;
                }
            }
            catch(Exception e)
            {
                throw new SAXException(e.getMessage());
            }

            return retObject;
        }

        /**
         * Accumulates text because a SAX parser may deliver one text run in several chunks.
         */
        public void characters( char[] ch, int start, int len) throws SAXException
        {
            sb.append(ch,start,len);
        }

        public void endElement( String namespaceURI, String localName, String qLocalName ) throws SAXException
        {
            String characters = sb.toString().trim();

            if ( "ReadLogFileRequestParameter".equals(localName))
            {
                return;
            }
        }
    }



}
