/*
 * Holds a set of license values (strings, counts, timestamps and five lists of LicenseOption
 * children) and moves them to and from an XML element. serialize writes each field as a child
 * element in field order and hands each list entry to LicenseOption.serialize under its list's
 * element name. The nested XMLContentHandler does the reverse during SAX parsing: it creates the
 * list children in handleElements and stores trimmed text in endElement. clones, equals and
 * hashCode cover the same fields plus whatever the superclass contributes. getContentHandler
 * caches one handler per object until releaseContentHandler clears it and the handlers of the list
 * entries.
 */
package com.valmeto.pcsf.metadata;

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

public class LicenseFeatures extends PCSFObject implements Clones, Cloneable {
    //---------------------------Member Section-------------------------------------//
    protected  String licenseName; 	 //Element
    protected  String edition; 	 //Element
    protected  String editionId; 	 //Element
    protected  String serialNumber; 	 //Element
    protected  String deployment; 	 //Element
    protected  String deploymentId; 	 //Element
    protected  String productVersion; 	 //Element
    /**
     * Written with Integer.toString and read back with Integer.parseInt, so it round-trips, but an
     * empty or non-numeric element text makes parsing throw NumberFormatException.
     */
    protected  int numOfRepositories; 	 //Element
    protected  int numOfMmUsers; 	 //Element
    protected  String distributor; 	 //Element
    protected  String distributorId; 	 //Element
    protected  String validityPeriod; 	 //Element
    protected  String validityPeriodId; 	 //Element
    /**
     * Written with Long.toString and read with Long.parseLong, so a value such as 0 is written as
     * <issueTime>0</issueTime> and parsed back to 0.
     */
    protected  long issueTime; 	 //Element
    protected  long expiryTime; 	 //Element
    /**
     * Entries are treated as LicenseOption: serialize casts each one, so an entry of another type
     * raises ClassCastException there; serialize, clones and handleElements still check the field
     * for null.
     */
    protected List platform = new ArrayList(1); 	 //Element
    /**
     * Same rules as platform; written as repeated option elements.
     */
    protected List option = new ArrayList(1); 	 //Element
    /**
     * Same rules as platform; written as repeated connect elements.
     */
    protected List connect = new ArrayList(1); 	 //Element
    /**
     * Same rules as platform; written as repeated exchange elements.
     */
    protected List exchange = new ArrayList(1); 	 //Element
    /**
     * Same rules as platform; written as repeated flag elements.
     */
    protected List flag = new ArrayList(1); 	 //Element
    /**
     * Written after all the list elements, as the last child of the object.
     */
    protected  long checkTime; 	 //Element
    /**
     * Created lazily by getContentHandler and reused for every parse event on this object until
     * releaseContentHandler sets it back to null.
     */
    protected PCSFHandler handler;


    //-----------------------------------Metadata Section ------------------------------------------//
    private int hash;

    //-------------------------------Methods Section ------------------------------------------//
    /**
     * Default Constructor
     */
    public LicenseFeatures() {
    }

    public void setLicenseName(String aLicenseName) {licenseName = aLicenseName;}

    public void setEdition(String aEdition) {edition = aEdition;}

    public void setEditionId(String aEditionId) {editionId = aEditionId;}

    public void setSerialNumber(String aSerialNumber) {serialNumber = aSerialNumber;}

    public void setDeployment(String aDeployment) {deployment = aDeployment;}

    public void setDeploymentId(String aDeploymentId) {deploymentId = aDeploymentId;}

    public void setProductVersion(String aProductVersion) {productVersion = aProductVersion;}

    public void setNumOfRepositories(int aNumOfRepositories) {numOfRepositories = aNumOfRepositories;}

    public void setNumOfMmUsers(int aNumOfMmUsers) {numOfMmUsers = aNumOfMmUsers;}

    public void setDistributor(String aDistributor) {distributor = aDistributor;}

    public void setDistributorId(String aDistributorId) {distributorId = aDistributorId;}

    public void setValidityPeriod(String aValidityPeriod) {validityPeriod = aValidityPeriod;}

    public void setValidityPeriodId(String aValidityPeriodId) {validityPeriodId = aValidityPeriodId;}

    public void setIssueTime(long aIssueTime) {issueTime = aIssueTime;}

    public void setExpiryTime(long aExpiryTime) {expiryTime = aExpiryTime;}

