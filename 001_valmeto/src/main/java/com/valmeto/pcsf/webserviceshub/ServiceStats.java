/*
 * Holds a service name, a set of long counters and timings, and a list of TopClientIP entries, and
 * moves them to and from XML. serialize writes every scalar as an attribute of one element and
 * each list entry as a nested topClientIP element. The inner XMLContentHandler reads that form
 * back: handleAttributes fills the scalars, and handleElements creates and attaches each
 * TopClientIP child. clones, equals, hashCode, serialize and handleAttributes each cover the same
 * fields, so a new field has to be added to all five to keep copies, comparisons and XML round
 * trips complete.
 */
package com.valmeto.pcsf.webserviceshub;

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
 * Copies are built field by field through clones rather than Object.clone, so Cloneable only marks
 * the type. Clones lets a ServiceStats nested in another object's list be deep-copied the same way
 * this class copies its own TopClientIP entries.
 */
public class ServiceStats 	extends PCSFObject
							implements Clones, Cloneable{

	protected String serviceName;	
	protected long hubStartTime;	
	protected long actualIntervalTime;	
	protected long totSuccessRequests;	
	protected long totFaultRequests;	
	protected long totStartedRequests;	
	protected long totRequestTime;	
	protected long totDTMTime;	
	protected long lastRequestTime;	
	protected long totDTMTimeForIntvl;	
	protected long totRequestTimeForIntvl;	
	protected long minRequestTimeForIntvl;	
	protected long maxRequestTimeForIntvl;	
	protected long startedRequestsForIntvl;	
	protected long successRequestsForIntvl;	
	protected long faultRequestsForIntvl;	
	protected long numChannelsForIntvl;	
	protected long perCentChInUseForIntvl;	
	protected long numRunInstsForIntvl;	
	/**
	 * Entries are expected to be TopClientIP objects, because serialize casts each one. The field
	 * starts as an empty list, and setTopClientIPs replaces null with a new empty list.
	 */
	protected List topClientIP = new ArrayList(1);	
	/**
	 * Cached parse handler. getContentHandler creates it on first use, and releaseContentHandler
	 * sets it back to null.
	 */
	protected PCSFHandler handler;
    /**
     * Scratch value that hashCode resets and rebuilds on every call; nothing else reads it.
     */
    private int hash = 0;

  	
	public void setServiceName (String aServiceName){
		serviceName = aServiceName;
	}
		
	public void setHubStartTime (long aHubStartTime){
		hubStartTime = aHubStartTime;
	}
		
	public void setActualIntervalTime (long aActualIntervalTime){
		actualIntervalTime = aActualIntervalTime;
	}
		
	public void setTotSuccessRequests (long aTotSuccessRequests){
		totSuccessRequests = aTotSuccessRequests;
	}
		
	public void setTotFaultRequests (long aTotFaultRequests){
		totFaultRequests = aTotFaultRequests;
	}
		
	public void setTotStartedRequests (long aTotStartedRequests){
		totStartedRequests = aTotStartedRequests;
	}
		
	public void setTotRequestTime (long aTotRequestTime){
		totRequestTime = aTotRequestTime;
	}
		
	public void setTotDTMTime (long aTotDTMTime){
		totDTMTime = aTotDTMTime;
	}
		
	public void setLastRequestTime (long aLastRequestTime){
		lastRequestTime = aLastRequestTime;
	}
		
	public void setTotDTMTimeForIntvl (long aTotDTMTimeForIntvl){
		totDTMTimeForIntvl = aTotDTMTimeForIntvl;
	}
		
	public void setTotRequestTimeForIntvl (long aTotRequestTimeForIntvl){
		totRequestTimeForIntvl = aTotRequestTimeForIntvl;
	}
		
	public void setMinRequestTimeForIntvl (long aMinRequestTimeForIntvl){
		minRequestTimeForIntvl = aMinRequestTimeForIntvl;
	}
		
	public void setMaxRequestTimeForIntvl (long aMaxRequestTimeForIntvl){
		maxRequestTimeForIntvl = aMaxRequestTimeForIntvl;
	}
		
	public void setStartedRequestsForIntvl (long aStartedRequestsForIntvl){
		startedRequestsForIntvl = aStartedRequestsForIntvl;
	}
		
	public void setSuccessRequestsForIntvl (long aSuccessRequestsForIntvl){
		successRequestsForIntvl = aSuccessRequestsForIntvl;
	}
		
	public void setFaultRequestsForIntvl (long aFaultRequestsForIntvl){
		faultRequestsForIntvl = aFaultRequestsForIntvl;
	}
		
	public void setNumChannelsForIntvl (long aNumChannelsForIntvl){
		numChannelsForIntvl = aNumChannelsForIntvl;
	}
		
	public void setPerCentChInUseForIntvl (long aPerCentChInUseForIntvl){
		perCentChInUseForIntvl = aPerCentChInUseForIntvl;
	}
		
	public void setNumRunInstsForIntvl (long aNumRunInstsForIntvl){
		numRunInstsForIntvl = aNumRunInstsForIntvl;
	}
			
	/**
	 * Stores the caller's list object itself, so later changes the caller makes to that list show
	 * up here. Null becomes a new empty list, so serialize and the clone loop find a list.
	 */
	public void setTopClientIPs (List aTopClientIP){
		if (aTopClientIP == null)
			topClientIP = new ArrayList(1);
		else
			topClientIP = aTopClientIP;
	}
	
	
	public String getServiceName() {
		return serviceName;
	}

	public long getHubStartTime() {
		return hubStartTime;
	}

	public long getActualIntervalTime() {
		return actualIntervalTime;
	}

	public long getTotSuccessRequests() {
		return totSuccessRequests;
	}

	public long getTotFaultRequests() {
		return totFaultRequests;
	}

	public long getTotStartedRequests() {
		return totStartedRequests;
	}

	public long getTotRequestTime() {
		return totRequestTime;
	}

	public long getTotDTMTime() {
		return totDTMTime;
	}

	public long getLastRequestTime() {
		return lastRequestTime;
	}

	public long getTotDTMTimeForIntvl() {
		return totDTMTimeForIntvl;
	}

	public long getTotRequestTimeForIntvl() {
		return totRequestTimeForIntvl;
	}

	public long getMinRequestTimeForIntvl() {
		return minRequestTimeForIntvl;
	}

	public long getMaxRequestTimeForIntvl() {
		return maxRequestTimeForIntvl;
	}

	public long getStartedRequestsForIntvl() {
		return startedRequestsForIntvl;
	}

	public long getSuccessRequestsForIntvl() {
		return successRequestsForIntvl;
	}

	public long getFaultRequestsForIntvl() {
		return faultRequestsForIntvl;
	}

	public long getNumChannelsForIntvl() {
		return numChannelsForIntvl;
	}

	public long getPerCentChInUseForIntvl() {
		return perCentChInUseForIntvl;
	}

	public long getNumRunInstsForIntvl() {
		return numRunInstsForIntvl;
	}

	/**
	 * Returns the live list, not a copy; adding to it changes what serialize writes and what
	 * equals compares.
	 */
	public List getTopClientIPs() {
		return topClientIP;
	}
	
	
	public String getClassName () {
		return "ServiceStats" ;
	}

	public String getClassNameSpace () {
		return "http://www.valmeto.com/pcsf/webserviceshub" ;
	}

    /**
     * Joins the value of getClassNameSpace, the class name and a version with colons.
     */
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/webserviceshub:ServiceStats:1.0.1";
    }
	

    /**
     * Creates a new instance and copies this one into it through clones(Object).
     */
    public Object clone() {
     	return clones(this);
    }

    /**
     * The target is always a freshly constructed ServiceStats, so its handler is null and its
     * topClientIP is an empty list before copying starts.
     */
    public Object clones(Object other) {
        ServiceStats clone = new ServiceStats();
        return clones(clone, other);
    }

    /**
     * Lets PCSFObject copy its own state first, then overwrites every scalar of this class. Both
     * arguments must be ServiceStats, or the casts throw ClassCastException. The handler field is
     * not copied, so the copy builds its own parser handler when one is needed.
     */
    public Object clones(Object clone, Object other) {
        super.clones(clone, other);
        ServiceStats to = (ServiceStats) clone;
        ServiceStats from = (ServiceStats) other;
		
		to.serviceName = from.serviceName;
		to.hubStartTime = from.hubStartTime;
		to.actualIntervalTime = from.actualIntervalTime;
		to.totSuccessRequests = from.totSuccessRequests;
		to.totFaultRequests = from.totFaultRequests;
		to.totStartedRequests = from.totStartedRequests;
		to.totRequestTime = from.totRequestTime;
		to.totDTMTime = from.totDTMTime;
		to.lastRequestTime = from.lastRequestTime;
		to.totDTMTimeForIntvl = from.totDTMTimeForIntvl;
		to.totRequestTimeForIntvl = from.totRequestTimeForIntvl;
		to.minRequestTimeForIntvl = from.minRequestTimeForIntvl;
		to.maxRequestTimeForIntvl = from.maxRequestTimeForIntvl;
		to.startedRequestsForIntvl = from.startedRequestsForIntvl;
		to.successRequestsForIntvl = from.successRequestsForIntvl;
		to.faultRequestsForIntvl = from.faultRequestsForIntvl;
		to.numChannelsForIntvl = from.numChannelsForIntvl;
		to.perCentChInUseForIntvl = from.perCentChInUseForIntvl;
		to.numRunInstsForIntvl = from.numRunInstsForIntvl;
	
		// When the source list is null, the target keeps whatever list it already had; for a
		// target from clones(Object) that is an empty list.
		if (from.topClientIP != null) {
			// The new ArrayList means adding or removing entries on the copy leaves the source
			// list unchanged.
			to.topClientIP = new ArrayList (from.topClientIP);
            for (int i = 0; i < to.topClientIP.size (); i++) {
				Object obj = to.topClientIP.get (i);
				// Entries that implement Clones are replaced by their own copies, while other
				// entries stay shared by reference between source and copy.
				if (obj instanceof Clones)
					to.topClientIP.set (i, ((Clones) obj).clones(obj)); 
			}
		}
        return clone;	
    }

	/**
	 * Two objects are equal only when they have the same runtime class, PCSFObject's state is
	 * equal, every long matches exactly, the names match under ObjectUtility.equals, and the lists
	 * match under ListUtility.equals.
	 */
	public boolean equals(Object toObj)
	{
		if (toObj == null) return false;	
		// Comparing exact classes means a subclass instance is never equal to a plain
		// ServiceStats, even when all fields match.
		if (!getClass().equals(toObj.getClass())) return false;	
		ServiceStats other = (ServiceStats)toObj;
		boolean isEqual =   super.equals(toObj)
							&&ObjectUtility.equals(serviceName, other.serviceName)
							&& hubStartTime==other.hubStartTime
							&& actualIntervalTime==other.actualIntervalTime
							&& totSuccessRequests==other.totSuccessRequests
							&& totFaultRequests==other.totFaultRequests
							&& totStartedRequests==other.totStartedRequests
							&& totRequestTime==other.totRequestTime
							&& totDTMTime==other.totDTMTime
							&& lastRequestTime==other.lastRequestTime
							&& totDTMTimeForIntvl==other.totDTMTimeForIntvl
							&& totRequestTimeForIntvl==other.totRequestTimeForIntvl
							&& minRequestTimeForIntvl==other.minRequestTimeForIntvl
							&& maxRequestTimeForIntvl==other.maxRequestTimeForIntvl
							&& startedRequestsForIntvl==other.startedRequestsForIntvl
							&& successRequestsForIntvl==other.successRequestsForIntvl
							&& faultRequestsForIntvl==other.faultRequestsForIntvl
							&& numChannelsForIntvl==other.numChannelsForIntvl
							&& perCentChInUseForIntvl==other.perCentChInUseForIntvl
							&& numRunInstsForIntvl==other.numRunInstsForIntvl
							&&( ListUtility.equals(topClientIP, other.topClientIP))
;
		return isEqual;
	}

	/**
	 * Adds up the hashes of the superclass and of every field, letting int overflow wrap. A Long
	 * hashes as (int)(v ^ (v >>> 32)). For example, hubStartTime = 4294967296 gives 4294967296 ^ 1
	 * = 4294967297, which truncates to an int contribution of 1, while a field of 5 contributes 5.
	 */
	public int hashCode() {
		// Starting from zero keeps repeated calls from stacking onto the previous result.
		hash = 0;
		hash+=super.hashCode();
		hash += serviceName!=null?serviceName.hashCode():0;
		hash += (new Long(hubStartTime)).hashCode();
		hash += (new Long(actualIntervalTime)).hashCode();
		hash += (new Long(totSuccessRequests)).hashCode();
		hash += (new Long(totFaultRequests)).hashCode();
		hash += (new Long(totStartedRequests)).hashCode();
		hash += (new Long(totRequestTime)).hashCode();
		hash += (new Long(totDTMTime)).hashCode();
		hash += (new Long(lastRequestTime)).hashCode();
		hash += (new Long(totDTMTimeForIntvl)).hashCode();
		hash += (new Long(totRequestTimeForIntvl)).hashCode();
		hash += (new Long(minRequestTimeForIntvl)).hashCode();
		hash += (new Long(maxRequestTimeForIntvl)).hashCode();
		hash += (new Long(startedRequestsForIntvl)).hashCode();
		hash += (new Long(successRequestsForIntvl)).hashCode();
		hash += (new Long(faultRequestsForIntvl)).hashCode();
		hash += (new Long(numChannelsForIntvl)).hashCode();
		hash += (new Long(perCentChInUseForIntvl)).hashCode();
		hash += (new Long(numRunInstsForIntvl)).hashCode();
		// A null list contributes 0 rather than throwing.
		hash += topClientIP!=null?topClientIP.hashCode():0;
		return hash;
	}

	/**
	 * Writes one element named elementName. All scalars become attributes in a fixed order, as
	 * quoted decimal longs or escaped strings, and each list entry then becomes a nested
	 * topClientIP element, followed by the closing tag. The caller owns the Writer, and any
	 * IOException from it propagates out.
	 */
	public void serialize(String elementName, 
      						Writer xmlOutput, 
      						boolean bAddNamespaces)
          			throws IOException {
    	xmlOutput.write("\n<");
    	xmlOutput.write(elementName);	
    	if (bAddNamespaces) {
      		String nsString = PCSFUtils.getNamespacesString();
      		xmlOutput.write(" " + nsString);
      		// Cleared after the root tag so that the nested TopClientIP elements, which receive
      		// this flag, do not repeat the namespace declarations.
      		bAddNamespaces = false;
    	}
    	xmlOutput.write(" xsi:type=\"webserviceshub:ServiceStats\" ");
		xmlOutput.write(" objVersion="); xmlOutput.write("\"");
    	// A null string is written as an empty attribute, so objVersion="" or serviceName="" is
    	// read back by handleAttributes as an empty string, not null.
    	if(objVersion!=null){
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" serviceName="); xmlOutput.write("\"");
    	if(serviceName!=null){
			String escapedserviceName = PCSFUtils.escapeString(serviceName);
			xmlOutput.write(escapedserviceName);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" hubStartTime="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(hubStartTime));
		xmlOutput.write("\"");
		xmlOutput.write(" actualIntervalTime="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(actualIntervalTime));
		xmlOutput.write("\"");
		xmlOutput.write(" totSuccessRequests="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(totSuccessRequests));
		xmlOutput.write("\"");
		xmlOutput.write(" totFaultRequests="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(totFaultRequests));
		xmlOutput.write("\"");
		xmlOutput.write(" totStartedRequests="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(totStartedRequests));
		xmlOutput.write("\"");
		xmlOutput.write(" totRequestTime="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(totRequestTime));
		xmlOutput.write("\"");
		xmlOutput.write(" totDTMTime="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(totDTMTime));
		xmlOutput.write("\"");
		xmlOutput.write(" lastRequestTime="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(lastRequestTime));
		xmlOutput.write("\"");
		xmlOutput.write(" totDTMTimeForIntvl="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(totDTMTimeForIntvl));
		xmlOutput.write("\"");
		xmlOutput.write(" totRequestTimeForIntvl="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(totRequestTimeForIntvl));
		xmlOutput.write("\"");
		xmlOutput.write(" minRequestTimeForIntvl="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(minRequestTimeForIntvl));
		xmlOutput.write("\"");
		xmlOutput.write(" maxRequestTimeForIntvl="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(maxRequestTimeForIntvl));
		xmlOutput.write("\"");
		xmlOutput.write(" startedRequestsForIntvl="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(startedRequestsForIntvl));
		xmlOutput.write("\"");
		xmlOutput.write(" successRequestsForIntvl="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(successRequestsForIntvl));
		xmlOutput.write("\"");
		xmlOutput.write(" faultRequestsForIntvl="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(faultRequestsForIntvl));
		xmlOutput.write("\"");
		xmlOutput.write(" numChannelsForIntvl="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(numChannelsForIntvl));
		xmlOutput.write("\"");
		xmlOutput.write(" perCentChInUseForIntvl="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(perCentChInUseForIntvl));
		xmlOutput.write("\"");
		xmlOutput.write(" numRunInstsForIntvl="); xmlOutput.write("\"");
		xmlOutput.write(Long.toString(numRunInstsForIntvl));
		xmlOutput.write("\"");
    	// Closes the start tag only after all attributes are written; the children must follow it
    	// and stay inside the element.
    	xmlOutput.write(">");
    	if (topClientIP != null){
			for (int i = 0; i < topClientIP.size(); i++) {
				// Every entry must be a non-null TopClientIP, or this cast or the serialize call
				// throws before the closing tag is written.
				TopClientIP temptopClientIP = (TopClientIP) topClientIP.get(i);
				temptopClientIP.serialize("topClientIP",xmlOutput,bAddNamespaces);
			}
		}	

    	xmlOutput.write("\n</");
    	xmlOutput.write(elementName);
    	xmlOutput.write(">");
   	}


    /**
     * Creates the handler once and returns the same one afterwards. A baseHandler passed on a
     * later call is ignored until releaseContentHandler clears the cache.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (handler == null)
			handler = new XMLContentHandler (this, baseHandler);
		return handler;
	}	

	
	/**
	 * Clears the superclass's handler, this handler and those of every PCSFObject entry in the
	 * list, so the next parse starts with new handler objects.
	 */
	public void releaseContentHandler () {
		super.releaseContentHandler ();
        handler = null;
		for (int i = 0; topClientIP != null && i < topClientIP.size (); i++) {
			Object obj = topClientIP.get (i);
			if (obj != null && obj instanceof PCSFObject)
				((PCSFObject)obj).releaseContentHandler ();
		}
  	}


  	/**
  	 * Non-static inner class, so its unqualified field assignments write straight into the
  	 * enclosing ServiceStats; the parent field is only used as the default return value of
  	 * handleElements.
  	 */
  	public class XMLContentHandler implements PCSFHandler { 
	 	protected String currentElementName; 
	 	protected PCSFObject parent; 
	 	protected PCSFSaxHandler baseHandler;
	 	/**
	 	 * Collects character data passed to characters across calls.
	 	 */
	 	protected StringBuffer sb;

		 XMLContentHandler (PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
	 		parent = toParent; 
	 		baseHandler = toBaseHandler; 
	 		sb = new StringBuffer ();
	 	}
		
		/**
		 * Sets each known attribute on the enclosing object, matching by qualified name. An
		 * attribute missing from the element leaves its field unchanged, unknown names are
		 * ignored, and a null attr does nothing.
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
			boolean 	isSetobjVersion = false;
			boolean 	isSetserviceName = false;
			boolean 	isSethubStartTime = false;
			boolean 	isSetactualIntervalTime = false;
			boolean 	isSettotSuccessRequests = false;
			boolean 	isSettotFaultRequests = false;
			boolean 	isSettotStartedRequests = false;
			boolean 	isSettotRequestTime = false;
			boolean 	isSettotDTMTime = false;
			boolean 	isSetlastRequestTime = false;
			boolean 	isSettotDTMTimeForIntvl = false;
			boolean 	isSettotRequestTimeForIntvl = false;
			boolean 	isSetminRequestTimeForIntvl = false;
			boolean 	isSetmaxRequestTimeForIntvl = false;
			boolean 	isSetstartedRequestsForIntvl = false;
			boolean 	isSetsuccessRequestsForIntvl = false;
			boolean 	isSetfaultRequestsForIntvl = false;
			boolean 	isSetnumChannelsForIntvl = false;
			boolean 	isSetperCentChInUseForIntvl = false;
			boolean 	isSetnumRunInstsForIntvl = false;
		
			if (attr != null) {
	  			int countAttributes = attr.getLength();
	  			for (int attrIndex = 0; attrIndex < countAttributes  ; attrIndex++) { 
		  			String attrName = attr.getQName(attrIndex);
					// The isSet flag for each name makes the first occurrence win. A repeated name
					// fails its own branch, matches no other branch, and is skipped.
					if(!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						// objVersion is not declared in this class; the enclosing object receives
						// it from its superclass.
						objVersion = attr.getValue(attrIndex); 
					}  			 
					else	if(!isSetserviceName && "serviceName".equals(attrName)) {
						isSetserviceName = true;
						serviceName = attr.getValue(attrIndex); 
					}  			 
					else	if(!isSethubStartTime && "hubStartTime".equals(attrName)) {
						isSethubStartTime = true;
					// Long.parseLong throws NumberFormatException for empty or non-numeric text
					// such as "12a" or "1.5". The exception is unchecked and leaves this method,
					// and fields parsed before it keep their new values.
					hubStartTime = Long.parseLong(attr.getValue(attrIndex));
					}  			 
					else	if(!isSetactualIntervalTime && "actualIntervalTime".equals(attrName)) {
						isSetactualIntervalTime = true;
					actualIntervalTime = Long.parseLong(attr.getValue(attrIndex));
					}  			 
					else	if(!isSettotSuccessRequests && "totSuccessRequests".equals(attrName)) {
						isSettotSuccessRequests = true;
					totSuccessRequests = Long.parseLong(attr.getValue(attrIndex));
					}  			 
					else	if(!isSettotFaultRequests && "totFaultRequests".equals(attrName)) {
						isSettotFaultRequests = true;
					totFaultRequests = Long.parseLong(attr.getValue(attrIndex));
					}  			 
					else	if(!isSettotStartedRequests && "totStartedRequests".equals(attrName)) {
						isSettotStartedRequests = true;
					totStartedRequests = Long.parseLong(attr.getValue(attrIndex));
					}  			 
					else	if(!isSettotRequestTime && "totRequestTime".equals(attrName)) {
						isSettotRequestTime = true;
					totRequestTime = Long.parseLong(attr.getValue(attrIndex));
					}  			 
					else	if(!isSettotDTMTime && "totDTMTime".equals(attrName)) {
						isSettotDTMTime = true;
					totDTMTime = Long.parseLong(attr.getValue(attrIndex));
					}  			 
					else	if(!isSetlastRequestTime && "lastRequestTime".equals(attrName)) {
						isSetlastRequestTime = true;
					lastRequestTime = Long.parseLong(attr.getValue(attrIndex));
					}  			 
					else	if(!isSettotDTMTimeForIntvl && "totDTMTimeForIntvl".equals(attrName)) {
						isSettotDTMTimeForIntvl = true;
					totDTMTimeForIntvl = Long.parseLong(attr.getValue(attrIndex));
					}  			 
					else	if(!isSettotRequestTimeForIntvl && "totRequestTimeForIntvl".equals(attrName)) {
						isSettotRequestTimeForIntvl = true;
					totRequestTimeForIntvl = Long.parseLong(attr.getValue(attrIndex));
					}  			 
					else	if(!isSetminRequestTimeForIntvl && "minRequestTimeForIntvl".equals(attrName)) {
						isSetminRequestTimeForIntvl = true;
					minRequestTimeForIntvl = Long.parseLong(attr.getValue(attrIndex));
					}  			 
					else	if(!isSetmaxRequestTimeForIntvl && "maxRequestTimeForIntvl".equals(attrName)) {
						isSetmaxRequestTimeForIntvl = true;
					maxRequestTimeForIntvl = Long.parseLong(attr.getValue(attrIndex));
					}  			 
					else	if(!isSetstartedRequestsForIntvl && "startedRequestsForIntvl".equals(attrName)) {
						isSetstartedRequestsForIntvl = true;
					startedRequestsForIntvl = Long.parseLong(attr.getValue(attrIndex));
					}  			 
					else	if(!isSetsuccessRequestsForIntvl && "successRequestsForIntvl".equals(attrName)) {
						isSetsuccessRequestsForIntvl = true;
					successRequestsForIntvl = Long.parseLong(attr.getValue(attrIndex));
					}  			 
					else	if(!isSetfaultRequestsForIntvl && "faultRequestsForIntvl".equals(attrName)) {
						isSetfaultRequestsForIntvl = true;
					faultRequestsForIntvl = Long.parseLong(attr.getValue(attrIndex));
					}  			 
					else	if(!isSetnumChannelsForIntvl && "numChannelsForIntvl".equals(attrName)) {
						isSetnumChannelsForIntvl = true;
					numChannelsForIntvl = Long.parseLong(attr.getValue(attrIndex));
					}  			 
					else	if(!isSetperCentChInUseForIntvl && "perCentChInUseForIntvl".equals(attrName)) {
						isSetperCentChInUseForIntvl = true;
					perCentChInUseForIntvl = Long.parseLong(attr.getValue(attrIndex));
					}  			 
					else	if(!isSetnumRunInstsForIntvl && "numRunInstsForIntvl".equals(attrName)) {
						isSetnumRunInstsForIntvl = true;
					numRunInstsForIntvl = Long.parseLong(attr.getValue(attrIndex));
					}  			 
	  			}
			}
		}

		 /**
		  * Handles a child element start. Only topClientIP creates an object; the new TopClientIP
		  * is returned, and for any other element the enclosing ServiceStats is returned.
		  */
		 public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
		 	String typeName = null;
		 	Object retObject = parent;
			try {
		 		// Element names are matched by local name, unlike attributes, which are matched by
		 		// qualified name.
		 		if("topClientIP".equals(localName)) {
		 			typeName = baseHandler.getObjectType(attr);
					TopClientIP aTopClientIP = null;
					if (topClientIP == null)
						topClientIP = new ArrayList ();
					// When the attributes name no type, a plain TopClientIP is built; a named type
					// must still be castable to TopClientIP.
					if (typeName == null)
						typeName = "com.valmeto.pcsf.webserviceshub.TopClientIP";
					aTopClientIP = (TopClientIP) PCSFObject.createInstance(typeName);
					PCSFHandler handler = aTopClientIP.getContentHandler(baseHandler);
					// The child's own handler reads the child's attributes before the child is
					// added to the list, so a parse failure leaves the list without that entry.
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					topClientIP.add(aTopClientIP);
				 	// Returning the child instead of the parent hands it to the caller as the
				 	// object for this new element.
				 	retObject = aTopClientIP;
		 		}
			}
			catch(Exception e) {
				// Any failure, including a bad type name or a failed cast, is rethrown as a
				// SAXException that carries only the original message and not the original
				// exception.
				throw new SAXException (e.getMessage());
			}
		 	return retObject;
		 }

		 /**
		  * Text may arrive split over several calls, so each chunk is appended to sb rather than
		  * replacing it.
		  */
		 public void characters(char[] ch, int offset, int len) throws SAXException {
			sb.append(ch, offset, len);
		 }

		 public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
		 	sb.toString().trim();
		 	if("ServiceStats".equals(localName)) 	{
				return;
		 	}
		 }

	}
}
