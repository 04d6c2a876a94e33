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
 * <p>A log event, serialized to XML as type <code>logservice:LogEvent</code>
 * with all its data members written as attributes.</p>
 *
 */

public class LogEvent extends PCSFObject implements Clones, Cloneable {

     //-----------------------------------------------------------------------
     // Data Members
     //-----------------------------------------------------------------------
    
    /** Timestamp */
    protected long timestamp; 

    /** Severity */
    protected int severity; 

    /** messageCode */
    protected String messageCode; 

    /** message */
    protected String message; 

    /** user */
    protected String user; 

    /** stacktrace */
    protected String stacktrace; 

    /** service */
    protected String service; 

    /** serviceType */
    protected String serviceType; 

    /** clientNode */
    protected String clientNode; 

    /** pid */
    protected int pid; 

    /** threadName */
    protected String threadName; 

    /** context */
    protected String context; 

    /** handler for Sax Parsing - Internal Use */
    protected PCSFHandler handler;

    private int hash; 
     //-----------------------------------------------------------------------
     // Public Methods
     //-----------------------------------------------------------------------
    
    /**
     * Set the timestamp for this instance of LogEvent
     * @param aTimestamp the input value to set the attribute timestamp
     */
    public void setTimestamp(long aTimestamp) {
        timestamp = aTimestamp;
    }

    /**
     * Set the severity for this instance of LogEvent
     * @param aSeverity the input value to set the attribute severity
     */
    public void setSeverity(int aSeverity) {
        severity = aSeverity;
    }

    /**
     * Set the messageCode for this instance of LogEvent
     * @param aMessageCode the input value to set the attribute messageCode
     */
    public void setMessageCode(String aMessageCode) {
        messageCode = aMessageCode;
    }

    /**
     * Set the message for this instance of LogEvent
     * @param aMessage the input value to set the attribute message
     */
    public void setMessage(String aMessage) {
        message = aMessage;
    }

    /**
     * Set the user for this instance of LogEvent
     * @param aUser the input value to set the attribute user
     */
    public void setUser(String aUser) {
        user = aUser;
    }

    /**
     * Set the stacktrace for this instance of LogEvent
     * @param aStacktrace the input value to set the attribute stacktrace
     */
    public void setStacktrace(String aStacktrace) {
        stacktrace = aStacktrace;
    }

    /**
     * Set the service for this instance of LogEvent
     * @param aService the input value to set the attribute service
     */
    public void setService(String aService) {
        service = aService;
    }

    /**
     * Set the serviceType for this instance of LogEvent
     * @param aServiceType the input value to set the attribute serviceType
     */
    public void setServiceType(String aServiceType) {
        serviceType = aServiceType;
    }

    /**
     * Set the clientNode for this instance of LogEvent
     * @param aClientNode the input value to set the attribute clientNode
     */
    public void setClientNode(String aClientNode) {
        clientNode = aClientNode;
    }

    /**
     * Set the pid for this instance of LogEvent
     * @param aPid the input value to set the attribute pid
     */
    public void setPid(int aPid) {
        pid = aPid;
    }

    /**
     * Set the threadName for this instance of LogEvent
     * @param aThreadName the input value to set the attribute threadName
     */
    public void setThreadName(String aThreadName) {
        threadName = aThreadName;
    }

    /**
     * Set the context for this instance of LogEvent
     * @param aContext the input value to set the attribute context
     */
    public void setContext(String aContext) {
        context = aContext;
    }

    /**
     * Get the timestamp for this instance of LogEvent
     * return Value of the attribute timestamp
     */
    public long getTimestamp () {
        return timestamp;
    }

    /**
     * Get the severity for this instance of LogEvent
     * return Value of the attribute severity
     */
    public int getSeverity () {
        return severity;
    }

    /**
     * Get the messageCode for this instance of LogEvent
     * return Value of the attribute messageCode
     */
    public String getMessageCode () {
        return messageCode;
    }

    /**
     * Get the message for this instance of LogEvent
     * return Value of the attribute message
     */
    public String getMessage () {
        return message;
    }

    /**
     * Get the user for this instance of LogEvent
     * return Value of the attribute user
     */
    public String getUser () {
        return user;
    }

    /**
     * Get the stacktrace for this instance of LogEvent
     * return Value of the attribute stacktrace
     */
    public String getStacktrace () {
        return stacktrace;
    }

    /**
     * Get the service for this instance of LogEvent
     * return Value of the attribute service
     */
    public String getService () {
        return service;
    }

    /**
     * Get the serviceType for this instance of LogEvent
     * return Value of the attribute serviceType
     */
    public String getServiceType () {
        return serviceType;
    }