    /**
     * A null argument becomes a fresh empty list, so the getters and the loops in serialize see an
     * empty list instead of null; a non-null list is stored by reference, so later changes by the
     * caller show up in this object.
     */
    public void setPlatforms(List aPlatform) {platform = aPlatform == null ? new ArrayList(1): aPlatform;}

    public void setOptions(List aOption) {option = aOption == null ? new ArrayList(1): aOption;}

    public void setConnects(List aConnect) {connect = aConnect == null ? new ArrayList(1): aConnect;}

    public void setExchanges(List aExchange) {exchange = aExchange == null ? new ArrayList(1): aExchange;}

    public void setFlags(List aFlag) {flag = aFlag == null ? new ArrayList(1): aFlag;}

    public void setCheckTime(long aCheckTime) {checkTime = aCheckTime;}

    public String getLicenseName () { return (licenseName); }

    public String getEdition () { return (edition); }

    public String getEditionId () { return (editionId); }

    public String getSerialNumber () { return (serialNumber); }

    public String getDeployment () { return (deployment); }

    public String getDeploymentId () { return (deploymentId); }

    public String getProductVersion () { return (productVersion); }

    public  int getNumOfRepositories () { return (numOfRepositories); }

    public  int getNumOfMmUsers () { return (numOfMmUsers); }

    public String getDistributor () { return (distributor); }

    public String getDistributorId () { return (distributorId); }

    public String getValidityPeriod () { return (validityPeriod); }

    public String getValidityPeriodId () { return (validityPeriodId); }

    public  long getIssueTime () { return (issueTime); }

    public  long getExpiryTime () { return (expiryTime); }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this object's content,
     * its equality and its hashCode.
     */
    public List getPlatforms () { return (platform); }

    public List getOptions () { return (option); }

    public List getConnects () { return (connect); }

    public List getExchanges () { return (exchange); }

    public List getFlags () { return (flag); }

    public  long getCheckTime () { return (checkTime); }

    /**
     * Returns the Name of the Class
     * @return String
     */
    public String getClassName()
    {
        return "LicenseFeatures";
    }

    /**
     * Returns the Package Name of the Class
     * @return String
     */
    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    /**
     * Returns the Class ID, which is a combination of the Name of the Class,
     * Package Name of the Class and the Version
     * @return String
     */
    public String getClassID()
    {
        // Joins the namespace, the class name and the version with colons, giving the namespace
        // followed by :LicenseFeatures:1.0.1.
        return "http://www.valmeto.com/pcsf/metadata" +
                ":" + "LicenseFeatures" + ":" + "1.0.1";
    }

    public Object clone() {
        // Builds a new instance and copies into it through clones(Object, Object), so the result
        // gets its own lists rather than sharing them.
        return clones(this);
    }

    public Object clones(Object other) {
        // The fresh instance is the target, and clones(Object, Object) fills it from other.
        LicenseFeatures clone = new LicenseFeatures();
        return clones(clone, other);
    }

