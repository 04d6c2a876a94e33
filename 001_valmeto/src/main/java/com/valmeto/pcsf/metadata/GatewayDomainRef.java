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
*  Repository reference.
*  <p>This class/interface contains the following members:
*  <li><i>dbHost:</i> The hostname of the repository.
*  <li><i>dbPort:</i> The port number of the repository.
*  <li><i>dbUserName:</i> The username to connect to the repository.
*  <li><i>dbEncryptedPassword:</i> The encrypted password to login to the repository.
*  <li><i>dbType:</i> Type of database, simple database type like Oracle, DB2, etc.
*  <li><i>dbName:</i> Name of the database in the database server hosted.
*  <li><i>dbConnectionString:</i> ConnectionString that can be used to connect to the database.
*  @see     PCSFObject
*/
public class GatewayDomainRef extends PCSFObject implements Clones, Cloneable	 {

    /**
     * Each field maps to a child element of the same name. Parsing matches children by local name,
     * so their order does not matter when reading XML.
     */
    protected String dbHost;
    /**
     * A primitive: it is 0 when never set and is always written. The string fields may be null and
     * then come back as empty strings after an XML round trip.
     */
    protected int dbPort;
    protected String dbUserName;
    /**
     * Stored and emitted exactly as given, apart from XML escaping; this class neither encrypts
     * nor decrypts it. It takes part in equals and hashCode.
     */
    protected String dbEncryptedPassword;
    protected String dbType;
    protected String dbName;
    protected String dbConnectionString;

    /**
     * Sets the dbHost.
     * 
     * @param aDbHost dbHost
     */
    public void setDbHost(String aDbHost){
        this.dbHost = aDbHost;
    }

    /**
     * Sets the dbPort.
     * 
     * @param aDbPort dbPort
     */
    public void setDbPort(int aDbPort){
         this.dbPort = aDbPort;
    }

    /**
     * Sets the username.
     * 
     * @param aDbUserName username
     */
    public void setDbUserName(String aDbUserName){
        this.dbUserName = aDbUserName;
    }

    /**
     * Sets the encrypted password.
     * 
     * @param aDbEncryptedPassword encrypted password
     */
    public void setDbEncryptedPassword(String aDbEncryptedPassword){
        this.dbEncryptedPassword = aDbEncryptedPassword;
    }

    /**
     * Sets the database type, a simple database type like Oracle, DB2, etc.
     *
     * @param aDbType Database type
     */
    public void setDbType(String aDbType){
        this.dbType = aDbType;
    }

    /**
     * Sets the database name.
     *
     * @param aDbName Database name
     */
    public void setDbName(String aDbName){
        this.dbName = aDbName;
    }

    /**
     * Sets the connection string that can be used to connect to the database.
     *
     * @param aDbConnectionString Database Connection String
     */
    public void setDbConnectionString(String aDbConnectionString){
        this.dbConnectionString = aDbConnectionString;
    }


    /**
     * Gets the dbHost.
     * 
     * @return dbHost
     */
    public String getDbHost(){
        return this.dbHost;
    }

    /**
     * Gets the dbPort.
     * 
     * @return dbPort
     */
    public int getDbPort(){
        return this.dbPort;
    }

    /**
     * Gets the username.
     * 
     * @return username
     */
    public String getDbUserName(){
        return this.dbUserName;
    }

    /**
     * Gets the encrypted password.
     * 
     * @return encrypted password
     */
    public String getDbEncryptedPassword(){
        return this.dbEncryptedPassword;
    }

    /**
     * Gets the database type, a simple database type like Oracle, DB2, etc.
     *
     * @return Database type
     */
    public String getDbType() {
        return this.dbType;
    }

    /**
     * Gets the database name.
     * 
     * @return Database name
     */
    public String getDbName(){
        return this.dbName;
    }

    /**
     * Gets the connection string that can be used to connect to the database.
     *
     * @return Database Connection String
     */
    public String getDbConnectionString() {
        return this.dbConnectionString;
    }

    /**
     * Returns the class name of this object.
     *
     * @return Class Name
     */
    public String getClassName() {
        return "GatewayDomainRef";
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
        return "http://www.valmeto.com/pcsf/metadata:GatewayDomainRef:1.0.1";
    }

    /**
     * Copies through clones(Object), which always builds a plain GatewayDomainRef.
     */
    public Object clone() {
        return clones(this);
    }

    public Object clones(Object other) {
        GatewayDomainRef clone = new GatewayDomainRef();
        return clones(clone, other);
    }

    public Object clones(Object clone, Object other) {
        // Inherited state is left to super.clones; only this class's fields are copied below.
        super.clones(clone, other);
        GatewayDomainRef to = (GatewayDomainRef) clone;
        GatewayDomainRef from = (GatewayDomainRef) other;
        // Every field is an immutable string or an int, so plain assignment gives an independent
        // copy.
        to.dbHost = from.dbHost;
        to.dbPort = from.dbPort;
        to.dbUserName = from.dbUserName;
        to.dbEncryptedPassword = from.dbEncryptedPassword;
        to.dbType = from.dbType;
        to.dbName = from.dbName;
        to.dbConnectionString = from.dbConnectionString;
        return clone;
    }

    public boolean equals(Object toObj) {
        if(toObj == null)
            return false;
        // Requires the exact same runtime class, so a subclass instance never equals a
        // GatewayDomainRef.
        if(!getClass().equals(toObj.getClass()))
            return false;
        GatewayDomainRef other = (GatewayDomainRef) toObj;
        boolean isEqual = super.equals(toObj) 
        && ObjectUtility.equals(dbHost, other.dbHost)
        && (dbPort == other.dbPort) 
        && ObjectUtility.equals(dbUserName, other.dbUserName)
        && ObjectUtility.equals(dbEncryptedPassword, other.dbEncryptedPassword)
        && ObjectUtility.equals(dbType, other.dbType)
        && ObjectUtility.equals(dbName, other.dbName)
        && ObjectUtility.equals(dbConnectionString, other.dbConnectionString) 
        ;
        return isEqual;
    }

