/*
 * Holds a request to register a log file. It carries the file's absolute name, the node and
 * operating-system user, a flag for keeping earlier log information, and a nested RegisteredRun.
 * The class supports deep copying, equality and hashing over those fields plus the base state. It
 * writes itself as one XML element with the scalars as escaped attributes and the run as a child.
 * It rebuilds itself from SAX events through its inner handler. getContentHandler supplies a
 * cached handler, handleAttributes fills the scalars, and handleElements creates the nested run.
 * releaseContentHandler drops the handlers of this object and of the run.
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

public class RegisterLogRequestParameter extends PCSFObject implements Clones, Cloneable
{

    /**
     * Written as an escaped attribute. A null value is written as an empty attribute, so parsing
     * that element yields an empty string here, not null.
     */
    protected String absoluteFileName;
    protected String node;
    protected String osUser;
    /**
     * Parsed with Boolean.valueOf, so any attribute text other than "true" in any letter case
     * becomes false.
     */
    protected boolean retainOldLogInfo;
    /**
     * Nested run description; may be null. When it is null, no registeredRun child is written and
     * a clone also holds null.
     */
    protected RegisteredRun registeredRun;
    /**
     * Parse handler cached by getContentHandler; cleared by releaseContentHandler.
     */
    protected PCSFHandler handler;

    /**
     * Scratch field overwritten at the start of every hashCode call; it carries nothing between
     * calls.
     */
    private int hash = 0;

    public RegisterLogRequestParameter()
    {
    }


    public void setAbsoluteFileName(String aAbsoluteFileName)
    {
        this.absoluteFileName = aAbsoluteFileName;
    }

    public void setNode(String aNode)
    {
        this.node = aNode;
    }

    public void setOsUser(String aOsUser)
    {
        this.osUser = aOsUser;
    }

    public void setRetainOldLogInfo(boolean aRetainOldLogInfo)
    {
        this.retainOldLogInfo = aRetainOldLogInfo;
    }

    public void setRegisteredRun(RegisteredRun aRegisteredRun)
    {
        this.registeredRun = aRegisteredRun;
    }


    public String getAbsoluteFileName()
    {
        return absoluteFileName;
    }

    public String getNode()
    {
        return node;
    }

    public String getOsUser()
    {
        return osUser;
    }

    public boolean isRetainOldLogInfo()
    {
        return retainOldLogInfo;
    }

    public RegisteredRun getRegisteredRun()
    {
        return registeredRun;
    }

    public String getClassName()
    {
        return "RegisterLogRequestParameter";
    }



    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/logservice";
    }


    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/logservice:RegisterLogRequestParameter:1.0.1";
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
        RegisterLogRequestParameter clone = new RegisterLogRequestParameter();
        return clones(clone, other);
    }


    /**
     * The base class copies its own state first. Both arguments must be instances of this class or
     * the casts throw ClassCastException. Strings are shared, which is harmless because they are
     * immutable. registeredRun is replaced by its own clone, so the copy never shares the nested
     * run.
     */
    public Object clones(Object clone, Object other)
    {
        super.clones(clone,other);

        RegisterLogRequestParameter to = (RegisterLogRequestParameter)clone;
        RegisterLogRequestParameter from = (RegisterLogRequestParameter)other;
        to.absoluteFileName = from.absoluteFileName;
        to.node = from.node;
        to.osUser = from.osUser;
        to.retainOldLogInfo = from.retainOldLogInfo;
        to.registeredRun = (RegisteredRun)(from.registeredRun == null ? null : from.registeredRun.clone());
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

        RegisterLogRequestParameter other = (RegisterLogRequestParameter)toObj;
        boolean isEqual =
            super.equals(toObj)
            && ObjectUtility.equals(this.absoluteFileName,other.absoluteFileName)
            && ObjectUtility.equals(this.node,other.node)
            && ObjectUtility.equals(this.osUser,other.osUser)
            && this.retainOldLogInfo == other.retainOldLogInfo
            && ObjectUtility.equals(this.registeredRun,other.registeredRun);
        return isEqual;
    }


    /**
     * Sums the parts' hashes from the same fields equals compares, so equal objects hash alike. A
     * null string adds 0. Boolean hashes are 1231 for true and 1237 for false. For example, all
     * three strings null, retainOldLogInfo true and no run add 1231 to the base hash. int overflow
     * in the sum just wraps.
     */
    public int hashCode()
    {
        hash = 0;
        hash+= super.hashCode();
        hash+=(absoluteFileName  != null ? absoluteFileName.hashCode() : 0);
        hash+=(node   != null ? node.hashCode() : 0);
        hash+=(osUser   != null ? osUser.hashCode() : 0);
        hash+=(Boolean.valueOf(this.retainOldLogInfo)).hashCode();
        hash+= (registeredRun!= null ? registeredRun.hashCode() : 0);
        return hash;
    }

    /**
     * Writes the opening tag with optional namespace declarations, the type marker and each scalar
     * as an attribute. Strings go through PCSFUtils.escapeString so markup characters in names
     * cannot break the element. It then writes the registeredRun child if present, then the
     * closing tag. For retainOldLogInfo false the attribute reads retainOldLogInfo="false".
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

        xmlOutput.write(" xsi:type=\"logservice:RegisterLogRequestParameter\" ");

        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if ( objVersion != null )
        {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" absoluteFileName=");
        xmlOutput.write("\"");
        // Each null string still produces its attribute, with an empty value, so every attribute
        // always appears.
        if ( absoluteFileName != null )
        {
            String escapedabsoluteFileName = PCSFUtils.escapeString(absoluteFileName);
            xmlOutput.write(escapedabsoluteFileName);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" node=");
        xmlOutput.write("\"");
        if ( node != null )
        {
            String escapednode = PCSFUtils.escapeString(node);
            xmlOutput.write(escapednode);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" osUser=");
        xmlOutput.write("\"");
        if ( osUser != null )
        {
            String escapedosUser = PCSFUtils.escapeString(osUser);
            xmlOutput.write(escapedosUser);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" retainOldLogInfo=");
        xmlOutput.write("\"");
        // The boolean is written as true or false, which Boolean.valueOf reads back exactly.
        xmlOutput.write(Boolean.toString(retainOldLogInfo));
        xmlOutput.write("\"");


        xmlOutput.write(">");

        if (registeredRun != null)
        {
            registeredRun.serialize("registeredRun",  xmlOutput , bAddNamespaces );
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
     * Also releases the nested run's handler, so the next parse of this tree builds fresh handlers
     * throughout.
     */
    public void releaseContentHandler()
    {
        super.releaseContentHandler();
        handler = null;
        if ( registeredRun != null ) registeredRun.releaseContentHandler();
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
         * untouched. String values are stored as the parser returns them, already unescaped.
         */
        public void handleAttributes( String namespaceURI , String localName, String qLocalName,Attributes attr) throws SAXException
        {

            boolean isSetobjVersion = false;

            boolean isSetabsoluteFileName = false;
            boolean isSetnode = false;
            boolean isSetosUser = false;
            boolean isSetretainOldLogInfo = false;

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
                    if ( !isSetabsoluteFileName && "absoluteFileName".equals(attrName))
                    {
                        isSetabsoluteFileName = true;
                        absoluteFileName  = attr.getValue(attrIndex);
                    }
                    else
                    if ( !isSetnode && "node".equals(attrName))
                    {
                        isSetnode = true;
                        node  = attr.getValue(attrIndex);
                    }
                    else
                    if ( !isSetosUser && "osUser".equals(attrName))
                    {
                        isSetosUser = true;
                        osUser  = attr.getValue(attrIndex);
                    }
                    else
                    if ( !isSetretainOldLogInfo && "retainOldLogInfo".equals(attrName))
                    {
                        isSetretainOldLogInfo = true;
                        // The Boolean result is unboxed into the primitive field.
                        retainOldLogInfo  = Boolean.valueOf(attr.getValue(attrIndex));
                    }
                    }
                }
            }


        }


        /**
         * Only a registeredRun child is recognized. Its class comes from the base handler's type
         * lookup, defaulting to RegisteredRun. The new instance replaces any previous run, its own
         * handler reads the child's attributes, and it is returned. Any other element returns the
         * parent. Failures, including a ClassCastException for a type that is not a RegisteredRun,
         * are rethrown as SAXException with only the message.
         */
        public Object handleElements( String namespaceURI , String localName, String qLocalName, Attributes attr) throws SAXException
        {

            String typeName = null;

            Object retObject = parent;
            try
            {
                if ( "registeredRun".equals(localName))
                {
                    typeName = baseHandler.getObjectType(attr);
                    if ( typeName==null ) typeName = "com.valmeto.pcsf.logservice.RegisteredRun";
                    registeredRun = (RegisteredRun)PCSFObject.createInstance(typeName);
                    PCSFHandler handler = registeredRun.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
                    retObject = registeredRun;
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

        /**
         * Trims the collected text, but no field of this type is read from element text; reaching
         * the end of this element needs no further step.
         */
        public void endElement( String namespaceURI, String localName, String qLocalName ) throws SAXException
        {
            String characters = sb.toString().trim();

            if ( "RegisterLogRequestParameter".equals(localName))
            {
                return;
            }
        }
    }



}