    public Object clones(Object clone, Object other) {
        // Lets the superclass copy its part of the state into the target before the fields of this
        // class are copied.
        super.clones(clone, other);
        // Both arguments must be LicenseFeatures instances; any other type fails here with
        // ClassCastException.
        LicenseFeatures to = (LicenseFeatures)clone;
        LicenseFeatures from = (LicenseFeatures)other;
        // Strings and primitives are assigned directly, and because Java strings are immutable,
        // sharing them between the two objects has no visible effect.
        to.licenseName = from.licenseName;
        to.edition = from.edition;
        to.editionId = from.editionId;
        to.serialNumber = from.serialNumber;
        to.deployment = from.deployment;
        to.deploymentId = from.deploymentId;
        to.productVersion = from.productVersion;
        to.numOfRepositories = from.numOfRepositories;
        to.numOfMmUsers = from.numOfMmUsers;
        to.distributor = from.distributor;
        to.distributorId = from.distributorId;
        to.validityPeriod = from.validityPeriod;
        to.validityPeriodId = from.validityPeriodId;
        to.issueTime = from.issueTime;
        to.expiryTime = from.expiryTime;
        // The list is rebuilt as a new ArrayList, then each entry that implements Clones is
        // replaced by its own copy, while other entries stay shared. If from.platform is null, the
        // target keeps the list it already had, which is an empty one when it was built by
        // clones(Object).
        if (from.platform != null) {
            to.platform = new ArrayList(from.platform);
            for (int i = 0; i < to.platform.size(); i++) {
                Object obj = to.platform.get(i);
                if (obj instanceof Clones) {
                    // clones(obj) on the entry builds a new copy from the entry itself, in the
                    // same way that clone calls clones(this) for this class.
                    to.platform.set(i, ((Clones)obj).clones(obj));
                }
            }
        }
        // The same copy-then-clone-entries steps as for platform, applied to each remaining list.
        if (from.option != null) {
            to.option = new ArrayList(from.option);
            for (int i = 0; i < to.option.size(); i++) {
                Object obj = to.option.get(i);
                if (obj instanceof Clones) {
                    to.option.set(i, ((Clones)obj).clones(obj));
                }
            }
        }
        if (from.connect != null) {
            to.connect = new ArrayList(from.connect);
            for (int i = 0; i < to.connect.size(); i++) {
                Object obj = to.connect.get(i);
                if (obj instanceof Clones) {
                    to.connect.set(i, ((Clones)obj).clones(obj));
                }
            }
        }
        if (from.exchange != null) {
            to.exchange = new ArrayList(from.exchange);
            for (int i = 0; i < to.exchange.size(); i++) {
                Object obj = to.exchange.get(i);
                if (obj instanceof Clones) {
                    to.exchange.set(i, ((Clones)obj).clones(obj));
                }
            }
        }
        if (from.flag != null) {
            to.flag = new ArrayList(from.flag);
            for (int i = 0; i < to.flag.size(); i++) {
                Object obj = to.flag.get(i);
                if (obj instanceof Clones) {
                    to.flag.set(i, ((Clones)obj).clones(obj));
                }
            }
        }
        to.checkTime = from.checkTime;
        return clone;
    }

    public boolean equals(Object toObj) {
        // Null and any other runtime class, including a subclass, compare unequal; comparing
        // getClass keeps equals symmetric between base and subclass instances.
        if (toObj == null) return false;
        if (getClass().equals(toObj.getClass()) == false) return false;
        LicenseFeatures other = (LicenseFeatures)toObj;
        // Combines the superclass result with a field-by-field check: strings through
        // ObjectUtility.equals, lists through ListUtility.equals and numbers with ==, with &&
        // stopping at the first difference.
        boolean isEqual = super.equals(toObj)
                && ObjectUtility.equals (licenseName, other.licenseName )
                && ObjectUtility.equals (edition, other.edition )
                && ObjectUtility.equals (editionId, other.editionId )
                && ObjectUtility.equals (serialNumber, other.serialNumber )
                && ObjectUtility.equals (deployment, other.deployment )
                && ObjectUtility.equals (deploymentId, other.deploymentId )
                && ObjectUtility.equals (productVersion, other.productVersion )
                && numOfRepositories == other.numOfRepositories
                && numOfMmUsers == other.numOfMmUsers
                && ObjectUtility.equals (distributor, other.distributor )
                && ObjectUtility.equals (distributorId, other.distributorId )
                && ObjectUtility.equals (validityPeriod, other.validityPeriod )
                && ObjectUtility.equals (validityPeriodId, other.validityPeriodId )
                && issueTime == other.issueTime
                && expiryTime == other.expiryTime
                && ListUtility.equals (platform, other.platform )
                && ListUtility.equals (option, other.option )
                && ListUtility.equals (connect, other.connect )
                && ListUtility.equals (exchange, other.exchange )
                && ListUtility.equals (flag, other.flag )
                && checkTime == other.checkTime
        ;
        return isEqual;
    }