    private int hash;
 
    /**
     * Recomputed on every call. Integer.valueOf(n).hashCode() is n itself, so port 8080 adds 8080,
     * while a null string adds 0. The sum wraps silently on int overflow.
     */
    public int hashCode() {
        hash = 0;
        hash = hash + super.hashCode();
        hash = hash + ((dbHost != null) ? dbHost.hashCode() : 0);
        hash = hash + (Integer.valueOf(dbPort)).hashCode();
        hash = hash + ((dbUserName != null) ? dbUserName.hashCode() : 0);
        hash = hash + ((dbEncryptedPassword != null) ? dbEncryptedPassword.hashCode() : 0);
        hash = hash + ((dbType != null) ? dbType.hashCode() : 0);
        hash = hash + ((dbName != null) ? dbName.hashCode() : 0);
        hash = hash + ((dbConnectionString != null) ? dbConnectionString.hashCode() : 0);
        return hash;
    }    

    public void serialize(String elementName, Writer xmlOutput,
    boolean bAddNamespaces) throws IOException {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        // The xsi and metadata prefixes written below must be declared, either here when requested
        // or on an enclosing element.
        if(bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"metadata:GatewayDomainRef\" "); 
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");
        xmlOutput.write(">");
        xmlOutput.write("\n<dbHost>");
        if (dbHost != null) {
            String escapeddbHost = PCSFUtils.escapeString(dbHost);
            xmlOutput.write(escapeddbHost);
        }
        xmlOutput.write("</dbHost>");
        xmlOutput.write("\n<dbPort>");
        // Written as plain decimal with no escaping. A negative value keeps its minus sign, which
        // parseInt accepts when reading back.
        xmlOutput.write(Integer.toString(dbPort));
        xmlOutput.write("</dbPort>");
        xmlOutput.write("\n<dbUserName>");
        if (dbUserName != null) {
            String escapeddbUserName = PCSFUtils.escapeString(dbUserName);
            xmlOutput.write(escapeddbUserName);
        }
        xmlOutput.write("</dbUserName>");
        xmlOutput.write("\n<dbEncryptedPassword>");
        if (dbEncryptedPassword != null) {
            String escapeddbEncryptedPassword = PCSFUtils.escapeString(dbEncryptedPassword);
            xmlOutput.write(escapeddbEncryptedPassword);
        }
        xmlOutput.write("</dbEncryptedPassword>");
        xmlOutput.write("\n<dbType>");
        if (dbType != null) {
            String escapeddbType = PCSFUtils.escapeString(dbType);
            xmlOutput.write(escapeddbType);
        }
        xmlOutput.write("</dbType>");
        xmlOutput.write("\n<dbName>");
        if (dbName != null) {
            String escapeddbName = PCSFUtils.escapeString(dbName);
            xmlOutput.write(escapeddbName);
        }
        xmlOutput.write("</dbName>");
        xmlOutput.write("\n<dbConnectionString>");
        if (dbConnectionString != null) {
            String escapeddbConnectionString = PCSFUtils.escapeString(dbConnectionString);
            xmlOutput.write(escapeddbConnectionString);
        }
        xmlOutput.write("</dbConnectionString>");
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");

    }

    
    /* Content handler member */
    protected PCSFHandler handler;

    /**
     * Created once and reused until releaseContentHandler, keeping the baseHandler passed on the
     * first call.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        if(handler == null)
			handler = new XMLContentHandler(this, baseHandler);
        return handler;
    }

    public void releaseContentHandler() {
        super.releaseContentHandler();
        // Clearing the field makes the next parse start with a new handler and an empty text
        // buffer.
        handler = null;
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

            
                    // Attributes are matched by qualified name, and only the first objVersion is
                    // taken.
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

            // Every child is a plain text field, so this object stays the target for all of them.
            return retObject;
        }

        public void characters(char[] ch, int offset, int len) throws SAXException {
            sb.append(ch, offset, len);
        }

        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
            // Trimming removes the newline and padding around each value: "\n 8080 " becomes
            // "8080", which parseInt can read.
            String dataStr = sb.toString().trim();
			
                    if("GatewayDomainRef".equals(localName)) {
                return;
            }
                    
                if("dbHost".equals(localName)) {
                dbHost = dataStr;
                // Text accumulates across callbacks, so the buffer is cleared only after a
                // recognised field takes its value.
                sb.setLength(0);
            }
                    
                if("dbPort".equals(localName)) {
                // An empty or non-numeric dbPort element makes Integer.parseInt throw
                // NumberFormatException. That exception leaves this method as is, not wrapped in a
                // SAXException.
                dbPort = Integer.parseInt(dataStr);
                sb.setLength(0);
            }
                    
                if("dbUserName".equals(localName)) {
                dbUserName = dataStr;
                sb.setLength(0);
            }
                    
                if("dbEncryptedPassword".equals(localName)) {
                dbEncryptedPassword = dataStr;
                sb.setLength(0);
            }
                    
                if("dbType".equals(localName)) {
                dbType = dataStr;
                sb.setLength(0);
            }
                    
                if("dbName".equals(localName)) {
                dbName = dataStr;
                sb.setLength(0);
            }
                    
                if("dbConnectionString".equals(localName)) {
                dbConnectionString = dataStr;
                sb.setLength(0);
            }
                    
        }
    }

}
