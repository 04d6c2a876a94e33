package com.valmeto.pcsf.logservice;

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
 * LogCallContext contains information regarding the execution context of an operation.
 */
public class LogCallContext extends PCSFObject
	implements Clones, Cloneable
{
    /** The serviceName */
    protected String serviceName;

    /** The serviceType */
    protected String serviceType;

    /** The clientNode */
    protected String clientNode;

    /** The osUser */
    protected String osUser;

    /** The pid */
    protected int pid;

    /** The context */
    protected List context = new ArrayList(1);

    /** The runContext */
    protected List runContext = new ArrayList(1);

    /** The handler */
    protected PCSFHandler handler;

    /** The hash code */
    private int hash;

    /**
     * Sets the value of the serviceName.
     *
     * @param aServiceName the new value
     */
    public void setServiceName( String aServiceName )
    {
        serviceName = aServiceName;
    }

    /**
     * Sets the value of the serviceType.
     *
     * @param aServiceType the new value
     */
    public void setServiceType( String aServiceType )
    {
        serviceType = aServiceType;
    }

    /**
     * Sets the value of the clientNode.
     *
     * @param aClientNode the new value
     */
    public void setClientNode( String aClientNode )
    {
        clientNode = aClientNode;
    }

    /**
     * Sets the value of the osUser.
     *
     * @param aOsUser the new value
     */
    public void setOsUser( String aOsUser )
    {
        osUser = aOsUser;
    }

    /**
     * Sets the value of the pid.
     *
     * @param aPid the new value
     */
    public void setPid( int aPid )
    {
        pid = aPid;
    }

    /**
     * Sets the value of the context.
     *
     * @param aContext the new value
     */
    public void setContexts ( List aContext )
    {
        // A null argument becomes an empty list, so the setter never stores null. A non-null list
        // is stored by reference, so later changes the caller makes to it show up in this object.
        context = ( aContext == null ? new ArrayList(1) : (List)aContext );
    }

    /**
     * Sets the value of the runContext.
     *
     * @param aRunContext the new value
     */
    public void setRunContexts ( List aRunContext )
    {
        // A null argument becomes an empty list. A non-null list is stored by reference, not
        // copied.
        runContext = ( aRunContext == null ? new ArrayList(1) : (List)aRunContext );
    }

    /**
     * Gets the value of the serviceName.
     *
     * @return the value
     */
    public String getServiceName()
    {
        return serviceName;
    }

    /**
     * Gets the value of the serviceType.
     *
     * @return the value
     */
    public String getServiceType()
    {
        return serviceType;
    }

    /**
     * Gets the value of the clientNode.
     *
     * @return the value
     */
    public String getClientNode()
    {
        return clientNode;
    }

    /**
     * Gets the value of the osUser.
     *
     * @return the value
     */
    public String getOsUser()
    {
        return osUser;
    }

    /**
     * Gets the value of the pid.
     *
     * @return the value
     */
    public int getPid()
    {
        return pid;
    }

    /**
     * Gets the value of the context.
     *
     * @return the value
     */
    public List getContexts ()
    {
        // Returns the live list, so changes made through it change this object.
        return context;
    }

    /**
     * Gets the value of the runContext.
     *
     * @return the value
     */
    public List getRunContexts ()
    {
        return runContext;
    }

    /**
     * Gets the unqualified (standard) class name.
     *
     * This method <b>must</b> be implemented in sub-classes.
     *
     * @return An object's unqualified class name
     */
    public String getClassName()
    {
        return "LogCallContext";
    }

    /**
     * Gets the namespace.
     *
     * This method <b>must</b> be implemented in sub-classes.
     *
     * @return An object's namespace
     */
    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/logservice";
    }

    /**
     * Gets the class id.
     *
     * This method <b>must</b> be implemented in sub-classes.
     *
     * @return An object's class id
     */
    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/logservice:LogCallContext:1.0.1";
    }

    /**
     * Returns a deep copy/clone of this object.
     *
     * This method <b>must</b> be implemented in sub-classes.
     *
     * @return a clone of this object
     */
    public Object clone()
    {
        return clones( this );
    }

    /**
     * Returns a deep copy/clone of the specified object.
     *
     * This method <b>must</b> be implemented in sub-classes.
     *
     * @param obj - the object to be deep copied/cloned.
     *
     * @return a clone of the specified object.
     */
    public Object clones( Object obj )
    {
        // The target is always a fresh instance of this exact class, created with empty lists.
        LogCallContext mine = new LogCallContext();
        return clones( mine, obj );
    }

    /**
     * Copies the state of the specified object deeply into the given target
     * object.
     *
     * This method <b>must</b> be implemented in sub-classes.
     *
     * @param thisObj - the object to store clone.
     * @param obj - the object to be deep copied/cloned.
     *
     * @return a clone of the specified object.
     */
    public Object clones( Object thisObj, Object obj )
    {
        super.clones( thisObj, obj );
        LogCallContext mine = (LogCallContext) thisObj;
        LogCallContext thee = (LogCallContext) obj;

        mine.serviceName = thee.serviceName;
        mine.serviceType = thee.serviceType;
        mine.clientNode = thee.clientNode;
        mine.osUser = thee.osUser;
        mine.pid = thee.pid;
        // A null source list leaves the target's list unchanged, which for a fresh target is an
        // empty list. Otherwise the target gets its own list.
        if( thee.context != null )
        {
            mine.context = new ArrayList( thee.context );
            for( int i = 0; i < mine.context.size(); i++ )
            {
                Object tempObj = mine.context.get( i );
                if( tempObj instanceof Clones )
                {
                    // Elements that implement Clones are deep-copied. Other elements, such as
                    // Strings, are shared with the source.
                    mine.context.set( i, ((Clones)tempObj).clones( tempObj ) );
                }
            }
        }
        if( thee.runContext != null )
        {
            mine.runContext = new ArrayList( thee.runContext );
            for( int i = 0; i < mine.runContext.size(); i++ )
            {
                Object tempObj = mine.runContext.get( i );
                if( tempObj instanceof Clones )
                {
                    mine.runContext.set( i, ((Clones)tempObj).clones( tempObj ) );
                }
            }
        }

        return mine;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * This method <b> must </b> be overriden by subclasses.
     *
     * @return true if the given object is of the same class and has equal values, else false.
     */
    public boolean equals( Object aObject )
    {
        if (aObject == null)
            return false;
        // Exact class comparison keeps equals symmetric between a base instance and a subclass
        // instance.
        if (!this.getClass( ).equals( aObject.getClass( ) ))
            return false;

        LogCallContext mine = (LogCallContext) aObject;

        boolean isEqual =
            super.equals( aObject )
            && ObjectUtility.equals( serviceName, mine.serviceName )
            && ObjectUtility.equals( serviceType, mine.serviceType )
            && ObjectUtility.equals( clientNode, mine.clientNode )
            && ObjectUtility.equals(osUser, mine.osUser)
            && pid == mine.pid
            && ListUtility.equals( context, mine.context )
            && ListUtility.equals( runContext, mine.runContext );
        return isEqual;
    }

    /**
     * Gets the hashCode for this object.
     *
     * This method <b>must</b> implemented in sub-classes.
     *
     * @return a hash code value for this object.
     */
    public int hashCode()
    {
        // Recomputed on every call from the current fields and list contents, so the value changes
        // after any mutation. The Integer hash equals pid itself. An empty list adds 1. For
        // example, pid 42 with both lists empty and every string null gives the base hash plus 44.
        hash = 0;
        hash += super.hashCode( );
        hash += (serviceName != null ? serviceName.hashCode( ) : 0);
        hash += (serviceType != null ? serviceType.hashCode( ) : 0);
        hash += (clientNode != null ? clientNode.hashCode( ) : 0);
        hash += (osUser != null ? osUser.hashCode( ) : 0);
        hash += (new Integer(pid)).hashCode();
        hash += (context != null ? context.hashCode( ) : 0);
        hash += (runContext != null ? runContext.hashCode( ) : 0);
        return hash;
    }

    /**
     * Serializes this object as an XML element with the given name.
     */
    public void serialize( String name, Writer out, boolean bPrintNamespaces )
    throws IOException
    {
        /* Set start tag with given name */
        out.write( "\n<" );
        out.write( name );

        /* Check for namespaces */
        if (bPrintNamespaces)
        {
            String nsString = PCSFUtils.getNamespacesString( );
            out.write( " " + nsString );
            bPrintNamespaces = false;
        }

        /* Serialize type */
        out.write( " xsi:type=\"logservice:" );
        out.write( "LogCallContext" );
        out.write("\" ");

        /* Serialize attributes */
        out.write( " " );
        out.write( "objVersion" );
        out.write( "=" );

        out.write( "\"" );
        if (objVersion != null)
        {
            String escapedobjVersion = PCSFUtils.escapeString( objVersion );
            out.write( escapedobjVersion );
        }
        out.write( "\"" );

        out.write( " " );
        out.write( "serviceName" );
        out.write( "=" );

        out.write( "\"" );
        if (serviceName != null)
        {
            String escapedserviceName = PCSFUtils.escapeString( serviceName );
            out.write( escapedserviceName );
        }
        out.write( "\"" );

        out.write( " " );
        out.write( "serviceType" );
        out.write( "=" );

        out.write( "\"" );
        if (serviceType != null)
        {
            String escapedserviceType = PCSFUtils.escapeString( serviceType );
            out.write( escapedserviceType );
        }
        out.write( "\"" );

        out.write( " " );
        out.write( "clientNode" );
        out.write( "=" );

        out.write( "\"" );
        if (clientNode != null)
        {
            String escapedclientNode = PCSFUtils.escapeString( clientNode );
            out.write( escapedclientNode );
        }
        out.write( "\"" );

        out.write( " " );
        out.write( "osUser" );
        out.write( "=" );

        out.write( "\"" );
        if (osUser != null)
        {
            String escapedosUser = PCSFUtils.escapeString( osUser );
            out.write( escapedosUser );
        }
        out.write( "\"" );

        out.write( " " );
        out.write( "pid" );
        out.write( "=" );

        out.write( "\"" );
        // pid is always written, including 0, because an int has no null state.
        out.write( Integer.toString( pid ) );
        out.write( "\"" );

        /* Close start tag */
        out.write( ">" );

        /* Serialize child elements */
        for (int i = 0; context != null && i < context.size( ); i++)
        {
            // Every element must be a String. Any other type throws ClassCastException partway
            // through, after part of the element has already been written.
            String tempcontext =  (String) context.get( i );
            // Each element becomes its own child element in list order. Parsing appends them in
            // document order, so order survives the round trip.
            out.write( "\n<" );
            out.write( "context" );
            out.write( ">" );
            // A null element is written as an empty element, which parses back as an empty string.
            if (tempcontext != null)
            {
                out.write(PCSFUtils.escapeString( tempcontext ));
            }
            out.write("</");
            out.write("context");
            out.write(">");
        }
        for (int i = 0; runContext != null && i < runContext.size( ); i++)
        {
            String temprunContext =  (String) runContext.get( i );
            out.write( "\n<" );
            out.write( "runContext" );
            out.write( ">" );
            if (temprunContext != null)
            {
                out.write(PCSFUtils.escapeString( temprunContext ));
            }
            out.write("</");
            out.write("runContext");
            out.write(">");
        }
        /* Close element */
        out.write("\n</");
        out.write(name);
        out.write(">");
    }

    /**
     * Gets the content handler for this object.
     *
     * @param baseHandler the master SAX handler
     *
     * @return this object's content handler
     */
    public PCSFHandler getContentHandler( PCSFSaxHandler baseHandler )
    {
        if (handler == null)
        {
            // Created once and reused until releaseContentHandler clears it.
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    /**
     * Releases this object's content handler and those of its nested
     * elements.
     */
    public void releaseContentHandler()
    {
        super.releaseContentHandler( );
        handler = null;
        // Only elements that are PCSFObjects hold handlers, so String elements are skipped.
        for(int i = 0; context != null && i < context.size( ); i++ )
        {
            Object tempObj = context.get( i );
            if( tempObj != null && tempObj instanceof PCSFObject )
            {
                ((PCSFObject)tempObj).releaseContentHandler( );
            }
        }
        for(int i = 0; runContext != null && i < runContext.size( ); i++ )
        {
            Object tempObj = runContext.get( i );
            if( tempObj != null && tempObj instanceof PCSFObject )
            {
                ((PCSFObject)tempObj).releaseContentHandler( );
            }
        }
    }

    /**
     * LogCallContext.XMLContentHandler Class
     */
    public class XMLContentHandler
        implements PCSFHandler
    {
        /** The current element's name */
        protected String currentElementName;

        /** The parent object */
        protected PCSFObject parent;

        /** The base SAX handler */
        protected PCSFSaxHandler baseHandler;

        /** The current element's character data */
        protected StringBuffer sb;

        /**
         * Creates a new XMLContentHandler.
         *
         * @param toParent the parent object
         * @param toBase the base SAX handler
         */
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBase)
        {
            parent = toParent;
            baseHandler = toBase;
            sb = new StringBuffer();
        }

        /**
         * Callback for a SAX element's attributes.
         *
         * @param namespaceURI the namespace URI
         * @param localName the element's local name
         * @param qLocalName the element's prefixed name
         * @param attr the element's attributes
         */
        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr)
            throws SAXException
        {
            // The first occurrence of each attribute wins, and later duplicates are ignored.
            boolean isSetobjVersion = false ;
            boolean isSetserviceName = false ;
            boolean isSetserviceType = false ;
            boolean isSetclientNode = false ;
            boolean isSetosUser = false ;
            boolean isSetpid = false ;
            if (attr != null) {
                int countAttributes = attr.getLength( );
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    String attrName = attr.getQName(attrIndex);
                    if (!isSetobjVersion && "objVersion".equals(attrName)) {
                        isSetobjVersion = true ;
                        objVersion = attr.getValue(attrIndex);
                    } else if (!isSetserviceName && "serviceName".equals(attrName)) {
                        isSetserviceName = true ;
                        serviceName = attr.getValue(attrIndex);
                    } else if (!isSetserviceType && "serviceType".equals(attrName)) {
                        isSetserviceType = true ;
                        serviceType = attr.getValue(attrIndex);
                    } else if (!isSetclientNode && "clientNode".equals(attrName)) {
                        isSetclientNode = true ;
                        clientNode = attr.getValue(attrIndex);
                    } else if (!isSetosUser && "osUser".equals(attrName)) {
                        isSetosUser = true ;
                        osUser = attr.getValue(attrIndex);
                    } else if (!isSetpid && "pid".equals(attrName)) {
                        isSetpid = true ;
                        // For example, "42" becomes 42. A value that is empty, non-numeric or
                        // outside the int range throws NumberFormatException, which is not
                        // wrapped. If the attribute is absent, pid keeps its current value.
                        pid = Integer.parseInt(attr.getValue(attrIndex));
                    }
                }
            }
        }

        /* Callback for a SAX element's children.
         *
         * @param namespaceURI namespace URI
         * @param localName element's local name
         * @param qLocalName element's prefixed name
         * @param attr element's attributes
         *
         * @returns the object that handles the child element
         */
        public Object handleElements( String namespaceURI, String localName, String qLocalName, Attributes attr)
        throws SAXException
        {
            String typeName = null;
            // context and runContext hold text only, so this object handles every child element
            // itself and collects the text in sb.
            Object retObject = parent;
            return retObject;
        }

        /**
         * Callback for an element's character data.
         *
         * @param ch the character array
         * @param offset the array offset
         * @param len the length of the data
         */
        public void characters(char[] ch, int offset, int len)
            throws SAXException
        {
            sb.append(ch, offset, len);
        }

        /**
         * Callback for an element's end tag
         *
         * @param namespaceURI the namespace URI
         * @param localName the elements's local name
         * @param qLocalName the element's prefixed name
         */
        public void endElement(String namespaceURI, String localName, String qLocalName)
            throws SAXException
        {
            // Whitespace between sibling tags also collects in sb, and trim() removes it. For
            // example, "  a  " becomes "a", and whitespace-only text becomes "".
            String dataStr = sb.toString( ).trim( );
            if ("LogCallContext".equals(localName))
                return;
            if ("context".equals(localName)) {
                // The fields are protected and may be set to null directly, so the list is created
                // when needed.
                if (context == null) {
                    context = new ArrayList();
                }
                context.add(dataStr);
                // The buffer is cleared after each value is stored so the next element's text
                // starts empty.
                sb.setLength(0);
            }
            if ("runContext".equals(localName)) {
                if (runContext == null) {
                    runContext = new ArrayList();
                }
                runContext.add(dataStr);
                // The buffer is cleared so the next runContext or context value does not include
                // this one.
                sb.setLength(0);
            }
        }

    }

}