    public int hashCode() {
        // Resets the hash field and then adds up each field's hash, using 0 for null references;
        // int addition wraps on overflow, and the total does not depend on the order of the
        // fields.
        hash = 0;
        hash += super.hashCode();
        hash += (licenseName != null) ? licenseName.hashCode() : 0;
        hash += (edition != null) ? edition.hashCode() : 0;
        hash += (editionId != null) ? editionId.hashCode() : 0;
        hash += (serialNumber != null) ? serialNumber.hashCode() : 0;
        hash += (deployment != null) ? deployment.hashCode() : 0;
        hash += (deploymentId != null) ? deploymentId.hashCode() : 0;
        hash += (productVersion != null) ? productVersion.hashCode() : 0;
        // Integer's hash is the int value itself, so for example 5 repositories add 5 to the sum.
        hash += (new Integer(numOfRepositories)).hashCode();
        hash += (new Integer(numOfMmUsers)).hashCode();
        hash += (distributor != null) ? distributor.hashCode() : 0;
        hash += (distributorId != null) ? distributorId.hashCode() : 0;
        hash += (validityPeriod != null) ? validityPeriod.hashCode() : 0;
        hash += (validityPeriodId != null) ? validityPeriodId.hashCode() : 0;
        // Long's hash is (int)(v ^ (v >>> 32)), so a non-negative value below 2^31, such as 1000,
        // adds exactly 1000.
        hash += (new Long(issueTime)).hashCode();
        hash += (new Long(expiryTime)).hashCode();
        // List.hashCode is built from each entry's hashCode, so changing an entry in place also
        // changes this object's hash.
        hash += (platform != null) ? platform.hashCode() : 0;
        hash += (option != null) ? option.hashCode() : 0;
        hash += (connect != null) ? connect.hashCode() : 0;
        hash += (exchange != null) ? exchange.hashCode() : 0;
        hash += (flag != null) ? flag.hashCode() : 0;
        hash += (new Long(checkTime)).hashCode();
        return hash;
    }

    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {

        // Starts with a newline and the opening tag named by elementName, so the caller picks the
        // element name, as this method does itself for list entries.
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);