    /**
     * Get the clientNode for this instance of LogEvent
     * return Value of the attribute clientNode
     */
    public String getClientNode () {
        return clientNode;
    }

    /**
     * Get the pid for this instance of LogEvent
     * return Value of the attribute pid
     */
    public int getPid () {
        return pid;
    }

    /**
     * Get the threadName for this instance of LogEvent
     * return Value of the attribute threadName
     */
    public String getThreadName () {
        return threadName;
    }

    /**
     * Get the context for this instance of LogEvent
     * return Value of the attribute context
     */
    public String getContext () {
        return context;
    }

    public String getClassName() {
        return "LogEvent";
    }

    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/logservice";
    }

    /**
     * The ID is the namespace followed by ":LogEvent:1.0.1", that is, the namespace, the class
     * name and a version.
     */
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/logservice:LogEvent:1.0.1";
    }

    /**
     * Clone method. Copies all data members into a new instance.
     */
     public Object clone() {
        return clones(this);
    }

    /**
     * Creates the target instance and fills it through the two-argument form.
     */
    public Object clones(Object other) {
        LogEvent clone = new LogEvent();
        return clones(clone, other);
    }

    /**
     * Base-class state is handled first by super.clones, and then the fields of this class are
     * copied. The strings are shared, not copied. The handler and hash are left untouched, so a
     * clone builds its own handler on first use.
     */
    public Object clones(Object clone, Object other) {
	    super.clones(clone, other);
        // Either argument not being a LogEvent throws ClassCastException.
        LogEvent to = (LogEvent)clone;
        LogEvent from = (LogEvent)other;

        to.timestamp = from.timestamp;
        to.severity = from.severity;
        to.messageCode = from.messageCode;
        to.message = from.message;
        to.user = from.user;
        to.stacktrace = from.stacktrace;
        to.service = from.service;
        to.serviceType = from.serviceType;
        to.clientNode = from.clientNode;
        to.pid = from.pid;
        to.threadName = from.threadName;
        to.context = from.context;
        return clone;
    }

    /**
     * Check for equality of two instances
     * @param toObj the object to compare
     * @return true if success
     */
    public boolean equals(Object toObj) {
        if (toObj == null) return false;
        // This compares exact classes, so an instance of a subclass never equals a plain LogEvent,
        // which keeps equals symmetric.
        if (!this.getClass().equals(toObj.getClass())) return false;

        LogEvent other = (LogEvent) toObj;
        // Compares the same fields that hashCode sums, so equal events get equal hash codes.
        boolean isEqual = super.equals(toObj) &&
            timestamp == other.timestamp &&
            severity == other.severity &&
            (ObjectUtility.equals(messageCode, other.messageCode)) &&
            (ObjectUtility.equals(message, other.message)) &&
            (ObjectUtility.equals(user, other.user)) &&
            (ObjectUtility.equals(stacktrace, other.stacktrace)) &&
            (ObjectUtility.equals(service, other.service)) &&
            (ObjectUtility.equals(serviceType, other.serviceType)) &&
            (ObjectUtility.equals(clientNode, other.clientNode)) &&
            pid == other.pid &&
            (ObjectUtility.equals(threadName, other.threadName)) &&
            (ObjectUtility.equals(context, other.context));
        return isEqual;
    }

    /**
     * Compute a hashcode for the class
     * @return hash value
     */
    public int hashCode () {
        // The hash is the int sum of super.hashCode and each field's hash, and overflow simply
        // wraps. The field is reset first, so the result depends only on the current field values.
        hash = 0;

        hash += super.hashCode();
        // Long.hashCode is (int)(t ^ (t >>> 32)). For example, timestamp 1 and timestamp
        // 4294967296 (2^32) both hash to 1.
        hash += new Long(timestamp).hashCode();
        hash += new Integer(severity).hashCode();
        // A null string adds 0, matching what the XML writer treats as an empty value.
        hash += messageCode != null ? messageCode.hashCode() : 0;
        hash += message != null ? message.hashCode() : 0;
        hash += user != null ? user.hashCode() : 0;
        hash += stacktrace != null ? stacktrace.hashCode() : 0;
        hash += service != null ? service.hashCode() : 0;
        hash += serviceType != null ? serviceType.hashCode() : 0;
        hash += clientNode != null ? clientNode.hashCode() : 0;
        // Integer.hashCode is the value itself, so pid 42 adds 42.
        hash += new Integer(pid).hashCode();
        hash += threadName != null ? threadName.hashCode() : 0;
        hash += context != null ? context.hashCode() : 0;
        return hash;
    }

    /**
     Generate XML definition
     @param elementName is the name of xml tag 
     @param xmlOutput is the writer handle
     @param bAddNamespaces whether the namespace declarations are written
     */
    public void serialize(String    elementName,    // name of element
                          Writer    xmlOutput,      // output writer
                          boolean   bAddNamespaces) // flag to denote whether element needs namespaces added
    throws IOException
    {                               
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);

        // Namespace declarations are written only when the caller asks for them.
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }

        // The type name uses the logservice prefix together with the class name that getClassName
        // returns.
        xmlOutput.write(" xsi:type=\"logservice:LogEvent\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");

        // A null string is written as an empty attribute value. Reading it back yields "", so null
        // and empty do not survive an XML round trip as distinct values.
        if (objVersion != null) {
            // Every string value goes through PCSFUtils.escapeString before it is placed inside
            // the double quotes.
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }

        xmlOutput.write("\"");
        xmlOutput.write(" timestamp=");
        xmlOutput.write("\"");
        // Numbers are written as plain decimal text, which handleAttributes reads back with
        // Long.parseLong or Integer.parseInt.
        xmlOutput.write(Long.toString(timestamp));
        xmlOutput.write("\"");
        xmlOutput.write(" severity=");
        xmlOutput.write("\"");
        xmlOutput.write(Integer.toString(severity));
        xmlOutput.write("\"");
        xmlOutput.write(" messageCode=");
        xmlOutput.write("\"");
        if (messageCode != null) {
            String escapedmessageCode = PCSFUtils.escapeString(messageCode);
            xmlOutput.write(escapedmessageCode);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" message=");
        xmlOutput.write("\"");
        if (message != null) {
            String escapedmessage = PCSFUtils.escapeString(message);
            xmlOutput.write(escapedmessage);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" user=");
        xmlOutput.write("\"");
        if (user != null) {
            String escapeduser = PCSFUtils.escapeString(user);
            xmlOutput.write(escapeduser);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" stacktrace=");
        xmlOutput.write("\"");
        if (stacktrace != null) {
            String escapedstacktrace = PCSFUtils.escapeString(stacktrace);
            xmlOutput.write(escapedstacktrace);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" service=");
        xmlOutput.write("\"");
        if (service != null) {
            String escapedservice = PCSFUtils.escapeString(service);
            xmlOutput.write(escapedservice);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" serviceType=");
        xmlOutput.write("\"");
        if (serviceType != null) {
            String escapedserviceType = PCSFUtils.escapeString(serviceType);
            xmlOutput.write(escapedserviceType);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" clientNode=");
        xmlOutput.write("\"");
        if (clientNode != null) {
            String escapedclientNode = PCSFUtils.escapeString(clientNode);
            xmlOutput.write(escapedclientNode);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" pid=");
        xmlOutput.write("\"");
        xmlOutput.write(Integer.toString(pid));
        xmlOutput.write("\"");
        xmlOutput.write(" threadName=");
        xmlOutput.write("\"");
        if (threadName != null) {
            String escapedthreadName = PCSFUtils.escapeString(threadName);
            xmlOutput.write(escapedthreadName);
        }
        xmlOutput.write("\"");
        xmlOutput.write(" context=");
        xmlOutput.write("\"");
        if (context != null) {
            String escapedcontext = PCSFUtils.escapeString(context);
            xmlOutput.write(escapedcontext);
        }
        xmlOutput.write("\"");

        // No Sub-Elements
        xmlOutput.write(">");
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    } // end of serialize method

    /**
     * Return a handler to handle the Sax Events for parsing
     * @param baseHandler is the Base Sax Handler
     * @return the Content Handler
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
       // The handler is created on first use and reused until releaseContentHandler clears it.
       if (handler == null) {
           handler = new XMLContentHandler(this, baseHandler);
       }
        return handler;
    } // end of method - getContentHandler

    /**
     * This is the cleanup method for handler
     */
    public void releaseContentHandler() {
        super.releaseContentHandler();
        // The next getContentHandler call builds a fresh handler with an empty StringBuffer.
        handler = null;
    } // end of method - releaseContentHandler


    /**
     * This is a non-static inner class, so handleAttributes writes straight into the fields of the
     * enclosing LogEvent.
     */
    public class XMLContentHandler implements PCSFHandler {
        //---------------------------------------------------------------
        // Local Data Members
        //---------------------------------------------------------------

        /** Current Element Name */
        protected String currentElementName;

        /** Parent Object */
        protected PCSFObject parent;

        /** Base Handler */
        protected PCSFSaxHandler baseHandler;

        /** StringBuffer */
        protected StringBuffer sb;

        //---------------------------------------------------------------
        // Public Methods
        //---------------------------------------------------------------
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        /**
         * This is the startElement method. It handles the Attributes.
         * @param namespaceURI is the name space
         * @param localName is the simple name of the element
         * @param qLocalName is the qualified name of the element
         * @param attr is a list of Attributes
         */
        public void handleAttributes (String namespaceURI,
                                      String localName,
                                      String qLocalName,
                                      Attributes attr)
            throws SAXException
        {
            // These flags make only the first occurrence of each attribute name count. A repeated
            // attribute matches no branch and is ignored. Names are compared by qualified name, so
            // a prefixed name such as "x:pid" matches nothing.
            boolean isSetobjVersion = false;
            boolean isSettimestamp = false;
            boolean isSetseverity = false;
            boolean isSetmessageCode = false;
            boolean isSetmessage = false;
            boolean isSetuser = false;
            boolean isSetstacktrace = false;
            boolean isSetservice = false;
            boolean isSetserviceType = false;
            boolean isSetclientNode = false;
            boolean isSetpid = false;
            boolean isSetthreadName = false;
            boolean isSetcontext = false;
            // With a null list, or with an attribute absent from the element, the matching field
            // keeps whatever value it already had.
            if (attr != null) {
                int countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);
                    if (!isSetobjVersion && ("objVersion".equals(attrName))) {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex);
                    }
                    else if (!isSettimestamp && ("timestamp".equals(attrName))) {
                        isSettimestamp = true;
                        // The number is parsed as decimal text. A value that is empty or not
                        // numeric throws NumberFormatException rather than SAXException. Fields
                        // already set from earlier attributes keep their new values.
                        timestamp = Long.parseLong(attr.getValue(attrIndex));
                    }
                    else if (!isSetseverity && ("severity".equals(attrName))) {
                        isSetseverity = true;
                        severity = Integer.parseInt(attr.getValue(attrIndex));
                    }
                    else if (!isSetmessageCode && ("messageCode".equals(attrName))) {
                        isSetmessageCode = true;
                        messageCode = attr.getValue(attrIndex);
                    }
                    else if (!isSetmessage && ("message".equals(attrName))) {
                        isSetmessage = true;
                        message = attr.getValue(attrIndex);
                    }
                    else if (!isSetuser && ("user".equals(attrName))) {
                        isSetuser = true;
                        user = attr.getValue(attrIndex);
                    }
                    else if (!isSetstacktrace && ("stacktrace".equals(attrName))) {
                        isSetstacktrace = true;
                        stacktrace = attr.getValue(attrIndex);
                    }
                    else if (!isSetservice && ("service".equals(attrName))) {
                        isSetservice = true;
                        service = attr.getValue(attrIndex);
                    }
                    else if (!isSetserviceType && ("serviceType".equals(attrName))) {
                        isSetserviceType = true;
                        serviceType = attr.getValue(attrIndex);
                    }
                    else if (!isSetclientNode && ("clientNode".equals(attrName))) {
                        isSetclientNode = true;
                        clientNode = attr.getValue(attrIndex);
                    }
                    else if (!isSetpid && ("pid".equals(attrName))) {
                        isSetpid = true;
                        pid = Integer.parseInt(attr.getValue(attrIndex));
                    }
                    else if (!isSetthreadName && ("threadName".equals(attrName))) {
                        isSetthreadName = true;
                        threadName = attr.getValue(attrIndex);
                    }
                    else if (!isSetcontext && ("context".equals(attrName))) {
                        isSetcontext = true;
                        context = attr.getValue(attrIndex);
                    }
                }
            }
        } // end of method - handleAttributes

        /**
         * This is the startElement method. It handles the sub elements.
         * @param namespaceURI is the name space
         * @param localName is the simple name of the element
         * @param qLocalName is the qualified name of the element
         * @param attr is a list of Attributes
         * @return a PCSFObject
         */
        public Object handleElements (String namespaceURI,
                                      String localName,
                                      String qLocalName,
                                      Attributes attr )
            throws SAXException
        {
            String typeName = null;
            // restriction - no sub-elements allowed
            Object retObject = parent;

            return retObject;
        } // end of method - handleElements

        /**
         * Implements PCSFHandler.
         * Collects the character data of the element.
         * @param ch is the char array
         * @param offset is the start offset
         * @param len is the len
         */
        public void characters (char ch[],
                                int offset,
                                int len)
       throws SAXException {
          // SAX may deliver text in several chunks, so each chunk is appended to the buffer.
          sb.append(ch, offset, len);
       } // end characters method

        /**
         * Implements PCSFHandler.
         * Called at the end of the element.
         *
         * @param namespaceURI is the name space
         * @param localName is the simple name of the element
         * @param qLocalName is the qualified name of the element
         */
        public void endElement (String namespaceURI,
                                String localName,
                                String qLocalName)
            throws SAXException
        {
            String contents = sb.toString().trim();
            if ("LogEvent".equals(localName)) {
                return;
            }
        } // end endElement method
    } 
}  // end class LogEvent