        // Namespace declarations go only on this outermost element; clearing bAddNamespaces keeps
        // the list children serialized below from repeating them.
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }

        // The xsi:type attribute names the type whatever elementName is, and objVersion is always
        // written, with empty quotes when it is null.
        xmlOutput.write(" xsi:type=\"metadata:LicenseFeatures\" ");
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if (objVersion != null) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");

        xmlOutput.write(">");

        // Each string field becomes its own element even when null. A null edition gives
        // <edition></edition>, which parses back as an empty string rather than null, because
        // endElement stores the trimmed text.
        xmlOutput.write("\n<licenseName>");
        if (licenseName != null) {
            String escapedlicenseName = PCSFUtils.escapeString(licenseName);
            xmlOutput.write(escapedlicenseName);
        }
        xmlOutput.write("</licenseName>");

        xmlOutput.write("\n<edition>");
        if (edition != null) {
            String escapededition = PCSFUtils.escapeString(edition);
            xmlOutput.write(escapededition);
        }
        xmlOutput.write("</edition>");

        xmlOutput.write("\n<editionId>");
        if (editionId != null) {
            String escapededitionId = PCSFUtils.escapeString(editionId);
            xmlOutput.write(escapededitionId);
        }
        xmlOutput.write("</editionId>");

        xmlOutput.write("\n<serialNumber>");
        if (serialNumber != null) {
            String escapedserialNumber = PCSFUtils.escapeString(serialNumber);
            xmlOutput.write(escapedserialNumber);
        }
        xmlOutput.write("</serialNumber>");

        xmlOutput.write("\n<deployment>");
        if (deployment != null) {
            String escapeddeployment = PCSFUtils.escapeString(deployment);
            xmlOutput.write(escapeddeployment);
        }
        xmlOutput.write("</deployment>");

        xmlOutput.write("\n<deploymentId>");
        if (deploymentId != null) {
            String escapeddeploymentId = PCSFUtils.escapeString(deploymentId);
            xmlOutput.write(escapeddeploymentId);
        }
        xmlOutput.write("</deploymentId>");

        xmlOutput.write("\n<productVersion>");
        if (productVersion != null) {
            String escapedproductVersion = PCSFUtils.escapeString(productVersion);
            xmlOutput.write(escapedproductVersion);
        }
        xmlOutput.write("</productVersion>");

        // Numbers are written in decimal without escaping, and a count that was never set writes
        // 0.
        xmlOutput.write("\n<numOfRepositories>");
        xmlOutput.write(Integer.toString(numOfRepositories));
        xmlOutput.write("</numOfRepositories>");

        xmlOutput.write("\n<numOfMmUsers>");
        xmlOutput.write(Integer.toString(numOfMmUsers));
        xmlOutput.write("</numOfMmUsers>");

        xmlOutput.write("\n<distributor>");
        if (distributor != null) {
            String escapeddistributor = PCSFUtils.escapeString(distributor);
            xmlOutput.write(escapeddistributor);
        }
        xmlOutput.write("</distributor>");

        xmlOutput.write("\n<distributorId>");
        if (distributorId != null) {
            String escapeddistributorId = PCSFUtils.escapeString(distributorId);
            xmlOutput.write(escapeddistributorId);
        }
        xmlOutput.write("</distributorId>");

        xmlOutput.write("\n<validityPeriod>");
        if (validityPeriod != null) {
            String escapedvalidityPeriod = PCSFUtils.escapeString(validityPeriod);
            xmlOutput.write(escapedvalidityPeriod);
        }
        xmlOutput.write("</validityPeriod>");

        xmlOutput.write("\n<validityPeriodId>");
        if (validityPeriodId != null) {
            String escapedvalidityPeriodId = PCSFUtils.escapeString(validityPeriodId);
            xmlOutput.write(escapedvalidityPeriodId);
        }
        xmlOutput.write("</validityPeriodId>");

        xmlOutput.write("\n<issueTime>");
        xmlOutput.write(Long.toString(issueTime));
        xmlOutput.write("</issueTime>");

        xmlOutput.write("\n<expiryTime>");
        xmlOutput.write(Long.toString(expiryTime));
        xmlOutput.write("</expiryTime>");

        // List entries follow expiryTime as repeated elements named after their list, so two
        // platform entries give two consecutive platform elements and an empty list writes
        // nothing; a null entry throws NullPointerException when serialize is called on it.
        if (platform != null) {
            for (int i=0; i < platform.size(); i++) {
                LicenseOption tempplatform = (LicenseOption)platform.get(i);
                tempplatform.serialize("platform", xmlOutput, bAddNamespaces);
            }
        }

        if (option != null) {
            for (int i=0; i < option.size(); i++) {
                LicenseOption tempoption = (LicenseOption)option.get(i);
                tempoption.serialize("option", xmlOutput, bAddNamespaces);
            }
        }

        if (connect != null) {
            for (int i=0; i < connect.size(); i++) {
                LicenseOption tempconnect = (LicenseOption)connect.get(i);
                tempconnect.serialize("connect", xmlOutput, bAddNamespaces);
            }
        }

        if (exchange != null) {
            for (int i=0; i < exchange.size(); i++) {
                LicenseOption tempexchange = (LicenseOption)exchange.get(i);
                tempexchange.serialize("exchange", xmlOutput, bAddNamespaces);
            }
        }

        if (flag != null) {
            for (int i=0; i < flag.size(); i++) {
                LicenseOption tempflag = (LicenseOption)flag.get(i);
                tempflag.serialize("flag", xmlOutput, bAddNamespaces);
            }
        }

        // Written after the lists, matching the order in which the fields are declared.
        xmlOutput.write("\n<checkTime>");
        xmlOutput.write(Long.toString(checkTime));
        xmlOutput.write("</checkTime>");

        // Closes with the same elementName that was used for the opening tag.
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }

    /**
     * Retrieves the protocol event handler instance for the object class.
     * @param baseHandler Base protocol implementation to delegate the call back
     * request to.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        // Only one handler is made per object; a different baseHandler passed on a later call is
        // ignored until releaseContentHandler clears the cache.
        if (handler == null) {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    /**
     * Frees up any data used during parsing the XML by the object
     */
    public void releaseContentHandler() {
        // The superclass cleans up first, then this object's cached handler is dropped, then each
        // list entry releases its own, so releasing the root covers the whole parsed tree.
        super.releaseContentHandler();
        handler = null;
        int i; Object obj;
        // The null check in the loop condition ends the loop at once for a null list, and entries
        // that are not PCSFObject are skipped.
        for (i=0; platform != null && i < platform.size(); i++) {
            obj = platform.get(i);
            if (obj != null && obj instanceof PCSFObject)
                ((PCSFObject)obj).releaseContentHandler();
        }
        for (i=0; option != null && i < option.size(); i++) {
            obj = option.get(i);
            if (obj != null && obj instanceof PCSFObject)
                ((PCSFObject)obj).releaseContentHandler();
        }
        for (i=0; connect != null && i < connect.size(); i++) {
            obj = connect.get(i);
            if (obj != null && obj instanceof PCSFObject)
                ((PCSFObject)obj).releaseContentHandler();
        }
        for (i=0; exchange != null && i < exchange.size(); i++) {
            obj = exchange.get(i);
            if (obj != null && obj instanceof PCSFObject)
                ((PCSFObject)obj).releaseContentHandler();
        }
        for (i=0; flag != null && i < flag.size(); i++) {
            obj = flag.get(i);
            if (obj != null && obj instanceof PCSFObject)
                ((PCSFObject)obj).releaseContentHandler();
        }

    }

    //---------------------------------Nested Class -------------------------------------------------//
    public  class XMLContentHandler implements  PCSFHandler
    {
        protected String currentElementName;
        /**
         * The object that handleElements returns for any element that is not a list element.
         */
        protected PCSFObject parent;
        /**
         * Used to read a type from the attributes and passed on to the handler of each new child.
         */
        protected PCSFSaxHandler baseHandler;
        /**
         * Collects character data across characters callbacks; it is cleared only after a
         * recognized scalar element ends.
         */
        protected StringBuffer sb;
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }


        /*
         * Reads the objVersion attribute of the element, if present.
         */
        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException  {
            // Only the first objVersion attribute is taken, and the flag makes later ones with the
            // same name be ignored. Matching is on the qualified name, so a prefixed name such as
            // x:objVersion does not match.
            boolean isSetobjVersion = false;
            int countAttributes;
            String attrName;
            if (attr != null){
                countAttributes = attr.getLength();
                for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
                    attrName = attr.getQName(attrIndex);
                    if (isSetobjVersion == false && "objVersion".equals(attrName)) {
                        isSetobjVersion = true;
                        // Sets objVersion on the enclosing instance, which is the same object as
                        // parent when this handler came from getContentHandler.
                        objVersion= attr.getValue(attrIndex);
                        continue;
                    }

                }
            }
        }

        /*
         * Creates the child object for a list element and returns it,
         * otherwise returns the parent.
         */
        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
            String typeName = null;
            // Defaults to parent, so for scalar elements the caller keeps routing events to this
            // object; for a list element the new child is returned instead.
            Object retObject = parent;
            try {
                if ("platform".equals(localName)) {
                    // A type named in the attributes wins, otherwise LicenseOption is created;
                    // either way the created class must cast to LicenseOption.
                    typeName = baseHandler.getObjectType(attr);
                    LicenseOption aPlatform = null;
                    // Recreates the list when the field is null, so the add below has a target.
                    if (platform == null)
                        platform = new ArrayList();
                    if (typeName == null) {
                        typeName = "com.valmeto.pcsf.metadata.LicenseOption";
                    }
                    aPlatform = (LicenseOption)PCSFObject.createInstance(typeName);
                    PCSFHandler handler = aPlatform.getContentHandler(baseHandler);
                    // The child's own handler reads this element's attributes, such as its
                    // objVersion, before the child is added.
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    // Added when the start tag arrives, so list order follows document order
                    // before the child's content is parsed.
                    platform.add((LicenseOption)aPlatform);
                    retObject = aPlatform;
                }
                // Same steps as platform; the if blocks are independent, but a local name can
                // match at most one of them.
                if ("option".equals(localName)) {
                    typeName = baseHandler.getObjectType(attr);
                    LicenseOption aOption = null;
                    if (option == null)
                        option = new ArrayList();
                    if (typeName == null) {
                        typeName = "com.valmeto.pcsf.metadata.LicenseOption";
                    }
                    aOption = (LicenseOption)PCSFObject.createInstance(typeName);
                    PCSFHandler handler = aOption.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    option.add((LicenseOption)aOption);
                    retObject = aOption;
                }
                if ("connect".equals(localName)) {
                    typeName = baseHandler.getObjectType(attr);
                    LicenseOption aConnect = null;
                    if (connect == null)
                        connect = new ArrayList();
                    if (typeName == null) {
                        typeName = "com.valmeto.pcsf.metadata.LicenseOption";
                    }
                    aConnect = (LicenseOption)PCSFObject.createInstance(typeName);
                    PCSFHandler handler = aConnect.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    connect.add((LicenseOption)aConnect);
                    retObject = aConnect;
                }
                if ("exchange".equals(localName)) {
                    typeName = baseHandler.getObjectType(attr);
                    LicenseOption aExchange = null;
                    if (exchange == null)
                        exchange = new ArrayList();
                    if (typeName == null) {
                        typeName = "com.valmeto.pcsf.metadata.LicenseOption";
                    }
                    aExchange = (LicenseOption)PCSFObject.createInstance(typeName);
                    PCSFHandler handler = aExchange.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    exchange.add((LicenseOption)aExchange);
                    retObject = aExchange;
                }
                if ("flag".equals(localName)) {
                    typeName = baseHandler.getObjectType(attr);
                    LicenseOption aFlag = null;
                    if (flag == null)
                        flag = new ArrayList();
                    if (typeName == null) {
                        typeName = "com.valmeto.pcsf.metadata.LicenseOption";
                    }
                    aFlag = (LicenseOption)PCSFObject.createInstance(typeName);
                    PCSFHandler handler = aFlag.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    flag.add((LicenseOption)aFlag);
                    retObject = aFlag;
                }
                return retObject;
            }
            catch (Exception e) {
                // Any failure here, such as a type name that cannot be created or a failed cast,
                // is rethrown as a SAXException that carries only the message text.
                throw new SAXException (e.getMessage());
            }
        }

        /* (non-Javadoc)
         * @see org.xml.sax.ContentHandler#characters(char[], int, int)
         */
        public void characters(char[] ch, int offset, int len) throws SAXException {
            // SAX may split one text node over several calls, so the text is appended here and
            // read as a whole in endElement.
            sb.append(ch,offset,len);
        }

        /* (non-Javadoc)
         * @see org.xml.sax.ContentHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
         */
        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
            // Trimming removes the newline that serialize writes before each tag when it arrives
            // as text, so "\nPro" becomes "Pro"; leading and trailing spaces inside a value are
            // removed as well.
            String dataStr = sb.toString().trim();
            // The closing tag of the object itself keeps the parsed fields as they are and does
            // not clear the buffer.
            if ("LicenseFeatures".equals(localName)) 
                return;

            // Each recognized name stores the text and clears the buffer; for any other name the
            // buffer is kept, so its text is prepended to the next recognized value before
            // trimming.
            if ("licenseName".equals(localName)) {
                licenseName = dataStr;
                sb.setLength(0);
            }
            if ("edition".equals(localName)) {
                edition = dataStr;
                sb.setLength(0);
            }
            if ("editionId".equals(localName)) {
                editionId = dataStr;
                sb.setLength(0);
            }
            if ("serialNumber".equals(localName)) {
                serialNumber = dataStr;
                sb.setLength(0);
            }
            if ("deployment".equals(localName)) {
                deployment = dataStr;
                sb.setLength(0);
            }
            if ("deploymentId".equals(localName)) {
                deploymentId = dataStr;
                sb.setLength(0);
            }
            if ("productVersion".equals(localName)) {
                productVersion = dataStr;
                sb.setLength(0);
            }
            // Integer.parseInt on the trimmed text; an empty or non-numeric value throws
            // NumberFormatException, which this method does not catch.
            if ("numOfRepositories".equals(localName)) {
                numOfRepositories = Integer.parseInt(dataStr);
                sb.setLength(0);
            }
            if ("numOfMmUsers".equals(localName)) {
                numOfMmUsers = Integer.parseInt(dataStr);
                sb.setLength(0);
            }
            if ("distributor".equals(localName)) {
                distributor = dataStr;
                sb.setLength(0);
            }
            if ("distributorId".equals(localName)) {
                distributorId = dataStr;
                sb.setLength(0);
            }
            if ("validityPeriod".equals(localName)) {
                validityPeriod = dataStr;
                sb.setLength(0);
            }
            if ("validityPeriodId".equals(localName)) {
                validityPeriodId = dataStr;
                sb.setLength(0);
            }
            // Long.parseLong on the trimmed text; as with the counts, an empty or non-numeric
            // value throws NumberFormatException.
            if ("issueTime".equals(localName)) {
                issueTime = Long.parseLong(dataStr);
                sb.setLength(0);
            }
            if ("expiryTime".equals(localName)) {
                expiryTime = Long.parseLong(dataStr);
                sb.setLength(0);
            }
            // Matched like the other scalars even though it follows the list elements in
            // serialized output.
            if ("checkTime".equals(localName)) {
                checkTime = Long.parseLong(dataStr);
                sb.setLength(0);
            }

        }

    }
}
